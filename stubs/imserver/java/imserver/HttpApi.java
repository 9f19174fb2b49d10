/*
 * Stands in for the maker's IM server (which can't be had): its message server's HTTP side under
 * /uim/. Protobuf POSTs (application/x-protobuf, Req/Rsp pair of the same name), form POSTs and
 * JSON POSTs answered {success, code, msg, data}, and a few GETs. Every call but the logins
 * carries the login token in the "uimToken" header (getSecurityConfig: header or query).
 */
package imserver;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.MessageLite;
import com.pelronor.uimchat.service.protobuf.Group;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.protobuf.Message;
import com.pelronor.uimchat.service.protobuf.OOGE;
import com.pelronor.uimchat.service.protobuf.OrgBuddy;
import com.pelronor.uimchat.service.protobuf.Other;
import com.pelronor.uimchat.service.protobuf.Session;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class HttpApi {

    private interface ProtoCall {
        MessageLite call(Req r) throws Exception;
    }

    private interface JsonCall {
        Object call(Req r) throws Exception;
    }

    private final ImService s;
    private final FileServer files;
    private final Map<String, ProtoCall> proto = new HashMap<>();
    private final Map<String, JsonCall> json = new HashMap<>();

    HttpApi(ImService s, FileServer files) {
        this.s = s;
        this.files = files;

        // ---- protobuf
        proto.put("/uim/logout", r -> {
            s.logout(r.token);
            return Login.UIMLogoutRsp.getDefaultInstance();
        });
        proto.put("/uim/kickPcAction", r -> {
            s.kickPc(r.uid);
            return Login.UIMKickPCClientRsp.getDefaultInstance();
        });
        proto.put("/uim/queryPushShield", r -> s.queryPushShield(r.uid));
        proto.put("/uim/setPushShield", r -> s.setPushShield(r.uid, Login.UIMPushShieldReq.parseFrom(r.body)));
        proto.put("/uim/user/getUserInfoById", r -> s.userInfo(OrgBuddy.UIMUserInfoReq.parseFrom(r.body)));
        proto.put("/uim/user/getAllUser", r -> s.allUsers(OrgBuddy.UIMAllUserReq.parseFrom(r.body)));
        proto.put("/uim/user/changeUserInfo", r -> s.changeUserInfo(r.uid, OrgBuddy.UIMChangeUserInfoReq.parseFrom(r.body)));
        proto.put("/uim/dept/getAllDept", r -> s.allDepts(OrgBuddy.UIMDepartmentReq.parseFrom(r.body)));
        proto.put("/uim/session/getOnlineUserReq", r -> s.onlineUsers(Other.GetOnlineUserReq.parseFrom(r.body)));
        proto.put("/uim/group/getGroupList", r -> s.groupList(r.uid, Group.UIMGroupListReq.parseFrom(r.body)));
        proto.put("/uim/group/getGroupInfo", r -> s.groupInfo(r.uid, Group.UIMGroupInfoReq.parseFrom(r.body)));
        proto.put("/uim/group/createGroup", r -> s.createGroup(r.uid, Group.UIMGroupCreateReq.parseFrom(r.body)));
        proto.put("/uim/group/changeGroupMember", r -> s.changeMember(r.uid, Group.UIMGroupChangeMemberReq.parseFrom(r.body)));
        proto.put("/uim/group/changedGroupName", r -> s.rename(r.uid, Group.UIMGroupChangedGroupNameReq.parseFrom(r.body)));
        proto.put("/uim/group/changedGroupAnnouncement", r -> s.announce(r.uid, Group.UIMGroupChangedAnnouncementReq.parseFrom(r.body)));
        proto.put("/uim/msg/sendMsgReq", r -> s.sendMsg(r.uid, Message.UIMSendMsgReq.parseFrom(r.body)));
        proto.put("/uim/msg/readMsgBeach", r -> s.readAckBatch(r.uid, Message.UIMMsgDataBatchReadAckReq.parseFrom(r.body)));
        proto.put("/uim/msg/readMsgAck", r -> s.readAck(r.uid, Message.UIMMsgDataReadAckReq.parseFrom(r.body)));
        proto.put("/uim/msg/getMsgList", r -> s.msgList(r.uid, Session.UIMGetMsgListReq.parseFrom(r.body)));
        proto.put("/uim/msg/synMsgList", r -> s.synMsgList(r.uid, Session.UIMSynMsgListReq.parseFrom(r.body)));
        proto.put("/uim/chatSession/removeSession", r -> s.removeSession(r.uid, Session.UIMRemoveSessionReq.parseFrom(r.body)));
        proto.put("/uim/chatSession/setSessionShield", r -> s.setShield(r.uid, Session.UIMSessionSetShieldReq.parseFrom(r.body)));
        proto.put("/uim/ooge/getAppList", r -> s.appList(r.uid));
        proto.put("/uim/ooge/getOogeInfo", r -> s.oogeInfo(r.uid, OOGE.UIMOOGEInfoReq.parseFrom(r.body)));
        proto.put("/uim/msgPush/getOutlinePushNotify", r -> s.outlinePushes(r.uid));
        proto.put("/uim/msgPush/getPushNotify", r -> s.pushById(r.uid, Message.UIMGetPushNotifyReq.parseFrom(r.body).getId()));

        // ---- form and JSON
        json.put("/uim/chatSession/readChatSession", r -> s.readSession(r.uid, r.param("to", ""), r.intParam("sessionType", 1)));
        json.put("/uim/chatSession/cleanUnreadCount", r -> s.readSession(r.uid, null, 0));
        json.put("/uim/chatSession/getChatSessionOption", r -> s.sessionOption(r.uid, r.param("to", "")));
        json.put("/uim/msgPush/getPushSessionList", r -> s.pushSessions(r.uid));
        json.put("/uim/msgPush/receivePushNotify", r -> s.receivePushes(r.uid, r.json().getJSONArray("idList")));
        json.put("/uim/msg/setChatSessionTop", r -> s.setTop(r.uid, r.param("to", ""), r.intParam("status", 0)));
        json.put("/uim/msg/revertChatMsg", r -> s.recall(r.uid, r.param("msgId", "")));
        json.put("/uim/msgPost/getOutLineMsgList", r -> s.offlineFrames(r.uid, r.intParam("size", 20),
                r.param("receiveIdList"), r.longParam("timerConfigVersion", 0)));
        json.put("/uim/msgPost/replyReceived", r -> s.ack(r.uid, r.json().get("ids")));
        json.put("/uim/msgPost/delOutLineMsg", r -> s.dropOffline(r.uid));
        json.put("/uim/qrCode/getContent", r -> s.qrContent(r.param("ticket", "")));
        json.put("/uim/qrCode/decrypt", r -> s.qrDecrypt(r.param("content", "")));
        json.put("/uim/rtc/getRoomId", r -> s.roomId(r.uid));
        json.put("/uim/rtc/initiateRTC", r -> s.initiate(r.token, r.json()));
        json.put("/uim/rtc/invitePersonJoinRTC", r -> s.invite(r.token, r.json()));
        json.put("/uim/rtc/receive", r -> s.receive(r.token, r.intParam("roomId", -1)));
        json.put("/uim/rtc/hangup", r -> s.hangup(r.token, r.intParam("roomId", -1)));
        json.put("/uim/rtc/validateRoomStatus", r -> s.roomStatus(r.intParam("roomId", -1)));
        json.put("/uim/push/setDeviceInfo", r -> s.setDeviceInfo(r.uid, r.params));
        json.put("/uim/push/setCategoryStatus", r -> s.setCategory(r.uid, r.param("appId", ""), r.param("msgCategory", ""), r.intParam("status", 0)));
        json.put("/uim/push/userMsgCategoryList", r -> s.categories(r.uid, r.param("appId", "")));
        json.put("/uim/group/collectGroup", r -> s.collect(r.uid, r.param("groupId", ""), true));
        json.put("/uim/group/cancelCollectGroup", r -> s.collect(r.uid, r.param("groupId", ""), false));
        json.put("/uim/group/getUserGroupBySource", r -> s.groupsBySource(r.uid, r.param("source")));
        json.put("/uim/group/getUserCollectGroup", r -> s.collectedGroups(r.uid));
        json.put("/uim/group/getGroupRule", r -> s.groupRules());
        json.put("/uim/group/getGroupRuleDetailById", r -> s.groupRule(r.param("ruleId", "")));
        json.put("/uim/group/isUserCollect", r -> s.isCollected(r.uid, r.param("groupId", "")));
        json.put("/uim/dept/getRootDeptId", r -> s.rootDeptId());
        json.put("/uim/user/getUserListByIds", r -> s.usersByIds(r.json().getJSONArray("uids")));
        json.put("/uim/auth/getTemporaryKey", r -> s.temporaryKey(r.uid));
    }

    void handle(Req r) throws IOException {
        String p = r.path;
        if ("/uim/uimLogin".equals(p)) {
            r.sendProto(s.login(Login.UIMLoginReq.parseFrom(r.body)));
            return;
        }
        if ("/uim/login".equals(p)) {
            r.sendJson(s.formLogin(r.param("loginId"), r.param("password"), r.param("clientType"), r.param("deviceId")));
            return;
        }
        if ("/uim/clientConfig/getSecurityConfig".equals(p)) {
            securityConfig(r);
            return;
        }
        r.token = s.auth(r.header(Store.TOKEN_NAME));
        r.uid = r.token == null ? null : r.token.uid;
        ProtoCall pc = proto.get(p);
        if (pc != null) {
            if (r.uid == null) {
                r.sendStatus(401, "invalid token");
                return;
            }
            try {
                r.sendProto(pc.call(r));
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                r.sendStatus(400, "bad protobuf body: " + e.getMessage());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                r.sendStatus(500, String.valueOf(e));
            }
            return;
        }
        if (r.uid == null) {
            r.sendJson(ImService.fail(ImService.CODE_TOKEN_INVALID, "invalid token"));
            return;
        }
        switch (p) {
            case "/uim/file/controller/getFileUrl":
                files.getFileUrl(r);
                return;
            case "/uim/file/controller/commitFileInfo":
                files.commitFileInfo(r);
                return;
            case "/uim/group/file/addGroupFile":
                files.addGroupFile(r);
                return;
            case "/uim/group/file/deleteGroupFile":
                files.deleteGroupFile(r);
                return;
            case "/uim/group/file/queryGroupFile":
                files.queryGroupFile(r);
                return;
            default:
                break;
        }
        JsonCall jc = json.get(p);
        if (jc == null) {
            r.sendStatus(404, "unknown call " + p);
            return;
        }
        Object out;
        try {
            out = jc.call(r);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            r.sendJson(ImService.fail(500, String.valueOf(e)));
            return;
        }
        if (out instanceof String) {
            r.sendText((String) out);
        } else {
            r.sendJson(out);
        }
    }

    /**
     * The app decrypts data.config with native code this project doesn't have (JNIUtils), and
     * only reads it when it is present. The stand-in writes no encoder for that key, so it answers
     * without a config; the app then keeps its own storage settings.
     */
    private void securityConfig(Req r) throws IOException {
        String token = r.param(Store.TOKEN_NAME) != null ? r.param(Store.TOKEN_NAME) : r.header(Store.TOKEN_NAME);
        if (s.auth(token) == null) {
            r.sendJson(ImService.fail(ImService.CODE_TOKEN_INVALID, "invalid token"));
            return;
        }
        r.sendJson(ImService.ok(new JSONObject()));
    }
}
