/*
 * Binds the my-location screen. It maps the inflated layout into six slots and passes the map
 * container, location button, list and progress bar to the base class. It also wraps an included
 * toolbar as a nested binding. The screen has no variables or observed fields, so a rebind only
 * clears its own dirty bit and runs the toolbar binding.
 */
package com.pelronor.uimchat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityMyLocationBindingImpl extends ActivityMyLocationBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: index 0 is the root, index 1 is the toolbar included inside it, and 2 to 5
        // are the views with ids below. These indices must match the casts in the private
        // constructor.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {com.pelronor.uimchat.R.layout.include_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelronor.uimchat.R.id.rlMap, 2);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.ibShowLocation, 3);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.rvPOI, 4);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.pb, 5);
    }
    // views
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout rootLayout;
    @Nullable
    private final com.pelronor.uimchat.databinding.IncludeToolbarBinding includeToolbar;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to the single bit
     * 0x1, which only records that a rebind is pending.
     */
    private long mDirtyFlags = -1;

    public ActivityMyLocationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMyLocationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[2]
            , (com.lqr.recyclerview.LQRRecyclerView) bindings[4]
            );
        this.includeToolbar = (com.pelronor.uimchat.databinding.IncludeToolbarBinding) bindings[1];
        setContainedBinding(this.includeToolbar);
        this.rootLayout = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        // The root's binding tag is cleared once it is mapped. setRootTag then attaches this
        // binding to the root view so it can be looked up from there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Also marks the toolbar dirty, so hasPendingBindings and the next executeBindings cover
        // both bindings.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar rebind counts as well, because executeBindings runs it.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means an invalidateAll that arrives after this point sets
            // the bit again and leads to another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeToolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}
