package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pelronor.uimchat.service.db.converter.KeywordsConverter;
import com.pelronor.uimchat.service.db.converter.StringListConverter;
import com.pelronor.uimchat.service.model.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupDao_Impl implements GroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGroup;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGroup;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGroup;

  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `group_table`(`group_id`,`group_name`,`owner_uid`,`member_list`,`group_version`,`announcement`,`keywords`,`is_exit`,`is_dis_miss`,`rule_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupName());
        }
        if (value.getOwnerUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOwnerUid());
        }
        final String _tmp;
        _tmp = StringListConverter.stringIds2String(value.getMemberList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getGroupVersion());
        if (value.getAnnouncement() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAnnouncement());
        }
        final String _tmp_1;
        _tmp_1 = KeywordsConverter.longIds2String(value.getKeywords());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isExit() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isDisMiss() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        if (value.getRuleId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRuleId());
        }
      }
    };
    this.__deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `group_table` WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
      }
    };
    this.__updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `group_table` SET `group_id` = ?,`group_name` = ?,`owner_uid` = ?,`member_list` = ?,`group_version` = ?,`announcement` = ?,`keywords` = ?,`is_exit` = ?,`is_dis_miss` = ?,`rule_id` = ? WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupName());
        }
        if (value.getOwnerUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOwnerUid());
        }
        final String _tmp;
        _tmp = StringListConverter.stringIds2String(value.getMemberList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getGroupVersion());
        if (value.getAnnouncement() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAnnouncement());
        }
        final String _tmp_1;
        _tmp_1 = KeywordsConverter.longIds2String(value.getKeywords());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isExit() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isDisMiss() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        if (value.getRuleId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRuleId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGroupId());
        }
      }
    };
  }

  @Override
  public List<Long> insert(final Group... groups) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfGroup.insertAndReturnIdsList(groups);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Group group) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroup.handle(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGroup(final Group... groupList) {
    __db.beginTransaction();
    try {
      __updateAdapterOfGroup.handleMultiple(groupList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Group> getAll() {
    final String _sql = "SELECT * FROM group_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfOwnerUid = _cursor.getColumnIndexOrThrow("owner_uid");
      final int _cursorIndexOfMemberList = _cursor.getColumnIndexOrThrow("member_list");
      final int _cursorIndexOfGroupVersion = _cursor.getColumnIndexOrThrow("group_version");
      final int _cursorIndexOfAnnouncement = _cursor.getColumnIndexOrThrow("announcement");
      final int _cursorIndexOfKeywords = _cursor.getColumnIndexOrThrow("keywords");
      final int _cursorIndexOfExit = _cursor.getColumnIndexOrThrow("is_exit");
      final int _cursorIndexOfDisMiss = _cursor.getColumnIndexOrThrow("is_dis_miss");
      final int _cursorIndexOfRuleId = _cursor.getColumnIndexOrThrow("rule_id");
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        _item = new Group();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpOwnerUid;
        _tmpOwnerUid = _cursor.getString(_cursorIndexOfOwnerUid);
        _item.setOwnerUid(_tmpOwnerUid);
        final List<String> _tmpMemberList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMemberList);
        _tmpMemberList = StringListConverter.string2StringIds(_tmp);
        _item.setMemberList(_tmpMemberList);
        final long _tmpGroupVersion;
        _tmpGroupVersion = _cursor.getLong(_cursorIndexOfGroupVersion);
        _item.setGroupVersion(_tmpGroupVersion);
        final String _tmpAnnouncement;
        _tmpAnnouncement = _cursor.getString(_cursorIndexOfAnnouncement);
        _item.setAnnouncement(_tmpAnnouncement);
        final char[] _tmpKeywords;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
        _tmpKeywords = KeywordsConverter.string2longIds(_tmp_1);
        _item.setKeywords(_tmpKeywords);
        final boolean _tmpExit;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfExit);
        _tmpExit = _tmp_2 != 0;
        _item.setExit(_tmpExit);
        final boolean _tmpDisMiss;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDisMiss);
        _tmpDisMiss = _tmp_3 != 0;
        _item.setDisMiss(_tmpDisMiss);
        final String _tmpRuleId;
        _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
        _item.setRuleId(_tmpRuleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Group> findByKey(final String key) {
    final String _sql = "SELECT * FROM group_table WHERE keywords LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfOwnerUid = _cursor.getColumnIndexOrThrow("owner_uid");
      final int _cursorIndexOfMemberList = _cursor.getColumnIndexOrThrow("member_list");
      final int _cursorIndexOfGroupVersion = _cursor.getColumnIndexOrThrow("group_version");
      final int _cursorIndexOfAnnouncement = _cursor.getColumnIndexOrThrow("announcement");
      final int _cursorIndexOfKeywords = _cursor.getColumnIndexOrThrow("keywords");
      final int _cursorIndexOfExit = _cursor.getColumnIndexOrThrow("is_exit");
      final int _cursorIndexOfDisMiss = _cursor.getColumnIndexOrThrow("is_dis_miss");
      final int _cursorIndexOfRuleId = _cursor.getColumnIndexOrThrow("rule_id");
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        _item = new Group();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpOwnerUid;
        _tmpOwnerUid = _cursor.getString(_cursorIndexOfOwnerUid);
        _item.setOwnerUid(_tmpOwnerUid);
        final List<String> _tmpMemberList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMemberList);
        _tmpMemberList = StringListConverter.string2StringIds(_tmp);
        _item.setMemberList(_tmpMemberList);
        final long _tmpGroupVersion;
        _tmpGroupVersion = _cursor.getLong(_cursorIndexOfGroupVersion);
        _item.setGroupVersion(_tmpGroupVersion);
        final String _tmpAnnouncement;
        _tmpAnnouncement = _cursor.getString(_cursorIndexOfAnnouncement);
        _item.setAnnouncement(_tmpAnnouncement);
        final char[] _tmpKeywords;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
        _tmpKeywords = KeywordsConverter.string2longIds(_tmp_1);
        _item.setKeywords(_tmpKeywords);
        final boolean _tmpExit;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfExit);
        _tmpExit = _tmp_2 != 0;
        _item.setExit(_tmpExit);
        final boolean _tmpDisMiss;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDisMiss);
        _tmpDisMiss = _tmp_3 != 0;
        _item.setDisMiss(_tmpDisMiss);
        final String _tmpRuleId;
        _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
        _item.setRuleId(_tmpRuleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Group findById(final String id) {
    final String _sql = "SELECT * FROM group_table WHERE group_id = ?  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfOwnerUid = _cursor.getColumnIndexOrThrow("owner_uid");
      final int _cursorIndexOfMemberList = _cursor.getColumnIndexOrThrow("member_list");
      final int _cursorIndexOfGroupVersion = _cursor.getColumnIndexOrThrow("group_version");
      final int _cursorIndexOfAnnouncement = _cursor.getColumnIndexOrThrow("announcement");
      final int _cursorIndexOfKeywords = _cursor.getColumnIndexOrThrow("keywords");
      final int _cursorIndexOfExit = _cursor.getColumnIndexOrThrow("is_exit");
      final int _cursorIndexOfDisMiss = _cursor.getColumnIndexOrThrow("is_dis_miss");
      final int _cursorIndexOfRuleId = _cursor.getColumnIndexOrThrow("rule_id");
      final Group _result;
      if(_cursor.moveToFirst()) {
        _result = new Group();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpOwnerUid;
        _tmpOwnerUid = _cursor.getString(_cursorIndexOfOwnerUid);
        _result.setOwnerUid(_tmpOwnerUid);
        final List<String> _tmpMemberList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMemberList);
        _tmpMemberList = StringListConverter.string2StringIds(_tmp);
        _result.setMemberList(_tmpMemberList);
        final long _tmpGroupVersion;
        _tmpGroupVersion = _cursor.getLong(_cursorIndexOfGroupVersion);
        _result.setGroupVersion(_tmpGroupVersion);
        final String _tmpAnnouncement;
        _tmpAnnouncement = _cursor.getString(_cursorIndexOfAnnouncement);
        _result.setAnnouncement(_tmpAnnouncement);
        final char[] _tmpKeywords;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
        _tmpKeywords = KeywordsConverter.string2longIds(_tmp_1);
        _result.setKeywords(_tmpKeywords);
        final boolean _tmpExit;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfExit);
        _tmpExit = _tmp_2 != 0;
        _result.setExit(_tmpExit);
        final boolean _tmpDisMiss;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDisMiss);
        _tmpDisMiss = _tmp_3 != 0;
        _result.setDisMiss(_tmpDisMiss);
        final String _tmpRuleId;
        _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
        _result.setRuleId(_tmpRuleId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
