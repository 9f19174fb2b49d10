/*
 * Maps a current id to an upload id in the id_map table: callers insert a pair, look up the upload
 * id by current id and delete the pair by current id.
 */
package com.pelronor.filetransport.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.pelronor.filetransport.database.entity.UploadMap;

@Dao
public interface UploadMapDao {
    @Query("select upload_id from id_map where current_id = :currentId")
    String getUploadId(String currentId);

    /**
     * Throws if the current id is already stored, since it is the primary key.
     */
    @Insert
    void insertMap(UploadMap uploadMap);

    @Query("delete from id_map where current_id = :currentId")
    void deleteUploadId(String currentId);
}
