/*
 * Implements VersionDao over a RoomDatabase, mapping DataVersion objects to rows of data_version
 * with three integer columns. Saves reuse one insertion adapter built in the constructor and run
 * inside a transaction. Lookups and deletes build their statement on each call, and the delete
 * sizes its IN list to the array passed.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.pelronor.uimchat.service.model.DataVersion;

public class VersionDao_Impl implements VersionDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfDataVersion;

  public VersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataVersion = new EntityInsertionAdapter<DataVersion>(__db) {
      @Override
      public String createQuery() {
        // Columns map in order to bind positions 1 to 3, and all three are bound with bindLong, so
        // none is written as NULL here.
        return "INSERT OR REPLACE INTO `data_version`(`version_type`,`version`,`data_v`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataVersion value) {
        stmt.bindLong(1, value.getVersionType());
        stmt.bindLong(2, value.getVersion());
        // The data_v column is filled from getDataVersion, so the column name and the getter name
        // differ.
        stmt.bindLong(3, value.getDataVersion());
      }
    };
  }

  @Override
  public Long saveVersion(DataVersion dataVersion) {
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row; a failure skips setTransactionSuccessful, and the
      // insert is rolled back.
      Long _result = __insertionAdapterOfDataVersion.insertAndReturnId(dataVersion);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DataVersion findVersion(int versionType) {
    final String _sql = "SELECT * FROM data_version WHERE version_type = ?  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVersionType = _cursor.getColumnIndexOrThrow("version_type");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfDataVersion = _cursor.getColumnIndexOrThrow("data_v");
      final DataVersion _result;
      // Only the first row is read, and with no row the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpVersionType;
        _tmpVersionType = _cursor.getInt(_cursorIndexOfVersionType);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final int _tmpDataVersion;
        _tmpDataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
        // Values go through the constructor instead of setters, in the order type, version, data
        // version; version is read as a long and the other two as ints.
        _result = new DataVersion(_tmpVersionType,_tmpVersion,_tmpDataVersion);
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
  public void deleteDateVersion(int[] versionType) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM data_version WHERE version_type IN (");
    final int _inputSize = versionType.length;
    // One ? is appended per element. For {1, 3} the SQL becomes "DELETE FROM data_version WHERE
    // version_type IN (?,?)", with 1 bound at position 1 and 3 at position 2. An empty array gives
    // "IN ()", which matches nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the placeholder count depends on the array length; a null
    // array has already thrown NullPointerException at versionType.length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (int _item : versionType) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Only the execution runs in the transaction, and an exception leaves setTransactionSuccessful
    // unreached, so nothing is deleted.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
