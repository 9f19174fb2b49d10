/*
 * Binds a member-list row: the user's nickname goes to tvName, the user's uid drives the header
 * image, the item model's isGroupMaster flag shows or hides tvGroupMaster, and the item model's
 * click command is attached to llUserInfo. Setters and change callbacks only set bits in
 * mDirtyFlags under the object's lock and ask for a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views they cover. Bit 0x1 is an isGroupMaster change, 0x2 a
 * new or wholly changed user, 0x4 a new item model, 0x8 a uid change, 0x10 a nickname change and
 * 0x20 a full invalidation.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;

public class ItemMemberListInfoBindingImpl extends ItemMemberListInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout rootLayout;
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout llUserInfo;
    @NonNull
    private final android.widget.TextView tvGroupMaster;

    public ItemMemberListInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: index 0 is the root layout and 1 to 4 are the tagged child
        // views. Because sViewsWithIds is null, every view is found through its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemMemberListInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable sources this binding listens to: slot 0 for
        // itemModel.isGroupMaster and slot 1 for the user.
        super(bindingComponent, root, 2
                , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.ivHeader.setTag(null);
        this.rootLayout = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llUserInfo = (com.zhy.autolayout.AutoLinearLayout) bindings[1];
        this.llUserInfo.setTag(null);
        this.tvGroupMaster = (android.widget.TextView) bindings[4];
        this.tvGroupMaster.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with only bit 0x20. Every mask in executeBindings
        // includes that bit, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.itemModel == variableId) {
            setItemModel((com.pelronor.uimchat.ui.session.member.MemberListItemViewModel) variable);
        }
        else if (BR.user == variableId) {
            setUser((com.pelronor.uimchat.service.model.User) variable);
        }
        else {
            // Any other id returns false, so the caller can tell the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets bit 0x4 without listening to it; the listener on its isGroupMaster
     * field is attached later, inside executeBindings, when that field is read.
     */
    public void setItemModel(@Nullable com.pelronor.uimchat.ui.session.member.MemberListItemViewModel ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemModel);
        super.requestRebind();
    }
    public void setUser(@Nullable com.pelronor.uimchat.service.model.User User) {
        // Points observable slot 1 at the new user, so later property changes of this user arrive
        // through onFieldChange with local id 1.
        updateRegistration(1, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemModelIsGroupMaster((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeUser((com.pelronor.uimchat.service.model.User) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemModelIsGroupMaster(android.databinding.ObservableField<java.lang.Boolean> ItemModelIsGroupMaster, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUser(com.pelronor.uimchat.service.model.User User, int fieldId) {
        // A BR._all notification sets 0x2, which refreshes both the nickname and the header image.
        // A uid change (0x8) refreshes only the image and a nickname change (0x10) only the text;
        // any other user property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.uid) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.nickName) {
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
        // Takes and clears the bits in one locked step, so a change that arrives while the views
        // are being updated sets fresh bits and leads to another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ItemModelIsGroupMasterViewVISIBLEViewGONE = 0;
        com.pelronor.uimchat.ui.session.member.MemberListItemViewModel itemModel = mItemModel;
        java.lang.String userUid = null;
        com.pelronor.uimchat.service.model.User user = mUser;
        java.lang.String userNickName = null;
        java.lang.Boolean itemModelIsGroupMaster = null;
        android.databinding.ObservableField<java.lang.Boolean> itemModelIsGroupMaster1 = null;
        com.pelronor.uimcore.binding.command.BindingCommand itemModelBtnClickUserInfo = null;

        // Mask 0x25 covers invalidation, a new item model and an isGroupMaster change. For
        // example, a lone isGroupMaster change gives flags 0x1, which passes only this mask and
        // the final visibility update.
        if ((dirtyFlags & 0x25L) != 0) {



                if (itemModel != null) {
                    // read itemModel.isGroupMaster
                    itemModelIsGroupMaster1 = itemModel.isGroupMaster;
                }
            // Re-registers slot 0 on each such pass, so the listener follows whichever
            // isGroupMaster field the current item model holds.
            updateRegistration(0, itemModelIsGroupMaster1);


                // A null model, a null field or a null value all end as false through safeUnbox,
                // so tvGroupMaster is then GONE.
                if (itemModelIsGroupMaster1 != null) {
                    // read itemModel.isGroupMaster.get()
                    itemModelIsGroupMaster = itemModelIsGroupMaster1.get();
                }


                // read safeUnbox(itemModel.isGroupMaster.get())
                boolean itemModelIsGroupMasterGet = android.databinding.ViewDataBinding.safeUnbox(itemModelIsGroupMaster);
            if((dirtyFlags & 0x25L) != 0) {
                if(itemModelIsGroupMasterGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read itemModel.isGroupMaster.get() ? View.VISIBLE : View.GONE
                ItemModelIsGroupMasterViewVISIBLEViewGONE = ((itemModelIsGroupMasterGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The click command is re-read only on invalidation or a new model, since no observable
        // here reports changes to it; a null model leaves the command null.
        if ((dirtyFlags & 0x24L) != 0) {



                if (itemModel != null) {
                    // read itemModel.btnClickUserInfo
                    itemModelBtnClickUserInfo = itemModel.btnClickUserInfo;
                }
        }
        if ((dirtyFlags & 0x3aL) != 0) {


                // Within mask 0x3a, 0x32 reads the nickname (user replaced, nickname changed or
                // invalidation) and 0x2a reads the uid. A lone uid change, flags 0x8, skips the
                // nickname read.
                if ((dirtyFlags & 0x32L) != 0) {

                        if (user != null) {
                            // read user.nickName
                            userNickName = user.getNickName();
                        }
                }

                if ((dirtyFlags & 0x2aL) != 0) {

                        if (user != null) {
                            // read user.uid
                            userUid = user.getUid();
                        }
                }
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // userUid stays null when the user is null, and the adapter is still called with it.
            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadSignHeadImage(this.ivHeader, userUid, 0, (java.lang.String) null);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llUserInfo, itemModelBtnClickUserInfo, false);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.tvGroupMaster.setVisibility(ItemModelIsGroupMasterViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userNickName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
