/*
 * Binds the item_session_bottom_menu_layout layout. It finds the four views once and keeps a dirty
 * bit mask under the instance lock. On each rebind it attaches the view model's itemClick command
 * to the root layout. setItemVM and invalidateAll mark bits and request a rebind; executeBindings
 * later takes and clears the mask and acts when the view model bit or the full-invalidate bit is
 * set.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;

public class ItemSessionBottomMenuLayoutBindingImpl extends ItemSessionBottomMenuLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 has no entry here: it is the root SquareLinearLayout, which the constructor
        // takes from slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_menu, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.iv_text, 3);
    }

    public ItemSessionBottomMenuLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSessionBottomMenuLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelronor.uimchat.widget.SquareLinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[1]
            );
        this.itemOogeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks everything stale. With the itemVM bit 0x2 it makes up the 0x6 mask, so
                // a full invalidate reapplies the click command even when itemVM is null.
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
        boolean variableSet = true;
        // Unknown ids return false, so a caller setting variables by id can tell this layout has
        // no such variable. A value of the wrong type throws ClassCastException at the cast.
        if (BR.menu == variableId) {
            setMenu((com.pelronor.uimchat.sdk.SessionBottomMenu) variable);
        }
        else if (BR.itemVM == variableId) {
            setItemVM((com.pelronor.uimchat.ui.session.sessionInfo.ItemSessionBottomMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMenu(@Nullable com.pelronor.uimchat.sdk.SessionBottomMenu Menu) {
        // Only stores the value: no dirty bit, no notification and no rebind, so the views don't
        // change.
        this.mMenu = Menu;
    }
    public void setItemVM(@Nullable com.pelronor.uimchat.ui.session.sessionInfo.ItemSessionBottomMenuViewModel ItemVM) {
        this.mItemVM = ItemVM;
        synchronized(this) {
            // Bit 0x2 belongs to itemVM. Nothing sets 0x1, so after construction the mask only
            // ever holds 0x2 and 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Example: a new itemVM after the first pass gives mask 0x2. Since 0x2 & 0x6 is 2, the
            // command is read and reattached, and the mask returns to 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelronor.uimcore.binding.command.BindingCommand itemVMItemClickAndroidViewViewOnClickListener = null;
        com.pelronor.uimchat.ui.session.sessionInfo.ItemSessionBottomMenuViewModel itemVM = mItemVM;

        if ((dirtyFlags & 0x6L) != 0) {

                if (itemVM != null) {
                    // read itemVM.itemClick
                    itemVMItemClickAndroidViewViewOnClickListener = itemVM.itemClick;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.itemOogeLayout, itemVMItemClickAndroidViewViewOnClickListener, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
