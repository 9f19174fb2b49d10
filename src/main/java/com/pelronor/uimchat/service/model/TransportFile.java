/*
 * A Room entity for the t_file table: a plain bean whose fields map to snake_case columns, with
 * fileId as the primary key and groupId required. Room uses the no-argument constructor and the
 * setters. The @Ignore constructor builds a file in code and leaves top and hasDeleteAuth at their
 * defaults.
 */
package com.pelronor.uimchat.service.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 群文件 - a file of a group (or session) as listed by the file server, table "t_file". The
 * transfer state of the file is kept apart, in the transport database; TransportTaskFile joins
 * the two.
 */
@Entity(tableName = "t_file")
public class TransportFile {

    /**
     * Being the primary key, a second TransportFile with the same fileId clashes with the first,
     * whatever its groupId.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "file_id")
    private String fileId;

    @NonNull
    @ColumnInfo(name = "group_id")
    private String groupId;

    @ColumnInfo(name = "name")
    private String name;

    /**
     * The extension of the name, without the dot.
     */
    @ColumnInfo(name = "file_type")
    private String fileType;

    /**
     * A primitive long, so a size that is never set reads 0.
     */
    @ColumnInfo(name = "total_size")
    private long totalSize;

    @ColumnInfo(name = "upload_user_id")
    private String uploadUserId;

    @ColumnInfo(name = "create_time")
    private long createTime;

    /**
     * The server's top flag, kept as the text it sends.
     */
    @ColumnInfo(name = "top")
    private String top;

    /**
     * Room stores this as an integer column, 1 for true and 0 for false; it stays false unless
     * set.
     */
    @ColumnInfo(name = "has_delete_auth")
    private boolean hasDeleteAuth;

    public TransportFile() {
    }

    @Ignore
    public TransportFile(@NonNull String fileId, @NonNull String groupId, String name, String fileType, long totalSize, String uploadUserId, long createTime) {
        this.fileId = fileId;
        this.groupId = groupId;
        this.name = name;
        this.fileType = fileType;
        this.totalSize = totalSize;
        this.uploadUserId = uploadUserId;
        this.createTime = createTime;
    }

    @NonNull
    public String getFileId() {
        return fileId;
    }

    public void setFileId(@NonNull String fileId) {
        this.fileId = fileId;
    }

    @NonNull
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(@NonNull String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getUploadUserId() {
        return uploadUserId;
    }

    public void setUploadUserId(String uploadUserId) {
        this.uploadUserId = uploadUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public boolean isHasDeleteAuth() {
        return hasDeleteAuth;
    }

    public void setHasDeleteAuth(boolean hasDeleteAuth) {
        this.hasDeleteAuth = hasDeleteAuth;
    }
}
