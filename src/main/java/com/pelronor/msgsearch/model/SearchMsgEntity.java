package com.pelronor.msgsearch.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * 消息搜索表 - one row per searchable message, table "search_msg". association_id is the id of the
 * message the row was made from; commas in content are stored as "&#44" so that grouped results
 * (comma-joined contents and ids of one session) can be split again.
 */
@Entity(tableName = "search_msg")
public class SearchMsgEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long id;

    @ColumnInfo(name = "type")
    private int type;

    @ColumnInfo(name = "fromId")
    private String fromId;

    @ColumnInfo(name = "content")
    private String content;

    @ColumnInfo(name = "createTime")
    private long createTime;

    @ColumnInfo(name = "sessionId")
    private String sessionId;

    @ColumnInfo(name = "association_id")
    private String association_id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAssociation_id() {
        return association_id;
    }

    public void setAssociation_id(String association_id) {
        this.association_id = association_id;
    }
}
