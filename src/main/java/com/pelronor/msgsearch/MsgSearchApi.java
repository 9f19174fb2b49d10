/*
 * Wraps a per-user encrypted Room database of searchable message records behind one lazily created
 * shared instance. initWithUID or deleteDb builds the database for a user id, through a WCDB
 * open-helper factory keyed with the given password, and keeps it and the Context in fields. The
 * insert, update, delete and query methods then forward to the DAO of that one database. Before
 * any database is built, the writes do nothing and the queries return false or a new empty list.
 * Passing another user id closes the current database before a new one is built.
 */
package com.pelronor.msgsearch;

import android.content.Context;
import android.os.Environment;

import android.arch.persistence.room.Room;

import com.tencent.wcdb.DatabaseUtils;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.pelronor.msgsearch.database.MsgSearchDB;
import com.pelronor.msgsearch.model.SearchMsgEntity;
import com.pelronor.msgsearch.wcdb.WCDBOpenHelperFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MsgSearchApi {

    /**
     * Computed once from the package name of whichever context first reaches getDatabasePath, then
     * reused by every later call, even after the context field changes.
     */
    private static String DATABASE_PATH;

    /**
     * Volatile, so a thread that sees a non-null value in ins also sees a fully constructed
     * object.
     */
    static volatile MsgSearchApi msgSearchApi;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * constructing an instance.
     */
    public static MsgSearchApi ins(){
        if (msgSearchApi == null){
            synchronized (MsgSearchApi.class){
                if (msgSearchApi == null){
                    msgSearchApi = new MsgSearchApi();
                }
            }
        }
        return msgSearchApi;
    }

    private MsgSearchDB msgSearchDB;
    public Context context;

    /**
     * 初始化
     * @param context
     * @param uid
     * @param pwd
     */
    public void initWithUID(Context context,String uid,String pwd){
        // For the same uid the open database is kept and pwd is ignored; a null uid throws here
        // while a database is open.
        if (msgSearchDB != null && !uid.equals(msgSearchDB.getDbTag())){
            msgSearchDB.close();
            msgSearchDB = null;
        }
        if (msgSearchDB == null){
            WCDBOpenHelperFactory factory = new WCDBOpenHelperFactory()
                    // passphrase to the database, this should be in bytes (none when no key could be read)
                    .passphrase(pwd != null ? pwd.getBytes() : null)
                    // support write-ahead logging by default for better performance
                    .writeAheadLoggingEnabled(true)
                    // using the asynchronous mode for checkpoint
                    .asyncCheckpointEnabled(true);
            // For uid "42" the file is "42_msgsearch.db". On a schema version change with no
            // migration, Room drops and rebuilds the tables, so the indexed rows are lost.
            msgSearchDB = Room.databaseBuilder(context, MsgSearchDB.class, uid+"_msgsearch.db")
                    .openHelperFactory(factory)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        // Stored after the build; the two-argument deleteDb and the path helpers read this field.
        this.context = context;
    }

    public void deleteDb(String uid, String pwd){
        // Relies on the context stored by an earlier initWithUID or deleteDb call.
        deleteDb(context, uid, pwd);
    }

    /**
     * 删除库
     */
    public void deleteDb(Context context, String uid, String pwd){
        if (msgSearchDB != null && !uid.equals(msgSearchDB.getDbTag())){
            msgSearchDB.close();
            msgSearchDB = null;
        }
        final String msgSearchDbName = uid + "_msgsearch.db";
        // The path comes from the context field, which is set from the context passed here.
        this.context = context;
        // Only the main file at the computed path is removed. Its name matches the one handed to
        // Room, so the block below builds a fresh Room instance under the same name when none is
        // open.
        if (isExistDB(msgSearchDbName)){
            deleteDBPath(msgSearchDbName);
        }
        if (msgSearchDB == null){
            WCDBOpenHelperFactory factory = new WCDBOpenHelperFactory()
                    // passphrase to the database, this should be in bytes (none when no key could be read)
                    .passphrase(pwd != null ? pwd.getBytes() : null)
                    // support write-ahead logging by default for better performance
                    .writeAheadLoggingEnabled(true)
                    // using the asynchronous mode for checkpoint
                    .asyncCheckpointEnabled(true);
            msgSearchDB = Room.databaseBuilder(context, MsgSearchDB.class, uid + "_msgsearch.db")
                    .openHelperFactory(factory)
                    .fallbackToDestructiveMigration()
                    .build();
        }
    }

    private String getDatabasePath() {
        if (DATABASE_PATH == null) {
            // Environment.getDataDirectory() is normally "/data", giving
            // "/data/data/<package>/databases". The context field must be set before the first
            // call.
            DATABASE_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath()
                    + "/" + context.getPackageName() + "/databases";
        }
        return DATABASE_PATH;
    }

    private String getDBPath(String dbName) {
        return getDatabasePath() + "/" + dbName;
    }

    private boolean isExistDB(String dbName){
        File file = new File(getDBPath(dbName));
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    private boolean deleteDBPath(String dbName){
        File file = new File(getDBPath(dbName));
        if (!file.exists()) {
            return false;
        }
        // False when the file is missing, otherwise the result of File.delete.
        return file.delete();
    }

    private MsgSearchDB getMsgSearchDB() {
        return msgSearchDB;
    }

    /**
     * Opens the named database with the password bytes and attaches plaintext.db from the same
     * databases directory. sqlcipher_export then copies the main database's schema and rows into
     * the attached one inside a transaction, and the database is detached. pwd must not be null.
     */
    private void exportDB(Context context, String pwd){
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath("tianjie_msgsearch.db"),
                pwd.getBytes(),
                null,
                null);
        //存放明文路径
        String plaintextDbPath = context.getDatabasePath("plaintext.db").getPath();

        // sqlEscapeString quotes the path and escapes any quotes in it, so the path is safe to
        // splice into the ATTACH statement.
        database.execSQL(String.format("ATTACH DATABASE %s AS plaintext KEY '';",
                DatabaseUtils.sqlEscapeString(plaintextDbPath)));

        database.beginTransaction();
        // The SELECT is run only so that the export function executes; its returned string is
        // discarded.
        DatabaseUtils.stringForQuery(database, "SELECT sqlcipher_export('plaintext');", null);
        database.setTransactionSuccessful();
        database.endTransaction();

        database.execSQL("DETACH DATABASE plaintext;");
    }


    public Context getContext() {
        return context;
    }

    /**
     * 插入
     * @param entitys
     */
    public void insertSearches(SearchMsgEntity... entitys){
        // Silently drops the entities when no database has been built.
        if (msgSearchDB != null){
            msgSearchDB.searchDao().insertSearches(entitys);
        }
    }

    /**
     * 更新
     * @param entity
     */
    public void updateSearches(SearchMsgEntity entity){
        if (msgSearchDB != null){
            // The fields are passed one by one, so the DAO gets the entity's values, not the
            // object.
            msgSearchDB.searchDao().updateSearch(entity.getType(),
                    entity.getFromId(),
                    entity.getContent(),
                    entity.getCreateTime(),
                    entity.getSessionId(),
                    entity.getAssociation_id());
        }
    }

    /**
     *
     * 根据id查询
     */
    public boolean findSearchMsgEntity(String messageId){
        if (msgSearchDB != null){
            List<SearchMsgEntity> findMsg = msgSearchDB.searchDao().findMsgSearch(messageId);
            // Any non-empty result counts as found, whether one row or several share the id.
            if (findMsg != null && findMsg.size() > 0){
                return true;
            }
        }
        return false;
    }

    /**
     * 搜索消息
     * @param key
     */
    public List<SearchMsgEntity> searcheMsgList(String key){
        if (msgSearchDB != null){
            // Each '%', '_' and '^' gets a leading '|' after existing pipes are doubled. Pipes go
            // first so the marks added later are not doubled again: "a_b%" becomes "a|_b|%", then
            // "%a|_b|%%" for a match anywhere. key must not be null.
            key = key.replace("|","||")
                    .replace("%","|%")
                    .replace("_","|_")
                    .replace("^","|^");
            return msgSearchDB.searchDao().getMsgSearchList("%"+key+"%");
        }
        return new ArrayList<>();
    }

    /**
     * 搜索消息
     * @param key
     * @param session - sessionId
     */
    public List<SearchMsgEntity> searcheMsgListUnderSession(String key,String session){
        if (msgSearchDB != null){
            // Same escaping as searcheMsgList; the session id is passed unchanged.
            key = key.replace("|","||")
                    .replace("%","|%")
                    .replace("_","|_")
                    .replace("^", "|^");
            return msgSearchDB.searchDao().getMsgSearchUnderSessionList("%"+key+"%",session);
        }
        return new ArrayList<>();
    }

    /**
     * 搜索群内成员消息
     * @param sessionId
     * @param fromId
     */
    public List<SearchMsgEntity> searchMsgListUnderSessionMember(String sessionId, String fromId){
        if (msgSearchDB != null){
            // Both ids are matched as given, with no wildcard escaping.
            return msgSearchDB.searchDao().getMsgSearchUnderSessionListMember(sessionId,fromId);
        }
        return new ArrayList<>();
    }

    /**
     * 按时间范围和类型搜索消息
     */
    public List<SearchMsgEntity> getFirstMsgBySearchTime(long start_time, long end_time, int[] fileTypeList, String sessionId ){
        if (msgSearchDB != null){
            // The times and types go straight to the DAO; nothing here checks that start_time is
            // not after end_time.
            return msgSearchDB.searchDao().getFirstMsgBySearchTime(start_time,end_time, fileTypeList, sessionId);
        }
        return new ArrayList<>();
    }

    /**
     * 按照多种类型匹配
     * @param fileTypeList
     */
    public List<SearchMsgEntity> searchMsgByType(int[] fileTypeList, String sessionId ){
        if (msgSearchDB != null){
            return msgSearchDB.searchDao().searchMsgByType(fileTypeList, sessionId);
        }
        return new ArrayList<>();
    }

    /**
     * 按照多种类型匹配
     * @param fileTypeList
     */
    public List<SearchMsgEntity> searchMsgByTypeAndKey(int[] fileTypeList, String key, String sessionId){
        if (msgSearchDB != null){
            // Same escaping as searcheMsgList, applied only to the text key, not to the type list.
            key = key.replace("|","||")
                    .replace("%","|%")
                    .replace("_","|_")
                    .replace("^", "|^");
            return msgSearchDB.searchDao().searchMsgByTypeAndKey(fileTypeList,"%"+key+"%", sessionId);
        }
        return new ArrayList<>();
    }

    /**
     * 删除消息
     * @param content 内容
     */
    public void deleteSearcheMsg(String content){
        if(msgSearchDB != null){
            // The content is passed as given, without the wildcard escaping used by the searches.
            msgSearchDB.searchDao().deleteSearches(content);
        }
    }

    /**
     * 删除消息
     * @param sessionId 会话id
     */
    public void deleteSearchMsgBySessionId(String sessionId){
        // The session id is passed unchanged; nothing happens when no database is open.
        if(msgSearchDB != null){
            msgSearchDB.searchDao().deleteSearcherBySessionId(sessionId);
        }
    }

}
