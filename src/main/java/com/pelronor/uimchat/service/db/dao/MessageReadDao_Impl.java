/*
 * Implements MessageReadDao on a RoomDatabase by pairing each operation with a prepared SQL
 * statement. The constructor builds adapters that bind a MessageRead's six columns, or only its
 * id, and two shared statements for the bulk deletes. Each write opens a transaction, marks it
 * successful only after its statement runs, and ends it in a finally block, so an exception rolls
 * back the whole call. Reads run outside a transaction, map each cursor row by column name onto a
 * new MessageRead, and then close the cursor and return the query object to its pool.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.pelronor.uimchat.service.model.MessageRead;

import java.util.ArrayList;
import java.util.List;

public class MessageReadDao_Impl implements MessageReadDao {
  private final RoomDatabase __db;

  /**
   * Binds all six columns in table order; insert is its only user.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageRead;

  /**
   * Binds only the id, since deletion matches on the primary key.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageRead;

  /**
   * Binds the six new values, then the id once more for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessageRead;

  /**
   * Shared statements are compiled once and reused across calls; acquire and release below hand
   * them out and take them back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySessionId;

  public MessageReadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageRead = new EntityInsertionAdapter<MessageRead>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes an existing row with the same id and stores the new one, so inserting
        // a known id overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `msg_read`(`id`,`msg_id`,`session_id`,`read_uid`,`session_type`,`opt_time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageRead value) {
        // Parameter indices start at 1 and must follow the column list above; absent strings need
        // bindNull, since bindString does not accept null.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.getMsgReadId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsgReadId());
        }
        if (value.getSessionReadId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionReadId());
        }
        if (value.getReadUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReadUid());
        }
        // The two numeric fields are bound as longs, so those columns are never written as NULL.
        stmt.bindLong(5, value.getSessionReadType());
        stmt.bindLong(6, value.getOpt_time());
      }
    };
    this.__deletionAdapterOfMessageRead = new EntityDeletionOrUpdateAdapter<MessageRead>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `msg_read` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageRead value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfMessageRead = new EntityDeletionOrUpdateAdapter<MessageRead>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint violation into an exception, which skips
        // setTransactionSuccessful in update and rolls back every element of that call.
        return "UPDATE OR ABORT `msg_read` SET `id` = ?,`msg_id` = ?,`session_id` = ?,`read_uid` = ?,`session_type` = ?,`opt_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageRead value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.getMsgReadId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsgReadId());
        }
        if (value.getSessionReadId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionReadId());
        }
        if (value.getReadUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReadUid());
        }
        stmt.bindLong(5, value.getSessionReadType());
        stmt.bindLong(6, value.getOpt_time());
        // The seventh parameter is the WHERE key and repeats the id set above, so an update never
        // moves a row to another key; an id with no row updates nothing and inserts nothing.
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM msg_read";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySessionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM msg_read WHERE session_id = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final MessageRead... msgs) {
    // Example: insert(a, b) where b's id already exists stores a, replaces the old b row, and
    // returns two row ids in argument order; if b's statement throws, a is discarded as well.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMessageRead.insertAndReturnIdsList(msgs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MessageRead userInfo) {
    __db.beginTransaction();
    try {
      // Deletes the row whose id matches; if there is no such row, nothing is deleted and nothing
      // is thrown.
      __deletionAdapterOfMessageRead.handle(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MessageRead... userInfo) {
    __db.beginTransaction();
    try {
      // Runs one UPDATE per element in array order, all inside this single transaction.
      __updateAdapterOfMessageRead.handleMultiple(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in the finally block after it
    // ends, so the same compiled statement can be handed to the next caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteBySessionId(final String sessionId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySessionId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null session id is bound as NULL, and session_id = NULL is never true in SQL, so that
      // call deletes nothing.
      if (sessionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sessionId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySessionId.release(_stmt);
    }
  }

  @Override
  public List<MessageRead> getAll() {
    final String _sql = "SELECT * FROM msg_read";
    // No arguments; the pooled query object must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow fails
      // at once if the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgReadId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfSessionReadId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfReadUid = _cursor.getColumnIndexOrThrow("read_uid");
      final int _cursorIndexOfSessionReadType = _cursor.getColumnIndexOrThrow("session_type");
      final int _cursorIndexOfOptTime = _cursor.getColumnIndexOrThrow("opt_time");
      // The list is sized to the row count, so an empty table yields an empty list, not null.
      final List<MessageRead> _result = new ArrayList<MessageRead>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageRead _item;
        _item = new MessageRead();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.setMsgReadId(_cursor.getString(_cursorIndexOfMsgReadId));
        _item.setSessionReadId(_cursor.getString(_cursorIndexOfSessionReadId));
        _item.setReadUid(_cursor.getString(_cursorIndexOfReadUid));
        // A NULL in a numeric column reads back as 0.
        _item.setSessionReadType(_cursor.getInt(_cursorIndexOfSessionReadType));
        _item.setOpt_time(_cursor.getLong(_cursorIndexOfOptTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageRead getMessageReadById(final String id) {
    final String _sql = "SELECT * FROM msg_read WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgReadId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfSessionReadId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfReadUid = _cursor.getColumnIndexOrThrow("read_uid");
      final int _cursorIndexOfSessionReadType = _cursor.getColumnIndexOrThrow("session_type");
      final int _cursorIndexOfOptTime = _cursor.getColumnIndexOrThrow("opt_time");
      final MessageRead _result;
      // id is the primary key, so at most one row matches; no match, including a null id, returns
      // null rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = new MessageRead();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.setMsgReadId(_cursor.getString(_cursorIndexOfMsgReadId));
        _result.setSessionReadId(_cursor.getString(_cursorIndexOfSessionReadId));
        _result.setReadUid(_cursor.getString(_cursorIndexOfReadUid));
        _result.setSessionReadType(_cursor.getInt(_cursorIndexOfSessionReadType));
        _result.setOpt_time(_cursor.getLong(_cursorIndexOfOptTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
