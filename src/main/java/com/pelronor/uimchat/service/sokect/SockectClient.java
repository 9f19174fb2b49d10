/*
 * Maintains one Socket.IO connection to the chat server over WebSocket and adds a request/reply
 * protocol and a set of HTTP calls on top of it. Outgoing socket requests are framed by
 * messageToBytes with an incrementing reqNum and emitted as "message" events. Their replies arrive
 * through sBus under the same reqNum. Incoming frames are decoded by bytesToMessage in
 * MsgReciverListener: those that parse as known notifications go to eBus, and the rest are handed
 * to sBus as replies. connectInt installs the socket handlers and reports status codes, and
 * sendPackage connects and runs reloginAction first when needed; initSockect must run before any
 * send so the buses and listener exist.
 */
package com.pelronor.uimchat.service.sokect;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.exception.NetworkException;
import com.pelronor.uimchat.service.event.SocketReconnectEvent;
import com.pelronor.uimchat.service.http.HttpClient;

import com.pelronor.uimchat.service.http.urlconnection.IParseProtobuffer;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Group;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.protobuf.Message;
import com.pelronor.uimchat.service.protobuf.OOGE;
import com.pelronor.uimchat.service.protobuf.OrgBuddy;
import com.pelronor.uimchat.service.protobuf.Other;
import com.pelronor.uimchat.service.protobuf.Session;
import com.pelronor.uimchat.service.protobuf.WebRTC;
import com.alibaba.fastjson.JSON;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.session.SessionUtil;
import com.pelronor.uimchat.utils.ByteUtils;
import com.pelronor.uimcore.bus.RxBus;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：sokect的客户端
 */
public class SockectClient {


    /**
     * sBus carries socket replies posted under their reqNum for obSendBytes to pick up; eBus
     * carries decoded server notifications and the raw SocketData behind them. Both are replaced
     * on every initSockect call, and destory clears eBus.
     */
    public RxBus sBus;
    public RxBus eBus;
    /**
     * Sender uid copied into most requests below; set it through setLoginUid before calling them,
     * because a protobuf string setter given null throws NullPointerException.
     */
    public String loginUid;
    /**
     * Shared by all instances; bounds the reconnect attempts in connectInt and is also the retry
     * count of the heartbeat loop.
     */
    static int connectFailMaxTimes = 5;
    /** 请求号 */
    AtomicInteger reqNum = new AtomicInteger(1);
    /**
     * Subscription of the 20-second heartbeat loop; null until looperHeart runs, and reset to null
     * by cancelHeart.
     */
    private Disposable heartbeat;
    /** 响应超时时间 */
    long timeout = 1000 * 30;
    /** 掉线状态，默认为掉线状态 */
    boolean loginOutWithDisconnect = true;
    /**
     * Counts disconnects and connect errors since the last successful connect; the connect handler
     * resets it to 0.
     */
    AtomicInteger connectFailTimes = new AtomicInteger(0);
    Socket socket;
    MsgReciverListener msgReciverListener;
    /**
     * True after disConnect asks for a deliberate close, false again once connectInt is called;
     * the socket handlers read it to choose between reporting a final status and reconnecting.
     */
    AtomicBoolean isInitiativeDisConnect = new AtomicBoolean(false);
    private boolean heart = false;


    /**
     * Must run before connectInt or any send, because it builds fresh buses and a new listener
     * bound to them. An existing socket is closed and replaced, which drops its handlers, so
     * connectInt has to be called again to register them on the new socket.
     */
    public void initSockect(){
        sBus = new RxBus();
        eBus = new RxBus();
        msgReciverListener = new MsgReciverListener(sBus, eBus);
        if (socket == null) {
            socket = getSocket();
        } else {
            disConnect();
            socket = createSocket();
        }
    }

    /**
     * Reads the field directly instead of going through getSocket, so asking for the state never
     * creates a socket; a null socket counts as not connected.
     */
    public boolean getConnect(){
        if (socket !=null){
            return socket.connected();
        }else {
           return false;
        }
    }


    /**
     * Lazily creates the socket with double-checked locking on Socket.class, so concurrent first
     * callers share one instance. After disConnect sets the field to null, the next call builds a
     * new socket, which picks up the current token in createSocket.
     */
    private Socket getSocket() {
        if (socket == null) {
            synchronized (Socket.class) {
                if (socket == null) {
                    socket = createSocket();
                }
            }
        }
        return socket;
    }

    /**
     * Closes the socket and stops the heartbeat. With eBus null afterwards, the instance
     * dispathMessage returns false; sBus is left in place.
     */
    public void destory(){
        disConnect();
        disHeart();
        eBus = null;
    }

    /**
     * Builds an unconnected Socket.IO client; connect() is only called later through reconnet. The
     * result is stored in the field as well as returned.
     */
    private Socket createSocket() {
        try {
        IO.Options options = new IO.Options();
        //只支持 WebSocket
        options.transports = new String[]{"websocket"};
        // The client library retries on its own up to 10 times, 1000 ms apart, with a 500 ms
        // connection timeout; this is separate from the connectFailTimes counting in connectInt.
        options.reconnectionAttempts = 10;
            options.reconnectionDelay = 1000;
            options.timeout = 500;
            String socketUrl = Config.socketUrl;
            // When a token value is present, it is appended as a query parameter named by
            // imTokenKey, followed by clientType=18. With an empty or null token the bare
            // Config.socketUrl is used.
            if (!TextUtils.isEmpty(MainStore.ins().imTokenValue.get())) {
                socketUrl = Config.socketUrl + "?" + MainStore.ins().imTokenKey.get() + "=" + MainStore.ins().imTokenValue.get() + "&clientType=18";
            }

            KLog.i("处理socket------url------" + Config.socketUrl);

        socket = IO.socket(socketUrl, options);
            KLog.i(" socket error   create Sockect" + socket.hashCode() + "  url = " + Config.socketUrl);

        return socket;
    } catch (URISyntaxException e) {
        KLog.e(e);
        // On a malformed URL the error is logged and null is returned; the field keeps its
        // previous value, which on the getSocket path is null.
        return null;
    }
    }

