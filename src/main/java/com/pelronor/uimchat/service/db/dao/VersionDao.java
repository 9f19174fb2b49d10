/*
 * Declares how version records in data_version are saved, looked up by version_type and deleted in
 * batches.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.pelronor.uimchat.service.model.DataVersion;

@Dao
public interface VersionDao {

    /**
     * A record that conflicts with an existing row replaces it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long saveVersion(DataVersion dataVersion);

    @Query("SELECT * FROM data_version WHERE version_type = :versionType  LIMIT 1")
    DataVersion findVersion(int versionType);

    @Query("DELETE FROM data_version WHERE version_type IN (:versionType)")
    void deleteDateVersion(int[] versionType);

}
