/*
 * Declares the Room operations on session_option: inserts that replace existing rows and return
 * row ids, delete and update by entity, a full wipe, and reads that split sessions by the is_stick
 * flag or match titles, ordered by sort_time.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.pelronor.uimchat.service.model.Session;

import java.util.List;

/**
 * 描述：对应会话表(session_option)的操作
 */
@Dao
public interface SessionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(Session... sessions);

    @Delete
    void delete(Session session);

    @Update
    void updateSessions(Session... sessions);

    @Query("DELETE FROM session_option")
    void deleteAll();

    @Query("SELECT * FROM session_option")
    List<Session> findAll();

    /**
     * Sessions that are not stuck on top, newest first.
     */
    @Query("SELECT * FROM session_option WHERE (is_stick = 0) order by sort_time DESC")
    List<Session> findAllListNotDel();

    /**
     * Sessions stuck on top, newest first.
     */
    @Query("SELECT * FROM session_option WHERE (is_stick = 1) order by sort_time DESC")
    List<Session> findAllStickListNotDel();

    /**
     * When no session matches, the result is null.
     */
    @Query("SELECT * FROM session_option WHERE session_id = :sessionId  LIMIT 1")
    Session findById(String sessionId);

    /**
     * Matches the key anywhere in title, newest first; a null key makes the pattern NULL and
     * matches no row.
     */
    @Query("SELECT * FROM session_option WHERE (title LIKE '%' || :key || '%') order by sort_time DESC ")
    List<Session> findByKey(String key);
}
