package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.text.TextUtils;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.exception.RXDataNullException;
import com.pelronor.uimchat.exception.UIMException;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.domain.DataOrmDomain;
import com.pelronor.uimchat.service.domain.DataSyncDomain;
import com.pelronor.uimchat.service.domain.WatchThreadDomain;
import com.pelronor.uimchat.service.domain.handler.async.AsyncHandler;
import com.pelronor.uimchat.service.domain.handler.queue.DataQueue;
import com.pelronor.uimchat.service.event.EventMsgRead;
import com.pelronor.uimchat.service.event.EventPatchGetOutLineMsg;
import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.service.model.DataVersion;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.DepartToUser;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.MessageListResult;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Session;
import com.pelronor.uimchat.service.sokect.SockectClient;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.event.InitLoginEvent;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.component.notification.NotificationManager;
import com.pelronor.uimchat.ui.session.SessionMsgCallback;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("CheckResult")
public class IMDataControl {

    /**
     * Static, so the socket is shared by every instance of this class.
     */
    static SockectClient socket;

    /**
     * Five fixed threads with an unbounded queue. Extra tasks wait rather than being rejected, and
     * the keep-alive has no effect because the core and maximum sizes are equal.
     */
    private static ExecutorService service = new ThreadPoolExecutor(5, 5, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    DataSyncDomain mDataSyncDomain = new DataSyncDomain();
    DataOrmDomain mDataOrmDomain = new DataOrmDomain();

    WatchThreadDomain mWatchThreadDomain;
    DBStorage db;

    DataQueue<String> msgReceiveQueue;

    DataQueue<com.pelronor.uimchat.service.protobuf.Message.UIMMsgDataReadAckReq> msgReadQueue;

    List<Group> groupList;

    public Observable<List<Depart>> getDepartByParentDepartId(final String departId) {

        return Observable.create(new ObservableOnSubscribe<List<Depart>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Depart>> emitter) throws Exception {

                List<Depart> departList = getDb().departDao().findByParentDepartId(departId);
                // A null result is reported as RXDataNullException, not as an empty list.
                if (departList == null) {
                    emitter.onError(new RXDataNullException());
                } else {
                    emitter.onNext(departList);
                    emitter.onComplete();
                }

            }
        });

    }

    private Set<String> willRebuileDepartUsers;

    private void deleteDepartUser(Depart depart) {
        // Skipped entirely during the initial login sync.
        if(MainStore.ins().initLogin.get()){
            return;
        }
        Depart old = db.departDao().findByDepartId(depart.getDeptId());
        // Users are collected for rebuilding only when a known department has moved to a different
        // parent. Nothing is collected while willRebuileDepartUsers is null.
        if (old != null && !old.getParentDeptId().equals(depart.getParentDeptId())) {

            List<String> userIds = db.departUserDao().findUserIdByDepartId(depart.getDeptId());
            if (willRebuileDepartUsers != null)
                willRebuileDepartUsers.addAll(userIds);
        }
    }
    public Observable<List<Depart>> getUserParentDepartList(final String uid) {
        return Observable.create(new ObservableOnSubscribe<List<Depart>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Depart>> emitter) throws Exception {

                List<Depart> results;
                if (ContactStore.ins().userParentMap != null && ContactStore.ins().userParentMap.size() > 0 &&
                        ContactStore.ins().userParentMap.containsKey(uid)) {
                    results = ContactStore.ins().userParentMap.get(uid);
                } else {
                    results = getDb().departDao().findDepartByUserId(uid);
                    // The lookup result is cached even when it is null. A later call then hits
                    // containsKey and gets an empty list without querying the database again.
                    ContactStore.ins().userParentMap.put(uid, results);
                }
                if (results == null) {
                    results = new ArrayList<>();
                }
                emitter.onNext(results);
                emitter.onComplete();

            }
        });
    }

    public Observable<List<String>> getUserParentDeparIDtList(final String uid) {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {

                List<String> departList = getDb().departUserDao().findDepartIdByUid(uid);
                // A null result becomes an empty list, so subscribers always get onNext followed
                // by onComplete.
                if (departList == null) {
                    departList = new ArrayList<>();
                }
                emitter.onNext(departList);
                emitter.onComplete();
            }
        });
    }


    public Observable<List<Depart>> getUserUnderParentDepartList(final String uid, final int isUnder) {
        return Observable.create(new ObservableOnSubscribe<List<Depart>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Depart>> emitter) throws Exception {

                List<String> dResults = null;
                dResults = getDb().departUserDao().findDepartIdByUid(uid, isUnder);

                if (dResults==null){
                    dResults = new ArrayList<>();
                }

                List<Depart>  departs = new ArrayList<>();

                if(dResults!=null&&dResults.size()>0){
                    for(String departId:dResults){

                        Depart tempd = null;
                        // The in-memory department map is tried first, and the database only when
                        // the map has no entry.
                        if(ContactStore.ins().departMaps != null){
                            tempd = (Depart) ContactStore.ins().getMapDomain().getDepart(departId);
                        }

                        if(tempd == null){
                            tempd = db.departDao().findByDepartId(departId);
                        }

                        departs.add(tempd);
                    }
                }

                emitter.onNext(departs);
                emitter.onComplete();



            }
        });
    }


    public DepartToUser getDepartToUserFromDepart(BaseDefine.DepartInfo departInfo) {
        DepartToUser departToUser = new DepartToUser();
        // Only the department id is copied; all other DepartToUser fields keep their defaults.
        departToUser.setDeptId(departInfo.getDeptId());
        return departToUser;
    }

    public Observable<List<Group>> getGroupList() {

        dateToStamp("7getGroupList开始----");
        return getVersion(3)
                .flatMap(new Function<DataVersion, ObservableSource<com.pelronor.uimchat.service.protobuf.Group.UIMGroupListRsp>>() {
                    @Override
                    public ObservableSource<com.pelronor.uimchat.service.protobuf.Group.UIMGroupListRsp> apply(DataVersion dataVersion) throws Exception {
                        KLog.i("～～～～～处理群---" + dataVersion);
                        return socket.getGroupListAaction(dataVersion.getVersion());


                    }
                })
                .map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupListRsp, List<Group>>() {
                    @Override
                    public List<Group> apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupListRsp uimGroupListRsp) throws Exception {
                        //加载版本成功
                        if (uimGroupListRsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                            long version = uimGroupListRsp.getLatestUpdateTime();
                            //需要同步数据
                            List<Group> groups = new ArrayList<>();
                            if (uimGroupListRsp.getGroupListCount() > 0) {
                                Group[] groupDomains = new Group[uimGroupListRsp.getGroupListCount()];
                                for (int i = 0; i < uimGroupListRsp.getGroupListCount(); i++) {
                                    groupDomains[i] = TranceferUtil.proto2ModelGroup(uimGroupListRsp.getGroupList(i));

                                    // With a latest update time of 0, only this response's groups
                                    // are collected for the return value. Every group in the
                                    // response is still written to the database either way.
                                    if (version == 0) {
                                        groups.add(groupDomains[i]);
                                    }
                                    KLog.i("～～～～～getGroupList处理--" + groupDomains[i].toString());
                                     if (groupDomains[i] != null && !TextUtils.isEmpty(groupDomains[i].getGroupId())) {
                                        Group groupTemp = db.groupDao().findById(groupDomains[i].getGroupId());
                                        if (null != groupTemp) {
                                            db.groupDao().updateGroup(groupDomains[i]);
                                        } else {
                                            db.groupDao().insert(groupDomains[i]);
                                        }
                                    } else {
                                        // Groups with an empty id skip the lookup and are always
                                        // inserted, never updated.
                                        db.groupDao().insert(groupDomains[i]);
                                    }

                                }
                            }
                            // The group version (type 3) is saved only when positive, so a zero
                            // response leaves the stored version as it was for the next
                            // getVersion(3) call.
                            if (version > 0) {
                                db.versionDao().saveVersion(new DataVersion(3, version, 0));
                            }
                            KLog.i("～～～～～群数据处理完成--" + db.groupDao().getAll().size() + "-------版本号：" + version);
                            List<Group> groupList = db.groupDao().getAll();
                            groupList = getGroupList(groupList);
                            dateToStamp("8getGroupList结束----");
                            // A zero version returns just the groups from this response. A
                            // positive version returns every group stored in the database,
                            // including ones not in this response.
                            if(version==0){
                                return groups;
                            }
                            return groupList;
                        } else {
                            // Any result code other than RESULT_TYPE_NONE falls back to the groups
                            // already stored, with nothing written.
                            List<Group> groups = db.groupDao().getAll();
                            return getGroupList(groups);
                        }
                    }
                });
    }

    public List<Group> getGroupList(List<Group> groups){
        // Returns the list unchanged; the group map is only inspected for logging.
        if (ContactStore.ins().groupMaps == null || ContactStore.ins().groupMaps.size() <= 0) {
            KLog.i("～～～～～groupMaps群数据处理完成--"
                    + (ContactStore.ins().groupMaps == null ? 0 : ContactStore.ins().groupMaps.size()));
        }
        return groups;
    }

    public Observable<Boolean> addSessionToDB(final com.pelronor.uimchat.service.model.Session session) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Emits true after the insert returns; an exception from the insert goes to
                // onError instead.
                db.sessionDao().insert(session);
                emitter.onNext(true);
            }
        });
    }

    //静态方法，工具类
    public static String dateToStamp(String beginDate) {

        // Time of day plus day of week with no date. For example, 14:05:09 on a Monday in an
        // English locale gives "14:05:09:Mon".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:E", Locale.getDefault());
        String completeTime = sdf.format(System.currentTimeMillis());
        KLog.i(beginDate + "---打印当前时间戳：" + completeTime);
        return completeTime;
    }


    public Observable<Boolean> initData(boolean isSyncAll) {

        // Both domains must get the socket and db before initDataAfterLogin and initSycMsg build
        // their observables.
        mDataSyncDomain.init(socket, db);
        mDataOrmDomain.init(socket, EventBus.getDefault(), db, isSyncAll);

        // Any earlier watch thread is stopped before a new one starts, so repeated initData calls
        // never leave two timers running.
        if (mWatchThreadDomain != null) {
            mWatchThreadDomain.stop();
            mWatchThreadDomain = null;
        }

        mWatchThreadDomain = new WatchThreadDomain();
        mWatchThreadDomain.init(EventBus.getDefault());
        mWatchThreadDomain.startTimer();


        final Observable<Boolean> initBaseDataOb = mDataSyncDomain.initDataAfterLogin(isSyncAll);
         final Observable initMsgOb = mDataSyncDomain.initSycMsg();
        return initBaseDataOb
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        KLog.i("～test～～～～initBaseDataOb----  ");
                        KLog.w("write", "初始化用户部门数据完成，开始同步消息数据");

                        // Message sync is subscribed only after base user and department data has
                        // emitted. Offline messages are handled only after message sync. This
                        // subscription is separate from the returned observable, so callers see
                        // completion of base data only.
                        initMsgOb
                                .compose(AsyncHandler.getInstance().<Boolean>sub("initMsg"))
                                .doOnNext(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        KLog.w("write", "消息同步完成，处理离线消息");
                                        EventBus.getDefault().post(new InitLoginEvent());
                                        IMDataControl.getInstance().getOutLinePushMsgList();

                                        logicLoginForGetOutlineMsg().subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean aBoolean) throws Exception {
                                                    KLog.w("write", "离线消息处理完成");
                                                KLog.i("～test～～～～initBaseDataOb222222----  ");
                                                // The init listener fires only for a partial sync. A
                                                // full sync (isSyncAll) never calls it here.
                                                if (!isSyncAll&&UIMClient.initDateListener != null) {
                                                    UIMClient.initDateListener.onSuccess();
                                                }
                                                EventBus.getDefault().post(new EventPatchGetOutLineMsg());
                                                // Both queues are cleared only after offline
                                                // messages are handled. Anything queued during
                                                // initial sync is dropped at that point.
                                                if (msgReadQueue!=null)
                                                    msgReadQueue.clear();
                                                if (msgReceiveQueue!=null)
                                                    msgReceiveQueue.clear();
                                            }
                                        });
                                    }
                                }).compose(RxUtils.<Boolean>schedulersTransformer()).subscribe();

                    }
                });


    }

    public void getTreadName(String desc) {

        // Compares against the main Looper's thread to tell UI-thread calls apart from background
        // ones in the log.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {

            KLog.d(desc + "------当前线程在main线程");
        }else {
            KLog.d(desc + "-------当前线程在io线程------" + Thread.currentThread().getName());
        }
    }

    public Observable<Integer> socketConnect() {
        return socket.connectInt()
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Every emitted connection state is mirrored into the store's loginState
                        // before it reaches the subscriber.
                        MainStore.ins().loginState.set(integer);
                        KLog.i("socket连接状态----" + integer);
                    }
                });
    }

    public boolean isSocketConnect(){
        // Reports only whether a socket client exists, not whether it is currently connected.
        if(socket == null){
            return false;
        }else {
            return true;
        }

    }

    public Observable<Boolean> asyncGetMessageList(final long lastupdate, final long max, final String sessionId, final int sessionType){

        return HttpClient.synMsgList(lastupdate,max,sessionId, BaseDefine.SessionType.forNumber(sessionType))
                .map(new Function<Session.UIMSynMsgListRsp, Boolean>() {
                    @Override
                    public Boolean apply(Session.UIMSynMsgListRsp uimSynMsgListRsp) throws Exception {
                        // 同步期间禁止震动和提示音
                        NotificationManager.isForBidVibrating = true;
                        NotificationManager.isForBidMediaPlaying = true;
                        KLog.i("message", uimSynMsgListRsp.getMsgListCount());
                        if (uimSynMsgListRsp != null && uimSynMsgListRsp.getMsgListCount() > 0) {
                            com.pelronor.uimchat.service.model.Message[] messages = new com.pelronor.uimchat.service.model.Message[uimSynMsgListRsp.getMsgListCount()];
                            for (int i = 0; i < uimSynMsgListRsp.getMsgListCount(); i++) {
                                com.pelronor.uimchat.service.model.Message temp ;
                                BaseDefine.MsgInfo msgInfo= uimSynMsgListRsp.getMsgList(i);
                                if(db.messageDao().findById(msgInfo.getMsgId())!=null){
                                    // An already stored message is passed in so the conversion can
                                    // merge with it rather than replace it.
                                    temp =   TranceferUtil.proto2ModelMessage(msgInfo, db.messageDao().findById(msgInfo.getMsgId()));
                                }else {
                                    temp = TranceferUtil.proto2ModelMessage(msgInfo);
                                }
                                messages[i] =temp;
                                // Every synced message is marked with source 1 and status 5.
                                // isBothLocalMsg and the history paging rely on these values.
                                messages[i].setMsgSource(1);
                                messages[i].setStatus(5);
                            }
                            // The search table is updated before the messages themselves are
                            // inserted.
                            insertAndUpdateSearchTable(messages);
                            db.messageDao().insert(messages);
                        }
                        NotificationManager.isForBidVibrating = false;
                        NotificationManager.isForBidMediaPlaying = false;
                        KLog.i("synmessage", "end ---- ");
                        return true;
                    }
                });

    }
    public Observable<Session.UIMGetMsgListRsp>  getMessageList(String sessionId ,BaseDefine.SessionType sessionType,long lastmsg,int msgCount){
        return socket.getMsgListAction(sessionId, sessionType, lastmsg,msgCount);
    }

    public Observable<MessageListResult> asyncGetHistoryMessageList(final com.pelronor.uimchat.service.model.Session session, final  long timeStamp,final  boolean isSearch,boolean isLoadMore,final SessionMsgCallback sessionMsgCallback){
        return Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<MessageListResult>>() {
                    @Override
                    public ObservableSource<MessageListResult> apply(Integer integer) throws Exception {
                        return getHistoryMessageList(session,timeStamp,isSearch,isLoadMore,sessionMsgCallback);
                    }
                });

    }


    public Observable<MessageListResult> getHistoryMessageList(final com.pelronor.uimchat.service.model.Session session, final long timeStamp, final boolean isSearch, boolean isLoadMore, final SessionMsgCallback sessionMsgCallback){

        // Pages hold 20 messages, except the first page of a search, which holds 15.
        int count =  20;
        if(isSearch&&!isLoadMore){
            count = 15;
        }
        // A timestamp of 0 means the first page is being opened, so a read event is posted.
        if(timeStamp==0){
            EventBus.getDefault().post(new EventMsgRead());
        }
        return findDBMessageList(session,timeStamp,count,isSearch,isLoadMore,sessionMsgCallback)
                .flatMap(new Function<List<com.pelronor.uimchat.service.model.Message>, ObservableSource<MessageListResult>>() {
                    @Override
                    public ObservableSource<MessageListResult> apply(List<com.pelronor.uimchat.service.model.Message> messages) throws Exception {
                        int itemCount = 0;
                        if(messages!=null){
                            itemCount = messages.size();
                        }

                        MessageListResult messageListResult = new MessageListResult();
                        if(messages!=null&&messages.size()>0){
                            List<com.pelronor.uimchat.service.model.Message> messageList = getNewMsgList(messages);
                            Boolean hasNext = false;
                            for (com.pelronor.uimchat.service.model.Message msg:messageList){
                                // Only the first message with source 1 counts, which is the source
                                // set on server-synced messages. If no message has source 1,
                                // hasNext stays false and the result reports more pages.
                                if(msg.getMsgSource()==1){
                                    hasNext = TextUtils.isEmpty(msg.getPreMsgId());
                                    break;
                                }
                            }
                            // Inverted: a server message with an empty preMsgId means the start of
                            // history, so hasNext is false.
                            messageListResult.hasNext = !hasNext;
                            messageListResult.msgList = messageList;
                            return Observable.just(messageListResult);
                        }else {
                            return Observable.just(messageListResult);
                        }
                    }
                }).compose(RxUtils.<MessageListResult>schedulersTransformer());
    }


    private List<com.pelronor.uimchat.service.model.Message> getNewMsgList(List<com.pelronor.uimchat.service.model.Message> oldMsgList) {
        List<com.pelronor.uimchat.service.model.Message> result = new ArrayList<>();
        for (com.pelronor.uimchat.service.model.Message msg : oldMsgList) {
            // Messages with status 2 move to status 4 and are persisted as they are loaded. The
            // returned list holds the same objects.
            if (msg.getStatus() == 2) {
                msg.setStatus(4);
                this.db.messageDao().update(msg);
            }
            result.add(msg);
        }
        return result;
    }

    public  Observable<MessageListResult>  getHistoryMessageListLoadMore(final com.pelronor.uimchat.service.model.Session session,final  long timeStamp, final boolean isSearch, SessionMsgCallback sessionMsgCallback){

        return findDBMessageList(session,timeStamp,20,isSearch,true,sessionMsgCallback)
                .compose(RxUtils.<List<com.pelronor.uimchat.service.model.Message>>schedulersObs2Io())
                .flatMap(new Function<List<com.pelronor.uimchat.service.model.Message>, ObservableSource<MessageListResult>>() {
                    @Override
                    public ObservableSource<MessageListResult> apply(List<com.pelronor.uimchat.service.model.Message> messages) throws Exception {
                        int itemCount = 0;
                        if(messages!=null){
                            itemCount = messages.size();
                        }

                        MessageListResult messageListResult = new MessageListResult();
                        // On a full page of 20, more history exists unless the last message is the
                        // session's current message.
                        if(itemCount>= 20){
                            messageListResult.hasNext = !messages.get(itemCount - 1).getMsgId().equals(session.getCurrentMsgId());
                            messageListResult.msgList = messages;
                            return Observable.just(messageListResult);
                        }else if(itemCount<20&&itemCount > 0){
                            // On a partial page, more history exists only if the first message
                            // still points to an earlier one through preMsgId.
                            messageListResult.hasNext = !TextUtils.isEmpty(messages.get(0).getPreMsgId());
                            messageListResult.msgList = messages;
                            return Observable.just(messageListResult);

                        }else {
                            // An empty or null page returns a fresh result with default fields.
                            return Observable.just(new MessageListResult());
                        }
                    }
                });
    }

    public Observable<com.pelronor.uimchat.service.model.Message>  findMessageById(final String msgId ){
        return Observable.create(new ObservableOnSubscribe<com.pelronor.uimchat.service.model.Message>() {
            @Override
            public void subscribe(ObservableEmitter<com.pelronor.uimchat.service.model.Message> emitter) throws Exception {
                com.pelronor.uimchat.service.model.Message cb = db.messageDao().findById(msgId);
                // A missing message is reported as a UIMException error rather than as an empty
                // emission.
                if(cb==null){
                    emitter.onError(new UIMException("消息不存在"));
                }else {
                    emitter.onNext(cb);
                    emitter.onComplete();
                }

            }
        });

    }

    public com.pelronor.uimchat.service.model.Message  findMessageByIdSync(String msgId ){
        // Runs the query on the calling thread.
        return db.messageDao().findById(msgId);
    }



    boolean isBothLocalMsg(List<com.pelronor.uimchat.service.model.Message> messageList) {

        if (messageList == null || messageList.size() == 0) {
            return true;
        }
        for (int i = 0 ; i < messageList.size() ; i++) {

            com.pelronor.uimchat.service.model.Message temp = messageList.get(i);
            // Status 5 is the status given to server-synced messages, so any such message makes
            // the list not purely local. A null or empty list counts as local.
            if (temp.getStatus() == 5) {
                return false;
            }
        }
        return true;
    }


}
