/*
 * Backs an item_member_info_end row whose only mapped view is its RelativeLayout root. The
 * constructor maps one slot, clears the root's tag, links the binding to the root and invalidates.
 * The setters store the user and the item model without flagging a rebind. executeBindings only
 * clears mDirtyFlags, so hasPendingBindings turns false after one pass.
 */
package com.pelronor.uimchat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.service.model.User;

public class ItemMemberInfoEndBindingImpl extends ItemMemberInfoEndBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemMemberInfoEndBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: only the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemMemberInfoEndBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0, which is the only slot onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) marks a full rebind, and bit 0 is the bit onChangeUser sets.
                mDirtyFlags = 0x4L;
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
        // Accepts BR.itemModel or BR.user and returns true. Any other id returns false and changes
        // nothing.
        boolean variableSet = true;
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
    }
    @Override
    public void setUser(@Nullable User User) {
        this.mUser = User;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((User) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(User UserObj, int fieldId) {
        // Only a change to all of the user's properties sets bit 0 and asks for a rebind. A
        // single-property change returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock. Zeroing them is what lets
        // hasPendingBindings report false afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
