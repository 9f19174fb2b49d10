/*
 * Binds one chat-list row for a sent image message to an ImageSendItemViewModel and a Message, and
 * keeps the row's views in step with both. Setters and change callbacks only OR bits into two
 * dirty-flag words under the instance lock and then ask for a rebind. executeBindings later takes
 * and clears those words, reads only the values whose bits are set, and pushes the results into
 * views through the binding adapters. The low bits of mDirtyFlags name inputs: view-model fields,
 * message properties, the quoted message, and a full-invalidate bit 0x40000. Higher bits in both
 * words record which side of each conditional expression still needs evaluating. Observable fields
 * are registered under local ids 0 to 7, which onFieldChange routes back to the matching handler.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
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
import com.pelronor.uimchat.ui.session.message.ImageSendItemViewModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

/**
 * Keeps the four bound views that have no field in the base class: the root, the quote container
 * at slot 11, the content container at slot 3 and the read-status text at slot 4. It also keeps
 * two 64-bit dirty words.
 */
public class ItemImageSendBindingImpl extends ItemImageSendBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are used, so mapBindings gets no include table.
        sIncludes = null;
        // Views that have an id but no bound expression take slots 18 to 22, after the
        // expression-bound views in slots 0 to 17. mapBindings uses this table to place them in
        // the 23-entry array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 18);
        sViewsWithIds.put(R.id.tvRetry, 19);
        sViewsWithIds.put(R.id.ivError, 20);
        sViewsWithIds.put(R.id.gifPicLy, 21);
        sViewsWithIds.put(R.id.ivAudio, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Both words start with every bit set. The constructor's call to invalidateAll replaces them
     * at once with just the full-invalidate bit.
     */
    private long mDirtyFlags = -1L;
    /**
     * This field is only ever zeroed, here and in invalidateAll. The second-word branch bits 0x2
     * and 0x4 are set on the local copy inside executeBindings and read in that same pass.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * mapBindings walks the inflated root and collects 23 views into an array indexed by the
     * layout's binding slots and by sViewsWithIds. The private constructor then casts them into
     * fields.
     */
    public ItemImageSendBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ItemImageSendBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed up is the count of observable local-field slots, matching ids 0 to 7 in
        // updateRegistration and onFieldChange. Each array index must match its slot, or the cast
        // throws ClassCastException.
        super(bindingComponent, root, 8
            , (com.pelronor.uimchat.widget.BubbleImageView) bindings[9]
            , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[14]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the binding markers mapBindings used to find these views, so
        // other use of view tags starts from null.
        this.bivPic.setTag(null);
        this.cpbLoading.setTag(null);
        this.gifPic.setTag(null);
        this.gifPicQuote.setTag(null);
        this.iconFileType.setTag(null);
        this.ivAvatar.setTag(null);
        this.llError.setTag(null);
        // Slots 0, 11, 3 and 4 are the views that later receive visibility, click and text
        // bindings but have no field in the base class.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.rlAudio.setTag(null);
        this.spinKit.setTag(null);
        this.tvDuration1.setTag(null);
        this.tvName.setTag(null);
        this.tvNotiMsg.setTag(null);
        this.tvQuoteText.setTag(null);
        this.tvTime.setTag(null);
        // Links the root view to this binding so the binding can be found from the view.
        setRootTag(root);
        // Schedules the first full pass; until it runs, no view shows model data.
        invalidateAll();
    }

    /**
     * Marks only bit 0x40000, which is part of each input mask tested in executeBindings. One pass
     * therefore recomputes every expression and sets the branch bits again. The second word is
     * cleared because its bits are always derived during the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
                mDirtyFlags_1 = 0x0L;
        }
        // requestRebind schedules executeBindings, so bits set before that pass runs are merged
        // into it.
        requestRebind();
    }

    /**
     * Reports pending work while either word has any bit set, including the full-invalidate bit
     * set during construction.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches the generic setter by BR id, and only vm and message are known. Any other id
     * leaves state untouched and returns false, so callers can tell the variable does not belong
     * to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((ImageSendItemViewModel) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model is not observed itself; its observable fields are registered inside
     * executeBindings. Replacing vm only sets 0x100, and the next pass re-reads each field and
     * moves the listeners to the new instance.
     */
    @Override
    public void setVm(@Nullable ImageSendItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // This notifies listeners on the binding that vm changed; view updates come only from the
        // scheduled rebind.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable Message Message) {
        // Registering slot 2 first drops the listener on the previous message and attaches one to
        // the new one. Later property notifications from it then arrive as onFieldChange id 2.
        updateRegistration(2, Message);
        this.mMessage = Message;
        synchronized(this) {
            // 0x4 is the whole-message bit, and it is included in every message-derived mask, so
            // all message expressions are recomputed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    /**
     * Routes a notification from a registered observable to its handler by the local id given to
     * updateRegistration. Returning true means a bit was set and the framework requests a rebind;
     * returning false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsShowTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmShowReadStatus((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMessage((Message) object, fieldId);
            case 3 :
                return onChangeVmQuoteMsgText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmQuoteMessageGet((Message) object, fieldId);
            case 5 :
                return onChangeVmQuoteMessage((android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message>) object, fieldId);
            case 6 :
                return onChangeVmShowTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Unknown ids never mark anything dirty.
        return false;
    }
    /**
     * ObservableField notifications arrive with BR._all, so only that id marks 0x1 (time
     * visibility). The same pattern holds for the other ObservableField handlers below, each with
     * its own bit.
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
    private boolean onChangeVmShowReadStatus(android.databinding.ObservableField<java.lang.Boolean> VmShowReadStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Message properties map to separate bits so only dependent views refresh. For example,
     * BR.process sets 0x2000, and among the view updates only the bubble-image block (mask
     * 0x47004) runs. BR._all sets 0x4 and refreshes every message-driven view.
     */
    private boolean onChangeMessage(Message Message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.operation) {
            synchronized(this) {
                    // Operation changes set 0x200, which feeds the REVERT comparison behind the
                    // content/notice swap and the quote-container visibility.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.msgData) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.unReadStatus) {
            synchronized(this) {
                    // 0x800 drives the read label text, its color and, through mask 0x41804, the
                    // status lookup that the label needs.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.status) {
            synchronized(this) {
                    // 0x1000 appears in masks 0x41004, 0x47004, 0x41804 and 0x41106. A status
                    // change therefore updates the error and spinner views, the bubble image, and
                    // the read label and its visibility.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.process) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.totalSize) {
            synchronized(this) {
                    // 0x4000 feeds only the bubble-image binding.
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQuoteMsgText(android.databinding.ObservableField<java.lang.String> VmQuoteMsgText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The quoted Message is observed under slot 4, separately from the ObservableField that holds
     * it (slot 5). Replacing the field's value sets 0x20, while a property change inside the
     * quoted message sets 0x10 or one of the transfer bits.
     */
    private boolean onChangeVmQuoteMessageGet(Message VmQuoteMessageGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferStatus) {
            synchronized(this) {
                    // 0x8000, 0x10000 and 0x20000 lie inside 0x78130 but not 0x40130. A transfer
                    // update reruns the progress-bar binding without redoing the quote visibility
                    // and duration block.
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.totalSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferType) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQuoteMessage(android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message> VmQuoteMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowTime(android.databinding.ObservableField<java.lang.String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserName(android.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Copies and clears both words in one locked step. A change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Works on local copies so a setter running during the pass cannot swap the variables
        // between reads.
        ImageSendItemViewModel vm = mVm;
        Message message = mMessage;
        boolean vmShowReadStatusGet = false;
        BindingCommand vmItemQuoteLongClick = null;
        BindingCommand vmItemLongClick = null;
        BindingCommand vmBtnClickShowBigImage = null;
        BindingCommand vmHeadImgClick = null;
        BindingCommand vmBtnRepeat = null;
        BindingCommand vmBtnClickShowQuote = null;
        boolean vmQuoteMessageGetNull = false;
        boolean vmQuoteMessageGetNotNull = false;
        String audioDuration = null;
        String vmShowTimeGet = null;
        int vmIsShowTimeGet = 0;
        String vmUserNameGet = null;
        ObservableField<String> vmQuoteMsgText = null;
        ObservableField<Message> vmQuoteMessage = null;
        Message vmQuoteMessageGet = null;
        int quoteTextVisibility = 0;
        String vmQuoteMsgTextGet = null;

        // the high flag bits mark which branch of a conditional expression has to be evaluated
        if ((dirtyFlags & 0x791ffL) != 0) {

            // Time visibility is recomputed when vm is replaced, when isShowTime reports a change,
            // or on full invalidation.
            if ((dirtyFlags & 0x40101L) != 0) {
                ObservableField<Integer> vmIsShowTime = null;
                if (vm != null) {
                    // read vm.isShowTime
                    vmIsShowTime = vm.isShowTime;
                }
                // Re-registering slot 0 each pass moves the listener to the current vm's field.
                // With vm null the slot is cleared, and safeUnbox turns the missing value into 0.
                updateRegistration(0, vmIsShowTime);

                // read ViewDataBinding.safeUnbox(vm.isShowTime.get())
                vmIsShowTimeGet = ViewDataBinding.safeUnbox(vmIsShowTime != null ? vmIsShowTime.get() : null);
            }
            // The show-read-status mask also holds the message and status bits, because its value
            // is combined with message status further down.
            if ((dirtyFlags & 0x41106L) != 0) {
                ObservableField<Boolean> vmShowReadStatus = null;
                if (vm != null) {
                    // read vm.showReadStatus
                    vmShowReadStatus = vm.showReadStatus;
                }
                updateRegistration(1, vmShowReadStatus);

                // read ViewDataBinding.safeUnbox(vm.showReadStatus.get())
                vmShowReadStatusGet = ViewDataBinding.safeUnbox(vmShowReadStatus != null ? vmShowReadStatus.get() : null);
                // 0x1000000000000000 requests the later message.status == 5 read;
                // 0x800000000000000 marks the false side, where no status read is needed.
                if((dirtyFlags & 0x41106L) != 0) {
                        if(vmShowReadStatusGet) {
                                dirtyFlags |= 0x1000000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000000000L;
                        }
                }
            }
            // The commands are plain fields with no observable wrapper, so they refresh only when
            // vm is replaced or on full invalidation. With vm null, every click binding receives a
            // null command.
            if ((dirtyFlags & 0x40100L) != 0) {
                if (vm != null) {
                    vmItemQuoteLongClick = vm.itemQuoteLongClick;
                    vmItemLongClick = vm.itemLongClick;
                    vmBtnClickShowBigImage = vm.btnClickShowBigImage;
                    vmHeadImgClick = vm.headImgClick;
                    vmBtnRepeat = vm.btnRepeat;
                    vmBtnClickShowQuote = vm.btnClickShowQuote;
                }
            }
            // Example: quoteMsgText holding "" gives isEmpty true and quoteTextVisibility 8
            // (View.GONE); any non-empty text gives 0 (View.VISIBLE).
            if ((dirtyFlags & 0x40108L) != 0) {
                if (vm != null) {
                    // read vm.quoteMsgText
                    vmQuoteMsgText = vm.quoteMsgText;
                }
                updateRegistration(3, vmQuoteMsgText);

                // read vm.quoteMsgText.get()
                if (vmQuoteMsgText != null) {
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }

                // read TextUtils.isEmpty(vm.quoteMsgText.get())
                boolean vmQuoteMsgTextEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                // Mask 0xc0108 also covers 0x80000, the not-REVERT branch bit, because the
                // quote-container visibility reuses this result.
                if((dirtyFlags & 0xc0108L) != 0) {
                        if(vmQuoteMsgTextEmpty) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                }
                quoteTextVisibility = vmQuoteMsgTextEmpty ? 8 : 0;
            }
            // Mask 0x78130 combines vm, the quoteMessage field, the quoted message object, its
            // three transfer properties and full invalidation. Slot 5 watches the field and slot 4
            // the message it currently holds, so both a replacement and an in-place change are
            // noticed.
            if ((dirtyFlags & 0x78130L) != 0) {
                if (vm != null) {
                    // read vm.quoteMessage
                    vmQuoteMessage = vm.quoteMessage;
                }
                updateRegistration(5, vmQuoteMessage);

                // read vm.quoteMessage.get()
                if (vmQuoteMessage != null) {
                    vmQuoteMessageGet = vmQuoteMessage.get();
                }
                // Registering the fetched value moves slot 4's listener to the current quoted
                // message; a null value detaches it.
                updateRegistration(4, vmQuoteMessageGet);
                // This mask leaves out the transfer bits, so duration and the null-dependent
                // visibilities are not redone for a transfer notification.
                if ((dirtyFlags & 0x40130L) != 0) {
                    // read vm.quoteMessage.get().getMsgData()
                    BaseDefine.MsgData quoteMsgData = null;
                    if (vmQuoteMessageGet != null) {
                        quoteMsgData = vmQuoteMessageGet.getMsgData();
                    }

                    // read vm.quoteMessage.get() == null
                    vmQuoteMessageGetNull = vmQuoteMessageGet == null;
                    // A null quote sets the branch bits whose results are the constant 8. A
                    // non-null quote sets the four bits that later read msgType for the audio,
                    // progress, file-icon and gif views.
                    if((dirtyFlags & 0x40130L) != 0) {
                            if(vmQuoteMessageGetNull) {
                                    dirtyFlags |= 0x400000L;
                                    dirtyFlags |= 0x10000000L;
                                    dirtyFlags |= 0x100000000000000L;
                                    dirtyFlags |= 0x400000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000L;
                                    dirtyFlags |= 0x8000000L;
                                    dirtyFlags |= 0x80000000000000L;
                                    dirtyFlags |= 0x200000000000000L;
                            }
                    }

                    // read vm.quoteMessage.get().getMsgData().getAudioMsg()
                    BaseDefine.AudioMsg quoteAudioMsg = null;
                    if (quoteMsgData != null) {
                        quoteAudioMsg = quoteMsgData.getAudioMsg();
                    }

                    // read vm.quoteMessage.get().getMsgData().getAudioMsg().getDuration()
                    int quoteAudioDuration = 0;
                    if (quoteAudioMsg != null) {
                        quoteAudioDuration = quoteAudioMsg.getDuration();
                    }

                    // The duration falls back to 0 when there is no quote, msgData or audio part,
                    // giving 0 followed by two single quotes. A duration of 12 gives 12 followed
                    // by two single quotes.
                    audioDuration = quoteAudioDuration + "''";
                }
                // read vm.quoteMessage.get() != null
                vmQuoteMessageGetNotNull = vmQuoteMessageGet != null;
                // A non-null quote sets bits for transfer type (0x4000000000000), total size
                // (0x4000000000000000) and, in the second word, transfer status (0x4). A null
                // quote sets the paired bits, and the progress bar gets zeros.
                if((dirtyFlags & 0x78130L) != 0) {
                        if(vmQuoteMessageGetNotNull) {
                                dirtyFlags |= 0x4000000000000L;
                                dirtyFlags |= 0x4000000000000000L;
                                dirtyFlags_1 |= 0x4L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000000L;
                                dirtyFlags |= 0x2000000000000000L;
                                dirtyFlags_1 |= 0x2L;
                        }
                }
            }
            // Same pattern as the time visibility: slot 6 is re-registered, and a null vm or null
            // value leaves the time text null.
            if ((dirtyFlags & 0x40140L) != 0) {
                ObservableField<String> vmShowTime = null;
                if (vm != null) {
                    // read vm.showTime
                    vmShowTime = vm.showTime;
                }
                updateRegistration(6, vmShowTime);

                // read vm.showTime.get()
                vmShowTimeGet = vmShowTime != null ? vmShowTime.get() : null;
            }
            // Slot 7 carries the user name the same way; a null vm leaves tvName with null text.
            if ((dirtyFlags & 0x40180L) != 0) {
                ObservableField<String> vmUserName = null;
                if (vm != null) {
                    // read vm.userName
                    vmUserName = vm.userName;
                }
                updateRegistration(7, vmUserName);

                // read vm.userName.get()
                vmUserNameGet = vmUserName != null ? vmUserName.get() : null;
            }
        }

        boolean messageOperationRevert = false;
        long messageProcess = 0;
        long messageTotalSize = 0;
        int messageStatus = 0;
        boolean messageStatusNotRevoked = false;
        int errorVisibility = 0;
        int loadingVisibility = 0;
        String messageFrom = null;
        String messageText = null;
        boolean messageRead = false;
        int readStatusTextColor = 0;
        int contentVisibility = 0;
        int notiMsgVisibility = 0;
        // Mask 0x47f0c joins the whole-message bit and each message property bit with vm (0x100)
        // and quoteMsgText (0x8). The quote-container visibility mixes message operation with
        // quote text, so all of these feed it.
        if ((dirtyFlags & 0x47f0cL) != 0) {

            // With message null, the operation reads 0 before it is compared with
            // Contant.MessageOptType.REVERT.
            if ((dirtyFlags & 0x4030cL) != 0) {
                // read message.operation
                int messageOperation = 0;
                if (message != null) {
                    messageOperation = message.getOperation();
                }

                // read message.operation == REVERT
                messageOperationRevert = messageOperation == Contant.MessageOptType.REVERT;
                // Not-REVERT sets 0x80000, which makes the second phase re-read quoteMsgText for
                // the quote container. REVERT sets 0x100000, and the container becomes 8 without
                // reading the text.
                if((dirtyFlags & 0x4030cL) != 0) {
                        if(messageOperationRevert) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                }
                // REVERT swaps the row. For example, operation equal to REVERT gives
                // contentVisibility 8 for container 3 and notiMsgVisibility 0; any other operation
                // gives the reverse.
                if((dirtyFlags & 0x40204L) != 0) {
                        if(messageOperationRevert) {
                                dirtyFlags |= 0x1000000L;
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x20000000L;
                        }
                }
                if ((dirtyFlags & 0x40204L) != 0) {
                    contentVisibility = messageOperationRevert ? 8 : 0;
                    notiMsgVisibility = messageOperationRevert ? 0 : 8;
                }
            }
            // Process, total size and status are read together for the bubble image, which also
            // receives status != 5. With message null all stay 0, so status 0 gives
            // errorVisibility 8 and loadingVisibility 8.
            if ((dirtyFlags & 0x47004L) != 0) {
                if (message != null) {
                    messageProcess = message.getProcess();
                    messageTotalSize = message.getTotalSize();
                    messageStatus = message.getStatus();
                }
                // Status 4 shows the error layout and status 2 shows the spinner; any other value
                // hides both. Example: status 2 gives loadingVisibility 0 and errorVisibility 8.
                if ((dirtyFlags & 0x41004L) != 0) {
                    // read message.status == 4
                    boolean messageStatusFailed = messageStatus == 4;
                    // read message.status == 2
                    boolean messageStatusSending = messageStatus == 2;
                    if((dirtyFlags & 0x41004L) != 0) {
                            if(messageStatusFailed) {
                                    dirtyFlags |= 0x10000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000000000L;
                            }
                    }
                    if((dirtyFlags & 0x41004L) != 0) {
                            if(messageStatusSending) {
                                    dirtyFlags |= 0x40000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000000000000L;
                            }
                    }
                    errorVisibility = messageStatusFailed ? 0 : 8;
                    loadingVisibility = messageStatusSending ? 0 : 8;
                }
                // read message.status != 5
                messageStatusNotRevoked = messageStatus != 5;
            }
            // The sender feeds only the avatar loader (mask 0x40004). Property notifications other
            // than BR._all never reload the avatar; a new message or full invalidation does.
            if ((dirtyFlags & 0x40004L) != 0 && message != null) {
                // read message.from
                messageFrom = message.getFrom();
            }
            // Walks message, msgData, textMsg and text with a null check at each step. If any link
            // is missing, messageText stays null and the notice view shows null text.
            if ((dirtyFlags & 0x40404L) != 0) {
                // read message.msgData.textMsg.text
                BaseDefine.MsgData messageMsgData = null;
                if (message != null) {
                    messageMsgData = message.getMsgData();
                }
                BaseDefine.TextMsg messageTextMsg = null;
                if (messageMsgData != null) {
                    messageTextMsg = messageMsgData.getTextMsg();
                }
                if (messageTextMsg != null) {
                    messageText = messageTextMsg.getText();
                }
            }
            // unReadStatus == 1 is the messageRead case. A status change also recomputes it
            // (0x41804), because the read label combines it with status 5.
            if ((dirtyFlags & 0x41804L) != 0) {
                // read message.unReadStatus
                int messageUnReadStatus = 0;
                if (message != null) {
                    messageUnReadStatus = message.getUnReadStatus();
                }

                // read message.unReadStatus == 1
                messageRead = messageUnReadStatus == 1;
                // True sets 0x100000000, which requests the later status == 5 read. The
                // 0x1000000000000 and 0x800000000000 bits record which color resource is picked.
                if((dirtyFlags & 0x41804L) != 0) {
                        if(messageRead) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                }
                if((dirtyFlags & 0x40804L) != 0) {
                        if(messageRead) {
                                dirtyFlags |= 0x1000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000000L;
                        }
                }
                // The colors are resolved against mboundView4's context: icon_hover_gray_color
                // when unReadStatus is 1, otherwise icon_hover_bule_color.
                if ((dirtyFlags & 0x40804L) != 0) {
                    readStatusTextColor = messageRead ? getColorFromResource(mboundView4, R.color.icon_hover_gray_color) : getColorFromResource(mboundView4, R.color.icon_hover_bule_color);
                }
            }
        }

        int quoteMsgType = 0;
        int quoteTransferType = 0;
        int quoteProgressVisibility = 0;
        int quoteFileIconVisibility = 0;
        boolean quoteMsgType3 = false;
        int quoteTransferStatus = 0;
        int quoteAudioVisibility = 0;
        long quoteTotalSize = 0;
        // The second phase computes values needed by only one side of a conditional. It runs when
        // a branch bit from above (not-REVERT, or a non-null-quote path) or the second word's
        // transfer-status bit asks for them.
        if ((dirtyFlags & 0x4284000008280000L) != 0 || (dirtyFlags_1 & 0x4L) != 0) {

            // The quote text is read again for the not-REVERT branch, because the first read ran
            // only when vm, quoteMsgText or full bits were dirty. An operation change alone still
            // needs the text.
            if ((dirtyFlags & 0x80000L) != 0) {
                if (vm != null) {
                    // read vm.quoteMsgText
                    vmQuoteMsgText = vm.quoteMsgText;
                }
                updateRegistration(3, vmQuoteMsgText);

                // read vm.quoteMsgText.get()
                if (vmQuoteMsgText != null) {
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }

                // read TextUtils.isEmpty(vm.quoteMsgText.get())
                boolean vmQuoteMsgTextEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                if((dirtyFlags & 0xc0108L) != 0) {
                        if(vmQuoteMsgTextEmpty) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                }
                quoteTextVisibility = vmQuoteMsgTextEmpty ? 8 : 0;
            }
            // Fetches the quoted message again and re-registers slots 5 and 4. It then reads only
            // the properties whose branch bits were set above.
            if ((dirtyFlags & 0x4284000008200000L) != 0 || (dirtyFlags_1 & 0x4L) != 0) {
                if (vm != null) {
                    // read vm.quoteMessage
                    vmQuoteMessage = vm.quoteMessage;
                }
                updateRegistration(5, vmQuoteMessage);

                // read vm.quoteMessage.get()
                if (vmQuoteMessage != null) {
                    vmQuoteMessageGet = vmQuoteMessage.get();
                }
                updateRegistration(4, vmQuoteMessageGet);

                // Transfer status, total size and type are read only for a non-null quote;
                // otherwise they stay 0, which the progress bar receives.
                if ((dirtyFlags_1 & 0x4L) != 0 && vmQuoteMessageGet != null) {
                    quoteTransferStatus = vmQuoteMessageGet.getAttachFileTransferStatus();
                }
                if ((dirtyFlags & 0x4000000000000000L) != 0 && vmQuoteMessageGet != null) {
                    quoteTotalSize = vmQuoteMessageGet.getTotalSize();
                }
                if ((dirtyFlags & 0x4000000000000L) != 0 && vmQuoteMessageGet != null) {
                    quoteTransferType = vmQuoteMessageGet.getAttachFileTransferType();
                }
                // This mask is the union of the gif, file-icon, progress and audio path bits, all
                // set only for a non-null quote, so msgType is read once for them.
                if ((dirtyFlags & 0x280000008200000L) != 0) {
                    // read vm.quoteMessage.get().getMsgType()
                    if (vmQuoteMessageGet != null) {
                        quoteMsgType = vmQuoteMessageGet.getMsgType();
                    }
                    // Type 3 matters both for progress (shown only for type 3) and for the gif
                    // view (types 3 and 5). When the type is not 3 on the gif path, 0x200000000
                    // requests the type == 5 check further down.
                    if ((dirtyFlags & 0x200000008000000L) != 0) {
                        // read vm.quoteMessage.get().getMsgType() == 3
                        quoteMsgType3 = quoteMsgType == 3;
                        if((dirtyFlags & 0x200000000000000L) != 0) {
                                if(quoteMsgType3) {
                                        dirtyFlags |= 0x400000000L;
                                }
                                else {
                                        dirtyFlags |= 0x200000000L;
                                }
                        }
                        if((dirtyFlags & 0x8000000L) != 0) {
                                if(quoteMsgType3) {
                                        dirtyFlags |= 0x40000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x20000000000L;
                                }
                        }
                        if ((dirtyFlags & 0x8000000L) != 0) {
                            quoteProgressVisibility = quoteMsgType3 ? 0 : 8;
                        }
                    }
                    // Example: msgType 2 gives quoteAudioVisibility 0; any other type gives 8.
                    if ((dirtyFlags & 0x200000L) != 0) {
                        // read vm.quoteMessage.get().getMsgType() == 2
                        boolean quoteMsgType2 = quoteMsgType == 2;
                        if((dirtyFlags & 0x200000L) != 0) {
                                if(quoteMsgType2) {
                                        dirtyFlags |= 0x10000000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000000000000L;
                                }
                        }
                        quoteAudioVisibility = quoteMsgType2 ? 0 : 8;
                    }
                    // Type 4 shows the file-type icon; any other type gives 8.
                    if ((dirtyFlags & 0x80000000000000L) != 0) {
                        // read vm.quoteMessage.get().getMsgType() == 4
                        boolean quoteMsgType4 = quoteMsgType == 4;
                        if((dirtyFlags & 0x80000000000000L) != 0) {
                                if(quoteMsgType4) {
                                        dirtyFlags |= 0x1000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x800000000L;
                                }
                        }
                        quoteFileIconVisibility = quoteMsgType4 ? 0 : 8;
                    }
                }
            }
        }

        boolean messageStatus5 = false;
        // Status is re-read only when a true branch needs it: showReadStatus true
        // (0x1000000000000000) or unReadStatus 1 (0x100000000). Otherwise messageStatus5 stays
        // false.
        if ((dirtyFlags & 0x1000000100000000L) != 0) {
            if (message != null) {
                messageStatus = message.getStatus();
            }
            // read message.status == 5
            messageStatus5 = messageStatus == 5;
        }
        int quoteLayoutVisibility = 0;
        // Quote container 11 hides on REVERT and otherwise follows the quote-text result. Example:
        // not REVERT with quote text "" gives 8; not REVERT with text present gives 0.
        if ((dirtyFlags & 0x4030cL) != 0) {
            quoteLayoutVisibility = messageOperationRevert ? 8 : quoteTextVisibility;
        }
        int cpbLoadingVisibility = 0;
        int iconFileTypeVisibility = 0;
        int rlAudioVisibility = 0;
        // A null quote hides the progress bar, file icon and audio row; otherwise each takes the
        // type-based value from the second phase.
        if ((dirtyFlags & 0x40130L) != 0) {
            cpbLoadingVisibility = vmQuoteMessageGetNull ? 8 : quoteProgressVisibility;
            iconFileTypeVisibility = vmQuoteMessageGetNull ? 8 : quoteFileIconVisibility;
            rlAudioVisibility = vmQuoteMessageGetNull ? 8 : quoteAudioVisibility;
        }
        String readStatusText = null;
        // The first label needs both unReadStatus 1 and status 5. For example, unReadStatus 1 with
        // status 2 gives the second label, and unReadStatus 0 gives the second label without
        // reading status.
        if ((dirtyFlags & 0x41804L) != 0) {
            boolean messageReadStatus5 = messageRead ? messageStatus5 : false;
            if ((dirtyFlags & 0x41804L) != 0 && !messageReadStatus5) {
                dirtyFlags |= 0x8000000000000000L;
            }
            readStatusText = messageReadStatus5 ? "已读" : "未读";
        }
        int cpbLoadingType = 0;
        long cpbLoadingTotalSize = 0;
        int cpbLoadingStatus = 0;
        // With no quote, type, status and total size are all passed as 0.
        if ((dirtyFlags & 0x78130L) != 0) {
            cpbLoadingType = vmQuoteMessageGetNotNull ? quoteTransferType : 0;
            cpbLoadingTotalSize = vmQuoteMessageGetNotNull ? quoteTotalSize : 0L;
            cpbLoadingStatus = vmQuoteMessageGetNotNull ? quoteTransferStatus : 0;
        }
        boolean showReadStatusStatus5 = false;
        // This is true only when showReadStatus is true and status is 5. True sets 0x400000000000,
        // so message.sessionType is read next.
        if ((dirtyFlags & 0x41106L) != 0) {
            showReadStatusStatus5 = vmShowReadStatusGet ? messageStatus5 : false;
            if((dirtyFlags & 0x41106L) != 0) {
                    if(showReadStatusStatus5) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
            }
        }
        boolean messageSessionType1 = false;
        // sessionType is read only in that case; otherwise messageSessionType1 stays false.
        if ((dirtyFlags & 0x400000000000L) != 0) {
            // read message.sessionType
            int messageSessionType = 0;
            if (message != null) {
                messageSessionType = message.getSessionType();
            }
            messageSessionType1 = messageSessionType == 1;
        }
        boolean quoteMsgType5Or3 = false;
        if ((dirtyFlags & 0x200000000L) != 0) {
            // read vm.quoteMessage.get().getMsgType() == 5
            quoteMsgType5Or3 = quoteMsgType == 5;
        }
        int gifPicQuoteVisibility = 0;
        // The gif quote view shows for types 3 and 5. Example: type 5 leaves type3 false, sets
        // 0x200000000, and the type == 5 test gives 0; type 2 gives 8.
        if ((dirtyFlags & 0x200000000000000L) != 0) {
            if (quoteMsgType3) {
                quoteMsgType5Or3 = true;
            }
            if((dirtyFlags & 0x200000000000000L) != 0) {
                    if(quoteMsgType5Or3) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
            }
            gifPicQuoteVisibility = quoteMsgType5Or3 ? 0 : 8;
        }
        int readStatusVisibility = 0;
        // Read-status view 4 shows only when showReadStatus, status 5 and sessionType 1 all hold.
        // Example: showReadStatus true, status 5 and sessionType 2 give 8.
        if ((dirtyFlags & 0x41106L) != 0) {
            if (!showReadStatusStatus5) {
                messageSessionType1 = false;
            }
            if((dirtyFlags & 0x41106L) != 0) {
                    if(messageSessionType1) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
            }
            readStatusVisibility = messageSessionType1 ? 0 : 8;
        }
        // A null quote overrides the type-based gif visibility with 8.
        if ((dirtyFlags & 0x40130L) != 0) {
            if (vmQuoteMessageGetNull) {
                gifPicQuoteVisibility = 8;
            }
        }
        else {
            gifPicQuoteVisibility = 0;
        }

        // bivPic and gifPic share the long-click and big-image commands, and container 11 and
        // tvQuoteText share the quote commands. The avatar and error layout each get their own
        // click command.
        if ((dirtyFlags & 0x40100L) != 0) {
            ViewAdapter.onLongClickCommand(this.bivPic, vmItemLongClick);
            ViewAdapter.onClickCommand(this.bivPic, vmBtnClickShowBigImage, false);
            ViewAdapter.onLongClickCommand(this.gifPic, vmItemLongClick);
            ViewAdapter.onClickCommand(this.gifPic, vmBtnClickShowBigImage, false);
            ViewAdapter.onClickCommand(this.ivAvatar, vmHeadImgClick, false);
            ViewAdapter.onClickCommand(this.llError, vmBtnRepeat, false);
            ViewAdapter.onLongClickCommand(this.mboundView11, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.mboundView11, vmBtnClickShowQuote, false);
            ViewAdapter.onLongClickCommand(this.tvQuoteText, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.tvQuoteText, vmBtnClickShowQuote, false);
        }
        // Mask 0x47004 covers the status, process and total-size bits that the bubble image
        // receives.
        if ((dirtyFlags & 0x47004L) != 0) {
            BubbleImageViewAdapter.onBubbleImagebind(this.bivPic, messageStatusNotRevoked, messageTotalSize, messageProcess);
        }
        // The duration text is set here because it is computed under the same mask as these
        // visibilities.
        if ((dirtyFlags & 0x40130L) != 0) {
            this.cpbLoading.setVisibility(cpbLoadingVisibility);
            this.gifPicQuote.setVisibility(gifPicQuoteVisibility);
            this.iconFileType.setVisibility(iconFileTypeVisibility);
            this.rlAudio.setVisibility(rlAudioVisibility);
            TextViewBindingAdapter.setText(this.tvDuration1, audioDuration);
        }
        // Passes the quoted message itself along with its transfer type, status and size; the last
        // argument is the constant 0.
        if ((dirtyFlags & 0x78130L) != 0) {
            CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoading, vmQuoteMessageGet, cpbLoadingType, cpbLoadingStatus, cpbLoadingTotalSize, 0L);
        }
        // The avatar is loaded from the sender, with 0 and null as the remaining arguments.
        if ((dirtyFlags & 0x40004L) != 0) {
            HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageFrom, 0, (java.lang.String)null);
        }
        // Both views follow the status 4 and status 2 results, so at most one of them is visible.
        if ((dirtyFlags & 0x41004L) != 0) {
            this.llError.setVisibility(errorVisibility);
            this.spinKit.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x4030cL) != 0) {
            this.mboundView11.setVisibility(quoteLayoutVisibility);
        }
        if ((dirtyFlags & 0x40204L) != 0) {
            this.mboundView3.setVisibility(contentVisibility);
            this.tvNotiMsg.setVisibility(notiMsgVisibility);
        }
        // The label text changes on read-state or status changes, while its color below depends
        // only on unReadStatus.
        if ((dirtyFlags & 0x41804L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, readStatusText);
        }
        if ((dirtyFlags & 0x40804L) != 0) {
            this.mboundView4.setTextColor(readStatusTextColor);
        }
        if ((dirtyFlags & 0x41106L) != 0) {
            this.mboundView4.setVisibility(readStatusVisibility);
        }
        if ((dirtyFlags & 0x40180L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, vmUserNameGet);
        }
        if ((dirtyFlags & 0x40404L) != 0) {
            TextViewBindingAdapter.setText(this.tvNotiMsg, messageText);
        }
        // tvQuoteText's own visibility follows only the quote-text emptiness, while its parent
        // container 11 also hides on REVERT.
        if ((dirtyFlags & 0x40108L) != 0) {
            this.tvQuoteText.setVisibility(quoteTextVisibility);
            TextViewAdapter.onQuoteMsgBind(this.tvQuoteText, vmQuoteMsgTextGet);
        }
        // This runs only when bit 0x40000 is set, at creation or after invalidateAll, not on data
        // changes.
        if ((dirtyFlags & 0x40000L) != 0) {
            TextViewAdapter.onChatQuoteTextbind(this.tvQuoteText, true);
        }
        if ((dirtyFlags & 0x40140L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
        // The isShowTime integer goes straight to setVisibility, so it must hold a View visibility
        // constant. A null field unboxes to 0, which is VISIBLE.
        if ((dirtyFlags & 0x40101L) != 0) {
            this.tvTime.setVisibility(vmIsShowTimeGet);
        }
    }

}
