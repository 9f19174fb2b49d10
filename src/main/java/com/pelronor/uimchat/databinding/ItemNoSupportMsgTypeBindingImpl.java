/*
 * Concrete binding for the unsupported-message row. It finds the views, watches the view model's
 * isShowTime and showTime observables, and pushes their values into tvTime's visibility and text.
 * Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits in one locked step and updates just the
 * properties whose inputs changed. The bits are 0x1 isShowTime, 0x2 showTime, 0x4 message, 0x8 vm
 * and 0x10 full invalidation.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;

public class ItemNoSupportMsgTypeBindingImpl extends ItemNoSupportMsgTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only tvNotification is found by id, at slot 2. Slot 0 is the root, and slot 1 is tvTime,
        // which mapBindings finds by its binding tag.
        sViewsWithIds.put(R.id.tvNotification, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemNoSupportMsgTypeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemNoSupportMsgTypeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 is vm.isShowTime, 1 is vm.showTime and 2 is message, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags served only to locate views during mapping, so they are cleared here.
        this.mboundView0.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough, because both masks in executeBindings include it, so every
                // expression is recomputed.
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
        boolean variableSet = true;
        // Unknown ids leave variableSet false, which tells the caller this layout has no such
        // variable.
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.message.NoSupportItemViewModel) variable);
        }
        else if (BR.message == variableId) {
            setMessage((com.pelronor.uimchat.service.model.Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.message.NoSupportItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 makes executeBindings re-read both observables from the new model and
            // re-register listeners on them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable com.pelronor.uimchat.service.model.Message Message) {
        // Sets no dirty bit and requests no rebind; executeBindings reads nothing from the
        // message.
        this.mMessage = Message;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsShowTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmShowTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsShowTime(android.databinding.ObservableField<java.lang.Integer> VmIsShowTime, int fieldId) {
        // Observable field changes arrive as BR._all, so any other id is ignored and returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowTime(android.databinding.ObservableField<java.lang.String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives mid-bind sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer vmIsShowTimeGet = null;
        int vmIsShowTime = 0;
        java.lang.String vmShowTimeGet = null;
        com.pelronor.uimchat.ui.session.message.NoSupportItemViewModel vm = mVm;
        android.databinding.ObservableField<java.lang.Integer> vmIsShowTime1 = null;
        android.databinding.ObservableField<java.lang.String> vmShowTime = null;

        // 0x1b covers invalidate, vm, isShowTime and showTime, so a message-only change (0x4)
        // skips all work.
        if ((dirtyFlags & 0x1bL) != 0) {
                if ((dirtyFlags & 0x19L) != 0) {

                        if (vm != null) {
                            // read vm.isShowTime
                            vmIsShowTime1 = vm.isShowTime;
                        }
                        // Points slot 0 at the current field and moves the listener off any
                        // previous one. With a null vm it only drops the old listener.
                        updateRegistration(0, vmIsShowTime1);

                        // read vm.isShowTime.get()
                        vmIsShowTimeGet = vmIsShowTime1 != null ? vmIsShowTime1.get() : null;

                        // read safeUnbox(vm.isShowTime.get())
                        vmIsShowTime = android.databinding.ViewDataBinding.safeUnbox(vmIsShowTimeGet);
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (vm != null) {
                            // read vm.showTime
                            vmShowTime = vm.showTime;
                        }
                        updateRegistration(1, vmShowTime);

                        // read vm.showTime.get()
                        vmShowTimeGet = vmShowTime != null ? vmShowTime.get() : null;
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // safeUnbox turns a null vm or a null value into 0, which is View.VISIBLE, so tvTime
            // shows by default.
            this.tvTime.setVisibility(vmIsShowTime);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
