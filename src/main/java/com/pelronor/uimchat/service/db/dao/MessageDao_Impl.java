package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.pelronor.uimchat.service.db.converter.MsgDataConverter;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.Session;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MessageDao_Impl implements MessageDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfMessage;

    private final EntityInsertionAdapter __insertionAdapterOfMessage_1;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessage;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfDeleteSessionMessage;

    public MessageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `message`(`msg_id`,`session_id`,`msg_from`,`msg_to`,`create_time`,`msg_type`,`session_type`,`quote_msg_id`,`msg_data`,`operation`,`msg_source`,`opt_uid`,`is_top`,`pre_msg_id`,`un_read_staus`,`status`,`attach_file_transfer_status`,`task_id`,`task_id_ext`,`thumbPhotoPath`,`attachFileLocalPath`,`process`,`total_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Message value) {
                if (value.getMsgId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMsgId());
                }
                if (value.getSession_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSession_id());
                }
                if (value.getFrom() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFrom());
                }
                if (value.getTo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTo());
                }
                stmt.bindLong(5, value.getCreateTime());
                stmt.bindLong(6, value.getMsgType());
                stmt.bindLong(7, value.getSessionType());
                if (value.getQuote_msg_id() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getQuote_msg_id());
                }
                final byte[] _tmp;
                _tmp = MsgDataConverter.msgData2Bytes(value.getMsgData());
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindBlob(9, _tmp);
                }
                stmt.bindLong(10, value.getOperation());
                stmt.bindLong(11, value.getMsgSource());
                if (value.getOptUid() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getOptUid());
                }
                final int _tmp_1;
                _tmp_1 = value.isTop() ? 1 : 0;
                stmt.bindLong(13, _tmp_1);
                if (value.getPreMsgId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getPreMsgId());
                }
                stmt.bindLong(15, value.getUnReadStatus());
                stmt.bindLong(16, value.getStatus());
                stmt.bindLong(17, value.getAttachFileTransferStatus());
                stmt.bindLong(18, value.getTaskId());
                stmt.bindLong(19, value.getTaskIdExt());
                if (value.getThumbPhotoPath() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getThumbPhotoPath());
                }
                if (value.getAttachFileLocalPath() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getAttachFileLocalPath());
                }
                stmt.bindLong(22, value.getProcess());
                stmt.bindLong(23, value.getTotalSize());
            }
        };
        this.__insertionAdapterOfMessage_1 = new EntityInsertionAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `message`(`msg_id`,`session_id`,`msg_from`,`msg_to`,`create_time`,`msg_type`,`session_type`,`quote_msg_id`,`msg_data`,`operation`,`msg_source`,`opt_uid`,`is_top`,`pre_msg_id`,`un_read_staus`,`status`,`attach_file_transfer_status`,`task_id`,`task_id_ext`,`thumbPhotoPath`,`attachFileLocalPath`,`process`,`total_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Message value) {
                if (value.getMsgId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMsgId());
                }
                if (value.getSession_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSession_id());
                }
                if (value.getFrom() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFrom());
                }
                if (value.getTo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTo());
                }
                stmt.bindLong(5, value.getCreateTime());
                stmt.bindLong(6, value.getMsgType());
                stmt.bindLong(7, value.getSessionType());
                if (value.getQuote_msg_id() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getQuote_msg_id());
                }
                final byte[] _tmp;
                _tmp = MsgDataConverter.msgData2Bytes(value.getMsgData());
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindBlob(9, _tmp);
                }
                stmt.bindLong(10, value.getOperation());
                stmt.bindLong(11, value.getMsgSource());
                if (value.getOptUid() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getOptUid());
                }
                final int _tmp_1;
                _tmp_1 = value.isTop() ? 1 : 0;
                stmt.bindLong(13, _tmp_1);
                if (value.getPreMsgId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getPreMsgId());
                }
                stmt.bindLong(15, value.getUnReadStatus());
                stmt.bindLong(16, value.getStatus());
                stmt.bindLong(17, value.getAttachFileTransferStatus());
                stmt.bindLong(18, value.getTaskId());
                stmt.bindLong(19, value.getTaskIdExt());
                if (value.getThumbPhotoPath() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getThumbPhotoPath());
                }
                if (value.getAttachFileLocalPath() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getAttachFileLocalPath());
                }
                stmt.bindLong(22, value.getProcess());
                stmt.bindLong(23, value.getTotalSize());
            }
        };
        this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `message` SET `msg_id` = ?,`session_id` = ?,`msg_from` = ?,`msg_to` = ?,`create_time` = ?,`msg_type` = ?,`session_type` = ?,`quote_msg_id` = ?,`msg_data` = ?,`operation` = ?,`msg_source` = ?,`opt_uid` = ?,`is_top` = ?,`pre_msg_id` = ?,`un_read_staus` = ?,`status` = ?,`attach_file_transfer_status` = ?,`task_id` = ?,`task_id_ext` = ?,`thumbPhotoPath` = ?,`attachFileLocalPath` = ?,`process` = ?,`total_size` = ? WHERE `msg_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Message value) {
                if (value.getMsgId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMsgId());
                }
                if (value.getSession_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSession_id());
                }
                if (value.getFrom() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFrom());
                }
                if (value.getTo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTo());
                }
                stmt.bindLong(5, value.getCreateTime());
                stmt.bindLong(6, value.getMsgType());
                stmt.bindLong(7, value.getSessionType());
                if (value.getQuote_msg_id() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getQuote_msg_id());
                }
                final byte[] _tmp;
                _tmp = MsgDataConverter.msgData2Bytes(value.getMsgData());
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindBlob(9, _tmp);
                }
                stmt.bindLong(10, value.getOperation());
                stmt.bindLong(11, value.getMsgSource());
                if (value.getOptUid() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getOptUid());
                }
                final int _tmp_1;
                _tmp_1 = value.isTop() ? 1 : 0;
                stmt.bindLong(13, _tmp_1);
                if (value.getPreMsgId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getPreMsgId());
                }
                stmt.bindLong(15, value.getUnReadStatus());
                stmt.bindLong(16, value.getStatus());
                stmt.bindLong(17, value.getAttachFileTransferStatus());
                stmt.bindLong(18, value.getTaskId());
                stmt.bindLong(19, value.getTaskIdExt());
                if (value.getThumbPhotoPath() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getThumbPhotoPath());
                }
                if (value.getAttachFileLocalPath() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getAttachFileLocalPath());
                }
                stmt.bindLong(22, value.getProcess());
                stmt.bindLong(23, value.getTotalSize());
                if (value.getMsgId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getMsgId());
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from message where msg_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteSessionMessage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM message WHERE session_id = ?";
                return _query;
            }
        };
    }

    @Override
    public List<Long> insert(Message... message) {
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfMessage.insertAndReturnIdsList(message);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertOrIgonre(Message... message) {
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfMessage_1.insertAndReturnIdsList(message);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(Message... message) {
        __db.beginTransaction();
        try {
            __updateAdapterOfMessage.handleMultiple(message);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateMessages(Message... message) {
        __db.beginTransaction();
        try {
            __updateAdapterOfMessage.handleMultiple(message);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String msgId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            if (msgId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, msgId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void deleteSessionMessage(String session_id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessionMessage.acquire();
        __db.beginTransaction();
        try {
            if (session_id == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, session_id);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSessionMessage.release(_stmt);
        }
    }

    @Override
    public List<Message> findGroupMessageListLoadMore(String msgTo, String uid, long create_time,
                                                      int num) {
        final String _sql = "SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (                  SELECT * FROM message m                  WHERE msg_to = ? and create_time > ? ORDER BY create_time ASC                    LIMIT ?"
                + " ) m                     left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= ?                    ORDER BY m.create_time ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (msgTo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgTo);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 3;
        _statement.bindLong(_argIndex, num);
        _argIndex = 4;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final int _cursorIndexOfUnReadStatus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                final int _tmpUnReadStaus_1;
                _tmpUnReadStaus_1 = _cursor.getInt(_cursorIndexOfUnReadStatus);
                _item.setUnReadStatus(_tmpUnReadStaus_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findContactMessageListLoadMore(String from, String to, long create_time,
                                                        int num) {
        final String _sql = "SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (                  SELECT * FROM message m                  WHERE ((msg_to = ? and msg_from = ?) or (msg_from = ? and msg_to = ?)) and create_time > ? ORDER BY create_time ASC                    LIMIT ?"
                + " ) m                     left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= ?                    ORDER BY m.create_time ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 2;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 3;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 4;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 6;
        _statement.bindLong(_argIndex, num);
        _argIndex = 7;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final int _cursorIndexOfUnReadStatus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                final int _tmpUnReadStaus_1;
                _tmpUnReadStaus_1 = _cursor.getInt(_cursorIndexOfUnReadStatus);
                _item.setUnReadStatus(_tmpUnReadStaus_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findGroupMessageList(String msgTo, String uid, long create_time, int num) {
        final String _sql = "SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (                  SELECT * FROM message m                  WHERE msg_to = ? and create_time < ? ORDER BY create_time DESC                    LIMIT ?"
                + " ) m                     left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= ?                    ORDER BY m.create_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (msgTo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgTo);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 3;
        _statement.bindLong(_argIndex, num);
        _argIndex = 4;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final int _cursorIndexOfUnReadStatus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                final int _tmpUnReadStaus_1;
                _tmpUnReadStaus_1 = _cursor.getInt(_cursorIndexOfUnReadStatus);
                _item.setUnReadStatus(_tmpUnReadStaus_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findContactMessageList(String from, String to, long create_time, int num) {
        final String _sql = "SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (                  SELECT * FROM message m                  WHERE ((msg_to = ? and msg_from = ?) or (msg_from = ? and msg_to = ?)) and create_time < ? ORDER BY create_time DESC                    LIMIT ?"
                + " ) m                     left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= ?                    ORDER BY m.create_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 2;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 3;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 4;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 6;
        _statement.bindLong(_argIndex, num);
        _argIndex = 7;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final int _cursorIndexOfUnReadStatus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                final int _tmpUnReadStaus_1;
                _tmpUnReadStaus_1 = _cursor.getInt(_cursorIndexOfUnReadStatus);
                _item.setUnReadStatus(_tmpUnReadStaus_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findGroupMessageList(String msgTo, String uid, long create_time, int num,
                                              int msgSource) {
        final String _sql = "SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (                  SELECT * FROM message m                  WHERE msg_to = ? and create_time < ? and msg_source = ? ORDER BY create_time DESC                    LIMIT ?"
                + " ) m                     left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= ?                    ORDER BY m.create_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (msgTo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgTo);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 3;
        _statement.bindLong(_argIndex, msgSource);
        _argIndex = 4;
        _statement.bindLong(_argIndex, num);
        _argIndex = 5;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final int _cursorIndexOfUnReadStatus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                final int _tmpUnReadStaus_1;
                _tmpUnReadStaus_1 = _cursor.getInt(_cursorIndexOfUnReadStatus);
                _item.setUnReadStatus(_tmpUnReadStaus_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findContactMessageList(String from, String to, long create_time, int num,
                                                int msgSource) {
        final String _sql = "SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (                  SELECT * FROM message m                  WHERE ((msg_to = ? and msg_from = ?) or (msg_from = ? and msg_to = ?)) and create_time < ? and msg_source = ? ORDER BY create_time DESC                    LIMIT ?"
                + " ) m                     left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= ?                    ORDER BY m.create_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 2;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 3;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 4;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 6;
        _statement.bindLong(_argIndex, msgSource);
        _argIndex = 7;
        _statement.bindLong(_argIndex, num);
        _argIndex = 8;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final int _cursorIndexOfUnReadStatus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                final int _tmpUnReadStaus_1;
                _tmpUnReadStaus_1 = _cursor.getInt(_cursorIndexOfUnReadStatus);
                _item.setUnReadStatus(_tmpUnReadStaus_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findContactMessageListMore(String from, String to, long create_time,
                                                    int num, int msgSource) {
        final String _sql = "SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (                  SELECT * FROM message m                  WHERE ((msg_to = ? and msg_from = ?) or (msg_from = ? and msg_to = ?)) and create_time > ? and msg_source = ? ORDER BY create_time ASC                    LIMIT ?"
                + " ) m                     left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= ?                    ORDER BY m.create_time ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 2;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 3;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 4;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 6;
        _statement.bindLong(_argIndex, msgSource);
        _argIndex = 7;
        _statement.bindLong(_argIndex, num);
        _argIndex = 8;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final int _cursorIndexOfUnReadStatus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                final int _tmpUnReadStaus_1;
                _tmpUnReadStaus_1 = _cursor.getInt(_cursorIndexOfUnReadStatus);
                _item.setUnReadStatus(_tmpUnReadStaus_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findGroupMessageListMore(String msgTo, String uid, long create_time,
                                                  int num, int msgSource) {
        final String _sql = "SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (                  SELECT * FROM message m                  WHERE msg_to = ? and create_time > ? and msg_source = ? ORDER BY create_time ASC                    LIMIT ?"
                + " ) m                     left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= ?                    ORDER BY m.create_time ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (msgTo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgTo);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 3;
        _statement.bindLong(_argIndex, msgSource);
        _argIndex = 4;
        _statement.bindLong(_argIndex, num);
        _argIndex = 5;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final int _cursorIndexOfUnReadStatus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                final int _tmpUnReadStaus_1;
                _tmpUnReadStaus_1 = _cursor.getInt(_cursorIndexOfUnReadStatus);
                _item.setUnReadStatus(_tmpUnReadStaus_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Message findById(String id) {
        final String _sql = "SELECT * FROM message WHERE msg_id = ?  LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStatus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final Message _result;
            if (_cursor.moveToFirst()) {
                _result = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _result.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _result.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _result.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _result.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _result.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _result.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _result.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _result.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _result.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _result.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _result.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _result.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _result.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStatus);
                _result.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _result.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _result.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _result.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _result.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _result.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _result.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _result.setTotalSize(_tmpTotalSize);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> findExestMsg() {
        final String _sql = "SELECT count(1) FROM message";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findLastMsgSourceMessage() {
        final String _sql = "SELECT * FROM message WHERE msg_source = 1 and status = 5 order by create_time DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findMsgOverTime(long time, String session_id, String uid) {
        final String _sql = "SELECT * FROM message WHERE create_time > ? and session_id = ? and msg_from != ? order by create_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        _argIndex = 2;
        if (session_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, session_id);
        }
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findGroupMessageSearchList(String msgTo, long create_time, int num) {
        final String _sql = "SELECT * FROM message WHERE msg_to = ? and create_time <= ? order by create_time DESC limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (msgTo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgTo);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 3;
        _statement.bindLong(_argIndex, num);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findContactMessageSearchList(String from, String to, long create_time,
                                                      int num) {
        final String _sql = "SELECT * FROM message WHERE ((msg_to = ? and msg_from = ?) or (msg_from = ? and msg_to = ?)) and create_time <= ? order by create_time DESC limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 2;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 3;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 4;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 6;
        _statement.bindLong(_argIndex, num);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findGroupMessageSearchListMore(String msgTo, long create_time, int num) {
        final String _sql = "SELECT * FROM message WHERE msg_to = ? and create_time > ? order by create_time ASC limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (msgTo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgTo);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 3;
        _statement.bindLong(_argIndex, num);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findContactMessageSearchListMore(String from, String to, long create_time,
                                                          int num) {
        final String _sql = "SELECT * FROM message WHERE ((msg_to = ? and msg_from = ?) or (msg_from = ? and msg_to = ?)) and create_time > ? order by create_time ASC limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 2;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 3;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 4;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 6;
        _statement.bindLong(_argIndex, num);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findGroupMessageSearchListMoreASC(String msgTo, long create_time, int num) {
        final String _sql = "SELECT * FROM message WHERE msg_to = ? and create_time > ? order by create_time ASC limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (msgTo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgTo);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 3;
        _statement.bindLong(_argIndex, num);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findContactMessageSearchListMoreASC(String from, String to,
                                                             long create_time, int num) {
        final String _sql = "SELECT * FROM message WHERE ((msg_to = ? and msg_from = ?) or (msg_from = ? and msg_to = ?)) and create_time > ? order by create_time ASC limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 2;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 3;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 4;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 6;
        _statement.bindLong(_argIndex, num);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findGroupMessageSearchList(String msgTo, long create_time, int num,
                                                    int msgSource) {
        final String _sql = "SELECT * FROM message WHERE msg_to = ? and create_time <= ? and msg_source = ?  order by create_time DESC limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (msgTo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgTo);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 3;
        _statement.bindLong(_argIndex, msgSource);
        _argIndex = 4;
        _statement.bindLong(_argIndex, num);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findContactMessageSearchList(String from, String to, long create_time,
                                                      int num, int msgSource) {
        final String _sql = "SELECT * FROM message WHERE ((msg_to = ? and msg_from = ?) or (msg_from = ? and msg_to = ?)) and create_time <= ? and msg_source = ? order by create_time DESC limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 2;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 3;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 4;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 6;
        _statement.bindLong(_argIndex, msgSource);
        _argIndex = 7;
        _statement.bindLong(_argIndex, num);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Session> findRecentSessionList(String uid) {
        final String _sql = "select       s_tmp.session_id as 'session_id',      s_tmp.session_id as 'to',      s_tmp.sessionTime as 'session_time',      s_tmp.msg_data as 'last_msg_data',      s_tmp.create_time as 'latestUpdataTime',      s_tmp.msg_type as 'latestMsgType',      s_tmp.session_type as 'session_type',      s_tmp.msg_id as 'latest_msg_id',      s_tmp.operation as 'operation',      s_tmp.opt_uid as 'optUid',      s_tmp.rz_msg_time as 'rz_msg_time',      s_tmp.msg_from as 'latestMsgFromUid',      so.shield_status as 'shield_status',      so.is_stick as 'is_stick',      so.sort_time as 'sort_time',      so.version as 'version',      so.title as 'title',(select count(1) from message where session_id = s_tmp.session_id and create_time > s_tmp.rz_msg_time and msg_type != 9) as 'unread_cnt'from( select m.session_id, m.msg_data, m.create_time, m.msg_type , m.session_type, m.msg_id, m.operation, m.opt_uid, m.'msg_from', (select coalesce(max(m2.create_time),0) from message m2 left join msg_read mr2 on m2.msg_id = mr2.msg_id and mr2.read_uid = ? where m2.session_id = m.session_id and (mr2.read_uid is not null or m2.msg_from = ?)) as 'rz_msg_time', max(m.create_time) as 'sessionTime' from message m left join msg_read mr  on m.msg_id = mr.msg_id and mr.read_uid = ? where create_time >= (select coalesce(min(sessionTime),0) from ( select max(create_time) as 'sessionTime' from message group by session_id order by sessionTime desc)) group by m.session_id ) s_tmp left join session_option so on s_tmp.session_id = so.session_id order by sessionTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfSessionTime = _cursor.getColumnIndexOrThrow("session_time");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfLatestMsgId = _cursor.getColumnIndexOrThrow("latest_msg_id");
            final int _cursorIndexOfRzMsgTime = _cursor.getColumnIndexOrThrow("rz_msg_time");
            final int _cursorIndexOfShieldStatus = _cursor.getColumnIndexOrThrow("shield_status");
            final int _cursorIndexOfIsStick = _cursor.getColumnIndexOrThrow("is_stick");
            final int _cursorIndexOfSortTime = _cursor.getColumnIndexOrThrow("sort_time");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
            final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Session _item;
                _item = new Session();
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
                _item.setSessionId(_tmpSession_id);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfSessionTime);
                _item.setTime(_tmpTime);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpCurrentMsgId;
                _tmpCurrentMsgId = _cursor.getString(_cursorIndexOfLatestMsgId);
                _item.setCurrentMsgId(_tmpCurrentMsgId);
                final long _tmpRz_msg_time;
                _tmpRz_msg_time = _cursor.getLong(_cursorIndexOfRzMsgTime);
                _item.setRz_msg_time(_tmpRz_msg_time);
                final int _tmpShieldStatus;
                _tmpShieldStatus = _cursor.getInt(_cursorIndexOfShieldStatus);
                _item.setShieldStatus(_tmpShieldStatus);
                final int _tmpIs_stick;
                _tmpIs_stick = _cursor.getInt(_cursorIndexOfIsStick);
                _item.setIs_stick(_tmpIs_stick);
                final long _tmpSortTime;
                _tmpSortTime = _cursor.getLong(_cursorIndexOfSortTime);
                _item.setSortTime(_tmpSortTime);
                final long _tmpVersion;
                _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
                _item.setVersion(_tmpVersion);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final int _tmpUnreadCnt;
                _tmpUnreadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
                _item.setUnreadCnt(_tmpUnreadCnt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Integer findUnReadMsgCountByReadMsgId(String sessionId, String msgId, String from) {
        final String _sql = "SELECT count(0) FROM message WHERE message.create_time > (SELECT create_time FROM message as msg WHERE msg.msg_id = ?) and message.session_id = ? and message.msg_from != ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (msgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgId);
        }
        _argIndex = 2;
        if (sessionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sessionId);
        }
        _argIndex = 3;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final Integer _result;
            if(_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getInt(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> findUnReadMsgIdsList(String session_id, long create_time, String uid) {
        final String _sql = "SELECT msg_id FROM message WHERE session_id = ? and create_time > ? and msg_from != ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (session_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, session_id);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findUnReadMsgList(String session_id, long create_time, String uid) {
        final String _sql = "SELECT * FROM message WHERE session_id = ? and create_time > ? and msg_from != ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (session_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, session_id);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, create_time);
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Message> findMessageByFilePath(String session_id, String attachPathUrl) {
        final String _sql = "SELECT * FROM message WHERE session_id = ? and (attachFileLocalPath = ? or thumbPhotoPath = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (session_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, session_id);
        }
        _argIndex = 2;
        if (attachPathUrl == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, attachPathUrl);
        }
        _argIndex = 3;
        if (attachPathUrl == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, attachPathUrl);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfSession_id = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("msg_from");
            final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("msg_to");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msg_type");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
            final int _cursorIndexOfQuoteMsgId = _cursor.getColumnIndexOrThrow("quote_msg_id");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfOperation = _cursor.getColumnIndexOrThrow("operation");
            final int _cursorIndexOfMsgSource = _cursor.getColumnIndexOrThrow("msg_source");
            final int _cursorIndexOfOptUid = _cursor.getColumnIndexOrThrow("opt_uid");
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_top");
            final int _cursorIndexOfPreMsgId = _cursor.getColumnIndexOrThrow("pre_msg_id");
            final int _cursorIndexOfUnReadStaus = _cursor.getColumnIndexOrThrow("un_read_staus");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachFileTransferStatus = _cursor.getColumnIndexOrThrow("attach_file_transfer_status");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfTaskIdExt = _cursor.getColumnIndexOrThrow("task_id_ext");
            final int _cursorIndexOfThumbPhotoPath = _cursor.getColumnIndexOrThrow("thumbPhotoPath");
            final int _cursorIndexOfAttachFileLocalPath = _cursor.getColumnIndexOrThrow("attachFileLocalPath");
            final int _cursorIndexOfProcess = _cursor.getColumnIndexOrThrow("process");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("total_size");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                _item = new Message();
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final String _tmpSession_id;
                _tmpSession_id = _cursor.getString(_cursorIndexOfSession_id);
                _item.setSession_id(_tmpSession_id);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                _item.setSessionType(_tmpSessionType);
                final String _tmpQuote_msg_id;
                _tmpQuote_msg_id = _cursor.getString(_cursorIndexOfQuoteMsgId);
                _item.setQuote_msg_id(_tmpQuote_msg_id);
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMsgData);
                _item.setMsgData(MsgDataConverter.bytes2MsgData(_tmp));
                final int _tmpOperation;
                _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                _item.setOperation(_tmpOperation);
                final int _tmpMsgSource;
                _tmpMsgSource = _cursor.getInt(_cursorIndexOfMsgSource);
                _item.setMsgSource(_tmpMsgSource);
                final String _tmpOptUid;
                _tmpOptUid = _cursor.getString(_cursorIndexOfOptUid);
                _item.setOptUid(_tmpOptUid);
                final boolean _tmpTop;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
                _tmpTop = _tmp_1 != 0;
                _item.setTop(_tmpTop);
                final String _tmpPreMsgId;
                _tmpPreMsgId = _cursor.getString(_cursorIndexOfPreMsgId);
                _item.setPreMsgId(_tmpPreMsgId);
                final int _tmpUnReadStaus;
                _tmpUnReadStaus = _cursor.getInt(_cursorIndexOfUnReadStaus);
                _item.setUnReadStatus(_tmpUnReadStaus);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAttachFileTransferStatus;
                _tmpAttachFileTransferStatus = _cursor.getInt(_cursorIndexOfAttachFileTransferStatus);
                _item.setAttachFileTransferStatus(_tmpAttachFileTransferStatus);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final long _tmpTaskIdExt;
                _tmpTaskIdExt = _cursor.getLong(_cursorIndexOfTaskIdExt);
                _item.setTaskIdExt(_tmpTaskIdExt);
                final String _tmpThumbPhotoPath;
                _tmpThumbPhotoPath = _cursor.getString(_cursorIndexOfThumbPhotoPath);
                _item.setThumbPhotoPath(_tmpThumbPhotoPath);
                final String _tmpAttachFileLocalPath;
                _tmpAttachFileLocalPath = _cursor.getString(_cursorIndexOfAttachFileLocalPath);
                _item.setAttachFileLocalPath(_tmpAttachFileLocalPath);
                final long _tmpProcess;
                _tmpProcess = _cursor.getLong(_cursorIndexOfProcess);
                _item.setProcess(_tmpProcess);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
