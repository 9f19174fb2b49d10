/*
 * Runs one file download. start asks the file server for the file's URL, size, checksum and name,
 * creates or reloads the matching TransportTask row, and hands the transfer to HttpOperation keyed
 * by the task id as a string. The listener passed there writes each state change and byte count
 * back to the database and forwards them to the registered progress listener. pause and cancle
 * reach the same transfer through that key. The result of the lookup reaches the caller only
 * through startDownloadListener's onReady or onFail.
 */
package com.pelronor.filetransport.operaDownload;

import android.text.TextUtils;

import com.pelronor.lzy.okgo.OkGo;
import com.pelronor.lzy.okgo.callback.StringCallback;
import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okgo.model.Response;
import com.pelronor.lzy.okgo.request.PostRequest;
import com.pelronor.lzy.okserver.download.DownloadListener;
import com.pelronor.filetransport.OpearTask;
import com.pelronor.filetransport.TransportApi;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.filetransport.utils.FileUtils;
import com.pelronor.filetransport.utils.HttpOperation;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTask extends OpearTask {

    private String fileid;
    private TransportApi.StartDownloadListener startDownloadListener;


    @Override
    public void start() {
        PostRequest<String> request = OkGo.post(TransportApi.baseFileServer + "/uim/file/controller/getFileUrl");
        for (Map.Entry<String, String> entry : TransportApi.headerParams.entrySet()) {
            request.headers(entry.getKey(), entry.getValue());
        }
        request.params("fileId", fileid);
        // An HTTP error, a false or missing success flag, or a missing JSON field all end in
        // startDownloadListener.onFail, and no row is written.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        // The payload is nested twice, under data and then data again; a missing
                        // key throws JSONException, which is caught below and reported as onFail.
                        JSONObject data = jsonObject.getJSONObject("data").getJSONObject("data");
                        String fileMd5 = data.getString("fileMd5");
                        long fileSize = data.getLong("fileSize");
                        String fileUrl = data.getString("fileUrl");
                        String fileName = data.getString("fileName");

                        // A taskId of 0 or less means no row exists yet; a positive one means a
                        // paused task is being resumed from its stored row.
                        if (taskId <= 0) {//执行新下载
                            long createTime = new Date().getTime();
                            // Without a custom path the file goes to files/download/<createTime>/,
                            // a folder unique to this task that cancle later deletes by the same
                            // rule.
                            String baseDir = TextUtils.isEmpty(path) ? TransportApi.context.getFilesDir() + File.separator + "download" + File.separator + createTime
                                    : path;
                            String localPath = baseDir + File.separator + fileName;
                            // The server-supplied name may contain separators or ..; if the
                            // resolved file falls outside baseDir, for example with a name of
                            // ../x, the download is refused.
                            if (!isInside(new File(baseDir), new File(localPath))) {
                                startDownloadListener.onFail();
                                return;
                            }
                            task = new TransportTask(fileid, fileMd5, fileSize, TransportTask.TYPE_DOWNLOAD, TransportTask.WAITING, 0L, createTime, fileUrl, localPath, "", "");
                            // insertTask returns the generated key, which is copied into both this
                            // object and the entity so that later updates hit the same row.
                            taskId = transportDB.transportTaskDao().insertTask(task);
                            task.setTaskId(taskId);
                            taskStatusNotify.onReady(taskId);
                        } else {//执行暂停后重新开始
                            task = transportDB.transportTaskDao().getTask(taskId);
                            // The URL is fetched fresh on each start, so a resumed task uses the
                            // server's current URL rather than the stored one.
                            task.setDownloadFilePath(fileUrl);
                            task.setStatus(TransportTask.WAITING);
                            transportDB.transportTaskDao().updateTask(task);
                            taskId = task.getTaskId();
                        }
                        startDownloadListener.onReady(task);
                        HttpOperation.getInstance().downLoadFile("" + task.getTaskId(), task.getDownloadLocalPath(),
                                task.getDownloadFilePath(), new DownloadListener(taskId) {
                                    // Holds back the listener callback for the first progress
                                    // event only; that event is still written to the database.
                                    boolean isFirstStart = true;

                                    @Override
                                    public void onStart(Progress progress) {
                                        task.setStatus(TransportTask.LOADING);
                                        transportDB.transportTaskDao().updateTask(task);
                                    }

                                    @Override
                                    public void onProgress(Progress progress) {
                                        // Progress that arrives after pause has set PAUSE is
                                        // ignored, so a late event cannot flip the row back to
                                        // LOADING.
                                        if (task.getStatus() == TransportTask.PAUSE) return;
                                        task.setStatus(TransportTask.LOADING);
                                        task.setProgress(progress.currentSize);
                                        transportDB.transportTaskDao().updateTask(task);
                                        if (isFirstStart) {
                                            isFirstStart = false;
                                            return;
                                        }
                                        if (listener != null && !cancelListener)
                                            listener.onProgressCallback(0, task, progress.speed);
                                    }

                                    @Override
                                    public void onError(Progress progress) {
                                        task.setStatus(TransportTask.ERROR);
                                        task.setErrorCode(-1);
                                        transportDB.transportTaskDao().updateTask(task);
                                        if (listener != null && !cancelListener)
                                            listener.onProgressCallback(-1, task, 0L);
                                    }

                                    @Override
                                    public void onFinish(File file, Progress progress) {
                                        // Marks the row complete with progress equal to the total
                                        // size, and tells taskStatusNotify before the progress
                                        // listener.
                                        task.setStatus(TransportTask.FINISH);
                                        task.setProgress(progress.totalSize);
                                        transportDB.transportTaskDao().updateTask(task);
                                        taskStatusNotify.onFinish(taskId);
                                        if (listener != null && !cancelListener)
                                            listener.onProgressCallback(0, task, 0L);
                                    }

                                    @Override
                                    public void onRemove(Progress progress) {

                                    }
                                });
                    }
                    else {
                        startDownloadListener.onFail();
                    }
                } catch (JSONException e) {
                    startDownloadListener.onFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                startDownloadListener.onFail();
            }


        });
    }

    @Override
    public void pause() {
        // Stops the transfer, then reloads the row and marks it PAUSE; unlike the progress
        // callbacks, this notifies the listener even when cancelListener is set.
        if (taskId != OLDTASKID) {
            HttpOperation.getInstance().downloadPause("" + taskId);
            task = transportDB.transportTaskDao().getTask(taskId);
            task.setStatus(TransportTask.PAUSE);
            transportDB.transportTaskDao().updateTask(task);
            if (listener != null)
                listener.onProgressCallback(0, task, 0L);
        }
    }

    @Override
    public TransportTask cancle() {
        if (taskId != OLDTASKID) {
            // Cancels the transfer, loads the row if no entity is held, deletes it, then removes
            // the default download folder named by createTime; the entity is returned so the
            // caller keeps its data after the row is gone.
            HttpOperation.getInstance().downloadCancel("" + taskId, true);
            if (transportDB != null && task == null)
                task = transportDB.transportTaskDao().getTask(taskId);
            transportDB.transportTaskDao().deleteTask(task);
            FileUtils.deleteDir(TransportApi.context.getFilesDir() + File.separator + "download" + File.separator + task.getCreateTime());
        }
        return task;
    }

    @Override
    public void unRegisterListener() {
        super.unRegisterListener();
        // Also drops the HttpOperation registration for this task, using the same id string that
        // start and pause use.
        HttpOperation.getInstance().unRegister("" + taskId, "" + taskId);

    }

    public DownloadTask(String fileid, long taskId, TransportApi.StartDownloadListener startDownloadListener) {
        super(taskId);
        this.fileid = fileid;
        this.taskId = taskId;
        this.startDownloadListener = startDownloadListener;
    }

    /**
     * Leaves fileid and startDownloadListener null; pause, cancle and unRegisterListener use
     * neither.
     */
    public DownloadTask(long taskId) {
        super(taskId);
        this.taskId = taskId;
    }

    /**
     * Compares canonical paths, so .. segments and links are resolved first; the added trailing
     * separator stops a sibling such as /a/bc from passing as inside /a/b, and any IOException
     * counts as outside.
     */
    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) basePath += File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public String getFileid() {
        return fileid;
    }

    public long getTaskid() {
        return taskId;
    }

    public TransportApi.StartDownloadListener getStartDownloadListener() {
        return startDownloadListener;
    }
}
