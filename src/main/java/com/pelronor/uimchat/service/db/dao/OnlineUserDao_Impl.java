/*
 * Backs OnlineUserDao with Room. The constructor builds one insertion adapter and three reusable
 * delete statements, and each method binds its arguments, runs the SQL against the shared
 * RoomDatabase, then closes or releases what it acquired. findByUid maps cursor columns onto an
 * OnlineUser by name, so the column order of the table does not matter. deleteByUids builds its
 * SQL on each call, because the number of placeholders follows the size of the list.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.pelronor.uimchat.service.model.OnlineUser;

import java.util.List;

/**
 * Reads and writes OnlineUser rows of the online_user table. Every write runs in its own
 * transaction; an id of 0 is bound through nullif, so SQLite assigns a new row id.
 */
@SuppressWarnings("unchecked")
public class OnlineUserDao_Impl implements OnlineUserDao {
  /**
   * The database that every statement and transaction of this DAO runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfOnlineUser;

  /**
   * A SharedSQLiteStatement compiles its SQL once and hands it out through acquire; each caller
   * must release it, which the delete methods do in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUidAndClient;

  public OnlineUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOnlineUser = new EntityInsertionAdapter<OnlineUser>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: 1 uid, 2 id, 3 onlineClient, 4
        // onlineStatus. OR REPLACE first deletes any stored row that clashes on a unique or
        // primary key.
        return "INSERT OR REPLACE INTO `online_user`(`uid`,`id`,`onlineClient`,`onlineStatus`) VALUES (?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineUser value) {
        // A null uid is bound as SQL NULL instead of being handed to bindString.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        stmt.bindLong(2, value.id);
        if (value.getOnlineClient() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOnlineClient());
        }
        // onlineStatus is bound as an integer and has no null branch.
        stmt.bindLong(4, value.getOnlineStatus());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM online_user";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM online_user WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUidAndClient = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM online_user WHERE uid = ? AND onlineClient = ?";
        return _query;
      }
    };
  }

  /**
   * Returns one row id per user, in argument order. If any insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls back every user of the call.
   */
  @Override
  public List<Long> insert(OnlineUser... users) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfOnlineUser.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back for reuse even when the delete throws.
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
  public void deleteByUid(String uid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null uid binds NULL, and uid = NULL is never true in SQL, so nothing is deleted.
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUid.release(_stmt);
    }
  }

  @Override
  public void deleteByUidAndClient(String uid, String onlineClient) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUidAndClient.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // If either argument is null, the WHERE clause cannot be true and no row is removed.
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      _argIndex = 2;
      if (onlineClient == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, onlineClient);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUidAndClient.release(_stmt);
    }
  }

  @Override
  public OnlineUser findByUid(String uid) {
    final String _sql = "SELECT * FROM online_user WHERE uid = ?  LIMIT 1";
    // The second argument, 1, is the number of bind arguments for the pooled query object; release
    // in finally hands that object back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, instead of
      // reading from a wrong index.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOnlineClient = _cursor.getColumnIndexOrThrow("onlineClient");
      final int _cursorIndexOfOnlineStatus = _cursor.getColumnIndexOrThrow("onlineStatus");
      final OnlineUser _result;
      // LIMIT 1 leaves at most one row; an empty cursor yields null.
      if(_cursor.moveToFirst()) {
        _result = new OnlineUser();
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOnlineClient;
        _tmpOnlineClient = _cursor.getString(_cursorIndexOfOnlineClient);
        _result.setOnlineClient(_tmpOnlineClient);
        final int _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
        _result.setOnlineStatus(_tmpOnlineStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByUids(List<String> uids) {
    // The IN list needs one ? per uid, so three uids give IN(?,?,?). An empty list gives IN(),
    // which SQLite accepts and which matches no row. The list must not be null, since its size is
    // read first.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM online_user WHERE uid IN (");
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // This statement is compiled for this call only; the loop below binds indexes 1 up to the list
    // size before the transaction begins.
    SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : uids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
