/*
 * Room entity for the id_map table, pairing a current id with an upload id; current_id is the
 * primary key, so there is one row per current id.
 */
package com.pelronor.filetransport.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "id_map")
public class UploadMap {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "current_id")
    private String currentId;

    @ColumnInfo(name = "upload_id")
    private String uploadId;




    /**
     * Sets both columns; currentId must not be null because it is the key.
     */
    public UploadMap(@NonNull String currentId, String uploadId) {
        this.uploadId = uploadId;

        this.currentId = currentId;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    @NonNull
    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(@NonNull String currentId) {
        this.currentId = currentId;
    }
}
