/*
 * Synchronizes the logged-in account's contact data (groups, users, departments and OOGE entries)
 * from the server into the local database, rebuilds the department-to-user relation rows, and
 * pulls message history into the message and read tables. Each sync is an RxJava chain. It reads a
 * version record (from the deptDataVersion/userDataVersion cache or the version table) and sends
 * it with the request. The response is converted with TranceferUtil, written in batches through
 * patchData, and the new version is saved after the rows it covers are written. Relation rows are
 * a direct row per department a user belongs to (isUnder 1) plus one row per ancestor department
 * (isUnder 0), with ancestors taken from ContactStore's departParentMap or a recursive department
 * query. isUpdateUser, iFetchUserUpdateVersion and willRebuileDepartUsers carry state from one
 * chain to the next, and init must run first because the chains read the socket and db fields.
 */
package com.pelronor.uimchat.service.domain;

import android.text.TextUtils;

import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.exception.RXDataNullException;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.db.SPStorage;
import com.pelronor.uimchat.service.domain.handler.RxHandle;
import com.pelronor.uimchat.service.domain.handler.async.AsyncHandler;
import com.pelronor.uimchat.service.event.EventOrgAndUserUpdate;
import com.pelronor.uimchat.service.event.EventUserToDepartFinish;
import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.service.model.DataVersion;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.DepartToUser;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.MessageRead;
import com.pelronor.uimchat.service.model.OOGE;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.OrgBuddy;
import com.pelronor.uimchat.service.protobuf.Session;
import com.pelronor.uimchat.service.sokect.SockectClient;
import com.pelronor.uimchat.service.vo.DepartUserResult;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.component.notification.NotificationManager;
import com.pelronor.uimchat.ui.session.event.OnEventSyncMsg;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance holds the version caches and hand-off fields below, so two syncs running at once on
 * the same instance share and overwrite that state.
 */
public class DataSyncDomain {

    /**
     * Set by init; only fetchGroupList reads it, to request the group list.
     */
    SockectClient socket;

    /**
     * Assigned in fetchUserList from the stored user update time before the user request is sent;
     * fetchGroupList declares a local of the same name, which hides this field there.
     */
    private long currentVerson = 0;

    /**
     * In-memory copies of the last department and user versions, written by saveVersion and
     * returned by getVersionSync ahead of the version table; clearDataVersion resets both to null,
     * and checkNeedUpdateOrgOrUser treats null as "must update".
     */
    DataVersion deptDataVersion;
    DataVersion userDataVersion;
    /**
     * Set by init and used directly by nearly every chain, so any call before init fails on the
     * first database access.
     */
    DBStorage db;

    /**
     * Shared between getDepartToDepartBatch and its result mapping, and consumed by the first mapped
     * result.
     */
    private Set<String> willRebuileDepartUsers;
    /**
     * Installed by mergeRometeUserListToDB and invoked once the relation rows for the fetched
     * users are built; its onNext saves the user version and then sets this field back to null, so
     * each merge saves its version at most once.
     */
    private IFetchUserUpdateVersion iFetchUserUpdateVersion;
    /**
     * Running count of relation rows inserted in fetchUserToDepart, reset at the start of each
     * insert pass and used only for the log line after it.
     */
    private int departUserInsertTotal = 0;

    /**
     * Must be called before initDataAfterLogin, updateOrg or any message sync, because those
     * dereference socket and db without setting them.
     */
    public void init(SockectClient socket, DBStorage db) {
        this.socket = socket;
        this.db = db;

    }

    /**
     * Recorded by initDataAfterLogin; updateOrg returns without doing anything while it is false,
     * so change notifications are ignored for sessions that skipped the initial sync.
     */
    boolean needSyncData;
    /**
     * Written inside fetchUserList (true when the server returned at least one user, false
     * otherwise) and read after the zip in initDataAfterLogin and updateOrg, which decides whether
     * relation rows are rebuilt.
     */
    private boolean isUpdateUser = false;//用于与用户全量更新时部门构建判断

