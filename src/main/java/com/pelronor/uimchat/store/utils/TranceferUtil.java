/*
 * Converts protobuf records from the IM service into the app's model objects, copies values
 * between model instances, and derives the text chats display: session ids, session titles,
 * last-message previews and quote snippets. The conversions are synchronous setter chains. Text
 * that needs a user, group or OOGE record is returned as an Observable built on IMDataControl
 * lookups. SessionBuilder ties these together: proto2ModelSession fills it from a SessionInfo, and
 * build returns a Session at once while its title and content are filled in later by
 * subscriptions. Download progress is written onto File or Message objects and into FileStore's
 * fileDownStatus map, and several results depend on the logged-in uid held by MainStore.
 */
package com.pelronor.uimchat.store.utils;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.File;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.OOGE;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Message;
import com.pelronor.uimchat.service.vo.PushNotify;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.FileStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 数据转换工具类
 */

public class TranceferUtil {

    /**
     * EventDict.EventMessage change types of downloads: message progress and failure go out as a
     * message update (3), file results as a file update (4).
     */
    public static final int PROGRESS = EventDict.EventMessage.update;
    public static final int MSG_FAILURE = EventDict.EventMessage.update;
    public static final int DOWNLOADMOMENTFILE = EventDict.EventMessage.fileUpdate;
    public static final int DOWNFAILD = EventDict.EventMessage.fileUpdate;

    /**
     * Builds a new Depart from a DepartInfo proto by copying each field one to one; the proto
     * itself is not changed.
     */
    public static Depart proto2ModelDepart(BaseDefine.DepartInfo departProto) {
        Depart depart = new Depart();
        depart.setDeptId(departProto.getDeptId());
        depart.setDeptName(departProto.getDeptName());
        depart.setParentDeptId(departProto.getParentDeptId());
        depart.setSort(departProto.getSort());
        // The model's updated time comes from the proto's long-typed field, not from any other
        // time field.
        depart.setUpdatedTime(departProto.getLongUpdatedTime());
        depart.setOperation(departProto.getOperation());
        depart.setExt(departProto.getExt());
        return depart;
    }


    /**
     * Builds a new Group from a GroupInfo proto. The repeated member field becomes the model's
     * member list as the proto returns it.
     */
    public static Group proto2ModelGroup(BaseDefine.GroupInfo groupProto) {
        Group group = new Group();
        group.setGroupId(groupProto.getGroupId());
        group.setGroupName(groupProto.getGroupName());
        group.setOwnerUid(groupProto.getOwnerUid());
        group.setMemberList(groupProto.getMemberListList());
        group.setGroupId(groupProto.getGroupId());
        group.setGroupVersion(groupProto.getGroupVersion());
        group.setAnnouncement(groupProto.getAnnouncement());
        group.setRuleId(groupProto.getRuleId());
        return group;
    }

    /**
     * Builds a PushNotify view object from the proto, storing the show-type enum as its protobuf
     * number rather than as the enum.
     */
    public static PushNotify proto2ModelPushNotify(Message.PushNotify pushNotifyProto) {
        PushNotify pushNotify = new PushNotify();
        pushNotify.setData(pushNotifyProto.getData());
        pushNotify.setId(pushNotifyProto.getId());
        pushNotify.setMessage(pushNotifyProto.getMessage());
        // getNumber keeps the wire value, so an enum constant unknown to this build still maps to
        // an int.
        pushNotify.setShowType(pushNotifyProto.getNotifyShowType().getNumber());
        pushNotify.setSys_id(pushNotifyProto.getSysId());
        pushNotify.setUnread_count(pushNotifyProto.getUnreadCount());
        pushNotify.setUnread_count(pushNotifyProto.getUnreadCount());
        return pushNotify;
    }

    /**
     * Fills a Message model from a MsgInfo proto. When targetMessage is non-null it is overwritten
     * in place and returned, so callers holding that instance see the new values; otherwise a
     * fresh Message is created.
     */
    public static com.pelronor.uimchat.service.model.Message proto2ModelMessage(BaseDefine.MsgInfo msgInfoProto, com.pelronor.uimchat.service.model.Message targetMessage) {
        com.pelronor.uimchat.service.model.Message message;
        if (targetMessage == null) {
            message = new com.pelronor.uimchat.service.model.Message();
        } else {
            message = targetMessage;
        }
        message.setMsgId(msgInfoProto.getMsgId());
        message.setMsgSource(1);
        message.setFrom(msgInfoProto.getFrom());
        message.setTo(msgInfoProto.getTo());
        message.setCreateTime(msgInfoProto.getCreateTime());
        message.setMsgType(msgInfoProto.getMsgType().getNumber());
        message.setSessionType(msgInfoProto.getSessionType().getNumber());
        message.setMsgData(msgInfoProto.getMsgData());
        message.setPreMsgId(msgInfoProto.getPreMsgId());
        message.setUnReadStatus(msgInfoProto.getUnReadStatus());
        message.setPreMsgId(msgInfoProto.getPreMsgId());
        message.setOperation(msgInfoProto.getOperation().getNumber());
        message.setOptUid(msgInfoProto.getOptUid());
        // The session id is derived from the from, to and sessionType already set above, so this
        // line must stay after those setters or it would read the target's old values or a new
        // object's defaults.
        message.setSession_id(getSessionId4Message(message));
        message.setQuote_msg_id(msgInfoProto.getQuoteMsgId());
        return message;
    }

