/*
 * Declares the Room operations on the file table: inserts that replace existing rows, deletion by
 * fileId, full and id-based reads, single-row lookups by fileId, and a substring search on
 * keywords.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.pelronor.uimchat.service.model.File;

import java.util.List;

/**
 * 描述：对应文件表(file)的操作
 */
@Dao
public interface FileDao {

    /**
     * With REPLACE, a File whose key is already stored overwrites the old row; the list holds one
     * row id per inserted File.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(File... files);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(File group);

    @Query("delete from file where fileId = :id")
    void delete(String id);

    @Query("SELECT * FROM file")
    List<File> getAll();

    @Query("SELECT * FROM file WHERE fileId IN (:ids)")
    List<File> loadAllByIds(int[] ids);

    /**
     * Looks the file up by its fileId, like findByFileId.
     */
    @Query("SELECT * FROM file WHERE fileId = :name  LIMIT 1")
    File findByName(String name);

    @Query("SELECT * FROM file WHERE fileId = :fileId  LIMIT 1")
    File findByFileId(String fileId);

    /**
     * The key matches anywhere inside keywords, and % or _ in the key act as wildcards. A null key
     * makes the whole pattern NULL, so no row matches.
     */
    @Query("SELECT * FROM file WHERE keywords LIKE '%' || :key || '%'")
    List<File> findByKey(String key);
}
