/*
 * Declares the Room database over the task table and the upload id map table at schema version 2,
 * with one DAO accessor for each table, and carries a free-form tag string that callers set and
 * read.
 */
package com.pelronor.filetransport.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.pelronor.filetransport.database.dao.TransportTaskDao;
import com.pelronor.filetransport.database.dao.UploadMapDao;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.filetransport.database.entity.UploadMap;

@Database(entities = {TransportTask.class, UploadMap.class}, version = 2)
public abstract class TransportDB extends RoomDatabase {
    public abstract TransportTaskDao transportTaskDao();
    public abstract UploadMapDao uploadMapDao();
    private static TransportDB transportDB;

    // Plain holder that the database code never reads; whatever a caller stores here stays until
    // the next set.
    private String dbTag;

    public String getDbTag() {
        return dbTag;
    }

    public void setDbTag(String dbTag) {
        this.dbTag = dbTag;
    }
}
