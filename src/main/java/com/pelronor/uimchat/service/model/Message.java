/*
 * Room entity for a chat message, also an observable binding model whose setters mostly store a
 * value and announce it to bound views. Three indices back lookups by session and creation time,
 * by sender and recipient, and by recipient alone. Besides the stored columns, it carries
 * local-only state: the quoted message object, the attachment transfer type and a local-download
 * flag. setFrom and setAttachFileLocalPath rerun AttachFileUtils.updateAttachFileTransferType
 * after assigning. mergeRemoteData overwrites the server-side fields in place and leaves the local
 * attachment and transfer fields alone.
 */
package com.pelronor.uimchat.service.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.service.db.converter.MsgDataConverter;
import com.pelronor.uimchat.service.db.insertorupdatepolicy.IMergeRemoteData;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.session.message.AttachFileUtils;
import com.pelronor.uimcore.base.collection.ICollectionKey;

/**
 * Renaming any column or index string here or below changes the table layout Room expects, so
 * existing databases would then need a migration.
 */
@Entity(indices = {@Index(value = {"session_id", "create_time"}, name = "message_index_1"),
        @Index(value = {"msg_from", "msg_to"}, name = "message_index_2"),
        @Index(value = "msg_to", name = "message_index_3")}, tableName = "message")
public class Message extends BaseObservable implements ICollectionKey<String>, IMergeRemoteData<Message> {
    @ColumnInfo(name = "msg_id")
    @PrimaryKey
    @NonNull
    String msgId;

    @ColumnInfo(name = "msg_from")
    String from;
    @ColumnInfo(name = "msg_to")
    String to;

    @ColumnInfo(name = "create_time")
    long createTime;

    @ColumnInfo(name = "msg_type")
    int msgType;
    @ColumnInfo(name = "session_type")
    int sessionType;

    @ColumnInfo(name = "msg_data")
    @TypeConverters(MsgDataConverter.class)
    BaseDefine.MsgData msgData;

    @ColumnInfo(name = "pre_msg_id")
    String preMsgId;

    @ColumnInfo(name = "is_top")
    boolean isTop = false;

    @ColumnInfo(name = "msg_source")
    int msgSource;

    // The column name is spelled un_read_staus; queries and migrations must use that exact string.
    @ColumnInfo(name = "un_read_staus")
    int unReadStatus;

    @ColumnInfo(name = "operation")
    int operation;

    @ColumnInfo(name = "opt_uid")
    String optUid;
    /**
     * 消息状态
     */
    int status;

    @ColumnInfo(name = "session_id")
    String session_id;

    // It has no @ColumnInfo, so Room stores it under its field name; status, thumbPhotoPath and
    // process are stored the same way.
    String attachFileLocalPath;

    // quote_msg_id is the stored link. quoteMsg beside it is @Ignore, so it is null after loading
    // until setQuoteMsg fills it.
    @ColumnInfo(name = "quote_msg_id")
    String quote_msg_id;
    @Ignore
    Message quoteMsg;
    String thumbPhotoPath;

    public Message getQuoteMsg() {
        return quoteMsg;
    }

    public void setQuoteMsg(Message quoteMsg) {
        this.quoteMsg = quoteMsg;
    }

    @Bindable
    public String getQuote_msg_id() {
        return quote_msg_id;
    }

    public void setQuote_msg_id(String quote_msg_id) {
        this.quote_msg_id = quote_msg_id;
        notifyPropertyChanged(BR.quote_msg_id);
    }

    public String getThumbPhotoPath() {
        return thumbPhotoPath;
    }

    public void setThumbPhotoPath(String thumbPhotoPath) {
        this.thumbPhotoPath = thumbPhotoPath;
    }

