/*
 * Stands in for the maker's IM server (which can't be had): its socket.io side. Clients connect
 * with "?uimToken=<token>"; event "message" carries binary frames. Inbound frames have a 16-byte
 * header [0-3] body length, [8-9] service id, [10-11] command id, [12-15] request number; outbound
 * frames have [0-1] version 1, [2-3] header length 16, [4-7] post id, [8-9] service id, [10-11]
 * command id, [12-15] request number. Replies keep the request's command id and number;
 * notifications (cid = sid << 8 | n) get a post id and wait in the user's offline queue when no
 * connection of that user is open.
 */
package imserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.protobuf.MessageLite;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.OrgBuddy;
import com.pelronor.uimchat.service.protobuf.Other;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class SocketHub {

    static final int CID_KICK = 267;
    static final int CID_USER_CHANGED = 525;
    static final int CID_ORG_CHANGED = 528;
    static final int CID_GROUP_RULE_CHANGED = 781;
    static final int CID_MSG_NEW = 1025;
    static final int CID_MSG_READ = 1030;
    static final int CID_CUSTOM = 1031;
    static final int CID_PUSH = 1032;
    static final int CID_RTC_INITIATE = 1281;
    static final int CID_RTC_ROOM_CHANGE = 1282;
    static final int CID_OOGE_CHANGED = 1539;
    static final int CID_OOGE_BADGE = 1542;
    static final int CID_SESSION_CHANGED = 1801;
    static final int CID_ONLINE_STATUS = 2050;

    private final Store store;
    private ImService service;
    private SocketIOServer server;
    private int port;
    private final Map<String, List<Conn>> conns = new ConcurrentHashMap<>();

    static class Conn {
        SocketIOClient client;
        String uid;
        String token;
        int clientType;
    }

    SocketHub(Store store) {
        this.store = store;
    }

    void setService(ImService service) {
        this.service = service;
    }

    void start(String host, int port) {
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(port);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        config.getSocketConfig().setReuseAddress(true);
        config.setAuthorizationListener(data -> {
            synchronized (store) {
                return store.token(data.getSingleUrlParam(Store.TOKEN_NAME)) != null;
            }
        });
        server = new SocketIOServer(config);
        server.addConnectListener(this::onConnect);
        server.addDisconnectListener(this::onDisconnect);
        server.addEventListener("message", byte[].class, (client, data, ack) -> onFrame(client, data));
        server.start();
        this.port = port;
    }

    int getPort() {
        return port;
    }

    /**
     * SocketIOServer.stop() waits out netty's default 2 s quiet period per event loop group; the
     * groups are shut down without it first, so tests that start and stop the server stay quick.
     */
    void stop() {
        if (server != null) {
            for (String name : new String[]{"bossGroup", "workerGroup"}) {
                try {
                    java.lang.reflect.Field f = SocketIOServer.class.getDeclaredField(name);
                    f.setAccessible(true);
                    Object group = f.get(server);
                    if (group instanceof io.netty.channel.EventLoopGroup) {
                        ((io.netty.channel.EventLoopGroup) group).shutdownGracefully(0, 2, java.util.concurrent.TimeUnit.SECONDS);
                    }
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    // plain stop below
                }
            }
            server.stop();
            server = null;
        }
        conns.clear();
    }

    // ------------------------------------------------------------------ connections

    private void onConnect(SocketIOClient client) {
        Store.Token t;
        synchronized (store) {
            t = store.token(client.getHandshakeData().getSingleUrlParam(Store.TOKEN_NAME));
        }
        if (t == null) {
            client.disconnect();
            return;
        }
        Conn c = new Conn();
        c.client = client;
        c.uid = t.uid;
        c.token = t.value;
        c.clientType = t.clientType;
        List<Conn> list = conns.computeIfAbsent(t.uid, k -> new CopyOnWriteArrayList<>());
        list.add(c);
        broadcastStatus(t.uid, BaseDefine.OnlineStatus.ONLINE, clientTypes(t.uid));
    }

    private void onDisconnect(SocketIOClient client) {
        for (Map.Entry<String, List<Conn>> e : conns.entrySet()) {
            for (Conn c : e.getValue()) {
                if (c.client.getSessionId().equals(client.getSessionId())) {
                    e.getValue().remove(c);
                    if (e.getValue().isEmpty()) {
                        List<BaseDefine.ClientType> types = new ArrayList<>();
                        types.add(clientType(c.clientType));
                        broadcastStatus(c.uid, BaseDefine.OnlineStatus.OFFLINE, types);
                    }
                    return;
                }
            }
        }
    }

    boolean isOnline(String uid) {
        List<Conn> list = conns.get(uid);
        return list != null && !list.isEmpty();
    }

    List<String> onlineUids() {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, List<Conn>> e : conns.entrySet()) {
            if (!e.getValue().isEmpty()) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    List<BaseDefine.ClientType> clientTypes(String uid) {
        Set<BaseDefine.ClientType> set = new LinkedHashSet<>();
        List<Conn> list = conns.get(uid);
        if (list != null) {
            for (Conn c : list) {
                set.add(clientType(c.clientType));
            }
        }
        return new ArrayList<>(set);
    }

    private static BaseDefine.ClientType clientType(int n) {
        BaseDefine.ClientType t = BaseDefine.ClientType.forNumber(n);
        return t == null ? BaseDefine.ClientType.CLIENT_TYPE_ANDROID : t;
    }

    private void broadcastStatus(String uid, BaseDefine.OnlineStatus status, List<BaseDefine.ClientType> types) {
        Other.UserOnlineStatusChangeNotify n = Other.UserOnlineStatusChangeNotify.newBuilder()
                .addUserOnlineInfo(Other.UserOnlineInfo.newBuilder().setUid(uid)
                        .addAllClientTypes(types).setOnlineStatus(status))
                .build();
        for (String other : onlineUids()) {
            if (!other.equals(uid)) {
                push(other, CID_ONLINE_STATUS, n);
            }
        }
    }

    /**
     * Closes the connections opened with a token. With notify, each first gets the kick
     * notification (267).
     */
    void closeToken(String token, boolean notify) {
        for (List<Conn> list : conns.values()) {
            for (Conn c : list) {
                if (c.token.equals(token)) {
                    if (notify) {
                        c.client.sendEvent("message", (Object) frame(0, CID_KICK >> 8, CID_KICK, 0,
                                com.pelronor.uimchat.service.protobuf.Login.UIMKickUserNotify.getDefaultInstance().toByteArray()));
                    }
                    c.client.disconnect();
                }
            }
        }
    }

    // ------------------------------------------------------------------ frames

    static byte[] frame(int postId, int sid, int cid, int reqNum, byte[] body) {
        byte[] f = new byte[16 + body.length];
        put16(f, 0, 1);
        put16(f, 2, 16);
        put32(f, 4, postId);
        put16(f, 8, sid);
        put16(f, 10, cid);
        put32(f, 12, reqNum);
        System.arraycopy(body, 0, f, 16, body.length);
        return f;
    }

    private static void put16(byte[] b, int i, int v) {
        b[i] = (byte) (v >> 8);
        b[i + 1] = (byte) v;
    }

    private static void put32(byte[] b, int i, int v) {
        b[i] = (byte) (v >> 24);
        b[i + 1] = (byte) (v >> 16);
        b[i + 2] = (byte) (v >> 8);
        b[i + 3] = (byte) v;
    }

    private static int get16(byte[] b, int i) {
        return ((b[i] & 0xff) << 8) | (b[i + 1] & 0xff);
    }

    private static int get32(byte[] b, int i) {
        return ((b[i] & 0xff) << 24) | ((b[i + 1] & 0xff) << 16) | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
    }

    /**
     * Sends a notification to every open connection of a user, or keeps it in the user's
     * offline queue when none is open.
     */
    void push(String uid, int cid, MessageLite body) {
        int postId = store.nextPostId();
        byte[] f = frame(postId, cid >> 8, cid, 0, body.toByteArray());
        List<Conn> list = conns.get(uid);
        if (list != null && !list.isEmpty()) {
            for (Conn c : list) {
                c.client.sendEvent("message", (Object) f);
            }
        } else {
            synchronized (store) {
                store.offline.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(postId, f);
            }
        }
    }

    private void onFrame(SocketIOClient client, byte[] data) {
        if (data == null || data.length < 16) {
            return;
        }
        String uid = null;
        for (List<Conn> list : conns.values()) {
            for (Conn c : list) {
                if (c.client.getSessionId().equals(client.getSessionId())) {
                    uid = c.uid;
                }
            }
        }
        if (uid == null) {
            return;
        }
        int length = Math.min(get32(data, 0), data.length - 16);
        int sid = get16(data, 8);
        int cid = get16(data, 10);
        int reqNum = get32(data, 12);
        byte[] body = new byte[Math.max(0, length)];
        System.arraycopy(data, 16, body, 0, body.length);
        MessageLite reply;
        try {
            reply = handle(uid, sid, cid, body);
        } catch (Exception e) {
            reply = null;
        }
        if (reply != null) {
            client.sendEvent("message", (Object) frame(0, sid, cid, reqNum, reply.toByteArray()));
        }
    }

    private MessageLite handle(String uid, int sid, int cid, byte[] body) throws Exception {
        if (sid == BaseDefine.ServiceID.SID_ORG_BUDDY_VALUE) {
            if (cid == BaseDefine.OrgBuddyCmdID.CID_BUDDY_REQ_ALL_USER_VALUE) {
                return service.allUsers(OrgBuddy.UIMAllUserReq.parseFrom(body));
            }
            if (cid == BaseDefine.OrgBuddyCmdID.CID_BUDDY_REQ_DEPARTMENT_VALUE) {
                return service.allDepts(OrgBuddy.UIMDepartmentReq.parseFrom(body));
            }
            if (cid == BaseDefine.OrgBuddyCmdID.CID_BUDDY_REQ_CHANGE_USER_INFO_VALUE) {
                return service.changeUserInfo(uid, OrgBuddy.UIMChangeUserInfoReq.parseFrom(body));
            }
        } else if (sid == BaseDefine.ServiceID.SID_OOGE_VALUE) {
            if (cid == BaseDefine.OOGECmdID.CID_OOGE_REQ_APP_LIST_VALUE) {
                return service.appList(uid);
            }
        } else if (sid == BaseDefine.ServiceID.SID_OTHER_VALUE) {
            if (cid == BaseDefine.OtherCmdID.CID_OTHER_HEARTBEAT_VALUE) {
                return Other.UIMHeartBeat.getDefaultInstance();
            }
            if (cid == 1) {
                return service.deviceToken(uid, Other.UIMDeviceToken.parseFrom(body));
            }
        }
        return null;
    }
}
