/*
 * Opens the app's SQLite store through Room at schema version 14 and supplies the data-access
 * objects used to read and write it. createOpenHelper attaches a RoomOpenHelper delegate that
 * creates thirteen tables and their indices on a new file, drops them for a destructive reset,
 * checks after migrations that each table has the expected shape, and records the opened database
 * for the invalidation tracker. createInvalidationTracker names the same thirteen tables so
 * observers learn of writes, and clearAllTables empties them in one transaction before compacting
 * the file. Each DAO getter lazily builds one instance, using double-checked locking on this
 * object.
 */
package com.pelronor.uimchat.service.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.pelronor.uimchat.service.db.dao.DepartDao;
import com.pelronor.uimchat.service.db.dao.DepartDao_Impl;
import com.pelronor.uimchat.service.db.dao.DepartUserDao;
import com.pelronor.uimchat.service.db.dao.DepartUserDao_Impl;
import com.pelronor.uimchat.service.db.dao.FileDao;
import com.pelronor.uimchat.service.db.dao.FileDao_Impl;
import com.pelronor.uimchat.service.db.dao.GroupDao;
import com.pelronor.uimchat.service.db.dao.GroupDao_Impl;
import com.pelronor.uimchat.service.db.dao.MessageDao;
import com.pelronor.uimchat.service.db.dao.MessageDao_Impl;
import com.pelronor.uimchat.service.db.dao.MessageReadDao;
import com.pelronor.uimchat.service.db.dao.MessageReadDao_Impl;
import com.pelronor.uimchat.service.db.dao.OOGEDao;
import com.pelronor.uimchat.service.db.dao.OOGEDao_Impl;
import com.pelronor.uimchat.service.db.dao.OnlineUserDao;
import com.pelronor.uimchat.service.db.dao.OnlineUserDao_Impl;
import com.pelronor.uimchat.service.db.dao.SearchDao;
import com.pelronor.uimchat.service.db.dao.SearchDao_Impl;
import com.pelronor.uimchat.service.db.dao.SessionDao;
import com.pelronor.uimchat.service.db.dao.SessionDao_Impl;
import com.pelronor.uimchat.service.db.dao.TransportFileDao;
import com.pelronor.uimchat.service.db.dao.TransportFileDao_Impl;
import com.pelronor.uimchat.service.db.dao.UserDao;
import com.pelronor.uimchat.service.db.dao.UserDao_Impl;
import com.pelronor.uimchat.service.db.dao.VersionDao;
import com.pelronor.uimchat.service.db.dao.VersionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Implements the abstract hooks and DAO getters of DBStorage. Room's builder instantiates this
 * class and calls createOpenHelper and createInvalidationTracker while initialising it, so those
 * two must work before any DAO is used.
 */
public class DBStorage_Impl extends DBStorage {
  /**
   * Each DAO field starts null and is set once by its getter below. volatile makes an instance
   * that was built under the lock visible to threads that read the field on the unlocked fast
   * path.
   */
  private volatile UserDao _userDao;

  private volatile VersionDao _versionDao;

  private volatile DepartDao _departDao;

  private volatile GroupDao _groupDao;

  private volatile MessageDao _messageDao;

  private volatile SessionDao _sessionDao;

  private volatile SearchDao _searchDao;

  private volatile FileDao _fileDao;

  private volatile DepartUserDao _departUserDao;

  private volatile OOGEDao _oOGEDao;

  private volatile TransportFileDao _transportFileDao;

  private volatile OnlineUserDao _onlineUserDao;

  private volatile MessageReadDao _messageReadDao;

