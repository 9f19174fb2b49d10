/*
 * Room entity for the msg_read table, one row per record that ties together a message id, its
 * session id and type, a reader uid and an operation time. Field names differ from column names,
 * so queries must use msg_id, session_id, session_type and read_uid. The composite index serves
 * lookups by message and reader together.
 */
package com.pelronor.uimchat.service.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimcore.base.collection.ICollectionKey;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "msg_read", indices = {@Index(value = {"msg_id", "read_uid"}, name = "msg_read_index_1")})
public class MessageRead extends BaseObservable implements ICollectionKey<String> {

    // The primary key is this separate id, which nothing here derives, so callers must set it
    // before insert.
    @PrimaryKey
    @NotNull
    @ColumnInfo(name = "id")
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSessionReadType() {
        return sessionReadType;
    }

    public void setSessionReadType(int sessionReadType) {
        this.sessionReadType = sessionReadType;
    }

    @ColumnInfo(name = "msg_id")
    @NotNull
    private String msgReadId;

    @ColumnInfo(name = "session_id")
    @NotNull
    private String sessionReadId;

    @ColumnInfo(name = "session_type")
    @NotNull
    private int sessionReadType;

    @Bindable
    public String getMsgReadId() {
        return msgReadId;
    }

    public void setMsgReadId(@NonNull String msgReadId) {
        this.msgReadId = msgReadId;
        notifyPropertyChanged(BR.msgReadId);
    }

    @Bindable
    public String getSessionReadId() {
        return sessionReadId;
    }

    public void setSessionReadId(@NonNull String sessionReadId) {
        this.sessionReadId = sessionReadId;
        notifyPropertyChanged(BR.sessionReadId);
    }

    // Keys by session id, not by id or message id, so records from one session share a key in
    // keyed collections.
    @Override
    public String getKey() {
        return this.sessionReadId;
    }

    @ColumnInfo(name = "read_uid")
    @NotNull
    private String readUid;

    @Bindable
    public String getReadUid() {
        return readUid;
    }

    public void setReadUid(String readUid) {
        this.readUid = readUid;
        notifyPropertyChanged(BR.readUid);
    }

    // Not bindable, and setOpt_time sends no change notification.
    @ColumnInfo(name = "opt_time")
    private long opt_time;

    public long getOpt_time() {
        return opt_time;
    }

    public void setOpt_time(long opt_time) {
        this.opt_time = opt_time;
    }
}
