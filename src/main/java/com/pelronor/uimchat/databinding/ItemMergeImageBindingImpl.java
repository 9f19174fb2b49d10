/*
 * Binds one image item row to its views. setVm and the field-change callbacks raise bits in
 * mDirtyFlags and request a rebind. executeBindings then snapshots those bits and re-registers
 * listeners on the view model's three ObservableFields (local path, transmitted message, message
 * time). From the message it reads the sender's avatar, id, nickname, type and image path. It
 * updates only the views whose source bits are set, using the masks from the flag mapping at the
 * end of the class.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.zhy.autolayout.AutoLinearLayout;

public class ItemMergeImageBindingImpl extends ItemMergeImageBinding    {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view IDs to fixed slots in the bindings array: the header layout lands at index 5
        // and the line view at index 6, which the private constructor casts by those positions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlHeader, 5);
        sViewsWithIds.put(R.id.vLine, 6);
    }
    // views
    @NonNull
    private final AutoLinearLayout mboundView0;
    /**
     * Avatar image view at bindings index 1, loaded by HeadImageViewAdapter.onLoadHeadImage in
     * executeBindings.
     */
    @NonNull
    private final RoundAngleImageView mboundView1;

    public ItemMergeImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the bindings array size, covering indices 0 through 6; the filled array is unpacked
        // by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMergeImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable slots, matching slot ids 0, 1 and 2 used by
        // updateRegistration and onFieldChange; each cast requires the view at that index to have
        // the listed type.
        super(bindingComponent, root, 3
            , (com.zhy.autolayout.AutoLinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        // Clears the tag that was used to locate this view, and setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvContent.setTag(null);
        this.tvDisplayName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Runs last so every view field is assigned before the first full pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: bit 0x20 alone marks a full refresh, and since every mask in
                // executeBindings includes 0x20, the next pass rebinds every view; it also
                // replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one raised by a field change not yet bound, counts as
            // pending.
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
            setVm((com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.ImageItemViewModel) variable);
        }
        else if (BR.transmitMsg == variableId) {
            setTransmitMsg((com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg) variable);
        }
        else {
            // Unknown ids leave the binding untouched and return false so the caller can tell the
            // variable does not belong to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.ImageItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in every mask, so a new view model re-reads all fields and refreshes
            // every view.
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding learn that vm changed, then executeBindings is scheduled.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setTransmitMsg(@Nullable com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg TransmitMsg) {
        this.mTransmitMsg = TransmitMsg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 local path,
        // 1 transmitted message, 2 message time; a true result lets the base class request a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLocalPath((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmMTransmitMsg((android.databinding.ObservableField<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg>) object, fieldId);
            case 2 :
                return onChangeVmMsgTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLocalPath(android.databinding.ObservableField<java.lang.String> VmLocalPath, int fieldId) {
        // ObservableField reports a set value as BR._all, so only that id marks the field dirty
        // and other ids are ignored; the two handlers below follow the same rule.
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
            // Snapshot and clear under the lock: a change arriving while views are being updated
            // raises new bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String localPath = null;
        java.lang.String srcPath = null;
        com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.ImageItemViewModel vm = mVm;
        android.databinding.ObservableField<java.lang.String> vmLocalPath = null;
        java.lang.String srcTime = null;
        BindingCommand srcOnClick = null;
        android.databinding.ObservableField<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg> vmMTransmitMsg = null;
        android.databinding.ObservableField<java.lang.String> vmMsgTime = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg transmitMsg = null;
        java.lang.String srcAvatar = null;
        java.lang.String time = null;
        java.lang.String nickName = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.MsgData msgData = null;
        java.lang.String path = null;
        int srcMsgType = 0;
        com.pelronor.uimchat.service.protobuf.BaseDefine.MsgType msgType = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.ImageMsg imageMsg = null;
        java.lang.String from = null;
        int msgTypeNumber = 0;

        // 0x2f covers local path, transmitted message, message time, vm and the full-refresh bit;
        // for example a msgTime change sets only 0x4, enters this block, skips the 0x2a and 0x28
        // blocks, and ends in setImage and the time text update.
        if ((dirtyFlags & 0x2fL) != 0) {



                // A null vm leaves all three fields null, so every derived value below stays null
                // or 0.
                if (vm != null) {
                    // read vm.localPath
                    vmLocalPath = vm.localPath;
                    // read vm.mTransmitMsg
                    vmMTransmitMsg = vm.mTransmitMsg;
                    // read vm.msgTime
                    vmMsgTime = vm.msgTime;
                }
                // Re-registering on every pass moves listeners to the current vm's fields; passing
                // null drops the old listener for that slot.
                updateRegistration(0, vmLocalPath);
                updateRegistration(1, vmMTransmitMsg);
                updateRegistration(2, vmMsgTime);


                if (vmLocalPath != null) {
                    // read vm.localPath.get()
                    localPath = vmLocalPath.get();
                }
                if (vmMTransmitMsg != null) {
                    // read vm.mTransmitMsg.get()
                    transmitMsg = vmMTransmitMsg.get();
                }
                if (vmMsgTime != null) {
                    // read vm.msgTime.get()
                    time = vmMsgTime.get();
                }


                // Sender details are read only under 0x2a (transmitted message, vm or full
                // refresh), the same condition that applies them below, so their null placeholders
                // are never written to the views.
                if ((dirtyFlags & 0x2aL) != 0) {

                        if (transmitMsg != null) {
                            // read vm.mTransmitMsg.MsgType
                            msgType = transmitMsg.getMsgType();
                            // read vm.mTransmitMsg.nickName
                            nickName = transmitMsg.getNickName();
                            // read vm.mTransmitMsg.from
                            from = transmitMsg.getFrom();
                            // read vm.mTransmitMsg.avatar
                            srcAvatar = transmitMsg.getAvatar();
                        }


                        // With no message type the number stays 0 and reaches the avatar loader as
                        // 0.
                        if (msgType != null) {
                            // read vm.mTransmitMsg.MsgType.number
                            msgTypeNumber = msgType.getNumber();
                        }


                        srcMsgType = msgTypeNumber;
                }


                // The image path is read outside the 0x2a block because setImage runs under the
                // wider 0x2f mask, which also fires for local path and time changes.
                if (transmitMsg != null) {
                    // read vm.mTransmitMsg.MsgData
                    msgData = transmitMsg.getMsgData();
                }


                if (msgData != null) {
                    // read vm.mTransmitMsg.MsgData.imageMsg
                    imageMsg = msgData.getImageMsg();
                }


                if (imageMsg != null) {
                    // read vm.mTransmitMsg.MsgData.imageMsg.path
                    path = imageMsg.getPath();
                }


                // The click command depends only on vm itself, so 0x28 (vm or full refresh) gates
                // it.
                if ((dirtyFlags & 0x28L) != 0) {



                        if (vm != null) {
                            // read vm.btnOnItemOnClick
                            srcOnClick = vm.btnOnItemOnClick;
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2aL) != 0) {

                // Avatar URL, sender id and message type number together drive the avatar image;
                // the name text gets the sender's nickname, which may be null.
                com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadHeadImage(this.mboundView1, srcAvatar, from, srcMsgType);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDisplayName, nickName);
        }
        if ((dirtyFlags & 0x2fL) != 0) {

                // Image path, time and local path are passed together, so a change to any one of
                // them reapplies the whole image binding.
                com.pelronor.uimchat.binding.adapter.ImageViewAdapter.setImage(this.tvContent, path, time, localPath);
        }
        if ((dirtyFlags & 0x28L) != 0) {

                // Rebinding the command only on vm or full-refresh changes keeps the same command
                // attached across field updates.
                com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvContent, srcOnClick, false);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

                // 0x2c: the time text refreshes on a msgTime, vm or full-refresh change.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, time);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.localPath
        flag 1 (0x2L): vm.mTransmitMsg
        flag 2 (0x4L): vm.msgTime
        flag 3 (0x8L): vm
        flag 4 (0x10L): transmitMsg
        flag 5 (0x20L): null
    flag mapping end*/
}
