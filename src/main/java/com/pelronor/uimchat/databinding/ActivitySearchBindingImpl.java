/*
 * Connects the search screen's views to a SearchViewModel and keeps the member RecyclerView's
 * adapter in step with the view model's searchList and adapter. Pending work is kept as bits in
 * mDirtyFlags, guarded by the object lock: 0x1 means the list changed, 0x2 means the view model
 * changed, and 0x4 means everything is invalid. setVm, invalidateAll and the list callback set
 * bits and ask for a rebind. executeBindings later takes the bits, clears them and pushes the
 * current values to the view. The list is watched through local field slot 0, which is the only
 * slot onFieldChange handles.
 */
package com.pelronor.uimchat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The values are slots in the array that mapBindings fills: bg_view goes to slot 2 and
        // searchHolder to slot 3, matching the casts of bindings[2] and bindings[3] in the private
        // constructor.
        sViewsWithIds.put(R.id.bg_view, 2);
        sViewsWithIds.put(R.id.searchHolder, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public ActivitySearchBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: the root layout, the member RecyclerView, the background view
        // and the search holder.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the one observable slot that updateRegistration(0,
        // ...) later uses for vm.searchList.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (com.lqr.recyclerview.LQRRecyclerView) bindings[1]
            , (com.pelronor.uimchat.widget.SearchView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvMember.setTag(null);
        setRootTag(root);
        // Marking all state dirty here makes the first binding pass call setAdapter even if no
        // view model is ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 on its own is enough, because executeBindings tests the whole 0x7
                // mask.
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
        // Only the vm variable id is accepted; any other id returns false so the caller knows it
        // was not handled.
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.component.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.component.search.SearchViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read both fields of the new view model, even when the
            // new value is null.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmSearchList((android.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSearchList(android.databinding.ObservableArrayList<java.lang.Object> VmSearchList, int fieldId) {
        // Only a change reported as BR._all sets bit 0x1 and returns true; any other field id is
        // ignored and schedules nothing.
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
        // The snapshot and the reset happen under one lock, so a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableArrayList<java.lang.Object> vmSearchList = null;
        com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter<java.lang.Object> vmAdapter = null;
        com.pelronor.uimchat.ui.component.search.SearchViewModel vm = mVm;

        // Every flag falls inside 0x7, so any change re-reads both fields. For example, a list
        // change leaves 0x1, and 0x1 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null view model leaves both locals null, so updateRegistration(0, null) stops
                // observing any earlier list.
                if (vm != null) {
                    // read vm.searchList
                    vmSearchList = vm.searchList;
                    // read vm.adapter
                    vmAdapter = vm.adapter;
                }
                updateRegistration(0, vmSearchList);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Only the list and the adapter come from the view model; the item binding, item ids,
            // view holder factory and layout manager factory are passed as null.
            com.pelronor.uimcore.binding.viewadapter.listview.BindingRecyclerViewAdapters.setAdapter(this.rvMember, (com.pelronor.uimcore.bindingcollection.adapter.ItemBinding) null, vmSearchList, vmAdapter, (com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter.ItemIds) null, (com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter.ViewHolderFactory) null, (com.pelronor.uimcore.bindingcollection.recyclerview.LayoutManagers.LayoutManagerFactory) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.searchList
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