    /**
     * Same field mapping as the overload above, but it always returns a new Message and never
     * touches an existing one.
     */
    public static com.pelronor.uimchat.service.model.Message proto2ModelMessage(BaseDefine.MsgInfo msgInfoProto) {
        com.pelronor.uimchat.service.model.Message message;
        message = new com.pelronor.uimchat.service.model.Message();
        message.setMsgId(msgInfoProto.getMsgId());
        message.setMsgSource(1);
        message.setFrom(msgInfoProto.getFrom());
        message.setTo(msgInfoProto.getTo());
        message.setCreateTime(msgInfoProto.getCreateTime());
        message.setMsgType(msgInfoProto.getMsgType().getNumber());
        message.setSessionType(msgInfoProto.getSessionType().getNumber());
        message.setMsgData(msgInfoProto.getMsgData());
        message.setPreMsgId(msgInfoProto.getPreMsgId());
        message.setUnReadStatus(msgInfoProto.getUnReadStatus());
        message.setPreMsgId(msgInfoProto.getPreMsgId());
        message.setOperation(msgInfoProto.getOperation().getNumber());
        message.setOptUid(msgInfoProto.getOptUid());
        message.setSession_id(getSessionId4Message(message));
        message.setQuote_msg_id(msgInfoProto.getQuoteMsgId());
        return message;
    }


    /**
     * Same mapping as the MsgInfo overloads, taken from a new-message notification proto, so a
     * pushed message and a fetched one produce Message objects with the same fields set.
     */
    public static com.pelronor.uimchat.service.model.Message proto2ModelMessage(Message.UIMMsgNotifyNewData uimMsgNotifyNewDataProto) {

        com.pelronor.uimchat.service.model.Message message;
        message = new com.pelronor.uimchat.service.model.Message();
        message.setMsgId(uimMsgNotifyNewDataProto.getMsgId());
        message.setMsgSource(1);
        message.setFrom(uimMsgNotifyNewDataProto.getFrom());
        message.setTo(uimMsgNotifyNewDataProto.getTo());
        message.setCreateTime(uimMsgNotifyNewDataProto.getCreateTime());
        message.setMsgType(uimMsgNotifyNewDataProto.getMsgType().getNumber());
        message.setSessionType(uimMsgNotifyNewDataProto.getSessionType().getNumber());
        message.setMsgData(uimMsgNotifyNewDataProto.getMsgData());
        message.setPreMsgId(uimMsgNotifyNewDataProto.getPreMsgId());
        message.setUnReadStatus(uimMsgNotifyNewDataProto.getUnReadStatus());
        message.setPreMsgId(uimMsgNotifyNewDataProto.getPreMsgId());
        message.setOperation(uimMsgNotifyNewDataProto.getOperation().getNumber());
        message.setOptUid(uimMsgNotifyNewDataProto.getOptUid());
        message.setSession_id(getSessionId4Message(message));
        message.setQuote_msg_id(uimMsgNotifyNewDataProto.getQuoteMsgId());
        return message;
    }

    /**
     * Builds a new OOGE model from its proto; the proto's avatar, description and status fields
     * land in the model's ooge-prefixed setters.
     */
    public static OOGE proto2ModelOOGE(BaseDefine.OOGEInfo oogeInfo) {
        OOGE ooge = new OOGE();
        ooge.setOogeId(oogeInfo.getOogeId());
        ooge.setOogeName(oogeInfo.getOogeName());
        ooge.setOogeAvatar(oogeInfo.getAvatar());
        ooge.setParentOogeId(oogeInfo.getParentOogeId());
        ooge.setOogeDescription(oogeInfo.getDescription());
        ooge.setOogeSecretKey(oogeInfo.getSecretKey());
        ooge.setOogeConfig(oogeInfo.getOogeConfig());
        ooge.setOogeStatus(oogeInfo.getStatus());
        ooge.setOogeBadgeNumber(oogeInfo.getBadgeNumber());
        return ooge;
    }

    /**
     * 拷贝到 targetOOGE
     *
     * @param targetOOGE
     * @param sourceOOGE
     * @return
     */
    public static OOGE copy2ModelOOGE(OOGE targetOOGE, OOGE sourceOOGE) {
        // Null handling: a null target returns the source instance itself, not a copy; a null
        // source leaves the target untouched; both null gives null. Only when both exist are the
        // fields copied.
        if (targetOOGE == null) {
            return sourceOOGE;
        }
        if (sourceOOGE == null) {
            return targetOOGE;
        }
        // Every field set by proto2ModelOOGE is copied, so a target refreshed from a newly
        // converted OOGE ends up with the same values.
        targetOOGE.setOogeBadgeNumber(sourceOOGE.getOogeBadgeNumber());
        targetOOGE.setOogeId(sourceOOGE.getOogeId());
        targetOOGE.setOogeName(sourceOOGE.getOogeName());
        targetOOGE.setOogeAvatar(sourceOOGE.getOogeAvatar());
        targetOOGE.setParentOogeId(sourceOOGE.getParentOogeId());
        targetOOGE.setOogeDescription(sourceOOGE.getOogeDescription());
        targetOOGE.setOogeSecretKey(sourceOOGE.getOogeSecretKey());
        targetOOGE.setOogeConfig(sourceOOGE.getOogeConfig());
        targetOOGE.setOogeStatus(sourceOOGE.getOogeStatus());

        return targetOOGE;
    }

    /**
     * BaseDefine.UserInfo 转 User
     */
    public static User proto2ModelUser(BaseDefine.UserInfo userInfo) {
        // Creates an empty User and lets copty2ModelUser fill it, so both paths share one field
        // mapping.
        User user = new User();
        copty2ModelUser(userInfo, user);
        return user;
    }

