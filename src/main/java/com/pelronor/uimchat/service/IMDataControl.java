package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import com.pelronor.filetransport.TransportApi;
import com.pelronor.msgsearch.MsgSearchApi;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.sdk.ILogoutListener;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.db.SPStorage;
import com.pelronor.uimchat.service.domain.DataOrmDomain;
import com.pelronor.uimchat.service.domain.DataSyncDomain;
import com.pelronor.uimchat.service.domain.DeptCountDomain;
import com.pelronor.uimchat.service.domain.WatchThreadDomain;
import com.pelronor.uimchat.service.domain.handler.async.AsyncHandler;
import com.pelronor.uimchat.service.domain.handler.queue.DataQueue;
import com.pelronor.uimchat.service.domain.handler.queue.DomainEntity;
import com.pelronor.uimchat.service.domain.handler.queue.ICheckListener;
import com.pelronor.uimchat.service.event.EventSessionOptionChange;
import com.pelronor.uimchat.service.event.EventTimeConfigChange;
import com.pelronor.uimchat.service.event.EventTokenLogout;
import com.pelronor.uimchat.service.event.SocketReconnectEvent;
import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.File;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.MessageRead;
import com.pelronor.uimchat.service.model.TransportTaskFile;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.Group.UIMGroupRuleChangedNotify;
import com.pelronor.uimchat.service.protobuf.Login.UIMKickUserNotify;
import com.pelronor.uimchat.service.protobuf.Message.CustomNotify;
import com.pelronor.uimchat.service.protobuf.Message.PushNotify;
import com.pelronor.uimchat.service.protobuf.Message.UIMMsgDataBatchReadAckRsp;
import com.pelronor.uimchat.service.protobuf.Message.UIMMsgDataReadAckReq;
import com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData;
import com.pelronor.uimchat.service.protobuf.Message.UIMMsgReadNotify;
import com.pelronor.uimchat.service.protobuf.OOGE.UIMAppChangedNotify;
import com.pelronor.uimchat.service.protobuf.OOGE.UpdateOOGEBadgeNumberNotify;
import com.pelronor.uimchat.service.protobuf.OrgBuddy.UIMOrgChangedNotify;
import com.pelronor.uimchat.service.protobuf.OrgBuddy.UIMUserInfoChangedNotify;
import com.pelronor.uimchat.service.protobuf.Other;
import com.pelronor.uimchat.service.protobuf.Session.ChatSessionChangeNotify;
import com.pelronor.uimchat.service.protobuf.WebRTC;
import com.pelronor.uimchat.service.sokect.SockectClient;
import com.pelronor.uimchat.service.sokect.SocketData;
import com.pelronor.uimchat.service.vo.TimerConfig;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.utils.NetworkMonitor;
import com.pelronor.uimchat.utils.StringUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 维护每个指令的处理流程。
 * 1、网络指令解析
 * 2、推送指令的解析
 */
@SuppressLint("CheckResult")
public class IMDataControl {


    /**
     * Created lazily by getInstance(); every other entry point reaches this object through that
     * one instance.
     */
    static IMDataControl instance;
    private long currentVerson = 0;
    private static String DATABASE_PATH;
    DBStorage db;
    static SockectClient socket;

    // 创建固定数量的线程池
    private static ExecutorService service = new ThreadPoolExecutor(5, 5,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());
    DataQueue<UIMMsgDataReadAckReq> msgReadQueue;
    DataQueue<String> msgReceiveQueue;
    WatchThreadDomain mWatchThreadDomain;
    TransportApi messageFileTransportApi;
    TransportApi groupFileTransportApi;
    TransportApi normalFileTransportApi;
    TransportApi transFileTransportApi;
    TimerConfig timerConfig;
    List<User> userList;
    List<Group> groupList;
    List<Depart> departList;

    private List<Depart> firstdepartList;
    private int departToUserIndex;
    private List<String> departIds;
    private Set<String> willRebuileDepartUsers;


    /**
     * 长传文件任务的个性任务信息
     */
    Map<String, File> transFileMsg;

    private ProgressDialog proDialog;

    /**
     * 网络状态改变
     */
    NetworkMonitor.NetworkMonitorCallback mNetworkMonitorCallback;
    NetworkMonitor networkMonitor;

    /**
     * 长传文件任务回调监听
     */
    TaskListener taskListener;
    public interface UniDownloadCallback {
        void onFinish(String key);
        void onError(String key);
    }
    Map<String, UniDownloadCallback> uniDownloadMap;
    /**
     * 长传文件任务
     */
    Map<Long, com.pelronor.uimchat.service.model.Message> taskMessages;

