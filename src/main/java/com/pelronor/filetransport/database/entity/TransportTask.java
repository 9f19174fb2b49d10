/*
 * Room entity for the t_task table, one row per upload or download job: which file it is, its size
 * and checksum, its kind, its current state and byte progress, and the paths used on each side.
 * Type and status are stored as plain ints taken from the TYPE_ and state constants declared here.
 * Rows are built with the long constructor and inserted through a DAO. They are then read back and
 * changed through the setters as the transfer moves on.
 */
package com.pelronor.filetransport.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "t_task")
public class TransportTask {

    /**
     * Values for the type column; the download flow stores TYPE_DOWNLOAD.
     */
    @Ignore
    public static final int TYPE_NONE = 0;
    @Ignore
    public static final int TYPE_UPLOAD = 1;
    @Ignore
    public static final int TYPE_DOWNLOAD = 2;


    //初始
    @Ignore
    public static final int NONE = 0;
    //等待下载/上传
    @Ignore
    public static final int WAITING = 1;
    //下载/上传中
    @Ignore
    public static final int LOADING = 2;
    //下载/上传暂停
    @Ignore
    public static final int PAUSE = 3;
    //下载/上传失败
    @Ignore
    public static final int ERROR = 4;
    //下载/上传完成
    @Ignore
    public static final int FINISH = 5;


    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "task_id")
    long taskId;

    @ColumnInfo(name = "file_id")
    String fileId;

    @ColumnInfo(name = "md5")
    String md5;

    /**
     * Expected byte length of the file; for downloads it comes from the server's fileSize.
     */
    @ColumnInfo(name = "total_size")
    long totalSize;

    @ColumnInfo(name = "type")
    int type;


    /**
     * One of NONE, WAITING, LOADING, PAUSE, ERROR or FINISH; a download goes from WAITING to
     * LOADING and then to FINISH or ERROR, or to PAUSE when paused.
     */
    @ColumnInfo(name = "status")
    int status;

    /**
     * Bytes moved so far, in the same unit as totalSize; a finished download sets it to the full
     * size reported by the transfer.
     */
    @ColumnInfo(name = "progress")
    long progress;

    /**
     * Milliseconds since the epoch when the task was created; downloads also use it as the name of
     * their default folder, which ties a row to its files on disk.
     */
    @NonNull
    @ColumnInfo(name = "create_time")
    long createTime;

    /**
     * For downloads this holds the remote URL to fetch and is refreshed each time a paused task
     * restarts; downloadLocalPath holds where the file is written.
     */
    @ColumnInfo(name = "download_file_path")
    String downloadFilePath;

    @ColumnInfo(name = "download_local_path")
    String downloadLocalPath;


    /**
     * Upload-side paths; download tasks store empty strings here.
     */
    @ColumnInfo(name = "upload_origin_path")
    String uploadOriginPath;

    @ColumnInfo(name = "upload_temp_path")
    String uploadTempPath;


    /**
     * The constructor does not set this, so a new task starts with 0 and a null msg; a failed
     * download stores -1.
     */
    @ColumnInfo(name = "error_code")
    int errorCode;
    @ColumnInfo(name = "msg")
    String msg;

    /**
     * Fills every column except the generated taskId, errorCode and msg.
     */
    public TransportTask(String fileId, String md5, long totalSize, int type, int status, long progress, @NonNull long createTime, String downloadFilePath, String downloadLocalPath, String uploadOriginPath, String uploadTempPath) {
        this.fileId = fileId;
        this.md5 = md5;
        this.totalSize = totalSize;
        this.type = type;
        this.status = status;
        this.progress = progress;
        this.createTime = createTime;
        this.downloadFilePath = downloadFilePath;
        this.downloadLocalPath = downloadLocalPath;
        this.uploadOriginPath = uploadOriginPath;
        this.uploadTempPath = uploadTempPath;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }


    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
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

    public String getDownloadLocalPath() {
        return downloadLocalPath;
    }

    public void setDownloadLocalPath(String downloadLocalPath) {
        this.downloadLocalPath = downloadLocalPath;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Debug text with all fields and string values in single quotes; a null string prints as
        // 'null'.
        return "TransportTask{" +
                "taskId=" + taskId +
                ", fileId='" + fileId + '\'' +
                ", md5='" + md5 + '\'' +
                ", totalSize=" + totalSize +
                ", type=" + type +
                ", status=" + status +
                ", progress=" + progress +
                ", createTime=" + createTime +
                ", downloadFilePath='" + downloadFilePath + '\'' +
                ", downloadLocalPath='" + downloadLocalPath + '\'' +
                ", uploadOriginPath='" + uploadOriginPath + '\'' +
                ", uploadTempPath='" + uploadTempPath + '\'' +
                ", errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                '}';
    }
}
