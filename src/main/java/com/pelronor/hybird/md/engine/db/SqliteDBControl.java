package com.pelronor.hybird.md.engine.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDFileUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class SqliteDBControl implements IDBControl {

	public static final String dbTag = "MDDBHelper";
	private SQLiteDatabase db;
	/**
	 * This is the map held in MDConstants.dbMap, so handles opened here are visible to every
	 * instance and to other code using that map; its keys are getTemName values.
	 */
	private Map<String, SQLiteDatabase> dbMap = MDConstants.dbMap;
	AtomicInteger insertCount = new AtomicInteger(0);

	/**
	 * argument: 参数 key=name 数据库名称 key=path 数据库路径，为空的话使用应用 sdcard 目录；
	 * wgt:// 代表用户widget目录下
	 */
	@Override
	public boolean openDatabase(Context context, String argument) throws JSONException {
		JSONObject json = new JSONObject(argument);
		String dbName = json.optString("name");
		if (MDTextUtil.isEmpty(dbName)) {
			MyLog.log("", MyLog.LOGTYPE_SYS, "数据库名称不能为空", MyLog.LOGLEVEL_D);
			return false;
		}
		// Rejects names that leave the save folder once made canonical, such as ../x.db, before
		// any path is built from them.
		if (!isInsideFolder(getDbSavePath("", json.optString("path"), context), dbName)) {
			MyLog.log("", MyLog.LOGTYPE_SYS, "数据库名称无效", MyLog.LOGLEVEL_D);
			return false;
		}
		String rawPath=json.optString("path");
		String dbPath = new File(getDbSavePath(dbName, json.optString("path"), context)).getParent();
		String realPath = getDbSavePath(dbName, json.optString("path"), context);
		String temName = getTemName(realPath);
		if (dbMap.containsKey(temName)) {
			return true;
		}
		File file = null;
		if (realPath.startsWith("wgt://")) {
			realPath = "widget/" + realPath.substring(6, realPath.length());
			realPath=getDbPath(dbName, context, realPath);
		}
		file=new File(realPath);
		if (!file.exists()) {
			// When the file is still absent, the copy is retried from the raw path argument.
			if (rawPath.startsWith("wgt://")) {
				rawPath = "widget/" + rawPath.substring(6, rawPath.length());
				realPath=getDbPath(dbName, context,rawPath);
				file=new File(realPath);
				if (!file.exists()) {
					return false;
				}
			}	
		}

		if (isFolderExists(realPath, dbPath)) {
			// Opens the file, creating it if absent, with the default cursor factory; the handle
			// is kept both in db and in the shared map.
			db = SQLiteDatabase.openOrCreateDatabase(file, null);
			if (db != null) {
				dbMap.put(temName, db);
				return true;
			}
			return false;
		}
		return false;
	}
	

	/**
	 * Creates folderPath, plus an empty file at filePath, only when the folder is missing; the
	 * result is true on every path.
	 */
	public boolean isFolderExists(String filePath, String folderPath) {
		File file = new File(filePath);
		File dirFile = new File(folderPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
			if (!file.exists()) {
				try {
					file.createNewFile();
				}
				catch (IOException e) {
					e.printStackTrace();
				}

			}

		}

		return true;

	}
	
    /**
     * 将 assets 中的数据库文件复制到应用 databases 目录，返回目标路径
     */
    public String getDbPath(String dbName, Context context, String filepath) {
        // The destination is the app's databases directory; an existing file there is kept and not
        // overwritten, so the asset is copied only when the file is absent.
        String path = "/data/data/" + context.getPackageName() + "/databases/" + dbName;
        String dbpath = "/data/data/" + context.getPackageName() + "/databases/";
        File dbdir = new File(dbpath);
        File dbfile = new File(path);
        if (!dbdir.exists()) {
            try {
                dbdir.mkdirs();
                if (!dbfile.exists()) {
                    dbfile.createNewFile();
                }
                copyAsset(context, filepath, path);
            }
            catch (IOException e) {
                e.printStackTrace();
                // Deleting the partly written file lets the next call see it missing and retry the
                // copy.
                dbfile.delete();
            }
        }
        else {
            if (!dbfile.exists()) {
                try {
                    dbfile.createNewFile();
                    copyAsset(context, filepath, path);

                }
                catch (IOException e) {
                    e.printStackTrace();
                    dbfile.delete();
                }
            }

        }

        return path;
    }

    /**
     * Streams the asset in 1024-byte chunks; try-with-resources closes both streams even when a
     * read or write throws, and the IOException reaches the caller.
     */
    private static void copyAsset(Context context, String filepath, String path) throws IOException {
        try (FileOutputStream os = new FileOutputStream(path);
                InputStream is = context.getAssets().open(filepath)) {
            int count = 0;
            byte[] buffer = new byte[1024];
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
        }
    }


	/**
	 * An empty path means the app's sdcard folder; otherwise the path is resolved through
	 * MDModlueUtil and a separator is added unless the given path already ends with one. Example:
	 * empty path and a.db give <sdcard>/a.db.
	 */
	private String getDbSavePath(String dbName, String path, Context context) {
		String savePath = "";
		if (TextUtils.isEmpty(path)) {
			savePath = MDFileUtil.getAppSdcardPath() + File.separator;
		}
		else {
			savePath = MDModlueUtil.getRealFilePath(path, context);
			savePath = path.endsWith(File.separator) ? savePath : savePath + File.separator;
		}
		return savePath + dbName;
	}

	/**
	 * The key is the decimal hashCode of the full path string, so the same name and path give the
	 * same key on every call.
	 */
	private String getTemName(String path) {
		return String.valueOf(path.hashCode());
	}

	private boolean isInsideFolder(String folder, String name) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(base, name).getCanonicalPath();
			// Comparing against the base plus a trailing separator keeps a sibling such as
			// /data/appx from passing as inside /data/app; an IOException counts as outside.
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}
		catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean closeDatabase(String dbName, String path, Context context) {
		String temName = getTemName(getDbSavePath(dbName, path, context));
		if (dbMap.containsKey(temName)) {
			// Closing and then removing the entry means a later openDatabase opens the file again
			// instead of returning early.
			dbMap.get(temName).close();
			dbMap.remove(temName);
			return true;
		}
		return false;
	}


	/**
	 * Start time in milliseconds, set on begin and used to log the elapsed time on commit or
	 * rollback; one value per instance.
	 */
	long start;

	@Override
	public boolean transaction(String dbName, String path, String method, Context context) {
		String temName = getTemName(getDbSavePath(dbName, path, context));
		if (dbMap.containsKey(temName)) {
			SQLiteDatabase db = dbMap.get(temName);
			// method is matched case-sensitively against begin, commit and rollback; any other
			// value, or an unopened database, returns false.
			if ("begin".equals(method)) {
				StatementInsertLogic.getInstance().startTransaction(dbName, path);
				db.beginTransaction();
				start = System.currentTimeMillis();
				return true;
			}
			else if ("commit".equals(method)) {
				StatementInsertLogic.getInstance().commitTransaction(dbName, path, db);
				// Marking success before endTransaction makes SQLite commit; the rollback branch
				// ends without it, so the changes are discarded.
				db.setTransactionSuccessful();
				db.endTransaction();
				MDModlueUtil.log("执行一次事务时长 --- " + (System.currentTimeMillis() - start));
				start = 0l;
				return true;
			}
			else if ("rollback".equals(method)) {
				StatementInsertLogic.getInstance().commitTransaction(dbName, path, db);
				db.endTransaction();
				MDModlueUtil.log("执行一次事务时长 --- " + (System.currentTimeMillis() - start));
				start = 0l;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean executeSql(String dbName, String path, String sql, Context context) throws Exception {
		String temName = getTemName(getDbSavePath(dbName, path, context));
		if (dbMap.containsKey(temName)) {
			// Errors from execSQL propagate to the caller; true only means the database was open.
			dbMap.get(temName).execSQL(sql);
			return true;
		}
		return false;
	}

	@Override
	public List<Map<String, Object>> selectSql(String dbName, String path, String sql, Context context) throws Exception {
		// The result is null when the database is not open, and an empty list when the query
		// matches no rows.
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		String temName = getTemName(getDbSavePath(dbName, path, context));
		if (dbMap.containsKey(temName)) {
			Cursor cursor = dbMap.get(temName).rawQuery(sql, null);
			Map<String, Object> bean;
			while (cursor.moveToNext()) {
				bean = new HashMap<String, Object>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// NULL and BLOB columns have no case, so they are left out of the row map.
					switch (cursor.getType(i)) {
					case Cursor.FIELD_TYPE_INTEGER:
						long num = cursor.getLong(i);
						// Integers that fit in an int are stored as Integer, others as Long: 5
						// becomes Integer 5, while 3000000000 stays a Long.
						bean.put(cursor.getColumnName(i), num == (int) num ? (Object) (int) num : (Object) num);
						break;
					case Cursor.FIELD_TYPE_STRING:
						bean.put(cursor.getColumnName(i), cursor.getString(i));
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						bean.put(cursor.getColumnName(i), cursor.getDouble(i));
						break;
					}
				}
				result.add(bean);
			}
			cursor.close();
			return result;
		}
		return null;
	}


	/**
	 * Builds the rows as a JSON array string by hand, with the same column types as selectSql; an
	 * unopened database gives null and no rows give [].
	 */
	public String selectSqlFroStr(String dbName, String path, String sql, Context context) throws Exception {
		StringBuilder builder = new StringBuilder();
		String temName = getTemName(getDbSavePath(dbName, path, context));
		if (dbMap.containsKey(temName)) {
			Cursor cursor = dbMap.get(temName).rawQuery(sql, null);
			builder.append("[");
			boolean isfirst = true;
			while (cursor.moveToNext()) {
				if (!isfirst) {
					builder.append(",");
				}
				builder.append("{");
				String val;
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					switch (cursor.getType(i)) {
					case Cursor.FIELD_TYPE_INTEGER:
						builder.append("\"");
						builder.append(cursor.getColumnName(i));
						builder.append("\"");
						builder.append(":");
						builder.append(cursor.getLong(i));
						if (i != cursor.getColumnCount() - 1) {
							builder.append(",");
						}
						break;
					case Cursor.FIELD_TYPE_STRING:
						// Strings are trimmed and stripped of newlines. Backslashes are doubled
						// before quotes are escaped, so the backslash added for a quote is not
						// doubled again.
						val = cursor.getString(i) != null ? cursor.getString(i).trim() : "";
						val = val.replace("\n", "");
						val = val.replace("\\", "\\\\").replace("\"", "\\\"");
						builder.append("\"");
						builder.append(cursor.getColumnName(i));
						builder.append("\"");
						builder.append(":");
						builder.append("\"");
						builder.append(val);
						builder.append("\"");
						if (i != cursor.getColumnCount() - 1) {
							builder.append(",");
						}
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						builder.append("\"");
						builder.append(cursor.getColumnName(i));
						builder.append("\"");
						builder.append(":");
						builder.append(cursor.getDouble(i));
						if (i != cursor.getColumnCount() - 1) {
							builder.append(",");
						}
						break;
					}
				}
				// A comma follows every column but the last. When the last column is NULL or BLOB
				// and is skipped, a trailing comma remains: a=1 and b NULL give {"a":1, which is
				// cut back to {"a":1 before the brace.
				String lastChar = builder.substring(builder.length() - 1);
				if (lastChar.equals(",")) {
					builder.deleteCharAt(builder.length() - 1);
				}
				builder.append("}");
				isfirst = false;
			}
			cursor.close();
			builder.append("]");
			return builder.toString();
		}
		return null;
	}
}
