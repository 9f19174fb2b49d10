/*
 * Concrete binding that pushes AvModel values into the audio/video layout: avatar and sex into the
 * image, nickname into a text view, and two click commands onto the accept and cancel buttons.
 * Changes are recorded as bits in mDirtyFlags. setVm, invalidateAll and the three observable-field
 * listeners set bits, and executeBindings later reads and clears them in one locked step. It then
 * updates only the views those bits affect, and registers the observable fields again on each
 * pass.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.binding.adapter.ImageViewAdapter;
import com.pelronor.uimchat.ui.av.AvModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

public class ActivityAudioVideoPreBindingImpl extends ActivityAudioVideoPreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final AppCompatImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ActivityAudioVideoPreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views into an array indexed 0 to 4; the constructor below
        // takes index 3 as the cancel button and index 4 as the accept button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAudioVideoPreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields this binding listens to, matching local ids 0 to 2
        // in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.acceptBtn.setTag(null);
        this.cancelBtn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x10 is the catch-all bit included in every mask in
                // executeBindings, so any narrower pending bits are already covered.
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
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (BR.vm == variableId) {
            setVm((AvModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable AvModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 matches all three masks in executeBindings, so a new model refreshes every
            // view and command.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration: 0 for avatar, 1 for nickname, 2 for
        // sex.
        switch (localFieldId) {
            case 0 :
                return onChangeVmFromAvatar((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmFromNickName((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmFromSex((ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmFromAvatar(ObservableField<java.lang.String> VmFromAvatar, int fieldId) {
        // Only the whole-object change id marks the view dirty; any other id returns false, which
        // reports the change as not handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFromNickName(ObservableField<java.lang.String> VmFromNickName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFromSex(ObservableField<java.lang.Integer> VmFromSex, int fieldId) {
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
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmFromNickNameGet = null;
        java.lang.String vmFromAvatarGet = null;
        ObservableField<java.lang.String> vmFromAvatar = null;
        ObservableField<java.lang.String> vmFromNickName = null;
        ObservableField<java.lang.Integer> vmFromSex = null;
        BindingCommand vmRefuse = null;
        BindingCommand vmBtnAccept = null;
        com.pelronor.uimchat.ui.av.AvModel vm = mVm;
        int vmFromSexGet = 0;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x1d = 0x10 | 0x8 | 0x4 | 0x1, so this block runs on a full invalidate, a new vm, or
            // an avatar or sex change. For example, after only a sex change the flags are 0x4, so
            // only this block and the image update run.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (vm != null) {
                        // read vm.fromAvatar
                        vmFromAvatar = vm.fromAvatar;
                        // read vm.fromSex
                        vmFromSex = vm.fromSex;
                    }
                    // Ties local ids 0 and 2 to the fields just read, so later set calls on those
                    // fields reach onFieldChange.
                    updateRegistration(0, vmFromAvatar);
                    updateRegistration(2, vmFromSex);

                    if (vmFromAvatar != null) {
                        // read vm.fromAvatar.get()
                        vmFromAvatarGet = vmFromAvatar.get();
                    }
                    // read vm.fromSex.get(), unboxed with 0 for null
                    vmFromSexGet = ViewDataBinding.safeUnbox(vmFromSex != null ? vmFromSex.get() : null);
            }
            // 0x18 covers only a new vm and the full invalidate, because the commands are plain
            // fields with no listener.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (vm != null) {
                        // read vm.refuse
                        vmRefuse = vm.refuse;
                        // read vm.btnAccept
                        vmBtnAccept = vm.btnAccept;
                    }
            }
            // 0x1a = 0x10 | 0x8 | 0x2, so a nickname change alone refreshes only the text view.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.fromNickName
                        vmFromNickName = vm.fromNickName;
                    }
                    updateRegistration(1, vmFromNickName);

                    if (vmFromNickName != null) {
                        // read vm.fromNickName.get()
                        vmFromNickNameGet = vmFromNickName.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            ViewAdapter.onClickCommand(this.acceptBtn, vmBtnAccept, false);
            ViewAdapter.onClickCommand(this.cancelBtn, vmRefuse, false);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Avatar and sex are passed to the adapter together, so a change to either one redraws
            // the image using both values.
            ImageViewAdapter.setImage(this.mboundView1, vmFromAvatarGet, vmFromSexGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, vmFromNickNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.fromAvatar
        flag 1 (0x2L): vm.fromNickName
        flag 2 (0x4L): vm.fromSex
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
