/*
 * Opens and runs the message search database. createOpenHelper builds a RoomOpenHelper whose
 * delegate does three jobs: it creates search_msg on first open, checks the live schema against
 * the expected one after a migration, and keeps the opened handle for the invalidation tracker.
 * The helper itself comes from the factory in the DatabaseConfiguration. The tracker watches only
 * search_msg. clearAllTables empties the table and compacts the file, and searchDao hands out one
 * shared SearchDao_Impl bound to this database.
 */
package com.pelronor.msgsearch.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Callback;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.RoomOpenHelper.Delegate;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.room.util.TableInfo.Column;
import android.arch.persistence.room.util.TableInfo.ForeignKey;
import android.arch.persistence.room.util.TableInfo.Index;
import com.pelronor.msgsearch.database.dao.SearchDao;
import com.pelronor.msgsearch.database.dao.SearchDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database for MsgSearchDB: the single search_msg table, its schema check and the lazily
 * created SearchDao.
 */
@SuppressWarnings("unchecked")
public class MsgSearchDB_Impl extends MsgSearchDB {
  /**
   * Set once by searchDao and then reused. It is volatile so that a thread reading it without the
   * lock still sees a fully built DAO.
   */
  private volatile SearchDao _searchDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for version 1, and the first hash string passed below must stay
    // identical to the one createAllTables writes into room_master_table, because RoomOpenHelper
    // compares the two on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is AUTOINCREMENT, so SQLite never reuses the id of a deleted row. type and createTime
        // are NOT NULL, while the text columns may hold NULL, which matches the null checks in
        // SearchDao_Impl's binders.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `fromId` TEXT, `content` TEXT, `createTime` INTEGER NOT NULL, `sessionId` TEXT, `association_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema hash. OR REPLACE keeps it a single row even when this runs again
        // after a drop.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9d1ba5edcd60bb432702cc451eda4986\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only search_msg is dropped. The hash row survives and is overwritten when
        // createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `search_msg`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker is initialised, since the tracker and later queries work
        // through this handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // These columns must mirror the CREATE TABLE above. The boolean is NOT NULL, and the last
        // argument is the primary-key position (1 for id, 0 for the rest). Example: if a migration
        // left content NOT NULL, the two TableInfo values differ and opening fails with the
        // Expected/Found dump.
        final HashMap<String, TableInfo.Column> _columnsSearchMsg = new HashMap<String, TableInfo.Column>(7);
        _columnsSearchMsg.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearchMsg.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsSearchMsg.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0));
        _columnsSearchMsg.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsSearchMsg.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsSearchMsg.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0));
        _columnsSearchMsg.put("association_id", new TableInfo.Column("association_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchMsg = new TableInfo("search_msg", _columnsSearchMsg, _foreignKeysSearchMsg, _indicesSearchMsg);
        final TableInfo _existingSearchMsg = TableInfo.read(_db, "search_msg");
        if (! _infoSearchMsg.equals(_existingSearchMsg)) {
          throw new IllegalStateException("Migration didn't properly handle search_msg(com.pelronor.msgsearch.model.SearchMsgEntity).\n"
                  + " Expected:\n" + _infoSearchMsg + "\n"
                  + " Found:\n" + _existingSearchMsg);
        }
      }
    }, "9d1ba5edcd60bb432702cc451eda4986", "eec1a0b8586352cae2ae57d1170241e8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are told only about changes to search_msg.
    return new InvalidationTracker(this, "search_msg");
  }

  @Override
  public void clearAllTables() {
    // The DELETE, checkpoint and VACUUM all run synchronously, so this refuses to run on the main
    // thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_msg`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint moves it into the main file. VACUUM cannot
      // run inside a transaction, so it is skipped when a caller still holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SearchDao searchDao() {
    // Double-checked locking. The fast path skips synchronizing once the DAO exists, and the
    // second check inside the lock keeps two racing threads from building two instances.
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }
}
