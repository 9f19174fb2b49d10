/*
 * Declares the Room queries and writes for group_table, from which Room builds the implementation;
 * keyword lookup is a substring match and findById returns one row or null.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.pelronor.uimchat.service.model.Group;

import java.util.List;

@Dao
public interface GroupDao {

    @Query("SELECT * FROM group_table")
    List<Group> getAll();

    @Query("SELECT * FROM group_table WHERE keywords LIKE '%' || :key || '%'")
    List<Group> findByKey(String key);

    @Query("SELECT * FROM group_table WHERE group_id = :groupId  LIMIT 1")
    Group findById(String groupId);

    /**
     * Conflicting rows are replaced; returns one row ID per group, in argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(Group... groups);

    @Delete
    void delete(Group group);

    @Update
    void updateGroup(Group... groups);
}
