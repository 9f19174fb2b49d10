/*
 * Keeps the time text of a notification row in sync with its view model. setVm stores the model
 * and marks bit 0x8, and the field callbacks mark bits for the model's visibility and time fields.
 * executeBindings reads only the fields whose bits are set, re-registers their listeners, and
 * applies visibility and text to the time view. The notification text is found by id and is not
 * written here.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;

public class ItemMergeNoSupportMsgBindingImpl extends ItemMergeNoSupportMsgBinding    {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // tvNotification is found by id and placed at bindings index 2; the root and time view
        // occupy indices 0 and 1.
        sViewsWithIds.put(R.id.tvNotification, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemMergeNoSupportMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the bindings array size, for indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMergeNoSupportMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches slots 0 to 2 handled by onFieldChange; indices 2 and 1
        // supply the notification and time views in that order.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The notification view, located by id, keeps its tag; setRootTag then records this
        // binding on the root.
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full-refresh bit and is part of every mask in executeBindings,
                // so the next pass reapplies both time bindings.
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
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.NoSupportItemViewModel) variable);
        }
        else if (BR.message == variableId) {
            setMessage((com.pelronor.uimchat.service.model.Message) variable);
        }
        else {
            // Any id other than vm or message returns false and changes nothing.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.NoSupportItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 appears in both the 0x19 and 0x1a masks, so a new view model refreshes both
            // visibility and text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable com.pelronor.uimchat.service.model.Message Message) {
        this.mMessage = Message;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 match the updateRegistration calls for the visibility and time fields in
        // executeBindings.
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
        // Only the BR._all id, which an ObservableField reports on set, marks the slot dirty.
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means changes made during this pass schedule a new one
            // rather than being dropped.
            mDirtyFlags = 0;
        }
        int vmIsShowTimeJavaLangObjectNull = 0;
        java.lang.String vmShowTimeJavaLangObjectNull = null;
        java.lang.Integer vmIsShowTimeGet = null;
        android.databinding.ObservableField<java.lang.Integer> vmIsShowTime = null;
        com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.NoSupportItemViewModel vm = mVm;
        android.databinding.ObservableField<java.lang.String> vmShowTime = null;

        // 0x1b covers both fields, vm and full refresh; for example a showTime change sets 0x2,
        // skips the 0x19 block so visibility is neither re-read nor re-registered, and enters the
        // 0x1a block.
        if ((dirtyFlags & 0x1bL) != 0) {


                // Visibility is read under 0x19 (isShowTime, vm or full refresh); safeUnbox turns
                // a null vm, field or value into 0, which as a visibility is View.VISIBLE, so the
                // time shows by default.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (vm != null) {
                            // read vm.isShowTime
                            vmIsShowTime = vm.isShowTime;
                        }
                        // Registering null when vm is absent drops the listener on the previous
                        // model's field.
                        updateRegistration(0, vmIsShowTime);


                        if (vmIsShowTime != null) {
                            // read vm.isShowTime.get()
                            vmIsShowTimeGet = vmIsShowTime.get();
                        }


                        // read ViewDataBinding.safeUnbox(vm.isShowTime.get())
                        vmIsShowTimeJavaLangObjectNull = ViewDataBinding.safeUnbox(vmIsShowTimeGet);
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (vm != null) {
                            // read vm.showTime
                            vmShowTime = vm.showTime;
                        }
                        updateRegistration(1, vmShowTime);


                        if (vmShowTime != null) {
                            // read vm.showTime.get()
                            vmShowTimeJavaLangObjectNull = vmShowTime.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // The unboxed Integer goes to setVisibility directly, so the model is expected to hold
            // View.VISIBLE, INVISIBLE or GONE.
            this.tvTime.setVisibility(vmIsShowTimeJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A null time string is passed through to the text adapter as is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmShowTimeJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isShowTime
        flag 1 (0x2L): vm.showTime
        flag 2 (0x4L): message
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
