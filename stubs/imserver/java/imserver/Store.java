/*
 * Stands in for the maker's IM server (which can't be had): its state. Users, departments,
 * groups, group rules, OOGE apps, push categories and QR tickets come from a plain data file;
 * tokens, sessions, messages, offline frames, push notices, files and RTC rooms are kept in
 * memory as clients change them.
 */
package imserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.uimchat.service.protobuf.BaseDefine;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

class Store {

    /** Header / query name under which clients carry the login token. */
    static final String TOKEN_NAME = "uimToken";

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Dept> depts = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, JSONObject> rules = new LinkedHashMap<>();
    /** OOGE app types in data-file order: title and app ids. */
    final Map<String, List<String>> oogeTypes = new LinkedHashMap<>();
    final Map<String, JSONObject> ooges = new LinkedHashMap<>();
    /** oogeId|uid → badge number. */
    final Map<String, Integer> oogeBadges = new HashMap<>();
    JSONArray msgCategories = new JSONArray();
    final Map<String, String> qrCodes = new HashMap<>();
    JSONObject timerConfig;
    long timerConfigVersion;
    int orgDataVersion = 1;
    int userDataVersion = 1;
    String defaultRuleId = "";

    final Map<String, Token> tokens = new HashMap<>();

    final Map<String, Msg> msgs = new HashMap<>();
    final Map<String, List<Msg>> sessionMsgs = new HashMap<>();
    /** uid → (session target → options). */
    final Map<String, Map<String, SessionOpt>> sessionOpts = new HashMap<>();
    private long msgSeq = 1000;
    private long lastTime;

    /** uid → frames (by postId) waiting for a client that was not connected. */
    final Map<String, LinkedHashMap<Integer, byte[]>> offline = new HashMap<>();
    private int postSeq = 0;

    final Map<String, List<PushRec>> pushes = new HashMap<>();
    private long pushSeq = 0;
    final Map<String, JSONObject> devices = new HashMap<>();
    /** uid|appId → (category → status). */
    final Map<String, Map<String, Integer>> categoryStatus = new HashMap<>();
    final Map<String, Integer> pushShield = new HashMap<>();
    final Map<String, Set<String>> collected = new HashMap<>();
    final Map<String, List<GroupFile>> groupFiles = new HashMap<>();
    final Map<String, Long> tempKeys = new HashMap<>();

    final Map<Integer, Room> rooms = new HashMap<>();
    private int roomSeq = 100000;

    /** File server: download path → file; md5 → completed file; md5 → partial upload. */
    final Map<String, FileRec> files = new HashMap<>();
    final Map<String, FileRec> filesByMd5 = new HashMap<>();
    final Map<String, java.io.ByteArrayOutputStream> partials = new HashMap<>();
    /** Object storage: objectId → object; uploadId → parts by number. */
    final Map<String, StoredObject> objects = new HashMap<>();
    final Map<String, TreeMap<Integer, byte[]>> partUploads = new HashMap<>();
    final Map<String, FileInfo> fileInfos = new HashMap<>();
    String bucketId = "imserver";

    // ------------------------------------------------------------------ loading

