/*
 * Fills a merged-message file row from a FileItemViewModel. The message in vm.mTransmitMsg
 * provides the avatar, sender name, file name, a size text and an icon chosen from the path's
 * extension; vm.msgTime provides the time text; vm.btnOnItemOnClick becomes the click command of
 * llItemClick. Setters and the two observable callbacks only mark bits in mDirtyFlags under the
 * object lock and request a rebind, and executeBindings then consumes the bits and updates just
 * the views they cover. Bit 0x1 is a mTransmitMsg change, 0x2 a msgTime change, 0x4 a new vm and
 * 0x10 full invalidation.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;

public class ItemMergeFileBindingImpl extends ItemMergeFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rlHeader, 8);
        sViewsWithIds.put(R.id.vLine, 9);
    }
    // views
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout rootLayout;
    @NonNull
    private final com.pelronor.uimchat.widget.RoundAngleImageView ivAvatar;
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout llItemClick;
    @NonNull
    private final com.pelronor.uimchat.widget.RoundAngleImageView ivFileIcon;
    @NonNull
    private final android.widget.TextView tvFileName;
    @NonNull
    private final android.widget.TextView tvFileSize;

    public ItemMergeFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slots 1 to 7 are the tagged views (avatar, display name, time, click
        // area, file icon, file name, file size), and slots 8 and 9 are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemMergeFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the observable fields listened to: slot 0 for vm.mTransmitMsg and slot 1
        // for vm.msgTime.
        super(bindingComponent, root, 2
                , (com.zhy.autolayout.AutoLinearLayout) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (View) bindings[9]
        );
        this.rootLayout = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivAvatar = (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[1];
        this.ivAvatar.setTag(null);
        this.llItemClick = (com.zhy.autolayout.AutoLinearLayout) bindings[4];
        this.llItemClick.setTag(null);
        this.ivFileIcon = (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[5];
        this.ivFileIcon.setTag(null);
        this.tvFileName = (android.widget.TextView) bindings[6];
        this.tvFileName.setTag(null);
        this.tvFileSize = (android.widget.TextView) bindings[7];
        this.tvFileSize.setTag(null);
        this.tvDisplayName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x10, which all four masks in executeBindings contain, so the first pass
        // binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.FileItemViewModel) variable);
        }
        else if (BR.transmitMsg == variableId) {
            setTransmitMsg((com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg) variable);
        }
        else {
            // Any other id is reported back as not belonging to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the vm and sets 0x4; the listeners on its two observable fields are attached in
     * executeBindings when those fields are read.
     */
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.FileItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Only stores the value for getTransmitMsg. It sets no dirty bit and asks for no rebind, and
     * executeBindings reads the message from vm.mTransmitMsg instead.
     */
    public void setTransmitMsg(@Nullable com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg TransmitMsg) {
        this.mTransmitMsg = TransmitMsg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMTransmitMsg((android.databinding.ObservableField<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg>) object, fieldId);
            case 1 :
                return onChangeVmMsgTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMTransmitMsg(android.databinding.ObservableField<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg> VmMTransmitMsg, int fieldId) {
        // Only a BR._all notification, which an ObservableField sends when set, marks the message
        // bit; other ids return false and start no rebind.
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
        // Snapshots and clears the bits together under the lock, so changes arriving mid-pass set
        // new bits and cause another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmMTransmitMsgMsgTypeValue = 0;
        java.lang.String vmMsgTime = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.MsgType vmMTransmitMsgMsgType = null;
        java.lang.String vmMTransmitMsgMsgDataFileMsgName = null;
        java.lang.String vmMTransmitMsgFrom = null;
        com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.FileItemViewModel vm = mVm;
        long vmMTransmitMsgMsgDataFileMsgSize = 0;
        com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg vmMTransmitMsg = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.FileMsg vmMTransmitMsgMsgDataFileMsg = null;
        java.lang.String vmMTransmitMsgNickName = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.MsgData vmMTransmitMsgMsgData = null;
        java.lang.String vmMTransmitMsgMsgDataFileMsgPath = null;
        java.lang.String vmMTransmitMsgAvatar = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmBtnOnItemOnClick = null;
        java.lang.String vmMTransmitMsgMsgDataFileMsgPathExtension = null;
        java.lang.String vmMTransmitMsgMsgDataFileMsgSizeFitMemorySize = null;
        android.databinding.ObservableField<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg> vmMTransmitMsg1 = null;
        android.databinding.ObservableField<java.lang.String> vmMsgTime1 = null;
        int vmMTransmitMsgMsgDataFileMsgPathExtensionMimeType = 0;

        // Mask 0x17 is the union of all four bits, and the inner masks pick the work: 0x14 for the
        // click command, 0x15 for the message fields and 0x16 for the time. For example, a lone
        // msgTime change, flags 0x2, passes only 0x17 and 0x16, so only tvTime is re-read and set.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x14L) != 0) {

                if (vm != null) {
                    // read vm.btnOnItemOnClick
                    vmBtnOnItemOnClick = vm.btnOnItemOnClick;
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                if (vm != null) {
                    // read vm.mTransmitMsg
                    vmMTransmitMsg1 = vm.mTransmitMsg;
                }
                // Re-pointing slot 0 on each such pass keeps the listener on whichever
                // mTransmitMsg field the current vm holds.
                updateRegistration(0, vmMTransmitMsg1);


                if (vmMTransmitMsg1 != null) {
                    // read vm.mTransmitMsg.get()
                    vmMTransmitMsg = vmMTransmitMsg1.get();
                }


                // Each link of the chain is null-checked, so a missing vm, message, type, data or
                // file leaves the defaults: null strings, type value 0 and size 0.
                if (vmMTransmitMsg != null) {
                    // read vm.mTransmitMsg.get().MsgType
                    vmMTransmitMsgMsgType = vmMTransmitMsg.getMsgType();
                    // read vm.mTransmitMsg.get().nickName
                    vmMTransmitMsgNickName = vmMTransmitMsg.getNickName();
                    // read vm.mTransmitMsg.get().MsgData
                    vmMTransmitMsgMsgData = vmMTransmitMsg.getMsgData();
                    // read vm.mTransmitMsg.get().from
                    vmMTransmitMsgFrom = vmMTransmitMsg.getFrom();
                    // read vm.mTransmitMsg.get().avatar
                    vmMTransmitMsgAvatar = vmMTransmitMsg.getAvatar();
                }


                // getNumber gives the protobuf enum's numeric value, which is handed to the avatar
                // loader as an int.
                if (vmMTransmitMsgMsgType != null) {
                    // read vm.mTransmitMsg.get().MsgType.Number
                    vmMTransmitMsgMsgTypeValue = vmMTransmitMsgMsgType.getNumber();
                }


                if (vmMTransmitMsgMsgData != null) {
                    // read vm.mTransmitMsg.get().MsgData.FileMsg
                    vmMTransmitMsgMsgDataFileMsg = vmMTransmitMsgMsgData.getFileMsg();
                }


                // After these reads, the extension, size text and icon type are derived even when
                // the path is null and the size is 0, since no null check guards those three
                // calls.
                if (vmMTransmitMsgMsgDataFileMsg != null) {
                    // read vm.mTransmitMsg.get().MsgData.FileMsg.Path
                    vmMTransmitMsgMsgDataFileMsgPath = vmMTransmitMsgMsgDataFileMsg.getPath();
                    // read vm.mTransmitMsg.get().MsgData.FileMsg.Size
                    vmMTransmitMsgMsgDataFileMsgSize = vmMTransmitMsgMsgDataFileMsg.getSize();
                    // read vm.mTransmitMsg.get().MsgData.FileMsg.Name
                    vmMTransmitMsgMsgDataFileMsgName = vmMTransmitMsgMsgDataFileMsg.getName();
                }


                // read FileUtils.getFileExtension(vm.mTransmitMsg.get().MsgData.FileMsg.Path)
                vmMTransmitMsgMsgDataFileMsgPathExtension = com.pelronor.uimchat.utils.FileUtils.getFileExtension(vmMTransmitMsgMsgDataFileMsgPath);
                // read FileUtils.byte2FitMemorySize(vm.mTransmitMsg.get().MsgData.FileMsg.Size)
                vmMTransmitMsgMsgDataFileMsgSizeFitMemorySize = com.pelronor.uimchat.utils.FileUtils.byte2FitMemorySize(vmMTransmitMsgMsgDataFileMsgSize);
                // read AttachFileUtils.getMimeType(FileUtils.getFileExtension(vm.mTransmitMsg.get().MsgData.FileMsg.Path))
                vmMTransmitMsgMsgDataFileMsgPathExtensionMimeType = com.pelronor.uimchat.ui.session.message.AttachFileUtils.getMimeType(vmMTransmitMsgMsgDataFileMsgPathExtension);
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if (vm != null) {
                    // read vm.msgTime
                    vmMsgTime1 = vm.msgTime;
                }
                // Slot 1 is re-pointed the same way, to the vm's current msgTime field.
                updateRegistration(1, vmMsgTime1);


                if (vmMsgTime1 != null) {
                    // read vm.msgTime.get()
                    vmMsgTime = vmMsgTime1.get();
                }
            }
        }
        // All message-derived views are set together under 0x15, so one replaced message refreshes
        // the avatar, icon, file name, size text and sender name at once.
        if ((dirtyFlags & 0x15L) != 0) {

            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadHeadImage(this.ivAvatar, vmMTransmitMsgAvatar, vmMTransmitMsgFrom, vmMTransmitMsgMsgTypeValue);
            com.pelronor.uimchat.binding.adapter.ImageViewAdapter.setImageUri(this.ivFileIcon, vmMTransmitMsgMsgDataFileMsgPathExtensionMimeType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, vmMTransmitMsgMsgDataFileMsgName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileSize, vmMTransmitMsgMsgDataFileMsgSizeFitMemorySize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDisplayName, vmMTransmitMsgNickName);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The click command has no observable source here, so it is rebound only when the vm
            // is replaced or everything is invalidated.
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llItemClick, vmBtnOnItemOnClick, false);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // vmMsgTime is null when the vm, its msgTime field or that field's value is null, and
            // it is set as it is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmMsgTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
