package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import com.pelronor.filetransport.TransportApi;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.lzy.okserver.OkDownload;
import com.pelronor.lzy.okserver.OkUpload;
import com.pelronor.lzy.okserver.download.DownloadTask;
import com.pelronor.lzy.okserver.upload.UploadTask;
import com.pelronor.msgsearch.MsgSearchApi;
import com.pelronor.msgsearch.model.SearchMsgEntity;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.bridge.avchat.AVLocgic;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.exception.RXDataNullException;
import com.pelronor.uimchat.sdk.ILogoutListener;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.db.SPStorage;
import com.pelronor.uimchat.service.domain.DataOrmDomain;
import com.pelronor.uimchat.service.domain.DataSyncDomain;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.SearchEntity;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.protobuf.OOGE;
import com.pelronor.uimchat.service.vo.AVRoomInfo;
import com.pelronor.uimchat.service.vo.TaHttpResult;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.FileStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.utils.ThreadPoolUtils;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
     * db, msgSearchApi and transFileTransportApi are never assigned in this class. They must be
     * set before the query, search and transport methods run. Only findGroup checks db for null.
     */
    DataSyncDomain mDataSyncDomain = new DataSyncDomain();
    DataOrmDomain mDataOrmDomain = new DataOrmDomain();
    DBStorage db;
    MsgSearchApi msgSearchApi;

    TransportApi transFileTransportApi;

    private static ExecutorService service = new ThreadPoolExecutor(5, 5,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * 获取ooge信息
     */
    public Observable<Map<String, List>> getOOGEMap() {
        // Entries are collected only when the result code is RESULT_TYPE_NONE. Any other code
        // yields an empty map rather than an error, so subscribers cannot tell a failure from an
        // empty list.
        return HttpClient.getInstance().getOOGEList().map(new Function<OOGE.UIMAppListRsp, Map<String, List>>() {
            public Map<String, List> apply(@io.reactivex.annotations.NonNull OOGE.UIMAppListRsp uimAppListRsp) throws Exception {
                Map<String, List> map = new HashMap<>();
                if (uimAppListRsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                    for (BaseDefine.OOGEType oogeType : uimAppListRsp.getOogeTypeListList()) {
                        List<com.pelronor.uimchat.service.model.OOGE> oogeList = new ArrayList<>();
                        // The title list lives in ContactStore and outlives this call. The
                        // contains check stops repeated calls from appending a title twice, and
                        // titles keep the order in which they first appeared.
                        if (!ContactStore.ins().oogTitleList.contains(oogeType.getTitle())) {
                            ContactStore.ins().oogTitleList.add(oogeType.getTitle());
                        }
                        for (BaseDefine.OOGEInfo oogeInfo : oogeType.getOogeListList()) {
                            com.pelronor.uimchat.service.model.OOGE oge = TranceferUtil.proto2ModelOOGE(oogeInfo);
                            oogeList.add(oge);
                            // Each entry is also upserted into ContactStore as a side effect of
                            // mapping, so the store fills even if the returned map is discarded.
                            ContactStore.ins().addOrUpdateOOGEList(oge);
                        }
                        // If the response repeats a title, the later list replaces the earlier one
                        // in the map, while ContactStore has already received the entries of both.
                        map.put(oogeType.getTitle(), oogeList);
                    }

                }
                return map;
            }
        });
    }

    public Observable<com.pelronor.uimchat.service.model.OOGE> getOOGEInfo(String userID) {
        return mDataOrmDomain.getOOGE(userID);
    }

    public Observable<TaHttpResult> replaceQRCode(String qrStr, String op) {
        Map<String, String> body = new HashMap<>();
        body.put("qr", qrStr);
        body.put("callType", op);
        // The request posts the keys "qr" and "callType" to the replaceQRData path under
        // Config.bUrl.
        return HttpClient.getInstance().httpRequest(Config.bUrl + "/oaProtocol/qrCodeProtocol/replaceQRData", body)
                .flatMap(new Function<com.pelronor.lzy.okgo.model.Response<String>, ObservableSource<TaHttpResult>>() {
                    @Override
                    public ObservableSource<TaHttpResult> apply(com.pelronor.lzy.okgo.model.Response<String> response)
                            throws Exception {
                        // A non-successful HTTP response becomes onError with a generic message.
                        // Only a successful body is parsed into TaHttpResult.
                        if (response.isSuccessful()) {
                            TaHttpResult result = com.alibaba.fastjson.JSONObject.parseObject(response.body(), TaHttpResult.class);
                            return Observable.just(result);
                        } else {
                            throw new Exception("请求失败");
                        }
                    }
                });
    }

    public DownloadTask getDownloadTask(String itemId) {
        return OkDownload.getInstance().getTask(itemId);
    }

    /**
     * This goes through the transport API keyed by file id. getDownloadTask and removeTask use the
     * separate OkDownload registry keyed by item id.
     */
    public TransportTask getUniDownloadTask(String itemId){
        return  transFileTransportApi.getTaskByFileId(itemId);
    }
    /**
     * Tasks are deleted here by their long log id, not by the file id used for lookup.
     */
    public void deleteTask(long logId){
         transFileTransportApi.deleteTask(logId);
    }

    public void removeTask(String itemId) {
        OkDownload.getInstance().removeTask(itemId);
    }

    public UploadTask getUploadTask(String itemId) {
        return OkUpload.getInstance().getTask(itemId);
    }

    public void insertSearchEntity(SearchEntity entity) {
        // This is fire-and-forget on the shared ThreadPoolUtils pool. The caller gets no
        // completion signal, so an insert followed by a read may not yet be visible.
        ThreadPoolUtils.getInstance().execute(() -> db.searchDao().insertSearches(entity));
    }

    public void deleteSearchEntity(SearchEntity... entities) {
        // This runs asynchronously like the insert. Its order relative to a pending insert depends
        // on the pool.
        ThreadPoolUtils.getInstance().execute(() -> db.searchDao().deleteSearches(entities));
    }

    public Observable<List<SearchEntity>> getSearchEntityList() {
        return Observable.create(new ObservableOnSubscribe<List<SearchEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchEntity>> emitter) throws Exception {
                // Observable.create runs the DAO query on the subscribing thread, so the caller
                // must choose the scheduler. A null result becomes an empty list, so subscribers
                // always receive a list.
                List<SearchEntity> result = db.searchDao().getSearchList();
                if (result == null) {
                    result = new ArrayList<>();
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    public Observable<List<com.pelronor.uimchat.service.model.Session>> findSession(String key) {
        return Observable.create(new ObservableOnSubscribe<List<com.pelronor.uimchat.service.model.Session>>() {
            @Override
            public void subscribe(ObservableEmitter<List<com.pelronor.uimchat.service.model.Session>> emitter) throws Exception {
                List<com.pelronor.uimchat.service.model.Session> sessions = null;
                // An empty or null key skips the query and emits an empty list.
                if (!TextUtils.isEmpty(key)) {
                    sessions = db.sessionDao().findByKey(key);
                }
                if (sessions == null) {
                    sessions = new ArrayList<>();
                }
                emitter.onNext(sessions);
                emitter.onComplete();
            }
        });
    }

    public Observable<List<User>> findUser(String key) {
        return Observable.create(new ObservableOnSubscribe<List<User>>() {
            @Override
            public void subscribe(ObservableEmitter<List<User>> emitter) throws Exception {
                List<User> users = null;
                // An empty or null key skips the query and emits an empty list.
                if (!TextUtils.isEmpty(key))
                    users = db.userDao().findByKey(key);
                if (users == null) {
                    users = new ArrayList<>();
                }
                emitter.onNext(users);
                emitter.onComplete();
            }
        });
    }

    public Observable<List<Group>> findGroupByKey(String key) {
        return Observable.create(new ObservableOnSubscribe<List<Group>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<Group>> emitter) throws Exception {
                // The DAO result is passed on unchanged, without the empty-list substitution used
                // in findUser.
                emitter.onNext(db.groupDao().findByKey(key));
                emitter.onComplete();
            }
        });
    }

    public Observable<List<com.pelronor.uimchat.service.model.OOGE>> findOOGEByKey(String key) {
        return Observable.create(new ObservableOnSubscribe<List<com.pelronor.uimchat.service.model.OOGE>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<com.pelronor.uimchat.service.model.OOGE>> emitter) throws Exception {
                emitter.onNext(db.oogeDaog().findByKey(key));
                emitter.onComplete();
            }
        });
    }

    public Observable<Group> findGroup(String groupId) {
        return Observable.create(new ObservableOnSubscribe<Group>() {
            @Override
            public void subscribe(ObservableEmitter<Group> emitter) throws Exception {
                Group group = null;
                if (!TextUtils.isEmpty(groupId)){
                    // The in-memory ContactStore map is consulted first. The database is read only
                    // on a miss, and only when db has been set.
                    if (ContactStore.ins().groupMaps != null) {
                        group = ContactStore.ins().getMapDomain().getGroup(groupId);
                    }

                    if (group == null && db != null) {
                        group = db.groupDao().findById(groupId);
                    }
                }

                emitter.onNext(group);
                emitter.onComplete();
            }
        });
    }

    public Observable<List<Depart>> findDepart(String key) {
        return Observable.create(new ObservableOnSubscribe<List<Depart>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Depart>> emitter) throws Exception {
                List<Depart> depart = null;
                // An empty or null key skips the query and emits an empty list.
                if (!TextUtils.isEmpty(key))
                    depart = db.departDao().findByKey(key);
                if (depart == null) {
                    depart = new ArrayList<>();
                }
                emitter.onNext(depart);
                emitter.onComplete();
            }
        });
    }


    public Observable<List<Depart>> findDepartByDepartId(String id) {
        return Observable.create(new ObservableOnSubscribe<List<Depart>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Depart>> emitter) throws Exception {
                if (!TextUtils.isEmpty(id)) {
                    List<Depart> uLst = getDb().departDao().findByParentDepartId(id);
                    if (uLst == null) uLst = new ArrayList<>();
                    emitter.onNext(uLst);
                    emitter.onComplete();
                }

            }
        });
    }


    public Observable<List<IDataNode>> findIDataNodeByDepartId(String departId) {
        return Observable.create(new ObservableOnSubscribe<List<IDataNode>>() {

            @Override
            public void subscribe(ObservableEmitter<List<IDataNode>> emitter) throws Exception {
                List<IDataNode> dataNodes = new ArrayList<>();
                // Users come before sub-departments in the emitted list, so callers that render in
                // order show people first.
                dataNodes.addAll(getDb().userDao().findByDepartId(departId));
                dataNodes.addAll(getDb().departDao().findByParentDepartId(departId));
                emitter.onNext(dataNodes);
                emitter.onComplete();
            }
        });
    }

    public Observable<List<SearchMsgEntity>> findMsgDateByDB(final String key) {
        return Observable.create(new ObservableOnSubscribe<List<SearchMsgEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchMsgEntity>> emitter) throws Exception {
                List<SearchMsgEntity> msgList = msgSearchApi.searcheMsgList(key);
                if (msgList == null) {
                    // A null search result ends the stream with RXDataNullException instead of an
                    // empty list. Subscribers must handle onError to treat this as no data. The
                    // search methods below follow the same rule.
                    emitter.onError(new RXDataNullException());
                } else {
                    emitter.onNext(msgList);
                    emitter.onComplete();
                }
            }
        });
    }

    public Observable<List<SearchMsgEntity>> findMsgDateBySessionDB(final String key, final String sessionID) {
        return Observable.create(new ObservableOnSubscribe<List<SearchMsgEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchMsgEntity>> emitter) throws Exception {
                List<SearchMsgEntity> msgList = msgSearchApi.searcheMsgListUnderSession(key, sessionID);
                if (msgList == null) {
                    emitter.onError(new RXDataNullException());
                } else {
                    emitter.onNext(msgList);
                    emitter.onComplete();
                }
            }
        });
    }

    public Observable<List<SearchMsgEntity>> searchMsgDateBySessionMember(final String uid, final String sessionID) {
        return Observable.create(new ObservableOnSubscribe<List<SearchMsgEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchMsgEntity>> emitter) throws Exception {
                List<SearchMsgEntity> msgList = msgSearchApi.searchMsgListUnderSessionMember(uid, sessionID);
                if (msgList == null) {
                    emitter.onError(new RXDataNullException());
                } else {
                    emitter.onNext(msgList);
                    emitter.onComplete();
                }
            }
        });
    }


    public Observable<List<SearchMsgEntity>> findMsgDateBySessionDate(final long beginTime, final long endTime, final int[] msgType, final String sessionID) {
        return Observable.create(new ObservableOnSubscribe<List<SearchMsgEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchMsgEntity>> emitter) throws Exception {
                List<SearchMsgEntity> msgList = msgSearchApi.getFirstMsgBySearchTime(beginTime, endTime, msgType, sessionID);
                if (msgList == null) {
                    emitter.onError(new RXDataNullException());
                } else {
                    emitter.onNext(msgList);
                    emitter.onComplete();
                }
            }
        });
    }

    public Observable<List<SearchMsgEntity>> searchMsgByType(final int[] msgType, final String sessionID) {
        return Observable.create(new ObservableOnSubscribe<List<SearchMsgEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchMsgEntity>> emitter) throws Exception {
                List<SearchMsgEntity> msgList = msgSearchApi.searchMsgByType(msgType, sessionID);
                if (msgList == null) {
                    emitter.onError(new RXDataNullException());
                } else {
                    emitter.onNext(msgList);
                    emitter.onComplete();
                }
            }
        });
    }

    public Observable<List<SearchMsgEntity>> searchMsgByTypeAndKey(final int[] type,final String key, final String sessionID) {
        return Observable.create(new ObservableOnSubscribe<List<SearchMsgEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchMsgEntity>> emitter) throws Exception {
                List<SearchMsgEntity> msgList = msgSearchApi.searchMsgByTypeAndKey(type,key, sessionID);
                if (msgList == null) {
                    emitter.onError(new RXDataNullException());
                } else {
                    emitter.onNext(msgList);
                    emitter.onComplete();
                }
            }
        });
    }

    public void deleteSearchMsgBySessionId(final String sessionId){
            // This runs synchronously on the calling thread, unlike the search-entity helpers,
            // which use the pool.
            msgSearchApi.deleteSearchMsgBySessionId(sessionId);
    }

    /**
     * 退出登录，清除数据
     */
    public void clearAndTologin() {
        // The online-user clear is subscribed but not awaited. The local stores below are cleared
        // immediately, in this order, before its result arrives.
        clearOnlineUser().compose(RxUtils.schedulersTransformer()).subscribe();
        mDataSyncDomain.clear();
        ContactStore.ins().clear();
        MainStore.ins().clear();
        SessionStore.ins().clear();
        FileStore.ins().clear();
        // Listeners are notified last, after every store has been cleared, so they observe the
        // logged-out state. A null or empty listener collection is skipped.
        if (UIMClient.logoutListeners != null && UIMClient.logoutListeners.size() > 0) {
            Iterator it = UIMClient.logoutListeners.iterator();
            while (it.hasNext()) {
                // The collection is iterated raw, so any element that is not an ILogoutListener
                // throws ClassCastException here.
                ILogoutListener logoutListener = (ILogoutListener) it.next();

                logoutListener.logout();
            }
        }

    }

    private void resetIMToken(Login.UIMLoginRsp loginRsp) {
        SPStorage.getInstance().saveIMToken(loginRsp.getTokenName(), loginRsp.getToken());
        MainStore.ins().setIMToken(loginRsp.getTokenName(), loginRsp.getToken());
    }

    /**
     * 挂断rtc电话通信
     *
     * @param roomId 房间id
     */
    public Observable<Boolean> hangUp(String roomId) {
        // An empty id gives an error Observable. A non-numeric id such as "12a" instead throws
        // NumberFormatException from parseInt at call time, outside the stream.
        if (TextUtils.isEmpty(roomId)) {
            return Observable.error(new Exception("房间id类型错误"));
        }
        return hangUp(Integer.parseInt(roomId));
    }

    public Observable<Boolean> hangUp(final int roomId) {
        // The local hang-up runs as soon as this method is called, whether or not anyone
        // subscribes to the returned Observable and whether or not the server call succeeds.
        AVLocgic.getInstance().hangUp(String.valueOf(roomId));
        return HttpClient.rtcHungUp(String.valueOf(roomId));
    }

    /**
     * 接收电话
     *
     * @param roomId 房间id
     */
    public Observable<Boolean> accept(String roomId) {
        // An empty id gives an error Observable. A non-numeric id throws NumberFormatException at
        // call time, not through the stream.
        if (TextUtils.isEmpty(roomId)) {
            return Observable.error(new Exception("房间id类型错误"));
        }
        return accept(Integer.parseInt(roomId));
    }

    public Observable<Boolean> accept(final int roomId) {
        return HttpClient.rtcReceive(String.valueOf(roomId))
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean result) throws Exception {
                        // The local side joins only after the server answers true. A false result
                        // is passed on without touching AVLocgic.
                        if (result) {
                            AVLocgic.getInstance().accept(String.valueOf(roomId));
                        }
                        return result;
                    }
                });
    }

    /**
     * 发起rtc会议
     *
     * @param type                  会话类型
     * @param mountTypeValue        挂载类型
     * @param mountId               挂载类型 id
     * @param joinSessionUserIdList 用户id 集合
     */
    public Observable<AVRoomInfo> initiateSingleRTC(final int type, final int mountTypeValue, final String mountId, final String... joinSessionUserIdList) {
        // A room id is obtained first and then used in the initiate request. The zip pairs that
        // single response with the id, so at most one AVRoomInfo is emitted. The local join
        // happens only after the server returns room info.
        return getRoomId().flatMap(new Function<Integer, ObservableSource<AVRoomInfo>>() {
            @Override
            public ObservableSource<AVRoomInfo> apply(final Integer roomId) throws Exception {
                return Observable.zip(
                        HttpClient.initiateSingleRTC(type, roomId, mountTypeValue, mountId, joinSessionUserIdList),
                        Observable.just(roomId),
                        new BiFunction<AVRoomInfo, Integer, AVRoomInfo>() {
                            @Override
                            public AVRoomInfo apply(AVRoomInfo avRoomInfo, Integer integer) throws Exception {
                                AVLocgic.getInstance().joinAVRoom(avRoomInfo);
                                return avRoomInfo;
                            }
                        });
            }
        });
    }


    /**
     * 邀请人员加入 rtc 会议
     *
     * @param roomId                房间id
     * @param joinSessionUserIdList 用户id 集合
     */
    public Observable<AVRoomInfo> invitePersonJoinRTC(final int roomId, final String... joinSessionUserIdList) {
        return HttpClient.invitePersonJoinRTC(roomId, joinSessionUserIdList)
                .doOnNext(new Consumer<AVRoomInfo>() {
                    @Override
                    public void accept(AVRoomInfo avRoomInfo) throws Exception {
                        // The local room is updated with every emitted info before downstream
                        // observers see it.
                        AVLocgic.getInstance().updateAVRoom(avRoomInfo);
                    }
                });
    }

    public Observable<Integer> getRoomId() {
        return HttpClient.getRoomId();
    }

    /**
     * 插入rtc消息，或状态变化的rtc消息
     *
     * @param from 操作人ID
     * @param text 消息内容，不同命令，展示不同
     * @param type 指令类型
     */
    public void createLocalMessage(final String from, final String to, final String text, final int type, final BaseDefine.RTCType roomType) {

        getUserInfoOrLoc(from).flatMap(new Function<User, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(User user) throws Exception {
                String content = text;
                // The nickname is prefixed only when another user acted. For example, nickname "X"
                // with text " hung up" gives "X hung up", while the logged-in user's own action
                // keeps text unchanged.
                if (!TextUtils.equals(from, MainStore.ins().getLoginUid())) {
                    content = user.getNickName() + text;
                }
                BaseDefine.RTCRoomDismissReasonCode dismissReasonCode = null;
                // type must be 1 to 5. Any other value leaves dismissReasonCode null, and
                // protobuf-generated setters throw NullPointerException on null.
                switch (type) {
                    case 1:
                        dismissReasonCode = BaseDefine.RTCRoomDismissReasonCode.HANGUP;
                        break;
                    case 2:
                        dismissReasonCode = BaseDefine.RTCRoomDismissReasonCode.CANCEL;
                        break;
                    case 3:
                        dismissReasonCode = BaseDefine.RTCRoomDismissReasonCode.TIMEOUT;
                        break;
                    case 4:
                        dismissReasonCode = BaseDefine.RTCRoomDismissReasonCode.REFUSE;
                        break;
                    case 5:
                        dismissReasonCode = BaseDefine.RTCRoomDismissReasonCode.BUSY;
                        break;
                }
                // The room id is left empty and the status is always DISMISS, so every call
                // records an ended call, whatever the reason.
                BaseDefine.RTCMsg rtcMsg = BaseDefine.RTCMsg.newBuilder()
                        .setIsOptByMe(from.equals(MainStore.ins().getLoginUid()))
                        .setRoomId("")
                        .setType(roomType)
                        .setRoomStatus(BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_DISMISS)
                        .setRoomDismiss(BaseDefine.RoomDismiss.newBuilder().setOptUid(from)
                                .setDismissReasonCode(dismissReasonCode)
                                .build())
                        .build();
                BaseDefine.MsgData msgData = BaseDefine.MsgData.newBuilder().setRtcMsg(rtcMsg).build();
                com.pelronor.uimchat.service.model.Message message = new com.pelronor.uimchat.service.model.Message();
                // A fresh UUID is used on each call, so repeated calls create separate messages
                // rather than replacing one.
                message.setMsgId(java.util.UUID.randomUUID().toString());
                message.setFrom(from);
                message.setTo(to);
                message.setMsgSource(0);
                message.setCreateTime(System.currentTimeMillis());
                message.setMsgType(19);
                message.setSessionType(1);
                message.setMsgData(msgData);
                message.setStatus(5);
                // The session id is derived from the message itself, so it must be computed after
                // from, to and session type are set.
                message.setSession_id(TranceferUtil.getSessionId4Message(message));
                // This message is only posted on EventBus; it is not written to the database here,
                // unlike in groupRoomStart.
                EventBus.getDefault().post(new EventDict.EventMessage(1, message));
                return Observable.just(content);
            }
        }).compose(RxUtils.schedulersTransformer())
                .subscribe();
    }

    /**
     * 群语音会议通知，创建按钮
     *
     * @param text    消息
     * @param op      操作人
     * @param groupId 群组ID
     */

    public void groupRoomStart(final String text, final String op, final String groupId) {
        getUserInfoOrLoc(op).flatMap(new Function<User, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(User user) throws Exception {
                // Here the nickname is always prefixed, including when op is the logged-in user.
                String content = user.getNickName() + text;
                BaseDefine.EventMsg eventMsg = BaseDefine.EventMsg
                        .newBuilder().setEventMsgType(BaseDefine.EventMsgType.EVENT_MSG_TYPE_NONE)
                        .setGroupChangeName(BaseDefine.EventGrourpChangeNameMsg
                                .newBuilder().setChangedUid(op).setGroupId(groupId)
                                .setGroupVersion(0).setGroupName(content).build()).build();
                BaseDefine.MsgData msgData = BaseDefine.MsgData.newBuilder().setEventMsg(eventMsg).build();
                com.pelronor.uimchat.service.model.Message message = new com.pelronor.uimchat.service.model.Message();
                message.setMsgId(java.util.UUID.randomUUID().toString());
                message.setFrom(op);
                message.setTo(groupId);
                message.setMsgSource(0);
                message.setCreateTime(System.currentTimeMillis());
                message.setMsgType(9);
                message.setSessionType(2);
                message.setMsgData(msgData);
                message.setStatus(5);
                // For a group session the session id is the group id itself.
                message.setSession_id(groupId);
                // Both database writes come before the event post, so listeners that react by
                // reading storage find the message already there.
                insertAndUpdateSearchTable(message);
                getDb().messageDao().insert(message);
                EventBus.getDefault().post(new EventDict.EventMessage(5, message));
                return Observable.just(content);
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe();
    }


}
