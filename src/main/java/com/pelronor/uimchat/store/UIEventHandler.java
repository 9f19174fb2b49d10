package com.pelronor.uimchat.store;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.Gravity;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.bridge.avchat.AVLocgic;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.sdk.ILogoutListener;
import com.pelronor.uimchat.sdk.UIMCustomNotifyListener;
import com.pelronor.uimchat.sdk.UIMMessageListener;
import com.pelronor.uimchat.sdk.UIMUserInfoChangeListener;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.domain.info.DeptCountInfo;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.EventSessionOptionChange;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Group;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.protobuf.Message;
import com.pelronor.uimchat.service.protobuf.OOGE;
import com.pelronor.uimchat.service.protobuf.OrgBuddy;
import com.pelronor.uimchat.service.protobuf.Other;
import com.pelronor.uimchat.service.protobuf.WebRTC;
import com.pelronor.uimchat.service.vo.CustomNotify;
import com.pelronor.uimchat.service.vo.PushNotify;
import com.alibaba.fastjson.JSON;
import com.pelronor.uimchat.store.event.GroupRuleEvent;
import com.pelronor.uimchat.store.event.InitOnlineUserEvent;
import com.pelronor.uimchat.store.inter.UpdateContentCallback;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.component.notification.NotificationManager;
import com.pelronor.uimchat.ui.session.SessionUtil;
import com.pelronor.uimchat.utils.AppUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routes incoming events from the default EventBus to the stores, the data layer and the SDK
 * listener lists held by UIMClient, with every handler running on the main thread. Chat messages
 * update SessionStore and may raise a system notification, chosen by read state, shielding,
 * whether the app is in the foreground, and ringer mode. Protocol notifications for group rules,
 * kick-out, online status, session options, user info, badge numbers, custom and push notifies
 * each update a store, call IMDataControl, or pass data on to listeners, and some asynchronous
 * results are posted back as new events. Video call notifications go straight to AVLocgic.
 */
@SuppressLint("CheckResult")
public class UIEventHandler {