    /**
     * 检索本地信息
     */
    MsgSearchApi msgSearchApi;

    //对象关系映射
    DataOrmDomain mDataOrmDomain = new DataOrmDomain();
    DataSyncDomain mDataSyncDomain = new DataSyncDomain();
    DeptCountDomain mDeptCountDomain = new DeptCountDomain();

    /**
     * Double-checked creation: the class lock is taken only while the instance is still null, and
     * the second null check stops two racing callers from each building one.
     */
    public static IMDataControl getInstance() {
        if (instance == null) {
            synchronized (IMDataControl.class) {
                if (instance == null) {
                    instance = new IMDataControl();
                }
            }
        }

        return instance;
    }


    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.showShort("文件不存在！");
                    break;
                case -1:
                    ToastUtils.setGravity(Gravity.CENTER, 0, 0);

                    ToastUtils.showShort("服务器异常！");
                    break;
                case -2:
                    ToastUtils.setGravity(Gravity.CENTER, 0, 0);

                    ToastUtils.showShort("已失效！");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private static final int HANGUP = 1;
    private static final int CANCEL = 2;
    private static final int TIMEOUT = 3;
    private static final int REFUSE = 4;
    private static final int BUSY = 5;


    /**
     * The previous client is destroyed before it is replaced, so at most one SockectClient is
     * held. This must run before initSocketEventAndDomain(), which uses socket without a null
     * check.
     */
    public void initSocketClient() {
        if (socket != null){
            socket.destory();
            socket = null;
        }

        socket = new SockectClient();
    }
    /**
     * 初始化消息通道，消息队列，消息处理等
     */

    public void initSocketEventAndDomain() {
        // Order matters. initTimerConfig() must come before initDomain(), because both queues are
        // built with timerConfig. registerEvent() runs before initDomain(), so socket data that
        // arrives before the queues exist is dropped by the null checks in the subscribers.
        socket.initSockect();
        initTimerConfig();
        registerEvent();
        initDomain();
    }

    private void initTimerConfig() {
        timerConfig = SPStorage.getInstance().getTimerConfig();
    }

    /**
     * The order is memory, then storage, then the event, so listeners of EventTimeConfigChange
     * read the value that has already been saved.
     */
    private void updateTimeConfig(TimerConfig tc) {
        this.timerConfig = tc;
        SPStorage.getInstance().saveTimerConfig(tc);
        EventBus.getDefault().post(new EventTimeConfigChange(tc));
    }

    private void initDomain() {

        // Read acks are batched here and flushed by timeCheck(), using the
        // DomainEntity.SEND_MSGREAD_INTERVALTIME entry of timerConfig.
        msgReadQueue = new DataQueue(3,
                1,
                2,
                timerConfig,
                EventBus.getDefault(),
                DomainEntity.SEND_MSGREAD_INTERVALTIME);


        msgReadQueue.addCheckListener(new ICheckListener<UIMMsgDataReadAckReq>() {
            @Override
            public Observable<Boolean> checkResult(Map<String, UIMMsgDataReadAckReq> statusResults) {

                // An empty batch reports false at once, without a network call.
                if (statusResults.size() == 0) {
                    return Observable.just(false);
                }

                List<UIMMsgDataReadAckReq> values = new ArrayList<>();
                values.addAll(statusResults.values());
                // The batch counts as delivered only when the response is non-null and holds at
                // least one read response entry. An empty response gives false.
                return readMsg(values).flatMap(new Function<UIMMsgDataBatchReadAckRsp, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(UIMMsgDataBatchReadAckRsp uimMsgDataBatchReadAckRsp) throws Exception {
                        if (uimMsgDataBatchReadAckRsp != null && uimMsgDataBatchReadAckRsp.getReadRspListCount() > 0) {
                            return Observable.just(true);
                        }
                        return Observable.just(false);
                    }
                });
            }
        });

        // Receipt feedback for socket data is queued by postId and flushed the same way as read
        // acks, with the SEND_MSGRECEIVE_INTERVALTIME entry.
        msgReceiveQueue = new DataQueue(5,
                1,
                2,
                timerConfig,
                EventBus.getDefault(),
                DomainEntity.SEND_MSGRECEIVE_INTERVALTIME);

