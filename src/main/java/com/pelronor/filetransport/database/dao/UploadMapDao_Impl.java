/*
 * Implements the id map DAO on Room primitives. The constructor builds a reusable insert adapter
 * and a shared delete statement once, and each method wraps its write in a transaction or its read
 * in a pooled query.
 */
package com.pelronor.filetransport.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.pelronor.filetransport.database.entity.UploadMap;

@SuppressWarnings("unchecked")
public class UploadMapDao_Impl implements UploadMapDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfUploadMap;

    private final SharedSQLiteStatement __preparedStmtOfDeleteUploadId;

    public UploadMapDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadMap = new EntityInsertionAdapter<UploadMap>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a duplicate current_id fail the insert and roll back the
                // surrounding transaction.
                return "INSERT OR ABORT INTO `id_map`(`upload_id`,`current_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadMap value) {
                // Nulls need bindNull because bindString does not take a null value; a null
                // current_id is then refused by the NOT NULL primary key.
                if (value.getUploadId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUploadId());
                }
                if (value.getCurrentId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCurrentId());
                }
            }
        };
        this.__preparedStmtOfDeleteUploadId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from id_map where current_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertMap(UploadMap uploadMap) {
        // The transaction commits only when the insert returns normally; on an exception
        // endTransaction rolls it back and the exception reaches the caller.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUploadMap.insert(uploadMap);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteUploadId(String currentId) {
        // The shared statement is compiled once and reused; release in the finally block returns
        // it even when the delete throws, so later calls can acquire it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUploadId.acquire();
        __db.beginTransaction();
        try {
            if (currentId == null) {
                // A null id binds NULL, and current_id = NULL is never true in SQL, so nothing is
                // deleted.
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, currentId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUploadId.release(_stmt);
        }
    }

    @Override
    public String getUploadId(String currentId) {
        final String _sql = "select upload_id from id_map where current_id = ?";
        // The query object comes from a pool sized for one argument and goes back through release
        // in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (currentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, currentId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            // No matching row gives null, and so does a stored null upload_id, so a caller cannot
            // tell the two apart; a null currentId also gives null because the comparison matches
            // nothing.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