    /*最近联系人*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventDict.EventMessage eventMessage) {
        KLog.d("watch--- 接收消息 <--------- 线程名称　" + Thread.currentThread().getName());
        KLog.d("watch--- 接收消息 <--------- " + eventMessage.toString());
        if (eventMessage == null) {
            return;
        }
        if (eventMessage.message == null) {
            return;
        }
        // Prefer the session id carried by the message, fall back to one derived from the message
        // by TranceferUtil, and drop the event if both are empty.
        String sessionId = eventMessage.message.getSession_id();
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = TranceferUtil.getSessionId4Message(eventMessage.message);
        }
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // addSend updates session content only. update updates it without the extra flag and with
        // a computed unread rule. recive is a newly received message.
        if (eventMessage.changeType == EventDict.EventMessage.addSend) {
            SessionStore.ins().updateSessionContent(sessionId, eventMessage.message);
        } else if (eventMessage.changeType == EventDict.EventMessage.update) {
            // raisUnRead is true only when msgId is set and differs from the message's own id:
            // msgId "m1" on a message with id "m2" passes true, while an empty msgId, or "m2" on
            // that message, passes false.
            boolean raisUnRead = true;
            if (TextUtils.isEmpty(eventMessage.msgId)) {
                raisUnRead = false;
            } else {

                if (eventMessage.msgId.equals(eventMessage.message.getMsgId())) {
                    raisUnRead = false;
                }
            }
            SessionStore.ins().updateSessionContent(sessionId, eventMessage.message, false, raisUnRead);
        } else if (eventMessage.changeType == EventDict.EventMessage.recive) {//接收消息成功
            // Listeners get every received message, including group change events and messages
            // sent by the logged-in user, before any session update or notification filtering.
            if (UIMClient.mUIMMessageListeners != null && UIMClient.mUIMMessageListeners.size() > 0) {
                for (UIMMessageListener uimMessageListener : UIMClient.mUIMMessageListeners) {
                    uimMessageListener.onReciveNewMessages(eventMessage.message);
                }
            }

            BaseDefine.EventMsgType eventMsgType = eventMessage.message.getMsgData().getEventMsg().getEventMsgType();
            // Member, announcement and group-name change events only refresh the session content
            // and return before the notification callback below.
            if (eventMsgType == BaseDefine.EventMsgType.EVENT_MSG_TYPE_GROUP_CHANGE_MEMBER ||
                    eventMsgType == BaseDefine.EventMsgType.EVENT_MSG_TYPE_GROUP_CHENGED_ANNOUNCEMENT ||
                    eventMsgType == BaseDefine.EventMsgType.EVENT_MSG_TYPE_GROUP_CHENGED_GROUP_NAME) {
                SessionStore.ins().updateSessionContent(sessionId, eventMessage.message, false);
                return;
            }
            String finalSessionId = sessionId;
            // A notification is raised from this callback only if the sender is not the logged-in
            // user, the message is not already read, the session exists and is not shielded, and
            // push is enabled.
            SessionStore.ins().updateSessionContent(sessionId, eventMessage.message, true, new UpdateContentCallback() {
                @Override
                public void onSucess(Session session) {
                    if (TextUtils.equals(eventMessage.message.getFrom(), MainStore.ins().getLoginUid())) {
                        return;
                    }
                    if (eventMessage.message.getUnReadStatus() == Contant.MessageReadStatus.READED) {//这条消息已经读过了　不在提醒
                        return;
                    }
                    if (session != null) {
                        if (session.getShieldStatus() != BaseDefine.ShieldType.SHIELD_ON_VALUE) {//0:正常，１：此群消息屏蔽
                            // pushShieldStatus is unboxed here, so it must already hold a value,
                            // which getPushStatus sets on a success result.
                            if (MainStore.ins().pushShieldStatus.get()) {
                                NotificationManager.getInstance().initMessage(UIMApp.getContext());

                                if (!AppUtils.isAppForeground()) {
                                    // With more than one unread message the count is prefixed: a
                                    // group session with 3 unread, title "T" and content "hi"
                                    // gives "[3条]T:hi", any other session type gives "[3条]hi", and
                                    // 1 or fewer unread leaves the plain content.
                                    String notificText = session.getContent();
                                    if (session.getUnreadCnt() > 1) {
                                        if (session.getSessionType() == 1) {//群
                                            notificText = "[" + session.getUnreadCnt() + "条]" + session.getTitle() + ":" + notificText;
                                        } else {
                                            notificText = "[" + session.getUnreadCnt() + "条]" + notificText;
                                        }
                                    }
                                    // notiDiolog receives the plain session content, while
                                    // notifyNewMessage below receives the prefixed text.
                                    NotificationManager.getInstance().notiDiolog(UIMApp.getContext(), finalSessionId, session.getSessionType(), session.getTitle(), session.getContent());

                                    // The ringer mode selects the flags: NORMAL gives
                                    // true/true, VIBRATE gives false/true, and any other mode gives
                                    // false/false.
                                    if (AppUtils.getAudioManager(UIMApp.getContext()) == AudioManager.RINGER_MODE_NORMAL) {
                                        NotificationManager.getInstance().notifyNewMessage(UIMApp.getContext(), finalSessionId, session.getSessionType(), session.getTitle(), notificText, true, true);
                                    } else if (AppUtils.getAudioManager(UIMApp.getContext()) == AudioManager.RINGER_MODE_VIBRATE) {
                                        NotificationManager.getInstance().notifyNewMessage(UIMApp.getContext(), finalSessionId, session.getSessionType(), session.getTitle(), notificText, false, true);
                                    } else {
                                        NotificationManager.getInstance().notifyNewMessage(UIMApp.getContext(), finalSessionId, session.getSessionType(), session.getTitle(), notificText, false, false);

                                    }

                                } else {
                                    // Compared by object identity with the session currently
                                    // shown. For that session, NORMAL and VIBRATE both pass false/true.
                                    // For any other session, NORMAL passes true/true. Other modes
                                    // make no call in the foreground.
                                    if (SessionStore.ins().currentShowSession.get() == session) {
                                        if (AppUtils.getAudioManager(UIMApp.getContext()) == AudioManager.RINGER_MODE_NORMAL) {
                                            // Both ringer branches here call the short
                                            // notifyNewMessage overload, which takes no session,
                                            // title or text.
                                            NotificationManager.getInstance().notifyNewMessage(UIMApp.getContext(), false, true);
                                        } else if (AppUtils.getAudioManager(UIMApp.getContext()) == AudioManager.RINGER_MODE_VIBRATE) {
                                            NotificationManager.getInstance().notifyNewMessage(UIMApp.getContext(), false, true);
                                        }
                                    } else {
                                        if (AppUtils.getAudioManager(UIMApp.getContext()) == AudioManager.RINGER_MODE_NORMAL) {
                                            NotificationManager.getInstance().notifyNewMessage(UIMApp.getContext(), true, true);
                                        } else if (AppUtils.getAudioManager(UIMApp.getContext()) == AudioManager.RINGER_MODE_VIBRATE) {
                                            NotificationManager.getInstance().notifyNewMessage(UIMApp.getContext(), false, true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });

        }

    }

    /*规则更新*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupRule(Group.UIMGroupRuleChangedNotify notify) {
        // Only a non-empty rule id triggers the fetch; the fetched rule is posted as a
        // GroupRuleEvent and a failure is only logged.
        if (notify != null && !TextUtils.isEmpty(notify.getRuleId())) {
            SessionUtil.ins().updateGroupRule(notify.getRuleId())
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(groupRule -> {
                        EventBus.getDefault().post(new GroupRuleEvent(groupRule));
                    }, e -> {
                        KLog.e("getGroupRuleById-------" + e.getLocalizedMessage());
                    });

        }
    }

    /*Pick连接*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKickUser(Login.UIMKickUserNotify notify) {
        // The kick notification's own fields are not read; each value emitted by pickUserOut shows
        // the kicked toast centered, logs out the app and then tells every registered logout
        // listener.
        IMDataControl.getInstance().pickUserOut()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.loseError())
                .subscribe(aBoolean -> {
                    ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.showShort(UIMApp.getContext().getResources().getString(R.string.login_Kick));
                    UIMApp.logout();
                    if (UIMClient.logoutListeners != null) {
                        for (ILogoutListener logoutListener : UIMClient.logoutListeners) {
                            logoutListener.logout();
                        }
                    }
                });

    }

    /*用户在线状态改变*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserOnlineStatusChange(Other.UserOnlineStatusChangeNotify onlineStatusChangeNotify) {
        if (onlineStatusChangeNotify != null) {
            // Each user in the notification gets its own zip, so a batch of n users runs n pairs
            // of calls and posts n InitOnlineUserEvent events.
            for (Other.UserOnlineInfo userOnlineInfo : onlineStatusChangeNotify.getUserOnlineInfoList()) {
                String uid = userOnlineInfo.getUid();
                // zip pairs the change code from storing the user's status with the list of
                // department ids returned for that uid, and the combine step runs only once both
                // have emitted.
                Observable.zip(IMDataControl.getInstance().setOnlineUser(userOnlineInfo), IMDataControl.getInstance().selectOnlineUser(uid), new BiFunction<Integer, List<String>, Boolean>() {
                    @Override
                    public Boolean apply(Integer changeCode, List<String> deptIds) throws Exception {
                        for (String deptId : deptIds) {
                            DeptCountInfo deptCountInfo = IMDataControl.getInstance().getDeptCountInfo(deptId);
                            // Code 1 adds the uid to each department's online count and code 3
                            // removes it; any other code changes no count but still leads to the
                            // event below. getDeptCountInfo must return a non-null entry for each
                            // id.
                            if (changeCode == 1) {//上线
                                deptCountInfo.onlineUid(uid);
                            } else if (changeCode == 3) {//下线
                                deptCountInfo.offlineUid(uid);
                            }
                        }
                        return true;
                    }
                }).compose(RxUtils.schedulersTransformerSingle()).subscribe(aBoolean -> {
                    // The event carries only this user's online info; its other two arguments are
                    // null.
                    EventBus.getDefault().post(new InitOnlineUserEvent(userOnlineInfo, null, null));
                });
            }
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSessionInfoChange(EventSessionOptionChange optionChange) {
        // A change without a session is ignored; the store is updated before the listener is told,
        // so the listener can read the new state from SessionStore.
        Session session = optionChange.session;
        if (session == null)
            return;
        SessionStore.ins().updateSession(session);

        if (UIMClient.uimSessionInfoChangeListener != null) {
            UIMClient.uimSessionInfoChangeListener.onReciveSessionInfoChange(session);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfoChange(OrgBuddy.UIMUserInfoChangedNotify userInfoChangedNotify) {

        for (BaseDefine.UserInfo user : userInfoChangedNotify.getUserInfoListList()) {

            /*取已有的User对象，没有则新建*/
            User newData = IMDataControl.getInstance().findUserByIdSysn(user.getUid());
            // Reusing the object found by findUserByIdSysn lets any holder of that object see the
            // copied values; an unknown uid gets a fresh User instead.
            if (newData == null) {
                newData = new User();
            }

