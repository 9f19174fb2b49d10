/*
 * Binds one received-image chat row to an ImageReceiveItemViewModel and a Message, copying their
 * values into the row's views. Setters and change callbacks only OR bits into the shared
 * mDirtyFlags under a lock and request a rebind. executeBindings later takes a snapshot of those
 * bits, clears them, reads only the values whose bits are set, derives text and visibilities, and
 * writes only the views those bits affect. Observed objects are registered in slots 0–6 through
 * updateRegistration, and onFieldChange maps each slot back to its flag. Bits 17 and above never
 * come from a listener: executeBindings sets them during a pass to record which branch of a
 * conditional was taken, so later blocks read only the values that branch needs.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.binding.adapter.BubbleImageViewAdapter;
import com.pelronor.uimchat.binding.adapter.CircularProgressBarViewAdapter;
import com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter;
import com.pelronor.uimchat.binding.adapter.TextViewAdapter;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.session.message.ImageReceiveItemViewModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

/**
 * Adds three untyped layout nodes and the static id table to the typed view fields of the
 * superclass; the private constructor fills all of them from one bindings array.
 */
public class ItemImageReceiveBindingImpl extends ItemImageReceiveBinding {

    /**
     * No layouts are included, so mapBindings resolves only views that belong directly to this
     * row.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Root of the row, taken from slot 0 of the bindings array; the superclass exposes no field
     * for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 3 container; its visibility is the opposite of tvNotiMsg and follows the revert test on
     * the message operation.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Slot 8 quote area; it gets the quote click commands and a visibility that combines the
     * revert test with the quote text.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    /**
     * Maps view ids to slots 15–20 of the bindings array, so these views are found by id, while
     * slots 0–14 are the views that bound expressions write to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each slot number here must match the index the private constructor casts, or the cast
        // throws ClassCastException.
        sViewsWithIds.put(R.id.item_layout, 15);
        sViewsWithIds.put(R.id.llError, 16);
        sViewsWithIds.put(R.id.ivError, 17);
        sViewsWithIds.put(R.id.tvRetry, 18);
        sViewsWithIds.put(R.id.gifPicLy, 19);
        sViewsWithIds.put(R.id.ivAudio, 20);
    }

    /**
     * mapBindings walks the view tree under root and fills a 21-slot array, so every index the
     * private constructor reads (0 through 20) must stay below 21.
     */
    public ItemImageReceiveBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ItemImageReceiveBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, and it matches cases 0–6 of onFieldChange; the
        // casts that follow must stay in the order of the superclass constructor's parameters.
        super(bindingComponent, root, 7
            , (com.pelronor.uimchat.widget.BubbleImageView) bindings[7]
            , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[11]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[20]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags on the bound views after mapping, once they are no longer needed to
        // locate views; setRootTag then links this binding to the root view.
        this.bivPic.setTag(null);
        this.cpbLoading.setTag(null);
        this.gifPic.setTag(null);
        this.gifPicQuote.setTag(null);
        this.iconFileType.setTag(null);
        this.ivAvatar.setTag(null);
        // The three untyped LinearLayouts are kept in final fields of this class because no typed
        // superclass field holds them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.rlAudio.setTag(null);
        this.tvDuration1.setTag(null);
        this.tvName.setTag(null);
        this.tvNotiMsg.setTag(null);
        this.tvQuoteText.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Marks the binding fully dirty, so the first executeBindings pass fills every view before
        // any setter has been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because bit 0x10000 (flag 16) appears in the mask of
                // every block that reads the view model or the message, so this one bit already
                // selects them all; the other blocks are reached through branch bits set during
                // the pass.
                mDirtyFlags = 0x10000L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row are
        // merged into one pass.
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
            setVm((ImageReceiveItemViewModel) variable);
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
    public void setVm(@Nullable ImageReceiveItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable Message Message) {
        // Slot 1 now listens on the new message and the listener moves off the old one, so
        // bindable property changes on the message reach onChangeMessage. Flag 1 (0x2) is in the
        // mask of every block that reads the message.
        updateRegistration(1, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
                return onChangeMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 2 :
                return onChangeVmQuoteMsgText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmQuoteMessageGet((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 4 :
                return onChangeVmQuoteMessage((android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message>) object, fieldId);
            case 5 :
                return onChangeVmShowTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * An ObservableField reports a change with BR._all, so only that id sets the flag and any
     * other id is ignored.
     */
    private boolean onChangeVmIsShowTime(android.databinding.ObservableField<java.lang.Integer> VmIsShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * BR._all dirties the whole message (flag 1), while each named property sets its own flag, so
     * only the views that use it rebind. For example, a process change sets 0x800, which only the
     * mask 0x11c02 contains, so only the bubble image is rebound. Ids not listed here return
     * false.
     */
    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.operation) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.msgData) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.status) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.process) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.totalSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 watches the quote text field; flag 2 selects the blocks that compute the quote text
     * and its visibility.
     */
    private boolean onChangeVmQuoteMsgText(android.databinding.ObservableField<java.lang.String> VmQuoteMsgText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 listens on the Message currently held by vm.quoteMessage, not on the field. Transfer
     * status, total size and transfer type set flags 13–15, and all three lie in mask 0x1e098, so
     * progress changes in the quoted message rebind only the circular progress bar.
     */
    private boolean onChangeVmQuoteMessageGet(com.pelronor.uimchat.service.model.Message VmQuoteMessageGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.totalSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferType) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 fires when a different Message is put into vm.quoteMessage; flag 4 reruns the quote
     * block, and that block moves slot 3 onto the new message.
     */
    private boolean onChangeVmQuoteMessage(android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message> VmQuoteMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 watches the displayed time string; flag 5 selects only the tvTime text block.
     */
    private boolean onChangeVmShowTime(android.databinding.ObservableField<java.lang.String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 watches the user name string; flag 6 selects only the tvName text block.
     */
    private boolean onChangeVmUserName(android.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen together under the lock, so a change that arrives during
        // the pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once into locals, so the whole pass uses one consistent pair even
        // if a setter replaces them meanwhile.
        ImageReceiveItemViewModel vm = mVm;
        Message message = mMessage;
        // Every derived local starts at its type's default; each later block overwrites only the
        // locals its mask selects.
        BindingCommand itemQuoteLongClick = null;
        BindingCommand itemLongClick = null;
        BindingCommand btnClickShowBigImage = null;
        BindingCommand headImgClick = null;
        BindingCommand itemHeadLongClick = null;
        BindingCommand btnClickShowQuote = null;
        ObservableField<Integer> vmIsShowTime = null;
        int vmIsShowTimeGet = 0;
        ObservableField<String> vmQuoteMsgText = null;
        String vmQuoteMsgTextGet = null;
        boolean quoteMsgTextEmpty = false;
        int quoteTextVisibility = 0;
        ObservableField<Message> vmQuoteMessage = null;
        Message vmQuoteMessageGet = null;
        BaseDefine.MsgData quoteMsgData = null;
        BaseDefine.AudioMsg quoteAudioMsg = null;
        int quoteAudioDuration = 0;
        String quoteAudioDurationText = null;
        boolean quoteMessageIsNull = false;
        boolean quoteMessageNotNull = false;
        ObservableField<String> vmShowTime = null;
        String vmShowTimeGet = null;
        ObservableField<String> vmUserName = null;
        String vmUserNameGet = null;

        // Mask 0x1e0fd is the OR of the view model flags (0 and 2–7), the quoted-message transfer
        // flags (13–15) and the invalidate flag (16).
        if ((dirtyFlags & 0x1e0fdL) != 0) {

            // Mask 0x10081 is isShowTime, vm or invalidate.
            if ((dirtyFlags & 0x10081L) != 0) {
                if (vm != null) {
                    // read vm.isShowTime
                    vmIsShowTime = vm.isShowTime;
                }
                // Registers slot 0 on whichever field the current vm holds, so replacing the vm
                // moves the listener. The safeUnbox that follows turns a null Integer into 0,
                // which equals View.VISIBLE, so tvTime is shown when there is no vm or the field
                // is empty.
                updateRegistration(0, vmIsShowTime);
                // read vm.isShowTime.get()
                vmIsShowTimeGet = ViewDataBinding.safeUnbox(vmIsShowTime != null ? vmIsShowTime.get() : null);
            }
            // The commands are plain fields that are not observed, so they are read again only
            // when the vm changes (flag 7) or on invalidate.
            if ((dirtyFlags & 0x10080L) != 0) {
                if (vm != null) {
                    // read vm.itemQuoteLongClick
                    itemQuoteLongClick = vm.itemQuoteLongClick;
                    // read vm.itemLongClick
                    itemLongClick = vm.itemLongClick;
                    // read vm.btnClickShowBigImage
                    btnClickShowBigImage = vm.btnClickShowBigImage;
                    // read vm.headImgClick
                    headImgClick = vm.headImgClick;
                    // read vm.itemHeadLongClick
                    itemHeadLongClick = vm.itemHeadLongClick;
                    // read vm.btnClickShowQuote
                    btnClickShowQuote = vm.btnClickShowQuote;
                }
            }
            if ((dirtyFlags & 0x10084L) != 0) {
                if (vm != null) {
                    // read vm.quoteMsgText
                    vmQuoteMsgText = vm.quoteMsgText;
                }
                // Slot 2 is registered on the current quoteMsgText field before it is read, so
                // later edits to the quote text trigger flag 2.
                updateRegistration(2, vmQuoteMsgText);
                // Worked example: a quote text of null or "" makes TextUtils.isEmpty true and the
                // visibility View.GONE, while "hi" gives View.VISIBLE.
                if (vmQuoteMsgText != null) {
                    // read vm.quoteMsgText.get()
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }
                // read TextUtils.isEmpty(vm.quoteMsgText.get())
                quoteMsgTextEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                if ((dirtyFlags & 0x30084L) != 0) {
                    if (quoteMsgTextEmpty) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // read TextUtils.isEmpty(vm.quoteMsgText.get()) ? View.GONE : View.VISIBLE
                quoteTextVisibility = quoteMsgTextEmpty ? View.GONE : View.VISIBLE;
            }
            // Mask 0x1e098 covers the quoted message (flags 3 and 4), vm (7), the transfer flags
            // (13–15) and invalidate.
            if ((dirtyFlags & 0x1e098L) != 0) {
                if (vm != null) {
                    // read vm.quoteMessage
                    vmQuoteMessage = vm.quoteMessage;
                }
                // Slot 4 is registered on the field first, then slot 3 on the Message it holds
                // now; repeating this on every pass keeps slot 3 on the message that is currently
                // quoted.
                updateRegistration(4, vmQuoteMessage);
                if (vmQuoteMessage != null) {
                    // read vm.quoteMessage.get()
                    vmQuoteMessageGet = vmQuoteMessage.get();
                }
                updateRegistration(3, vmQuoteMessageGet);
                // Mask 0x10098 leaves out the transfer flags 13–15, so a pure progress change
                // skips the type, audio and null checks and reuses nothing from them.
                if ((dirtyFlags & 0x10098L) != 0) {
                    if (vmQuoteMessageGet != null) {
                        // read vm.quoteMessage.get().getMsgData()
                        quoteMsgData = vmQuoteMessageGet.getMsgData();
                    }
                    // read vm.quoteMessage.get() == null
                    quoteMessageIsNull = vmQuoteMessageGet == null;
                    if ((dirtyFlags & 0x10098L) != 0) {
                        if (quoteMessageIsNull) {
                            // Null branch: none of these bits lies in the third stage's mask
                            // 0x52840020a0000, so no type values are read, and the visibilities at
                            // 651–653 become View.GONE through quoteMessageIsNull instead.
                            dirtyFlags |= 0x100000L | 0x4000000L | 0x100000000000L | 0x400000000000L;
                        } else {
                            // Non-null branch: bits 19, 25, 43 and 45 later select the tests for
                            // msgType 2, 3 and 4 and the picture test.
                            dirtyFlags |= 0x80000L | 0x2000000L | 0x80000000000L | 0x200000000000L;
                        }
                    }
                    if (quoteMsgData != null) {
                        // read vm.quoteMessage.get().getMsgData().getAudioMsg()
                        quoteAudioMsg = quoteMsgData.getAudioMsg();
                    }
                    // When there is no msgData or no audio part, the duration stays 0 and the text
                    // becomes "0''"; a duration of 12 gives "12''".
                    if (quoteAudioMsg != null) {
                        // read vm.quoteMessage.get().getMsgData().getAudioMsg().getDuration()
                        quoteAudioDuration = quoteAudioMsg.getDuration();
                    }
                    // read duration + "''"
                    quoteAudioDurationText = quoteAudioDuration + "''";
                }
                // read vm.quoteMessage.get() != null
                quoteMessageNotNull = vmQuoteMessageGet != null;
                // Non-null bits 38, 48 and 50 select reads of transfer type, total size and
                // transfer status at 569–577; the null bits 37, 47 and 49 select none, so the
                // progress inputs stay 0.
                if ((dirtyFlags & 0x1e098L) != 0) {
                    if (quoteMessageNotNull) {
                        dirtyFlags |= 0x4000000000L | 0x1000000000000L | 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L | 0x800000000000L | 0x2000000000000L;
                    }
                }
            }
            // Mask 0x100a0 is showTime, vm or invalidate; slot 5 moves to the current field before
            // it is read.
            if ((dirtyFlags & 0x100a0L) != 0) {
                if (vm != null) {
                    // read vm.showTime
                    vmShowTime = vm.showTime;
                }
                updateRegistration(5, vmShowTime);
                if (vmShowTime != null) {
                    // read vm.showTime.get()
                    vmShowTimeGet = vmShowTime.get();
                }
            }
            // Mask 0x100c0 is userName, vm or invalidate; slot 6 moves to the current field before
            // it is read.
            if ((dirtyFlags & 0x100c0L) != 0) {
                if (vm != null) {
                    // read vm.userName
                    vmUserName = vm.userName;
                }
                updateRegistration(6, vmUserName);
                if (vmUserName != null) {
                    // read vm.userName.get()
                    vmUserNameGet = vmUserName.get();
                }
            }
        }

        // Locals for the message stage; a null message leaves every one of them at its default.
        int messageOperation = 0;
        boolean messageOperationIsRevert = false;
        int boundView3Visibility = 0;
        int tvNotiMsgVisibility = 0;
        long messageProcess = 0;
        long messageTotalSize = 0;
        int messageStatus = 0;
        boolean messageStatusNotFive = false;
        String messageFrom = null;
        int messageSessionType = 0;
        boolean messageSessionTypeIsSingle = false;
        int tvNameVisibility = 0;
        BaseDefine.MsgData messageMsgData = null;
        BaseDefine.TextMsg messageMsgDataTextMsg = null;
        String messageMsgDataTextMsgText = null;

        // Mask 0x11f86 holds the message flags (1, 8–12) and invalidate, plus vm (7) and quote
        // text (2), because the quote area's visibility combines the operation with the quote
        // text.
        if ((dirtyFlags & 0x11f86L) != 0) {

            if ((dirtyFlags & 0x10186L) != 0) {
                if (message != null) {
                    // read message.getOperation()
                    messageOperation = message.getOperation();
                }
                // read message.getOperation() == Contant.MessageOptType.REVERT
                messageOperationIsRevert = messageOperation == Contant.MessageOptType.REVERT;
                if ((dirtyFlags & 0x10186L) != 0) {
                    // A message that is not reverted sets 0x20000, and that bit alone opens the
                    // third stage's quote-text block at 536, so quoteTextVisibility is present
                    // even when only message flags were dirty.
                    if (messageOperationIsRevert) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // Mask 0x10102 is message, operation or invalidate.
                if ((dirtyFlags & 0x10102L) != 0) {
                    if (messageOperationIsRevert) {
                        dirtyFlags |= 0x400000L | 0x10000000L;
                    } else {
                        dirtyFlags |= 0x200000L | 0x8000000L;
                    }
                }
                // Worked example: an operation equal to Contant.MessageOptType.REVERT hides
                // mboundView3 and shows tvNotiMsg; any other value, including 0 from a null
                // message, does the reverse.
                if ((dirtyFlags & 0x10102L) != 0) {
                    // read revert ? View.GONE : View.VISIBLE
                    boundView3Visibility = messageOperationIsRevert ? View.GONE : View.VISIBLE;
                    // read revert ? View.VISIBLE : View.GONE
                    tvNotiMsgVisibility = messageOperationIsRevert ? View.VISIBLE : View.GONE;
                }
            }
            // Mask 0x11c02 is status, process, totalSize, message or invalidate. With a null
            // message all three values stay 0 and the status test is true, since 0 is not 5.
            if ((dirtyFlags & 0x11c02L) != 0) {
                if (message != null) {
                    // read message.getProcess()
                    messageProcess = message.getProcess();
                    // read message.getTotalSize()
                    messageTotalSize = message.getTotalSize();
                    // read message.getStatus()
                    messageStatus = message.getStatus();
                }
                // read message.getStatus() != 5
                messageStatusNotFive = messageStatus != 5;
            }
            // Only flag 1 or 16 selects this block, because onChangeMessage maps no property id to
            // from or sessionType.
            if ((dirtyFlags & 0x10002L) != 0) {
                if (message != null) {
                    // read message.getFrom()
                    messageFrom = message.getFrom();
                    // read message.getSessionType()
                    messageSessionType = message.getSessionType();
                }
                // read message.getSessionType() == 1
                messageSessionTypeIsSingle = messageSessionType == 1;
                // A session type of 1 hides tvName; any other value, including 0 from a null
                // message, shows it.
                if ((dirtyFlags & 0x10002L) != 0) {
                    if (messageSessionTypeIsSingle) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
                // read message.getSessionType() == 1 ? View.GONE : View.VISIBLE
                tvNameVisibility = messageSessionTypeIsSingle ? View.GONE : View.VISIBLE;
            }
            // Follows msgData, then textMsg, then text; any null link leaves the text null, and
            // that null is what setText receives.
            if ((dirtyFlags & 0x10202L) != 0) {
                if (message != null) {
                    // read message.getMsgData()
                    messageMsgData = message.getMsgData();
                }
                if (messageMsgData != null) {
                    // read message.getMsgData().getTextMsg()
                    messageMsgDataTextMsg = messageMsgData.getTextMsg();
                }
                if (messageMsgDataTextMsg != null) {
                    // read message.getMsgData().getTextMsg().getText()
                    messageMsgDataTextMsgText = messageMsgDataTextMsg.getText();
                }
            }
        }

        // Locals for the third stage, which is entered only through branch bits set earlier in
        // this pass.
        int quoteAttachFileTransferStatus = 0;
        long quoteTotalSize = 0;
        int quoteAttachFileTransferType = 0;
        int quoteMsgType = 0;
        boolean quoteMsgTypeIsThree = false;
        int quoteMsgTypeThreeVisibility = 0;
        boolean quoteMsgTypeIsTwo = false;
        int quoteMsgTypeTwoVisibility = 0;
        boolean quoteMsgTypeIsFour = false;
        int quoteMsgTypeFourVisibility = 0;

        // This mask is built only from branch bits 17, 19, 25, 38, 43, 45, 48 and 50, so this
        // stage runs only when the stages above chose a matching branch.
        if ((dirtyFlags & 0x52840020a0000L) != 0) {

            if ((dirtyFlags & 0x20000L) != 0) {
                if (vm != null) {
                    // read vm.quoteMsgText
                    vmQuoteMsgText = vm.quoteMsgText;
                }
                updateRegistration(2, vmQuoteMsgText);
                if (vmQuoteMsgText != null) {
                    // read vm.quoteMsgText.get()
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }
                // read TextUtils.isEmpty(vm.quoteMsgText.get())
                quoteMsgTextEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                if ((dirtyFlags & 0x30084L) != 0) {
                    if (quoteMsgTextEmpty) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // read TextUtils.isEmpty(vm.quoteMsgText.get()) ? View.GONE : View.VISIBLE
                quoteTextVisibility = quoteMsgTextEmpty ? View.GONE : View.VISIBLE;
            }
            // Repeats the quoted-message read for the non-null branch bits; the same two slots are
            // registered again with the same objects.
            if ((dirtyFlags & 0x5284002080000L) != 0) {
                if (vm != null) {
                    // read vm.quoteMessage
                    vmQuoteMessage = vm.quoteMessage;
                }
                updateRegistration(4, vmQuoteMessage);
                if (vmQuoteMessage != null) {
                    // read vm.quoteMessage.get()
                    vmQuoteMessageGet = vmQuoteMessage.get();
                }
                updateRegistration(3, vmQuoteMessageGet);
                // Each transfer value is read only if its non-null bit is set and the message is
                // still non-null; otherwise it stays 0.
                if ((dirtyFlags & 0x4000000000000L) != 0 && vmQuoteMessageGet != null) {
                    // read vm.quoteMessage.get().getAttachFileTransferStatus()
                    quoteAttachFileTransferStatus = vmQuoteMessageGet.getAttachFileTransferStatus();
                }
                if ((dirtyFlags & 0x1000000000000L) != 0 && vmQuoteMessageGet != null) {
                    // read vm.quoteMessage.get().getTotalSize()
                    quoteTotalSize = vmQuoteMessageGet.getTotalSize();
                }
                if ((dirtyFlags & 0x4000000000L) != 0 && vmQuoteMessageGet != null) {
                    // read vm.quoteMessage.get().getAttachFileTransferType()
                    quoteAttachFileTransferType = vmQuoteMessageGet.getAttachFileTransferType();
                }
                if ((dirtyFlags & 0x280002080000L) != 0) {
                    if (vmQuoteMessageGet != null) {
                        // read vm.quoteMessage.get().getMsgType()
                        quoteMsgType = vmQuoteMessageGet.getMsgType();
                    }
                    // Bit 25 needs the type-3 test for the progress bar's visibility, and bit 45
                    // needs it for the picture test.
                    if ((dirtyFlags & 0x200002000000L) != 0) {
                        // read vm.quoteMessage.get().getMsgType() == 3
                        quoteMsgTypeIsThree = quoteMsgType == 3;
                        if ((dirtyFlags & 0x200000000000L) != 0) {
                            if (quoteMsgTypeIsThree) {
                                dirtyFlags |= 0x40000000L;
                            } else {
                                dirtyFlags |= 0x20000000L;
                            }
                        }
                        if ((dirtyFlags & 0x2000000L) != 0) {
                            if (quoteMsgTypeIsThree) {
                                dirtyFlags |= 0x400000000L;
                            } else {
                                dirtyFlags |= 0x200000000L;
                            }
                        }
                        if ((dirtyFlags & 0x2000000L) != 0) {
                            // Type 3 shows the progress bar; every other type hides it.
                            quoteMsgTypeThreeVisibility = quoteMsgTypeIsThree ? View.VISIBLE : View.GONE;
                        }
                    }
                    // Bit 19 selects the type-2 test, which decides whether the audio row rlAudio
                    // is visible.
                    if ((dirtyFlags & 0x80000L) != 0) {
                        // read vm.quoteMessage.get().getMsgType() == 2
                        quoteMsgTypeIsTwo = quoteMsgType == 2;
                        if ((dirtyFlags & 0x80000L) != 0) {
                            if (quoteMsgTypeIsTwo) {
                                dirtyFlags |= 0x10000000000L;
                            } else {
                                dirtyFlags |= 0x8000000000L;
                            }
                        }
                        quoteMsgTypeTwoVisibility = quoteMsgTypeIsTwo ? View.VISIBLE : View.GONE;
                    }
                    // Bit 43 selects the type-4 test, which decides whether iconFileType is
                    // visible.
                    if ((dirtyFlags & 0x80000000000L) != 0) {
                        // read vm.quoteMessage.get().getMsgType() == 4
                        quoteMsgTypeIsFour = quoteMsgType == 4;
                        if ((dirtyFlags & 0x80000000000L) != 0) {
                            if (quoteMsgTypeIsFour) {
                                dirtyFlags |= 0x100000000L;
                            } else {
                                dirtyFlags |= 0x80000000L;
                            }
                        }
                        quoteMsgTypeFourVisibility = quoteMsgTypeIsFour ? View.VISIBLE : View.GONE;
                    }
                }
            }
        }

        // Final combined values; each is written to a view only under the same mask it was
        // computed under.
        int boundView8Visibility = 0;
        int cpbLoadingVisibility = 0;
        int iconFileTypeVisibility = 0;
        int rlAudioVisibility = 0;
        int progressTransferType = 0;
        int progressTransferStatus = 0;
        long progressTotalSize = 0;
        boolean quoteMsgTypeIsGif = false;
        int quoteGifVisibility = 0;
        int gifPicQuoteVisibility = 0;

        // Worked example: a reverted message hides the quote area; one that is not reverted with
        // quote text "" also gets View.GONE, and with "ok" gets View.VISIBLE.
        if ((dirtyFlags & 0x10186L) != 0) {
            // read revert ? View.GONE : quote text visibility
            boundView8Visibility = messageOperationIsRevert ? View.GONE : quoteTextVisibility;
        }
        // A null quoted message forces all three to View.GONE; otherwise each takes its type's
        // visibility, so type 2 shows only rlAudio, type 3 only cpbLoading and type 4 only
        // iconFileType.
        if ((dirtyFlags & 0x10098L) != 0) {
            cpbLoadingVisibility = quoteMessageIsNull ? View.GONE : quoteMsgTypeThreeVisibility;
            iconFileTypeVisibility = quoteMessageIsNull ? View.GONE : quoteMsgTypeFourVisibility;
            rlAudioVisibility = quoteMessageIsNull ? View.GONE : quoteMsgTypeTwoVisibility;
        }
        if ((dirtyFlags & 0x1e098L) != 0) {
            // With a quoted message present these are the values read at 569–577; with none they
            // are 0.
            progressTransferType = quoteMessageNotNull ? quoteAttachFileTransferType : 0;
            progressTransferStatus = quoteMessageNotNull ? quoteAttachFileTransferStatus : 0;
            progressTotalSize = quoteMessageNotNull ? quoteTotalSize : 0;
        }
        if ((dirtyFlags & 0x20000000L) != 0) {
            // read vm.quoteMessage.get().getMsgType() == 5
            quoteMsgTypeIsGif = quoteMsgType == 5;
        }
        if ((dirtyFlags & 0x200000000000L) != 0) {
            // msg type 3 or 5 shows the quoted picture
            quoteMsgTypeIsGif = quoteMsgTypeIsThree || quoteMsgTypeIsGif;
            if ((dirtyFlags & 0x200000000000L) != 0) {
                if (quoteMsgTypeIsGif) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            quoteGifVisibility = quoteMsgTypeIsGif ? View.VISIBLE : View.GONE;
        }
        // As above, a null quoted message overrides the picture visibility with View.GONE.
        if ((dirtyFlags & 0x10098L) != 0) {
            gifPicQuoteVisibility = quoteMessageIsNull ? View.GONE : quoteGifVisibility;
        }
        // batch finished
        if ((dirtyFlags & 0x10080L) != 0) {
            // The command locals are filled only under this same mask, so the handlers are rebound
            // only on a new vm or invalidate. bivPic and gifPic share one long-click and one click
            // command, and mboundView8 and tvQuoteText share the quote pair.
            ViewAdapter.onLongClickCommand(this.bivPic, itemLongClick);
            ViewAdapter.onClickCommand(this.bivPic, btnClickShowBigImage, false);
            ViewAdapter.onLongClickCommand(this.gifPic, itemLongClick);
            ViewAdapter.onClickCommand(this.gifPic, btnClickShowBigImage, false);
            ViewAdapter.onLongClickCommand(this.ivAvatar, itemHeadLongClick);
            ViewAdapter.onClickCommand(this.ivAvatar, headImgClick, false);
            ViewAdapter.onLongClickCommand(this.mboundView8, itemQuoteLongClick);
            ViewAdapter.onClickCommand(this.mboundView8, btnClickShowQuote, false);
            ViewAdapter.onLongClickCommand(this.tvQuoteText, itemQuoteLongClick);
            ViewAdapter.onClickCommand(this.tvQuoteText, btnClickShowQuote, false);
        }
        if ((dirtyFlags & 0x11c02L) != 0) {
            // Gets the status test, total size and process of the message being shown; it reruns
            // when any of those properties changes or the whole message is replaced.
            BubbleImageViewAdapter.onBubbleImagebind(this.bivPic, messageStatusNotFive, messageTotalSize, messageProcess);
        }
        if ((dirtyFlags & 0x10098L) != 0) {
            this.cpbLoading.setVisibility(cpbLoadingVisibility);
            this.gifPicQuote.setVisibility(gifPicQuoteVisibility);
            this.iconFileType.setVisibility(iconFileTypeVisibility);
            this.rlAudio.setVisibility(rlAudioVisibility);
            TextViewBindingAdapter.setText(this.tvDuration1, quoteAudioDurationText);
        }
        if ((dirtyFlags & 0x1e098L) != 0) {
            // Receives the quoted Message itself along with its transfer type, status and size,
            // which are 0 when no message is quoted. It reruns on transfer flags 13–15 as well as
            // on a new quoted message.
            CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoading, vmQuoteMessageGet, progressTransferType, progressTransferStatus, progressTotalSize, 0L);
        }
        if ((dirtyFlags & 0x10002L) != 0) {
            // Loads the avatar from the sender value messageFrom; it is null when no message is
            // set.
            HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageFrom, 0, (String) null);
            this.tvName.setVisibility(tvNameVisibility);
        }
        if ((dirtyFlags & 0x10102L) != 0) {
            // Written together so that mboundView3 and tvNotiMsg always show opposite
            // visibilities.
            this.mboundView3.setVisibility(boundView3Visibility);
            this.tvNotiMsg.setVisibility(tvNotiMsgVisibility);
        }
        if ((dirtyFlags & 0x10186L) != 0) {
            this.mboundView8.setVisibility(boundView8Visibility);
        }
        if ((dirtyFlags & 0x100c0L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, vmUserNameGet);
        }
        if ((dirtyFlags & 0x10202L) != 0) {
            TextViewBindingAdapter.setText(this.tvNotiMsg, messageMsgDataTextMsgText);
        }
        if ((dirtyFlags & 0x10084L) != 0) {
            // Visibility is set before the text is handed to TextViewAdapter.onQuoteMsgBind; both
            // come from the same quote text read.
            this.tvQuoteText.setVisibility(quoteTextVisibility);
            TextViewAdapter.onQuoteMsgBind(this.tvQuoteText, vmQuoteMsgTextGet);
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            // Runs only when 0x10000 is set, and only invalidateAll sets that bit, so this fixed
            // setting is applied on the first pass and after each full invalidate.
            TextViewAdapter.onChatQuoteTextbind(this.tvQuoteText, true);
        }
        if ((dirtyFlags & 0x100a0L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
        if ((dirtyFlags & 0x10081L) != 0) {
            // The unboxed isShowTime value is used directly as a visibility, so the field must
            // hold View visibility constants; null becomes 0, which equals View.VISIBLE.
            this.tvTime.setVisibility(vmIsShowTimeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isShowTime
        flag 1 (0x2L): message
        flag 2 (0x4L): vm.quoteMsgText
        flag 3 (0x8L): vm.quoteMessage.get()
        flag 4 (0x10L): vm.quoteMessage
        flag 5 (0x20L): vm.showTime
        flag 6 (0x40L): vm.userName
        flag 7 (0x80L): vm
        flag 8 (0x100L): message.operation
        flag 9 (0x200L): message.msgData
        flag 10 (0x400L): message.status
        flag 11 (0x800L): message.process
        flag 12 (0x1000L): message.totalSize
        flag 13 (0x2000L): vm.quoteMessage.get().attachFileTransferStatus
        flag 14 (0x4000L): vm.quoteMessage.get().totalSize
        flag 15 (0x8000L): vm.quoteMessage.get().attachFileTransferType
        flag 16 (0x10000L): invalidateAll
        flags 17 and up: branches of conditional expressions
    flag mapping end*/
}