    /**
     * BaseDefine.UserInfo 拷贝-》User
     *
     * @param user
     * @param userTarget
     * @return
     */
    public static User copty2ModelUser(BaseDefine.UserInfo user, User userTarget) {
        // Overwrites userTarget in place and returns the same instance; userTarget must be
        // non-null because its setters are called without a check.
        userTarget.setUid(user.getUid());
        userTarget.setSex(user.getSex());
        userTarget.setAge(user.getAge());
        userTarget.setNickName(user.getNickName());
        userTarget.setTitle(user.getTitle());
        // The user's department list is taken from the proto's repeated department field.
        userTarget.setUserDeptInfoList(user.getUserDeptList());
        userTarget.setAvatar(user.getAvatar());
        userTarget.setEmail(user.getEmail());
        userTarget.setUserId(user.getUserId());
        userTarget.setTel(user.getTel());
        userTarget.setPhone(user.getPhone());
        userTarget.setSign(user.getSign());
        userTarget.setUpdatedTime(user.getUpdatedTime());
        userTarget.setOperation(user.getOperation());
        userTarget.setExt(user.getExt());
        return userTarget;
    }

    /**
     * Session 拷贝为新的 Session（不置顶）
     */
    public static Session proto2ModelSession(Session session) {
        // Returns a new Session carrying the listed fields of the given one. Fields not set here,
        // such as last message data and latest @ message id, keep whatever a new Session holds.
        Session copy = new Session();
        copy.setContent(session.getContent());
        copy.setUnreadCnt(session.getUnreadCnt());
        copy.setTime(session.getTime());
        copy.setShieldStatus(session.getShieldStatus());
        copy.setSessionType(session.getSessionType());
        copy.setSessionId(session.getSessionId());
        copy.setCurrentMsgId(session.getCurrentMsgId());
        copy.setTitle(session.getTitle());
        // The copy is always unpinned, whatever is_stick the source had.
        copy.setIs_stick(0);
        copy.setSortTime(session.getSortTime());
        return copy;
    }

    /**
     * BaseDefine.SessionInfo 转 Session
     */
    public static Session proto2ModelSession(BaseDefine.SessionInfo sessionInfo) {
        // Feeds the proto into SessionBuilder. No title is passed, so the builder's empty default
        // starts an asynchronous title lookup. time and sortTime both come from the latest update
        // time.
        Session target = new TranceferUtil.SessionBuilder()
                .to(sessionInfo.getTo())
                .lastMsgFrom(sessionInfo.getLatestMsgFromUid())
                .unReadCount(sessionInfo.getUnreadCount())
                .time(sessionInfo.getLatestUpdataTime())
                .shieldStatus(sessionInfo.getShieldStatus().getNumber())
                .sessionType(sessionInfo.getSessionType().getNumber())
                .stick(sessionInfo.getTopFlag())
                .sortTime(sessionInfo.getLatestUpdataTime())
                .hasDel(sessionInfo.getSessionHasDel())
                .currentMsgid(sessionInfo.getLatestMsgId())
                .msgData(sessionInfo.getLatestMsgDada())
                .operation(sessionInfo.getOperation().getNumber())
                .latestAtMsgId(sessionInfo.getLatestUnreadAtMsgId())
                .msgType(sessionInfo.getLatestMsgType().getNumber())
                .build();
        return target;
    }


    /**
     * Wraps raw byte counts in a Progress and delegates. The status is FINISH only when the counts
     * are equal: 50 of 100 gives LOADING, 100 of 100 gives FINISH, and 0 of 0 also gives FINISH.
     */
    public static File process2File(long process, long totalSize, File file) {
        Progress progress = new Progress();
        progress.currentSize = process;
        progress.totalSize = totalSize;
        if (process == totalSize) {
            progress.status = Progress.FINISH;
        } else {
            progress.status = Progress.LOADING;
        }
        return process2File(progress, file);
    }

    /**
     * Records the progress status in FileStore.fileDownStatus under the file's id, replacing any
     * earlier entry for that id, then copies the sizes onto the file itself. The File is changed
     * in place and returned, and it must be non-null.
     */
    public static File process2File(Progress progress, File file) {
        FileStore.ins().fileDownStatus.put(file.getFileId(), progress.status);
        file.setProcess(progress.currentSize);
        // totalSize overwrites the file's size, so a file whose size was unknown takes the size
        // reported by the download.
        file.setFileSize(progress.totalSize);
        return file;
    }

    /**
     * The cached File of fileId (a new one when none is cached) with the download progress.
     */
    public static File formatShareFileProcess(Progress progress, String fileId) {
        // A File created here is not added to fileMaps, so the next call with the same fileId
        // creates another one unless something else caches it; fileDownStatus still gets the
        // status.
        File file = FileStore.ins().fileMaps.get(fileId);
        if (file == null) {
            file = new File();
            file.setFileId(fileId);
        }
        return process2File(progress, file);
    }

    /**
     * Copies status, current size and total size onto the message in place and returns the same
     * instance; no store is updated here.
     */
    public static com.pelronor.uimchat.service.model.Message process2Message(Progress progress, com.pelronor.uimchat.service.model.Message message) {
        message.setAttachFileTransferStatus(progress.status);
        message.setProcess(progress.currentSize);
        message.setTotalSize(progress.totalSize);
        return message;
    }


