package com.pelronor.uimchat.store;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.databinding.ItemAudioReceiveBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.vo.ChangeSessionData;
import com.pelronor.uimchat.service.vo.PushNotify;
import com.pelronor.uimchat.store.inter.UpdateContentCallback;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.utils.ThreadPoolUtils;
import com.pelronor.uimcore.base.collection.ObservableArrayMapList;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 最近会话管理
 *
 * sessionList is bound to the recent session list, so it is changed on the main thread only:
 * calls from other threads are posted there. Sticky sessions come first (newest sortTime first),
 * then the others by the time of their last message.
 */
public class SessionStore {

    static volatile SessionStore mSessionStore;

    public static SessionStore ins() {
        if (mSessionStore == null) {

            synchronized (SessionStore.class) {
                if (mSessionStore == null) {
                    mSessionStore = new SessionStore();
                }
            }
        }
        return mSessionStore;
    }

    /**
     * 会话列表（key 为 sessionId）
     */
    public ObservableArrayMapList<String, Session> sessionList = new ObservableArrayMapList<>();

    /**
     * 当前显示的会话
     */
    public ObservableField<Session> currentShowSession = new ObservableField<>();

    /**
     * 待转发的消息
     */
    public ObservableField<Message> resend_message = new ObservableField<>();

    /**
     * 是否正在音视频通话中
     */
    public ObservableBoolean isOnline = new ObservableBoolean(false);

    /**
     * 最近一次收到的推送通知
     */
    public ObservableField<PushNotify> pushNotiMsg = new ObservableField<>();

    /**
     * 服务端是否保存消息数据，来自 getSecurityConfig
     */
    public boolean ServerStoreData;

    /**
     * 登录期间收到变更的会话和群
     */
    public Set<String> loginSessionRelateIds = Collections.synchronizedSet(new HashSet<String>());
    public Set<String> loginGroupRelateIds = Collections.synchronizedSet(new HashSet<String>());

    public List<String> searchKeyMsgIds = new ArrayList<>();

    /**
     * 语音连续播放：未读语音的列表位置、位置对应的 binding、消息对应的位置
     */
    public List<Integer> audioList = new ArrayList<>();
    public ObservableBoolean audioContinPlay = new ObservableBoolean(false);
    public Map<Message, Integer> audioContinPlayMap = new HashMap<>();
    public Map<Integer, ItemAudioReceiveBinding> itemAudioReceiveBindingMap = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public Session getSession(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        return sessionList.get(sessionId);
    }

    /**
     * A copy, so callers may iterate while the list changes.
     */
    public List<Session> getSessionList() {
        return new ArrayList<>(sessionList);
    }

