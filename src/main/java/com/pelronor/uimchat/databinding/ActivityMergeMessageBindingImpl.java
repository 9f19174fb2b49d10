/*
 * Keeps the merged-message screen in step with a MergeMsgViewModel. The title field, the message
 * list and the merge time field are observed in slots 0, 2 and 3; their change callbacks set bits
 * in mDirtyFlags, and executeBindings reads those bits to update only the affected views. The
 * title and view callback go to the included toolbar binding, which is invalidated, given the
 * lifecycle owner and executed with this binding. The list and adapter go to the recycler view,
 * and the merge time goes to the text view. The view model reaches the binding only through setVm
 * or through setVariable with BR.vm.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.session.mergemsgdetail.MergeMsgViewModel;
import com.pelronor.uimcore.bindingcollection.adapter.ItemBinding;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.bindingcollection.recyclerview.LayoutManagers;

public class ActivityMergeMessageBindingImpl extends ActivityMergeMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slots are 0 for the root toolbar layout, 1 for the merge time text, 2 for the
        // message list and 3 for the included toolbar, which sits under the view in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
                , new String[]{"include_toolbar"}
                , new int[]{3}
                , new int[]{R.layout.include_toolbar});
        sViewsWithIds = null;
    }

    public ActivityMergeMessageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityMergeMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields: 0 title, 1 toolbar include, 2 message
        // list, 3 merge time, matching onFieldChange. The AutoLinearLayout in slot 0 is the root,
        // so the toolbar field is the root view itself.
        super(bindingComponent, root, 4
                , (com.pelronor.uimchat.databinding.IncludeToolbarBinding) bindings[3]
                , (com.lqr.recyclerview.LQRRecyclerView) bindings[2]
                , (com.zhy.autolayout.AutoLinearLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the tags mapBindings used to find these views.
        this.rvRecentMessage.setTag(null);
        this.toolbar.setTag(null);
        this.tvMergeTime.setTag(null);
        setRootTag(root);
        // Queues a first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is the full-refresh bit. Every mask in executeBindings includes it, so the next
            // pass rereads every value and sets the toolbar's fixed back and subtitle options.
            mDirtyFlags = 0x40L;
        }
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
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Both vm and view are accepted; any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.mergemsgdetail.MergeMsgViewModel) variable);
        } else if (BR.view == variableId) {
            setView((android.view.View) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.mergemsgdetail.MergeMsgViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // 0x10 marks a new view model, and all four value masks include it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setView(@Nullable android.view.View View) {
        // Only stores the value: no flag is set, no rebind is requested, and executeBindings does
        // not read mView.
        this.mView = View;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. A true result means the change is
        // relevant, and a rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeVmTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeIncludeToolbar((com.pelronor.uimchat.databinding.IncludeToolbarBinding) object, fieldId);
            case 2:
                return onChangeVmMergeMsgList((android.databinding.ObservableArrayList<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg>) object, fieldId);
            case 3:
                return onChangeVmMergeTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Each of these handlers reacts only to whole-object notifications and sets its own bit: title
     * 0x1, toolbar 0x2, list 0x4, merge time 0x8.
     */
    private boolean onChangeVmTitle(android.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeToolbar(com.pelronor.uimchat.databinding.IncludeToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmMergeMsgList(android.databinding.ObservableArrayList<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg> MergeMsgList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmMergeTime(android.databinding.ObservableField<java.lang.String> MergeTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are snapshotted and cleared under the lock, so changes arriving during the pass
        // set new bits for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitle = null;
        MergeMsgViewModel Vm = mVm;
        IContactsView vmIView = null;
        BindingRecyclerViewAdapter<BaseDefine.TransmitMsg> vmAdapter = null;
        ObservableArrayList<BaseDefine.TransmitMsg> vmMergeMsgList = null;
        ObservableField<String> vmTitleField = null;
        ObservableField<String> vmMergeTimeField = null;
        java.lang.String vmMergeTime = null;

        // 0x5d covers every bit except 0x2, so a toolbar-only change reads nothing from the view
        // model.
        if ((dirtyFlags & 0x5dL) != 0) {


            // 0x54 covers the list, vm and full-refresh bits. The adapter and list are read
            // together because setAdapter needs both.
            if ((dirtyFlags & 0x54L) != 0) {
                if (Vm != null) {
                    // read vm.adapter
                    vmAdapter = Vm.adapter;
                    // read vm.mergeMsgList
                    vmMergeMsgList = Vm.mergeMsgList;
                }
                // Follows the current list, or stops observing it when the view model or the list
                // is null.
                updateRegistration(2, vmMergeMsgList);
            }
            if ((dirtyFlags & 0x51L) != 0) {


                // read vm.title
                vmTitleField = (Vm != null) ? Vm.title : null;
                // Registers on the field object itself, so replacing vm moves observation to the
                // new title field; a null field leaves the title null.
                updateRegistration(0, vmTitleField);


                if (vmTitleField != null) {
                    // read vm.title.get()
                    vmTitle = vmTitleField.get();
                }
            }
            // 0x50 means the view callback is reread only when the view model changes or on a full
            // refresh.
            if ((dirtyFlags & 0x50L) != 0) {


                if (Vm != null) {
                    // read vm.iView
                    vmIView = Vm.iView;
                }
            }
            // 0x58 covers the merge time, vm and full-refresh bits. It follows the same pattern as
            // the title, and the value goes to tvMergeTime.
            if ((dirtyFlags & 0x58L) != 0) {


                // read vm.mergeTime
                vmMergeTimeField = (Vm != null) ? Vm.mergeTime : null;
                updateRegistration(3, vmMergeTimeField);


                if (vmMergeTimeField != null) {
                    // read vm.mergeTime.get()
                    vmMergeTime = vmMergeTimeField.get();
                }
            }
        }

        // These toolbar options never change, so they are set only on a full refresh.
        if ((dirtyFlags & 0x40L) != 0) {
            includeToolbar.setShowBack(true);
            includeToolbar.setShowSubTitle(true);
        }
        // If only the title field fires, dirtyFlags is 0x1: 0x51 matches here while 0x54, 0x50 and
        // 0x58 do not, so only the toolbar title is updated.
        if ((dirtyFlags & 0x51L) != 0) {
            includeToolbar.setTitle(vmTitle);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            includeToolbar.setIView(vmIView);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // Only the message list and the adapter are supplied; the other arguments are null.
            com.pelronor.uimcore.binding.viewadapter.listview.BindingRecyclerViewAdapters.setAdapter(this.rvRecentMessage, (ItemBinding) null, vmMergeMsgList, vmAdapter,
                    (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null,
                    (LayoutManagers.LayoutManagerFactory) null);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // vmMergeTime stays null when the view model or its field is null, and that null is
            // what is passed here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMergeTime, vmMergeTime);
        }
        // Runs the toolbar binding's pending work now, so the title and options set above reach
        // its views in this pass.
        executeBindingsOn(includeToolbar);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
