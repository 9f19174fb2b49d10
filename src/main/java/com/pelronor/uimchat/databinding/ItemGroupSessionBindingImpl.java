/*
 * Binds a GroupPanelItemViewModel to a group list row. The row's click command comes from the view
 * model, the header image is loaded by group id, and the display name is the group title, or the
 * "unknown" string when the title is empty. Setters and change listeners record what changed as
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * then refreshes only the views whose masks match. Two observed slots track the view model's
 * ObservableField of Group and the Group it currently holds.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.group.GroupPanelItemViewModel;

/**
 * Dirty bits: 0x1 means the Group reported a change to all its properties, 0x2 the ObservableField
 * changed, 0x4 the view model was replaced, 0x8 groupId changed and 0x10 a full invalidation. The
 * masks combine them: 0x14 for the click command, 0x17 for the title and 0x1f for the head image.
 */
public class ItemGroupSessionBindingImpl extends ItemGroupSessionBinding  {

    /**
     * Both tables are null, so the layout has no included layouts and no views that are reached
     * only by id; every bound view is located through its tag.
     */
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
    private final com.zhy.autolayout.AutoLinearLayout mboundView0;

    // OnDirty Flag
    private long mDirtyFlags = -1;

    public ItemGroupSessionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three entries: the root layout at index 0, the header image at 1 and the
        // name text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGroupSessionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 is the Group and slot 1 is the ObservableField
        // holding it, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        // The tags only mark these views so mapBindings can find them, and are reset to null once
        // the views are captured.
        this.mboundView0.setTag(null);
        this.rlHeader.setTag(null);
        this.tvDisplayName.setTag(null);
        setRootTag(root);
        // Sets every dirty bit so the first pass fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x10 lies inside all three masks (0x14, 0x17
                // and 0x1f), so any bits it overwrites are covered anyway.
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
        // Only the vm variable exists in this layout. Any other id returns false and leaves the
        // binding untouched.
        if (BR.vm == variableId) {
            setVm((GroupPanelItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable GroupPanelItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 lies in all three masks, so a new view model refreshes the click command,
            // the title and the head image.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMGroupGet((com.pelronor.uimchat.service.model.Group) object, fieldId);
            case 1 :
                return onChangeVmMGroup((android.databinding.ObservableField<com.pelronor.uimchat.service.model.Group>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMGroupGet(com.pelronor.uimchat.service.model.Group VmMGroupGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // A change to the whole Group (0x1) refreshes the title and the head image but
                    // not the click command, since 0x1 & 0x14 is 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.groupId) {
            synchronized(this) {
                    // A groupId change (0x8) reloads only the head image: 0x8 & 0x1f is 8, but 0x8
                    // & 0x17 is 0, so the title text is not set again.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMGroup(android.databinding.ObservableField<com.pelronor.uimchat.service.model.Group> VmMGroup, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock. Any change that arrives while
            // bindings run sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean textUtilsIsEmptyVmMGroupGetTitle = false;
        com.pelronor.uimchat.service.model.Group vmMGroupGet = null;
        android.databinding.ObservableField<com.pelronor.uimchat.service.model.Group> vmMGroup = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmBtnOnItemOnClickOnClickCommandAndroidViewViewViewInterface = null;
        com.pelronor.uimchat.ui.main.group.GroupPanelItemViewModel vm = mVm;
        java.lang.String vmMGroupGetTitle = null;
        java.lang.String vmMGroupGetGroupId = null;
        java.lang.String vmMGroupGetTitleVmDisplayNameAndroidStringUnknowVmTvDisplayNameAndroidStringUnknown = null;

        if ((dirtyFlags & 0x1fL) != 0) {



                if (vm != null) {
                    // read vm.mGroup
                    vmMGroup = vm.mGroup;
                }
                // Points slot 1 at the current field, or drops the listener when the view model or
                // its field is null.
                updateRegistration(1, vmMGroup);


                if (vmMGroup != null) {
                    // read vm.mGroup.get()
                    vmMGroupGet = vmMGroup.get();
                }
                // Slot 0 follows whichever Group the field holds now, so a listener on a Group
                // that has been replaced is dropped.
                updateRegistration(0, vmMGroupGet);


                if (vmMGroupGet != null) {
                    // read vm.mGroup.get().groupId
                    vmMGroupGetGroupId = vmMGroupGet.getGroupId();
                }
        }
        // Reached for bits 0x1, 0x2, 0x4 or 0x10. A groupId-only change skips the title work.
        if ((dirtyFlags & 0x17L) != 0) {



                if (vmMGroupGet != null) {
                    // read vm.mGroup.get().title
                    vmMGroupGetTitle = vmMGroupGet.getTitle();
                }
                // read TextUtils.isEmpty(vm.mGroup.get().title)
                textUtilsIsEmptyVmMGroupGetTitle = TextUtils.isEmpty(vmMGroupGetTitle);
            if((dirtyFlags & 0x17L) != 0) {
                // TextUtils.isEmpty is true for both null and "", so a missing view model, field
                // or Group also leads to the fallback text.
                if(textUtilsIsEmptyVmMGroupGetTitle) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // For example, a title of "" shows the unknown string resource, while a title of "Team"
        // shows "Team".
        if ((dirtyFlags & 0x17L) != 0) {

                // read TextUtils.isEmpty(vm.mGroup.get().title) ? @string/unknown : vm.mGroup.get().title
                vmMGroupGetTitleVmDisplayNameAndroidStringUnknowVmTvDisplayNameAndroidStringUnknown = ((textUtilsIsEmptyVmMGroupGetTitle) ? (tvDisplayName.getResources().getString(R.string.unknown)) : (vmMGroupGetTitle));
        }
        // The click command is read again only when the view model is replaced or everything is
        // invalidated.
        if ((dirtyFlags & 0x14L) != 0) {



                if (vm != null) {
                    // read vm.btnOnItemOnClick
                    vmBtnOnItemOnClickOnClickCommandAndroidViewViewViewInterface = vm.btnOnItemOnClick;
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, vmBtnOnItemOnClickOnClickCommandAndroidViewViewViewInterface, false);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // The group id is null when no Group is present, and that null is still passed on to
            // the adapter.
            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadHeadImage(this.rlHeader, vmMGroupGetGroupId, 2, false);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // Sets the title, or the fallback text, on the name view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDisplayName, vmMGroupGetTitleVmDisplayNameAndroidStringUnknowVmTvDisplayNameAndroidStringUnknown);
        }
    }
}