    public void setCurrentShowSession(String sessionId) {
        Session session = getSession(sessionId);
        if (session == null) {
            session = new Session();
            session.setSessionId(sessionId);
            session.setSessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE);
        }
        currentShowSession.set(session);
    }

    public void addSession(final Session session) {
        if (session == null || TextUtils.isEmpty(session.getSessionId())) {
            return;
        }
        runOnUi(() -> {
            sessionList.add(session);
            sortSession();
        });
    }

    public void addAllSession(final List<Session> sessions) {
        runOnUi(() -> {
            for (Session session : sessions) {
                if (session == null || TextUtils.isEmpty(session.getSessionId())) {
                    continue;
                }
                Session old = sessionList.get(session.getSessionId());
                if (old != null) {
                    // Title and content are kept when the new row has none; the draft is kept.
                    String title = old.getTitle();
                    String content = old.getContent();
                    String draft = old.getDraftContent();
                    old.copyData(session);
                    if (TextUtils.isEmpty(old.getTitle())) {
                        old.setTitle(title);
                    }
                    if (TextUtils.isEmpty(old.getContent())) {
                        old.setContent(content);
                    }
                    old.setDraftContent(draft);
                } else {
                    sessionList.add(session);
                }
            }
            sortSession();
        });
    }

    public void removeSession(final String sessionId) {
        runOnUi(() -> sessionList.removeByKey(sessionId));
    }

    /**
     * The stored session takes the settings of the given one (title, shield, stick, sort time);
     * its last message and unread count stay, as they may have moved on meanwhile. A session no
     * longer stored (deleted while its settings were fetched) is not added back.
     */
    public void updateSession(final Session session) {
        if (session == null) {
            return;
        }
        runOnUi(() -> {
            Session old = sessionList.get(session.getSessionId());
            if (old == null) {
                return;
            } else if (old != session) {
                if (!TextUtils.isEmpty(session.getTitle())) {
                    old.setTitle(session.getTitle());
                }
                old.setShieldStatus(session.getShieldStatus());
                old.setIs_stick(session.getIs_stick());
                old.setSortTime(session.getSortTime());
                old.setSession_isLast(session.isSession_isLast());
            }
            sortSession();
        });
    }

    /**
     * 更新登录期间变更的会话设置（免打扰、置顶）
     */
    public void updateSession(Set<String> sessionIds) {
        for (final String sessionId : sessionIds) {
            final Session session = getSession(sessionId);
            if (session == null) {
                continue;
            }
            IMDataControl.getInstance().getSessionOpt(sessionId)
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.loseError())
                    .subscribe(opt -> {
                        session.setShieldStatus(opt.getShieldStatus());
                        session.setIs_stick(opt.getIs_stick());
                        if (opt.getSortTime() != 0) {
                            session.setSortTime(opt.getSortTime());
                        }
                        saveSession(session);
                        sortSession();
                    });
        }
        loginSessionRelateIds.removeAll(sessionIds);
    }

    public void copySession(Session target, Session source) {
        target.copyData(source);
    }

    public void updateSessionTitle(String sessionId, BaseDefine.SessionType sessionType) {
        final Session session = getSession(sessionId);
        if (session == null || sessionType == null) {
            return;
        }
        IMDataControl.getInstance().bindSessionTitle(sessionId, sessionType.getNumber())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.loseError())
                .subscribe(session::setTitle);
    }

    public void updateSessionTitle(String sessionId, final String title, boolean isSave) {
        final Session session = getSession(sessionId);
        if (session == null) {
            return;
        }
        runOnUi(() -> session.setTitle(title));
        if (isSave) {
            saveSession(session);
        }
    }

    public void updateSessionUnread(Session session) {
        if (session == null) {
            return;
        }
        Session stored = getSession(session.getSessionId());
        if (stored != null && stored != session) {
            stored.setUnreadCnt(session.getUnreadCnt());
            stored.setLatestAtMsgId(session.getLatestAtMsgId());
        }
    }

    public void updateSessionUnReadCount(String sessionId, final int count) {
        final Session session = getSession(sessionId);
        if (session != null) {
            runOnUi(() -> session.setUnreadCnt(count));
        }
    }

    public void updateSessionContentByUiThread(final String sessionId, final Message message) {
        runOnUi(() -> updateSessionContent(sessionId, message));
    }

    public void updateSessionContent(String sessionId, Message message) {
        updateSessionContent(sessionId, message, false, false, null);
    }

    public void updateSessionContent(String sessionId, Message message, boolean isNew) {
        updateSessionContent(sessionId, message, isNew, false, null);
    }

    public void updateSessionContent(String sessionId, Message message, boolean isNew, boolean raisUnRead) {
        updateSessionContent(sessionId, message, isNew, raisUnRead, null);
    }

    public void updateSessionContent(String sessionId, Message message, boolean isNew, UpdateContentCallback callback) {
        updateSessionContent(sessionId, message, isNew, false, callback);
    }

    /**
     * Puts the message into its session as the last message when it is not older than the one
     * shown, when it is that same message (modified, recalled, progress), or when the session has
     * no message yet. The session is built
     * first when it is not in the list. A new message, or one flagged raisUnRead, counts as unread
     * unless it is mine, already read, or its session is on screen; an @ of me or of everyone is
     * remembered as latestAtMsgId. The callback gets the session once its content text is built.
     */
    public void updateSessionContent(final String sessionId, final Message message, final boolean isNew,
                                     final boolean raisUnRead, final UpdateContentCallback callback) {
        if (TextUtils.isEmpty(sessionId) || message == null) {
            return;
        }
        Session session = getSession(sessionId);
        if (session == null) {
            IMDataControl.getInstance().buildBaseSession(sessionId, message.getSessionType())
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(s -> applyMessage(s, message, isNew, raisUnRead, callback),
                            e -> KLog.e("updateSessionContent-------" + e.getLocalizedMessage()));
            return;
        }
        applyMessage(session, message, isNew, raisUnRead, callback);
    }

    private void applyMessage(final Session session, final Message message, boolean isNew, boolean raisUnRead,
                              final UpdateContentCallback callback) {
        boolean isSameMsg = TextUtils.equals(session.getCurrentMsgId(), message.getMsgId());
        if (!isSameMsg && !TextUtils.isEmpty(session.getCurrentMsgId()) && message.getCreateTime() < session.getTime()) {
            if (callback != null) {
                callback.onSucess(session);
            }
            return;
        }
        session.setCurrentMsgId(message.getMsgId());
        session.setLastMsgData(message.getMsgData());
        if (message.getCreateTime() > 0) {
            session.setTime(message.getCreateTime());
        }
        boolean isMine = TextUtils.equals(message.getFrom(), MainStore.ins().getLoginUid());
        if ((isNew || raisUnRead) && !isMine && message.getUnReadStatus() != Contant.MessageReadStatus.READED
                && message.getMsgType() != BaseDefine.MsgType.MSG_TYPE_EVENT_VALUE
                && currentShowSession.get() != session) {
            session.setUnreadCnt(session.getUnreadCnt() + 1);
            if (isAtMe(message)) {
                session.setLatestAtMsgId(message.getMsgId());
            }
        }
        sortSession();
        TranceferUtil.buildSessionContent(session.getSessionId(), message.getOperation(),
                BaseDefine.SessionType.forNumber(message.getSessionType()), message.getMsgData(),
                BaseDefine.MsgType.forNumber(message.getMsgType()), message.getFrom())
                .subscribe(content -> {
                    session.setContent(content);
                    session.setSession_isLast(true);
                    if (callback != null) {
                        callback.onSucess(session);
                    }
                }, e -> {
                    KLog.e("buildSessionContent-------" + e.getLocalizedMessage());
                    if (callback != null) {
                        callback.onSucess(session);
                    }
                });
    }

    private boolean isAtMe(Message message) {
        if (message.getMsgType() != BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE || message.getMsgData() == null) {
            return false;
        }
        for (BaseDefine.ATInfo atInfo : message.getMsgData().getAtMsg().getAtInfoList()) {
            if (atInfo.getIsAtAll() || TextUtils.equals(atInfo.getAtUid(), MainStore.ins().getLoginUid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 批量处理离线消息：每个会话取最后一条消息，未读数按离线期间的未读消息计算
     */
    public void batchReciveOutLine(final Map<String, ChangeSessionData> changeSessionDatas) {
        runOnUi(() -> {
            for (final ChangeSessionData data : changeSessionDatas.values()) {
                final Message last = data.getLastMessage();
                if (last == null) {
                    continue;
                }
                Session session = getSession(data.getSessionId());
                if (session == null) {
                    IMDataControl.getInstance().buildBaseSession(data.getSessionId(), last.getSessionType())
                            .compose(RxUtils.schedulersTransformer())
                            .subscribe(s -> applyOutLine(s, data),
                                    e -> KLog.e("batchReciveOutLine-------" + e.getLocalizedMessage()));
                } else {
                    applyOutLine(session, data);
                }
            }
        });
    }

    private void applyOutLine(Session session, ChangeSessionData data) {
        // Reads made on another device while offline leave only the later messages unread.
        int unread = data.getLastMessageReadTime() > 0 ? data.getAddCount() : session.getUnreadCnt() + data.getAddCount();
        if (currentShowSession.get() == session) {
            unread = 0;
        }
        session.setUnreadCnt(unread);
        if (data.getLastAtMessage() != null) {
            session.setLatestAtMsgId(data.getLastAtMessage().getMsgId());
        }
        applyMessage(session, data.getLastMessage(), false, false, null);
    }

    private final Comparator<Session> sessionComparator = (s1, s2) -> {
        if (s1.getIs_stick() != s2.getIs_stick()) {
            return s1.getIs_stick() == 1 ? -1 : 1;
        }
        long t1 = s1.getIs_stick() == 1 ? s1.getSortTime() : s1.getTime();
        long t2 = s2.getIs_stick() == 1 ? s2.getSortTime() : s2.getTime();
        return Long.compare(t2, t1);
    };

    public void sortSession() {
        sortSession(sessionList);
    }

    /**
     * Only the positions whose session changed are set, so the bound list is told about each move.
     */
    public void sortSession(final List<Session> list) {
        runOnUi(() -> {
            List<Session> sorted = new ArrayList<>(list);
            Collections.sort(sorted, sessionComparator);
            for (int i = 0; i < sorted.size(); i++) {
                if (list.get(i) != sorted.get(i)) {
                    list.set(i, sorted.get(i));
                }
            }
        });
    }

    /**
     * 冒泡排序未读语音的位置，连续播放按位置从小到大进行
     */
    public void maopao() {
        Collections.sort(audioList);
    }

    public int getAudioMsgPosition(Message message) {
        Integer position = audioContinPlayMap.get(message);
        return position == null ? -1 : position;
    }

    private void saveSession(final Session session) {
        ThreadPoolUtils.getInstance().execute(() -> {
            if (IMDataControl.getInstance().getDb() != null) {
                IMDataControl.getInstance().getDb().sessionDao().insert(session);
            }
        });
    }

    //退出登录后需要清理的对象
    public void clear() {
        runOnUi(() -> {
            sessionList.clear();
            currentShowSession.set(null);
            resend_message.set(null);
            pushNotiMsg.set(null);
            isOnline.set(false);
            loginSessionRelateIds.clear();
            loginGroupRelateIds.clear();
            searchKeyMsgIds.clear();
            audioList.clear();
            audioContinPlay.set(false);
            audioContinPlayMap.clear();
            itemAudioReceiveBindingMap.clear();
        });
    }
}
