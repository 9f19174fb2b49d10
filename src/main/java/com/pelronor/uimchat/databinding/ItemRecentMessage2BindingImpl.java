/*
 * Keeps the TextView at bindings index 1 of item_recent_message_2 showing the current Session's
 * content. Changes are tracked as bits in mDirtyFlags: 0x1 for a new or wholly changed session,
 * 0x4 for a change to its content property, and 0x8 for a full invalidation. Setting or observing
 * the session marks a bit and requests a rebind. executeBindings later consumes the bits and
 * pushes the text into the view. The view model is stored, but executeBindings never reads it.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.ui.main.session.RecentMessageItemViewModel;

public class ItemRecentMessage2BindingImpl extends ItemRecentMessage2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the first
     * invalidation replaces the value.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final TextView mboundView1;

    public ItemRecentMessage2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the two bound views under root, the LinearLayout at index 0 and the TextView at
        // index 1, before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRecentMessage2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which the session uses as local field id 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            );
        // The marker tags used to find the bound views are cleared once the views are captured.
        this.itemLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was ignored.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((RecentMessageItemViewModel) variable);
        }
        else if (BR.session == variableId) {
            setSession((Session) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference: it sets no dirty bit and requests no rebind.
     */
    public void setVm(@Nullable RecentMessageItemViewModel Vm) {
        this.mVm = Vm;
    }
    public void setSession(@Nullable Session Session) {
        // Moves the observer from any previous session to this one as local field 0, so the new
        // session's later property changes reach onFieldChange.
        updateRegistration(0, Session);
        this.mSession = Session;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.session);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSession((Session) object, fieldId);
        }
        return false;
    }
    /**
     * A BR._all change sets 0x1 and a content change sets 0x4; any other property returns false,
     * which leaves the view untouched.
     */
    private boolean onChangeSession(Session Session, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.content) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a change that arrives during
        // binding is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sessionContent = null;
        com.pelronor.uimchat.service.model.Session session = mSession;

        // 0xd combines 0x1, 0x4 and 0x8. For example, after invalidateAll the flags are 0x8, and
        // 0x8 & 0xd is nonzero, so the content is read. A null session leaves the text null.
        if ((dirtyFlags & 0xdL) != 0) {



                if (session != null) {
                    // read session.content
                    sessionContent = session.getContent();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, sessionContent);
        }
    }
}
