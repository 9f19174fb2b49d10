/*
 * Declares the Room operations on the msg_read table: inserts that replace any row with the same
 * key and return row ids, delete and update by primary key, clearing the whole table or one
 * session's rows, and reading every row or a single row by id.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.pelronor.uimchat.service.model.MessageRead;

import java.util.List;

@Dao
public interface MessageReadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(MessageRead... msgs);

    @Delete
    void delete(MessageRead userInfo);

    @Update
    void update(MessageRead... userInfo);

    @Query("DELETE FROM msg_read")
    void deleteAll();

    @Query("DELETE FROM msg_read WHERE session_id = :sessionId")
    void deleteBySessionId(String sessionId);

    @Query("SELECT * FROM msg_read")
    List<MessageRead> getAll();

    @Query("SELECT * FROM msg_read WHERE id = :id")
    MessageRead getMessageReadById(String id);
}
