/*
 * Fills an item_member_info row from a User and a SessionIntoMemberItemViewModel. The user's uid
 * drives the header image, the nickname fills tvName, and the item model's btnClickUserInfo
 * command is attached to the inner LinearLayout. Setters and user property callbacks OR bits into
 * mDirtyFlags under a lock on this binding and request a rebind. executeBindings then snapshots
 * and clears the flags and updates only the views whose inputs changed. The user is observed
 * through slot 0, while the item model is read again only when it is replaced or everything is
 * invalidated.
 */
package com.pelronor.uimchat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.widget.RoundAngleImageView;

public class ItemMemberInfoBindingImpl extends ItemMemberInfoBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ItemMemberInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root FrameLayout at 0, the inner LinearLayout at 1, the header image at
        // 2 and the name text at 3. No ID table is passed, because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMemberInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RoundAngleImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        this.ivHeader.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.root.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 (0x10) means rebind everything. Bits 0 to 3 stand for user, item model,
                // user.uid and user.nickName. Every mask tested in executeBindings includes 0x10,
                // so this bit alone refreshes all three views.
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
        // Returns true for BR.itemModel or BR.user. Any other id changes nothing and returns
        // false.
        if (BR.itemModel == variableId) {
            setItemModel((com.pelronor.uimchat.ui.session.info.SessionIntoMemberItemViewModel) variable);
        }
        else if (BR.user == variableId) {
            setUser((com.pelronor.uimchat.service.model.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemModel(@Nullable com.pelronor.uimchat.ui.session.info.SessionIntoMemberItemViewModel ItemModel) {
        this.mItemModel = ItemModel;
        // Sets bit 1 only. No observer is registered, so later changes inside the item model are
        // picked up only when it is set again or invalidateAll runs.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemModel);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable com.pelronor.uimchat.service.model.User User) {
        // Moves the slot 0 listener to the new user before storing it, so property changes of a
        // replaced user stop reaching onChangeUser.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        // notifyPropertyChanged tells listeners of this binding that user changed, and
        // requestRebind schedules the pass that runs executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.pelronor.uimchat.service.model.User) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(com.pelronor.uimchat.service.model.User UserObj, int fieldId) {
        // Maps each user callback to a dirty bit: BR._all to 0x1, BR.uid to 0x4 and BR.nickName to
        // 0x8. Returning true asks for a rebind, while any other property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.uid) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.nickName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // The snapshot and the reset happen in one locked step, so bits set while views are
            // being written land in fresh flags and cause another pass.
            mDirtyFlags = 0;
        }
        com.pelronor.uimchat.ui.session.info.SessionIntoMemberItemViewModel itemModel = mItemModel;
        com.pelronor.uimchat.service.model.User user = mUser;
        java.lang.String userUid = null;
        com.pelronor.uimcore.binding.command.BindingCommand itemModelBtnClickUserInfo = null;
        java.lang.String userNickName = null;

        // 0x12 is the item-model bit (0x2) or the invalidate bit (0x10). A user-only change such
        // as 0x1 gives 0x1 & 0x12 = 0, so the command is neither re-read nor re-attached.
        if (((dirtyFlags & 0x12L) != 0)) {
                if (itemModel != null) {
                    // read itemModel.btnClickUserInfo
                    itemModelBtnClickUserInfo = itemModel.btnClickUserInfo;
                }
        }
        // 0x1d joins the user, uid, nickName and invalidate bits, and the inner tests split it.
        // After a nickName callback the flags are 0x8: 0x8 & 0x19 is nonzero, so the name is
        // re-read, while 0x8 & 0x15 is zero, so the uid is not.
        if ((dirtyFlags & 0x1dL) != 0) {


            if (((dirtyFlags & 0x19L) != 0)) {
                    // A null user leaves userNickName null, and that null is what reaches setText.
                    if (user != null) {
                        // read user.nickName
                        userNickName = user.getNickName();
                    }
            }

            if (((dirtyFlags & 0x15L) != 0)) {
                    if (user != null) {
                        // read user.uid
                        userUid = user.getUid();
                    }
            }
        }
        // Runs when the user, its uid or everything changed. A null user passes a null uid, with 0
        // and a null string as the other two arguments.
        if ((dirtyFlags & 0x15L) != 0) {

            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadSignHeadImage(this.ivHeader, userUid, 0, (java.lang.String) null);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // With a null item model the command passed here is null.
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, itemModelBtnClickUserInfo, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userNickName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
