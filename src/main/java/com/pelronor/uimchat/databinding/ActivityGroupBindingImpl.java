/*
 * Binds the create-group screen's view model to its views. The picked-user list goes to the
 * RecyclerView userContacts, the click command and enabled state go to the confirm button
 * groupbtnRV, and the picked count goes into the confirm label. Setting the view model, or a
 * change in one of its three observables, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears all bits at once and refreshes only the views whose bits
 * are set. Each observable is registered again in its local slot on every refresh, so replacing
 * the view model moves the listeners to the new objects.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.component.group.GroupViewModel;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.listview.BindingRecyclerViewAdapters;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;
import com.pelronor.uimcore.bindingcollection.adapter.BindingCollectionAdapters;
import com.pelronor.uimcore.bindingcollection.adapter.ItemBinding;
import com.pelronor.uimcore.bindingcollection.adapter.OnItemBind;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.bindingcollection.recyclerview.LayoutManagers;

/**
 * Binding for the create-group screen: the picked users along the bottom and the confirm button
 * with the picked count. Dirty bits: 0x1 groupViewModel.dataList, 0x2 groupViewModel.dataCount,
 * 0x4 groupViewModel.btnClickStatus, 0x8 groupViewModel itself, 0x10 a full invalidate.
 */
public class ActivityGroupBindingImpl extends ActivityGroupBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no expression, in slots 4 to 6. Slots 1 to 3 are found by their
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group_container, 4);
        sViewsWithIds.put(R.id.view_line, 5);
        sViewsWithIds.put(R.id.groupView, 6);
    }
    // views
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * The seven slots of the bindings array are the root view (0), the three tagged views (1 to 3)
     * and the three id-only views (4 to 6); this constructor finds them under root and hands them
     * to the private one.
     */
    public ActivityGroupBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityGroupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable local fields: 0 dataList, 1 dataCount, 2 btnClickStatus.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[4]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[6]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[2]
            , (com.lqr.recyclerview.LQRRecyclerView) bindings[1]
            , (android.view.View) bindings[5]
            );
        // Each tagged view has its binding tag cleared once it is held in a field.
        this.groupbtnRV.setTag(null);
        this.mboundView0 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.userContacts.setTag(null);
        // Links the root view to this binding instance.
        setRootTag(root);
        // A full invalidate sets only 0x10, which every mask in executeBindings contains, so the
        // first pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x10 alone already selects every refresh.
                mDirtyFlags = 0x10L;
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
        // Stays true only for view and groupViewModel; any other id returns false, telling the
        // caller the variable is not used by this layout.
        boolean variableSet = true;
        if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else if (BR.groupViewModel == variableId) {
            setGroupViewModel((com.pelronor.uimchat.ui.component.group.GroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: it sets no dirty bit, and executeBindings never reads it.
     */
    @Override
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }
    @Override
    public void setGroupViewModel(@Nullable com.pelronor.uimchat.ui.component.group.GroupViewModel GroupViewModel) {
        this.mGroupViewModel = GroupViewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask of executeBindings, so a new view model refreshes the list,
            // the button and the label.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.groupViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so each registered observable maps
        // to its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeGroupViewModel(fieldId, 0x1L);
            case 1 :
                return onChangeGroupViewModel(fieldId, 0x2L);
            case 2 :
                return onChangeGroupViewModel(fieldId, 0x4L);
        }
        return false;
    }
    /**
     * The list and the two fields only report whole-value changes (BR._all).
     */
    private boolean onChangeGroupViewModel(int fieldId, long flag) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            // Returning true tells the base class a rebind is needed; changes reported with any
            // other field id are ignored.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a change that arrives while views are
        // being set adds a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupViewModel groupViewModel = mGroupViewModel;
        ObservableArrayList<IDataNode> groupViewModelDataList = null;
        BindingRecyclerViewAdapter<Object> groupViewModelAdapterUser = null;
        OnItemBind<Object> groupViewModelItemBinding = null;
        BindingCommand groupViewModelBtnClick = null;
        int groupViewModelDataCountGet = 0;
        boolean groupViewModelBtnClickStatusGet = false;

        // Mask 0x19 covers a full invalidate, a new view model or a dataList change.
        if ((dirtyFlags & 0x19L) != 0) {
            if (groupViewModel != null) {
                // read groupViewModel.dataList, adapterUser and itemBinding
                groupViewModelDataList = groupViewModel.dataList;
                groupViewModelAdapterUser = groupViewModel.adapterUser;
                groupViewModelItemBinding = groupViewModel.itemBinding;
            }
            // Runs even with no view model; registering null in slot 0 drops the listener on the
            // previous list.
            updateRegistration(0, groupViewModelDataList);
        }
        // The command is not observable, so only a full invalidate or a new view model (0x18)
        // reloads it.
        if ((dirtyFlags & 0x18L) != 0 && groupViewModel != null) {
            // read groupViewModel.btnClick
            groupViewModelBtnClick = groupViewModel.btnClick;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ObservableField<Integer> groupViewModelDataCount = groupViewModel != null ? groupViewModel.dataCount : null;
            updateRegistration(1, groupViewModelDataCount);
            // read groupViewModel.dataCount.get()
            groupViewModelDataCountGet = ViewDataBinding.safeUnbox(groupViewModelDataCount != null ? groupViewModelDataCount.get() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ObservableField<Boolean> groupViewModelBtnClickStatus = groupViewModel != null ? groupViewModel.btnClickStatus : null;
            updateRegistration(2, groupViewModelBtnClickStatus);
            // read groupViewModel.btnClickStatus.get()
            groupViewModelBtnClickStatusGet = ViewDataBinding.safeUnbox(groupViewModelBtnClickStatus != null ? groupViewModelBtnClickStatus.get() : null);
        }

        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            ItemBinding<Object> itemBinding = groupViewModelItemBinding != null ? BindingCollectionAdapters.toItemBinding(groupViewModelItemBinding) : null;
            // Without a view model, null list, item binding and adapter are passed to the list.
            BindingRecyclerViewAdapters.setAdapter(this.userContacts, (ItemBinding) itemBinding, (java.util.List) groupViewModelDataList,
                    (BindingRecyclerViewAdapter) groupViewModelAdapterUser, (BindingRecyclerViewAdapter.ItemIds) null,
                    (BindingRecyclerViewAdapter.ViewHolderFactory) null, (LayoutManagers.LayoutManagerFactory) null);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ViewAdapter.onClickCommand(this.groupbtnRV, groupViewModelBtnClick, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.groupbtnRV.setEnabled(groupViewModelBtnClickStatusGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // the confirm label carries the number of picked users, e.g. "确定(3)"
            java.lang.String confirmText = mboundView3.getResources().getString(R.string.group_confirm);
            // With a count of 0 the label is just the string resource; with 5 it becomes the
            // resource followed by "(5)".
            if (groupViewModelDataCountGet > 0) {
                confirmText = confirmText + "(" + groupViewModelDataCountGet + ")";
            }
            TextViewBindingAdapter.setText(this.mboundView3, confirmText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
