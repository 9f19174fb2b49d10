/*
 * Defines the Room database for the chat service: which entity tables it holds at schema version
 * 14, one DAO accessor per table, and the hand-written SQL migrations that carry older on-disk
 * schemas forward. Room builds the concrete subclass and DAO implementations, and any migration
 * registered with the builder runs in a transaction when an older file is opened. The static dbTag
 * is state shared with the migrations: the 11→12 and 9→12 steps bind it as a SQL parameter, so it
 * has to be set before Room opens and migrates the database. After any migration, Room checks the
 * resulting tables against the entity definitions, so each CREATE statement here has to match its
 * entity's columns, types and nullability.
 */
package com.pelronor.uimchat.service.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.service.db.dao.DepartDao;
import com.pelronor.uimchat.service.db.dao.DepartUserDao;
import com.pelronor.uimchat.service.db.dao.FileDao;
import com.pelronor.uimchat.service.db.dao.GroupDao;
import com.pelronor.uimchat.service.db.dao.MessageDao;
import com.pelronor.uimchat.service.db.dao.MessageReadDao;
import com.pelronor.uimchat.service.db.dao.OOGEDao;
import com.pelronor.uimchat.service.db.dao.OnlineUserDao;
import com.pelronor.uimchat.service.db.dao.SearchDao;
import com.pelronor.uimchat.service.db.dao.SessionDao;
import com.pelronor.uimchat.service.db.dao.TransportFileDao;
import com.pelronor.uimchat.service.db.dao.UserDao;
import com.pelronor.uimchat.service.db.dao.VersionDao;
import com.pelronor.uimchat.service.model.DataVersion;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.DepartToUser;
import com.pelronor.uimchat.service.model.File;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.MessageRead;
import com.pelronor.uimchat.service.model.OOGE;
import com.pelronor.uimchat.service.model.OnlineUser;
import com.pelronor.uimchat.service.model.SearchEntity;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.TransportFile;
import com.pelronor.uimchat.service.model.User;

/**
 * 在room中修改数据库结构的时候，需要将version加1，然后创建匿名内部类继承自Migration，
 * 在migrate方法中执行修改数据库的语法，最后在Room.databaseBuilder().addMigrations()中添加即可
 */
@Database(entities = {User.class, Depart.class, Session.class, Group.class, Message.class, DataVersion.class,
        SearchEntity.class, File.class, DepartToUser.class, TransportFile.class, OnlineUser.class, OOGE.class, MessageRead.class}, exportSchema = true, version = 14)
public abstract class DBStorage extends RoomDatabase {

    // Static, so every DBStorage instance and the static migration objects see the same value; the
    // last call to setDbTag wins.
    static String dbTag;

    public String getDbTag() {
        return dbTag;
    }

    // Writes the static field through the instance, so setting it on one database object changes
    // it for all of them and for the migrations.
    public void setDbTag(String dbTag) {
        this.dbTag = dbTag;
    }

    public abstract UserDao userDao();

    public abstract DepartDao departDao();

    public abstract SessionDao sessionDao();

    public abstract GroupDao groupDao();

    public abstract MessageDao messageDao();

    public abstract VersionDao versionDao();

    public abstract SearchDao searchDao();

    public abstract FileDao fileDao();

    public abstract DepartUserDao departUserDao();

    public abstract TransportFileDao transportFileDao();

    public abstract OnlineUserDao onlineUserDao();

    public abstract OOGEDao oogeDaog();

    public abstract MessageReadDao messageReadDao();


    // Upserts a message keyed by its msg id. It looks the id up first; on a hit it merges the
    // incoming message into the stored row and writes that row back, otherwise it writes the
    // incoming message as is. If messageDao() returns null, nothing is written.
    public void insertOrUpdateUser(Message message) {
        // 查询数据库中是否存在相同msg_id的item
        if (messageDao() != null) {
            // A lookup is done first so that fields present only in the stored row survive the
            // merge rather than being overwritten by the incoming object.
            Message table = messageDao().findById(message.getMsgId());
            if (table != null) {
                // msg_id相同时，进行合并数据（比如做合并操作）
                table.mergeRemoteData(message);
                // The merged stored object, not the argument, is passed to insert, so the stored
                // row's state after mergeRemoteData is what gets written.
                messageDao().insert(table);
            } else {
                // 直接插入数据库...
                messageDao().insert(message);
            }
        }
    }


