package com.pelronor.msgsearch.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.pelronor.msgsearch.database.dao.SearchDao;
import com.pelronor.msgsearch.model.SearchMsgEntity;

/**
 * 消息搜索库 "<uid>_msgsearch.db". It is opened with fallbackToDestructiveMigration, so raising the
 * version rebuilds the table from scratch.
 */
@Database(entities = {SearchMsgEntity.class}, version = 1, exportSchema = false)
public abstract class MsgSearchDB extends RoomDatabase {

    public abstract SearchDao searchDao();

    // The uid the database was opened for; kept in memory only.
    private String dbTag;

    public String getDbTag() {
        return dbTag;
    }

    public void setDbTag(String dbTag) {
        this.dbTag = dbTag;
    }
}
