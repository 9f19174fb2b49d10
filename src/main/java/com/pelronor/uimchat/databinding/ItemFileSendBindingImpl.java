/*
 * Binds one sent-file chat row from two sources. A Message supplies the file name, type icon, size
 * or transfer progress, send status, read status, revert notice and sender avatar. A
 * FileSendItemViewModel supplies the time, user name, quoted message preview and click commands.
 * Setters and change callbacks only set bits in two dirty-flag words under the object's lock and
 * then request a rebind. executeBindings later snapshots and clears those words, computes only the
 * values whose bits are set, and writes them to the views. During that pass it registers the view
 * model's observable fields and the quoted message under local ids 0–7, so their changes come back
 * through onFieldChange.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.binding.adapter.CircularProgressBarViewAdapter;
import com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter;
import com.pelronor.uimchat.binding.adapter.ImageViewAdapter;
import com.pelronor.uimchat.binding.adapter.TextViewAdapter;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.session.message.AttachFileUtils;
import com.pelronor.uimchat.ui.session.message.FileSendItemViewModel;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

/**
 * The named view fields and the mVm and mMessage fields used below belong to ItemFileSendBinding;
 * this class fills them and keeps the views in step with both variables.
 */
public class ItemFileSendBindingImpl extends ItemFileSendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps five view ids to slots 21–25 of the 26-slot bindings array, so mapBindings can find
        // views that carry an id but no bound expression. executeBindings never writes to these
        // five slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 21);
        sViewsWithIds.put(R.id.tvRetry, 22);
        sViewsWithIds.put(R.id.ivError, 23);
        sViewsWithIds.put(R.id.gifPicLy, 24);
        sViewsWithIds.put(R.id.ivAudio, 25);
    }

    /**
     * Layout of the bits in mDirtyFlags: 0x1–0x80 are observable local ids 0–7, 0x100 is vm,
     * 0x200–0x10000 are message properties, 0x20000–0x80000 are quoted-message properties and
     * 0x100000 is a full invalidation. Higher bits, and every bit of mDirtyFlagsExtra, are only
     * set inside executeBindings to record which branch was taken. The constructor's invalidateAll
     * overwrites the initial -1.
     */
    private long mDirtyFlags = -1L;
    private long mDirtyFlagsExtra = -1L;

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final LinearLayout mboundView14;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView9;

    /**
     * mapBindings walks the inflated root and fills a 26-slot array with views, found either by
     * their binding tags or through sViewsWithIds.
     */
    public ItemFileSendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ItemFileSendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed to super is the number of local observable ids, matching cases 0–7 in
        // onFieldChange. Each array slot cast here must hold the view type the layout places at
        // that index.
        super(bindingComponent, root, 8
                , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[12]
                , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[17]
                , (android.widget.LinearLayout) bindings[8]
                , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[16]
                , (android.widget.RelativeLayout) bindings[24]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.ImageView) bindings[25]
                , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[13]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[23]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[19]
                , (com.github.ybq.android.spinkit.SpinKitView) bindings[5]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[1]
                );
        // Clears the tag each bound view carried so mapBindings could locate it; only the root
        // keeps a tag, set by setRootTag below.
        this.cpbLoading.setTag(null);
        this.cpbLoadingQuote.setTag(null);
        this.fileRl.setTag(null);
        this.gifPic.setTag(null);
        this.iconFileQuoteType.setTag(null);
        this.iconFileType.setTag(null);
        this.ivAvatar.setTag(null);
        this.llError.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rlAudio.setTag(null);
        this.spinKit.setTag(null);
        this.tvDuration1.setTag(null);
        this.tvName.setTag(null);
        this.tvNotiMsg.setTag(null);
        this.tvQuoteText.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Schedules the first pass, in which every value is computed because invalidateAll sets
        // the full-invalidation bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x100000 is part of every mask that guards a view write in executeBindings (for
                // example 0x100101, 0x11e004 and 0x100000 itself), so one full pass refreshes
                // every view. The extra word is reset to zero because it only ever holds branch
                // bits.
                mDirtyFlags = 0x100000L;
                mDirtyFlagsExtra = 0x0L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any bit remains in either word, including branch bits
            // left over from an interrupted pass.
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlagsExtra != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the vm and message ids are accepted. Any other id returns false, so a caller
        // setting variables generically can tell that this layout does not declare that id.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.message.FileSendItemViewModel) variable);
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
    public void setVm(@Nullable FileSendItemViewModel Vm) {
        // The view model is not registered as an observable itself. Instead, bit 0x100 forces
        // executeBindings to re-read and re-register its observable fields and to reload all six
        // click commands in the 0x100100 block.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable Message Message) {
        // Registers the message under local id 2 in place of any earlier one, so only the current
        // message's property changes reach onChangeMessage.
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
                return onChangeVmShowReadStatus((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 3 :
                return onChangeVmQuoteMsgText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmQuoteMessageGet((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 5 :
                return onChangeVmQuoteMessage((android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message>) object, fieldId);
            case 6 :
                return onChangeVmShowTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField reports its changes with BR._all, so that is the only id these single-field
     * handlers react to.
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
     * Each Message property maps to its own bit, so only the dependent views are recomputed. For
     * example, BR.status sets 0x1000, which falls in masks 0x101004 (error and sending), 0x107004
     * (size text), 0x101804 (read text) and 0x101106 (read visibility).
     */
    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.operation) {
            synchronized(this) {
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
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.status) {
            synchronized(this) {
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
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferStatus) {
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
     * The quoted message is observed under id 4, separately from the field that holds it (id 5).
     * Its transfer status, total size and transfer type set 0x20000, 0x40000 and 0x80000, and each
     * of these falls only in mask 0x1e0130, the quote progress bar.
     */
    private boolean onChangeVmQuoteMessageGet(com.pelronor.uimchat.service.model.Message VmQuoteMessageGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.totalSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferType) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Replacing the message held in vm.quoteMessage sets 0x20, which makes executeBindings read
     * the new message and move registration id 4 to it.
     */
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
        // Snapshots and clears both words under the lock. A change arriving while this pass runs
        // sets bits for a later pass instead of being lost. Branch bits set later in this method
        // go only into the local copies.
        long dirtyFlags = 0;
        long dirtyFlagsExtra = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlagsExtra = mDirtyFlagsExtra;
            mDirtyFlagsExtra = 0;
        }
        FileSendItemViewModel vm = mVm;
        Message message = mMessage;
        boolean vmShowReadStatusGet = false;
        boolean vmQuoteMessageGetNull = false;
        boolean vmQuoteMessageGetNotNull = false;
        BindingCommand vmItemLongClick = null;
        String vmQuoteMessageDuration = null;
        String vmQuoteMsgTextGet = null;
        ObservableField<String> vmQuoteMsgText = null;
        ObservableField<Message> vmQuoteMessage = null;
        Message vmQuoteMessageGet = null;
        int vmQuoteMsgTextVisibility = 0;
        int vmIsShowTimeGet = 0;
        String vmShowTimeGet = null;
        String vmUserNameGet = null;
        BindingCommand vmHeadImgClick = null;
        BindingCommand vmBtnRepeat = null;
        BindingCommand vmBtnClickShowFileDetail = null;
        BindingCommand vmItemQuoteLongClick = null;
        BindingCommand vmBtnClickShowQuote = null;

        // 0x1e11ff covers every bit that a vm-derived value depends on. A change to msgData alone
        // (0x400) gives 0x400 & 0x1e11ff = 0, so the whole view model section is skipped.
        if ((dirtyFlags & 0x1e11ffL) != 0) {
            if ((dirtyFlags & 0x100101L) != 0) {
                ObservableField<Integer> vmIsShowTime = null;
                if (vm != null) {
                    // read vm.isShowTime
                    vmIsShowTime = vm.isShowTime;
                }
                updateRegistration(0, vmIsShowTime);
                // read vm.isShowTime.get()
                vmIsShowTimeGet = ViewDataBinding.safeUnbox(vmIsShowTime != null ? vmIsShowTime.get() : null);
            }
            if ((dirtyFlags & 0x101106L) != 0) {
                ObservableField<Boolean> vmShowReadStatus = null;
                if (vm != null) {
                    // read vm.showReadStatus
                    vmShowReadStatus = vm.showReadStatus;
                }
                updateRegistration(1, vmShowReadStatus);
                // read vm.showReadStatus.get()
                vmShowReadStatusGet = ViewDataBinding.safeUnbox(vmShowReadStatus != null ? vmShowReadStatus.get() : null);
                // A true result sets extra bit 0x1, which later causes messageStatusFive to be
                // evaluated for the read-status checks.
                if (vmShowReadStatusGet) {
                        dirtyFlagsExtra |= 0x1L;
                }
                else {
                        dirtyFlags |= 0x8000000000000000L;
                }
            }
            // The commands are plain fields, not observables, so they are only re-read when vm is
            // replaced or a full invalidation runs.
            if ((dirtyFlags & 0x100100L) != 0) {
                if (vm != null) {
                    vmItemQuoteLongClick = vm.itemQuoteLongClick;
                    vmItemLongClick = vm.itemLongClick;
                    vmBtnClickShowFileDetail = vm.btnClickShowFileDetail;
                    vmHeadImgClick = vm.headImgClick;
                    vmBtnRepeat = vm.btnRepeat;
                    vmBtnClickShowQuote = vm.btnClickShowQuote;
                }
            }
            if ((dirtyFlags & 0x100108L) != 0) {
                if (vm != null) {
                    // read vm.quoteMsgText
                    vmQuoteMsgText = vm.quoteMsgText;
                }
                updateRegistration(3, vmQuoteMsgText);
                if (vmQuoteMsgText != null) {
                    // read vm.quoteMsgText.get()
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }
                // TextUtils.isEmpty treats null and "" alike, so a missing vm or quote text hides
                // tvQuoteText. The branch bits below record which way this went.
                boolean vmQuoteMsgTextEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                if ((dirtyFlags & 0x300108L) != 0) {
                    if (vmQuoteMsgTextEmpty) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                vmQuoteMsgTextVisibility = vmQuoteMsgTextEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1e0130L) != 0) {
                if (vm != null) {
                    // read vm.quoteMessage
                    vmQuoteMessage = vm.quoteMessage;
                }
                // Id 5 tracks the field and id 4 tracks the message it currently holds. Passing
                // null drops the earlier registration, so a cleared quote stops reporting changes.
                updateRegistration(5, vmQuoteMessage);
                if (vmQuoteMessage != null) {
                    // read vm.quoteMessage.get()
                    vmQuoteMessageGet = vmQuoteMessage.get();
                }
                updateRegistration(4, vmQuoteMessageGet);
                if ((dirtyFlags & 0x100130L) != 0) {
                    BaseDefine.MsgData vmQuoteMessageMsgData = null;
                    if (vmQuoteMessageGet != null) {
                        vmQuoteMessageMsgData = vmQuoteMessageGet.getMsgData();
                    }
                    // A non-null quote sets the audio (0x800000), image (0x20000000), file
                    // (0x800000000000000) and gif (0x2000000000000000) bits, so msgType is read in
                    // the later quote block only when a quote exists.
                    vmQuoteMessageGetNull = vmQuoteMessageGet == null;
                    if (vmQuoteMessageGetNull) {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x1000000000000000L;
                            dirtyFlags |= 0x4000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x800000000000000L;
                            dirtyFlags |= 0x2000000000000000L;
                    }
                    BaseDefine.AudioMsg vmQuoteMessageAudioMsg = null;
                    if (vmQuoteMessageMsgData != null) {
                        vmQuoteMessageAudioMsg = vmQuoteMessageMsgData.getAudioMsg();
                    }
                    int vmQuoteMessageAudioDuration = 0;
                    if (vmQuoteMessageAudioMsg != null) {
                        vmQuoteMessageAudioDuration = vmQuoteMessageAudioMsg.getDuration();
                    }
                    // read (vm.quoteMessage.get().msgData.audioMsg.duration) + ("''")
                    vmQuoteMessageDuration = vmQuoteMessageAudioDuration + "''";
                }
                // A non-null quote sets 0x40000000000000 and extra bits 0x4 and 0x40, so its
                // transfer type, total size and status are read later. A null quote leaves all
                // three at zero.
                vmQuoteMessageGetNotNull = vmQuoteMessageGet != null;
                if ((dirtyFlags & 0x1e0130L) != 0) {
                    if (vmQuoteMessageGetNotNull) {
                            dirtyFlags |= 0x40000000000000L;
                            dirtyFlagsExtra |= 0x4L;
                            dirtyFlagsExtra |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000000L;
                            dirtyFlagsExtra |= 0x2L;
                            dirtyFlagsExtra |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x100140L) != 0) {
                ObservableField<String> vmShowTime = null;
                if (vm != null) {
                    // read vm.showTime
                    vmShowTime = vm.showTime;
                }
                updateRegistration(6, vmShowTime);
                if (vmShowTime != null) {
                    // read vm.showTime.get()
                    vmShowTimeGet = vmShowTime.get();
                }
            }
            if ((dirtyFlags & 0x100180L) != 0) {
                ObservableField<String> vmUserName = null;
                if (vm != null) {
                    // read vm.userName
                    vmUserName = vm.userName;
                }
                updateRegistration(7, vmUserName);
                if (vmUserName != null) {
                    // read vm.userName.get()
                    vmUserNameGet = vmUserName.get();
                }
            }
        }

        BaseDefine.MsgData msgData = null;
        BaseDefine.FileMsg fileMsg = null;
        int messageAttachFileTransferType = 0;
        long messageTotalSize = 0;
        boolean messageIsRevert = false;
        boolean messageUnReadStatusOne = false;
        boolean messageStatusNotFive = false;
        int messageVisibility = 0;
        int revertNoticeVisibility = 0;
        String messageFrom = null;
        int fileMimeType = 0;
        int messageAttachFileTransferStatus = 0;
        String noticeText = null;
        String fileName = null;
        int readStatusColor = 0;
        int errorVisibility = 0;
        int messageStatus = 0;
        long messageProcess = 0;
        int sendingVisibility = 0;

        // Bits 0x8 and 0x100 appear in this message mask because the quote text layout visibility
        // (mask 0x10030c) depends on both the revert check and vm.quoteMsgText.
        if ((dirtyFlags & 0x11ff0cL) != 0) {
            if ((dirtyFlags & 0x10030cL) != 0) {
                int messageOperation = 0;
                if (message != null) {
                    // read message.operation
                    messageOperation = message.getOperation();
                }
                // read message.operation == MessageOptType.REVERT
                messageIsRevert = messageOperation == Contant.MessageOptType.REVERT;
                if (messageIsRevert) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
                if ((dirtyFlags & 0x100204L) != 0) {
                    if (messageIsRevert) {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x100204L) != 0) {
                    messageVisibility = messageIsRevert ? View.GONE : View.VISIBLE;
                    revertNoticeVisibility = messageIsRevert ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0x100404L) != 0) {
                if (message != null) {
                    // read message.msgData
                    msgData = message.getMsgData();
                    // read message.from
                    messageFrom = message.getFrom();
                }
                if (msgData != null) {
                    // read message.msgData.fileMsg
                    fileMsg = msgData.getFileMsg();
                }
                // read getMimeType(getFileExtension(message.msgData.fileMsg.name))
                fileMimeType = AttachFileUtils.getMimeType(FileUtils.getFileExtension(fileMsg != null ? fileMsg.getName() : null));
            }
            if ((dirtyFlags & 0x11e004L) != 0) {
                if (message != null) {
                    messageProcess = message.getProcess();
                    messageAttachFileTransferType = message.getAttachFileTransferType();
                    messageTotalSize = message.getTotalSize();
                    messageAttachFileTransferStatus = message.getAttachFileTransferStatus();
                }
            }
            // Reads the file name and notice text under the same mask as the block above. Either
            // one stays null when its part of the message data is absent.
            if ((dirtyFlags & 0x100404L) != 0) {
                BaseDefine.MsgData messageMsgData = null;
                if (message != null) {
                    messageMsgData = message.getMsgData();
                }
                BaseDefine.FileMsg messageFileMsg = null;
                BaseDefine.TextMsg messageTextMsg = null;
                if (messageMsgData != null) {
                    messageFileMsg = messageMsgData.getFileMsg();
                    messageTextMsg = messageMsgData.getTextMsg();
                }
                if (messageFileMsg != null) {
                    // read message.msgData.fileMsg.name
                    fileName = messageFileMsg.getName();
                }
                if (messageTextMsg != null) {
                    // read message.msgData.textMsg.text
                    noticeText = messageTextMsg.getText();
                }
            }
            if ((dirtyFlags & 0x101804L) != 0) {
                int messageUnReadStatus = 0;
                if (message != null) {
                    // read message.unReadStatus
                    messageUnReadStatus = message.getUnReadStatus();
                }
                // unReadStatus == 1 sets 0x1000000000, which enables the messageStatusFive check
                // further down. The same result also selects between the two color resources for
                // mboundView4.
                messageUnReadStatusOne = messageUnReadStatus == 1;
                if (messageUnReadStatusOne) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
                if ((dirtyFlags & 0x100804L) != 0) {
                    if (messageUnReadStatusOne) {
                            dirtyFlags |= 0x10000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000000L;
                    }
                }
                if ((dirtyFlags & 0x100804L) != 0) {
                    // read message.unReadStatus == 1 ? R.color.icon_hover_gray_color : R.color.icon_hover_bule_color
                    readStatusColor = messageUnReadStatusOne
                            ? getColorFromResource(mboundView4, R.color.icon_hover_gray_color)
                            : getColorFromResource(mboundView4, R.color.icon_hover_bule_color);
                }
            }
            if ((dirtyFlags & 0x107004L) != 0) {
                if (message != null) {
                    // read message.status
                    messageStatus = message.getStatus();
                }
                if ((dirtyFlags & 0x101004L) != 0) {
                    // Status 4 shows llError and status 2 shows spinKit. Every other status hides
                    // both.
                    boolean messageStatusFour = messageStatus == 4;
                    boolean messageStatusTwo = messageStatus == 2;
                    if (messageStatusFour) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                    if ((dirtyFlags & 0x101004L) != 0) {
                        if (messageStatusTwo) {
                                dirtyFlags |= 0x400000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000000000L;
                        }
                    }
                    errorVisibility = messageStatusFour ? View.VISIBLE : View.GONE;
                    sendingVisibility = messageStatusTwo ? View.VISIBLE : View.GONE;
                }
                // A status other than 5 sets 0x100000000, so only progressText is built. Status 5
                // sets 0x80000000, so only fileSizeText is built; only the string that will be
                // shown is formatted.
                messageStatusNotFive = messageStatus != 5;
                if ((dirtyFlags & 0x107004L) != 0) {
                    if (messageStatusNotFive) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
            }
        }

        long quoteTotalSize = 0;
        int quoteMsgType = 0;
        int quoteAttachFileTransferType = 0;
        int quoteFileVisibility = 0;
        boolean quoteIsImage = false;
        int quoteAttachFileTransferStatus = 0;
        int quoteImageVisibility = 0;
        int quoteAudioVisibility = 0;

        // This second quote section runs only when an earlier branch asks for it, through the
        // non-revert bit 0x200000 or one of the non-null-quote bits.
        if ((dirtyFlags & 0x2840000020a00000L) != 0 || (dirtyFlagsExtra & 0x44L) != 0) {
            // Reached when, for example, only message.operation changed (0x200) and the message is
            // not reverted. The vm section was skipped, but the quote layout visibility at the end
            // still needs vmQuoteMsgTextVisibility, so it is re-read here.
            if ((dirtyFlags & 0x200000L) != 0) {
                if (vm != null) {
                    // read vm.quoteMsgText
                    vmQuoteMsgText = vm.quoteMsgText;
                }
                updateRegistration(3, vmQuoteMsgText);
                if (vmQuoteMsgText != null) {
                    // read vm.quoteMsgText.get()
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }
                boolean vmQuoteMsgTextEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                if ((dirtyFlags & 0x300108L) != 0) {
                    if (vmQuoteMsgTextEmpty) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                vmQuoteMsgTextVisibility = vmQuoteMsgTextEmpty ? View.GONE : View.VISIBLE;
            }
            // Re-reads the quoted message, then reads each of its properties only if the branch
            // bit requesting it was set.
            if ((dirtyFlags & 0x2840000020800000L) != 0 || (dirtyFlagsExtra & 0x44L) != 0) {
                if (vm != null) {
                    // read vm.quoteMessage
                    vmQuoteMessage = vm.quoteMessage;
                }
                updateRegistration(5, vmQuoteMessage);
                if (vmQuoteMessage != null) {
                    // read vm.quoteMessage.get()
                    vmQuoteMessageGet = vmQuoteMessage.get();
                }
                updateRegistration(4, vmQuoteMessageGet);
                if ((dirtyFlagsExtra & 0x40L) != 0 && vmQuoteMessageGet != null) {
                    quoteAttachFileTransferStatus = vmQuoteMessageGet.getAttachFileTransferStatus();
                }
                if ((dirtyFlagsExtra & 0x4L) != 0 && vmQuoteMessageGet != null) {
                    quoteTotalSize = vmQuoteMessageGet.getTotalSize();
                }
                if ((dirtyFlags & 0x40000000000000L) != 0 && vmQuoteMessageGet != null) {
                    quoteAttachFileTransferType = vmQuoteMessageGet.getAttachFileTransferType();
                }
                if ((dirtyFlags & 0x2800000020800000L) != 0) {
                    if (vmQuoteMessageGet != null) {
                        // read vm.quoteMessage.get().msgType
                        quoteMsgType = vmQuoteMessageGet.getMsgType();
                    }
                    // msgType 3 sets quoteIsImage, which drives cpbLoadingQuote's visibility. Its
                    // branch bits decide whether msgType 5 is also tested for the gif view.
                    if ((dirtyFlags & 0x2000000020000000L) != 0) {
                        quoteIsImage = quoteMsgType == 3;
                        if ((dirtyFlags & 0x2000000000000000L) != 0) {
                            if (quoteIsImage) {
                                    dirtyFlags |= 0x4000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000000000L;
                            }
                        }
                        if ((dirtyFlags & 0x20000000L) != 0) {
                            if (quoteIsImage) {
                                    dirtyFlags |= 0x400000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000000000L;
                            }
                        }
                        if ((dirtyFlags & 0x20000000L) != 0) {
                            quoteImageVisibility = quoteIsImage ? View.VISIBLE : View.GONE;
                        }
                    }
                    // msgType 2 shows rlAudio, and msgType 4 shows iconFileQuoteType in the check
                    // just below.
                    if ((dirtyFlags & 0x800000L) != 0) {
                        boolean quoteIsAudio = quoteMsgType == 2;
                        if (quoteIsAudio) {
                                dirtyFlags |= 0x100000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000000000L;
                        }
                        quoteAudioVisibility = quoteIsAudio ? View.VISIBLE : View.GONE;
                    }
                    if ((dirtyFlags & 0x800000000000000L) != 0) {
                        boolean quoteIsFile = quoteMsgType == 4;
                        if (quoteIsFile) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                        quoteFileVisibility = quoteIsFile ? View.VISIBLE : View.GONE;
                    }
                }
            }
        }

        String progressText = null;
        String fileSizeText = null;
        boolean messageStatusFive = false;
        if ((dirtyFlags & 0x1180000000L) != 0 || (dirtyFlagsExtra & 0x1L) != 0) {
            if ((dirtyFlags & 0x80000000L) != 0) {
                if (message != null) {
                    msgData = message.getMsgData();
                }
                if (msgData != null) {
                    fileMsg = msgData.getFileMsg();
                }
                // read FileUtils.byte2FitMemorySize(message.msgData.fileMsg.size)
                fileSizeText = FileUtils.byte2FitMemorySize(fileMsg != null ? fileMsg.getSize() : 0L);
            }
            if ((dirtyFlags & 0x100000000L) != 0) {
                if (message != null) {
                    messageProcess = message.getProcess();
                    messageTotalSize = message.getTotalSize();
                }
                // read (FileUtils.byte2FitMemorySize(message.process) + "/") + FileUtils.byte2FitMemorySize(message.totalSize)
                progressText = FileUtils.byte2FitMemorySize(messageProcess) + "/" + FileUtils.byte2FitMemorySize(messageTotalSize);
            }
            if ((dirtyFlags & 0x1000000000L) != 0 || (dirtyFlagsExtra & 0x1L) != 0) {
                // With a null message this falls back to messageStatus, which is then 0, so the
                // result is false.
                messageStatusFive = (message != null ? message.getStatus() : messageStatus) == 5;
            }
        }

        int quoteTextLayoutVisibility = 0;
        if ((dirtyFlags & 0x10030cL) != 0) {
            // A reverted message hides the quote text layout whatever the quote text holds.
            quoteTextLayoutVisibility = messageIsRevert ? View.GONE : vmQuoteMsgTextVisibility;
        }

        int quoteLoadingVisibility = 0;
        int quoteAudioLayoutVisibility = 0;
        int quoteFileTypeVisibility = 0;
        if ((dirtyFlags & 0x100130L) != 0) {
            // A null quote hides the loading bar, the audio layout and the file icon, whatever
            // msgType would otherwise select.
            quoteLoadingVisibility = vmQuoteMessageGetNull ? View.GONE : quoteImageVisibility;
            quoteAudioLayoutVisibility = vmQuoteMessageGetNull ? View.GONE : quoteAudioVisibility;
            quoteFileTypeVisibility = vmQuoteMessageGetNull ? View.GONE : quoteFileVisibility;
        }

        String sizeText = null;
        if ((dirtyFlags & 0x107004L) != 0) {
            // read message.status != 5 ? progress : file size
            sizeText = messageStatusNotFive ? progressText : fileSizeText;
        }

        String readStatusText = null;
        if ((dirtyFlags & 0x101804L) != 0) {
            // Chooses between two fixed labels. The first is used only when unReadStatus is 1 and
            // the status is 5.
            if (messageUnReadStatusOne && messageStatusFive) {
                readStatusText = "\u5df2\u8bfb";
            }
            else {
                readStatusText = "\u672a\u8bfb";
            }
        }

        int quoteBindAttachFileTransferType = 0;
        int quoteBindAttachFileTransferStatus = 0;
        long quoteBindTotalSize = 0;
        if ((dirtyFlags & 0x1e0130L) != 0) {
            // A null quote hands zeros to the quote progress bar, so stale values from an earlier
            // quote are not reused.
            quoteBindAttachFileTransferType = vmQuoteMessageGetNotNull ? quoteAttachFileTransferType : 0;
            quoteBindAttachFileTransferStatus = vmQuoteMessageGetNotNull ? quoteAttachFileTransferStatus : 0;
            quoteBindTotalSize = vmQuoteMessageGetNotNull ? quoteTotalSize : 0L;
        }

        boolean showReadStatusAndStatusFive = false;
        if ((dirtyFlags & 0x101106L) != 0) {
            // The combined result sets 0x4000000000000 only when both parts hold, so sessionType
            // is read just in that case.
            showReadStatusAndStatusFive = vmShowReadStatusGet && messageStatusFive;
            if (showReadStatusAndStatusFive) {
                    dirtyFlags |= 0x4000000000000L;
            }
            else {
                    dirtyFlags |= 0x2000000000000L;
            }
        }

        boolean singleSession = false;
        if ((dirtyFlags & 0x4000000000000L) != 0) {
            int messageSessionType = 0;
            if (message != null) {
                // read message.sessionType
                messageSessionType = message.getSessionType();
            }
            singleSession = messageSessionType == 1;
        }

        boolean quoteIsImageOrGif = false;
        if ((dirtyFlags & 0x2000000000L) != 0) {
            // Tested only when the quote is not msgType 3. Either msgType 3 or msgType 5 makes
            // gifPic visible.
            quoteIsImageOrGif = quoteMsgType == 5;
        }

        int quoteGifVisibility = 0;
        if ((dirtyFlags & 0x2000000000000000L) != 0) {
            if (quoteIsImage) {
                quoteIsImageOrGif = true;
            }
            if (quoteIsImageOrGif) {
                    dirtyFlags |= 0x1000000000000L;
            }
            else {
                    dirtyFlags |= 0x800000000000L;
            }
            quoteGifVisibility = quoteIsImageOrGif ? View.VISIBLE : View.GONE;
        }

        int readStatusVisibility = 0;
        if ((dirtyFlags & 0x101106L) != 0) {
            // readStatusVisibility is VISIBLE only when showReadStatus is true, the status is 5
            // and sessionType is 1. For example, sessionType 2 with the other two true still gives
            // GONE.
            if (!showReadStatusAndStatusFive) {
                singleSession = false;
            }
            if (singleSession) {
                    dirtyFlags |= 0x40000000000L;
            }
            else {
                    dirtyFlags |= 0x20000000000L;
            }
            readStatusVisibility = singleSession ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x100130L) != 0) {
            // A null quote forces gifPic to GONE. The reset in the else branch does not reach the
            // view, because gifPic's write is guarded by this same mask.
            if (vmQuoteMessageGetNull) {
                quoteGifVisibility = View.GONE;
            }
        }
        else {
            quoteGifVisibility = 0;
        }

        // batch finished
        if ((dirtyFlags & 0x11e004L) != 0) {
            // Passes the message with its transfer type, status, total size and process. The quote
            // bar below always receives 0L for process.
            CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoading, message, messageAttachFileTransferType,
                    messageAttachFileTransferStatus, messageTotalSize, messageProcess);
        }
        if ((dirtyFlags & 0x100130L) != 0) {
            this.cpbLoadingQuote.setVisibility(quoteLoadingVisibility);
            this.gifPic.setVisibility(quoteGifVisibility);
            this.iconFileQuoteType.setVisibility(quoteFileTypeVisibility);
            this.rlAudio.setVisibility(quoteAudioLayoutVisibility);
            TextViewBindingAdapter.setText(this.tvDuration1, vmQuoteMessageDuration);
        }
        if ((dirtyFlags & 0x1e0130L) != 0) {
            CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoadingQuote, vmQuoteMessageGet,
                    quoteBindAttachFileTransferType, quoteBindAttachFileTransferStatus, quoteBindTotalSize, 0L);
        }
        if ((dirtyFlags & 0x100100L) != 0) {
            // The same long-click and click commands are attached to both mboundView14 and
            // tvQuoteText, so the quote layout and its text react alike.
            ViewAdapter.onLongClickCommand(this.fileRl, vmItemLongClick);
            ViewAdapter.onClickCommand(this.fileRl, vmBtnClickShowFileDetail, false);
            ViewAdapter.onClickCommand(this.ivAvatar, vmHeadImgClick, false);
            ViewAdapter.onClickCommand(this.llError, vmBtnRepeat, false);
            ViewAdapter.onLongClickCommand(this.mboundView14, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.mboundView14, vmBtnClickShowQuote, false);
            ViewAdapter.onLongClickCommand(this.tvQuoteText, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.tvQuoteText, vmBtnClickShowQuote, false);
        }
        if ((dirtyFlags & 0x100004L) != 0) {
            // Loads the avatar from the sender value, with fixed 0 and null for the other two
            // arguments.
            HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageFrom, 0, (String) null);
        }
        if ((dirtyFlags & 0x101004L) != 0) {
            this.llError.setVisibility(errorVisibility);
            this.spinKit.setVisibility(sendingVisibility);
        }
        if ((dirtyFlags & 0x107004L) != 0) {
            // mboundView10 shows either the transfer progress or the final file size.
            TextViewBindingAdapter.setText(this.mboundView10, sizeText);
        }
        if ((dirtyFlags & 0x10030cL) != 0) {
            this.mboundView14.setVisibility(quoteTextLayoutVisibility);
        }
        if ((dirtyFlags & 0x100204L) != 0) {
            this.mboundView3.setVisibility(messageVisibility);
            this.tvNotiMsg.setVisibility(revertNoticeVisibility);
        }
        if ((dirtyFlags & 0x101804L) != 0) {
            // The read-status text, color and visibility of mboundView4 use different masks. The
            // color reruns only on unReadStatus or message changes, while the text also reruns on
            // status changes.
            TextViewBindingAdapter.setText(this.mboundView4, readStatusText);
        }
        if ((dirtyFlags & 0x100804L) != 0) {
            this.mboundView4.setTextColor(readStatusColor);
        }
        if ((dirtyFlags & 0x101106L) != 0) {
            this.mboundView4.setVisibility(readStatusVisibility);
        }
        if ((dirtyFlags & 0x100404L) != 0) {
            // The file type icon, file name and notice text all come from the message data and
            // refresh together when msgData changes.
            ImageViewAdapter.setImageUri(this.iconFileType, fileMimeType);
            TextViewBindingAdapter.setText(this.mboundView9, fileName);
            TextViewBindingAdapter.setText(this.tvNotiMsg, noticeText);
        }
        if ((dirtyFlags & 0x100180L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, vmUserNameGet);
        }
        if ((dirtyFlags & 0x100108L) != 0) {
            this.tvQuoteText.setVisibility(vmQuoteMsgTextVisibility);
            TextViewAdapter.onQuoteMsgBind(this.tvQuoteText, vmQuoteMsgTextGet);
        }
        if ((dirtyFlags & 0x100000L) != 0) {
            // Runs only on a full invalidation, so tvQuoteText is configured once rather than on
            // every quote change.
            TextViewAdapter.onChatQuoteTextbind(this.tvQuoteText, true);
        }
        if ((dirtyFlags & 0x100140L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
        if ((dirtyFlags & 0x100101L) != 0) {
            // The Integer held in vm.isShowTime is applied directly as a View visibility constant.
            this.tvTime.setVisibility(vmIsShowTimeGet);
        }
    }
}