  /**
   * Returns the helper through which Room reaches the file. The callback built here is what the
   * helper consults when the database is created, opened, upgraded or downgraded.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 14 given to Delegate is the schema version. The two strings after the delegate are the
    // identity hash and a legacy hash, which RoomOpenHelper compares with the value stored in
    // room_master_table when it opens the file. The first string must equal the one that
    // createAllTables inserts, or the open is rejected.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      // Runs on a brand-new file, and again right after dropAllTables during a destructive reset.
      // Tables use IF NOT EXISTS but the indices do not, so this relies on the tables being new;
      // SQLite drops a table's indices along with the table, so the reset path does not hit an
      // existing index.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns marked NOT NULL here must also be flagged non-null in validateMigration below.
        // Otherwise a migrated database is rejected even though a freshly created one works.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` TEXT NOT NULL, `sex` INTEGER NOT NULL, `age` INTEGER NOT NULL, `nick_name` TEXT, `title` TEXT, `avatar` TEXT, `email` TEXT, `tel` TEXT, `phone` TEXT, `sign` TEXT, `userId` TEXT, `keywords` TEXT, `updated_time` INTEGER NOT NULL, `operation` INTEGER NOT NULL, `ext` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `depart` (`dept_id` TEXT NOT NULL, `dept_name` TEXT NOT NULL, `parent_dept_id` TEXT NOT NULL, `keywords` TEXT, `sort` INTEGER NOT NULL, `updated_time` INTEGER NOT NULL, `operation` INTEGER NOT NULL, `ext` TEXT, PRIMARY KEY(`dept_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session_option` (`shield_status` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `title` TEXT NOT NULL, `is_stick` INTEGER NOT NULL, `sort_time` INTEGER NOT NULL, `version` INTEGER NOT NULL, `latest_at_msgId` TEXT, `latest_msg_id` TEXT, `session_type` INTEGER NOT NULL, `unread_cnt` INTEGER NOT NULL, `session_time` INTEGER NOT NULL, `rz_msg_time` INTEGER NOT NULL, PRIMARY KEY(`session_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_table` (`group_id` TEXT NOT NULL, `group_name` TEXT, `owner_uid` TEXT, `member_list` TEXT, `group_version` INTEGER NOT NULL, `announcement` TEXT, `keywords` TEXT, `is_exit` INTEGER NOT NULL, `is_dis_miss` INTEGER NOT NULL, `rule_id` TEXT, PRIMARY KEY(`group_id`))");
        // message has 23 columns, and msg_data stores raw bytes as a BLOB. The three indices that
        // follow cover session_id with create_time, the msg_from and msg_to pair, and msg_to
        // alone; their names and column order are repeated in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`msg_id` TEXT NOT NULL, `session_id` TEXT, `msg_from` TEXT, `msg_to` TEXT, `create_time` INTEGER NOT NULL, `msg_type` INTEGER NOT NULL, `session_type` INTEGER NOT NULL, `quote_msg_id` TEXT, `msg_data` BLOB, `operation` INTEGER NOT NULL, `msg_source` INTEGER NOT NULL, `opt_uid` TEXT, `is_top` INTEGER NOT NULL, `pre_msg_id` TEXT, `un_read_staus` INTEGER NOT NULL, `status` INTEGER NOT NULL, `attach_file_transfer_status` INTEGER NOT NULL, `task_id` INTEGER NOT NULL, `task_id_ext` INTEGER NOT NULL, `thumbPhotoPath` TEXT, `attachFileLocalPath` TEXT, `process` INTEGER NOT NULL, `total_size` INTEGER NOT NULL, PRIMARY KEY(`msg_id`))");
        _db.execSQL("CREATE  INDEX `message_index_1` ON `message` (`session_id`, `create_time`)");
        _db.execSQL("CREATE  INDEX `message_index_2` ON `message` (`msg_from`, `msg_to`)");
        _db.execSQL("CREATE  INDEX `message_index_3` ON `message` (`msg_to`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `data_version` (`version_type` INTEGER NOT NULL, `version` INTEGER NOT NULL, `data_v` INTEGER NOT NULL, PRIMARY KEY(`version_type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_table` (`text` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`text`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file` (`fileId` TEXT NOT NULL, `file_name` TEXT, `file_size` INTEGER NOT NULL, `file_md5` TEXT, `file_path` TEXT, `keywords` TEXT, `process` INTEGER NOT NULL, PRIMARY KEY(`fileId`))");
        // depart_user is keyed by an AUTOINCREMENT integer that SQLite assigns rather than by
        // dept_id or uid. No uniqueness constraint is declared, so the same department and user
        // pair can appear in more than one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `depart_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dept_id` TEXT, `uid` TEXT, `isUnder` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `userSort` INTEGER NOT NULL)");
        // index_deptID is not unique. It only speeds up lookups by dept_id and must match the
        // expected index declared in validateMigration.
        _db.execSQL("CREATE  INDEX `index_deptID` ON `depart_user` (`dept_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_file` (`file_id` TEXT NOT NULL, `group_id` TEXT NOT NULL, `name` TEXT, `file_type` TEXT, `total_size` INTEGER NOT NULL, `upload_user_id` TEXT, `create_time` INTEGER NOT NULL, `top` TEXT, `has_delete_auth` INTEGER NOT NULL, PRIMARY KEY(`file_id`))");
        // online_user also uses an assigned integer key. uid is required but not unique, so one
        // uid can have several rows, for example one per onlineClient value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `online_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `onlineClient` TEXT, `onlineStatus` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ooge` (`ooge_id` TEXT NOT NULL, `ooge_name` TEXT, `oogeAvatar` TEXT, `parent_ooge_id` TEXT, `oogeDescription` TEXT, `secret_key` TEXT, `oogeStatus` INTEGER NOT NULL, `oogeBadgeNumber` INTEGER NOT NULL, `oogeConfig` BLOB, PRIMARY KEY(`ooge_id`))");
        // msg_read is keyed by its text id. The index on (msg_id, read_uid) is not unique, so it
        // does not stop duplicate read records for the same pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `msg_read` (`id` TEXT NOT NULL, `msg_id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `read_uid` TEXT NOT NULL, `session_type` INTEGER NOT NULL, `opt_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `msg_read_index_1` ON `msg_read` (`msg_id`, `read_uid`)");
        // room_master_table sits outside the thirteen application tables: dropAllTables,
        // clearAllTables and the invalidation tracker all leave it alone. INSERT OR REPLACE on the
        // fixed id rewrites the one row on every creation instead of adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8ac3a0338e1267b09377804230cc5d45\")");
      }

      // Drops exactly the thirteen tables that createAllTables makes and keeps room_master_table.
      // RoomOpenHelper calls this when no migration path exists and destructive fallback is
      // allowed, then calls createAllTables, so any data in these tables is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `depart`");
        _db.execSQL("DROP TABLE IF EXISTS `session_option`");
        _db.execSQL("DROP TABLE IF EXISTS `group_table`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `data_version`");
        _db.execSQL("DROP TABLE IF EXISTS `search_table`");
        _db.execSQL("DROP TABLE IF EXISTS `file`");
        _db.execSQL("DROP TABLE IF EXISTS `depart_user`");
        _db.execSQL("DROP TABLE IF EXISTS `t_file`");
        _db.execSQL("DROP TABLE IF EXISTS `online_user`");
        _db.execSQL("DROP TABLE IF EXISTS `ooge`");
        _db.execSQL("DROP TABLE IF EXISTS `msg_read`");
      }

      // Forwards creation to the callbacks registered on the database builder, in list order. When
      // mCallbacks is null, nothing runs.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the opened handle in mDatabase and starts the invalidation tracker on it before the
      // registered callbacks run. A callback that queries or observes tables therefore finds both
      // already in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations. For each of the thirteen tables it builds the expected TableInfo
      // from fixed columns, indices and an empty foreign-key set, reads the live shape, and throws
      // IllegalStateException at the first table that differs; tables after a failing one are not
      // checked. For example, if a migration created user.sex as a nullable INTEGER, the live
      // column has notNull false while the expected one has true, equals returns false, and the
      // message prints both shapes.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity of 15 equals the number of user columns listed below and in the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(15);
        // In TableInfo.Column the boolean is the NOT NULL flag and the last number is the column's
        // position in the primary key. Here 1 marks the single key column and 0 marks every other
        // column.
        _columnsUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsUser.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0));
        _columnsUser.put("age", new TableInfo.Column("age", "INTEGER", true, 0));
        _columnsUser.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0));
        _columnsUser.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUser.put("tel", new TableInfo.Column("tel", "TEXT", false, 0));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsUser.put("sign", new TableInfo.Column("sign", "TEXT", false, 0));
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsUser.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0));
        _columnsUser.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", true, 0));
        _columnsUser.put("operation", new TableInfo.Column("operation", "INTEGER", true, 0));
        _columnsUser.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        // None of the thirteen tables declares foreign keys, so every expected foreign-key set
        // stays empty. A migration that adds a REFERENCES clause would make the shapes differ.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the live table's columns, foreign keys and indices from SQLite so they can be
        // compared with the expected shape built above.
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // Any difference in a column's name, type, nullability or key position, or in the index
        // set, fails this check. The message includes both shapes, so the exact mismatch can be
        // read from it.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.pelronor.uimchat.service.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // dept_name and parent_dept_id are expected to be non-null, matching the depart CREATE
        // statement. A migration that adds them as nullable columns would fail here.
        final HashMap<String, TableInfo.Column> _columnsDepart = new HashMap<String, TableInfo.Column>(8);
        _columnsDepart.put("dept_id", new TableInfo.Column("dept_id", "TEXT", true, 1));
        _columnsDepart.put("dept_name", new TableInfo.Column("dept_name", "TEXT", true, 0));
        _columnsDepart.put("parent_dept_id", new TableInfo.Column("parent_dept_id", "TEXT", true, 0));
        _columnsDepart.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0));
        _columnsDepart.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsDepart.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", true, 0));
        _columnsDepart.put("operation", new TableInfo.Column("operation", "INTEGER", true, 0));
        _columnsDepart.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDepart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDepart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDepart = new TableInfo("depart", _columnsDepart, _foreignKeysDepart, _indicesDepart);
        final TableInfo _existingDepart = TableInfo.read(_db, "depart");
        if (! _infoDepart.equals(_existingDepart)) {
          throw new IllegalStateException("Migration didn't properly handle depart(com.pelronor.uimchat.service.model.Depart).\n"
                  + " Expected:\n" + _infoDepart + "\n"
                  + " Found:\n" + _existingDepart);
        }
        // shield_status is listed first, but session_id is the key because its key position is 1.
        // The order in which columns are added to the map does not decide the primary key.
        final HashMap<String, TableInfo.Column> _columnsSessionOption = new HashMap<String, TableInfo.Column>(12);
        _columnsSessionOption.put("shield_status", new TableInfo.Column("shield_status", "INTEGER", true, 0));
        _columnsSessionOption.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1));
        _columnsSessionOption.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsSessionOption.put("is_stick", new TableInfo.Column("is_stick", "INTEGER", true, 0));
        _columnsSessionOption.put("sort_time", new TableInfo.Column("sort_time", "INTEGER", true, 0));
        _columnsSessionOption.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsSessionOption.put("latest_at_msgId", new TableInfo.Column("latest_at_msgId", "TEXT", false, 0));
        _columnsSessionOption.put("latest_msg_id", new TableInfo.Column("latest_msg_id", "TEXT", false, 0));
        _columnsSessionOption.put("session_type", new TableInfo.Column("session_type", "INTEGER", true, 0));
        _columnsSessionOption.put("unread_cnt", new TableInfo.Column("unread_cnt", "INTEGER", true, 0));
        _columnsSessionOption.put("session_time", new TableInfo.Column("session_time", "INTEGER", true, 0));
        _columnsSessionOption.put("rz_msg_time", new TableInfo.Column("rz_msg_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessionOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessionOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionOption = new TableInfo("session_option", _columnsSessionOption, _foreignKeysSessionOption, _indicesSessionOption);
        final TableInfo _existingSessionOption = TableInfo.read(_db, "session_option");
        if (! _infoSessionOption.equals(_existingSessionOption)) {
          throw new IllegalStateException("Migration didn't properly handle session_option(com.pelronor.uimchat.service.model.Session).\n"
                  + " Expected:\n" + _infoSessionOption + "\n"
                  + " Found:\n" + _existingSessionOption);
        }
        // Only group_id, group_version, is_exit and is_dis_miss are non-null in group_table.
        // member_list and the other text columns may be null.
        final HashMap<String, TableInfo.Column> _columnsGroupTable = new HashMap<String, TableInfo.Column>(10);
        _columnsGroupTable.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1));
        _columnsGroupTable.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0));
        _columnsGroupTable.put("owner_uid", new TableInfo.Column("owner_uid", "TEXT", false, 0));
        _columnsGroupTable.put("member_list", new TableInfo.Column("member_list", "TEXT", false, 0));
        _columnsGroupTable.put("group_version", new TableInfo.Column("group_version", "INTEGER", true, 0));
        _columnsGroupTable.put("announcement", new TableInfo.Column("announcement", "TEXT", false, 0));
        _columnsGroupTable.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0));
        _columnsGroupTable.put("is_exit", new TableInfo.Column("is_exit", "INTEGER", true, 0));
        _columnsGroupTable.put("is_dis_miss", new TableInfo.Column("is_dis_miss", "INTEGER", true, 0));
        _columnsGroupTable.put("rule_id", new TableInfo.Column("rule_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupTable = new TableInfo("group_table", _columnsGroupTable, _foreignKeysGroupTable, _indicesGroupTable);
        final TableInfo _existingGroupTable = TableInfo.read(_db, "group_table");
        if (! _infoGroupTable.equals(_existingGroupTable)) {
          throw new IllegalStateException("Migration didn't properly handle group_table(com.pelronor.uimchat.service.model.Group).\n"
                  + " Expected:\n" + _infoGroupTable + "\n"
                  + " Found:\n" + _existingGroupTable);
        }
        // Capacity 23 matches the message columns. The blocks for message, depart_user and
        // msg_read are the only ones that also expect indices.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(23);
        _columnsMessage.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 1));
        _columnsMessage.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0));
        _columnsMessage.put("msg_from", new TableInfo.Column("msg_from", "TEXT", false, 0));
        _columnsMessage.put("msg_to", new TableInfo.Column("msg_to", "TEXT", false, 0));
        _columnsMessage.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsMessage.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0));
        _columnsMessage.put("session_type", new TableInfo.Column("session_type", "INTEGER", true, 0));
        _columnsMessage.put("quote_msg_id", new TableInfo.Column("quote_msg_id", "TEXT", false, 0));
        _columnsMessage.put("msg_data", new TableInfo.Column("msg_data", "BLOB", false, 0));
        _columnsMessage.put("operation", new TableInfo.Column("operation", "INTEGER", true, 0));
        _columnsMessage.put("msg_source", new TableInfo.Column("msg_source", "INTEGER", true, 0));
        _columnsMessage.put("opt_uid", new TableInfo.Column("opt_uid", "TEXT", false, 0));
        _columnsMessage.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0));
        _columnsMessage.put("pre_msg_id", new TableInfo.Column("pre_msg_id", "TEXT", false, 0));
        _columnsMessage.put("un_read_staus", new TableInfo.Column("un_read_staus", "INTEGER", true, 0));
        _columnsMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMessage.put("attach_file_transfer_status", new TableInfo.Column("attach_file_transfer_status", "INTEGER", true, 0));
        _columnsMessage.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0));
        _columnsMessage.put("task_id_ext", new TableInfo.Column("task_id_ext", "INTEGER", true, 0));
        _columnsMessage.put("thumbPhotoPath", new TableInfo.Column("thumbPhotoPath", "TEXT", false, 0));
        _columnsMessage.put("attachFileLocalPath", new TableInfo.Column("attachFileLocalPath", "TEXT", false, 0));
        _columnsMessage.put("process", new TableInfo.Column("process", "INTEGER", true, 0));
        _columnsMessage.put("total_size", new TableInfo.Column("total_size", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        // Each expected index must have the same name, uniqueness flag and column order as its
        // CREATE INDEX above. For instance, a migration that built message_index_1 on
        // (create_time, session_id) would not match and would throw.
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(3);
        _indicesMessage.add(new TableInfo.Index("message_index_1", false, Arrays.asList("session_id","create_time")));
        _indicesMessage.add(new TableInfo.Index("message_index_2", false, Arrays.asList("msg_from","msg_to")));
        _indicesMessage.add(new TableInfo.Index("message_index_3", false, Arrays.asList("msg_to")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (! _infoMessage.equals(_existingMessage)) {
          throw new IllegalStateException("Migration didn't properly handle message(com.pelronor.uimchat.service.model.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // data_version is keyed by the integer version_type, so it holds one row per version_type,
        // each with its version and data_v values.
        final HashMap<String, TableInfo.Column> _columnsDataVersion = new HashMap<String, TableInfo.Column>(3);
        _columnsDataVersion.put("version_type", new TableInfo.Column("version_type", "INTEGER", true, 1));
        _columnsDataVersion.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsDataVersion.put("data_v", new TableInfo.Column("data_v", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataVersion = new TableInfo("data_version", _columnsDataVersion, _foreignKeysDataVersion, _indicesDataVersion);
        final TableInfo _existingDataVersion = TableInfo.read(_db, "data_version");
        if (! _infoDataVersion.equals(_existingDataVersion)) {
          throw new IllegalStateException("Migration didn't properly handle data_version(com.pelronor.uimchat.service.model.DataVersion).\n"
                  + " Expected:\n" + _infoDataVersion + "\n"
                  + " Found:\n" + _existingDataVersion);
        }
        // search_table uses the text itself as the key, so it holds at most one row per distinct
        // string, each with its timestamp.
        final HashMap<String, TableInfo.Column> _columnsSearchTable = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchTable.put("text", new TableInfo.Column("text", "TEXT", true, 1));
        _columnsSearchTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchTable = new TableInfo("search_table", _columnsSearchTable, _foreignKeysSearchTable, _indicesSearchTable);
        final TableInfo _existingSearchTable = TableInfo.read(_db, "search_table");
        if (! _infoSearchTable.equals(_existingSearchTable)) {
          throw new IllegalStateException("Migration didn't properly handle search_table(com.pelronor.uimchat.service.model.SearchEntity).\n"
                  + " Expected:\n" + _infoSearchTable + "\n"
                  + " Found:\n" + _existingSearchTable);
        }
        // The file table keys on fileId, spelled as in its CREATE statement. t_file further down
        // keys on file_id, so the two spellings must not be swapped in a migration.
        final HashMap<String, TableInfo.Column> _columnsFile = new HashMap<String, TableInfo.Column>(7);
        _columnsFile.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 1));
        _columnsFile.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0));
        _columnsFile.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0));
        _columnsFile.put("file_md5", new TableInfo.Column("file_md5", "TEXT", false, 0));
        _columnsFile.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0));
        _columnsFile.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0));
        _columnsFile.put("process", new TableInfo.Column("process", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFile = new TableInfo("file", _columnsFile, _foreignKeysFile, _indicesFile);
        final TableInfo _existingFile = TableInfo.read(_db, "file");
        if (! _infoFile.equals(_existingFile)) {
          throw new IllegalStateException("Migration didn't properly handle file(com.pelronor.uimchat.service.model.File).\n"
                  + " Expected:\n" + _infoFile + "\n"
                  + " Found:\n" + _existingFile);
        }
        // dept_id and uid are nullable here, matching the CREATE statement, while the expected
        // index set holds the single index_deptID on dept_id.
        final HashMap<String, TableInfo.Column> _columnsDepartUser = new HashMap<String, TableInfo.Column>(6);
        _columnsDepartUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDepartUser.put("dept_id", new TableInfo.Column("dept_id", "TEXT", false, 0));
        _columnsDepartUser.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsDepartUser.put("isUnder", new TableInfo.Column("isUnder", "INTEGER", true, 0));
        _columnsDepartUser.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0));
        _columnsDepartUser.put("userSort", new TableInfo.Column("userSort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDepartUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDepartUser = new HashSet<TableInfo.Index>(1);
        _indicesDepartUser.add(new TableInfo.Index("index_deptID", false, Arrays.asList("dept_id")));
        final TableInfo _infoDepartUser = new TableInfo("depart_user", _columnsDepartUser, _foreignKeysDepartUser, _indicesDepartUser);
        final TableInfo _existingDepartUser = TableInfo.read(_db, "depart_user");
        if (! _infoDepartUser.equals(_existingDepartUser)) {
          throw new IllegalStateException("Migration didn't properly handle depart_user(com.pelronor.uimchat.service.model.DepartToUser).\n"
                  + " Expected:\n" + _infoDepartUser + "\n"
                  + " Found:\n" + _existingDepartUser);
        }
        // In t_file, group_id is a required column but not part of the key. A migration that left
        // it nullable would fail this check.
        final HashMap<String, TableInfo.Column> _columnsTFile = new HashMap<String, TableInfo.Column>(9);
        _columnsTFile.put("file_id", new TableInfo.Column("file_id", "TEXT", true, 1));
        _columnsTFile.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0));
        _columnsTFile.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTFile.put("file_type", new TableInfo.Column("file_type", "TEXT", false, 0));
        _columnsTFile.put("total_size", new TableInfo.Column("total_size", "INTEGER", true, 0));
        _columnsTFile.put("upload_user_id", new TableInfo.Column("upload_user_id", "TEXT", false, 0));
        _columnsTFile.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsTFile.put("top", new TableInfo.Column("top", "TEXT", false, 0));
        _columnsTFile.put("has_delete_auth", new TableInfo.Column("has_delete_auth", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTFile = new TableInfo("t_file", _columnsTFile, _foreignKeysTFile, _indicesTFile);
        final TableInfo _existingTFile = TableInfo.read(_db, "t_file");
        if (! _infoTFile.equals(_existingTFile)) {
          throw new IllegalStateException("Migration didn't properly handle t_file(com.pelronor.uimchat.service.model.TransportFile).\n"
                  + " Expected:\n" + _infoTFile + "\n"
                  + " Found:\n" + _existingTFile);
        }
        // online_user expects uid to be non-null and onlineClient to be nullable, matching its
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsOnlineUser = new HashMap<String, TableInfo.Column>(4);
        _columnsOnlineUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOnlineUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
        _columnsOnlineUser.put("onlineClient", new TableInfo.Column("onlineClient", "TEXT", false, 0));
        _columnsOnlineUser.put("onlineStatus", new TableInfo.Column("onlineStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOnlineUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOnlineUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOnlineUser = new TableInfo("online_user", _columnsOnlineUser, _foreignKeysOnlineUser, _indicesOnlineUser);
        final TableInfo _existingOnlineUser = TableInfo.read(_db, "online_user");
        if (! _infoOnlineUser.equals(_existingOnlineUser)) {
          throw new IllegalStateException("Migration didn't properly handle online_user(com.pelronor.uimchat.service.model.OnlineUser).\n"
                  + " Expected:\n" + _infoOnlineUser + "\n"
                  + " Found:\n" + _existingOnlineUser);
        }
        // oogeConfig is a nullable BLOB, like msg_data in message. Its declared type must stay
        // BLOB, or the expected and live columns differ.
        final HashMap<String, TableInfo.Column> _columnsOoge = new HashMap<String, TableInfo.Column>(9);
        _columnsOoge.put("ooge_id", new TableInfo.Column("ooge_id", "TEXT", true, 1));
        _columnsOoge.put("ooge_name", new TableInfo.Column("ooge_name", "TEXT", false, 0));
        _columnsOoge.put("oogeAvatar", new TableInfo.Column("oogeAvatar", "TEXT", false, 0));
        _columnsOoge.put("parent_ooge_id", new TableInfo.Column("parent_ooge_id", "TEXT", false, 0));
        _columnsOoge.put("oogeDescription", new TableInfo.Column("oogeDescription", "TEXT", false, 0));
        _columnsOoge.put("secret_key", new TableInfo.Column("secret_key", "TEXT", false, 0));
        _columnsOoge.put("oogeStatus", new TableInfo.Column("oogeStatus", "INTEGER", true, 0));
        _columnsOoge.put("oogeBadgeNumber", new TableInfo.Column("oogeBadgeNumber", "INTEGER", true, 0));
        _columnsOoge.put("oogeConfig", new TableInfo.Column("oogeConfig", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOoge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOoge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOoge = new TableInfo("ooge", _columnsOoge, _foreignKeysOoge, _indicesOoge);
        final TableInfo _existingOoge = TableInfo.read(_db, "ooge");
        if (! _infoOoge.equals(_existingOoge)) {
          throw new IllegalStateException("Migration didn't properly handle ooge(com.pelronor.uimchat.service.model.OOGE).\n"
                  + " Expected:\n" + _infoOoge + "\n"
                  + " Found:\n" + _existingOoge);
        }
        // msg_read requires every one of its six columns to be non-null, and expects the one
        // non-unique index msg_read_index_1.
        final HashMap<String, TableInfo.Column> _columnsMsgRead = new HashMap<String, TableInfo.Column>(6);
        _columnsMsgRead.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMsgRead.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 0));
        _columnsMsgRead.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0));
        _columnsMsgRead.put("read_uid", new TableInfo.Column("read_uid", "TEXT", true, 0));
        _columnsMsgRead.put("session_type", new TableInfo.Column("session_type", "INTEGER", true, 0));
        _columnsMsgRead.put("opt_time", new TableInfo.Column("opt_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsgRead = new HashSet<TableInfo.Index>(1);
        _indicesMsgRead.add(new TableInfo.Index("msg_read_index_1", false, Arrays.asList("msg_id","read_uid")));
        final TableInfo _infoMsgRead = new TableInfo("msg_read", _columnsMsgRead, _foreignKeysMsgRead, _indicesMsgRead);
        final TableInfo _existingMsgRead = TableInfo.read(_db, "msg_read");
        if (! _infoMsgRead.equals(_existingMsgRead)) {
          throw new IllegalStateException("Migration didn't properly handle msg_read(com.pelronor.uimchat.service.model.MessageRead).\n"
                  + " Expected:\n" + _infoMsgRead + "\n"
                  + " Found:\n" + _existingMsgRead);
        }
      }
    }, "8ac3a0338e1267b09377804230cc5d45", "57ab5b2956a827a782aab77db3b7d98c");
    // The helper's file name comes from the builder's configuration. The callback above is
    // attached so the helper routes creation, migration and validation through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration rather than being fixed here, so the builder
    // decides which helper implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the thirteen tables whose writes the tracker watches. A table left out here would never
   * notify observers, even though writes to it through its DAO still succeed.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "user","depart","session_option","group_table","message","data_version","search_table","file","depart_user","t_file","online_user","ooge","msg_read");
  }

  /**
   * Empties every application table, then compacts the file. assertNotMainThread rejects calls
   * made on the main thread unless the builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes share one transaction, and setTransactionSuccessful is reached only after the
      // last one. A failure partway through therefore rolls back the earlier deletes as well.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `depart`");
      _db.execSQL("DELETE FROM `session_option`");
      _db.execSQL("DELETE FROM `group_table`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `data_version`");
      _db.execSQL("DELETE FROM `search_table`");
      _db.execSQL("DELETE FROM `file`");
      _db.execSQL("DELETE FROM `depart_user`");
      _db.execSQL("DELETE FROM `t_file`");
      _db.execSQL("DELETE FROM `online_user`");
      _db.execSQL("DELETE FROM `ooge`");
      _db.execSQL("DELETE FROM `msg_read`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even when a DELETE throws.
      // That exception still propagates after the cleanup below has run.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file so the following
      // VACUUM can reclaim the freed pages. The returned cursor is closed at once because only the
      // side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If this call was nested in a caller's
      // transaction, endTransaction above closed only the inner level, so the database is still in
      // a transaction and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Uses double-checked locking. The unlocked read returns an existing instance cheaply, and the
   * second null check inside the lock stops two threads that both saw null from building two
   * instances. Every getter below repeats this pattern on its own field and locks on this object.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * VersionDao_Impl, like every DAO built below, receives this database instance as its
   * constructor argument.
   */
  @Override
  public VersionDao versionDao() {
    if (_versionDao != null) {
      return _versionDao;
    } else {
      synchronized(this) {
        if(_versionDao == null) {
          _versionDao = new VersionDao_Impl(this);
        }
        return _versionDao;
      }
    }
  }

