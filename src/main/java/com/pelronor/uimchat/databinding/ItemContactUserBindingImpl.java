/*
 * Keeps a contact-user row in step with a ContactGroupItemViewModel. The header image and title
 * both follow the node held in the model's observable checkUser field, and a click on the row runs
 * the model's itemClick command. setViewModel and changes to checkUser set bits in mDirtyFlags and
 * ask for a rebind; executeBindings then takes and clears the bits and updates only the views
 * those bits cover. Bit 0x1 is checkUser, 0x4 is the model and 0x8 is a full refresh.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.ui.component.group.ContactGroupItemViewModel;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.widget.RoundAngleImageView;

public class ItemContactUserBindingImpl extends ItemContactUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Both are null because every view this binding touches is located by its binding tag, so
        // mapBindings needs no id table.
        sViewsWithIds = null;
    }

    @NonNull
    private final RoundAngleImageView mboundView1;

    public ItemContactUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the header image and 2 the title, as the private
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemContactUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, slot 0, for checkUser, matching onFieldChange.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[2]
                , (com.zhy.autolayout.AutoLinearLayout) bindings[0]
        );
        this.mboundView1 = (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvTitle.setTag(null);
        this.userLayout.setTag(null);
        // Stores this binding on the root view, and invalidateAll queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in both executeBindings masks, 0xd and 0xc, so a full refresh updates every
            // view.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.object == variableId) {
            setObject((Object) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ContactGroupItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setObject(@Nullable Object object) {
        this.mObject = object;
    }

    public void setViewModel(@Nullable ContactGroupItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x4 is also in both masks, so a new model rereads checkUser, moves the slot 0
            // listener to its field and rebinds the click command.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCheckUser((ObservableField<IDataNode>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCheckUser(ObservableField<IDataNode> ViewModelCheckUser, int fieldId) {
        // set() on an ObservableField reports BR._all, the only id acted on here. Returning true
        // makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped out under the lock, so changes made during this pass set new bits
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.pelronor.uimchat.ui.component.group.ContactGroupItemViewModel viewModel = mViewModel;
        com.pelronor.uimcore.binding.command.BindingCommand viewModelItemClickOnClickCommand = null;
        com.pelronor.uimchat.ui.main.contact.data.IDataNode viewModelCheckUserGet = null;

        // 0xd covers a checkUser change, a new model or a full refresh. A null model, field or
        // value leaves viewModelCheckUserGet null, and that null is still passed to both adapters
        // below.
        if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<IDataNode> viewModelCheckUser = null;
                if (viewModel != null) {
                    // read viewModel.checkUser
                    viewModelCheckUser = viewModel.checkUser;
                }
                updateRegistration(0, viewModelCheckUser);
                if (viewModelCheckUser != null) {
                    // read viewModel.checkUser.get()
                    viewModelCheckUserGet = viewModelCheckUser.get();
                }

            // itemClick is a plain field, so only a new model or a full refresh (0xc) rereads it;
            // a checkUser change does not.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.itemClick
                    viewModelItemClickOnClickCommand = viewModel.itemClick;
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The image and title come from the same node, so they are always refreshed together.
            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.loadImage(this.mboundView1, viewModelCheckUserGet);
            com.pelronor.uimchat.binding.adapter.TextViewAdapter.setHeadTitle(this.tvTitle, viewModelCheckUserGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userLayout, viewModelItemClickOnClickCommand, false);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
