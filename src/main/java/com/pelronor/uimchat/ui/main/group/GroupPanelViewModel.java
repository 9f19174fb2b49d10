/*
 * Loads and switches the two group lists shown by the group panel. initData registers on EventBus
 * and starts two loads; each fetches group ids from IMDataControl, resolves each id to a full
 * Group through ContactStore, fills in a missing name and copies the rule id from the server
 * entry. Fixed groups go to fixedGroupList and reach the shown groupList through
 * FixedGroupListEvent, while custom groups only fill customGroupList until the tab switches.
 * OnCustomGroupChanged events later add or drop custom groups, and onDestroy unregisters the bus.
 */
package com.pelronor.uimchat.ui.main.group;

import android.app.Application;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.session.event.OnCustomGroupChanged;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupPanelViewModel extends UIMBaseViewModel<IGroupPanelView> {

    public ObservableField<String> title = new ObservableField<>();
    /**
     * The list currently on screen; it is rebuilt from one of the two cached lists below whenever
     * the tab changes.
     */
    public ObservableArrayList<Group> groupList = new ObservableArrayList<>();
    public ObservableArrayList<Group> fixedGroupList = new ObservableArrayList<>();
    public ObservableArrayList<Group> customGroupList = new ObservableArrayList<>();
    /**
     * Selected tab, FIXEDGROUP or CUSTOMGROUP; it is set before EventBus registration, so event
     * handlers never read it as null.
     */
    public ObservableField<Integer> groupType = new ObservableField<>();
    public static final int FIXEDGROUP = 0;
    public static final int CUSTOMGROUP = 1;

    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            iView.onbackClick();
        }
    });
    /**
     * Every row uses GroupPanelItemViewModel and item_group_session whatever the view type, and
     * rows receive this view model's view through getIView.
     */
    public BindingRecyclerViewAdapter<Group> adapter = new BindingRecyclerViewAdapter<Group>() {


        @Override
        protected Class injectDataBing(int viewType) {
            return GroupPanelItemViewModel.class;
        }

        @Override
        protected int getItemTypeLayoutId(int viewType, Group item) {
            return R.layout.item_group_session;
        }

        @Override
        protected Object getIView() {
            return iView;
        }
    };

    public GroupPanelViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Must run only once per instance: EventBus throws when the same subscriber registers twice,
     * and onDestroy unregisters only once.
     */
    public void initData() {

        groupType.set(FIXEDGROUP);
        title.set("群组");
        EventBus.getDefault().register(this);

        getFixedGroup();
        getUserCollectGroup();


    }

    /**
     * Copies the whole cached list for the chosen type into groupList; any value other than the
     * two constants leaves both the type and the shown list unchanged. For example, fixed groups
     * that finished loading while the custom tab was shown reach the screen here, when the user
     * switches back to FIXEDGROUP.
     */
    public void onGroupTypeChanged(int type) {
        if (type == FIXEDGROUP) {
            groupType.set(type);
            groupList.clear();
            groupList.addAll(fixedGroupList);
        } else if (type == CUSTOMGROUP) {
            groupType.set(type);
            groupList.clear();
            groupList.addAll(customGroupList);
        }
    }

    public void getFixedGroup() {

        IMDataControl.getInstance().getFixedGroup().compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.loseError()).subscribe(new Consumer<List<Group>>() {
            @Override
            public void accept(List<Group> temGroupList) throws Exception {
                // Each id gets its own lookup, so groups are added as their lookups complete.
                for (int i = 0; i < temGroupList.size(); i++) {
                    Group temGroup = temGroupList.get(i);

                    final String groupId = temGroup.getGroupId();
                    ContactStore.ins().getGroupByGroupId(groupId).compose(RxUtils.schedulersTransformer())
                            .compose(RxUtils.loseError()).subscribe(new Consumer<Group>() {
                        @Override
                        public void accept(Group group) throws Exception {
                            // An untitled group takes its name from the cached session, when one
                            // is cached. The rule id always comes from the server entry.
                            Session session = SessionStore.ins().sessionList.get(groupId);
                            if (TextUtils.isEmpty(group.getTitle()) && session != null) {
                                group.setGroupName(session.getTitle());
                            }
                            group.setRuleId(temGroup.getRuleId());
                            fixedGroupList.add(group);

                            // The event, not a direct add, puts the group on screen;
                            // onDataLoadFinish shows it only while the fixed tab is selected.
                            EventBus.getDefault().post(new FixedGroupListEvent(group));
                        }
                    });

                }

            }
        });
    }

    /**
     * Runs on the main thread and appends one freshly loaded fixed group; while the custom tab is
     * selected the group stays only in fixedGroupList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataLoadFinish(FixedGroupListEvent event) {
        if (groupType.get() == FIXEDGROUP) {
            groupList.add(event.group);
        }
    }

    /**
     * Carries one loaded fixed group from getFixedGroup to onDataLoadFinish over the default bus.
     */
    class FixedGroupListEvent {
        Group group;

        public FixedGroupListEvent(Group group) {
            this.group = group;
        }
    }

    /**
     * Same flow as getFixedGroup for the user's custom groups, but results only fill
     * customGroupList and reach the screen when onGroupTypeChanged copies that list. An untitled
     * group with no cached session fetches its name through bindSessionTitle.
     */
    public void getUserCollectGroup() {

        IMDataControl.getInstance().getUserCollectGroup().compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.loseError()).subscribe(new Consumer<List<Group>>() {
            @Override
            public void accept(List<Group> temGroupList) throws Exception {
                for (int i = 0; i < temGroupList.size(); i++) {
                    Group temGroup = temGroupList.get(i);

                    final String groupId = temGroup.getGroupId();
                    ContactStore.ins().getGroupByGroupId(groupId).compose(RxUtils.schedulersTransformer())
                            .compose(RxUtils.loseError()).subscribe(new Consumer<Group>() {
                        @Override
                        public void accept(Group group) throws Exception {
                            if (TextUtils.isEmpty(group.getTitle())) {

                                Session session = SessionStore.ins().sessionList.get(groupId);
                                if (session == null) {
                                    // The name arrives asynchronously, while the group is added to
                                    // customGroupList right away below, so the name is set on an
                                    // object already in the list.
                                    IMDataControl.getInstance().bindSessionTitle(groupId, 2).compose(RxUtils.schedulersTransformer())
                                            .compose(RxUtils.loseError()).subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            group.setGroupName(s);
                                        }
                                    });

                                } else {
                                    group.setGroupName(session.getTitle());
                                }

                            }
                            group.setRuleId(temGroup.getRuleId());

                            customGroupList.add(group);
                        }
                    });

                }
            }
        });


    }

    /**
     * Handles a custom group being collected or uncollected, reloading its info through
     * getGroupInfo. An added group goes only into customGroupList, so it appears on the custom tab
     * at the next switch; a removed group is dropped from both lists, so an open custom tab
     * updates at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GroupListChange(OnCustomGroupChanged onCustomGroupChanged) {
        final String groupId = onCustomGroupChanged.groupId;
        IMDataControl.getInstance().getGroupInfo(groupId).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Group>() {
            @Override
            public void accept(Group group) throws Exception {

                if (onCustomGroupChanged.isCollect) {
                    if (TextUtils.isEmpty(group.getTitle())) {

                        Session session = SessionStore.ins().sessionList.get(groupId);
                        if (session == null) {

                            // Unlike getUserCollectGroup, the group is added only after the
                            // session is built, so it enters the list already named.
                            IMDataControl.getInstance().buildBaseSession(groupId, 2).compose(RxUtils.schedulersTransformer())
                                    .compose(RxUtils.loseError()).subscribe(new Consumer<Session>() {
                                @Override
                                public void accept(Session session) throws Exception {
                                    group.setGroupName(session.getTitle());
                                    customGroupList.add(group);
                                }
                            });

                        } else {
                            group.setGroupName(session.getTitle());
                            customGroupList.add(group);

                        }

                    } else {
                        customGroupList.add(group);
                    }

                } else {
                    // remove relies on Group.equals to match the fetched object against the cached
                    // entries.
                    customGroupList.remove(group);
                    groupList.remove(group);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // When the group cannot be loaded, both lists stay as they are.
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in initData and stops event delivery to this view model
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