    /**
     * Reads from, to and session type from the message, so those must already be set on it.
     */
    public static String getSessionId4Message(com.pelronor.uimchat.service.model.Message message) {
        return getSessionId4FromTo(message.getFrom(), message.getTo(), message.getSessionType());
    }

    /**
     * Picks the id that names the conversation for the logged-in user. A group uses the group in
     * to. Single and OOGE chats use the other party. Any other type falls back to to.
     */
    public static String getSessionId4FromTo(String from, String to, int sessionType) {
        if (sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
            return to;
        } else if (sessionType == BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE) {
            // Example: login uid "a", from "a", to "b" gives "b"; from "b", to "a" gives "b" as
            // well, so both directions of a chat share one session id.
            if (TextUtils.equals(from, MainStore.ins().getLoginUid())) {
                return to;
            } else {
                return from;
            }
        } else if (sessionType == BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE) {
            // OOGE sessions follow the same rule as single chats: the side that is not the
            // logged-in uid.
            if (TextUtils.equals(from, MainStore.ins().getLoginUid())) {
                return to;
            } else {
                return from;
            }
        } else {
            // Unrecognised session types are keyed by the receiver id without comparing against
            // the login uid.
            return to;
        }
    }

    /**
     * 将新的文件信息复制到
     * File (1:1)
     * <p>
     * 复制
     *
     * @param fileNew
     * @param defult
     */
    public static File copyValue2File(File fileNew, File defult) {

        // Copies id, md5, size, path and progress from fileNew onto defult and returns defult.
        // When either argument is null it logs an error and returns null, so callers must handle a
        // null result.
        if (fileNew == null || defult == null) {
            KLog.e("copyFile 为 空");
            return null;
        } else {
            defult.setFileId(fileNew.getFileId());
            defult.setFileMd5(fileNew.getFileMd5());
            defult.setFileSize(fileNew.getFileSize());
            defult.setFilePath(fileNew.getFilePath());
            defult.setProcess(fileNew.getProcess());
            // Logs the whole updated object through its toString on every successful copy.
            KLog.i(" updateMessage = " + defult.toString());
            return defult;
        }
    }


    /**
     * Message (1:1)
     *
     * @param messageNew
     * @param defultMessage
     * @return
     */
    public static com.pelronor.uimchat.service.model.Message copyValue2Mesasge(com.pelronor.uimchat.service.model.Message messageNew, com.pelronor.uimchat.service.model.Message defultMessage) {

        // Overwrites defultMessage with the fields listed below and returns it, or logs and
        // returns null when either side is null. optUid is not among the copied fields, so it
        // keeps its old value.
        if (messageNew == null || defultMessage == null) {
            KLog.e("copyMessgae 为 空");
            return null;
        } else {
            defultMessage.setOperation(messageNew.getOperation());
            defultMessage.setMsgSource(messageNew.getMsgSource());
            defultMessage.setMsgId(messageNew.getMsgId());
            defultMessage.setFrom(messageNew.getFrom());
            defultMessage.setTo(messageNew.getTo());
            defultMessage.setCreateTime(messageNew.getCreateTime());
            defultMessage.setMsgType(messageNew.getMsgType());
            defultMessage.setSessionType(messageNew.getSessionType());
            defultMessage.setMsgData(messageNew.getMsgData());
            defultMessage.setPreMsgId(messageNew.getPreMsgId());
            defultMessage.setUnReadStatus(messageNew.getUnReadStatus());
            defultMessage.setStatus(messageNew.getStatus());
            defultMessage.setAttachFileTransferStatus(messageNew.getAttachFileTransferStatus());
            defultMessage.setAttachFileLocalPath(messageNew.getAttachFileLocalPath());
            defultMessage.setProcess(messageNew.getProcess());
            defultMessage.setTotalSize(messageNew.getTotalSize());
            defultMessage.setTaskId(messageNew.getTaskId());
            // The session id is copied as stored rather than recomputed from the new from and to.
            defultMessage.setSession_id(messageNew.getSession_id());
            defultMessage.setTaskIdExt(messageNew.getTaskIdExt());
            defultMessage.setQuote_msg_id(messageNew.getQuote_msg_id());
            KLog.i(" updateMessage = " + defultMessage.toString());
            return defultMessage;
        }
    }

    /**
     * 拷贝到 defultGroup
     *
     * @param newGroup
     * @param defultGroup
     * @return
     */
    public static Group copyValue2Group(Group newGroup, Group defultGroup) {

        // Copies name, announcement, version, members, owner and the exit and dismiss flags onto
        // defultGroup. groupId and ruleId are not copied. When either argument is null it logs and
        // returns null.
        if (newGroup == null || defultGroup == null) {
            KLog.e("copyGroup 为 空");
            return null;
        } else {
            defultGroup.setGroupName(newGroup.getGroupName());
            defultGroup.setAnnouncement(newGroup.getAnnouncement());
            defultGroup.setGroupVersion(newGroup.getGroupVersion());
            defultGroup.setMemberList(newGroup.getMemberList());
            defultGroup.setOwnerUid(newGroup.getOwnerUid());
            defultGroup.setExit(newGroup.isExit());
            defultGroup.setDisMiss(newGroup.isDisMiss());
            return defultGroup;
        }
    }


    /**
     * 拷贝到 defultSession
     *
     * @param sessionNew
     * @param defultSession
     * @return
     */
    public static Session copyValue2Session(Session sessionNew, Session defultSession) {

        // Returns null when either argument is null and logs it; otherwise returns defultSession
        // as it was passed in.
        if (sessionNew == null || defultSession == null) {
            KLog.e("copySession 为 空");
            return null;
        } else {
            return defultSession;
        }
    }

