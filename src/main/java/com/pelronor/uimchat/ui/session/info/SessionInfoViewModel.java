/*
 * Backs the settings screen of one chat session, which can be a single chat, a group or an OOGE
 * session. initSessionInfo reads the Session from SessionStore, seeds the pin and mute switch
 * states, then calls loadMemberList to fill the contact, the group with its first member previews,
 * or the OOGE record. A group property callback is attached only after that load, because group is
 * still empty before it, and onDestroy removes it. initGroupRule and initCustomGroupStatus fill
 * the permission and collect state later and asynchronously. The permission rule controls rename,
 * announcement editing and exit, and the commands reach other screens or server calls through
 * IMDataControl and ContactHandler.
 */
package com.pelronor.uimchat.ui.session.info;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.BaseBindingRecyclerViewAdapter;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.GroupRule;
import com.pelronor.uimchat.service.model.OOGE;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.component.groupname.UpdateGroupNameActivity;
import com.pelronor.uimchat.ui.component.updatecontent.UpdateContentActivity;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.session.SessionUtil;
import com.pelronor.uimchat.ui.session.contact.ContactInfoActivity;
import com.pelronor.uimchat.ui.session.event.OnCustomGroupChanged;
import com.pelronor.uimchat.ui.session.member.MemberListActivity;
import com.pelronor.uimcore.base.collection.ObservableArrayMapList;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.command.BindingConsumer;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SessionInfoViewModel extends UIMBaseViewModel<ISessionInfoView> {
    /**
     * Filled only for single chats, with the peer user looked up by the session id.
     */
    public ObservableField<User> contact = new ObservableField<>();
    /**
     * Filled from the contact cache for group sessions, and refilled whenever loadMemberList runs
     * again.
     */
    public ObservableField<Group> group = new ObservableField<>();
    public Session session;
    /**
     * Each switch has a value field and an Able field. The Able field is false while a server
     * request for that switch is running, so the user cannot toggle it a second time before the
     * result arrives.
     */
    public ObservableField<Boolean> topSession = new ObservableField<>();
    public ObservableField<Boolean> topSessionAble = new ObservableField<>();
    public ObservableField<Boolean> sheidSession = new ObservableField<>();
    public ObservableField<Boolean> sheidSessionAble = new ObservableField<>();

    public ObservableField<Boolean> isCustomGroup = new ObservableField<>();
    public ObservableField<Boolean> isCustomGroupAble = new ObservableField<>();
    public ObservableField<Boolean> isEnableCollect = new ObservableField<>();
    /**
     * Stays null until initGroupRule delivers a rule whose role matches the current user. The
     * rename command does nothing while it is null, but the exit command still proceeds.
     */
    public ObservableField<GroupRule.MemberRule> groupMemberRule = new ObservableField<>();//当前用户在群中的权限
    //是否单聊
    public ObservableField<Boolean> isSingle = new ObservableField<>();

    /**
     * Holds the avatar previews shown in the header. Entries arrive one at a time from separate
     * asynchronous lookups, so their order follows the order of the responses.
     */
    public ObservableArrayMapList<String, User> userList = new ObservableArrayMapList<>();
    public ObservableField<Boolean> isGropuMaster = new ObservableField<Boolean>(false);
    /**
     * Stays empty unless loadMemberList finds a cached group. Commands test for the empty string
     * to tell whether a group is loaded.
     */
    public String groupId = "";
    /**
     * Defaults to false until the asynchronous robot lookup in initSessionInfo answers.
     */
    public ObservableField<Boolean> isRobot = new ObservableField<>(false);

    /**
     * Set only when the session type is OOGE.
     */
    public OOGE ooge;

    public SessionInfoViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns early on a null or empty id. Otherwise it expects SessionStore to hold a session for
     * that id.
     */
    public void initSessionInfo(String sessionId) {

        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        this.session = SessionStore.ins().getSession(sessionId);

        // The session type value is compared against the protobuf enum values. Here 1 in is_stick
        // means pinned, and SHIELD_ON_VALUE means muted.
        isSingle.set(session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE);
        topSessionAble.set(true);
        topSession.set(session.getIs_stick() == 1);
        sheidSessionAble.set(true);
        sheidSession.set(session.getShieldStatus() == BaseDefine.ShieldType.SHIELD_ON_VALUE);

        // Must run before the callback is attached below, because it is the step that fills group.
        loadMemberList();

        if (session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
            // When the Group reports a memberList change, the header previews are rebuilt from
            // scratch.
            groupChangeCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (sender instanceof Group) {
                        if (propertyId == BR.memberList) {
                            // Ignores notifications that come from any Group other than the one
                            // currently shown.
                            if (!((Group) sender).getGroupId().equals(group.get().getGroupId())) {
                                return;
                            }
                            // Cleared first because loadMemberList only appends to userList and
                            // never removes entries.
                            userList.clear();
                            loadMemberList();
                        }
                    }
                }
            };
            // The callback goes on the Group itself, which reports BR.memberList changes.
            if (group.get() != null) {
                group.get().addOnPropertyChangedCallback(groupChangeCallback);
            }
        }
        // Asked for every session type. The answer later blocks the user-profile command.
        IMDataControl.getInstance().isRobot(session).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                isRobot.set(aBoolean);
            }
        });

    }

    //获取群收藏设置开关状态
    public void initCustomGroupStatus(String sessionId) {
        // The switch is enabled at once, while its value is filled in when the server answers.
        isCustomGroupAble.set(true);
        IMDataControl.getInstance().groupIsUserCollect(sessionId)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        isCustomGroup.set(aBoolean);
                    }
                });
    }

    /**
     * 初始化群设置
     */
    public void initGroupRule(final String sessionId) {

        // SessionUtil looks up the group and its rule, then passes both to setGroupRule through
        // the callback.
        SessionUtil.ins().initGroupRule(sessionId, new SessionUtil.GroupRuleCallback() {
            @Override
            public void onCallBack(Group group, GroupRule groupRule) {
                setGroupRule(group, groupRule);
            }
        });
    }

    private void setGroupRule(Group group, GroupRule groupRule) {
        // Collecting is offered only when the client-wide enableGroupDisplay flag is on and the
        // group rule sets canCollect to 1.
        if (UIMClient.uimClientParams.enableGroupDisplay && groupRule.getCanCollect() == 1) {
            isEnableCollect.set(true);
        } else {
            isEnableCollect.set(false);
        }
        String currentUserId = MainStore.ins().getLoginUid();
        // The current user counts as master only when the group owner uid equals the login uid.
        boolean isMaster = group.getOwnerUid().equals(currentUserId);
        // An owner takes the rule with role 1 and any other member takes the rule with role 0. If
        // several rules match, the last one wins. If none match, groupMemberRule keeps its earlier
        // value.
        for (GroupRule.MemberRule memberRule : groupRule.getMemberRules()) {
            if (isMaster && memberRule.getRole() == 1) {
                groupMemberRule.set(memberRule);
            } else if (!isMaster && memberRule.getRole() == 0) {
                groupMemberRule.set(memberRule);
            }
        }
    }

    //头部显示的用户数据
    public BindingRecyclerViewAdapter<User> adapter = new BaseBindingRecyclerViewAdapter<User>() {
        @Override
        protected int getItemTypeLayoutId(int position, User item) {
            return R.layout.item_member_info;
        }


        @Override
        protected Class<? extends ViewModel> injectDataBing(int viewType) {
            return SessionIntoMemberItemViewModel.class;
        }
    };

    /**
     * Applies the new value at once and disables the switch. On success it confirms the value and
     * enables the switch again. On error it sets the opposite value, so the switch returns to its
     * earlier state.
     */
    public BindingCommand<Boolean> topSessionCheckedLisenter = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(final Boolean aBoolean) {
            topSessionAble.set(false);
            topSession.set(aBoolean);

            // The current time is sent along with the session id and the new pin state.
            IMDataControl.getInstance().setSessionStickTop(session.getSessionId(), topSession.get(), System.currentTimeMillis())
                    .compose(RxUtils.<Object>schedulersTransformer())
                    .compose(RxUtils.<Object>bindToLifecycle(getContext()))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            topSession.set(aBoolean);
                            topSessionAble.set(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            topSession.set(!aBoolean);
                            topSessionAble.set(true);
                        }
                    });
        }
    });

    /**
     * Uses the same optimistic pattern as the pin switch. The boolean is turned into
     * SHIELD_ON_VALUE or SHIELD_OFF_VALUE before it is sent.
     */
    public BindingCommand<Boolean> sheildSessionCheckedLisenter = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(final Boolean aBoolean) {
            sheidSessionAble.set(false);
            sheidSession.set(aBoolean);

            // The session type goes with the request together with the session id.
            IMDataControl.getInstance().setSessionShield(session.getSessionId(), session.getSessionType(),
                    sheidSession.get() ? BaseDefine.ShieldType.SHIELD_ON_VALUE : BaseDefine.ShieldType.SHIELD_OFF_VALUE)
                    .compose(RxUtils.<Object>schedulersTransformer())
                    .compose(RxUtils.<Object>bindToLifecycle(getContext()))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            sheidSessionAble.set(true);
                            sheidSession.set(aBoolean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            sheidSession.set(!aBoolean);
                            sheidSessionAble.set(true);

                        }
                    });
        }
    });


    /**
     * Uses the same optimistic pattern, but on success it also posts OnCustomGroupChanged. Other
     * screens therefore hear only about changes the server has accepted.
     */
    public BindingCommand<Boolean> enableCustomGroupListener = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(final Boolean aBoolean) {
            isCustomGroupAble.set(false);
            isCustomGroup.set(aBoolean);
            IMDataControl.getInstance().setCustomGroupStatus(session.getSessionId(), aBoolean)
                    .compose(RxUtils.<Boolean>schedulersTransformer())
                    .compose(RxUtils.<Boolean>bindToLifecycle(getContext()))
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            isCustomGroupAble.set(true);
                            isCustomGroup.set(aBoolean);
                            EventBus.getDefault().post(new OnCustomGroupChanged(session.getSessionId(), aBoolean));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            isCustomGroupAble.set(true);
                            isCustomGroup.set(!aBoolean);
                        }
                    });

        }
    });


    /**
     * Does nothing unless the host app has registered a group file listener on UIMClient. In that
     * case the listener gets the group id.
     */
    public BindingCommand btnGroupFile = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (UIMClient.mGroupFileListener != null) {
                UIMClient.mGroupFileListener.openGroupFileList(group.get().getGroupId());
            }
        }
    });

    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /*修改群名点击*/
    public BindingCommand btnClickUpdateGroupName = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A rule of 0 for modifyGroupName blocks renaming. So does a missing rule, because the
            // next check returns while the rule is still null.
            if (groupMemberRule.get() != null && groupMemberRule.get().getModifyGroupName() == 0) {   //不允许修改群名称
                return;
            }
            if (groupMemberRule.get() == null) {
                return;
            }
            // Uses the id stored by loadMemberList and passes 20 through as given.
            UpdateGroupNameActivity.updateContent((Context) iView, groupId, 20);
        }
    });

    /*群公告点击*/
    public BindingCommand btnClickUpdateGroupAnnouncement = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // UPDATEGROUPACONMENTTYPE opens the announcement for editing and SHOWCONTENT for
            // reading only. Both cap the length at 200.
            if (groupMemberRule.get() != null && groupMemberRule.get().getModifyGroupAnnouncement() == 1) { //允许修改群公告
                // Opens the editor only when the rule allows announcement changes with a value of
                // 1. With no rule, or with any other value, the announcement opens read-only.
                UpdateContentActivity.updateContent((Context) iView, "修改群公告", "群公告",
                        group.get().getAnnouncement(), 200, UpdateContentActivity.UPDATEGROUPACONMENTTYPE, group.get().getGroupId(), "");
            } else {
                /*不允许修改群公告*/
                UpdateContentActivity.updateContent((Context) iView, "群公告", "群公告",
                        group.get().getAnnouncement(), 200, UpdateContentActivity.SHOWCONTENT, group.get().getGroupId(), "");
            }
        }
    });

    /*查找聊天内容点击*/
    public BindingCommand btnClickSeachHistoryMsg = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            /*进入搜索界面*/
            ContactHandler.getInstance().createSearch(session.getSessionId(), false);
        }
    });


    /*添加群成员点击*/
    public BindingCommand btnClickAddMember = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Single chats never set groupId, so they take this path. It starts creating a new
            // group with the peer contact already selected. A group session whose group was not in
            // the cache also takes this path.
            if (TextUtils.isEmpty(groupId)) {
                /*单聊时*/
                List<IDataNode> checkedUserList = new ArrayList<>();
                checkedUserList.add(contact.get());
                ContactHandler.getInstance().createGroup(checkedUserList);
            } else {
                /*群聊时，添加群成员*/
                ContactHandler.getInstance().addMemberInGroup(groupId);
            }
        }
    });

    /*移除群成员点击*/
    public BindingCommand btnClickRemoveMember = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes groupId, which is empty if no group was loaded.
            ContactHandler.getInstance().removeMemberInGroup(groupId);
        }
    });


    /*群聊成员列表点击*/
    public BindingCommand btnClickMemberList = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            /*跳转到成员列表界面*/
            MemberListActivity.goMembmerList((Context) iView, group.get().getGroupId());
        }
    });

    /*用户资料点击*/
    public BindingCommand btnClickUserInfo = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Robot sessions have no profile to open. A click that comes before the robot lookup
            // answers still goes through, because isRobot starts as false.
            if (isRobot.get()) {
                return;
            }
            if (UIMClient.mPersonInfoListener != null) {
                // The host listener gets the session id in both arguments. If it returns true,
                // this screen is closed. If no listener is set, the built-in contact info screen
                // opens instead.
                if (UIMClient.mPersonInfoListener.onClickPersonInfo(session.getSessionId(),session.getSessionId())) {
                    getContext().finish();
                }
            } else {
                ContactInfoActivity.showContactInfo((Context) iView, session.getSessionId());
            }
        }
    });

    /*退出群聊*/
    public BindingCommand btnClickExitGroup = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Exit is blocked only when a rule is loaded and its exitGroup value is 0. With no
            // rule the confirmation dialog still appears.
            if (groupMemberRule.get() != null && groupMemberRule.get().getExitGroup() == 0) {   //不允许退群
                return;
            }
            // Builds the confirmation dialog without a title, styled with divider, button, corner
            // and text settings, and using the deleteExit text as its message.
            final NormalDialog dialog = new NormalDialog(getContext());
            dialog.dividerColor(Color.parseColor("#e5e5e5"));
            dialog.style(1);
            dialog.btnTextColor(Color.parseColor("#222222"), Color.parseColor("#fe3633"));
            dialog.titleLineColor(Color.parseColor("#e5e5e5"));
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialog.dismiss();
                }
            });
            dialog.isTitleShow(false);
            dialog.content(getContext().getResources().getString(R.string.deleteExit));
            dialog.cornerRadius(5);
            dialog.contentTextSize(16);
            dialog.isBtnBlod(true);
            // The first button only closes the dialog. The second button sends the exit request.
            dialog.setOnBtnClickL(new OnBtnClickL() {
                                      @Override
                                      public void onBtnClick() {
                                          dialog.dismiss();
                                      }
                                  },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            /*退出群聊、*/
                            IMDataControl.getInstance().exitGroup(group.get().getGroupId())
                                    .compose(RxUtils.<Group>schedulersTransformer())
                                    .compose(RxUtils.<Group>bindToLifecycle(getContext()))
                                    .compose(RxUtils.<Group>loseError())
                                    .subscribe(new Consumer<Group>() {
                                        @Override
                                        public void accept(Group group) throws Exception {
                                            dialog.dismiss();
                                            // Removes the session list entry whose id equals the
                                            // group id. A group session's id is also the key used
                                            // to find its group in the cache.
                                            for (int i = 0; i < SessionStore.ins().sessionList.size(); i++) {
                                                if (SessionStore.ins().sessionList.get(i)
                                                        .getSessionId().equals(SessionInfoViewModel.this.group.get().getGroupId())) {
                                                    SessionStore.ins().sessionList.remove(i);
                                                }
                                            }
                                            // Checked because the view may already be detached
                                            // when the server answer arrives.
                                            if (iView != null) {
                                                iView.finishSessionActivity();
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            KLog.e(throwable);
                                        }
                                    });
                        }
                    });
            dialog.show();
        }
    });

    /**
     * Kept as a field so that onDestroy removes the same callback instance that initSessionInfo
     * added.
     */
    ObservableField.OnPropertyChangedCallback groupChangeCallback;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Does nothing if initSessionInfo has not set a session. Each branch fills only the field that
     * belongs to the session type.
     */
    private void loadMemberList() {
        if (session == null) {
            return;
        }
        if (session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
            // Reads only the cached group. When the cache has no entry, group becomes null, and
            // groupId and the previews stay unchanged.
            this.group.set(ContactStore.ins().getGroupInCache(session.getSessionId()));
            if (group.get() != null) {
                groupId = this.group.get().getGroupId();
                // Starts one user lookup per member but breaks once index 4 has been handled. For
                // example, a group of 12 members gets lookups for indexes 0 to 4, five in total.
                for (int i = 0; i < this.group.get().getMemberList().size(); i++) {
                    IMDataControl.getInstance().getUserInfo(this.group.get().getMemberList().get(i))
                            .compose(RxUtils.<User>schedulersTransformer())
                            .subscribe(new Consumer<User>() {
                                @Override
                                public void accept(User user) throws Exception {
                                    // Lookups that return null are skipped, so the header can show
                                    // fewer than five users.
                                    if (user != null) {
                                        userList.add(user);
                                    }
                                }
                            });
                    if (i >= 4) {
                        break;
                    }
                }
                // TextUtils.equals accepts a null owner uid. The flag is only ever set to true
                // here, and no path resets it to false.
                if (TextUtils.equals(this.group.get().getOwnerUid(), MainStore.ins().getLoginUid())) {
                    isGropuMaster.set(true);
                }
            }
        } else if (session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE) {
            // Looks up the peer user synchronously, with the session id used as the user id.
            this.contact.set(IMDataControl.getInstance().findUserByIdSysn(session.getSessionId()));
        } else if (session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE) {
            ooge = ContactStore.ins().getOOGEInfoInCacheByOOGEId(session.getSessionId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same condition as the registration in initSessionInfo, so the callback is only
        // removed where it could have been added.
        if (session != null && session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
            if (group.get() != null) {
                group.get().removeOnPropertyChangedCallback(groupChangeCallback);
            }
        }
    }
}
