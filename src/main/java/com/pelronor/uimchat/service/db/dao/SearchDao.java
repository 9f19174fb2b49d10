package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.pelronor.uimchat.service.model.SearchEntity;

import java.util.List;

/**
 * 描述：对应搜索历史表(search_table)的操作
 */
@Dao
public interface SearchDao {

    /**
     * A text already stored is replaced, so it comes back with the new timestamp.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSearches(SearchEntity... entities);

    @Delete
    void deleteSearches(SearchEntity... entities);

    /**
     * Newest search first.
     */
    @Query("SELECT * FROM search_table ORDER BY timestamp DESC")
    List<SearchEntity> getSearchList();
}
