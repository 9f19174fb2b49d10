/*
 * Turns plain INSERT statements into batched form. isNormalInsert splits a statement into its
 * column prefix and its value list. Entries are grouped per database and per prefix in
 * transactionInsertCache. executeStatement runs each group in pages of up to pageCount rows, each
 * page as one INSERT ... SELECT ... UNION ALL SELECT statement. A single lazily created instance
 * serves all callers, and startTransaction and commitTransaction have empty bodies, so the calls
 * from SqliteDBControl change nothing.
 */
package com.pelronor.hybird.md.engine.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.pelronor.hybird.md.engine.debug.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 批量插入优化，当前未启用
public class StatementInsertLogic {
	public static final boolean statemntInsertOpen = false; // 用于控制是否开启优化
	static StatementInsertLogic mStatementInsertLogic;

	/**
	 * Creates the instance on first call, checking again inside a lock on the class so two threads
	 * entering together do not each create one.
	 */
	public static StatementInsertLogic getInstance() {
		if (mStatementInsertLogic == null) {
			synchronized (StatementInsertLogic.class) {
				if (mStatementInsertLogic == null) {
					mStatementInsertLogic = new StatementInsertLogic();
				}
			}
		}
		return mStatementInsertLogic;
	}

	public InsertMatherData isNormalInsert(String sql) {
		if (TextUtils.isEmpty(sql)) {
			return null;
		}
		// Only an all-lowercase or all-uppercase insert into prefix is accepted; mixed case
		// returns null.
		if (!sql.startsWith("insert into") && !sql.startsWith("INSERT INTO")) {
			return null;
		}

		int valuesLength = "values".length();
		int insertSql = sql.indexOf("values");
		if (insertSql < 0) {
			insertSql = sql.indexOf("VALUES");
		}
		InsertMatherData data = new InsertMatherData();
		// Example: insert into t(a,b) values(1,'x') gives statementSql "insert into t(a,b) " and
		// values "1,'x'", the text between the first ( after values and the last ).
		data.statementSql = sql.substring(0, insertSql);
		insertSql += valuesLength;
		String value = sql.substring(insertSql);
		int after = value.indexOf("(");
		value = value.substring(after + 1, value.lastIndexOf(")"));
		data.values = value;
		data.isInsert = true;
		return data;
	}

	public boolean needCutExecuteSql(final String dbName, final String dbPath, final String sql, SQLiteDatabase db) {
		return false;
	}


	int pageCount = 400;

	private void executeStatement(String dbName, String dbPath, SQLiteDatabase db) {
		long ls = System.currentTimeMillis();
		// A map must already be stored under this database key; its entries are grouped by
		// statement prefix.
		Map<String, List<InsertMatherData>> childdatalist = transactionInsertCache.get(buildKey(dbName, dbPath));
		Iterator<String> values;
		for (values = childdatalist.keySet().iterator(); values.hasNext();) {
			StringBuilder builder = new StringBuilder();
			String key = values.next();
			// Empty groups are skipped, which also keeps pageSql from producing a (0,-1) range.
			if (childdatalist.get(key) == null || childdatalist.get(key).size() == 0) {
				continue;
			}
			List<InsertMatherData> list = childdatalist.get(key);
			List<Pair<Integer, Integer>> pageSql = pageSql(list.size(), pageCount);
			for (Pair<Integer, Integer> pair : pageSql) {
				execSQL(db, builder.append(key), list,
						pair.first, pair.second);
			}
		}
		MyLog.log("StatementInsertLogic", MyLog.LOGTYPE_MD, "批量执行时长 " + (System.currentTimeMillis() - ls) + "  count = 0", MyLog.LOGLEVEL_I);
		childdatalist.clear();
	}

	/**
	 * Pages are inclusive index pairs: 5 rows with page size 400 give (0,4), and 800 rows give
	 * (0,399) and (400,799).
	 */
	private List<Pair<Integer, Integer>> pageSql(int size, int pageSize) {
		List<Pair<Integer, Integer>> pageList = new ArrayList<Pair<Integer, Integer>>();
		if (size <= pageSize) {
			pageList.add(new Pair<Integer, Integer>(0, size - 1));
		}
		else {
			int totalPage = size / pageSize;
			for (int i = 0; i < totalPage; i++) {
				int first = i * pageSize;
				pageList.add(new Pair<Integer, Integer>(first, ((i + 1) * pageSize) - 1));

			}
		}

		return pageList;
	}

	/**
	 * Appends rows min..max to the prefix already in builder, e.g. insert into t(a,b)  SELECT
	 * 1,'x' UNION ALL SELECT 2,'y', runs the result, then empties builder so the next page's
	 * prefix starts fresh.
	 */
	private void execSQL(SQLiteDatabase db, StringBuilder builder, List<InsertMatherData> list, int min, int max) {
		for (int i = min; i <= max; i++) {
			InsertMatherData indata = (InsertMatherData) list.get(i);
			if (i == min)
				builder.append(" SELECT ");
			else if (i <= list.size() - 1)
				builder.append(" UNION ALL SELECT ");
			builder.append(indata.values);
		}
		db.execSQL(builder.toString());
		builder.setLength(0);
	}

	/**
	 * Keyed first by buildKey(dbName, dbPath) and then by statement prefix, holding the parsed
	 * rows that wait to run.
	 */
	Map<String, Map<String, List<InsertMatherData>>> transactionInsertCache = new HashMap<String, Map<String, List<InsertMatherData>>>();


	private void putStatementSql(String dbName, String dbPath, InsertMatherData sql) {
		Map<String, List<InsertMatherData>> map = transactionInsertCache.get(buildKey(dbName, dbPath));
		// Rows with the same prefix accumulate in one list; the outer map for the database must
		// already exist.
		List<InsertMatherData> list = map.get(sql.statementSql);
		list = list == null ? new ArrayList<InsertMatherData>() : list;
		list.add(sql);
		map.put(sql.statementSql, list);
	}

	private String buildKey(final String dbName, final String dbPath) {
		return dbName + dbPath;
	}

	public void commitTransaction(String dbName, String dbPath, SQLiteDatabase db) {
	}

	public void startTransaction(String dbName, String dbPath) {
	}

	static class InsertMatherData {
		String statementSql; // 要插入的表名称字段
		String[] statementValue; // 要插入的字段
		boolean isInsert = false;
		String values;// 要插入的一段值部分
	}
}
