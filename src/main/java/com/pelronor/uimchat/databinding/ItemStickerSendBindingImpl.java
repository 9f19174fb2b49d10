/*
 * Binds the item_sticker_send layout: the constructor maps the layout's views into a nine-slot
 * array, passes eight of them to the abstract parent and keeps slot 0 as the root LinearLayout.
 * Pending work lives in the bitmask mDirtyFlags, where 0x1 is the observed message, 0x2 the vm and
 * 0x4 a full refresh; invalidateAll sets 0x4 and requests a rebind, and executeBindings takes and
 * clears the mask. setVm and setMessage store their argument and touch no bits. Only the message
 * is handled in onFieldChange, as local id 0.
 */
package com.pelronor.uimchat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.TextReceiveItemViewModel;

public class ItemStickerSendBindingImpl extends ItemStickerSendBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots differ from the receive sticker layout: here ivAvatar sits at 8 and tvName at 2,
        // so the constructor's casts must follow this table.
        sViewsWithIds.put(com.pelronor.uimchat.R.id.tvTime, 1);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.tvName, 2);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.pbSending, 3);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.llError, 4);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.ivError, 5);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.tvRetry, 6);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.ivSticker, 7);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.ivAvatar, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemStickerSendBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemStickerSendBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow sViewsWithIds: bindings[8] becomes ivAvatar and bindings[1] becomes tvTime;
        // the count 1 matches the single observed local field.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root tag and then calling setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with the full-refresh bit alone, dropping 0x1 or 0x2 if they
                // were set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask counts, so after construction this stays true until executeBindings
            // clears 0x4.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are tested vm first, then message; any other id returns false, and a value of the
        // wrong type throws ClassCastException at the cast.
        if (BR.vm == variableId) {
            setVm((TextReceiveItemViewModel) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable TextReceiveItemViewModel Vm) {
        // Stores only; bit 0x2 is not set and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    public void setMessage(@Nullable Message Message) {
        // Stores only; bit 0x1 is set solely through onChangeMessage, not here.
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
        // Only BR._all marks the message dirty with 0x1 and returns true; a single-property change
        // returns false.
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
            // Snapshot and reset happen under one lock, so a bit set concurrently afterwards is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * -1 sets every bit, so the binding reports pending work until invalidateAll replaces it with
     * 0x4.
     */
    private long mDirtyFlags = -1L;
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
