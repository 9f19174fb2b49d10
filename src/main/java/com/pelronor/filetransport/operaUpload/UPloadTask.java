/*
 * Uploads a local file to object storage, registers it with a file server, and keeps progress in a
 * local task database. prepare() must run first: for a new task it copies the source into a
 * temporary folder and inserts a TransportTask; for an existing id it reloads that record. start()
 * then chooses either the single-request upload or the multipart path. The multipart path is a
 * chain of asynchronous callbacks: init gets an upload id, the server's list of finished parts
 * sets the resume point, 2 MiB parts are sent one after another, a merge request joins them, and
 * commitFileInfo records the result. The shared task field is saved at each step, so pause and
 * cancle, which cancel requests tagged with the task id, act on current state.
 */
package com.pelronor.filetransport.operaUpload;

import android.text.TextUtils;

import com.pelronor.lzy.okgo.OkGo;
import com.pelronor.lzy.okgo.cache.CacheMode;
import com.pelronor.lzy.okgo.callback.StringCallback;
import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okgo.model.Response;
import com.pelronor.lzy.okgo.request.PostRequest;
import com.pelronor.filetransport.ITask;
import com.pelronor.filetransport.OpearTask;
import com.pelronor.filetransport.TransportApi;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.filetransport.database.entity.UploadMap;
import com.pelronor.filetransport.utils.Const;
import com.pelronor.filetransport.utils.DateUtil;
import com.pelronor.filetransport.utils.FileUtils;
import com.pelronor.filetransport.utils.ObjectPart;
import com.pelronor.filetransport.utils.SignService;
import com.pelronor.filetransport.utils.UrlSafeBase64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads task, type, transportDB, listener, taskStatusNotify, context, path and cancelListener,
 * none of which is declared here; they come from OpearTask or ITask.
 */
public class UPloadTask extends OpearTask implements ITask {
    /**
     * Starts as OLDTASKID and is replaced by the database id in prepare(). It is the tag that
     * pause() and cancle() cancel and the id passed to every status notification.
     */
    private long taskId = OLDTASKID;
    /**
     * For a task resumed by id, prepare() recovers this from the temp path. It names the cached
     * part files and is the fileName sent in commitFileInfo.
     */
    private String fileName;//目标文件名称
    private String uploadOriginPath;//上传文件的原始路径
    /**
     * Receives onResponse with the task, or null when there is nothing to upload, from prepare().
     * After a successful commit it also receives onFinish.
     */
    private TransportApi.StartUploadCallback startUploadCallback;
    /**
     * Sent as the channel field in commitFileInfo.
     */
    private String channel;