        msgReceiveQueue.addCheckListener(new ICheckListener<String>() {

            @Override
            public Observable<Boolean> checkResult(Map<String, String> statusResults) {

                return Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // The result is split on commas below, so it is expected to be the queued
                        // ids joined with commas.
                        String sids = StringUtils.List2Str(statusResults);
                        e.onNext(sids);
                        e.onComplete();
                    }
                }).flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {

                        return HttpClient.readFeedback(s.split(","));
                    }
                }).flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String s) throws Exception {
                        // Any value from readFeedback counts as success. A failed request ends
                        // this stream with an error rather than emitting false.
                        return Observable.just(true);
                    }
                });


            }
        });
    }


    /**
     * 定时检查任务，并发送任务的命令
     */
    public void timeCheck() {
        // Both queues exist only after initDomain(), so calls made before then do nothing.
        if (msgReadQueue != null) {
            msgReadQueue.check();
        }

        if (msgReceiveQueue != null) {
            msgReceiveQueue.check();
        }
    }


    public DBStorage getDb() {
        return db;
    }


    /**
     * 判断登陆了没
     */
    public boolean isLogined() {
        // Null-safe at both levels. Only a loginState value of 2 counts as logged in.
        return MainStore.ins().loginState != null
                && MainStore.ins().loginState.get() != null
                && MainStore.ins().loginState.get() == 2;
    }

    /**
     * 注册服务端socket 事件
     */
    private void registerEvent() {
        // EventBus throws if the same subscriber is registered twice, hence the guard. The eBus
        // subscriptions below are not guarded, so each call to this method adds another set of
        // them.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        socket.eBus.toObservable(SocketData.class).subscribe(new Consumer<SocketData>() {
            @Override
            public void accept(SocketData socketData) throws Exception {
                if (msgReceiveQueue != null) {
                    // Key and value are the same postId string, so the same postId seen twice maps
                    // to one entry in the queued map.
                    msgReceiveQueue.push(socketData.postId + "",
                            socketData.postId + "");
                }
            }
        });

        socket.eBus.toObservable(UIMMsgNotifyNewData.class).subscribe(new Consumer<UIMMsgNotifyNewData>() {
            @Override
            public void accept(UIMMsgNotifyNewData uimMsgNotifyNewData) throws Exception {
                dealUIMMsgNotifyNewData(uimMsgNotifyNewData);
            }
        });

        socket.eBus.toObservable(UIMKickUserNotify.class).subscribe(new Consumer<UIMKickUserNotify>() {
            @Override
            public void accept(UIMKickUserNotify uimKickUserNotify) throws Exception {
                // The watch thread is stopped before the kick notice is passed on to EventBus
                // subscribers.
                mWatchThreadDomain.stop();
                EventBus.getDefault().post(uimKickUserNotify);
                //账号在其它地方登录
            }
        });

        socket.eBus.toObservable(ChatSessionChangeNotify.class).subscribe(new Consumer<ChatSessionChangeNotify>() {
            @Override
            public void accept(ChatSessionChangeNotify chatSessionChangeNotify) throws Exception {
                String otherPerson = chatSessionChangeNotify.getTo();
                // Session changes that arrive before the session list is loaded are ignored.
                if (SessionStore.ins().sessionList == null) {
                    return;
                }
                com.pelronor.uimchat.service.model.Session session = SessionStore.ins().sessionList.get(otherPerson);
                if (session != null) {
                    // The stored session is marked as not last straight away. On success, a copy
                    // with the server's shield, stick and sort values is marked last, saved and
                    // posted. On failure the error is swallowed, and the stored session stays
                    // marked as not last.
                    session.setSession_isLast(false);
                    HttpClient.getInstance().getSessionInfo(otherPerson)
                            .subscribe(new Consumer<com.pelronor.uimchat.service.model.Session>() {
                                @Override
                                public void accept(com.pelronor.uimchat.service.model.Session sessionInfo) throws Exception {
                                    com.pelronor.uimchat.service.model.Session newSession = new com.pelronor.uimchat.service.model.Session();
                                    SessionStore.ins().copySession(newSession, session);
                                    newSession.setShieldStatus(sessionInfo.getShieldStatus());
                                    newSession.setIs_stick(sessionInfo.getIs_stick());
                                    newSession.setSortTime(sessionInfo.getSortTime());
                                    newSession.setSession_isLast(true);
                                    db.sessionDao().updateSessions(newSession);
                                    EventBus.getDefault().post(new EventSessionOptionChange(newSession));
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });

                }
            }
        });

        socket.eBus.toObservable(UIMOrgChangedNotify.class).subscribe(new Consumer<UIMOrgChangedNotify>() {
            @Override
            public void accept(UIMOrgChangedNotify uimOrgChangedNotify) throws Exception {
                if (mDataSyncDomain != null) {
                    mDataSyncDomain.updateOrg(uimOrgChangedNotify);
                }
            }
        });

        socket.eBus.toObservable(UIMUserInfoChangedNotify.class).subscribe(new Consumer<UIMUserInfoChangedNotify>() {
            @Override
            public void accept(UIMUserInfoChangedNotify uimUserInfoChangedNotify) throws Exception {
                EventBus.getDefault().post(uimUserInfoChangedNotify);
            }
        });

        socket.eBus.toObservable(Other.UserOnlineStatusChangeNotify.class).subscribe(new Consumer<Other.UserOnlineStatusChangeNotify>() {
            @Override
            public void accept(Other.UserOnlineStatusChangeNotify userOnlineChangedNotify) throws Exception {
                // Online status changes are passed on only after the "initData" task is done.
                // Earlier ones are dropped, not replayed.
                if (AsyncHandler.getInstance().isDone("initData")) {
                    EventBus.getDefault().post(userOnlineChangedNotify);
                }

            }
        });
        socket.eBus.toObservable(UIMGroupRuleChangedNotify.class).subscribe(new Consumer<UIMGroupRuleChangedNotify>() {
            @Override
            public void accept(UIMGroupRuleChangedNotify uimGroupRuleChangedNotify) throws Exception {
                EventBus.getDefault().post(uimGroupRuleChangedNotify);
            }
        });
        socket.eBus.toObservable(UIMMsgReadNotify.class).subscribe(new Consumer<UIMMsgReadNotify>() {
            @Override
            public void accept(UIMMsgReadNotify uimMsgReadNotify) throws Exception {
                // Local read bookkeeping is started first, then the notify is posted to EventBus
                // subscribers.
                dealUIMMsgReadNotify(uimMsgReadNotify);
                EventBus.getDefault().post(uimMsgReadNotify);
            }
        });

        socket.eBus.toObservable(UIMAppChangedNotify.class).subscribe(new Consumer<UIMAppChangedNotify>() {
            @Override
            public void accept(UIMAppChangedNotify uimAppChangedNotify) throws Exception {
                EventBus.getDefault().post(uimAppChangedNotify);
            }
        });

        socket.eBus.toObservable(UpdateOOGEBadgeNumberNotify.class).subscribe(new Consumer<UpdateOOGEBadgeNumberNotify>() {
            @Override
            public void accept(UpdateOOGEBadgeNumberNotify uimUpdateOOGEBadgeNumberNotify) throws Exception {
                EventBus.getDefault().post(uimUpdateOOGEBadgeNumberNotify);
            }
        });

        socket.eBus.toObservable(CustomNotify.class).subscribe(new Consumer<CustomNotify>() {
            @Override
            public void accept(CustomNotify customNotify) throws Exception {
                EventBus.getDefault().post(customNotify);
            }
        });

        socket.eBus.toObservable(PushNotify.class).subscribe(new Consumer<PushNotify>() {
            @Override
            public void accept(PushNotify customNotify) throws Exception {
                EventBus.getDefault().post(customNotify);
            }
        });

        socket.eBus.toObservable(WebRTC.UIMRTCNotifyRoomInfoChange.class).subscribe(change -> {
            KLog.i("avchat - roomInfoChange  " + change.toString());
            EventBus.getDefault().post(change);
        });

        //音视频广播接收新的邀请
        socket.eBus.toObservable(WebRTC.UIMRTCNotifyNewInitiate.class).subscribe(initiate -> {
            EventBus.getDefault().post(initiate);
        });
        socket.eBus.toObservable(SocketReconnectEvent.class).subscribe(new Consumer<SocketReconnectEvent>() {
            @Override
            public void accept(SocketReconnectEvent event) throws Exception {
                EventBus.getDefault().post(event);
            }
        });


    }

    /**
     * 登陆出错，token失效等
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventEventTokenLogout(EventTokenLogout eventTokenLogout) {
        // Toast, app logout, watch thread stop and logout listeners all run only if pickUserOut()
        // succeeds. On error the failure is only logged, and no listener is told.
        IMDataControl.getInstance().pickUserOut()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                        ToastUtils.showShort(UIMApp.getContext().getResources().getString(R.string.login_Kick));
                        UIMApp.logout();
                        mWatchThreadDomain.stop();
                        if (UIMClient.logoutListeners != null) {
                            for (ILogoutListener iLogoutListener : UIMClient.logoutListeners) {
                                iLogoutListener.logout();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.i("token无效-----" + throwable.getLocalizedMessage());
                    }
                });

    }


    private boolean isRefreshSession = false;
    boolean isInitedSessionList = false;

    public void dealUIMMsgReadNotify(final UIMMsgReadNotify notify) {
        dealUIMMsgReadNotifyOb(notify).compose(RxUtils.schedulersSub2Io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e("dealUIMMsgReadNotifyOb异常：" + throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * The peer is the notify's "to" when the logged-in user sent it, otherwise its "from". If
     * there is no session for that peer, the stream completes with true and nothing is stored.
     */
    public Observable<Boolean> dealUIMMsgReadNotifyOb(final UIMMsgReadNotify notify) {

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {

                String myId = MainStore.ins().getLoginUid();
                String otherId;
                if (notify.getFrom().equals(myId)) {
                    otherId = notify.getTo();
                } else {
                    otherId = notify.getFrom();
                }

                com.pelronor.uimchat.service.model.Session session = SessionStore.ins().getSession(otherId);
                if (session == null) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }

                List<MessageRead> boys = new ArrayList<>();

                long readTime = notify.getTime();

                // 已读到会话当前消息时直接清空未读数，否则按库中未读消息重新计数
                boolean isCurrent = false;
                for (String read : notify.getMsgIdListList()) {

                    // The id is "msgId|loginUid", so the same message read again by the same user
                    // maps to the same row id.
                    String id = read + "|" + MainStore.ins().getLoginUid();
                    MessageRead boy = new MessageRead();
                    boy.setId(id);
                    boy.setMsgReadId(read);
                    boy.setReadUid(MainStore.ins().getLoginUid());
                    boy.setSessionReadId(otherId);
                    if (session != null) {
                        boy.setSessionReadType(session.getSessionType());
                    }
                    boy.setOpt_time(notify.getTime());
                    boys.add(boy);

                    // Shortcut: when the read reaches the session's current message and is not
                    // older than rz_msg_time, the unread count is cleared and the loop stops. Ids
                    // listed after the current one are then not recorded. For example, with ids
                    // [a, b, c] and current id b, only a and b are stored.
                    if (session != null && readTime >= session.getRz_msg_time() && read.equals(session.getCurrentMsgId())) {
                        session.setUnreadCnt(0);
                        session.setLatestAtMsgId("");
                        session.setRz_msg_time(readTime);
                        isCurrent = true;
                        break;
                    }

                }


                // Otherwise the unread count is rebuilt from the unread ids stored in the database
                // up to readTime. The store is updated only when that count differs from the
                // session's count.
                if (!isCurrent) {
                    session.setRz_msg_time(readTime);
                    List<String> resultList = db.messageDao().findUnReadMsgIdsList(session.getSessionId(), readTime,
                            MainStore.ins().getLoginUid());
                    if (resultList != null) {
                        if (session.getUnreadCnt() != resultList.size()) {
                            SessionStore.ins().updateSessionUnReadCount(session.getSessionId(), resultList.size());
                        }
                    }
                }

                // This runs even when the id list was empty, in which case an empty array is
                // passed.
                db.messageReadDao().insert(boys.toArray(new MessageRead[0]));
                emitter.onNext(true);
                emitter.onComplete();
            }
        });

    }

    /**
     * Stores the records from buildMsgRead; a null or empty result skips the insert.
     */
    private void saveUIMMsgReadNotify(final UIMMsgReadNotify notify) {
        List<MessageRead> boyList = buildMsgRead(notify);
        if (boyList != null && boyList.size() > 0) {
            MessageRead[] boysArray = boyList.toArray(new MessageRead[boyList.size()]);
            db.messageReadDao().insert(boysArray);
        }
    }

    /**
     * True when the logged-in user is the sender of the read notify.
     */
    private boolean isReadByMe(UIMMsgReadNotify notify) {
        if (notify.getFrom().equals(MainStore.ins().getLoginUid())) {
            return true;
        }
        return false;
    }



    /**
     * Receives transfer progress for a file task, keyed by both the numeric file id and the string
     * id.
     */
    public interface TaskListener {
        void onProgressCallback(int fileid, String id, TransportTaskFile file);
    }

}
