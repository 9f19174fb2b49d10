/*
 * Represents one chat session both as a Room row in table session_option keyed by sessionId and as
 * a bindable model, where setters store a value and then notify the matching BR property. Several
 * fields are @Ignore and live only in memory: the preview content, the draft text, the last
 * message object, the last-data flag and an atomic flag for asynchronous updates. Setting the
 * unread count also recomputes a total over SessionStore's session list and reports it to
 * UIMClient's listener when one is registered. rz_msg_time serves as the IORMCacheData update
 * time, and copyData overwrites an instance in place from another.
 */
package com.pelronor.uimchat.service.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.service.db.converter.MsgDataConverter;
import com.pelronor.uimchat.service.domain.orm.IORMCacheData;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimcore.base.collection.BaseKeyObservable;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "session_option")
public class Session extends BaseKeyObservable<String> implements IDataNode , IORMCacheData<Session> {

    @ColumnInfo(name = "session_id")
    @PrimaryKey
    @NonNull
    String sessionId;

    @ColumnInfo(name = "title")
    @NotNull
    String title;

    @ColumnInfo(name = "session_type")
    int sessionType;

    /**
     * Starts as an empty string rather than null, so bound text shows nothing until setContent
     * runs; it is not persisted.
     */
    @Ignore
    String content = "";

    @Ignore String draftContent;

    @ColumnInfo(name = "unread_cnt")
    int unreadCnt; // unreadCnt

    @ColumnInfo(name = "latest_at_msgId")
    String latestAtMsgId; //最新的@

    @ColumnInfo(name = "latest_msg_id")
    String currentMsgId;


    @ColumnInfo(name = "last_msg_data")
    @Ignore
    @TypeConverters(MsgDataConverter.class)
    BaseDefine.MsgData lastMsgData; //msg对象

    @ColumnInfo(name = "session_time")
    long time;

    @ColumnInfo(name = "shield_status")
    int shieldStatus; // 免打扰

    @ColumnInfo(name = "is_stick")
    int is_stick; // 置顶

    @ColumnInfo(name = "version")
    long version;

    @ColumnInfo(name = "sort_time")
    long sortTime;

    @ColumnInfo(name = "rz_msg_time")
    long rz_msg_time;  // 作为 getUpdatedTime 返回的时间戳

    @Ignore
    boolean session_isLast;

    /**
     * Uses an AtomicBoolean so one thread can set the flag and another can read it without extra
     * locking. Each new instance starts false, and Room ignores it.
     */
    @Ignore
    AtomicBoolean isAsyncUpdateData = new AtomicBoolean(false);

    public Session() {

    }


    public boolean isAsyncUpdateData() {
        return isAsyncUpdateData.get();
    }

    public void setAsyncUpdateData(boolean asyncUpdateData) {
        isAsyncUpdateData.set(asyncUpdateData);
    }

    @Bindable
    public BaseDefine.MsgData getLastMsgData() {
        return lastMsgData;
    }

    public void setLastMsgData(BaseDefine.MsgData lastMsgData) {
        this.lastMsgData = lastMsgData;
        notifyPropertyChanged(BR.lastMsgData);
    }

    @Bindable
    public long getRz_msg_time() {
        return rz_msg_time;
    }

    public void setRz_msg_time(long rz_msg_time) {
        this.rz_msg_time = rz_msg_time;
        notifyPropertyChanged(BR.rz_msg_time);
    }

    @Bindable
    public boolean isSession_isLast() {
        return session_isLast;
    }

    public void setSession_isLast(boolean session_isLast) {
        this.session_isLast = session_isLast;
        notifyPropertyChanged(BR.session_isLast);
    }