    /**
     * 连接的方法 0:初始化（未登录） 1:连接中（连接初始） 2:连接成功 3:断开连接
     * 4 连接超时 5 连接异常
     * @return
     */
    public Observable<Integer> connectInt() {

        // Runs when connectInt is called, not when the returned Observable is subscribed.
        isInitiativeDisConnect.set(false);
        return Observable.create(emitter -> {
            // Already connected: emits LOGINED at once and completes without touching the
            // handlers. Otherwise the Observable stays open until a handler below emits a status;
            // non-deliberate disconnects, and errors under the limit, emit nothing.
            if (getSocket().connected()) {
                    emitter.onNext(Contant.LoginStatus.LOGINED);
                    emitter.onComplete();
            } else {
            // Removes every listener first, so repeated connectInt calls do not stack handlers and
            // only the newest emitter receives statuses.
            getSocket().off();
                getSocket().on("connecting", args -> KLog.i("watch---正在连接"));
                getSocket().on("connect", args -> {
                    KLog.i("watch---连接成功");
                    KLog.i(" socket 连接成功 = " + getSocket().connected() + " hashCode = " + getSocket().hashCode());

                    // The handler stays registered after the first status. Once the emitter has
                    // completed it reports disposed, so later connects only reset the counter and
                    // notify UIMClient.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(Contant.LoginStatus.LOGINED);
                        emitter.onComplete();
                    }

                    // A successful connect clears the failure count, so the limit in the other
                    // handlers applies to consecutive failures only.
                    connectFailTimes.set(0);
                    UIMClient.onAVReconncet();
                });
                // Every disconnect counts as a failure. A deliberate close tears down the socket
                // and reports LOGINOUT. Otherwise connect() is called again while the count is at
                // most connectFailMaxTimes, and beyond that nothing is attempted here.
                getSocket().on("disconnect", args -> {
                    KLog.i("watch---断开连接");
                    connectFailTimes.addAndGet(1);
                    if (isInitiativeDisConnect.get()) {
                        disConnect();
                        loginOutWithDisconnect = true;
                        if (!emitter.isDisposed()) {
                            emitter.onNext(Contant.LoginStatus.LOGINOUT);
                            emitter.onComplete();
                        }
                    } else if (connectFailTimes.get() <= connectFailMaxTimes) {
                        reconnet();
                    }
                    UIMClient.onAVDisConnect();
                });
                // A deliberate close reports LOGIN_ABNORMAL. Worked count with connectFailMaxTimes
                // = 5 and no connect in between: errors arriving with the counter at 0 through 5
                // only raise it, reaching 6 at most, and the next error finds 6 > 5 and gives up.
                // Disconnect events raise the same counter, so fewer errors may be needed.
                getSocket().on("connect_error", args -> {
                    KLog.i("watch---连接异常", JSON.toJSONString(args));
                    KLog.i(" socket 连接异常 = " + getSocket().connected() + " hashCode = " + getSocket().hashCode());
                    if (isInitiativeDisConnect.get()) {
                        loginOutWithDisconnect = true;
                        disConnect();
                        if (!emitter.isDisposed()) {
                            emitter.onNext(Contant.LoginStatus.LOGIN_ABNORMAL);
                            emitter.onComplete();
                        }
                    } else if (connectFailTimes.get() <= connectFailMaxTimes) {
                        connectFailTimes.addAndGet(1);
                    } else {
                        // Giving up closes the socket and drops all handlers, including the
                        // message listener, so no further events reach this emitter.
                        getSocket().disconnect();
                        getSocket().off();
                        emitter.onNext(Contant.LoginStatus.LOGIN_ABNORMAL);
                        emitter.onComplete();
                    }
                    UIMClient.onAVDisConnect();
                });
                // A timeout reports LOGIN_TIME_OUT only when the close was deliberate; otherwise
                // it just counts toward the failure limit and emits nothing.
                getSocket().on("connect_timeout", args -> {
                    if (isInitiativeDisConnect.get()) {
                        KLog.i("连接超时");
                        loginOutWithDisconnect = true;
                        disConnect();
                        if (!emitter.isDisposed()) {
                            emitter.onNext(Contant.LoginStatus.LOGIN_TIME_OUT);
                            emitter.onComplete();
                        }
                    } else {
                        connectFailTimes.addAndGet(1);
                    }

                });
                // The listener was created by initSockect, so incoming frames go to the buses that
                // existed when initSockect last ran.
                getSocket().on("message", msgReciverListener);
                // Starts the actual connection after all handlers are in place, so the first
                // connect or error event reaches them.
                reconnet();
            }
        });
    }

    /**
     * Goes through getSocket, so it creates a socket first if disConnect had cleared the field.
     */
    private void reconnet() {
            getSocket().connect();
    }

    /**
     * Decodes a notification and also acts on it: several commands post the parsed message to the
     * EventBus default bus, 781 refreshes the group rule, and 1801 records the session target.
     * While MainStore.triggerTime equals "Login", the commands that check it return null instead
     * of a message. Commands not listed also return null.
     */
    public static Object parseSocketDataToObj(SocketData socketData, int postId) throws InvalidProtocolBufferException {
        switch (socketData.commandId) {
            case 267:
                //踢下线
                if (MainStore.ins().triggerTime.equals("Login")) {
                    return null;
                }
                return "重新连接";
            case 269:
                return "重新连接";
            case 525:
                if (MainStore.ins().triggerTime.equals("Login")) {
                    return null;
                }
                return OrgBuddy.UIMUserInfoChangedNotify.parseFrom(socketData.data);
            case 528:
                if (MainStore.ins().triggerTime.equals("Login")) {
                    return null;
                }
                return OrgBuddy.UIMOrgChangedNotify.parseFrom(socketData.data);
            case 781:
                if (MainStore.ins().triggerTime.equals("Login")) {
                    return null;
                }
                Group.UIMGroupRuleChangedNotify uimGroupRuleChangedNotify = Group.UIMGroupRuleChangedNotify.parseFrom(socketData.data);

                // The rule refresh runs on its own subscription and is not waited for. Its errors
                // are only logged, and the parsed notice is returned whether or not the refresh
                // succeeds.
                if (uimGroupRuleChangedNotify != null && !TextUtils.isEmpty(uimGroupRuleChangedNotify.getRuleId())) {
                    SessionUtil.ins().updateGroupRule(uimGroupRuleChangedNotify.getRuleId())
                            .compose(RxUtils.schedulersTransformer())
                            .subscribe(r -> {}, e -> KLog.e("updateGroupRule error " + e));
                }

                return uimGroupRuleChangedNotify;
            case 1025:
                //收到消息
                return Message.UIMMsgNotifyNewData.parseFrom(socketData.data);
            case 1030:
                return Message.UIMMsgReadNotify.parseFrom(socketData.data);
            case 1031:
                //自定义消息回调
                Message.CustomNotify customNotify = Message.CustomNotify.parseFrom(socketData.data);
                // Posted to the EventBus default bus during parsing, in addition to being returned
                // to the caller.
                EventBus.getDefault().post(customNotify);
                return customNotify;
            case 1032:
                //推送消息回调
                Message.PushNotify pushNotify = Message.PushNotify.parseFrom(socketData.data);
                EventBus.getDefault().post(pushNotify);
                return pushNotify;
            case 1281:
                //音视频相关
                WebRTC.UIMRTCNotifyNewInitiate rtcInitiate = WebRTC.UIMRTCNotifyNewInitiate.parseFrom(socketData.data);
                EventBus.getDefault().post(rtcInitiate);
                return rtcInitiate;
            case 1282:
                //音视频相关
                WebRTC.UIMRTCNotifyRoomInfoChange roomInfoChange = WebRTC.UIMRTCNotifyRoomInfoChange.parseFrom(socketData.data);
                EventBus.getDefault().post(roomInfoChange);
                return roomInfoChange;
            case 1539:
                return OOGE.UIMAppChangedNotify.parseFrom(socketData.data);

            case 1542:
                OOGE.UpdateOOGEBadgeNumberNotify notify = OOGE.UpdateOOGEBadgeNumberNotify.parseFrom(socketData.data);
                EventBus.getDefault().post(notify);
                return notify;
            case 1801:
                if (MainStore.ins().triggerTime.equals("Login")) {
                    return null;
                }
               Session.ChatSessionChangeNotify tempChatSessionChangeNotify = Session.ChatSessionChangeNotify.parseFrom(socketData.data);
                String to = tempChatSessionChangeNotify.getTo();
                // Adds the session target to SessionStore's loginSessionRelateIds before
                // returning; this step is only reached when triggerTime is not "Login".
                SessionStore.ins().loginSessionRelateIds.add(to);
                return tempChatSessionChangeNotify;
            case 2050:
                //收到用户状态
                if (MainStore.ins().triggerTime.equals("Login")) {
                    return null;
                }
                return Other.UserOnlineStatusChangeNotify.parseFrom(socketData.data);
        }
        return null;
    }

    /**
     * Decoder without side effects, used by dispathMessage: each known command id maps to its
     * protobuf parse, and any other id gives null. Unlike the two-argument variant, 267 returns a
     * UIMKickUserNotify rather than a string. A null result is what sends a frame down the reply
     * path in MsgReciverListener, and malformed payloads throw InvalidProtocolBufferException.
     */
    public static Object parseSocketDataToObj(SocketData socketData) throws InvalidProtocolBufferException {
        switch (socketData.commandId) {
            case 267:
                //踢下线
                return Login.UIMKickUserNotify.parseFrom(socketData.data);
            case 269:
                return "重新连接";
            case 525:
                return OrgBuddy.UIMUserInfoChangedNotify.parseFrom(socketData.data);
            case 528:
                return OrgBuddy.UIMOrgChangedNotify.parseFrom(socketData.data);
            case 781:
                return Group.UIMGroupRuleChangedNotify.parseFrom(socketData.data);
            case 1025:
                //收到消息
                return Message.UIMMsgNotifyNewData.parseFrom(socketData.data);
            case 1030:
                return Message.UIMMsgReadNotify.parseFrom(socketData.data);
            case 1031:
                //自定义消息回调
                return Message.CustomNotify.parseFrom(socketData.data);
            case 1032:
                //推送消息回调
                return Message.PushNotify.parseFrom(socketData.data);
            case 1281:
                //音视频相关
                return WebRTC.UIMRTCNotifyNewInitiate.parseFrom(socketData.data);
            case 1282:
                //音视频相关
                return WebRTC.UIMRTCNotifyRoomInfoChange.parseFrom(socketData.data);
            case 1539:
                return OOGE.UIMAppChangedNotify.parseFrom(socketData.data);

            case 1542:
                return OOGE.UpdateOOGEBadgeNumberNotify.parseFrom(socketData.data);
            case 1801:
                return Session.ChatSessionChangeNotify.parseFrom(socketData.data);
            case 2050:
                //收到用户状态
                return Other.UserOnlineStatusChangeNotify.parseFrom(socketData.data);
        }
        return null;
    }

    /**
     * Instance entry point: delivers to this client's eBus, or returns false once destory has
     * cleared it.
     */
    public boolean dispathMessage(SocketData socketData) {
        if (null != eBus) {
            return dispathMessage(eBus, socketData);
        }
        return false;
    }


    /**
     * Returns true only when the frame parsed to a known notification and eBus is non-null. For
     * example, commandId 1025 yields a UIMMsgNotifyNewData, and eBus receives that object and then
     * the raw SocketData. A commandId outside the switch returns false without posting.
     */
    public static boolean dispathMessage(RxBus eBus, SocketData socketData) {
        try {
            Object obj = SockectClient.parseSocketDataToObj(socketData);
            if (null == obj) {
                return false;
            }

            if (null != eBus) {
                eBus.post(obj);
                eBus.post(socketData);
                return true;
            }

        } catch (InvalidProtocolBufferException e) {
            // A payload that fails to parse is printed and reported as false, so the listener then
            // posts its bytes to sBus under reqNum.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Decodes a raw frame into SocketData. The header length in bytes 2-3 is trusted only when the
     * version in bytes 0-1 is 1 and the length is 24. Any other combination is read as a 16-byte
     * header, the size messageToBytes writes.
     */
    public static SocketData bytesToMessage(byte[] messageBytes) {


        SocketData socketData = new SocketData();
        socketData.version = ByteUtils.bytesToInt16(messageBytes, 0);
        //头部总长度
        socketData.dateOffset = ByteUtils.bytesToInt16(messageBytes, 2);
        // Example: a frame starting with version 1 and offset 24 keeps the 24-byte layout, with an
        // int64 postId at byte 16. Version 2 with offset 24, or version 1 with offset 20, falls
        // back to 16.
        if (socketData.version != 1 || socketData.dateOffset != 24) {
            socketData.dateOffset = 16;
        }
        //消息序号
        if (socketData.dateOffset == 16) {
            // In the 16-byte layout postId is the int32 at bytes 4-7, the slot messageToBytes
            // leaves zero.
            socketData.postId = ByteUtils.bytesToInt32(messageBytes, 4);
        } else {
            socketData.postId = ByteUtils.bytesToInt64(messageBytes, 16);
        }
        // serviceId, commandId and reqNum sit at bytes 8, 10 and 12 in both layouts; a 24-byte
        // header only adds the 8-byte postId after them.
        socketData.serviceId = ByteUtils.bytesToInt16(messageBytes, 8);
        socketData.commandId = ByteUtils.bytesToInt16(messageBytes, 10);
        socketData.reqNum = ByteUtils.bytesToInt32(messageBytes, 12);

        // The payload is everything after the header: a 40-byte frame with a 16-byte header yields
        // 24 bytes of data. If the frame is shorter than the header, the size is negative and new
        // byte[] throws NegativeArraySizeException, which the listener's catch logs.
        socketData.data = new byte[messageBytes.length - socketData.dateOffset];

        KLog.i("bytesToMessage-----socketData.version :" + socketData.version);
        KLog.i("bytesToMessage-----socketData.dateOffset :" + socketData.dateOffset);
        KLog.i("bytesToMessage-----messageBytes.length :" + messageBytes.length);
        //将生成的字节数组复制到目标数组中
        System.arraycopy(messageBytes, socketData.dateOffset, socketData.data, 0,
                messageBytes.length - socketData.dateOffset);
        return socketData;
    }

    /**
     * Builds the outgoing 16-byte header frame: payload length as int32 at 0, bytes 4-7 left zero,
     * serviceId and cmdId as int16 at 8 and 10, reqNum as int32 at 12, then the payload. For
     * example, a 10-byte request becomes a 26-byte frame whose first field reads 10.
     */
    private byte[] messageToBytes(int serviceId, int cmdId, int reqNum, byte[] bytes) {
        byte[] messageBytes = new byte[bytes.length + 16];
        ByteUtils.int32ToBytes(messageBytes, bytes.length, 0);
        ByteUtils.int16ToBytes(messageBytes, serviceId, 8);
        ByteUtils.int16ToBytes(messageBytes, cmdId, 10);
        ByteUtils.int32ToBytes(messageBytes, reqNum, 12);
        System.arraycopy(bytes, 0, messageBytes, 16, bytes.length);
        KLog.i("发送消息数据 ---> commandId =" + cmdId + "  reqNum = " + reqNum);
        return messageBytes;
    }

    /**
     * Posts a frame's payload to sBus under its reqNum, the same key obSendBytes waits on;
     * MsgReciverListener does the same inline.
     */
    private void disPatchMessage(SocketData socketData) {
        sBus.post(socketData.reqNum, socketData.data);
    }

    /**
     * Deliberate close: disconnects if connected, removes all handlers, stops the heartbeat and
     * drops the socket, so the next getSocket builds a new one. With no socket, it only sets the
     * flag and clears the heartbeat.
     */
    public void disConnect() {
        // The flag is set before disconnect(), so any handler still attached reports a final
        // status instead of calling connect() again.
        isInitiativeDisConnect.set(true);
        if (null != socket && socket.connected()) {
            socket.disconnect();
        }
        if (null != socket) {
            socket.off();
        }

        cancelHeart();
        socket = null;
    }

    /**
     * Ensures a connected, logged-in state and emits true. When disconnected, connectInt runs, its
     * status is stored in MainStore.loginState, and only LOGINED proceeds to loginAction. The
     * inner subscription's Disposable is not kept, which is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    public Observable<Boolean> reloginAction() {
        if (!getConnect()) {
            return Observable.create(emitter -> connectInt()
                    .<Serializable>flatMap(state -> {
                        MainStore.ins().loginState.set(state);
                        if (state == Contant.LoginStatus.LOGINED) {

                            return loginAction().map(b -> b);
                        }
                        // Integer and Boolean both implement Serializable, which lets status codes
                        // and the login result share one stream and be told apart by instanceof
                        // below.
                        return Observable.just(state);
                    }).compose(RxUtils.schedulersObs2Io())
                    .subscribe(result ->{
                        if (result instanceof Boolean){
                            emitter.onNext((Boolean) result);
                            emitter.onComplete();
                        }
                        if (result instanceof Integer){
                            // Any status other than LOGINED or LOGINING ends the returned stream
                            // with a NetworkException; LOGINING emits nothing and leaves it open.
                            if ((Integer) result != Contant.LoginStatus.LOGINED && (Integer) result != Contant.LoginStatus.LOGINING){
                                emitter.onError(new NetworkException("重连异常"));
                                emitter.onComplete();
                            }
                        }
                    }));
        } else {
               // Already connected: runs loginAction and posts a SocketReconnectEvent on eBus for
               // each value it emits.
               return loginAction().map(b -> {
                   eBus.post(new SocketReconnectEvent());
                   return b;

               });
        }

    }

    /**
     * Sends no request. On subscribe it marks the session as logged in locally, clearing
     * loginOutWithDisconnect and setting loginState to LOGINED, then emits true.
     */
    public Observable<Boolean> loginAction() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                loginOutWithDisconnect = false;
                MainStore.ins().loginState.set(Contant.LoginStatus.LOGINED);
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    /**
     * Socket request whose reply bytes are parsed in map, so a malformed reply surfaces as an
     * error on the returned Observable.
     */
    public Observable<Other.UIMDeviceTokenRep> pushAction(Other.UIMDeviceToken uimDeviceToken) {

        return sendPackage(8,
                1,
                uimDeviceToken).map(b -> Other.UIMDeviceTokenRep.parseFrom(b));
    }

    /**
     * Sets loginOutWithDisconnect before the HTTP call is subscribed. On a live socket, the next
     * sendPackage with commandId 257 and a serviceId other than 1 then runs reloginAction first.
     */
    public Observable<Login.UIMLogoutRsp> loginOutAction() {
        loginOutWithDisconnect = true;
        Login.UIMLogoutReq  uimLogoutReq = Login.UIMLogoutReq.newBuilder().build();
        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/logout", uimLogoutReq.toByteArray(), new IParseProtobuffer<Login.UIMLogoutRsp>() {
            @Override
            public Login.UIMLogoutRsp parsePB(InputStream in) throws IOException {
                return Login.UIMLogoutRsp.parseFrom(in);
            }
        });
    }

    /**
     * This and the similar calls below post a serialized request to a path under
     * Config.MSG_HTTP_URL and parse the response stream with the given IParseProtobuffer. They go
     * through HttpClient and do not touch the socket; those that set loginUid need it non-null.
     */
    public Observable<Login.UIMKickPCClientRsp> kickPCAction(){
        Login.UIMKickPCClientReq uimKickPCClientReq = Login.UIMKickPCClientReq.newBuilder()
                .setUid(loginUid).build();
        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/kickPcAction", uimKickPCClientReq.toByteArray(), new IParseProtobuffer<Login.UIMKickPCClientRsp>() {
            @Override
            public Login.UIMKickPCClientRsp parsePB(InputStream in) throws IOException {
                return Login.UIMKickPCClientRsp.parseFrom(in);
            }
        });
    }

    public Observable<Login.UIMQueryPushShieldRsp> queryPushShieldAction(){
        Login.UIMQueryPushShieldReq uimQueryPushShieldReq = Login.UIMQueryPushShieldReq.newBuilder()
                .setUid(loginUid).build();
        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/queryPushShield", uimQueryPushShieldReq.toByteArray(), new IParseProtobuffer<Login.UIMQueryPushShieldRsp>() {
            @Override
            public Login.UIMQueryPushShieldRsp parsePB(InputStream in) throws IOException {
                return Login.UIMQueryPushShieldRsp.parseFrom(in);
            }
        });
    }

    public Observable<Login.UIMSetPushShieldRsp> setPushShieldAction(int pushShieldStatus){
        Login.UIMPushShieldReq uimPushShieldReq = Login.UIMPushShieldReq.newBuilder().setUid(loginUid)
                .setPushShieldStatus(pushShieldStatus).build();
        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/setPushShield", uimPushShieldReq.toByteArray(), new IParseProtobuffer<Login.UIMSetPushShieldRsp>() {
            @Override
            public Login.UIMSetPushShieldRsp parsePB(InputStream in) throws IOException {
                return Login.UIMSetPushShieldRsp.parseFrom(in);
            }
        });
    }

    /**
     * 获取全部用户
     *
     * @param currentVersion  buddy 现有版本号
     * @param lastUpdateTime  buddy 更新时间
     * @return
     */
    public Observable<OrgBuddy.UIMAllUserRsp> getAllUserAction(int currentVersion, long lastUpdateTime) {
        // Goes over the socket through sendPackage, so it may connect and relogin first;
        // currentVersion and lastUpdateTime are passed through unchanged.
        OrgBuddy.UIMAllUserReq allUserReq = OrgBuddy.UIMAllUserReq.newBuilder()
                .setUid(loginUid)
                .setDataVersion(currentVersion)
                .setLatestUpdateTime(lastUpdateTime)
                .build();
        return sendPackage(BaseDefine.ServiceID.SID_ORG_BUDDY.getNumber(),
                BaseDefine.OrgBuddyCmdID.CID_BUDDY_REQ_ALL_USER.getNumber(),
                allUserReq).map(b -> OrgBuddy.UIMAllUserRsp.parseFrom(b));
    }

    public Observable<OrgBuddy.UIMUserInfoRsp> getUserInfoAction(String openUid) {
        OrgBuddy.UIMUserInfoReq uimUserInfoReq = OrgBuddy.UIMUserInfoReq.newBuilder()
                .setUid(loginUid)
                .setUserUid(openUid)
                .build();

        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/user/getUserInfoById", uimUserInfoReq.toByteArray(), new IParseProtobuffer<OrgBuddy.UIMUserInfoRsp>() {
            @Override
            public OrgBuddy.UIMUserInfoRsp parsePB(InputStream in) throws IOException {
                return OrgBuddy.UIMUserInfoRsp.parseFrom(in);
            }
        });
    }

    public Observable<Other.GetOnlineUserRsp> getOnlineUserList(){
        Other.GetOnlineUserReq getOnlineUserReq = Other.GetOnlineUserReq.newBuilder().build();
        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/session/getOnlineUserReq", getOnlineUserReq.toByteArray(), new IParseProtobuffer<Other.GetOnlineUserRsp>() {
            @Override
            public Other.GetOnlineUserRsp parsePB(InputStream in) throws IOException {
                return Other.GetOnlineUserRsp.parseFrom(in);
            }
        });
    }

    /**
     * Null string fields are replaced by "" because protobuf builders throw NullPointerException
     * on null strings; age and sex are passed as they are. The request itself is sent over HTTP by
     * updateUserInfo.
     */
    public Observable<OrgBuddy.UIMChangeUserInfoRsp> updateUserInfoAction(User user) {
        OrgBuddy.UIMChangeUserInfoReq.Builder builder = OrgBuddy.UIMChangeUserInfoReq.newBuilder()
                .setUid(user.getUid()).setAge(user.getAge())
                .setAvatar(user.getAvatar() != null ? user.getAvatar() : "")
                .setEmail(user.getEmail() != null ? user.getEmail() : "")
                .setNickName(user.getNickName() != null ? user.getNickName() : "")
                .setSign(user.getSign() != null ? user.getSign() : "")
                .setTel(user.getTel() != null ? user.getTel() : "")
                .setPhone(user.getPhone() != null ? user.getPhone() : "")
                .setSex(user.getSex());
        return updateUserInfo(builder);

    }

    public Observable<OrgBuddy.UIMDepartmentRsp> getDeptAction(int currentVersion, long lastUpdateTime) {

        OrgBuddy.UIMDepartmentReq departmentReq = OrgBuddy.UIMDepartmentReq.newBuilder()
                .setUid(loginUid)
                .setDataVersion(currentVersion)
                .setLatestUpdateTime(lastUpdateTime)
                .build();

        return sendPackage(BaseDefine.ServiceID.SID_ORG_BUDDY.getNumber(),
                BaseDefine.OrgBuddyCmdID.CID_BUDDY_REQ_DEPARTMENT.getNumber(),
                departmentReq).map(b -> OrgBuddy.UIMDepartmentRsp.parseFrom(b));

    }

    /**
     * Socket variant of the profile update that sends only the uid and the new avatar URL; a null
     * url makes setAvatar throw.
     */
    public Observable<OrgBuddy.UIMChangeUserInfoRsp> changeUserInfoAction(String url) {
        OrgBuddy.UIMChangeUserInfoReq req = OrgBuddy.UIMChangeUserInfoReq.newBuilder()
                .setUid(loginUid)
                .setAvatar(url).build();
        return sendPackage(BaseDefine.ServiceID.SID_ORG_BUDDY.getNumber(),
                BaseDefine.OrgBuddyCmdID.CID_BUDDY_REQ_CHANGE_USER_INFO.getNumber(),
                req).map(b -> OrgBuddy.UIMChangeUserInfoRsp.parseFrom(b));
    }


    /*
     * 获取群组
     * @return
     */
    public Observable<Group.UIMGroupListRsp> getGroupListAaction(long lastUpdateTime) {
        Group.UIMGroupListReq req = Group.UIMGroupListReq.newBuilder()
                .setUid(loginUid)
                .setLatestUpdateTime(lastUpdateTime)
                .build();

        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/group/getGroupList", req.toByteArray(), new IParseProtobuffer<Group.UIMGroupListRsp>() {
            @Override
            public Group.UIMGroupListRsp parsePB(InputStream in) throws IOException {
                return Group.UIMGroupListRsp.parseFrom(in);
            }
        });

    }

    /*
     *获取指定群组
     * @param groudId
     * @return
     */
    public Observable<Group.UIMGroupInfoRsp> getGroupInfoAction(String groudId) {

        Group.UIMGroupInfoReq req = Group.UIMGroupInfoReq.newBuilder()
                .setUid(loginUid)
                .setGroupId(groudId)
                .build();

        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/group/getGroupInfo", req.toByteArray(), new IParseProtobuffer<Group.UIMGroupInfoRsp>() {
            @Override
            public Group.UIMGroupInfoRsp parsePB(InputStream in) throws IOException {
                return Group.UIMGroupInfoRsp.parseFrom(in);
            }
        });

    }

    /**
     * 创建群
     *
     * @param groudName
     * @param memberUids
     * @return
     */
    public Observable<Group.UIMGroupCreateRsp> createGroupAction(String groudName, String... memberUids) {

        // An empty memberUids array sends an empty member list; loginUid goes in the uid field,
        // apart from the members.
        Group.UIMGroupCreateReq req = Group.UIMGroupCreateReq.newBuilder()
                .setUid(loginUid)
                .setGroupName(groudName)
                .addAllMemberUidList(Arrays.asList(memberUids))
                .build();

        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/group/createGroup", req.toByteArray(), new IParseProtobuffer<Group.UIMGroupCreateRsp>() {
            @Override
            public Group.UIMGroupCreateRsp parsePB(InputStream in) throws IOException {
                return Group.UIMGroupCreateRsp.parseFrom(in);
            }
        });
    }

    public Observable<Group.UIMGroupChangeMemberRsp> changeMemberAction(String groudId, BaseDefine.GroupMemberChangeType changeType, String... changeUids) {

        Group.UIMGroupChangeMemberReq req = Group.UIMGroupChangeMemberReq.newBuilder()
                .setGroupId(groudId)
                .setUid(loginUid)
                .setChangeType(changeType)
                .addAllChangeUidList(Arrays.asList(changeUids))
                .build();

        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/group/changeGroupMember", req.toByteArray(), new IParseProtobuffer<Group.UIMGroupChangeMemberRsp>() {
            @Override
            public Group.UIMGroupChangeMemberRsp parsePB(InputStream in) throws IOException {
                return Group.UIMGroupChangeMemberRsp.parseFrom(in);
            }
        });
    }

    public Observable<Group.UIMGroupChangedGroupNameRsp> changeGroupNameAction(String groupId, String groupName) {
        Group.UIMGroupChangedGroupNameReq req = Group.UIMGroupChangedGroupNameReq.newBuilder()
                .setUid(loginUid)
                .setGroupId(groupId)
                .setGroupName(groupName)
                .build();
        // This style parses b.body() after the request instead of handing a stream parser to
        // HttpClient. A malformed body makes parseFrom throw inside map, which surfaces as
        // onError.
        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/group/changedGroupName", req.toByteArray())
                .map(b -> Group.UIMGroupChangedGroupNameRsp.parseFrom(b.body()));
    }

    public Observable<Group.UIMGroupChangedAnnouncementRsp> changeGroupAnnouncementAction(String groupId, String announcement) {
        Group.UIMGroupChangedAnnouncementReq req = Group.UIMGroupChangedAnnouncementReq.newBuilder()
                .setUid(loginUid)
                .setGroupId(groupId)
                .setAnnouncement(announcement)
                .build();

        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/group/changedGroupAnnouncement", req.toByteArray())
                .map(b -> Group.UIMGroupChangedAnnouncementRsp.parseFrom(b.body()));
    }


    /**
     * The caller's builder is mutated: its from field is overwritten with loginUid before
     * building.
     */
    public Observable<Message.UIMSendMsgRsp> sendMsgAction(Message.UIMSendMsgReq.Builder uimMsgBuilder) {
        Message.UIMSendMsgReq uimSendMsgReq = uimMsgBuilder.setFrom(loginUid).build();

        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/msg/sendMsgReq", uimSendMsgReq.toByteArray(), new IParseProtobuffer<Message.UIMSendMsgRsp>() {
            @Override
            public Message.UIMSendMsgRsp parsePB(InputStream in) throws IOException {
                return Message.UIMSendMsgRsp.parseFrom(in);
            }
        });
    }

    /**
     * No uid is set on the batch itself; the list elements are sent as the caller built them.
     */
    public Observable<Message.UIMMsgDataBatchReadAckRsp> sendMsgReadAckBeachAction(List<Message.UIMMsgDataReadAckReq> reqs) {
        Message.UIMMsgDataBatchReadAckReq req = Message.UIMMsgDataBatchReadAckReq.newBuilder()
                .addAllReadReqList(reqs)
                .build();

        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/msg/readMsgBeach", req.toByteArray())
                .map(b -> Message.UIMMsgDataBatchReadAckRsp.parseFrom(b.body()));
    }

    /**
     * An empty msgIds array gives an empty id list.
     */
    public Observable<Message.UIMMsgDataReadAckRsp> sendMsgReadAckAction(String sessionId, BaseDefine.SessionType sessionType, String... msgIds) {

        Message.UIMMsgDataReadAckReq uimMsgDataReadAckReq = Message.UIMMsgDataReadAckReq.newBuilder()
                .setUid(loginUid)
                .setTo(sessionId)
                .setSessionType(sessionType)
                .addAllMsgIdList(Arrays.asList(msgIds))
                .build();

        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/msg/readMsgAck", uimMsgDataReadAckReq.toByteArray(), new IParseProtobuffer<Message.UIMMsgDataReadAckRsp>() {
            @Override
            public Message.UIMMsgDataReadAckRsp parsePB(InputStream in) throws IOException {
                return Message.UIMMsgDataReadAckRsp.parseFrom(in);
            }
        });
    }

    /**
     * Socket-based app list, unlike getOOGEList, which uses HTTP and adds the client type.
     */
    public Observable<OOGE.UIMAppListRsp> getAppListAction() {
        OOGE.UIMAppListReq appListReq = OOGE.UIMAppListReq.newBuilder().setUid(loginUid).build();

        return sendPackage(BaseDefine.ServiceID.SID_OOGE.getNumber(),
                BaseDefine.OOGECmdID.CID_OOGE_REQ_APP_LIST.getNumber(),
                appListReq).map(b -> OOGE.UIMAppListRsp.parseFrom(b));
    }

    public Observable<Session.UIMRecentSessionRsp> getRecentSessionAction() {
        Session.UIMRecentSessionReq uimRecentSessionReq =
                Session.UIMRecentSessionReq.newBuilder().setUid(loginUid).build();

        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/chatSession/getRecentSession", uimRecentSessionReq.toByteArray())
                .map(b -> Session.UIMRecentSessionRsp.parseFrom(b.body()));
    }

    public Observable<Session.UIMGetMsgListRsp> getMsgListAction(String sessionId, BaseDefine.SessionType sessionType, long lastMsgTime, int msgCount) {
        Session.UIMGetMsgListReq uimGetMsgListReq = Session.UIMGetMsgListReq.newBuilder()
                .setUid(loginUid)
                .setTo(sessionId)
                .setSessionType(sessionType)
                .setTimeStamp(lastMsgTime)
                .setCount(msgCount)
                .build();

        // lastMsgTime and msgCount go into timeStamp and count unchanged.
        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/msg/getMsgList", uimGetMsgListReq.toByteArray(),
                new IParseProtobuffer<Session.UIMGetMsgListRsp>() {
                    @Override
                    public Session.UIMGetMsgListRsp parsePB(InputStream in) throws IOException {
                        return Session.UIMGetMsgListRsp.parseFrom(in);
                    }
                });
    }

    public Observable<Session.UIMRemoveSessionRsp> removeSessionAction(String sessionId, BaseDefine.SessionType sessionType) {
        Session.UIMRemoveSessionReq uimRemoveSessionReq = Session.UIMRemoveSessionReq.newBuilder()
                .setUid(loginUid)
                .setTo(sessionId)
                .setSessionType(sessionType)
                .build();

        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/chatSession/removeSession", uimRemoveSessionReq.toByteArray())
                .map(b -> Session.UIMRemoveSessionRsp.parseFrom(b.body()));
    }

    public Observable<Session.UIMSessionSetShieldRsp> setShieldAction(String sessionId, BaseDefine.SessionType sessionType, BaseDefine.ShieldType shieldType) {
        Session.UIMSessionSetShieldReq uimSessionSetShieldReq = Session.UIMSessionSetShieldReq.newBuilder()
                .setUid(loginUid)
                .setTo(sessionId)
                .setSessionType(sessionType)
                .setShieldType(shieldType)
                .build();

        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/chatSession/setSessionShield", uimSessionSetShieldReq.toByteArray())
                .map(b -> Session.UIMSessionSetShieldRsp.parseFrom(b.body()));
    }

    /**
     * Lets callers set or clear the flag that makes sendPackage run reloginAction before a
     * commandId 257 request.
     */
    public void setLoginOutWithDisconnect(boolean loginOutWithDisconnect) {
        this.loginOutWithDisconnect = loginOutWithDisconnect;
    }

    public void setLoginUid(String loginUid) {
        this.loginUid = loginUid;
    }

    /**
     * Heartbeat over the socket with a caller-given reply timeout instead of
     * Contant.SocketReqDefaultTimeout; the reply is parsed back as UIMHeartBeat.
     */
    public Observable<Other.UIMHeartBeat> sendHeartBeatAction(int timeout) {
        Other.UIMHeartBeat heartBeat = Other.UIMHeartBeat.newBuilder().build();

        return sendPackage(BaseDefine.ServiceID.SID_OTHER.getNumber(),
                BaseDefine.OtherCmdID.CID_OTHER_HEARTBEAT.getNumber(),
                heartBeat,
                timeout
        ).map(b -> Other.UIMHeartBeat.parseFrom(b));
    }

    /**
     * Starts the heartbeat unless one is already running. A loop that ended in error reports
     * isDisposed true, so calling this again restarts it.
     */
    public void looperHeart() {
        if (heartbeat != null && (null == heartbeat || !heartbeat.isDisposed())) {
            KLog.d("心跳循环进行中");
            return;
        }

        // Each tick, starting after 20 seconds, sends one heartbeat. If a send fails or times out,
        // retry resubscribes the whole interval up to connectFailMaxTimes times, restarting the
        // 20-second wait. The sixth failure ends the loop with a logged error.
        heartbeat = Observable.interval(20, TimeUnit.SECONDS)
                .flatMap((tick) -> {
                    // getAndIncrement here consumes a request number just for the log, and
                    // sendPackage takes the next one: a tick that logs 7 sends its heartbeat with
                    // reqNum 8.
                    KLog.i("～～～～～心跳--->" + reqNum.getAndIncrement());
                    return sendHeartBeatAction(Contant.HeartTimeOut);
                })
                .compose(RxUtils.schedulersTransformerSingle())
                .retry(connectFailMaxTimes)
                .subscribe(reply -> KLog.d("心跳发送..."), e -> KLog.d("心跳异常..."));
    }

    /**
     * Stops the loop but keeps the reference; looperHeart then sees it disposed and can start a
     * new one.
     */
    public void disHeart() {
        if (null != heartbeat && !heartbeat.isDisposed()) {
            heartbeat.dispose();
        }
    }

    /**
     * Shared HTTP path for updateUserInfoAction and for callers with their own builder. The
     * builder is built here, so unset fields keep protobuf defaults.
     */
    public Observable<OrgBuddy.UIMChangeUserInfoRsp> updateUserInfo(OrgBuddy.UIMChangeUserInfoReq.Builder builder) {
        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/user/changeUserInfo", builder.build().toByteArray())
                .map(b -> OrgBuddy.UIMChangeUserInfoRsp.parseFrom(b.body()));
    }

    public Observable<OOGE.UIMAppListRsp> getOOGEList() {
        OOGE.UIMAppListReq.Builder uimAppListReq = OOGE.UIMAppListReq.newBuilder();
        // latestUpdateTime is set to the current time in milliseconds.
        uimAppListReq.setLatestUpdateTime(System.currentTimeMillis());
        // An empty or null uid fails the Observable up front, before any request is built or sent.
        if (TextUtils.isEmpty(loginUid)) {
            return Observable.error(new Exception("uid 为空"));
        }
        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/ooge/getAppList", uimAppListReq.setUid(loginUid)
                .setClientType(BaseDefine.ClientType.CLIENT_TYPE_ANDROID)
                .build().toByteArray())
                .map(b -> OOGE.UIMAppListRsp.parseFrom(b.body()));

    }

    /**
     * oogeId must be non-null for the protobuf setter; uid and the Android client type are added
     * on the same builder.
     */
    public Observable<OOGE.UIMOOGEInfoRsp> getOOGEInfo(String oogeId){
        OOGE.UIMOOGEInfoReq.Builder uimOOGEInfoReq = OOGE.UIMOOGEInfoReq.newBuilder();
        uimOOGEInfoReq.setOogeId(oogeId);
        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL+"/uim/ooge/getOogeInfo", uimOOGEInfoReq.setUid(loginUid).setClientType(BaseDefine.ClientType.CLIENT_TYPE_ANDROID)
        .build().toByteArray()).map(b->OOGE.UIMOOGEInfoRsp.parseFrom(b.body()));
    }


    /**
     * Socket request with the default reply timeout.
     */
    private <T extends GeneratedMessageLite> Observable<byte[]> sendPackage(int serviceId, int commandId, AbstractMessageLite request) {
        return sendPackage(serviceId, commandId, request, Contant.SocketReqDefaultTimeout);
    }

    /**
     * @param serviceId
     * @param commandId
     * @param request
     * @param timeout
     * @param <T>
     * @return
     */
    private <T extends GeneratedMessageLite> Observable<byte[]> sendPackage(int serviceId, int commandId, AbstractMessageLite request, int timeout) {

        // The request number is taken once, before any connect or relogin, so the frame sent later
        // still carries it and its reply is matched on it.
        int reqNum = this.reqNum.getAndIncrement();

        // Socket down: connectInt, then reloginAction, then the send. Whatever status connectInt
        // emits triggers reloginAction, which reconnects again or fails with NetworkException if
        // the socket is still down. This path sends with the default timeout, not the timeout
        // argument.
        if (null == getSocket()|| !getSocket().connected()) {
            return connectInt()
                    .flatMap(connectInt -> {
                        return reloginAction().flatMap(rsp -> {
                            return obSendBytes(reqNum, serviceId, commandId, request);
                        });
                    });
        } else {
            // With the socket up, a request with commandId 257 and a serviceId other than 1 runs
            // reloginAction first while loginOutWithDisconnect is true. loginAction clears that
            // flag, so later such requests go straight out.
            if (serviceId != 1 && commandId == 257 && loginOutWithDisconnect) {
                return reloginAction().flatMap(rsp -> {
                    return obSendBytes(reqNum, serviceId, commandId, request);
                });


            } else {
                // Direct path: the frame is emitted during this call, before the returned
                // Observable is subscribed.
                return obSendBytes(reqNum, serviceId, commandId, request, timeout);
            }
        }
    }

    /**
     * @param requestForce 是否强制
     * @param serviceId
     * @param commandId
     * @param request
     * @return
     */
    private <T extends GeneratedMessageLite> Observable<byte[]> sendPackage(boolean requestForce, int serviceId, int commandId, AbstractMessageLite request) {

        // Same flow as the four-argument overload, except that requestForce = true always runs
        // reloginAction before sending on a live socket. Every path here uses the default timeout.
        int reqNum = this.reqNum.getAndIncrement();

        if (null == getSocket()|| !getSocket().connected()) {
            return connectInt()
                    .flatMap(connectInt ->
                            reloginAction().flatMap(rsp ->
                                    obSendBytes(reqNum, serviceId, commandId, request)));
        } else {
            if (requestForce) {
                return reloginAction().flatMap(rsp -> {
                    return obSendBytes(reqNum, serviceId, commandId, request);
                });
            } else {
                if (serviceId != 1 &&
                        commandId == 257 &&
                        loginOutWithDisconnect) {
                    return reloginAction().flatMap(rsp -> {
                        return obSendBytes(reqNum, serviceId, commandId, request);
                    });
                } else {
                    return obSendBytes(reqNum, serviceId, commandId, request);
                }
            }
        }
    }

    private Observable<byte[]> obSendBytes(int reqNum, int serviceId, int commandId, AbstractMessageLite request) {
        return obSendBytes(reqNum, serviceId, commandId, request, Contant.SocketReqDefaultTimeout);
    }

    private Observable<byte[]> obSendBytes(int reqNum, int serviceId, int commandId, AbstractMessageLite request, int timeout) {
        // The reply observable for reqNum is taken from sBus before the frame goes out, and the
        // frame is emitted right away rather than on subscription; the timeout is handed to sBus
        // for that reply.
        Observable<byte[]> ob = sBus.toObservableOnce(reqNum, byte[].class, timeout);
        getSocket().emit("message", messageToBytes(serviceId, commandId, reqNum, request.toByteArray()));
        return ob;
    }

    /**
     * Unlike disHeart, it also drops the reference; disConnect relies on it.
     */
    private void cancelHeart() {
        if (null != heartbeat && !heartbeat.isDisposed()) {
            heartbeat.dispose();
        }
        heartbeat = null;
    }

    /**
     * Same check as getConnect, also without creating a socket.
     */
    public boolean isConnect() {
        return socket != null && socket.connected();
    }

    /**
     * 接受数据
     */
    private static class MsgReciverListener implements Emitter.Listener {
        /**
         * The buses are fixed at construction. initSockect creates a new listener together with
         * new buses, so an older listener keeps posting to the buses it was given.
         */
        RxBus sBus;
        RxBus eBus;
        public MsgReciverListener(RxBus sBus, RxBus eBus) {
            this.sBus = sBus;
            this.eBus = eBus;
        }

        /**
         * Handles only a byte[] first argument; other argument types are ignored. A frame that
         * dispathMessage does not deliver as a notification (unknown command, parse failure or
         * null eBus) is treated as a reply and posted to sBus under its reqNum. Any exception,
         * such as one from a short frame, is logged and the frame is dropped.
         */
        @Override
        public void call(Object... args) {
            try {
                if (null != args && args.length > 0) {
                    if (args[0] instanceof byte[]) {
                        SocketData socketData = SockectClient.bytesToMessage((byte[]) args[0]);
                        if (null == socketData) {
                            KLog.e(" pase socketData is null");
                            return;
                        }

                        KLog.i("收到消息数据 <--- " + socketData.toString());

                        if (!SockectClient.dispathMessage(eBus, socketData)) {
                            sBus.post(socketData.reqNum, socketData.data);
                        }else {
                            final long postId =socketData.postId;

                        }

                    }
                }
            } catch (Exception e) {
                KLog.e(e);
            }
        }
    }
}
