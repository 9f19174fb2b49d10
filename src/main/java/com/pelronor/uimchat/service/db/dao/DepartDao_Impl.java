/*
 * Stores department rows in the depart table and answers lookups over that table, its depart_user
 * link table and the user and online_user tables, all through one RoomDatabase. Inserts, deletes
 * and updates go through statement adapters built once in the constructor, plus a shared
 * delete-all statement; each write runs inside a transaction that is begun and ended on that
 * database. Reads acquire a pooled RoomSQLiteQuery, bind arguments by 1-based position, and walk a
 * Cursor into lists of Depart, User or String. The cursor is closed and the query released in a
 * finally block. Keywords pass through KeywordsConverter in both directions, and several queries
 * use recursive common table expressions to walk the parent_dept_id tree up or down.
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

import com.pelronor.uimchat.service.db.converter.KeywordsConverter;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields and result lists below use raw types, and the resulting unchecked-conversion
 * warnings are silenced for the whole class.
 */
@SuppressWarnings("unchecked")
public class DepartDao_Impl implements DepartDao {
    /**
     * Every adapter, statement and query in this class runs against this database, and it also
     * owns the begin, mark-successful and end calls for each write transaction.
     */
    private final RoomDatabase __db;
    /**
     * Built once and reused for every insert call. It turns each Depart into one execution of the
     * upsert statement.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDepart;
    /**
     * Deletes rows by dept_id alone; no other field of the passed Depart takes part in the match.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDepart;
    /**
     * Rewrites every column of the row whose dept_id matches the entity's own id.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfDepart;
    /**
     * Holds one reusable compiled statement for the unconditional delete. Each use must acquire it
     * and then release it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DepartDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Because the statement is INSERT OR REPLACE, a new row that clashes on a unique or
        // primary key replaces the stored row instead of failing.
        this.__insertionAdapterOfDepart = new EntityInsertionAdapter<Depart>(roomDatabase) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `depart`(`dept_id`,`dept_name`,`parent_dept_id`,`keywords`,`sort`,`updated_time`,`operation`,`ext`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Positions 1 to 8 must follow the column order in the INSERT text exactly. Nullable
            // text fields bind SQL NULL when absent, so they never bind an empty string in place
            // of a missing value.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Depart depart) {
                if (depart.getDeptId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, depart.getDeptId());
                }
                if (depart.getDeptName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, depart.getDeptName());
                }
                if (depart.getParentDeptId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, depart.getParentDeptId());
                }
                // The keyword collection is flattened to one string so it fits a single text
                // column. If the converter returns null, position 4 binds NULL.
                String keywordsString = KeywordsConverter.longIds2String(depart.getKeywords());
                if (keywordsString == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, keywordsString);
                }
                // sort, updated_time and operation are bound as integers with no null branch.
                // operation is the flag that most read queries below test against 0.
                supportSQLiteStatement.bindLong(5, depart.getSort());
                supportSQLiteStatement.bindLong(6, depart.getUpdatedTime());
                supportSQLiteStatement.bindLong(7, depart.getOperation());
                if (depart.getExt() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, depart.getExt());
                }
            }
        };
        // Matches on dept_id only, so a Depart whose other fields are stale still deletes the
        // stored row.
        this.__deletionAdapterOfDepart = new EntityDeletionOrUpdateAdapter<Depart>(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM `depart` WHERE `dept_id` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, Depart depart) {
                // A null id binds NULL, and `dept_id = NULL` is never true in SQL, so a Depart
                // without an id deletes nothing.
                if (depart.getDeptId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, depart.getDeptId());
                }
            }
        };
        // UPDATE OR ABORT stops the statement on a constraint conflict. The statement has nine
        // placeholders: eight for the new values and a ninth for the WHERE key.
        this.__updateAdapterOfDepart = new EntityDeletionOrUpdateAdapter<Depart>(roomDatabase) {
            public String createQuery() {
                return "UPDATE OR ABORT `depart` SET `dept_id` = ?,`dept_name` = ?,`parent_dept_id` = ?,`keywords` = ?,`sort` = ?,`updated_time` = ?,`operation` = ?,`ext` = ? WHERE `dept_id` = ?";
            }

            // Positions 1 to 8 mirror the insert binding. Position 9 binds the same id again for
            // the WHERE clause. Because the SET and the WHERE both read getDeptId, this update
            // cannot change a row's key.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Depart depart) {
                if (depart.getDeptId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, depart.getDeptId());
                }
                if (depart.getDeptName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, depart.getDeptName());
                }
                if (depart.getParentDeptId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, depart.getParentDeptId());
                }
                String keywordsString = KeywordsConverter.longIds2String(depart.getKeywords());
                if (keywordsString == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, keywordsString);
                }
                supportSQLiteStatement.bindLong(5, depart.getSort());
                supportSQLiteStatement.bindLong(6, depart.getUpdatedTime());
                supportSQLiteStatement.bindLong(7, depart.getOperation());
                if (depart.getExt() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, depart.getExt());
                }
                // The WHERE key comes from the same getter as position 1. A null id matches no
                // row, so that update silently changes nothing.
                if (depart.getDeptId() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, depart.getDeptId());
                }
            }
        };
        // Has no WHERE clause, so it clears every row in depart, including rows whose operation is
        // 0.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM depart";
            }
        };
    }

    /**
     * All elements are inserted in one transaction. If any insert throws, setTransactionSuccessful
     * is skipped and endTransaction rolls every insert back. The returned list holds one row id
     * for each element, in argument order; an empty array gives an empty list.
     */
    public List<Long> insert(Depart... departArr) {
        this.__db.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfDepart.insertAndReturnIdsList(departArr);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs the single delete inside its own transaction, so a failure rolls it back. Any count of
     * affected rows is discarded.
     */
    public void delete(Depart depart) {
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfDepart.handle(depart);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Updates every element inside one transaction, so a failure on any of them leaves none
     * applied. The number of rows changed is not returned.
     */
    public void update(Depart... departArr) {
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfDepart.handleMultiple(departArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The shared statement is acquired before the transaction starts and released in the finally
     * block after endTransaction, so it goes back to the pool even when execution throws.
     */
    public void deleteAll() {
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    /**
     * Returns every stored department. Unlike the finders below, it does not filter out rows whose
     * operation is 0, and it applies no ordering.
     */
    public List<Depart> getAll() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM depart", 0);
        Cursor query = this.__db.query(acquire);
        try {
            // Column positions are resolved by name once, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is missing from the result.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("dept_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("dept_name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("parent_dept_id");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("keywords");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("sort");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("updated_time");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("operation");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("ext");
            // Sized to the cursor's row count so the list does not grow while rows are added. An
            // empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Depart depart = new Depart();
                depart.setDeptId(query.getString(columnIndexOrThrow));
                depart.setDeptName(query.getString(columnIndexOrThrow2));
                depart.setParentDeptId(query.getString(columnIndexOrThrow3));
                // Turns the stored keyword text back into the collection form that Depart holds.
                // This is the reverse of the conversion done when binding.
                depart.setKeywords(KeywordsConverter.string2longIds(query.getString(columnIndexOrThrow4)));
                depart.setSort(query.getLong(columnIndexOrThrow5));
                depart.setUpdatedTime(query.getLong(columnIndexOrThrow6));
                depart.setOperation(query.getInt(columnIndexOrThrow7));
                depart.setExt(query.getString(columnIndexOrThrow8));
                arrayList.add(depart);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query object goes back to the shared pool. Both
            // steps run even if mapping a row throws.
            query.close();
            acquire.release();
        }
    }

    /**
     * Keyword search that skips rows whose operation is 0 and returns matches ordered by sort,
     * ascending.
     */
    public List<Depart> findByKey(String str) {
        // The key is wrapped as '%' || key || '%', which makes this a substring match on the
        // stored keyword text. For example, key "12" matches any keywords text containing "12",
        // including text containing "123". A '%' or '_' inside the key acts as a wildcard. A null
        // key makes the pattern NULL, so no row matches.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM depart WHERE keywords LIKE '%' || ? || '%' AND operation != 0 order by sort", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("dept_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("dept_name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("parent_dept_id");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("keywords");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("sort");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("updated_time");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("operation");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("ext");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Depart depart = new Depart();
                depart.setDeptId(query.getString(columnIndexOrThrow));
                depart.setDeptName(query.getString(columnIndexOrThrow2));
                depart.setParentDeptId(query.getString(columnIndexOrThrow3));
                depart.setKeywords(KeywordsConverter.string2longIds(query.getString(columnIndexOrThrow4)));
                depart.setSort(query.getLong(columnIndexOrThrow5));
                depart.setUpdatedTime(query.getLong(columnIndexOrThrow6));
                depart.setOperation(query.getInt(columnIndexOrThrow7));
                depart.setExt(query.getString(columnIndexOrThrow8));
                arrayList.add(depart);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Looks up a single department by id and returns null when no row matches. It also returns
     * null when the only match has operation 0.
     */
    public Depart findByDepartId(String str) {
        Depart depart;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM depart WHERE dept_id = ?  AND operation != 0 LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("dept_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("dept_name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("parent_dept_id");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("keywords");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("sort");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("updated_time");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("operation");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("ext");
            // moveToFirst reports whether a row exists. LIMIT 1 ensures at most one row is read.
            if (query.moveToFirst()) {
                depart = new Depart();
                depart.setDeptId(query.getString(columnIndexOrThrow));
                depart.setDeptName(query.getString(columnIndexOrThrow2));
                depart.setParentDeptId(query.getString(columnIndexOrThrow3));
                depart.setKeywords(KeywordsConverter.string2longIds(query.getString(columnIndexOrThrow4)));
                depart.setSort(query.getLong(columnIndexOrThrow5));
                depart.setUpdatedTime(query.getLong(columnIndexOrThrow6));
                depart.setOperation(query.getInt(columnIndexOrThrow7));
                depart.setExt(query.getString(columnIndexOrThrow8));
            } else {
                depart = null;
            }
            return depart;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Fetches departments whose ids are in the given set, skipping rows with operation 0. No order
     * clause is given, so the result order follows SQLite and not the set.
     */
    public List<Depart> findByDepartIds(Set<String> set) {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT * FROM depart WHERE dept_id  in (");
        int size = set.size();
        // Writes one comma-separated placeholder per set element. For example, a set of 3 ids
        // produces "in (?,?,?)".
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")   AND operation != 0");
        // Declares exactly one argument per placeholder; this query has no fixed arguments.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 0);
        int i = 1;
        // Binds positions 1 to size in the set's iteration order, which lines up with the
        // placeholders because each one is identical.
        for (String next : set) {
            if (next == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, next);
            }
            i++;
        }
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("dept_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("dept_name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("parent_dept_id");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("keywords");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("sort");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("updated_time");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("operation");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("ext");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Depart depart = new Depart();
                depart.setDeptId(query.getString(columnIndexOrThrow));
                depart.setDeptName(query.getString(columnIndexOrThrow2));
                depart.setParentDeptId(query.getString(columnIndexOrThrow3));
                depart.setKeywords(KeywordsConverter.string2longIds(query.getString(columnIndexOrThrow4)));
                depart.setSort(query.getLong(columnIndexOrThrow5));
                depart.setUpdatedTime(query.getLong(columnIndexOrThrow6));
                depart.setOperation(query.getInt(columnIndexOrThrow7));
                depart.setExt(query.getString(columnIndexOrThrow8));
                arrayList.add(depart);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns only the direct children of the given parent, ordered by sort. A null parent binds
     * NULL, and `= NULL` matches nothing, so rows whose parent_dept_id is NULL cannot be found
     * this way.
     */
    public List<Depart> findByParentDepartId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM depart WHERE parent_dept_id = ?  AND operation != 0 order by sort", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("dept_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("dept_name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("parent_dept_id");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("keywords");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("sort");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("updated_time");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("operation");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("ext");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Depart depart = new Depart();
                depart.setDeptId(query.getString(columnIndexOrThrow));
                depart.setDeptName(query.getString(columnIndexOrThrow2));
                depart.setParentDeptId(query.getString(columnIndexOrThrow3));
                depart.setKeywords(KeywordsConverter.string2longIds(query.getString(columnIndexOrThrow4)));
                depart.setSort(query.getLong(columnIndexOrThrow5));
                depart.setUpdatedTime(query.getLong(columnIndexOrThrow6));
                depart.setOperation(query.getInt(columnIndexOrThrow7));
                depart.setExt(query.getString(columnIndexOrThrow8));
                arrayList.add(depart);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same filter and order as findByParentDepartId, but it returns distinct ids only.
     */
    public List<String> findIdByParentDepartId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT distinct(dept_id) FROM depart WHERE parent_dept_id = ?  AND operation != 0 order by sort", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // The query selects a single column, so index 0 is the id.
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Collects the given department and all its descendants at every depth. No operation filter is
     * applied.
     */
    public List<Depart> findChildDepart(String str) {
        // The seed row is the department itself. Each recursive step then adds rows whose
        // parent_dept_id equals the dept_id of any row already found. For example, with A the
        // parent of B and B the parent of C, passing A yields A, B and C. An unknown id yields an
        // empty list.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(" WITH RECURSIVE depttmp as (\n            select * from depart where dept_id = ?\n            union all select d.* from depart d, depttmp dt where d.parent_dept_id = dt.dept_id)\n    select * from depttmp", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("dept_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("dept_name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("parent_dept_id");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("keywords");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("sort");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("updated_time");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("operation");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("ext");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Depart depart = new Depart();
                depart.setDeptId(query.getString(columnIndexOrThrow));
                depart.setDeptName(query.getString(columnIndexOrThrow2));
                depart.setParentDeptId(query.getString(columnIndexOrThrow3));
                depart.setKeywords(KeywordsConverter.string2longIds(query.getString(columnIndexOrThrow4)));
                depart.setSort(query.getLong(columnIndexOrThrow5));
                depart.setUpdatedTime(query.getLong(columnIndexOrThrow6));
                depart.setOperation(query.getInt(columnIndexOrThrow7));
                depart.setExt(query.getString(columnIndexOrThrow8));
                arrayList.add(depart);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Finds the departments a user is linked to through depart_user, skipping departments whose
     * operation is 0.
     */
    public List<Depart> findDepartByUserId(String str) {
        // The WHERE test on depart_user.uid drops rows that have no link, so only linked
        // departments come back. dept_id is qualified with depart because both tables carry that
        // column.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select depart.dept_id, dept_name, parent_dept_id,sort, updated_time, operation, ext, keywords from depart left join depart_user  on depart_user.dept_id = depart.dept_id  where depart_user.uid = ?  AND operation != 0", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            // The select list uses a different column order than SELECT *, but every index is
            // resolved by name, so the mapping below still reads the right columns.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("dept_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("dept_name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("parent_dept_id");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("sort");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("updated_time");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("operation");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("ext");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("keywords");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Depart depart = new Depart();
                depart.setDeptId(query.getString(columnIndexOrThrow));
                depart.setDeptName(query.getString(columnIndexOrThrow2));
                depart.setParentDeptId(query.getString(columnIndexOrThrow3));
                depart.setSort(query.getLong(columnIndexOrThrow4));
                depart.setUpdatedTime(query.getLong(columnIndexOrThrow5));
                depart.setOperation(query.getInt(columnIndexOrThrow6));
                depart.setExt(query.getString(columnIndexOrThrow7));
                depart.setKeywords(KeywordsConverter.string2longIds(query.getString(columnIndexOrThrow8)));
                arrayList.add(depart);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Like findIdByParentDepartId, but without distinct and without an order clause, so the ids
     * come back in whatever order SQLite returns them.
     */
    public List<String> findDepatIdsByParentDepartId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT dept_id FROM depart WHERE parent_dept_id = ?  AND operation != 0", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Counts distinct users linked to a department or any of its descendants. For example, if A
     * links u1 and u2 and its child B links u2 and u3, the result for A is 3.
     */
    public int selectDepartUserCount(String str) {
        // The recursive part gathers the department subtree exactly as findChildDepart does. The
        // outer query then counts each uid once across all those departments.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("WITH RECURSIVE depttmp as (\n select * from depart\n where dept_id = ?\n union all \n select d.* from depart d, depttmp dt where d.parent_dept_id = dt.dept_id\n)\nselect count(distinct(uid)) as rs from depart_user where dept_id in (\nselect dept_id from depttmp)", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            // An aggregate query returns one row even when nothing matches, so the count is then
            // 0. The fallback of 0 covers a cursor with no row.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Walks upward from the given department and returns it together with every ancestor. No
     * operation filter is applied.
     */
    public List<Depart> findParentDepart(String str) {
        // The recursion follows parent links: each step adds the row whose dept_id equals a found
        // row's parent_dept_id. For example, with C under B under A, passing C yields C, B and A.
        // The walk ends once a parent id matches no row.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(" WITH RECURSIVE depttmp as (\n            select * from depart where dept_id = ?\n            union all select d.* from depart d, depttmp dt where d.dept_id = dt.parent_dept_id)\n    select * from depttmp", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("dept_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("dept_name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("parent_dept_id");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("keywords");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("sort");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("updated_time");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("operation");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("ext");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Depart depart = new Depart();
                depart.setDeptId(query.getString(columnIndexOrThrow));
                depart.setDeptName(query.getString(columnIndexOrThrow2));
                depart.setParentDeptId(query.getString(columnIndexOrThrow3));
                depart.setKeywords(KeywordsConverter.string2longIds(query.getString(columnIndexOrThrow4)));
                depart.setSort(query.getLong(columnIndexOrThrow5));
                depart.setUpdatedTime(query.getLong(columnIndexOrThrow6));
                depart.setOperation(query.getInt(columnIndexOrThrow7));
                depart.setExt(query.getString(columnIndexOrThrow8));
                arrayList.add(depart);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the distinct ancestor ids of str, leaving out str itself and str2.
     */
    public List<String> findParentDepartId(String str, String str2) {
        // Placeholders 1 and 3 both take str, one as the seed and one as an exclusion, while
        // placeholder 2 takes str2. For example, with C under B under A, calling with (C, A)
        // returns only B.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(" WITH RECURSIVE depttmp as (\n            select * from depart where dept_id = ?\n            union all select d.* from depart d, depttmp dt where d.dept_id = dt.parent_dept_id)\n    select distinct(dept_id) from depttmp where dept_id != ? and dept_id != ?", 3);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Gathers the distinct ancestor ids of every id in strArr. It leaves out str and all the
     * starting ids themselves.
     */
    public List<String> findParentDepartIds(String str, String... strArr) {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append(" WITH RECURSIVE depttmp as (");
        newStringBuilder.append("\n");
        newStringBuilder.append("            select * from depart where dept_id  in (");
        int length = strArr.length;
        // The first IN list seeds the recursion, with one placeholder for each starting id.
        StringUtil.appendPlaceholders(newStringBuilder, length);
        newStringBuilder.append(")");
        newStringBuilder.append("\n");
        newStringBuilder.append("            union all select d.* from depart d, depttmp dt where d.dept_id = dt.parent_dept_id)");
        newStringBuilder.append("\n");
        newStringBuilder.append("    select distinct(dept_id) from depttmp where dept_id != ");
        newStringBuilder.append("?");
        newStringBuilder.append(" and dept_id not in (");
        int length2 = strArr.length;
        // The second IN list repeats the same ids for the exclusion. The arguments therefore total
        // 2 × n + 1.
        StringUtil.appendPlaceholders(newStringBuilder, length2);
        newStringBuilder.append(")");
        // i is the position of the single str placeholder, right after the n seed placeholders.
        // For example, with strArr {"x","y"}, positions 1 and 2 are seeds, 3 is str, 4 and 5 are
        // exclusions, and the query declares i + length2 = 3 + 2 = 5 arguments.
        int i = length + 1;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), i + length2);
        int length3 = strArr.length;
        int i2 = 1;
        int i3 = 0;
        // Fills positions 1 to n with the seed ids, in array order.
        while (i3 < length3) {
            String str2 = strArr[i3];
            if (str2 == null) {
                acquire.bindNull(i2);
            } else {
                acquire.bindString(i2, str2);
            }
            i3++;
            i2++;
        }
        if (str == null) {
            acquire.bindNull(i);
        } else {
            acquire.bindString(i, str);
        }
        // Starts at str's position and increments before each bind, so the exclusion ids land on
        // positions n + 2 through 2n + 1.
        int i4 = i;
        for (String str3 : strArr) {
            i4++;
            if (str3 == null) {
                acquire.bindNull(i4);
            } else {
                acquire.bindString(i4, str3);
            }
        }
        Cursor query = this.__db.query(acquire);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the distinct ids of every department the given user is linked to, together with all
     * ancestors of those departments. For example, a user linked only to C, with C under B under
     * A, yields C, B and A. No operation filter is applied.
     */
    public List<String> selectOnlineUser(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("WITH RECURSIVE depttmp as (\n select * from depart\n where dept_id in (select dept_id from depart_user where uid =?)\n union all \n select d.* from depart d, depttmp dt where d.dept_id = dt.parent_dept_id\n)\nselect distinct(dept_id) as rs from depttmp", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Lists users linked to a department with isUnder = 1, attaching a comma-joined onlineClient
     * value built from online_user for each uid.
     */
    public List<User> srefindUserByDeptIdByOC(String str) {
        // A user with no online_user rows gets a NULL onlineClient. SQLite treats NULL as smaller
        // than any value, so in DESC order those users sort after users that have online entries.
        // Ties are then broken by userSort, descending.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT u.*,\n            (SELECT GROUP_CONCAT(onlineClient) FROM online_user o WHERE o.uid = u.uid) as onlineClient\n    FROM user u, depart_user ud\n    WHERE u.uid = ud.uid\n    AND ud.isUnder = 1\n    AND ud.dept_id = ?\n    ORDER BY onlineClient DESC, ud.userSort DESC", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            // The fifteen User columns are resolved by name from u.*, so adding or reordering
            // columns in the user table does not shift this mapping.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("uid");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("sex");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("age");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("nick_name");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("title");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("avatar");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("email");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("tel");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("phone");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("sign");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("userId");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("keywords");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("updated_time");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("operation");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("ext");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                User user = new User();
                user.setUid(query.getString(columnIndexOrThrow));
                user.setSex(query.getInt(columnIndexOrThrow2));
                user.setAge(query.getInt(columnIndexOrThrow3));
                user.setNickName(query.getString(columnIndexOrThrow4));
                user.setTitle(query.getString(columnIndexOrThrow5));
                user.setAvatar(query.getString(columnIndexOrThrow6));
                user.setEmail(query.getString(columnIndexOrThrow7));
                user.setTel(query.getString(columnIndexOrThrow8));
                user.setPhone(query.getString(columnIndexOrThrow9));
                user.setSign(query.getString(columnIndexOrThrow10));
                user.setUserId(query.getString(columnIndexOrThrow11));
                // User keywords use the same string format and converter as department keywords.
                user.setKeywords(KeywordsConverter.string2longIds(query.getString(columnIndexOrThrow12)));
                user.setUpdatedTime(query.getLong(columnIndexOrThrow13));
                user.setOperation(query.getInt(columnIndexOrThrow14));
                user.setExt(query.getString(columnIndexOrThrow15));
                arrayList.add(user);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same user selection as srefindUserByDeptIdByOC, but the order comes only from userSort,
     * descending, and online presence has no effect on it.
     */
    public List<User> refindUserByDeptId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT u.*,\n            (SELECT GROUP_CONCAT(onlineClient) FROM online_user o WHERE o.uid = u.uid) as onlineClient\n    FROM user u, depart_user ud\n    WHERE u.uid = ud.uid\n    AND ud.isUnder = 1\n    AND ud.dept_id = ?\n    ORDER BY ud.userSort DESC", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("uid");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("sex");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("age");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("nick_name");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("title");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("avatar");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("email");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("tel");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("phone");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("sign");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("userId");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("keywords");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("updated_time");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("operation");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("ext");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                User user = new User();
                user.setUid(query.getString(columnIndexOrThrow));
                user.setSex(query.getInt(columnIndexOrThrow2));
                user.setAge(query.getInt(columnIndexOrThrow3));
                user.setNickName(query.getString(columnIndexOrThrow4));
                user.setTitle(query.getString(columnIndexOrThrow5));
                user.setAvatar(query.getString(columnIndexOrThrow6));
                user.setEmail(query.getString(columnIndexOrThrow7));
                user.setTel(query.getString(columnIndexOrThrow8));
                user.setPhone(query.getString(columnIndexOrThrow9));
                user.setSign(query.getString(columnIndexOrThrow10));
                user.setUserId(query.getString(columnIndexOrThrow11));
                user.setKeywords(KeywordsConverter.string2longIds(query.getString(columnIndexOrThrow12)));
                user.setUpdatedTime(query.getLong(columnIndexOrThrow13));
                user.setOperation(query.getInt(columnIndexOrThrow14));
                user.setExt(query.getString(columnIndexOrThrow15));
                arrayList.add(user);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Drops the isUnder = 1 condition, so every user linked to the department is returned, ordered
     * by userSort descending.
     */
    public List<User> refindUserNoUnderByDeptId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT u.*,\n            (SELECT GROUP_CONCAT(onlineClient) FROM online_user o WHERE o.uid = u.uid) as onlineClient\n    FROM user u, depart_user ud\n    WHERE u.uid = ud.uid\n    AND ud.dept_id = ?\n    ORDER BY ud.userSort DESC", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("uid");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("sex");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("age");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("nick_name");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("title");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("avatar");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("email");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("tel");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("phone");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("sign");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("userId");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("keywords");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("updated_time");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("operation");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("ext");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                User user = new User();
                user.setUid(query.getString(columnIndexOrThrow));
                user.setSex(query.getInt(columnIndexOrThrow2));
                user.setAge(query.getInt(columnIndexOrThrow3));
                user.setNickName(query.getString(columnIndexOrThrow4));
                user.setTitle(query.getString(columnIndexOrThrow5));
                user.setAvatar(query.getString(columnIndexOrThrow6));
                user.setEmail(query.getString(columnIndexOrThrow7));
                user.setTel(query.getString(columnIndexOrThrow8));
                user.setPhone(query.getString(columnIndexOrThrow9));
                user.setSign(query.getString(columnIndexOrThrow10));
                user.setUserId(query.getString(columnIndexOrThrow11));
                user.setKeywords(KeywordsConverter.string2longIds(query.getString(columnIndexOrThrow12)));
                user.setUpdatedTime(query.getLong(columnIndexOrThrow13));
                user.setOperation(query.getInt(columnIndexOrThrow14));
                user.setExt(query.getString(columnIndexOrThrow15));
                arrayList.add(user);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
