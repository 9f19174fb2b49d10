/*
 * Holds the state of an open chat page: the session, the message to jump to with its search key
 * and time, and the draft text. The title and whether sending is allowed are exposed as
 * data-binding ObservableFields. Construction stamps the session's rz_msg_time and runs
 * initSession, which classifies the session type and starts group-rule or user lookups that may
 * later clear isCanSendMsg. initSession also builds the title and registers a property callback,
 * so title or member changes rebuild it. clearSession undoes the registrations and drops the
 * session, the group and the cached WebViews.
 */
package com.pelronor.uimchat.ui.main.contact.data.impl;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.webkit.WebView;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.GroupRule;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.session.SessionUtil;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话页数据源
 */


public class SessionPageDataSource implements IDataSource {


    Session session;

    String msgId;

    String searchkey;

    /**
     * Zero means no target time; isSearchKey resets it to zero when there is no message to locate.
     */
    long timeStamp = 0;

    /**
     * Set only by the five-argument constructor and blanked to "" by clearSession.
     */
    String oogeMsgId;


    ObservableField<String> msgEditText = new ObservableField<>();

    ObservableField<Group> group = new ObservableField<>();

    ObservableField<String> sessionTitle = new ObservableField<>();

    /**
     * Caches WebViews by a caller-chosen key. If it held entries when clearSession ran, it becomes
     * null, and then put does nothing and get returns null.
     */
    Map<String, WebView> webViewMap = new HashMap<>();

    /**
     * Starts true; in this class it becomes false through setGroupRule or a single-chat peer whose
     * operation is 0.
     */
    ObservableField<Boolean> isCanSendMsg = new ObservableField<>(true);

    boolean isSearch;

    boolean isSpecialType;

    Observable.OnPropertyChangedCallback sessionChangeCallback = null;

    public SessionPageDataSource(Session s, String msgId, String searchkey, long time) {
        session = s;
        // s must be non-null; its rz_msg_time is set to now before initSession reads the session.
        s.setRz_msg_time(new Date().getTime());

        this.msgId = msgId;
        this.searchkey = searchkey;
        this.timeStamp = time;
        initSession();
    }

    public SessionPageDataSource(Session s, String oogeMsgId, String msgId, String searchkey, long time) {
        this.oogeMsgId = oogeMsgId;
        this.msgId = msgId;
        this.searchkey = searchkey;
        this.timeStamp = time;
        session = s;
        // Like the other constructor, this stamps rz_msg_time and then calls initSession, which
        // dereferences session, so s must not be null.
        s.setRz_msg_time(new Date().getTime());
        initSession();
    }

    @Override
    public io.reactivex.Observable<List<IDataNode>> getChildDataList(String nodeId) {
        return io.reactivex.Observable.just((List<IDataNode>) new ArrayList<IDataNode>());
    }

    @Override
    public io.reactivex.Observable<Boolean> hasChild(String nodeId) {
        return io.reactivex.Observable.just(false);
    }

    @Override
    public io.reactivex.Observable<List<IDataNode>> getFristLevelList() {
        // Returns null, and getAll delegates here, so a chat page exposes no node list.
        return null;
    }

    @Override
    public void setSearchKey(String searchKey) {
        this.searchkey = searchKey;
    }

    @Override
    public String getSearchKey() {
        return this.searchkey;
    }


    public String getMsgId() {
        return msgId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public io.reactivex.Observable<List<IDataNode>> getAll() {
        return getFristLevelList();
    }

    public boolean isSearch() {
        return isSearch;
    }

    public boolean isSearchKey() {
        // Has a side effect: when either the message id or the key is empty, timeStamp is reset to
        // 0, so a later getTimeStamp returns 0. With msgId "m1" and key "abc" it returns true and
        // keeps the time.
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(searchkey)) {
            timeStamp = 0;
            return false;
        } else {
            return true;
        }
    }

    public Session getSession() {
        return session;
    }

