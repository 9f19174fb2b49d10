/*
 * Tracks the one audio/video room the logged-in user is in and reacts to room notifications from
 * the server. An incoming invite (onEventInitAV) is either hung up through IMDataControl, or the
 * room is stored and UIMClient.iavListener is asked to open the call UI. Room-change notifications
 * (onEventRoomInfoChange) write local status messages through compareUid, refresh the stored room
 * through updateAVRoom, or close the UI. The shared state is currentRtcRoomInfo: joinAVRoom sets
 * it, exitAVRoom and hangUp clear it, and updateAVRoom replaces it only with a snapshot of the
 * same room whose version is not older. onEventRoomInfoChange and exitAVRoom call
 * UIMClient.iavListener without a null check, so the listener must be set before they run.
 */
package com.pelronor.uimchat.bridge.avchat;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.WebRTC;
import com.pelronor.uimchat.service.vo.AVRoomInfo;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.component.notification.NotificationManager;
import com.pelronor.uimchat.utils.AppUtils;
import com.pelronor.uimchat.utils.UserUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class AVLocgic {
    /**
     * Reason codes for compareUid, which uses them to pick the message text and passes them on to
     * createLocalMessage as the message type.
     */
    private static final int HANG_UP = 1;
    private static final int CANCEL = 2;
    private static final int DISMISS_ROOM = 3;
    private static final int REFUSE = 4;
    private static final int CREATE = 5;

    /**
     * Snapshot of the room the user is in; null means no room. Every reader and writer below goes
     * through this reference, so a change made on one thread is seen by the others.
     */
    AtomicReference<WebRTC.RTCRoomInfo> currentRtcRoomInfo = new AtomicReference<>();

    static volatile AVLocgic instance;

    /**
     * Lazy singleton with a double check: the volatile instance lets the unlocked first check see
     * a fully built object, and the locked second check stops two threads from both creating one.
     */
    public static AVLocgic getInstance() {
        if (instance == null) {
            synchronized (IMDataControl.class) {
                if (instance == null) {
                    instance = new AVLocgic();
                }
            }
        }
        return instance;
    }

    private AVLocgic() {

    }

    /**
     * 挂断当前房间
     */
    public void hangUpCurrent() {
        //挂断
        if (currentRtcRoomInfo != null) {
            if (currentRtcRoomInfo.get() != null) {
                // Only asks the server to hang up; the stored room stays until hangUp(String) or
                // exitAVRoom clears it.
                IMDataControl.getInstance().hangUp(currentRtcRoomInfo.get().getRoomId()).subscribe();
            }
        }
    }

    /**
     * 挂断
     */
    public void hangUp(String roomId) {
        // Only clears local state, and only when the id matches the stored room; a null or
        // different id leaves it as is.
        if (isCurrentRoom(roomId)) {
            currentRtcRoomInfo.set(null);
        }
    }

    public void accept(String roomId) {
        if (currentRtcRoomInfo != null) {
            if (currentRtcRoomInfo.get() != null) {
                // Reopens the call UI for the stored room with the login uid as the sender;
                // Integer.parseInt throws NumberFormatException if the stored room id is not
                // numeric.
                UIMClient.iavListener.joinRoom(UIMApp.getContext(),
                        currentRtcRoomInfo.get().getMountId(),
                        currentRtcRoomInfo.get().getDefaultRtcType().getNumber(),
                        currentRtcRoomInfo.get().getMountType(),
                        Integer.parseInt(currentRtcRoomInfo.get().getRoomId()),
                        MainStore.ins().getLoginUid(),
                        UserUtils.getUidsListByPb(currentRtcRoomInfo.get().getUserInfoList()));
            }
        }
    }

    /**
     * 音频通话请求
     *
     * @param avRoomInfo
     */
    public void onEventInitAV(WebRTC.UIMRTCNotifyNewInitiate avRoomInfo) {
        // While the call UI reports busy, a new invite is refused by hanging it up on the server,
        // and no local state or notification changes.
        if (UIMClient.iavListener != null && UIMClient.iavListener.isBussiness()) {
            IMDataControl.getInstance().
                    hangUp(avRoomInfo.getRoomInfo().getRoomId()).
                    compose(RxUtils.schedulersTransformer()).
                    subscribe();
            return;
        }
        // In the background on SDK_INT > P (Android 10 and up), entry goes through
        // joinRoomByNotify; otherwise the room is joined here directly, or hung up when already
        // online, once per invite.
        if (!AppUtils.isAppForeground() && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Earlier notifications are cleared before the ring starts. The room is stored and
            // joinRoomByNotify is called only inside the contact lookup callback, so nothing is
            // joined until that lookup emits.
            NotificationManager.getInstance().cancelAll();
            // 设置提示音
            NotificationManager.getInstance().ringAv(UIMApp.getContext(), true, true);
            NotificationManager.getInstance().init(UIMApp.getContext());
            ContactStore.ins().getUserByUId(avRoomInfo.getFromUid())
                    .compose(RxUtils.loseError())
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(user -> {
                        // Makes the caller's uid the current show session, so the later compareUid
                        // calls write their status messages into this conversation.
                        SessionStore.ins().setCurrentShowSession(avRoomInfo.getFromUid());
                        AVLocgic.getInstance().joinAVRoom(avRoomInfo.getRoomInfo());
                        if (UIMClient.iavListener != null) {
                            UIMClient.iavListener.joinRoomByNotify(UIMApp.getContext(),
                                    avRoomInfo.getRoomInfo().getMountId(), avRoomInfo.getRoomInfo().getDefaultRtcType().getNumber(),
                                    Integer.parseInt(avRoomInfo.getRoomInfo().getRoomId()), avRoomInfo.getFromUid(),
                                    UserUtils.getUidsListByPb(avRoomInfo.getRoomInfo().getUserInfoList()));
                        }
                    });
        } else {
            //判断自己在线情况
            if (SessionStore.ins().isOnline.get()) {
                //挂断
                int roomId = Integer.parseInt(avRoomInfo.getRoomInfo().getRoomId());
                // isOnline being true means another call is in progress, so the new invite is
                // refused; compareUid sets the flag back to false when a call ends.
                IMDataControl.getInstance().hangUp(roomId).
                        compose(RxUtils.schedulersTransformer()).
                        subscribe();
            } else {
                //播放音频
                NotificationManager.getInstance().ringAv(UIMApp.getContext(), true, true);
                // Same session switch as in the background path, so status messages go to the
                // caller's conversation.
                SessionStore.ins().setCurrentShowSession(avRoomInfo.getFromUid());
                if (UIMClient.iavListener != null) {
                    Log.i("onEventInitAV", "---2--" + avRoomInfo.getRoomInfo().getDefaultRtcType());
                    Log.i("onEventInitAV", "---3--" + Integer.parseInt(avRoomInfo.getRoomInfo().getRoomId()));
                    Log.i("onEventInitAV", "---4--" + avRoomInfo.getFromUid());
                    // The room is stored before the UI opens, so isCurrentRoom and updateAVRoom
                    // accept later changes for this room id.
                    AVLocgic.getInstance().joinAVRoom(avRoomInfo.getRoomInfo());
                    UIMClient.iavListener.joinRoom(UIMApp.getContext(),
                            avRoomInfo.getRoomInfo().getMountId(), avRoomInfo.getRoomInfo().getDefaultRtcType().getNumber(),
                            avRoomInfo.getRoomInfo().getMountType(), Integer.parseInt(avRoomInfo.getRoomInfo().getRoomId()),
                            avRoomInfo.getFromUid(),
                            UserUtils.getUidsListByPb(avRoomInfo.getRoomInfo().getUserInfoList()));
                }

            }
        }
    }

    /**
     * 处理收到通知用户信息变化，挂断、取消
     *
     * @param userOptInfo
     */
    public void onEventRoomInfoChange(WebRTC.UIMRTCNotifyRoomInfoChange userOptInfo) {
        KLog.i("onEventRoomInfoChange----------uid---" + userOptInfo.getUserOpt().getUid());
        KLog.i("onEventRoomInfoChange----------ReasonType---" + userOptInfo.getMRoomChangeReasonType().getNumber());
        // The member cache is replaced on every notification before any branch runs, so even
        // events that return early still refresh it.
        ContactStore.ins().avRoomUserList.clear();
        ContactStore.ins().avRoomUserList.addAll(userOptInfo.getRoomInfo().getUserInfoList());
        //解散房间 发送 会话结束
        if (userOptInfo.getMRoomChangeReasonType() == WebRTC.RoomChangeReasonType.ROOM_DISMISS) {
            // The ended message is written for audio and video rooms only. exitAVRoom returns true
            // when the dismissed room is the stored one or no room is stored; it returns false for
            // an empty id or a different room.
            buildRoomDissmisMessage(userOptInfo.getRoomInfo().getDefaultRtcType().getNumber(), userOptInfo.getRoomInfo().getMountId());
            if (AVLocgic.getInstance().exitAVRoom(userOptInfo.getRoomInfo().getRoomId())) {
                UIMClient.iavListener.closeRoom();
            }
            return;
        }
        //取消会话 创建 已取消 本地消息并关闭页面
        if (userOptInfo.getMRoomChangeReasonType() == WebRTC.RoomChangeReasonType.ROOM_CALL_CANCEL) {
            // A valid cancel is handled here once and ends processing; otherwise the checks below
            // still run.
            if (UIMClient.iavListener.isVaildInform(Integer.parseInt(userOptInfo.getRoomInfo().getRoomId()))) {
                // Stops the ringing before the cancel message is written and the room is closed.
                NotificationManager.getInstance().stopMedia();
                compareUid(userOptInfo.getUserOpt().getUid(), CANCEL, 0, userOptInfo.getRoomInfo().getDefaultRtcType());
                updateAVRoom(userOptInfo.getRoomInfo());
                UIMClient.iavListener.closeRoom();
                return;
            }
        }
        //自己在其他端操作，音视频直接关闭
        if (userOptInfo.getUserOpt().getClientType() != BaseDefine.ClientType.CLIENT_TYPE_ANDROID) {
            //判断UID
            if (MainStore.ins().getLoginUid().equals(userOptInfo.getUserOpt().getUid())) {
                //挂断关闭页面
                UIMClient.iavListener.closeRoom();
                // Returns before any message or room update, so currentRtcRoomInfo keeps its old
                // snapshot.
                return;
            }
        }

        //发起呼叫的时候创建本地的消息
        if (userOptInfo.getMRoomChangeReasonType() == WebRTC.RoomChangeReasonType.USER_REQ_CALL) {
            // Writes the group start message and then falls through; the stored room is only
            // refreshed at the USER_REQ_CALL branch below, and only if isInRoom passes.
            roomStart(userOptInfo.getRoomInfo().getDefaultRtcType().getNumber(), userOptInfo.getUserOpt().getUid(), userOptInfo.getRoomInfo().getMountId());
        }


        //超时处理
        if (userOptInfo.getMRoomChangeReasonType() == WebRTC.RoomChangeReasonType.USER_RSP_TIMEOUT) {
            //判断自己是否操作人
            if (MainStore.ins().getLoginUid().equals(userOptInfo.getUserOpt().getUid())) {
                //超时，退出页面
                UIMClient.iavListener.closeRoom();
                // Only the login user's own timeout closes the UI here; a timeout by another user
                // goes on to the HANG_UP message further down.
                return;
            }
        }

        //判断用户是否在房间中
        if (!isInRoom(userOptInfo.getRoomInfo())) {
            // Stops unless a room is stored and the login uid is listed with status 1. For
            // example, with the login uid at status 0 (not yet joined), none of the branches below
            // run.
            return;
        }
        // Each branch below writes the status message through compareUid, where it has one, and
        // then hands the snapshot to updateAVRoom, which drops it if it belongs to another room or
        // is older.
        if (userOptInfo.getMRoomChangeReasonType() == WebRTC.RoomChangeReasonType.USER_RSP_RECEIVE) {
            if (!isLoginUid(userOptInfo.getUserOpt().getUid()) && userOptInfo.getMRoomChangeReasonType().getNumber() != WebRTC.RoomChangeReasonType.USER_RSP_RECEIVE_VALUE) {
                compareUid(userOptInfo.getUserOpt().getUid(), REFUSE, userOptInfo.getMRoomChangeReasonType().getNumber(), userOptInfo.getRoomInfo().getDefaultRtcType());
            }
            updateAVRoom(userOptInfo.getRoomInfo());
        } else if (userOptInfo.getMRoomChangeReasonType() == WebRTC.RoomChangeReasonType.USER_RSP_REFUSE) {//拒绝处理
            // compareUid chooses the text from the reason number; USER_RSP_REFUSE_VALUE gives the
            // refused text.
            compareUid(userOptInfo.getUserOpt().getUid(), REFUSE, userOptInfo.getMRoomChangeReasonType().getNumber(), userOptInfo.getRoomInfo().getDefaultRtcType());
            updateAVRoom(userOptInfo.getRoomInfo());
        } else if (userOptInfo.getMRoomChangeReasonType() == WebRTC.RoomChangeReasonType.USER_RSP_HANGUP) {//挂断
            compareUid(userOptInfo.getUserOpt().getUid(), HANG_UP, 0, userOptInfo.getRoomInfo().getDefaultRtcType());
            updateAVRoom(userOptInfo.getRoomInfo());
        } else if (userOptInfo.getMRoomChangeReasonType() == WebRTC.RoomChangeReasonType.ROOM_CALL_CANCEL) {//取消会话
            //判断自己的状态
            if (UIMClient.iavListener.isVaildInform(Integer.parseInt(userOptInfo.getRoomInfo().getRoomId()))) {
                NotificationManager.getInstance().stopMedia();
                compareUid(userOptInfo.getUserOpt().getUid(), CANCEL, 0, userOptInfo.getRoomInfo().getDefaultRtcType());
                updateAVRoom(userOptInfo.getRoomInfo());
            }
        } else if (userOptInfo.getMRoomChangeReasonType() == WebRTC.RoomChangeReasonType.USER_RSP_BUSY) {//占线
            // Busy goes through the HANG_UP type, so the written text is the hang-up text, not the
            // busy text from the REFUSE case.
            compareUid(userOptInfo.getUserOpt().getUid(), HANG_UP, 0, userOptInfo.getRoomInfo().getDefaultRtcType());
            updateAVRoom(userOptInfo.getRoomInfo());
        } else if (userOptInfo.getMRoomChangeReasonType() == WebRTC.RoomChangeReasonType.USER_RSP_TIMEOUT) {//超时处理
            // Reached only for another user's timeout, because the login user's own timeout
            // returned above.
            compareUid(userOptInfo.getUserOpt().getUid(), HANG_UP, 0, userOptInfo.getRoomInfo().getDefaultRtcType());
            updateAVRoom(userOptInfo.getRoomInfo());
        } else if (userOptInfo.getMRoomChangeReasonType() == WebRTC.RoomChangeReasonType.USER_REQ_CALL) {//发起通话

            updateAVRoom(userOptInfo.getRoomInfo());
        }
    }

    /**
     * 判断用户UId是否在房间中，且用户没有退出
     */
    private boolean isInRoom(WebRTC.RTCRoomInfo roomInfo) {
        // Checks the login uid against the member list, and also requires a stored room; status 1
        // counts as still in the room.
        if (roomInfo != null) {
            if (roomInfo.getUserInfoCount() > 0) {
                for (WebRTC.RTCUserInfo userInfo : roomInfo.getUserInfoList()) {
                    //判断用户是否退出
                    if (currentRtcRoomInfo.get() != null &&
                            TextUtils.equals(userInfo.getUid(), MainStore.ins().getLoginUid())
                            && userInfo.getStatus() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 创建通话状态的本地消息
     *
     * @param updateUid
     * @param type
     * @param reasonType
     * @param rtcType
     */
    private void compareUid(String updateUid, int type, int reasonType, BaseDefine.RTCType rtcType) {
        // Writes the status message into the current show session, in a direction set by who
        // acted. With login "A" and session "B": updateUid "A" writes a message from A to B, "B"
        // writes one from B to A, and any other uid writes nothing. Without a current session the
        // method does nothing, not even the isOnline reset.
        Session session = SessionStore.ins().currentShowSession.get();
        if (session != null) {
            String sessionId = session.getSessionId();
            String comment = "";
            switch (type) {
                case HANG_UP:
                    comment = "已挂断";
                    break;
                case CANCEL:
                    comment = "已取消";
                    break;
                case REFUSE:
                    // For REFUSE, only the refused and busy reason numbers set a text; any other
                    // reason leaves the comment empty, and a message is still written with that
                    // empty text.
                    if (reasonType == WebRTC.RoomChangeReasonType.USER_RSP_REFUSE_VALUE) {
                        comment = "已拒绝";
                    }
                    if (reasonType == WebRTC.RoomChangeReasonType.USER_RSP_BUSY_VALUE) {
                        comment = "占线忙";
                    }
                    break;
                case CREATE:
                    comment = "发起了群聊";
                    break;
            }
            // Clears the in-call flag whenever a session exists, even when neither uid matches and
            // no message is written.
            SessionStore.ins().isOnline.set(false);
            if (TextUtils.equals(updateUid, MainStore.ins().getLoginUid())) {
                IMDataControl.getInstance().createLocalMessage(MainStore.ins().getLoginUid(), sessionId, comment, type, rtcType);
            }
            if (TextUtils.equals(updateUid, sessionId)) {
                IMDataControl.getInstance().createLocalMessage(sessionId, MainStore.ins().getLoginUid(), comment, type, rtcType);
            }
        }
    }

    public boolean isLoginUid(String uid) {
        // TextUtils.equals treats two nulls as equal and one null as unequal, so a null uid
        // matches only when the login uid is also null.
        if (TextUtils.equals(uid, MainStore.ins().getLoginUid())) {
            return true;
        }
        return false;
    }

    /**
     * 创建房间解散消息
     *
     * @param rtcType
     * @param mountId
     */
    public void buildRoomDissmisMessage(int rtcType, String mountId) {
        String comment = "";
        // Only the audio and video types set a text; any other type leaves it empty, and the empty
        // check below then skips the server call.
        switch (rtcType) {
            case BaseDefine.RTCType.RTC_TYPE_AUDIO_VALUE:
                comment = "语音通话已结束";
                break;
            case BaseDefine.RTCType.RTC_TYPE_VIDEO_VALUE:
                comment = "视频通话已结束";
                break;
        }
        if (!TextUtils.isEmpty(comment)) {
            IMDataControl.getInstance().groupRoomDissmis(comment, mountId);
        }
    }

    public void roomStart(int rtcType, String uid, String mountId) {
        String comment = "";
        // Same type-to-text mapping as the dismiss message; unknown types send nothing.
        switch (rtcType) {
            case BaseDefine.RTCType.RTC_TYPE_AUDIO_VALUE:
                comment = "发起了语音聊天";
                break;
            case BaseDefine.RTCType.RTC_TYPE_VIDEO_VALUE:
                comment = "发起了视频聊天";
                break;
        }
        if (!TextUtils.isEmpty(comment)) {
            IMDataControl.getInstance().groupRoomStart(comment, uid, mountId);
        }
    }

    public void joinAVRoom(AVRoomInfo avRoomInfo) {
        // The converter returns null when any field fails to convert, and that null is passed on
        // unchanged.
        WebRTC.RTCRoomInfo rtcRoomInfo = avRoomInfo2RTCRoomInfo(avRoomInfo);
        joinAVRoom(rtcRoomInfo);
    }

    public void joinAVRoom(WebRTC.RTCRoomInfo rtcRoomInfo) {
        // Joining a different room while one is stored only logs an error; the new room always
        // replaces the old one.
        if(currentRtcRoomInfo.get()!=null&&!TextUtils.equals(currentRtcRoomInfo.get().getRoomId(),rtcRoomInfo.getRoomId())){
            KLog.e("强制替换当前房间数据");
        }
        currentRtcRoomInfo.set(rtcRoomInfo);
    }

    public boolean exitAVRoom(String roomId) {
        if(TextUtils.isEmpty(roomId)){
            KLog.e("退出房间，房间id为空");
            return false;
        }
        if (currentRtcRoomInfo.get()!=null&&!TextUtils.equals(currentRtcRoomInfo.get().getRoomId(),roomId)) {
            KLog.e("当前房间不是退出的房间");
            return false;
        }
        // Clearing the room must happen before closeRoom, so a listener that queries this class
        // during close already sees no room.
        currentRtcRoomInfo.set(null);

        UIMClient.iavListener.closeRoom();
        return true;
    }

    public void updateAVRoom(AVRoomInfo avRoomInfo) {
        WebRTC.RTCRoomInfo info = avRoomInfo2RTCRoomInfo(avRoomInfo);
        updateAVRoom(info);
    }

    /**
     * Accepts a snapshot only for the stored room and only if its version is not older. With a
     * stored version of 5, versions 5 and 6 are applied and pushed to the UI, while 4 is logged
     * and dropped; equal versions pass, so repeated notifications still refresh the UI.
     */
    public void updateAVRoom(WebRTC.RTCRoomInfo rtcRoomInfo) {
        if (rtcRoomInfo == null) {
            KLog.e("房间数据为空");
            return;
        }
        if (currentRtcRoomInfo.get() != null && TextUtils.equals(currentRtcRoomInfo.get().getRoomId(), rtcRoomInfo.getRoomId())) {
            if (rtcRoomInfo.getVersion() >= currentRtcRoomInfo.get().getVersion()) {
                currentRtcRoomInfo.set(rtcRoomInfo);
                if (UIMClient.iavListener != null) {
                    // The UI receives the to-join uids first and the joined uids second, both
                    // split from the snapshot that was just accepted.
                    Pair<List<String>, List<String>> pair = getTobeJoinAndJoinedUserList(rtcRoomInfo);
                    UIMClient.iavListener.changeRoomInfoUser(Integer.parseInt(rtcRoomInfo.getRoomId()), pair.first, pair.second);
                }
            } else {
                KLog.e("变化的房间版本号比当前房间版本号旧");
            }
        } else {
            KLog.e("当前房间不是变更的房间");
        }
    }

    /**
     * Splits members by status: 0 means still to join, and any other value means joined. For
     * example, uids a, b, c with statuses 0, 1, 2 give ([a], [b, c]); a null or empty room gives
     * two empty lists.
     */
    private Pair<List<String>, List<String>> getTobeJoinAndJoinedUserList(WebRTC.RTCRoomInfo rtcRoomInfo) {
        List<String> tobeJoinUserList = new ArrayList<>();
        List<String> joinedUserList = new ArrayList<>();
        if (rtcRoomInfo != null) {
            if (rtcRoomInfo.getUserInfoCount() > 0) {
                for (WebRTC.RTCUserInfo userInfo : rtcRoomInfo.getUserInfoList()) {
                    if (userInfo.getStatus() == 0) {
                        tobeJoinUserList.add(userInfo.getUid());
                    } else {
                        joinedUserList.add(userInfo.getUid());
                    }
                }
            }
        }
        return new Pair<List<String>, List<String>>(tobeJoinUserList, joinedUserList);
    }

    /**
     * 是否当前房间
     *
     * @param roomId
     * @return
     */
    public boolean isCurrentRoom(String roomId) {
        if (currentRtcRoomInfo.get() != null && TextUtils.equals(currentRtcRoomInfo.get().getRoomId(), roomId)) {
            return true;
        }
        return false;
    }


    public static boolean isInRoom(WebRTC.RTCRoomInfo roomInfo, String loginUid) {
        // Returns true only when the login user created the room and loginUid is in its member
        // list; a null roomInfo throws NullPointerException.
        if (roomInfo.getCreateUid().equals(MainStore.ins().getLoginUid())) {
            for (int i = 0; i < roomInfo.getUserInfoList().size(); i++) {
                if (roomInfo.getUserInfoList().get(i).getUid().equals(loginUid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the value object into the protobuf room. Protobuf setters throw on null, so an
     * unknown status, type or client-type number (forNumber gives null) or a null string field
     * ends in the catch block, which logs the error and returns null instead of a partial room.
     */
    public static WebRTC.RTCRoomInfo avRoomInfo2RTCRoomInfo(AVRoomInfo avRoomInfo) {
        if (avRoomInfo == null) {
            return null;
        }
        WebRTC.RTCRoomInfo.Builder builder;
        WebRTC.RTCRoomInfo info = null;
        try {
            builder = WebRTC.RTCRoomInfo.newBuilder()
                    .setRoomId(avRoomInfo.getRoomId())
                    .setStatus(BaseDefine.RTCRoomStatus.forNumber(avRoomInfo.getStatus()))
                    .setCreateUid(avRoomInfo.getCreateUid())
                    .setMountType(avRoomInfo.getMountType())
                    .setMountId(avRoomInfo.getMountId())
                    .setHolderUid(avRoomInfo.getHolderUid())
                    .setDefaultRtcType(BaseDefine.RTCType.forNumber(avRoomInfo.getDefaultRtcType()))
                    .setVersion(avRoomInfo.getVersion());
            if (avRoomInfo.getUserInfo() != null && avRoomInfo.getUserInfo().size() > 0) {
                for (AVRoomInfo.UserInfo userInfo : avRoomInfo.getUserInfo()) {
                    WebRTC.RTCUserInfo rtcUserInfo = WebRTC.RTCUserInfo.newBuilder()
                            .setUid(userInfo.getUid())
                            .setStatus(userInfo.getStatus())
                            .setRtcType(userInfo.getRtcType())
                            .setClientType(BaseDefine.ClientType.forNumber(userInfo.getClientType()))
                            .build();
                    builder.addUserInfo(rtcUserInfo);
                }
            }
            info = builder.build();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        return info;
    }

    /**
     * Returns true when no room is stored or the stored numeric id differs from id, and false only
     * on a match; a non-numeric stored id throws NumberFormatException.
     */
    public boolean isExitRoom(int id) {
        if (currentRtcRoomInfo == null || currentRtcRoomInfo.get() == null) {
            return true;
        }
        if (Integer.parseInt(currentRtcRoomInfo.get().getRoomId()) != id) {
            return true;
        }
        return false;
    }

    public List<String> getCurrentTodoJoinUids(){
        // Each call builds new lists from the current snapshot, and an empty list is returned when
        // no room is stored, so callers never get null.
        if(currentRtcRoomInfo!=null&&currentRtcRoomInfo.get()!=null){
            return getTobeJoinAndJoinedUserList(currentRtcRoomInfo.get()).first;
        }
        return new ArrayList<>();
    }

    public List<String> getCurrentJoinedUids(){
        if(currentRtcRoomInfo!=null&&currentRtcRoomInfo.get()!=null){
            return getTobeJoinAndJoinedUserList(currentRtcRoomInfo.get()).second;
        }
        return new ArrayList<>();
    }
}