    /**
     * 拷贝到 defultUser
     *
     * @param userNew
     * @param defultUser
     * @return
     */
    public static User copyValue2User(User userNew, User defultUser) {

        // Only email, avatar, sex and sign move to defultUser; nickname, title and the other
        // fields keep their old values. When either argument is null it logs and returns null.
        if (userNew == null || defultUser == null) {
            KLog.e("copyUser 为 空");
            return null;
        } else {
            defultUser.setEmail(userNew.getEmail());
            defultUser.setAvatar(userNew.getAvatar());
            defultUser.setSex(userNew.getSex());
            defultUser.setSign(userNew.getSign());
            return defultUser;
        }
    }


    /**
     * 创建 SessionID
     *
     * @param type
     * @param id
     * @return
     */
    public static String buildSessionId(BaseDefine.SessionType type, String id) {
        // Prefixes the id by session type. Example: single with id "42" gives "chat_42", group
        // gives "groupt_42", and any other type gives "42" unchanged.
        String sessionId = "";
        switch (type) {

            case SESSION_TYPE_SINGLE:
                sessionId = "chat_" + id;
                break;
            case SESSION_TYPE_GROUP:
                sessionId = "groupt_" + id;
                break;
            // The default branch covers every other enum value, so the empty initial value is
            // never returned.
            default:
                sessionId = id;
        }
        return sessionId;

    }

