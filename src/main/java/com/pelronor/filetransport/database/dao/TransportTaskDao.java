/*
 * Declares the queries and writes on the transfer task table. The reads select rows by status, by
 * file id, by task id or all at once, and one returns only file ids. Inserts return the new row
 * ids, while updates and deletes match rows by their task_id primary key.
 */
package com.pelronor.filetransport.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.pelronor.filetransport.database.entity.TransportTask;

import java.util.List;

@Dao
public interface TransportTaskDao {
    @Query("SELECT * FROM t_task WHERE status = 2")
    List<TransportTask> getLoadingTask();

    @Query("SELECT * FROM t_task WHERE status = 1")
    List<TransportTask> getWaitingTask();

    /**
     * Room expands the list into one placeholder per element; an empty list matches no rows.
     */
    @Query("SELECT * FROM t_task WHERE file_id in (:fileIds)")
    List<TransportTask> getTasksByFile(List<String> fileIds);

    /**
     * If several rows share the file id, only the first row read is returned; no match gives null.
     */
    @Query("SELECT * FROM t_task WHERE file_id = :fid")
    TransportTask getTasksByFile(String fid);

    @Query("SELECT * FROM t_task WHERE task_id = :tid")
    TransportTask getTask(long tid);

    /**
     * The ids are bound as text while task_id is an integer column, so matching depends on
     * SQLite's type conversion in the comparison.
     */
    @Query("SELECT * FROM t_task WHERE task_id in (:taskIds)")
    List<TransportTask> getTasksByTask(List<String> taskIds);

    @Query("SELECT * FROM t_task")
    List<TransportTask> getAll();

    /**
     * Returns file_id values, not task ids, of rows with type 1 whose status is anything but 5.
     */
    @Query("SELECT file_id FROM t_task WHERE type = 1 AND status != 5")
    List<String> getUnfinishedTaskId();

    /**
     * With Room's default abort on conflict, a clashing row throws instead of being replaced.
     */
    @Insert
    Long insertTask(TransportTask task);

    @Insert
    List<Long> insertTask(List<TransportTask> tasks);

    @Update
    void updateTask(TransportTask... task);
    
    @Update
    void updateTask(List<TransportTask> task);

    @Delete
    void deleteTask(TransportTask task);
}
