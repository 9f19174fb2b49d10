/*
 * Stands in for the maker's IM server (which can't be had): what it does for each request —
 * login and tokens, organisation data, groups and their rules, messages (ids, order, read state,
 * recall), sessions, offline frames, push notices, OOGE apps and RTC rooms — computed from the
 * request and the state in Store, with notifications sent through SocketHub.
 */
package imserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Group;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.protobuf.Message;
import com.pelronor.uimchat.service.protobuf.OOGE;
import com.pelronor.uimchat.service.protobuf.OrgBuddy;
import com.pelronor.uimchat.service.protobuf.Other;
import com.pelronor.uimchat.service.protobuf.Session;
import com.pelronor.uimchat.service.protobuf.WebRTC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ImService {

    private static final BaseDefine.ResultType OK = BaseDefine.ResultType.RESULT_TYPE_NONE;
    private static final BaseDefine.ResultType FAILED = BaseDefine.ResultType.RESULT_TYPE_FILED;
    /** Code the app treats as an invalid token (it then logs out). */
    static final int CODE_TOKEN_INVALID = 90004;

    private final Store store;
    private final SocketHub hub;

    ImService(Store store, SocketHub hub) {
        this.store = store;
        this.hub = hub;
    }

    static JSONObject ok(Object data) {
        JSONObject j = new JSONObject(true);
        j.put("success", true);
        j.put("code", 0);
        j.put("msg", "success");
        j.put("data", data);
        return j;
    }

    static JSONObject fail(int code, String msg) {
        JSONObject j = new JSONObject(true);
        j.put("success", false);
        j.put("code", code);
        j.put("msg", msg);
        return j;
    }

    static JSONObject obj(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }

    // ================================================================== login and tokens

    Store.Token auth(String tokenValue) {
        synchronized (store) {
            return store.token(tokenValue);
        }
    }

    private static boolean isPc(int clientType) {
        return clientType == BaseDefine.ClientType.CLIENT_TYPE_WINDOWS_VALUE
                || clientType == BaseDefine.ClientType.CLIENT_TYPE_MAC_VALUE;
    }

    /**
     * Checks the password and issues a token. A login replaces the user's earlier tokens of the
     * same kind (mobile or PC); connections opened from another device with them are kicked (267).
     */
    private Store.Token issueToken(Store.User u, int clientType, String deviceId) {
        List<Store.Token> replaced = new ArrayList<>();
        Store.Token t = new Store.Token();
        synchronized (store) {
            for (Iterator<Store.Token> it = store.tokens.values().iterator(); it.hasNext(); ) {
                Store.Token old = it.next();
                if (old.uid.equals(u.uid) && isPc(old.clientType) == isPc(clientType)) {
                    it.remove();
                    replaced.add(old);
                }
            }
            t.value = Store.newId();
            t.uid = u.uid;
            t.clientType = clientType;
            t.deviceId = deviceId == null ? "" : deviceId;
            t.created = System.currentTimeMillis();
            store.tokens.put(t.value, t);
        }
        for (Store.Token old : replaced) {
            hub.closeToken(old.value, !old.deviceId.equals(t.deviceId));
        }
        return t;
    }

    Login.UIMLoginRsp login(Login.UIMLoginReq req) {
        Store.User u;
        synchronized (store) {
            u = store.findLogin(req.getUid());
        }
        if (u == null || !u.password.equals(req.getPassword())) {
            return Login.UIMLoginRsp.newBuilder().setResultCode(FAILED)
                    .setResultString("[{\"errorCode\":\"10000\",\"msg\":\"wrong account or password\"}]").build();
        }
        int clientType = req.getClientType().getNumber() == 0 ? BaseDefine.ClientType.CLIENT_TYPE_ANDROID_VALUE : req.getClientType().getNumber();
        Store.Token t = issueToken(u, clientType, req.getDeviceId());
        synchronized (store) {
            return Login.UIMLoginRsp.newBuilder().setResultCode(OK).setResultString("")
                    .setToken(t.value).setTokenName(Store.TOKEN_NAME).setTransportInfo("")
                    .setUserInfo(u.proto()).build();
        }
    }

    /** Form login (/uim/login): the same check, answered as JSON. */
    JSONObject formLogin(String loginId, String password, String clientType, String deviceId) {
        Store.User u;
        synchronized (store) {
            u = store.findLogin(loginId);
        }
        if (u == null || !u.password.equals(password)) {
            return fail(10000, "wrong account or password");
        }
        int type;
        try {
            type = Integer.parseInt(clientType);
        } catch (Exception e) {
            type = BaseDefine.ClientType.CLIENT_TYPE_ANDROID_VALUE;
        }
        Store.Token t = issueToken(u, type, deviceId);
        return ok(obj("uid", u.uid, "tokenName", Store.TOKEN_NAME, "token", t.value));
    }

    void logout(Store.Token t) {
        synchronized (store) {
            store.tokens.remove(t.value);
        }
        hub.closeToken(t.value, false);
    }

    /** Kicks the user's PC clients (267) and drops their tokens. */
    void kickPc(String uid) {
        List<Store.Token> kicked = new ArrayList<>();
        synchronized (store) {
            for (Iterator<Store.Token> it = store.tokens.values().iterator(); it.hasNext(); ) {
                Store.Token t = it.next();
                if (t.uid.equals(uid) && isPc(t.clientType)) {
                    it.remove();
                    kicked.add(t);
                }
            }
        }
        for (Store.Token t : kicked) {
            hub.closeToken(t.value, true);
        }
    }

    // ================================================================== organisation

    OrgBuddy.UIMAllUserRsp allUsers(OrgBuddy.UIMAllUserReq req) {
        synchronized (store) {
            boolean full = req.getDataVersion() != store.userDataVersion;
            long latest = req.getLatestUpdateTime();
            OrgBuddy.UIMAllUserRsp.Builder b = OrgBuddy.UIMAllUserRsp.newBuilder().setResultCode(OK)
                    .setResultString("").setUid(req.getUid()).setDataVersion(store.userDataVersion);
            for (Store.User u : store.users.values()) {
                if (full || u.updatedTime > req.getLatestUpdateTime()) {
                    b.addUserList(u.proto());
                }
                latest = Math.max(latest, u.updatedTime);
            }
            return b.setLatestUpdateTime(latest).build();
        }
    }

    OrgBuddy.UIMDepartmentRsp allDepts(OrgBuddy.UIMDepartmentReq req) {
        synchronized (store) {
            boolean full = req.getDataVersion() != store.orgDataVersion;
            long latest = req.getLatestUpdateTime();
            OrgBuddy.UIMDepartmentRsp.Builder b = OrgBuddy.UIMDepartmentRsp.newBuilder().setResultCode(OK)
                    .setResultString("").setUid(req.getUid()).setDataVersion(store.orgDataVersion);
            for (Store.Dept d : store.depts.values()) {
                if (full || d.updatedTime > req.getLatestUpdateTime()) {
                    b.addDeptList(d.proto());
                }
                latest = Math.max(latest, d.updatedTime);
            }
            return b.setLatestUpdateTime(latest).build();
        }
    }

    OrgBuddy.UIMUserInfoRsp userInfo(OrgBuddy.UIMUserInfoReq req) {
        synchronized (store) {
            Store.User u = store.users.get(req.getUserUid());
            OrgBuddy.UIMUserInfoRsp.Builder b = OrgBuddy.UIMUserInfoRsp.newBuilder();
            if (u != null) {
                b.setUserInfo(u.proto());
            }
            return b.build();
        }
    }

    /** Changes the caller's own profile; other users hear of it (525, 528). */
    OrgBuddy.UIMChangeUserInfoRsp changeUserInfo(String uid, OrgBuddy.UIMChangeUserInfoReq req) {
        BaseDefine.UserInfo info;
        OrgBuddy.UIMOrgChangedNotify org;
        synchronized (store) {
            Store.User u = store.users.get(uid);
            if (u == null) {
                return OrgBuddy.UIMChangeUserInfoRsp.getDefaultInstance();
            }
            if (req.hasAge()) u.age = req.getAge();
            if (req.hasSex()) u.sex = req.getSex();
            if (req.hasAvatar()) u.avatar = req.getAvatar();
            if (req.hasEmail()) u.email = req.getEmail();
            if (req.hasNickName()) u.nickName = req.getNickName();
            if (req.hasSign()) u.sign = req.getSign();
            if (req.hasTel()) u.tel = req.getTel();
            if (req.hasPhone()) u.phone = req.getPhone();
            u.updatedTime = store.nextTime();
            info = u.proto();
            org = orgNotify();
        }
        OrgBuddy.UIMUserInfoChangedNotify n = OrgBuddy.UIMUserInfoChangedNotify.newBuilder().addUserInfoList(info).build();
        for (String other : allUids()) {
            if (!other.equals(uid)) {
                hub.push(other, SocketHub.CID_USER_CHANGED, n);
                hub.push(other, SocketHub.CID_ORG_CHANGED, org);
            }
        }
        return OrgBuddy.UIMChangeUserInfoRsp.newBuilder().addUserInfoList(info).build();
    }

    private OrgBuddy.UIMOrgChangedNotify orgNotify() {
        long users = 0, depts = 0;
        for (Store.User u : store.users.values()) users = Math.max(users, u.updatedTime);
        for (Store.Dept d : store.depts.values()) depts = Math.max(depts, d.updatedTime);
        return OrgBuddy.UIMOrgChangedNotify.newBuilder().setOrgDataVersion(store.orgDataVersion)
                .setOrgLatestUpdateTime(depts).setUserDataVersion(store.userDataVersion)
                .setUserLatestUpdateTime(users).build();
    }

    private List<String> allUids() {
        synchronized (store) {
            return new ArrayList<>(store.users.keySet());
        }
    }

    JSONObject usersByIds(JSONArray uids) {
        JSONArray list = new JSONArray();
        synchronized (store) {
            if (uids != null) {
                for (Object o : uids) {
                    Store.User u = store.users.get(String.valueOf(o));
                    if (u != null) {
                        list.add(u.json());
                    }
                }
            }
        }
        return ok(obj("users", list));
    }

    /** The department without a parent in the data file. */
    JSONObject rootDeptId() {
        synchronized (store) {
            for (Store.Dept d : store.depts.values()) {
                if (d.parentDeptId.isEmpty() || "0".equals(d.parentDeptId) || !store.depts.containsKey(d.parentDeptId)) {
                    return ok(obj("deptId", d.deptId));
                }
            }
        }
        return ok(obj("deptId", "0"));
    }

    Other.GetOnlineUserRsp onlineUsers(Other.GetOnlineUserReq req) {
        Other.GetOnlineUserRsp.Builder b = Other.GetOnlineUserRsp.newBuilder().setResultCode(OK).setResultString("");
        List<String> wanted = req.getUidsCount() > 0 ? req.getUidsList() : hub.onlineUids();
        for (String uid : wanted) {
            if (hub.isOnline(uid)) {
                b.addUser(Other.UserOnlineInfo.newBuilder().setUid(uid).addAllClientTypes(hub.clientTypes(uid))
                        .setOnlineStatus(BaseDefine.OnlineStatus.ONLINE));
            }
        }
        return b.build();
    }

    // ================================================================== groups

    /** Whether the rule of a group lets a member (role 1 owner, 0 member) do something. */
    private boolean allowed(Store.Group g, String uid, String action) {
        int role = uid.equals(g.ownerUid) ? 1 : 0;
        JSONObject rule = store.rules.get(g.ruleId);
        if (rule == null) {
            return role == 1 || !("removeMember".equals(action) || "dismissGroup".equals(action));
        }
        JSONArray memberRules = rule.getJSONArray("memberRule");
        if (memberRules != null) {
            for (Object o : memberRules) {
                JSONObject mr = (JSONObject) o;
                if (mr.getIntValue("role") == role) {
                    Integer v = mr.getInteger(action);
                    return v == null ? "sendMsg".equals(action) : v == 1;
                }
            }
        }
        return role == 1;
    }

    private int maxMember(Store.Group g) {
        JSONObject rule = store.rules.get(g.ruleId);
        return rule == null ? 0 : rule.getIntValue("maxMember");
    }

    Group.UIMGroupListRsp groupList(String uid, Group.UIMGroupListReq req) {
        synchronized (store) {
            long latest = req.getLatestUpdateTime();
            Group.UIMGroupListRsp.Builder b = Group.UIMGroupListRsp.newBuilder().setResultCode(OK);
            for (Store.Group g : store.groups.values()) {
                if (!g.dismissed && g.members.contains(uid)) {
                    if (g.updatedTime > req.getLatestUpdateTime()) {
                        b.addGroupList(g.proto());
                    }
                    latest = Math.max(latest, g.updatedTime);
                }
            }
            return b.setLatestUpdateTime(latest).build();
        }
    }

    Group.UIMGroupInfoRsp groupInfo(String uid, Group.UIMGroupInfoReq req) {
        synchronized (store) {
            Store.Group g = store.groups.get(req.getGroupId());
            Group.UIMGroupInfoRsp.Builder b = Group.UIMGroupInfoRsp.newBuilder();
            if (g == null) {
                return b.setResultCode(FAILED).build();
            }
            if (g.dismissed) {
                return b.setResultCode(BaseDefine.ResultType.RESULT_TYPE_GROUP_DISMISS).setGroupInfo(g.proto()).build();
            }
            if (!g.members.contains(uid)) {
                return b.setResultCode(BaseDefine.ResultType.RESULT_TYPE_NOT_IN_GROUP).setGroupInfo(g.proto()).build();
            }
            return b.setResultCode(OK).setGroupInfo(g.proto()).build();
        }
    }

    Group.UIMGroupCreateRsp createGroup(String uid, Group.UIMGroupCreateReq req) {
        Store.Group g = new Store.Group();
        List<String> added = new ArrayList<>();
        synchronized (store) {
            g.groupId = "g" + Store.newId().substring(0, 12);
            g.groupName = req.getGroupName();
            g.ownerUid = uid;
            g.announcement = "";
            g.ruleId = store.defaultRuleId;
            g.source = "";
            g.members.add(uid);
            for (String m : req.getMemberUidListList()) {
                if (store.users.containsKey(m) && !g.members.contains(m)) {
                    g.members.add(m);
                    added.add(m);
                }
            }
            int max = maxMember(g);
            if (max > 0 && g.members.size() > max) {
                return Group.UIMGroupCreateRsp.newBuilder().setResultCode(FAILED).build();
            }
            g.version = 1;
            g.updatedTime = store.nextTime();
            store.groups.put(g.groupId, g);
        }
        memberEvent(g, uid, BaseDefine.GroupMemberChangeType.GROUP_MEMBER_CHANGED_ADD, added, "", Collections.<String>emptyList());
        synchronized (store) {
            return Group.UIMGroupCreateRsp.newBuilder().setResultCode(OK).setGroupInfo(g.proto()).build();
        }
    }

    Group.UIMGroupChangeMemberRsp changeMember(String uid, Group.UIMGroupChangeMemberReq req) {
        Group.UIMGroupChangeMemberRsp.Builder rsp = Group.UIMGroupChangeMemberRsp.newBuilder();
        Store.Group g;
        List<String> changed = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        String newOwner = "";
        BaseDefine.GroupMemberChangeType type = req.getChangeType();
        synchronized (store) {
            g = store.groups.get(req.getGroupId());
            if (g == null) {
                return rsp.setResultCode(FAILED).build();
            }
            if (g.dismissed) {
                return rsp.setResultCode(BaseDefine.ResultType.RESULT_TYPE_GROUP_DISMISS).setGroupInfo(g.proto()).build();
            }
            if (!g.members.contains(uid)) {
                return rsp.setResultCode(BaseDefine.ResultType.RESULT_TYPE_NOT_IN_GROUP).setGroupInfo(g.proto()).build();
            }
            List<String> list = req.getChangeUidListList();
            if (type == BaseDefine.GroupMemberChangeType.GROUP_MEMBER_CHANGED_ADD) {
                if (!allowed(g, uid, "addMember")) {
                    return rsp.setResultCode(FAILED).setGroupInfo(g.proto()).build();
                }
                for (String m : list) {
                    if (store.users.containsKey(m) && !g.members.contains(m) && !changed.contains(m)) {
                        changed.add(m);
                    }
                }
                int max = maxMember(g);
                if (max > 0 && g.members.size() + changed.size() > max) {
                    return rsp.setResultCode(FAILED).setGroupInfo(g.proto()).build();
                }
                g.members.addAll(changed);
            } else if (type == BaseDefine.GroupMemberChangeType.GROUP_MEMBER_CHANGED_DEL) {
                boolean self = list.size() == 1 && list.get(0).equals(uid);
                if (!allowed(g, uid, self ? "exitGroup" : "removeMember")) {
                    return rsp.setResultCode(FAILED).setGroupInfo(g.proto()).build();
                }
                for (String m : list) {
                    if (g.members.contains(m) && (self || !m.equals(g.ownerUid))) {
                        changed.add(m);
                    }
                }
                g.members.removeAll(changed);
                removed.addAll(changed);
                if (self && uid.equals(g.ownerUid)) {
                    if (g.members.isEmpty()) {
                        g.dismissed = true;
                    } else {
                        g.ownerUid = g.members.get(0);
                        newOwner = g.ownerUid;
                    }
                }
            } else if (type == BaseDefine.GroupMemberChangeType.GROUP_MEMBER_CHANGED_OWNER) {
                if (!uid.equals(g.ownerUid) || list.isEmpty() || !g.members.contains(list.get(0))) {
                    return rsp.setResultCode(FAILED).setGroupInfo(g.proto()).build();
                }
                g.ownerUid = list.get(0);
                newOwner = g.ownerUid;
                changed.add(newOwner);
            } else {
                return rsp.setResultCode(FAILED).setGroupInfo(g.proto()).build();
            }
            if (!changed.isEmpty()) {
                g.version++;
                g.updatedTime = store.nextTime();
            }
        }
        if (!changed.isEmpty()) {
            memberEvent(g, uid, type, changed, type == BaseDefine.GroupMemberChangeType.GROUP_MEMBER_CHANGED_OWNER ? newOwner : "", removed);
            if (type == BaseDefine.GroupMemberChangeType.GROUP_MEMBER_CHANGED_DEL && !newOwner.isEmpty()) {
                memberEvent(g, uid, BaseDefine.GroupMemberChangeType.GROUP_MEMBER_CHANGED_OWNER,
                        Collections.singletonList(newOwner), newOwner, Collections.<String>emptyList());
            }
        }
        synchronized (store) {
            return rsp.setResultCode(OK).setGroupInfo(g.proto()).build();
        }
    }

    private void memberEvent(Store.Group g, String uid, BaseDefine.GroupMemberChangeType type, List<String> changed,
                             String newOwner, List<String> alsoTell) {
        BaseDefine.EventMsg ev;
        synchronized (store) {
            ev = BaseDefine.EventMsg.newBuilder().setEventMsgType(BaseDefine.EventMsgType.EVENT_MSG_TYPE_GROUP_CHANGE_MEMBER)
                    .setGroupChangeMember(BaseDefine.EventGrourpChangeMemberMsg.newBuilder().setChangeType(type)
                            .addAllChangeUidList(changed).addAllCurrentUidList(g.members).setChangedUid(uid)
                            .setGroupId(g.groupId).setGroupVersion((int) g.version).setNewOwnerUid(newOwner))
                    .build();
        }
        groupEvent(g, uid, ev, alsoTell);
    }

    Group.UIMGroupChangedGroupNameRsp rename(String uid, Group.UIMGroupChangedGroupNameReq req) {
        Store.Group g;
        BaseDefine.EventMsg ev;
        synchronized (store) {
            g = store.groups.get(req.getGroupId());
            BaseDefine.ResultType rt = check(g, uid, "modifyGroupName");
            if (rt != OK) {
                Group.UIMGroupChangedGroupNameRsp.Builder b = Group.UIMGroupChangedGroupNameRsp.newBuilder().setResultCode(rt);
                return g == null ? b.build() : b.setGroupInfo(g.proto()).build();
            }
            g.groupName = req.getGroupName();
            g.version++;
            g.updatedTime = store.nextTime();
            ev = BaseDefine.EventMsg.newBuilder().setEventMsgType(BaseDefine.EventMsgType.EVENT_MSG_TYPE_GROUP_CHENGED_GROUP_NAME)
                    .setGroupChangeName(BaseDefine.EventGrourpChangeNameMsg.newBuilder().setChangedUid(uid)
                            .setGroupId(g.groupId).setGroupName(g.groupName).setGroupVersion((int) g.version))
                    .build();
        }
        groupEvent(g, uid, ev, Collections.<String>emptyList());
        synchronized (store) {
            return Group.UIMGroupChangedGroupNameRsp.newBuilder().setResultCode(OK).setGroupInfo(g.proto()).build();
        }
    }

    Group.UIMGroupChangedAnnouncementRsp announce(String uid, Group.UIMGroupChangedAnnouncementReq req) {
        Store.Group g;
        BaseDefine.EventMsg ev;
        synchronized (store) {
            g = store.groups.get(req.getGroupId());
            BaseDefine.ResultType rt = check(g, uid, "modifyGroupAnnouncement");
            if (rt != OK) {
                Group.UIMGroupChangedAnnouncementRsp.Builder b = Group.UIMGroupChangedAnnouncementRsp.newBuilder().setResultCode(rt);
                return g == null ? b.build() : b.setGroupInfo(g.proto()).build();
            }
            g.announcement = req.getAnnouncement();
            g.version++;
            g.updatedTime = store.nextTime();
            ev = BaseDefine.EventMsg.newBuilder().setEventMsgType(BaseDefine.EventMsgType.EVENT_MSG_TYPE_GROUP_CHENGED_ANNOUNCEMENT)
                    .setGroupChangeAnnouncement(BaseDefine.EventGrourpChangeAnnouncementMsg.newBuilder()
                            .setAnnouncement(g.announcement).setChangedUid(uid).setGroupId(g.groupId)
                            .setGroupVersion((int) g.version))
                    .build();
        }
        groupEvent(g, uid, ev, Collections.<String>emptyList());
        synchronized (store) {
            return Group.UIMGroupChangedAnnouncementRsp.newBuilder().setResultCode(OK).setGroupInfo(g.proto()).build();
        }
    }

    private BaseDefine.ResultType check(Store.Group g, String uid, String action) {
        if (g == null) return FAILED;
        if (g.dismissed) return BaseDefine.ResultType.RESULT_TYPE_GROUP_DISMISS;
        if (!g.members.contains(uid)) return BaseDefine.ResultType.RESULT_TYPE_NOT_IN_GROUP;
        return allowed(g, uid, action) ? OK : FAILED;
    }

    /** Stores a group event message in the group's session and sends it to members and alsoTell. */
    private void groupEvent(Store.Group g, String uid, BaseDefine.EventMsg ev, List<String> alsoTell) {
        Store.Msg m = new Store.Msg();
        List<String> to = new ArrayList<>();
        synchronized (store) {
            m.from = uid;
            m.to = g.groupId;
            m.optUid = uid;
            m.type = BaseDefine.MsgType.MSG_TYPE_EVENT_VALUE;
            m.sessionType = BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE;
            m.operation = BaseDefine.MsgOptType.MSG_OPT_TYPE_INSERT_VALUE;
            m.data = BaseDefine.MsgData.newBuilder().setEventMsg(ev).build();
            addMsg(m, uid);
            to.addAll(g.members);
            for (String x : alsoTell) {
                if (!to.contains(x)) to.add(x);
            }
        }
        for (String x : to) {
            hub.push(x, SocketHub.CID_MSG_NEW, notify(m, x));
        }
    }

    JSONObject groupRules() {
        synchronized (store) {
            return ok(obj("ruleList", new ArrayList<>(store.rules.values())));
        }
    }

    JSONObject groupRule(String ruleId) {
        synchronized (store) {
            JSONObject r = store.rules.get(ruleId);
            return r == null ? fail(404, "no such rule") : ok(obj("rule", r));
        }
    }

    JSONObject collect(String uid, String groupId, boolean on) {
        synchronized (store) {
            Store.Group g = store.groups.get(groupId);
            if (g == null || !g.members.contains(uid)) {
                return fail(404, "not a member of this group");
            }
            Set<String> set = store.collected.computeIfAbsent(uid, k -> new LinkedHashSet<>());
            if (on) set.add(groupId);
            else set.remove(groupId);
            return ok(null);
        }
    }

    JSONObject collectedGroups(String uid) {
        synchronized (store) {
            JSONArray list = new JSONArray();
            for (String id : store.collected.getOrDefault(uid, Collections.<String>emptySet())) {
                Store.Group g = store.groups.get(id);
                if (g != null && !g.dismissed && g.members.contains(uid)) list.add(g.json());
            }
            return ok(obj("groupList", list));
        }
    }

    JSONObject isCollected(String uid, String groupId) {
        synchronized (store) {
            return ok(obj("isUserCollect", store.collected.getOrDefault(uid, Collections.<String>emptySet()).contains(groupId)));
        }
    }

    JSONObject groupsBySource(String uid, String source) {
        synchronized (store) {
            JSONArray list = new JSONArray();
            for (Store.Group g : store.groups.values()) {
                if (!g.dismissed && g.members.contains(uid) && source != null && source.equals(g.source)) list.add(g.json());
            }
            return ok(obj("groupList", list));
        }
    }

    // ================================================================== messages

    /** Appends a message to its session (id, time, previous id), read by its sender. */
    private void addMsg(Store.Msg m, String ownerUid) {
        m.id = store.nextMsgId();
        m.createTime = store.nextTime();
        m.key = store.sessionKey(m.from, m.to, m.sessionType);
        List<Store.Msg> list = store.sessionMsgs.computeIfAbsent(m.key, k -> new ArrayList<>());
        m.preId = list.isEmpty() ? "" : list.get(list.size() - 1).id;
        list.add(m);
        store.msgs.put(m.id, m);
        m.readers.add(ownerUid);
        for (String p : store.participants(m)) {
            Store.SessionOpt o = store.opt(p, Store.sessionTarget(m, p), m.sessionType);
            o.deleted = false;
            o.updateTime = m.createTime;
        }
    }

    private Message.UIMMsgNotifyNewData notify(Store.Msg m, String forUid) {
        synchronized (store) {
            return m.notify(forUid);
        }
    }

    Message.UIMSendMsgRsp sendMsg(String uid, Message.UIMSendMsgReq req) {
        Message.UIMSendMsgRsp.Builder rsp = Message.UIMSendMsgRsp.newBuilder();
        Store.Msg m = new Store.Msg();
        List<String> to = new ArrayList<>();
        synchronized (store) {
            if (!uid.equals(req.getFrom()) && !req.getFrom().isEmpty()) {
                return rsp.setResultCode(FAILED).build();
            }
            int st = req.getSessionType().getNumber();
            if (st == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                BaseDefine.ResultType rt = check(store.groups.get(req.getTo()), uid, "sendMsg");
                if (rt != OK) {
                    return rsp.setResultCode(rt).build();
                }
            } else if (st == BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE) {
                if (!store.users.containsKey(req.getTo())) {
                    return rsp.setResultCode(FAILED).build();
                }
            } else if (st != BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE || !store.ooges.containsKey(req.getTo())) {
                return rsp.setResultCode(FAILED).build();
            }
            m.from = uid;
            m.to = req.getTo();
            m.optUid = uid;
            m.quoteId = req.getQuoteMsgId();
            m.type = req.getMsgType().getNumber();
            m.sessionType = st;
            m.operation = BaseDefine.MsgOptType.MSG_OPT_TYPE_INSERT_VALUE;
            m.data = req.getMsgData();
            addMsg(m, uid);
            for (String p : store.participants(m)) {
                if (!p.equals(uid)) to.add(p);
            }
        }
        for (String p : to) {
            hub.push(p, SocketHub.CID_MSG_NEW, notify(m, p));
        }
        return rsp.setResultCode(OK).setMsgId(m.id).setCreateTime(m.createTime).setPreMsgId(m.preId).build();
    }

    /** Marks messages read by uid; the reader's clients and the senders hear of it (1030). */
    private void markRead(String uid, String to, int sessionType, List<Store.Msg> list) {
        Map<String, List<String>> tell = new LinkedHashMap<>();
        long time;
        synchronized (store) {
            time = store.nextTime();
            List<String> ids = new ArrayList<>();
            for (Store.Msg m : list) {
                if (!m.from.equals(uid) && store.visible(m, uid) && m.readers.add(uid)) {
                    ids.add(m.id);
                    if (store.users.containsKey(m.from)) {
                        tell.computeIfAbsent(m.from, k -> new ArrayList<>()).add(m.id);
                    }
                }
            }
            if (ids.isEmpty()) {
                return;
            }
            tell.put(uid, ids);
        }
        for (Map.Entry<String, List<String>> e : tell.entrySet()) {
            hub.push(e.getKey(), SocketHub.CID_MSG_READ, Message.UIMMsgReadNotify.newBuilder().setFrom(uid).setTo(to)
                    .setSessionType(BaseDefine.SessionType.forNumber(sessionType) == null
                            ? BaseDefine.SessionType.SESSION_TYPE_SINGLE : BaseDefine.SessionType.forNumber(sessionType))
                    .setTime(time).addAllMsgIdList(e.getValue()).build());
        }
    }

    Message.UIMMsgDataReadAckRsp readAck(String uid, Message.UIMMsgDataReadAckReq req) {
        List<Store.Msg> list = new ArrayList<>();
        synchronized (store) {
            for (String id : req.getMsgIdListList()) {
                Store.Msg m = store.msgs.get(id);
                if (m != null) list.add(m);
            }
        }
        markRead(uid, req.getTo(), req.getSessionType().getNumber(), list);
        return Message.UIMMsgDataReadAckRsp.getDefaultInstance();
    }

    Message.UIMMsgDataBatchReadAckRsp readAckBatch(String uid, Message.UIMMsgDataBatchReadAckReq req) {
        Message.UIMMsgDataBatchReadAckRsp.Builder b = Message.UIMMsgDataBatchReadAckRsp.newBuilder();
        for (Message.UIMMsgDataReadAckReq r : req.getReadReqListList()) {
            b.addReadRspList(readAck(uid, r));
        }
        return b.build();
    }

    /** Marks every message of one session (or, with to == null, of every session) read. */
    JSONObject readSession(String uid, String to, int sessionType) {
        Map<String, List<Store.Msg>> bySession = new LinkedHashMap<>();
        Map<String, Integer> types = new HashMap<>();
        synchronized (store) {
            if (to != null && (sessionType != BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE || store.users.containsKey(to))) {
                List<Store.Msg> list = store.sessionMsgs.get(store.sessionKey(uid, to, sessionType));
                bySession.put(to, list == null ? new ArrayList<Store.Msg>() : new ArrayList<>(list));
                types.put(to, sessionType);
            } else if (to == null) {
                for (Store.Msg m : store.msgs.values()) {
                    if (store.visible(m, uid) && !m.readers.contains(uid)) {
                        String target = Store.sessionTarget(m, uid);
                        bySession.computeIfAbsent(target, k -> new ArrayList<>()).add(m);
                        types.put(target, m.sessionType);
                    }
                }
            } else {
                return fail(404, "no such session");
            }
        }
        for (Map.Entry<String, List<Store.Msg>> e : bySession.entrySet()) {
            markRead(uid, e.getKey(), types.get(e.getKey()), e.getValue());
        }
        return ok(null);
    }

    private List<Store.Msg> sorted(List<Store.Msg> list) {
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    Session.UIMGetMsgListRsp msgList(String uid, Session.UIMGetMsgListReq req) {
        synchronized (store) {
            Session.UIMGetMsgListRsp.Builder b = Session.UIMGetMsgListRsp.newBuilder();
            if (req.getSessionType().getNumber() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                Store.Group g = store.groups.get(req.getTo());
                if (g == null) return b.setResultCode(FAILED).build();
                if (!g.members.contains(uid)) return b.setResultCode(BaseDefine.ResultType.RESULT_TYPE_NOT_IN_GROUP).build();
            }
            List<Store.Msg> all = store.sessionMsgs.get(store.sessionKey(uid, req.getTo(), req.getSessionType().getNumber()));
            List<Store.Msg> list = new ArrayList<>();
            if (all != null) {
                for (Store.Msg m : all) {
                    if (req.getTimeStamp() <= 0 || m.createTime < req.getTimeStamp()) list.add(m);
                }
            }
            int count = req.getCount() > 0 ? req.getCount() : 20;
            for (Store.Msg m : sorted(list)) {
                if (b.getMsgListCount() >= count) break;
                b.addMsgList(m.info(uid));
            }
            return b.setResultCode(OK).build();
        }
    }

    Session.UIMSynMsgListRsp synMsgList(String uid, Session.UIMSynMsgListReq req) {
        synchronized (store) {
            List<Store.Msg> source;
            if (req.getSessionId().isEmpty()) {
                source = new ArrayList<>(store.msgs.values());
            } else {
                List<Store.Msg> l = store.sessionMsgs.get(store.sessionKey(uid, req.getSessionId(), req.getSessionType().getNumber()));
                source = l == null ? new ArrayList<Store.Msg>() : new ArrayList<>(l);
            }
            List<Store.Msg> list = new ArrayList<>();
            for (Store.Msg m : source) {
                if (!store.visible(m, uid)) continue;
                if (req.getStartTimeStamp() > 0 && m.createTime <= req.getStartTimeStamp()) continue;
                if (req.getEndTimeStamp() > 0 && m.createTime >= req.getEndTimeStamp()) continue;
                list.add(m);
            }
            Session.UIMSynMsgListRsp.Builder b = Session.UIMSynMsgListRsp.newBuilder();
            for (Store.Msg m : sorted(list)) {
                b.addMsgList(m.info(uid));
            }
            return b.build();
        }
    }

    /** Recall by the sender (or the group owner): the message becomes a REVERT for everyone. */
    JSONObject recall(String uid, String msgId) {
        Store.Msg m;
        List<String> to = new ArrayList<>();
        synchronized (store) {
            m = store.msgs.get(msgId);
            if (m == null || !store.visible(m, uid)) {
                return fail(404, "no such message");
            }
            boolean owner = m.sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE
                    && store.groups.get(m.to) != null && uid.equals(store.groups.get(m.to).ownerUid);
            if (!uid.equals(m.from) && !owner) {
                return fail(403, "only the sender can recall this message");
            }
            m.operation = BaseDefine.MsgOptType.MSG_OPT_TYPE_REVERT_VALUE;
            m.optUid = uid;
            m.data = BaseDefine.MsgData.newBuilder().setTextMsg(BaseDefine.TextMsg.newBuilder().setText("")).build();
            for (String p : store.participants(m)) {
                if (!p.equals(uid)) to.add(p);
            }
        }
        for (String p : to) {
            hub.push(p, SocketHub.CID_MSG_NEW, notify(m, p));
        }
        return ok(null);
    }

    // ================================================================== sessions

    Session.UIMRemoveSessionRsp removeSession(String uid, Session.UIMRemoveSessionReq req) {
        synchronized (store) {
            Store.SessionOpt o = store.opt(uid, req.getTo(), req.getSessionType().getNumber());
            o.deleted = true;
            o.updateTime = store.nextTime();
        }
        hub.push(uid, SocketHub.CID_SESSION_CHANGED, Session.ChatSessionChangeNotify.newBuilder().setTo(req.getTo()).build());
        return Session.UIMRemoveSessionRsp.newBuilder().setResultCode(OK).build();
    }

    Session.UIMSessionSetShieldRsp setShield(String uid, Session.UIMSessionSetShieldReq req) {
        synchronized (store) {
            Store.SessionOpt o = store.opt(uid, req.getTo(), req.getSessionType().getNumber());
            o.shield = req.getShieldType().getNumber();
            o.updateTime = store.nextTime();
        }
        hub.push(uid, SocketHub.CID_SESSION_CHANGED, Session.ChatSessionChangeNotify.newBuilder().setTo(req.getTo()).build());
        return Session.UIMSessionSetShieldRsp.newBuilder().setResultCode(OK).setShieldType(req.getShieldType()).build();
    }

    JSONObject setTop(String uid, String to, int status) {
        long time;
        synchronized (store) {
            Store.SessionOpt o = store.opt(uid, to, guessType(to));
            o.top = status;
            o.updateTime = time = store.nextTime();
        }
        hub.push(uid, SocketHub.CID_SESSION_CHANGED, Session.ChatSessionChangeNotify.newBuilder().setTo(to).build());
        return ok(obj("updateTime", time));
    }

    JSONObject sessionOption(String uid, String to) {
        synchronized (store) {
            Store.SessionOpt o = store.opt(uid, to, guessType(to));
            return ok(obj("option", obj("to", to, "shieldStatus", o.shield, "topStatus", o.top, "latestUpdateTime", o.updateTime)));
        }
    }

    private int guessType(String to) {
        if (store.groups.containsKey(to)) return BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE;
        if (store.ooges.containsKey(to)) return BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE;
        return BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE;
    }

    // ================================================================== offline frames

    /** Drops acknowledged frames, then returns up to size waiting frames (kept until acknowledged). */
    JSONObject offlineFrames(String uid, int size, String receiveIdList, long timerConfigVersion) {
        synchronized (store) {
            ack(uid, receiveIdList);
            LinkedHashMap<Integer, byte[]> q = store.offline.getOrDefault(uid, new LinkedHashMap<Integer, byte[]>());
            JSONArray ids = new JSONArray();
            JSONArray frames = new JSONArray();
            int n = size > 0 ? size : 20;
            for (Map.Entry<Integer, byte[]> e : q.entrySet()) {
                if (ids.size() >= n) break;
                ids.add(String.valueOf(e.getKey()));
                JSONArray bytes = new JSONArray();
                for (byte x : e.getValue()) bytes.add(x & 0xff);
                frames.add(bytes);
            }
            JSONObject j = new JSONObject(true);
            j.put("success", true);
            j.put("code", 0);
            j.put("msg", "success");
            j.put("hasMore", q.size() > ids.size());
            j.put("messageIds", ids);
            j.put("messageList", frames);
            if (store.timerConfig != null && timerConfigVersion != store.timerConfigVersion) {
                j.put("timerConfig", store.timerConfig);
            }
            j.put("timerConfigVersion", store.timerConfigVersion);
            return j;
        }
    }

    /** Acknowledges frames by post id: a comma-separated string or a JSON array. */
    JSONObject ack(String uid, Object ids) {
        synchronized (store) {
            LinkedHashMap<Integer, byte[]> q = store.offline.get(uid);
            if (q != null && ids != null) {
                Iterable<?> list = ids instanceof JSONArray ? (JSONArray) ids : java.util.Arrays.asList(String.valueOf(ids).split(","));
                for (Object o : list) {
                    try {
                        q.remove(Integer.parseInt(String.valueOf(o).trim()));
                    } catch (NumberFormatException ignored) {
                        // not a post id
                    }
                }
            }
            return ok(null);
        }
    }

    JSONObject dropOffline(String uid) {
        synchronized (store) {
            store.offline.remove(uid);
            return ok(null);
        }
    }

    // ================================================================== push notices

    Message.UIMGetOutlinePushNotifyRsp outlinePushes(String uid) {
        synchronized (store) {
            Message.UIMGetOutlinePushNotifyRsp.Builder b = Message.UIMGetOutlinePushNotifyRsp.newBuilder().setResultCode(OK);
            for (Store.PushRec p : store.pushes.getOrDefault(uid, Collections.<Store.PushRec>emptyList())) {
                if (!p.received) b.addPushNotify(p.proto());
            }
            return b.build();
        }
    }

    Message.UIMGetPushNotifyRsp pushById(String uid, String id) {
        synchronized (store) {
            for (Store.PushRec p : store.pushes.getOrDefault(uid, Collections.<Store.PushRec>emptyList())) {
                if (p.id.equals(id)) {
                    return Message.UIMGetPushNotifyRsp.newBuilder().setResultCode(OK).setPushNotify(p.proto()).build();
                }
            }
            return Message.UIMGetPushNotifyRsp.newBuilder().setResultCode(FAILED).build();
        }
    }

    JSONObject receivePushes(String uid, JSONArray ids) {
        synchronized (store) {
            if (ids != null) {
                for (Store.PushRec p : store.pushes.getOrDefault(uid, Collections.<Store.PushRec>emptyList())) {
                    if (ids.contains(p.id)) p.received = true;
                }
            }
            return ok(null);
        }
    }

    /** Push notices of a user grouped by the system that sent them. */
    JSONObject pushSessions(String uid) {
        synchronized (store) {
            Map<String, JSONObject> bySys = new LinkedHashMap<>();
            for (Store.PushRec p : store.pushes.getOrDefault(uid, Collections.<Store.PushRec>emptyList())) {
                JSONObject s = bySys.computeIfAbsent(p.sysId, k -> obj("sysId", k, "unreadCount", 0));
                if (!p.received) s.put("unreadCount", s.getIntValue("unreadCount") + 1);
                s.put("id", p.id);
                s.put("message", p.message);
                s.put("data", p.data);
                s.put("time", p.time);
            }
            return ok(new JSONArray(new ArrayList<Object>(bySys.values())));
        }
    }

    /** A notice from another system to a user (1032), kept until the app acknowledges it. */
    String pushNotify(String uid, String sysId, String message, String data, int showType) {
        Store.PushRec p = new Store.PushRec();
        synchronized (store) {
            p.id = store.nextPushId();
            p.sysId = sysId == null ? "" : sysId;
            p.message = message == null ? "" : message;
            p.data = data == null ? "" : data;
            p.showType = showType;
            p.time = System.currentTimeMillis();
            List<Store.PushRec> list = store.pushes.computeIfAbsent(uid, k -> new ArrayList<>());
            list.add(p);
            int unread = 0;
            for (Store.PushRec x : list) {
                if (!x.received && x.sysId.equals(p.sysId)) unread++;
            }
            p.unreadCount = unread;
        }
        hub.push(uid, SocketHub.CID_PUSH, p.proto());
        return p.id;
    }

    void customNotify(String uid, String data) {
        hub.push(uid, SocketHub.CID_CUSTOM, Message.CustomNotify.newBuilder().setTo(uid).setData(data == null ? "" : data).build());
    }

    JSONObject setDeviceInfo(String uid, Map<String, String> params) {
        synchronized (store) {
            store.devices.put(uid, new JSONObject(new HashMap<String, Object>(params)));
            return ok(null);
        }
    }

    Other.UIMDeviceTokenRep deviceToken(String uid, Other.UIMDeviceToken req) {
        synchronized (store) {
            store.devices.put(uid, obj("uid", uid, "deviceToken", req.getDeviceToken(), "clientType", req.getClientType().getNumber()));
        }
        return Other.UIMDeviceTokenRep.newBuilder().setResultCode(OK).setResultString("").build();
    }

    JSONObject setCategory(String uid, String appId, String category, int status) {
        synchronized (store) {
            store.categoryStatus.computeIfAbsent(uid + "|" + appId, k -> new HashMap<>()).put(category, status);
            return ok(null);
        }
    }

    JSONObject categories(String uid, String appId) {
        synchronized (store) {
            Map<String, Integer> set = store.categoryStatus.getOrDefault(uid + "|" + appId, Collections.<String, Integer>emptyMap());
            JSONArray list = new JSONArray();
            for (Object o : store.msgCategories) {
                JSONObject c = (JSONObject) ((JSONObject) o).clone();
                String name = c.getString("msgCategory");
                c.put("status", set.containsKey(name) ? set.get(name) : c.getIntValue("status"));
                list.add(c);
            }
            return ok(list);
        }
    }

    Login.UIMQueryPushShieldRsp queryPushShield(String uid) {
        synchronized (store) {
            return Login.UIMQueryPushShieldRsp.newBuilder().setResultCode(OK)
                    .setPushShieldStatus(store.pushShield.getOrDefault(uid, 0)).build();
        }
    }

    Login.UIMSetPushShieldRsp setPushShield(String uid, Login.UIMPushShieldReq req) {
        synchronized (store) {
            store.pushShield.put(uid, req.getPushShieldStatus());
        }
        return Login.UIMSetPushShieldRsp.getDefaultInstance();
    }

    // ================================================================== OOGE apps

    private BaseDefine.OOGEInfo oogeInfo(String uid, JSONObject a) {
        String id = a.getString("oogeId");
        return BaseDefine.OOGEInfo.newBuilder().setOogeId(id).setOogeName(str(a, "oogeName"))
                .setParentOogeId(str(a, "parentOogeId")).setAvatar(str(a, "avatar"))
                .setDescription(str(a, "description")).setSecretKey(str(a, "secretKey"))
                .setStatus(a.getIntValue("status")).setBadgeNumber(store.oogeBadges.getOrDefault(id + "|" + uid, 0))
                .build();
    }

    private static String str(JSONObject o, String k) {
        String s = o.getString(k);
        return s == null ? "" : s;
    }

    OOGE.UIMAppListRsp appList(String uid) {
        synchronized (store) {
            OOGE.UIMAppListRsp.Builder b = OOGE.UIMAppListRsp.newBuilder().setResultCode(OK).setResultString("").setUid(uid);
            for (Map.Entry<String, List<String>> t : store.oogeTypes.entrySet()) {
                BaseDefine.OOGEType.Builder tb = BaseDefine.OOGEType.newBuilder().setTitle(t.getKey());
                for (String id : t.getValue()) {
                    tb.addOogeList(oogeInfo(uid, store.ooges.get(id)));
                }
                b.addOogeTypeList(tb);
            }
            return b.build();
        }
    }

    OOGE.UIMOOGEInfoRsp oogeInfo(String uid, OOGE.UIMOOGEInfoReq req) {
        synchronized (store) {
            JSONObject a = store.ooges.get(req.getOogeId());
            OOGE.UIMOOGEInfoRsp.Builder b = OOGE.UIMOOGEInfoRsp.newBuilder().setUid(uid).setOogeId(req.getOogeId()).setResultString("");
            return a == null ? b.setResultCode(FAILED).build() : b.setResultCode(OK).setOogeInfo(oogeInfo(uid, a)).build();
        }
    }

    /** A card from an OOGE app to a user: stored in their OOGE session and sent (1025). */
    String oogeMessage(String oogeId, String uid, BaseDefine.OOGEMsg card) {
        Store.Msg m = new Store.Msg();
        synchronized (store) {
            if (!store.ooges.containsKey(oogeId) || !store.users.containsKey(uid)) {
                throw new IllegalArgumentException("unknown OOGE app or user");
            }
            m.from = oogeId;
            m.to = uid;
            m.optUid = oogeId;
            m.type = BaseDefine.MsgType.MSG_TYPE_OOGE_MSG_VALUE;
            m.sessionType = BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE;
            m.operation = BaseDefine.MsgOptType.MSG_OPT_TYPE_INSERT_VALUE;
            m.data = BaseDefine.MsgData.newBuilder().setOogeMsg(card.toBuilder().setOogeId(oogeId)).build();
            addMsg(m, oogeId);
        }
        hub.push(uid, SocketHub.CID_MSG_NEW, notify(m, uid));
        return m.id;
    }

    void oogeBadge(String oogeId, String uid, int badge) {
        synchronized (store) {
            store.oogeBadges.put(oogeId + "|" + uid, badge);
        }
        hub.push(uid, SocketHub.CID_OOGE_BADGE, OOGE.UpdateOOGEBadgeNumberNotify.newBuilder().setOogeId(oogeId).setBadgeNumber(badge).build());
    }

    // ================================================================== RTC rooms

    String roomId(String uid) {
        synchronized (store) {
            Store.Room r = new Store.Room();
            r.roomId = store.nextRoomId();
            r.createUid = uid;
            r.status = BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_WAITING_VALUE;
            r.createTime = System.currentTimeMillis();
            store.rooms.put(r.roomId, r);
            return String.valueOf(r.roomId);
        }
    }

    private WebRTC.RTCRoomInfo roomProto(Store.Room r) {
        WebRTC.RTCRoomInfo.Builder b = WebRTC.RTCRoomInfo.newBuilder().setRoomId(String.valueOf(r.roomId))
                .setStatus(BaseDefine.RTCRoomStatus.forNumber(r.status)).setCreateUid(r.createUid)
                .setMountType(r.mountType).setMountId(r.mountId).setHolderUid(r.createUid)
                .setDefaultRtcType(BaseDefine.RTCType.forNumber(r.rtcType) == null ? BaseDefine.RTCType.RTC_TYPE_AUDIO : BaseDefine.RTCType.forNumber(r.rtcType))
                .setVersion(r.version);
        for (Map.Entry<String, int[]> e : r.members.entrySet()) {
            BaseDefine.ClientType ct = BaseDefine.ClientType.forNumber(e.getValue()[2]);
            b.addUserInfo(WebRTC.RTCUserInfo.newBuilder().setUid(e.getKey()).setStatus(e.getValue()[0])
                    .setRtcType(e.getValue()[1]).setClientType(ct == null ? BaseDefine.ClientType.CLIENT_TYPE_ANDROID : ct));
        }
        return b.build();
    }

    /** The room as the app's AVRoomInfo reads it. */
    private JSONObject roomJson(Store.Room r) {
        JSONArray users = new JSONArray();
        for (Map.Entry<String, int[]> e : r.members.entrySet()) {
            Long joined = r.joinTime.get(e.getKey());
            users.add(obj("roomId", String.valueOf(r.roomId), "uid", e.getKey(), "role", e.getKey().equals(r.createUid) ? 1 : 0,
                    "status", e.getValue()[0], "rtcType", e.getValue()[1], "clientType", e.getValue()[2],
                    "createTime", r.createTime, "joinTime", joined == null ? 0 : (int) (joined / 1000)));
        }
        return obj("roomId", String.valueOf(r.roomId), "status", r.status, "createUid", r.createUid,
                "mountType", r.mountType, "mountId", r.mountId, "holderUid", r.createUid, "defaultRtcType", r.rtcType,
                "createTime", r.createTime, "version", r.version, "userInfo", users);
    }

    private void roomChanged(Store.Room r, Store.Token actor, WebRTC.RoomChangeReasonType reason) {
        WebRTC.UIMRTCNotifyRoomInfoChange n;
        List<String> to;
        synchronized (store) {
            r.version++;
            BaseDefine.ClientType ct = BaseDefine.ClientType.forNumber(actor.clientType);
            n = WebRTC.UIMRTCNotifyRoomInfoChange.newBuilder().setMRoomChangeReasonType(reason).setRoomInfo(roomProto(r))
                    .setUserOpt(WebRTC.UserOpt.newBuilder().setUid(actor.uid).setClientType(ct == null ? BaseDefine.ClientType.CLIENT_TYPE_ANDROID : ct))
                    .build();
            to = new ArrayList<>(r.members.keySet());
        }
        for (String uid : to) {
            if (!uid.equals(actor.uid)) hub.push(uid, SocketHub.CID_RTC_ROOM_CHANGE, n);
        }
    }

    /** Opens a call: the caller joins, invitees ring (1281); an invitee already in a call is busy. */
    JSONObject initiate(Store.Token t, JSONObject p) {
        Store.Room r;
        List<String> ring = new ArrayList<>();
        List<String> busy = new ArrayList<>();
        synchronized (store) {
            int id = p.getIntValue("roomId");
            r = store.rooms.get(id);
            if (r == null || !r.members.isEmpty() || !t.uid.equals(r.createUid)) {
                r = new Store.Room();
                r.roomId = id > 0 && !store.rooms.containsKey(id) ? id : store.nextRoomId();
                r.createUid = t.uid;
                r.createTime = System.currentTimeMillis();
                store.rooms.put(r.roomId, r);
            }
            r.rtcType = p.getIntValue("type");
            r.mountType = p.getIntValue("mountType");
            r.mountId = p.getString("mountId") == null ? "" : p.getString("mountId");
            r.status = BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_WAITING_VALUE;
            r.members.put(t.uid, new int[]{1, r.rtcType, t.clientType});
            r.joinTime.put(t.uid, System.currentTimeMillis());
            JSONArray uids = p.getJSONArray("joinUids");
            for (Object o : uids == null ? new JSONArray() : uids) {
                String uid = String.valueOf(o);
                if (!store.users.containsKey(uid) || r.members.containsKey(uid)) continue;
                boolean inCall = inCall(uid, r.roomId);
                r.members.put(uid, new int[]{inCall ? 2 : 0, r.rtcType, BaseDefine.ClientType.CLIENT_TYPE_ANDROID_VALUE});
                (inCall ? busy : ring).add(uid);
            }
        }
        WebRTC.UIMRTCNotifyNewInitiate n;
        synchronized (store) {
            n = WebRTC.UIMRTCNotifyNewInitiate.newBuilder().setFromUid(t.uid).setRoomInfo(roomProto(r)).build();
        }
        for (String uid : ring) {
            hub.push(uid, SocketHub.CID_RTC_INITIATE, n);
        }
        for (String uid : busy) {
            Store.Token bt = new Store.Token();
            bt.uid = uid;
            bt.clientType = BaseDefine.ClientType.CLIENT_TYPE_ANDROID_VALUE;
            roomChanged(r, bt, WebRTC.RoomChangeReasonType.USER_RSP_BUSY);
        }
        synchronized (store) {
            return ok(obj("roomInfo", roomJson(r)));
        }
    }

    private boolean inCall(String uid, int exceptRoom) {
        for (Store.Room x : store.rooms.values()) {
            if (x.roomId != exceptRoom && x.status != BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_DISMISS_VALUE) {
                int[] s = x.members.get(uid);
                if (s != null && s[0] == 1) return true;
            }
        }
        return false;
    }

    JSONObject invite(Store.Token t, JSONObject p) {
        Store.Room r;
        List<String> ring = new ArrayList<>();
        synchronized (store) {
            r = store.rooms.get(p.getIntValue("roomId"));
            if (r == null || r.status == BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_DISMISS_VALUE) {
                return fail(WebRTC.RTCReqResCode.RTC_REQ_RES_CODE_ROOM_NOT_EXISTS_VALUE, "room does not exist");
            }
            int[] me = r.members.get(t.uid);
            if (me == null || me[0] != 1) {
                return fail(WebRTC.RTCReqResCode.RTC_REQ_RES_CODE_NOT_IN_ROOM_VALUE, "not in this room");
            }
            JSONArray uids = p.getJSONArray("joinUids");
            for (Object o : uids == null ? new JSONArray() : uids) {
                String uid = String.valueOf(o);
                int[] s = r.members.get(uid);
                if (!store.users.containsKey(uid) || (s != null && s[0] != 2)) continue;
                r.members.put(uid, new int[]{0, r.rtcType, BaseDefine.ClientType.CLIENT_TYPE_ANDROID_VALUE});
                ring.add(uid);
            }
        }
        WebRTC.UIMRTCNotifyNewInitiate n;
        synchronized (store) {
            n = WebRTC.UIMRTCNotifyNewInitiate.newBuilder().setFromUid(t.uid).setRoomInfo(roomProto(r)).build();
        }
        for (String uid : ring) {
            hub.push(uid, SocketHub.CID_RTC_INITIATE, n);
        }
        roomChanged(r, t, WebRTC.RoomChangeReasonType.USER_REQ_CALL);
        synchronized (store) {
            return ok(obj("roomInfo", roomJson(r)));
        }
    }

    JSONObject receive(Store.Token t, int roomId) {
        Store.Room r;
        synchronized (store) {
            r = store.rooms.get(roomId);
            if (r == null || r.status == BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_DISMISS_VALUE) {
                return fail(WebRTC.RTCReqResCode.RTC_REQ_RES_CODE_ROOM_NOT_EXISTS_VALUE, "room does not exist");
            }
            int[] me = r.members.get(t.uid);
            if (me == null) {
                return fail(WebRTC.RTCReqResCode.RTC_REQ_RES_CODE_NOT_IN_ROOM_VALUE, "not called into this room");
            }
            if (me[0] != 0) {
                return fail(WebRTC.RTCReqResCode.RTC_REQ_RES_CODE_HANDLE_ON_OTHER_DEVICE_VALUE, "already answered");
            }
            me[0] = 1;
            me[2] = t.clientType;
            r.joinTime.put(t.uid, System.currentTimeMillis());
            r.status = BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_RUNNING_VALUE;
        }
        roomChanged(r, t, WebRTC.RoomChangeReasonType.USER_RSP_RECEIVE);
        return ok(null);
    }

    /**
     * Leaves a call: the caller cancelling before anyone answered cancels the room; a ringing
     * member refuses; a joined member hangs up. The room ends when at most one joined member
     * and nobody ringing is left.
     */
    JSONObject hangup(Store.Token t, int roomId) {
        Store.Room r;
        WebRTC.RoomChangeReasonType reason;
        boolean dismiss;
        synchronized (store) {
            r = store.rooms.get(roomId);
            if (r == null || r.status == BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_DISMISS_VALUE) {
                return fail(WebRTC.RTCReqResCode.RTC_REQ_RES_CODE_ROOM_NOT_EXISTS_VALUE, "room does not exist");
            }
            int[] me = r.members.get(t.uid);
            if (me == null || me[0] == 2) {
                return fail(WebRTC.RTCReqResCode.RTC_REQ_RES_CODE_NOT_IN_ROOM_VALUE, "not in this room");
            }
            int joined = 0, ringing = 0;
            for (Map.Entry<String, int[]> e : r.members.entrySet()) {
                if (e.getKey().equals(t.uid)) continue;
                if (e.getValue()[0] == 1) joined++;
                if (e.getValue()[0] == 0) ringing++;
            }
            if (t.uid.equals(r.createUid) && joined == 0 && r.status == BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_WAITING_VALUE) {
                reason = WebRTC.RoomChangeReasonType.ROOM_CALL_CANCEL;
                for (int[] s : r.members.values()) s[0] = 2;
                r.status = BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_DISMISS_VALUE;
                dismiss = false;
            } else {
                reason = me[0] == 0 ? WebRTC.RoomChangeReasonType.USER_RSP_REFUSE : WebRTC.RoomChangeReasonType.USER_RSP_HANGUP;
                me[0] = 2;
                dismiss = joined <= 1 && ringing == 0;
            }
        }
        roomChanged(r, t, reason);
        if (dismiss) {
            synchronized (store) {
                for (int[] s : r.members.values()) s[0] = 2;
                r.status = BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_DISMISS_VALUE;
            }
            roomChanged(r, t, WebRTC.RoomChangeReasonType.ROOM_DISMISS);
        }
        return ok(null);
    }

    JSONObject roomStatus(int roomId) {
        synchronized (store) {
            Store.Room r = store.rooms.get(roomId);
            return ok(obj("status", r == null ? BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_DISMISS_VALUE : r.status));
        }
    }

    // ================================================================== QR codes, keys

    JSONObject qrContent(String ticket) {
        synchronized (store) {
            String c = store.qrCodes.get(ticket);
            return c == null ? fail(404, "unknown QR code") : ok(obj("qr", obj("ticket", ticket, "content", c)));
        }
    }

    JSONObject qrDecrypt(String content) {
        synchronized (store) {
            String c = store.qrCodes.get(content);
            return c == null ? fail(404, "unknown QR code") : ok(obj("content", c));
        }
    }

    JSONObject temporaryKey(String uid) {
        synchronized (store) {
            String key = Store.newId();
            store.tempKeys.put(key, System.currentTimeMillis() + 5 * 60 * 1000);
            return ok(obj("key", key, "uid", uid));
        }
    }
}
