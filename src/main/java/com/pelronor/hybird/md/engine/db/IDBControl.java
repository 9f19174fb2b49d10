/*
 * Declares the database operations the engine calls: opening a database from a JSON argument, then
 * closing it, running transactions, executing statements and querying rows by database name and
 * path.
 */
package com.pelronor.hybird.md.engine.db;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public interface IDBControl {
	
	public boolean openDatabase(Context context, String argument) throws JSONException;
	
	
	public boolean closeDatabase(String dbName,String dbPath,Context context);

	
	public boolean transaction(String dbName,String dbPath,String method, Context context);


	public boolean executeSql(String dbName,String dbPath, String sql, Context context) throws Exception;

	
	public List<Map<String, Object>> selectSql(String dbName,String dbPath, String sql, Context context) throws Exception;

}