    /**
     * 创建Session  的title
     *
     * @param userIds
     * @return
     */
    public static Observable<String> buildSessionTitle(String userIds, BaseDefine.SessionType sessionType) {

        // Looks up the record behind the id and emits its display name. Lookup errors reach the
        // subscriber unchanged; SessionBuilder.build turns them into the empty title.
        switch (sessionType.getNumber()) {

            case BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE:
                // Single chat: the peer's nickname, which may be empty if the user record has
                // none.
                return IMDataControl.getInstance().getUserInfo(userIds).flatMap(new Function<User, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(User user) throws Exception {
                        return Observable.just(user.getNickName());
                    }
                });

            case BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE:

                // Group chat: the group name, or a title built from member nicknames by
                // getGroupTitleOnIo when the name is empty.
                return IMDataControl.getInstance().getGroupInfo(userIds).flatMap(new Function<Group, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Group group) throws Exception {
                        return Observable.just(getGroupTitleOnIo(group));
                    }
                });
            case BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE:
                // OOGE session: the OOGE's name.
                return IMDataControl.getInstance().getOOGEInfo(userIds).flatMap(new Function<OOGE, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(OOGE ooge) throws Exception {
                        return Observable.just(ooge.getOogeName());
                    }
                });
            default:
                // Any other session type emits the placeholder text at once, without a lookup.
                return Observable.just("未知");
        }
    }

    /**
     * Produces the text a group shows: a fixed dissolved-group text for null, the group name when
     * non-empty, otherwise a comma-joined list of member nicknames from ContactStore's cache. The
     * member list must be non-null.
     */
    public static String getGroupTitle(Group group) {
        if (group == null) {
            return "群聊已解散";
        }
        if (!TextUtils.isEmpty(group.getGroupName())) {
            return group.getGroupName();
        }
        StringBuilder stringBuffer = new StringBuilder();
        // At most the first 10 members are used: 25 members give 10 names, and 3 members give 3.
        int size = group.getMemberList().size() <= 10 ? group.getMemberList().size() : 10;
        for (int i = 0; i < size; i++) {
            stringBuffer.append(ContactStore.ins().getUserNickNameInCache(group.getGroupId(), group.getMemberList().get(i)));
            // A comma goes between names only, never after the last one, so "Ann", "Bob", "Carl"
            // become "Ann,Bob,Carl".
            if (i != size - 1) {
                stringBuffer.append(",");
            }
        }
        // Strings over 16 chars are cut to their first 16 plus "...": "Ann,Bob,Carl" (12) stays
        // whole, while a 20-char list becomes 16 chars plus "...". An empty member list yields "".
        if (stringBuffer.length() > 16) {
            return stringBuffer.toString().substring(0, 16) + "...";
        }
        return stringBuffer.toString();
    }

    /**
     * Same rules as getGroupTitle (null text, group name, at most 10 names, 16-char cut); it
     * differs only in asking ContactStore through getUserNickNameInIO. buildSessionTitle uses this
     * variant.
     */
    public static String getGroupTitleOnIo(Group group) {
        if (group == null) {
            return "群聊已解散";
        }
        if (!TextUtils.isEmpty(group.getGroupName())) {
            return group.getGroupName();
        }

        StringBuilder stringBuffer = new StringBuilder();
        int size = group.getMemberList().size() <= 10 ? group.getMemberList().size() : 10;
        for (int i = 0; i < size; i++) {
            stringBuffer.append(ContactStore.ins().getUserNickNameInIO(group.getGroupId(), group.getMemberList().get(i)));
            if (i != size - 1) {
                stringBuffer.append(",");
            }
        }
        if (stringBuffer.length() > 16) {
            return stringBuffer.toString().substring(0, 16) + "...";
        }
        return stringBuffer.toString();
    }


    /**
     * 创建Session  的content
     *
     * @param passiveIds  会话对象 id（服务号会话时为服务号 id）
     * @param operation   消息操作类型
     * @param sessionType 会话类型
     * @param msgData     最新消息内容
     * @param lastMsgType 最新消息类型
     * @param lastMsgFrom 最新消息发送者 uid
     * @return
     */
    public static Observable<String> buildSessionContent(String passiveIds, int operation, BaseDefine.SessionType sessionType, BaseDefine.MsgData msgData, BaseDefine.MsgType lastMsgType, String lastMsgFrom) {
        // Builds the preview line of a session's latest message. A null msgData emits "" at once.
        // OOGE sessions show the OOGE description; every other type looks up the sender and
        // formats by operation and message type. Both lookups run through
        // RxUtils.schedulersTransformer.
        if (msgData == null) {
            return Observable.just("");
        }

        // For OOGE sessions the preview is the OOGE description regardless of the message type,
        // and lastMsgFrom is not used.
        if (sessionType == BaseDefine.SessionType.SESSION_TYPE_OOGE) {
            return IMDataControl.getInstance().getOOGEInfo(passiveIds).compose(RxUtils.schedulersTransformer()).map(new Function<OOGE, String>() {
                @Override
                public String apply(OOGE ooge) throws Exception {
                    return ooge.getOogeDescription();
                }
            });
        } else {
            // lastMsgFrom must be non-null in this branch, because the recall and group cases call
            // equals on it.
            return IMDataControl.getInstance().getUserInfo(lastMsgFrom).compose(RxUtils.schedulersTransformer()).map(new Function<User, String>() {
                @Override
                public String apply(User user) throws Exception {
                    String fromName = user.getNickName();
                    // A sender with no nickname is shown under the fixed system name.
                    if (TextUtils.isEmpty(fromName)) {
                        fromName = "系统";
                    }
                    // A recall is reported before the type switch, so a recalled message never
                    // shows its original content. The logged-in user sees "你" plus the recall
                    // string; others see the sender name with it.
                    if (operation == Contant.MessageOptType.REVERT) {
                        if (lastMsgFrom.equals(MainStore.ins().getLoginUid())) {
                            return "你" + UIMApp.getContext().getString(R.string.recall_message);
                        }
                        return fromName + UIMApp.getContext().getString(R.string.recall_message);
                    }

                    // lastMsgType comes from MsgType.forNumber and is null for an unknown number;
                    // switching on a null enum throws NullPointerException, which reaches the
                    // subscriber as an error instead of a preview.
                    switch (lastMsgType) {

                        case MSG_TYPE_AUDIO:
                            // In group sessions another sender's preview is prefixed with "name:",
                            // while the user's own messages and single-chat messages get no
                            // prefix. The same rule repeats for video, file, image, text and
                            // system messages.
                            if (sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP) {
                                if (lastMsgFrom.equals(MainStore.ins().getLoginUid())) {
                                    return "[语音]";
                                }
                                return fromName + ":[语音]";
                            }
                            return "[语音]";
                        case MSG_TYPE_VIDEO:
                            if (sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP) {
                                if (lastMsgFrom.equals(MainStore.ins().getLoginUid())) {
                                    return "[视频]";
                                }
                                return fromName + ":[视频]";
                            }
                            return "[视频]";
                        case MSG_TYPE_FILE:
                            if (sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP) {
                                if (lastMsgFrom.equals(MainStore.ins().getLoginUid())) {
                                    return "[文件]";
                                }
                                return fromName + ":[文件]";
                            }
                            return "[文件]";
                        case MSG_TYPE_IMAGE:
                            if (sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP) {
                                if (lastMsgFrom.equals(MainStore.ins().getLoginUid())) {
                                    return "[图片]";
                                }
                                return fromName + ":[图片]";
                            }
                            return "[图片]";
                        // Example: group text "hi" from "u2", whose nickname is "Ann", with login
                        // "u1", gives "Ann:hi"; from "u1" it gives "hi".
                        case MSG_TYPE_TEXT:
                            if (sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP) {
                                if (lastMsgFrom.equals(MainStore.ins().getLoginUid())) {
                                    return msgData.getTextMsg().getText();
                                }
                                return fromName + ":" + msgData.getTextMsg().getText();
                            }
                            return msgData.getTextMsg().getText();
                        case MSG_TYPE_SYSTEM:
                            if (sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP) {
                                if (lastMsgFrom.equals(MainStore.ins().getLoginUid())) {
                                    return "[系统消息]";
                                }
                                return fromName + ":[系统消息]";
                            }
                            return "[系统消息]";
                        case MSG_TYPE_EVENT:
                            // Event messages are formatted by EventMsgUtils from the event
                            // payload, without the sender name.
                            return EventMsgUtils.getEventMsgContent(msgData.getEventMsg());
                        case MSG_TYPE_TRANSMIT_MSG:
                            return "[聊天记录 ]";
                        case MSG_TYPE_OOGE_MSG:
                            return "[" + msgData.getOogeMsg().getTitle() + "]" + msgData.getOogeMsg().getContent();
                        // @ messages always carry the sender prefix, even in single chats and even
                        // for the user's own messages.
                        case MSG_TYPE_AT_MSG:
                            return fromName + ":" + msgData.getAtMsg().getText();
                        // Only the audio and video RTC types get a label; any other RTC type drops
                        // out of the switch to the unsupported text below.
                        case MSG_TYPE_RTC_MSG:
                            if (msgData.getRtcMsg().getType() == BaseDefine.RTCType.RTC_TYPE_AUDIO) {
                                return "[语音通话]";
                            } else if (msgData.getRtcMsg().getType() == BaseDefine.RTCType.RTC_TYPE_VIDEO) {
                                return "[视频通话]";
                            }

                    }
                    // Reached for message types without a case and for RTC types without a label.
                    return "[消息类型暂不支持]";
                }
            });
        }

    }

    /**
     * Formats one entry of a forwarded chat record as "nickname：content". The full-width colon is
     * kept even when content is empty.
     */
    public static String buildSessionMergeContent(BaseDefine.TransmitMsg mergeMsg) {
        String nickName = mergeMsg.getNickName();
        String content = "";
        // 按消息类型枚举的序号区分
        switch (mergeMsg.getMsgType().ordinal()) {
            // The cases are enum ordinals (declaration positions), not protobuf numbers, so
            // reordering the MsgType constants changes which branch runs. Ordinal 1 is treated as
            // text, 4 as a file shown by name, and 11 as an OOGE message.
            case 1:
                // The text is run through Html.fromHtml, which strips the markup; API 24 and later
                // pass FROM_HTML_MODE_COMPACT, while older systems use the one-argument form,
                // which is deprecated from API 24 on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content = String.valueOf(Html.fromHtml(mergeMsg.getMsgData().getTextMsg().getText(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content = String.valueOf(Html.fromHtml(mergeMsg.getMsgData().getTextMsg().getText()));
                }
                break;
            case 3:
                content = "[视频]";
                break;
            case 4:
                content = "[" + mergeMsg.getMsgData().getFileMsg().getName() + "]";
                break;
            case 5:
                content = "[图片]";
                break;
            case 7:
                content = "[位置]";
                break;
            case 11:
                content = "[" + mergeMsg.getMsgData().getOogeMsg().getTitle() + "]" + mergeMsg.getMsgData().getOogeMsg().getContent();
                break;
            // Ordinals without a case leave content empty, giving just "nickname：".
            default:
                break;
        }

        return nickName + "：" + content;
    }


    /**
     * Builds the quoted-message snippet as "nickname：content" from the quoted message's type; user
     * must be non-null since its nickname is read first.
     */
    public static String buildQuoteContent(User user, com.pelronor.uimchat.service.model.Message quotedMessage) {
        String nickName = user.getNickName();
        String content = "";
        // forNumber returns null for an unknown type number, and switching on null throws
        // NullPointerException, so msgType must be a known MsgType value.
        switch (BaseDefine.MsgType.forNumber(quotedMessage.getMsgType())) {
            case MSG_TYPE_AUDIO:
                content = "[语音]";
                break;
            case MSG_TYPE_VIDEO:
                content = "[视频]";
                break;
            case MSG_TYPE_FILE:
                // File quotes show the label followed by the file name with no space between them.
                content = "[文件]" + quotedMessage.getMsgData().getFileMsg().getName();
                break;
            case MSG_TYPE_IMAGE:
                content = "[图片]";
                break;
            case MSG_TYPE_TEXT:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content = String.valueOf(Html.fromHtml(quotedMessage.getMsgData().getTextMsg().getText(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content = String.valueOf(Html.fromHtml(quotedMessage.getMsgData().getTextMsg().getText()));
                }
                break;
            // Forwarded records are quoted by the record's title, with HTML markup stripped the
            // same way as text.
            case MSG_TYPE_TRANSMIT_MSG:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content = String.valueOf(Html.fromHtml(quotedMessage.getMsgData().getMergeMsg().getTitle(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content = String.valueOf(Html.fromHtml(quotedMessage.getMsgData().getMergeMsg().getTitle()));
                }
                break;
            case MSG_TYPE_OOGE_MSG:
                content = "[" + quotedMessage.getMsgData().getOogeMsg().getTitle() + "]" + quotedMessage.getMsgData().getOogeMsg().getContent();
                break;
            case MSG_TYPE_AT_MSG:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content = String.valueOf(Html.fromHtml(quotedMessage.getMsgData().getAtMsg().getText(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content = String.valueOf(Html.fromHtml(quotedMessage.getMsgData().getAtMsg().getText()));
                }
                break;
            case MSG_TYPE_LOCATION:
                content = "[位置]";
                break;
            default:
                break;
        }

        // Types without a case, for example system or event messages, give "nickname：" with
        // nothing after it.
        return nickName + "：" + content;
    }


    /**
     * Variant of buildQuoteContent that uses string resources and covers fewer types: audio, video
     * and image have no case and produce only "nickname：".
     */
    public static String buildQuoteContentMsg(User user, com.pelronor.uimchat.service.model.Message msg) {
        String nickName = user.getNickName();
        String content = "";
        // A recalled message returns the quote_revert resource alone, without the nickname, before
        // the type is examined.
        if (Contant.MessageOptType.REVERT == msg.getOperation()) {
            return UIMApp.getContext().getString(R.string.quote_revert);
        }
        switch (BaseDefine.MsgType.forNumber(msg.getMsgType())) {
            case MSG_TYPE_TEXT:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content = String.valueOf(Html.fromHtml(msg.getMsgData().getTextMsg().getText(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content = String.valueOf(Html.fromHtml(msg.getMsgData().getTextMsg().getText()));
                }
                break;
            case MSG_TYPE_FILE:
                // The file label comes from the quote_file resource and is separated from the file
                // name by one space.
                content = UIMApp.getContext().getResources().getString(R.string.quote_file) + " " + msg.getMsgData().getFileMsg().getName();
                break;
            case MSG_TYPE_TRANSMIT_MSG:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content = String.valueOf(Html.fromHtml(msg.getMsgData().getMergeMsg().getTitle(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content = String.valueOf(Html.fromHtml(msg.getMsgData().getMergeMsg().getTitle()));
                }
                break;
            case MSG_TYPE_OOGE_MSG:
                content = "[" + msg.getMsgData().getOogeMsg().getTitle() + "]" + msg.getMsgData().getOogeMsg().getContent();
                break;
            case MSG_TYPE_AT_MSG:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content = String.valueOf(Html.fromHtml(msg.getMsgData().getAtMsg().getText(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content = String.valueOf(Html.fromHtml(msg.getMsgData().getAtMsg().getText()));
                }
                break;
            case MSG_TYPE_LOCATION:
                content = "[位置]";
                break;
            default:
                break;
        }
        // Both branches produce "nickname：" followed by any content; the empty check only picks
        // which expression builds it.
        if (TextUtils.isEmpty(content)) {
            return nickName + "：";
        } else {
            return nickName + "：" + content;
        }
    }


    /**
     * SessionBuilder
     */
    public static class SessionBuilder {
        /**
         * Defaults to "" so that build starts an asynchronous title lookup unless a title is set;
         * a non-empty title skips the lookup.
         */
        String title = "";
        String to;
        int unReadCount;
        long time;
        int shieldStatus;

        /**
         * Stored as a protobuf number and turned back into an enum in build; an unknown number
         * becomes a null enum there.
         */
        int sessionType;
        /**
         * Stored as a boolean and written to the Session as 1 or 0.
         */
        boolean stick;
        long sortTime;
        boolean hasDel;
        String currentMsgid;
        String latestAtMsgId;

        BaseDefine.MsgData msgData;
        String lastMsgFrom;
        /**
         * Both are protobuf numbers. msgType is turned back into an enum in build, and operation
         * is compared with Contant.MessageOptType.REVERT when the preview is built.
         */
        int msgType;
        int operation;


        public SessionBuilder title(String title) {
            this.title = title;
            return this;
        }


        public SessionBuilder to(String to) {
            this.to = to;
            return this;
        }

        public SessionBuilder unReadCount(int count) {
            this.unReadCount = count;
            return this;
        }

        public SessionBuilder time(long time) {
            this.time = time;
            return this;
        }

        public SessionBuilder shieldStatus(int shield) {
            this.shieldStatus = shield;
            return this;
        }

        public SessionBuilder operation(int operation) {
            this.operation = operation;
            return this;
        }

        public SessionBuilder sessionType(int sessionType) {
            this.sessionType = sessionType;
            return this;
        }

        public SessionBuilder stick(boolean stick) {
            this.stick = stick;
            return this;
        }

        public SessionBuilder sortTime(long sortTime) {
            this.sortTime = sortTime;
            return this;
        }

        public SessionBuilder hasDel(boolean hasDel) {
            this.hasDel = hasDel;
            return this;
        }

        public SessionBuilder currentMsgid(String latestMsgId) {
            this.currentMsgid = latestMsgId;
            return this;
        }

        public SessionBuilder latestAtMsgId(String latestUnreadAtMsgId) {
            this.latestAtMsgId = latestUnreadAtMsgId;
            return this;
        }

        public SessionBuilder msgData(BaseDefine.MsgData msgData) {
            this.msgData = msgData;
            return this;
        }

        public SessionBuilder lastMsgFrom(String uid) {
            this.lastMsgFrom = uid;
            return this;
        }

        public SessionBuilder msgType(int msgType) {
            this.msgType = msgType;
            return this;
        }


        /**
         * Creates the Session and copies the plain fields straight across. Content and, when no
         * title was given, the title arrive through subscriptions, so the returned object may
         * still lack them when build returns.
         */
        public Session build() {

            Session result = new Session();

            // forNumber yields null for unknown numbers; a null session type skips every
            // session-type case in the content formatter, and a null message type makes the
            // content stream fail, which only logs.
            BaseDefine.SessionType sessionTypeEnum = BaseDefine.SessionType.forNumber(sessionType);
            BaseDefine.MsgType msgTypeEnum = BaseDefine.MsgType.forNumber(msgType);
            // The content is set whenever this stream emits, which may be after build returns. On
            // error it is only logged and the content stays as the new Session had it.
            TranceferUtil.buildSessionContent(to, operation, sessionTypeEnum, msgData, msgTypeEnum, lastMsgFrom)
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            result.setContent(s);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            KLog.e("buildSessionContent " + throwable.getMessage());
                        }
                    });


            result.setUnreadCnt(unReadCount);

            result.setTime(time);

            result.setShieldStatus(shieldStatus);

            result.setSessionType(sessionType);

            // The session id is the raw to value, not a prefixed id from buildSessionId.
            result.setSessionId(to);

            result.setCurrentMsgId(currentMsgid);


            // An empty title stays "" until buildSessionTitle answers: at once from the cache,
            // later (on the lookup's thread) from the database or the network.
            result.setTitle(title);
            // onErrorReturnItem turns a failed lookup into the empty title, so the title stays ""
            // instead of the error reaching the subscriber.
            if (TextUtils.isEmpty(title)) {
                TranceferUtil.buildSessionTitle(to, sessionTypeEnum).onErrorReturnItem(title).subscribe(result::setTitle);
            }

            // The boolean flag becomes 1 when pinned and 0 otherwise, the same 0 that
            // proto2ModelSession(Session) writes for unpinned copies.
            result.setIs_stick(stick ? 1 : 0);

            result.setSortTime(sortTime);

            // The raw MsgData is kept on the Session alongside the formatted content string.
            result.setLastMsgData(msgData);

            result.setLatestAtMsgId(latestAtMsgId);

            // Returned at once; subscribers filling content or title may still write to this same
            // instance afterwards.
            return result;
        }
    }


}