    //DB_Version4到DB_Version5 数据迁移
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        // Drops and recreates depart_user, depart, user and data_version, so any rows these tables
        // held before version 5 are discarded rather than converted.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //depart_user
            database.execSQL("DROP TABLE IF EXISTS depart_user");
            // The DROP just before makes IF NOT EXISTS always create a fresh table with exactly
            // this layout.
            database.execSQL("CREATE TABLE IF NOT EXISTS `depart_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`dept_id` TEXT, " +
                    "`uid` TEXT)");
            //depart
            database.execSQL("DROP TABLE IF EXISTS depart");
            database.execSQL("CREATE TABLE IF NOT EXISTS `depart` (`dept_id` TEXT NOT NULL, " +
                    "`dept_name` TEXT NOT NULL, " +
                    "`parent_dept_id` TEXT NOT NULL, " +
                    "`keywords` TEXT, " +
                    "`sort` INTEGER NOT NULL, " +
                    "`updated_time` INTEGER NOT NULL, " +
                    "`operation` INTEGER NOT NULL, " +
                    "`ext` TEXT, PRIMARY KEY(`dept_id`))");
            //user
            database.execSQL("DROP TABLE IF EXISTS user");
            database.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` TEXT NOT NULL, " +
                    "`sex` INTEGER NOT NULL, " +
                    "`age` INTEGER NOT NULL, " +
                    "`nick_name` TEXT, " +
                    "`title` TEXT, " +
                    "`avatar` TEXT, " +
                    "`email` TEXT, " +
                    "`tel` TEXT, " +
                    "`phone` TEXT, " +
                    "`sign` TEXT, " +
                    "`userId` TEXT, " +
                    "`keywords` TEXT, " +
                    "`updated_time` INTEGER NOT NULL, " +
                    "`operation` INTEGER NOT NULL, " +
                    "`ext` TEXT, " +
                    "PRIMARY KEY(`uid`))");
            //data_version
            database.execSQL("DROP TABLE IF EXISTS data_version");
            database.execSQL("CREATE TABLE IF NOT EXISTS `data_version` (`version_type` INTEGER NOT NULL, " +
                    "`version` INTEGER NOT NULL, " +
                    "`data_v` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`version_type`))");
        }
    };

    //DB_Version5到DB_Version6 数据迁移
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        // Replaces t_file and online_user with new empty tables; earlier contents of both are
        // lost.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //file
            database.execSQL("DROP TABLE IF EXISTS t_file");
            // No column is declared PRIMARY KEY, so SQLite's implicit rowid is the only key of
            // t_file.
            database.execSQL("CREATE TABLE IF NOT EXISTS `t_file` (`file_id` TEXT " +
                    ", `group_id` TEXT" +
                    ", `name` TEXT, " +
                    "`file_type` TEXT, " +
                    "`total_size` INTEGER NOT NULL, " +
                    "`upload_user_id` TEXT, " +
                    "`create_time` INTEGER NOT NULL, " +
                    "`top` TEXT)");

            database.execSQL("DROP TABLE IF EXISTS online_user");
            // isUnder is NOT NULL without a default, so every later insert into online_user must
            // supply it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `online_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`onlineClient` TEXT, " +
                    "`uid` TEXT," +
                    "`isUnder` INTEGER NOT NULL )");
        }
    };

    //DB_Version6到DB_Version7 数据迁移
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite only lets ADD COLUMN add a NOT NULL column when a non-null default is given;
            // default 0 also fills every existing message row.
            database.execSQL("ALTER TABLE message  ADD COLUMN msg_source INTEGER NOT NULL default 0");
        }
    };

    //DB_Version2到DB_Version3 数据迁移
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //message
            database.execSQL("ALTER TABLE message  ADD COLUMN opt_uid TEXT");
            // Existing message rows get operation 0 from the default; opt_uid is nullable, so it
            // needs none.
            database.execSQL("ALTER TABLE message  ADD COLUMN operation INTEGER NOT NULL default 0");
        }
    };

    //DB_Version3到DB_Version4 数据迁移
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //data_version
            database.execSQL("ALTER TABLE data_version  ADD COLUMN data_v INTEGER NOT NULL default 0");
        }
    };

    // Performs the 2→3, 3→4 and 4→5 steps in a single migration. When several registered
    // migrations start at the same version, Room takes the one that reaches furthest toward the
    // target, so from version 2 this would be chosen over MIGRATION_2_3.
    public static final Migration MIGRATION_2_5 = new Migration(2, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE message  ADD COLUMN opt_uid TEXT");
            database.execSQL("ALTER TABLE message  ADD COLUMN operation INTEGER NOT NULL default 0");
            // The data_v column added here is dropped again a few statements later, when
            // data_version is recreated with data_v already in its definition.
            database.execSQL("ALTER TABLE data_version  ADD COLUMN data_v INTEGER NOT NULL default 0");

            // From here on the statements are the same as MIGRATION_4_5, so a change to one copy
            // needs the same change in the other to keep the resulting schemas identical.
            database.execSQL("DROP TABLE IF EXISTS depart_user");
            database.execSQL("CREATE TABLE IF NOT EXISTS `depart_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`dept_id` TEXT, " +
                    "`uid` TEXT)");
            //depart
            database.execSQL("DROP TABLE IF EXISTS depart");
            database.execSQL("CREATE TABLE IF NOT EXISTS `depart` (`dept_id` TEXT NOT NULL, " +
                    "`dept_name` TEXT NOT NULL, " +
                    "`parent_dept_id` TEXT NOT NULL, " +
                    "`keywords` TEXT, " +
                    "`sort` INTEGER NOT NULL, " +
                    "`updated_time` INTEGER NOT NULL, " +
                    "`operation` INTEGER NOT NULL, " +
                    "`ext` TEXT, PRIMARY KEY(`dept_id`))");
            //user
            database.execSQL("DROP TABLE IF EXISTS user");
            database.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` TEXT NOT NULL, " +
                    "`sex` INTEGER NOT NULL, " +
                    "`age` INTEGER NOT NULL, " +
                    "`nick_name` TEXT, " +
                    "`title` TEXT, " +
                    "`avatar` TEXT, " +
                    "`email` TEXT, " +
                    "`tel` TEXT, " +
                    "`phone` TEXT, " +
                    "`sign` TEXT, " +
                    "`userId` TEXT, " +
                    "`keywords` TEXT, " +
                    "`updated_time` INTEGER NOT NULL, " +
                    "`operation` INTEGER NOT NULL, " +
                    "`ext` TEXT, " +
                    "PRIMARY KEY(`uid`))");
            //data_version
            database.execSQL("DROP TABLE IF EXISTS data_version");
            database.execSQL("CREATE TABLE IF NOT EXISTS `data_version` (`version_type` INTEGER NOT NULL, " +
                    "`version` INTEGER NOT NULL, " +
                    "`data_v` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`version_type`))");
        }
    };
    //DB_Version8到DB_Version9 数据迁移
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Both task columns are nullable INTEGER, so existing messages keep NULL there instead
            // of a default.
            database.execSQL("ALTER TABLE message ADD COLUMN task_id INTEGER");
            database.execSQL("ALTER TABLE message ADD COLUMN task_id_ext INTEGER");
            // Existing online_user rows get onlineStatus 0.
            database.execSQL("ALTER TABLE online_user  ADD COLUMN onlineStatus INTEGER NOT NULL default 0");
        }
    };
    //DB_Version9到DB_Version10 数据迁移
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        // Adds userType and sort to depart_user. Both are later discarded when MIGRATION_11_12
        // drops and rebuilds that table.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            //depart_user 人员在本部门的类型 userType
            database.execSQL("ALTER TABLE depart_user ADD COLUMN userType INTEGER NOT NULL default 0");

            //depart_user 人员在本部门的排序
            database.execSQL("ALTER TABLE depart_user  ADD COLUMN sort INTEGER NOT NULL default 0");
        }
    };

    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            // rule_id is nullable TEXT, so existing group_table rows are left with NULL.
            database.execSQL("ALTER TABLE group_table ADD COLUMN rule_id TEXT");


        }
    };

    // Brings user and depart_user into the shape that MIGRATION_9_12 also produces, adds
    // session_option and msg_read, and back-fills the new message.session_id column. It depends on
    // dbTag, which is bound as a query parameter.
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //user 与 depart_user 与9到12的结构保持一致
            migrateUserAndDepartUser(database);

            // session_option starts empty after this drop; nothing in this migration copies data
            // into it.
            database.execSQL("DROP TABLE IF EXISTS session_option");
            //创建表
            database.execSQL("CREATE TABLE IF NOT EXISTS `session_option` " +
                    "(`shield_status` INTEGER NOT NULL default 0, " +
                    "`session_id` TEXT NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`is_stick` INTEGER NOT NULL, " +
                    "`session_type` INTEGER NOT NULL, " +
                    "`sort_time` INTEGER NOT NULL, " +
                    "`version` INTEGER NOT NULL," +
                    //new records
                    "`latest_at_msgId` TEXT," +
                    "`latest_msg_id` TEXT," +
                    "`unread_cnt` INTEGER NOT NULL DEFAULT 0," +
                    "`session_time` INTEGER NOT NULL DEFAULT 0," +
                    "`rz_msg_time` INTEGER NOT NULL DEFAULT 0," +
                    " PRIMARY KEY(`session_id`))");

            // The new column starts NULL in every row until the UPDATE below fills it from the
            // sender and recipient columns.
            database.execSQL("ALTER TABLE message ADD COLUMN session_id TEXT");
            String msgToDbTag = "CASE ";
            msgToDbTag += " WHEN session_type = 2 THEN `msg_to`";
            // The placeholder is bound to dbTag. Example with dbTag "A": a row with session_type
            // 1, msg_from "B" and msg_to "A" gets session_id "B"; the same row sent from "A" to
            // "B" falls to ELSE and also gets "B"; any row with session_type 2 keeps its msg_to.
            msgToDbTag += " WHEN `msg_to` = ? THEN `msg_from`";
            msgToDbTag += " ELSE `msg_to`";
            msgToDbTag += " END";
            // String.valueOf turns a null dbTag into the text "null", so if the tag was never set,
            // no msg_to matches the second branch and every non-type-2 row takes msg_to.
            database.execSQL("UPDATE message SET session_id = " + msgToDbTag, new Object[]{String.valueOf(dbTag)});

            database.execSQL("CREATE TABLE IF NOT EXISTS `msg_read`(" +
                    "`id` TEXT NOT NULL," +
                    "`msg_id` TEXT NOT NULL," +
                    "`session_id` TEXT NOT NULL," +
                    "`read_uid` TEXT NOT NULL," +
                    "`session_type` INTEGER NOT NULL," +
                    "`opt_time` INTEGER NOT NULL DEFAULT 0," +
                    "PRIMARY KEY(`id`))");


            //消息已读表 将他人发送的历史消息默认标记为已读
            String tag = String.valueOf(dbTag);
            // Seeds one read record per message whose sender is not dbTag. The id joins the msg id
            // and the tag with a bar, so msg "m1" with tag "A" gives id "m1|A". read_uid is the
            // tag, and opt_time is the message's create_time. All three placeholders are bound to
            // the same tag.
            database.execSQL("INSERT INTO msg_read (id, msg_id, session_id, read_uid, session_type, " +
                    "opt_time) SELECT msg.msg_id || '|' || ?, msg.msg_id, msg.session_id, ?, " +
                    "msg.session_type, msg.create_time FROM message as msg WHERE msg.msg_from != ?",
                    new Object[]{tag, tag, tag});
        }
    };

    // Shared by MIGRATION_11_12 and MIGRATION_9_12 so both paths end with identical user and
    // depart_user layouts. Existing users keep their rows and get sort and status set to 0.
    // depart_user is rebuilt empty with userSort, where the 9→10 step had named the column sort.
    private static void migrateUserAndDepartUser(SupportSQLiteDatabase database) {
        //user 新增排序和状态字段
        database.execSQL("ALTER TABLE user ADD COLUMN sort INTEGER NOT NULL default 0");
        database.execSQL("ALTER TABLE user ADD COLUMN status INTEGER NOT NULL default 0");

        //depart_user 人员在本部门的类型 userType
        database.execSQL("DROP TABLE IF EXISTS depart_user");
        // isUnder has no default and is NOT NULL, so every insert into the rebuilt depart_user
        // must provide it.
        database.execSQL("CREATE TABLE IF NOT EXISTS `depart_user` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`dept_id` TEXT, " +
                "`uid` TEXT, " +
                "`userType` INTEGER NOT NULL default 0, " +
                "`userSort` INTEGER NOT NULL default 0, " +
                "`isUnder` INTEGER NOT NULL)");
    }

    // Covers 9→10, 10→11 and 11→12 in one step. It does not run MIGRATION_9_10's ALTERs, because
    // migrateUserAndDepartUser drops depart_user and recreates it with its own columns anyway.
    public static final Migration MIGRATION_9_12 = new Migration(9, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            migrateUserAndDepartUser(database);

            // Same change as MIGRATION_10_11; the remaining statements repeat MIGRATION_11_12, so
            // edits to either path need matching edits in the other.
            database.execSQL("ALTER TABLE group_table ADD COLUMN rule_id TEXT");

            database.execSQL("DROP TABLE IF EXISTS session_option");
            //创建表
            database.execSQL("CREATE TABLE IF NOT EXISTS `session_option` " +
                    "(`shield_status` INTEGER NOT NULL default 0, " +
                    "`session_id` TEXT NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`is_stick` INTEGER NOT NULL, " +
                    "`session_type` INTEGER NOT NULL, " +
                    "`sort_time` INTEGER NOT NULL, " +
                    "`version` INTEGER NOT NULL," +
                    //new records
                    "`latest_at_msgId` TEXT," +
                    "`latest_msg_id` TEXT," +
                    "`unread_cnt` INTEGER NOT NULL DEFAULT 0," +
                    "`session_time` INTEGER NOT NULL DEFAULT 0," +
                    "`rz_msg_time` INTEGER NOT NULL DEFAULT 0," +
                    " PRIMARY KEY(`session_id`))");

            database.execSQL("ALTER TABLE message ADD COLUMN session_id TEXT");
            String msgToDbTag = "CASE ";
            msgToDbTag += " WHEN session_type = 2 THEN `msg_to`";
            msgToDbTag += " WHEN `msg_to` = ? THEN `msg_from`";
            msgToDbTag += " ELSE `msg_to`";
            msgToDbTag += " END";
            // Same session_id back-fill as the 11→12 path, with the same dependence on dbTag being
            // set before the database is opened.
            database.execSQL("UPDATE message SET session_id = " + msgToDbTag, new Object[]{String.valueOf(dbTag)});

            database.execSQL("CREATE TABLE IF NOT EXISTS `msg_read`(" +
                    "`id` TEXT NOT NULL," +
                    "`msg_id` TEXT NOT NULL," +
                    "`session_id` TEXT NOT NULL," +
                    "`read_uid` TEXT NOT NULL," +
                    "`session_type` INTEGER NOT NULL," +
                    "`opt_time` INTEGER NOT NULL DEFAULT 0," +
                    "PRIMARY KEY(`id`))");


            //消息已读表 将他人发送的历史消息默认标记为已读
            String tag = String.valueOf(dbTag);
            // Seeds msg_read exactly as the 11→12 path does, so both upgrade routes mark other
            // users' older messages as read by the tag.
            database.execSQL("INSERT INTO msg_read (id, msg_id, session_id, read_uid, session_type, " +
                    "opt_time) SELECT msg.msg_id || '|' || ?, msg.msg_id, msg.session_id, ?, " +
                    "msg.session_type, msg.create_time FROM message as msg WHERE msg.msg_from != ?",
                    new Object[]{tag, tag, tag});
        }
    };

    // Adds two group flags that default to 0 for existing groups and rebuilds the query indexes on
    // message, msg_read and depart_user.
    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE group_table ADD COLUMN is_exit INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE group_table ADD COLUMN is_dis_miss INTEGER NOT NULL default 0");

            // The CREATE INDEX statements lack IF NOT EXISTS, so each drop beforehand keeps
            // creation from failing when an index of that name already exists.
            database.execSQL("drop index if exists message_index_1");
            // The column order (session_id, create_time) lets SQLite use the index for filtering
            // by session and ordering by time together.
            database.execSQL("create index message_index_1 on message (session_id,  create_time)");

            database.execSQL("drop index if exists message_index_2");
            database.execSQL("create index message_index_2 on message (msg_from, msg_to)");

            database.execSQL("drop index if exists message_index_3");
            database.execSQL("create index message_index_3  on message (msg_to)");

            database.execSQL("drop index if exists msg_read_index_1");
            // msg_read exists at this point because both upgrade paths to version 12 create it.
            database.execSQL("create index msg_read_index_1 on msg_read (msg_id, read_uid)");

            database.execSQL("drop index if exists index_deptID");
            database.execSQL("create index index_deptID on depart_user (dept_id)");
        }
    };

    //DB_Version13到DB_Version14 数据迁移
    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // quote_msg_id is nullable, so existing messages are left with NULL and no default is
            // required.
            database.execSQL("ALTER TABLE message  ADD COLUMN quote_msg_id TEXT");
        }
    };
}
