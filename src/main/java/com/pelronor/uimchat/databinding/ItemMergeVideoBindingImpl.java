/*
 * Binds a video item of a merged-message detail list: the sender avatar, name, time, a clickable
 * area, a thumbnail image and a video time label. Replacing the vm, or a change in any of its
 * three observed fields, sets a bit in mDirtyFlags and schedules a rebind. executeBindings takes
 * and clears the bits and recomputes only the groups whose mask they hit. The message group feeds
 * the avatar, thumbnail and name; vedioTime and msgTime each feed one label; the click command is
 * read only when the vm is replaced or everything is invalidated.
 */
package com.pelronor.uimchat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;

public class ItemMergeVideoBindingImpl extends ItemMergeVideoBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 6 come from layout tags, and the id-only views take slots 7 and 8, which
        // gives the 9 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlHeader, 7);
        sViewsWithIds.put(R.id.vLine, 8);
    }
    /**
     * Dirty bits: 0x1 means vm.vedioTime changed, 0x2 means vm.mTransmitMsg changed, 0x4 means
     * vm.msgTime changed, 0x8 means the vm was replaced, and 0x20 means a full invalidation. The
     * value starts with every bit set until the constructor's invalidateAll sets it to 0x20.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView0;
    @NonNull
    private final com.pelronor.uimchat.widget.RoundAngleImageView mboundView1;
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView4;
    @NonNull
    private final com.pelronor.uimchat.widget.RoundAngleImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ItemMergeVideoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemMergeVideoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the listener slots 0 to 2 registered in executeBindings.
        super(bindingComponent, root, 3
            , (com.zhy.autolayout.AutoLinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to locate the view, for each tagged view in
        // turn.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.zhy.autolayout.AutoLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvDisplayName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask used by executeBindings (0x2f, 0x28, 0x29, 0x2a and 0x2c),
                // so one pass refreshes every view.
                mDirtyFlags = 0x20L;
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
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.VideoItemViewModel) variable);
        }
        else if (BR.transmitMsg == variableId) {
            setTransmitMsg((com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg) variable);
        }
        else {
            // An unknown variable id is reported as not set instead of being cast and stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.VideoItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in every group mask, so a new vm refreshes the click command, both time
            // labels and all message-derived views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setTransmitMsg(@Nullable com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg TransmitMsg) {
        // Stores the value only; no dirty bit is set and no rebind is requested, and the views
        // take their data from the vm.
        this.mTransmitMsg = TransmitMsg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers follow the order of the updateRegistration calls: 0 is vedioTime, 1 is
        // mTransmitMsg and 2 is msgTime.
        switch (localFieldId) {
            case 0 :
                return onChangeVmVedioTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmMTransmitMsg((android.databinding.ObservableField<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg>) object, fieldId);
            case 2 :
                return onChangeVmMsgTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVedioTime(android.databinding.ObservableField<java.lang.String> VmVedioTime, int fieldId) {
        // Only BR._all, which ObservableField.set sends, marks the bit. A true result lets the
        // base class schedule the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMTransmitMsg(android.databinding.ObservableField<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg> VmMTransmitMsg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMsgTime(android.databinding.ObservableField<java.lang.String> VmMsgTime, int fieldId) {
        if (fieldId == BR._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping under the lock means a change that arrives during the view updates leaves
            // new bits set for the next pass.
            mDirtyFlags = 0;
        }
        com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.VideoItemViewModel vm = mVm;
        java.lang.String vmVideoThumbImagePath = null;
        android.databinding.ObservableField<java.lang.String> vmVedioTime = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.MsgData msgData = null;
        // Remains 0 when the message or its type is absent, and that 0 goes to the avatar adapter.
        int javaLangObjectNullMsgTypeInt0 = 0;
        java.lang.String vmMsgTimeGet = null;
        android.databinding.ObservableField<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg> vmMTransmitMsg = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.MsgType msgType = null;
        android.databinding.ObservableField<java.lang.String> vmMsgTime = null;
        java.lang.String vmDisplayName = null;
        java.lang.String vmFrom = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmBtnOnItemOnClickOnClickCommand = null;
        java.lang.String vmVedioTimeGet = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.VideoMsg msgDataGetVideoMsg = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg javaLangObjectNull = null;
        java.lang.String vmAvatar = null;

        // 0x2f is the union of the four group masks, so any pending bit enters this block.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x28 holds no observable bit because btnOnItemOnClick is a plain field read. It is
            // refreshed only when the vm is replaced or everything is invalidated.
            if ((dirtyFlags & 0x28L) != 0) {

                    if (vm != null) {
                        // read vm.btnOnItemOnClick
                        vmBtnOnItemOnClickOnClickCommand = vm.btnOnItemOnClick;
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (vm != null) {
                        // read vm.vedioTime
                        vmVedioTime = vm.vedioTime;
                    }
                    // Moves listener slot 0 to the current vm's vedioTime field, or to none when
                    // vm is null, so the old vm's field stops causing rebinds.
                    updateRegistration(0, vmVedioTime);


                    if (vmVedioTime != null) {
                        // read vm.vedioTime.get()
                        vmVedioTimeGet = vmVedioTime.get();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (vm != null) {
                        // read vm.mTransmitMsg
                        vmMTransmitMsg = vm.mTransmitMsg;
                    }
                    // Slot 1 follows the message field the same way. Setting a new message there
                    // marks bit 0x2, which re-reads the whole message chain below.
                    updateRegistration(1, vmMTransmitMsg);


                    if (vmMTransmitMsg != null) {
                        // read vm.mTransmitMsg.get()
                        javaLangObjectNull = vmMTransmitMsg.get();
                    }

                if((dirtyFlags & 0x2aL) != 0) {
                    if(javaLangObjectNull != null) {
                            // read vm.mTransmitMsg.get().getMsgType()
                            msgType = javaLangObjectNull.getMsgType();
                        if (msgType != null) {
                            javaLangObjectNullMsgTypeInt0 = msgType.getNumber();
                        }
                        // read vm.mTransmitMsg.get().getNickName()
                        vmDisplayName = javaLangObjectNull.getNickName();
                        // read vm.mTransmitMsg.get().getMsgData()
                        msgData = javaLangObjectNull.getMsgData();
                        // read vm.mTransmitMsg.get().getFrom()
                        vmFrom = javaLangObjectNull.getFrom();
                        // read vm.mTransmitMsg.get().getAvatar()
                        vmAvatar = javaLangObjectNull.getAvatar();
                    }
                }

                    // The chain stops at the first null, leaving the thumbnail path null, and the
                    // image adapter receives that null.
                    if (msgData != null) {
                        // read vm.mTransmitMsg.get().getMsgData().getVideoMsg()
                        msgDataGetVideoMsg = msgData.getVideoMsg();
                    }

                    if (msgDataGetVideoMsg != null) {
                        // read vm.mTransmitMsg.get().getMsgData().getVideoMsg().getThumbImagePath()
                        vmVideoThumbImagePath = msgDataGetVideoMsg.getThumbImagePath();
                    }
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (vm != null) {
                        // read vm.msgTime
                        vmMsgTime = vm.msgTime;
                    }
                    // Slot 2 is registered last, which matches case 2 in onFieldChange.
                    updateRegistration(2, vmMsgTime);


                    if (vmMsgTime != null) {
                        // read vm.msgTime.get()
                        vmMsgTimeGet = vmMsgTime.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2aL) != 0) {
            // The avatar, thumbnail and name come from the same message, so bit 0x2 alone re-runs
            // all three adapters here.
            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadHeadImage(this.mboundView1, vmAvatar, vmFrom, javaLangObjectNullMsgTypeInt0);
            com.pelronor.uimchat.binding.adapter.ImageViewAdapter.setImage(this.mboundView5, vmVideoThumbImagePath, (java.lang.String) null, (java.lang.String) null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDisplayName, vmDisplayName);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Applied only when the vm is replaced or everything is invalidated, since the command
            // is not observed.
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, vmBtnOnItemOnClickOnClickCommand, false);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // Example: only vedioTime changes, so the flags are 0x1. 0x1 & 0x29 is nonzero while
            // 0x28, 0x2a and 0x2c give 0, so this label is the only view updated.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmVedioTimeGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmMsgTimeGet);
        }
    }
}
