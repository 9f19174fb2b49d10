/*
 * Stands in for the maker's IM server (which can't be had): its file server (/file/searchFile,
 * /file/upload, downloads by path, thumbnails), the object store the app's TransportApi talks to
 * (/dcs/: single and part uploads, merge, downloads), the file registry on the message server
 * (/uim/file/controller/getFileUrl, commitFileInfo) and group files (/uim/group/file/*).
 */
package imserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class FileServer {

    private final Store store;
    private final IMServer server;

    FileServer(Store store, IMServer server) {
        this.store = store;
        this.server = server;
    }

    static String md5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".amr")) return "audio/amr";
        if (n.endsWith(".txt")) return "text/plain";
        return "application/octet-stream";
    }

    // ================================================================== file server (/file/)

    void handleFile(Req r) throws IOException {
        if ("/file/searchFile".equals(r.path)) {
            searchFile(r);
        } else if ("/file/upload".equals(r.path)) {
            upload(r);
        } else if ("/file/thumbnail".equals(r.path)) {
            download(r, r.param("path", ""));
        } else {
            download(r, URLDecoder.decode(r.path, "UTF-8"));
        }
    }

    /** {uid, md5} → code 0 with the path when stored, 1 with the received size when partly uploaded, 2 otherwise. */
    private void searchFile(Req r) throws IOException {
        JSONObject q = r.json();
        String md5 = q.getString("md5") == null ? "" : q.getString("md5").toLowerCase();
        JSONObject a = new JSONObject(true);
        a.put("status", true);
        synchronized (store) {
            Store.FileRec f = store.filesByMd5.get(md5);
            ByteArrayOutputStream part = store.partials.get(md5);
            if (f != null) {
                a.put("code", 0);
                a.put("path", f.path);
                a.put("size", f.data.length);
            } else if (part != null) {
                a.put("code", 1);
                a.put("size", part.size());
            } else {
                a.put("code", 2);
                a.put("size", 0);
            }
        }
        r.sendJson(a);
    }

    /**
     * Raw body upload. "resumefile" continues a partial upload of the same md5; other types
     * carry the whole file. The file is stored once all file-length bytes with the right md5 arrived.
     */
    private void upload(Req r) throws IOException {
        Store.Token t = server.service.auth(r.header(Store.TOKEN_NAME));
        JSONObject a = new JSONObject(true);
        if (t == null) {
            a.put("status", false);
            a.put("message", "invalid token");
            r.sendJson(a);
            return;
        }
        String md5 = r.header("md5") == null ? "" : r.header("md5").toLowerCase();
        long length;
        try {
            length = Long.parseLong(r.header("file-length"));
        } catch (Exception e) {
            length = r.body.length;
        }
        String ext = r.header("file-extension") == null ? "" : r.header("file-extension");
        boolean resume = "resumefile".equals(r.header("file-type"));
        synchronized (store) {
            ByteArrayOutputStream buf = resume ? store.partials.get(md5) : null;
            if (buf == null) {
                buf = new ByteArrayOutputStream();
            }
            buf.write(r.body);
            byte[] data = buf.toByteArray();
            if (data.length < length) {
                store.partials.put(md5, buf);
                a.put("status", false);
                a.put("message", "incomplete: " + data.length + " of " + length + " bytes");
            } else if (!md5(data).equals(md5)) {
                store.partials.remove(md5);
                a.put("status", false);
                a.put("message", "md5 mismatch");
            } else {
                store.partials.remove(md5);
                Store.FileRec f = store.filesByMd5.get(md5);
                if (f == null) {
                    f = new Store.FileRec();
                    f.md5 = md5;
                    f.ext = ext;
                    f.data = data;
                    f.uploader = t.uid;
                    f.path = "/file/download/" + md5 + ext;
                    store.files.put(f.path, f);
                    store.filesByMd5.put(md5, f);
                }
                a.put("status", true);
                a.put("path", f.path);
                a.put("thumbnailUrl", contentType(f.path).startsWith("image/") ? f.path : "");
                a.put("message", "ok");
            }
        }
        r.sendJson(a);
    }

    private void download(Req r, String path) throws IOException {
        Store.FileRec f;
        synchronized (store) {
            f = store.files.get(path);
        }
        if (f == null) {
            r.sendStatus(404, "no such file");
            return;
        }
        r.sendBytes(f.data, contentType(f.path));
    }

    // ================================================================== object store (/dcs/)

    void handleStorage(Req r) throws IOException {
        String sub = r.path.substring("/dcs".length());
        if (sub.startsWith("/")) {
            sub = sub.substring(1);
        }
        if (sub.startsWith("object/")) {
            Store.StoredObject o = object(sub.substring("object/".length()));
            if (o == null) {
                r.sendStatus(404, "no such object");
            } else {
                r.sendBytes(o.data, contentType(o.name));
            }
            return;
        }
        if (r.header("x-kos-bucket-id") == null) {
            r.sendJson(ImService.fail(403, "missing x-kos-bucket-id"));
            return;
        }
        if (sub.isEmpty()) {
            singleUpload(r);
        } else if ("api/objectPartInit".equals(sub)) {
            String id = Store.newId();
            synchronized (store) {
                store.partUploads.put(id, new TreeMap<Integer, byte[]>());
            }
            r.sendJson(ImService.ok(id));
        } else if (sub.startsWith("getSuccessPartInfo/")) {
            partInfo(r, sub.substring("getSuccessPartInfo/".length()));
        } else if ("part".equals(sub)) {
            part(r);
        } else if ("api/merge".equals(sub)) {
            merge(r);
        } else {
            r.sendStatus(404, "unknown storage call");
        }
    }

    private Store.StoredObject object(String id) {
        synchronized (store) {
            return store.objects.get(id);
        }
    }

    private JSONObject putObject(String name, byte[] data) {
        Store.StoredObject o = new Store.StoredObject();
        o.id = Store.newId();
        o.name = name == null ? o.id : name;
        o.data = data;
        synchronized (store) {
            store.objects.put(o.id, o);
        }
        return ImService.obj("objectid", o.id, "bucketid", store.bucketId);
    }

    private void singleUpload(Req r) throws IOException {
        byte[] data = r.files.get("file");
        if (data == null) {
            r.sendJson(ImService.fail(400, "no file part"));
            return;
        }
        r.sendJson(ImService.ok(putObject(r.param("file.filename"), data)));
    }

    private void partInfo(Req r, String uploadId) throws IOException {
        JSONArray list = new JSONArray();
        synchronized (store) {
            TreeMap<Integer, byte[]> parts = store.partUploads.get(uploadId);
            if (parts == null) {
                r.sendJson(ImService.fail(404, "no such upload"));
                return;
            }
            for (Map.Entry<Integer, byte[]> e : parts.entrySet()) {
                list.add(ImService.obj("partNo", e.getKey(), "partSize", e.getValue().length, "md5", md5(e.getValue())));
            }
        }
        r.sendJson(ImService.ok(list));
    }

    private void part(Req r) throws IOException {
        int partNo = r.intParam("partno", -1);
        int partSize = r.intParam("partsize", -1);
        byte[] data = r.files.get("file");
        JSONObject a = new JSONObject(true);
        synchronized (store) {
            TreeMap<Integer, byte[]> parts = store.partUploads.get(r.param("uploadid"));
            if (parts == null || partNo < 1 || data == null || data.length != partSize) {
                a.put("bizSuccess", false);
                a.put("code", parts == null ? 404 : 400);
                a.put("msg", parts == null ? "no such upload" : "bad part");
            } else {
                parts.put(partNo, data);
                a.put("bizSuccess", true);
                a.put("data", ImService.obj("etag", md5(data)));
            }
        }
        r.sendJson(a);
    }

    private void merge(Req r) throws IOException {
        JSONArray listed = JSON.parseArray(r.param("objectparts", "[]"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        synchronized (store) {
            TreeMap<Integer, byte[]> parts = store.partUploads.get(r.param("uploadid"));
            if (parts == null) {
                r.sendJson(ImService.fail(404, "no such upload"));
                return;
            }
            List<JSONObject> sorted = new ArrayList<>();
            for (Object o : listed) {
                sorted.add((JSONObject) o);
            }
            sorted.sort((x, y) -> Integer.compare(x.getIntValue("partNo"), y.getIntValue("partNo")));
            for (int i = 0; i < sorted.size(); i++) {
                JSONObject p = sorted.get(i);
                byte[] data = parts.get(p.getIntValue("partNo"));
                if (p.getIntValue("partNo") != i + 1 || data == null || !md5(data).equals(p.getString("etag"))) {
                    r.sendJson(ImService.fail(400, "part " + p.getIntValue("partNo") + " missing or changed"));
                    return;
                }
                out.write(data);
            }
            store.partUploads.remove(r.param("uploadid"));
        }
        r.sendJson(ImService.ok(putObject(r.param("objectname"), out.toByteArray())));
    }

    // ================================================================== file registry (/uim/file/controller/)

    void commitFileInfo(Req r) throws IOException {
        String storageId = r.param("storageId", "");
        Store.StoredObject o = object(storageId);
        if (o == null) {
            r.sendJson(ImService.fail(404, "no such object"));
            return;
        }
        if (!md5(o.data).equals(r.param("fileMd5", "").toLowerCase()) || o.data.length != r.longParam("fileSize", -1)) {
            r.sendJson(ImService.fail(400, "size or md5 does not match the stored object"));
            return;
        }
        Store.FileInfo f = new Store.FileInfo();
        f.fileId = Store.newId();
        f.storageId = storageId;
        f.channel = r.param("channel", "");
        f.fileName = r.param("fileName", o.name);
        f.fileSize = o.data.length;
        f.fileMd5 = md5(o.data);
        f.uploader = r.uid;
        synchronized (store) {
            store.fileInfos.put(f.fileId, f);
        }
        r.sendJson(ImService.ok(ImService.obj("fileId", f.fileId)));
    }

    void getFileUrl(Req r) throws IOException {
        Store.FileInfo f;
        synchronized (store) {
            f = store.fileInfos.get(r.param("fileId", ""));
        }
        if (f == null) {
            r.sendJson(ImService.fail(404, "no such file"));
            return;
        }
        r.sendJson(ImService.ok(ImService.obj("data", ImService.obj("fileMd5", f.fileMd5, "fileSize", f.fileSize,
                "fileUrl", server.getStorageUrl() + "object/" + f.storageId, "fileName", f.fileName))));
    }

    // ================================================================== group files (/uim/group/file/)

    void addGroupFile(Req r) throws IOException {
        String groupId = r.param("groupId", "");
        String fileId = r.param("fileId", "");
        synchronized (store) {
            Store.Group g = store.groups.get(groupId);
            if (g == null || !g.members.contains(r.uid)) {
                r.sendJson(ImService.fail(403, "not a member of this group"));
                return;
            }
            if (!store.fileInfos.containsKey(fileId)) {
                r.sendJson(ImService.fail(404, "no such file"));
                return;
            }
            List<Store.GroupFile> list = store.groupFiles.computeIfAbsent(groupId, k -> new ArrayList<>());
            for (Store.GroupFile gf : list) {
                if (gf.fileId.equals(fileId)) {
                    r.sendJson(ImService.ok(null));
                    return;
                }
            }
            Store.GroupFile gf = new Store.GroupFile();
            gf.fileId = fileId;
            gf.groupId = groupId;
            gf.uploadUid = r.uid;
            gf.uploadTime = System.currentTimeMillis();
            list.add(gf);
        }
        r.sendJson(ImService.ok(null));
    }

    /** The uploader or the group owner may delete a group file. */
    void deleteGroupFile(Req r) throws IOException {
        String groupId = r.param("groupId", "");
        String fileId = r.param("fileId", "");
        synchronized (store) {
            Store.Group g = store.groups.get(groupId);
            List<Store.GroupFile> list = store.groupFiles.getOrDefault(groupId, Collections.<Store.GroupFile>emptyList());
            for (Store.GroupFile gf : list) {
                if (gf.fileId.equals(fileId)) {
                    if (!r.uid.equals(gf.uploadUid) && (g == null || !r.uid.equals(g.ownerUid))) {
                        r.sendJson(ImService.fail(403, "only the uploader or the owner can delete this file"));
                        return;
                    }
                    list.remove(gf);
                    r.sendJson(ImService.ok(null));
                    return;
                }
            }
        }
        r.sendJson(ImService.fail(404, "no such group file"));
    }

    /** {groupId, page (from 1), size, searchText} → data.PageInfo, newest first. */
    void queryGroupFile(Req r) throws IOException {
        JSONObject q = r.json();
        String groupId = q.getString("groupId");
        int page = Math.max(1, q.getIntValue("page"));
        int size = q.getIntValue("size") > 0 ? q.getIntValue("size") : 20;
        String search = q.getString("searchText") == null ? "" : q.getString("searchText").toLowerCase();
        JSONArray list = new JSONArray();
        int total = 0;
        synchronized (store) {
            Store.Group g = store.groups.get(groupId);
            if (g == null || !g.members.contains(r.uid)) {
                r.sendJson(ImService.fail(403, "not a member of this group"));
                return;
            }
            List<Store.GroupFile> files = new ArrayList<>(store.groupFiles.getOrDefault(groupId, Collections.<Store.GroupFile>emptyList()));
            Collections.reverse(files);
            List<JSONObject> matched = new ArrayList<>();
            for (Store.GroupFile gf : files) {
                Store.FileInfo f = store.fileInfos.get(gf.fileId);
                if (f == null || !f.fileName.toLowerCase().contains(search)) continue;
                matched.add(ImService.obj("fileId", gf.fileId, "fileName", f.fileName, "flagTop", gf.top,
                        "uploadTime", gf.uploadTime, "uploadUserId", gf.uploadUid, "groupId", groupId,
                        "hasDeleteAuth", r.uid.equals(gf.uploadUid) || r.uid.equals(g.ownerUid), "fileSize", f.fileSize));
            }
            total = matched.size();
            for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
                list.add(matched.get(i));
            }
        }
        r.sendJson(ImService.ok(ImService.obj("PageInfo", ImService.obj("pageNum", page, "pageSize", size, "total", total, "list", list))));
    }
}
