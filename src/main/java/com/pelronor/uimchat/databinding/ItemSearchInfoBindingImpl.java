/*
 * Binds the item_search_info layout. It finds the layout's views once and keeps a bit mask of
 * which inputs changed. On each rebind it takes the click command from the item model and attaches
 * it to the inner LinearLayout. Setters and invalidateAll set bits under the instance lock and
 * request a rebind; executeBindings later takes and clears the mask and updates only the views
 * whose bits are set.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.component.search.SearchItemViewModel;

public class ItemSearchInfoBindingImpl extends ItemSearchInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. The root FrameLayout and its
        // LinearLayout have no entry here; the constructor takes them from slots 0 and 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.roundImgview, 2);
        sViewsWithIds.put(R.id.headerView, 3);
        sViewsWithIds.put(R.id.tvName, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ItemSearchInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSearchInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable members are watched, which is why onFieldChange
        // returns false. Slot order must match the base constructor: headerView, roundImgview,
        // tvName.
        super(bindingComponent, root, 0
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[3]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit for a full invalidate. Together with the itemModel bit 0x1 it
                // forms the 0x5 mask that executeBindings tests, so a full invalidate reruns the
                // click binding even when no model is set.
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
        if (BR.itemModel == variableId) {
            setItemModel((SearchItemViewModel) variable);
        }
        else if (BR.obj == variableId) {
            setObj((Object) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemModel(@Nullable SearchItemViewModel ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemModel);
        super.requestRebind();
    }
    public void setObj(@Nullable Object Obj) {
        // Only stores the value: it sets no dirty bit and requests no rebind, because no view here
        // reads it.
        this.mObj = Obj;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and cleared inside the lock. A setter that runs during this pass
            // therefore marks a fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelronor.uimcore.binding.command.BindingCommand itemModelBtnClickItemAndroidViewViewOnClickListener = null;
        com.pelronor.uimchat.ui.component.search.SearchItemViewModel itemModel = mItemModel;

        // Example: after construction the mask is 0x4, and 0x4 & 0x5 is 4, so this branch runs.
        // With a null model the command stays null, and null is what reaches the adapter.
        if ((dirtyFlags & 0x5L) != 0) {

                if (itemModel != null) {
                    // read itemModel.btnClickItem
                    itemModelBtnClickItemAndroidViewViewOnClickListener = itemModel.btnClickItem;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, itemModelBtnClickItemAndroidViewViewOnClickListener, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