  @Override
  public DepartDao departDao() {
    if (_departDao != null) {
      return _departDao;
    } else {
      synchronized(this) {
        if(_departDao == null) {
          _departDao = new DepartDao_Impl(this);
        }
        return _departDao;
      }
    }
  }

  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  /**
   * messageDao follows the same scheme, so repeated calls on any thread return the same
   * MessageDao_Impl once it has been built.
   */
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public SessionDao sessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }

  @Override
  public SearchDao searchDao() {
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }

  @Override
  public FileDao fileDao() {
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDao_Impl(this);
        }
        return _fileDao;
      }
    }
  }

  @Override
  public DepartUserDao departUserDao() {
    if (_departUserDao != null) {
      return _departUserDao;
    } else {
      synchronized(this) {
        if(_departUserDao == null) {
          _departUserDao = new DepartUserDao_Impl(this);
        }
        return _departUserDao;
      }
    }
  }

  /**
   * The name oogeDaog is the one DBStorage declares, since this method overrides it. Callers must
   * use that spelling, and the method returns an OOGEDao_Impl.
   */
  @Override
  public OOGEDao oogeDaog() {
    if (_oOGEDao != null) {
      return _oOGEDao;
    } else {
      synchronized(this) {
        if(_oOGEDao == null) {
          _oOGEDao = new OOGEDao_Impl(this);
        }
        return _oOGEDao;
      }
    }
  }

  @Override
  public TransportFileDao transportFileDao() {
    if (_transportFileDao != null) {
      return _transportFileDao;
    } else {
      synchronized(this) {
        if(_transportFileDao == null) {
          _transportFileDao = new TransportFileDao_Impl(this);
        }
        return _transportFileDao;
      }
    }
  }

  @Override
  public OnlineUserDao onlineUserDao() {
    if (_onlineUserDao != null) {
      return _onlineUserDao;
    } else {
      synchronized(this) {
        if(_onlineUserDao == null) {
          _onlineUserDao = new OnlineUserDao_Impl(this);
        }
        return _onlineUserDao;
      }
    }
  }

  /**
   * Last of the thirteen getters. Like the others it never returns null, because the instance is
   * built inside the lock whenever the field is still empty.
   */
  @Override
  public MessageReadDao messageReadDao() {
    if (_messageReadDao != null) {
      return _messageReadDao;
    } else {
      synchronized(this) {
        if(_messageReadDao == null) {
          _messageReadDao = new MessageReadDao_Impl(this);
        }
        return _messageReadDao;
      }
    }
  }
}
