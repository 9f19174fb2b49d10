/*
 * Implements TransportFileDao over a RoomDatabase, mapping TransportFile objects to and from rows
 * of the t_file table. The constructor builds four reusable statement holders (insert, delete,
 * full update and a file_id rename) that the write methods borrow. The read methods and the bulk
 * delete build their SQL on each call, because the length of their IN list changes. Every write
 * runs inside a transaction that commits only once setTransactionSuccessful is reached, so an
 * exception rolls the change back. Readers copy the nine columns one by one into new TransportFile
 * objects and turn the integer has_delete_auth column back into a boolean.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.pelronor.uimchat.service.model.TransportFile;

import java.util.ArrayList;
import java.util.List;

public class TransportFileDao_Impl implements TransportFileDao {
  /**
   * Database that every statement here is compiled on and whose transactions wrap each write.
   */
  private final RoomDatabase __db;
  /**
   * Inserts a full row and replaces any existing row that collides on a unique constraint; both
   * insertFile overloads use it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTransportFile;
  /**
   * Matches by file_id only, so the other fields of the passed object do not affect which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTransportFile;
  /**
   * Rewrites all nine columns of the row matched by the object's current file_id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTransportFile;
  /**
   * Shared rename statement: acquire hands out one compiled instance, and release must give it
   * back.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileId;

  public TransportFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransportFile = new EntityInsertionAdapter<TransportFile>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind positions 1 to 9 in bind below, so adding a column
        // means changing both together.
        return "INSERT OR REPLACE INTO `t_file`(`file_id`,`group_id`,`name`,`file_type`,`total_size`,`upload_user_id`,`create_time`,`top`,`has_delete_auth`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransportFile value) {
        // Each nullable String goes through bindNull when absent, so the column stores SQL NULL.
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileType());
        }
        // total_size and create_time are bound directly as integers, with no null branch.
        stmt.bindLong(5, value.getTotalSize());
        if (value.getUploadUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUploadUserId());
        }
        stmt.bindLong(7, value.getCreateTime());
        if (value.getTop() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTop());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0, and readers treat any
        // nonzero value as true.
        _tmp = value.isHasDeleteAuth() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__deletionAdapterOfTransportFile = new EntityDeletionOrUpdateAdapter<TransportFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_file` WHERE `file_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransportFile value) {
        // A null file id binds NULL, and file_id = NULL matches no row, so that delete removes
        // nothing.
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
      }
    };
    this.__updateAdapterOfTransportFile = new EntityDeletionOrUpdateAdapter<TransportFile>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort the statement and throw. The exception
        // escapes before setTransactionSuccessful in updateFile, so the whole batch rolls back.
        return "UPDATE OR ABORT `t_file` SET `file_id` = ?,`group_id` = ?,`name` = ?,`file_type` = ?,`total_size` = ?,`upload_user_id` = ?,`create_time` = ?,`top` = ?,`has_delete_auth` = ? WHERE `file_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransportFile value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileType());
        }
        stmt.bindLong(5, value.getTotalSize());
        if (value.getUploadUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUploadUserId());
        }
        stmt.bindLong(7, value.getCreateTime());
        if (value.getTop() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTop());
        }
        final int _tmp;
        _tmp = value.isHasDeleteAuth() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // Position 10 is the WHERE key and gets the same value as position 1, so this update never
        // changes a row's id; renaming goes through updateFileId instead.
        if (value.getFileId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileId());
        }
      }
    };
    this.__preparedStmtOfUpdateFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new id and the second is the id to find, which is why
        // updateFileId binds its arguments in the reverse of their parameter order.
        final String _query = "UPDATE t_file SET file_id = ? WHERE file_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Long insertFile(TransportFile file) {
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the newly inserted row.
      Long _result = __insertionAdapterOfTransportFile.insertAndReturnId(file);
      // Marking success before endTransaction is what commits the insert; if the insert throws,
      // this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertFile(List<TransportFile> files) {
    __db.beginTransaction();
    try {
      // All files are inserted in one transaction, so the rowids come back in input order, or
      // nothing is kept if any insert fails.
      List<Long> _result = __insertionAdapterOfTransportFile.insertAndReturnIdsList(files);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TransportFile file) {
    __db.beginTransaction();
    try {
      // handle binds the file's id and runs the shared delete once; deleting a row that is not
      // there is not an error.
      __deletionAdapterOfTransportFile.handle(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFile(TransportFile... files) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per argument; a call with no arguments commits an
      // empty transaction.
      __updateAdapterOfTransportFile.handleMultiple(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFileId(String oldFileId, String fileId) {
    // The statement is acquired before the transaction opens and released in finally after it
    // ends, so it is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Example: updateFileId("a", "b") binds "b" at 1 and "a" at 2, which runs UPDATE t_file SET
      // file_id = 'b' WHERE file_id = 'a'.
      if (fileId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileId);
      }
      _argIndex = 2;
      if (oldFileId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, oldFileId);
      }
      // Every row whose file_id equals the old id is changed; zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileId.release(_stmt);
    }
  }

  @Override
  public List<TransportFile> getFileByPage(String groupId, List<String> fileIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM t_file WHERE group_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND file_id in (");
    final int _inputSize = fileIds.size();
    // One ? is appended per id. With three ids the SQL reads "... AND file_id in (?,?,?) ORDER BY
    // create_time DESC". An empty list gives "in ()", which SQLite accepts and which matches no
    // row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY create_time DESC");
    final String _sql = _stringBuilder.toString();
    // One slot for group_id plus one per id; three ids make 4 arguments at positions 1 to 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Ids start at position 2 because position 1 holds group_id, and the loop keeps list order.
    _argIndex = 2;
    for (String _item : fileIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Reads run without an explicit transaction; the cursor and statement are released in finally
    // even when mapping throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // IllegalArgumentException instead of giving -1.
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("file_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
      final int _cursorIndexOfUploadUserId = _cursor.getColumnIndexOrThrow("upload_user_id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("top");
      final int _cursorIndexOfHasDeleteAuth = _cursor.getColumnIndexOrThrow("has_delete_auth");
      // Presized to the row count, so adding rows does not grow the list.
      final List<TransportFile> _result = new ArrayList<TransportFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransportFile _item_1;
        _item_1 = new TransportFile();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _item_1.setFileId(_tmpFileId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item_1.setGroupId(_tmpGroupId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item_1.setFileType(_tmpFileType);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item_1.setTotalSize(_tmpTotalSize);
        final String _tmpUploadUserId;
        _tmpUploadUserId = _cursor.getString(_cursorIndexOfUploadUserId);
        _item_1.setUploadUserId(_tmpUploadUserId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.setCreateTime(_tmpCreateTime);
        final String _tmpTop;
        _tmpTop = _cursor.getString(_cursorIndexOfTop);
        _item_1.setTop(_tmpTop);
        final boolean _tmpHasDeleteAuth;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasDeleteAuth);
        // Any nonzero value reads as true, which matches the 1 or 0 written by the adapters.
        _tmpHasDeleteAuth = _tmp != 0;
        _item_1.setHasDeleteAuth(_tmpHasDeleteAuth);
        _result.add(_item_1);
      }
      // Rows come back newest first by create_time. An id with no row in the group simply does not
      // appear, so the list can be shorter than fileIds.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TransportFile> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns and callers must
    // not rely on it.
    final String _sql = "SELECT * FROM t_file";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("file_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
      final int _cursorIndexOfUploadUserId = _cursor.getColumnIndexOrThrow("upload_user_id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("top");
      final int _cursorIndexOfHasDeleteAuth = _cursor.getColumnIndexOrThrow("has_delete_auth");
      final List<TransportFile> _result = new ArrayList<TransportFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransportFile _item;
        _item = new TransportFile();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _item.setFileId(_tmpFileId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item.setTotalSize(_tmpTotalSize);
        final String _tmpUploadUserId;
        _tmpUploadUserId = _cursor.getString(_cursorIndexOfUploadUserId);
        _item.setUploadUserId(_tmpUploadUserId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpTop;
        _tmpTop = _cursor.getString(_cursorIndexOfTop);
        _item.setTop(_tmpTop);
        final boolean _tmpHasDeleteAuth;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasDeleteAuth);
        _tmpHasDeleteAuth = _tmp != 0;
        _item.setHasDeleteAuth(_tmpHasDeleteAuth);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TransportFile getFile(String fileId) {
    final String _sql = "SELECT * FROM t_file WHERE file_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fileId binds NULL, and file_id = NULL is never true, so the method then returns null.
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("file_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
      final int _cursorIndexOfUploadUserId = _cursor.getColumnIndexOrThrow("upload_user_id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("top");
      final int _cursorIndexOfHasDeleteAuth = _cursor.getColumnIndexOrThrow("has_delete_auth");
      final TransportFile _result;
      // Only the first matching row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new TransportFile();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _result.setTotalSize(_tmpTotalSize);
        final String _tmpUploadUserId;
        _tmpUploadUserId = _cursor.getString(_cursorIndexOfUploadUserId);
        _result.setUploadUserId(_tmpUploadUserId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpTop;
        _tmpTop = _cursor.getString(_cursorIndexOfTop);
        _result.setTop(_tmpTop);
        final boolean _tmpHasDeleteAuth;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasDeleteAuth);
        _tmpHasDeleteAuth = _tmp != 0;
        _result.setHasDeleteAuth(_tmpHasDeleteAuth);
      } else {
        // No matching row gives null, not an exception, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAllFile(String groupId, List<String> fileIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM t_file WHERE group_id = ");
    _stringBuilder.append("?");
    // Deletes the group's rows whose ids are not in fileIds and keeps only the listed ones.
    // Example: ids ["a","b"] for group g remove every g row except a and b, and rows of other
    // groups stay.
    _stringBuilder.append(" AND file_id NOT IN (");
    final int _inputSize = fileIds.size();
    // With an empty list the test becomes NOT IN (), which is true for every row, so the whole
    // group is deleted. If any listed id is null, NOT IN yields NULL for every row and nothing is
    // deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call instead of shared, because the SQL text changes with the list
    // length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    for (String _item : fileIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction opens, and only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
