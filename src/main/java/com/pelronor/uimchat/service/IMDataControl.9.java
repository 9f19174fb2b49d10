package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import com.pelronor.filetransport.TransportApi;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.lzy.okserver.OkDownload;
import com.pelronor.lzy.okserver.download.DownloadTask;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.callback.BaseCallback;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.domain.handler.IHandOutLineMsg;
import com.pelronor.uimchat.service.domain.handler.queue.DataQueue;
import com.pelronor.uimchat.service.event.EventMsgRead;
import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.service.http.entity.OutLineMsgResult;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.MessageRead;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Message.UIMMsgDataBatchReadAckRsp;
import com.pelronor.uimchat.service.protobuf.Message.UIMMsgDataReadAckReq;
import com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData;
import com.pelronor.uimchat.service.protobuf.Message.UIMMsgReadNotify;
import com.pelronor.uimchat.service.sokect.SockectClient;
import com.pelronor.uimchat.service.sokect.SocketData;
import com.pelronor.uimchat.service.vo.ChangeSessionData;
import com.pelronor.uimchat.service.vo.TimerConfig;
import com.alibaba.fastjson.JSONArray;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.utils.ThreadPoolUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("CheckResult")
public class IMDataControl {

    /**
     * Five fixed threads with an unbounded queue, so submitted tasks wait instead of being
     * rejected.
     */
    private static ExecutorService service = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>());
    static SockectClient socket;
    DBStorage db;
    DataQueue<UIMMsgDataReadAckReq> msgReadQueue;
    DataQueue<String> msgReceiveQueue;
    Map<String, UniDownloadCallback> uniDownloadMap;
    TransportApi messageFileTransportApi;
    TransportApi normalFileTransportApi;
    TimerConfig timerConfig;

    private boolean isRefreshSession = false;

    public interface UniDownloadCallback {
        void onFinish(String filePath);

        /**
         * @param errorMessage 错误原因
         */
        void onError(String errorMessage);
    }


    public void downloadImg(final boolean isThumb, String fileId, boolean isChunk, final Message message) {
        // Files go under filesDir/download/<sessionId>; non-chunk downloads go one level deeper,
        // into "origin".
        String downloadPath = UIMApp.getContext().getFilesDir().getPath() + java.io.File.separator + "download" + java.io.File.separator + message.getSession_id();
        if (!isChunk)
            downloadPath += java.io.File.separator + "origin";
        messageFileTransportApi.startDownload(fileId, 0l, downloadPath, new TransportApi.StartDownloadListener() {
            @Override
            public void onReady(TransportTask task) {
                // 缩略图不记录附件传输状态
                if (!isThumb) {
                    // Status 2 is what pauseDownloadTask requires before it pauses.
                    message.setAttachFileTransferStatus(2);
                    db.messageDao().update(message);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    public Observable<List<Message>> findMessageByFilePath(final String sessionId, final String path) {
        return Observable.create(new ObservableOnSubscribe<List<Message>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Message>> emitter) throws Exception {
                List<Message> messageList = db.messageDao().findMessageByFilePath(sessionId, path);
                emitter.onNext(messageList);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    public void downloadNormalImg(final String fileId, final UniDownloadCallback callback) {
        normalFileTransportApi.startDownload(fileId, 0, new TransportApi.StartDownloadListener() {
            @Override
            public void onReady(TransportTask task) {
                // The callback is registered only once the task is ready, keyed by fileId, so a
                // later download of the same fileId replaces it; a failed start registers nothing.
                uniDownloadMap.put(fileId, callback);
            }

            @Override
            public void onFail() {
            }
        });
    }

    public void downloadNormalImg(final String fileId, String path, final UniDownloadCallback callback) {
        normalFileTransportApi.startDownload(fileId, 0, path, new TransportApi.StartDownloadListener() {
            @Override
            public void onReady(TransportTask task) {
                uniDownloadMap.put(fileId, callback);
            }

            @Override
            public void onFail() {

            }
        });
    }




    public DownloadTask getTaskStatus(String tag) {
        return OkDownload.getInstance().getTask(tag);
    }

    /**
     * Removes the OkDownload task for the tag rather than pausing it; an empty tag or unknown task
     * is ignored.
     */
    public void pauseDownload(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        DownloadTask task = OkDownload.getInstance().getTask(tag);
        if (task == null) {
            return;
        }
        task.remove();
    }

    public void pauseDownloadTask(final Message message) {
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Only a message marked 2 by downloadImg is paused; it is then set to 3 and saved.
                if (message.getAttachFileTransferStatus() == 2) {
                    messageFileTransportApi.pauseTask(message.getTaskId());
                    message.setAttachFileTransferStatus(3);
                    db.messageDao().update(message);
                }
            }
        });
    }


    /**
     * 清除服务器未读数
     *
     * @param sessionId   会话id
     * @param sessiontype 会话类型
     */
    public Observable<Boolean> readChatSession(String sessionId, int sessiontype) {
        return HttpClient.readChatSession(sessionId, sessiontype);

    }

    public Observable<Boolean> cleanUnreadCount(final BaseCallback baseCallback) {
        // No scheduler is set here, so the session and database queries run on the subscribing
        // thread.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                List<com.pelronor.uimchat.service.model.Session> list = SessionStore.ins().getSessionList();
                List<Message> messages = new ArrayList<>();
                List<UIMMsgDataReadAckReq> mLists = new ArrayList<>();
                for (com.pelronor.uimchat.service.model.Session temp : list) {
                    // One ack request per session whose unread count is above zero; its unread
                    // messages are kept so they can be marked read once the server answers.
                    if (temp.getUnreadCnt() > 0) {
                        List<String> msgsID = db.messageDao().findUnReadMsgIdsList(temp.getSessionId(), temp.getRz_msg_time(), MainStore.ins().getLoginUid());
                        List<Message> msgsUnread = db.messageDao().findUnReadMsgList(temp.getSessionId(), temp.getRz_msg_time(), MainStore.ins().getLoginUid());
                        String[] mID = new String[msgsID.size()];
                        mID = msgsID.toArray(mID);
                        messages.addAll(msgsUnread);
                        UIMMsgDataReadAckReq req = UIMMsgDataReadAckReq.newBuilder()
                            .setUid(MainStore.ins().getLoginUid())
                            .setTo(temp.getSessionId())
                            .setSessionType(BaseDefine.SessionType.forNumber(temp.getSessionType()))
                            .addAllMsgIdList(Arrays.asList(mID)).build();
                        mLists.add(req);
                    }
                }

                // The ack is sent in the background. The outer Observable emits true at once
                // without waiting for it, and baseCallback is called only when that send succeeds.
                // With no unread session nothing is sent and baseCallback is never called.
                if (mLists.size() > 0) {
                    IMDataControl.getInstance().readMsg(mLists)
                        .doOnNext(new Consumer<UIMMsgDataBatchReadAckRsp>() {
                            @Override
                            public void accept(UIMMsgDataBatchReadAckRsp uimMsgDataBatchReadAckRsp) throws Exception {
                                //更新本地数据库
                                if (uimMsgDataBatchReadAckRsp != null && uimMsgDataBatchReadAckRsp.getReadRspListCount() > 0) {
                                    String[] mID = new String[messages.size()];
                                    List<MessageRead> list = new ArrayList<>();
                                    for (int i = 0; i < messages.size(); i++) {
                                        Message m = messages.get(i);
                                        mID[i] = m.getMsgId();
                                        MessageRead mr = new MessageRead();
                                        com.pelronor.uimchat.service.model.Session session = SessionStore.ins().getSession(m.getSession_id());
                                        if (session != null) {
                                            mr.setSessionReadType(session.getSessionType());
                                            // Only the message matching the session's current
                                            // message id clears the unread count and the @ marker,
                                            // and moves rz_msg_time to its create time.
                                            if (m.getMsgId().equals(session.getCurrentMsgId())) {
                                                session.setUnreadCnt(0);
                                                session.setLatestAtMsgId("");
                                                session.setRz_msg_time(m.getCreateTime());
                                            }
                                        }
                                        mr.setSessionReadId(m.getSession_id());
                                        mr.setReadUid(MainStore.ins().getLoginUid());
                                        mr.setMsgReadId(m.getMsgId());
                                        // The read row id is msgId|uid, e.g. "m1|u9", so the same
                                        // message read by the same user always maps to one id.
                                        mr.setId(m.getMsgId() + "|" + MainStore.ins().getLoginUid());
                                        list.add(mr);
                                    }
                                    MessageRead[] messageReadarray = new MessageRead[messages.size()];
                                    list.toArray(messageReadarray);
                                    db.messageReadDao().insert(messageReadarray);
                                }
                            }
                        }).compose(RxUtils.<UIMMsgDataBatchReadAckRsp>schedulersTransformer())
                        .subscribe(new Consumer<UIMMsgDataBatchReadAckRsp>() {
                            @Override
                            public void accept(UIMMsgDataBatchReadAckRsp uimMsgDataBatchReadAckRsp) throws Exception {
                                baseCallback.onSuccess();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.i("cleanUnreadCount-------" + throwable.getLocalizedMessage());
                            }
                        });
                }

                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    /**
     * 发送消息readack
     *
     * @param sessionId   sessionId
     * @param sessionType SessionType
     * @param mgsList     需要读收执的消息列表
     * @see com.pelronor.uimchat.service.protobuf.BaseDefine.SessionType
     */
    public Observable<List<Message>> readMsg(final String sessionId,
                                             final int sessionType, final List<Message> mgsList) {
        // just(true).flatMap delays the database writes and the ack until subscription, and the
        // same list is emitted back.
        return Observable.just(true).flatMap(new Function<Boolean, ObservableSource<? extends List<Message>>>() {
            @Override
            public ObservableSource<? extends List<Message>> apply(Boolean aBoolean) throws Exception {
                String[] mID = new String[mgsList.size()];
                List<MessageRead> list = new ArrayList<>();
                for (int i = 0; i < mgsList.size(); i++) {
                    Message m = mgsList.get(i);
                    mID[i] = m.getMsgId();
                    MessageRead mr = new MessageRead();
                    mr.setSessionReadType(sessionType);
                    mr.setSessionReadId(sessionId);
                    mr.setReadUid(MainStore.ins().getLoginUid());
                    mr.setMsgReadId(m.getMsgId());
                    mr.setId(m.getMsgId() + "|" + MainStore.ins().getLoginUid());
                    // The read time is taken per message at subscription time.
                    mr.setOpt_time(new Date().getTime());
                    list.add(mr);
                }
                MessageRead[] messageReadarray = new MessageRead[mgsList.size()];
                list.toArray(messageReadarray);
                db.messageReadDao().insert(messageReadarray);
                // The ids keep the order of mgsList; an empty list still queues a request with no
                // ids.
                saveReceiptReadMsgIds(sessionId, BaseDefine.SessionType.forNumber(sessionType), mID);
                return Observable.just(mgsList);
            }
        });
    }

    public void saveReceiptReadMsgIds(String to, BaseDefine.SessionType sessionType, String... mid) {
        UIMMsgDataReadAckReq req = UIMMsgDataReadAckReq.newBuilder()
            .setUid(MainStore.ins().getLoginUid())
            .setTo(to)
            .setSessionType(sessionType)
            .addAllMsgIdList(Arrays.asList(mid)).build();
        // Without a queue the ack is not stored, but EventMsgRead is still posted.
        if (msgReadQueue != null) {
            // The queue key is the current time in milliseconds as a string.
            msgReadQueue.push("" + System.currentTimeMillis(), req);
        }
        EventBus.getDefault().post(new EventMsgRead());
    }


    /**
     * Joins trimmed entries with commas, e.g. [" a", "b "] gives "a,b"; null or empty input gives
     * null.
     */
    private String List2ReciveStr(List<String> _statusReport) {
        if (_statusReport == null) {
            return null;
        }
        // Works on a copy of the given list.
        List<String> _temp = new ArrayList<>();
        _temp.addAll(_statusReport);
        if (_temp.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < _temp.size(); i++) {
                sb.append(_temp.get(i).toString().trim() + ",");
            }
            // Drops the trailing comma added after the last entry.
            return sb.substring(0, sb.length() - 1).toString();
        } else {
            return null;
        }
    }


    public Observable<Boolean> logicLoginForGetOutlineMsg() {
        // Login path: no receipts are sent and each page is applied on its own, without merging
        // session changes for SessionStore.
        return recursionGetOutLineMsg(timerConfig, 20, null, new IHandOutLineMsg() {
            @Override
            public void handOutLineMsg(List<SocketData> outlienMsgs, boolean isHasMore) {
                IMDataControl.this.handleLoginOutLineMsg(outlienMsgs);
            }
        });
    }

    public Observable<Boolean> logicOnlineGetOffLineMsg() {
        // Receipt ids still held in the receive queue go out with the first page request; with no
        // queue, none are sent.
        List<String> msgReceiptList = null;
        if (msgReceiveQueue != null) {
            Map<String, String> queueMap = msgReceiveQueue.getDatas();
            msgReceiptList = new ArrayList<>(queueMap.values());

        }
        PublishSubject.create();
        return recursionGetOutLineMsg(timerConfig, 20, msgReceiptList, new IHandOutLineMsg() {
            // Created once per call, so it collects session changes across all pages; SessionStore
            // receives them in one batch only on the last page.
            private Map<String, ChangeSessionData> mergedSocketDatas = new HashMap<>();

            @Override
            public void handOutLineMsg(List<SocketData> outlienMsgs, boolean isHasMore) {

                KLog.i("watch---离线消息返回　hasMore = " + isHasMore + " isRefreshSession = " + isRefreshSession);

                KLog.i("watch---离线消息返回　" + JSONArray.toJSONString(outlienMsgs));
                if (isHasMore) {
                    isRefreshSession = true;
                    Map<String, ChangeSessionData> map = IMDataControl.this.handleLoginOutLineMsg(outlienMsgs);
                    mergedSocketDatas.putAll(map);
                } else {
                    Map<String, ChangeSessionData> map = IMDataControl.this.handleLoginOutLineMsg(outlienMsgs);
                    mergedSocketDatas.putAll(map);
                    if (mergedSocketDatas.size() > 0) {
                        SessionStore.ins().batchReciveOutLine(mergedSocketDatas);
                    }
                }
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // The queued receipts were sent with the first request, so they are dropped
                    // once the chain reports success.
                    msgReceiveQueue.clear();
                }
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
            }
        });


    }

    /**
     * 处理推送过来的离线消息
     *
     * @param outlienMsgs
     */
    private Map<String, ChangeSessionData> handleLoginOutLineMsg(List<SocketData> outlienMsgs) {
        // Keyed by session id; each session gets one ChangeSessionData collecting its messages and
        // own reads. Null or empty input returns an empty map.
        Map<String, ChangeSessionData> map = new HashMap<>();
        if (outlienMsgs != null && outlienMsgs.size() > 0) {
            List<Message> messages = new ArrayList<>();
            for (int _pos = 0; _pos < outlienMsgs.size(); _pos++) {
                // Each item has its own try, so a payload that fails to parse is logged and
                // skipped while the rest of the batch goes on.
                try {
                    SocketData _data = outlienMsgs.get(_pos);
                    if (_data.serviceId == 4 && _data.commandId == 1025) {
                        /** 消息推送 */
                        UIMMsgNotifyNewData notifyNewData = UIMMsgNotifyNewData.parseFrom(_data.data);
                        final Message notifyMessage = transforLocMsg(notifyNewData);
                        Message loc = db.messageDao().findById(notifyMessage.getMsgId());
                        final ChangeSessionData changeSessionData = map.get(notifyMessage.getSession_id());
                        final ChangeSessionData d;
                        if (changeSessionData == null) {
                            d = new ChangeSessionData(notifyMessage.getSession_id());
                            map.put(notifyMessage.getSession_id(), d);
                        } else {
                            d = changeSessionData;
                        }
                        d.addMessage(notifyMessage);
                        if (notifyMessage.getOperation() == Contant.MessageOptType.MODIFY) {
                            // A local message that is already reverted is never overwritten by a
                            // modify. Otherwise the modified copy is saved now, and any earlier
                            // copy waiting in this batch is removed so it is not inserted after
                            // the update. The filter also drops waiting messages with a null id.
                            if (loc == null || loc.getOperation() != Contant.MessageOptType.REVERT) {
                                db.messageDao().update(notifyMessage);
                                List<Message> temp = new ArrayList<>();
                                for (Message tm : messages) {
                                    if (tm.getMsgId() != null && !tm.getMsgId().equals(notifyMessage.getMsgId())) temp.add(tm);
                                }
                                messages.clear();
                                messages.addAll(temp);
                            }
                        } else if (notifyMessage.getOperation() == Contant.MessageOptType.DELETE || notifyMessage.getOperation() == Contant.MessageOptType.REVERT) {

                            // Delete and revert both remove the message from the search index and
                            // store the notification itself, inserting it when no local row
                            // exists.
                            deleteMsgSearch(notifyMessage.getMsgId());
                            if (loc == null) {
                                db.messageDao().insert(notifyMessage);
                            } else {
                                db.messageDao().update(notifyMessage);
                            }
                        } else {
                            // New messages are only collected here; they are written together
                            // after the loop unless the local copy is already reverted.
                            if (loc == null || loc.getOperation() != Contant.MessageOptType.REVERT) {
                                messages.add(notifyMessage);
                            }
                        }

                    } else if (_data.serviceId == 4 && _data.commandId == 1030) {
                        /** 消息已读通知*/
                        UIMMsgReadNotify readnNotify = UIMMsgReadNotify.parseFrom(_data.data);
                        // Only reads done by the logged-in user mark the session as changed; every
                        // read notice is still stored.
                        if (isReadByMe(readnNotify)) {
                            String sessionId = getSessionId(readnNotify);
                            final ChangeSessionData changeSessionData1 = map.get(sessionId);
                            final ChangeSessionData d;
                            if (changeSessionData1 == null) {
                                d = new ChangeSessionData(sessionId);
                                map.put(sessionId, d);
                            } else {
                                d = changeSessionData1;
                            }
                            d.addMessageReadByMe(sessionId, readnNotify);
                        }
                        saveUIMMsgReadNotify(readnNotify);

                    } else {
                        /**发通知到相关service*/
                        final SocketData data = _data;
                        // 各分支依次贯穿，命中的通知直接跳过，不再分发
                        switch (data.serviceId) {
                            // Through fall-through, serviceId 4 or 7 is tested against 1801, 525,
                            // 528, 2050 and 781; 2 against 525, 528, 2050 and 781; 8 against 2050
                            // and 781; 3 only against 781. A match continues the outer loop, so
                            // that message is never dispatched.
                            case 4:
                            case 7:
                                if (data.commandId == 1801) {
                                    continue;
                                }
                            case 2:
                                if (data.commandId == 525
                                    || data.commandId == 525
                                    || data.commandId == 528) {
                                    continue;
                                }
                            case 8:
                                if (data.commandId == 2050) {
                                    continue;
                                }
                            case 3:
                                if (data.commandId == 781) {
                                    continue;
                                }
                                break;
                            default:
                                break;
                        }
                        if (!SockectClient.dispathMessage(socket.eBus, data)) {
                            socket.sBus.post(data.reqNum, data.data);
                        }
                    }
                } catch (Exception e) {
                    KLog.e(" 登录处理离线消息异常 " + e.getMessage());
                }
            }
            // Rechecked against the database because a REVERT later in the same batch is written
            // at once by the branch above, so an earlier plain copy of that message is dropped
            // here instead of being inserted.
            List<Message> messages2 = new ArrayList<>();
            for(Message msg : messages){
                Message loc = db.messageDao().findById(msg.getMsgId());
                if(loc == null || loc.getOperation() != Contant.MessageOptType.REVERT ){
                    messages2.add(msg);
                }
            }
            // Nothing new to insert, so the search index and insert calls are skipped.
            if (messages2.size() == 0){
                return map;
            }
            Message[] messagearray = new Message[messages2.size()];
            messagearray = messages2.toArray(messagearray);
            // The search table is filled before the messages are inserted.
            insertAndUpdateSearchTable(messagearray);
            db.messageDao().insert(messagearray);
        }
        return map;
    }


    /**
     * 分批拉取离线消息，还有更多时递归拉取，拉取完毕后回执已收到的消息id
     *
     * @param timeConfig    携带本地配置版本号
     * @param pageSize      每批拉取的消息数量
     * @param mIHandOutLine 每批离线消息的处理回调
     */
    public Observable<Boolean> recursionGetOutLineMsg(TimerConfig timeConfig, final int pageSize, List<String> mReceiptIds, final IHandOutLineMsg mIHandOutLine) {
        // No receipts are sent when mReceiptIds is null or empty, since the joined string is then
        // null.
        String receiveStr = List2ReciveStr(mReceiptIds);

        // Without a local config the server is asked with version 0.
        long version = 0;
        if (timeConfig != null) {
            version = timeConfig.getVersion();
        }

        return HttpClient.getOutLineMsgList(pageSize, receiveStr, version).flatMap(new Function<OutLineMsgResult, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(OutLineMsgResult outLineMsgResult) throws Exception {
                if (outLineMsgResult != null && outLineMsgResult.isSuccess()) {
                    try {
                        List<SocketData> outLineMsgs = new ArrayList<>();
                        TimerConfig timerConfig = outLineMsgResult.getTimerConfig();
                        if (timerConfig != null) {
                            // The version comes from a separate field of the result and is set on
                            // the config before it is stored.
                            timerConfig.setVersion(outLineMsgResult.getTimerConfigVersion());
                            updateTimeConfig(timerConfig);
                        }
                        for (int m = 0; m < outLineMsgResult.getMessageList().size(); m++) {
                            List msgBean = (List) outLineMsgResult.getMessageList().get(m);
                            byte[] datas = new byte[msgBean.size()];
                            for (int n = 0; n < msgBean.size(); n++) {
                                // byteValue keeps only the low 8 bits, so both "200" and "-56"
                                // become the byte -56; signed and unsigned numbers decode to the
                                // same byte.
                                datas[n] = new BigInteger("" + msgBean.get(n)).byteValue();
                            }
                            try {
                                outLineMsgs.add(SockectClient.bytesToMessage(datas));
                            } catch (Exception e) {
                                KLog.e(e.getMessage() + "  离线消息解析异常");
                            }
                        }

                        if (mIHandOutLine != null) {
                            mIHandOutLine.handOutLineMsg(outLineMsgs, outLineMsgResult.isHasMore());
                        }


                        if (outLineMsgResult.isHasMore()) {
                            // timerConfig here is this response's config, not the field; when the
                            // response has none, the next page is requested with version 0. This
                            // page's message ids go out as receipts with the next request.
                            return recursionGetOutLineMsg(timerConfig, pageSize, outLineMsgResult.getMessageIds(), mIHandOutLine);
                        } else {
                            // On the last page the final ids are acknowledged through
                            // readFeedback; with none, the chain just emits true.
                            if (TextUtils.isEmpty(List2ReciveStr(outLineMsgResult.getMessageIds()))) {
                                return Observable.just(true);
                            } else {
                                return HttpClient.readFeedback(List2ReciveStr(outLineMsgResult.getMessageIds())).map(new Function<String, Boolean>() {
                                    @Override
                                    public Boolean apply(String s) throws Exception {
                                        return true;
                                    }
                                });
                            }

                        }
                    } catch (Exception exception) {
                        throw exception;
                    }
                }
                return null;
            }
        });
    }

    public Observable<UIMMsgDataBatchReadAckRsp> readMsg(List<UIMMsgDataReadAckReq> mLists) {

        // Sends all read acks in one batch over the socket.
        return socket.sendMsgReadAckBeachAction(mLists);
    }

}
