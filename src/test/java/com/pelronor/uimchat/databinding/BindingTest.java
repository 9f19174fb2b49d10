package com.pelronor.uimchat.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.main.group.GroupPanelViewModel;
import com.pelronor.uimchat.ui.session.member.MemberListItemViewModel;
import com.pelronor.uimchat.ui.session.member.MemberListViewModel;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The binding layouts, their generated bindings and the MVVM core that feeds them. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private ImHost im;
    private Activity screen;

    /** The rows are shown to a logged-in user: the app started, its IM client set up and alice logged in. */
    @Before
    public void setUp() {
        im = new ImHost();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (im != null) im.stop();
    }

    private ItemMemberListInfoBinding memberRow(User user, MemberListItemViewModel itemModel) {
        ItemMemberListInfoBinding row = DataBindingUtil.inflate(LayoutInflater.from(screen),
                R.layout.item_member_list_info, null, false);
        row.setUser(user);
        row.setItemModel(itemModel);
        row.executePendingBindings();
        return row;
    }

    private static User user(String uid, String name) {
        User user = new User();
        user.setUid(uid);
        user.setNickName(name);
        return user;
    }

    @Test
    public void memberRowShowsItsModelsAndFollowsTheirChanges() {
        User bob = user("u1002", "Bob Li");
        MemberListItemViewModel itemModel = new MemberListItemViewModel(screen.getApplication());
        ItemMemberListInfoBinding row = memberRow(bob, itemModel);
        View master = row.getRoot().findViewById(R.id.tvGroupMaster);
        assertEquals("Bob Li", row.tvName.getText().toString());
        assertEquals(View.GONE, master.getVisibility());

        bob.setNickName("Bob");
        itemModel.isGroupMaster.set(true);
        AppHost.settle();
        assertEquals("Bob", row.tvName.getText().toString());
        assertEquals(View.VISIBLE, master.getVisibility());
    }

    @Test
    public void groupListShowsAnAddedGroup() {
        GroupPanelViewModel vm = new GroupPanelViewModel(screen.getApplication());
        FragmentGroupPanelBinding panel = DataBindingUtil.inflate(LayoutInflater.from(screen),
                R.layout.fragment_group_panel, null, false);
        screen.setContentView(panel.getRoot());
        panel.setVm(vm);
        panel.executePendingBindings();
        RecyclerView list = panel.rvRecentMessage;
        assertSame(vm.adapter, list.getAdapter());
        assertEquals(0, list.getAdapter().getItemCount());

        Group group = new Group();
        group.setGroupId("g2001");
        group.setGroupName("Project");
        vm.groupList.add(group);
        AppHost.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, list.getChildCount());
        TextView name = list.getChildAt(0).findViewById(R.id.tvDisplayName);
        assertEquals("Project", name.getText().toString());
    }

    @Test
    public void clickOnMemberRowRunsItsCommand() {
        User bob = user("u1002", "Bob Li");
        MemberListItemViewModel itemModel = new MemberListItemViewModel(screen.getApplication());
        itemModel.setItem(bob);
        ItemMemberListInfoBinding row = memberRow(bob, itemModel);
        final String[] clicked = new String[1];
        UIMClient.addPersonInfoListener((uid, sessionId) -> {
            clicked[0] = uid;
            return false;
        });
        try {
            row.getRoot().findViewById(R.id.llUserInfo).performClick();
        } finally {
            UIMClient.removePersonInfoListener();
        }
        assertEquals("u1002", clicked[0]);
    }

    @Test
    public void includedToolbarIsBoundThroughTheScreenBinding() {
        MemberListViewModel vm = new MemberListViewModel(screen.getApplication());
        Group group = new Group();
        group.setMemberList(Arrays.asList(ImHost.ALICE, ImHost.BOB, "u1003"));
        vm.mGroup = group;
        ActivityMemberListBinding members = DataBindingUtil.inflate(LayoutInflater.from(screen),
                R.layout.activity_member_list, null, false);
        members.setVm(vm);
        members.executePendingBindings();
        TextView title = members.getRoot().findViewById(R.id.tvToolbarTitle);
        assertEquals(screen.getString(R.string.groupUser) + "(3)", title.getText().toString());
    }
}
