/*
 * Connects the group panel layout to a GroupPanelViewModel. It feeds the view model's group list
 * and adapter to the recycler view and binds the back command to the navigation button. It colors
 * the header background and the title text from the static UIMClient.uimClientParams strings.
 * Setters and list-change callbacks only raise bits in mDirtyFlags and ask for a rebind;
 * executeBindings later takes and clears those bits under the lock and reapplies only the views
 * whose mask matches. Bit 0x1 marks a group-list change, 0x2 a new view model and 0x8 a full
 * invalidation, which is the only case that reads and parses the colors.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;

public class FragmentGroupPanelBindingImpl extends FragmentGroupPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The tab layout has no binding expression, so it is located by its id and stored at slot
        // 5 of the six-slot array that mapBindings fills.
        sViewsWithIds.put(R.id.tl_group_tab, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentGroupPanelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentGroupPanelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field id: slot 0 is the view model's group list, which executeBindings
        // registers for change callbacks.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[2]
            , (com.lqr.recyclerview.LQRRecyclerView) bindings[4]
            , (android.support.design.widget.TabLayout) bindings[5]
            );
        this.ivToolbarNavigation.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rvRecentMessage.setTag(null);
        setRootTag(root);
        // Schedules a first full pass; bit 0x8 lies inside every mask tested in executeBindings,
        // so every bound view is set on it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: any pending bits are replaced because 0x8 alone
                // already triggers every update they would.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.main.group.GroupPanelViewModel) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else {
            // Unknown variable ids are reported back as not handled instead of failing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.main.group.GroupPanelViewModel Vm) {
        // The field is written before the flag is raised, so the pass requested below reads the
        // new view model.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmGroupList((android.databinding.ObservableArrayList<com.pelronor.uimchat.service.model.Group>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmGroupList(android.databinding.ObservableArrayList<com.pelronor.uimchat.service.model.Group> VmGroupList, int fieldId) {
        // Only whole-object notifications count; any other field id returns false and leaves the
        // flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means changes arriving during this
            // pass set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelronor.uimchat.ui.main.group.GroupPanelViewModel vm = mVm;
        android.databinding.ObservableArrayList<com.pelronor.uimchat.service.model.Group> vmGroupList = null;
        com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter<com.pelronor.uimchat.service.model.Group> vmAdapter = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmBackClick = null;
        java.lang.String vmTitle = null;
        java.lang.String vmStatusBarColor = null;
        int titleColorValue = 0;
        int statusBarColorValue = 0;

        if ((dirtyFlags & 0xbL) != 0) {
            if (vm != null) {
                // read vm.groupList
                vmGroupList = vm.groupList;
                // read vm.adapter
                vmAdapter = vm.adapter;
            }
            // Moves the change listener to the current list so its later mutations arrive in
            // onFieldChange as local field 0; with no view model the list passed is null.
            updateRegistration(0, vmGroupList);
            // Example: a list mutation alone gives dirtyFlags 0x1, which passes 0xb but not 0xa,
            // so the adapter is rebound while the back command is left as it was.
            if ((dirtyFlags & 0xaL) != 0) {
                if (vm != null) {
                    // read vm.backClick
                    vmBackClick = vm.backClick;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
                UIMClient.UIMClientParams uimClientParams = UIMClient.uimClientParams;
                if (uimClientParams != null) {
                    // read UIMClient.uimClientParams.titleColor
                    vmTitle = uimClientParams.titleColor;
                    // read UIMClient.uimClientParams.statusBarColor
                    vmStatusBarColor = uimClientParams.statusBarColor;
                }
                titleColorValue = android.graphics.Color.parseColor(vmTitle);
                statusBarColorValue = android.graphics.Color.parseColor(vmStatusBarColor);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivToolbarNavigation, vmBackClick, false);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Background takes the status bar color and the title text takes the title color, both
            // parsed above under the same 0x8 condition.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, android.databinding.adapters.Converters.convertColorToDrawable(statusBarColorValue));
            this.mboundView3.setTextColor(titleColorValue);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Item binding, item ids, view holder factory and layout manager factory are passed as
            // null; only the list and the view model's adapter are supplied.
            com.pelronor.uimcore.binding.viewadapter.listview.BindingRecyclerViewAdapters.setAdapter(this.rvRecentMessage, (com.pelronor.uimcore.bindingcollection.adapter.ItemBinding)null, vmGroupList, vmAdapter, (com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter.ItemIds)null, (com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter.ViewHolderFactory)null, (com.pelronor.uimcore.bindingcollection.recyclerview.LayoutManagers.LayoutManagerFactory)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