    @Bindable
    public String getDraftContent() {
        return draftContent;
    }

    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
        notifyPropertyChanged(BR.draftContent);
    }

    @Bindable
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        notifyPropertyChanged(BR.content);
    }

    @Bindable
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
        notifyPropertyChanged(BR.version);
    }

    @Bindable
    public int getUnreadCnt() {
        return unreadCnt;
    }

    /**
     * The field is written before the total is recomputed, so when this session is in
     * SessionStore's list the new count is already part of the sum. The listener is called on
     * every set, even when the value does not change, and it runs before the binding notification.
     */
    public void setUnreadCnt(int unreadCnt) {
        this.unreadCnt = unreadCnt;

        if(UIMClient.mIUnReadCountChangeListener != null){
            UIMClient.mIUnReadCountChangeListener.onUnReadCountChanget(UIMClient.updateUnReadTotoalCount(SessionStore.ins().sessionList));
        }
        notifyPropertyChanged(BR.unreadCnt);
    }

    @Bindable
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
        notifyPropertyChanged(BR.time);
    }

    @Bindable
    public int getShieldStatus() {
        return shieldStatus;
    }

    public void setShieldStatus(int shieldStatus) {
        this.shieldStatus = shieldStatus;
        notifyPropertyChanged(BR.shieldStatus);
    }

    @Bindable
    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
        notifyPropertyChanged(BR.sessionType);
    }

    @Bindable
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        notifyPropertyChanged(BR.sessionId);
    }

    @Bindable
    public String getCurrentMsgId() {
        return currentMsgId;
    }

    public void setCurrentMsgId(String currentMsgId) {
        this.currentMsgId = currentMsgId;
        notifyPropertyChanged(BR.currentMsgId);
    }

    @Bindable
    public String getLatestAtMsgId() {
        return latestAtMsgId;
    }

    public void setLatestAtMsgId(String latestAtMsgId) {
        this.latestAtMsgId = latestAtMsgId;
        notifyPropertyChanged(BR.latestAtMsgId);
    }

    /**
     * getId and getKey both return sessionId, so the same value identifies the session as a data
     * node and in keyed collections.
     */
    @Override
    public String getId() {
        return sessionId;
    }

    @Bindable
    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public int getIs_stick() {
        return is_stick;
    }

    public void setIs_stick(int is_stick) {
        this.is_stick = is_stick;
        notifyPropertyChanged(BR.is_stick);
    }

    @Bindable
    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
        notifyPropertyChanged(BR.sortTime);
    }

    @Override
    public String getKey() {
        return sessionId;
    }

    /**
     * Fires the sessionId notification again without changing the id, so anything bound to
     * sessionId re-reads it and redraws, such as the head image this method is named for.
     */
    public  void notifiUpdateHeadImage(){
        notifyPropertyChanged(BR.sessionId);
    }

    @Override
    public boolean isSelectCount() {
        return true;
    }


    @Override
    public boolean isLastData() {
        return session_isLast;
    }

    @Override
    public long getUpdatedTime() {
        return rz_msg_time;
    }

    @Override
    public void setIsLastData(boolean session_isLast) {
        this.session_isLast = session_isLast;
    }

    /**
     * Overwrites this instance field by field from data, and each setter fires its own binding
     * notification. setUnreadCnt also triggers the total-unread callback, so a single copy can
     * report to the listener. The last-data flag is set twice, first silently and then with a
     * notification. draftContent and the async flag are not copied, so this instance keeps its own
     * values for them. lastMsgData is shared by reference.
     */
    @Override
    public void copyData(Session data) {
        setSessionId(data.getSessionId());
        setSessionType(data.getSessionType());
        setContent(data.getContent());
        setCurrentMsgId(data.getCurrentMsgId());
        setIs_stick(data.getIs_stick());
        setIsLastData(data.isLastData());
        setLastMsgData(data.getLastMsgData());
        setLatestAtMsgId(data.getLatestAtMsgId());
        setRz_msg_time(data.getRz_msg_time());
        setSession_isLast(data.isLastData());
        setShieldStatus(data.getShieldStatus());
        setSortTime(data.getSortTime());
        setTime(data.getTime());
        setTitle(data.getTitle());
        setUnreadCnt(data.getUnreadCnt());
        setVersion(data.getVersion());
    }
}
