/*
 * Declares the Room queries for file records in the t_file table, from which Room generates the
 * implementation. Inserts replace rows on conflict, deletes and updates go by entity, and the
 * remaining queries select, rename or prune rows by file_id and group_id.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.pelronor.uimchat.service.model.TransportFile;

import java.util.List;

@Dao
public interface TransportFileDao {

    @Query("SELECT * FROM t_file")
    List<TransportFile> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertFile(TransportFile fileDb);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertFile(List<TransportFile> fileDbs);

    @Delete
    void delete(TransportFile fileDb);

    @Update
    void updateFile(TransportFile... fileDbs);

    @Query("SELECT * FROM t_file WHERE file_id = :fid")
    TransportFile getFile(String fid);

    @Query("UPDATE t_file SET file_id = :newFileId WHERE file_id = :oldFileId")
    void updateFileId(String oldFileId, String newFileId);

    /**
     * Keeps only the listed file ids within the group and deletes its other rows.
     */
    @Query("DELETE FROM t_file WHERE group_id = :groupId AND file_id NOT IN (:excludeIds)")
    void deleteAllFile(String groupId, List<String> excludeIds);

    /**
     * Returns only the requested ids that belong to groupId, newest create_time first; the page is
     * whatever id list the caller passes.
     */
    @Query("SELECT * FROM t_file WHERE group_id = :groupId AND file_id in (:fIds) ORDER BY create_time DESC")
    List<TransportFile> getFileByPage(String groupId, List<String> fIds);

}
