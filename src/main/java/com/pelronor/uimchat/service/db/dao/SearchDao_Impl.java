/*
 * Backs SearchDao with Room. The constructor builds an insertion adapter and a deletion adapter,
 * the two write methods run them over the given entities, and getSearchList turns each cursor row
 * into a SearchEntity. Rows are keyed by text, so deletion matches on text alone and ignores the
 * timestamp of the entity passed in.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pelronor.uimchat.service.model.SearchEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes SearchEntity rows of the search_table table (the search history). Writes run
 * in a transaction, and the read closes its cursor in finally.
 */
@SuppressWarnings("unchecked")
public class SearchDao_Impl implements SearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSearchEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchEntity;

  public SearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchEntity = new EntityInsertionAdapter<SearchEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes the stored row with the same text first, so searching "abc" again at
        // time 2000 leaves one "abc" row with timestamp 2000.
        return "INSERT OR REPLACE INTO `search_table`(`text`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchEntity value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        stmt.bindLong(2, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfSearchEntity = new EntityDeletionOrUpdateAdapter<SearchEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key only; an entity whose text is not stored deletes nothing and
        // raises no error.
        return "DELETE FROM `search_table` WHERE `text` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchEntity value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
      }
    };
  }

  @Override
  public void insertSearches(SearchEntity... entities) {
    __db.beginTransaction();
    try {
      // The statement runs once per entity; if one of them throws, setTransactionSuccessful is
      // skipped and none of the batch is kept.
      __insertionAdapterOfSearchEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSearches(SearchEntity... entities) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per entity, and the transaction makes the
      // batch all or nothing.
      __deletionAdapterOfSearchEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SearchEntity> getSearchList() {
    final String _sql = "SELECT * FROM search_table ORDER BY timestamp DESC";
    // The count is 0 because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      // The list is sized from the cursor's row count; an empty table gives an empty list, not
      // null.
      final List<SearchEntity> _result = new ArrayList<SearchEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchEntity _item;
        _item = new SearchEntity();
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
