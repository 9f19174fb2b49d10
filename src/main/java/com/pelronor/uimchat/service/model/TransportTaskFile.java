package com.pelronor.uimchat.service.model;

/**
 * A group file together with the state of its upload or download task (see
 * com.pelronor.filetransport.database.entity.TransportTask). Not stored itself: built from a
 * TransportFile row and its task, and handed to the page as JSON.
 */
public class TransportTaskFile extends TransportFile {

    private long taskId;

    private String md5;

    /**
     * TransportTask.TYPE_UPLOAD (1) or TYPE_DOWNLOAD (2); 0 when the file has no task.
     */
    private int type;

    private int status;

    private long progress;

    private String downloadFilePath;

    private String downloadLocalPath;

    private String uploadOriginPath;

    private String uploadTempPath;

    /**
     * True when an upload continues an earlier, unfinished one.
     */
    private boolean resume;

    /**
     * The transfer speed last reported by the transport.
     */
    private long speed;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public String getDownloadLocalPath() {
        return downloadLocalPath;
    }

    public void setDownloadLocalPath(String downloadLocalPath) {
        this.downloadLocalPath = downloadLocalPath;
    }

    public String getUploadOriginPath() {
        return uploadOriginPath;
    }

    public void setUploadOriginPath(String uploadOriginPath) {
        this.uploadOriginPath = uploadOriginPath;
    }

    public String getUploadTempPath() {
        return uploadTempPath;
    }

    public void setUploadTempPath(String uploadTempPath) {
        this.uploadTempPath = uploadTempPath;
    }

    public boolean isResume() {
        return resume;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }
}
