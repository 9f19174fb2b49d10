// Stand-in for com.tencent.wcdb.DatabaseUtils of WCDB (native library, cannot load here): the same helpers over the framework's android.database.DatabaseUtils.
package com.tencent.wcdb;

import com.tencent.wcdb.database.SQLiteDatabase;

public class DatabaseUtils {

    /**
     * Quotes a string as an SQL literal: "it's" gives "'it''s'".
     */
    public static String sqlEscapeString(String value) {
        return android.database.DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * The first column of the first row of the query, as a string.
     */
    public static String stringForQuery(SQLiteDatabase db, String query, String[] selectionArgs) {
        return android.database.DatabaseUtils.stringForQuery(db.getDatabase(), query, selectionArgs);
    }
}
