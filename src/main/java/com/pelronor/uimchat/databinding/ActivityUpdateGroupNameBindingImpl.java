/*
 * Binds the group-rename screen to an UpdateGroupNameViewModel. It drives a name EditText with
 * two-way text, a title hint, max lines, back and confirm click commands, and a header image
 * loaded from the group id. Setting vm, a change in an observed field, and full invalidation each
 * OR bits into mDirtyFlags under the object lock and request a rebind. executeBindings then takes
 * a snapshot of those bits, clears them, and refreshes only the views whose masks match. Three
 * observable slots are tracked: 0 for vm.updateContentText, 1 for vm.group and 2 for the Group it
 * holds, while text typed into the EditText flows back into vm.updateContentText.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;

public class ActivityUpdateGroupNameBindingImpl extends ActivityUpdateGroupNameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 5 to 8 in the bindings
        // array. Slots 0 to 4 hold the root and the bound views, which is why 9 is passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_change_group_name_title, 5);
        sViewsWithIds.put(R.id.tv_change_group_name_sub_title, 6);
        sViewsWithIds.put(R.id.ll_update_group_name_panel, 7);
        sViewsWithIds.put(R.id.tv_confirm, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener editViewandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the EditText's current text and stores it in vm.updateContentText. When vm or that
        // field is null, the edit is dropped and the view model keeps its old value.
        @Override
        public void onChange() {
            // Inverse of vm.updateContentText.get()
            //         is vm.updateContentText.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editView);
            // vm
            com.pelronor.uimchat.ui.component.groupname.UpdateGroupNameViewModel vm = mVm;
            // vm.updateContentText != null
            boolean vmUpdateContentTextJavaLangObjectNull = false;
            // vm.updateContentText
            android.databinding.ObservableField<java.lang.String> vmUpdateContentText = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            // The && short-circuits, so vm.updateContentText is only dereferenced once vm is known
            // to be non-null.
            vmUpdateContentTextJavaLangObjectNull = (vmJavaLangObjectNull) && ((vm.updateContentText) != (null));
            if (vmUpdateContentTextJavaLangObjectNull) {



                vmUpdateContentText = vm.updateContentText;

                // If executeBindings has registered this field in slot 0, the set reaches
                // onChangeVmUpdateContentText, which marks flag 0x1 and schedules a rebind.
                vmUpdateContentText.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityUpdateGroupNameBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 9-slot array from the layout tags and
        // sViewsWithIds. The private constructor then hands those slots to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityUpdateGroupNameBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots used by onFieldChange and updateRegistration. The
        // array indices must match the slot numbers used in sViewsWithIds and the layout tags.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding tags left on views during inflation. setRootTag then ties the root
        // back to this binding.
        this.editView.setTag(null);
        this.ivBack.setTag(null);
        this.llUpdateGroupNameBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlHeader.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the text watcher and every vm-derived value are
        // applied once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits instead of ORing them. 0x20 alone reaches every block in
                // executeBindings, because each mask (0x28, 0x29, 0x2e, 0x3e) contains it, and it
                // is the only bit that installs the text watcher.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is accepted; any other id is ignored and reported by returning
        // false.
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.component.groupname.UpdateGroupNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.component.groupname.UpdateGroupNameViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is part of every vm-derived mask, so a new vm refreshes the text, hint, max
            // lines, commands and header image. It does not reinstall the text watcher, which
            // needs 0x20.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers match the updateRegistration calls in executeBindings, and each
                // cast assumes the slot holds the type registered there.
                return onChangeVmUpdateContentText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmGroup((android.databinding.ObservableField<com.pelronor.uimchat.service.model.Group>) object, fieldId);
            case 2 :
                return onChangeVmGroupGet((com.pelronor.uimchat.service.model.Group) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUpdateContentText(android.databinding.ObservableField<java.lang.String> VmUpdateContentText, int fieldId) {
        // Only a whole-object change (BR._all) marks the text dirty; any other property id returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmGroup(android.databinding.ObservableField<com.pelronor.uimchat.service.model.Group> VmGroup, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmGroupGet(com.pelronor.uimchat.service.model.Group VmGroupGet, int fieldId) {
        // A groupId change sets 0x10, which is in 0x3e but not in 0x2e. That pass re-reads the
        // group and reloads the header image but leaves the title hint alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.groupId) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while the views are
            // being updated sets fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field names
        java.lang.String javaLangStringGroupGetTitle = null;
        com.pelronor.uimcore.binding.command.BindingCommand btnBack = null;
        int maxLines = 0;
        com.pelronor.uimcore.binding.command.BindingCommand btnConfirm = null;
        java.lang.String javaLangStringGroupGroupId = null;
        com.pelronor.uimchat.ui.component.groupname.UpdateGroupNameViewModel vm = mVm;
        // variable names
        com.pelronor.uimchat.service.model.Group groupGet = null;
        // vm.group.get() == null
        boolean groupGetJavaLangObjectNull = false;
        android.databinding.ObservableField<java.lang.String> vmUpdateContentText = null;
        java.lang.String vmUpdateContentTextGet = null;
        android.databinding.ObservableField<com.pelronor.uimchat.service.model.Group> vmGroup = null;

        // 0x3f covers flags 0 to 5; bits 0x40 and 0x80 are only ever set locally below.
        if ((dirtyFlags & 0x3fL) != 0) {


            // maxLines and the two commands are plain fields, so they are re-read only for a new
            // vm (0x8) or a full invalidation (0x20).
            if (((dirtyFlags & 0x28L) != 0) && (vm != null)) {
                    // read vm.maxLines
                    maxLines = vm.maxLines;
                    // read vm.btnBack
                    btnBack = vm.btnBack;
                    // read vm.btnConfirm
                    btnConfirm = vm.btnConfirm;
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (vm != null) {
                    // read vm.updateContentText
                    vmUpdateContentText = vm.updateContentText;
                }
                // Called even with null, so slot 0 stops observing an old field and starts
                // observing whatever vm.updateContentText is now.
                updateRegistration(0, vmUpdateContentText);

                if (vmUpdateContentText != null) {
                    // read vm.updateContentText.get()
                    vmUpdateContentTextGet = vmUpdateContentText.get();
                }
            }
            if ((dirtyFlags & 0x3eL) != 0) {

                if (vm != null) {
                    // read vm.group
                    vmGroup = vm.group;
                }
                updateRegistration(1, vmGroup);

                if (vmGroup != null) {
                    // read vm.group.get()
                    groupGet = vmGroup.get();
                }
                // The Group itself is observed in slot 2, so changes to its groupId property reach
                // onChangeVmGroupGet.
                updateRegistration(2, groupGet);

                groupGetJavaLangObjectNull = (groupGet) == (null);
                // Local bits record whether the group is null. For example, with group == null,
                // 0x80 is set, groupId stays null and the header image is loaded with a null id.
                if (groupGetJavaLangObjectNull) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }

                // The title hint depends on vm, the group field or the group object (0x2e), not on
                // a groupId change alone.
                if (((dirtyFlags & 0x2eL) != 0) && (groupGet != null)) {
                        // read vm.group.get().title
                        javaLangStringGroupGetTitle = groupGet.getTitle();
                }
            }
        }
        if ((dirtyFlags & 0x3eL) != 0) {
            // The 0x40 bit set above is only present when groupGet is non-null, so the dereference
            // here cannot see null.
            if (!groupGetJavaLangObjectNull && ((dirtyFlags & 0x40L) != 0)) {
                // read vm.group.get().groupId
                javaLangStringGroupGroupId = groupGet.getGroupId();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2eL) != 0) {

            // With no vm or no group, null is passed and the hint is cleared.
            this.editView.setHint(javaLangStringGroupGetTitle);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editView, vmUpdateContentTextGet);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // maxLines stays 0 and both commands stay null when vm is null.
            this.editView.setMaxLines(maxLines);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivBack, btnBack, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llUpdateGroupNameBtn, btnConfirm, false);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Installed only on full invalidation (0x20). Only the after-change slot carries a
            // listener, and it pushes typed text into the view model.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editViewandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x3eL) != 0) {

            // Runs for any vm or group change and passes the current groupId, or null when there
            // is no group.
            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadHeadImage(this.rlHeader, javaLangStringGroupGroupId, 2, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.updateContentText
        flag 1 (0x2L): vm.group
        flag 2 (0x4L): vm.group.get()
        flag 3 (0x8L): vm
        flag 4 (0x10L): vm.group.get().groupId
        flag 5 (0x20L): null
        flag 6 (0x40L): vm.group.get() != null ? vm.group.get().groupId : null
        flag 7 (0x80L): vm.group.get() == null ? null : vm.group.get().groupId
    flag mapping end*/
}