            TranceferUtil.copty2ModelUser(user, newData);
            // The session is looked up by the changed user's uid so its head image can be
            // refreshed.
            Session session = SessionStore.ins().getSession(newData.getUid());
            if (session != null) {
                session.notifiUpdateHeadImage();
            }
            if (UIMClient.mUimUserInfoChangeListeners != null) {
                for (UIMUserInfoChangeListener uimUserInfoChangeListener : UIMClient.mUimUserInfoChangeListeners) {
                    uimUserInfoChangeListener.onReciveUserInfoChangeNotify(newData.getUid());
                }
            }

            // The logged-in user object is updated separately from newData, so both carry the new
            // info before newData is saved through UIMUserInfoChangedNotifyUpdateUser.
            if (TextUtils.equals(MainStore.ins().getLoginUid(), newData.getUid())) {//修改的是我自己的用户信息
                TranceferUtil.copty2ModelUser(user, MainStore.ins().loginUser);
            }

            IMDataControl.getInstance().UIMUserInfoChangedNotifyUpdateUser(newData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBadgenumberChange(OOGE.UpdateOOGEBadgeNumberNotify badgeNumberNotify) {
        // The OOGE entry must already be in the ContactStore cache, as its badge number is set on
        // the lookup result without a null check.
        ContactStore.ins().getOOGEInfoInCacheByOOGEId(badgeNumberNotify.getOogeId()).setOogeBadgeNumber(badgeNumberNotify.getBadgeNumber());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCustomNotify(Message.CustomNotify customNotify) {

        // Only the target and the data payload are passed to listeners; nothing is sent back to
        // the server for this notify type.
        CustomNotify listenerNotify = new CustomNotify();
        listenerNotify.setTo(customNotify.getTo());
        listenerNotify.setData(customNotify.getData());
        if (UIMClient.mUIMCustomNotifyListeners != null) {
            for (UIMCustomNotifyListener uimCustomNotifyListener : UIMClient.mUIMCustomNotifyListeners) {
                uimCustomNotifyListener.onReciveCustomNotify(listenerNotify);
            }
        }
    }


    /*PushNotify*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCustomNotify(Message.PushNotify customNotify) {

        // A push notify reaches the same custom notify listeners, addressed to the logged-in user,
        // with the converted push model serialized to JSON by fastjson as its data.
        PushNotify data = TranceferUtil.proto2ModelPushNotify(customNotify);
        CustomNotify listenerNotify = new CustomNotify();
        listenerNotify.setTo(MainStore.ins().getLoginUid());
        listenerNotify.setData(JSON.toJSONString(data));
        if (UIMClient.mUIMCustomNotifyListeners != null) {
            for (UIMCustomNotifyListener uimCustomNotifyListener : UIMClient.mUIMCustomNotifyListeners) {
                uimCustomNotifyListener.onReciveCustomNotify(listenerNotify);
            }
        }

        /*回执服务器推送的ack*/
        List<String> pushIds = new ArrayList<>();
        // The ack list holds just this push's id, so one ack is sent per notification; its result
        // is ignored and a failure is logged.
        pushIds.add(data.getId());
        if (pushIds.size() != 0) {

            IMDataControl.getInstance().sendPushMsgAckAction(pushIds)
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(result -> { }, e -> KLog.e("sendPushMsgAckAction-------" + e.getLocalizedMessage()));
        }

    }


    /**
     * 视频---start
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventInitAV(WebRTC.UIMRTCNotifyNewInitiate uimrtcNotifyNewInitiate) {
        // Video call start and room changes are handled entirely by AVLocgic's handlers of the
        // same names.
        AVLocgic.getInstance().onEventInitAV(uimrtcNotifyNewInitiate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomInfoChange(WebRTC.UIMRTCNotifyRoomInfoChange notifyRoomInfoChange) {
        AVLocgic.getInstance().onEventRoomInfoChange(notifyRoomInfoChange);
    }

    /**
     * 视频---end
     **/
}
