/*
 * Binds a sent call-message row to a Message and an RTCMsgSendItemViewModel, using the same
 * dirty-bit scheme as the receive row but also watching the message's status. Bits 0x1, 0x2 and
 * 0x8 track the vm's isShowTime, showTime and userName fields, 0x4 the message, 0x10 the vm
 * reference, 0x20 a status change reported by the message and 0x40 a full rebind. Setters and
 * onFieldChange only set bits and request a rebind; executeBindings consumes them and updates just
 * the affected views, so a status change alone toggles the error and progress views without
 * reloading the avatar, image or text.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;

public class ItemRtcSendBindingImpl extends ItemRtcSendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 9 to 12 of the mapBindings array, read back by index in the
        // private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_layout, 9);
        sViewsWithIds.put(R.id.tvRetry, 10);
        sViewsWithIds.put(R.id.ivError, 11);
        sViewsWithIds.put(R.id.pbSending, 12);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x40.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout bubbleLayout;
    @NonNull
    private final ImageView msgImage;
    public ItemRtcSendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 13 covers the highest slot used, 12 for pbSending.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemRtcSendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable ids, 0 to 3; llError (slot 3) and spinKit (slot 2) are bound by
        // this row, so their tags are cleared below along with the others.
        super(bindingComponent, root, 4
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[12]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.ivAvatar.setTag(null);
        this.llError.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bubbleLayout = (android.widget.LinearLayout) bindings[5];
        this.bubbleLayout.setTag(null);
        this.msgImage = (android.widget.ImageView) bindings[7];
        this.msgImage.setTag(null);
        this.spinKit.setTag(null);
        this.tvName.setTag(null);
        this.tvText.setTag(null);
        this.tvTime.setTag(null);
        // Attaches this binding to the root view, then invalidateAll queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x40, so this single bit makes
                // each block run.
                mDirtyFlags = 0x40L;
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
        // Returns false for any id other than vm or message so the caller knows nothing was
        // applied.
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.message.RTCMsgSendItemViewModel) variable);
        }
        else if (BR.message == variableId) {
            setMessage((com.pelronor.uimchat.service.model.Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.message.RTCMsgSendItemViewModel Vm) {
        // Setting only 0x10 is enough: every vm block and the command block include it, while the
        // message views are left alone.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable com.pelronor.uimchat.service.model.Message Message) {
        // Moves the listener under id 2 to the new message, or drops it for null; that listener is
        // what delivers status changes to onChangeMessage.
        updateRegistration(2, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsShowTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmShowTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 3 :
                return onChangeVmUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsShowTime(android.databinding.ObservableField<java.lang.Integer> VmIsShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowTime(android.databinding.ObservableField<java.lang.String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        // A whole-object change sets 0x4, which redoes every message view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.status) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserName(android.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock keeps changes that arrive during binding
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer VmIsShowTimeGet = null;
        java.lang.String VmUserNameGet = null;
        java.lang.String VmShowTimeGet = null;
        int vmIsShowTimeVisibility = 0;
        com.pelronor.uimchat.ui.session.message.RTCMsgSendItemViewModel vm = mVm;
        android.databinding.ObservableField<java.lang.Integer> VmIsShowTime = null;
        com.pelronor.uimchat.service.model.Message message = mMessage;
        com.pelronor.uimcore.binding.command.BindingCommand btnSendAV = null;
        com.pelronor.uimcore.binding.command.BindingCommand btnRepeat = null;
        android.databinding.ObservableField<java.lang.String> VmUserName = null;
        java.lang.String messageFrom = null;
        int messageStatus = 0;
        android.databinding.ObservableField<java.lang.String> VmShowTime = null;
        boolean messageStatusEquals2 = false;
        int messageStatusEquals2ViewVISIBLEViewGONE = 0;
        com.pelronor.uimcore.binding.command.BindingCommand headImgClick = null;
        boolean messageStatusEquals4 = false;
        int messageStatusEquals4ViewVISIBLEViewGONE = 0;

        // 0x5b gathers the vm bits and the full bit; neither message bit (0x4 or 0x20) enters this
        // block.
        if ((dirtyFlags & 0x5bL) != 0) {


                // Takes btnRepeat where the receive row takes a long-click command; all three are
                // plain vm fields, read only when the vm or a full rebind is flagged.
                if ((dirtyFlags & 0x50L) != 0) {

                        if (vm != null) {
                            // read vm.btnSendAV
                            btnSendAV = vm.btnSendAV;
                            // read vm.headImgClick
                            headImgClick = vm.headImgClick;
                            // read vm.btnRepeat
                            btnRepeat = vm.btnRepeat;
                        }
                }
                if ((dirtyFlags & 0x51L) != 0) {

                        if (vm != null) {
                            // read vm.isShowTime
                            VmIsShowTime = vm.isShowTime;
                        }
                        updateRegistration(0, VmIsShowTime);


                        // safeUnbox later turns a null value into 0, which is View.VISIBLE, so the
                        // time shows when the vm or the field is missing.
                        if (VmIsShowTime != null) {
                            // read vm.isShowTime.get()
                            VmIsShowTimeGet = VmIsShowTime.get();
                        }


                        // read ViewDataBinding.safeUnbox(vm.isShowTime.get())
                        vmIsShowTimeVisibility = ViewDataBinding.safeUnbox(VmIsShowTimeGet);
                }
                if ((dirtyFlags & 0x52L) != 0) {

                        if (vm != null) {
                            // read vm.showTime
                            VmShowTime = vm.showTime;
                        }
                        updateRegistration(1, VmShowTime);


                        if (VmShowTime != null) {
                            // read vm.showTime.get()
                            VmShowTimeGet = VmShowTime.get();
                        }
                }
                if ((dirtyFlags & 0x58L) != 0) {

                        if (vm != null) {
                            // read vm.userName
                            VmUserName = vm.userName;
                        }
                        updateRegistration(3, VmUserName);


                        if (VmUserName != null) {
                            // read vm.userName.get()
                            VmUserNameGet = VmUserName.get();
                        }
                }
        }




        // Status is read for either message bit or a full rebind, but message.from only when the
        // message itself changed or on a full rebind, since a status change does not touch the
        // avatar.
        if ((dirtyFlags & 0x64L) != 0) {



                if ((dirtyFlags & 0x44L) != 0) {

                        //read message.from
                        messageFrom = ((message != null) ? message.getFrom() : null);
                }

                // A null message leaves status at 0, which hides both llError and spinKit.
                if (message != null) {
                    // read message.status
                    messageStatus = message.getStatus();
                }




                    // read message.status == 4
                    messageStatusEquals4 = messageStatus == 4;
                    // read message.status == 2
                    messageStatusEquals2 = messageStatus == 2;
                if((dirtyFlags & 0x64L) != 0) {
                    if(messageStatusEquals4) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(messageStatusEquals2) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read message.status == 4 ? View.VISIBLE : View.GONE
                    messageStatusEquals4ViewVISIBLEViewGONE = ((messageStatusEquals4) ? (View.VISIBLE) : (View.GONE));
                    // read message.status == 2 ? View.VISIBLE : View.GONE
                    messageStatusEquals2ViewVISIBLEViewGONE = ((messageStatusEquals2) ? (View.VISIBLE) : (View.GONE));
        }
        // setImage receives true here where the receive row passes false; tvText is bound with the
        // whole Message.
        if ((dirtyFlags & 0x44L) != 0) {

            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageFrom, 0, (java.lang.String) null);
            com.pelronor.uimchat.binding.adapter.ImageViewAdapter.setImage(this.msgImage, message, true);
                com.pelronor.uimchat.binding.adapter.TextViewAdapter.onAitTextbind(this.tvText, message, (java.lang.String) null, false, (java.lang.String) null, 0, (java.lang.String) null);
        }
        // Both the bubble and the text view run btnSendAV, and llError runs btnRepeat; these
        // change only with the vm reference or a full rebind.
        if ((dirtyFlags & 0x50L) != 0) {

            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivAvatar, headImgClick, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llError, btnRepeat, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.bubbleLayout, btnSendAV, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvText, btnSendAV, false);
        }
        // Status 4 shows llError and hides spinKit; status 2 shows spinKit and hides llError; any
        // other value, for example 3, hides both.
        if ((dirtyFlags & 0x64L) != 0) {

                this.llError.setVisibility(messageStatusEquals4ViewVISIBLEViewGONE);
                this.spinKit.setVisibility(messageStatusEquals2ViewVISIBLEViewGONE);
        }
        // The name text comes from the vm's userName only, so message changes never rewrite it.
        if ((dirtyFlags & 0x58L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, VmUserNameGet);
        }
        // Reached only through the full-rebind bit, so onChatTextbind runs after construction or
        // an explicit invalidateAll, not on message or vm changes.
        if ((dirtyFlags & 0x40L) != 0) {

            com.pelronor.uimchat.binding.adapter.TextViewAdapter.onChatTextbind(this.tvText, true);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, VmShowTimeGet);
        }
        // With flags 0x1 alone, only the isShowTime read and this visibility write run.
        if ((dirtyFlags & 0x51L) != 0) {

            this.tvTime.setVisibility(vmIsShowTimeVisibility);
        }
    }
}
