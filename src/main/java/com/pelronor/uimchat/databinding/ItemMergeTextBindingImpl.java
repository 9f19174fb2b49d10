/*
 * Binds a text item of a merged-message detail list to its views: avatar image, sender name, text
 * content and time. Setting the vm variable, or a change in one of the vm's two observed fields,
 * sets bits in mDirtyFlags and schedules a rebind. executeBindings later takes and clears those
 * bits, reads only the values the set bits need, and pushes them through the binding adapters. The
 * transmitted message held by the vm supplies the avatar, from value, message type, nickname and
 * text, and the vm's msgTime field supplies the time.
 */
package com.pelronor.uimchat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;

public class ItemMergeTextBindingImpl extends ItemMergeTextBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no bound expression take the slots after the tagged views:
        // slots 0 to 4 come from layout tags, and 5 and 6 come from these ids, which makes the 7
        // slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlHeader, 5);
        sViewsWithIds.put(R.id.vLine, 6);
    }
    /**
     * Dirty bits: 0x1 means vm.mTransmitMsg changed, 0x2 means vm.msgTime changed, 0x4 means the
     * vm was replaced, and 0x10 means a full invalidation. The value starts with every bit set
     * until the constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView0;
    @NonNull
    private final com.pelronor.uimchat.widget.RoundAngleImageView mboundView1;

    public ItemMergeTextBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMergeTextBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable listener slots this binding uses, matching
        // updateRegistration slots 0 and 1 in executeBindings. bindings[5] and bindings[6] are the
        // id-only views.
        super(bindingComponent, root, 2
            , (com.zhy.autolayout.AutoLinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvContent.setTag(null);
        this.tvDisplayName.setTag(null);
        this.tvTime.setTag(null);
        // Associates this binding with the root view so that binding lookups on that view find it.
        setRootTag(root);
        // The first pass therefore fills every view, passing null values when no vm has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x10 alone passes every mask in
                // executeBindings (0x17, 0x15 and 0x16).
                mDirtyFlags = 0x10L;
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
        // Returns false for variable ids this layout does not declare, so the caller can tell that
        // nothing was applied.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.TextItemViewModel) variable);
        }
        else if (BR.transmitMsg == variableId) {
            setTransmitMsg((com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.TextItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in both 0x15 and 0x16, so a new vm refreshes the avatar, name, content
            // and time in one pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setTransmitMsg(@Nullable com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg TransmitMsg) {
        // Only stores the value: it sets no dirty bit and requests no rebind, and executeBindings
        // takes every displayed value from the vm.
        this.mTransmitMsg = TransmitMsg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is vm.mTransmitMsg and 1 is
        // vm.msgTime. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMTransmitMsg((android.databinding.ObservableField<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg>) object, fieldId);
            case 1 :
                return onChangeVmMsgTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMTransmitMsg(android.databinding.ObservableField<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg> VmMTransmitMsg, int fieldId) {
        // ObservableField.set notifies with BR._all, so only that id marks the message bit dirty.
        // A true result lets the base class schedule the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMsgTime(android.databinding.ObservableField<java.lang.String> VmMsgTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears it under the lock, so a change that arrives while views
            // are being updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMsgTimeGet = null;
        android.databinding.ObservableField<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg> vmMTransmitMsg = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg javaLangObjectNull = null;
        com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.TextItemViewModel vm = mVm;
        // Stays 0 when the message or its type is missing, and the avatar adapter then receives
        // that 0.
        int javaLangObjectNullMsgTypeInt0 = 0;
        com.pelronor.uimchat.service.protobuf.BaseDefine.MsgType msgType = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.MsgData msgData = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.TextMsg msgDataGetTextMsg = null;
        java.lang.String msgDataGetTextMsgText = null;
        android.databinding.ObservableField<java.lang.String> vmMsgTime = null;
        java.lang.String vmDisplayName = null;
        java.lang.String vmFrom = null;
        java.lang.String vmAvatar = null;

        if ((dirtyFlags & 0x17L) != 0) {


            // Example: a change only to msgTime gives flags 0x2, and 0x2 & 0x15 is 0, so this
            // block is skipped and the avatar, name and content keep their previous values.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (vm != null) {
                        // read vm.mTransmitMsg
                        vmMTransmitMsg = vm.mTransmitMsg;
                    }
                    // Points listener slot 0 at the current vm's field, or at nothing when vm is
                    // null, so a replaced vm's old field stops triggering rebinds.
                    updateRegistration(0, vmMTransmitMsg);


                    if (vmMTransmitMsg != null) {
                        // read vm.mTransmitMsg.get()
                        javaLangObjectNull = vmMTransmitMsg.get();
                    }

                if((dirtyFlags & 0x15L) != 0) {
                    if(javaLangObjectNull != null) {
                            // read vm.mTransmitMsg.get().getMsgType()
                            msgType = javaLangObjectNull.getMsgType();
                        if (msgType != null) {
                            // getNumber returns the protobuf enum's numeric value.
                            javaLangObjectNullMsgTypeInt0 = msgType.getNumber();
                        }
                        // read vm.mTransmitMsg.get().getMsgData()
                        msgData = javaLangObjectNull.getMsgData();
                        // read vm.mTransmitMsg.get().getNickName()
                        vmDisplayName = javaLangObjectNull.getNickName();
                        // read vm.mTransmitMsg.get().getFrom()
                        vmFrom = javaLangObjectNull.getFrom();
                        // read vm.mTransmitMsg.get().getAvatar()
                        vmAvatar = javaLangObjectNull.getAvatar();
                    }
                }

                    // Each step of the chain is null-guarded. A missing link leaves the later
                    // values null, and the adapters below receive null.
                    if (msgData != null) {
                        // read vm.mTransmitMsg.get().getMsgData().getTextMsg()
                        msgDataGetTextMsg = msgData.getTextMsg();
                    }

                    if (msgDataGetTextMsg != null) {
                        // read vm.mTransmitMsg.get().getMsgData().getTextMsg().getText()
                        msgDataGetTextMsgText = msgDataGetTextMsg.getText();
                    }
            }

            if ((dirtyFlags & 0x16L) != 0) {


                    if (vm != null) {
                        // read vm.msgTime
                        vmMsgTime = vm.msgTime;
                    }
                    // Slot 1 tracks msgTime separately, so a time change re-reads only this value.
                    updateRegistration(1, vmMsgTime);


                    if (vmMsgTime != null) {
                        // read vm.msgTime.get()
                        vmMsgTimeGet = vmMsgTime.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {
            // The avatar, content and name all derive from the same message, so they are updated
            // together under mask 0x15.
            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadHeadImage(this.mboundView1, vmAvatar, vmFrom, javaLangObjectNullMsgTypeInt0);
            com.pelronor.uimchat.binding.adapter.TextViewAdapter.onEmojiTextbind(this.tvContent, msgDataGetTextMsgText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDisplayName, vmDisplayName);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmMsgTimeGet);
        }
    }
}
