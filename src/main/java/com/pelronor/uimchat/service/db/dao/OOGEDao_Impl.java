/*
 * Implements OOGEDao on a RoomDatabase. The constructor prepares insert, delete and update
 * adapters that bind an OOGE's nine columns or only its ooge_id, and each read method builds its
 * own pooled query. Writes run in one transaction per call that commits only if every statement
 * succeeds, while reads run outside a transaction. The oogeConfig column passes through
 * OOGEConfigConverter, turned into bytes on every write and rebuilt from the blob on every read.
 * All three read methods map rows by column name onto fresh OOGE objects, then close the cursor
 * and release the query.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pelronor.uimchat.service.db.converter.OOGEConfigConverter;
import com.pelronor.uimchat.service.model.OOGE;

import java.util.ArrayList;
import java.util.List;

public class OOGEDao_Impl implements OOGEDao {
  private final RoomDatabase __db;

  /**
   * Binds all nine columns in schema order; insert is its only user.
   */
  private final EntityInsertionAdapter __insertionAdapterOfOOGE;

  /**
   * Binds only ooge_id, the key that deletion matches on.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOOGE;

  /**
   * Binds the nine new values, then ooge_id once more for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOOGE;

  public OOGEDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOOGE = new EntityInsertionAdapter<OOGE>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert with an existing ooge_id delete the old row and store the new
        // one instead of failing; the placeholder order here fixes the bind indices below.
        return "INSERT OR REPLACE INTO `ooge`(`ooge_id`,`ooge_name`,`oogeAvatar`,`parent_ooge_id`,`oogeDescription`,`secret_key`,`oogeStatus`,`oogeBadgeNumber`,`oogeConfig`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OOGE value) {
        // Each string is bound as NULL when absent, since bindString does not accept null.
        if (value.getOogeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOogeId());
        }
        if (value.getOogeName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOogeName());
        }
        if (value.getOogeAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOogeAvatar());
        }
        if (value.getParentOogeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentOogeId());
        }
        if (value.getOogeDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOogeDescription());
        }
        if (value.getOogeSecretKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOogeSecretKey());
        }
        // Status and badge number are bound as integers, so they are never stored as NULL.
        stmt.bindLong(7, value.getOogeStatus());
        stmt.bindLong(8, value.getOogeBadgeNumber());
        final byte[] _tmp;
        // The converter turns the config into bytes; a null result sets the column to NULL,
        // otherwise the bytes are stored as a blob.
        _tmp = OOGEConfigConverter.msgData2Bytes(value.getOogeConfig());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, _tmp);
        }
      }
    };
    this.__deletionAdapterOfOOGE = new EntityDeletionOrUpdateAdapter<OOGE>(__db) {
      @Override
      public String createQuery() {
        // Matches on ooge_id alone, so the other fields of the object passed in play no part.
        return "DELETE FROM `ooge` WHERE `ooge_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OOGE value) {
        if (value.getOogeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOogeId());
        }
      }
    };
    this.__updateAdapterOfOOGE = new EntityDeletionOrUpdateAdapter<OOGE>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint violation into an exception, which ends update without
        // committing and rolls back every element of that call.
        return "UPDATE OR ABORT `ooge` SET `ooge_id` = ?,`ooge_name` = ?,`oogeAvatar` = ?,`parent_ooge_id` = ?,`oogeDescription` = ?,`secret_key` = ?,`oogeStatus` = ?,`oogeBadgeNumber` = ?,`oogeConfig` = ? WHERE `ooge_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OOGE value) {
        if (value.getOogeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOogeId());
        }
        if (value.getOogeName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOogeName());
        }
        if (value.getOogeAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOogeAvatar());
        }
        if (value.getParentOogeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentOogeId());
        }
        if (value.getOogeDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOogeDescription());
        }
        if (value.getOogeSecretKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOogeSecretKey());
        }
        stmt.bindLong(7, value.getOogeStatus());
        stmt.bindLong(8, value.getOogeBadgeNumber());
        final byte[] _tmp;
        // Uses the same conversion as insert, so inserted and updated rows hold config in the same
        // byte form.
        _tmp = OOGEConfigConverter.msgData2Bytes(value.getOogeConfig());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, _tmp);
        }
        // Parameter ten is the WHERE key and equals the value set above, so a row's key never
        // changes; an ooge_id with no row updates nothing and inserts nothing.
        if (value.getOogeId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOogeId());
        }
      }
    };
  }

  @Override
  public List<Long> insert(final OOGE... oogeList) {
    __db.beginTransaction();
    try {
      // Example: insert(x, y, z) returns three row ids in argument order; if y's ooge_id already
      // exists, its old row is replaced; if any statement throws, none of the three are kept.
      List<Long> _result = __insertionAdapterOfOOGE.insertAndReturnIdsList(oogeList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OOGE oogeList) {
    __db.beginTransaction();
    try {
      // One DELETE keyed on ooge_id; if no row matches, nothing changes.
      __deletionAdapterOfOOGE.handle(oogeList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OOGE... oogeList) {
    __db.beginTransaction();
    try {
      // One UPDATE per element in array order, all within this transaction.
      __updateAdapterOfOOGE.handleMultiple(oogeList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OOGE> getAll() {
    final String _sql = "SELECT * FROM ooge";
    // The query object comes from a pool and goes back to it in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name before the loop; a missing column throws at once.
      final int _cursorIndexOfOogeId = _cursor.getColumnIndexOrThrow("ooge_id");
      final int _cursorIndexOfOogeName = _cursor.getColumnIndexOrThrow("ooge_name");
      final int _cursorIndexOfOogeAvatar = _cursor.getColumnIndexOrThrow("oogeAvatar");
      final int _cursorIndexOfParentOogeId = _cursor.getColumnIndexOrThrow("parent_ooge_id");
      final int _cursorIndexOfOogeDescription = _cursor.getColumnIndexOrThrow("oogeDescription");
      final int _cursorIndexOfOogeSecretKey = _cursor.getColumnIndexOrThrow("secret_key");
      final int _cursorIndexOfOogeStatus = _cursor.getColumnIndexOrThrow("oogeStatus");
      final int _cursorIndexOfOogeBadgeNumber = _cursor.getColumnIndexOrThrow("oogeBadgeNumber");
      final int _cursorIndexOfOogeConfig = _cursor.getColumnIndexOrThrow("oogeConfig");
      // The list is sized to the row count; no rows gives an empty list, and getInt below reads a
      // NULL column as 0.
      final List<OOGE> _result = new ArrayList<OOGE>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OOGE _item;
        _item = new OOGE();
        _item.setOogeId(_cursor.getString(_cursorIndexOfOogeId));
        _item.setOogeName(_cursor.getString(_cursorIndexOfOogeName));
        _item.setOogeAvatar(_cursor.getString(_cursorIndexOfOogeAvatar));
        _item.setParentOogeId(_cursor.getString(_cursorIndexOfParentOogeId));
        _item.setOogeDescription(_cursor.getString(_cursorIndexOfOogeDescription));
        _item.setOogeSecretKey(_cursor.getString(_cursorIndexOfOogeSecretKey));
        _item.setOogeStatus(_cursor.getInt(_cursorIndexOfOogeStatus));
        _item.setOogeBadgeNumber(_cursor.getInt(_cursorIndexOfOogeBadgeNumber));
        final byte[] _tmp;
        // getBlob returns null for a NULL config column, and that value goes to the converter
        // unchanged.
        _tmp = _cursor.getBlob(_cursorIndexOfOogeConfig);
        _item.setOogeConfig(OOGEConfigConverter.bytes2MsgData(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OOGE findByOogeId(final String oogeId) {
    // ooge_id is the key that delete and update match on, so at most one row can match; LIMIT 1
    // keeps the result to a single row.
    final String _sql = "SELECT * FROM ooge WHERE ooge_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null oogeId is bound as NULL, and ooge_id = NULL matches no row, so that call returns
    // null.
    if (oogeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, oogeId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOogeId = _cursor.getColumnIndexOrThrow("ooge_id");
      final int _cursorIndexOfOogeName = _cursor.getColumnIndexOrThrow("ooge_name");
      final int _cursorIndexOfOogeAvatar = _cursor.getColumnIndexOrThrow("oogeAvatar");
      final int _cursorIndexOfParentOogeId = _cursor.getColumnIndexOrThrow("parent_ooge_id");
      final int _cursorIndexOfOogeDescription = _cursor.getColumnIndexOrThrow("oogeDescription");
      final int _cursorIndexOfOogeSecretKey = _cursor.getColumnIndexOrThrow("secret_key");
      final int _cursorIndexOfOogeStatus = _cursor.getColumnIndexOrThrow("oogeStatus");
      final int _cursorIndexOfOogeBadgeNumber = _cursor.getColumnIndexOrThrow("oogeBadgeNumber");
      final int _cursorIndexOfOogeConfig = _cursor.getColumnIndexOrThrow("oogeConfig");
      final OOGE _result;
      // moveToFirst is false on an empty result, and then the method returns null rather than an
      // empty object.
      if(_cursor.moveToFirst()) {
        _result = new OOGE();
        _result.setOogeId(_cursor.getString(_cursorIndexOfOogeId));
        _result.setOogeName(_cursor.getString(_cursorIndexOfOogeName));
        _result.setOogeAvatar(_cursor.getString(_cursorIndexOfOogeAvatar));
        _result.setParentOogeId(_cursor.getString(_cursorIndexOfParentOogeId));
        _result.setOogeDescription(_cursor.getString(_cursorIndexOfOogeDescription));
        _result.setOogeSecretKey(_cursor.getString(_cursorIndexOfOogeSecretKey));
        _result.setOogeStatus(_cursor.getInt(_cursorIndexOfOogeStatus));
        _result.setOogeBadgeNumber(_cursor.getInt(_cursorIndexOfOogeBadgeNumber));
        final byte[] _tmp;
        _tmp = _cursor.getBlob(_cursorIndexOfOogeConfig);
        _result.setOogeConfig(OOGEConfigConverter.bytes2MsgData(_tmp));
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
  public List<OOGE> findByKey(final String key) {
    // The bound key is wrapped in % on both sides, which makes this a substring match; SQLite's
    // LIKE ignores ASCII case by default, so key "ab" finds both "xAbY" and "ab". An empty key
    // gives "%%", which matches every non-NULL name, and a % or _ inside the key keeps its
    // wildcard meaning.
    final String _sql = "SELECT * FROM ooge WHERE ooge_name LIKE '%' || ? || '%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key makes the joined pattern NULL, so LIKE is never true and the list comes back
    // empty.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOogeId = _cursor.getColumnIndexOrThrow("ooge_id");
      final int _cursorIndexOfOogeName = _cursor.getColumnIndexOrThrow("ooge_name");
      final int _cursorIndexOfOogeAvatar = _cursor.getColumnIndexOrThrow("oogeAvatar");
      final int _cursorIndexOfParentOogeId = _cursor.getColumnIndexOrThrow("parent_ooge_id");
      final int _cursorIndexOfOogeDescription = _cursor.getColumnIndexOrThrow("oogeDescription");
      final int _cursorIndexOfOogeSecretKey = _cursor.getColumnIndexOrThrow("secret_key");
      final int _cursorIndexOfOogeStatus = _cursor.getColumnIndexOrThrow("oogeStatus");
      final int _cursorIndexOfOogeBadgeNumber = _cursor.getColumnIndexOrThrow("oogeBadgeNumber");
      final int _cursorIndexOfOogeConfig = _cursor.getColumnIndexOrThrow("oogeConfig");
      // The query has no ORDER BY, so rows arrive in whatever order SQLite returns them.
      final List<OOGE> _result = new ArrayList<OOGE>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OOGE _item;
        _item = new OOGE();
        _item.setOogeId(_cursor.getString(_cursorIndexOfOogeId));
        _item.setOogeName(_cursor.getString(_cursorIndexOfOogeName));
        _item.setOogeAvatar(_cursor.getString(_cursorIndexOfOogeAvatar));
        _item.setParentOogeId(_cursor.getString(_cursorIndexOfParentOogeId));
        _item.setOogeDescription(_cursor.getString(_cursorIndexOfOogeDescription));
        _item.setOogeSecretKey(_cursor.getString(_cursorIndexOfOogeSecretKey));
        _item.setOogeStatus(_cursor.getInt(_cursorIndexOfOogeStatus));
        _item.setOogeBadgeNumber(_cursor.getInt(_cursorIndexOfOogeBadgeNumber));
        final byte[] _tmp;
        _tmp = _cursor.getBlob(_cursorIndexOfOogeConfig);
        // Config is decoded the same way as in the other two reads.
        _item.setOogeConfig(OOGEConfigConverter.bytes2MsgData(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
