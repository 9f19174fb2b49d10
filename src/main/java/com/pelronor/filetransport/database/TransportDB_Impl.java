/*
 * Implements the database on top of Room's open-helper machinery. createOpenHelper wires a
 * delegate that creates, drops and checks the two tables, then hands it to the configured SQLite
 * helper factory. Room calls onCreate or onOpen on that delegate, which forwards to any registered
 * callbacks. The invalidation tracker watches both tables so observers hear of writes. The two DAO
 * accessors lazily build one DAO each, and every instance shares this database for its
 * transactions and queries.
 */
package com.pelronor.filetransport.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.pelronor.filetransport.database.dao.TransportTaskDao;
import com.pelronor.filetransport.database.dao.TransportTaskDao_Impl;
import com.pelronor.filetransport.database.dao.UploadMapDao;
import com.pelronor.filetransport.database.dao.UploadMapDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class TransportDB_Impl extends TransportDB {
    private volatile TransportTaskDao _transportTaskDao;

    private volatile UploadMapDao _uploadMapDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version passed here must equal the version in the @Database annotation, and the
        // first hash string must equal the one written into room_master_table below, because Room
        // compares the stored hash on open to detect a schema that does not match this code.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and NOT NULL flags here must stay identical to the expected columns
                // in validateMigration, or every migrated database fails that check.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_task` (`task_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_id` TEXT, `md5` TEXT, `total_size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `download_file_path` TEXT, `download_local_path` TEXT, `upload_origin_path` TEXT, `upload_temp_path` TEXT, `error_code` INTEGER NOT NULL, `msg` TEXT)");
                // current_id is the primary key, so a second row with the same current_id is
                // rejected; upload_id may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `id_map` (`upload_id` TEXT, `current_id` TEXT NOT NULL, PRIMARY KEY(`current_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id and hash let a later open confirm that the file was created
                // with this exact schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ec23a1dddfafe3bafbd2ec21c70caea0\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `t_task`");
                _db.execSQL("DROP TABLE IF EXISTS `id_map`");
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
                // The database is stored and the invalidation tracker set up before user callbacks
                // run, so a callback that queries or observes tables already works.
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
                final HashMap<String, TableInfo.Column> _columnsTTask = new HashMap<String, TableInfo.Column>(14);
                _columnsTTask.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 1));
                _columnsTTask.put("file_id", new TableInfo.Column("file_id", "TEXT", false, 0));
                _columnsTTask.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
                _columnsTTask.put("total_size", new TableInfo.Column("total_size", "INTEGER", true, 0));
                _columnsTTask.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsTTask.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
                _columnsTTask.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0));
                _columnsTTask.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
                _columnsTTask.put("download_file_path", new TableInfo.Column("download_file_path", "TEXT", false, 0));
                _columnsTTask.put("download_local_path", new TableInfo.Column("download_local_path", "TEXT", false, 0));
                _columnsTTask.put("upload_origin_path", new TableInfo.Column("upload_origin_path", "TEXT", false, 0));
                _columnsTTask.put("upload_temp_path", new TableInfo.Column("upload_temp_path", "TEXT", false, 0));
                _columnsTTask.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0));
                _columnsTTask.put("msg", new TableInfo.Column("msg", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTTask = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTTask = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTTask = new TableInfo("t_task", _columnsTTask, _foreignKeysTTask, _indicesTTask);
                final TableInfo _existingTTask = TableInfo.read(_db, "t_task");
                if (! _infoTTask.equals(_existingTTask)) {
                    throw new IllegalStateException("Migration didn't properly handle t_task(com.pelronor.filetransport.database.entity.TransportTask).\n"
                            + " Expected:\n" + _infoTTask + "\n"
                            + " Found:\n" + _existingTTask);
                }
                final HashMap<String, TableInfo.Column> _columnsIdMap = new HashMap<String, TableInfo.Column>(2);
                _columnsIdMap.put("upload_id", new TableInfo.Column("upload_id", "TEXT", false, 0));
                // Here current_id has primary-key position 1, matching its CREATE TABLE, while
                // upload_id stays nullable at position 0.
                _columnsIdMap.put("current_id", new TableInfo.Column("current_id", "TEXT", true, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIdMap = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIdMap = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoIdMap = new TableInfo("id_map", _columnsIdMap, _foreignKeysIdMap, _indicesIdMap);
                final TableInfo _existingIdMap = TableInfo.read(_db, "id_map");
                if (! _infoIdMap.equals(_existingIdMap)) {
                    throw new IllegalStateException("Migration didn't properly handle id_map(com.pelronor.filetransport.database.entity.UploadMap).\n"
                            + " Expected:\n" + _infoIdMap + "\n"
                            + " Found:\n" + _existingIdMap);
                }
            }
        }, "ec23a1dddfafe3bafbd2ec21c70caea0", "7bdada6925948984c07efc3ad317f06e");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both table names are listed so that writes to either one notify observers; a new table
        // must be added here as well.
        return new InvalidationTracker(this, "t_task", "id_map");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and the VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit together; if either throws, endTransaction rolls the pair back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `t_task`");
            _db.execSQL("DELETE FROM `id_map`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint flushes the write-ahead log into the main file before compacting.
            // VACUUM runs only when no outer transaction is still open, since SQLite refuses
            // VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TransportTaskDao transportTaskDao() {
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check inside the lock stops two threads from each building one, so every caller
        // gets the same instance.
        if (_transportTaskDao != null) {
            return _transportTaskDao;
        } else {
            synchronized(this) {
                if(_transportTaskDao == null) {
                    _transportTaskDao = new TransportTaskDao_Impl(this);
                }
                return _transportTaskDao;
            }
        }
    }

    @Override
    public UploadMapDao uploadMapDao() {
        if (_uploadMapDao != null) {
            return _uploadMapDao;
        } else {
            synchronized(this) {
                if(_uploadMapDao == null) {
                    _uploadMapDao = new UploadMapDao_Impl(this);
                }
                return _uploadMapDao;
            }
        }
    }
}
