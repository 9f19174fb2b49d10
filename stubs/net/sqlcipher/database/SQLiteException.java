// Stand-in for net.sqlcipher.database.SQLiteException of SQLCipher for Android (native cipher, cannot load here): the SQLite error type the callers catch.
package net.sqlcipher.database;

/**
 * An SQLite error. It extends the framework's SQLiteException, so code catching either type sees
 * it; the framework SQLite used here throws only the framework type.
 */
public class SQLiteException extends android.database.sqlite.SQLiteException {

    public SQLiteException() {
    }

    public SQLiteException(String error) {
        super(error);
    }

    public SQLiteException(String error, Throwable cause) {
        super(error, cause);
    }
}
