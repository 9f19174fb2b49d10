/*
 * Keeps the member-list screen in sync with a MemberListViewModel. The view model arrives through
 * setVm, and the observed group and user list report their changes by setting bits in mDirtyFlags;
 * executeBindings later reads those bits to decide which views to refresh. The toolbar comes from
 * an included layout with its own binding, which is invalidated, given the lifecycle owner and
 * executed together with this one. The toolbar title is a string resource followed by the group's
 * member count. The recycler view gets the view model's adapter and user list, and the refresh
 * layout gets only a load-more command.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.session.member.IMemberListView;
import com.pelronor.uimchat.ui.session.member.MemberListViewModel;
import com.pelronor.uimcore.base.collection.ObservableArrayMapList;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.listview.BGARefreshLayoutAdapter;
import com.pelronor.uimcore.binding.viewadapter.listview.BindingRecyclerViewAdapters;
import com.pelronor.uimcore.bindingcollection.adapter.ItemBinding;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.bindingcollection.recyclerview.LayoutManagers;

import java.util.List;

public class ActivityMemberListBindingImpl extends ActivityMemberListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are four binding slots: 0 is the root layout, 1 the refresh layout, 2 the member
        // list and 3 the included toolbar. The include below sits under the view in slot 0, is
        // tagged include_toolbar and is stored in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
                , new String[]{"include_toolbar"}
                , new int[]{3}
                , new int[]{R.layout.include_toolbar});
        // No view is bound by id alone, so every bound view is found through its tag.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * The title, back button and view callback are pushed into this included binding from
     * executeBindings.
     */
    @Nullable
    private final com.pelronor.uimchat.databinding.IncludeToolbarBinding includeToolbar;

    public ActivityMemberListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the bound views in slot order; the
        // private constructor then casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityMemberListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 holds the group and slot 1 the user
        // list, matching onFieldChange.
        super(bindingComponent, root, 2
                , (cn.bingoogolapple.refreshlayout.BGARefreshLayout) bindings[1]
                , (com.lqr.recyclerview.LQRRecyclerView) bindings[2]
        );
        this.includeToolbar = (com.pelronor.uimchat.databinding.IncludeToolbarBinding) bindings[3];
        setContainedBinding(this.includeToolbar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tags mapBindings used to find these views once they are captured.
        this.rootLayout.setTag(null);
        this.refreshLayoutList.setTag(null);
        this.rvMember.setTag(null);
        setRootTag(root);
        // Schedules a first full bind so the views are filled before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit. Every mask tested in executeBindings includes it, so
            // the next pass rebinds everything. Per-field bits set earlier are replaced, not kept.
            mDirtyFlags = 0x10L;
        }
        // The included toolbar keeps separate flags, so it must be invalidated too.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar update counts as pending even when this binding has none.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the vm variable is known here; any other id returns false, so the caller can tell
        // it was not applied.
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.member.MemberListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.member.MemberListViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // 0x4 marks the view model itself as replaced, and it is part of the group, user list
            // and command masks.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that observables in the toolbar binding follow the same lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. A true result tells the base
        // binding the change matters, and a rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeVmMGroup((com.pelronor.uimchat.service.model.Group) object, fieldId);
            case 1:
                return onChangeVmUserList((com.pelronor.uimcore.base.collection.ObservableArrayMapList<java.lang.String, com.pelronor.uimchat.service.model.User>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmMGroup(com.pelronor.uimchat.service.model.Group MGroup, int fieldId) {
        // BR._all means the whole group changed and sets 0x1; a change reported for memberList
        // alone sets 0x8. Both fall under the title mask 0x1d, and any other property is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.memberList) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmUserList(com.pelronor.uimcore.base.collection.ObservableArrayMapList<java.lang.String, com.pelronor.uimchat.service.model.User> UserList, int fieldId) {
        // Only whole-list notifications are handled; they set 0x2, which feeds the adapter mask
        // 0x16.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving mid-pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitle = null;
        IMemberListView vmIView = null;
        ObservableArrayMapList<String, User> vmUserList = null;
        BindingRecyclerViewAdapter<User> vmAdapter = null;
        Group vmMGroup = null;
        BindingCommand vmOnLoadMoreCommand = null;
        boolean vmMGroupNotNull = false;
        MemberListViewModel Vm = mVm;

        // 0x1f covers bits 0x1 through 0x10; when none of them is set, nothing is read from the
        // view model.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1d covers the group, memberList, vm and full-refresh bits; any of them requires
            // rereading the group for the title.
            if ((dirtyFlags & 0x1dL) != 0) {
                // read vm.mGroup
                vmMGroup = Vm != null ? Vm.mGroup : null;
                // Moves observation of slot 0 to the current group, or drops it when the group is
                // null, so a replaced group no longer triggers rebinds.
                updateRegistration(0, vmMGroup);
                vmMGroupNotNull = vmMGroup != null;
                // The outcome is kept as the local bits 0x40 and 0x20 so the title steps below can
                // branch on it; these bits are never written back to mDirtyFlags.
                if (vmMGroupNotNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // 0x16 covers the user list, vm and full-refresh bits. The adapter and list are read
            // together because setAdapter needs both.
            if ((dirtyFlags & 0x16L) != 0) {
                if (Vm != null) {
                    // read vm.adapter
                    vmAdapter = Vm.adapter;
                    // read vm.userList
                    vmUserList = Vm.userList;
                }
                // With a null view model the registration receives null and the list stops being
                // observed.
                updateRegistration(1, vmUserList);
            }
            // 0x14 covers the vm and full-refresh bits, so the view callback and load-more command
            // are reread only when the view model is replaced.
            if ((dirtyFlags & 0x14L) != 0) {
                if (Vm != null) {
                    // read vm.iView
                    vmIView = Vm.iView;
                    // read vm.onLoadMoreCommand
                    vmOnLoadMoreCommand = Vm.onLoadMoreCommand;
                }
            }
        }

        // With resource text T and a group of 3 members the title becomes T(3); a group whose
        // member list is null gives T(0).
        if ((dirtyFlags & 0x40L) != 0) {
            // title with the member count, e.g. "<groupUser>(3)"
            List<String> vmMGroupMemberList = vmMGroup != null ? vmMGroup.getMemberList() : null;
            int memberCount = vmMGroupMemberList != null ? vmMGroupMemberList.size() : 0;
            vmTitle = getRoot().getResources().getString(R.string.groupUser) + "(" + memberCount + ")";
        }

        // Runs whenever the group was reread, so the title holds one of its two forms before
        // setTitle, which uses the same mask.
        if ((dirtyFlags & 0x1dL) != 0) {
            // without a group the title has no member count
            vmTitle = vmMGroupNotNull ? vmTitle : getRoot().getResources().getString(R.string.groupUser);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            includeToolbar.setIView(vmIView);
            // The refresh command is passed as null, so only the load-more command is bound on the
            // refresh layout.
            BGARefreshLayoutAdapter.onRefreshAndLoadMoreCommand(this.refreshLayoutList, (BindingCommand) null, vmOnLoadMoreCommand);
        }
        // The back button never changes, so it is set only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            includeToolbar.setShowBack(true);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            includeToolbar.setTitle(vmTitle);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Only the list and the adapter are supplied; the other arguments are null.
            BindingRecyclerViewAdapters.setAdapter(this.rvMember, (ItemBinding) null, vmUserList, vmAdapter,
                    (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null,
                    (LayoutManagers.LayoutManagerFactory) null);
        }
        // Runs the toolbar's pending bindings now, so the values set above reach its views in this
        // same pass.
        executeBindingsOn(includeToolbar);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
