/*
 * Each public method is reached through callNative, which passes this module, the method name, the
 * JSON argument string and the callback id to MD_ModuleFileManager; threadModel likewise delegates
 * the per-method thread choice. A method parses its arguments with json, turns path keys into
 * Files with file, does the work with java.io, and ends in answer, success or fail. All three go
 * through reply, which builds the status JSON, sends it to the callback and returns it. Open files
 * live in openFiles under integer fds, so open must come before read, write or close on that fd.
 */
package com.pelronor.hybird.module.filemanager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.pelronor.hybird.md.engine.bridge.INativieMethod;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.update_app.utils.Md5Util;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.webview.MDWebview;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * File manager module. Paths may use the md schemes (fs://, cache://, wgt://, cfs://, file://).
 * Every call returns its answer as JSON ({"status":true,...} or {"status":false,"msg":...}) and
 * also sends it to the callback when one is given. Files opened with open are addressed by the
 * returned fd until close.
 */
public class ModuleFileManager extends MDModule implements INativieMethod {

    /**
     * Maps each fd to its open file. Every access is synchronized on the map itself, and an entry
     * stays until close removes it.
     */
    private final Map<Integer, RandomAccessFile> openFiles = new HashMap<>();
    /**
     * fds start at 1 and only increase, so the -1 default used for a missing fd never matches an
     * entry.
     */
    private int nextFd = 1;

    public ModuleFileManager(Context context, MDWebview mdWebview) {
        super(context, mdWebview);
    }

    @Override
    public int threadModel(String method) {
        return MD_ModuleFileManager.threadModel(method);
    }

    @Override
    public String callNative(String method, String args, String callbackId) {
        return MD_ModuleFileManager.callNative(this, method, args, callbackId);
    }

    public String createDir(String param, String callback) {
        File dir = file(param, "path");
        if (dir == null) return fail(callback, "路径无效");
        // An existing directory counts as success, and mkdirs also creates missing parents. If the
        // path exists as a file, both checks are false and the call fails.
        return answer(callback, dir.isDirectory() || dir.mkdirs(), "创建目录失败");
    }

    public String rmdir(String param, String callback) {
        File dir = file(param, "path");
        if (dir == null || !dir.isDirectory()) return fail(callback, "目录不存在");
        // Deletion is recursive and stops at the first failure; anything already deleted stays
        // deleted.
        return answer(callback, deleteAll(dir), "删除目录失败");
    }

    public String createFile(String param, String callback) {
        File file = file(param, "path");
        if (file == null) return fail(callback, "路径无效");
        try {
            File parent = file.getParentFile();
            // The result of mkdirs is not checked. If the parent is still missing, createNewFile
            // throws an IOException, and its message is returned through fail.
            if (parent != null) parent.mkdirs();
            // An existing file counts as success and keeps its content.
            return answer(callback, file.isFile() || file.createNewFile(), "创建文件失败");
        } catch (IOException e) {
            return fail(callback, e.getMessage());
        }
    }

    public String remove(String param, String callback) {
        File file = file(param, "path");
        if (file == null || !file.exists()) return fail(callback, "文件不存在");
        // Works the same way for files and directories, because deleteAll recurses into folders.
        return answer(callback, deleteAll(file), "删除失败");
    }

    public String copy(String param, String callback) {
        File from = file(param, "oldPath");
        File to = file(param, "newPath");
        if (from == null || !from.exists() || to == null) return fail(callback, "路径无效");
        // A directory target means copying into it under the source's name, so a/b.txt copied to
        // folder d becomes d/b.txt.
        if (to.isDirectory()) to = new File(to, from.getName());
        return answer(callback, copyAll(from, to), "复制失败");
    }

    public String move(String param, String callback) {
        File from = file(param, "oldPath");
        File to = file(param, "newPath");
        if (from == null || !from.exists() || to == null) return fail(callback, "路径无效");
        if (to.isDirectory()) to = new File(to, from.getName());
        File parent = to.getParentFile();
        if (parent != null) parent.mkdirs();
        // Rename is tried first. If it fails, as it can across filesystems, the source is copied
        // and then deleted; the deletion runs only if the whole copy succeeded.
        boolean moved = from.renameTo(to) || (copyAll(from, to) && deleteAll(from));
        return answer(callback, moved, "移动失败");
    }

    public String rename(String param, String callback) {
        File from = file(param, "oldPath");
        File to = file(param, "newPath");
        if (from == null || !from.exists() || to == null) return fail(callback, "路径无效");
        // Unlike move, rename refuses to replace an existing target.
        if (to.exists()) return fail(callback, "目标已存在");
        return answer(callback, from.renameTo(to), "重命名失败");
    }

    public String ls(String param, String callback) {
        File dir = file(param, "path");
        if (dir == null || !dir.isDirectory()) return fail(callback, "目录不存在");
        // Only bare names are returned, in whatever order File.list gives, without full paths.
        JSONArray names = new JSONArray();
        String[] list = dir.list();
        if (list != null) {
            for (String name : list) names.put(name);
        }
        return success(callback, "data", names);
    }

    /**
     * flags "read" opens read-only; "write" and "read_write" (the default) create the file.
     */
    public String open(String param, String callback) {
        File file = file(param, "path");
        if (file == null) return fail(callback, "路径无效");
        // Any flags value other than "read" behaves like read_write.
        String flags = json(param).optString("flags", "read_write");
        try {
            RandomAccessFile raf;
            if ("read".equals(flags)) {
                // Read mode needs an existing regular file, while the other modes create the file
                // and its parent folders.
                if (!file.isFile()) return fail(callback, "文件不存在");
                raf = new RandomAccessFile(file, "r");
            } else {
                File parent = file.getParentFile();
                if (parent != null) parent.mkdirs();
                raf = new RandomAccessFile(file, "rw");
            }
            int fd;
            synchronized (openFiles) {
                // The fd is taken and stored under the same lock, so two concurrent opens never
                // share an fd.
                fd = nextFd++;
                openFiles.put(fd, raf);
            }
            return success(callback, "fd", fd);
        } catch (IOException e) {
            return fail(callback, e.getMessage());
        }
    }

    public String close(String param, String callback) {
        RandomAccessFile raf;
        synchronized (openFiles) {
            // A missing fd becomes -1, which never matches, so the call fails with the not-open
            // message.
            raf = openFiles.remove(json(param).optInt("fd", -1));
        }
        if (raf == null) return fail(callback, "文件未打开");
        try {
            raf.close();
            return answer(callback, true, null);
        } catch (IOException e) {
            return fail(callback, e.getMessage());
        }
    }

    /**
     * Reads length bytes (all to the end when absent) from offset, as text in codingType (utf-8).
     */
    public String read(String param, String callback) {
        JSONObject json = json(param);
        RandomAccessFile raf = openFile(json);
        if (raf == null) return fail(callback, "文件未打开");
        try {
            long offset = json.optLong("offset", 0);
            // The byte count is clamped to what is left after offset. For a 100-byte file with
            // offset 40 and length 100, 60 bytes are read. With offset 150, the remaining count is
            // -50, it is clamped to 0, and the result is an empty string.
            long available = raf.length() - offset;
            int length = (int) Math.max(0, Math.min(json.optLong("length", available), available));
            byte[] bytes = new byte[length];
            raf.seek(offset);
            raf.readFully(bytes);
            // An unknown codingType throws UnsupportedEncodingException, which is an IOException
            // and is reported through fail.
            return success(callback, "data", new String(bytes, json.optString("codingType", "utf-8")));
        } catch (IOException e) {
            return fail(callback, e.getMessage());
        }
    }

    /**
     * Writes data at offset (default: the end); overwrite empties the file first.
     */
    public String write(String param, String callback) {
        JSONObject json = json(param);
        RandomAccessFile raf = openFile(json);
        if (raf == null) return fail(callback, "文件未打开");
        try {
            // The file is truncated before the seek, so with overwrite set and no offset, writing
            // starts at 0.
            if (json.optBoolean("overwrite", false)) raf.setLength(0);
            // An offset past the end grows the file once data is written there.
            raf.seek(json.has("offset") ? json.optLong("offset") : raf.length());
            // A missing data key yields an empty string, which writes nothing but still reports
            // success.
            raf.write(json.optString("data").getBytes(json.optString("codingType", "utf-8")));
            return answer(callback, true, null);
        } catch (IOException e) {
            return fail(callback, e.getMessage());
        }
    }

    public String exist(String param, String callback) {
        File file = file(param, "path");
        JSONObject result = new JSONObject();
        try {
            result.put("status", true);
            // This call never fails: an invalid path simply reports exist and directory as false.
            result.put("exist", file != null && file.exists());
            result.put("directory", file != null && file.isDirectory());
        } catch (JSONException ignored) {
        }
        return reply(callback, result, null);
    }

    public String getMD5(String param, String callback) {
        File file = file(param, "path");
        if (file == null || !file.isFile()) return fail(callback, "文件不存在");
        return success(callback, "md5", Md5Util.getFileMD5(file));
    }

    public String getAttribute(String param, String callback) {
        File file = file(param, "path");
        if (file == null || !file.exists()) return fail(callback, "文件不存在");
        JSONObject attribute = new JSONObject();
        try {
            attribute.put("type", file.isDirectory() ? "folder" : "file");
            // For a regular file, size is its byte count; java.io does not define length for a
            // folder. modificationDate is in milliseconds since the epoch.
            attribute.put("size", file.length());
            attribute.put("modificationDate", file.lastModified());
            attribute.put("name", file.getName());
        } catch (JSONException ignored) {
        }
        return success(callback, "attribute", attribute);
    }

    public String saveBase64ToFile(String param, String callback) {
        File file = file(param, "path");
        String base64 = json(param).optString("base64");
        if (file == null || TextUtils.isEmpty(base64)) return fail(callback, "参数无效");
        // Any data-URL prefix up to and including "base64," is cut off, so
        // "data:image/png;base64,QUJD" becomes "QUJD".
        int comma = base64.indexOf("base64,");
        if (comma >= 0) base64 = base64.substring(comma + "base64,".length());
        OutputStream out = null;
        try {
            // Malformed base64 throws IllegalArgumentException, which the broad catch turns into
            // fail.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            // FileOutputStream replaces any existing content in the file.
            out = new FileOutputStream(file);
            out.write(bytes);
            return success(callback, "path", file.getAbsolutePath());
        } catch (Exception e) {
            return fail(callback, e.getMessage());
        } finally {
            closeQuietly(out);
        }
    }

    public String fileToBase64(String param, String callback) {
        File file = file(param, "path");
        if (file == null || !file.isFile()) return fail(callback, "文件不存在");
        try {
            // NO_WRAP gives a single line with no newlines. readAll loads the whole file into
            // memory first.
            return success(callback, "base64", Base64.encodeToString(readAll(file), Base64.NO_WRAP));
        } catch (IOException e) {
            return fail(callback, e.getMessage());
        }
    }

    private RandomAccessFile openFile(JSONObject json) {
        synchronized (openFiles) {
            return openFiles.get(json.optInt("fd", -1));
        }
    }

    private JSONObject json(String param) {
        try {
            // Empty or malformed param gives an empty object, so every lookup falls back to its
            // default instead of throwing.
            return TextUtils.isEmpty(param) ? new JSONObject() : new JSONObject(param);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Null when the key is missing or the path leaves its base folder.
     */
    private File file(String param, String key) {
        // optString returns an empty string for a missing key, which the isEmpty check turns into
        // null; an empty path from getRealFilePath does the same.
        String path = json(param).optString(key);
        if (TextUtils.isEmpty(path)) return null;
        String real = MDModlueUtil.getRealFilePath(path, mContext);
        return TextUtils.isEmpty(real) ? null : new File(real);
    }

    private String answer(String callback, boolean ok, String failMsg) {
        return ok ? reply(callback, status(true), null) : fail(callback, failMsg);
    }

    private String success(String callback, String key, Object value) {
        JSONObject result = status(true);
        try {
            result.put(key, value);
        } catch (JSONException ignored) {
        }
        return reply(callback, result, null);
    }

    private String fail(String callback, String msg) {
        JSONObject error = status(false);
        try {
            // A null msg is replaced by an empty string, because JSONObject.put with null removes
            // the key; this way msg is always present.
            error.put("msg", msg == null ? "" : msg);
        } catch (JSONException ignored) {
        }
        // The error object is passed as both arguments, so the callback receives it in its error
        // slot and the same JSON is returned.
        return reply(callback, error, error);
    }

    private String reply(String callback, JSONObject result, JSONObject error) {
        if (!TextUtils.isEmpty(callback)) {
            // The callback gets either the result string or the error string, never both; without
            // a callback id nothing is sent.
            excuteCallback(callback, error == null ? result.toString() : null, error == null ? null : error.toString());
        }
        return result.toString();
    }

    private static JSONObject status(boolean status) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
        } catch (JSONException ignored) {
        }
        return json;
    }

    private static boolean deleteAll(File file) {
        // listFiles returns null for a plain file, which ends the recursion there. The first
        // failing child aborts the deletion, and earlier deletions stay.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteAll(child)) return false;
            }
        }
        // The node itself is deleted last, because File.delete fails on a directory that is not
        // empty.
        return file.delete();
    }

    private static boolean copyAll(File from, File to) {
        if (from.isDirectory()) {
            // An existing target directory is merged into rather than replaced.
            if (!to.isDirectory() && !to.mkdirs()) return false;
            String[] names = from.list();
            if (names != null) {
                for (String name : names) {
                    // Copying stops at the first child that fails, leaving whatever was already
                    // copied in place.
                    if (!copyAll(new File(from, name), new File(to, name))) return false;
                }
            }
            return true;
        }
        File parent = to.getParentFile();
        if (parent != null) parent.mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Both streams close even on failure, but a partly written target file stays on disk.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static byte[] readAll(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            // The whole file is read into one array sized by casting its length to int.
            byte[] bytes = new byte[(int) raf.length()];
            raf.readFully(bytes);
            return bytes;
        } finally {
            raf.close();
        }
    }

    /**
     * Accepts null and ignores close errors, so it can run in finally blocks after partial setup.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
