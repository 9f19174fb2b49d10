/*
 * Implements the item_title binding. setTitle raises a dirty bit and schedules a rebind, and
 * executeBindings later copies the title's text into titleTv. The bits in mDirtyFlags are shared
 * between the setters and the binding pass. They are always read and written under this instance's
 * lock. setItemModel stores the model but raises no bit, and the binding pass never reads it.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;

public class ItemTitleBindingImpl extends ItemTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Both tables are null: the layout includes no other layouts, and it has no views that are
     * looked up only by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemTitleBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 bound views: index 0 is the root RelativeLayout and index 1 is
        // titleTv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemTitleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable object is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tags are cleared once the views are mapped. setRootTag then records this binding on
        // the root so later lookups on that view find it.
        this.mboundView0.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // Forces a first full pass so titleTv is filled even before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the flag mapped to null below. It falls inside the 0x5 mask tested in
                // executeBindings, so an invalidate refreshes the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller learns the value was
        // ignored. A value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((com.pelronor.uimchat.ui.component.search.SearchViewModel.Title) variable);
        }
        else if (BR.itemModel == variableId) {
            setItemModel((com.pelronor.uimcore.base.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable com.pelronor.uimchat.ui.component.search.SearchViewModel.Title Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0 is raised under the lock before the rebind is requested, so the pass it
            // triggers is sure to see the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    public void setItemModel(@Nullable com.pelronor.uimcore.base.BaseViewModel ItemModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so nothing on
        // screen changes.
        this.mItemModel = ItemModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a setter that runs during this pass
            // raises a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelronor.uimchat.ui.component.search.SearchViewModel.Title titleCom = mTitle;
        java.lang.String titleGetTitle = null;

        // Example: after setTitle the flags are 0x1, and 0x1 & 0x5 = 0x1, so the text is read.
        // Flags of only 0x2 give 0x2 & 0x5 = 0, and nothing is done. A null title leaves
        // titleGetTitle null, and that null is passed to setText.
        if ((dirtyFlags & 0x5L) != 0) {
                if (titleCom != null) {
                    // read titleCom.getTitle()
                    titleGetTitle = titleCom.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, titleGetTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): itemModel
        flag 2 (0x4L): null
    flag mapping end*/
}
