package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.domain.DataSyncDomain;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.http.entity.UploadRsp;
import com.pelronor.uimchat.service.http.entity.UploadZipRsp;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.MessageRead;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.BaseDefine.ATInfo;
import com.pelronor.uimchat.service.protobuf.BaseDefine.ATMsg;
import com.pelronor.uimchat.service.protobuf.BaseDefine.AudioMsg;
import com.pelronor.uimchat.service.protobuf.BaseDefine.ImageMsg;
import com.pelronor.uimchat.service.protobuf.BaseDefine.MsgData;
import com.pelronor.uimchat.service.protobuf.BaseDefine.MsgType;
import com.pelronor.uimchat.service.protobuf.BaseDefine.SessionType;
import com.pelronor.uimchat.service.protobuf.BaseDefine.TextMsg;
import com.pelronor.uimchat.service.protobuf.Message.UIMSendMsgReq;
import com.pelronor.uimchat.service.protobuf.Message.UIMSendMsgRsp;
import com.pelronor.uimchat.service.sokect.SockectClient;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.session.ait.AitBlock;
import com.pelronor.uimchat.ui.session.ait.AitManager;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("CheckResult")
public class IMDataControl {
    private static ExecutorService service = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());
    static SockectClient socket;
    DBStorage db;
    DataSyncDomain mDataSyncDomain = new DataSyncDomain();


    /**
     * One index fetches the gap between localMessageList[index] and [index + 1], so index + 1 must
     * be in range. More than one index spans last to first. Null or empty emits true without a
     * request.
     */
    private Observable<Boolean> checkMsgContinueOverOne(List<Integer> indexList, List<Message> localMessageList,
                                                        String sessionId, int count) {
        if (indexList != null && indexList.size() == 1) {
            int index = indexList.get(0);
            return mDataSyncDomain.asyncGetMessageList(localMessageList.get(index), localMessageList.get(index + 1),
                    sessionId, count).compose(RxUtils.schedulersTransformer());
        } else if (indexList != null && indexList.size() > 1) {
            return mDataSyncDomain.asyncGetMessageList(localMessageList.get(localMessageList.size() - 1),
                    localMessageList.get(0), sessionId, count).compose(RxUtils.schedulersTransformer());
        } else {
            return Observable.just(true);
        }

    }

    /**
     * 重新发送消息
     */
    public Observable<Message> reSendMessage(Message msgVmodel, String session_id, int session_type) {
        // Types here are 1 text, 5 image, 3 video, 4 file and 18 AT. Type 2 breaks out and gets an
        // empty stream.
        switch (msgVmodel.getMsgType()) {
            case 1:
                // Text goes through sendTextMessage, which builds a new message with a fresh UUID.
                // msgVmodel itself is not changed here.
                return sendTextMessage(msgVmodel.getMsgData().getTextMsg().getText(), session_id, session_type
                        , msgVmodel.getQuote_msg_id());
            case 5:
                Message imageMessage = buildAttatchFileMessage(session_id, 5, session_type,
                        msgVmodel.getAttachFileLocalPath(), msgVmodel.getMsgData());
                setNewMessage(true, msgVmodel, imageMessage);
                // true passes isReSend, so sendImageMessage skips the upload and sends the MsgData
                // copied from the old message.
                return insertAndEventMsg(1, imageMessage)
                        .flatMap(new Function<Message, ObservableSource<Message>>() {
                            @Override
                            public ObservableSource<Message> apply(Message message) throws Exception {
                                return sendImageMessage(message, true);
                            }
                        });

            case 2:
                break;
            case 3:
                Message videoMessage = buildAttatchFileMessage(session_id, 3, session_type,
                        msgVmodel.getAttachFileLocalPath(), msgVmodel.getMsgData());
                setNewMessage(true, msgVmodel, videoMessage);
                return insertAndEventMsg(1, videoMessage)
                        .flatMap(new Function<Message, ObservableSource<Message>>() {
                            @Override
                            public ObservableSource<Message> apply(Message message) throws Exception {
                                return sendMessage(message);
                            }
                        });

            case 4:
                Message fileMessage = buildAttatchFileMessage(session_id, 4, session_type,
                        msgVmodel.getAttachFileLocalPath(), msgVmodel.getMsgData());
                setNewMessage(true, msgVmodel, fileMessage);
                return insertAndEventMsg(1, fileMessage)
                        .flatMap(new Function<Message, ObservableSource<Message>>() {
                            @Override
                            public ObservableSource<Message> apply(Message message) throws Exception {
                                return sendFileMessage(message, true);
                            }
                        });

            case 18:


                // AT text is sent through sendTextMessage, so it goes out as type 1 with no ATInfo
                // entries.
                return sendTextMessage(msgVmodel.getMsgData().getAtMsg().getText(), session_id, session_type
                        , msgVmodel.getQuote_msg_id());
            default:
                return Observable.empty();
        }
        // Reached only for type 2.
        return Observable.empty();
    }


    /**
     * Does nothing when isFile is false. Status is 0 when the old message has no local path and 5
     * when it has one.
     */
    public void setNewMessage(boolean isFile, Message oldMessage, Message newMessage) {
        if (isFile) {
            newMessage.setThumbPhotoPath(oldMessage.getThumbPhotoPath());
            newMessage.setAttachFileTransferType(1);
            newMessage.setAttachFileLocalPath(oldMessage.getAttachFileLocalPath());
            if (TextUtils.isEmpty(oldMessage.getAttachFileLocalPath())) {
                newMessage.setAttachFileTransferStatus(0);
            } else {
                newMessage.setAttachFileTransferStatus(5);
            }
        }
    }


    /**
     * Returns the origin URL built from the MsgData path and does not check the file system. Type
     * 2 and any other type return null.
     */
    public String fileExist(Message message) {
        switch (message.getMsgType()) {
            case 2:
                break;
            case 5:
                return UrlUtils.getOriginPhotoUrl(message.getMsgData().getImageMsg().getPath());
            case 3:
                return UrlUtils.getOriginPhotoUrl(message.getMsgData().getVideoMsg().getPath());
            case 4:
                return UrlUtils.getOriginPhotoUrl(message.getMsgData().getFileMsg().getPath());
        }
        return null;
    }


    /**
     * Requires the static socket to be set, since loginUid is read while the request is built. The
     * db steps are skipped when db is null; the response mapping and events still run.
     */
    public Observable<Message> sendMessage(final Message sendMessage) {
        final Message deleteMessage = new Message();
        UIMSendMsgReq.Builder builder = UIMSendMsgReq.newBuilder()
                .setFrom(socket.loginUid)
                .setTo(sendMessage.getTo())
                .setMsgType(MsgType.forNumber(sendMessage.getMsgType()))
                .setSessionType(SessionType.forNumber(sendMessage.getSessionType()))
                .setMsgData(sendMessage.getMsgData());
        if (!TextUtils.isEmpty(sendMessage.getQuote_msg_id())) {
            builder.setQuoteMsgId(sendMessage.getQuote_msg_id());
        }
        return socket.sendMsgAction(builder)
                .map(new Function<UIMSendMsgRsp, Message>() {
                    @Override
                    public Message apply(UIMSendMsgRsp uimSendMsgRsp) throws Exception {

                        if (uimSendMsgRsp.getResultCode().getNumber() == BaseDefine.ResultType.RESULT_TYPE_NONE.getNumber()) {
                            // Captured before setMsgId, because after that the local id is gone.
                            String oldState = sendMessage.getMsgId();
                            if (db != null) {
                                // The copy is taken before msgId is overwritten below, so the
                                // delete removes the row stored under the local UUID and not the
                                // server id.
                                TranceferUtil.copyValue2Mesasge(sendMessage, deleteMessage);
                                deleteMsgSearch(deleteMessage.getMsgId());
                                db.messageDao().delete(deleteMessage.getMsgId());

                            }
                            sendMessage.setMsgSource(1);
                            sendMessage.setMsgId(uimSendMsgRsp.getMsgId());
                            sendMessage.setFrom(socket.loginUid);
                            sendMessage.setCreateTime(uimSendMsgRsp.getCreateTime());
                            sendMessage.setPreMsgId(uimSendMsgRsp.getPreMsgId());
                            // Status 2 is the pending state set when the message is built; 5 is
                            // set only on a RESULT_TYPE_NONE reply.
                            sendMessage.setStatus(5);
                            sendMessage.setSession_id(sendMessage.getTo());
                            if (UIMClient.msgSendSuccessListener != null) {
                                UIMClient.msgSendSuccessListener.callback(sendMessage.getMsgId(), sendMessage.getSession_id());
                            }
                            if (db != null) {
                                insertAndUpdateSearchTable(sendMessage);
                                db.messageDao().insert(sendMessage);
                                // Read rows are keyed "msgId|loginUid", so the row made under the
                                // local UUID is deleted and inserted again under the server id,
                                // e.g. "abc-uuid|u1" becomes "987|u1".
                                MessageRead messageRead = db.messageReadDao().getMessageReadById(oldState + "|" + socket.loginUid);
                                if (messageRead != null) {
                                    db.messageReadDao().delete(messageRead);
                                    messageRead.setId(uimSendMsgRsp.getMsgId() + "|" + socket.loginUid);
                                    messageRead.setMsgReadId(uimSendMsgRsp.getMsgId());
                                    messageRead.setOpt_time(uimSendMsgRsp.getCreateTime());
                                    db.messageReadDao().insert(messageRead);
                                }
                            }
                            // Event 3 carries the old local id so listeners can find the entry
                            // they hold under that id and swap in the updated message.
                            EventBus.getDefault().post(new EventDict.EventMessage(3, oldState, sendMessage));

                        } else {
                            if (uimSendMsgRsp.getResultCode().getNumber() == BaseDefine.ResultType.RESULT_TYPE_GROUP_DISMISS.getNumber()) {
                                String oldState = sendMessage.getMsgId();
                                // Only a message still pending moves to 4. Other non-success codes
                                // leave it as it is and emit it unchanged.
                                if (sendMessage.getStatus() == 2) {
                                    sendMessage.setStatus(4);
                                    EventBus.getDefault().post(new EventDict.EventMessage(3, oldState, sendMessage));
                                }
                            }

                        }
                        return sendMessage;
                    }
                }).onErrorResumeNext(throwable -> {
                    // A transport error marks a pending message 4 and posts the update, then
                    // passes the same error on to the subscriber.
                    String oldState = sendMessage.getMsgId();
                    if (sendMessage.getStatus() == 2) {
                        sendMessage.setStatus(4);
                        EventBus.getDefault().post(new EventDict.EventMessage(3, oldState, sendMessage));
                    }
                    return Observable.error(throwable);

                });


    }


    public Observable<Message> sendAITMessage(final String dataContent, final String to,
                                              final int sessionType, final String quoteMsgId) {
        return Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> emitter) throws Exception {
                ATMsg.Builder atBuilder = ATMsg.newBuilder();
                atBuilder.setText(dataContent);
                for (String aitUid : AitManager.ins().getAitTeamMember()) {
                    AitBlock ait = AitManager.ins().getAitBlock(aitUid);
                    // addAtInfo(0, ...) puts each entry at the front, so the list ends in the
                    // reverse order of getAitTeamMember.
                    atBuilder.addAtInfo(0, ATInfo.newBuilder().setAtUid(aitUid).setIsAtAll(ait.isAitAll).build());
                }
                MsgData msgData = MsgData.newBuilder().setAtMsg(atBuilder).build();
                Message message = new Message();
                message.setMsgId(UUID.randomUUID().toString());
                message.setFrom(socket.loginUid);
                message.setTo(to);//消息发送给的目标对象
                message.setCreateTime(System.currentTimeMillis());
                message.setMsgType(18);
                message.setSessionType(sessionType);
                message.setMsgData(msgData);
                message.setStatus(2);
                message.setMsgSource(0);
                message.setSession_id(to);
                if (!TextUtils.isEmpty(quoteMsgId)) {
                    message.setQuote_msg_id(quoteMsgId);
                }
                // Fires with the local UUID before the send. sendMessage fires it again with the
                // server id on success.
                if (UIMClient.msgSendSuccessListener != null) {
                    UIMClient.msgSendSuccessListener.callback(message.getMsgId(), message.getSession_id());
                }
                // Unlike sendTextMessage, no MessageRead row is written here.
                insertAndUpdateSearchTable(message);
                //本地消息保存到数据库
                db.messageDao().insert(message);
                EventBus.getDefault().post(new EventDict.EventMessage(1, message));

                emitter.onNext(message);
                emitter.onComplete();
            }
        }).flatMap(new Function<Message, ObservableSource<Message>>() {
            @Override
            public ObservableSource<Message> apply(Message message) throws Exception {
                return sendMessage(message);
            }
        });
    }


    /**
     * 发送消息
     *
     * @param dataContent:消息内容
     */
    public Observable<Message> sendTextMessage(final String dataContent, final String to, final int sessionType) {
        return sendTextMessage(dataContent, to, sessionType, null);
    }

    public Observable<Message> sendTextMessage(final String dataContent, final String to,
                                               final int sessionType, final String quoteMsgId) {

        // Work runs on each subscribe, so every subscription builds, stores and sends a new
        // message with a fresh UUID.
        return Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> emitter) throws Exception {
                MsgData msgData = MsgData.newBuilder().setTextMsg(TextMsg.newBuilder().setText(dataContent)).build();
                Message message = new Message();
                message.setMsgId(UUID.randomUUID().toString());
                message.setFrom(socket.loginUid);
                message.setTo(to);//消息发送给的目标对象
                message.setCreateTime(System.currentTimeMillis());
                message.setMsgType(1);
                message.setSessionType(sessionType);
                message.setMsgData(msgData);
                message.setStatus(2);
                message.setMsgSource(0);
                message.setSession_id(to);
                if (!TextUtils.isEmpty(quoteMsgId)) {
                    message.setQuote_msg_id(quoteMsgId);
                }

                // db is used without a null check here, unlike in sendMessage.
                insertAndUpdateSearchTable(message);
                //本地消息保存到数据库
                db.messageDao().insert(message);
                // This row gets the temporary "uuid|loginUid" id. sendMessage re-keys it when the
                // server accepts the message.
                MessageRead messageRead = new MessageRead();
                messageRead.setReadUid(socket.loginUid);
                messageRead.setMsgReadId(message.getMsgId());
                messageRead.setSessionReadId(to);
                messageRead.setSessionReadType(sessionType);
                messageRead.setId(message.getMsgId() + "|" + socket.loginUid);
                messageRead.setOpt_time(message.getCreateTime());
                db.messageReadDao().insert(messageRead);
                EventBus.getDefault().post(new EventDict.EventMessage(1, message));

                emitter.onNext(message);
                emitter.onComplete();
            }
        }).flatMap(new Function<Message, ObservableSource<Message>>() {
            @Override
            public ObservableSource<Message> apply(Message message) throws Exception {
                return sendMessage(message);
            }
        });
    }

    public Observable<String> getStoragePath(final String name) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Emits nothing and never completes.
            }


        }).compose(RxUtils.<String>schedulersTransformer());
    }

    /**
     * 发送图片消息
     *
     * @param imageLocalPath 图片本地路径
     */
    public Observable<Message> sendImageMessage(String to, int type, String imageLocalPath, String thumbimageLocalPath,
                                                Context contex, String quoteMsgId) {
        // Hashing, size and dimensions are read on the calling thread when this is called, before
        // any subscription.
        String md5 = FileUtils.getFileMD5ToString(imageLocalPath);
        long fileSize = FileUtils.getFileLength(imageLocalPath);
        int[] value = ImageUtils.getImageWidthHeight(imageLocalPath, contex);
        // value[0] is used as the width and value[1] as the height. The path stays local until the
        // upload replaces it.
        ImageMsg imageMsg = ImageMsg.newBuilder().setMd5(md5).setSize(fileSize)
                .setPath(imageLocalPath).setWidth(value[0]).setHeight(value[1]).build();
        MsgData msgData = MsgData.newBuilder().setImageMsg(imageMsg).build();
        final Message message = buildAttatchFileMessage(to, 5,
                type, imageLocalPath, msgData);
        message.setThumbPhotoPath(thumbimageLocalPath);
        if (!TextUtils.isEmpty(quoteMsgId)) {
            message.setQuote_msg_id(quoteMsgId);
        }
        return insertAndEventMsg(1, message).flatMap(new Function<Message, ObservableSource<Message>>() {
            @Override
            public ObservableSource<Message> apply(Message message) throws Exception {
                return sendImageMessage(message);
            }
        });
    }

    public Observable<Message> sendImageMessage(Message message) {
        return sendImageMessage(message, false);
    }

    /**
     * 发送图片消息
     *
     * @param message:本地插入的消息
     */
    public Observable<Message> sendImageMessage(final Message message, boolean isReSend) {
        // An upload happens only for a first send that has a local file. A resend, or a message
        // with no local path, sends the stored MsgData as it is.
        if (!TextUtils.isEmpty(message.getAttachFileLocalPath()) && !isReSend) {
            if (TextUtils.isEmpty(message.getThumbPhotoPath())) {
                return uploadMessageFile(message, message.getAttachFileLocalPath(), true, false)
                        .flatMap(new Function<UploadRsp, ObservableSource<Message>>() {
                            @Override
                            public ObservableSource<Message> apply(UploadRsp uploadRsp) throws Exception {
                                // Only the path changes to the uploaded one. md5, size and
                                // dimensions stay those read from the local file.
                                ImageMsg imageMsg = ImageMsg.newBuilder()
                                        .setMd5(message.getMsgData().getImageMsg().getMd5())
                                        .setSize(message.getMsgData().getImageMsg().getSize())
                                        .setPath(uploadRsp.path)
                                        .setHeight(message.getMsgData().getImageMsg().getHeight())
                                        .setWidth(message.getMsgData().getImageMsg().getWidth()).build();
                                MsgData msgData = MsgData.newBuilder().setImageMsg(imageMsg).build();
                                message.setMsgData(msgData);
                                return sendMessage(message);
                            }
                        });
            } else {

                // zip waits for both uploads and fails if either one fails, so the original and
                // the thumbnail go out together or not at all.
                return Observable.zip(uploadMessageFile(message, message.getAttachFileLocalPath(), true, false),
                        uploadMessageFile(message, message.getThumbPhotoPath(), true, true), new BiFunction<UploadRsp, UploadRsp, UploadZipRsp>() {
                            @Override
                            public UploadZipRsp apply(UploadRsp uploadRsp, UploadRsp uploadRsp2) throws Exception {
                                return new UploadZipRsp(uploadRsp, uploadRsp2);
                            }
                        }).flatMap(new Function<UploadZipRsp, ObservableSource<Message>>() {
                    @Override
                    public ObservableSource<Message> apply(UploadZipRsp uploadRsp) throws Exception {
                        ImageMsg imageMsg = ImageMsg.newBuilder()
                                .setMd5(message.getMsgData().getImageMsg().getMd5())
                                .setSize(message.getMsgData().getImageMsg().getSize())
                                .setPath(uploadRsp.originUploadRsp.path)
                                .setThumbImagePath(TextUtils.isEmpty(uploadRsp.thumbUploadRsp.thumbnailUrl) ? "" : uploadRsp.thumbUploadRsp.thumbnailUrl)
                                .setHeight(message.getMsgData().getImageMsg().getHeight())
                                .setWidth(message.getMsgData().getImageMsg().getWidth()).build();
                        MsgData msgData = MsgData.newBuilder().setImageMsg(imageMsg).build();
                        message.setMsgData(msgData);
                        return sendMessage(message);

                    }
                });
            }

        } else {
            return sendMessage(message);
        }

    }

    public Observable<Message> sendAudioMessage(String audioLocalPath, int seconds, String to, int type, String quoteMsgId) {
        String md5 = FileUtils.getFileMD5ToString(audioLocalPath);
        long fileSize = FileUtils.getFileLength(audioLocalPath);
        // The size is narrowed to int, so a length above 2147483647 bytes wraps when cast.
        AudioMsg audioMsg = AudioMsg.newBuilder().setMd5(md5).setSize((int) fileSize).setDuration(seconds)
                .setPath(audioLocalPath).build();
        MsgData msgData = MsgData.newBuilder().setAudioMsg(audioMsg).build();
        final Message imageMessage = buildAttatchFileMessage(to, 2, type, audioLocalPath, msgData);
        if (!TextUtils.isEmpty(quoteMsgId)) {
            imageMessage.setQuote_msg_id(quoteMsgId);
        }
        return insertAndEventMsg(1, imageMessage).flatMap(new Function<Message, ObservableSource<Message>>() {
            @Override
            public ObservableSource<Message> apply(Message message) throws Exception {
                return sendAudioMessage(message);
            }
        });
    }

    public Observable<Message> sendAudioMessage(final Message message) {
        // The local path is copied from the AudioMsg path before uploadMessageFile is given the
        // message.
        message.setAttachFileLocalPath(message.getMsgData().getAudioMsg().getPath());
        return uploadMessageFile(message).flatMap(new Function<UploadRsp, ObservableSource<Message>>() {
            @Override
            public ObservableSource<Message> apply(UploadRsp uploadRsp) throws Exception {
                AudioMsg audioMsg = AudioMsg.newBuilder()
                        .setMd5(message.getMsgData().getAudioMsg().getMd5())
                        .setSize(message.getMsgData().getAudioMsg().getSize())
                        .setPath(uploadRsp.path)
                        .setDuration(message.getMsgData().getAudioMsg().getDuration()).build();
                MsgData msgData = MsgData.newBuilder().setAudioMsg(audioMsg).build();
                message.setMsgData(msgData);
                return sendMessage(message);
            }
        });
    }

}
