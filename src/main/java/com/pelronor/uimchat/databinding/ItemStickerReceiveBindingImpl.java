/*
 * Binds the item_sticker_receive layout by collecting its views into an array once at
 * construction, handing them to the abstract parent, and recording pending work in the bitmask
 * mDirtyFlags. Bit 0x1 marks the observed message as changed and 0x2 marks a full refresh;
 * invalidateAll sets 0x2 and calls requestRebind, and executeBindings takes and clears the mask.
 * setMessage only stores the value, without setting a bit or requesting a rebind. Every read and
 * write of mDirtyFlags is made while holding this object's monitor.
 */
package com.pelronor.uimchat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.service.model.Message;

public class ItemStickerReceiveBindingImpl extends ItemStickerReceiveBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so nine slots cover
     * the root plus these eight views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelronor.uimchat.R.id.tvTime, 1);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.ivAvatar, 2);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.tvName, 3);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.ivSticker, 4);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.pbSending, 5);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.llError, 6);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.ivError, 7);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.tvRetry, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemStickerReceiveBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemStickerReceiveBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observable id 0 handled in onFieldChange;
        // each index comes from sViewsWithIds, e.g. ivAvatar was put at 2, so bindings[2] is cast
        // to CircleImageView.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag records this binding on the root view so
        // later bind calls on it can find the binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so an earlier bit such as 0x1 is replaced by the
                // full-refresh bit alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask counts as pending; after construction it stays true until
            // executeBindings resets the mask to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable Message Message) {
        this.mMessage = Message;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((Message) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(Message Message, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and reports true; a change to any
        // single property id returns false and leaves the flags alone.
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
        synchronized(this) {
            // Taking and clearing the mask in one locked step means a bit set by another thread
            // afterwards survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts as -1, with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