    void load(File dataFile) throws Exception {
        JSONObject root = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        long now = System.currentTimeMillis();
        orgDataVersion = root.getIntValue("orgDataVersion") > 0 ? root.getIntValue("orgDataVersion") : 1;
        userDataVersion = root.getIntValue("userDataVersion") > 0 ? root.getIntValue("userDataVersion") : 1;
        defaultRuleId = root.getString("defaultRuleId") == null ? "" : root.getString("defaultRuleId");
        if (root.getString("bucketId") != null) {
            bucketId = root.getString("bucketId");
        }
        for (Object o : array(root, "departments")) {
            JSONObject j = (JSONObject) o;
            Dept d = new Dept();
            d.deptId = j.getString("deptId");
            d.deptName = str(j, "deptName");
            d.parentDeptId = str(j, "parentDeptId");
            d.sort = j.getIntValue("sort");
            d.ext = str(j, "ext");
            d.updatedTime = now;
            depts.put(d.deptId, d);
        }
        for (Object o : array(root, "users")) {
            JSONObject j = (JSONObject) o;
            User u = new User();
            u.uid = j.getString("uid");
            u.userId = str(j, "userId");
            u.password = str(j, "password");
            u.nickName = str(j, "nickName");
            u.title = str(j, "title");
            u.avatar = str(j, "avatar");
            u.email = str(j, "email");
            u.tel = str(j, "tel");
            u.phone = str(j, "phone");
            u.sign = str(j, "sign");
            u.ext = str(j, "ext");
            u.sex = j.getIntValue("sex");
            u.age = j.getIntValue("age");
            u.updatedTime = now;
            for (Object d : array(j, "depts")) {
                JSONObject dj = (JSONObject) d;
                u.deptIds.add(dj.getString("deptId"));
                u.deptSort.add(dj.getIntValue("sort"));
                u.deptUserType.add(dj.getIntValue("userType"));
            }
            users.put(u.uid, u);
        }
        for (Object o : array(root, "groupRules")) {
            JSONObject j = (JSONObject) o;
            rules.put(j.getString("ruleId"), j);
        }
        for (Object o : array(root, "groups")) {
            JSONObject j = (JSONObject) o;
            Group g = new Group();
            g.groupId = j.getString("groupId");
            g.groupName = str(j, "groupName");
            g.ownerUid = str(j, "ownerUid");
            g.announcement = str(j, "announcement");
            g.ruleId = j.getString("ruleId") == null ? defaultRuleId : j.getString("ruleId");
            g.source = str(j, "source");
            for (Object m : array(j, "members")) {
                g.members.add((String) m);
            }
            g.version = 1;
            g.updatedTime = now;
            groups.put(g.groupId, g);
        }
        for (Object o : array(root, "oogeTypes")) {
            JSONObject t = (JSONObject) o;
            List<String> ids = new ArrayList<>();
            for (Object a : array(t, "ooges")) {
                JSONObject aj = (JSONObject) a;
                ooges.put(aj.getString("oogeId"), aj);
                ids.add(aj.getString("oogeId"));
            }
            oogeTypes.put(str(t, "title"), ids);
        }
        msgCategories = array(root, "msgCategories");
        for (Object o : array(root, "qrCodes")) {
            JSONObject j = (JSONObject) o;
            qrCodes.put(j.getString("ticket"), j.getString("content"));
        }
        timerConfig = root.getJSONObject("timerConfig");
        timerConfigVersion = root.getLongValue("timerConfigVersion");
    }

    private static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static String str(JSONObject o, String key) {
        String s = o.getString(key);
        return s == null ? "" : s;
    }

    // ------------------------------------------------------------------ counters

    synchronized long nextTime() {
        long t = System.currentTimeMillis();
        lastTime = t > lastTime ? t : lastTime + 1;
        return lastTime;
    }

    synchronized String nextMsgId() {
        return String.valueOf(++msgSeq);
    }

    synchronized int nextPostId() {
        return ++postSeq;
    }

    synchronized String nextPushId() {
        return "P" + (++pushSeq);
    }

