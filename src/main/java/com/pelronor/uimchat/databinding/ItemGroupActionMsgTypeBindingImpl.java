/*
 * Keeps one group-action row in step with a GroupActionItemViewModel: the action text goes into
 * tvGroupAction, and the time text and its visibility go into tvTime. Setting vm, or a change in
 * one of its three observed ObservableFields, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits, re-registers listeners on the current fields and
 * writes only the views whose bits are set. The message variable is stored but marks no bit and
 * feeds no view.
 */
package com.pelronor.uimchat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.GroupActionItemViewModel;

public class ItemGroupActionMsgTypeBindingImpl extends ItemGroupActionMsgTypeBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No ids are mapped, so mapBindings finds the views by their binding tags instead. That gives
     * three slots: the root LinearLayout in 0, tvTime in 1 and tvGroupAction in 2.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemGroupActionMsgTypeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGroupActionMsgTypeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 observable slots match onFieldChange: 0 is eventMsgContent, 1 is isShowTime, 2 is
        // showTime and 3 is message. Clearing the tags afterwards removes the markers mapBindings
        // used to find the views.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGroupAction.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the "rebind everything" bit, and it is part of every mask in
                // executeBindings, so all three view updates run.
                mDirtyFlags = 0x20L;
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
        // Routes a variable by its BR id to the typed setter. Any other id returns false, meaning
        // this binding has no such variable.
        if (BR.vm == variableId) {
            setVm((GroupActionItemViewModel) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x10, which every mask includes, so replacing vm rereads all three fields and moves
     * the listeners to the new vm's fields. With a null vm, both texts become null, and the
     * visibility falls back to 0, which is View.VISIBLE.
     */
    public void setVm(@Nullable GroupActionItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Only assigns the value. No bit is set, nothing is notified and no rebind is requested, so
     * the views stay as they are.
     */
    public void setMessage(@Nullable Message Message) {
        this.mMessage = Message;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that updateRegistration used. Returning true makes
        // ViewDataBinding request a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmEventMsgContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmIsShowTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmShowTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmEventMsgContent(android.databinding.ObservableField<java.lang.String> VmEventMsgContent, int fieldId) {
        // Only a whole-value change (BR._all, which ObservableField.set reports) marks bit 0x1.
        // Any other property id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowTime(android.databinding.ObservableField<java.lang.Integer> VmIsShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowTime(android.databinding.ObservableField<java.lang.String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a copy of the flags and clears them inside one lock, so a change that arrives
        // during the view writes sets fresh bits and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmEventMsgContentGet = null;
        int vmIsShowTimeGetValueInt = 0;
        com.pelronor.uimchat.ui.session.message.GroupActionItemViewModel vm = mVm;
        android.databinding.ObservableField<java.lang.Integer> vmIsShowTime = null;
        android.databinding.ObservableField<java.lang.String> vmShowTime = null;
        java.lang.String vmShowTimeGet = null;
        android.databinding.ObservableField<java.lang.String> vmEventMsgContent = null;

        // 0x37 covers every bit except message (0x8). Example: if only isShowTime fired,
        // dirtyFlags is 0x2, which matches 0x37 and 0x32 but not 0x31 or 0x34, so only the
        // visibility of tvTime is rewritten.
        if ((dirtyFlags & 0x37L) != 0) {


            // 0x31 combines eventMsgContent, vm and all. Each of the three sections reads its
            // field only when that field, the vm itself or everything changed.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.eventMsgContent
                        vmEventMsgContent = vm.eventMsgContent;
                    }
                    // Moves the slot-0 listener to the current field and drops the old one. If the
                    // field is null, the slot is simply left unregistered.
                    updateRegistration(0, vmEventMsgContent);


                    if (vmEventMsgContent != null) {
                        // read vm.eventMsgContent.get()
                        vmEventMsgContentGet = vmEventMsgContent.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.isShowTime
                        vmIsShowTime = vm.isShowTime;
                    }
                    // Slot 1 watches isShowTime, so a later set on it arrives as onFieldChange
                    // case 1 and marks 0x2.
                    updateRegistration(1, vmIsShowTime);


                    if (vmIsShowTime != null) {
                        // read vm.isShowTime.get()
                        vmIsShowTimeGetValueInt = android.databinding.ViewDataBinding.safeUnbox(vmIsShowTime.get());
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.showTime
                        vmShowTime = vm.showTime;
                    }
                    // Slot 2 watches showTime. The text read below is null if either vm or the
                    // field is null.
                    updateRegistration(2, vmShowTime);


                    if (vmShowTime != null) {
                        // read vm.showTime.get()
                        vmShowTimeGet = vmShowTime.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGroupAction, vmEventMsgContentGet);
        }
        // The Integer read from isShowTime is used directly as a View visibility constant. 0,
        // which is also the fallback for null, means VISIBLE.
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            this.tvTime.setVisibility(vmIsShowTimeGetValueInt);
        }
        // Shares the vm and all bits with the other sections but has its own 0x4, so a change to
        // showTime alone rewrites only the text of tvTime.
        if ((dirtyFlags & 0x34L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.eventMsgContent
        flag 1 (0x2L): vm.isShowTime
        flag 2 (0x4L): vm.showTime
        flag 3 (0x8L): message
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
