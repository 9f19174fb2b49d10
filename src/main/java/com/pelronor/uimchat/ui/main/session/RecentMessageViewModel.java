/*
 * Drives a data-bound list of sessions in two modes chosen by showReSend: a plain message list fed
 * from the session store, and a select-contact mode that builds its own filtered list for
 * forwarding. initData picks the data source and operation from ContactHandler, then
 * initSessionListData loads the rows. EventBus handlers on the main thread reload the list on
 * login and offline-message events and edit it on group changes. The login buttons move
 * MainStore.loginState through relogin and a timed check. Load and timer subscriptions share one
 * CompositeDisposable, which onDestroy clears.
 */
package com.pelronor.uimchat.ui.main.session;

import android.annotation.SuppressLint;
import android.app.Application;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventGroupChange;
import com.pelronor.uimchat.service.event.EventPatchGetOutLineMsg;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.OrgBuddy;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.event.InitLoginEvent;
import com.pelronor.uimchat.store.event.InitSessionEvent;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.impl.TransferMsgOpreate;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentMessageViewModel extends UIMBaseViewModel<IRecentMsgView> {

    // 标题
    public ObservableField<String> title = new ObservableField<>();
    // 显示群发转发选择组织
    public ObservableField<Boolean> showReSend = new ObservableField<>();
    //点击刷新
    public ObservableField<Boolean> reClick = new ObservableField<>();
    // 显示全选
    public ObservableField<Boolean> showReSendAddAll = new ObservableField<>(false);

    // 会话集合
    public ObservableArrayList<Session> sessionList = SessionStore.ins().sessionList;
    // 是否显示搜索
    public ObservableField<Boolean> showSearch = new ObservableField<>(true);
    // 显示上线通知消息
    public ObservableField<Boolean> showOrgNotic = new ObservableField<>(false);

    /**
     * Selection flags keyed by Session.getId(); after a message-mode load finishes with showReSend
     * true, every loaded session gets false.
     */
    public ObservableArrayMap<String, Boolean> selectedMap = new ObservableArrayMap<>();
    /**
     * Both are filled by initData and stay null until it runs, so checkClick and the title lookup
     * test mIDataOpreate for null first.
     */
    IDataOpreate mIDataOpreate;
    IDataSource mIDataSource;
    String dataOpreateType;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RecentMessageViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        // The @Subscribe handlers below only receive events between this call and the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);

        // reconnectClick negates this value on each tap, so it needs a non-null start.
        reClick.set(false);
    }


    /**
     * Every row uses one layout and one item view-model class, so viewType never changes the
     * result.
     */
    public BindingRecyclerViewAdapter<Session> adapter = new BindingRecyclerViewAdapter<Session>() {
        @Override
        protected int getItemTypeLayoutId(int viewType, Session mBaseViewModel) {
            return R.layout.item_recent_message;
        }

        @Override
        protected Class injectDataBing(int viewType) {
            return RecentMessageItemViewModel.class;
        }

        @Override
        protected Object getIView() {
            // Rows get this view model's view, so item clicks reach the same screen.
            return iView;
        }

    };



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSession(InitSessionEvent event) {

        // A null event is ignored; otherwise the store recomputes the title of that one session
        // from its id and type.
        if (event != null) {
            SessionStore.ins().updateSessionTitle(event.sessionId, event.sessionType);
        }
    }

    AtomicBoolean isDataInited = new AtomicBoolean(false);

    /**
     * The two type strings select the implementations, and dataOpreateType is also kept for the
     * string checks in initSessionListData and removeSession.
     */
    public void initData(String dataSourceType, String dataOpreateType) {
        mIDataSource = ContactHandler.getInstance().getIDataSource(dataSourceType);
        this.dataOpreateType = dataOpreateType;
        mIDataOpreate = ContactHandler.getInstance().getIDataOpreate(dataOpreateType);
        // The "add all" control mirrors the multi-check flag only when the operation is a
        // TransferMsgOpreate; other types leave it at its current value.
        if (mIDataOpreate instanceof TransferMsgOpreate)
            showReSendAddAll.set(mIDataOpreate != null ? ((TransferMsgOpreate) mIDataOpreate).isMutilCheck() : false);
        // With no logged-in user, nothing loads yet; the InitLoginEvent handler calls
        // initSessionListData later.
        if (MainStore.ins().getLoginUser() != null) {
            initSessionListData();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOrgInfoChange(OrgBuddy.UIMOrgChangedNotify event) {
        // The organisation notice is only raised in plain message mode.
        if (!showReSend.get())
            showOrgNotic.set(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPatchGetOutlineMsg(EventPatchGetOutLineMsg event) {
        initSessionListData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginInfoChange(InitLoginEvent event) {
        initSessionListData();
    }

    /**
     * showReSend is unboxed on entry, so it must be set before initData or any reload event
     * reaches this method.
     */
    public void initSessionListData() {
        if (showReSend.get()) {
            // The operation's title for an empty argument wins; an empty or missing one falls back
            // to the fixed text.
            if (mIDataOpreate != null && !TextUtils.isEmpty(mIDataOpreate.getTitle("")))
                title.set(mIDataOpreate.getTitle(""));
            else
                title.set("选择联系人");

            // Only the transfer operation rebuilds the list; other select-mode types change just
            // the title and keep the current rows.
            if ("dataOpreateTransMsg".equals(dataOpreateType)) {
                ArrayList<Session> tempList = new ArrayList<>(SessionStore.ins().sessionList);
                // From here on this view model edits a fresh list, not the store's shared list. The
                // adapter is handed it, as the view may already be bound to the store's list or to
                // that of an earlier load.
                ObservableArrayList<Session> rows = new ObservableArrayList<>();
                sessionList = rows;
                adapter.setItems(rows);
                for (Session session : tempList) {
                    // Group sessions whose cached group is marked exited or dismissed are skipped
                    // before the robot check; groups absent from the cache and all non-group
                    // sessions go on to the check.
                    if (session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                        Group cachedGroup = (Group) ContactStore.ins().getMapDomain().getGroup(session.getSessionId());
                        if (ContactStore.ins().getMapDomain().getGroup(session.getSessionId()) != null && (cachedGroup.isExit() || cachedGroup.isDisMiss()))
                            continue;
                    }
                    // The check is asynchronous, so each session is appended only when its result
                    // arrives and is false; the checks run one by one on one thread, so in the
                    // store's order, and to this load's list only.
                    disposables.add(IMDataControl.getInstance().isRobot(session).compose(RxUtils.schedulersTransformerSingle()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (!aBoolean) {
                                rows.add(session);
                            }
                        }
                    }));
                }
            }


        } else {
            // The notice stays visible while waitInitMsg runs and is hidden when its result
            // arrives.
            title.set("消息");
            showOrgNotic.set(true);
            disposables.add(IMDataControl.getInstance().waitInitMsg(IMDataControl.getInstance().getSessionList()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<Session>>() {
                @Override
                public void accept(List<Session> list) throws Exception {
                    // showReSend is read again when the result arrives, as it may have changed
                    // since the load started.
                    if (showReSend.get()) {
                        removeExitedSession();
                        for (Session session : sessionList
                        ) {
                            selectedMap.put(session.getId(), false);

                        }
                    }
                    showOrgNotic.set(false);
                }
            }));

        }


    }

    /**
     * Only the transfer list reacts: change types 6 and 7 drop the group's session, type 1 puts it
     * at the top, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeSession(EventGroupChange change) {
        if ("dataOpreateTransMsg".equals(dataOpreateType)) {
            switch (change.changeType) {
                case 6:
                case 7: {
                    int index = -1;
                    // Stops at the first session whose id equals the group id, so at most one row
                    // is removed; with no match the list is left as is but the adapter is still
                    // refreshed.
                    for (int i = 0; i < sessionList.size(); i++) {
                        Session session = sessionList.get(i);
                        if (session.getSessionId() != null && session.getSessionId().equals(change.groupId)) {
                            index = i;
                            break;

                        }
                    }
                    if (index >= 0)
                        sessionList.remove(index);
                    adapter.notifyDataSetChanged();

                }
                break;
                case 1: {
                    Session session = SessionStore.ins().getSession(change.groupId);
                    // The session must already be in the store; if the lookup returns null,
                    // nothing is added.
                    if (session == null)
                        return;
                    // Inserting at 0 shows the group first, and it is not checked against the
                    // robot or exited-group filters that the load applies.
                    sessionList.add(0, session);
                    adapter.notifyDataSetChanged();

                }
                break;

            }
        }


    }

    /**
     * Finishes the hosting activity in either mode, unlike backClick.
     */
    public BindingCommand closeClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            getContext().finish();
        }
    });

    /**
     * Iterates a copy because removing from sessionList while iterating it directly would fail.
     * Example: rows [chat, exited group, group] become [chat, group].
     */
    public void removeExitedSession() {
        ArrayList<Session> tempList = new ArrayList<>();
        tempList.addAll(sessionList);
        for (Session session : tempList) {
            if (session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                Group cachedGroup = (Group) ContactStore.ins().getMapDomain().getGroup(session.getSessionId());
                if (ContactStore.ins().getMapDomain().getGroup(session.getSessionId()) != null && (cachedGroup.isExit() || cachedGroup.isDisMiss())) {
                    sessionList.remove(session);
                }
            }
        }
    }

    /**
     * Once true it is never reset, so relogin calls stopProcess at most once per view model.
     */
    private boolean isShowProcess = false;
    public ObservableField<CompositeDisposable> mCompositeDisposable = new ObservableField<>();

    @SuppressLint("CheckResult")
    public void setLogin() {
        // The state is read again each time, so the choice follows the store's current value.
        loginSate = MainStore.ins().loginState.get();
        if (loginSate != null)
            switch (loginSate) {
                case 1:
                    logining();
                    break;

                case 0:
                case 3:
                case 4:
                case 5:
                    relogin();
                    break;
            }

    }

    //重新登录
    public BindingCommand reconnectClick = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            setLogin();
            reClick.set(!reClick.get());
        }
    });

    @SuppressLint("CheckResult")
    private void logining() {
        // After three seconds, a state that is still 1 becomes 4, so a later tap takes the relogin
        // path.
        disposables.add(Observable.just(1).delay(3, TimeUnit.SECONDS).compose(RxUtils.schedulersTransformer()).subscribe(integer -> {
            loginSate = MainStore.ins().loginState.get();
            if (loginSate != null && loginSate == 1)
                MainStore.ins().loginState.set(4);
        }));
    }

    Integer loginSate;

    //重新登录
    @SuppressLint("CheckResult")
    private void relogin() {

        // A true result sets state 2 and false sets 5; error and completion both end in the same
        // one-time stopProcess call.
        IMDataControl.getInstance().relogin().compose(RxUtils.schedulersTransformer()).subscribe(aBoolean -> {
            if (aBoolean) {
                MainStore.ins().loginState.set(2);
            } else {
                MainStore.ins().loginState.set(5);

            }
        }, throwable -> {
            if (!isShowProcess) {
                isShowProcess = true;
                iView.stopProcess();
            }


        }, () -> {
            if (!isShowProcess) {
                isShowProcess = true;
                iView.stopProcess();
            }
        });
    }

    //机构
    public BindingCommand orgClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            iView.onClick(false, "", "");
        }
    });
    //搜索
    public BindingCommand searchClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ContactHandler.getInstance().createSearch(true);
        }
    });

    public BindingCommand checkClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (mIDataOpreate == null)
                return;
            // The current selection is cleared before the mode flips, so no picks from the old
            // mode remain.
            mIDataOpreate.clearSelectData(mIDataOpreate.getSelectResult().result);
            if (mIDataOpreate instanceof TransferMsgOpreate) {
                ((TransferMsgOpreate) mIDataOpreate).setMutilCheck(!((TransferMsgOpreate) mIDataOpreate).isMutilCheck());
                showReSendAddAll.set(((TransferMsgOpreate) mIDataOpreate).isMutilCheck());
            }
        }
    });

    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Back only closes the view in select mode; in message mode it does nothing.
            if (showReSend.get())
                iView.finish();
        }
    });

    @Override
    public IRecentMsgView getiView() {
        return iView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending loads and the login timer, so their callbacks cannot touch the view
        // after destruction.
        disposables.clear();

        EventBus.getDefault().unregister(this);
    }
}
