/*
 * A concrete binding for item_first_level that only looks up views and has no data to push into
 * them. The constructor asks mapBindings to place each view in an Object array slot, hands those
 * slots to the parent constructor in parameter order, tags the root, and calls invalidateAll.
 * setVariable stores nothing, onFieldChange never reports a change, and executeBindings only takes
 * and clears mDirtyFlags under the lock. As a result, a rebind leaves every view unchanged.
 */
package com.pelronor.uimchat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.R;

public class ItemFirstLevelBindingImpl extends ItemFirstLevelBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps each view id to its slot in the bindings array, and the constructor reads the same
        // slots back. For example, R.id.arrow_img maps to 10, so bindings[10] becomes arrowImg.
        // Slot 0 is left for the root.
        sViewsWithIds.put(R.id.checkBoxContainer, 1);
        sViewsWithIds.put(R.id.checkBox, 2);
        sViewsWithIds.put(R.id.view_partition_line, 3);
        sViewsWithIds.put(R.id.node_container, 4);
        sViewsWithIds.put(R.id.head_img, 5);
        sViewsWithIds.put(R.id.client_type_img, 6);
        sViewsWithIds.put(R.id.node_name_view, 7);
        sViewsWithIds.put(R.id.view_line, 8);
        sViewsWithIds.put(R.id.node_count_view, 9);
        sViewsWithIds.put(R.id.arrow_img, 10);
        sViewsWithIds.put(R.id.ll_loading_mask, 11);
        sViewsWithIds.put(R.id.iv_loading, 12);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ItemFirstLevelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: slot 0 for the root plus the twelve ids put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemFirstLevelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[3]
            );
        // The root ConstraintLayout is in slot 0. Clearing its tag removes the marker mapBindings
        // used to find it, and setRootTag then records this binding on root so bind() can find it
        // again later.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in this binding (mapped to null below) and stands for
                // "rebind everything". requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so this returns true until the first executeBindings
            // clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and resets them inside one lock so that an invalidateAll running at the
        // same moment is not lost. No view reads the copy, because nothing in this layout is bound
        // to data.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