    /**
     * Returns an observable that emits true once the initial sync has run; when needSyncData is
     * false it emits true without any network request. The relation-row rebuild is started as a
     * separate subscription inside the zip function, so the returned observable does not wait for
     * it and its errors never reach the caller.
     */
    public Observable<Boolean> initDataAfterLogin(boolean needSyncData) {
        this.needSyncData = needSyncData;
        Observable<List<Group>> groupListOb = fetchGroupList().doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                logSync("rebuild - 群数据获取完成");
            }
        });


        Observable<List<User>> userListOb = fetchUserList().doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                logSync("rebuild - 用户数据获取完成");
            }
        });
        Observable<List<Depart>> departListOb = fetchDepartList().doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                logSync("rebuild - 组织机构数据获取完成");
            }
        });

        Observable<List<OOGE>> oogeOb = fetchOOGEMap()
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        logSync("rebuild - OOGE据获取完成");
                    }
                });
        KLog.w("write", "初始化用户部门数据");

        // zip emits only after every one of the four sources has emitted a list, so the zip
        // function runs after users, departments, groups and OOGE entries are all stored; an error
        // from any source, including the group or OOGE chains that have no onErrorReturn, fails
        // the whole zip.
        Observable<Boolean> initDataZipOb
                = needSyncData ? Observable.zip(groupListOb,
                userListOb,
                departListOb, oogeOb, new Function4<List<Group>, List<User>, List<Depart>, List<OOGE>, Boolean>() {
                    @Override
                    public Boolean apply(List<Group> groups, List<User> users, List<Depart> departs, List<OOGE> ooges) throws Exception {
                        IMDataControl.getInstance().getTreadName("~test-----initDataZipOb-----");
                        KLog.w("write", "初始化用户部门数据完成，开始构建关联表,用户总数为：---" + users.size());
                        // Safe to read here because zip only calls this function after
                        // fetchUserList has emitted, and fetchUserList sets the flag just before
                        // emitting.
                        if (isUpdateUser) {
                            // fetchUserToDepart inserts the relation rows in its doOnNext, which
                            // runs before this map, so the user version is saved only after the
                            // inserts succeed; if an insert throws, map is skipped and the old
                            // version stays stored, so the same users are fetched again next time.
                            fetchUserToDepart(users)
                                    .map(new Function<List<DepartUserResult.DepartToUserInfo>, List<DepartUserResult.DepartToUserInfo>>() {
                                        @Override
                                        public List<DepartUserResult.DepartToUserInfo> apply(List<DepartUserResult.DepartToUserInfo> departToUserInfos) throws Exception {
                                            if (iFetchUserUpdateVersion != null) {
                                                iFetchUserUpdateVersion.onNext();
                                            }
                                            return departToUserInfos;
                                        }
                                    })
                                    .compose(RxUtils.schedulersTransformer())
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            KLog.w("write", "关联表构建完成，发送通知刷新数据");
                                            EventBus.getDefault().post(new EventUserToDepartFinish());
                                            logSync("rebuild - 用户数据关联表获取完成");
                                        }
                                    })
                                    .doOnError(new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            KLog.w("write", "关联表构建异常：--" + throwable.getLocalizedMessage());
                                            KLog.i("关联表构建异常---------" + throwable.getLocalizedMessage());
                                        }
                                    })
                                    .ignoreElements().onErrorComplete().subscribe();
                        } else {
                            // No users changed, so no relation rows are rebuilt; a callback left
                            // over from an earlier merge whose rebuild did not run is flushed
                            // here, and listeners are told the relation work is done straight
                            // away.
                            if (iFetchUserUpdateVersion != null) {
                                iFetchUserUpdateVersion.onNext();
                            }
                            KLog.w("write", "用户人数新增为0，不需要构建关系表，发送通知刷新数据");
                            EventBus.getDefault().post(new EventUserToDepartFinish());
                        }
                        // Posted as soon as the zip function runs, before the detached relation
                        // rebuild finishes; EventUserToDepartFinish is the event that marks that
                        // rebuild's end.
                        EventBus.getDefault().post(new EventOrgAndUserUpdate());
                        KLog.i("～test～～～～initDataZipOb----  ");
                        return true;
                    }
                }) :
                        Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                                e.onNext(true);
                                e.onComplete();
                            }
                        });
        // Both branches get the same logging wrapper and the same AsyncHandler "initData"
        // composition.
        return initDataZipOb
                .compose(RxHandle.logRx(getLogStr("初始化数据")))
                .compose(AsyncHandler.getInstance().sub("initData"))
                ;
    }

    /**
     * Runs the full message sync only while the stored flag is unset; null messages and empty
     * session id make asyncGetMessageList send zero for both timestamps. The flag is set and
     * OnEventSyncMsg posted only on completion, so a failed sync is retried on the next call.
     */
    public Observable<Boolean> initSycMsg() {
        if (!SPStorage.getInstance().isSynedMsg()) {
            return asyncGetMessageList(null, null, "", 0).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    EventBus.getDefault().post(new OnEventSyncMsg());
                    SPStorage.getInstance().setIsSynedMsg(true);
                }
            });
        } else
            return Observable.just(true);
    }

    /**
     * Turns two boundary messages into a time range: a null message contributes 0, and when both
     * are non-zero they are ordered so start is the smaller. For example, createTime 500 for
     * msgSourceFirst and 300 for afterMsgSource gives start 300 and end 500. The messages
     * themselves are passed on unchanged so synMsgListDataSync can link them when the range turns
     * out to be empty.
     */
    public Observable<Boolean> asyncGetMessageList(Message msgSourceFirst, Message afterMsgSource, String sessionId, int sessionType) {
        long startTimeStamp = 0;
        long endTimeStamp = 0;
        if (msgSourceFirst != null) {
            startTimeStamp = msgSourceFirst.getCreateTime();
        }
        if (afterMsgSource != null) {
            endTimeStamp = afterMsgSource.getCreateTime();
        }
        if (startTimeStamp != 0 && endTimeStamp != 0) {
            if (startTimeStamp > endTimeStamp) {
                long temp = startTimeStamp;
                startTimeStamp = endTimeStamp;
                endTimeStamp = temp;
            }
        }
        return synMsgListDataSync(startTimeStamp,
                endTimeStamp, sessionId, sessionType, msgSourceFirst, afterMsgSource);
    }

    /**
     * Fetches one page of up to 20 messages of a single session older than endTimeStamp, stores
     * them with read records and search-table updates, and emits true on a NONE result code (even
     * with no messages) or false otherwise.
     */
    public Observable<Boolean> loadMoreMsgListDataSync(long endTimeStamp, final String sessionId, int sessionTypeNumber) {

        BaseDefine.SessionType sessionType = BaseDefine.SessionType.forNumber(sessionTypeNumber);

        return IMDataControl.getInstance().getMessageList(sessionId, sessionType, endTimeStamp, 20)
                .map(new Function<Session.UIMGetMsgListRsp, Boolean>() {
                    @Override
                    public Boolean apply(Session.UIMGetMsgListRsp uimGetMsgListRsp) throws Exception {
                        int msgCount = uimGetMsgListRsp.getMsgListCount();
                        logSync("消息-------拉取完成：" + msgCount);

                        // Notification vibration and sound are switched off while the page is
                        // written, so stored history does not trigger alerts; every return below
                        // switches them back on.
                        NotificationManager.isForBidVibrating = true;
                        NotificationManager.isForBidMediaPlaying = true;

                        if (uimGetMsgListRsp != null && uimGetMsgListRsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                            if (msgCount > 0) {
                                //消息返回主要处理逻辑
                                Message[] array = new Message[msgCount];
                                int i = 0;
                                Message msg = null;
                                List<MessageRead> messageReadList = new ArrayList<>();
                                // i is incremented before the look-ahead, so msgInfo is entry i-1
                                // and msgSourceFirst is the following entry i. For a page ordered
                                // by time 30, 20, 10, message 30 gets preMsgId of 20 and 20 gets
                                // preMsgId of 10. The last entry has no following entry, so it
                                // gets no link.
                                while (i < msgCount) {
                                    BaseDefine.MsgInfo msgInfo = uimGetMsgListRsp.getMsgList(i);
                                    i++;
                                    Message msgSourceFirst = null;//前一条消息
                                    if (i < msgCount) {
                                        msgSourceFirst = TranceferUtil.proto2ModelMessage(uimGetMsgListRsp.getMsgList(i));
                                    }
                                    Message afterMsgSource = TranceferUtil.proto2ModelMessage(msgInfo);

                                    afterMsgSource.setSession_id(sessionId);

                                    // Previous-message links are set only when a session id is
                                    // given; otherwise preMsgId is left as the converter produced
                                    // it.
                                    if (!TextUtils.isEmpty(sessionId)) {
                                        if (msgSourceFirst != null) {//当前消息的上一条消息其实的解析消息
                                            if (afterMsgSource.getCreateTime() > msgSourceFirst.getCreateTime()) {
                                                afterMsgSource.setPreMsgId(msgSourceFirst.getMsgId());
                                            } else if (msg != null) {
                                                afterMsgSource.setPreMsgId(msg.getMsgId());
                                            }

                                        }
                                    }
                                    // Uses i - 1 because i was already advanced to point at the
                                    // look-ahead entry.
                                    array[i - 1] = afterMsgSource;
                                    afterMsgSource.setMsgSource(1);
                                    afterMsgSource.setStatus(Contant.MessageSendStatus.SUCCESS);
                                    // Read records are written only for the newest page
                                    // (endTimeStamp 0); their id is the message id and login uid
                                    // joined by "|", so re-syncing the same message produces the
                                    // same id.
                                    if (endTimeStamp == 0) {
                                        MessageRead messageRead = new MessageRead();
                                        messageRead.setMsgReadId(afterMsgSource.getMsgId());
                                        messageRead.setSessionReadType(sessionTypeNumber);
                                        messageRead.setSessionReadId(sessionId);
                                        messageRead.setReadUid(MainStore.ins().getLoginUid());
                                        messageRead.setOpt_time(afterMsgSource.getCreateTime());
                                        messageRead.setId(afterMsgSource.getMsgId() + "|" + MainStore.ins().getLoginUid());
                                        messageReadList.add(messageRead);
                                    }
                                    msg = afterMsgSource;
                                }

                                MessageRead[] arr = new MessageRead[messageReadList.size()];
                                // The read-record insert runs even when no records were created,
                                // passing an empty array.
                                db.messageReadDao().insert(messageReadList.toArray(arr));

                                // The search table is updated from the same array before the
                                // messages themselves are inserted.
                                IMDataControl.getInstance().insertAndUpdateSearchTableAsync(array);
                                db.messageDao().insert(array);
                                NotificationManager.isForBidVibrating = false;
                                NotificationManager.isForBidMediaPlaying = false;
                                return true;
                            } else {
                                NotificationManager.isForBidVibrating = false;
                                NotificationManager.isForBidMediaPlaying = false;
                                return true;
                            }
                        }
                        NotificationManager.isForBidVibrating = false;
                        NotificationManager.isForBidMediaPlaying = false;
                        logSync("消息拉取-------end ---- ");
                        return false;
                    }
                }).compose(RxUtils.schedulersTransformerSingle());
    }

    /**
     * Pulls messages in the given time range (both zero means everything) over HTTP, derives each
     * message's session id, links neighbours, writes read records for a full sync and inserts all
     * messages. When a gap sync returns nothing, the two boundary messages are linked to each
     * other instead. Emits false only when the response object is null.
     */
    public Observable<Boolean> synMsgListDataSync(long startTimeStamp, final long endTimeStamp, final String sessionId, int sessionTypeNumber, final Message msgSourceFirst, final Message afterMsgSource) {
        BaseDefine.SessionType sessionType = BaseDefine.SessionType.forNumber(sessionTypeNumber);
        return HttpClient.synMsgList(startTimeStamp,
                endTimeStamp,
                sessionId,
                sessionType)
                .map(new Function<Session.UIMSynMsgListRsp, Boolean>() {
                    @Override
                    public Boolean apply(Session.UIMSynMsgListRsp uimSynMsgListRsp) throws Exception {
                        int msgCount = uimSynMsgListRsp.getMsgListCount();
                        logSync("消息-------拉取完成：" + msgCount);
                        NotificationManager.isForBidVibrating = true;
                        NotificationManager.isForBidMediaPlaying = true;
                        // Success depends only on a non-null response; unlike
                        // loadMoreMsgListDataSync, the result code is not checked.
                        if (uimSynMsgListRsp != null) {
                            //消息返回主要处理逻辑
                            if (msgCount > 0) {
                                Message[] array = new Message[msgCount];
                                int i = 0;
                                Message msg = null;
                                List<MessageRead> messageReadList = new ArrayList<>();
                                while (i < msgCount) {
                                    BaseDefine.MsgInfo msgInfo = uimSynMsgListRsp.getMsgList(i);
                                    i++;
                                    Message msgSourceFirst = null;//前一条消息
                                    if (i < msgCount) {
                                        msgSourceFirst = TranceferUtil.proto2ModelMessage(uimSynMsgListRsp.getMsgList(i));
                                    }
                                    Message afterMsgSource = TranceferUtil.proto2ModelMessage(msgInfo);

                                    // Single-chat and OOGE messages are filed under the other
                                    // party: the recipient when the login user sent it, otherwise
                                    // the sender. Group messages are filed under the recipient
                                    // (the group). Other session types keep the session id set by
                                    // the converter.
                                    if (afterMsgSource.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE) {
                                        if (afterMsgSource.getFrom().equals(MainStore.ins().getLoginUid())) {
                                            afterMsgSource.setSession_id(afterMsgSource.getTo());
                                        } else {
                                            afterMsgSource.setSession_id(afterMsgSource.getFrom());
                                        }
                                    } else if (afterMsgSource.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                                        afterMsgSource.setSession_id(afterMsgSource.getTo());
                                    } else if (afterMsgSource.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE) {
                                        if (MainStore.ins().getLoginUid().equals(afterMsgSource.getFrom())) {
                                            afterMsgSource.setSession_id(afterMsgSource.getTo());
                                        } else {
                                            afterMsgSource.setSession_id(afterMsgSource.getFrom());
                                        }
                                    }

                                    if (!TextUtils.isEmpty(sessionId)) {
                                        if (msgSourceFirst != null) {//当前消息的上一条消息其实的解析消息
                                            if (afterMsgSource.getCreateTime() > msgSourceFirst.getCreateTime()) {
                                                afterMsgSource.setPreMsgId(msgSourceFirst.getMsgId());
                                            } else if (msg != null) {
                                                afterMsgSource.setPreMsgId(msg.getMsgId());
                                            }

                                        }
                                    }
                                    array[i - 1] = afterMsgSource;
                                    afterMsgSource.setMsgSource(1);
                                    afterMsgSource.setStatus(Contant.MessageSendStatus.SUCCESS);
                                    // Read records are created only when both timestamps are zero,
                                    // i.e. the full sync after login, and take their session type
                                    // and id from each message rather than from the arguments.
                                    if (startTimeStamp == 0 && endTimeStamp == 0) {
                                        MessageRead messageRead = new MessageRead();
                                        messageRead.setMsgReadId(afterMsgSource.getMsgId());
                                        messageRead.setSessionReadType(afterMsgSource.getSessionType());
                                        messageRead.setSessionReadId(afterMsgSource.getSession_id());
                                        messageRead.setReadUid(MainStore.ins().getLoginUid());
                                        messageRead.setOpt_time(afterMsgSource.getCreateTime());
                                        messageRead.setId(afterMsgSource.getMsgId() + "|" + MainStore.ins().getLoginUid());
                                        messageReadList.add(messageRead);
                                    }
                                    msg = afterMsgSource;
                                }

                                MessageRead[] arr = new MessageRead[messageReadList.size()];
                                db.messageReadDao().insert(messageReadList.toArray(arr));

                                IMDataControl.getInstance().insertAndUpdateSearchTableAsync(array);
                                db.messageDao().insert(array);
                                NotificationManager.isForBidVibrating = false;
                                NotificationManager.isForBidMediaPlaying = false;
                                return true;
                            } else {
                                // No messages exist between the two boundary messages, so the
                                // newer one is linked to the older and saved. For createTime 500
                                // and 300 the 500 message gets the 300 message's id. A caller
                                // passing non-zero timestamps must also pass both messages,
                                // because both are dereferenced here.
                                if (startTimeStamp != 0 && endTimeStamp != 0) {
                                    if (msgSourceFirst.getCreateTime() > afterMsgSource.getCreateTime()) {
                                        msgSourceFirst.setPreMsgId(afterMsgSource.getMsgId());
                                        db.messageDao().insert(msgSourceFirst);
                                    } else {
                                        afterMsgSource.setPreMsgId(msgSourceFirst.getMsgId());
                                        db.messageDao().insert(afterMsgSource);
                                    }
                                }
                                NotificationManager.isForBidVibrating = false;
                                NotificationManager.isForBidMediaPlaying = false;
                                return true;
                            }
                        }
                        NotificationManager.isForBidVibrating = false;
                        NotificationManager.isForBidMediaPlaying = false;
                        logSync("消息同步-------end ---- ");
                        return false;
                    }
                }).compose(RxUtils.schedulersTransformerSingle());
    }

    /**
     * Emits sticky sessions that are not deleted followed by the other non-deleted sessions, with
     * session_isLast cleared on each object; the cleared flag is not written back to the database
     * here.
     */
    private Observable<List<com.pelronor.uimchat.service.model.Session>> getSessionListInDB() {

        return Observable.create(new ObservableOnSubscribe<List<com.pelronor.uimchat.service.model.Session>>() {
            @Override
            public void subscribe(ObservableEmitter<List<com.pelronor.uimchat.service.model.Session>> e) throws Exception {
                List<com.pelronor.uimchat.service.model.Session> sessionList = new ArrayList<>();
                sessionList.addAll(db.sessionDao().findAllStickListNotDel());
                sessionList.addAll(db.sessionDao().findAllListNotDel());

                for (com.pelronor.uimchat.service.model.Session session :
                        sessionList) {
                    session.setSession_isLast(false);
                }
                e.onNext(sessionList);
                e.onComplete();
            }
        });

    }

    /**
     * Adds every non-null OOGE to the contact map domain under its OOGE id and emits the same list
     * it was given.
     */
    private Observable<List<OOGE>> setOogeMap(final List<OOGE> ooges) {
        return Observable.create(new ObservableOnSubscribe<List<OOGE>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OOGE>> e) throws Exception {
                for (OOGE ooge :
                        ooges) {
                    if (ooge != null)
                        ContactStore.ins().getMapDomain().putOoge(ooge.getOogeId(), ooge);
                }
                e.onNext(ooges);
                e.onComplete();
            }
        });

    }

    /**
     * On a NONE result, records each type title once in oogTitleList, converts that type's
     * entries, inserts them one type at a time, and emits all of them as one flat list. Any other
     * result code emits an empty list and stores nothing. No version is read or saved for OOGE
     * data.
     */
    private Observable<List<OOGE>> fetchOOGEMap() {
        return HttpClient.getInstance().getOOGEList()
                .map(new Function<com.pelronor.uimchat.service.protobuf.OOGE.UIMAppListRsp, List<OOGE>>() {
                    @Override
                    public List<OOGE> apply(com.pelronor.uimchat.service.protobuf.OOGE.UIMAppListRsp uimAppListRsp) throws Exception {
                        List<OOGE> ooges = new ArrayList<>();
                        if (uimAppListRsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                            for (BaseDefine.OOGEType type : uimAppListRsp.getOogeTypeListList()) {
                                if (!ContactStore.ins().oogTitleList.contains(type.getTitle())) {
                                    ContactStore.ins().oogTitleList.add(type.getTitle());
                                }
                                int size = type.getOogeListList().size();
                                OOGE[] array = new OOGE[size];
                                for (int i = 0; i < size; i++) {
                                    BaseDefine.OOGEInfo info = type.getOogeListList().get(i);
                                    OOGE ooge = TranceferUtil.proto2ModelOOGE(info);
                                    ooges.add(ooge);
                                    array[i] = ooge;
                                }
                                db.oogeDaog().insert(array);
                            }
                        }
                        return ooges;
                    }
                });
    }

    /**
     * Returns true when no version is cached, or when the notification carries a newer data
     * version or a later update time for users or for departments. For example, a cached user
     * record of data version 3 and time 1000 against a notification of 3 and 1200 needs an update.
     */
    private boolean checkNeedUpdateOrgOrUser(OrgBuddy.UIMOrgChangedNotify notify) {
        if (notify == null) return false;
        if (userDataVersion == null || userDataVersion.getDataVersion() < notify.getUserDataVersion()
                || userDataVersion.getVersion() < notify.getUserLatestUpdateTime()) {
            return true;
        }
        if (deptDataVersion == null || deptDataVersion.getDataVersion() < notify.getOrgDataVersion()
                || deptDataVersion.getVersion() < notify.getOrgLatestUpdateTime()) {
            return true;
        }
        return false;
    }

    /**
     * Handles an organisation change notification by fetching departments and users again and
     * rebuilding relation rows as initDataAfterLogin does, then posting EventOrgAndUserUpdate. It
     * returns early for a null notification, when the initial sync was skipped, or when the cached
     * versions are already current. Errors are only logged.
     */
    public void updateOrg(OrgBuddy.UIMOrgChangedNotify notify) {
        if (notify == null) return;
        if (!needSyncData) return;

        //通过判断更新版本号来确定
        if (!checkNeedUpdateOrgOrUser(notify)) {
            return;
        }

        if (notify == null) return;

        // The zip function runs only after both lists are emitted, so department rows and the
        // departParentMap rebuild are in place before fetchUserToDepart looks up ancestor
        // departments.
        Observable.zip(
                fetchDepartList(),
                fetchUserList(),

                new BiFunction<List<Depart>, List<User>, Boolean>() {
                    @Override
                    public Boolean apply(List<Depart> departs, List<User> users) throws Exception {
                        if (isUpdateUser) {
                            fetchUserToDepart(users)
                                    .map(new Function<List<DepartUserResult.DepartToUserInfo>, List<DepartUserResult.DepartToUserInfo>>() {
                                        @Override
                                        public List<DepartUserResult.DepartToUserInfo> apply(List<DepartUserResult.DepartToUserInfo> departToUserInfos) throws Exception {
                                            if (iFetchUserUpdateVersion != null) {
                                                iFetchUserUpdateVersion.onNext();
                                            }
                                            return departToUserInfos;
                                        }
                                    })
                                    .compose(RxUtils.schedulersTransformer())
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            KLog.w("write", "关联表构建完成，发送通知刷新数据");
                                            EventBus.getDefault().post(new EventUserToDepartFinish());
                                            logSync("rebuild - 用户数据关联表获取完成");
                                        }
                                    })
                                    .doOnError(new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            KLog.w("write", "关联表构建异常：--" + throwable.getLocalizedMessage());
                                        }
                                    })
                                    .ignoreElements().onErrorComplete().subscribe();
                        } else {
                            if (iFetchUserUpdateVersion != null) {
                                iFetchUserUpdateVersion.onNext();
                            }
                            KLog.w("write", "用户人数新增为0，不需要构建关系表，发送通知刷新数据");
                            EventBus.getDefault().post(new EventUserToDepartFinish());
                        }
                        return true;
                    }
                }
        )
                .compose(RxUtils.schedulersObs2Io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        EventBus.getDefault().post(new EventOrgAndUserUpdate());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logSync("updateOrg------" + throwable.getLocalizedMessage());
                    }
                });


    }

    /**
     * Emits the users that changed since the stored version, or every stored user when nothing
     * changed. An HTTP failure becomes a FILED response with no users and data version 0. That
     * response takes the zero-user branch, saves no version and emits the users already in the
     * database, so the chain itself does not fail.
     */
    private Observable<List<User>> fetchUserList() {
        dateToStamp("5rebuildUserList开始----");
        KLog.w("write", "fetchUserList执行");
        return getVersion(DataVersion.UsersType).flatMap(new Function<DataVersion, ObservableSource<OrgBuddy.UIMAllUserRsp>>() {
            @Override
            public ObservableSource<OrgBuddy.UIMAllUserRsp> apply(DataVersion dataVersion) throws Exception {
                logSync("～～～～～处理人员");
                currentVerson = dataVersion.getVersion();
                return HttpClient.getInstance().getAllUser(dataVersion.getDataVersion(), dataVersion.getVersion());
            }
        }).onErrorReturn(new Function<Throwable, OrgBuddy.UIMAllUserRsp>() {
                    @Override
                    public OrgBuddy.UIMAllUserRsp apply(Throwable throwable) throws Exception {
                        return OrgBuddy.UIMAllUserRsp.newBuilder()
                                .setResultCode(BaseDefine.ResultType.RESULT_TYPE_FILED)
                                .setResultString("")
                                .setUid(MainStore.ins().getLoginUid()).build();
                    }
                }).flatMap(new Function<OrgBuddy.UIMAllUserRsp, ObservableSource<List<User>>>() {
                    @Override
                    public ObservableSource<List<User>> apply(final OrgBuddy.UIMAllUserRsp uimAllUserRsp) throws Exception {
                        int userCount = uimAllUserRsp.getUserListCount();
                        logSync("～～～～～处理　人员处理完成" + userCount);
                        KLog.w("write", "fetchUserList人员处理完成，总数为：" + userCount);

                        // The version is read again here because the one used for the request was
                        // read on another step of the chain. A positive server data version that
                        // differs from the local one (say local 2, server 3) wipes all users and
                        // relation rows; a server data version of 0 never triggers the wipe.
                        DataVersion dataVersion = getVersionSync(DataVersion.UsersType);

                        boolean isClearRebuileAll = false;
                        //判定相同。不相同则需要重建
                        if (uimAllUserRsp.getDataVersion() > 0 && dataVersion.getDataVersion() != uimAllUserRsp.getDataVersion()) {
                            KLog.w("write", "当前版本号：---【" + dataVersion.getDataVersion() + "】-------服务器版本号：---【" + uimAllUserRsp.getDataVersion() + "】");
                            KLog.w("write", "fetchUserList-------数据版本号不相等，清空数据库user以及departUser数据");
                            //清空所有用户与关系表
                            if (db != null) {
                                db.userDao().deleteAll();
                                db.departUserDao().deleteAll();
                            }
                            isClearRebuileAll = true;
                        }

                        long lastUpdateVersion = uimAllUserRsp.getLatestUpdateTime();
                        if (userCount > 0) {
                            KLog.w("write", "用户数据总数为：【--" + userCount + "--】");
                            logSync("～～～～～处理　组装用户数据");
                            // In this branch the emitted list holds only the users from this
                            // response, not every stored user, and the version is saved later
                            // through iFetchUserUpdateVersion.
                            isUpdateUser = true;
                            return mergeRometeUserListToDB(lastUpdateVersion, lastUpdateVersion, uimAllUserRsp, isClearRebuileAll);
                        } else {
                            isUpdateUser = false;
                            KLog.w("write", "用户数据总数为0时保存数据库，版本为：【lastUpdateVersion--：" + lastUpdateVersion + "--】");
                            KLog.w("write", "用户数据总数为0时保存数据库，服务器版本为：【uimAllUserRsp.getDataVersion()--：" + uimAllUserRsp.getDataVersion() + "--】");
                            // A zero server data version is not stored, so the local version stays
                            // unchanged for a FILED or empty response.
                            if (uimAllUserRsp.getDataVersion() > 0) {
                                saveVersion(new DataVersion(DataVersion.UsersType, lastUpdateVersion, uimAllUserRsp.getDataVersion()));
                            }
                            List<User> list = new ArrayList<>();
                            list.addAll(db.userDao().getAll());
                            dateToStamp("--处理　人数据完成--");
                            return Observable.just(list);
                        }

                    }
                });

    }

    /**
     * Computes relation rows for the given users and inserts them in batches of at most 1000. The
     * result list is indexed for patchData so that its last entry flushes whatever is still
     * pending. An empty user list inserts nothing but still emits an empty list.
     */
    private Observable<List<DepartUserResult.DepartToUserInfo>> fetchUserToDepart(List<User> users) {
        return updateDepartToUser(users)
                .doOnNext(new Consumer<List<DepartUserResult.DepartToUserInfo>>() {
                    @Override
                    public void accept(List<DepartUserResult.DepartToUserInfo> departUserResultList) throws Exception {

                        logSync("～test～～～～处理　关系数据插入");
                        departUserInsertTotal = 0;

                        List<DepartToUser> patchDatas = new ArrayList<>();
                        int size = departUserResultList.size();
                        for (int i = 0; i < size; i++) {
                            DepartUserResult.DepartToUserInfo departUserResult = departUserResultList.get(i);
                            patchData(patchDatas, departUserResult.insertDepartToUser, 1000, i, size, new IPatchDB<DepartToUser>() {
                                @Override
                                public void patchDB(List<DepartToUser> datas) {
                                    departUserInsertTotal += datas.size();
                                    DepartToUser[] array = datas.toArray(new DepartToUser[datas.size()]);
                                    db.departUserDao().insert(array);
                                }
                            });
                        }

                        KLog.w("write", "关联表构建完成,插入总数为：--" + departUserInsertTotal);

                        logSync("～test～～～～处理关系数据插入完成  ");
                    }
                });
    }

    /**
     * Converts the response users, deletes their old relation rows (unless everything was already
     * wiped), inserts the users in batches of 1000, installs the callback that saves the user
     * version, and emits the converted users. The version is not saved here; it waits until
     * relation rows for these users are built.
     */
    Observable<List<User>> mergeRometeUserListToDB(long lastUpdateVersion, final long lastUpdateTime, final OrgBuddy.UIMAllUserRsp uimAllUserRsp, final boolean isClearRebuileAll) {
        return updateUser(uimAllUserRsp, isClearRebuileAll).flatMap(new Function<List<DepartUserResult.DepartToUserInfo>, ObservableSource<List<User>>>() {
            @Override
            public ObservableSource<List<User>> apply(final List<DepartUserResult.DepartToUserInfo> userList) throws Exception {
                KLog.w("write", "mergeRometeUserListToDB----updateUser执行完成，数量为：" + userList.size() + "--】");
                logSync("～～～～～处理　组装用户数据完成");

                final List<User> userDelegates = new ArrayList<>();

                final List<User> userDatas = new ArrayList<>();//支持切片
                final List<String> departUserUids = new ArrayList<>();//支持切片
                final List<DepartToUser> departToUsers = new ArrayList<>();//支持切

                final int total = userList.size();

                Observable<Boolean> deleteUserOb = Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        logSync("～test～～～～处理　用户删除  ");

                        KLog.w("write", "处理　用户关联表删除--】");
                        // deleteUid is empty for every entry after a full wipe, since those rows
                        // were already removed in fetchUserList; otherwise each user's uid is
                        // batched and deleted in sets of up to 1000.
                        for (int i = 0; i < userList.size(); i++) {
                            DepartUserResult.DepartToUserInfo departUserResult = userList.get(i);
                            // Every converted user is collected here, whether or not it had a uid
                            // to delete, and the list is what the chain finally emits.
                            userDelegates.add(departUserResult.insertUser);
                            if (!TextUtils.isEmpty(departUserResult.deleteUid)) {
                                List<String> tempList = new ArrayList<>();
                                tempList.add(departUserResult.deleteUid);
                                patchData(departUserUids, tempList, 1000, i, total, new IPatchDB<String>() {
                                    @Override
                                    public void patchDB(List<String> datas) {
                                        Set<String> uidSet = new HashSet<>();
                                        uidSet.addAll(datas);
                                        db.departUserDao().deleteByUids(uidSet);
                                    }
                                });
                            }

                        }

                        KLog.w("write", "处理　用户关联表删除完成--】");
                        logSync("～test～～～～处理用户删除完成  ");
                        e.onNext(true);
                        e.onComplete();
                    }
                });


                // The insert step runs in doOnNext of the delete observable, so users are inserted
                // only after the deletion pass has emitted.
                return deleteUserOb.doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        KLog.w("write", "处理　用户表插入--】");
                        logSync("～test～～～～处理　用户数据插入----" + userList.size());

                        for (int i = 0; i < userList.size(); i++) {
                            DepartUserResult.DepartToUserInfo departUserResult = userList.get(i);

                            List<User> tempList = new ArrayList<>();
                            tempList.add(departUserResult.insertUser);

                            // Each user is one piece of size 1, so with 2500 users the inserts are
                            // 1000, 1000 and 500 rows.
                            patchData(userDatas, tempList, 1000, i, total, new IPatchDB<User>() {
                                @Override
                                public void patchDB(List<User> datas) {
                                    KLog.w("write", "用户数据插入数量为：" + datas.size() + "--】");
                                    User[] array = datas.toArray(new User[datas.size()]);
                                    db.userDao().insert(array);
                                }
                            });

                        }
                        KLog.w("write", "处理　用户表插入完成--】");

                        logSync("～test～～～～处理用户插入完成  ");
                    }

                }).flatMap(new Function<Boolean, ObservableSource<List<User>>>() {
                    @Override
                    public ObservableSource<List<User>> apply(Boolean aBoolean) throws Exception {
                        // The callback captures this response's update time and data version; it
                        // runs later, from the relation-building chains, and clears itself after
                        // saving.
                        iFetchUserUpdateVersion = new IFetchUserUpdateVersion() {
                            @Override
                            public void onNext() {
                                KLog.w("write", "用户数据版本不一致时保存数据库，版本为：【lastUpdateVersion--：" + lastUpdateTime + "--】");
                                KLog.w("write", "用户数据版本不一致时保存数据库，服务器版本为：【uimAllUserRsp.getDataVersion()--：" + uimAllUserRsp.getDataVersion() + "--】");
                                saveVersion(new DataVersion(DataVersion.UsersType, lastUpdateTime, uimAllUserRsp.getDataVersion()));
                                iFetchUserUpdateVersion = null;
                            }
                        };
                        KLog.w("write", "处理　用户数据完成--】");

                        dateToStamp("～～～～～处理　人数据完成----");
                        return Observable.just(userDelegates);
                    }
                });
            }
        });
    }

    /**
     * One-shot callback used to defer saving the user version until relation rows are built.
     */
    private interface IFetchUserUpdateVersion {
        public void onNext();
    }

    /**
     * Sends the stored group update time over the socket and, on a NONE result, converts and
     * inserts the groups and saves the response's update time with data version 0. It emits only
     * the groups in this response, not every stored group. Any other result code emits an empty
     * list and leaves the version unchanged.
     */
    private Observable<List<Group>> fetchGroupList() {
        dateToStamp("7getGroupList开始----");
        return getVersion(DataVersion.GroupsType).flatMap(new Function<DataVersion, ObservableSource<com.pelronor.uimchat.service.protobuf.Group.UIMGroupListRsp>>() {
            @Override
            public ObservableSource<com.pelronor.uimchat.service.protobuf.Group.UIMGroupListRsp> apply(DataVersion dataVersion) throws Exception {
                logSync("～～～～～处理群---" + dataVersion);
                return socket.getGroupListAaction(dataVersion.getVersion());
            }
        }).map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupListRsp, List<Group>>() {
            @Override
            public List<Group> apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupListRsp rsp) throws Exception {
                if (rsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                    long currentVerson = rsp.getLatestUpdateTime();

                    List<Group> groupList = new ArrayList<>();
                    if (rsp.getGroupListCount() > 0) {
                        for (int i = 0; i < rsp.getGroupListCount(); i++) {
                            groupList.add(TranceferUtil.proto2ModelGroup(rsp.getGroupList(i)));
                        }
                        com.pelronor.uimchat.service.model.Group[] groupArray = new com.pelronor.uimchat.service.model.Group[groupList.size()];
                        db.groupDao().insert(groupList.toArray(groupArray));
                    }
                    // Written straight to the version table rather than through saveVersion, since
                    // only department and user versions are cached in fields.
                    db.versionDao().saveVersion(new DataVersion(DataVersion.GroupsType, currentVerson, 0));
                    logSync("～～～～～群数据处理完成---------版本号：" + currentVerson);
                    dateToStamp("8getGroupList结束----");
                    return groupList;
                }
                return new ArrayList<>();
            }
        });
    }


    /**
     * Builds one DepartToUserInfo per server user holding the converted user. deleteUid is filled
     * only when the tables were not wiped, so that the user's old relation rows can be removed.
     * toList gathers them into a single emission.
     */
    private Observable<List<DepartUserResult.DepartToUserInfo>> updateUser(OrgBuddy.UIMAllUserRsp rsp, final boolean isClearRebuileAll) {
        return Observable.fromIterable(rsp.getUserListList()).flatMap(new Function<BaseDefine.UserInfo, ObservableSource<DepartUserResult.DepartToUserInfo>>() {
            @Override
            public ObservableSource<DepartUserResult.DepartToUserInfo> apply(BaseDefine.UserInfo user) throws Exception {
                DepartUserResult.DepartToUserInfo departToUserInfo = new DepartUserResult.DepartToUserInfo();
                if (!isClearRebuileAll) {
                    departToUserInfo.deleteUid = user.getUid();
                }
                departToUserInfo.insertUser = TranceferUtil.proto2ModelUser(user);
                return Observable.just(departToUserInfo);
            }
        }).toList().toObservable();
    }

    /**
     * For each user, getDepartToUser emits several lists (ancestor rows per department, then the
     * direct rows), and each list becomes its own DepartToUserInfo. The result can therefore hold
     * more entries than there are users.
     */
    private Observable<List<DepartUserResult.DepartToUserInfo>> updateDepartToUser(List<User> users) {
        return Observable.fromIterable(users).flatMap(new Function<User, ObservableSource<DepartUserResult.DepartToUserInfo>>() {
            @Override
            public ObservableSource<DepartUserResult.DepartToUserInfo> apply(User user) throws Exception {
                return getDepartToUser(user).map(new Function<List<DepartToUser>, DepartUserResult.DepartToUserInfo>() {
                    @Override
                    public DepartUserResult.DepartToUserInfo apply(List<DepartToUser> departToUserInserts) throws Exception {
                        DepartUserResult.DepartToUserInfo result = new DepartUserResult.DepartToUserInfo();
                        result.insertDepartToUser = departToUserInserts;

                        return result;
                    }
                });
            }
        }).toList().toObservable();
    }

    /**
     * Per-department variant of updateDepartToDepartBatch: each department's relation lists are
     * wrapped in a DepartToDepartInfo, and every result gets the willRebuileDepartUsers set by
     * reference when it is non-null.
     */
    private Observable<List<DepartUserResult.DepartToDepartInfo>> updateDepartToDepart(OrgBuddy.UIMDepartmentRsp rsp) {
        return Observable.fromIterable(rsp.getDeptListList()).flatMap(new Function<BaseDefine.DepartInfo, ObservableSource<DepartUserResult.DepartToDepartInfo>>() {
            @Override
            public ObservableSource<DepartUserResult.DepartToDepartInfo> apply(BaseDefine.DepartInfo departInfo) throws Exception {
                return getDepartToDepart(departInfo).map(new Function<List<DepartToUser>, DepartUserResult.DepartToDepartInfo>() {
                    @Override
                    public DepartUserResult.DepartToDepartInfo apply(List<DepartToUser> departToUserInserts) throws Exception {
                        DepartUserResult.DepartToDepartInfo result = new DepartUserResult.DepartToDepartInfo();
                        result.insertDepartToUser = departToUserInserts;

                        if (willRebuileDepartUsers != null) {
                            result.deleteUids = willRebuileDepartUsers;
                        }

                        return result;
                    }
                });
            }
        }).toList().toObservable();
    }

    /**
     * Delegates to the batch version, which handles all of the response's departments with one uid
     * query instead of one per department.
     */
    private Observable<List<DepartUserResult.DepartToDepartInfo>> updateDepartToDepartBatch(OrgBuddy.UIMDepartmentRsp rsp) {
        return getDepartToDepartBatch(rsp.getDeptListList());
    }

    /**
     * Emits the ancestor rows (isUnder 0) for each department the user belongs to, then one list
     * of the direct rows (isUnder 1) with the user's sort and type. A user in department D whose
     * ancestors are P and R yields [P, R] followed by [D]. Operation 0 emits a single empty list,
     * so no rows are created for it.
     */
    private Observable<List<DepartToUser>> getDepartToUser(User user) {

        if (user.getOperation() == 0) {//删除的话就根据部门号delete
            return Observable.just(new ArrayList<DepartToUser>());
        }

        String uid = user.getUid();
        List<BaseDefine.UserDeptInfo> infos = user.getUserDeptInfoList();
        List<Observable<List<DepartToUser>>> obList = new ArrayList<>();
        List<DepartToUser> userList = new ArrayList<>();
        for (BaseDefine.UserDeptInfo info :
                infos) {
            String departId = info.getDeptId();
            DepartToUser departToUser = new DepartToUser();
            departToUser.setDeptId(departId);
            departToUser.setUid(uid);
            departToUser.setIsUnder(1);
            departToUser.setUserSort(info.getSort());
            departToUser.setUserType(info.getUserType());
            userList.add(departToUser);
            Observable<List<DepartToUser>> departToUserOb;
            // A cached parent list avoids a database query; on a cache miss getDBDepartToUser also
            // stores the result in the cache for later users.
            if (ContactStore.ins().departParentMap != null && ContactStore.ins().departParentMap.containsKey(departId)) {
                departToUserOb = getCacheDepartToUser(departId, uid);
            } else {
                departToUserOb = getDBDepartToUser(departId, uid);
            }

            obList.add(departToUserOb);
        }
        obList.add(Observable.just(userList));

        return Observable.concat(obList);
    }

    /**
     * Collects the users who have direct rows in any department of the response and rebuilds all
     * their relation rows. For each such user it takes their existing direct rows unchanged and
     * queries fresh ancestor rows from every department they belong to, so a department that moved
     * gets correct ancestors. The users' uids are handed on for deletion.
     */
    private Observable<List<DepartUserResult.DepartToDepartInfo>> getDepartToDepartBatch(List<BaseDefine.DepartInfo> infos) {
        KLog.i("buildDptUser", "1---" + infos.size());
        Set<String> departIds = new HashSet<>();

        for (BaseDefine.DepartInfo departInfo :
                infos) {
            departIds.add(departInfo.getDeptId());
        }
        KLog.i("buildDptUser", "2----" + departIds.size());
        // An empty department list in the response means no users can be affected, so nothing is
        // rebuilt.
        if (departIds.size() == 0) {
            return Observable.just(new ArrayList<>());
        }

        // Called with flag 1, the same value written as isUnder on direct membership rows.
        List<String> departUserIdList = db.departUserDao().findUserIdByDepartIds(departIds, 1);//查询所有部门下的人员

        if (willRebuileDepartUsers == null) {
            willRebuileDepartUsers = new HashSet<>();
        } else {
            willRebuileDepartUsers.clear();
        }
        willRebuileDepartUsers.addAll(departUserIdList);


        // No users sit in the changed departments, so no rows are deleted or rebuilt.
        if (willRebuileDepartUsers == null || willRebuileDepartUsers.size() == 0) {

            return Observable.just(new ArrayList<>());
        }

        List<Observable<List<DepartToUser>>> obList = new ArrayList<>();
        List<DepartToUser> departUsers = new ArrayList<>();
        KLog.i("buildDptUser", "3");
        KLog.i("buildDptUser", "3-1---" + willRebuileDepartUsers.size());
        String[] uidArray = new String[willRebuileDepartUsers.size()];
        uidArray = willRebuileDepartUsers.toArray(uidArray);
        KLog.i("buildDptUser", "3-2---" + uidArray.length);
        // Direct rows for the affected users are read before anything is deleted, because
        // mergeRometeDeptListToDB deletes all rows for these uids and then inserts this list back.
        List<DepartToUser> tempList = db.departUserDao().findByUids(1, uidArray);
        departUsers.addAll(tempList);

        KLog.i("buildDptUser", "3-3---" + tempList.size());

        for (String uid :
                willRebuileDepartUsers) {
            KLog.i("buildDptUser", "3-3-1");
            // The user's department ids are passed all at once, so one recursive query returns the
            // ancestors of all of them together.
            List<String> userDepartIds = db.departUserDao().findDepartIdByUidNotDistinct(uid, 1);
            KLog.i("buildDptUser", "3-3-2---" + userDepartIds.size());
            String[] departIdArray = new String[userDepartIds.size()];
            departIdArray = userDepartIds.toArray(departIdArray);
            Observable<List<DepartToUser>> departToUserOb = getDBDepartToUsers(uid, departIdArray);//一下查询uid是出在的所有部门

            KLog.i("buildDptUser", "3-3-6");
            obList.add(departToUserOb);
        }


        KLog.i("buildDptUser", "4-1---" + obList.size());
        obList.add(Observable.just(departUsers));
        KLog.i("buildDptUser", "4-2---" + obList.size());

        return Observable.fromIterable(obList)
                .flatMap(new Function<Observable<List<DepartToUser>>, ObservableSource<List<DepartToUser>>>() {
                    @Override
                    public ObservableSource<List<DepartToUser>> apply(Observable<List<DepartToUser>> listObservable) throws Exception {
                        return listObservable;
                    }
                })
                .map(new Function<List<DepartToUser>, DepartUserResult.DepartToDepartInfo>() {
                    @Override
                    public DepartUserResult.DepartToDepartInfo apply(List<DepartToUser> departToUserInserts) throws Exception {
                        DepartUserResult.DepartToDepartInfo result = new DepartUserResult.DepartToDepartInfo();
                        result.insertDepartToUser = departToUserInserts;

                        // Only the first mapped result carries the uid set; the field is then
                        // nulled so the uids are deleted once and the next run starts with a fresh
                        // set.
                        if (willRebuileDepartUsers != null) {
                            result.deleteUids = willRebuileDepartUsers;
                            willRebuileDepartUsers = null;
                        }

                        return result;
                    }
                }).toList().toObservable();

    }

    /**
     * Per-department form of the rebuild: it skips unknown departments and the root (whose parent
     * is itself), reuses the shared willRebuileDepartUsers set for the department's users, and
     * then concatenates each user's ancestor rows with their existing direct rows.
     */
    private Observable<List<DepartToUser>> getDepartToDepart(BaseDefine.DepartInfo info) {
        String departId = info.getDeptId();
        KLog.i("buildDptUser", "1");
        Depart baseDepart = db.departDao().findByDepartId(departId);
        //排除根部门
        KLog.i("buildDptUser", "2");
        if (baseDepart == null || baseDepart.getParentDeptId().equals(departId)) {
            return Observable.just(new ArrayList<DepartToUser>());
        }
        //根据当前部门Id查找所有所属用户
        List<String> departUserIdList = db.departUserDao().findUserIdByDepartId(departId);
        if (willRebuileDepartUsers == null) {
            willRebuileDepartUsers = new HashSet<>();
        } else {
            willRebuileDepartUsers.clear();
        }
        willRebuileDepartUsers.addAll(departUserIdList);

        if (willRebuileDepartUsers == null || willRebuileDepartUsers.size() == 0) {

            return Observable.just(new ArrayList<DepartToUser>());
        }

        List<Observable<List<DepartToUser>>> obList = new ArrayList<>();
        List<DepartToUser> departUsers = new ArrayList<>();
        KLog.i("buildDptUser", "3");
        for (String uid :
                willRebuileDepartUsers) {
            //获取用户所属所有部门的初始部门及部门关联用户
            KLog.i("buildDptUser", "3-1");
            List<String> departIds = db.departUserDao().findDepartIdByUid(uid, 1);
            KLog.i("buildDptUser", "3-2");
            departUsers.addAll(db.departUserDao().findByUid(uid, 1));
            KLog.i("buildDptUser", "3-3");
            for (String userDepartId :
                    departIds) {
                KLog.i("buildDptUser", "3-3-1");
                Observable<List<DepartToUser>> departToUserOb;
                if (ContactStore.ins().departParentMap != null && ContactStore.ins().departParentMap.containsKey(userDepartId)) {
                    departToUserOb = getCacheDepartToUser(userDepartId, uid);
                } else {
                    departToUserOb = getDBDepartToUser(userDepartId, uid);
                }
                KLog.i("buildDptUser", "3-3-4");
                obList.add(departToUserOb);
            }
            KLog.i("buildDptUser", "3-4");
        }
        obList.add(Observable.just(departUsers));
        KLog.i("buildDptUser", "4");
        return Observable.concat(obList);
    }

    /**
     * Emits the stored department list after applying the server's changes. A data version
     * mismatch wipes departments and stores the full list with its version. Otherwise, when
     * departments changed, they are inserted and the relation rows of affected users rebuilt. With
     * no changes, the server version is saved when positive. An HTTP failure becomes a FILED
     * response and the current stored departments are emitted.
     */
    private Observable<List<Depart>> fetchDepartList() {
        dateToStamp("9getDepartList开始----");
        KLog.w("write", "fetchDepartList执行");
        return getVersion(DataVersion.DepartsType).flatMap(new Function<DataVersion, ObservableSource<OrgBuddy.UIMDepartmentRsp>>() {
            @Override
            public ObservableSource<OrgBuddy.UIMDepartmentRsp> apply(DataVersion dataVersion) throws Exception {
                logSync("～～～～～处理部门");
                return HttpClient.getInstance().getAllDept(dataVersion.getDataVersion(), dataVersion.getVersion());
            }

        }).onErrorReturn(new Function<Throwable, OrgBuddy.UIMDepartmentRsp>() {
            @Override
            public OrgBuddy.UIMDepartmentRsp apply(Throwable throwable) throws Exception {
                return OrgBuddy.UIMDepartmentRsp.newBuilder()
                        .setResultCode(BaseDefine.ResultType.RESULT_TYPE_FILED)
                        .setResultString("")
                        .setUid(MainStore.ins().getLoginUid()).build();
            }
        }).flatMap(new Function<OrgBuddy.UIMDepartmentRsp, ObservableSource<List<Depart>>>() {
            @Override
            public ObservableSource<List<Depart>> apply(OrgBuddy.UIMDepartmentRsp uimDepartmentRsp) throws Exception {
                if (uimDepartmentRsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                    int departCount = uimDepartmentRsp.getDeptListCount();
                    KLog.w("write", "fetchDepartLis部门处理完成，总数为--" + departCount);
                    logSync("～～～～～处理部门开始" + departCount);
                    boolean isClearRebuileAll = false;
                    DataVersion dataVersion = getVersionSync(DataVersion.DepartsType);
                    //判定相同。不相同则需要重建
                    if (dataVersion != null && uimDepartmentRsp.getDataVersion() > 0) {//0表示初始化
                        if (dataVersion.getDataVersion() != uimDepartmentRsp.getDataVersion()) {
                            KLog.w("write", "当前版本号：---【" + dataVersion.getDataVersion() + "】-------服务器版本号：---【" + uimDepartmentRsp.getDataVersion() + "】");
                            KLog.w("write", "fetchDepartList-------数据版本号不相等，清空数据库depart数据");
                            //清空所有部门数据
                            if (db != null) {
                                db.departDao().deleteAll();
                                isClearRebuileAll = true;
                            }
                        }
                    }
                    // initLogin is set when no department version has been stored yet (update time
                    // 0) or the data version changed, and deleteDepartUser skips its work while it
                    // is set. For example, a stored (time 0, data 0) against a server data version
                    // of 5 sets it true.
                    if (dataVersion.getVersion() == 0 || dataVersion.getDataVersion() != uimDepartmentRsp.getDataVersion()) {
                        MainStore.ins().initLogin.set(true);
                    } else {
                        MainStore.ins().initLogin.set(false);
                    }

                    long lastUpdateVersion = uimDepartmentRsp.getLatestUpdateTime();
                    final List<Depart> departList = new LinkedList<>();

                    if (departCount > 0) {
                        KLog.w("write", "部门数据总数为：【--" + departCount + "--】");
                        // Copied into an effectively final local so the anonymous Function below
                        // can read it.
                        boolean finalIsClearRebuileAll = isClearRebuileAll;


                        return saveBothRometeDeptListToDB(departList, lastUpdateVersion, uimDepartmentRsp)
                                .flatMap(new Function<List<Depart>, ObservableSource<List<Depart>>>() {
                                    @Override
                                    public ObservableSource<List<Depart>> apply(List<Depart> departs) throws Exception {
                                        // After a wipe the full list has just been inserted, so
                                        // the version is saved and the list emitted without
                                        // rebuilding relation rows; otherwise
                                        // mergeRometeDeptListToDB rebuilds rows for the affected
                                        // users and saves the version.
                                        if (finalIsClearRebuileAll) {
                                            KLog.w("write", "部门数据版本不一致时保存数据库，版本为：【lastUpdateVersion--：" + lastUpdateVersion + "--】");
                                            KLog.w("write", "部门数据版本不一致时保存数据库，服务器版本为：【uimDepartmentRsp.getDataVersion()--：" + uimDepartmentRsp.getDataVersion() + "--】");
                                            saveVersion(new DataVersion(DataVersion.DepartsType, lastUpdateVersion, uimDepartmentRsp.getDataVersion()));
                                            return Observable.just(departs);
                                        } else {
                                            return mergeRometeDeptListToDB(lastUpdateVersion, uimDepartmentRsp);
                                        }
                                    }
                                });

                    } else {
                        if (uimDepartmentRsp.getDataVersion() > 0) {
                            saveVersion(new DataVersion(DataVersion.DepartsType, lastUpdateVersion, uimDepartmentRsp.getDataVersion()));
                        }
                        KLog.w("write", "部门数据保存数据库，版本为：【lastUpdateVersion--：" + lastUpdateVersion + "--】");
                        KLog.w("write", "部门数据保存数据库，服务器版本为：【uimDepartmentRsp.getDataVersion()--：" + uimDepartmentRsp.getDataVersion() + "--】");
                    }
                    logSync("～～～～～部门数据处理完成");
                    dateToStamp("10getDepartList结束1111----");
                    // Reached only when the response had no departments, since the branch above
                    // returns early; the stored list is emitted unchanged.
                    List<Depart> departs = new ArrayList<>();
                    departs.addAll(db.departDao().getAll());


                    return Observable.just(departs);
                }
                // Any result code other than NONE, including the FILED response built on HTTP
                // failure, falls through to the current stored departments.
                return Observable.just(db.departDao().getAll());
            }
        });
    }

    /**
     * Converts the response's departments, adds them to the given list, and inserts them in
     * batches of 500. With 1200 departments the inserts are 500, 500 and 200: each batch is
     * flushed when one more piece would exceed 500, and the remainder is flushed at the last
     * index.
     */
    private Observable<List<Depart>> saveBothRometeDeptListToDB(final List<Depart> departs, long lastUpdateVersion, final OrgBuddy.UIMDepartmentRsp rsp) {
        return Observable.create(new ObservableOnSubscribe<List<Depart>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Depart>> e) throws Exception {
                KLog.w("write", "saveBothRometeDeptListToDB开始执行，处理数据部门数据--");
                logSync("～～～～～处理部门　数据修改");
                List<BaseDefine.DepartInfo> departInfos = rsp.getDeptListList();
                List<Depart> tempList = new ArrayList<>();
                int total = departInfos.size();
                for (int i = 0; i < departInfos.size(); i++) {
                    Depart depart = TranceferUtil.proto2ModelDepart(departInfos.get(i));
                    if (lastUpdateVersion == 0) {
                        departs.add(depart);//初始化离线缓存数据（有数据时重新初始化）
                    }
                    departs.add(depart);
                    List<Depart> newDeparts = new ArrayList<>();
                    newDeparts.add(depart);
                    patchData(tempList, newDeparts, 500, i, total, new IPatchDB<Depart>() {
                        @Override
                        public void patchDB(List<Depart> datas) {
                            KLog.w("write", "部门数据组装插入数据库数量：【--" + datas.size() + "--】");
                            Depart[] array = datas.toArray(new Depart[datas.size()]);
                            db.departDao().insert(array);
                        }
                    });

                }

                KLog.w("write", "部门数据处理完成--");
                logSync("～～～～～处理部门　数据修改完成");

                e.onNext(departs);
                e.onComplete();
            }
        });

    }

    /**
     * The parent-department cache is cleared first because departments in the response may have
     * moved, which would make the cached ancestor lists stale. The affected users' rows are then
     * deleted and reinserted in batches of 1000, the department version is saved, and every stored
     * department is emitted.
     */
    private Observable<List<Depart>> mergeRometeDeptListToDB(long lastUpdateVersion, final OrgBuddy.UIMDepartmentRsp rsp) {

        ContactStore.ins().departParentMap.clear();//清空之前的缓存
        KLog.w("write", "mergeRometeDeptListToDB开始执行--");

        //判定部门是否需要重构
        KLog.i("buildDptUser", "0");
        return updateDepartToDepartBatch(rsp).flatMap(new Function<List<DepartUserResult.DepartToDepartInfo>, ObservableSource<List<Depart>>>() {
            @Override
            public ObservableSource<List<Depart>> apply(final List<DepartUserResult.DepartToDepartInfo> departs) throws Exception {
                KLog.i("buildDptUser", "5");
                KLog.w("write", "处理部门updateDepartToDepart　数据完成--");
                logSync("～～～～～处理部门　数据完成");

                final List<String> deleteUids = new ArrayList<>();//支持切片
                final List<DepartToUser> insertDepartToUsers = new ArrayList<>();//支持切片
                final int total = departs.size();


                Observable<Boolean> deleteUserOb = Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        logSync("～test～～～～处理部门　用户删除  ");
                        KLog.w("write", "处理部门　用户删除--");

                        for (int i = 0; i < departs.size(); i++) {
                            DepartUserResult.DepartToDepartInfo departUserResult = departs.get(i);
                            // The second condition keeps patchData running while uids are still
                            // pending, so the batch is flushed when the last result is reached
                            // even if that result has no uids of its own.
                            if ((departUserResult.deleteUids != null && departUserResult.deleteUids.size() > 0) || deleteUids.size() > 0) {
                                List<String> tempList = new ArrayList<>();
                                if (departUserResult.deleteUids != null) {
                                    tempList.addAll(departUserResult.deleteUids);
                                }
                                patchData(deleteUids, tempList, 1000, i, total, new IPatchDB<String>() {
                                    @Override
                                    public void patchDB(List<String> datas) {
                                        Set<String> uidSet = new HashSet<>();
                                        uidSet.addAll(datas);
                                        db.departUserDao().deleteByUids(uidSet);
                                    }
                                });
                            }
                        }

                        KLog.w("write", "部门用户关联删除完成--" + deleteUids.size());
                        logSync("～test～～～～部门用户删除完成  ");
                        e.onNext(true);
                        e.onComplete();
                    }
                });


                return deleteUserOb.doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        KLog.w("write", "处理部门　关系数据插入--");
                        logSync("～test～～～～处理部门　关系数据插入");

                        // Counter reset at the start of each insert pass; it is used only for the
                        // log line below.
                        insertTotal = 0;
                        for (int i = 0; i < departs.size(); i++) {
                            DepartUserResult.DepartToDepartInfo departUserResult = departs.get(i);
                            patchData(insertDepartToUsers, departUserResult.insertDepartToUser, 1000, i, departs.size(), new IPatchDB<DepartToUser>() {
                                @Override
                                public void patchDB(List<DepartToUser> datas) {
                                    DepartToUser[] array = datas.toArray(new DepartToUser[datas.size()]);
                                    insertTotal += datas.size();
                                    db.departUserDao().insert(array);
                                }
                            });

                        }
                        KLog.w("write", "处理部门关系数据插入完成--" + insertTotal);

                        logSync("～test～～～～处理部门关系数据插入完成  ");
                    }

                }).flatMap(new Function<Boolean, ObservableSource<List<Depart>>>() {
                    @Override
                    public ObservableSource<List<Depart>> apply(Boolean aBoolean) throws Exception {
                        KLog.w("write", "部门数据版本相同时保存数据库，版本为：【lastUpdateVersion--：" + lastUpdateVersion + "--】");
                        KLog.w("write", "部门数据版本相同时保存数据库，服务器版本为：【uimDepartmentRsp.getDataVersion()--：" + rsp.getDataVersion() + "--】");
                        // The version is saved after deletes and inserts have both run, so a
                        // failure in either leaves the old version and the next sync repeats the
                        // work.
                        saveVersion(new DataVersion(DataVersion.DepartsType, lastUpdateVersion, rsp.getDataVersion()));
                        logSync("～～～～～部门数据处理完成");
                        dateToStamp("10getDepartList结束----");
                        List<Depart> tempList = new ArrayList<>();
                        tempList.addAll(db.departDao().getAll());
                        return Observable.just(tempList);
                    }
                });


            }
        });


    }

    /**
     * Running count of relation rows inserted by mergeRometeDeptListToDB for logging; reset at the
     * start of each insert pass.
     */
    private int insertTotal = 0;

    /**
     * Adds the users of a department to the rebuild set when its stored parent differs from the
     * given one. It does nothing during the first login sync, for departments not yet stored, or
     * when the set has not been created.
     */
    private void deleteDepartUser(Depart depart) {
        //第一次拉取数据不必要动态删除
        if (MainStore.ins().initLogin.get()) return;
        Depart existDepart = db.departDao().findByDepartId(depart.getDeptId());
        if (existDepart == null || existDepart.getParentDeptId().equals(depart.getParentDeptId())) return;
        List<String> departUserIdList = db.departUserDao().findUserIdByDepartId(depart.getDeptId());
        if (willRebuileDepartUsers != null) {
            willRebuileDepartUsers.addAll(departUserIdList);
        }
    }

    /**
     * Shared with setDepartToUser's callbacks: the latest ancestor list and the count of
     * departments resolved so far.
     */
    private List<String> departIds;
    private int departToUserIndex;


    /**
     * Builds the same direct and ancestor rows as getDepartToUser, but blocks the calling thread
     * on a latch until the count of resolved departments reaches infos.size(). Cached ancestor
     * lists are resolved inline; the others are fetched asynchronously and stored in the cache. An
     * error in any lookup releases the latch at once, so the returned list may then be missing
     * ancestor rows.
     */
    public List<DepartToUser> setDepartToUser(String uid, List<BaseDefine.UserDeptInfo> infos) {

        departIds = new ArrayList<>();
        List<DepartToUser> userList = new LinkedList<>();
        final CountDownLatch mCountDownLatch = new CountDownLatch(1);
        departToUserIndex = 0;
        for (BaseDefine.UserDeptInfo info :
                infos) {
            final String departId = info.getDeptId();

            DepartToUser departToUser = new DepartToUser();
            departToUser.setDeptId(departId);
            departToUser.setUid(uid);
            departToUser.setIsUnder(1);
            departToUser.setUserSort(info.getSort());
            departToUser.setUserType(info.getUserType());
            userList.add(departToUser);

            if (ContactStore.ins().departParentMap != null && ContactStore.ins().departParentMap.containsKey(departId)) {
                departIds = ContactStore.ins().departParentMap.get(departId);
                if (departIds != null && departIds.size() > 0) {
                    for (String deptId : departIds) {
                        DepartToUser parentRow = new DepartToUser();
                        parentRow.setDeptId(deptId);
                        parentRow.setUid(uid);
                        parentRow.setIsUnder(0);
                        userList.add(parentRow);
                    }
                }
                departToUserIndex += 1;
                if (departToUserIndex == infos.size()) {
                    mCountDownLatch.countDown();
                }
            } else {
                getParentDepartIdByDepartId(departId).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {

                        departIds = strings;
                        ContactStore.ins().departParentMap.put(departId, strings);
                        if (departIds != null && departIds.size() > 0) {
                            for (String deptId : departIds) {
                                DepartToUser parentRow = new DepartToUser();
                                parentRow.setDeptId(deptId);
                                parentRow.setUid(uid);
                                parentRow.setIsUnder(0);
                                userList.add(parentRow);
                            }
                        }
                        departToUserIndex += 1;

                        if (departToUserIndex == infos.size()) {
                            mCountDownLatch.countDown();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mCountDownLatch.countDown();
                        logSync("getParentDepartIdByDepartId------" + throwable.getLocalizedMessage());
                    }
                });
            }

        }

        try {
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Queries the ancestors of one department up to the root department, stores them in
     * departParentMap and turns them into isUnder 0 rows. An empty result is cached too, so later
     * lookups for that department produce no ancestor rows without querying again.
     */
    private Observable<List<DepartToUser>> getDBDepartToUser(final String departId, final String uid) {
        return getParentDepartIdByDepartId(departId)
                .map(new Function<List<String>, List<DepartToUser>>() {
                    @Override
                    public List<DepartToUser> apply(List<String> parentDepartIds) throws Exception {
                        List<DepartToUser> userList = new ArrayList<>();
                        ContactStore.ins().departParentMap.put(departId, parentDepartIds);
                        if (parentDepartIds != null && parentDepartIds.size() > 0) {
                            for (String deptId : parentDepartIds) {
                                DepartToUser parentRow = new DepartToUser();
                                parentRow.setDeptId(deptId);
                                parentRow.setUid(uid);
                                parentRow.setIsUnder(0);
                                userList.add(parentRow);
                            }
                        }

                        return userList;
                    }
                });
    }

    /**
     * Queries the ancestors of several departments in one call and turns them into isUnder 0 rows
     * for the uid; unlike getDBDepartToUser, the result is not cached.
     */
    private Observable<List<DepartToUser>> getDBDepartToUsers(final String uid, final String... departIds) {
        return getParentDepartIdByDepartIds(departIds)//递归查询上级部门
                .map(new Function<List<String>, List<DepartToUser>>() {
                    @Override
                    public List<DepartToUser> apply(List<String> parentDepartIds) throws Exception {
                        List<DepartToUser> userList = new ArrayList<>();

                        KLog.i("buildDptUser", "3-3-5---" + parentDepartIds.size());
                        if (parentDepartIds != null && parentDepartIds.size() > 0) {
                            for (String deptId : parentDepartIds) {
                                DepartToUser parentRow = new DepartToUser();
                                parentRow.setDeptId(deptId);
                                parentRow.setUid(uid);
                                parentRow.setIsUnder(0);
                                userList.add(parentRow);
                            }
                        }
                        KLog.i("buildDptUser", "3-3-4");
                        return userList;
                    }
                });
    }

    /**
     * Fills the contact map domain with users, groups and departments; zip emits true only after
     * all three observables have emitted.
     */
    private Observable<Boolean> getIDatNodeMap(List<User> users, List<Depart> departs, List<Group> groups) {

        dateToStamp("20getIDatNodeMap开始----");
        //==============================================部门人员映射表================================================
        Observable<List<User>> setUserMapOb = setUserMap(users);

        Observable<List<Depart>> setDepartMapOb = setDepartMap(departs);

        Observable<List<Group>> setGroupOb = setGroupMap(groups);

        return Observable.zip(setUserMapOb, setGroupOb, setDepartMapOb, new Function3<List<User>, List<Group>, List<Depart>, Boolean>() {
            @Override
            public Boolean apply(List<User> users, List<Group> groups, List<Depart> departs) throws Exception {
                dateToStamp("20getIDatNodeMap结束----");
                return true;
            }
        });
    }

    private Observable<List<User>> setUserMap(final List<User> users) {
        dateToStamp("处理--userMaps处理----");

        return Observable.create(new ObservableOnSubscribe<List<User>>() {
            @Override
            public void subscribe(ObservableEmitter<List<User>> e) throws Exception {

                for (User user : users
                ) {
                    ContactStore.ins().getMapDomain().putUser(user.getUid(), user);
                }

                e.onNext(users);
                e.onComplete();
                dateToStamp("处理--userMaps完成----");
            }
        });
    }

    private Observable<List<Depart>> setDepartMap(final List<Depart> departs) {
        dateToStamp("处理--DepartMap处理----");
        return Observable.create(new ObservableOnSubscribe<List<Depart>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Depart>> e) throws Exception {

                for (Depart depart : departs
                        ) {
                    // Entries with operation 0 are left out of the map, the same value
                    // getDepartToUser treats as a deletion.
                    if (depart.getOperation() != 0)
                        ContactStore.ins().getMapDomain().putDepart(depart.getDeptId(), depart);
                }

                e.onNext(departs);
                e.onComplete();
                dateToStamp("处理--DepartMap完成----");
            }
        });
    }

    private Observable<List<Group>> setGroupMap(final List<Group> groups) {
        dateToStamp("处理--GroupMap处理----");
        return Observable.create(new ObservableOnSubscribe<List<Group>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Group>> e) throws Exception {
                for (Group group : groups) {
                    if (group != null)
                        ContactStore.ins().getMapDomain().putGroup(group.getGroupId(), group);
                }
                e.onNext(groups);
                e.onComplete();
                dateToStamp("处理--GroupMap完成----");
            }
        });


    }

    /**
     * Builds isUnder 0 rows from the cached ancestor list at subscription time, so a cache cleared
     * in between yields an empty list.
     */
    private Observable<List<DepartToUser>> getCacheDepartToUser(final String departId, final String uid) {
        return Observable.create(new ObservableOnSubscribe<List<DepartToUser>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DepartToUser>> e) throws Exception {
                List<DepartToUser> userList = new ArrayList<>();

                List<String> infoList = ContactStore.ins().departParentMap.get(departId);
                if (infoList != null && infoList.size() > 0) {
                    for (String deptId : infoList) {
                        DepartToUser parentRow = new DepartToUser();
                        parentRow.setDeptId(deptId);
                        parentRow.setUid(uid);
                        parentRow.setIsUnder(0);
                        userList.add(parentRow);
                    }
                }
                e.onNext(userList);
                e.onComplete();

            }
        });
    }

    /**
     * Runs the recursive ancestor query for several departments, bounded by the login's root
     * department, and fails with RXDataNullException when the DAO returns null.
     */
    private Observable<List<String>> getParentDepartIdByDepartIds(final String... departId) {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                KLog.i("buildDptUser", "3-3-3---开始获取组织机构父级部门");
                List<String> parentDepartIds = IMDataControl.getInstance().getDb().departDao().findParentDepartIds(MainStore.ins().rootDepartId.get(),departId);//使用递归获取
                KLog.i("buildDptUser", "3-3-4---" + parentDepartIds.size());
                if (parentDepartIds == null) {
                    logSync("结果为空：-----------" + departId);
                    e.onError(new RXDataNullException());
                    return;
                }
                e.onNext(parentDepartIds);
                e.onComplete();
            }
        });
    }

    /**
     * Single-department form of the ancestor query; its arguments are the department first and the
     * root second, the reverse of the batch form.
     */
    private Observable<List<String>> getParentDepartIdByDepartId(final String departId) {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                List<String> parentDepartIds = IMDataControl.getInstance().getDb().departDao().findParentDepartId(departId,MainStore.ins().rootDepartId.get());
                if (parentDepartIds == null) {
                    logSync("结果为空：-----------" + departId);
                    e.onError(new RXDataNullException());
                    return;
                }
                e.onNext(parentDepartIds);
                e.onComplete();
            }
        });
    }

    /**
     * Logs the tag with the current time formatted as hour:minute:second followed by the
     * abbreviated weekday, for example "14:03:27:Mon" in an English locale, and returns that text.
     */
    private String dateToStamp(String tag) {
        String timeText = new SimpleDateFormat("HH:mm:ss:E", Locale.getDefault()).format(System.currentTimeMillis());
        logSync(tag + "---打印当前时间戳：" + timeText);
        return timeText;
    }

    /**
     * The lookup runs on the io scheduler when subscribed, so each fetch chain built on it starts
     * its database and network work off the subscribing thread.
     */
    private Observable<DataVersion> getVersion(final int versionType) {
        return Observable.create(new ObservableOnSubscribe<DataVersion>() {
            @Override
            public void subscribe(ObservableEmitter<DataVersion> e) throws Exception {

                e.onNext(getVersionSync(versionType));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Updates the in-memory cache for department and user versions only, then persists the record
     * and returns the DAO's result.
     */
    private Long saveVersion(DataVersion dataVersion) {
        if (dataVersion.getVersionType() == DataVersion.DepartsType) {
            deptDataVersion = dataVersion;
        } else if (dataVersion.getVersionType() == DataVersion.UsersType) {
            userDataVersion = dataVersion;
        }
        return db.versionDao().saveVersion(dataVersion);
    }

    /**
     * Returns the cached department or user version when set, otherwise the stored record,
     * otherwise a new (type, 0, 0) record that is not saved. Group versions are never cached, so
     * they always come from the table.
     */
    private DataVersion getVersionSync(final int versionType) {
        if (versionType == DataVersion.DepartsType) {
            if (deptDataVersion != null) return deptDataVersion;
        } else if (versionType == DataVersion.UsersType) {
            if (userDataVersion != null) return userDataVersion;
        }

        DataVersion dataVersion = db.versionDao().findVersion(versionType);
        if (dataVersion == null) {
            dataVersion = new DataVersion(versionType, 0, 0);
        }
        return dataVersion;
    }

    /**
     * Drops both cached versions so the next read comes from the version table.
     */
    public void clearDataVersion() {
        userDataVersion = null;
        deptDataVersion = null;
    }

    /**
     * True when nothing has been synced yet (local update time 0) or the data versions differ; for
     * local (2, 1000) against remote (3, 1500) it returns true, and against (2, 1500) false. The
     * remote update time is not used.
     */
    boolean isInitData(int localDataVersion, long localUpdateTime, int remoteDataVersion, long remoteUpdateTime) {
        if (localUpdateTime == 0) return true;
        return localDataVersion != remoteDataVersion;
    }

    public void clear() {

    }

    /**
     * Callback patchData uses to write one batch.
     */
    interface IPatchDB<T> {
        public void patchDB(List<T> datas);
    }

    /**
     * Accumulates pieces in list and writes a batch whenever adding the next piece would exceed
     * maxNum, then writes whatever remains when curIndex is the last index. With maxNum 1000 and
     * 2500 single-item pieces, batches of 1000, 1000 and 500 are written. Callers must pass each
     * piece in index order and reach curIndex == total - 1, or the pending items are never
     * written.
     */
    private <T> void patchData(List<T> list, List<T> tempList, int maxNum, int curIndex, int total,IPatchDB<T> patchDB){
        if (list.size() + tempList.size() > maxNum){
            patchDB.patchDB(list);
            list.clear();
            // At the last index the piece that did not fit is written alone, since the accumulator
            // was just flushed.
            if (curIndex == total-1){
                patchDB.patchDB(tempList);
            }else {
                list.addAll(tempList);
            }
        }else {
            if (curIndex == total-1){
                list.addAll(tempList);
                patchDB.patchDB(list);
                list.clear();
            }else {
                list.addAll(tempList);
            }
        }

    }

    /**
     * Prefixes every sync log line with "syncOrg " so these entries share one search term.
     */
    private String getLogStr(String msg) {
        return "syncOrg " + msg;
    }

    private void logSync(String msg) {
        KLog.i(getLogStr(msg));
    }
}
