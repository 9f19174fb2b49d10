package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.persistence.room.Room;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import com.alibaba.fastjson.JSONArray;
import com.google.protobuf.InvalidProtocolBufferException;
import com.pelronor.lzy.okgo.callback.StringCallback;
import com.pelronor.filetransport.TransportApi;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.filetransport.utils.Const;
import com.pelronor.filetransport.utils.HttpOperation;
import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okgo.model.Response;
import com.pelronor.lzy.okserver.OkDownload;
import com.pelronor.lzy.okserver.OkUpload;
import com.pelronor.lzy.okserver.download.DownloadTask;
import com.pelronor.lzy.okserver.upload.UploadListener;
import com.pelronor.lzy.okserver.upload.UploadTask;
import com.pelronor.msgsearch.MsgSearchApi;
import com.pelronor.msgsearch.model.SearchMsgEntity;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.bridge.avchat.AVLocgic;
import com.pelronor.uimchat.callback.BaseCallback;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.exception.ErrorException;
import com.pelronor.uimchat.exception.LoginException;
import com.pelronor.uimchat.exception.NetworkException;
import com.pelronor.uimchat.exception.RXDataNullException;
import com.pelronor.uimchat.exception.UIMException;
import com.pelronor.uimchat.saferoom.SafeHelperFactory;
import com.pelronor.uimchat.sdk.ILogoutListener;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.db.SPStorage;
import com.pelronor.uimchat.service.db.dao.TransportFileDao;
import com.pelronor.uimchat.service.domain.DataOrmDomain;
import com.pelronor.uimchat.service.domain.DataSyncDomain;
import com.pelronor.uimchat.service.domain.DeptCountDomain;
import com.pelronor.uimchat.service.domain.WatchThreadDomain;
import com.pelronor.uimchat.service.domain.handler.IHandOutLineMsg;
import com.pelronor.uimchat.service.domain.handler.async.AsyncHandler;
import com.pelronor.uimchat.service.domain.handler.async.AsyncInfo;
import com.pelronor.uimchat.service.domain.handler.queue.DataQueue;
import com.pelronor.uimchat.service.domain.handler.queue.DomainEntity;
import com.pelronor.uimchat.service.domain.handler.queue.ICheckListener;
import com.pelronor.uimchat.service.domain.info.DeptCountInfo;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.EventGroupChange;
import com.pelronor.uimchat.service.event.EventMsgIsNotContinu;
import com.pelronor.uimchat.service.event.EventMsgRead;
import com.pelronor.uimchat.service.event.EventNetConnect;
import com.pelronor.uimchat.service.event.EventPatchGetOutLineMsg;
import com.pelronor.uimchat.service.event.EventSessionOptionChange;
import com.pelronor.uimchat.service.event.EventTimeConfigChange;
import com.pelronor.uimchat.service.event.EventTokenLogout;
import com.pelronor.uimchat.service.event.EventUserToDepartFinish;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.event.SocketReconnectEvent;
import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.service.http.callback.FileDownLoadCallback;
import com.pelronor.uimchat.service.http.entity.IMFileDownloads;
import com.pelronor.uimchat.service.http.entity.OutLineMsgResult;
import com.pelronor.uimchat.service.http.entity.ReVert;
import com.pelronor.uimchat.service.http.entity.TokenInfo;
import com.pelronor.uimchat.service.http.entity.UploadRsp;
import com.pelronor.uimchat.service.http.entity.UploadZipRsp;
import com.pelronor.uimchat.service.model.DataVersion;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.DepartToUser;
import com.pelronor.uimchat.service.model.File;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.GroupRule;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.MessageListResult;
import com.pelronor.uimchat.service.model.MessageRead;
import com.pelronor.uimchat.service.model.OnlineUser;
import com.pelronor.uimchat.service.model.SearchEntity;
import com.pelronor.uimchat.service.model.TransportFile;
import com.pelronor.uimchat.service.model.TransportTaskFile;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.BaseDefine.ATInfo;
import com.pelronor.uimchat.service.protobuf.BaseDefine.ATMsg;
import com.pelronor.uimchat.service.protobuf.BaseDefine.AudioMsg;
import com.pelronor.uimchat.service.protobuf.BaseDefine.ImageMsg;
import com.pelronor.uimchat.service.protobuf.BaseDefine.MsgData;
import com.pelronor.uimchat.service.protobuf.BaseDefine.MsgType;
import com.pelronor.uimchat.service.protobuf.BaseDefine.SessionType;
import com.pelronor.uimchat.service.protobuf.BaseDefine.TextMsg;
import com.pelronor.uimchat.service.protobuf.Group.UIMGroupRuleChangedNotify;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.protobuf.Login.UIMKickUserNotify;
import com.pelronor.uimchat.service.protobuf.Message.CustomNotify;
import com.pelronor.uimchat.service.protobuf.Message.UIMMsgDataBatchReadAckRsp;
import com.pelronor.uimchat.service.protobuf.Message.UIMMsgDataReadAckReq;
import com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData;
import com.pelronor.uimchat.service.protobuf.Message.UIMMsgReadNotify;
import com.pelronor.uimchat.service.protobuf.Message.UIMSendMsgReq;
import com.pelronor.uimchat.service.protobuf.Message.UIMSendMsgRsp;
import com.pelronor.uimchat.service.protobuf.OOGE;
import com.pelronor.uimchat.service.protobuf.OOGE.UIMAppChangedNotify;
import com.pelronor.uimchat.service.protobuf.OOGE.UpdateOOGEBadgeNumberNotify;
import com.pelronor.uimchat.service.protobuf.OrgBuddy;
import com.pelronor.uimchat.service.protobuf.OrgBuddy.UIMOrgChangedNotify;
import com.pelronor.uimchat.service.protobuf.OrgBuddy.UIMUserInfoChangedNotify;
import com.pelronor.uimchat.service.protobuf.Other;
import com.pelronor.uimchat.service.protobuf.Session;
import com.pelronor.uimchat.service.protobuf.Session.ChatSessionChangeNotify;
import com.pelronor.uimchat.service.protobuf.WebRTC;
import com.pelronor.uimchat.service.sokect.SockectClient;
import com.pelronor.uimchat.service.sokect.SocketData;
import com.pelronor.uimchat.service.vo.AVRoomInfo;
import com.pelronor.uimchat.service.vo.AutoLogin;
import com.pelronor.uimchat.service.vo.ChangeSessionData;
import com.pelronor.uimchat.service.vo.OnlineUserResult;
import com.pelronor.uimchat.service.vo.PushNotify;
import com.pelronor.uimchat.service.vo.RXData;
import com.pelronor.uimchat.service.vo.TaHttpResult;
import com.pelronor.uimchat.service.vo.TimerConfig;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.FileStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.event.InitLoginEvent;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.component.notification.NotificationManager;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.session.SessionMsgCallback;
import com.pelronor.uimchat.ui.session.ait.AitBlock;
import com.pelronor.uimchat.ui.session.ait.AitManager;
import com.pelronor.uimchat.ui.session.message.IToastView;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.AppUtils;
import com.pelronor.uimchat.utils.Base64Utils;
import com.pelronor.uimchat.utils.DBSignatureUtils;
import com.pelronor.uimchat.utils.FileOpenUtils;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimchat.utils.JNIUtils;
import com.pelronor.hybird.md.engine.util.MDBuildConfigUtil;
import com.pelronor.uimchat.utils.MimeTypeUtils;
import com.pelronor.uimchat.utils.NetworkMonitor;
import com.pelronor.uimchat.utils.NetworkUtils;
import com.pelronor.microapplication.utils.RsaUtil;
import com.pelronor.uimchat.utils.StringUtils;
import com.pelronor.uimchat.utils.ThreadPoolUtils;
import com.pelronor.uimchat.utils.dialog.MDDialog;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.sqlcipher.database.SQLiteException;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维护每个指令的处理流程。
 * 1、网络指令解析
 * 2、推送指令的解析
 *
 * 服务类
 *
 * Loads session messages from the local database, checks that their preMsgId links are continuous,
 * and asks DataSyncDomain to fill gaps before reading again.
 *
 * Sends attachment messages and moves their files through HTTP or the transport API, keeping the
 * database and UI events in step.
 *
 * Many subscribe calls here discard their Disposable.
 *
 * IM数据控制器（本地数据库，远程请求）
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
    /**
     * This is static so that the static buildAttatchFileMessage can read the login uid.
     */
    static SockectClient socket;

    // 创建固定数量的线程池
    private static ExecutorService service = new ThreadPoolExecutor(5, 5,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());
    DataQueue<UIMMsgDataReadAckReq> msgReadQueue;
    DataQueue<String> msgReceiveQueue;
    WatchThreadDomain mWatchThreadDomain;
    //消息文件传输
    TransportApi messageFileTransportApi;
    //群文件传输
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
     * Maps a transport file id to the File being downloaded through transFileTransportApi.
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
     * Maps a transport task id to the message it uploads. Entries are added in uploadMessageFile.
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
        public void handleMessage(android.os.Message msg) {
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
    private void updateTimeConfig(TimerConfig timerConfig) {
        this.timerConfig = timerConfig;
        SPStorage.getInstance().saveTimerConfig(timerConfig);
        EventBus.getDefault().post(new EventTimeConfigChange(timerConfig));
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
            msgReadQueue.timerCheck();
        }

        if (msgReceiveQueue != null) {
            msgReceiveQueue.timerCheck();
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
                && MainStore.ins().loginState.get() == Contant.LoginStatus.LOGINED;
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

        socket.eBus.toObservable(com.pelronor.uimchat.service.protobuf.Message.PushNotify.class).subscribe(new Consumer<com.pelronor.uimchat.service.protobuf.Message.PushNotify>() {
            @Override
            public void accept(com.pelronor.uimchat.service.protobuf.Message.PushNotify customNotify) throws Exception {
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

                List<MessageRead> messageReads = new ArrayList<>();

                long readTime = notify.getTime();

                // 已读到会话当前消息时直接清空未读数，否则按库中未读消息重新计数
                boolean isCurrent = false;
                for (String read : notify.getMsgIdListList()) {

                    // The id is "msgId|loginUid", so the same message read again by the same user
                    // maps to the same row id.
                    String id = read + "|" + MainStore.ins().getLoginUid();
                    MessageRead messageRead = new MessageRead();
                    messageRead.setId(id);
                    messageRead.setMsgReadId(read);
                    messageRead.setReadUid(MainStore.ins().getLoginUid());
                    messageRead.setSessionReadId(otherId);
                    if (session != null) {
                        messageRead.setSessionReadType(session.getSessionType());
                    }
                    messageRead.setOpt_time(notify.getTime());
                    messageReads.add(messageRead);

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
                db.messageReadDao().insert(messageReads.toArray(new MessageRead[0]));
                emitter.onNext(true);
                emitter.onComplete();
            }
        });

    }

    /**
     * Stores the records from buildMsgRead; a null or empty result skips the insert.
     */
    private void saveUIMMsgReadNotify(final UIMMsgReadNotify notify) {
        List<MessageRead> messageReads = buildMsgRead(notify);
        if (messageReads != null && messageReads.size() > 0) {
            MessageRead[] messageReadArray = messageReads.toArray(new MessageRead[messageReads.size()]);
            db.messageReadDao().insert(messageReadArray);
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



    private String getSessionId(com.pelronor.uimchat.service.protobuf.Message.UIMMsgReadNotify uimMsgReadNotify) {
        String sessionId = "";
        // For single and OOGE sessions the id is the other party: "to" when the login user sent
        // it, otherwise "from". Group sessions use "to". Any other type gives an empty string.
        if (uimMsgReadNotify.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_SINGLE) {
            if (uimMsgReadNotify.getFrom().equals(MainStore.ins().getLoginUid())){
                sessionId = uimMsgReadNotify.getTo();
            }else{
                sessionId = uimMsgReadNotify.getFrom();
            }
        } else if (uimMsgReadNotify.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP) {
            sessionId = uimMsgReadNotify.getTo();
        } else if (uimMsgReadNotify.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_OOGE){
            if (MainStore.ins().getLoginUid().equals(uimMsgReadNotify.getFrom())){
                sessionId = uimMsgReadNotify.getTo();
            }else{
                sessionId = uimMsgReadNotify.getFrom();
            }
        }
        return sessionId;
    }

    /**
     * 构建 MessageRead
     */
    private List<MessageRead> buildMsgRead(com.pelronor.uimchat.service.protobuf.Message.UIMMsgReadNotify uimMsgReadNotify) {
        // Every record gets the notify time and is attributed to the login user as reader.
        List<String> mMsgIdListList = uimMsgReadNotify.getMsgIdListList();
        long time = uimMsgReadNotify.getTime();

        String optUid = getSessionId(uimMsgReadNotify);

        List<MessageRead> messageReadList = new ArrayList<>();
        // A null or empty id list yields an empty list, not null.
        if (mMsgIdListList != null && mMsgIdListList.size() > 0) {
            for (int i = 0; i < mMsgIdListList.size(); i++) {
                String msgReadId = mMsgIdListList.get(i);
                // One row per message per reader: message "m1" read by login uid "u9" gets id
                // "m1|u9", so repeated notifies for the same message map to the same id.
                String uniId = msgReadId + "|" + MainStore.ins().getLoginUid();
                MessageRead mMessageRead = new MessageRead();
                mMessageRead.setId(uniId);
                mMessageRead.setMsgReadId(msgReadId);
                mMessageRead.setReadUid(MainStore.ins().getLoginUid());
                mMessageRead.setOpt_time(time);
                messageReadList.add(mMessageRead);
                mMessageRead.setSessionReadId(optUid);
            }
        }

        return messageReadList;
    }


    /**
     * 处理 接收的消息
     */
    public void dealUIMMsgNotifyNewData(com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData uimMsgNotifyNewData) {
        // Fire and forget: the result is ignored and errors are only logged.
        dealUIMMsgNotifyNewDataOb(uimMsgNotifyNewData).compose(RxUtils.<Boolean>schedulersTransformerSingle()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i("dealUIMMsgNotifyNewData异常：" + throwable.getLocalizedMessage());
            }
        });
    }


    /**
     * 处理 接收的消息
     */
    public Observable<Boolean> dealUIMMsgNotifyNewDataOb(final com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData uimMsgNotifyNewData) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                com.pelronor.uimchat.service.model.Message oldmsg = transforLocMsg(uimMsgNotifyNewData);
                if (db != null) {
                    if (oldmsg.getOperation() == Contant.MessageOptType.MODIFY) {
                        com.pelronor.uimchat.service.model.Message msg = db.messageDao().findById(oldmsg.getMsgId());
                        // A MODIFY never overwrites a stored message that is already REVERT. The
                        // subscriber returns before emitting, so no EventMessage is posted and the
                        // observable neither emits nor completes.
                        if (msg != null && msg.getOperation() == Contant.MessageOptType.REVERT) {
                            return;
                        } else {
                            db.messageDao().insert(oldmsg);
                        }
                    } else if (oldmsg.getOperation() == Contant.MessageOptType.DELETE || oldmsg.getOperation() == Contant.MessageOptType.REVERT) {
                        // DELETE and REVERT drop the search entry before the row is stored, so a
                        // recalled or deleted message can no longer be found by search.
                        deleteMsgSearch(oldmsg.getMsgId());
                        db.messageDao().insert(oldmsg);
                    } else {
                        //新消息，插入到搜索索引
                        insertAndUpdateSearchTable(oldmsg);
                        db.messageDao().insert(oldmsg);
                    }
                }

                //如果是群事件的话
                if (uimMsgNotifyNewData.getMsgType() == BaseDefine.MsgType.MSG_TYPE_EVENT) {
                    dateToStamp("事件消息-----------" + uimMsgNotifyNewData.getMsgData().getEventMsg().getGroupChangeName() +
                            "---:" + uimMsgNotifyNewData.getMsgData().getEventMsg().getGroupChangeMember().getCurrentUidListList().size());
                    handGroupEventMsg(uimMsgNotifyNewData.getMsgData().getEventMsg());
                }

                // Events are posted only after storage, so subscribers reading the database see
                // the new row. MODIFY, DELETE and REVERT share type 3; anything else posts type 2.
                if (oldmsg.getOperation() == Contant.MessageOptType.MODIFY) {
                    EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, oldmsg.getMsgId(), oldmsg));
                } else if (oldmsg.getOperation() == Contant.MessageOptType.DELETE || oldmsg.getOperation() == Contant.MessageOptType.REVERT) {
                    EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, oldmsg.getMsgId(), oldmsg));
                } else if (!isExitGroupBySelf(uimMsgNotifyNewData.getMsgData().getEventMsg().getGroupChangeMember())) {
                    // The notice of the login user's own exit is not shown: it would bring back
                    // the session that leaving the group removed.
                    KLog.d("watch--- 发送消息 <--------- 线程名称\u3000" + Thread.currentThread().getName());
                    KLog.d("watch--- 发送消息 ---------> " + oldmsg.toString());
                    EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.recive, oldmsg.getMsgId(), oldmsg));
                }
                e.onNext(true);
                e.onComplete();
            }
        });
    }


    /**
     * Reads the in-memory contact map only. It returns null when the map is not loaded or the user
     * is absent, and never touches the database.
     */
    public User findUserByIdSysn(String uid) {
        User user = null;
        ContactStore.ins();
        if (ContactStore.userMaps != null) {
            user = ContactStore.ins().getMapDomain().getUser(uid);
            return user;
        } else {
            return user;
        }
    }

    /**
     * When the contact cache misses, this queries Room, so it must run off the main thread.
     */
    public User findUserByIdOnIo(String uid) {
        User user = null;
        ContactStore.ins();
        if (ContactStore.userMaps != null) {
            user = ContactStore.ins().getMapDomain().getUser(uid);
        }
        if (user == null) {
            user = db.userDao().findByUid(uid);
        }
        return user;
    }

    public Observable<Boolean> isRobot(com.pelronor.uimchat.service.model.Session session) {
        // Only session type 1 is checked; every other session emits false.
        if (session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE) {
            return isRobot(session.getSessionId());
        }
        return Observable.just(false);
    }

    /**
     * 把protobuf转成本地消息
     */
    public com.pelronor.uimchat.service.model.Message transforLocMsg(com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData uimMsgNotifyNewData) {
        com.pelronor.uimchat.service.model.Message msg = TranceferUtil.proto2ModelMessage(uimMsgNotifyNewData);
        // Every converted message gets status 5 regardless of its protobuf content.
        msg.setStatus(Contant.MessageSendStatus.SUCCESS);
        if (msg.getMsgData() != null &&
                msg.getMsgData().getTextMsg() != null) {
            User user = findUserByIdOnIo(msg.getOptUid());
            String name = null;
            // Display name order: the login user is "你", then a non-empty nickname, and otherwise
            // "系统".
            if (MainStore.ins().getLoginUid().equals(msg.getOptUid())) {
                name = "你";
            } else if (user != null && !TextUtils.isEmpty(user.getNickName())) {
                name = user.getNickName();
            } else {
                name = "系统";
            }
            if (msg.getOperation() == Contant.MessageOptType.REVERT) {
                // Protobuf messages are immutable, so a recalled text is rebuilt through builders
                // with mergeFrom. Only the text is replaced with the name plus the recall string;
                // other fields are kept.
                String text = name + UIMApp.getContext().getString(com.pelronor.uimchat.R.string.recall_message);
                BaseDefine.MsgData msgData = msg.getMsgData();
                BaseDefine.TextMsg textMsg = BaseDefine.TextMsg.newBuilder().mergeFrom(msgData.getTextMsg()).setText(text).build();
                msgData = BaseDefine.MsgData.newBuilder().mergeFrom(msgData).setTextMsg(textMsg).build();
                msg.setMsgData(msgData);
            }
        }
        return msg;
    }

    /**
     * 插入会删除相同的,这里做更新或者插入
     */
    public void insertAndUpdateSearchTableAsync(final com.pelronor.uimchat.service.model.Message... messages) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                insertAndUpdateSearchTable(messages);
                e.onNext(true);
                e.onComplete();
            }
        }).compose(RxUtils.<Boolean>schedulersSub2Io()).compose(RxUtils.<Boolean>loseError()).subscribe();
    }

    public void insertAndUpdateSearchTable(final com.pelronor.uimchat.service.model.Message... messages) {
        List<SearchMsgEntity> list = new ArrayList<SearchMsgEntity>();
        List<SearchMsgEntity> npdlist = new ArrayList<SearchMsgEntity>();
        for (com.pelronor.uimchat.service.model.Message message : messages) {
            //撤回消息不进行搜索
            if (message.getOperation() == Contant.MessageOptType.REVERT) {
                continue;
            }
            SearchMsgEntity entity = new SearchMsgEntity();
            entity.setFromId(message.getFrom());
            // Content comes from the part of MsgData matching the type. Any type not listed leaves
            // content null, and the entity is still written.
            switch (message.getMsgType()) {
                case BaseDefine.MsgType.MSG_TYPE_TEXT_VALUE:
                    entity.setContent(message.getMsgData().getTextMsg().getText());
                    break;
                case BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE:
                    entity.setContent(message.getMsgData().getAtMsg().getText());
                    break;
                case BaseDefine.MsgType.MSG_TYPE_FILE_VALUE:
                    entity.setContent(message.getMsgData().getFileMsg().getName());
                    break;
                case BaseDefine.MsgType.MSG_TYPE_LINK_VALUE:
                    entity.setContent(message.getMsgData().getLinkMsg().getHerf());
                    break;
                case BaseDefine.MsgType.MSG_TYPE_TRANSMIT_MSG_VALUE:
                    List<BaseDefine.TransmitMsg> transmitMsgList = message.getMsgData().getMergeMsg().getTransmitMsgListList();
                    StringBuffer stringBuffer = new StringBuffer();
                    // Only the first three forwarded items go into the content. A merge of 5 items
                    // indexes items 0, 1 and 2 concatenated.
                    for (int i = 0; i < transmitMsgList.size(); i++) {
                        if (i < 3) {
                            stringBuffer.append(TranceferUtil.buildSessionMergeContent(transmitMsgList.get(i)));
                        }
                    }
                    entity.setContent(stringBuffer.toString());
                    break;
            }
            // Session type 1 is keyed by the other party, the same way as getSessionId; every
            // other type is keyed by "to".
            if (message.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE) {
                entity.setSessionId(message.getFrom());
                if (message.getFrom().equals(MainStore.ins().getLoginUid())) {
                    entity.setSessionId(message.getTo());
                }
            } else {
                entity.setSessionId(message.getTo());
            }
            if (!TextUtils.isEmpty(entity.getContent())) {
                // Commas are stored as "&#44". Anything reading search content back has to reverse
                // this.
                entity.setContent(entity.getContent().replace(",", "&#44"));
            }
            entity.setAssociation_id(message.getMsgId());
            entity.setCreateTime(message.getCreateTime());
            entity.setType(message.getMsgType());
            // Existing entries are updated one by one; new ones are collected and written in a
            // single batch insert. This costs one lookup per message.
            boolean result = MsgSearchApi.ins().findSearchMsgEntity(message.getMsgId());
            if (result) {
                MsgSearchApi.ins().updateSearches(entity);
            } else {
                list.add(entity);
            }
        }
        if (list.size() > 0) {
            SearchMsgEntity[] arraySearchMsgEnity = new SearchMsgEntity[list.size()];
            list.toArray(arraySearchMsgEnity);
            MsgSearchApi.ins().insertSearches(arraySearchMsgEnity);
        }
    }

    public void deleteMsgSearch(String msgid) {
        MsgSearchApi.ins().deleteSearcheMsg(msgid);
    }

    /**
     * 插入搜索表
     */
    private void insertSearcnTable(final com.pelronor.uimchat.service.model.Message... messages) {
        // Inserts every message as given, with no existence check, no recall filter and no comma
        // escaping. Use insertAndUpdateSearchTable where entries may already exist.
        SearchMsgEntity[] searchMsgEntities = new SearchMsgEntity[messages.length];
        int index = -1;
        for (com.pelronor.uimchat.service.model.Message message : messages) {
            index++;
            SearchMsgEntity entity = new SearchMsgEntity();

            entity.setFromId(message.getFrom());
            switch (message.getMsgType()) {
                case BaseDefine.MsgType.MSG_TYPE_TEXT_VALUE:
                    entity.setContent(message.getMsgData().getTextMsg().getText());
                    break;
                case BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE:
                    entity.setContent(message.getMsgData().getAtMsg().getText());
                    break;
                case BaseDefine.MsgType.MSG_TYPE_LINK_VALUE:
                    entity.setContent(message.getMsgData().getLinkMsg().getHerf());
                    break;
                case BaseDefine.MsgType.MSG_TYPE_TRANSMIT_MSG_VALUE:
                    List<BaseDefine.TransmitMsg> transmitMsgList = message.getMsgData().getMergeMsg().getTransmitMsgListList();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < transmitMsgList.size(); i++) {
                        if (i < 3) {
                            stringBuffer.append(TranceferUtil.buildSessionMergeContent(transmitMsgList.get(i)));
                        }
                    }
                    entity.setContent(stringBuffer.toString());
                    break;
            }
            if (message.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE) {
                entity.setSessionId(message.getFrom());
                if (message.getFrom().equals(MainStore.ins().getLoginUid())) {
                    entity.setSessionId(message.getTo());
                }
            } else {
                entity.setSessionId(message.getTo());
            }
            entity.setAssociation_id(message.getMsgId());
            entity.setCreateTime(message.getCreateTime());
            entity.setType(message.getMsgType());
            searchMsgEntities[index] = entity;
        }
        MsgSearchApi.ins().insertSearches(searchMsgEntities);
    }


    /**
     * 处理群事件消息
     */
    private boolean handGroupEventMsg(final BaseDefine.EventMsg msg) {
        String groupId = "";
        int groupVersion = 0;
        BaseDefine.EventMsgType eventMsg = msg.getEventMsgType();
        // Only name, member and announcement changes carry a group version. Dismiss sets only the
        // group id and leaves the version at 0.
        switch (eventMsg) {
            case EVENT_MSG_TYPE_GROUP_CHENGED_GROUP_NAME://群名称改变
                groupId = msg.getGroupChangeName().getGroupId();
                groupVersion = msg.getGroupChangeName().getGroupVersion();
                break;
            case EVENT_MSG_TYPE_GROUP_CHANGE_MEMBER://群成员修改了
                groupId = msg.getGroupChangeMember().getGroupId();
                groupVersion = msg.getGroupChangeMember().getGroupVersion();
                break;
            case EVENT_MSG_TYPE_GROUP_CHENGED_ANNOUNCEMENT://群公告改变
                groupId = msg.getGroupChangeAnnouncement().getGroupId();
                groupVersion = msg.getGroupChangeAnnouncement().getGroupVersion();
                break;
            case EVENT_MSG_TYPE_GROUP_HAS_DISMISS://群解散了
                groupId = msg.getGroupDismiss().getGroupId();
                break;
        }
        final int finalGroupVersion = groupVersion;
        final String finalGroupId = groupId;
        mDataOrmDomain.getGroup(groupId).subscribe(new Consumer<Group>() {
            @Override
            public void accept(final Group group) throws Exception {
                // The group is fetched from the network only when the server version is newer than
                // the local one. Repeated or stale events therefore cause no request.
                if (group.getGroupVersion() < finalGroupVersion) {
                    final com.pelronor.uimchat.service.model.Session curSession = SessionStore.ins().getSession(finalGroupId);
                    mDataOrmDomain.getGroupByNet(finalGroupId).map(new Function<Group, Group>() {
                        @Override
                        public Group apply(Group group) throws Exception {
                            // The title is recomputed only when a session for this group exists,
                            // and is written to both the session and the fetched group.
                            if (curSession != null) {
                                String name = TranceferUtil.getGroupTitleOnIo(group);
                                curSession.setTitle(name);
                                group.setGroupName(name);
                            }
                            return group;
                        }
                    }).compose(RxUtils.<Group>schedulersTransformer()).subscribe(new Consumer<Group>() {
                        @Override
                        public void accept(final Group groupNet) throws Exception {
                            ContactStore.ins().updateGroupInfo(groupNet);
                            if (curSession != null) {
                                curSession.notifiUpdateHeadImage();
                            }
                            if (groupNet != null && UIMClient.uimGroupChangeListener != null) {
                                UIMClient.uimGroupChangeListener.onReciveGroupChange(groupNet);
                            }
                            // If the login uid is no longer a member, event 6 is posted. Event 7
                            // is posted only for a dismiss in which the user is still listed.
                            if (groupNet.getMemberList() != null &&
                                    !groupNet.getMemberList().contains(MainStore.ins().getLoginUid())) {
                                EventBus.getDefault().post(new EventGroupChange(finalGroupId, 6));
                            } else if (msg.getEventMsgType() == BaseDefine.EventMsgType.EVENT_MSG_TYPE_GROUP_HAS_DISMISS) {
                                EventBus.getDefault().post(new EventGroupChange(finalGroupId, 7));
                            }
                        }
                    });
                }
            }
        });
        // Always returns false. The group refresh is asynchronous and has not finished when this
        // returns.
        return false;
    }

    private boolean isExitGroupBySelf(BaseDefine.EventGrourpChangeMemberMsg grourpChangeMemberMsg) {
        // True only when the login user made the change and is also in the changed uid list, i.e.
        // removed themselves.
        if (!TextUtils.equals(MainStore.ins().getLoginUid(), grourpChangeMemberMsg.getChangedUid())) {
            return false;
        }
        List<String> changeUidList = grourpChangeMemberMsg.getChangeUidListList();
        for (String uid : changeUidList) {
            if (TextUtils.equals(MainStore.ins().getLoginUid(), grourpChangeMemberMsg.getChangedUid()) &&
                    TextUtils.equals(MainStore.ins().getLoginUid(), uid)) {
                return true;
            }
        }
        return false;
    }

    public boolean openDB(String tag) {
        boolean needUpdate = false;
        if (db != null) {
            if (!tag.equals(db.getDbTag())) {
                db.close();
                db = null;
            }
        }
        if (db == null) {
            // The file is named tag + ".db" and opened through SafeHelperFactory with the
            // signature as key. Switching to another tag closes the old handle first, so only one
            // account database is open at a time.
            db = Room.databaseBuilder(UIMApp.getContext(), DBStorage.class, tag + ".db")
                    .openHelperFactory(new SafeHelperFactory(DBSignatureUtils.getDBSignature() == null ? null : DBSignatureUtils.getDBSignature().toCharArray()))
                    .addMigrations(DBStorage.MIGRATION_11_12, DBStorage.MIGRATION_9_12, DBStorage.MIGRATION_12_13, DBStorage.MIGRATION_13_14)
                    .build();
            db.setDbTag(tag);
            try {
                // Room opens the database lazily, so this probe query forces the open. A
                // SQLiteException here (for example a key that does not match) drops and recreates
                // the file. The method then returns true so the caller knows the data must be
                // rebuilt.
                db.userDao().findByUid(tag);
            } catch (SQLiteException e) {
                e.printStackTrace();
                deleteDb(tag);
                return true;
            }
        }
        return needUpdate;
    }

    /**
     * 删除db
     */
    public void deleteDb(String tag) {
        if (db != null) {
            db.close();
            db = null;
        }
        // The existing file is removed if present, and a new handle is built under the same name
        // and set as db.
        String dbName = tag + ".db";
        if (isExistDB(dbName)) {
            deleteDBPath(dbName);
        }
        db = Room.databaseBuilder(UIMApp.getContext(), DBStorage.class, tag + ".db")
                .openHelperFactory(new SafeHelperFactory(DBSignatureUtils.getDBSignature() == null ? null : DBSignatureUtils.getDBSignature().toCharArray()))
                .addMigrations(DBStorage.MIGRATION_11_12)
                .build();
        db.setDbTag(tag);
    }

    private String getDatabasePath() {
        if (DATABASE_PATH == null) {
            // Cached after the first call. With a data directory of "/data" and package "p" this
            // gives "/data/data/p/databases".
            DATABASE_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/"
                    + UIMApp.getApp().getPackageName() + "/databases";
        }
        return DATABASE_PATH;
    }

    private void cpAssertDbToDataBase(Context context, String assertDB, String dbTitle) {
        String dbpath = getDBPath(dbTitle);
        java.io.File dirFile = new java.io.File(getDatabasePath());
        // mkdir creates only the last directory level.
        if (!dirFile.exists()) {
            boolean result = dirFile.mkdir();
        }
        // Copies only when the target is absent, so an existing database is never overwritten.
        if (!new java.io.File(dbpath).exists()) {
            InputStream is;
            FileOutputStream fos;
            try {
                is = context.getResources().getAssets().open(assertDB);
                fos = new FileOutputStream(dbpath);

                byte[] buffer = new byte[2048];
                int count = 0;

                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }

                fos.flush();
                fos.close();
                is.close();
            } catch (IOException e) {
                // A failed copy deletes the partial file, so the next call tries again instead of
                // keeping a truncated database.
                new java.io.File(dbpath).delete();
            }
        }
    }


    /**
     * 清除用户和部门相关的db数据
     */
    public Observable<Boolean> deleteUserAndDepartDb() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (db != null) {
                    db.userDao().deleteAll();
                    db.departDao().deleteAll();
                    db.departUserDao().deleteAll();
                    // Sync versions are cleared together with the tables, so the next sync starts
                    // with no stored version. Without an open db the tables are left alone, but
                    // the observable still emits true.
                    if (mDataSyncDomain != null) {
                        mDataSyncDomain.clearDataVersion();
                    }
                    db.versionDao().deleteDateVersion(new int[]{2, 1});
                }
                e.onNext(true);
                e.onComplete();
            }
        });
    }


    public void showProgress(Context context, String message, boolean canCancel) {
        try {
            // Only one dialog is shown at a time; a call made while one is showing is ignored.
            if (proDialog != null && proDialog.isShowing()) {
                return;
            }
            proDialog = MDDialog.getProgerssDialog(context);
            proDialog.setCanceledOnTouchOutside(!canCancel);
            proDialog.setMessage(message);
            proDialog.setCancelable(!canCancel);
            // The context is cast to Activity, so it must be one. The dialog is not shown while
            // the activity is finishing, and any exception is only logged.
            if (!((Activity) context).isFinishing()) {
                proDialog.show();
            }
        } catch (Exception e) {
            KLog.e(e.getLocalizedMessage());
        }
    }

    private String getDBPath(String fileName) {
        return getDatabasePath() + "/" + fileName;
    }

    // 判断数据库文件是否存在
    private boolean isExistDB(String fileName) {
        String path = getDBPath(fileName);
        boolean res = true;
        java.io.File f = new java.io.File(path);
        if (!f.exists()) {
            res = false;
        }
        return res;
    }

    // delete
    private boolean deleteDBPath(String fileName) {
        String path = getDBPath(fileName);
        java.io.File f = new java.io.File(path);
        boolean res = false;
        if (f.exists()) {
            res = f.delete();
        }
        return res;
    }


    public Observable<Boolean> isRobot(final String uid) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                User user = findUserByIdOnIo(uid);
                if (user != null ) {
                    String ext = user.getExt();
                    if (!TextUtils.isEmpty(ext)) {
                        JSONObject jsonObject = new JSONObject(ext);
                        emitter.onNext(jsonObject.optBoolean("isRobot"));
                        emitter.onComplete();
                    }
                }
                emitter.onNext(false);
                emitter.onComplete();
            }
        });
    }
    public Boolean isRobotOnIo(final String uid) {
        User user = findUserByIdOnIo(uid);
        if (user != null ) {
            String ext = user.getExt();
            if (!TextUtils.isEmpty(ext)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(ext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject != null && jsonObject.optBoolean("isRobot");
            }
        }
        return false;
    }

    public Observable<List<String>> buildHeadImage(List<String> uids) {
        return Observable.fromIterable(uids).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                return IMDataControl.getInstance().getUserInfo(s).flatMap(new Function<User, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(User user) throws Exception {
                        if (user != null) {
                            return Observable.just(UrlUtils.getOriginPhotoUrl(user.getAvatar()));
                        } else {
                            return Observable.just("");
                        }
                    }
                });
            }
        }).toList().toObservable();
    }

    public Observable<Depart> findDepartById(final String departId) {
        return Observable.create(emitter -> {
            Depart depart = null;
            // 优先获得内存中获取
            if(null != ContactStore.ins().departMaps) {
                depart =  ContactStore.ins().getMapDomain().getDepart(departId);
            }
            if (depart == null) {
                depart = db.departDao().findByDepartId(departId);
            }
            if (depart != null) {
                emitter.onNext(depart);
                emitter.onComplete();
            } else {
                emitter.onError(new RXDataNullException());
            }
        });
    }

    public Observable<Boolean> deleteFile(String fileName) {
        return Observable.create(emitter -> {
            File file = db.fileDao().findByName(fileName);
            if (file != null) {
                db.fileDao().delete(file.getFileId());
                FileStore.ins().fileMaps.remove(fileName);
            }
        });
    }

    public Observable<Boolean> sendRecall(String sessionId, com.pelronor.uimchat.service.model.Message msg, int msgType) {
        return HttpClient.sendRecall(sessionId, msg, msgType);
    }

    public Observable<Boolean> validateRoom(String sessionKey) {
        return HttpClient.validateRoom(sessionKey).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                if (integer == BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_DISMISS.getNumber()) {
                    return false;
                } else {
                    return true;
                }
            }
        });
    }

    public Observable<ReVert> setChatSessionTop(String sessionId, int top) {
        return HttpClient.setChatSessionTop(sessionId, top);
    }

    public Observable<File> getFile(String fileId) {
        if(mDataOrmDomain!=null){
            return mDataOrmDomain.getFile(fileId);
        }else{
            return Observable.empty();
        }

    }

    public Observable<Login.UIMLoginRsp> login(final String loginName, String loginPass, String deviceId, final boolean needSyncData) {
        if (!NetworkUtils.isConnected()) {
            return Observable.error(new NetworkException());
        }
        try {
            String publicKey = (String)MDBuildConfigUtil.getBuildConfigValue(UIMApp.getContext(),"PUBLIC_KEY" );
            if(!TextUtils.isEmpty(publicKey)){
                loginPass = RsaUtil.encrypt(loginPass, publicKey);
            }
        } catch (Exception e) {
            KLog.i(e.getLocalizedMessage());
        }
        final String finalPwd = loginPass;
        Login.UIMLoginReq loginReq = Login.UIMLoginReq.newBuilder()
                .setClientType(BaseDefine.ClientType.CLIENT_TYPE_ANDROID)
                .setUid(loginName)
                .setPassword(finalPwd)
                .setPhoneNumber("")
                .setMsgCode("")
                .setDeviceId(deviceId)
                .setLoginToken("")
                .setLoginType(BaseDefine.LoginType.LOGIN_TYPE_PASSWORD)
                .build();
        // http获取过程中登录数据
        KLog.w("write","*****************************************************");
        KLog.w("write","*****************************************************");
        KLog.w("write","*****************************************************");
        KLog.w("write","/uim/uimLogin开始登录");
        return HttpClient.getInstance().loginAction(loginReq)
                .map(rsp -> {
                    if (rsp.getResultCode() != BaseDefine.ResultType.RESULT_TYPE_NONE) {
                        throw exceptionLoginRsp(rsp);
                    }
                    KLog.w("write","/uim/uimLogin登录成功返回");
                    MainStore.ins().triggerTime.set("Login");
                    MainStore.ins().loginState.set(Contant.LoginStatus.LOGINED);
                    MainStore.ins().initDataSuccess.set(false);
                    resetIMToken(rsp);
                    User loginUser = TranceferUtil.proto2ModelUser(rsp.getUserInfo());
                    MainStore.ins().setLoginUser(loginUser);
                    this.initSocketClient();
                    return rsp;
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        KLog.w("write","初始化操作开始");
                        initSocketEventAndDomain();
                        final User loginUser = MainStore.ins().getLoginUser();
                        socket.setLoginOutWithDisconnect(false);
                        socket.setLoginUid(loginUser.getUid());
                        boolean needDropDb = openDB(loginUser.getUid());
                        initMsgSearch(loginUser, needDropDb);
                        initTransport(loginUser, MainStore.ins().imTokenValue.get());
                        resetDoingTask().compose(RxUtils.schedulersSub2Io()).compose(RxUtils.loseError()).subscribe();
                        MainStore.ins().setLoginUser(loginUser);
                        MainStore.ins().getPushStatus();
                        SPStorage.getInstance().setAutoLogin(loginName, finalPwd, MainStore.ins().imTokenKey.get(),MainStore.ins().imTokenValue.get());
                        saveLoginUserDB(loginUser);

                        KLog.w("write","初始化操作完成，连接socket");
                        socketConnect().flatMap(new Function<Integer, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(Integer integer) throws Exception {
                                KLog.w("write","socket操作完成，执行initData");
                                return initData(needSyncData).compose(RxUtils.schedulersObs2Io());
                            }
                        }).compose(RxUtils.schedulersObs2Io()).subscribe();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.w("write","异常产生----"+throwable.getLocalizedMessage());
                        KLog.d(">>>>>>>>>> onFailure>>>>>>>>>"+throwable.getLocalizedMessage());
                        throw new UIMException(throwable.getLocalizedMessage());
                    }
                });
    }

    public Exception exceptionLoginRsp(Login.UIMLoginRsp rsp) {
        try {
            JSONArray jsonArray = JSONArray.parseArray(rsp.getResultString());
            if (jsonArray != null && jsonArray.size() > 0) {
                if (!TextUtils.isEmpty(jsonArray.getJSONObject(0).getString("msg"))) {
                    String message = "";
                    switch (jsonArray.getJSONObject(0).getString("errorCode")) {
                        case "10000":
                            return new LoginException("认证失败!");
                        case "10001":
                            message = "token不可用!";
                            break;
                        case "10002":
                            message = "token未生效!";
                            break;
                        case "10003":
                            message = "token已过期!";
                            break;
                        case "10004":
                            message = "签名认证失败!";
                            break;
                        case "10005":
                            message = "服务不可用!";
                            break;
                        case "10006":
                            return new LoginException("token未找到!" );
                        case "10007":
                            return new LoginException("token类型不匹配!" );
                        default:
                            message = jsonArray.getJSONObject(0).getString("msg");
                            break;
                    }
                    return new UIMException(message);
                }
                return new LoginException("登录失败");
            } else {
                return new LoginException( "登录失败");
            }
        } catch (Exception e) {
            if (!TextUtils.isEmpty(rsp.getResultString())) {
                return new UIMException(rsp.getResultString());
            }
            return new UIMException(e.getMessage());
        }
    }

    public void saveLoginUserDB(User newUser) {
        try {
            if (db.userDao().findByUid(newUser.getUid()) != null) {
                db.userDao().updateUser(newUser);
            } else {
                db.userDao().insert(newUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Observable<List<com.pelronor.uimchat.service.model.Message>> getLastMsgSourceMsg() {
        return Observable.create(emitter -> {
            List<com.pelronor.uimchat.service.model.Message> messages = db.messageDao().findLastMsgSourceMessage();
            if (messages != null) {
                emitter.onNext(messages);
            } else {
                emitter.onNext(new ArrayList<com.pelronor.uimchat.service.model.Message>());
            }
            emitter.onComplete();
        });
    }

    private void initMsgSearch(User loginUser, boolean isdropDb) {
        msgSearchApi = MsgSearchApi.ins();
        msgSearchApi.initWithUID(UIMApp.getContext(), loginUser.getUid(), DBSignatureUtils.getDBSignature());
        if(isdropDb) {
            msgSearchApi.deleteDb(loginUser.getUid(), DBSignatureUtils.getDBSignature());
        }
    }

    private void initTransport(final User loginUser, String imToken) {

        Map<String,String > reqHeads = new HashMap<String, String>();
        reqHeads.put(MainStore.ins().imTokenKey.get(),MainStore.ins().imTokenValue.get());
        TransportApi.setBaseFileServer(Config.MSG_HTTP_URL,reqHeads);
        if(TextUtils.isEmpty(Const.ACCESSKEYID)||
                TextUtils.isEmpty(Const.ACCESSKEYSECRET)||TextUtils.isEmpty(Const.BUCKETID)){
            Map<String,String> tempMap =new HashMap<>();
            Map<String,String> headMap =new HashMap<>();
            tempMap.put("uimToken",imToken);
            HttpOperation.getInstance().asyncGet(TransportApi.baseFileServer + "/uim/clientConfig/getSecurityConfig", tempMap, headMap, new StringCallback() {
                @Override
                public void onSuccess(com.pelronor.lzy.okgo.model.Response<String> response) {
                    try {
                        JSONObject tempJsObject = new JSONObject(response.body());
                        JSONObject dataObject = tempJsObject.optJSONObject("data");
                        if(null != dataObject){
                            String config = dataObject.optString("config");
                            if(!TextUtils.isEmpty(config)) {
                                config = JNIUtils.decryptString(config);
                                if( !TextUtils.isEmpty(config) ) {
                                    JSONObject jsonObject = new JSONObject(config);
                                    Const.BUCKETID = jsonObject.optString("Bucketid");
                                    Const.ACCESSKEYSECRET = jsonObject.optString("SecretKey");
                                    Const.ACCESSKEYID = jsonObject.optString("SecretId");
                                    Const.UNIFIEDSTORAGEPATH = jsonObject.optString("YhdcsServerUrl");
                                    Const.YHBCPUPLOADMETHOD  = jsonObject.optString("YhbcpUploadMethod","PUT");
                                    SessionStore.ins().ServerStoreData = jsonObject.optInt("ServerStoreData") == 1? true : false;
                                    JSONObject UimServerRedirectUrlJSONObject = jsonObject.optJSONObject("UimServerRedirectUrl");
                                    if (UIMClient.uimTokenCallback!=null){
                                        UIMClient.uimTokenCallback.onSuccess(UimServerRedirectUrlJSONObject);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(com.pelronor.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                }
            });
        }
        groupFileTransportApi = new TransportApi();
        groupFileTransportApi.initWithUID(UIMApp.getContext(), loginUser.getUid(), DBSignatureUtils.getDBSignature());
        groupFileTransportApi.setChannel("YHDCS");
        uniDownloadMap = new HashMap<>();
        normalFileTransportApi = new TransportApi();
        normalFileTransportApi.initWithUID(UIMApp.getContext(), loginUser.getUid(), DBSignatureUtils.getDBSignature());
        normalFileTransportApi.setChannel("YHDCS");
        normalFileTransportApi.addTaskListener(new TransportApi.TaskListener() {
            @Override
            public void onProgressCallback(int code, TransportTask transportTask, long speed) {
                UniDownloadCallback downloadCallback = uniDownloadMap.get(transportTask.getFileId());
                if(null != downloadCallback) {
                    if(transportTask.getStatus() == TransportTask.FINISH) {
                        downloadCallback.onFinish(transportTask.getDownloadLocalPath());
                    }else if(transportTask.getStatus() == TransportTask.ERROR) {
                        downloadCallback.onError(null);
                    }
                }
            }
        });
        //聊天文件消息
        transFileTransportApi =  new TransportApi();
        transFileTransportApi.initWithUID(UIMApp.getContext(), loginUser.getUid(), DBSignatureUtils.getDBSignature());
        transFileTransportApi.setChannel("YHDCS");
        transFileMsg = new HashMap<>();
        transFileTransportApi.addTaskListener(new TransportApi.TaskListener() {
            @Override
            public void onProgressCallback(int code, final TransportTask task, long speed) {
                 final File file = transFileMsg.get(task.getFileId());
                 if(null != file) {
                     ThreadPoolUtils.getInstance().execute(new Runnable() {
                         @Override
                         public void run() {
                             if (task.getStatus() == TransportTask.FINISH) {
                                 file.setFileMd5(task.getMd5());
                                 file.setFilePath(task.getDownloadLocalPath());
                                 TranceferUtil.process2File(task.getProgress(), task.getTotalSize(), file);
                                 FileStore.ins().fileMaps.put(file.getFileId(), file);
                                 EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.fileUpdate, file));
                                 db.fileDao().insert(file);
                             } else {
                                 TranceferUtil.process2File(task.getProgress(), task.getTotalSize(), file);
                                 EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.fileUpdate, file));
                             }
                             KLog.i("下载完成");
                         }
                     });
                 }
            }
        });
        messageFileTransportApi = new TransportApi();
        messageFileTransportApi.initWithUID(UIMApp.getContext(), loginUser.getUid(), DBSignatureUtils.getDBSignature());
        messageFileTransportApi.setChannel("YHDCS");
        taskMessages = new HashMap<>();
        messageFileTransportApi.addTaskListener(new TransportApi.TaskListener() {
            @Override
            public void onProgressCallback(int code, final TransportTask task, long speed) {
                final com.pelronor.uimchat.service.model.Message message = taskMessages.get(task.getTaskId());
                if (null != message) {
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            message.setStatus(task.getStatus());
                            message.setAttachFileTransferStatus(task.getStatus());
                            message.setProcess(task.getProgress());
                            message.setTotalSize(task.getTotalSize());
                            if (task.getType() == TransportTask.TYPE_DOWNLOAD && task.getStatus() == TransportTask.FINISH) {
                                String fileId = task.getFileId();
                                if(message.getMsgData().getImageMsg().getPath().contains(fileId) ||
                                        message.getMsgData().getVideoMsg().getPath().contains(fileId) ||
                                        message.getMsgData().getAudioMsg().getPath().contains(fileId) ||
                                        message.getMsgData().getFileMsg().getPath().contains(fileId)) {
                                    if (task.getDownloadLocalPath().equals(message.getAttachFileLocalPath())
                                            && FileUtils.isFileExists(message.getAttachFileLocalPath())) {
                                        return;
                                    } else {
                                        message.setAttachFileLocalPath(task.getDownloadLocalPath());
                                    }
                                    boolean isThumb = false;
                                    if (TextUtils.isEmpty(message.getMsgData().getImageMsg().getThumbImagePath())
                                            && TextUtils.isEmpty(message.getThumbPhotoPath())) {
                                        isThumb = true;
                                        message.setThumbPhotoPath(task.getDownloadLocalPath());
                                    }
                                    if (message.getMsgType() == BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE || message.getMsgType() == BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE || message.getMsgType() == BaseDefine.MsgType.MSG_TYPE_AUDIO_VALUE) {
                                        EventBus.getDefault().post(new ImgDownloadEvent(message.getMsgId(), isThumb,message.getAttachFileLocalPath()));
                                    }
                                }else if(message.getMsgData().getImageMsg().getThumbImagePath().contains(fileId) ||
                                        message.getMsgData().getVideoMsg().getThumbImagePath().contains(fileId)){
                                    message.setThumbPhotoPath(task.getDownloadLocalPath());
                                    if (message.getMsgType() == BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE || message.getMsgType() == BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE) {
                                        EventBus.getDefault().post(new ImgDownloadEvent(message.getMsgId(), true,message.getThumbPhotoPath()));
                                    }
                                }
                            } else if (code == 500) {
                                messageFileTransportApi.deleteTask(task.getTaskId());
                                messageFileTransportApi.deleteUploadeTask(task.getFileId());
                                message.setTaskId(0l);
                            }
                            db.messageDao().update(message);
                            if (message.getMsgType() == BaseDefine.MsgType.MSG_TYPE_FILE_VALUE || message.getMsgType() == BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE) {
                                KLog.i("download:" + message.getProcess());
                                EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, message));
                            }
                        }
                    }).compose(RxUtils.schedulersTransformer()).subscribe();
                }
            }
        });
    }


    /**
     * Pauses uploading group-file tasks before waiting ones, then emits true once.
     */
    private Observable<Boolean> resetDoingTask() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                groupFileTransportApi.pauseAllUploadTask();
                groupFileTransportApi.pauseAllWaitingTask();
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    /**
     * Acts only when taskId > 0, the task exists, and its status is 3. The message then gets
     * status 4 and that transfer status, and is written on a pool thread so the caller does not
     * wait on the database.
     */
    public void updateMessageFileStatus(final com.pelronor.uimchat.service.model.Message message) {
            long taskId = message.getTaskId();
            if(taskId > 0) {
                TransportTask task = messageFileTransportApi.getTaskById(taskId);
                if (task != null) {
                    int status = task.getStatus();
                    if (status == TransportTask.PAUSE) {
                        message.setStatus(Contant.MessageSendStatus.FAILD);
                        message.setAttachFileTransferStatus(status);
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                db.messageDao().insert(message);
                            }
                        });
                    }
                }
            }
        }

    /**
     * Token key and value are read at subscription time, not when the Observable is created.
     */
    public Observable<TokenInfo> getToken() {

        return Observable.create(new ObservableOnSubscribe<TokenInfo>() {
            @Override
            public void subscribe(ObservableEmitter<TokenInfo> emitter) throws Exception {

                emitter.onNext(new TokenInfo(MainStore.ins().bTokenKey.get(),MainStore.ins().getBTokenValue()));
                emitter.onComplete();

            }
        });

}

    public Observable<Boolean> relogin() {

                return socket.reloginAction();
    }

    /**
     * Client type is always Android here.
     */
    public Observable<Other.UIMDeviceTokenRep> pushToken(String uid, String token) {
        Other.UIMDeviceToken deviceToken = Other.UIMDeviceToken.newBuilder()
                .setUid(uid)
                .setClientType(BaseDefine.ClientType.CLIENT_TYPE_ANDROID)
                .setDeviceToken(token).build();
        return socket.pushAction(deviceToken);

    }
    /**
     * Two paths. With no connected socket, the saved password and auto-login flag are cleared at
     * once and a default logout response is returned without contacting the server. With a
     * connected socket, nothing is cleared until the server's logout response arrives.
     */
    public Observable<Login.UIMLogoutRsp> logout() {
        if (socket == null || !socket.getConnect()) {
            SPStorage.getInstance().savePwd(null);
            SPStorage.getInstance().saveIsAutoLogin(false);

            // The result is not observed; this subscription only triggers the clear.
            clearOnlineUser().compose(RxUtils.schedulersTransformer()).subscribe();
            // Store clearing is posted to the main handler, so it runs after this method has
            // returned and after any caller code already running on the main thread.
            UIMApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    groupFileTransportApi = null;
                    ContactStore.ins().clear();
                    MainStore.ins().clear();
                    SessionStore.ins().clear();
                    FileStore.ins().clear();
                    mDataSyncDomain.clear();
                }
            });
            // The exception is thrown and caught right here only to print a stack trace; callers
            // never receive it and still get the default response.
            try {
                throw new UIMException("socket\u672a\u8fde\u63a5");
            } catch (UIMException e) {
                e.printStackTrace();
            }
        } else {
            return socket.loginOutAction().map(new Function<Login.UIMLogoutRsp, Login.UIMLogoutRsp>() {
                @Override
                public Login.UIMLogoutRsp apply(Login.UIMLogoutRsp uimLogoutRsp) throws Exception {
                    SPStorage.getInstance().savePwd(null);
                    SPStorage.getInstance().saveIsAutoLogin(false);
                    return uimLogoutRsp;
                }
            }).doAfterNext(new Consumer<Login.UIMLogoutRsp>() {
                @Override
                public void accept(Login.UIMLogoutRsp uimLogoutRsp) throws Exception {
                    clearOnlineUser().compose(RxUtils.schedulersTransformer()).subscribe();
                    UIMApp.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {

                            groupFileTransportApi = null;
                            ContactStore.ins().clear();
                            MainStore.ins().clear();
                            SessionStore.ins().clear();
                            FileStore.ins().clear();

                            mDataSyncDomain.clear();
                            socket.disConnect();
                        }
                    });
                }
            });
        }
        // Reached only from the disconnected branch, because the connected branch returns earlier.
        return Observable.just(Login.UIMLogoutRsp.getDefaultInstance());
    }

    /**
     * Same local cleanup as a disconnected logout, but nothing happens until the Observable is
     * subscribed.
     */
    public Observable<Boolean> pickUserOut() {
        return Observable.create(emitter -> {
            SPStorage.getInstance().savePwd(null);
            SPStorage.getInstance().saveIsAutoLogin(false);
            clearOnlineUser().compose(RxUtils.schedulersTransformer()).subscribe();
            // emitted before the stores are cleared, so the logout listeners still read the uid
            emitter.onNext(true);
            emitter.onComplete();
            UIMApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    groupFileTransportApi = null;
                    ContactStore.ins().clear();
                    MainStore.ins().clear();
                    SessionStore.ins().clear();
                    FileStore.ins().clear();
                    mDataSyncDomain.clear();
                }
            });
        });

            }


    public Login.UIMLoginReq getAutoLoginReq(){
        return SPStorage.getInstance().getLonginReq();
    }

    public String getLoginToken() {
        return SPStorage.getInstance().getLoginToken();
    }

    public AutoLogin getAutoLogin() {
        return SPStorage.getInstance().getAutoLogin();
    }

    public void saveAutoLogin(AutoLogin autoLogin) {
        SPStorage.getInstance().saveAutoLogin(autoLogin);
    }


    public String getPwd() {
        return SPStorage.getInstance().getPwd();
    }


    public boolean getIsMeeting() {
        return SPStorage.getInstance().getIsMeeting();
    }

    public String getPhoneNum() {
        return SPStorage.getInstance().getPhoneNum();
    }

    public List<File> getFileList() {
        return db.fileDao().getAll();
    }


    /**
     * zip waits for one item from each of the three sources; each emits once, so the result is a
     * single true. Map filling happens during subscription, on the subscribing thread, because
     * none of the sources sets a scheduler. A null list makes its source fail, and zip then
     * errors.
     */
    public Observable<Boolean> getIDatNodeMap(List<User> users, List<Depart> departs, List<Group> groups) {
        // This log runs when the Observable is built, not when it is subscribed.
        dateToStamp("20getIDatNodeMap\u5f00\u59cb----");
        Observable<List<User>> userMapOb=setUserMap(users);
        Observable<List<Depart>> departMapOb=setDepartMap(departs);
        Observable<List<Group>> groupMapOb=setGroupMap(groups);
        return Observable.zip(userMapOb, groupMapOb, departMapOb, new Function3<List<User>, List<Group>, List<Depart>, Boolean>() {
            @Override
            public Boolean apply(List<User> users, List<Group> groups, List<Depart> departs) throws Exception {
                dateToStamp("20getIDatNodeMap\u7ed3\u675f----");
                return true;
            }
        });
    }


    /**
     * Keys users by uid. Unlike the group pass, there is no null check, so a null entry fails the
     * stream.
     */
    private Observable<List<User>> setUserMap(final List<User> users) {
        dateToStamp("12getBaseData--userMaps\u5904\u7406----");
        return Observable.create(new ObservableOnSubscribe<List<User>>() {
            @Override
            public void subscribe(ObservableEmitter<List<User>> emitter) throws Exception {
                for (User user : users) {

                    ContactStore.ins().getMapDomain().putUser(user.getUid(),user);
                }
                emitter.onNext(users);
                emitter.onComplete();
                dateToStamp("12getBaseData--userMaps\u5b8c\u6210----");

            }
        });
    }

    /**
     * 填充部门数据
     */
    private Observable<List<Depart>> setDepartMap(final List<Depart> departs) {
        dateToStamp("12getBaseData--DepartMap\u5904\u7406----");
        return Observable.create(new ObservableOnSubscribe<List<Depart>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Depart>> emitter) throws Exception {
                for (Depart depart : departs) {
                    // Departs with operation 0 are left out of the map but are still emitted in
                    // the returned list.
                    if (depart.getOperation() != 0){
                        ContactStore.ins().getMapDomain().putDepart(depart.getDeptId(),depart);
                    }
                }

                emitter.onNext(departs);
                emitter.onComplete();
                dateToStamp("12getBaseData--DepartMap\u5b8c\u6210----");
            }
        });
    }

    /**
     * 填充群组数据
     */
    private Observable<List<Group>> setGroupMap(final List<Group> groups) {
        dateToStamp("12getBaseData--GroupMap\u5904\u7406----");
        return Observable.create(new ObservableOnSubscribe<List<Group>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Group>> emitter) throws Exception {
                for (Group g : groups) {
                    // Null entries are skipped.
                    if (g != null) {
                        ContactStore.ins().getMapDomain().putGroup(g.getGroupId(), g);
                    }
                }
                emitter.onNext(groups);
                emitter.onComplete();
                dateToStamp("12getBaseData--GroupMap\u5b8c\u6210----");
            }
        });
    }

    /**
     * Walks up the depart chain in the contact map and adds one DepartToUser with isUnder 0 for
     * each ancestor of groupId. Example: user in C, C's parent is B, B's parent is root A. The
     * call for C adds B, the call for B adds A, and the call for A stops at the root check, so the
     * list gains [B, A]. The parent chain must reach the root id, "0", or an id missing from the
     * map, or the recursion does not end.
     */
    public void setParentUser(String groupId, String uid, List<DepartToUser> userToDepartRespList) {
            if (ContactStore.ins().departMaps == null) {
                return;
            }
            // The root and "0" checks apply only while rootDepartId holds a non-empty value.
            // Otherwise the walk ends only at an unmapped id.
            if (MainStore.ins().rootDepartId != null && !TextUtils.isEmpty(MainStore.ins().rootDepartId.get()) && (groupId.equals(MainStore.ins().rootDepartId.get()) || groupId.equals("0"))) {
                return;
            }
            Depart depart = ContactStore.ins().getMapDomain().getDepart(groupId);
            if (depart == null) {
                return;
            }
            DepartToUser departToUser = new DepartToUser();
            departToUser.setDeptId(depart.getParentDeptId());
            departToUser.setUid(uid);
            departToUser.setIsUnder(0);
            userToDepartRespList.add(departToUser);
            setParentUser(depart.getParentDeptId(), uid, userToDepartRespList);
    }

    /**
     * A null DAO result becomes an RXDataNullException error; an empty list is emitted normally.
     */
    public Observable<List<User>> getUserListByParentDeptId(final String departId) {
        return Observable.create(new ObservableOnSubscribe<List<User>>() {
            @Override
            public void subscribe(ObservableEmitter<List<User>> emitter) throws Exception {

                List<User> listUser = getDb().userDao().findByDepartId(departId);
                if (listUser == null) {
                    emitter.onError(new RXDataNullException());

                } else {
                    emitter.onNext(listUser);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * The read runs on the io scheduler, whatever thread subscribes.
     */
    private Observable<DataVersion> getVersion(final int versionType) {
        return Observable.create(new ObservableOnSubscribe<DataVersion>() {
            @Override
            public void subscribe(ObservableEmitter<DataVersion> emitter) throws Exception {

                emitter.onNext(getVersionSync(versionType));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    private DataVersion getVersionSync(int versionType) {

        DataVersion version = db.versionDao().findVersion(versionType);
        // A missing row gives a version of 0 and 0 for this type. The default is not saved.
        if (version == null) {
            version = new DataVersion(versionType, 0L, 0);
        }

        return version;
    }

    public Observable<String> getRootDeptId() {
        return mDataOrmDomain.getRootDeptId();
    }

    public Observable<List<IDataNode>> getRootDeptAndUser() {
        return mDataOrmDomain.getRootDeptId().flatMap(new Function<String, ObservableSource<List<IDataNode>>>() {
            @Override
            public ObservableSource<List<IDataNode>> apply(String rootDeptId) throws Exception {
                return getDeptAndUser(rootDeptId);
            }
        });
    }

    /**
     * Emits one list of the direct child departs and the users of departId, with users first and
     * departs after. Everything runs on the subscribing thread.
     */
    public Observable<List<IDataNode>> getDeptAndUser(final String departId) {
        return Observable.create(new ObservableOnSubscribe<List<IDataNode>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IDataNode>> emitter) throws Exception {
                List<Depart> dbDepartList = getDb().departDao().findByParentDepartId(departId);
                List<String> dbIdList = getDb().departDao().findIdByParentDepartId(departId);
                // Every call appends the child ids again; nothing here removes earlier entries.
                ContactStore.ins().departOpenList.addAll(dbIdList);
                dateToStamp(departId + "----:getDeptAndUser-------");
                dateToStamp(departId + "----:getDeptAndUser\u5b8c\u6210-------");

                List<IDataNode> localSourceTotal = new ArrayList<>();
                // A null or empty result gives an empty list, not an error.
                if (dbDepartList != null && dbDepartList.size() > 0) {
                    localSourceTotal.addAll(dbDepartList);
                }
                emitter.onNext(localSourceTotal);
                emitter.onComplete();

            }
        }).flatMap(new Function<List<IDataNode>, ObservableSource<List<IDataNode>>>() {
            @Override
            public ObservableSource<List<IDataNode>> apply(List<IDataNode> deptDataNodes) throws Exception {
                return getUserListByDepartId(departId).map(new Function<List<IDataNode>, List<IDataNode>>() {
                    @Override
                    public List<IDataNode> apply(List<IDataNode> iDataNodes) throws Exception {
                        // Departs are appended to the user list, so users come before departs, the
                        // reverse of getDeptAndUserAndChild.
                        iDataNodes.addAll(deptDataNodes);
                        return iDataNodes;
                    }
                });
            }
        });


    }

    /**
     * DAO exceptions are logged and an empty list is emitted instead of an error. A null DAO
     * result is passed to onNext, and RxJava 2 turns that into a NullPointerException error.
     */
    public Observable<List<String>> getDeptUids(String deptId) {

        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                List<String> list = new ArrayList<String>();
                try {
                    list = db.departUserDao().findByDepartId(deptId);
                } catch (Exception e) {
                    KLog.e("getDeptUids-----" + deptId + "-------" + e.getLocalizedMessage() + "-----" + Thread.currentThread().getName());
                }

                emitter.onNext(list);
                emitter.onComplete();
            }
        });
    }

    public DeptCountInfo getDeptCountInfo(String dept_id) {
        return mDeptCountDomain.getDeptCountInfo(dept_id);
    }

    public void clearOnlineUser(DeptCountDomain.ClearOnlineUserCallback callback) {
        mDeptCountDomain.clearOnlineUser(callback);
    }

    /**
     * EventBus delivers this on the main thread each time the event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlineDataReady(EventUserToDepartFinish event) {
            mDeptCountDomain.deptCountRefresh();
    }


    /**
     * Emits child departs from findChildDepart first, then users from the "no under" query.
     */
    public Observable<List<IDataNode>> getDeptAndUserAndChild(final String departId) {
        return Observable.create(new ObservableOnSubscribe<List<IDataNode>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IDataNode>> emitter) throws Exception {
                List<IDataNode> localSourceTotal = new ArrayList<>();
                List<Depart> dbDepartList = findDepartAndChild(departId);
                if (dbDepartList != null && dbDepartList.size() > 0) {
                    localSourceTotal.addAll(dbDepartList);
                }
                emitter.onNext(localSourceTotal);
                emitter.onComplete();
            }
        }).flatMap(new Function<List<IDataNode>, ObservableSource<List<IDataNode>>>() {
            @Override
            public ObservableSource<List<IDataNode>> apply(List<IDataNode> iDataNodes) throws Exception {
                return getUserListNoUnderByDepartId(departId)
                        .flatMap(new Function<List<IDataNode>, ObservableSource<List<IDataNode>>>() {
                            @Override
                            public ObservableSource<List<IDataNode>> apply(List<IDataNode> userlist) throws Exception {

                                iDataNodes.addAll(userlist);

                                return Observable.just(iDataNodes);
                            }
                        });
            }
        });
    }

    private Observable<List<IDataNode>> getUserListNoUnderByDepartId(String departId) {
        return Observable.create(new ObservableOnSubscribe<List<User>>() {
            @Override
            public void subscribe(ObservableEmitter<List<User>> emitter) throws Exception {
                List<User> localSource = new ArrayList<User>();
                localSource.addAll(db.departDao().refindUserNoUnderByDeptId(departId));

                emitter.onNext(localSource);
                emitter.onComplete();

            }
        }).map(new Function<List<User>, List<IDataNode>>() {
            @Override
            public List<IDataNode> apply(List<User> users) throws Exception {
                List<IDataNode> list = new ArrayList<IDataNode>();
                list.addAll(users);
                return list;
            }
        });

    }

    /**
     * Concatenates the users of each id in the order the ids are given, with no de-duplication. A
     * user returned for two ids appears twice. Null or no ids give an empty list.
     */
    private Observable<List<IDataNode>> getUserListByDepartId(String... departIds) {
        return Observable.create(new ObservableOnSubscribe<List<User>>() {


            @Override
            public void subscribe(ObservableEmitter<List<User>> emitter) throws Exception {
                List<User> localSource = new ArrayList<User>();
                if (departIds != null && departIds.length > 0) {
                    for (String departId : departIds) {
                        localSource.addAll(db.departDao().refindUserByDeptId(departId));
                    }
                }
                emitter.onNext(localSource);
                emitter.onComplete();

            }
        }).map(new Function<List<User>, List<IDataNode>>() {
            @Override
            public List<IDataNode> apply(List<User> users) throws Exception {
                List<IDataNode> list = new ArrayList<IDataNode>();
                for (User u : users)
                    list.add(u);
                return list;
            }
        });


    }

    public List<Depart> findDepartAndChild(String departId) {
        return getDb().departDao().findChildDepart(departId);
    }

    /**
     * Observable form of findDepartAndChild; a null result becomes an RXDataNullException error.
     */
    public Observable<List<Depart>> getDepartAndChild(final String departId) {
        return Observable.create(new ObservableOnSubscribe<List<Depart>>(){
            @Override
            public void subscribe(ObservableEmitter<List<Depart>> emitter) throws Exception {
                List<Depart> departs = getDb().departDao().findChildDepart(departId);
                if(departs == null){
                    emitter.onError(new RXDataNullException());
                }else{
                    emitter.onNext(departs);
                    emitter.onComplete();
                }

            }
        });

    }

    public Observable<List<Depart>> getParentDepartByDepartId(final String departId){
        return Observable.create(new ObservableOnSubscribe<List<Depart>>(){
            @Override
            public void subscribe(ObservableEmitter<List<Depart>> emitter) throws Exception {

                List<Depart> departs = getDb().departDao().findParentDepart(departId);
                if(departs == null){
                    emitter.onError(new RXDataNullException());
                }else{
                    emitter.onNext(departs);
                    emitter.onComplete();
                }

            }
        });
    }

    public Observable<List<String>> getParentDepartIdByDepartId(final String departId){
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                // The query is bounded by the current root depart id; a null result is logged and
                // becomes an error.
                List<String> idList = getDb().departDao().findParentDepartId(departId,MainStore.ins().rootDepartId.get());
                if (idList == null) {
                    KLog.i("\u7ed3\u679c\u4e3a\u7a7a\uff1a-----------" + departId);
                    emitter.onError(new RXDataNullException());
                } else {
                    emitter.onNext(idList);
                    emitter.onComplete();
                }

            }
        });
    }

    /**
     * Appends ancestors nearest first to the given list and returns that same list. Example:
     * C→B→A, where A has an empty parent id, yields [B, A]. It stops on a missing row, an empty
     * parent id, or a parent row that is not found.
     */
    private List<Depart>addParentDepart(String departId,List<Depart> list){
        Depart depart = getDb().departDao().findByDepartId(departId);
        if(depart != null){
            if(TextUtils.isEmpty(depart.getParentDeptId())){
                return list;
            }
            Depart newDepart = getDb().departDao().findByDepartId(depart.getParentDeptId());
            if(newDepart == null){
                return list;
            }
            list.add(newDepart);
            addParentDepart(newDepart.getDeptId(),list);
        }
        return list;
    }


    /**
     * Looks up the depart only, without child ids; a missing row becomes an RXDataNullException
     * error.
     */
    public Observable<Depart> getDpByDepartId(final String departId){
        return Observable.create(new ObservableOnSubscribe<Depart>() {

            @Override
            public void subscribe(ObservableEmitter<Depart> emitter) throws Exception {
                Depart depart = getDb().departDao().findByDepartId(departId);
                if(depart == null){
                    emitter.onError(new RXDataNullException());
                }else{
                    emitter.onNext(depart);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Child depart ids and user ids are attached before emitting; a missing depart becomes an
     * RXDataNullException error.
     */
    public Observable<Depart> getDepartByDepartId(final String departId){
        return Observable.create(new ObservableOnSubscribe<Depart>(){
            @Override
            public void subscribe(ObservableEmitter<Depart> emitter) throws Exception {

                Depart depart = getDb().departDao().findByDepartId(departId);
                if(depart != null){
                    List<String> departIds = getDb().departDao().findDepatIdsByParentDepartId(departId);
                    List<String>uids = getDb().userDao().findUidsByDepartId(departId);
                    depart.setChildUserIds(uids);
                    depart.setChildDepartIds(departIds);
                }

                if(depart == null){
                    emitter.onError(new RXDataNullException());
                }else{
                    emitter.onNext(depart);
                    emitter.onComplete();
                }
            }
        });
    }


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
                            tempd = ContactStore.ins().getMapDomain().getDepart(departId);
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
        return getVersion(DataVersion.GroupsType)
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
                                db.versionDao().saveVersion(new DataVersion(DataVersion.GroupsType, version, 0));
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
                                                MainStore.ins().initDataSuccess.set(true);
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
                    public void accept(Integer state) throws Exception {
                        // Every emitted connection state is mirrored into the store's loginState
                        // before it reaches the subscriber.
                        MainStore.ins().loginState.set(state);
                        KLog.i("socket连接状态----" + state);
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
                                messages[i].setStatus(Contant.MessageSendStatus.SUCCESS);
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
            if (msg.getStatus() == Contant.MessageSendStatus.SENDING) {
                msg.setStatus(Contant.MessageSendStatus.FAILD);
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
            if (temp.getStatus() == Contant.MessageSendStatus.SUCCESS) {
                return false;
            }
        }
        return true;
    }


    /**
     * Builds a chain from the middle message by following preMsgId links in both directions.
     * The first list is the ordered chain, the second holds the messages that could not be linked.
     */
    public Pair<List<com.pelronor.uimchat.service.model.Message>, List<com.pelronor.uimchat.service.model.Message>> sortMsgList(
            List<com.pelronor.uimchat.service.model.Message> messageList) {

        // Null input and one-element input are returned unchanged as the chain, paired with an
        // empty unlinked list.
        if (messageList == null || messageList.size() < 2) {
            return new Pair<>(messageList, new ArrayList<>());
        }
        // messageMap finds a message by its own id. Entries are removed as they are linked, so
        // whatever is left at the end is the unlinked remainder. If two messages share a msgId,
        // only the last one seen is kept.
        Map<String, com.pelronor.uimchat.service.model.Message> messageMap = new HashMap<>();
        // successorByPreMsgId maps a preMsgId to the message that names it, so it leads from a message to
        // its successor. If two messages share one preMsgId, only the last is kept and the chain
        // follows that one.
        Map<String, com.pelronor.uimchat.service.model.Message> successorByPreMsgId = new HashMap<>();
        for (com.pelronor.uimchat.service.model.Message message : messageList) {
            messageMap.put(message.getMsgId(), message);
            if (!TextUtils.isEmpty(message.getPreMsgId())) {
                successorByPreMsgId.put(message.getPreMsgId(), message);
            }
        }
        // The walk starts in the middle (index 2 for five messages) and grows in both directions.
        // A broken link on one side cuts off only the messages beyond it.
        int middleIndex = messageList.size() / 2;
        com.pelronor.uimchat.service.model.Message preMsg = messageList.get(middleIndex);
        com.pelronor.uimchat.service.model.Message nextMsg = messageList.get(middleIndex);
        List<com.pelronor.uimchat.service.model.Message> sList = new ArrayList<>();
        List<com.pelronor.uimchat.service.model.Message> eList = new ArrayList<>();
        boolean flagPre = false;
        boolean flagNext = false;
        if (!TextUtils.isEmpty(messageList.get(middleIndex).getMsgId()) && messageMap.containsKey(preMsg.getPreMsgId())) {
            flagPre = true;
        }
        if (successorByPreMsgId.containsKey(messageList.get(middleIndex).getMsgId())) {
            flagNext = true;
        }
        eList.add(nextMsg);
        messageMap.remove(nextMsg.getMsgId());


        // Example: [A, B, C] with B.pre = A and C.pre = B starts at B. One pass adds A to sList
        // and C to eList, both flags turn false, and the result is ([A, B, C], []).
        while (flagPre || flagNext) {
            // The eList.contains checks stop the walk once the successor is already in the chain,
            // so a loop of preMsgId links cannot run forever.
            if (flagPre && !eList.contains(successorByPreMsgId.get(nextMsg.getMsgId()))) {
                sList.add(messageMap.get(preMsg.getPreMsgId()));
                String preMsgId = preMsg.getPreMsgId();
                preMsg = messageMap.get(preMsgId);
                messageMap.remove(preMsgId);
                if (preMsg != null && !TextUtils.isEmpty(preMsg.getPreMsgId()) && messageMap.containsKey(preMsg.getPreMsgId())) {
                    flagPre = true;
                } else {
                    flagPre = false;
                }
            } else {
                flagPre = false;
            }
            if (flagNext && !eList.contains(successorByPreMsgId.get(nextMsg.getMsgId()))) {
                eList.add(successorByPreMsgId.get(nextMsg.getMsgId()));
                messageMap.remove(successorByPreMsgId.get(nextMsg.getMsgId()).getMsgId());
                nextMsg = successorByPreMsgId.get(nextMsg.getMsgId());
                if (nextMsg != null && successorByPreMsgId.containsKey(nextMsg.getMsgId())) {
                    flagNext = true;
                } else {
                    flagNext = false;
                }
            } else {
                flagNext = false;
            }

            KLog.i("sortMessage  preMsg ", preMsg.toString());
            KLog.i("sortMessage  nextMsg ", nextMsg.toString());
        }
        // sList was collected walking backwards from the middle, so it is reversed before the
        // forward part is appended.
        Collections.reverse(sList);
        sList.addAll(eList);
        List<com.pelronor.uimchat.service.model.Message> eMsgList = new ArrayList<>();
        Iterator<com.pelronor.uimchat.service.model.Message> iterator = messageMap.values().iterator();
        while (iterator.hasNext()) {
            com.pelronor.uimchat.service.model.Message message = iterator.next();
            eMsgList.add(message);
        }
        messageMap.clear();
        successorByPreMsgId.clear();
        return new Pair<>(sList, eMsgList);
    }

    /**
     * Returns a page of messages for the session, oldest first after reversal. Local rows go to
     * the callback first, and a sync runs only when the rows' preMsgId links or their neighbours
     * show a gap.
     */
    Observable<List<com.pelronor.uimchat.service.model.Message>> findDBMessageList(com.pelronor.uimchat.service.model.Session session,
            long timeStamp, int limitCount, boolean isSearch, boolean isLoadMore, SessionMsgCallback mSessionMsgCallback) {
        String SessionId = session.getSessionId();
        int SessionType = session.getSessionType();
        long tmpTimeStamp = timeStamp;
        // 0 means no upper time bound
        if (timeStamp == 0) {
            tmpTimeStamp = 9000000000000l;
        }
        long finalTimeStamp = tmpTimeStamp;
        String serverName;
        int indexs = Config.MSG_HTTP_URL.indexOf("://");
        int indexE = Config.MSG_HTTP_URL.lastIndexOf(":");
        if (indexs == indexE) {
            serverName = Config.MSG_HTTP_URL.substring(indexs + 3);
        } else {
            serverName = Config.MSG_HTTP_URL.substring(indexs + 3, indexE);
        }
        boolean isOnline = NetworkUtils.isConnected();
        List<com.pelronor.uimchat.service.model.Message> messageRemote = new ArrayList<>();
        List<com.pelronor.uimchat.service.model.Message> messageLocal = new ArrayList<>();
        String logUid = MainStore.ins().getLoginUid();
        List<com.pelronor.uimchat.service.model.Message> searchList;
        List<com.pelronor.uimchat.service.model.Message> moreList;
        if (!isSearch) {
            if (SessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                if (isLoadMore) {
                    messageLocal = db.messageDao().findGroupMessageListLoadMore(SessionId, logUid, finalTimeStamp, limitCount);
                } else {
                    messageLocal = db.messageDao().findGroupMessageList(SessionId, logUid, finalTimeStamp, limitCount);
                }
            } else {
                if (isLoadMore) {
                    messageLocal = db.messageDao().findContactMessageListLoadMore(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount);
                } else {
                    KLog.i("查找数据库本地数据-------start");
                    messageLocal = db.messageDao().findContactMessageList(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount);
                    KLog.i("查找数据库本地数据-------end");
                }
            }
        } else {
            searchList = new ArrayList<>();
            moreList = new ArrayList<>();
            if (SessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                if (isLoadMore) {
                    moreList = db.messageDao().findGroupMessageSearchListMore(SessionId, finalTimeStamp, limitCount);
                } else {
                    searchList = db.messageDao().findGroupMessageSearchList(SessionId, finalTimeStamp, limitCount);
                    moreList = db.messageDao().findGroupMessageSearchListMore(SessionId, finalTimeStamp, limitCount - 1);
                    if (moreList != null && moreList.size() > 0) {
                        Collections.reverse(moreList);
                    }
                }
            } else {
                if (isLoadMore) {
                    moreList = db.messageDao()
                            .findContactMessageSearchListMore(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount);
                } else {
                    searchList = db.messageDao()
                            .findContactMessageSearchList(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount);
                    moreList = db.messageDao()
                            .findContactMessageSearchListMore(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount - 1);
                    if (moreList != null && moreList.size() > 0) {
                        Collections.reverse(moreList);
                    }
                }
            }
            // In search mode, moreList (limitCount - 1 rows, reversed unless loading more) goes
            // before searchList (limitCount rows). For example, limitCount 20 gives at most 39
            // rows.
            messageLocal.addAll(moreList);
            messageLocal.addAll(searchList);
        }


        // The callback gets a reversed copy, so the caller can show local rows at once while
        // messageLocal keeps its query order for the checks below.
        if (mSessionMsgCallback != null && messageLocal != null && messageLocal.size() > 0) {
            List<com.pelronor.uimchat.service.model.Message> sendlist = new ArrayList<>();
            sendlist.addAll(messageLocal);
            Collections.reverse(sendlist);
            mSessionMsgCallback.onResult(sendlist);
        }
        // The second pass repeats the same queries with a trailing argument 1. These rows drive
        // the continuity checks, while messageLocal is what gets returned when no sync is needed.
        if (!isSearch) {
            if (SessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                if (isLoadMore) {
                    messageRemote = db.messageDao().findGroupMessageListMore(SessionId, logUid, finalTimeStamp, limitCount, 1);
                } else {
                    messageRemote = db.messageDao().findGroupMessageList(SessionId, logUid, finalTimeStamp, limitCount, 1);
                }
            } else {
                if (isLoadMore) {
                    messageRemote = db.messageDao()
                            .findContactMessageListMore(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount, 1);
                } else {
                    KLog.i("查找数据库远端数据-------start");
                    messageRemote = db.messageDao()
                            .findContactMessageList(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount, 1);
                    KLog.i("查找数据库远端数据-------end");
                }
            }
        } else {

            searchList = new ArrayList<>();
            moreList = new ArrayList<>();
            if (SessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                if (isLoadMore) {
                    moreList = db.messageDao().findGroupMessageListMore(SessionId, logUid, finalTimeStamp, limitCount, 1);
                } else {
                    searchList = db.messageDao().findGroupMessageSearchList(SessionId, finalTimeStamp, limitCount, 1);
                    moreList = db.messageDao().findGroupMessageListMore(SessionId, logUid, finalTimeStamp, limitCount - 1, 1);
                    if (moreList != null && moreList.size() > 0) {
                        Collections.reverse(moreList);
                    }
                }
            } else {
                if (isLoadMore) {
                    moreList = db.messageDao()
                            .findContactMessageListMore(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount, 1);
                } else {
                    searchList = db.messageDao()
                            .findContactMessageSearchList(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount, 1);
                    moreList = db.messageDao()
                            .findContactMessageListMore(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount - 1, 1);
                    if (moreList != null && moreList.size() > 0) {
                        Collections.reverse(moreList);
                    }
                }
            }
            messageRemote.addAll(moreList);
            messageRemote.addAll(searchList);
        }


        // When offline, no continuity check or sync is tried, and local rows are returned
        // reversed.
        if (!isOnline) {
            if (messageLocal != null && messageLocal.size() > 0) {
                Collections.reverse(messageLocal);
            }
            setDbMsgList(messageLocal);
            return Observable.just(messageLocal);
        }
        if (messageRemote != null && messageRemote.size() > 0) {
            com.pelronor.uimchat.service.model.Message firstMsg = messageRemote.get(0);
            com.pelronor.uimchat.service.model.Message lastMsg;
            if (messageRemote.size() > 1) {
                lastMsg = messageRemote.get(messageRemote.size() - 1);
            } else {
                lastMsg = messageRemote.get(0);
            }
            // firstPreMessage is the one neighbouring row queried at firstMsg's time. The head
            // counts as continuous only if that row's preMsgId is firstMsg's id.
            long startTime = firstMsg.getCreateTime();
            List<com.pelronor.uimchat.service.model.Message> firstPreMessage;
            if (SessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                firstPreMessage = db.messageDao().findGroupMessageListMore(SessionId, logUid, startTime, 1, 1);
            } else {
                firstPreMessage = db.messageDao()
                        .findContactMessageListMore(MainStore.ins().getLoginUid(), SessionId, startTime, 1, 1);
            }
            // indexes where the chain of preMsgId links is broken
            List<Integer> arrayList = new ArrayList<>();
            // Each row's preMsgId must equal the id of the row after it. Every index i where it
            // does not marks a gap between rows i and i+1. Example: [C, A] with C.pre = B records
            // index 0.
            for (int i = 0; i < messageRemote.size() - 1; i++) {
                com.pelronor.uimchat.service.model.Message message = messageRemote.get(i);
                com.pelronor.uimchat.service.model.Message nextMessage = messageRemote.get(i + 1);
                if (!message.getPreMsgId().equals(nextMessage.getMsgId())) {
                    arrayList.add(i);
                }
            }
            // Without ServerStoreData the gaps found above are not acted on, and local rows are
            // returned reversed.
            if (!SessionStore.ins().ServerStoreData) {
                Collections.reverse(messageLocal);
                return Observable.just(messageLocal);
            }
            // This is the shortcut path: no internal gaps, a linked head, and not loading more.
            // Local rows are then returned without any sync. If there is no neighbour row,
            // firstMsg must instead be the session's current message.
            if (arrayList.size() == 0 && !isLoadMore) {
                if (firstPreMessage != null && firstPreMessage.size() > 0) {
                    if (firstPreMessage.get(0).getPreMsgId().equals(firstMsg.getMsgId())) {
                        if (messageLocal != null && messageLocal.size() > 0) {
                            Collections.reverse(messageLocal);
                        }
                        return Observable.just(messageLocal);
                    }
                } else {
                    if (session.getCurrentMsgId().equals(firstMsg.getMsgId())) {
                        if (messageLocal != null && messageLocal.size() > 0) {
                            Collections.reverse(messageLocal);
                        }
                        return Observable.just(messageLocal);
                    }
                }
            }
            // Each check defaults to just(true), so a side that needs no sync still emits one item
            // and the zip in checkMsgSource can complete.
            Observable<Boolean> firstMsgPreObser = Observable.just(true);
            Observable<Boolean> lastMsgNextObser = Observable.just(true);
            Observable<Boolean> middleMsgObser = Observable.just(true);
            if (firstPreMessage != null && firstPreMessage.size() > 0) {
                com.pelronor.uimchat.service.model.Message firstPreMsg = firstPreMessage.get(0);
                if (!firstPreMsg.getPreMsgId().equals(firstMsg.getMsgId())) {
                    firstMsgPreObser = mDataSyncDomain.asyncGetMessageList(firstMsg, firstPreMsg, SessionId, SessionType);
                }
            } else {
                if (!session.getCurrentMsgId().equals(firstMsg.getMsgId())) {
                    firstMsgPreObser = mDataSyncDomain.asyncGetMessageList(firstMsg, null, SessionId, SessionType);
                }
            }

            long lastTime = lastMsg.getCreateTime();
            List<com.pelronor.uimchat.service.model.Message> lastNextMessage;
            if (SessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                lastNextMessage = db.messageDao().findGroupMessageList(SessionId, logUid, lastTime, 1, 1);
            } else {
                lastNextMessage = db.messageDao()
                        .findContactMessageList(MainStore.ins().getLoginUid(), SessionId, lastTime, 1, 1);
            }
            // lastMsg's preMsgId must be the id of the neighbouring row queried at lastMsg's time.
            // With no such row, a non-empty preMsgId means earlier history is missing, and it is
            // requested with null as the other bound.
            if (lastNextMessage != null && lastNextMessage.size() > 0) {
                com.pelronor.uimchat.service.model.Message lastNextMsg = lastNextMessage.get(0);
                if (!lastMsg.getPreMsgId().equals(lastNextMsg.getMsgId())) {
                    lastMsgNextObser = mDataSyncDomain.asyncGetMessageList(lastNextMsg, lastMsg, SessionId, SessionType);
                }
            } else {
                if (!TextUtils.isEmpty(lastMsg.getPreMsgId())) {
                    lastMsgNextObser = mDataSyncDomain.asyncGetMessageList(null, lastMsg, SessionId, SessionType);
                }
            }

            Observable<Boolean> checkMsgState = checkMsgContinueOverOne(arrayList, messageRemote, SessionId, SessionType);

            return checkMsgSource(isLoadMore, isSearch, firstMsgPreObser, lastMsgNextObser, checkMsgState, session,
                    finalTimeStamp, limitCount, messageLocal);

        } else {
            // This alias is kept for the lambdas below. Both names refer to one list, so in-place
            // reversals of messageLocal affect it too.
            List<com.pelronor.uimchat.service.model.Message> finalMessageLocal = messageLocal;
            // With no remote rows and no current message id, local rows are returned if there are
            // any. Otherwise a full sync from time 0 runs and the database is read again.
            if (TextUtils.isEmpty(session.getCurrentMsgId())) {
                if (messageLocal != null && messageLocal.size() > 0) {
                    Collections.reverse(messageLocal);
                    return Observable.just(messageLocal);
                }
                return mDataSyncDomain.loadMoreMsgListDataSync(0l, SessionId, SessionType)
                        .flatMap(new Function<Boolean, ObservableSource<List<com.pelronor.uimchat.service.model.Message>>>() {
                            @Override
                            public ObservableSource<List<com.pelronor.uimchat.service.model.Message>> apply(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    return findMsgFromDb(isLoadMore, isSearch, SessionId, SessionType, finalTimeStamp, limitCount)
                                            .compose(RxUtils.schedulersTransformer());
                                } else {
                                    return Observable.just(finalMessageLocal);
                                }
                            }
                        })
                        .compose(RxUtils.schedulersTransformer());
            }
            // Callers must handle a null Observable here.
            if (messageLocal == null) {
                return null;
            }
            // endMsgTime comes from the first local row, or is 0 when there are none. The two
            // queries below fetch the neighbouring rows around that time.
            long endMsgTime = 0l;
            if (messageLocal.size() != 0) {
                endMsgTime = messageLocal.get(0).getCreateTime();
            }
            List<com.pelronor.uimchat.service.model.Message> messageList;
            List<com.pelronor.uimchat.service.model.Message> messageNext;
            if (SessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                messageList = db.messageDao().findGroupMessageList(SessionId, logUid, endMsgTime, 1, 1);
                messageNext = db.messageDao().findGroupMessageListMore(SessionId, logUid, endMsgTime, 1, 1);
            } else {
                messageList = db.messageDao()
                        .findContactMessageList(MainStore.ins().getLoginUid(), SessionId, endMsgTime, 1, 1);
                messageNext = db.messageDao()
                        .findContactMessageListMore(MainStore.ins().getLoginUid(), SessionId, endMsgTime, 1, 1);
            }
            com.pelronor.uimchat.service.model.Message nextMsg = null;
            if (messageNext != null && messageNext.size() > 0) {
                nextMsg = messageNext.get(0);
            }
            com.pelronor.uimchat.service.model.Message endMsg = null;
            if (messageList != null && messageList.size() > 0) {
                endMsg = messageList.get(0);
            }
            if (!SessionStore.ins().ServerStoreData) {
                return findMsgFromDb(isLoadMore, isSearch, SessionId, SessionType, finalTimeStamp, limitCount).compose(RxUtils.schedulersTransformer());
            } else if (nextMsg != null && endMsg != null) {
                if (nextMsg.getPreMsgId().equals(endMsg.getMsgId())) {
                    if (messageLocal != null && messageLocal.size() > 0) {
                        Collections.reverse(messageLocal);
                    }
                    return Observable.just(messageLocal);
                } else {
                    EventBus.getDefault().post(new EventMsgIsNotContinu());
                    return mDataSyncDomain.asyncGetMessageList(endMsg, nextMsg, SessionId, SessionType)
                            .flatMap(new Function<Boolean, ObservableSource<List<com.pelronor.uimchat.service.model.Message>>>() {
                                @Override
                                public ObservableSource<List<com.pelronor.uimchat.service.model.Message>> apply(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        return findMsgFromDb(isLoadMore, isSearch, SessionId, SessionType, finalTimeStamp, limitCount)
                                                .compose(RxUtils.schedulersTransformer());
                                    } else {
                                        return Observable.just(finalMessageLocal);
                                    }
                                }
                            })
                            .compose(RxUtils.schedulersTransformer());
                }
            } else {
                // When a neighbour is missing, sync resumes from nextMsg's time, or from 0 when
                // there is no nextMsg.
                long endMsgTimes = 0l;
                if (nextMsg != null) {
                    endMsgTimes = nextMsg.getCreateTime();
                }
                return mDataSyncDomain.loadMoreMsgListDataSync(endMsgTimes, SessionId, SessionType)
                        .flatMap(new Function<Boolean, ObservableSource<List<com.pelronor.uimchat.service.model.Message>>>() {
                            @Override
                            public ObservableSource<List<com.pelronor.uimchat.service.model.Message>> apply(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    return findMsgFromDb(isLoadMore, isSearch, SessionId, SessionType, finalTimeStamp, limitCount)
                                            .compose(RxUtils.schedulersTransformer());
                                } else {
                                    return Observable.just(finalMessageLocal);
                                }
                            }
                        })
                        .compose(RxUtils.schedulersTransformer());
            }
        }

    }

    /**
     * 检测消息来源
     *
     * @param checkMsgContinueOverOne 消息是否完整
     * @return 如果从服务器获取了数据，或者没有数据到到本地查找
     */
    public Observable<List<com.pelronor.uimchat.service.model.Message>> checkMsgSource(boolean isLoadMore, boolean isSearch,
            Observable<Boolean> firstMsgPreObser, Observable<Boolean> lastMsgNextObser, Observable<Boolean> checkMsgContinueOverOne,
            com.pelronor.uimchat.service.model.Session session,
            long finalTimeStamp, int limitCount, List<com.pelronor.uimchat.service.model.Message> messageLocal) {
        // The zip emits true only when all three checks report true. In that case the database is
        // read again; otherwise messageLocal is returned reversed. Each source must emit at least
        // once, or nothing is emitted.
        return Observable.zip(firstMsgPreObser, lastMsgNextObser, checkMsgContinueOverOne, new Function3<Boolean, Boolean, Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean firstMsg, Boolean lastMsg, Boolean checkMsgState) throws Exception {
                if (firstMsg && lastMsg && checkMsgState) {
                    return true;
                } else {
                    return false;
                }
            }
        }).flatMap(new Function<Boolean, ObservableSource<List<com.pelronor.uimchat.service.model.Message>>>() {
            @Override
            public ObservableSource<List<com.pelronor.uimchat.service.model.Message>> apply(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return findMsgFromDb(isLoadMore, isSearch, session.getSessionId(), session.getSessionType(), finalTimeStamp, limitCount)
                            .compose(RxUtils.schedulersTransformer());
                } else {
                    if (messageLocal != null && messageLocal.size() > 0) {
                        Collections.reverse(messageLocal);
                    }
                    return Observable.just(messageLocal);
                }
            }
        }).compose(RxUtils.schedulersTransformer());
    }

    /**
     * @return Observable<List < Message>>  根据条件从数据库查数据
     */
    private Observable<List<com.pelronor.uimchat.service.model.Message>> findMsgFromDb(boolean isLoadMore, boolean isSearch,
            String SessionId, int SessionType, long finalTimeStamp, int limitCount) {
        // The queries run on subscription. Rows are reversed before emission, matching the order
        // findDBMessageList returns for messageLocal.
        return Observable.create(e -> {
            String logUid = MainStore.ins().getLoginUid();
            List<com.pelronor.uimchat.service.model.Message> messageList = new ArrayList<>();
            if (isSearch) {
                List<com.pelronor.uimchat.service.model.Message> searchList = new ArrayList<>();
                List<com.pelronor.uimchat.service.model.Message> moreList = new ArrayList<>();
                // When loading more in search mode, only the ASC list is read, with limitCount - 1
                // rows and no searchList.
                if (isLoadMore) {
                    if (SessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                        moreList = db.messageDao().findGroupMessageSearchListMoreASC(SessionId, finalTimeStamp, limitCount - 1);
                    } else {
                        moreList = db.messageDao()
                                .findContactMessageSearchListMoreASC(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount - 1);
                    }
                } else {
                    if (SessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                        searchList = db.messageDao().findGroupMessageSearchList(SessionId, finalTimeStamp, limitCount);
                        moreList = db.messageDao().findGroupMessageSearchListMoreASC(SessionId, finalTimeStamp, limitCount - 1);
                    } else {
                        searchList = db.messageDao()
                                .findContactMessageSearchList(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount);
                        moreList = db.messageDao()
                                .findContactMessageSearchListMoreASC(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount - 1);
                    }
                }
                if (moreList != null && moreList.size() > 0) {
                    Collections.reverse(moreList);
                }
                messageList.addAll(moreList);
                messageList.addAll(searchList);
            } else {
                if (SessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                    messageList = db.messageDao().findGroupMessageList(SessionId, logUid, finalTimeStamp, limitCount);
                } else {
                    messageList = db.messageDao().findContactMessageList(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount);
                }
            }
            if (messageList != null && messageList.size() > 0) {
                Collections.reverse(messageList);
            }
            setDbMsgList(messageList);
            if (messageList != null) {
                e.onNext(messageList);
                e.onComplete();
            }
        });
    }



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
            case BaseDefine.MsgType.MSG_TYPE_TEXT_VALUE:
                // Text goes through sendTextMessage, which builds a new message with a fresh UUID.
                // msgVmodel itself is not changed here.
                return sendTextMessage(msgVmodel.getMsgData().getTextMsg().getText(), session_id, session_type
                        , msgVmodel.getQuote_msg_id());
            case BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE:
                Message imageMessage = buildAttatchFileMessage(session_id, BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE, session_type,
                        msgVmodel.getAttachFileLocalPath(), msgVmodel.getMsgData());
                setNewMessage(true, msgVmodel, imageMessage);
                // true passes isReSend, so sendImageMessage skips the upload and sends the MsgData
                // copied from the old message.
                return insertAndEventMsg(EventDict.EventMessage.addSend, imageMessage)
                        .flatMap(new Function<Message, ObservableSource<Message>>() {
                            @Override
                            public ObservableSource<Message> apply(Message message) throws Exception {
                                return sendImageMessage(message, true);
                            }
                        });

            case BaseDefine.MsgType.MSG_TYPE_AUDIO_VALUE:
                break;
            case BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE:
                Message videoMessage = buildAttatchFileMessage(session_id, BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE, session_type,
                        msgVmodel.getAttachFileLocalPath(), msgVmodel.getMsgData());
                setNewMessage(true, msgVmodel, videoMessage);
                return insertAndEventMsg(EventDict.EventMessage.addSend, videoMessage)
                        .flatMap(new Function<Message, ObservableSource<Message>>() {
                            @Override
                            public ObservableSource<Message> apply(Message message) throws Exception {
                                return sendMessage(message);
                            }
                        });

            case BaseDefine.MsgType.MSG_TYPE_FILE_VALUE:
                Message fileMessage = buildAttatchFileMessage(session_id, BaseDefine.MsgType.MSG_TYPE_FILE_VALUE, session_type,
                        msgVmodel.getAttachFileLocalPath(), msgVmodel.getMsgData());
                setNewMessage(true, msgVmodel, fileMessage);
                return insertAndEventMsg(EventDict.EventMessage.addSend, fileMessage)
                        .flatMap(new Function<Message, ObservableSource<Message>>() {
                            @Override
                            public ObservableSource<Message> apply(Message message) throws Exception {
                                return sendFileMessage(message, true);
                            }
                        });

            case BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE:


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
                newMessage.setAttachFileTransferStatus(Contant.MessageAttachFileTransferStatus.NONE);
            } else {
                newMessage.setAttachFileTransferStatus(Contant.MessageAttachFileTransferStatus.FINISH);
            }
        }
    }


    /**
     * Returns the origin URL built from the MsgData path and does not check the file system. Type
     * 2 and any other type return null.
     */
    public String fileExist(Message message) {
        switch (message.getMsgType()) {
            case BaseDefine.MsgType.MSG_TYPE_AUDIO_VALUE:
                break;
            case BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE:
                return UrlUtils.getOriginPhotoUrl(message.getMsgData().getImageMsg().getPath());
            case BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE:
                return UrlUtils.getOriginPhotoUrl(message.getMsgData().getVideoMsg().getPath());
            case BaseDefine.MsgType.MSG_TYPE_FILE_VALUE:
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
                            sendMessage.setStatus(Contant.MessageSendStatus.SUCCESS);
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
                            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, oldState, sendMessage));

                        } else {
                            if (uimSendMsgRsp.getResultCode().getNumber() == BaseDefine.ResultType.RESULT_TYPE_GROUP_DISMISS.getNumber()) {
                                String oldState = sendMessage.getMsgId();
                                // Only a message still pending moves to 4. Other non-success codes
                                // leave it as it is and emit it unchanged.
                                if (sendMessage.getStatus() == Contant.MessageSendStatus.SENDING) {
                                    sendMessage.setStatus(Contant.MessageSendStatus.FAILD);
                                    EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, oldState, sendMessage));
                                }
                            }

                        }
                        return sendMessage;
                    }
                }).onErrorResumeNext(throwable -> {
                    // A transport error marks a pending message 4 and posts the update, then
                    // passes the same error on to the subscriber.
                    String oldState = sendMessage.getMsgId();
                    if (sendMessage.getStatus() == Contant.MessageSendStatus.SENDING) {
                        sendMessage.setStatus(Contant.MessageSendStatus.FAILD);
                        EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, oldState, sendMessage));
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
                message.setMsgType(BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE);
                message.setSessionType(sessionType);
                message.setMsgData(msgData);
                message.setStatus(Contant.MessageSendStatus.SENDING);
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
                EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.addSend, message));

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
                message.setMsgType(BaseDefine.MsgType.MSG_TYPE_TEXT_VALUE);
                message.setSessionType(sessionType);
                message.setMsgData(msgData);
                message.setStatus(Contant.MessageSendStatus.SENDING);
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
                EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.addSend, message));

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
        final Message message = buildAttatchFileMessage(to, BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE,
                type, imageLocalPath, msgData);
        message.setThumbPhotoPath(thumbimageLocalPath);
        if (!TextUtils.isEmpty(quoteMsgId)) {
            message.setQuote_msg_id(quoteMsgId);
        }
        return insertAndEventMsg(EventDict.EventMessage.addSend, message).flatMap(new Function<Message, ObservableSource<Message>>() {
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
                            public UploadZipRsp apply(UploadRsp originUploadRsp, UploadRsp thumbUploadRsp) throws Exception {
                                return new UploadZipRsp(originUploadRsp, thumbUploadRsp);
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
        final Message imageMessage = buildAttatchFileMessage(to, BaseDefine.MsgType.MSG_TYPE_AUDIO_VALUE, type, audioLocalPath, msgData);
        if (!TextUtils.isEmpty(quoteMsgId)) {
            imageMessage.setQuote_msg_id(quoteMsgId);
        }
        return insertAndEventMsg(EventDict.EventMessage.addSend, imageMessage).flatMap(new Function<Message, ObservableSource<Message>>() {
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



    //--------------发送消息----------------


    //发送视频消息

    @SuppressLint("CheckResult")
    public Observable<com.pelronor.uimchat.service.model.Message> sendVideoMessage(String path, String thImagePath, int duration, String peerID, int sessionType, String quoteMsgId) {
        String md5 = FileUtils.getFileMD5ToString(path);
        long fileSize = FileUtils.getFileLength(path);
        BaseDefine.VideoMsg videoinitaliza = BaseDefine.VideoMsg.newBuilder().setMd5(md5).setSize((int) fileSize).setPath(path).setDuration(duration).build();
        com.pelronor.uimchat.service.model.Message sendMessage = buildAttatchFileMessage(peerID, BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE, sessionType, path, BaseDefine.MsgData.newBuilder().setVideoMsg(videoinitaliza).build());
        sendMessage.setThumbPhotoPath(thImagePath);
        if (!TextUtils.isEmpty(quoteMsgId)) {
            sendMessage.setQuote_msg_id(quoteMsgId);
        }
        // The message is saved and announced with action 1 before any upload, so it shows in the
        // conversation while its attachment is still being sent.
        return insertAndEventMsg(EventDict.EventMessage.addSend, sendMessage).flatMap(new Function<com.pelronor.uimchat.service.model.Message, ObservableSource<com.pelronor.uimchat.service.model.Message>>() {
            @Override
            public ObservableSource<com.pelronor.uimchat.service.model.Message> apply(@NonNull com.pelronor.uimchat.service.model.Message message) throws Exception {
                return sendVideoMessage(message);
            }
        });
    }
    /**
     * 发送视频消息
     */
    public Observable<com.pelronor.uimchat.service.model.Message> sendVideoMessage(com.pelronor.uimchat.service.model.Message sendMessage) {
        // zip waits for both uploads and pairs their results. If either upload fails, the chain
        // fails and the message is not sent. Both uploads here update the local message.
        return Observable.zip(uploadMessageFile(sendMessage, sendMessage.getAttachFileLocalPath(), true, false), uploadMessageFile(sendMessage, sendMessage.getThumbPhotoPath(), true, true), new BiFunction<UploadRsp, UploadRsp, UploadZipRsp>() {
            @Override
            public UploadZipRsp apply(UploadRsp originUploadRsp, UploadRsp thumbUploadRsp) throws Exception {
                return new UploadZipRsp(originUploadRsp, thumbUploadRsp);
            }
        }).flatMap(new Function<UploadZipRsp, ObservableSource<com.pelronor.uimchat.service.model.Message>>() {
            @Override
            public ObservableSource<com.pelronor.uimchat.service.model.Message> apply(@NonNull UploadZipRsp uploadZipRsp) throws Exception {
                // md5, size and duration are kept from the local message. Only the path is
                // replaced by the uploaded reference.
                BaseDefine.VideoMsg.Builder builder = BaseDefine.VideoMsg.newBuilder()
                        .setMd5(sendMessage.getMsgData().getVideoMsg().getMd5())
                        .setSize(sendMessage.getMsgData().getVideoMsg().getSize())
                        .setDuration(sendMessage.getMsgData().getVideoMsg().getDuration())
                        .setPath(uploadZipRsp.originUploadRsp.path);
                // The thumbnail path is copied only when the thumbnail upload returned a URL.
                // Otherwise the built message has no thumbnail path.
                if (!TextUtils.isEmpty(uploadZipRsp.thumbUploadRsp.thumbnailUrl)) {
                    builder.setThumbImagePath(uploadZipRsp.thumbUploadRsp.thumbnailUrl);
                }

                BaseDefine.VideoMsg newVideoMsg = builder.build();
                BaseDefine.MsgData msgData = BaseDefine.MsgData.newBuilder().setVideoMsg(newVideoMsg).build();
                sendMessage.setMsgData(msgData);
                return sendMessage(sendMessage);
            }
        });
    }


    //发送文件消息

    public Observable<com.pelronor.uimchat.service.model.Message> sendFileMessage(String filePath, String to, int sessionType, String quoteMsgId) {
        String md5 = FileUtils.getFileMD5ToString(filePath);
        long fileSize = FileUtils.getFileLength(filePath);
        String name = FileUtils.getFileName(filePath);
        BaseDefine.FileMsg messageFile = BaseDefine.FileMsg.newBuilder().setName(name).setMd5(md5).setSize(fileSize).setPath(filePath).build();
        com.pelronor.uimchat.service.model.Message sendMessage = buildAttatchFileMessage(to, BaseDefine.MsgType.MSG_TYPE_FILE_VALUE, sessionType, filePath, BaseDefine.MsgData.newBuilder().setFileMsg(messageFile).build());
        if (!TextUtils.isEmpty(quoteMsgId)) {
            sendMessage.setQuote_msg_id(quoteMsgId);
        }
        return insertAndEventMsg(EventDict.EventMessage.addSend, sendMessage).flatMap(new Function<com.pelronor.uimchat.service.model.Message, ObservableSource<com.pelronor.uimchat.service.model.Message>>() {
            @Override
            public ObservableSource<com.pelronor.uimchat.service.model.Message> apply(@NonNull com.pelronor.uimchat.service.model.Message message) throws Exception {
                return sendFileMessage(message);
            }
        });
    }


    //发送文件消息
    public Observable<com.pelronor.uimchat.service.model.Message> sendFileMessage(com.pelronor.uimchat.service.model.Message sendMessage) {
        return sendFileMessage(sendMessage, false);
    }

    /**
     * 发送文件消息
     * isUpload 为 true 时表示附件已上传，直接发送
     */
    public Observable<com.pelronor.uimchat.service.model.Message> sendFileMessage(com.pelronor.uimchat.service.model.Message sendMessage, boolean isUpload) {
        // The file is uploaded only when there is a local attachment and isUpload is false.
        // Otherwise the message is sent as it is.
        if (!TextUtils.isEmpty(sendMessage.getAttachFileLocalPath()) && !isUpload) {
            return uploadMessageFile(sendMessage).flatMap(new Function<UploadRsp, ObservableSource<com.pelronor.uimchat.service.model.Message>>() {
                @Override
                public ObservableSource<com.pelronor.uimchat.service.model.Message> apply(@NonNull UploadRsp uploadRsp) throws Exception {

                    // Name, md5 and size come from the local FileMsg. Only the path becomes the
                    // server path returned by the upload.
                    BaseDefine.FileMsg fileMsg = BaseDefine.FileMsg.newBuilder()
                            .setName(sendMessage.getMsgData().getFileMsg().getName())
                            .setMd5(sendMessage.getMsgData().getFileMsg().getMd5())
                            .setSize(sendMessage.getMsgData().getFileMsg().getSize())
                            .setPath(uploadRsp.path)
                            .build();
                    BaseDefine.MsgData msgData = BaseDefine.MsgData.newBuilder().setFileMsg(fileMsg).build();
                    sendMessage.setMsgData(msgData);
                    return sendMessage(sendMessage);
                }
            });
        } else {
            return sendMessage(sendMessage);
        }
    }

    /**
     * Unlike in sendVideoMessage, the thumbnail upload here does not update the local message.
     */
    public Observable<UploadZipRsp> zipUploadFile(com.pelronor.uimchat.service.model.Message message, String videoSavePath, String thumbPath) {
        return Observable.zip(uploadMessageFile(message, videoSavePath, true, false),
                uploadMessageFile(message, thumbPath, false, true), new BiFunction<UploadRsp, UploadRsp, UploadZipRsp>() {
                    @Override
                    public UploadZipRsp apply(UploadRsp originUploadRsp, UploadRsp thumbUploadRsp) throws Exception {
                        return new UploadZipRsp(originUploadRsp, thumbUploadRsp);
                    }
                });
    }

    public Observable<UploadRsp> uploadFile(String path, String fileKey, String uploadId, boolean autoInvoke, UploadListener<String> listener) {
        return HttpClient.getInstance().uploadFile(path, fileKey, uploadId, autoInvoke, listener);
    }

    public Observable<UploadRsp> uploadFile(String to, int sessionType, String msgId, String userId, String path, boolean autoInvoke, UploadListener<String> listener) {
        return HttpClient.getInstance().uploadFile(to, sessionType, msgId, userId, path, autoInvoke, listener);
    }

    public void uploadFile(String path, long taskId, String userid, TransportApi.StartUploadCallback transportTaskCallback) {
        messageFileTransportApi.startUpload(path, taskId, userid, transportTaskCallback);
    }


    /**
     * 构建附带文件的消息实体
     */
    public static com.pelronor.uimchat.service.model.Message buildAttatchFileMessage(String peerId, int msgType, int sessionType, String attachPath, BaseDefine.MsgData msgData) {
        // This reads the static socket's loginUid, so the socket must be set before the call. A
        // random UUID becomes the message id, and the peer id doubles as the session id. Status
        // starts at 2, the same value the upload's onStart sets, and transfer status starts at 0.
        com.pelronor.uimchat.service.model.Message sendMessage = new com.pelronor.uimchat.service.model.Message();
        sendMessage.setMsgId(UUID.randomUUID().toString());
        sendMessage.setFrom(socket.loginUid);
        sendMessage.setTo(peerId);
        sendMessage.setCreateTime(System.currentTimeMillis());
        sendMessage.setMsgType(msgType);
        sendMessage.setSessionType(sessionType);
        sendMessage.setMsgData(msgData);
        sendMessage.setStatus(Contant.MessageSendStatus.SENDING);

        sendMessage.setAttachFileLocalPath(attachPath);
        sendMessage.setAttachFileTransferStatus(Contant.MessageAttachFileTransferStatus.NONE);

        sendMessage.setSession_id(peerId);
        return sendMessage;
    }

    /**
     * The work runs on subscribe, so every subscription inserts the message again. The order is
     * search table, then message table, then the UI event, after which the same instance is
     * emitted.
     */
    private Observable<com.pelronor.uimchat.service.model.Message> insertAndEventMsg(int action, com.pelronor.uimchat.service.model.Message sendMessage) {
        return Observable.create(new ObservableOnSubscribe<com.pelronor.uimchat.service.model.Message>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<com.pelronor.uimchat.service.model.Message> emitter) throws Exception {
                //更新搜索表
                insertAndUpdateSearchTable(sendMessage);
                //插入数据库
                db.messageDao().insert(sendMessage);

                //通知界面更新
                EventBus.getDefault().post(new EventDict.EventMessage(action, sendMessage.getMsgId(), sendMessage));
                emitter.onNext(sendMessage);
                emitter.onComplete();
            }
        });
    }


    /**
     * 上传文件消息的附件
     */
    public Observable<UploadRsp> uploadMessageFile(final com.pelronor.uimchat.service.model.Message sendMessage) {

        // When a file name is present, the local path is replaced by a cache path built from the
        // name and the old path. The message is changed in place before the upload reads it.
        if (!TextUtils.isEmpty(sendMessage.getMsgData().getFileMsg().getName())) {
            sendMessage.setAttachFileLocalPath(FileUtils.cacheFilePath(sendMessage.getMsgData().getFileMsg().getName(), sendMessage.getAttachFileLocalPath()));
        }
        return uploadMessageFile(sendMessage, sendMessage.getAttachFileLocalPath(), true, false).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure both statuses become 4, the row is saved, and action 3 is posted so
                // the UI shows the failure.
                sendMessage.setAttachFileTransferStatus(Contant.MessageAttachFileTransferStatus.ERROR);
                sendMessage.setStatus(Contant.MessageSendStatus.FAILD);
                db.messageDao().update(sendMessage);
                EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, sendMessage));
            }
        });
    }

    /**
     * @param message        发送的消息
     * @param filePath       上传的文件路径
     * @param updateLocalMsg 是否更新本地消息实体 true = 上传中的部分通知界面更新
     */
    public Observable<UploadRsp> uploadMessageFile(final com.pelronor.uimchat.service.model.Message message, final String filePath, final boolean updateLocalMsg) {

        // The upload is keyed by the message id, the same key pauseUploadMessage passes, and
        // autoInvoke is false.
        Observable<UploadRsp> uploadRspObservable = uploadFile(message.getTo(), message.getSessionType(), message.getMsgId(), socket.loginUid, filePath, false,
                new UploadListener<String>(message.getMsgId()) {
                    // This flag is set on error, finish and remove so that late progress callbacks
                    // do not post events over a final state.
                    boolean isComplate = false;

                    @Override
                    public void onStart(Progress progress) {
                        KLog.i("onStart   " + progress.toString());
                        isComplate = false;
                        if (updateLocalMsg) {
                            message.setStatus(Contant.MessageSendStatus.SENDING);
                            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, TranceferUtil.process2Message(progress, message)));
                            db.messageDao().update(message);
                        }
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        KLog.i("onProgress   " + progress.toString());
                        if (updateLocalMsg && !isComplate) {
                            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, TranceferUtil.process2Message(progress, message)));
                        }
                    }

                    @Override
                    public void onError(Progress progress) {
                        KLog.i("onError   " + progress.toString());
                        isComplate = true;
                        if (updateLocalMsg) {
                            message.setStatus(Contant.MessageSendStatus.FAILD);
                            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, TranceferUtil.process2Message(progress, message)));
                            db.messageDao().update(message);
                        }
                    }

                    @Override
                    public void onFinish(String t, Progress progress) {
                        isComplate = true;
                        // Finish leaves the status as it was set earlier. It only posts progress
                        // and saves the row.
                        if (updateLocalMsg) {
                            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, TranceferUtil.process2Message(progress, message)));
                            db.messageDao().update(message);
                            KLog.i("上传完成");
                        }
                    }

                    @Override
                    public void onRemove(Progress progress) {
                        KLog.i("onRemove   " + progress.toString());
                        isComplate = true;
                        if (updateLocalMsg) {
                            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, TranceferUtil.process2Message(progress, message)));
                            db.messageDao().update(message);
                        }
                    }
                });
        // This is logged when the Observable is built, not when the upload ends.
        KLog.i("执行完成");
        return uploadRspObservable;
    }


    /**
     * There are two upload routes. If Const.UNIFIEDSTORAGEPATH is empty, the HTTP upload is used
     * and fsidSaveThumbImage has no effect. Otherwise the transport API uploads the file and the
     * result is reported as an "fsid:" reference. The flag chooses which task id of the message is
     * used and which UploadRsp field is filled.
     */
    public Observable<UploadRsp> uploadMessageFile(final com.pelronor.uimchat.service.model.Message message, final String uploadFilePath, final boolean updateLocalMsg, boolean fsidSaveThumbImage) {
        if (TextUtils.isEmpty(Const.UNIFIEDSTORAGEPATH)) {
            return uploadMessageFile(message, uploadFilePath, updateLocalMsg);
        }
        return Observable.create(new ObservableOnSubscribe<UploadRsp>() {
            @Override
            public void subscribe(ObservableEmitter<UploadRsp> emitter) throws Exception {
                // Thumbnails keep their task in taskIdExt and originals keep theirs in taskId, so
                // each of a video's two uploads tracks its own task. A value of 0 means no earlier
                // task exists.
                long taskId = fsidSaveThumbImage ? message.getTaskIdExt() : message.getTaskId();
                // The third argument receives a per-session directory under the app files dir,
                // such as ".../files/upload/<session id>".
                String fileSaveDir = UIMApp.getContext().getFilesDir().getPath() + java.io.File.separator + "upload" + java.io.File.separator + message.getSession_id();
                uploadFile(uploadFilePath, taskId,  fileSaveDir, new TransportApi.StartUploadCallback() {
                    @Override
                    public void onResponse(final TransportTask transportTask) {
                        // Each callback's database work is wrapped in its own Observable with
                        // RxUtils.schedulersTransformer and subscribed at once. Its result is not
                        // observed.
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> innerEmitter) throws Exception {
                                // A null task resets the stored id to 0 so the next attempt starts
                                // a new task. The outer emitter then reports an error.
                                if (transportTask == null) {
                                    if (fsidSaveThumbImage) {
                                        message.setTaskIdExt(0);
                                    } else {
                                        message.setTaskId(0);
                                    }
                                    emitter.tryOnError(new UIMException("上传失败"));
                                    return;
                                }
                                // The task id and the taskMessages entry are recorded only for
                                // uploads that update the local message.
                                if (updateLocalMsg) {
                                    if (fsidSaveThumbImage) {
                                        message.setTaskIdExt(transportTask.getTaskId());
                                    } else {
                                        message.setTaskId(transportTask.getTaskId());
                                    }
                                    db.messageDao().update(message);
                                    taskMessages.put(transportTask.getTaskId(), message);
                                }
                                // taskId is the value read before the upload began, so the file
                                // row is written only for a fresh upload. A stored task id of 17,
                                // for example, skips this block.
                                if (taskId == 0) {
                                    // 上传文件，在文件表保存文件信息，以便上传成功后依然可以显示
                                    String[] arrays = uploadFilePath.split("/");
                                    String fileName = arrays[arrays.length-1];
                                    String[] fileNameArr = fileName.split("\\.");
                                    String extension = fileNameArr.length>1?fileNameArr[fileNameArr.length-1]:"";
                                    String session_id = message.getSession_id() == null? message.getTo():message.getSession_id();
                                    TransportFile transportFile = new TransportFile(transportTask.getFileId(), session_id,  fileName, extension, transportTask.getTotalSize(), MainStore.ins().getLoginUid(), transportTask.getCreateTime());
                                    db.transportFileDao().insertFile(transportFile);
                                }
                            }
                        }).compose(RxUtils.<String>schedulersTransformer()).subscribe();
                    }

                    @Override
                    public void onFinish(final TransportTask transportTask, String filePath, String requestId, long fileLength) {
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> innerEmitter) throws Exception {
                                if (updateLocalMsg) {
                                    message.setAttachFileTransferStatus(Contant.MessageAttachFileTransferStatus.FINISH);
                                    message.setProcess(transportTask.getTotalSize());
                                    message.setTotalSize(transportTask.getTotalSize());

                                    EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, message));
                                    db.messageDao().update(message);
                                }

                                UploadRsp uploadRsp = new UploadRsp();
                                // sendVideoMessage reads path from the original's response and
                                // thumbnailUrl from the thumbnail's, so each flag value must fill
                                // its own field.
                                if (fsidSaveThumbImage) {
                                    uploadRsp.thumbnailUrl = "fsid:" + requestId;
                                } else {
                                    uploadRsp.path = "fsid:" + requestId;
                                }
                                uploadRsp.status = true;
                                // The result is emitted on the outer emitter from inside this
                                // callback's own Observable.
                                emitter.onNext(uploadRsp);
                                emitter.onComplete();
                            }
                        }).compose(RxUtils.<String>schedulersTransformer()).subscribe();
                    }
                });
            }
        });
    }

    public void pauseUploadMessage(com.pelronor.uimchat.service.model.Message message) {
        HttpClient.getInstance().pauseUploadFile(message.getMsgId());
    }

    /**
     * The OkDownload task stored under the message id is reused when one exists. Otherwise a fresh
     * download starts with no toast view.
     */
    public void restartDownloadIMFile(com.pelronor.uimchat.service.model.Message message) {
        DownloadTask task = OkDownload.getInstance().getTask(message.getMsgId());
        if (task != null) {
            task.restart();
        } else {
            downloadIMFile(message, null);
        }

    }

    /**
     * 文件下载时的取名方法，为了保证下载时文件保存为同文件名，否则重复下载于已下载的文件名会不一致
     */
    private String getImDownloadUrlName(String filepath) {
        // This keeps the text after the last "/", so "/files/ab/report.pdf" gives "report.pdf". A
        // path with no "/" is returned whole, because lastIndexOf gives -1 and the substring
        // starts at 0.
        return filepath.substring(filepath.lastIndexOf("/") + 1);
    }

    /**
     * @param file       内容实体
     */
    public void downloadReaderFile(final File file, IToastView iToastView) {
        String path = file.getFilePath();
        String md5 = file.getFileMd5();
        long size = file.getFileSize() != 0 ? file.getFileSize() : 0;

        String filePath = path.replace(Config.fileServerUrl, "");
        String fileNameUrl = getImDownloadUrlName(filePath);
        // The stored file name is used instead when it has a dot.
        if (!TextUtils.isEmpty(file.getFileName()) && file.getFileName().contains(".")) {
            fileNameUrl = file.getFileName();
        }

        //如果fileNameUrl中存在 .则保存的文件路径需要特殊化处理
        String fileSavePath = fileNameUrl.contains(".") ? Config.getFileSaveDir() + fileNameUrl.substring(0, fileNameUrl.indexOf(".")) + System.currentTimeMillis() + fileNameUrl.substring(fileNameUrl.indexOf(".")) : Config.getFileSaveDir() + fileNameUrl + ".txt";

        if (filePath.startsWith("http://") || filePath.startsWith("/")) {
            //网络链接内容文件
            HttpClient.getInstance().downloadIMFile(file.getFileId(), MainStore.ins().getLoginUid(), file.getFileName(), filePath, md5, size, new FileDownLoadCallback<IMFileDownloads>(file.getFileId()) {
                @Override
                protected void onSuccess(Response<IMFileDownloads> response) {
                    // Only code 200 counts as success. State 1 goes with the completed toast and
                    // state 3 with the failed one, and insert records the outcome either way.
                    if (response.code() == 200) {
                        file.setFilePath(response.body().saveFullPath);
                        file.setState(1);
                        db.fileDao().insert(file);
                        if (iToastView != null) {
                            iToastView.OnListener(true);
                        }
                        EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.DOWNLOADMOMENTFILE, file));
                    } else {
                        file.setState(3);
                        db.fileDao().insert(file);
                        if (iToastView != null) {
                            iToastView.OnListener(false);
                        }

                        EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.DOWNFAILD, file));

                    }
                }

                @Override
                protected void onError(Response<IMFileDownloads> response) {
                    file.setState(3);
                    db.fileDao().insert(file);
                    if (iToastView != null) {
                        iToastView.OnListener(false);
                    }

                    EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.DOWNFAILD, file));

                }

                @Override
                public void downloadProgress(Progress progress) {
                    //下载中
                    file.setState(0);
                    // Progress is posted with action 0 and keyed by file id. The file is not saved
                    // here.
                    EventBus.getDefault().post(new EventDict.EventMessage(0, TranceferUtil.formatShareFileProcess(progress, file.getFileId())));
                }
            });
        } else if (filePath.startsWith("fsid:")) {
            //云存储
            downloadUniFile(file, filePath.replace("fsid:", ""));
        }
    }

    public void downloadUniFile(File file, String fileId) {
        // A task id of 0 asks for a new download task.
        downloadUniFile(file, 0, fileId);
    }
    public void downloadUniFile(final  File file, long taskId, final String fileId) {
        //云存储
        transFileTransportApi.startDownload(fileId, taskId, new TransportApi.StartDownloadListener() {
            @Override
            public void onReady(final TransportTask task) {
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The transport file id is mapped to the File so later transport events
                        // can find it. The map put and the insert run through ThreadPoolUtils.
                        transFileMsg.put(task.getFileId(), file);
                        db.fileDao().insert(file);
                    }
                });
            }

            @Override
            public void onFail() {
            }
        });
    }
    public void downloadIMFile(com.pelronor.uimchat.service.model.Message earMessage, IToastView iToastView) {

        String path = null;
        String md5 = null;
        long size = 0;
        String saveDir = "";
        String fileSuffix = "";

        if (earMessage.getMsgType() == BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE) {
            //视频
            path = earMessage.getMsgData().getVideoMsg().getPath();
            md5 = earMessage.getMsgData().getVideoMsg().getMd5();
            size = earMessage.getMsgData().getVideoMsg().getSize();
            saveDir = Config.getVideoSaveDir() + FileUtils.getFileNameNoExtension(earMessage.getMsgData().getVideoMsg().getPath());
            fileSuffix = FileUtils.getFileExtension(earMessage.getMsgData().getVideoMsg().getPath());
        } else if (earMessage.getMsgType() == BaseDefine.MsgType.MSG_TYPE_AUDIO_VALUE) {
            //音频
            path = earMessage.getMsgData().getAudioMsg().getPath();
            md5 = earMessage.getMsgData().getAudioMsg().getMd5();
            size = earMessage.getMsgData().getAudioMsg().getSize();
            saveDir = Config.getAudioSaveDir() + FileUtils.getFileNameNoExtension(earMessage.getMsgData().getAudioMsg().getPath());
            fileSuffix = FileUtils.getFileExtension(earMessage.getMsgData().getAudioMsg().getPath());
        } else if (earMessage.getMsgType() == BaseDefine.MsgType.MSG_TYPE_FILE_VALUE) {
            //文件
            path = earMessage.getMsgData().getFileMsg().getPath();
            md5 = earMessage.getMsgData().getFileMsg().getMd5();
            size = earMessage.getMsgData().getFileMsg().getSize();
            // For files the save name comes from the FileMsg name, while video and audio use the
            // remote path.
            saveDir = Config.getFileSaveDir() + FileUtils.getFileNameNoExtension(earMessage.getMsgData().getFileMsg().getName());
            fileSuffix = FileUtils.getFileExtension(earMessage.getMsgData().getFileMsg().getName());
        }
        // Message types other than 2, 3 and 4, and messages missing a path or md5 or with size 0,
        // return here without any event or toast.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(md5) || size == 0) {
            return;
        }

        path = path.replace(Config.fileServerUrl, "");
        String filePath = saveDir + System.currentTimeMillis() + "." + fileSuffix;
        if (path.startsWith("http://") || path.startsWith("/")) {
            // The file name argument is empty here, unlike in downloadReaderFile.
            HttpClient.getInstance().downloadIMFile(earMessage.getMsgId(), MainStore.ins().getLoginUid(), "", path, md5, size, new FileDownLoadCallback<IMFileDownloads>(earMessage.getMsgId()) {
                @Override
                protected void onSuccess(Response<IMFileDownloads> response) {
                    if (response.code() == 200) {
                        // On success only the local path changes. The status stays as it was.
                        earMessage.setAttachFileLocalPath(response.body().saveFullPath);
                        db.messageDao().update(earMessage);
                        if (iToastView != null) {
                            iToastView.OnListener(true);
                        }
                        EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.PROGRESS, earMessage));
                    } else {
                        if (iToastView != null) {
                            iToastView.OnListener(false);
                        }
                        // Status 3 marks the failed download, and MSG_FAILURE tells the UI.
                        earMessage.setStatus(3);
                        db.messageDao().update(earMessage);
                        EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.MSG_FAILURE, earMessage));
                    }
                }

                @Override
                protected void onError(Response<IMFileDownloads> response) {
                    if (iToastView != null) {
                        iToastView.OnListener(false);
                    }
                    earMessage.setStatus(3);
                    db.messageDao().update(earMessage);
                    EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.MSG_FAILURE, earMessage));
                }

                @Override
                public void downloadProgress(Progress progress) {
                    //下载中
                    earMessage.setProcess(progress.currentSize);
                    earMessage.setTotalSize(progress.totalSize);
                    // This flag is set on every progress callback, so the message counts as a
                    // local download from the first one.
                    earMessage.setLocalDownLoadFile(true);
                    EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.PROGRESS, earMessage));
                }
            });
        } else if (path.startsWith("fsid:")) {
            //云存储
            String fileSaveDir = UIMApp.getContext().getFilesDir().getPath() + java.io.File.separator + "download" + java.io.File.separator + earMessage.getSession_id();
            // Passing the stored task id lets the transport layer reuse an earlier task. A value
            // of 0 means there is none.
            messageFileTransportApi.startDownload(path.replace("fsid:", ""), earMessage.getTaskId(), fileSaveDir, new TransportApi.StartDownloadListener() {
                @Override
                public void onReady(final TransportTask task) {
                    // Persisting the task id lets a later call pass it back for this download.
                    earMessage.setTaskId(task.getTaskId());
                    db.messageDao().update(earMessage);
                }

                @Override
                public void onFail() {

                }
            });
        }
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
                    message.setAttachFileTransferStatus(Contant.MessageAttachFileTransferStatus.LOADING);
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
                if (message.getAttachFileTransferStatus() == Contant.MessageAttachFileTransferStatus.LOADING) {
                    messageFileTransportApi.pauseTask(message.getTaskId());
                    message.setAttachFileTransferStatus(Contant.MessageAttachFileTransferStatus.PAUSE);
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
                        List<String> unreadMsgIds = db.messageDao().findUnReadMsgIdsList(temp.getSessionId(), temp.getRz_msg_time(), MainStore.ins().getLoginUid());
                        List<Message> msgsUnread = db.messageDao().findUnReadMsgList(temp.getSessionId(), temp.getRz_msg_time(), MainStore.ins().getLoginUid());
                        String[] msgIds = new String[unreadMsgIds.size()];
                        msgIds = unreadMsgIds.toArray(msgIds);
                        messages.addAll(msgsUnread);
                        UIMMsgDataReadAckReq req = UIMMsgDataReadAckReq.newBuilder()
                            .setUid(MainStore.ins().getLoginUid())
                            .setTo(temp.getSessionId())
                            .setSessionType(BaseDefine.SessionType.forNumber(temp.getSessionType()))
                            .addAllMsgIdList(Arrays.asList(msgIds)).build();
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
                                    String[] msgIds = new String[messages.size()];
                                    List<MessageRead> list = new ArrayList<>();
                                    for (int i = 0; i < messages.size(); i++) {
                                        Message m = messages.get(i);
                                        msgIds[i] = m.getMsgId();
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
                String[] msgIds = new String[mgsList.size()];
                List<MessageRead> list = new ArrayList<>();
                for (int i = 0; i < mgsList.size(); i++) {
                    Message m = mgsList.get(i);
                    msgIds[i] = m.getMsgId();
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
                saveReceiptReadMsgIds(sessionId, BaseDefine.SessionType.forNumber(sessionType), msgIds);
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
            public void handOutLineMsg(List<SocketData> outLineMsgs, boolean isHasMore) {
                IMDataControl.this.handleLoginOutLineMsg(outLineMsgs);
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
            public void handOutLineMsg(List<SocketData> outLineMsgs, boolean isHasMore) {

                KLog.i("watch---离线消息返回　hasMore = " + isHasMore + " isRefreshSession = " + isRefreshSession);

                KLog.i("watch---离线消息返回　" + JSONArray.toJSONString(outLineMsgs));
                if (isHasMore) {
                    isRefreshSession = true;
                    Map<String, ChangeSessionData> map = IMDataControl.this.handleLoginOutLineMsg(outLineMsgs);
                    mergedSocketDatas.putAll(map);
                } else {
                    Map<String, ChangeSessionData> map = IMDataControl.this.handleLoginOutLineMsg(outLineMsgs);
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
     * @param outLineMsgs
     */
    private Map<String, ChangeSessionData> handleLoginOutLineMsg(List<SocketData> outLineMsgs) {
        // Keyed by session id; each session gets one ChangeSessionData collecting its messages and
        // own reads. Null or empty input returns an empty map.
        Map<String, ChangeSessionData> map = new HashMap<>();
        if (outLineMsgs != null && outLineMsgs.size() > 0) {
            List<Message> messages = new ArrayList<>();
            for (int index = 0; index < outLineMsgs.size(); index++) {
                // Each item has its own try, so a payload that fails to parse is logged and
                // skipped while the rest of the batch goes on.
                try {
                    SocketData socketData = outLineMsgs.get(index);
                    if (socketData.serviceId == 4 && socketData.commandId == 1025) {
                        /** 消息推送 */
                        UIMMsgNotifyNewData notifyNewData = UIMMsgNotifyNewData.parseFrom(socketData.data);
                        final Message notifyMessage = transforLocMsg(notifyNewData);
                        Message loc = db.messageDao().findById(notifyMessage.getMsgId());
                        final ChangeSessionData changeSessionData = map.get(notifyMessage.getSession_id());
                        final ChangeSessionData sessionChange;
                        if (changeSessionData == null) {
                            sessionChange = new ChangeSessionData(notifyMessage.getSession_id());
                            map.put(notifyMessage.getSession_id(), sessionChange);
                        } else {
                            sessionChange = changeSessionData;
                        }
                        sessionChange.addMessage(notifyMessage);
                        if (notifyMessage.getOperation() == Contant.MessageOptType.MODIFY) {
                            // A local message that is already reverted is never overwritten by a
                            // modify. Otherwise the modified copy is saved now, and any earlier
                            // copy waiting in this batch is removed so it is not inserted after
                            // the update. The filter also drops waiting messages with a null id.
                            if (loc == null || loc.getOperation() != Contant.MessageOptType.REVERT) {
                                db.messageDao().update(notifyMessage);
                                List<Message> temp = new ArrayList<>();
                                for (Message waitingMessage : messages) {
                                    if (waitingMessage.getMsgId() != null && !waitingMessage.getMsgId().equals(notifyMessage.getMsgId())) temp.add(waitingMessage);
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

                    } else if (socketData.serviceId == 4 && socketData.commandId == 1030) {
                        /** 消息已读通知*/
                        UIMMsgReadNotify readnNotify = UIMMsgReadNotify.parseFrom(socketData.data);
                        // Only reads done by the logged-in user mark the session as changed; every
                        // read notice is still stored.
                        if (isReadByMe(readnNotify)) {
                            String sessionId = getSessionId(readnNotify);
                            final ChangeSessionData existing = map.get(sessionId);
                            final ChangeSessionData sessionChange;
                            if (existing == null) {
                                sessionChange = new ChangeSessionData(sessionId);
                                map.put(sessionId, sessionChange);
                            } else {
                                sessionChange = existing;
                            }
                            sessionChange.addMessageReadByMe(sessionId, readnNotify);
                        }
                        saveUIMMsgReadNotify(readnNotify);

                    } else {
                        /**发通知到相关service*/
                        // 各分支依次贯穿，命中的通知直接跳过，不再分发
                        switch (socketData.serviceId) {
                            // Through fall-through, serviceId 4 or 7 is tested against 1801, 525,
                            // 528, 2050 and 781; 2 against 525, 528, 2050 and 781; 8 against 2050
                            // and 781; 3 only against 781. A match continues the outer loop, so
                            // that message is never dispatched.
                            case 4:
                            case 7:
                                if (socketData.commandId == 1801) {
                                    continue;
                                }
                            case 2:
                                if (socketData.commandId == 525
                                    || socketData.commandId == 528) {
                                    continue;
                                }
                            case 8:
                                if (socketData.commandId == 2050) {
                                    continue;
                                }
                            case 3:
                                if (socketData.commandId == 781) {
                                    continue;
                                }
                                break;
                            default:
                                break;
                        }
                        if (!SockectClient.dispathMessage(socket.eBus, socketData)) {
                            socket.sBus.post(socketData.reqNum, socketData.data);
                        }
                    }
                } catch (Exception e) {
                    KLog.e(" 登录处理离线消息异常 " + e.getMessage());
                }
            }
            // Rechecked against the database because a REVERT later in the same batch is written
            // at once by the branch above, so an earlier plain copy of that message is dropped
            // here instead of being inserted.
            List<Message> messagesToInsert = new ArrayList<>();
            for(Message msg : messages){
                Message loc = db.messageDao().findById(msg.getMsgId());
                if(loc == null || loc.getOperation() != Contant.MessageOptType.REVERT ){
                    messagesToInsert.add(msg);
                }
            }
            // Nothing new to insert, so the search index and insert calls are skipped.
            if (messagesToInsert.size() == 0){
                return map;
            }
            Message[] messagearray = new Message[messagesToInsert.size()];
            messagearray = messagesToInsert.toArray(messagearray);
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
                                return HttpClient.readFeedback(List2ReciveStr(outLineMsgResult.getMessageIds()).split(",")).map(new Function<String, Boolean>() {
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
                return Observable.just(false);
            }
        });
    }

    public Observable<UIMMsgDataBatchReadAckRsp> readMsg(List<UIMMsgDataReadAckReq> mLists) {

        // Sends all read acks in one batch over the socket.
        return socket.sendMsgReadAckBeachAction(mLists);
    }


    public  Observable<List<User>> getUserInfoList(List<String> hdrs) {
        final List<Observable<User>> userObs = new ArrayList<>();
        // Zip over an empty list of sources completes without emitting, so this early return is
        // what gives the caller an empty list.
        if (hdrs == null || hdrs.size() == 0) {
            return Observable.just(new ArrayList<User>());
        }
        for (String hdr : hdrs) {
            userObs.add(getUserInfoOrLoc(hdr));
        }
        // Zip keeps the order of hdrs, and any inner error fails the whole list.
        return Observable.zip(userObs, new Function<Object[], List<User>>() {
            @Override
            public List<User> apply(Object[] objects) throws Exception {
                List<User> userList = new ArrayList<>();
                for (Object o : objects) {
                    if (o instanceof User) {
                        userList.add((User) o);
                    }
                }
                return userList;
            }
        });
    }

    /**
     * 获取所有用户信息
     * @return
     */
    public  Observable<List<User>> getAllUser(){
        // Observable.create is lazy; the query runs on whatever thread subscribes.
        return Observable.create(new ObservableOnSubscribe<List<User>>() {
            @Override
            public void subscribe(ObservableEmitter<List<User>> emitter) throws Exception {
                emitter.onNext(db.userDao().getAll());
                emitter.onComplete();
            }

        });
    }
    public Observable<Boolean> getOnlineUserList() {
        return socket.getOnlineUserList().map(new Function<Other.GetOnlineUserRsp,Boolean>() {
            @Override
            public Boolean apply(Other.GetOnlineUserRsp getOnlineUserRsp) throws Exception {
                if(getOnlineUserRsp!=null){
                    if(getOnlineUserRsp.getResultCode()== BaseDefine.ResultType.RESULT_TYPE_NONE){
                        // The table is emptied here, before the zip below is subscribed, so the
                        // rows written by setOnlineUsers are a full replacement from this response
                        // and not merged with older rows.
                        db.onlineUserDao().deleteAll();
                        //网络获取在线用户
                        List<Other.UserOnlineInfo> userOnlineInfos=getOnlineUserRsp.getUserList();
                        KLog.i("获取用户在线离线状态　网络请求返回..."+userOnlineInfos.size() );
                        List<String> uids=new ArrayList<>();
                        for (int i = 0; i < userOnlineInfos.size(); i++) {
                            uids.add(userOnlineInfos.get(i).getUid());
                        }
                        KLog.i("获取用户在线离线状态　网络请求返回111111..."+uids.size() );

                        // Zip pairs the uid-to-status map with the department rows for the same
                        // uids, and runs only after both queries finish; each source emits once,
                        // so the zip function runs once.
                        Observable.zip(setOnlineUsers(userOnlineInfos), selectOnlineUsers(uids), new BiFunction<Map<String, Integer>, List<OnlineUserResult>, Boolean>() {
                            @Override
                            public Boolean apply(Map<String, Integer> map, List<OnlineUserResult> onlineUserResults) throws Exception {
                                //清除部门所有在线用户信息 准备添加在线信息
                                clearOnlineUser(new DeptCountDomain.ClearOnlineUserCallback() {
                                    @Override
                                    public void onNext() {
                                        KLog.i("获取用户在线离线状态　网络请求返回22222..." + onlineUserResults.size());
                                        // 为每个部门准备计算所需要的在线用户
                                        for (OnlineUserResult onlineUserResult : onlineUserResults) {
                                            String uid = onlineUserResult.getUid();
                                            String departIdsText = onlineUserResult.getDeparts();
                                            // Departs is a comma-separated list of department ids,
                                            // so "12,34" counts the same uid once in department 12
                                            // and once in department 34.
                                            List<String> deptids = Arrays.asList(departIdsText.split(","));
                                            for (String deptid : deptids) {
                                                // The value is 1 for online, 2 for online on other
                                                // clients only and 3 for offline; a 2 changes no
                                                // department count.
                                                Integer type = map.get(uid);
                                                if (type == null) {
                                                    continue;
                                                }
                                                DeptCountInfo deptCountInfo = getDeptCountInfo(deptid);
                                                if (type == 1) {
                                                    //在线
                                                    deptCountInfo.onlineUid(uid);
                                                } else if (type == 3) {
                                                    //离线
                                                    deptCountInfo.offlineUid(uid);
                                                }
                                            }
                                        }
                                    }
                                });
                                return true;
                            }
                        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if(aBoolean){
                                    // deptCountOnlineReady runs only when the zip function returns
                                    // true, after the callback has been handed to clearOnlineUser.
                                    mDeptCountDomain.deptCountOnlineReady();
                                }
                                KLog.i("获取用户在线离线状态　serOnlineInfos...完成"+aBoolean );
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.e("getOnlineUserList-----"+throwable.getLocalizedMessage());
                            }
                        });
                    }
                }

                // The result is true whenever a response arrives, even when its result code is not
                // RESULT_TYPE_NONE; the department counts are updated by a separate subscription
                // on the io scheduler, so true does not mean they are ready.
                return true;
            }
        });
    }

    /**
     * Splits a list into chunks of groupSize. For 7 items and groupSize 3, num is 2 and the chunks
     * are [0,3), [3,6) and [6,7). The chunks are subList views of the input, not copies, so the
     * input must not be structurally changed while they are used.
     */
    public static <T> List<List<T>> splistList(List<T> list,int groupSize){
        //　拆分list
        int length = list.size();
        // 计算可以分成多少组
        int num = length / groupSize;
        List<List<T>> newList = new ArrayList<List<T>>();
        List<T> chunk = new ArrayList<T>();
        for (int i = 0; i <= num; i++) {
            // 开始位置
            int fromIndex = i * groupSize;
            // 结束位置
            int toIndex = (fromIndex+groupSize);
            if(i==num){
                chunk = list.subList(fromIndex, list.size() );
            }else{
                chunk = list.subList(fromIndex, toIndex);
            }

            // When the size is an exact multiple, the last pass gives an empty subList: 6 items
            // with groupSize 3 make [6,6), which is dropped here. An empty input gives an empty
            // result for the same reason.
            if (chunk.size()>0) {
                newList.add(chunk);
            }
        }
        return newList;
    }
    /**
     * 更新单个用户的在线状态并写入数据库，按客户端发出 1 在线、2 其他客户端在线、3 离线
     * @param userOnlineInfo
     * @return
     */
    public Observable<Integer> setFirstOnlineUser(Other.UserOnlineInfo userOnlineInfo) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                String uid=userOnlineInfo.getUid();
                List<BaseDefine.ClientType> clientTypeList=userOnlineInfo.getClientTypesList();
                int onlineStatus=userOnlineInfo.getOnlineStatus().getNumber();
                OnlineUser onlineUser=new OnlineUser();
                onlineUser.setUid(uid);
                onlineUser.setOnlineStatus(onlineStatus);
                // One value is emitted for each client type that matches a branch. An empty client
                // list completes without emitting, and OFFLINE from client types other than 1 and
                // 2 emits nothing.
                for (BaseDefine.ClientType clientType : clientTypeList) {
                    if(onlineStatus== BaseDefine.OnlineStatus.ONLINE.getNumber()){
                        if(clientType.getNumber()== BaseDefine.ClientType.CLIENT_TYPE_MAC_VALUE || clientType.getNumber()== BaseDefine.ClientType.CLIENT_TYPE_WINDOWS_VALUE){
                            // Deleting by uid and client before the insert keeps one row per user
                            // and client.
                            db.onlineUserDao().deleteByUidAndClient(uid,clientType.getNumber()+"");
                            onlineUser.setOnlineClient(clientType.getNumber()+"");
                            db.onlineUserDao().insert(onlineUser);
                            emitter.onNext(1);
                        }else{
                            //不做处理
                            onlineUser.setOnlineClient(clientType.getNumber()+"");
                            emitter.onNext(2);
                        }
                    }else if(onlineStatus== BaseDefine.OnlineStatus.OFFLINE.getNumber()){
                        if(clientType.getNumber()== BaseDefine.ClientType.CLIENT_TYPE_MAC_VALUE || clientType.getNumber()== BaseDefine.ClientType.CLIENT_TYPE_WINDOWS_VALUE){
                            // Offline from client 1 or 2 deletes every row for the uid, whatever
                            // client it was stored for.
                            db.onlineUserDao().deleteByUid(uid);
                            emitter.onNext(3);
                        }
                    }else if(onlineStatus== BaseDefine.OnlineStatus.LEAVE.getNumber()){
                        //清除原有部门在线用户信息 准备添加在线信息
                        db.onlineUserDao().deleteByUidAndClient(uid,clientType.getNumber()+"");
                        onlineUser.setOnlineClient(clientType.getNumber()+"");
                        db.onlineUserDao().insert(onlineUser);
                        emitter.onNext(1);
                    }

                }

                emitter.onComplete();
            }
        });
    }

    /**
     * 批量保存用户在线状态，返回 uid 与状态（1 在线、2 其他客户端在线、3 离线）的对应关系
     * @param userOnlineInfos
     * @return
     */
    public Observable<Map<String,Integer>> setOnlineUsers(List<Other.UserOnlineInfo> userOnlineInfos) {
        return Observable.create(new ObservableOnSubscribe<Map<String,Integer>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, Integer>> emitter) throws Exception {
                // Holds one entry per uid that reached a branch that writes it; a uid whose
                // OFFLINE status comes only from client types other than 1 and 2 gets no entry.
                Map<String,Integer> stringMap=new ConcurrentHashMap<>();
                List<OnlineUser> onlineUserList=new ArrayList<>();
                List<String> offlineStringList=new ArrayList<>();
                for (Other.UserOnlineInfo userOnlineInfo : userOnlineInfos) {
                    String uid=userOnlineInfo.getUid();
                    List<BaseDefine.ClientType> clientTypeList=userOnlineInfo.getClientTypesList();
                    int onlineStatus=userOnlineInfo.getOnlineStatus().getNumber();
                    OnlineUser onlineUser=new OnlineUser();
                    onlineUser.setUid(uid);
                    onlineUser.setOnlineStatus(onlineStatus);
                    for (BaseDefine.ClientType clientType : clientTypeList) {
                        if(onlineStatus== BaseDefine.OnlineStatus.ONLINE.getNumber()){
                            if(clientType.getNumber()== BaseDefine.ClientType.CLIENT_TYPE_MAC_VALUE || clientType.getNumber()== BaseDefine.ClientType.CLIENT_TYPE_WINDOWS_VALUE){
                                onlineUser.setOnlineClient(clientType.getNumber()+"");
                                onlineUserList.add(onlineUser);
                                stringMap.put(uid,1);
                            }else{
                                //不做处理
                                onlineUser.setOnlineClient(clientType.getNumber()+"");
                                // Values for one uid overwrite each other in client order, so
                                // ONLINE with clients [1, 3] puts 1 and then 2, and the map keeps
                                // 2.
                                stringMap.put(uid,2);
                            }
                        }else if(onlineStatus== BaseDefine.OnlineStatus.OFFLINE.getNumber()){
                            if(clientType.getNumber()== BaseDefine.ClientType.CLIENT_TYPE_MAC_VALUE || clientType.getNumber()== BaseDefine.ClientType.CLIENT_TYPE_WINDOWS_VALUE){
                                offlineStringList.add(uid);
                                stringMap.put(uid,3);
                            }
                        }else if(onlineStatus== BaseDefine.OnlineStatus.LEAVE.getNumber()){
                            onlineUser.setOnlineClient(clientType.getNumber()+"");
                            onlineUserList.add(onlineUser);
                            stringMap.put(uid,1);
                        }

                    }

                }
                //清除原有部门在线用户信息 准备添加在线信息
                if(offlineStringList.size()>0){
                    db.onlineUserDao().deleteByUids(offlineStringList);
                }

                if(onlineUserList.size()>0){
                    OnlineUser[]  onlineUsers=new OnlineUser[onlineUserList.size()];
                    db.onlineUserDao().insert(onlineUserList.toArray(onlineUsers));
                }
                KLog.i("获取用户在线离线状态　setOnlineUsers22222..."+stringMap.size()+"----"+offlineStringList.size()+"----"+ onlineUserList.size());
                emitter.onNext(stringMap);
                emitter.onComplete();
            }
        });
    }


    /**
     * 更新单个用户的在线状态并写入数据库，按客户端发出 1 在线、2 其他客户端在线、3 离线
     *
     * @param userOnlineInfo
     * @return
     */
    public Observable<Integer> setOnlineUser(Other.UserOnlineInfo userOnlineInfo) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                String uid=userOnlineInfo.getUid();
                List<BaseDefine.ClientType> clientTypeList=userOnlineInfo.getClientTypesList();
                int onlineStatus=userOnlineInfo.getOnlineStatus().getNumber();
                OnlineUser onlineUser=new OnlineUser();
                onlineUser.setUid(uid);
                onlineUser.setOnlineStatus(onlineStatus);
                // Same per-client rules as setFirstOnlineUser: 1 for clients 1 and 2 when ONLINE
                // or for any client when LEAVE, 2 for other clients when ONLINE, 3 for clients 1
                // and 2 when OFFLINE.
                for (BaseDefine.ClientType clientType : clientTypeList) {
                    if(onlineStatus== BaseDefine.OnlineStatus.ONLINE.getNumber()){
                        if(clientType.getNumber()== BaseDefine.ClientType.CLIENT_TYPE_MAC_VALUE || clientType.getNumber()== BaseDefine.ClientType.CLIENT_TYPE_WINDOWS_VALUE){
                            db.onlineUserDao().deleteByUidAndClient(uid,clientType.getNumber()+"");
                            onlineUser.setOnlineClient(clientType.getNumber()+"");
                            db.onlineUserDao().insert(onlineUser);
                            emitter.onNext(1);
                        }else{
                            //不做处理
                            onlineUser.setOnlineClient(clientType.getNumber()+"");
                            emitter.onNext(2);
                        }
                    }else if(onlineStatus== BaseDefine.OnlineStatus.OFFLINE.getNumber()){
                        if(clientType.getNumber()== BaseDefine.ClientType.CLIENT_TYPE_MAC_VALUE || clientType.getNumber()== BaseDefine.ClientType.CLIENT_TYPE_WINDOWS_VALUE){
                            db.onlineUserDao().deleteByUid(uid);
                            emitter.onNext(3);
                        }
                    }else if(onlineStatus== BaseDefine.OnlineStatus.LEAVE.getNumber()){
                        //清除原有部门在线用户信息 准备添加在线信息
                        db.onlineUserDao().deleteByUidAndClient(uid,clientType.getNumber()+"");
                        onlineUser.setOnlineClient(clientType.getNumber()+"");
                        db.onlineUserDao().insert(onlineUser);
                        emitter.onNext(1);
                    }

                }

                emitter.onComplete();
            }
        });
    }

    /**
     * 查询在线用户，不在线时发出错误
     *
     * @param uid
     * @return
     */
    public Observable<OnlineUser> findOnlineUserByUid(String uid) {
        return Observable.create(new ObservableOnSubscribe<OnlineUser>() {
            @Override
            public void subscribe(ObservableEmitter<OnlineUser> emitter) throws Exception {
                OnlineUser onlineUser=db.onlineUserDao().findByUid(uid);
                if(onlineUser!=null){
                    emitter.onNext(onlineUser);
                    emitter.onComplete();
                }else{
                    // No row is reported as an error, not as an empty completion, so callers must
                    // treat onError as "not online".
                    emitter.onError(new Throwable("用户未在线"));
                }

            }
        });
    }

    /**
     * 清除数据库中所有在线用户
     *
     * @return
     */
    public Observable<Boolean> clearOnlineUser() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if(db!=null&&db.onlineUserDao()!=null){
                    db.onlineUserDao().deleteAll();
                }
                // True is emitted even when db or its DAO is null and nothing is deleted.
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    /**
     * 查询用户所在部门
     *
     * @param uid
     * @return
     */
    public Observable<List<OnlineUserResult>> selectOnlineUsers(List<String> uid) {
        return Observable.create(new ObservableOnSubscribe<List<OnlineUserResult>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OnlineUserResult>> emitter) throws Exception {
                        List<OnlineUserResult> onlineUserResults= null;
                        KLog.i("获取用户在线离线状态　selectOnlineUsers...");
                        // One query covers all uids; each result carries a uid and its
                        // comma-separated department ids.
                        onlineUserResults = db.departUserDao().findDepartIdByUids(uid);
                        KLog.i("获取用户在线离线状态　selectOnlineUsers1111111...");
                        emitter.onNext(onlineUserResults);
                        emitter.onComplete();
            }
        });
    }
    /**
     * 查询单个用户所在部门id
     *
     * @param uid
     * @return
     */
    public Observable<List<String>> selectOnlineUser(String uid) {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                List<String> departIds=db.departUserDao().findDepartIdByUid(uid);
                emitter.onNext(departIds);
                emitter.onComplete();
            }
        });
    }
    /**
     * 优先获取本地缓存信息
     * @param hdr
     * @return
     */
    public Observable<User> getUserInfoOrLoc(final String hdr){
        return Observable.create(new ObservableOnSubscribe<Pair<String,User>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<String,User>> emitter) throws Exception {
                User user=db.userDao().findByUid(hdr);
                emitter.onNext(new Pair<String,User>(hdr,user));
                emitter.onComplete();

            }
        }).flatMap(new Function<Pair<String, User>, ObservableSource<User>>() {
            @Override
            public ObservableSource<User> apply(Pair<String, User> pair) throws Exception {
                // RxJava 2 does not allow null in onNext, so the looked-up user travels in a Pair
                // with its hdr; a missing local row falls back to getUserInfo for that same hdr.
                if(pair.second!=null){
                    return Observable.just(pair.second);
                }else {
                    return getUserInfo(pair.first);
                }
            }
        });
    }

    /**
     * 按关键字在指定用户中查询
     * @return
     */
    public Observable<List<User>> getUserInListByKey(String key,String[] uids){
        return Observable.create(new ObservableOnSubscribe<List<User>>() {
            @Override
            public void subscribe(ObservableEmitter<List<User>> emitter) throws Exception {
                emitter.onNext(db.userDao().getUserInListByKey(key,uids));
                emitter.onComplete();

            }
        });
    }

    /**
     * 获取用户信息
     */
    public Observable<User> getUserInfo(final String hdr){
        return mDataOrmDomain.getUser(hdr);
    }

    public Observable<Group> getGroupInfoByCache(String id){
        // A null or empty id fails at once, before any cache lookup.
        if (TextUtils.isEmpty(id)) {
            return Observable.error(new RXDataNullException() );
        }
        return Observable.create(new ObservableOnSubscribe<RXData<Group>>() {
            @Override
            public void subscribe(ObservableEmitter<RXData<Group>> emitter) throws Exception {

                Group g= ContactStore.ins().getMapDomain().getGroup(id);
                // The group is wrapped in RXData because a cached miss would otherwise mean
                // emitting null; a miss falls back to getGroupInfo.
                RXData<Group> rxData=new RXData<Group>();
                rxData.setT(g);
                emitter.onNext(rxData);
                emitter.onComplete();
            }
        }).flatMap(new Function<RXData<Group>, ObservableSource<Group> >() {
            @Override
            public ObservableSource<Group> apply(RXData<Group> rxData) throws Exception {
                if (rxData.getT()!=null) {
                    return Observable.just(rxData.getT());
                } else {
                    return getGroupInfo(id);
                }
            }
        });
    }

    public Observable<Group> getGroupInfos(Set<String> groupIds) {
        // flatMap merges the inner lookups as they finish, so groups can arrive in a different
        // order from the set.
        return Observable.fromIterable(groupIds).flatMap(new Function<String, ObservableSource<Group>>() {
            @Override
            public ObservableSource<Group> apply(String s) throws Exception {

                return getGroupInfo(s);
            }
        });
    }

    /**
     * 获取组信息
     */
    public Observable<Group> getGroupInfo(final String id) {
        return mDataOrmDomain.getGroup(id);
    }

    /**
     * 创建组
     */
    public Observable<Group> createGroup(String ListIds, final String... ids) {
        return socket.createGroupAction(ListIds, ids)
                .map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupCreateRsp, Group>() {
                    @Override
                    public Group apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupCreateRsp pbCreateGroupRsp) throws Exception {
                        Group group = null;
                        if (pbCreateGroupRsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                            group = TranceferUtil.proto2ModelGroup(pbCreateGroupRsp.getGroupInfo());
                        }
                        if (group == null) {
                            throw new UIMException("创建群失败");
                        }
                        List<String> mList=group.getMemberList();
                        // Passing members through a HashSet drops duplicate ids, and the original
                        // member order is not kept.
                        Set<String> stringSet=new HashSet<>();
                        List<String> stringList=new ArrayList<>();
                        stringSet.addAll(mList);
                        stringList.addAll(stringSet);
                        group.setMemberList(stringList);

                        if (group != null) {
                            db.groupDao().insert(group);
                        }
                        return group;
                    }

                }).doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        ContactStore.ins().getMapDomain().putGroup(group.getGroupId(),group);
                        final com.pelronor.uimchat.service.model.Session session = new TranceferUtil.SessionBuilder()
                                .to(group.getGroupId())
                                .unReadCount(0)
                                .time(System.currentTimeMillis())
                                .shieldStatus(BaseDefine.ShieldType.SHIELD_NONE.getNumber())
                                .sessionType(BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE)
                                .stick(false)
                                .sortTime(System.currentTimeMillis())
                                .hasDel(false)
                                .operation(Contant.MessageOptType.INSERT)
                                .build();
                        // The session row is written on a pool thread while the in-memory session
                        // is added at once, so SessionStore can hold the session before it is in
                        // the database.
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                db.sessionDao().insert(session);
                            }
                        });
                        SessionStore.ins().addSession(session);
                    }
                });
    }

    /**
     * 更新自身用户信息
     */
    public Observable<User> updateUserInfo(final User userNew) {
        return socket.updateUserInfoAction(userNew).map(new Function<OrgBuddy.UIMChangeUserInfoRsp, User>() {
            @Override
            public User apply(OrgBuddy.UIMChangeUserInfoRsp pbChangeUserInfoRsp) throws Exception {
                List<BaseDefine.UserInfo> lstUserinfo = pbChangeUserInfoRsp.getUserInfoListList();
                User user = null;
                // The user sent back by the server is preferred; when the response holds none, the
                // local userNew is written and returned instead.
                if (lstUserinfo != null && lstUserinfo.size() > 0) {
                    user = TranceferUtil.proto2ModelUser(lstUserinfo.get(0));
                }
                if (user != null) {
                    db.userDao().updateUser(user);
                } else {
                    db.userDao().updateUser(userNew);
                    user=userNew;
                }
                return user;
            }
        }).doOnNext(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                ContactStore.ins().updateUserInfo(user);
            }
        }).compose(RxUtils.schedulersTransformer());
    }
    /**
     * 收到用户信息变更通知后更新本地用户信息
     */
    public void UIMUserInfoChangedNotifyUpdateUser(User userNew) {
         // Fire-and-forget: the result is ignored and errors are only logged.
         Observable.create(new ObservableOnSubscribe<User>() {
            @Override
            public void subscribe(ObservableEmitter<User> emitter) throws Exception {
                // With a null user nothing is emitted and the stream never completes, so neither
                // consumer runs.
                if (userNew != null) {
                    db.userDao().updateUser(userNew);
                    emitter.onNext(userNew);
                    emitter.onComplete();
                }
            }
        }).doOnNext(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                ContactStore.ins().updateUserInfo(user);
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<User>() {
             @Override
             public void accept(User user) throws Exception {
            }
         }, new Consumer<Throwable>() {
             @Override
             public void accept(Throwable throwable) throws Exception {
                 KLog.i("UIMUserInfoChangedNotifyUpdateUser更新异常-----"+throwable.getLocalizedMessage());
             }
         });
    }



    //群添加成员
    public Observable<Group> addGroupMember(String groupId,String... uidStrings) {
        return socket.changeMemberAction(groupId, BaseDefine.GroupMemberChangeType.GROUP_MEMBER_CHANGED_ADD,uidStrings)
                .map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangeMemberRsp, Group>() {
                    @Override
                    public Group apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangeMemberRsp rsp) throws Exception {

                        Group group = null;
                        // Only a RESULT_TYPE_NONE response is converted and stored. The database
                        // write happens before the in-memory stores are updated.
                        if(rsp.getResultCode()== BaseDefine.ResultType.RESULT_TYPE_NONE){
                            group = TranceferUtil.proto2ModelGroup(rsp.getGroupInfo());
                        }
                        if(group!=null){
                            db.groupDao().insert(group);
                        }
                        return group;
                    }
                })
                .doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        ContactStore.ins().updateGroupInfo(group);
                        // The session title is recomputed from the changed group, so a title built
                        // from members reflects the new membership.
                        String title = TranceferUtil.getGroupTitleOnIo(group);
                        SessionStore.ins().updateSessionTitle(group.getGroupId(),title,true);
                    }
                });
    }



    //群移除成员
    public Observable<Group> removeGroupMember(String groupId,String... uidStrings) {
        return socket.changeMemberAction(groupId, BaseDefine.GroupMemberChangeType.GROUP_MEMBER_CHANGED_DEL, uidStrings)
                .map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangeMemberRsp, Group>() {
                    @Override
                    public Group apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangeMemberRsp rsp) throws Exception {
                        Group group = null;
                        if(rsp.getResultCode()== BaseDefine.ResultType.RESULT_TYPE_NONE){
                            // Same flow as adding members: convert on success, insert the group
                            // row, then refresh the contact and session title.
                            group = TranceferUtil.proto2ModelGroup(rsp.getGroupInfo());
                        }
                        if(group!=null){
                            db.groupDao().insert(group);
                        }
                        return group;
                    }
                })
                .doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        ContactStore.ins().updateGroupInfo(group);
                        String title = TranceferUtil.getGroupTitleOnIo(group);
                        SessionStore.ins().updateSessionTitle(group.getGroupId(),title,true);
                    }
                });
    }

    //退出群
    public Observable<Group> exitGroup(String groupId) {
        // Leaving the group sends a member-delete change with the logged-in user's own uid.
        return socket.changeMemberAction(groupId, BaseDefine.GroupMemberChangeType.GROUP_MEMBER_CHANGED_DEL,MainStore.ins().getLoginUid())
                .map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangeMemberRsp, Group>() {
                    @Override
                    public Group apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangeMemberRsp rsp) throws Exception {
                        Group group = null;
                        if(rsp != null && rsp.getResultCode()==BaseDefine.ResultType.RESULT_TYPE_NONE){
                            if(rsp.getResultCode()==BaseDefine.ResultType.RESULT_TYPE_NONE){
                                group = TranceferUtil.proto2ModelGroup(rsp.getGroupInfo());
                            }
                            if(group!=null){
                                db.groupDao().insert(group);
                            }
                        }
                        return group;
                    }
                })
                .compose(RxUtils.schedulersObs2UI())
                .doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        if(group != null){
                            ContactStore.ins().updateGroupInfo(group);
                            SessionStore.ins().getSession(group.getGroupId());
                            SessionStore.ins().sortSession();
                        }

                    }
                })
                .compose(RxUtils.schedulersObs2Io());
    }

    //群更改群名称
    public Observable<Group> updateGroupName(String groupId,String newname) {
        return socket.changeGroupNameAction(groupId,newname)
                .map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangedGroupNameRsp, Group>() {
                    @Override
                    public Group apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangedGroupNameRsp rsp) throws Exception {
                        Group group = null;
                        if(rsp.getResultCode()== BaseDefine.ResultType.RESULT_TYPE_NONE){
                            group = TranceferUtil.proto2ModelGroup(rsp.getGroupInfo());
                        }
                        if(group != null){
                            // Uses updateGroup, whereas member changes use insert.
                            db.groupDao().updateGroup(group);
                        }
                        return group;
                    }
                }).doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        ContactStore.ins().updateGroupInfo(group);

                       //更新session
                        com.pelronor.uimchat.service.model.Session session = SessionStore.ins().getSession(group.getGroupId());
                        if(session!=null){
                            // The session title here is the raw group name, unlike member changes,
                            // which use getGroupTitleOnIo.
                            session.setTitle(group.getGroupName());
                        }

                    }
                });
    }


    public Observable<Group> updateGroupAnnouncement(String groupId,String newAnnouncement) {
        return socket.changeGroupAnnouncementAction(groupId,newAnnouncement).map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangedAnnouncementRsp, Group>() {
                    @Override
                    public Group apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangedAnnouncementRsp rsp) throws Exception {
                        Group group = null;
                        if(rsp.getResultCode()== BaseDefine.ResultType.RESULT_TYPE_NONE){
                            group = TranceferUtil.proto2ModelGroup(rsp.getGroupInfo());
                        }
                        if(group != null){
                            // Only the group row and the contact store are refreshed; the session
                            // is not changed.
                            db.groupDao().updateGroup(group);
                        }
                        return group;
                    }
                }).doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        ContactStore.ins().updateGroupInfo(group);
                    }
                });
    }

    //置顶消息接口
    public Observable<com.pelronor.uimchat.service.model.Session> setSessionStickTop(String groupId,boolean nowStatus,long sortTime) {
        // nowStatus is sent as 1 (stick) or 0 (unstick), and the same value is stored in is_stick
        // below.
        return HttpClient.setChatSessionTop(groupId,nowStatus?1:0).map(new Function<ReVert, com.pelronor.uimchat.service.model.Session>() {
            @Override
            public com.pelronor.uimchat.service.model.Session apply(ReVert reVert) throws Exception {
                boolean isSuccess = reVert!=null && reVert.isSuccess();
                if(isSuccess){
                    com.alibaba.fastjson.JSONObject dataJson = com.alibaba.fastjson.JSONObject.parseObject(reVert.getData());
                    // The server's update time is used as the sort time. A value of 0 falls back
                    // to the caller's sortTime, so 0 never becomes a sort key.
                    long updateTime = dataJson.getLong("updateTime");
                    com.pelronor.uimchat.service.model.Session session = SessionStore.ins().getSession(groupId);
                    if(session!=null){
                        if(updateTime!=0){
                            session.setSortTime(updateTime);
                        }else{
                            session.setSortTime(sortTime);
                        }
                        session.setIs_stick(nowStatus?1:0);
                        db.sessionDao().insert(session);
                        return session;
                    }else{
                        throw new UIMException("会话不存在");
                    }

                }else{
                    throw new UIMException("置顶失败");
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<com.pelronor.uimchat.service.model.Session>() {
            @Override
            public void accept(com.pelronor.uimchat.service.model.Session session) throws Exception {
               SessionStore.ins().sortSession(SessionStore.ins().sessionList);
            }
        });
    }

    public Observable<com.pelronor.uimchat.service.model.Session> deleteSession(String sessionId,int sessionType) {
        return socket.removeSessionAction(sessionId, BaseDefine.SessionType.forNumber(sessionType)).map(new Function<Session.UIMRemoveSessionRsp, com.pelronor.uimchat.service.model.Session>() {
            @Override
            public com.pelronor.uimchat.service.model.Session apply(Session.UIMRemoveSessionRsp rsp) throws Exception {
               com.pelronor.uimchat.service.model.Session session = null;
               // Local data is removed only when the server reports success and the session is
               // known to SessionStore; otherwise nothing local is deleted.
               if(rsp.getResultCode()== BaseDefine.ResultType.RESULT_TYPE_NONE){
                   session =  SessionStore.ins().getSession(sessionId);
                   if(session!=null){
                       // Order of removal: the session row, its messages, its read records, then
                       // its search entries.
                       db.sessionDao().delete(session);
                       db.messageDao().deleteSessionMessage(sessionId);
                       db.messageReadDao().deleteBySessionId(sessionId);
                       deleteSearchMsgBySessionId(sessionId);
                   }

                }
                return session;
            }
        }).doOnNext(new Consumer<com.pelronor.uimchat.service.model.Session>() {
            @Override
            public void accept(com.pelronor.uimchat.service.model.Session session) throws Exception {
                // The in-memory session is removed after the database rows are deleted.
                SessionStore.ins().removeSession(session.getSessionId());
            }
        });
    }

    public Observable<com.pelronor.uimchat.service.model.Session> setSessionShield(String sessionId, int sessionType, int shieldStatus) {
        return socket.setShieldAction(sessionId, BaseDefine.SessionType.forNumber(sessionType), BaseDefine.ShieldType.forNumber(shieldStatus)).map(new Function<Session.UIMSessionSetShieldRsp, com.pelronor.uimchat.service.model.Session>() {
            @Override
            public com.pelronor.uimchat.service.model.Session apply(Session.UIMSessionSetShieldRsp rsp) throws Exception {
                com.pelronor.uimchat.service.model.Session session = null;
                if (rsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                    session = SessionStore.ins().getSession(sessionId);
                    if (session != null) {
                        // Stores the shield type echoed by the server, not the requested
                        // shieldStatus.
                        session.setShieldStatus(rsp.getShieldType().getNumber());
                        // The list is re-sorted in memory before the row is written to the
                        // database.
                        SessionStore.ins().sortSession();
                        db.sessionDao().updateSessions(session);
                    }
                }
                return session;
            }
        }).doOnNext(new Consumer<com.pelronor.uimchat.service.model.Session>() {
            @Override
            public void accept(com.pelronor.uimchat.service.model.Session session) throws Exception {

            }
        });
    }

    //消息通知全局免打扰接口
    public Observable<Login.UIMSetPushShieldRsp> setPushShieldStatus(int status) {
        // Passes straight through to the socket with no local caching.
        return socket.setPushShieldAction(status);
    }

    //查询消息全局免打扰接口
    public Observable<Login.UIMQueryPushShieldRsp> getPushShieldStatus() {
        return socket.queryPushShieldAction();
    }

    //查询当前用户所有的会话列表
    public Observable<List<com.pelronor.uimchat.service.model.Session>> getSessionList()  {
        KLog.i("getSessionList------执行");
        return Observable.create(new ObservableOnSubscribe<List<com.pelronor.uimchat.service.model.Session>>() {
            @Override
            public void subscribe(ObservableEmitter<List<com.pelronor.uimchat.service.model.Session>> emitter) throws Exception {
                List<com.pelronor.uimchat.service.model.Session> sessions = db.messageDao().findRecentSessionList(MainStore.ins().getLoginUid());
                // User info is preloaded before emitting, so the cache is filled before
                // SessionStore receives the list.
                preLoadUserInfo(sessions);
                // Marked as initialised even when the query returns an empty list.
                isInitedSessionList = true;
                emitter.onNext(sessions);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<com.pelronor.uimchat.service.model.Session>>() {
                    @Override
                    public void accept(List<com.pelronor.uimchat.service.model.Session> list) throws Exception {
                        // An empty result leaves SessionStore untouched.
                        if(list != null && list.size()>0){
                            SessionStore.ins().addAllSession(list);
                        }
                    }
                });
    }

    public void preLoadUserInfo(List<com.pelronor.uimchat.service.model.Session> sessions){
        // Runs only while the user cache is empty; once any user is cached, the whole preload is
        // skipped, even for new sessions.
        if(ContactStore.ins().getMapDomain().userMaps != null && ContactStore.ins().getMapDomain().userMaps.size()>0){
            return;
        }
        Set<String> userIds = new HashSet<>();
        if(sessions == null){
            return;
        }
        // Iterate over a copy because matching sessions are removed from the caller's list inside
        // the loop; removing from the list being iterated would throw
        // ConcurrentModificationException.
        List<com.pelronor.uimchat.service.model.Session> sessionsCopy = new ArrayList<>();
        sessionsCopy.addAll(sessions);
        for (com.pelronor.uimchat.service.model.Session session : sessionsCopy){
            // Sessions with an empty id or with the logged-in user's own id are dropped from the
            // caller's list itself, so getSessionList emits the pruned list.
            if(session != null && (TextUtils.isEmpty(session.getSessionId()) || MainStore.ins().getLoginUid().equals(session.getSessionId()) )){
                sessions.remove(session);
                continue;
            }
            String msgId = session.getCurrentMsgId();
            if(TextUtils.isEmpty(msgId)){
                continue;
            }
            com.pelronor.uimchat.service.model.Message message;
            // A failed message lookup is logged and the session is skipped, so one bad row does
            // not stop the preload.
            try {
                message = IMDataControl.getInstance().findMessageByIdSync(msgId);
                if(message == null){
                    continue;
                }
            }catch (Exception e){
                KLog.i("Exception消息id为--------"+msgId);
                continue;
            }

            int type = message.getMsgType();
            // The sender of each session's last message is always collected.
            userIds.add(message.getFrom());
            // 群事件消息：把变动成员也一并预加载
            if(type == BaseDefine.MsgType.MSG_TYPE_EVENT_VALUE) {
                BaseDefine.EventMsg eventMsg = message.getMsgData().getEventMsg();

                if (eventMsg.getGroupChangeMember() != null) {
                    if (!TextUtils.isEmpty(eventMsg.getGroupChangeMember().getChangedUid())) {
                        userIds.add(eventMsg.getGroupChangeMember().getChangedUid());
                    }
                    List<String> uids = eventMsg.getGroupChangeMember().getChangeUidListList();
                    if (uids != null && uids.size() > 0) {
                        userIds.addAll(uids);
                    }
                }

            }
        }
        if(userIds.size()>0){
            // A zero-length array serves only as the type for toArray, which allocates an array of
            // the right size.
            List<User> userList = db.userDao().getUserInListByKey("",userIds.toArray(new String[0]));
            for (int i = 0; i < userList.size(); i++) {
                User user = userList.get(i);
                // Cached by uid; a later put for the same uid replaces the earlier entry.
                ContactStore.ins().getMapDomain().putUser(user.getUid(), user);
            }
        }

    }

    //通过本地数据库校验保存会话  且 更新数据  只有全部查询完毕。才返回。
    public Observable<com.pelronor.uimchat.service.model.Session> checkSession(com.pelronor.uimchat.service.model.Session session) {

        // Returned as is when there is nothing to refresh: already marked last, or an update is
        // already in flight.
        if(session == null || session.isSession_isLast()|| session.isAsyncUpdateData() ){
            return Observable.just(session);
        }
        // Set before the async work starts, so a second call for the same object returns it
        // unchanged instead of starting a parallel update. It is cleared only inside the zip
        // combiner.
        session.setAsyncUpdateData(true);
        Observable<String> title = getInstance().bindSessionTitle(session.getSessionId(),session.getSessionType());
        // A failed options lookup falls back to an unshielded, non-stuck session, so zip still
        // gets a value and still completes.
        Observable<com.pelronor.uimchat.service.model.Session> optSession = getInstance().getSessionOpt(session.getSessionId()).onErrorReturn(new Function<Throwable, com.pelronor.uimchat.service.model.Session>() {
            @Override
            public com.pelronor.uimchat.service.model.Session apply(Throwable throwable) throws Exception {
                com.pelronor.uimchat.service.model.Session session = new com.pelronor.uimchat.service.model.Session();
                session.setShieldStatus(BaseDefine.ShieldType.SHIELD_NONE.getNumber());
                session.setIs_stick(0);
                return session;
            }
        });

        // zip emits only after the session, its title and its options have all arrived, which is
        // why this call returns only once every query has finished.
        return Observable.zip(Observable.just(session),title,optSession, new Function3<com.pelronor.uimchat.service.model.Session, String, com.pelronor.uimchat.service.model.Session, com.pelronor.uimchat.service.model.Session>() {
            @Override
            public com.pelronor.uimchat.service.model.Session apply(com.pelronor.uimchat.service.model.Session sourceSession, String title, com.pelronor.uimchat.service.model.Session optSession) throws Exception {
                // The combined result is a fresh copy. Apart from the async flag, the passed-in
                // session is not modified.
                com.pelronor.uimchat.service.model.Session session = new com.pelronor.uimchat.service.model.Session();
                session.copyData(sourceSession);
                session.setTitle(title);
                session.setShieldStatus(optSession.getShieldStatus());
                session.setIs_stick(optSession.getIs_stick());
                // The row is written before it is marked as latest data and pushed into
                // SessionStore.
                db.sessionDao().insert(session);
                session.setIsLastData(true);
                SessionStore.ins().updateSession(session);
                sourceSession.setAsyncUpdateData(false);
                return session;
            }
        });


    }



    public void checkSessionContent(com.pelronor.uimchat.service.model.Session session){
        // The flag stays false until the content is rebuilt asynchronously. Sessions with no
        // current message return early with the flag still false.
        session.setSession_isLast(false);
        String msgId = session.getCurrentMsgId();
        if(TextUtils.isEmpty(msgId)){
            return;
        }
        // Synchronous lookup on the caller's thread.
        com.pelronor.uimchat.service.model.Message message = getInstance().findMessageByIdSync(msgId);
        if (message == null) {
            return;
        }
        TranceferUtil.buildSessionContent(session.getSessionId(),message.getOperation(),
                BaseDefine.SessionType.forNumber(session.getSessionType()),
                message.getMsgData(), BaseDefine.MsgType.forNumber(message.getMsgType()),message.getFrom())
                .compose(RxUtils.schedulersTransformer()).map(new Function<String, com.pelronor.uimchat.service.model.Session>() {
            @Override
            public com.pelronor.uimchat.service.model.Session apply(String s) throws Exception {
                //at 消息id
                String unCheckAtId = session.getLatestAtMsgId();
                if(!TextUtils.isEmpty(unCheckAtId)){
                    com.pelronor.uimchat.service.model.Message at = IMDataControl.getInstance().findMessageByIdSync(unCheckAtId);
                    // The pending @ message id is cleared unless the @ text contains the logged-in
                    // user's nickname or the content contains "@所有人".
                    if((at == null || !at.getMsgData().getAtMsg().getText().contains("@" + MainStore.ins().getLoginUser().getNickName())) && !s.contains("@所有人")){
                        session.setLatestAtMsgId("");
                    }
                }
                session.setContent(s);
                session.setSession_isLast(true);
                return session;
            }
        }).subscribe(s -> { }, e -> KLog.e("checkSessionContent-------" + e.getLocalizedMessage()));
    }

    //会话title的绑定。为了方便。一律拆为单独的可观察对象
    public Observable<String> bindSessionTitle(String sessionId,int type) {

        Observable<String> observable = null;
        // Type 1 uses the user's nickname, 2 the computed group title, 3 the OOGE name; any other
        // type gets "未知".
        if (type == BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE) {
            observable = getInstance().getUserInfo(sessionId).map(new Function<User, String>() {
                @Override
                public String apply(User user) throws Exception {
                    return user.getNickName();
                }
            });
        } else if (type == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
            observable = getInstance().getGroupInfo(sessionId).map(new Function<Group, String>() {
                @Override
                public String apply(Group group) throws Exception {
                    String groupTitle = TranceferUtil.getGroupTitleOnIo(group);
                    return groupTitle;
                }
            });
        } else if (type == BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE) {
            observable = getInstance().getOOGEInfo(sessionId).map(new Function<com.pelronor.uimchat.service.model.OOGE, String>() {
                @Override
                public String apply(com.pelronor.uimchat.service.model.OOGE ooge) throws Exception {
                    return ooge.getOogeName();
                }
            });
        }else {
            observable = Observable.just("未知");
        }
        // Every lookup error becomes the "未知" title, so this observable emits a title instead of
        // failing.
        return observable.onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) throws Exception {
                return "未知";
            }
        });

    }



    //通过sessionid 和 sessiontype 从服务器中取出user group or ooge。再新建 session 加入 SessionStore
    public Observable<com.pelronor.uimchat.service.model.Session> buildBaseSession(String sessionId,int sessionType) {
        return bindSessionTitle(sessionId,sessionType).flatMap(new Function<String, ObservableSource<com.pelronor.uimchat.service.model.Session>>() {
            @Override
            public ObservableSource<com.pelronor.uimchat.service.model.Session> apply(String title) throws Exception {
                // Because errors already map to "未知", this check rejects only an empty title, not
                // a missing user.
                if(TextUtils.isEmpty(title)){
                    throw new UIMException("用户不存在");
                }
                com.pelronor.uimchat.service.model.Session session = buildBaseSession(sessionId,sessionType,title);
                // The new session is put into SessionStore before it is emitted to the subscriber.
                SessionStore.ins().addSession(session);
                return Observable.just(session);
            }
        });
    }

    private com.pelronor.uimchat.service.model.Session buildBaseSession(String sessionId, int sessionType, String title) {
        // Defaults for a new session: no unread messages, unshielded, not stuck, no current
        // message. time and sortTime come from separate clock reads and may differ by a
        // millisecond.
        return  new TranceferUtil.SessionBuilder()
                .to(sessionId)
                .lastMsgFrom("")
                .unReadCount(0)
                .time(System.currentTimeMillis())
                .shieldStatus(BaseDefine.ShieldType.SHIELD_NONE.getNumber())
                .sessionType(sessionType)
                .stick(false)
                .sortTime(System.currentTimeMillis())
                .hasDel(false)
                .currentMsgid("")
                .latestAtMsgId("")
                .msgData(null)
                .title(title)
                .operation(Contant.MessageOptType.INSERT)
                .msgType(BaseDefine.MsgType.MSG_TYPE_NONE_VALUE)
                .build();

    }

    //获取用户近期会话
    public static Observable<Session.UIMRecentSessionRsp> getRecentSessionAction() {
        // The request carries only the logged-in uid.
        Session.UIMRecentSessionReq req = Session.UIMRecentSessionReq.newBuilder()
                .setUid(MainStore.ins().getLoginUid())
                .build();
        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL+"/uim/chatSession/getRecentSession",req.toByteArray() )
                .map(response -> {
                    // Malformed bytes make parseFrom throw, which arrives as an error on the
                    // stream.
                    return Session.UIMRecentSessionRsp.parseFrom(response.body());
                });


    }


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
                            com.pelronor.uimchat.service.model.OOGE ooge = TranceferUtil.proto2ModelOOGE(oogeInfo);
                            oogeList.add(ooge);
                            // Each entry is also upserted into ContactStore as a side effect of
                            // mapping, so the store fills even if the returned map is discarded.
                            ContactStore.ins().addOrUpdateOOGEList(ooge);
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
                    List<Depart> childDeparts = getDb().departDao().findByParentDepartId(id);
                    if (childDeparts == null) childDeparts = new ArrayList<>();
                    emitter.onNext(childDeparts);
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
                List<SearchMsgEntity> msgList = msgSearchApi.searchMsgListUnderSessionMember(sessionID, uid);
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
                    case HANGUP:
                        dismissReasonCode = BaseDefine.RTCRoomDismissReasonCode.HANGUP;
                        break;
                    case CANCEL:
                        dismissReasonCode = BaseDefine.RTCRoomDismissReasonCode.CANCEL;
                        break;
                    case TIMEOUT:
                        dismissReasonCode = BaseDefine.RTCRoomDismissReasonCode.TIMEOUT;
                        break;
                    case REFUSE:
                        dismissReasonCode = BaseDefine.RTCRoomDismissReasonCode.REFUSE;
                        break;
                    case BUSY:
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
                message.setMsgType(BaseDefine.MsgType.MSG_TYPE_RTC_MSG_VALUE);
                message.setSessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE);
                message.setMsgData(msgData);
                message.setStatus(Contant.MessageSendStatus.SUCCESS);
                // The session id is derived from the message itself, so it must be computed after
                // from, to and session type are set.
                message.setSession_id(TranceferUtil.getSessionId4Message(message));
                // This message is only posted on EventBus; it is not written to the database here,
                // unlike in groupRoomStart.
                EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.addSend, message));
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
                message.setMsgType(BaseDefine.MsgType.MSG_TYPE_EVENT_VALUE);
                message.setSessionType(BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE);
                message.setMsgData(msgData);
                message.setStatus(Contant.MessageSendStatus.SUCCESS);
                // For a group session the session id is the group id itself.
                message.setSession_id(groupId);
                // Both database writes come before the event post, so listeners that react by
                // reading storage find the message already there.
                insertAndUpdateSearchTable(message);
                getDb().messageDao().insert(message);
                EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.avStatus, message));
                return Observable.just(content);
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe();
    }



    /**
     * Builds a group event message and only stores it locally and posts it on the EventBus. The
     * session string travels in the group-name field of the change-name event. Building runs on
     * the subscribing thread, the database writes on io, and the post on the main thread.
     */
    public void groupRoomDissmis(String encryptedSession, String groupId) {
        Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> emitter) throws Exception {
                BaseDefine.EventMsg eventMsg = BaseDefine.EventMsg.newBuilder()
                        .setEventMsgType(BaseDefine.EventMsgType.EVENT_MSG_TYPE_NONE)
                        .setGroupChangeName(BaseDefine.EventGrourpChangeNameMsg.newBuilder()
                                .setChangedUid("")
                                .setGroupId(groupId)
                                .setGroupVersion(0)
                                .setGroupName(encryptedSession)
                                .build())
                        .build();
                BaseDefine.MsgData msgdata = BaseDefine.MsgData.newBuilder()
                        .setEventMsg(eventMsg)
                        .build();
                Message message = new Message();
                message.setTo(groupId);
                // A random UUID gives each locally built message its own id, so repeated calls
                // never collide on the message key.
                message.setMsgId(UUID.randomUUID().toString());
                message.setCreateTime(System.currentTimeMillis());
                message.setMsgType(BaseDefine.MsgType.MSG_TYPE_EVENT_VALUE);
                message.setSessionType(BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE);
                message.setStatus(Contant.MessageSendStatus.SUCCESS);
                message.setMsgData(msgdata);
                // The session id is the group id, so the message files under that group's
                // conversation.
                message.setSession_id(groupId);
                emitter.onNext(message);
            }
        }).observeOn(Schedulers.io())
                .doOnNext(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {
                        insertAndUpdateSearchTable(message);
                        // Both database writes stay on the io scheduler. Moving them after the
                        // observeOn to the main thread would put disk access on the UI thread.
                        getDb().messageDao().insert(message);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {
                        EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.avStatus, message));
                    }
                });

    }

    /**
     * Returns true only when the payload decodes to a new-message notification or an RTC call
     * initiation. Empty input or any other decoded type returns false. For the call case, true is
     * returned before the room check finishes, because that check completes asynchronously.
     */
    public boolean composeOfflineData(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        Object o = parseMsgToObj(data);
        if (o instanceof com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData) {
            final com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData msgData = ((com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData) o);
            String sessionId;
            // Group messages are keyed by the recipient, which is the group, and single chats by
            // the sender. This way both open the conversation the user expects.
            if (msgData.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP) {
                sessionId = msgData.getTo();
            } else {
                sessionId = msgData.getFrom();
            }
            ContactHandler.getInstance().goSession(sessionId, msgData);
        } else if (o instanceof WebRTC.UIMRTCNotifyNewInitiate) {
            WebRTC.UIMRTCNotifyNewInitiate avdata = (WebRTC.UIMRTCNotifyNewInitiate) o;
            // A still-valid room opens the call UI. Otherwise the user lands in the single chat
            // with the caller.
            validateRoom(avdata.getRoomInfo().getRoomId())
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(avalid -> {
                                if (avalid) {
                                    UIMApp.uiEventHandler.onEventInitAV(avdata);
                                } else {
                                    String fromUid = avdata.getFromUid();
                                    ContactHandler.getInstance().goSession(fromUid, BaseDefine.SessionType.SESSION_TYPE_SINGLE.getNumber(), null);
                                }
                            },
                            e -> ToastUtils.showShort(e.getLocalizedMessage()));
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns null only for null input. Any decode or parse failure returns the input unchanged,
     * prefix included, so callers must check the result with instanceof rather than assume a
     * protobuf type.
     */
    public static Object parseMsgToObj(String done) {
        KLog.i("bytesToMessage-----messageData :" + done);

        if (done == null) {
            return null;
        }

        // strip the optional "uim:" prefix before decoding
        String msgdata = done;
        // For example, "uim:QUJD" is decoded as "QUJD". Input without the prefix is decoded as-is.
        if (msgdata.startsWith("uim:")) {
            msgdata = msgdata.substring(4);
        }

        SocketData data;
        try {
            // This log line sits inside the try. A malformed percent escape makes URLDecoder
            // throw, and the raw input is then returned even if the Base64 itself would have
            // decoded.
            KLog.i("bytesToMessage-----data :" + URLDecoder.decode(msgdata, "UTF-8"));
            data = SockectClient.bytesToMessage(Base64Utils.dcodeToByte(msgdata));
        } catch (Exception e) {
            e.printStackTrace();
            return done;
        }
        if (data == null) {
            return done;
        }

        try {
            return SockectClient.parseSocketDataToObj(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return done;
        }
    }

    /**
     * An empty token falls back to the overload that sends the login uid in the token position.
     */
    public Observable<ReVert> registerPushToken(String token, String deviceUUid, String pushData) {
        if (TextUtils.isEmpty(token)) {
            return registerPushToken(deviceUUid, pushData);
        }
        return HttpClient.setDeviceInfo(token, deviceUUid, pushData);
    }

    public Observable<ReVert> registerPushToken(String deviceUUid, String pushData) {
        return HttpClient.setDeviceInfo(MainStore.ins().getLoginUid(), deviceUUid, pushData);
    }

    public Observable<ReVert> setCategoryStatus(String token,
                                                int status, String categoryIds) {
        return HttpClient.setCategoryStatus(token, status, categoryIds);
    }

    public Observable<ReVert> userMsgCategoryList(String token) {
        return HttpClient.userMsgCategoryList(token);
    }

    public User getCurrentUserInfo() {
        return MainStore.ins().getLoginUser();
    }

    /**
     * Does nothing until logged in. The monitor and its callback are created once and reused, and
     * every call starts monitoring again.
     */
    public void touchConnect(Context context) {
        if (!isLogined()) {
            return;
        }
        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor(context);
            mNetworkMonitorCallback = new NetworkMonitor.NetworkMonitorCallback() {
                // Starts true, so a connect callback right after monitoring starts does not count
                // as a recovery. Only a connect that follows a disconnect sends a heartbeat and
                // posts EventNetConnect(true).
                AtomicBoolean netConnet = new AtomicBoolean(true);

                @Override
                public void onNetworkConnected() {
                    KLog.d("watch--- 网络恢复");
                    if (!netConnet.get()) {
                        if (socket != null) {
                            socket.sendHeartBeatAction(10).compose(RxUtils.loseError()).subscribe();
                        }
                        EventBus.getDefault().post(new EventNetConnect(true));
                    }
                    // Monitoring stops after any connect callback. A later touchConnect is what
                    // restarts it.
                    networkMonitor.stopMonitoring();
                }

                @Override
                public void onNetworkDisconnected() {
                    netConnet.set(false);
                    EventBus.getDefault().post(new EventNetConnect(false));
                    KLog.d("watch--- 网络还没好");
                }
            };
        }
        networkMonitor.startMonitoring(mNetworkMonitorCallback);
    }

    public Observable<Boolean> sendPing() {
        Observable<Boolean> pingObservable;
        // Local copy of the static field, so a concurrent reassignment cannot null it between the
        // check and the call.
        SockectClient socket = IMDataControl.socket;
        if (socket != null) {
            // Emits true on the first heartbeat reply and errors if none arrives within ten
            // seconds. Without a socket it errors immediately with code -2.
            pingObservable = socket.sendHeartBeatAction(10)
                    .flatMap(new Function<Other.UIMHeartBeat, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Other.UIMHeartBeat uimHeartBeat) throws Exception {
                            KLog.d("watch---　touchConnect 心跳正常...");
                            return Observable.just(true);
                        }
                    })
            .timeout(10,TimeUnit.SECONDS);
        }else{
            pingObservable =  Observable.error(new ErrorException(-2,"socket 为空，未登录"));
        }
        return pingObservable;
    }


    /**
     * Page 1 clears the group's cached rows except files with unfinished transfers. The returned
     * page is then those unfinished ids plus this page's server ids. On later pages, only this
     * page's ids are used.
     */
    public Observable<List<TransportTaskFile>> getGroupFileList(String groupId, int pageNum, int pageSize, String searchfiletype) {
        return HttpClient.getGroupFile(groupId, pageNum, pageSize, searchfiletype)
                .map(new Function<List<TransportFile>, List<TransportTaskFile>>() {
                    @Override
                    public List<TransportTaskFile> apply(List<TransportFile> files) throws Exception {
                        TransportFileDao transportFileDao = db.transportFileDao();
                        List<String> groupFileFilter = new ArrayList<>();
                        if (pageNum == 1) {
                            List<String> unfinishFileIds = groupFileTransportApi.getUnfinishFileIds();
                            transportFileDao.deleteAllFile(groupId, unfinishFileIds);
                            for (String fid : unfinishFileIds) {
                                groupFileFilter.add(fid);
                            }
                        }
                        transportFileDao.insertFile(files);
                        for (TransportFile tf : files) {
                            groupFileFilter.add(tf.getFileId());
                        }
                        List<TransportFile> fileByPage = transportFileDao.getFileByPage(groupId, groupFileFilter);

                        List<String> fileIds = new ArrayList<>();
                        for (TransportFile transportFile : fileByPage) {
                            fileIds.add(transportFile.getFileId());
                        }
                        List<TransportTask> tasks = groupFileTransportApi.getTaskListWithFileIds(fileIds);

                        List<TransportTaskFile> taskFiles = new ArrayList<>();
                        for (TransportFile file : fileByPage) {
                            TransportTaskFile taskfile = new TransportTaskFile();
                            taskfile.setFileId(file.getFileId());
                            taskfile.setGroupId(file.getGroupId());
                            taskfile.setName(file.getName());
                            taskfile.setFileType(file.getFileType());
                            taskfile.setTotalSize(file.getTotalSize());
                            taskfile.setUploadUserId(file.getUploadUserId());
                            taskfile.setCreateTime(file.getCreateTime());
                            // The delete permission comes only from the server list. A file kept
                            // only because its transfer is unfinished keeps the default value.
                            for (TransportFile serverFile : files) {
                                if (file.getFileId().equals(serverFile.getFileId())) {
                                    taskfile.setHasDeleteAuth(serverFile.isHasDeleteAuth());
                                }
                            }

                            // Only the first task with a matching file id is merged. Files with no
                            // task keep empty transfer fields.
                            for (TransportTask task : tasks) {
                                if (file.getFileId().equals(task.getFileId())) {
                                    taskfile.setTaskId(task.getTaskId());
                                    taskfile.setMd5(task.getMd5());
                                    taskfile.setType(task.getType());
                                    taskfile.setStatus(task.getStatus());
                                    taskfile.setProgress(task.getProgress());
                                    taskfile.setDownloadFilePath(task.getDownloadFilePath());
                                    taskfile.setDownloadLocalPath(task.getDownloadLocalPath());
                                    taskfile.setUploadOriginPath(task.getUploadOriginPath());
                                    taskfile.setUploadTempPath(task.getUploadTempPath());
                                    break;
                                }
                            }
                            taskFiles.add(taskfile);
                        }
                        return taskFiles;
                    }
                });
    }

    /**
     * Only the last TaskListener is stored. Each call registers another callback with the
     * transport API, so calling this twice makes both listeners receive every update.
     */
    public void addGroupTaskListener(TaskListener listener) {
        this.taskListener = listener;
        groupFileTransportApi.addTaskListener(new TransportApi.TaskListener() {
            @Override
            public void onProgressCallback(int code, TransportTask task, long speed) {
                // The database lookup runs on io, so the listener is called on an io thread and
                // not on the transport's thread.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // A null task is still reported, with the code and a null file.
                        if (task == null) {
                            listener.onProgressCallback(code, "", null);
                        } else {
                            String taskFileId = task.getFileId();
                            TransportFile file = db.transportFileDao().getFile(taskFileId);
                            TransportTaskFile taskfile = combineTaskAndFile(file, task);
                            taskfile.setSpeed(speed);
                            listener.onProgressCallback(code, "", taskfile);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .subscribe();
            }
        });
    }


    /**
     * Removes the task, the downloaded file, the upload temp file, each of their parent
     * directories, and the database row. File.delete removes a directory only when it is empty.
     * Always returns true, even when nothing was found.
     */
    public boolean deleteLocalGroupFile(String fileTaskId) {
        TransportTask taskByFileId = groupFileTransportApi.getTaskByFileId(fileTaskId);
        if (taskByFileId != null) {
            groupFileTransportApi.deleteTask(taskByFileId.getTaskId());
            String downloadLocalPath = taskByFileId.getDownloadLocalPath();
            java.io.File downloadFile = new java.io.File(downloadLocalPath);
            if (downloadFile.exists()) {
                java.io.File downloadDir = new java.io.File(downloadFile.getParent());
                downloadFile.delete();
                downloadDir.delete();
            }

            java.io.File uploadTempFile = new java.io.File(taskByFileId.getUploadTempPath());
            if (uploadTempFile.exists()) {
                java.io.File uploadTempDir = new java.io.File(uploadTempFile.getParent());
                uploadTempFile.delete();
                uploadTempDir.delete();
            }
        }
        TransportFile file = db.transportFileDao().getFile(fileTaskId);
        if (file != null) {
            db.transportFileDao().delete(file);
        }
        return true;
    }

    public interface DownloadReady {
        public void onReady(TransportTaskFile task);

        public void onFail();
    }

    public void startDownload(String fileId, long startPos, DownloadReady downloadReady) {
        groupFileTransportApi.startDownload(fileId, startPos, new TransportApi.StartDownloadListener() {
            @Override
            public void onReady(TransportTask task) {
                // The database read is moved off the transport callback thread, so onReady arrives
                // on a ThreadPoolUtils thread. onFail is called on whatever thread the transport
                // uses.
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        TransportFile file =
                                db.transportFileDao().getFile(fileId);

                        TransportTaskFile tf = combineTaskAndFile(file, task);
                        if (downloadReady != null) {
                            downloadReady.onReady(tf);
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                if (downloadReady != null) {
                    downloadReady.onFail();
                }
            }
        });
    }

    public interface UploadReady {
        public void onReady(TransportTaskFile task);
    }

    public void startUpload(String filePath, long startPos, String groupId,
                            UploadReady uploadReady) {
        // The per-group temp directory, e.g. group "g1" gives <filesDir>/group_upload/g1.
        String groupUploadDir = UIMApp.getContext().getFilesDir().getPath() + java.io.File.separator + "group_upload" + java.io.File.separator + groupId;
        groupFileTransportApi.startUpload(filePath, startPos, groupUploadDir, new TransportApi.StartUploadCallback() {
            @Override
            public void onResponse(TransportTask task) {
                if (task != null) {
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            // A start position of 0 means a new upload, so a row is inserted. Any
                            // other value resumes an upload and reads the existing row.
                            if (startPos == 0) {
                                //新文件
                                final String[] split = filePath.split("/");
                                // The name is the text after the last "/", and the suffix is the
                                // text after the last ".". For example, "a.tar.gz" gives "gz" and
                                // "README" gives "". The name ".bashrc" splits into "" and
                                // "bashrc", so it gives "bashrc".
                                final String name = split[split.length - 1];
                                final String[] nameParts = name.split("\\.");
                                String suffix = "";
                                if (nameParts.length > 1) {
                                    suffix = nameParts[nameParts.length - 1];
                                }

                                TransportFile file = new TransportFile(task.getFileId(), groupId, name, suffix, task.getTotalSize(), MainStore.ins().getLoginUid(), task.getCreateTime());

                                db.transportFileDao().insertFile(file);
                                TransportTaskFile tf = combineTaskAndFile(file, task);
                                tf.setResume(false);
                                uploadReady.onReady(tf);
                            } else {
                                String taskFileId = task.getFileId();
                                // The row may be missing. combineTaskAndFile then fills only the
                                // task fields.
                                TransportFile file = db.transportFileDao().getFile(taskFileId);
                                TransportTaskFile tf = combineTaskAndFile(file, task);
                                tf.setResume(true);
                                uploadReady.onReady(tf);
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .subscribe();
                } else {
                    // A null task is reported as onReady(null), so callers must handle null.
                    uploadReady.onReady(null);
                }
            }

            @Override
            public void onFinish(TransportTask task, String fileId, String url, long fileSize) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //更新本地FileID
                        db.transportFileDao().updateFileId(fileId, url);
                        TransportFile file = db.transportFileDao().getFile(url);
                        addGroupFile(fileId, task, file);
                    }
                }).start();
            }
        });
    }

    /**
     * A null file leaves the file fields at their defaults. The task is always read, so it must
     * not be null.
     */
    public TransportTaskFile combineTaskAndFile(TransportFile file, TransportTask task) {
        TransportTaskFile taskfile = new TransportTaskFile();
        if (file != null) {
            taskfile.setFileId(file.getFileId());
            taskfile.setGroupId(file.getGroupId());
            taskfile.setName(file.getName());
            taskfile.setFileType(file.getFileType());
            taskfile.setTotalSize(file.getTotalSize());
            taskfile.setUploadUserId(file.getUploadUserId());
            taskfile.setCreateTime(file.getCreateTime());
            taskfile.setHasDeleteAuth(file.isHasDeleteAuth());
        }
        taskfile.setTaskId(task.getTaskId());
        taskfile.setMd5(task.getMd5());
        taskfile.setType(task.getType());
        taskfile.setStatus(task.getStatus());
        taskfile.setProgress(task.getProgress());
        taskfile.setDownloadFilePath(task.getDownloadFilePath());
        taskfile.setDownloadLocalPath(task.getDownloadLocalPath());
        taskfile.setUploadOriginPath(task.getUploadOriginPath());
        taskfile.setUploadTempPath(task.getUploadTempPath());
        return taskfile;
    }


    public void lookUpFile(String fileId, DownloadReady downloadReady) {

        TransportTask taskByFileId = groupFileTransportApi.getTaskByFileId(fileId);
        String filePath;
        // Type 2 reads the download path and type 1 reads the upload temp path. Any other type
        // leaves the path null.
        if (taskByFileId.getType() == TransportTask.TYPE_DOWNLOAD) {
            filePath = taskByFileId.getDownloadLocalPath();
        } else if (taskByFileId.getType() == TransportTask.TYPE_UPLOAD) {
            filePath = taskByFileId.getUploadTempPath();
        } else {
            filePath = null;
        }
        java.io.File file = new java.io.File(filePath);

        if (file.exists()) {
            String fileExtension = FileUtils.getFileExtension(filePath);
            if (IsWPSFile(fileExtension)) {
                // Extensions that IsWPSFile accepts open in the WPS app when it is installed.
                // Otherwise the store page for it is opened.
                if (AppUtils.isInstallApp("cn.wps.moffice_eng")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("OpenMode", "Normal");
                    bundle.putBoolean("SendSaveBroad", true);
                    bundle.putBoolean("SendCloseBroad", false);
                    bundle.putBoolean("ClearTrace", true);
                    bundle.putString("SavePath", filePath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
                    java.io.File localFile = new java.io.File(filePath);
                    if (!localFile.exists()) {
                        ToastUtils.showShort("文件不存在！");
                        return;
                    }
                    String fileType = MimeTypeUtils.getMimeType(filePath);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(UIMApp.getContext(), UIMApp.getContext().getPackageName() + ".fileProvider", localFile);
                        intent.setDataAndType(contentUri, fileType);
                    } else {
                        intent.setDataAndType(Uri.fromFile(localFile), fileType);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtras(bundle);
                    try {
                        ActivityUtils.startActivity(UIMApp.getContext(), intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 跳转应用市场
                    Uri uri = Uri.parse("market://details?id=cn.wps.moffice_eng");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ActivityUtils.startActivity(UIMApp.getContext(), intent);
                }
            } else {
                FileOpenUtils.openFile(UIMApp.getContext(), filePath);
            }
        } else {
            // A task with status 5 is deleted first, so the download below starts from position 0
            // instead of resuming it.
            if (taskByFileId.getStatus() == TransportTask.FINISH) {
                groupFileTransportApi.deleteTask(taskByFileId.getTaskId());
            }
            startDownload(fileId
                    , 0,
                    downloadReady);
        }
    }


    private void setDbMsgList(List<com.pelronor.uimchat.service.model.Message> list) {
    }


    private void setIDataNodePersonCount(List<Depart> list) {
    }

    public void pauseTask(long taskId) {
        // Pauses only on the group-file transport; message-file tasks are not reached through
        // here.
        groupFileTransportApi.pauseTask(taskId);
    }

    public Observable<TransportTaskFile> cancelTask(long taskId, boolean type) {
        // The source emits the id once and never calls onComplete, so subscribers get one onNext
        // or onError but no completion.
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                e.onNext(taskId);
            }
        }).map(new Function<Long, TransportTaskFile>() {
            @Override
            public TransportTaskFile apply(Long aLong) throws Exception {
                TransportTask transportTask;
                // A true type cancels on the message-file transport and false on the group-file
                // transport; the ids are looked up in that transport only.
                if (type) {
                    transportTask = messageFileTransportApi.cancelTask(taskId);
                } else {
                    transportTask = groupFileTransportApi.cancelTask(taskId);
                }
                // A null task from the transport becomes onError here; a file row missing from the
                // database also ends in onError, as a NullPointerException.
                if (transportTask == null) throw new Exception();
                TransportFile transportFile = db.transportFileDao().getFile(transportTask.getFileId());
                TransportTaskFile taskFile = new TransportTaskFile();
                taskFile.setFileId(transportFile.getFileId());
                taskFile.setGroupId(transportFile.getGroupId());
                taskFile.setName(transportFile.getName());
                taskFile.setFileType(transportFile.getFileType());
                taskFile.setTotalSize(transportFile.getTotalSize());
                taskFile.setUploadUserId(transportFile.getUploadUserId());
                taskFile.setCreateTime(transportFile.getCreateTime());
                taskFile.setType(transportTask.getType());
                return taskFile;
            }
        }).subscribeOn(Schedulers.io()).compose(RxUtils.schedulersObs2UI());
    }

    //向服务端登记群文件并回调结果
    public void addGroupFile(final String tempFileId, final TransportTask transportTask, final TransportFile transportFile) {
        HttpClient.addGroupFile(transportFile).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final Boolean aBoolean) {
                // Both outcomes pass back the same combined file with delete permission set; only
                // the code differs: 0 when the server accepted it, -1 when it answered false.
                if (taskListener == null) return;
                TransportTaskFile taskFile = combineTaskAndFile(transportFile, transportTask);
                taskFile.setHasDeleteAuth(true);
                if (aBoolean) {
                    taskListener.onProgressCallback(0, tempFileId, taskFile);
                } else {
                    taskListener.onProgressCallback(-1, tempFileId, taskFile);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The task is marked as failed on the group transport before the listener check,
                // so its state is recorded even when nobody listens. ErrorException passes on the
                // server code and message; any other error uses -1 and its toString().
                TransportTaskFile taskFile = combineTaskAndFile(transportFile, transportTask);
                if (e instanceof ErrorException) {
                    groupFileTransportApi.errorTask(transportTask.getTaskId(), ((ErrorException) e).getErrorCode(), ((ErrorException) e).getErrorMsg());
                } else {
                    groupFileTransportApi.errorTask(transportTask.getTaskId(), -1, e.toString());
                }
                if (taskListener == null) return;
                taskListener.onProgressCallback(-1, tempFileId, taskFile);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void cleanListener() {
        // Only the group transport's listener is removed.
        if (groupFileTransportApi != null) groupFileTransportApi.unRegisterListener();
    }

    /**
     * The match is exact and case-sensitive, without a leading dot, so "DOCX" or ".docx" give
     * false; a null extension throws NullPointerException.
     */
    public static boolean IsWPSFile(String extension) {
        return (extension.equals("doc") || extension.equals("dot") ||
                extension.equals("wps") || extension.equals("wpt") ||
                extension.equals("docx") || extension.equals("dotx") ||
                extension.equals("docm") || extension.equals("dotm") ||
                extension.equals("rtf")
                || extension.equals("xls") || extension.equals("xlt") ||
                extension.equals("et") || extension.equals("ett") ||
                extension.equals("xlsx") || extension.equals("xltx") ||
                extension.equals("csv") || extension.equals("xlsb") ||
                extension.equals("xlsm") || extension.equals("xml") || extension.equals("html") || extension.equals("htm")
                ||
                extension.equals("ppt") || extension.equals("pptx") ||
                extension.equals("dps") || extension.equals("pot") ||
                extension.equals("pps") || extension.equals("dpt") ||
                extension.equals("potx") || extension.equals("ppsx") ||
                extension.equals("pptm") || extension.equals("txt") ||
                extension.equals("potm") ||
                extension.equals("ppsm"));
    }

    public void getOutLinePushMsgList() {

        HttpClient.getOutLinePushMsgList().map(new Function<com.pelronor.uimchat.service.protobuf.Message.UIMGetOutlinePushNotifyRsp, List<String>>() {
            @Override
            public List<String> apply(com.pelronor.uimchat.service.protobuf.Message.UIMGetOutlinePushNotifyRsp response) throws Exception {
                List<String> pushIds = new ArrayList<>();
                // Any result code other than RESULT_TYPE_NONE leaves the list empty, so an
                // acknowledgement with no ids is still sent.
                if (response.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                    List<com.pelronor.uimchat.service.protobuf.Message.PushNotify> push = response.getPushNotifyList();
                    if (push == null || push.size() <= 0) {
                    } else {
                        for (com.pelronor.uimchat.service.protobuf.Message.PushNotify notify : push) {
                            // Every id is acknowledged, even one that is not reposted.
                            pushIds.add(notify.getId());
                            // A notice with the same id as the one held in
                            // SessionStore.pushNotiMsg, which getPushNotify stores, is not posted
                            // again.
                            if (SessionStore.ins().pushNotiMsg.get() != null) {
                                if (!notify.getId().equals(SessionStore.ins().pushNotiMsg.get().getId())) {
                                    EventBus.getDefault().post(notify);
                                }

                            } else
                                EventBus.getDefault().post(notify);

                        }

                    }
                }
                return pushIds;
            }
        }).flatMap(new Function<List<String>, ObservableSource<ReVert>>() {
            @Override
            public ObservableSource<ReVert> apply(List<String> pushIds) throws Exception {
                // 回执已收到的离线推送
                return sendPushMsgAckAction(pushIds);
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ReVert>() {
            @Override
            public void accept(ReVert reVert) throws Exception {

            }
        }, new Consumer<Throwable>() {
            // Failures in fetching or acknowledging are only logged, and the caller is not told.
            @Override
            public void accept(Throwable e) throws Exception {
                KLog.i("\u79bb\u7ebf\u63a8\u9001\u53d1\u9001\u56de\u6267\u5f02\u5e38\uff1a------" + e.getLocalizedMessage());
            }
        });
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    /// 消息推送相关：
    public Observable<ReVert> getPushSessionList() {
        return HttpClient.getPushSessionList();
    }

    /**
     * Reload is needed when nothing was loaded yet (lastData is 0) or the count changed. For
     * example, (3, 0, 3, x) gives true, (3, 5, 3, x) gives false and (3, 5, 4, x) gives true.
     */
    boolean isInitData(int oldcount, long lastData, int newCount, long newData) {
        boolean result = false;
        if (lastData == 0) {
            result = true;
        } else if (oldcount != newCount) {
            result = true;
        }
        return result;
    }


    /// 推送相关：
    public Observable<ReVert> sendPushMsgAckAction(List<String> list) {
        return HttpClient.sendPushMsgAckAction(list);
    }

    /**
     * @return 获取未读的消息数
     */
    public Observable<Integer> getUnReadCount(String sessionId, String readMsgId) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The count is limited to the logged-in user; a null from the query is reported as
                // 0.
                Integer unRead = db.messageDao().findUnReadMsgCountByReadMsgId(sessionId, readMsgId, MainStore.ins().getLoginUid());
                e.onNext(unRead == null ? new Integer(0) : unRead);
                e.onComplete();
            }
        });
    }

    /**
     * @return 更新消息的已读状态
     */
    public Observable<Boolean> updateMessageRead(final MessageRead messageRead) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Emits true after the insert but never completes.
                db.messageReadDao().insert(messageRead);
                e.onNext(true);
            }
        });
    }


    //会话定制相关
    //会话定制--单会话

    public Observable<com.pelronor.uimchat.service.model.Session> getSessionOpt(String sessionId) {
        return HttpClient.getInstance().getSessionInfo(sessionId);
    }

    //会话定制--自定义群组

    public Observable<Boolean> setCustomGroupStatus(String groupId, boolean status) {
        // True collects the group and false cancels the collection.
        if (status) {
            return HttpClient.collectGroup(groupId);
        } else {
            return HttpClient.cancelCollectGroup(groupId);
        }
    }

    //会话定制--固定群组

    public Observable<List<Group>> getFixedGroup() {
        return HttpClient.getFixedGroup();
    }

    //会话定制--用户添加的群组

    public Observable<List<Group>> getUserCollectGroup() {
        return HttpClient.getUserCollectGroup();
    }


    /*会话管理 -- 消息提醒规则相关  begin**/

    /**
     * @return 获取所有的群组规则
     */
    public Observable<Map<String, GroupRule>> getGroupRule() {
        return HttpClient.getGroupRule();
    }

    public Observable<GroupRule> getGroupRuleById(String groupId) {
        return HttpClient.getGroupRuleById(groupId);
    }

    /**
     * @return 群组是否被用户收藏
     */
    public Observable<Boolean> groupIsUserCollect(String groupId) {
        return HttpClient.groupIsUserCollect(groupId);
    }

    /*会话管理 -- 消息提醒规则相关  end**/


    /**
     * 更新单条消息
     */
    public void updateMessage(final com.pelronor.uimchat.service.model.Message message) {
        // Runs without handing anything back: the caller gets no result and cannot tell when the
        // update has finished.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                db.messageDao().update(message);
                e.onNext(true);
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe();
    }

    /**
     * 删除单条消息
     */
    public void removeMessage(final String messageId) {
        // Runs without handing anything back, as updateMessage does.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                db.messageDao().delete(messageId);
                e.onNext(true);
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe();
    }

    /**
     * 取消发送中的文件消息：对象存储上传取消其传输任务，HTTP 上传则暂停
     */
    public Observable<TransportTaskFile> cancleSendIMMessage(final com.pelronor.uimchat.service.model.Message message) {
        if (TextUtils.isEmpty(Const.UNIFIEDSTORAGEPATH)) {
            pauseUploadMessage(message);
            return Observable.just(new TransportTaskFile());
        }
        return cancelTask(message.getTaskId(), true);
    }

    /**
     * 撤回消息：服务端撤回成功后发出，失败时报错
     */
    public Observable<TransportTaskFile> reCallIMMessage(final com.pelronor.uimchat.service.model.Message message) {
        return sendRecall(TranceferUtil.getSessionId4Message(message), message, message.getSessionType())
                .map(isRecalled -> {
                    if (!isRecalled) {
                        throw new UIMException("撤回失败");
                    }
                    return new TransportTaskFile();
                });
    }

    /**
     * 以指定的操作类型保存单条消息
     */
    public void insetMessage(final com.pelronor.uimchat.service.model.Message message, int operation) {
        message.setOperation(operation);
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                db.messageDao().insert(message);
                e.onNext(true);
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe();
    }

    /**
     * 获取某条推送通知
     */
    public Observable<PushNotify> getPushNotify(String id) {
        return HttpClient.getInstance().getPushNotify(id).map(new Function<com.pelronor.uimchat.service.protobuf.Message.UIMGetPushNotifyRsp, PushNotify>() {
            @Override
            public PushNotify apply(com.pelronor.uimchat.service.protobuf.Message.UIMGetPushNotifyRsp rsp) throws Exception {
                PushNotify notify = null;
                // Any other result code makes the mapper return null, which RxJava 2 turns into
                // onError with a NullPointerException.
                if (rsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                    notify = TranceferUtil.proto2ModelPushNotify(rsp.getPushNotify());
                    // Stores the current notice so the offline-push pass does not repost it.
                    SessionStore.ins().pushNotiMsg.set(notify);

                }
                return notify;
            }
        });
    }


    public <T> ObservableTransformer<T, T> waitInitData() {
        ObservableTransformer<T, T> result = new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return AsyncHandler.getInstance().ob("initData").flatMap(new Function<Object, Observable<T>>() {
                    @Override
                    public Observable<T> apply(Object o) throws Exception {
                        return (Observable<T>) upstream;
                    }
                });
            }
        };
        return result;
    }

    public <T> Observable<T> waitInitData(final Observable<T> origin) {
        // Subscribes to origin once for each event on the "initData" channel, so nothing runs
        // until that channel emits and each later emission subscribes again.
        return AsyncHandler.getInstance().ob("initData").flatMap(new Function<AsyncInfo, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(AsyncInfo asyncInfo) throws Exception {
                return origin;
            }
        });
    }


    public <T> Observable<T> waitInitMsg(final Observable<T> origin) {
        // Same as waitInitData, keyed on the "initMsg" channel.
        return AsyncHandler.getInstance().ob("initMsg").flatMap(new Function<AsyncInfo, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(AsyncInfo asyncInfo) throws Exception {
                return origin;
            }
        });
    }

}
