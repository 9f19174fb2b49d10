/*
 * Stores TransportTask records in the t_task table of a Room database and reads them back. The
 * constructor builds three statement adapters: one inserts, one deletes by task_id, and one
 * rewrites a full row. Every write method runs its adapter inside a transaction on the shared
 * RoomDatabase, so an exception rolls back the whole call. Every read method acquires a pooled
 * RoomSQLiteQuery, runs it, and closes the cursor and releases the query in a finally block. Most
 * read methods map each row to a TransportTask through an eleven-argument constructor and then set
 * task id, error code and message with setters.
 */
package com.pelronor.filetransport.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.pelronor.filetransport.database.entity.TransportTask;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are final and set in the constructor, and every adapter is bound to the same __db
 * passed in.
 */
public class TransportTaskDao_Impl implements TransportTaskDao {
  /**
   * Database that every method uses: its transactions serve the writes, and its query() serves the
   * reads.
   */
  private final RoomDatabase __db;

  /**
   * Holds the 14-column insert statement and its binding logic; both insertTask overloads use it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTransportTask;

  /**
   * Keys the delete on task_id alone; only deleteTask uses it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTransportTask;

  /**
   * Overwrites every column of the row whose task_id matches; both updateTask overloads use it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTransportTask;

  public TransportTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind order below must match the column order in createQuery. Moving a column in one
    // without the other would write values into the wrong columns.
    this.__insertionAdapterOfTransportTask = new EntityInsertionAdapter<TransportTask>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound task id of 0 into NULL, so a task whose id is still 0 does
        // not insert an explicit 0 key. OR ABORT makes a constraint conflict throw, and the
        // caller's transaction then rolls back everything in that call.
        return "INSERT OR ABORT INTO `t_task`(`task_id`,`file_id`,`md5`,`total_size`,`type`,`status`,`progress`,`create_time`,`download_file_path`,`download_local_path`,`upload_origin_path`,`upload_temp_path`,`error_code`,`msg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransportTask value) {
        // The raw id is bound here even when it is 0, because the nullif in the SQL handles that
        // case.
        stmt.bindLong(1, value.getTaskId());
        // Object-valued fields are checked and bound as SQL NULL rather than passing null to
        // bindString. The same pattern covers parameters 3, 9 to 12 and 14.
        if (value.getFileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileId());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMd5());
        }
        // These fields go straight to bindLong with no null branch, so their getters must always
        // yield a value.
        stmt.bindLong(4, value.getTotalSize());
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getStatus());
        stmt.bindLong(7, value.getProgress());
        stmt.bindLong(8, value.getCreateTime());
        if (value.getDownloadFilePath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDownloadFilePath());
        }
        if (value.getDownloadLocalPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDownloadLocalPath());
        }
        if (value.getUploadOriginPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUploadOriginPath());
        }
        if (value.getUploadTempPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUploadTempPath());
        }
        // error_code and msg are written here. The read methods restore them through setters, not
        // through the constructor.
        stmt.bindLong(13, value.getErrorCode());
        if (value.getMsg() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMsg());
        }
      }
    };
    // Only the key is bound, so the task's other fields are ignored. A task whose id matches no
    // row deletes nothing and raises no error.
    this.__deletionAdapterOfTransportTask = new EntityDeletionOrUpdateAdapter<TransportTask>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_task` WHERE `task_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransportTask value) {
        stmt.bindLong(1, value.getTaskId());
      }
    };
    // Repeats the 14 insert bindings and adds a 15th parameter for the WHERE clause.
    this.__updateAdapterOfTransportTask = new EntityDeletionOrUpdateAdapter<TransportTask>(__db) {
      @Override
      public String createQuery() {
        // task_id appears in both SET and WHERE and both receive the same value, so the key is
        // rewritten to itself and the row keeps its identity.
        return "UPDATE OR ABORT `t_task` SET `task_id` = ?,`file_id` = ?,`md5` = ?,`total_size` = ?,`type` = ?,`status` = ?,`progress` = ?,`create_time` = ?,`download_file_path` = ?,`download_local_path` = ?,`upload_origin_path` = ?,`upload_temp_path` = ?,`error_code` = ?,`msg` = ? WHERE `task_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransportTask value) {
        stmt.bindLong(1, value.getTaskId());
        if (value.getFileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileId());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMd5());
        }
        stmt.bindLong(4, value.getTotalSize());
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getStatus());
        stmt.bindLong(7, value.getProgress());
        stmt.bindLong(8, value.getCreateTime());
        if (value.getDownloadFilePath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDownloadFilePath());
        }
        if (value.getDownloadLocalPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDownloadLocalPath());
        }
        if (value.getUploadOriginPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUploadOriginPath());
        }
        if (value.getUploadTempPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUploadTempPath());
        }
        stmt.bindLong(13, value.getErrorCode());
        if (value.getMsg() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMsg());
        }
        // Parameter 15 feeds WHERE task_id = ?. A task with an id of 0, or one absent from the
        // table, updates no row.
        stmt.bindLong(15, value.getTaskId());
      }
    };
  }

  /**
   * Inserts the whole list in one transaction and returns the row ids SQLite reports, in list
   * order. If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
   * the rows already written.
   */
  @Override
  public List<Long> insertTask(List<TransportTask> list) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfTransportTask.insertAndReturnIdsList(list);
      // Must come after the adapter call and before endTransaction; without it, endTransaction
      // would discard the inserts.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs both on success and on exception, so this method never leaves its transaction open on
      // the calling thread.
      __db.endTransaction();
    }
  }

  /**
   * Single-task form of the insert, with the same commit and rollback rules as the list form.
   */
  @Override
  public Long insertTask(TransportTask t) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTransportTask.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      // The primitive row id is boxed into the declared Long return type.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row carrying t's task id inside a transaction. A missing row is not treated as an
   * error.
   */
  @Override
  public void deleteTask(TransportTask t) {
    __db.beginTransaction();
    try {
      // handle binds only the task id (see the delete adapter) and runs the DELETE once.
      __deletionAdapterOfTransportTask.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form of the update. All tasks are updated in one transaction, so an abort on a later
   * task also undoes the earlier ones. Calling it with no arguments opens and commits an empty
   * transaction.
   */
  @Override
  public void updateTask(TransportTask... tasks) {
    __db.beginTransaction();
    try {
      // handleMultiple rebinds the same compiled statement for each task in turn, in argument
      // order.
      __updateAdapterOfTransportTask.handleMultiple(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the update. It behaves exactly like the varargs overload and shares the same
   * adapter.
   */
  @Override
  public void updateTask(List<TransportTask> tasks) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTransportTask.handleMultiple(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row of t_task. An empty table yields an empty list, never null.
   */
  @Override
  public List<TransportTask> getAll() {
    final String _sql = "SELECT * FROM t_task";
    // Acquires a pooled query with zero bind arguments. It must be handed back with release, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The try starts only after the cursor exists, so the finally block always has a real cursor
    // to close.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow throws if
      // t_task lacks one of these names, so renaming a column without updating these lookups
      // breaks every read.
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("file_id");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfDownloadFilePath = _cursor.getColumnIndexOrThrow("download_file_path");
      final int _cursorIndexOfDownloadLocalPath = _cursor.getColumnIndexOrThrow("download_local_path");
      final int _cursorIndexOfUploadOriginPath = _cursor.getColumnIndexOrThrow("upload_origin_path");
      final int _cursorIndexOfUploadTempPath = _cursor.getColumnIndexOrThrow("upload_temp_path");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("error_code");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      // getCount presizes the list; for a table of 3 rows the list starts with capacity 3 and does
      // not need to grow.
      final List<TransportTask> _result = new ArrayList<TransportTask>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop stops after the last row.
      while(_cursor.moveToNext()) {
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpDownloadFilePath;
        _tmpDownloadFilePath = _cursor.getString(_cursorIndexOfDownloadFilePath);
        final String _tmpDownloadLocalPath;
        _tmpDownloadLocalPath = _cursor.getString(_cursorIndexOfDownloadLocalPath);
        final String _tmpUploadOriginPath;
        _tmpUploadOriginPath = _cursor.getString(_cursorIndexOfUploadOriginPath);
        final String _tmpUploadTempPath;
        _tmpUploadTempPath = _cursor.getString(_cursorIndexOfUploadTempPath);
        // Eleven columns go through the constructor. Task id, error code and message are not
        // constructor arguments and are set immediately after.
        final TransportTask _item = new TransportTask(_tmpFileId,_tmpMd5,_tmpTotalSize,_tmpType,_tmpStatus,_tmpProgress,_tmpCreateTime,_tmpDownloadFilePath,_tmpDownloadLocalPath,_tmpUploadOriginPath,_tmpUploadTempPath);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        // Setting the id from the cursor makes each returned object carry its stored key, which
        // the update and delete adapters later bind.
        _item.setTaskId(_tmpTaskId);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.setErrorCode(_tmpErrorCode);
        final String _tmpMsg;
        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        _item.setMsg(_tmpMsg);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query returns to the pool, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one task by its primary key and returns null when no row matches.
   */
  @Override
  public TransportTask getTask(long taskId) {
    final String _sql = "SELECT * FROM t_task WHERE task_id = ?";
    // One bind slot serves the single ? in the WHERE clause; bind indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // taskId is bound as an integer, so it is compared numerically with task_id.
    _statement.bindLong(_argIndex, taskId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("file_id");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfDownloadFilePath = _cursor.getColumnIndexOrThrow("download_file_path");
      final int _cursorIndexOfDownloadLocalPath = _cursor.getColumnIndexOrThrow("download_local_path");
      final int _cursorIndexOfUploadOriginPath = _cursor.getColumnIndexOrThrow("upload_origin_path");
      final int _cursorIndexOfUploadTempPath = _cursor.getColumnIndexOrThrow("upload_temp_path");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("error_code");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final TransportTask _result;
      // moveToFirst reads only the first row. Since task_id is the key used by the update and
      // delete adapters, at most one row is expected.
      if(_cursor.moveToFirst()) {
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpDownloadFilePath;
        _tmpDownloadFilePath = _cursor.getString(_cursorIndexOfDownloadFilePath);
        final String _tmpDownloadLocalPath;
        _tmpDownloadLocalPath = _cursor.getString(_cursorIndexOfDownloadLocalPath);
        final String _tmpUploadOriginPath;
        _tmpUploadOriginPath = _cursor.getString(_cursorIndexOfUploadOriginPath);
        final String _tmpUploadTempPath;
        _tmpUploadTempPath = _cursor.getString(_cursorIndexOfUploadTempPath);
        _result = new TransportTask(_tmpFileId,_tmpMd5,_tmpTotalSize,_tmpType,_tmpStatus,_tmpProgress,_tmpCreateTime,_tmpDownloadFilePath,_tmpDownloadLocalPath,_tmpUploadOriginPath,_tmpUploadTempPath);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        _result.setTaskId(_tmpTaskId);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _result.setErrorCode(_tmpErrorCode);
        final String _tmpMsg;
        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        _result.setMsg(_tmpMsg);
      } else {
        // When no row matches, the caller gets null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only the first row whose file_id matches, even when several tasks share that file id.
   * With no ORDER BY, which row comes first is not fixed.
   */
  @Override
  public TransportTask getTasksByFile(String fileId) {
    final String _sql = "SELECT * FROM t_task WHERE file_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fileId is bound as NULL. Because file_id = NULL is never true in SQL, a null argument
    // always yields null.
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("file_id");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfDownloadFilePath = _cursor.getColumnIndexOrThrow("download_file_path");
      final int _cursorIndexOfDownloadLocalPath = _cursor.getColumnIndexOrThrow("download_local_path");
      final int _cursorIndexOfUploadOriginPath = _cursor.getColumnIndexOrThrow("upload_origin_path");
      final int _cursorIndexOfUploadTempPath = _cursor.getColumnIndexOrThrow("upload_temp_path");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("error_code");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final TransportTask _result;
      // Uses the same field mapping as getTask; an empty result yields null.
      if(_cursor.moveToFirst()) {
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpDownloadFilePath;
        _tmpDownloadFilePath = _cursor.getString(_cursorIndexOfDownloadFilePath);
        final String _tmpDownloadLocalPath;
        _tmpDownloadLocalPath = _cursor.getString(_cursorIndexOfDownloadLocalPath);
        final String _tmpUploadOriginPath;
        _tmpUploadOriginPath = _cursor.getString(_cursorIndexOfUploadOriginPath);
        final String _tmpUploadTempPath;
        _tmpUploadTempPath = _cursor.getString(_cursorIndexOfUploadTempPath);
        _result = new TransportTask(_tmpFileId,_tmpMd5,_tmpTotalSize,_tmpType,_tmpStatus,_tmpProgress,_tmpCreateTime,_tmpDownloadFilePath,_tmpDownloadLocalPath,_tmpUploadOriginPath,_tmpUploadTempPath);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        _result.setTaskId(_tmpTaskId);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _result.setErrorCode(_tmpErrorCode);
        final String _tmpMsg;
        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        _result.setMsg(_tmpMsg);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every task whose file_id equals any id in the list, possibly several per id. The SQL
   * text is rebuilt on each call because the number of placeholders depends on the list size.
   */
  @Override
  public List<TransportTask> getTasksByFile(List<String> fileId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM t_task WHERE file_id in (");
    // A null list throws here, before any query is acquired.
    final int _inputSize = fileId.size();
    // Appends one ? per element, separated by commas; for 3 ids the SQL becomes SELECT * FROM
    // t_task WHERE file_id in (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed parameters come before the list, so the argument count equals the list size. Each
    // id is its own host parameter, so the list length is bounded by SQLite's limit on host
    // parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in iteration order from index 1, matching the placeholders left to right. A null
    // element binds NULL, which matches no row under IN.
    for (String _item : fileId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Duplicate ids in the list do not duplicate result rows, because IN only tests whether each
    // row's file_id is in the set.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("file_id");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfDownloadFilePath = _cursor.getColumnIndexOrThrow("download_file_path");
      final int _cursorIndexOfDownloadLocalPath = _cursor.getColumnIndexOrThrow("download_local_path");
      final int _cursorIndexOfUploadOriginPath = _cursor.getColumnIndexOrThrow("upload_origin_path");
      final int _cursorIndexOfUploadTempPath = _cursor.getColumnIndexOrThrow("upload_temp_path");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("error_code");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      // Mapped exactly as in getAll; the list is empty rather than null when nothing matches.
      final List<TransportTask> _result = new ArrayList<TransportTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpDownloadFilePath;
        _tmpDownloadFilePath = _cursor.getString(_cursorIndexOfDownloadFilePath);
        final String _tmpDownloadLocalPath;
        _tmpDownloadLocalPath = _cursor.getString(_cursorIndexOfDownloadLocalPath);
        final String _tmpUploadOriginPath;
        _tmpUploadOriginPath = _cursor.getString(_cursorIndexOfUploadOriginPath);
        final String _tmpUploadTempPath;
        _tmpUploadTempPath = _cursor.getString(_cursorIndexOfUploadTempPath);
        final TransportTask _item_1 = new TransportTask(_tmpFileId,_tmpMd5,_tmpTotalSize,_tmpType,_tmpStatus,_tmpProgress,_tmpCreateTime,_tmpDownloadFilePath,_tmpDownloadLocalPath,_tmpUploadOriginPath,_tmpUploadTempPath);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        _item_1.setTaskId(_tmpTaskId);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item_1.setErrorCode(_tmpErrorCode);
        final String _tmpMsg;
        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        _item_1.setMsg(_tmpMsg);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Does the same IN-list lookup as the list form of getTasksByFile, but keyed on task_id. The ids
   * arrive as strings, and each is bound with bindString rather than bindLong.
   */
  @Override
  public List<TransportTask> getTasksByTask(List<String> taskId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM t_task WHERE task_id in (");
    // The list size sets the placeholder count; for 2 ids the clause reads task_id in (?,?).
    final int _inputSize = taskId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null id binds NULL and matches nothing. Result order follows the database, not the order
    // of taskId.
    for (String _item : taskId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("file_id");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfDownloadFilePath = _cursor.getColumnIndexOrThrow("download_file_path");
      final int _cursorIndexOfDownloadLocalPath = _cursor.getColumnIndexOrThrow("download_local_path");
      final int _cursorIndexOfUploadOriginPath = _cursor.getColumnIndexOrThrow("upload_origin_path");
      final int _cursorIndexOfUploadTempPath = _cursor.getColumnIndexOrThrow("upload_temp_path");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("error_code");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final List<TransportTask> _result = new ArrayList<TransportTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpDownloadFilePath;
        _tmpDownloadFilePath = _cursor.getString(_cursorIndexOfDownloadFilePath);
        final String _tmpDownloadLocalPath;
        _tmpDownloadLocalPath = _cursor.getString(_cursorIndexOfDownloadLocalPath);
        final String _tmpUploadOriginPath;
        _tmpUploadOriginPath = _cursor.getString(_cursorIndexOfUploadOriginPath);
        final String _tmpUploadTempPath;
        _tmpUploadTempPath = _cursor.getString(_cursorIndexOfUploadTempPath);
        final TransportTask _item_1 = new TransportTask(_tmpFileId,_tmpMd5,_tmpTotalSize,_tmpType,_tmpStatus,_tmpProgress,_tmpCreateTime,_tmpDownloadFilePath,_tmpDownloadLocalPath,_tmpUploadOriginPath,_tmpUploadTempPath);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        _item_1.setTaskId(_tmpTaskId);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item_1.setErrorCode(_tmpErrorCode);
        final String _tmpMsg;
        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        _item_1.setMsg(_tmpMsg);
        _result.add(_item_1);
      }
      // Returns an empty list when none of the ids match a row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns file_id values, not task ids, for rows with type 1 and any status other than 5. It
   * yields one entry per row, so a file with several such rows appears several times.
   */
  @Override
  public List<String> getUnfinishedTaskId() {
    // Selects a single column, which lets the loop below read it by position.
    final String _sql = "SELECT file_id FROM t_task WHERE type = 1 AND status != 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is valid because the SELECT lists exactly one column. A NULL file_id is added to
        // the list as null.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every task whose status is 2, of any type, as a non-null list.
   */
  @Override
  public List<TransportTask> getLoadingTask() {
    // The status value is written into the SQL itself, so nothing is bound and acquire gets a
    // count of 0.
    final String _sql = "SELECT * FROM t_task WHERE status = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("file_id");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfDownloadFilePath = _cursor.getColumnIndexOrThrow("download_file_path");
      final int _cursorIndexOfDownloadLocalPath = _cursor.getColumnIndexOrThrow("download_local_path");
      final int _cursorIndexOfUploadOriginPath = _cursor.getColumnIndexOrThrow("upload_origin_path");
      final int _cursorIndexOfUploadTempPath = _cursor.getColumnIndexOrThrow("upload_temp_path");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("error_code");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final List<TransportTask> _result = new ArrayList<TransportTask>(_cursor.getCount());
      // Each row becomes a fresh TransportTask. Changes made to the returned objects reach the
      // database only once they are passed to updateTask.
      while(_cursor.moveToNext()) {
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpDownloadFilePath;
        _tmpDownloadFilePath = _cursor.getString(_cursorIndexOfDownloadFilePath);
        final String _tmpDownloadLocalPath;
        _tmpDownloadLocalPath = _cursor.getString(_cursorIndexOfDownloadLocalPath);
        final String _tmpUploadOriginPath;
        _tmpUploadOriginPath = _cursor.getString(_cursorIndexOfUploadOriginPath);
        final String _tmpUploadTempPath;
        _tmpUploadTempPath = _cursor.getString(_cursorIndexOfUploadTempPath);
        final TransportTask _item = new TransportTask(_tmpFileId,_tmpMd5,_tmpTotalSize,_tmpType,_tmpStatus,_tmpProgress,_tmpCreateTime,_tmpDownloadFilePath,_tmpDownloadLocalPath,_tmpUploadOriginPath,_tmpUploadTempPath);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.setErrorCode(_tmpErrorCode);
        final String _tmpMsg;
        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        _item.setMsg(_tmpMsg);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every task whose status is 1. Mapping and cleanup match getLoadingTask; only the
   * filter value differs.
   */
  @Override
  public List<TransportTask> getWaitingTask() {
    final String _sql = "SELECT * FROM t_task WHERE status = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("file_id");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfDownloadFilePath = _cursor.getColumnIndexOrThrow("download_file_path");
      final int _cursorIndexOfDownloadLocalPath = _cursor.getColumnIndexOrThrow("download_local_path");
      final int _cursorIndexOfUploadOriginPath = _cursor.getColumnIndexOrThrow("upload_origin_path");
      final int _cursorIndexOfUploadTempPath = _cursor.getColumnIndexOrThrow("upload_temp_path");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("error_code");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final List<TransportTask> _result = new ArrayList<TransportTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpDownloadFilePath;
        _tmpDownloadFilePath = _cursor.getString(_cursorIndexOfDownloadFilePath);
        final String _tmpDownloadLocalPath;
        _tmpDownloadLocalPath = _cursor.getString(_cursorIndexOfDownloadLocalPath);
        final String _tmpUploadOriginPath;
        _tmpUploadOriginPath = _cursor.getString(_cursorIndexOfUploadOriginPath);
        final String _tmpUploadTempPath;
        _tmpUploadTempPath = _cursor.getString(_cursorIndexOfUploadTempPath);
        final TransportTask _item = new TransportTask(_tmpFileId,_tmpMd5,_tmpTotalSize,_tmpType,_tmpStatus,_tmpProgress,_tmpCreateTime,_tmpDownloadFilePath,_tmpDownloadLocalPath,_tmpUploadOriginPath,_tmpUploadTempPath);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.setErrorCode(_tmpErrorCode);
        final String _tmpMsg;
        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        _item.setMsg(_tmpMsg);
        _result.add(_item);
      }
      // The list is fully built before returning, and the finally block closes the cursor, so
      // callers never hold a live cursor.
      return _result;
    } finally {
      _cursor.close();
      // release hands the statement back to Room's pool, so _statement must not be used after this
      // line.
      _statement.release();
    }
  }
}