    synchronized int nextRoomId() {
        return ++roomSeq;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ------------------------------------------------------------------ lookups

    /** A login name matches a uid or a userId (account). */
    User findLogin(String name) {
        if (name == null) {
            return null;
        }
        User u = users.get(name);
        if (u != null) {
            return u;
        }
        for (User x : users.values()) {
            if (name.equals(x.userId)) {
                return x;
            }
        }
        return null;
    }

    Token token(String value) {
        return value == null ? null : tokens.get(value);
    }

    SessionOpt opt(String uid, String to, int sessionType) {
        Map<String, SessionOpt> m = sessionOpts.computeIfAbsent(uid, k -> new HashMap<>());
        SessionOpt o = m.get(to);
        if (o == null) {
            o = new SessionOpt();
            o.to = to;
            o.sessionType = sessionType;
            o.updateTime = nextTime();
            m.put(to, o);
        }
        return o;
    }

    /** Key of the message list a message belongs to. */
    String sessionKey(String uid, String to, int sessionType) {
        if (sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
            return "g:" + to;
        }
        if (sessionType == BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE) {
            return ooges.containsKey(to) ? "o:" + to + "|" + uid : "o:" + uid + "|" + to;
        }
        return uid.compareTo(to) < 0 ? "s:" + uid + "|" + to : "s:" + to + "|" + uid;
    }

    /** The target a user sees a message's session under. */
    static String sessionTarget(Msg m, String uid) {
        if (m.sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
            return m.to;
        }
        return uid.equals(m.from) ? m.to : m.from;
    }

    /** Uids a message concerns (who may read it). */
    List<String> participants(Msg m) {
        List<String> list = new ArrayList<>();
        if (m.sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
            Group g = groups.get(m.to);
            if (g != null) {
                list.addAll(g.members);
            }
        } else {
            if (users.containsKey(m.from)) {
                list.add(m.from);
            }
            if (users.containsKey(m.to) && !list.contains(m.to)) {
                list.add(m.to);
            }
        }
        return list;
    }

    /** Whether a user may see a message (group messages: current members only). */
    boolean visible(Msg m, String uid) {
        if (m.sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
            Group g = groups.get(m.to);
            return g != null && g.members.contains(uid);
        }
        return uid.equals(m.from) || uid.equals(m.to);
    }

    // ------------------------------------------------------------------ model

    static class User {
        String uid, userId, password, nickName, title, avatar, email, tel, phone, sign, ext;
        int sex, age;
        long updatedTime;
        final List<String> deptIds = new ArrayList<>();
        final List<Integer> deptSort = new ArrayList<>();
        final List<Integer> deptUserType = new ArrayList<>();

        BaseDefine.UserInfo proto() {
            BaseDefine.UserInfo.Builder b = BaseDefine.UserInfo.newBuilder()
                    .setUid(uid).setUserId(userId).setNickName(nickName).setTitle(title)
                    .setAvatar(avatar).setEmail(email).setTel(tel).setPhone(phone).setSign(sign)
                    .setSex(sex).setAge(age).setExt(ext).setOperation(1).setUpdatedTime(updatedTime);
            for (int i = 0; i < deptIds.size(); i++) {
                b.addUserDept(BaseDefine.UserDeptInfo.newBuilder().setDeptId(deptIds.get(i))
                        .setSort(deptSort.get(i)).setUserType(deptUserType.get(i)));
            }
            return b.build();
        }

        /** The fields the app reads into its User model (user/getUserListByIds). */
        JSONObject json() {
            JSONObject j = new JSONObject(true);
            j.put("uid", uid);
            j.put("userId", userId);
            j.put("nickName", nickName);
            j.put("title", title);
            j.put("avatar", avatar);
            j.put("email", email);
            j.put("tel", tel);
            j.put("phone", phone);
            j.put("sign", sign);
            j.put("sex", sex);
            j.put("age", age);
            j.put("ext", ext);
            j.put("operation", 1);
            j.put("updatedTime", updatedTime);
            return j;
        }
    }

    static class Dept {
        String deptId, deptName, parentDeptId, ext;
        int sort;
        long updatedTime;

        BaseDefine.DepartInfo proto() {
            return BaseDefine.DepartInfo.newBuilder().setDeptId(deptId).setDeptName(deptName)
                    .setParentDeptId(parentDeptId).setSort(sort).setExt(ext).setOperation(1)
                    .setLongUpdatedTime(updatedTime).build();
        }
    }

    static class Group {
        String groupId, groupName, ownerUid, announcement, ruleId, source;
        final List<String> members = new ArrayList<>();
        long version;
        long updatedTime;
        boolean dismissed;

        BaseDefine.GroupInfo proto() {
            return BaseDefine.GroupInfo.newBuilder().setGroupId(groupId).setGroupName(groupName)
                    .setOwnerUid(ownerUid).addAllMemberList(members).setGroupVersion(version)
                    .setAnnouncement(announcement).setRuleId(ruleId).build();
        }

        JSONObject json() {
            JSONObject j = new JSONObject(true);
            j.put("groupId", groupId);
            j.put("groupName", groupName);
            j.put("announcement", announcement);
            j.put("ruleId", ruleId);
            j.put("ownerUid", ownerUid);
            j.put("groupVersion", version);
            j.put("memberList", members);
            return j;
        }
    }

    static class Msg {
        String id, preId = "", quoteId = "", from, to, optUid;
        long createTime;
        int type, sessionType, operation;
        BaseDefine.MsgData data;
        final Set<String> readers = new HashSet<>();
        String key;

        BaseDefine.MsgInfo info(String forUid) {
            return BaseDefine.MsgInfo.newBuilder().setMsgId(id).setPreMsgId(preId).setQuoteMsgId(quoteId)
                    .setFrom(from).setTo(to).setOptUid(optUid).setCreateTime(createTime)
                    .setMsgType(BaseDefine.MsgType.forNumber(type))
                    .setSessionType(BaseDefine.SessionType.forNumber(sessionType))
                    .setOperation(BaseDefine.MsgOptType.forNumber(operation))
                    .setUnReadStatus(forUid.equals(from) || readers.contains(forUid) ? 1 : 0)
                    .setMsgData(data).build();
        }

        com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData notify(String forUid) {
            return com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData.newBuilder()
                    .setMsgId(id).setPreMsgId(preId).setQuoteMsgId(quoteId)
                    .setFrom(from).setTo(to).setOptUid(optUid).setCreateTime(createTime)
                    .setMsgType(BaseDefine.MsgType.forNumber(type))
                    .setSessionType(BaseDefine.SessionType.forNumber(sessionType))
                    .setOperation(BaseDefine.MsgOptType.forNumber(operation))
                    .setUnReadStatus(forUid.equals(from) || readers.contains(forUid) ? 1 : 0)
                    .setMsgData(data).build();
        }
    }

    static class SessionOpt {
        String to;
        int sessionType;
        int top;
        int shield;
        boolean deleted;
        long updateTime;
    }

    static class Token {
        String value, uid, deviceId;
        int clientType;
        long created;
    }

    static class PushRec {
        String id, sysId, message, data;
        int showType, unreadCount;
        long time;
        boolean received;

        com.pelronor.uimchat.service.protobuf.Message.PushNotify proto() {
            return com.pelronor.uimchat.service.protobuf.Message.PushNotify.newBuilder()
                    .setId(id).setSysId(sysId).setMessage(message).setData(data)
                    .setNotifyShowType(BaseDefine.NotifyShowType.forNumber(showType) == null
                            ? BaseDefine.NotifyShowType.NOTIFY_SHOW_TYPE_NONE : BaseDefine.NotifyShowType.forNumber(showType))
                    .setUnreadCount(unreadCount).build();
        }
    }

    static class GroupFile {
        String fileId, groupId, uploadUid;
        long uploadTime;
        String top = "0";
    }

    static class Room {
        int roomId;
        int status;
        String createUid, mountId = "";
        int mountType;
        int rtcType;
        long createTime;
        long version;
        /** uid → [status (0 called, 1 joined, 2 left), rtcType, clientType]. */
        final LinkedHashMap<String, int[]> members = new LinkedHashMap<>();
        final Map<String, Long> joinTime = new HashMap<>();
    }

    static class FileRec {
        String path, md5, ext, uploader;
        byte[] data;
    }

    static class StoredObject {
        String id, name;
        byte[] data;
    }

    static class FileInfo {
        String fileId, storageId, channel, fileName, fileMd5, uploader;
        long fileSize;
    }
}