    /**
     * A task id of 0 means no database record yet, so the multipart path begins with an init
     * request. For a stored task it resumes with startPartUpload only when an upload id is already
     * mapped to the task's file id; otherwise it initialises again. Types other than the two
     * handled do nothing.
     */
    public void start() {
        if (taskId == 0L) {
            /**
             * 新任务，根据type分别处理上传文件步骤
             */
            if (type == NORMALUPLOAD) {
                // An IOException here is only printed; no error status is stored or notified.
                try {
                    startNormalUpload(Const.UNIFIEDSTORAGEPATH);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (type == PARTUPLOAD) {
                initPartUpload(Const.UNIFIEDSTORAGEPATH);
            }
        } else {
            if (type == NORMALUPLOAD) {
                try {
                    startNormalUpload(Const.UNIFIEDSTORAGEPATH);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (type == PARTUPLOAD) {
                // The UploadMap row written by initPartUpload is what marks a multipart upload as
                // resumable.
                if (TextUtils.isEmpty(transportDB.uploadMapDao().getUploadId(task.getFileId()))) {
                    initPartUpload(Const.UNIFIEDSTORAGEPATH);
                } else {
                    startPartUpload(Const.UNIFIEDSTORAGEPATH);
                }
            }
        }
    }

    /**
     * Must run before start(), because it sets task and taskId, and every later step reads them.
     */
    public void prepare() {
        if (taskId == 0L) {
            // 初始化任务
            File file = new File(uploadOriginPath);
            if (!file.exists()) {
                // A missing source file gives the callback null and creates no database record.
                startUploadCallback.onResponse(null);
            } else {
                long timeStamp = new Date().getTime();
                String upFilePath;
                // With no inherited path, the copy goes to <filesDir>/upFile/<millis>/<fileName>.
                // The per-timestamp folder keeps copies of files with the same name apart, and
                // cancle() later tries to remove that folder.
                if (TextUtils.isEmpty(path)) {
                    upFilePath = context.getFilesDir().getPath() + File.separator + "upFile" + File.separator + timeStamp + File.separator + fileName;
                } else {
                    upFilePath = path + File.separator + fileName;
                }
                File dest = new File(upFilePath);
                File parentFile = dest.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                //拷贝至上传临时目录下
                FileUtils.copyFile(uploadOriginPath, upFilePath, new FileUtils.OnReplaceListener() {
                    @Override
                    public boolean onReplace() {
                        return true;
                    }
                });

                file = new File(upFilePath);
                // The same millisecond timestamp fills the first field and the creation time.
                // startPartUpload later uses the creation time to name the part cache folder.
                task = new TransportTask("" + timeStamp, "", file.length(), TransportTask.TYPE_UPLOAD, TransportTask.WAITING, 0, timeStamp, "", "", uploadOriginPath, upFilePath);
                // insertTask returns the generated row id. It becomes taskId, and its text form
                // becomes the fileId that keys the UploadMap until commitFileInfo replaces it with
                // the server's id.
                taskId = transportDB.transportTaskDao().insertTask(task);
                task.setTaskId(taskId);
                task.setFileId("" + taskId);
                transportDB.transportTaskDao().updateTask(task);
                taskStatusNotify.onReady(task.getTaskId());
                startUploadCallback.onResponse(task);
            }
        } else {
            task = transportDB.transportTaskDao().getTask(taskId);
            if (task == null) {
                if (startUploadCallback != null) {
                    startUploadCallback.onResponse(null);
                }
                return;
            }
            // A task reloaded by id has no fileName, so the last "/" segment of the temp path is
            // used. Part file names and the commit request both need it.
            String[] split = task.getUploadTempPath().split("/");
            fileName = split[split.length - 1];

            // Any previous state, such as ERROR or PAUSE, is reset to WAITING and saved before the
            // caller is told.
            task.setStatus(TransportTask.WAITING);
            transportDB.transportTaskDao().updateTask(task);
            if (startUploadCallback != null) {
                startUploadCallback.onResponse(task);
            }
        }
    }

    /**
     * Sends the whole file as one multipart field named "file". The signature covers an empty
     * resource, so its string to sign ends in a bare "/". It uses the original path when known and
     * otherwise the temp copy. If Const.YHBCPUPLOADMETHOD is neither PUT nor POST, no request is
     * sent.
     */
    public void startNormalUpload(String baseUrl) throws IOException {
        String dateStr = DateUtil.formatRfc822Date(new Date());
        String id = getSign("POST".equalsIgnoreCase(Const.YHBCPUPLOADMETHOD) ? "POST" : "PUT", Const.BUCKETID, dateStr, "");
        File file = new File(uploadOriginPath != null ? uploadOriginPath : task.getUploadTempPath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), URLDecoder.decode(file.getName()));
        if ("PUT".equalsIgnoreCase(Const.YHBCPUPLOADMETHOD)) {
            OkGo.<String>put(baseUrl).headers("authorization", id).headers("date", dateStr).headers("x-kos-bucket-id", Const.BUCKETID).params("file", file).isMultipart(true).cacheMode(CacheMode.NO_CACHE).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                }
            });
        } else if ("POST".equalsIgnoreCase(Const.YHBCPUPLOADMETHOD)) {
            OkGo.<String>post(baseUrl).headers("authorization", id).headers("date", dateStr).headers("x-kos-bucket-id", Const.BUCKETID).params("file", file).isMultipart(true).cacheMode(CacheMode.NO_CACHE).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                }
            });
        }
    }

    /**
     * baseUrl must end with a path separator, because endpoint names are appended to it directly.
     * The signed resource is the same "api/objectPartInit" string.
     */
    public void initPartUpload(String baseUrl) {
        String objectpartInit = baseUrl + "api/objectPartInit";
        String dateStr = DateUtil.formatRfc822Date(new Date());
        String id = getSign("POST", Const.BUCKETID, dateStr, "api/objectPartInit");
        OkGo.<String>post(objectpartInit).headers("x-kos-bucket-id", Const.BUCKETID).headers("authorization", id).headers("date", dateStr).cacheMode(CacheMode.NO_CACHE).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // "data" holds the upload id. It is stored against the task's fileId so a
                    // later start() can find it and resume.
                    String uploadId = jsonObject.getString("data");
                    UploadMap uploadMap = new UploadMap(task.getFileId(), uploadId);
                    transportDB.uploadMapDao().insertMap(uploadMap);
                    // Keeps taskId equal to the record id before the part chain starts, because
                    // later notifications and the request tag use it.
                    taskId = task.getTaskId();
                    if (listener != null) {
                        listener.onProgressCallback(0, task, 0);
                    }
                    startPartUpload(baseUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body only triggers the notification; the task is not marked
                    // ERROR in the database.
                    taskStatusNotify.onError(taskId);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The same steps appear in every request callback below: notify, set ERROR with
                // code -1 and the response body as message, save, then report -1 to the listener
                // if one is set.
                taskStatusNotify.onError(taskId);
                task.setStatus(TransportTask.ERROR);
                task.setErrorCode(-1);
                task.setMsg(response.body());
                transportDB.transportTaskDao().updateTask(task);
                if (listener == null) return;
                listener.onProgressCallback(-1, task, 0);
            }
        });
    }

    /**
     * Splits the temp copy into 2 MiB parts and asks the server which parts it already holds.
     * partCount is a ceiling division: a 5 MiB file (5242880 bytes) leaves a remainder of 1048576
     * over 2097152, so it has 2 + 1 = 3 parts. An empty file gives 0 parts.
     */
    public void startPartUpload(String baseUrl) {
        final List<ObjectPart> objectParts = new ArrayList<>();
        int partSize = 1024 * 1024 * 2;
        File originFile = new File(task.getUploadTempPath());
        long length = originFile.length();
        int partCount;
        if (length % partSize == 0) {
            partCount = (int) (length / partSize);
        } else {
            partCount = (int) (length / partSize) + 1;
        }
        // One cache folder per task creation time keeps the part files of different tasks apart.
        // mergePartUpload deletes it after a successful merge.
        String uploadPath = context.getCacheDir().getPath() + File.separator + "file_part" + File.separator + task.getCreateTime();
        File file = new File(uploadPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        String getSuccessPart = baseUrl + "getSuccessPartInfo/" + transportDB.uploadMapDao().getUploadId(task.getFileId());

        // The MD5 of the whole file is computed synchronously and saved before the status query is
        // sent.
        task.setMd5(FileUtils.getFileMD5ToString(originFile));
        transportDB.transportTaskDao().updateTask(task);

        queryPartUploadStatus(getSuccessPart, Const.BUCKETID, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Entries with partNo -1 are skipped. The md5 reported for a part goes into
                    // ObjectPart's third field, which merge later sends as its etag.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject o = data.getJSONObject(i);
                        int partNo = o.getInt("partNo");
                        //跳过partNo为-1的切片信息
                        if (partNo != -1) {
                            int partSize = o.getInt("partSize");
                            String md5 = o.getString("md5");
                            ObjectPart objectPart = new ObjectPart(partNo, partSize, md5);
                            objectParts.add(objectPart);
                        }
                    }
                    task.setStatus(TransportTask.LOADING);
                    transportDB.transportTaskDao().updateTask(task);
                    if (listener != null) {
                        listener.onProgressCallback(0, task, 0);
                    }
                    // Equal counts mean every part is on the server, so it merges at once; an
                    // empty file with no reported parts also merges, with an empty list. Otherwise
                    // the upload resumes at index size(), which assumes the server holds parts
                    // 1..k. Example: 3 parts and 1 reported, so it sends part 2 from byte 2097152.
                    // The partSize passed is the outer 2 MiB constant, because the loop's variable
                    // is out of scope here.
                    if (partCount == objectParts.size()) {
                        mergePartUpload(baseUrl, objectParts, originFile, uploadPath);
                    } else {
                        partUploading(baseUrl, objectParts, partSize, originFile, length, partCount, uploadPath, objectParts.size());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    taskStatusNotify.onError(taskId);
                }
            }

            @Override
            public void onError(Response<String> response) {
                taskStatusNotify.onError(taskId);
                task.setStatus(TransportTask.ERROR);
                task.setErrorCode(-1);
                task.setMsg(response.body());
                transportDB.transportTaskDao().updateTask(task);
                if (listener == null) return;
                listener.onProgressCallback(-1, task, 0);
            }
        });
    }

    /**
     * Sends one part per call. The next call is made only from this part's success callback, so
     * parts go strictly in order, with at most one request in flight under the task's tag.
     */
    private void partUploading(String baseUrl, List<ObjectPart> objectParts, int partSizeParam, File originFile, long length, int partCount, String uploadPath, int objectPartsSize) throws IOException {
        // The long cast comes before the multiply. Without it, index 1024 × 2097152 = 2^31 would
        // overflow an int.
        long start = (long) objectPartsSize * partSizeParam;
        int partNo = objectPartsSize + 1;
        int partSize;
        // Only the last part is shorter. For the 5 MiB example, part 3 starts at 4194304 and has
        // 5242880 − 4194304 = 1048576 bytes.
        if (partNo == partCount) {
            partSize = (int) (length - start);
        } else {
            partSize = partSizeParam;
        }
        if (originFile != null && originFile.exists()) {
            InputStream inputStream = new FileInputStream(originFile);
            inputStream.skip(start);
            // The whole part, up to 2 MiB, is held in memory before it is written to the cache
            // file.
            byte[] buffer = new byte[partSize];
            int read = inputStream.read(buffer, 0, partSize);
            inputStream.close();
            //切片缓存
            String tmpObject = uploadPath + File.separator + fileName + "_" + objectPartsSize;
            // The cache file name uses the zero-based index, while partNo on the wire is
            // one-based. An existing file from an earlier attempt is deleted first.
            File partFile = new File(tmpObject);
            if (partFile.exists()) {
                partFile.delete();
            }
            partFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(partFile);
            // -1 means no bytes could be read at that offset. The listener gets code 500 and
            // nothing is uploaded.
            if (read != -1) {
                fileOutputStream.write(buffer, 0, read);
                fileOutputStream.close();
            } else {
                if (listener != null) {
                    listener.onProgressCallback(500, task, 0);
                }
                taskStatusNotify.onError(taskId);
                return;
            }
            // This query string is part of the URL and also the signed resource. The same three
            // values are sent again as multipart fields.
            String uri = "part?partno=" + partNo + "&partsize=" + partSize + "&uploadid=" + transportDB.uploadMapDao().getUploadId(task.getFileId());
            String url = baseUrl + uri;
            String dateStr = DateUtil.formatRfc822Date(new Date());
            StringCallback partCallback = new StringCallback() {
                @Override
                public void uploadProgress(Progress progress) {
                    // Progress is not reported while the task is paused, nor when cancelListener
                    // is set.
                    if (task.getStatus() == TransportTask.PAUSE)
                        return;
                    if (listener != null) {
                        if (!cancelListener) {
                            if (progress.speed != 0) {
                                // The listener receives one tenth of the library's measured speed.
                                listener.onProgressCallback(0, task, progress.speed / 10);
                            } else {
                                listener.onProgressCallback(0, task, progress.speed);
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject partJson = new JSONObject(response.body());
                        // A business failure forwards the server's "code", or -1 if it is absent,
                        // and stops the chain without marking the task ERROR.
                        if (!partJson.getBoolean("bizSuccess")) {
                            if (listener != null) {
                                listener.onProgressCallback(partJson.optInt("code", -1), task, 0);
                            }
                            taskStatusNotify.onError(taskId);
                        } else {
                            JSONObject data = partJson.getJSONObject("data");
                            String etag = data.getString("etag");

                            ObjectPart objectPart = new ObjectPart(partNo, partSize, etag);

                            // Progress becomes the end offset of this part; after part 2 of the 5
                            // MiB file it is 4194304.
                            task.setProgress(start + partSize);
                            transportDB.transportTaskDao().updateTask(task);

                            objectParts.add(objectPart);
                            // Recursion happens through the callback, not the call stack. The last
                            // part triggers merge; otherwise the next index is uploaded.
                            if (partNo == partCount) {
                                mergePartUpload(baseUrl, objectParts, originFile, uploadPath);
                            } else {
                                partUploading(baseUrl, objectParts, partSizeParam, originFile, length, partCount, uploadPath, objectPartsSize + 1);
                            }
                        }
                    } catch (JSONException | IOException e) {
                        taskStatusNotify.onError(taskId);
                        task.setStatus(TransportTask.ERROR);
                        task.setErrorCode(-1);
                        task.setMsg(e.toString());
                        transportDB.transportTaskDao().updateTask(task);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    taskStatusNotify.onError(taskId);
                    task.setStatus(TransportTask.ERROR);
                    task.setErrorCode(-1);
                    task.setMsg(response.body());
                    transportDB.transportTaskDao().updateTask(task);
                    if (listener == null) return;
                    listener.onProgressCallback(-1, task, 0);
                }
            };
            // Picks the HTTP verb from configuration; the verb must match the one signed. Other
            // values send no part request.
            if ("PUT".equalsIgnoreCase(Const.YHBCPUPLOADMETHOD)) {
                String id = getSign("PUT", Const.BUCKETID, dateStr, uri);
                // Tagging with the task id is what lets pause() and cancle() stop this request
                // through cancelTag.
                OkGo.<String>put(url)
                        .tag(task.getTaskId())
                        .headers("x-kos-bucket-id", Const.BUCKETID)
                        .headers("authorization", id)
                        .headers("date", dateStr)
                        .params("partno", partNo)
                        .params("partsize", partSize)
                        .params("uploadid", transportDB.uploadMapDao().getUploadId(task.getFileId()))
                        .params("file", partFile)
                        .isMultipart(true)
                        .execute(partCallback);
            } else if ("POST".equalsIgnoreCase(Const.YHBCPUPLOADMETHOD)) {
                String id = getSign("POST", Const.BUCKETID, dateStr, uri);
                OkGo.<String>post(url)
                        .tag(task.getTaskId())
                        .headers("x-kos-bucket-id", Const.BUCKETID)
                        .headers("authorization", id)
                        .headers("date", dateStr)
                        .params("partno", partNo)
                        .params("partsize", partSize)
                        .params("uploadid", transportDB.uploadMapDao().getUploadId(task.getFileId()))
                        .params("file", partFile)
                        .isMultipart(true)
                        .execute(partCallback);
            }
        }
    }

    /**
     * Sends only the bucket header, with no authorization or date header.
     */
    public void queryPartUploadStatus(String getSuccessPartStr, String bucketId, StringCallback responseCallback) {
        OkGo.<String>get(getSuccessPartStr).headers("x-kos-bucket-id", bucketId).execute(responseCallback);
    }

    /**
     * The parts are listed in list order: first the ones the server reported, then the ones
     * uploaded in this run.
     */
    public void mergePartUpload(String baseUrl, List<ObjectPart> objectParts, File originFile, String uploadPath) throws JSONException {
        //拿到已经上传的分片信息进行文件合并
        FormBody.Builder formBuilder = new FormBody.Builder();
        JSONArray array = new JSONArray();
        for (ObjectPart part : objectParts) {
            JSONObject obj = new JSONObject();
            obj.put("etag", part.getEtag());
            obj.put("partNo", part.getPartNo());
            obj.put("partSize", part.getPartSize());
            array.put(obj);
        }
        String objectPart = array.toString();
        formBuilder.add("objectparts", objectPart);

        // The object name is the temp copy's file name, not the original's.
        String fileName = originFile.getName();
        formBuilder.add("objectname", fileName);

        formBuilder.add("uploadid", transportDB.uploadMapDao().getUploadId(task.getFileId()));

        RequestBody formBody = formBuilder.build();

        // The signed resource is this query-string form with the raw JSON array, while the actual
        // values travel as multipart fields.
        String uri = "api/merge?objectname=" + fileName + "&objectparts=" + objectPart + "&uploadid=" + transportDB.uploadMapDao().getUploadId(task.getFileId());

        String merge = baseUrl + "api/merge";
        String dateStr = DateUtil.formatRfc822Date(new Date());
        String id = getSign("POST", Const.BUCKETID, dateStr, uri);
        OkGo.<String>post(merge).headers("x-kos-bucket-id", Const.BUCKETID).headers("authorization", id).headers("date", dateStr).params("objectparts", objectPart).params("objectname", fileName).params("uploadid", transportDB.uploadMapDao().getUploadId(task.getFileId())).isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String objectId = data.getString("objectid");
                    String bucketId = data.getString("bucketid");

                    //文件合并成功后抹除切片缓存
                    FileUtils.deleteDir(uploadPath);

                    // The final commit runs only while the temp copy still exists. Otherwise the
                    // task keeps its LOADING status.
                    if (originFile != null && originFile.exists()) {
                        commitFileInfo(objectId, originFile);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    taskStatusNotify.onError(taskId);
                }
            }

            @Override
            public void onError(Response<String> response) {
                taskStatusNotify.onError(taskId);
                task.setStatus(TransportTask.ERROR);
                task.setErrorCode(-1);
                task.setMsg(response.body());
                transportDB.transportTaskDao().updateTask(task);
                if (listener == null) return;
                listener.onProgressCallback(-1, task, 0);
            }
        });
    }

    /**
     * Registers the stored object with the file server, using the shared header map from
     * TransportApi. String concatenation turns an unset channel into the text "null".
     */
    public void commitFileInfo(String objectId, File originFile) {
        PostRequest<String> post = OkGo.<String>post(TransportApi.baseFileServer + "/uim/file/controller/commitFileInfo");
        for (Map.Entry<String, String> entry : TransportApi.headerParams.entrySet()) {
            post.headers(entry.getKey(), entry.getValue());
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("storageId", objectId);
        formBuilder.add("channel", "" + channel);
        formBuilder.add("fileName", fileName);
        formBuilder.add("fileSize", "" + originFile.length());
        // The MD5 is recomputed from the file rather than read from the task.
        formBuilder.add("fileMd5", FileUtils.getFileMD5ToString(originFile));
        FormBody body = formBuilder.build();
        post.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String fileId = data.getString("fileId");
                    if (startUploadCallback != null) {
                        // The callback runs before setFileId, so it receives both the old local
                        // fileId and the new server fileId.
                        startUploadCallback.onFinish(task, task.getFileId(), fileId, originFile.length());
                    }
                    task.setFileId(fileId);
                    task.setStatus(TransportTask.FINISH);
                    // Progress is set to the full file length so the finished task reads as
                    // complete.
                    task.setProgress(originFile.length());
                    transportDB.transportTaskDao().updateTask(task);
                    taskStatusNotify.onFinish(taskId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    taskStatusNotify.onError(taskId);
                }
            }

            @Override
            public void onError(Response<String> response) {
                taskStatusNotify.onError(taskId);
                task.setStatus(TransportTask.ERROR);
                task.setErrorCode(-1);
                task.setMsg(response.body());
                transportDB.transportTaskDao().updateTask(task);
                if (listener == null) return;
                listener.onProgressCallback(-1, task, 0);
            }
        });
    }

    //鉴权信息拼装，并生成签名
    public String getSign(String method, String bucketId, String dataStr, String uri) {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-kos-bucket-id", bucketId);
        headers.put("date", dataStr);

        // The string to sign is the verb, the date header, the bucket header and "/" plus the
        // resource, joined by newlines, e.g.
        // "POST\ndate:<date>\nx-kos-bucket-id:<bucket>\n/api/objectPartInit". The date must be the
        // same string sent in the date header.
        String verb = method + "\n";
        String date = "date:" + dataStr + "\n";
        String bucketProp = "x-kos-bucket-id:" + bucketId + "\n";
        String res = uri;
        //拼装鉴权信息
        String stringToSign =
                verb +
                        date +
                        bucketProp +
                        "/" +
                        res;
        // Signs with the configured access key pair and returns the encoded form used as the
        // authorization header.
        String source = generateSource(Const.ACCESSKEYID, Const.ACCESSKEYSECRET, stringToSign, true);
        return source;
    }

    /**
     * SignService computes the signature from the secret and the string to sign. With encodSign
     * set, the result is the URL-safe Base64 of "accessKeyId:signature"; otherwise it is the bare
     * signature.
     */
    public static String generateSource(String accessKeyId, String secretKey, String stringToSign, boolean encodSign) {
        SignService signService = SignService.create();
        String signature = signService.computeSign(secretKey, stringToSign);

        if (encodSign) {
            return UrlSafeBase64.encodeToString(accessKeyId + ":" + signature);
        } else {
            return signature;
        }
    }

    /**
     * Cancels in-flight requests and sets status 3. The listener, if set, is notified.
     */
    public void pause() {
        // Does nothing before a record exists. It notifies onFinish, cancels tagged requests, then
        // reloads the task so the progress saved by part callbacks is kept. Callbacks still
        // running read this new object through the field and see PAUSE.
        if (taskId != OLDTASKID) {
            taskStatusNotify.onFinish(taskId);
            OkGo.getInstance().cancelTag(taskId);
            task = transportDB.transportTaskDao().getTask(taskId);
            task.setStatus(TransportTask.PAUSE);
            transportDB.transportTaskDao().updateTask(task);
            if (listener != null) {
                listener.onProgressCallback(0, task, 0);
            }
        }
    }

    /**
     * Loads the task only if it is not already in memory. Deletes the temp copy, then tries to
     * remove its parent folder; File.delete on a directory succeeds only when it is empty. Then it
     * removes the database row. The returned task is whatever is in the field, even when nothing
     * was deleted.
     */
    public TransportTask cancle() {
        if (taskId != OLDTASKID) {
            taskStatusNotify.onFinish(taskId);
            OkGo.getInstance().cancelTag(taskId);
            if (transportDB != null && task == null) {
                task = transportDB.transportTaskDao().getTask(taskId);
            }
            String uploadTempPath = task.getUploadTempPath();
            File file = new File(uploadTempPath);
            if (file.exists()) {
                file.delete();
                new File(file.getParent()).delete();
            }
            transportDB.transportTaskDao().deleteTask(task);
        }
        return task;
    }

    /**
     * Used to resume a stored task. fileName and uploadOriginPath stay null, so prepare() recovers
     * the name and startNormalUpload falls back to the temp path. The callback is null and is
     * checked on that path.
     */
    public UPloadTask(long taskId) {
        super(taskId);
        this.taskId = taskId;
    }

    /**
     * Used for a new upload. taskId is expected to be 0 so that prepare() copies the file and
     * creates the record.
     */
    public UPloadTask(long taskId, String fileName, String uploadOriginPath, TransportApi.StartUploadCallback startUploadCallback) {
        super(taskId);
        this.taskId = taskId;
        this.fileName = fileName;
        this.uploadOriginPath = uploadOriginPath;
        this.startUploadCallback = startUploadCallback;
    }

    /**
     * Must be set before the commit step, or "null" is sent as the channel.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getUploadOriginPath() {
        return uploadOriginPath;
    }

    public TransportApi.StartUploadCallback getStartUploadCallback() {
        return startUploadCallback;
    }

    interface ResCallback {
        public void onError(String errorStr);

        public void onSuccess(String successStr);
    }
}
