/*
 * Maps DepartToUser objects to and from rows of depart_user (id, dept_id, uid, isUnder, userSort,
 * userType) through one RoomDatabase. Each write runs in its own transaction that is ended in
 * finally, so a throwing write rolls back instead of committing part of its work. Fixed-text
 * deletes reuse pooled SharedSQLiteStatements, which must be released after each use. Queries over
 * a collection build their SQL on each call, with one placeholder per element bound in iteration
 * order, then any isUnder value in the slot after the list. Reads map every cursor row into a new
 * object, then close the cursor and release the query in finally.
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

import com.pelronor.uimchat.service.model.DepartToUser;
import com.pelronor.uimchat.service.vo.OnlineUserResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes DepartToUser rows of the depart_user table (which user belongs to which
 * department). IN lists get one placeholder per element, so their SQL is built on each call.
 */
@SuppressWarnings("unchecked")
public class DepartUserDao_Impl implements DepartUserDao {
  /**
   * Runs every query and owns the transactions that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insert; its statement replaces a conflicting row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDepartToUser;

  /**
   * Deletes by primary key id alone; the other fields of the passed entity are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDepartToUser;

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDepartToUser;

  /**
   * The three shared statements below compile their SQL once and hand out a reusable statement;
   * each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDepart;

  public DepartUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDepartToUser = new EntityInsertionAdapter<DepartToUser>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite chooses the key. Any other id is kept,
        // and OR REPLACE deletes whichever existing row it clashes with before inserting.
        return "INSERT OR REPLACE INTO `depart_user`(`id`,`dept_id`,`uid`,`isUnder`,`userSort`,`userType`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartToUser value) {
        // Indexes 1 to 6 follow the column order of the INSERT list, and changing one side means
        // changing the other.
        stmt.bindLong(1, value.id);
        // bindString is never handed null; a missing string is stored as SQL NULL.
        if (value.getDeptId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeptId());
        }
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUid());
        }
        stmt.bindLong(4, value.getIsUnder());
        stmt.bindLong(5, value.getUserSort());
        stmt.bindLong(6, value.getUserType());
      }
    };
    this.__deletionAdapterOfDepartToUser = new EntityDeletionOrUpdateAdapter<DepartToUser>(__db) {
      @Override
      public String createQuery() {
        // A missing row is not an error; the statement simply affects nothing.
        return "DELETE FROM `depart_user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartToUser value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfDepartToUser = new EntityDeletionOrUpdateAdapter<DepartToUser>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw, which rolls back the surrounding transaction.
        return "UPDATE OR ABORT `depart_user` SET `id` = ?,`dept_id` = ?,`uid` = ?,`isUnder` = ?,`userSort` = ?,`userType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartToUser value) {
        stmt.bindLong(1, value.id);
        if (value.getDeptId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeptId());
        }
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUid());
        }
        stmt.bindLong(4, value.getIsUnder());
        stmt.bindLong(5, value.getUserSort());
        stmt.bindLong(6, value.getUserType());
        // Parameter 7 is the same id again and picks the row. Setting id to itself leaves the key
        // unchanged, so an update cannot move a row to a new id.
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM depart_user";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // uid = ? never matches when the bound value is NULL, because SQL = with NULL is never
        // true, so deleteByUid(null) removes nothing.
        final String _query = "delete from depart_user where depart_user.uid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDepart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from depart_user where depart_user.dept_id=?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(DepartToUser... user) {
    // All entities go in under one transaction. The returned list has one row id per argument, in
    // argument order; if any insert throws, setTransactionSuccessful is skipped and every insert
    // of this call is rolled back.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfDepartToUser.insertAndReturnIdsList(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DepartToUser user) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDepartToUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DepartToUser... users) {
    __db.beginTransaction();
    try {
      // Updates each entity in turn inside one transaction, so either all succeed or none are
      // kept.
      __updateAdapterOfDepartToUser.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it returns to the pool even when the delete throws.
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
    // Same acquire/bind/execute/release order as deleteAll; the uid is bound anew on each call
    // because the statement is shared.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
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
  public void deleteByDepart(String departId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDepart.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null departId binds NULL, which matches no row, as in deleteByUid.
      if (departId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, departId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDepart.release(_stmt);
    }
  }

  @Override
  public List<DepartToUser> getAll() {
    // Whole table with no ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM depart_user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are located by name once before the loop, so the order of columns in SELECT * does
      // not matter. A missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("dept_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfIsUnder = _cursor.getColumnIndexOrThrow("isUnder");
      final int _cursorIndexOfUserSort = _cursor.getColumnIndexOrThrow("userSort");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      // The cursor's row count sizes the list so it never has to grow.
      final List<DepartToUser> _result = new ArrayList<DepartToUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartToUser _item;
        _item = new DepartToUser();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeptId;
        _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
        _item.setDeptId(_tmpDeptId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpIsUnder;
        _tmpIsUnder = _cursor.getInt(_cursorIndexOfIsUnder);
        _item.setIsUnder(_tmpIsUnder);
        final long _tmpUserSort;
        _tmpUserSort = _cursor.getLong(_cursorIndexOfUserSort);
        _item.setUserSort(_tmpUserSort);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DepartToUser> findUserByDepartId(String departId) {
    // Returns only rows that have a uid and isUnder = 1. Rows with any other isUnder value, or
    // with a null uid, are left out.
    final String _sql = "SELECT * FROM depart_user WHERE (dept_id = ? and uid IS NOT NULL and isUnder = 1 )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (departId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("dept_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfIsUnder = _cursor.getColumnIndexOrThrow("isUnder");
      final int _cursorIndexOfUserSort = _cursor.getColumnIndexOrThrow("userSort");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final List<DepartToUser> _result = new ArrayList<DepartToUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartToUser _item;
        _item = new DepartToUser();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeptId;
        _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
        _item.setDeptId(_tmpDeptId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpIsUnder;
        _tmpIsUnder = _cursor.getInt(_cursorIndexOfIsUnder);
        _item.setIsUnder(_tmpIsUnder);
        final long _tmpUserSort;
        _tmpUserSort = _cursor.getLong(_cursorIndexOfUserSort);
        _item.setUserSort(_tmpUserSort);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> findDepartIdByUid(String uid, int isUnder) {
    // Each department appears once even when the user has several matching rows.
    final String _sql = "SELECT distinct(dept_id) FROM depart_user WHERE (uid = ? and isUnder = ? )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, isUnder);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The query selects a single column, so index 0 is the dept_id.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> findDepartIdByUid(String uid) {
    // Same as the two-argument overload but ignores isUnder.
    final String _sql = "SELECT distinct(dept_id) FROM depart_user WHERE (uid = ? )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> findDepartIdByUidNotDistinct(String uid, int isUnder) {
    // Without DISTINCT a department repeats once per matching row. For example, two rows (d1, u,
    // 1) and one (d2, u, 1) give [d1, d1, d2].
    final String _sql = "SELECT dept_id FROM depart_user WHERE (uid = ? and isUnder = ? )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, isUnder);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DepartToUser> findDUByUid(Set<String> uids) {
    // SQL is built per call because the number of placeholders follows the set size. For example,
    // 3 uids give "SELECT * FROM depart_user WHERE (uid in (?,?,?))".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM depart_user WHERE (uid in (");
    // An empty set adds no placeholders and binds no arguments.
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are filled in the set's iteration order; IN does not depend on order, so the
    // result is the same whatever that order is.
    for (String _item : uids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("dept_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfIsUnder = _cursor.getColumnIndexOrThrow("isUnder");
      final int _cursorIndexOfUserSort = _cursor.getColumnIndexOrThrow("userSort");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final List<DepartToUser> _result = new ArrayList<DepartToUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartToUser _item_1;
        _item_1 = new DepartToUser();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeptId;
        _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
        _item_1.setDeptId(_tmpDeptId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item_1.setUid(_tmpUid);
        final int _tmpIsUnder;
        _tmpIsUnder = _cursor.getInt(_cursorIndexOfIsUnder);
        _item_1.setIsUnder(_tmpIsUnder);
        final long _tmpUserSort;
        _tmpUserSort = _cursor.getLong(_cursorIndexOfUserSort);
        _item_1.setUserSort(_tmpUserSort);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item_1.setUserType(_tmpUserType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OnlineUserResult> findDepartIdByUids(List<String> uids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One row per uid, with its distinct dept_ids joined by group_concat into one comma-separated
    // string. For example, u1 in d1 and d2 gives departs "d1,d2"; a uid with no rows yields no
    // result row.
    _stringBuilder.append("SELECT uid,group_concat(distinct(dept_id)) as departs FROM depart_user WHERE (uid in (");
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ) group by uid");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : uids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfDeparts = _cursor.getColumnIndexOrThrow("departs");
      final List<OnlineUserResult> _result = new ArrayList<OnlineUserResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OnlineUserResult _item_1;
        _item_1 = new OnlineUserResult();
        _item_1.uid = _cursor.getString(_cursorIndexOfUid);
        // The result is the joined string as SQLite produced it; splitting it is left to the
        // caller.
        _item_1.departs = _cursor.getString(_cursorIndexOfDeparts);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> findDepartIdByUids(int isUnder, String... uids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT distinct(dept_id) FROM depart_user WHERE (uid in (");
    final int _inputSize = uids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // isUnder follows the IN list, so its placeholder is number size+1. For example, 2 uids fill
    // slots 1 and 2, and isUnder goes in slot 3.
    _stringBuilder.append(") and isUnder = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" )");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : uids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Set explicitly rather than relying on where the loop left the counter. Both give the slot
    // just after the last uid.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, isUnder);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        _item_1 = _cursor.getString(0);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> findByDepartId(String departId) {
    // Every distinct non-null uid in the department, whatever its isUnder value.
    final String _sql = "SELECT distinct(uid) FROM depart_user WHERE (dept_id = ? and uid IS NOT NULL )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (departId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DepartToUser> findByUid(String uid, int isUnder) {
    final String _sql = "SELECT * FROM depart_user WHERE (uid = ? and isUnder = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, isUnder);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("dept_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfIsUnder = _cursor.getColumnIndexOrThrow("isUnder");
      final int _cursorIndexOfUserSort = _cursor.getColumnIndexOrThrow("userSort");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final List<DepartToUser> _result = new ArrayList<DepartToUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartToUser _item;
        _item = new DepartToUser();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeptId;
        _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
        _item.setDeptId(_tmpDeptId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpIsUnder;
        _tmpIsUnder = _cursor.getInt(_cursorIndexOfIsUnder);
        _item.setIsUnder(_tmpIsUnder);
        final long _tmpUserSort;
        _tmpUserSort = _cursor.getLong(_cursorIndexOfUserSort);
        _item.setUserSort(_tmpUserSort);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> findUserIdByDepartId(String departId) {
    // Same SQL and binding as findByDepartId, so both return the same list for the same departId.
    final String _sql = "SELECT distinct(uid) FROM depart_user WHERE (dept_id = ? and uid IS NOT NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (departId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> findUserIdByDepartIds(Set<String> departId, int isUnder) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // DISTINCT lists a user once even when they belong to several of the given departments. Null
    // uids are dropped, and only rows with the given isUnder count.
    _stringBuilder.append("SELECT distinct(uid) FROM depart_user WHERE (dept_id in (");
    final int _inputSize = departId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and uid IS NOT NULL and isUnder = ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : departId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // isUnder goes in the last slot, after every department id, e.g. 3 departments put it at index
    // 4.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, isUnder);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        _item_1 = _cursor.getString(0);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DepartToUser> findByUids(int isUnder, String... uids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Full rows for any of the uids with the given isUnder, built with the same placeholder scheme
    // as findDepartIdByUids(int, String...).
    _stringBuilder.append("SELECT * FROM depart_user WHERE (uid in (");
    final int _inputSize = uids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and isUnder = ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : uids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, isUnder);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("dept_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfIsUnder = _cursor.getColumnIndexOrThrow("isUnder");
      final int _cursorIndexOfUserSort = _cursor.getColumnIndexOrThrow("userSort");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final List<DepartToUser> _result = new ArrayList<DepartToUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartToUser _item_1;
        _item_1 = new DepartToUser();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeptId;
        _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
        _item_1.setDeptId(_tmpDeptId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item_1.setUid(_tmpUid);
        final int _tmpIsUnder;
        _tmpIsUnder = _cursor.getInt(_cursorIndexOfIsUnder);
        _item_1.setIsUnder(_tmpIsUnder);
        final long _tmpUserSort;
        _tmpUserSort = _cursor.getLong(_cursorIndexOfUserSort);
        _item_1.setUserSort(_tmpUserSort);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item_1.setUserType(_tmpUserType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByUids(Set<String> uids) {
    // The statement is compiled directly for this call, not taken from a shared pool, because its
    // text changes with the set size.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from depart_user where depart_user.uid  in (");
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Arguments are bound before the transaction starts; only executing the delete happens inside
    // it.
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
