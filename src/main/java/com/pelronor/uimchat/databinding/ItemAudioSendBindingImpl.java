/*
 * Keeps one chat list row for a sent audio message in step with two bound variables, the mVm item
 * model and a Message. The row shows the sender avatar, the audio length, send and error
 * indicators, a recalled-message notice and a read-status label. It can also show a quoted message
 * with its own duration, progress bar and type views. Setters and observable callbacks only set
 * bits in mDirtyFlags under the instance lock and ask the data binding library for a rebind.
 * executeBindings later takes and clears those bits in one step, derives each value the set bits
 * touch, and writes only those views. The constructor must end with invalidateAll so that the
 * first pass binds everything.
 */
package com.pelronor.uimchat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;

/**
 * Low mDirtyFlags bits mark inputs. 0x1 to 0x100 are the nine observed slots in id order, and
 * 0x200 is a new mVm. 0x400, 0x800, 0x1000 and 0x2000 are Message operation, msgData, unReadStatus
 * and status. 0x4000, 0x8000 and 0x10000 are the quoted message's transfer status, total size and
 * transfer type, and 0x20000 is a full rebind. Higher bits, and the mDirtyFlags1 bits, are set
 * only on local copies inside executeBindings to record which branch a condition took.
 */
public class ItemAudioSendBindingImpl extends ItemAudioSendBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression get fixed slots 20 to 24 in the bindings
     * array, after slots 0 to 19 used by bound views; that makes the 25 slots passed to
     * mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_layout, 20);
        sViewsWithIds.put(R.id.ivError, 21);
        sViewsWithIds.put(R.id.ivAudio, 22);
        sViewsWithIds.put(R.id.gifPicLy, 23);
        sViewsWithIds.put(R.id.ivAudioQuote, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The quote container; its visibility and both of its quote commands are set in
     * executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * The read-status label; its text, text color and visibility are each derived from the message
     * under separate masks.
     */
    @NonNull
    private final android.widget.TextView mboundView5;

    /**
     * Finds all 25 views under root, bound ones by their binding tags and the rest through the id
     * table above, and passes the filled array to the private constructor.
     */
    public ItemAudioSendBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ItemAudioSendBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 given to super is the number of observable slots, matching ids 0 to 8 used with
        // updateRegistration and handled in onFieldChange. Each cast takes the view at a fixed
        // slot, so a layout change that moves slots must move these indexes too.
        super(bindingComponent, root, 9
            , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[12]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            );
        // The tags that mapBindings used to locate bound views are cleared so they do not stay on
        // the views once binding is set up.
        this.cpbLoadingQuote.setTag(null);
        this.fileToast.setTag(null);
        this.gifPic.setTag(null);
        this.iconFileType.setTag(null);
        this.ivAvatar.setTag(null);
        this.llError.setTag(null);
        this.lyAudio.setTag(null);
        // The three bound views without public fields are kept here; bindings[0] is the row's root
        // layout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.pbSending.setTag(null);
        this.rlAudio.setTag(null);
        this.rlAudioQuote.setTag(null);
        this.spinKit.setTag(null);
        this.tvDuration.setTag(null);
        this.tvDuration1.setTag(null);
        this.tvName.setTag(null);
        this.tvNotiMsg.setTag(null);
        this.tvQuoteText.setTag(null);
        this.tvTime.setTag(null);
        // setRootTag links root to this binding. invalidateAll then replaces the all-ones starting
        // flags with 0x20000, so the first executeBindings runs every block.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
                mDirtyFlags1 = 0x0L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.message.AudioSendItemViewModel) variable);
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
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.message.AudioSendItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable com.pelronor.uimchat.service.model.Message Message) {
        // Registering at slot 3 routes property changes on this Message to onChangeMessage. A null
        // Message drops any listener held there. Bit 0x8 is in each mask that reads the message.
        updateRegistration(3, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmTotastBool((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmIsShowTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmShowReadStatus((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 4 :
                return onChangeVmQuoteMsgText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmQuoteMessageGet((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 6 :
                return onChangeVmQuoteMessage((android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message>) object, fieldId);
            case 7 :
                return onChangeVmShowTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Plain ObservableField slots react only to BR._all. Any other field id is ignored and returns
     * false, so no rebind is asked for.
     */
    private boolean onChangeVmTotastBool(android.databinding.ObservableField<java.lang.Boolean> VmTotastBool, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 gates only the tvTime visibility block.
     */
    private boolean onChangeVmIsShowTime(android.databinding.ObservableField<java.lang.Integer> VmIsShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 falls in mask 0x2220c, so the read-label visibility is recomputed when
     * showReadStatus flips.
     */
    private boolean onChangeVmShowReadStatus(android.databinding.ObservableField<java.lang.Boolean> VmShowReadStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Gives each Message property its own bit so only dependent views redo work. Operation 0x400
     * drives audio, notice and quote-container visibility, and msgData 0x800 drives durations and
     * notice text. unReadStatus 0x1000 drives label text and color, and status 0x2000 drives the
     * error view, spinner and label. BR._all sets 0x8, which each message mask contains.
     */
    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.operation) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.msgData) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.unReadStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.status) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is in mask 0x20210 for the quote text and in mask 0x20618 for the quote container,
     * so both follow a text change.
     */
    private boolean onChangeVmQuoteMsgText(android.databinding.ObservableField<java.lang.String> VmQuoteMsgText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 observes the quoted Message object itself and is re-registered each time
     * vm.quoteMessage is read. Its bits 0x4000, 0x8000 and 0x10000 all fall in mask 0x3c260, which
     * reruns the quote progress binding.
     */
    private boolean onChangeVmQuoteMessageGet(com.pelronor.uimchat.service.model.Message VmQuoteMessageGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.totalSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferType) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 means another quoted message was placed in the field. The quote blocks then read it
     * again and move the slot 5 registration to the new object.
     */
    private boolean onChangeVmQuoteMessage(android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message> VmQuoteMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 gates only the tvTime text.
     */
    private boolean onChangeVmShowTime(android.databinding.ObservableField<java.lang.String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 gates only the tvName text.
     */
    private boolean onChangeVmUserName(android.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags1 = 0;
        // Taking and zeroing the fields in one locked step means a change that arrives during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags1 = mDirtyFlags1;
            mDirtyFlags1 = 0;
        }
        // Both variables are read once, so the whole pass works on one mVm and one message even if
        // a setter runs meanwhile.
        com.pelronor.uimchat.ui.session.message.AudioSendItemViewModel vm = mVm;
        com.pelronor.uimchat.service.model.Message message = mMessage;
        // Each derived local starts at null, false or 0, and 0 equals View.VISIBLE; a value whose
        // block does not run keeps that default.
        android.databinding.ObservableField<java.lang.Boolean> vmTotastBool = null;
        boolean vmTotastBoolGetBoolean = false;
        int vmTotastBoolVisibility = 0;
        android.databinding.ObservableField<java.lang.Integer> vmIsShowTime = null;
        int vmIsShowTimeGet = 0;
        android.databinding.ObservableField<java.lang.Boolean> vmShowReadStatus = null;
        boolean vmShowReadStatusGetBoolean = false;
        com.pelronor.uimcore.binding.command.BindingCommand vmItemQuoteLongClick = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmItemLongClick = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmBtnClickError = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmBtnPlayAudio = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmHeadImgClick = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmBtnClickShowQuote = null;
        android.databinding.ObservableField<java.lang.String> vmQuoteMsgText = null;
        java.lang.String vmQuoteMsgTextGet = null;
        boolean vmQuoteMsgTextGetIsEmpty = false;
        int vmQuoteMsgTextVisibility = 0;
        android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message> vmQuoteMessage = null;
        com.pelronor.uimchat.service.model.Message vmQuoteMessageGet = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.MsgData vmQuoteMessageGetMsgData = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.AudioMsg vmQuoteMessageGetMsgDataAudioMsg = null;
        int vmQuoteMessageGetMsgDataAudioMsgDuration = 0;
        java.lang.String vmQuoteMessageDurationText = null;
        boolean vmQuoteMessageGetNull = false;
        boolean vmQuoteMessageGetNotNull = false;
        android.databinding.ObservableField<java.lang.String> vmShowTime = null;
        java.lang.String vmShowTimeGet = null;
        android.databinding.ObservableField<java.lang.String> vmUserName = null;
        java.lang.String vmUserNameGet = null;
        int messageOperation = 0;
        boolean messageOperationRevert = false;
        int lyAudioVisibility = 0;
        int tvNotiMsgVisibility = 0;
        com.pelronor.uimchat.service.protobuf.BaseDefine.MsgData messageMsgData = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.AudioMsg messageMsgDataAudioMsg = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.TextMsg messageMsgDataTextMsg = null;
        java.lang.String messageFrom = null;
        int messageDuration = 0;
        java.lang.String messageDurationText = null;
        int messageMsgDataAudioMsgDuration = 0;
        java.lang.String messageMsgDataTextMsgText = null;
        int messageUnReadStatus = 0;
        boolean messageUnReadStatusInt1 = false;
        int mboundView5TextColor = 0;
        int messageStatus = 0;
        boolean messageStatusInt4 = false;
        boolean messageStatusInt2 = false;
        int llErrorVisibility = 0;
        int spinKitVisibility = 0;
        int vmQuoteMessageGetAttachFileTransferStatus = 0;
        long vmQuoteMessageGetTotalSize = 0;
        int vmQuoteMessageGetAttachFileTransferType = 0;
        int vmQuoteMessageGetMsgType = 0;
        boolean vmQuoteMessageGetMsgTypeInt3 = false;
        int vmQuoteMessageMsgType3Visibility = 0;
        boolean vmQuoteMessageGetMsgTypeInt2 = false;
        int vmQuoteMessageMsgType2Visibility = 0;
        boolean vmQuoteMessageGetMsgTypeInt4 = false;
        int vmQuoteMessageMsgType4Visibility = 0;
        boolean messageStatusInt5 = false;
        int mboundView13Visibility = 0;
        int cpbLoadingQuoteVisibility = 0;
        int iconFileTypeVisibility = 0;
        int rlAudioQuoteVisibility = 0;
        java.lang.String mboundView5Text = null;
        int quoteAttachFileTransferType = 0;
        int quoteAttachFileTransferStatus = 0;
        long quoteTotalSize = 0;
        boolean showReadStatusAndRead = false;
        int messageSessionType = 0;
        boolean messageSessionTypeInt1 = false;
        boolean vmQuoteMessageGetMsgTypeInt5 = false;
        boolean vmQuoteMessageGetMsgTypeInt3Or5 = false;
        int gifPicVisibility = 0;
        boolean showReadStatusInSingleSession = false;
        int mboundView5Visibility = 0;

        // 0x3e3ff gathers the input bits that lead to a read of mVm or one of its fields.
        if ((dirtyFlags & 0x3e3ffL) != 0) {

            // safeUnbox turns a null field or null content into false, so a missing totastBool
            // hides fileToast.
            if ((dirtyFlags & 0x20201L) != 0) {
                        if (vm != null) {
                            // read vm.totastBool
                            vmTotastBool = vm.totastBool;
                        }
                        // Called even with null, which drops a listener still held at slot 0 from
                        // an earlier mVm.
                        updateRegistration(0, vmTotastBool);

                        // read vm.totastBool.get().booleanValue()
                        vmTotastBoolGetBoolean = android.databinding.ViewDataBinding.safeUnbox(vmTotastBool != null ? vmTotastBool.get() : null);
                    if((dirtyFlags & 0x20201L) != 0) {
                        if(vmTotastBoolGetBoolean) {
                                dirtyFlags |= 0x20000000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000000L;
                        }
                    }

                        // read vm.totastBool.get().booleanValue() ? View.VISIBLE : View.GONE
                        vmTotastBoolVisibility = ((vmTotastBoolGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // A null field unboxes to 0. The integer goes straight to setVisibility on tvTime, so
            // it must hold one of the View visibility constants, and 0 shows the time.
            if ((dirtyFlags & 0x20202L) != 0) {
                        if (vm != null) {
                            // read vm.isShowTime
                            vmIsShowTime = vm.isShowTime;
                        }
                        updateRegistration(1, vmIsShowTime);

                        // read vm.isShowTime.get().intValue()
                        vmIsShowTimeGet = android.databinding.ViewDataBinding.safeUnbox(vmIsShowTime != null ? vmIsShowTime.get() : null);
            }

            // Also runs on message and status bits, because the label visibility combines this
            // flag with message.status. Its true branch bit 0x800000000000000 asks for the status
            // == 5 check later.
            if ((dirtyFlags & 0x2220cL) != 0) {
                        if (vm != null) {
                            // read vm.showReadStatus
                            vmShowReadStatus = vm.showReadStatus;
                        }
                        updateRegistration(2, vmShowReadStatus);

                        // read vm.showReadStatus.get().booleanValue()
                        vmShowReadStatusGetBoolean = android.databinding.ViewDataBinding.safeUnbox(vmShowReadStatus != null ? vmShowReadStatus.get() : null);
                    if((dirtyFlags & 0x2220cL) != 0) {
                        if(vmShowReadStatusGetBoolean) {
                                dirtyFlags |= 0x800000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000000000L;
                        }
                    }
            }

            // Commands are plain fields, so they are picked up only on a new mVm or a full rebind.
            // With a null mVm all six stay null and are passed on as null to the click adapters.
            if ((dirtyFlags & 0x20200L) != 0) {
                        if (vm != null) {
                            vmItemQuoteLongClick = vm.itemQuoteLongClick;
                            vmItemLongClick = vm.itemLongClick;
                            vmBtnClickError = vm.btnClickError;
                            vmBtnPlayAudio = vm.btnPlayAudio;
                            vmHeadImgClick = vm.headImgClick;
                            vmBtnClickShowQuote = vm.btnClickShowQuote;
                        }
            }

            // TextUtils.isEmpty is true for both null and an empty string, so either one hides
            // tvQuoteText.
            if ((dirtyFlags & 0x20210L) != 0) {
                        if (vm != null) {
                            // read vm.quoteMsgText
                            vmQuoteMsgText = vm.quoteMsgText;
                        }
                        updateRegistration(4, vmQuoteMsgText);

                        if (vmQuoteMsgText != null) {
                            // read vm.quoteMsgText.get()
                            vmQuoteMsgTextGet = vmQuoteMsgText.get();
                        }

                        // read TextUtils.isEmpty(vm.quoteMsgText.get())
                        vmQuoteMsgTextGetIsEmpty = android.text.TextUtils.isEmpty(vmQuoteMsgTextGet);
                    if((dirtyFlags & 0x60210L) != 0) {
                        if(vmQuoteMsgTextGetIsEmpty) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }

                        // read TextUtils.isEmpty(vm.quoteMsgText.get()) ? View.GONE : View.VISIBLE
                        vmQuoteMsgTextVisibility = ((vmQuoteMsgTextGetIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // Runs on a new mVm, on a different quoted message, on a property change inside it, or
            // on a full rebind.
            if ((dirtyFlags & 0x3c260L) != 0) {
                        if (vm != null) {
                            // read vm.quoteMessage
                            vmQuoteMessage = vm.quoteMessage;
                        }
                        updateRegistration(6, vmQuoteMessage);

                        if (vmQuoteMessage != null) {
                            // read vm.quoteMessage.get()
                            vmQuoteMessageGet = vmQuoteMessage.get();
                        }
                        // Slot 5 follows whatever object the field now holds, so property changes
                        // on the current quote reach onChangeVmQuoteMessageGet.
                        updateRegistration(5, vmQuoteMessageGet);

                // Visibility and duration text use the narrower mask, because transfer changes
                // 0x4000 to 0x10000 do not affect them. Example: a quoted audio of 12 gives 12'',
                // while a quote without audio gives 0''.
                if ((dirtyFlags & 0x20260L) != 0) {
                        // read vm.quoteMessage.get().getMsgData()
                        vmQuoteMessageGetMsgData = ((vmQuoteMessageGet) != null) ? (vmQuoteMessageGet.getMsgData()) : (null);

                        // read vm.quoteMessage.get() == null
                        vmQuoteMessageGetNull = (vmQuoteMessageGet) == (null);
                    if((dirtyFlags & 0x20260L) != 0) {
                        // With no quote, only null-side bits are set and none of the not-null bits
                        // that trigger msgType reads. The type checks are then skipped and the
                        // quote views fall back to GONE.
                        if(vmQuoteMessageGetNull) {
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x8000000L;
                                dirtyFlags |= 0x80000000000000L;
                                dirtyFlags |= 0x200000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x4000000L;
                                dirtyFlags |= 0x40000000000000L;
                                dirtyFlags |= 0x100000000000000L;
                        }
                    }

                        // read vm.quoteMessage.get().getMsgData().getAudioMsg()
                        vmQuoteMessageGetMsgDataAudioMsg = ((vmQuoteMessageGetMsgData) != null) ? (vmQuoteMessageGetMsgData.getAudioMsg()) : (null);

                        // read vm.quoteMessage.get().getMsgData().getAudioMsg().getDuration()
                        vmQuoteMessageGetMsgDataAudioMsgDuration = ((vmQuoteMessageGetMsgDataAudioMsg) != null) ? (vmQuoteMessageGetMsgDataAudioMsg.getDuration()) : (0);

                        // read (vm.quoteMessage.get().getMsgData().getAudioMsg().getDuration()) + ("''")
                        vmQuoteMessageDurationText = (vmQuoteMessageGetMsgDataAudioMsgDuration) + ("''");
                }

                        // read vm.quoteMessage.get() != null
                        vmQuoteMessageGetNotNull = (vmQuoteMessageGet) != (null);
                    // The not-null bits ask for the three transfer values for the progress bar.
                    // With no quote they are never read and 0 is used instead.
                    if((dirtyFlags & 0x3c260L) != 0) {
                        if(vmQuoteMessageGetNotNull) {
                                dirtyFlags |= 0x2000000000000L;
                                dirtyFlags |= 0x8000000000000000L;
                                dirtyFlags1 |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000000L;
                                dirtyFlags |= 0x4000000000000000L;
                                dirtyFlags1 |= 0x4L;
                        }
                    }
            }

            // Bit 0x80 or a new mVm refreshes the time text; a null field leaves it null.
            if ((dirtyFlags & 0x20280L) != 0) {
                        if (vm != null) {
                            // read vm.showTime
                            vmShowTime = vm.showTime;
                        }
                        updateRegistration(7, vmShowTime);

                        if (vmShowTime != null) {
                            // read vm.showTime.get()
                            vmShowTimeGet = vmShowTime.get();
                        }
            }

            // Bit 0x100 or a new mVm refreshes the name; a null field leaves it null.
            if ((dirtyFlags & 0x20300L) != 0) {
                        if (vm != null) {
                            // read vm.userName
                            vmUserName = vm.userName;
                        }
                        updateRegistration(8, vmUserName);

                        if (vmUserName != null) {
                            // read vm.userName.get()
                            vmUserNameGet = vmUserName.get();
                        }
            }
        }

        // 0x23e18 gathers the message bits plus the quote text bit 0x10, because the quote
        // container visibility needs both.
        if ((dirtyFlags & 0x23e18L) != 0) {

            // The operation feeds both the audio/notice visibility and the quote container, which
            // is why the quote text bit 0x10 is in this mask. A null message reads as operation 0.
            if ((dirtyFlags & 0x20618L) != 0) {
                        if (message != null) {
                            // read message.operation
                            messageOperation = message.getOperation();
                        }

                        // read message.operation == MessageOptType.REVERT
                        messageOperationRevert = (messageOperation) == (com.pelronor.uimchat.constant.Contant.MessageOptType.REVERT);
                    // The non-REVERT bit 0x40000 makes the later stage fetch the quote text
                    // visibility, since the quote container can only show when the message is not
                    // reverted.
                    if((dirtyFlags & 0x20618L) != 0) {
                        if(messageOperationRevert) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    if((dirtyFlags & 0x20408L) != 0) {
                        if(messageOperationRevert) {
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                    // REVERT hides lyAudio and shows tvNotiMsg, and any other operation does the
                    // reverse, so exactly one of the two is visible.
                    if((dirtyFlags & 0x20408L) != 0) {
                            // read message.operation == MessageOptType.REVERT ? View.GONE : View.VISIBLE
                            lyAudioVisibility = ((messageOperationRevert) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                            // read message.operation == MessageOptType.REVERT ? View.VISIBLE : View.GONE
                            tvNotiMsgVisibility = ((messageOperationRevert) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
            }

            // This copy of msgData feeds only the avatar. It runs on a
            // whole-message change (0x8) or a full rebind, but not on a msgData-only change
            // (0x800).
            if ((dirtyFlags & 0x20008L) != 0) {
                        // With a null message, messageFrom stays null and the avatar adapter
                        // receives null.
                        if (message != null) {
                            // read message.msgData
                            messageMsgData = message.getMsgData();
                            // read message.from
                            messageFrom = message.getFrom();
                        }
                        else {
                            messageMsgData = null;
                        }

                        // read message.msgData.audioMsg
                        messageMsgDataAudioMsg = ((messageMsgData) != null) ? (messageMsgData.getAudioMsg()) : (null);

                        // read message.msgData.audioMsg.duration
                        messageDuration = ((messageMsgDataAudioMsg) != null) ? (messageMsgDataAudioMsg.getDuration()) : (0);

                        // read (message.msgData.audioMsg.duration) + ("''")
                        messageDurationText = (messageDuration) + ("''");
            }

            // Also re-runs when only msgData changes (0x800), so the audio width, tvDuration and
            // the notice text follow msgData updates.
            if ((dirtyFlags & 0x20808L) != 0) {
                        // read message.msgData
                        messageMsgData = ((message) != null) ? (message.getMsgData()) : (null);

                        // Both parts of msgData are read: audioMsg feeds the row width and
                        // tvDuration, and textMsg feeds tvNotiMsg. Example: an audio duration of 9
                        // gives width input 9 and text 9''. A missing msgData gives 0, 0'' and
                        // null notice text.
                        if (messageMsgData != null) {
                            // read message.msgData.audioMsg
                            messageMsgDataAudioMsg = messageMsgData.getAudioMsg();
                            // read message.msgData.textMsg
                            messageMsgDataTextMsg = messageMsgData.getTextMsg();
                        }
                        else {
                            messageMsgDataAudioMsg = null;
                            messageMsgDataTextMsg = null;
                        }

                        // read message.msgData.audioMsg.duration
                        messageMsgDataAudioMsgDuration = ((messageMsgDataAudioMsg) != null) ? (messageMsgDataAudioMsg.getDuration()) : (0);

                        // read (message.msgData.audioMsg.duration) + ("''")
                        messageDurationText = (messageMsgDataAudioMsgDuration) + ("''");

                        // read message.msgData.textMsg.text
                        messageMsgDataTextMsgText = ((messageMsgDataTextMsg) != null) ? (messageMsgDataTextMsg.getText()) : (null);
            }

            // unReadStatus == 1 feeds the label color and, together with status == 5, the label
            // text. Its true branch bit 0x80000000 asks for the status check.
            if ((dirtyFlags & 0x23008L) != 0) {
                        if (message != null) {
                            // read message.unReadStatus
                            messageUnReadStatus = message.getUnReadStatus();
                        }

                        // read message.unReadStatus == 1
                        messageUnReadStatusInt1 = (messageUnReadStatus) == (1);
                    if((dirtyFlags & 0x23008L) != 0) {
                        if(messageUnReadStatusInt1) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }
                    if((dirtyFlags & 0x21008L) != 0) {
                        if(messageUnReadStatusInt1) {
                                dirtyFlags |= 0x2000000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000000000L;
                        }
                    }
                    // The color is resolved from mboundView5's resources. A value of 1 picks the
                    // gray color; any other value, including 0 from a null message, picks the
                    // other color.
                    if((dirtyFlags & 0x21008L) != 0) {
                            // read message.unReadStatus == 1 ? gray : blue
                            mboundView5TextColor = ((messageUnReadStatusInt1) ? (getColorFromResource(this.mboundView5, R.color.icon_hover_gray_color)) : (getColorFromResource(this.mboundView5, R.color.icon_hover_bule_color)));
                    }
            }

            // Status 4 shows llError and status 2 shows spinKit. Any other value, including 0 from
            // a null message, hides both.
            if ((dirtyFlags & 0x22008L) != 0) {
                        if (message != null) {
                            // read message.status
                            messageStatus = message.getStatus();
                        }

                        // read message.status == 4
                        messageStatusInt4 = (messageStatus) == (4);
                        // read message.status == 2
                        messageStatusInt2 = (messageStatus) == (2);
                    if((dirtyFlags & 0x22008L) != 0) {
                        if(messageStatusInt4) {
                                dirtyFlags |= 0x8000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000L;
                        }
                    }
                    if((dirtyFlags & 0x22008L) != 0) {
                        if(messageStatusInt2) {
                                dirtyFlags |= 0x20000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000000000L;
                        }
                    }

                        // read message.status == 4 ? View.VISIBLE : View.GONE
                        llErrorVisibility = ((messageStatusInt4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read message.status == 2 ? View.VISIBLE : View.GONE
                        spinKitVisibility = ((messageStatusInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // This stage runs only where earlier branch bits asked for it. 0x40000 asks for the quote
        // text, the not-null quote bits ask for msgType and two transfer values, and dirtyFlags1
        // bit 0x8 asks for transfer status.
        if ((dirtyFlags & 0x8142000004140000L) != 0 || (dirtyFlags1 & 0x8L) != 0) {

            // Needed when only message.operation changed to a non-REVERT value. The quote text
            // block above did not run, yet the quote container needs its result. Example: bit
            // 0x400 alone sets 0x40000, so tvQuoteText visibility is recomputed for mboundView13.
            if ((dirtyFlags & 0x40000L) != 0) {
                        if (vm != null) {
                            // read vm.quoteMsgText
                            vmQuoteMsgText = vm.quoteMsgText;
                        }
                        updateRegistration(4, vmQuoteMsgText);

                        if (vmQuoteMsgText != null) {
                            // read vm.quoteMsgText.get()
                            vmQuoteMsgTextGet = vmQuoteMsgText.get();
                        }

                        // read TextUtils.isEmpty(vm.quoteMsgText.get())
                        vmQuoteMsgTextGetIsEmpty = android.text.TextUtils.isEmpty(vmQuoteMsgTextGet);
                    if((dirtyFlags & 0x60210L) != 0) {
                        if(vmQuoteMsgTextGetIsEmpty) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }

                        // read TextUtils.isEmpty(vm.quoteMsgText.get()) ? View.GONE : View.VISIBLE
                        vmQuoteMsgTextVisibility = ((vmQuoteMsgTextGetIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x8142000004100000L) != 0 || (dirtyFlags1 & 0x8L) != 0) {
                        if (vm != null) {
                            // read vm.quoteMessage
                            vmQuoteMessage = vm.quoteMessage;
                        }
                        updateRegistration(6, vmQuoteMessage);

                        if (vmQuoteMessage != null) {
                            // read vm.quoteMessage.get()
                            vmQuoteMessageGet = vmQuoteMessage.get();
                        }
                        updateRegistration(5, vmQuoteMessageGet);

                // Each transfer value is read only when its not-null branch bit is set, with a
                // null check on the quote. A read that is skipped leaves 0.
                if ((dirtyFlags1 & 0x8L) != 0 && vmQuoteMessageGet != null) {
                    // read vm.quoteMessage.get().attachFileTransferStatus
                    vmQuoteMessageGetAttachFileTransferStatus = vmQuoteMessageGet.getAttachFileTransferStatus();
                }
                if ((dirtyFlags & 0x8000000000000000L) != 0 && vmQuoteMessageGet != null) {
                    // read vm.quoteMessage.get().totalSize
                    vmQuoteMessageGetTotalSize = vmQuoteMessageGet.getTotalSize();
                }
                if ((dirtyFlags & 0x2000000000000L) != 0 && vmQuoteMessageGet != null) {
                    // read vm.quoteMessage.get().attachFileTransferType
                    vmQuoteMessageGetAttachFileTransferType = vmQuoteMessageGet.getAttachFileTransferType();
                }

                // msgType is read once and then compared with 3, 2 and 4, each comparison only
                // where a result that depends on it is pending.
                if ((dirtyFlags & 0x140000004100000L) != 0) {
                        if (vmQuoteMessageGet != null) {
                            // read vm.quoteMessage.get().msgType
                            vmQuoteMessageGetMsgType = vmQuoteMessageGet.getMsgType();
                        }

                    // Type 3 serves two results: the progress bar visibility through bit
                    // 0x4000000, and the gifPic test for type 3 or 5 through bit
                    // 0x100000000000000.
                    if ((dirtyFlags & 0x100000004000000L) != 0) {
                            // read vm.quoteMessage.get().msgType == 3
                            vmQuoteMessageGetMsgTypeInt3 = (vmQuoteMessageGetMsgType) == (3);
                        // When the type is not 3, bit 0x100000000 asks for the type 5 test; when
                        // it is 3, that test is skipped.
                        if((dirtyFlags & 0x100000000000000L) != 0) {
                            if(vmQuoteMessageGetMsgTypeInt3) {
                                    dirtyFlags |= 0x200000000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000000L;
                            }
                        }
                        if((dirtyFlags & 0x4000000L) != 0) {
                            if(vmQuoteMessageGetMsgTypeInt3) {
                                    dirtyFlags |= 0x80000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000000000L;
                            }
                        }
                        if((dirtyFlags & 0x4000000L) != 0) {
                                // read vm.quoteMessage.get().msgType == 3 ? View.VISIBLE : View.GONE
                                vmQuoteMessageMsgType3Visibility = ((vmQuoteMessageGetMsgTypeInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        }
                    }

                    // Type 2 makes rlAudioQuote visible; any other type hides it.
                    if ((dirtyFlags & 0x100000L) != 0) {
                            // read vm.quoteMessage.get().msgType == 2
                            vmQuoteMessageGetMsgTypeInt2 = (vmQuoteMessageGetMsgType) == (2);
                        if((dirtyFlags & 0x100000L) != 0) {
                            if(vmQuoteMessageGetMsgTypeInt2) {
                                    dirtyFlags |= 0x8000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000000000000L;
                            }
                        }

                            // read vm.quoteMessage.get().msgType == 2 ? View.VISIBLE : View.GONE
                            vmQuoteMessageMsgType2Visibility = ((vmQuoteMessageGetMsgTypeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }

                    // Type 4 makes iconFileType visible; any other type hides it.
                    if ((dirtyFlags & 0x40000000000000L) != 0) {
                            // read vm.quoteMessage.get().msgType == 4
                            vmQuoteMessageGetMsgTypeInt4 = (vmQuoteMessageGetMsgType) == (4);
                        if((dirtyFlags & 0x40000000000000L) != 0) {
                            if(vmQuoteMessageGetMsgTypeInt4) {
                                    dirtyFlags |= 0x800000000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000000L;
                            }
                        }

                            // read vm.quoteMessage.get().msgType == 4 ? View.VISIBLE : View.GONE
                            vmQuoteMessageMsgType4Visibility = ((vmQuoteMessageGetMsgTypeInt4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                }
            }
        }

        // Status 5 is needed for the label text when unReadStatus is 1, and for the label
        // visibility when showReadStatus is true. Otherwise it is not read and stays false, and
        // both conditions that use it are already false.
        if ((dirtyFlags & 0x800000080000000L) != 0) {
                if (message != null) {
                    // read message.status
                    messageStatus = message.getStatus();
                }

                // read message.status == 5
                messageStatusInt5 = (messageStatus) == (5);
        }

        // Example: a non-REVERT message with quote text "hi" gives VISIBLE and one with empty
        // quote text gives GONE. A REVERT message gives GONE in either case.
        if ((dirtyFlags & 0x20618L) != 0) {
                // read message.operation == MessageOptType.REVERT ? View.GONE : quote text visibility
                mboundView13Visibility = ((messageOperationRevert) ? (android.view.View.GONE) : (vmQuoteMsgTextVisibility));
        }

        // Example: a quoted message of type 2 makes rlAudioQuote VISIBLE and the progress bar and
        // file icon GONE. With no quote, all three are GONE.
        if ((dirtyFlags & 0x20260L) != 0) {
                // the quote views stay hidden while no message is quoted
                cpbLoadingQuoteVisibility = ((vmQuoteMessageGetNull) ? (android.view.View.GONE) : (vmQuoteMessageMsgType3Visibility));
                iconFileTypeVisibility = ((vmQuoteMessageGetNull) ? (android.view.View.GONE) : (vmQuoteMessageMsgType4Visibility));
                rlAudioQuoteVisibility = ((vmQuoteMessageGetNull) ? (android.view.View.GONE) : (vmQuoteMessageMsgType2Visibility));
        }

        // The first text is shown only when unReadStatus is 1 and status is 5. Every other pair,
        // including the zeros of a null message, gets the second text.
        if ((dirtyFlags & 0x23008L) != 0) {
                // read message.unReadStatus == 1 && message.status == 5
                mboundView5Text = ((messageUnReadStatusInt1 && messageStatusInt5) ? ("\u5df2\u8bfb") : ("\u672a\u8bfb"));
        }

        // Without a quote all three transfer arguments become 0, matching the null quote passed to
        // the progress adapter.
        if ((dirtyFlags & 0x3c260L) != 0) {
                quoteAttachFileTransferType = ((vmQuoteMessageGetNotNull) ? (vmQuoteMessageGetAttachFileTransferType) : (0));
                quoteAttachFileTransferStatus = ((vmQuoteMessageGetNotNull) ? (vmQuoteMessageGetAttachFileTransferStatus) : (0));
                quoteTotalSize = ((vmQuoteMessageGetNotNull) ? (vmQuoteMessageGetTotalSize) : (0L));
        }

        // Combines showReadStatus with status == 5. When true, bit 0x800000000000 asks for the
        // session type check.
        if ((dirtyFlags & 0x2220cL) != 0) {
                // read vm.showReadStatus.get() && message.status == 5
                showReadStatusAndRead = ((vmShowReadStatusGetBoolean) ? (messageStatusInt5) : (false));
            if((dirtyFlags & 0x2220cL) != 0) {
                if(showReadStatusAndRead) {
                        dirtyFlags |= 0x800000000000L;
                }
                else {
                        dirtyFlags |= 0x400000000000L;
                }
            }
        }

        // A null message reads as session type 0, which fails the == 1 test.
        if ((dirtyFlags & 0x800000000000L) != 0) {
                if (message != null) {
                    // read message.sessionType
                    messageSessionType = message.getSessionType();
                }

                // read message.sessionType == 1
                messageSessionTypeInt1 = (messageSessionType) == (1);
        }

        // Reached only when the type is not 3, because only that branch sets 0x100000000.
        if ((dirtyFlags & 0x100000000L) != 0) {
                // read vm.quoteMessage.get().msgType == 5
                vmQuoteMessageGetMsgTypeInt5 = (vmQuoteMessageGetMsgType) == (5);
        }

        // Example: type 3 shows gifPic directly and type 5 through the extra test, while type 2 or
        // 4 leaves it GONE.
        if ((dirtyFlags & 0x100000000000000L) != 0) {
                // read vm.quoteMessage.get().msgType == 3 || vm.quoteMessage.get().msgType == 5
                vmQuoteMessageGetMsgTypeInt3Or5 = ((vmQuoteMessageGetMsgTypeInt3) ? (true) : (vmQuoteMessageGetMsgTypeInt5));
            if((dirtyFlags & 0x100000000000000L) != 0) {
                if(vmQuoteMessageGetMsgTypeInt3Or5) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
            }

                gifPicVisibility = ((vmQuoteMessageGetMsgTypeInt3Or5) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x2220cL) != 0) {
                // read status is only shown in single sessions
                showReadStatusInSingleSession = ((showReadStatusAndRead) ? (messageSessionTypeInt1) : (false));
            if((dirtyFlags & 0x2220cL) != 0) {
                if(showReadStatusInSingleSession) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }

                // Example: showReadStatus true, status 5 and session type 1 show mboundView5.
                // Session type 2, or status 4, hides it.
                mboundView5Visibility = ((showReadStatusInSingleSession) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // With no quote the type checks above never ran, which leaves gifPicVisibility at 0, that
        // is View.VISIBLE. Forcing GONE hides gifPic like the other quote views.
        if ((dirtyFlags & 0x20260L) != 0) {
                if (vmQuoteMessageGetNull) {
                    gifPicVisibility = android.view.View.GONE;
                }
        }
        else {
                gifPicVisibility = 0;
        }

        // batch finished
        if ((dirtyFlags & 0x20260L) != 0) {

            // The quote visibilities and the quote duration text are written under the same mask
            // they were derived under.
            this.cpbLoadingQuote.setVisibility(cpbLoadingQuoteVisibility);
            this.gifPic.setVisibility(gifPicVisibility);
            this.iconFileType.setVisibility(iconFileTypeVisibility);
            this.rlAudioQuote.setVisibility(rlAudioQuoteVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration1, vmQuoteMessageDurationText);
        }
        if ((dirtyFlags & 0x3c260L) != 0) {

            // Runs on any quote change, including with a null quote message and zero transfer
            // values.
            com.pelronor.uimchat.binding.adapter.CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoadingQuote, vmQuoteMessageGet, quoteAttachFileTransferType, quoteAttachFileTransferStatus, quoteTotalSize, 0L);
        }
        if ((dirtyFlags & 0x20201L) != 0) {

            // True shows fileToast; false or a null value hides it.
            this.fileToast.setVisibility(vmTotastBoolVisibility);
        }
        if ((dirtyFlags & 0x20008L) != 0) {

            // Only the sender from message.from is passed, so a msgData-only change (0x800) does
            // not reload the avatar.
            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageFrom, 0, (java.lang.String) null);
        }
        if ((dirtyFlags & 0x20200L) != 0) {

            // ivAvatar, llError and rlAudio each get a click command. mboundView13 and tvQuoteText
            // share the quote click and the quote long-click, so a press on the text or on its
            // container runs the same command. These are set again only on a new mVm or a full
            // rebind.
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivAvatar, vmHeadImgClick, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llError, vmBtnClickError, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.mboundView13, vmItemQuoteLongClick);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView13, vmBtnClickShowQuote, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.rlAudio, vmItemLongClick);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlAudio, vmBtnPlayAudio, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.tvQuoteText, vmItemQuoteLongClick);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvQuoteText, vmBtnClickShowQuote, false);
        }
        // Error view and spinner change only with status, a whole-message change or a full rebind.
        if ((dirtyFlags & 0x22008L) != 0) {

            this.llError.setVisibility(llErrorVisibility);
            this.spinKit.setVisibility(spinKitVisibility);
        }
        if ((dirtyFlags & 0x20408L) != 0) {

            this.lyAudio.setVisibility(lyAudioVisibility);
            this.tvNotiMsg.setVisibility(tvNotiMsgVisibility);
        }
        if ((dirtyFlags & 0x20618L) != 0) {

            this.mboundView13.setVisibility(mboundView13Visibility);
        }
        // Text, color and visibility of mboundView5 sit under three different masks, so each is
        // written only when its own inputs change.
        if ((dirtyFlags & 0x23008L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mboundView5Text);
        }
        if ((dirtyFlags & 0x21008L) != 0) {

            this.mboundView5.setTextColor(mboundView5TextColor);
        }
        if ((dirtyFlags & 0x2220cL) != 0) {

            this.mboundView5.setVisibility(mboundView5Visibility);
        }
        // 0x20000 comes only from invalidateAll, so pbSending is hidden and tvQuoteText is
        // prepared once per full rebind, not on data changes.
        if ((dirtyFlags & 0x20000L) != 0) {

            this.pbSending.setVisibility(android.view.View.GONE);
            com.pelronor.uimchat.binding.adapter.TextViewAdapter.onChatQuoteTextbind(this.tvQuoteText, true);
        }
        if ((dirtyFlags & 0x20808L) != 0) {

            // Runs on msgData changes as well as whole-message changes. The row width input is the
            // audio duration, or 0 when there is none, and tvNotiMsg gets the textMsg text or
            // null.
            com.pelronor.uimchat.binding.adapter.RelativeLayoutAdapter.onAudioLengthBind(this.rlAudio, messageMsgDataAudioMsgDuration);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, messageDurationText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotiMsg, messageMsgDataTextMsgText);
        }
        if ((dirtyFlags & 0x20300L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmUserNameGet);
        }
        // The visibility and content of tvQuoteText change together. The content goes through the
        // quote adapter rather than plain setText.
        if ((dirtyFlags & 0x20210L) != 0) {

            this.tvQuoteText.setVisibility(vmQuoteMsgTextVisibility);
            com.pelronor.uimchat.binding.adapter.TextViewAdapter.onQuoteMsgBind(this.tvQuoteText, vmQuoteMsgTextGet);
        }
        if ((dirtyFlags & 0x20280L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
        // The isShowTime value is applied as a visibility without mapping, so an unset field shows
        // the time.
        if ((dirtyFlags & 0x20202L) != 0) {

            this.tvTime.setVisibility(vmIsShowTimeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both words start as all ones, but invalidateAll in the constructor resets them to 0x20000
     * and 0 before any pass. Every later write and read happens inside synchronized(this) blocks.
     */
    private  long mDirtyFlags1 = 0xffffffffffffffffL;
}
