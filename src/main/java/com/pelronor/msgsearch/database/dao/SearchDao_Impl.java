/*
 * Runs the search_msg reads and writes declared by SearchDao against the RoomDatabase given to the
 * constructor. The constructor builds the write statements once, and they are reused. Each write
 * acquires its statement, binds values in SQL placeholder order, runs inside a transaction and
 * releases the statement in finally. Each read takes a pooled RoomSQLiteQuery, binds it, and
 * copies every cursor row into a new SearchMsgEntity through the same seven setters. It then
 * closes the cursor and releases the query in finally.
 */
package com.pelronor.msgsearch.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.pelronor.msgsearch.model.SearchMsgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes SearchMsgEntity rows of the search_msg table. Type lists go into IN (...) with
 * one placeholder each, so those queries are built on each call.
 */
@SuppressWarnings("unchecked")
public class SearchDao_Impl implements SearchDao {
  /**
   * Every method runs its transaction or query through this database.
   */
  private final RoomDatabase __db;

  /**
   * Builds one INSERT per entity, with values taken from the entity's getters.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSearchMsgEntity;

  /**
   * Handed out by acquire and given back by release in each write method. Without the release, the
   * next call could not reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSearch;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSearches;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSearcherBySessionId;

  /**
   * Only builds the statement holders; no SQL runs here.
   */
  public SearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchMsgEntity = new EntityInsertionAdapter<SearchMsgEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL so SQLite assigns the next AUTOINCREMENT id. For
        // example, a new entity with id 0 after rows 1 to 7 gets id 8. A nonzero id is inserted as
        // given, and OR ABORT makes a duplicate id throw.
        return "INSERT OR ABORT INTO `search_msg`(`id`,`type`,`fromId`,`content`,`createTime`,`sessionId`,`association_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchMsgEntity value) {
        // Ids and primitive fields are always bound, so an unset id reaches SQL as 0 and nullif
        // handles it.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        // Each nullable string binds NULL when unset. Calling bindString with null is avoided by
        // these checks.
        if (value.getFromId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFromId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        stmt.bindLong(5, value.getCreateTime());
        if (value.getSessionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSessionId());
        }
        if (value.getAssociation_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAssociation_id());
        }
      }
    };
    // Its placeholders must stay in the order updateSearch binds them: five SET values, then the
    // WHERE key.
    this.__preparedStmtOfUpdateSearch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE search_msg SET type = ?, fromId = ?, content = ?, createTime = ?, sessionId = ? WHERE association_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSearches = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_msg WHERE association_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSearcherBySessionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_msg WHERE sessionId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertSearches(SearchMsgEntity... entitys) {
    // All entities go in under one transaction. If any insert aborts, the exception skips
    // setTransactionSuccessful and the whole batch rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchMsgEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful ran; otherwise it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void updateSearch(int type, String fromId, String content, long createTime,
      String sessionId, String association_id) {
    // Acquired before the transaction and released in finally, after endTransaction, so the
    // statement goes back to the holder even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSearch.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Placeholders 1 to 5 are the new values. association_id is only the match key at 6 and is
      // never changed.
      _stmt.bindLong(_argIndex, type);
      _argIndex = 2;
      if (fromId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fromId);
      }
      _argIndex = 3;
      if (content == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, content);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, createTime);
      _argIndex = 5;
      if (sessionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sessionId);
      }
      _argIndex = 6;
      // A null association_id binds NULL, and association_id = NULL is never true in SQL, so no
      // row is updated. A non-null id updates every row that carries it.
      if (association_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, association_id);
      }
      // The count of changed rows is dropped, so a miss looks the same as a successful update to
      // the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSearch.release(_stmt);
    }
  }

  @Override
  public void deleteSearches(String association_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearches.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // As in updateSearch, a null id matches no row. A non-null id removes every row carrying it,
      // not just the first.
      if (association_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, association_id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSearches.release(_stmt);
    }
  }

  @Override
  public void deleteSearcherBySessionId(String sessionId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearcherBySessionId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Removes all rows of the session in one statement. A null session id deletes nothing, not
      // even rows whose sessionId is NULL.
      if (sessionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sessionId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSearcherBySessionId.release(_stmt);
    }
  }

  @Override
  public List<SearchMsgEntity> findMsgSearch(String messageId) {
    final String _sql = "SELECT * FROM search_msg WHERE association_id = ?";
    // Taken from Room's query pool with room for one argument. The finally block releases it after
    // closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    // Reads run without an explicit transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up once per query, not once per row. A missing column throws here
      // instead of reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfAssociationId = _cursor.getColumnIndexOrThrow("association_id");
      // No match gives an empty list, never null.
      final List<SearchMsgEntity> _result = new ArrayList<SearchMsgEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchMsgEntity _item;
        _item = new SearchMsgEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpFromId;
        // getString returns null for a NULL column, so nullable text comes back as null in the
        // entity.
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.setFromId(_tmpFromId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmpAssociation_id;
        _tmpAssociation_id = _cursor.getString(_cursorIndexOfAssociationId);
        _item.setAssociation_id(_tmpAssociation_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchMsgEntity> getMsgSearchList(String key) {
    // GROUP BY puts all rows with a NULL sessionId into one group. ORDER BY createTime sorts by
    // the max(createTime) alias, so the session with the newest match comes first.
    final String _sql = "SELECT id, type, fromId, group_concat(content) AS content, max(createTime) AS createTime, sessionId, group_concat(association_id) AS association_id FROM search_msg WHERE content LIKE ? ESCAPE '|' GROUP BY sessionId ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      // A null key makes LIKE evaluate to NULL, so no row matches and the list is empty.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The aggregates are aliased to the entity's column names, so these lookups and the mapping
      // below work unchanged on grouped rows.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfAssociationId = _cursor.getColumnIndexOrThrow("association_id");
      final List<SearchMsgEntity> _result = new ArrayList<SearchMsgEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchMsgEntity _item;
        _item = new SearchMsgEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.setFromId(_tmpFromId);
        final String _tmpContent;
        // Example: session s1 has matches (a1, 'hi', time 5) and (a2, 'hi there', time 9). It
        // yields one entity with content 'hi,hi there', association_id 'a1,a2' and createTime 9.
        // SQLite does not fix the order of the joined values.
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmpAssociation_id;
        _tmpAssociation_id = _cursor.getString(_cursorIndexOfAssociationId);
        _item.setAssociation_id(_tmpAssociation_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchMsgEntity> getMsgSearchUnderSessionList(String key, String sessionId) {
    // The SQL names sessionId first, so sessionId binds at 1 and key at 2, the reverse of the
    // parameter order.
    final String _sql = "SELECT * FROM search_msg WHERE sessionId = ? AND content LIKE ? ESCAPE '|' ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Example: key '%a|_b%' matches 'xa_by' but not 'xacby', because '|_' is a literal underscore.
    // SQLite LIKE ignores ASCII case, so 'XA_BY' matches too.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfAssociationId = _cursor.getColumnIndexOrThrow("association_id");
      final List<SearchMsgEntity> _result = new ArrayList<SearchMsgEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchMsgEntity _item;
        _item = new SearchMsgEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.setFromId(_tmpFromId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmpAssociation_id;
        _tmpAssociation_id = _cursor.getString(_cursorIndexOfAssociationId);
        _item.setAssociation_id(_tmpAssociation_id);
        _result.add(_item);
      }
      // Newest first. Rows whose content is NULL never satisfy LIKE, so they never appear.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchMsgEntity> getMsgSearchUnderSessionListMember(String sessionId, String fromId) {
    // Plain equality on fromId, so a null fromId, bound as NULL, matches no row.
    final String _sql = "SELECT * FROM search_msg WHERE sessionId = ? AND fromId = ? ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    _argIndex = 2;
    if (fromId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fromId);
    }
    // Unlike the keyword queries there is no LIKE filter, so every message of that sender in the
    // session is returned.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfAssociationId = _cursor.getColumnIndexOrThrow("association_id");
      final List<SearchMsgEntity> _result = new ArrayList<SearchMsgEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchMsgEntity _item;
        _item = new SearchMsgEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.setFromId(_tmpFromId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmpAssociation_id;
        _tmpAssociation_id = _cursor.getString(_cursorIndexOfAssociationId);
        _item.setAssociation_id(_tmpAssociation_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchMsgEntity> getFirstMsgBySearchTime(long start_time, long end_time, int[] types,
      String sessionId) {
    // Built on each call because the IN list length follows types.length. A null types array
    // throws NullPointerException before any SQL runs.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM search_msg WHERE sessionId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    // Writes one '?' per type, separated by commas.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND createTime >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND createTime <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY createTime ASC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Example: types {1, 3} gives 'type IN (?,?)' and 5 arguments. sessionId binds at 1, 1 and 3
    // at 2 and 3, start_time at 4 and end_time at 5.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    _argIndex = 2;
    for (int _item : types) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The time bounds come after the type placeholders, so their indexes shift with the array
    // length.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, start_time);
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, end_time);
    // LIMIT 1 leaves at most one entity. If start_time is greater than end_time, no row fits and
    // the list is empty. Rows tied on the earliest createTime may come back in any order.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfAssociationId = _cursor.getColumnIndexOrThrow("association_id");
      final List<SearchMsgEntity> _result = new ArrayList<SearchMsgEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchMsgEntity _item_1;
        _item_1 = new SearchMsgEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item_1.setFromId(_tmpFromId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item_1.setContent(_tmpContent);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.setCreateTime(_tmpCreateTime);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item_1.setSessionId(_tmpSessionId);
        final String _tmpAssociation_id;
        _tmpAssociation_id = _cursor.getString(_cursorIndexOfAssociationId);
        _item_1.setAssociation_id(_tmpAssociation_id);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchMsgEntity> searchMsgByType(int[] types, String sessionId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM search_msg WHERE sessionId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    // Example: types {4} for session s gives 'type IN (?) ORDER BY createTime DESC' with 2
    // arguments: s at 1 and 4 at 2.
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY createTime DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    _argIndex = 2;
    // Types bind as longs from index 2, in array order. A repeated type only repeats a value
    // inside IN and does not duplicate rows.
    for (int _item : types) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfAssociationId = _cursor.getColumnIndexOrThrow("association_id");
      final List<SearchMsgEntity> _result = new ArrayList<SearchMsgEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchMsgEntity _item_1;
        _item_1 = new SearchMsgEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item_1.setFromId(_tmpFromId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item_1.setContent(_tmpContent);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.setCreateTime(_tmpCreateTime);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item_1.setSessionId(_tmpSessionId);
        final String _tmpAssociation_id;
        _tmpAssociation_id = _cursor.getString(_cursorIndexOfAssociationId);
        _item_1.setAssociation_id(_tmpAssociation_id);
        _result.add(_item_1);
      }
      // Newest first, holding every message of those types in the session with no keyword filter.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchMsgEntity> searchMsgByTypeAndKey(int[] types, String key, String sessionId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM search_msg WHERE sessionId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND content LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ESCAPE '|' ORDER BY createTime DESC");
    final String _sql = _stringBuilder.toString();
    // Example: types {2, 5} gives 4 arguments: the session at 1, 2 and 5 at 2 and 3, and the key
    // at 4.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    _argIndex = 2;
    for (int _item : types) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The key sits right after the types, at 2 + types.length. A null key binds NULL, and LIKE
    // NULL matches nothing.
    _argIndex = 2 + _inputSize;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfAssociationId = _cursor.getColumnIndexOrThrow("association_id");
      final List<SearchMsgEntity> _result = new ArrayList<SearchMsgEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchMsgEntity _item_1;
        _item_1 = new SearchMsgEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item_1.setFromId(_tmpFromId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item_1.setContent(_tmpContent);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.setCreateTime(_tmpCreateTime);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item_1.setSessionId(_tmpSessionId);
        final String _tmpAssociation_id;
        _tmpAssociation_id = _cursor.getString(_cursorIndexOfAssociationId);
        _item_1.setAssociation_id(_tmpAssociation_id);
        _result.add(_item_1);
      }
      // Newest first. Rows with NULL content fail the LIKE, so only text matches of the listed
      // types appear.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
