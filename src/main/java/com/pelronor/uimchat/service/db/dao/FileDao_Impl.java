/*
 * Implements FileDao over a Room database by binding each File field to SQLite statements by hand
 * and reading cursor rows back into File objects. Writes go through one shared INSERT OR REPLACE
 * adapter or a reusable delete statement. Each write runs in a transaction that commits only if
 * the call finishes without throwing. Reads acquire a pooled query and map every matched row
 * column by column. They close the cursor and release the query in finally blocks, so a failed
 * read still hands both back. The keywords column passes through KeywordsConverter in both
 * directions.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.pelronor.uimchat.service.db.converter.KeywordsConverter;
import com.pelronor.uimchat.service.model.File;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class FileDao_Impl implements FileDao {
  /**
   * Database handle passed in by the caller; every method runs its statements and transactions on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert and insertAll; it compiles the insert
   * statement and binds one File per row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFile;

  /**
   * Compiled delete statement shared across calls; delete must acquire it and release it after use
   * so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFile = new EntityInsertionAdapter<File>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing one on a unique or primary key
        // replaces the old row, so inserting the same File twice overwrites it rather than
        // failing.
        return "INSERT OR REPLACE INTO `file`(`fileId`,`file_name`,`file_size`,`file_md5`,`file_path`,`keywords`,`process`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, File value) {
        // Bind indexes are 1-based and follow the column order of the insert query; null strings
        // are bound as NULL explicitly.
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        // File size is a primitive long, so it is bound directly with no null check.
        stmt.bindLong(3, value.getFileSize());
        if (value.getFileMd5() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileMd5());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilePath());
        }
        final String _tmp;
        // The keywords are stored as one string produced by KeywordsConverter; a null result is
        // stored as NULL.
        _tmp = KeywordsConverter.longIds2String(value.getKeywords());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // Process is bound at index 7, the last column in the insert query, again with no null
        // check.
        stmt.bindLong(7, value.getProcess());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from file where fileId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts all files in one transaction and returns the row IDs in argument order; if any insert
   * throws, setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
   */
  @Override
  public List<Long> insertAll(final File... files) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfFile.insertAndReturnIdsList(files);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces one File inside its own transaction, so a failure leaves no partial write.
   */
  @Override
  public void insert(final File group) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFile.insert(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes rows whose fileId equals id; a null id binds NULL, and since fileId = NULL is never
   * true in SQL, nothing is deleted.
   */
  @Override
  public void delete(final String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // The count of removed rows returned here is discarded, so deleting a missing id is silent.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the shared statement is handed back only once this
      // call is done with it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Reads every row of the file table; an empty table yields an empty list, never null.
   */
  @Override
  public List<File> getAll() {
    final String _sql = "SELECT * FROM file";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once per query, not per row; a missing column makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("file_size");
      final int _cursorIndexOfFileMd5 = _cursor.getColumnIndexOrThrow("file_md5");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfKeywords = _cursor.getColumnIndexOrThrow("keywords");
      final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
      // Sized from the cursor's row count so the list does not need to grow while rows are added.
      final List<File> _result = new ArrayList<File>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final File _item;
        _item = new File();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _item.setFileId(_tmpFileId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final long _tmpFileSize;
        // getLong returns 0 for a NULL value, so such a row reads back with size 0.
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpFileMd5;
        _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
        _item.setFileMd5(_tmpFileMd5);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final char[] _tmpKeywords;
        final String _tmp;
        // getString returns null for a NULL keywords column, and that null is passed to the
        // converter unchanged.
        _tmp = _cursor.getString(_cursorIndexOfKeywords);
        // The converter reads no keywords back (string2longIds gives null); they are only searched.
        _tmpKeywords = KeywordsConverter.string2longIds(_tmp);
        _item.setKeywords(_tmpKeywords);
        final long _tmpProcess;
        _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
        _item.setProcess(_tmpProcess);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to its pool, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the IN list at run time with one placeholder per id: for ids {3, 7} the SQL becomes
   * SELECT * FROM file WHERE fileId IN (?,?), with 3 bound at index 1 and 7 at index 2.
   */
  @Override
  public List<File> loadAllByIds(final int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM file WHERE fileId IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Must equal the number of placeholders appended above so every slot in the acquired query
    // gets a value.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each id is bound as a long in array order, starting at index 1.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("file_size");
      final int _cursorIndexOfFileMd5 = _cursor.getColumnIndexOrThrow("file_md5");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfKeywords = _cursor.getColumnIndexOrThrow("keywords");
      final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
      final List<File> _result = new ArrayList<File>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final File _item_1;
        _item_1 = new File();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _item_1.setFileId(_tmpFileId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item_1.setFileName(_tmpFileName);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item_1.setFileSize(_tmpFileSize);
        final String _tmpFileMd5;
        _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
        _item_1.setFileMd5(_tmpFileMd5);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item_1.setFilePath(_tmpFilePath);
        final char[] _tmpKeywords;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
        _tmpKeywords = KeywordsConverter.string2longIds(_tmp_1);
        _item_1.setKeywords(_tmpKeywords);
        final long _tmpProcess;
        _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
        _item_1.setProcess(_tmpProcess);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose fileId equals the argument, or null when no row matches; a null
   * argument binds NULL and matches nothing.
   */
  @Override
  public File findByName(final String name) {
    final String _sql = "SELECT * FROM file WHERE fileId = ?  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("file_size");
      final int _cursorIndexOfFileMd5 = _cursor.getColumnIndexOrThrow("file_md5");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfKeywords = _cursor.getColumnIndexOrThrow("keywords");
      final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
      final File _result;
      // moveToFirst is false on an empty result, and that is the only path to a null return.
      if(_cursor.moveToFirst()) {
        _result = new File();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
        final String _tmpFileMd5;
        _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
        _result.setFileMd5(_tmpFileMd5);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
        final char[] _tmpKeywords;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfKeywords);
        _tmpKeywords = KeywordsConverter.string2longIds(_tmp_2);
        _result.setKeywords(_tmpKeywords);
        final long _tmpProcess;
        _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
        _result.setProcess(_tmpProcess);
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
   * Returns the single row with this fileId, or null when none matches; LIMIT 1 keeps at most one
   * row even if several share the id.
   */
  @Override
  public File findByFileId(final String fileId) {
    final String _sql = "SELECT * FROM file WHERE fileId = ?  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("file_size");
      final int _cursorIndexOfFileMd5 = _cursor.getColumnIndexOrThrow("file_md5");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfKeywords = _cursor.getColumnIndexOrThrow("keywords");
      final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
      final File _result;
      if(_cursor.moveToFirst()) {
        _result = new File();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
        final String _tmpFileMd5;
        _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
        _result.setFileMd5(_tmpFileMd5);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
        final char[] _tmpKeywords;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
        _tmpKeywords = KeywordsConverter.string2longIds(_tmp_3);
        _result.setKeywords(_tmpKeywords);
        final long _tmpProcess;
        _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
        _result.setProcess(_tmpProcess);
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
   * Substring search on the stored keywords string: key ab matches any row whose keywords column
   * contains ab anywhere, and % or _ inside key still act as wildcards. A null key makes the whole
   * pattern NULL, so LIKE matches no row and an empty list comes back.
   */
  @Override
  public List<File> findByKey(final String key) {
    final String _sql = "SELECT * FROM file WHERE keywords LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("file_size");
      final int _cursorIndexOfFileMd5 = _cursor.getColumnIndexOrThrow("file_md5");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfKeywords = _cursor.getColumnIndexOrThrow("keywords");
      final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
      final List<File> _result = new ArrayList<File>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final File _item;
        _item = new File();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _item.setFileId(_tmpFileId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpFileMd5;
        _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
        _item.setFileMd5(_tmpFileMd5);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final char[] _tmpKeywords;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfKeywords);
        _tmpKeywords = KeywordsConverter.string2longIds(_tmp_4);
        _item.setKeywords(_tmpKeywords);
        final long _tmpProcess;
        _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
        _item.setProcess(_tmpProcess);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