    @Bindable
    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
        notifyPropertyChanged(BR.session_id);
    }

    @Bindable
    public int getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(int msgSource) {
        this.msgSource = msgSource;
        notifyPropertyChanged(BR.msgSource);
    }

    @Bindable
    public String getAttachFileLocalPath() {
        return attachFileLocalPath;
    }

    // The path is assigned before the helper runs, so the transfer type is derived from the new
    // path.
    public void setAttachFileLocalPath(String attachFileLocalPath) {
        this.attachFileLocalPath = attachFileLocalPath;
        AttachFileUtils.updateAttachFileTransferType(this);
        notifyPropertyChanged(BR.attachFileLocalPath);
    }

    @Bindable
    public String getOptUid() {
        return optUid;
    }

    public void setOptUid(@NonNull String optUid) {
        this.optUid = optUid;
        notifyPropertyChanged(BR.optUid);
    }

    @Bindable
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(@NonNull String msgId) {
        this.msgId = msgId;
        notifyPropertyChanged(BR.msgId);
    }

    public String getFrom() {
        return from;
    }

    // Unlike most setters, this sends no change notification, but it reruns the transfer-type
    // helper with the new sender.
    public void setFrom(String from) {
        this.from = from;

        AttachFileUtils.updateAttachFileTransferType(this);
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Bindable
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
        notifyPropertyChanged(BR.createTime);
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    @Bindable
    public BaseDefine.MsgData getMsgData() {
        return msgData;
    }

    public void setMsgData(BaseDefine.MsgData msgData) {
        this.msgData = msgData;
        notifyPropertyChanged(BR.msgData);
    }

    public void setOperation(int operation) {
        this.operation = operation;
        notifyPropertyChanged(BR.operation);
    }

    @Bindable
    public int getOperation() {
        return operation;
    }

    @Bindable
    public String getPreMsgId() {
        return preMsgId;
    }

    public void setPreMsgId(String preMsgId) {
        this.preMsgId = preMsgId;
        notifyPropertyChanged(BR.preMsgId);
    }

    @Bindable
    public int getUnReadStatus() {
        return unReadStatus;
    }

    public void setUnReadStatus(int unReadStatus) {
        this.unReadStatus = unReadStatus;
        notifyPropertyChanged(BR.unReadStatus);
    }

    @Bindable
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        notifyPropertyChanged(BR.status);
    }

    // Stored too, and like totalSize it starts at 0. setProcess announces each change so bound
    // progress views redraw.
    long process = 0;

    @Bindable
    public long getProcess() {
        return process;
    }

    public void setProcess(long process) {
        this.process = process;
        notifyPropertyChanged(BR.process);
    }

    @ColumnInfo(name = "total_size")
    long totalSize = 0;

    @Bindable
    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
        notifyPropertyChanged(BR.totalSize);
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    // Not persisted, so after loading it reads 0 until the helper or setter assigns it again.
    @Ignore
    int attachFileTransferType = 0;

    // set while the attached file is being downloaded to this device; not stored
    @Ignore
    boolean localDownLoadFile;

    public void setLocalDownLoadFile(boolean localDownLoadFile) {
        this.localDownLoadFile = localDownLoadFile;
    }

    // Unlike the transfer type, the transfer status is persisted, and so are both task ids.
    @ColumnInfo(name = "attach_file_transfer_status")
    int attachFileTransferStatus = 0;

    @ColumnInfo(name = "task_id")
    long taskId = 0;

    @ColumnInfo(name = "task_id_ext")
    long taskIdExt = 0;

    @Bindable
    public int getAttachFileTransferStatus() {
        return attachFileTransferStatus;
    }

    public void setAttachFileTransferStatus(int attachFileTransferStatus) {
        this.attachFileTransferStatus = attachFileTransferStatus;
        notifyPropertyChanged(BR.attachFileTransferStatus);
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getTaskIdExt() {
        return taskIdExt;
    }

    public void setTaskIdExt(long taskIdExt) {
        this.taskIdExt = taskIdExt;
    }

    // Keyed collections find messages by msgId.
    @Override
    public String getKey() {
        return this.msgId;
    }

    @Bindable
    public int getAttachFileTransferType() {
        return attachFileTransferType;
    }

    public void setAttachFileTransferType(int attachFileTransferType) {
        this.attachFileTransferType = attachFileTransferType;
        notifyPropertyChanged(BR.attachFileTransferType);
    }

    // Copies fourteen fields from info into this object and returns null, so callers must keep
    // using this instance rather than the return value. isTop, the attachment path and thumbnail,
    // progress and size, transfer type and status, the task ids, the local-download flag and the
    // quote fields keep their local values.
    @Override
    public Message mergeRemoteData(Message info) {
        setMsgId(info.getMsgId());
        // setFrom triggers the transfer-type helper now, while msgType and msgData still hold the
        // values from before the merge.
        setFrom(info.getFrom());
        setTo(info.getTo());
        setMsgSource(info.getMsgSource());
        setCreateTime(info.getCreateTime());
        setMsgType(info.getMsgType());
        setSessionType(info.getSessionType());
        setMsgData(info.getMsgData());
        setPreMsgId(info.getPreMsgId());
        setUnReadStatus(info.getUnReadStatus());
        setOperation(info.getOperation());
        setOptUid(info.getOptUid());
        setStatus(info.getStatus());
        setSession_id(info.getSession_id());
        return null;
    }
}
