/*
 * Declares the Room operations on the ooge table: inserts that replace and return row ids, delete
 * and update by ooge_id, listing every row, fetching one row by ooge_id, and a substring search on
 * ooge_name.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.pelronor.uimchat.service.model.OOGE;

import java.util.List;

@Dao
public interface OOGEDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(OOGE... oogeList);

    @Delete
    void delete(OOGE OOGE);

    @Update
    void update(OOGE... oogeList);

    @Query("SELECT * FROM ooge")
    List<OOGE> getAll();

    @Query("SELECT * FROM ooge WHERE ooge_id = :oogeId LIMIT 1")
    OOGE findByOogeId(String oogeId);

    @Query("SELECT * FROM ooge WHERE ooge_name LIKE '%' || :key || '%' ")
    List<OOGE> findByKey(String key);
}
