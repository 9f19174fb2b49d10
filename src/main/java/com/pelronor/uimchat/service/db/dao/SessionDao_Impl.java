/*
 * Persists Session objects in the session_option table through Room. The constructor builds one
 * adapter or shared statement per write: insert-or-replace, delete by session_id, update by
 * session_id, and delete-all. Each write method wraps its adapter call in a transaction on the
 * shared database. The read methods run SELECTs on session_option and map all twelve columns of
 * each row back into a new Session with the same column-to-setter mapping, differing in filter,
 * order and whether one row or a list is returned. Pooled query objects and cursors are closed and
 * released in finally blocks, so they are returned even when mapping throws.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.pelronor.uimchat.service.model.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SessionDao; every method runs its SQL directly on the calling thread against __db.
 */
@SuppressWarnings("unchecked")
public class SessionDao_Impl implements SessionDao {
  /**
   * Database that every statement here runs on, and whose transactions bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement, so a row whose unique key clashes with an inserted
   * Session is removed and replaced instead of making the insert fail.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSession;

  /**
   * Deletes the row whose session_id equals the given Session's id; the Session's other fields are
   * not bound.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSession;

  /**
   * Rewrites all twelve columns of the row matched by session_id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSession;

  /**
   * Reusable compiled DELETE for the whole table; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the SQL and binding for each adapter; nothing is executed until one of the methods
   * below calls it.
   */
  public SessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSession = new EntityInsertionAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind below, from 1
        // shield_status to 12 rz_msg_time, so reordering one without the other stores values in
        // the wrong columns.
        return "INSERT OR REPLACE INTO `session_option`(`shield_status`,`session_id`,`title`,`is_stick`,`sort_time`,`version`,`latest_at_msgId`,`latest_msg_id`,`session_type`,`unread_cnt`,`session_time`,`rz_msg_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        // Primitive getters are bound directly with bindLong; only the four String fields are
        // checked, so that a null is stored as SQL NULL through bindNull.
        stmt.bindLong(1, value.getShieldStatus());
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getIs_stick());
        stmt.bindLong(5, value.getSortTime());
        stmt.bindLong(6, value.getVersion());
        if (value.getLatestAtMsgId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLatestAtMsgId());
        }
        // getCurrentMsgId feeds the latest_msg_id column, and getTime below feeds session_time;
        // the readers map these back through setCurrentMsgId and setTime.
        if (value.getCurrentMsgId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCurrentMsgId());
        }
        stmt.bindLong(9, value.getSessionType());
        stmt.bindLong(10, value.getUnreadCnt());
        stmt.bindLong(11, value.getTime());
        stmt.bindLong(12, value.getRz_msg_time());
      }
    };
    this.__deletionAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // With a null session id the parameter is NULL, and `session_id = NULL` is never true, so
        // nothing is deleted.
        return "DELETE FROM `session_option` WHERE `session_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        if (value.getSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionId());
        }
      }
    };
    this.__updateAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: twelve for the SET list in the same order as the insert, and the
        // last for the WHERE match. OR ABORT makes a constraint failure throw and undo this
        // statement; a Session with no matching row updates nothing and raises no error.
        return "UPDATE OR ABORT `session_option` SET `shield_status` = ?,`session_id` = ?,`title` = ?,`is_stick` = ?,`sort_time` = ?,`version` = ?,`latest_at_msgId` = ?,`latest_msg_id` = ?,`session_type` = ?,`unread_cnt` = ?,`session_time` = ?,`rz_msg_time` = ? WHERE `session_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        stmt.bindLong(1, value.getShieldStatus());
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getIs_stick());
        stmt.bindLong(5, value.getSortTime());
        stmt.bindLong(6, value.getVersion());
        if (value.getLatestAtMsgId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLatestAtMsgId());
        }
        if (value.getCurrentMsgId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCurrentMsgId());
        }
        stmt.bindLong(9, value.getSessionType());
        stmt.bindLong(10, value.getUnreadCnt());
        stmt.bindLong(11, value.getTime());
        stmt.bindLong(12, value.getRz_msg_time());
        // Parameter 13 repeats the session id for the WHERE clause; because SET writes the same id
        // at position 2, an update never changes the key of the row it targets.
        if (value.getSessionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSessionId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every session row is removed.
        final String _query = "DELETE FROM session_option";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final Session... sessions) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfSession.insertAndReturnIdsList(sessions);
      // Marking success before endTransaction is what commits; if the insert throws, this line is
      // skipped and endTransaction in finally rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Session session) {
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one session; a session with no matching row changes
      // nothing.
      __deletionAdapterOfSession.handle(session);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSessions(final Session... sessions) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per session, and the shared transaction makes the
      // batch commit or roll back as a whole.
      __updateAdapterOfSession.handleMultiple(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released after endTransaction,
    // so it stays reserved for the whole delete and is returned even when execution throws.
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
  public List<Session> findAll() {
    final String _sql = "SELECT * FROM session_option";
    // The argument count is 0 because the SQL has no placeholders; the pooled query must be
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, for example after a schema
      // mismatch.
      final int _cursorIndexOfShieldStatus = _cursor.getColumnIndexOrThrow("shield_status");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfIsStick = _cursor.getColumnIndexOrThrow("is_stick");
      final int _cursorIndexOfSortTime = _cursor.getColumnIndexOrThrow("sort_time");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfLatestAtMsgId = _cursor.getColumnIndexOrThrow("latest_at_msgId");
      // latest_msg_id is read into CurrentMsgId, and session_time into Time, mirroring the insert
      // binding.
      final int _cursorIndexOfCurrentMsgId = _cursor.getColumnIndexOrThrow("latest_msg_id");
      final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
      final int _cursorIndexOfUnreadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("session_time");
      final int _cursorIndexOfRzMsgTime = _cursor.getColumnIndexOrThrow("rz_msg_time");
      // getCount sizes the list up front, and an empty table gives an empty, non-null list.
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Session _item;
        _item = new Session();
        _item.setShieldStatus(_cursor.getInt(_cursorIndexOfShieldStatus));
        _item.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setIs_stick(_cursor.getInt(_cursorIndexOfIsStick));
        _item.setSortTime(_cursor.getLong(_cursorIndexOfSortTime));
        _item.setVersion(_cursor.getLong(_cursorIndexOfVersion));
        _item.setLatestAtMsgId(_cursor.getString(_cursorIndexOfLatestAtMsgId));
        _item.setCurrentMsgId(_cursor.getString(_cursorIndexOfCurrentMsgId));
        _item.setSessionType(_cursor.getInt(_cursorIndexOfSessionType));
        _item.setUnreadCnt(_cursor.getInt(_cursorIndexOfUnreadCnt));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setRz_msg_time(_cursor.getLong(_cursorIndexOfRzMsgTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a setter throws; the released
      // query may be reused by another call, so it must not be touched after this.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Session> findAllListNotDel() {
    // Keeps only rows with is_stick = 0, newest sort_time first; findAllStickListNotDel takes only
    // is_stick = 1, so rows with any other value appear in neither list.
    final String _sql = "SELECT * FROM session_option WHERE (is_stick = 0) order by sort_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfShieldStatus = _cursor.getColumnIndexOrThrow("shield_status");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfIsStick = _cursor.getColumnIndexOrThrow("is_stick");
      final int _cursorIndexOfSortTime = _cursor.getColumnIndexOrThrow("sort_time");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfLatestAtMsgId = _cursor.getColumnIndexOrThrow("latest_at_msgId");
      final int _cursorIndexOfCurrentMsgId = _cursor.getColumnIndexOrThrow("latest_msg_id");
      final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
      final int _cursorIndexOfUnreadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("session_time");
      final int _cursorIndexOfRzMsgTime = _cursor.getColumnIndexOrThrow("rz_msg_time");
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Session _item;
        _item = new Session();
        _item.setShieldStatus(_cursor.getInt(_cursorIndexOfShieldStatus));
        _item.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setIs_stick(_cursor.getInt(_cursorIndexOfIsStick));
        _item.setSortTime(_cursor.getLong(_cursorIndexOfSortTime));
        _item.setVersion(_cursor.getLong(_cursorIndexOfVersion));
        _item.setLatestAtMsgId(_cursor.getString(_cursorIndexOfLatestAtMsgId));
        _item.setCurrentMsgId(_cursor.getString(_cursorIndexOfCurrentMsgId));
        _item.setSessionType(_cursor.getInt(_cursorIndexOfSessionType));
        _item.setUnreadCnt(_cursor.getInt(_cursorIndexOfUnreadCnt));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setRz_msg_time(_cursor.getLong(_cursorIndexOfRzMsgTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Session> findAllStickListNotDel() {
    // Same mapping as findAllListNotDel but keeps is_stick = 1 rows; for example, sort_time values
    // 5, 9, 7 come back ordered 9, 7, 5.
    final String _sql = "SELECT * FROM session_option WHERE (is_stick = 1) order by sort_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfShieldStatus = _cursor.getColumnIndexOrThrow("shield_status");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfIsStick = _cursor.getColumnIndexOrThrow("is_stick");
      final int _cursorIndexOfSortTime = _cursor.getColumnIndexOrThrow("sort_time");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfLatestAtMsgId = _cursor.getColumnIndexOrThrow("latest_at_msgId");
      final int _cursorIndexOfCurrentMsgId = _cursor.getColumnIndexOrThrow("latest_msg_id");
      final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
      final int _cursorIndexOfUnreadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("session_time");
      final int _cursorIndexOfRzMsgTime = _cursor.getColumnIndexOrThrow("rz_msg_time");
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Session _item;
        _item = new Session();
        _item.setShieldStatus(_cursor.getInt(_cursorIndexOfShieldStatus));
        _item.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setIs_stick(_cursor.getInt(_cursorIndexOfIsStick));
        _item.setSortTime(_cursor.getLong(_cursorIndexOfSortTime));
        _item.setVersion(_cursor.getLong(_cursorIndexOfVersion));
        _item.setLatestAtMsgId(_cursor.getString(_cursorIndexOfLatestAtMsgId));
        _item.setCurrentMsgId(_cursor.getString(_cursorIndexOfCurrentMsgId));
        _item.setSessionType(_cursor.getInt(_cursorIndexOfSessionType));
        _item.setUnreadCnt(_cursor.getInt(_cursorIndexOfUnreadCnt));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setRz_msg_time(_cursor.getLong(_cursorIndexOfRzMsgTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Session findById(final String sessionId) {
    // LIMIT 1 together with moveToFirst yields at most one Session; if several rows share the id,
    // the first one returned is used.
    final String _sql = "SELECT * FROM session_option WHERE session_id = ?  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which `session_id = ?` never matches, so the call returns null.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfShieldStatus = _cursor.getColumnIndexOrThrow("shield_status");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfIsStick = _cursor.getColumnIndexOrThrow("is_stick");
      final int _cursorIndexOfSortTime = _cursor.getColumnIndexOrThrow("sort_time");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfLatestAtMsgId = _cursor.getColumnIndexOrThrow("latest_at_msgId");
      final int _cursorIndexOfCurrentMsgId = _cursor.getColumnIndexOrThrow("latest_msg_id");
      final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
      final int _cursorIndexOfUnreadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("session_time");
      final int _cursorIndexOfRzMsgTime = _cursor.getColumnIndexOrThrow("rz_msg_time");
      final Session _result;
      // An empty cursor leaves _result null, so callers must check for null rather than expect an
      // empty Session.
      if(_cursor.moveToFirst()) {
        _result = new Session();
        _result.setShieldStatus(_cursor.getInt(_cursorIndexOfShieldStatus));
        _result.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setIs_stick(_cursor.getInt(_cursorIndexOfIsStick));
        _result.setSortTime(_cursor.getLong(_cursorIndexOfSortTime));
        _result.setVersion(_cursor.getLong(_cursorIndexOfVersion));
        _result.setLatestAtMsgId(_cursor.getString(_cursorIndexOfLatestAtMsgId));
        _result.setCurrentMsgId(_cursor.getString(_cursorIndexOfCurrentMsgId));
        _result.setSessionType(_cursor.getInt(_cursorIndexOfSessionType));
        _result.setUnreadCnt(_cursor.getInt(_cursorIndexOfUnreadCnt));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.setRz_msg_time(_cursor.getLong(_cursorIndexOfRzMsgTime));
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
  public List<Session> findByKey(final String key) {
    // Substring match: key "ab" becomes the pattern '%ab%' and matches a title such as "lab
    // notes"; any % or _ inside the key acts as a wildcard. SQLite's LIKE ignores ASCII case by
    // default, and rows with a NULL title never match.
    final String _sql = "SELECT * FROM session_option WHERE (title LIKE '%' || ? || '%') order by sort_time DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key makes the concatenated pattern NULL, so LIKE matches nothing and the returned
    // list is empty.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfShieldStatus = _cursor.getColumnIndexOrThrow("shield_status");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfIsStick = _cursor.getColumnIndexOrThrow("is_stick");
      final int _cursorIndexOfSortTime = _cursor.getColumnIndexOrThrow("sort_time");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfLatestAtMsgId = _cursor.getColumnIndexOrThrow("latest_at_msgId");
      final int _cursorIndexOfCurrentMsgId = _cursor.getColumnIndexOrThrow("latest_msg_id");
      final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
      final int _cursorIndexOfUnreadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("session_time");
      final int _cursorIndexOfRzMsgTime = _cursor.getColumnIndexOrThrow("rz_msg_time");
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Session _item;
        _item = new Session();
        _item.setShieldStatus(_cursor.getInt(_cursorIndexOfShieldStatus));
        _item.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setIs_stick(_cursor.getInt(_cursorIndexOfIsStick));
        _item.setSortTime(_cursor.getLong(_cursorIndexOfSortTime));
        _item.setVersion(_cursor.getLong(_cursorIndexOfVersion));
        _item.setLatestAtMsgId(_cursor.getString(_cursorIndexOfLatestAtMsgId));
        _item.setCurrentMsgId(_cursor.getString(_cursorIndexOfCurrentMsgId));
        _item.setSessionType(_cursor.getInt(_cursorIndexOfSessionType));
        _item.setUnreadCnt(_cursor.getInt(_cursorIndexOfUnreadCnt));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setRz_msg_time(_cursor.getLong(_cursorIndexOfRzMsgTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
