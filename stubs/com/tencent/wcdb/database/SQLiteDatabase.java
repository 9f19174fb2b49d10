// Stand-in for com.tencent.wcdb.database.SQLiteDatabase of WCDB (native library, cannot load here): a database opened through the framework SQLite; the password is not applied.
package com.tencent.wcdb.database;

import android.database.DatabaseErrorHandler;

import java.io.File;

/**
 * A database handle over android.database.sqlite.SQLiteDatabase with the calls the project makes.
 * Encryption is not available: the password given to openOrCreateDatabase is ignored and the file
 * is plain SQLite, so cipher-only SQL (ATTACH ... KEY, sqlcipher_export) fails here.
 */
public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, byte[] password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(
                file.getPath(), factory, errorHandler));
    }

    /**
     * The framework database behind this handle.
     */
    public android.database.sqlite.SQLiteDatabase getDatabase() {
        return db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void close() {
        db.close();
    }
}