    private void setSession(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            session = null;
        } else {
            session = SessionStore.ins().getSession(sessionId);
            // The SessionStore lookup result is used directly, so a non-empty id with no stored
            // session throws here.
            session.setRz_msg_time(new Date().getTime());
        }
    }

    public void clearSession() {
        if (session != null) {
            // Removes the callback added by initDataChangeLisener from the session and the group
            // field before dropping them, so it no longer fires for this page.
            session.removeOnPropertyChangedCallback(sessionChangeCallback);
            session = null;
        }
        if (group != null) {
            group.removeOnPropertyChangedCallback(sessionChangeCallback);
            group = null;
        }
        oogeMsgId = "";
        // An empty map is left in place; only a non-empty one is cleared and set to null.
        if (webViewMap != null && webViewMap.size() > 0) {
            webViewMap.clear();
            webViewMap = null;
        }
    }


    public ObservableField<String> getMsgEditText() {
        return msgEditText;
    }

    public void setMsgEditText(String msgEdit) {
        this.msgEditText.set(msgEdit);
    }


    public void initSession() {
        // OOGE sessions only set isSpecialType and skip both the group-rule lookup and the user
        // lookup.
        if (session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE) {
            isSpecialType = true;
        } else {
            if (session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                // The rule result arrives through a callback and is applied by setGroupRule,
                // possibly after the constructor has returned.
                SessionUtil.ins().initGroupRule(session.getSessionId(), new SessionUtil.GroupRuleCallback() {
                    @Override
                    public void onCallBack(Group g, GroupRule groupRule) {
                        setGroupRule(g, groupRule);
                    }
                });
            } else if (session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE) {
                IMDataControl.getInstance().getUserInfo(session.getSessionId())
                        .compose(RxUtils.<User>schedulersTransformer())
                        .subscribe(new Consumer<User>() {
                            @Override
                            public void accept(User user) throws Exception {
                                // Operation 0 on the peer user disables sending; any other value
                                // leaves isCanSendMsg as it is, and nothing here sets it back to
                                // true.
                                if (user.getOperation() == 0) {
                                    isCanSendMsg.set(false);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure isCanSendMsg keeps its current value.
                            }
                        });
            }
        }
        // Must run before initDataChangeLisener: for group sessions it fills the group field that
        // the callback is then attached to.
        updateSessionTitle();
        isSearch = true;
        // Reacts only to the title and memberList property ids, both of which rebuild the title;
        // any other id is ignored.
        sessionChangeCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int childId) {

                if (childId == BR.title) {
                    updateSessionTitle();
                } else if (childId == BR.memberList) {
                    updateSessionTitle();
                }
            }
        };
        initDataChangeLisener();

    }


    public void setGroupRule(Group dataGroup, GroupRule dataRule) {

        if (dataRule != null) {
            boolean canSend = true;
            // When client params exist and isJudgeSendMsgRule is false, the rules are skipped and
            // sending is allowed unless the group was exited or dismissed.
            if (UIMClient.uimClientParams != null && !UIMClient.uimClientParams.isJudgeSendMsgRule) {
                canSend = true;
            } else {
                // dataGroup is dereferenced here, so with a non-null rule the group must be
                // non-null.
                boolean isCreateId = dataGroup.getOwnerUid().equals(MainStore.ins().getLoginUid());
                // Owners read role 1 rules and other members read role 0 rules, and when several
                // rules match, the last one wins. An owner with a role 1 rule whose sendMsg is 0
                // gets canSend false.
                for (GroupRule.MemberRule rule : dataRule.getMemberRules()) {
                    if (isCreateId && rule.getRole() == 1) {
                        canSend = rule.getSendMsg() == 1;
                    } else if (!isCreateId && rule.getRole() == 0) {
                        canSend = rule.getSendMsg() == 1;
                    }
                }
            }
            // Exited or dismissed groups block sending whatever the rules say.
            isCanSendMsg.set(dataGroup.isExit() || dataGroup.isDisMiss()?false : canSend);
        } else {
            if (dataGroup != null) {
                // With no rule and no group, isCanSendMsg keeps its current value.
                isCanSendMsg.set(dataGroup.isExit() || dataGroup.isDisMiss()?false : true);
            }
        }
    }

    public ObservableField<Boolean> getIsCanSendMsg() {
        return isCanSendMsg;
    }


    public boolean isSpecialType() {
        return isSpecialType;
    }

    public void updateSessionTitle() {
        if (session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP.getNumber()) {
            // Reads the group from ContactStore's cache on each call, so the title follows the
            // cached member list.
            group.set(ContactStore.ins().getGroupInCache(session.getSessionId()));
            if (group == null || group.get() == null || group.get().getMemberList() == null) {
                sessionTitle.set(session.getTitle());
            } else {
                // A session titled "Team" whose group has 5 members shows "Team(5)"; a dismissed
                // group falls back to the plain title.
                String memberCount = "(" + group.get().getMemberList().size() + ")";
                sessionTitle.set(session.getTitle() + memberCount);
                if (group.get().isDisMiss()) {
                    sessionTitle.set(session.getTitle());
                }
            }
        } else {
            sessionTitle.set(session.getTitle());
        }
    }


    public ObservableField<String> getSessionTitle() {
        return sessionTitle;
    }

    private void initDataChangeLisener() {
        // The null checks let this run when the session or the group field is absent; initSession
        // calls it with both present.
        if (session != null) {
            session.addOnPropertyChangedCallback(sessionChangeCallback);
        }
        if (group != null) {
            group.addOnPropertyChangedCallback(sessionChangeCallback);
        }
    }

    public ObservableField<Group> getGroup() {
        return group;
    }

    public String getOogeMsgId() {
        return oogeMsgId;
    }


    public void putWebViewMap(String key, WebView webView) {
        // Guarded because clearSession may have set the map to null.
        if (webViewMap != null) {
            webViewMap.put(key, webView);
        }
    }

    public WebView getWebViewMap(String key) {
        if (webViewMap != null) {
            return webViewMap.get(key);
        }
        return null;
    }

    @Override
    public void onDestory() {

    }
}
