/*
 * Binds one received chat row to a TextReceiveItemViewModel and a Message. Setters and change
 * callbacks only OR bits into a shared dirty-flag word and request a rebind. executeBindings later
 * takes and clears that word, recomputes only the values whose source bits are set, and pushes
 * them into the views and the project's binding adapters. Every access to the flag word happens
 * under the lock on this object, because change callbacks can arrive while a pass is running.
 * Observable sources are tracked under local ids 0 to 7, and each pass re-registers them so
 * listeners follow the current view model and quoted message.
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
import com.pelronor.uimchat.binding.adapter.CircularProgressBarViewAdapter;
import com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter;
import com.pelronor.uimchat.binding.adapter.TextViewAdapter;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.main.contact.data.impl.SessionPageDataSource;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.ui.session.message.TextReceiveItemViewModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

/**
 * Bit meanings in mDirtyFlags: 0x1 vm.isShowTime, 0x2 message, 0x4 vm.quoteMsgText, 0x8 the quoted
 * Message object, 0x10 vm.quoteMessage, 0x20 vm.showTime, 0x40 vm.content, 0x80 vm.userName, 0x100
 * vm, 0x200 message.msgData, 0x400 message.operation, 0x800/0x1000/0x2000 the quoted message's
 * transfer status, total size and transfer type, and 0x4000 a full refresh. Higher bits exist only
 * in the local copy inside executeBindings and record which conditional branch was taken.
 */
public class ItemTextReceiveBindingImpl extends ItemTextReceiveBinding {

    /**
     * Stays null because the layout includes no other layouts, so mapBindings has nothing to
     * expand.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no bound expression to their slots 14 to 20 in the bindings
     * array, so the base class can still expose them as fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 14);
        sViewsWithIds.put(R.id.pbSending, 15);
        sViewsWithIds.put(R.id.llError, 16);
        sViewsWithIds.put(R.id.ivError, 17);
        sViewsWithIds.put(R.id.tvRetry, 18);
        sViewsWithIds.put(R.id.gifPicLy, 19);
        sViewsWithIds.put(R.id.ivAudio, 20);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView7;

    /**
     * mapBindings walks the view tree once and fills a 21-slot array. Slots 0 to 13 hold tagged
     * bound views, and slots 14 to 20 hold the id-only views listed in sViewsWithIds.
     */
    public ItemTextReceiveBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 passed to super is the number of local observable ids, which matches the cases 0 to 7
     * handled by onFieldChange. The array slots are cast in the order the base class declares its
     * view fields.
     */
    private ItemTextReceiveBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[10]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[20]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Tags were used only to locate the bound views during mapBindings. Clearing them leaves
        // the views' tag free for other code.
        this.cpbLoading.setTag(null);
        this.gifPic.setTag(null);
        this.iconFileType.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.rlAudio.setTag(null);
        this.tvDuration1.setTag(null);
        this.tvName.setTag(null);
        this.tvNotiMsg.setTag(null);
        this.tvQuoteText.setTag(null);
        this.tvText.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Called last so that the first pass runs only after every view field is assigned.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the flag word with 0x4000. Every guard mask in executeBindings
     * includes that bit, so the next pass recomputes and rewrites everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including right after construction because the field starts at
     * -1L.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an unknown variable id so the caller can tell that this layout does not
     * use that variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.message.TextReceiveItemViewModel) variable);
        }
        else if (BR.message == variableId) {
            setMessage((com.pelronor.uimchat.service.model.Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model itself is not registered as observable. Only its ObservableFields are, and
     * executeBindings registers them when it reads them, so bit 0x100 makes the next pass read
     * every vm-derived value again.
     */
    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.message.TextReceiveItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Registers the message under local id 1 before storing it, so that later property changes on
     * it reach onChangeMessage. Passing null drops the previous listener.
     */
    @Override
    public void setMessage(@Nullable com.pelronor.uimchat.service.model.Message Message) {
        updateRegistration(1, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    /**
     * Routes a change from a registered observable to the handler for its local id. The ids match
     * the updateRegistration calls in executeBindings. Returning true tells the base class that a
     * rebind is needed.
     */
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
                return onChangeVmContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-object notifications count here. ObservableField reports its value changes that
     * way, so any other field id is ignored.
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
     * A whole-message change marks everything that depends on the message. Changes to msgData or
     * operation set narrower bits, so only the notice text or the revert-dependent visibilities
     * are recomputed.
     */
    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.msgData) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.operation) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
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
     * Handles changes on the Message held inside vm.quoteMessage, which is registered separately
     * under id 3. Transfer status, size and type changes set the bits that refresh the progress
     * adapter without recomputing the message-type visibilities.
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
        else if (fieldId == BR.attachFileTransferType) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when a different quoted message is placed in the field. The next pass then reads the
     * new value and moves the id 3 registration to it.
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
    private boolean onChangeVmShowTime(android.databinding.ObservableField<java.lang.String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent(android.databinding.ObservableField<java.lang.String> VmContent, int fieldId) {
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

    /**
     * Takes a snapshot of the flags and clears them under the lock. A change that arrives during
     * the pass sets fresh bits and schedules another pass instead of being lost. The pass runs in
     * three steps: read sources, derive visibilities, then write to views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextReceiveItemViewModel vm = mVm;
        Message message = mMessage;
        BindingCommand vmItemQuoteLongClick = null;
        BindingCommand vmItemLongClick = null;
        BindingCommand vmBtnClickShowBigImage = null;
        BindingCommand vmHeadImgClick = null;
        BindingCommand vmItemHeadLongClick = null;
        boolean vmQuoteMessageGetIsNull = false;
        boolean vmQuoteMessageGetNotNull = false;
        java.lang.String audioDurationText = null;
        int vmIsShowTimeGet = 0;
        java.lang.String vmShowTimeGet = null;
        java.lang.String searchKey = null;
        java.lang.String msgId = null;
        java.lang.String vmContentGet = null;
        ObservableField<java.lang.String> vmQuoteMsgText = null;
        ObservableField<Message> vmQuoteMessage = null;
        Message vmQuoteMessageGet = null;
        java.lang.String vmQuoteMsgTextGet = null;
        int tvQuoteTextVisibility = 0;
        java.lang.String vmUserNameGet = null;

        // Mask 0x79ff covers every vm-related source bit but leaves out 0x200 and 0x400. Those two
        // message properties only feed the message block further down.
        if ((dirtyFlags & 0x79ffL) != 0) {
                if ((dirtyFlags & 0x4101L) != 0) {
                    ObservableField<java.lang.Integer> vmIsShowTime = null;
                    if (vm != null) {
                        // read vm.isShowTime
                        vmIsShowTime = vm.isShowTime;
                    }
                    // Re-registering each pass moves the listener from a previous vm's field to
                    // the current one. A null field just unregisters id 0.
                    updateRegistration(0, vmIsShowTime);

                    // read vm.isShowTime.get()
                    vmIsShowTimeGet = ViewDataBinding.safeUnbox(vmIsShowTime != null ? vmIsShowTime.get() : null);
                }
                // The click commands are plain fields, not observables, so they are read only when
                // vm itself is replaced or on a full refresh.
                if ((dirtyFlags & 0x4100L) != 0 && vm != null) {
                    vmItemQuoteLongClick = vm.itemQuoteLongClick;
                    vmItemLongClick = vm.itemLongClick;
                    vmBtnClickShowBigImage = vm.btnClickShowBigImage;
                    vmHeadImgClick = vm.headImgClick;
                    vmItemHeadLongClick = vm.itemHeadLongClick;
                }
                if ((dirtyFlags & 0x4104L) != 0) {
                    if (vm != null) {
                        // read vm.quoteMsgText
                        vmQuoteMsgText = vm.quoteMsgText;
                    }
                    updateRegistration(2, vmQuoteMsgText);

                    if (vmQuoteMsgText != null) {
                        // read vm.quoteMsgText.get()
                        vmQuoteMsgTextGet = vmQuoteMsgText.get();
                    }

                    boolean quoteMsgTextEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                    // Records the empty or non-empty outcome in the local flag copy only.
                    // mDirtyFlags is not touched here.
                    if ((dirtyFlags & 0xc104L) != 0) {
                        if (quoteMsgTextEmpty) {
                            dirtyFlags |= 0x400000L;
                        }
                        else {
                            dirtyFlags |= 0x200000L;
                        }
                    }

                    // read TextUtils.isEmpty(vm.quoteMsgText.get()) ? View.GONE : View.VISIBLE
                    tvQuoteTextVisibility = quoteMsgTextEmpty ? View.GONE : View.VISIBLE;
                }
                // Mask 0x4142 covers vm, vm.content, message and full refresh, which are all the
                // inputs of the main text adapter. searchKey and msgId are read but not observed,
                // so changing them alone does not rebind.
                if ((dirtyFlags & 0x4142L) != 0) {
                    SessionViewModel vmSessionViewModel = null;
                    ObservableField<java.lang.String> vmContent = null;
                    if (vm != null) {
                        // read vm.sessionViewModel
                        vmSessionViewModel = vm.sessionViewModel;
                        // read vm.content
                        vmContent = vm.content;
                    }
                    updateRegistration(6, vmContent);

                    // read vm.sessionViewModel.sessionPageDataSource
                    SessionPageDataSource vmSessionViewModelSessionPageDataSource = vmSessionViewModel != null ? vmSessionViewModel.sessionPageDataSource : null;

                    // read vm.content.get()
                    vmContentGet = vmContent != null ? vmContent.get() : null;

                    if (vmSessionViewModelSessionPageDataSource != null) {
                        // read vm.sessionViewModel.sessionPageDataSource.searchKey
                        searchKey = vmSessionViewModelSessionPageDataSource.getSearchKey();
                        // read vm.sessionViewModel.sessionPageDataSource.msgId
                        msgId = vmSessionViewModelSessionPageDataSource.getMsgId();
                    }
                }
                // Mask 0x7918 adds the quoted message's transfer bits. Both the holding field (id
                // 4) and the Message inside it (id 3) are registered, so replacing the quote and
                // changing its transfer properties both lead here.
                if ((dirtyFlags & 0x7918L) != 0) {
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

                    // The null test and the duration text depend only on which message is quoted,
                    // not on its transfer properties. For example, a quoted audio duration of 5
                    // gives "5''", and no quote gives "0''".
                    if ((dirtyFlags & 0x4118L) != 0) {
                        // read vm.quoteMessage.get().msgData
                        BaseDefine.MsgData quoteMsgData = vmQuoteMessageGet != null ? vmQuoteMessageGet.getMsgData() : null;

                        // read vm.quoteMessage.get() == null
                        vmQuoteMessageGetIsNull = vmQuoteMessageGet == null;
                        if ((dirtyFlags & 0x4118L) != 0) {
                            if (vmQuoteMessageGetIsNull) {
                                // A null quote sets branch bits whose later branches force views
                                // hidden. A non-null quote sets the bits that make the second
                                // block read msgType.
                                dirtyFlags |= 0x40000L | 0x1000000L | 0x40000000000L | 0x100000000000L;
                            }
                            else {
                                dirtyFlags |= 0x20000L | 0x800000L | 0x20000000000L | 0x80000000000L;
                            }
                        }

                        // read vm.quoteMessage.get().msgData.audioMsg
                        BaseDefine.AudioMsg quoteAudioMsg = quoteMsgData != null ? quoteMsgData.getAudioMsg() : null;

                        // read vm.quoteMessage.get().msgData.audioMsg.duration
                        int quoteAudioDuration = quoteAudioMsg != null ? quoteAudioMsg.getDuration() : 0;

                        audioDurationText = quoteAudioDuration + "''";
                    }

                    // read vm.quoteMessage.get() != null
                    vmQuoteMessageGetNotNull = vmQuoteMessageGet != null;
                    // These bits gate the reads of transfer type, total size and status in the
                    // second block. When the quote is null, the progress adapter gets zeros
                    // instead.
                    if ((dirtyFlags & 0x7918L) != 0) {
                        if (vmQuoteMessageGetNotNull) {
                            dirtyFlags |= 0x1000000000L | 0x400000000000L | 0x1000000000000L;
                        }
                        else {
                            dirtyFlags |= 0x800000000L | 0x200000000000L | 0x800000000000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x4120L) != 0) {
                    ObservableField<java.lang.String> vmShowTime = null;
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
                if ((dirtyFlags & 0x4180L) != 0) {
                    ObservableField<java.lang.String> vmUserName = null;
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

        // Message-derived values start at 0, which equals View.VISIBLE. They keep that default
        // when their guard does not apply.
        boolean messageOperationRevert = false;
        int messageSessionType = 0;
        int mboundView3Visibility = 0;
        int tvNameVisibility = 0;
        java.lang.String messageFrom = null;
        java.lang.String messageText = null;
        int tvNotiMsgVisibility = 0;
        // Mask 0x4746 is the union of the three inner guards below: operation, sender and session
        // type, and message text.
        if ((dirtyFlags & 0x4746L) != 0) {
            // Mask 0x4506 includes 0x4 because mboundView7 combines the revert state with the
            // quote-text visibility.
            if ((dirtyFlags & 0x4506L) != 0) {
                int messageOperation = 0;
                if (message != null) {
                    // read message.operation
                    messageOperation = message.getOperation();
                }

                // read message.operation == MessageOptType.REVERT
                messageOperationRevert = messageOperation == Contant.MessageOptType.REVERT;
                // 0x8000 (not reverted) makes the second block read vm.quoteMsgText again. Without
                // that, a change to message.operation alone would leave tvQuoteTextVisibility at
                // 0, because the first block did not run.
                if ((dirtyFlags & 0x4506L) != 0) {
                    if (messageOperationRevert) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x4402L) != 0) {
                    if (messageOperationRevert) {
                        dirtyFlags |= 0x100000L | 0x4000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L | 0x2000000L;
                    }
                }
                // For example, a REVERT operation gives mboundView3 GONE and tvNotiMsg VISIBLE.
                // Any other operation gives the reverse.
                if ((dirtyFlags & 0x4402L) != 0) {
                    mboundView3Visibility = messageOperationRevert ? View.GONE : View.VISIBLE;
                    tvNotiMsgVisibility = messageOperationRevert ? View.VISIBLE : View.GONE;
                }
            }
            // Read only when the message object is replaced, because from and sessionType are not
            // observed per property. A session type of 1 hides tvName, and any other value shows
            // it.
            if ((dirtyFlags & 0x4002L) != 0) {
                if (message != null) {
                    // read message.from
                    messageFrom = message.getFrom();
                    // read message.sessionType
                    messageSessionType = message.getSessionType();
                }

                boolean messageSessionTypeSingle = messageSessionType == 1;
                if ((dirtyFlags & 0x4002L) != 0) {
                    if (messageSessionTypeSingle) {
                        dirtyFlags |= 0x10000000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                tvNameVisibility = messageSessionTypeSingle ? View.GONE : View.VISIBLE;
            }
            // Each step is null-guarded, so a missing message, msgData or textMsg leaves
            // messageText null and clears tvNotiMsg.
            if ((dirtyFlags & 0x4202L) != 0) {
                // read message.msgData
                BaseDefine.MsgData messageMsgData = message != null ? message.getMsgData() : null;
                // read message.msgData.textMsg
                BaseDefine.TextMsg messageTextMsg = messageMsgData != null ? messageMsgData.getTextMsg() : null;
                // read message.msgData.textMsg.text
                messageText = messageTextMsg != null ? messageTextMsg.getText() : null;
            }
        }

        long vmQuoteMessageGetTotalSize = 0;
        int vmQuoteMessageGetAttachFileTransferStatus = 0;
        int cpbLoadingTypeVisibility = 0;
        boolean vmQuoteMessageGetMsgTypeImage = false;
        int rlAudioTypeVisibility = 0;
        int iconFileTypeTypeVisibility = 0;
        int vmQuoteMessageGetMsgType = 0;
        int vmQuoteMessageGetAttachFileTransferType = 0;
        // This second phase runs only when branch bits set above ask for values that depend on
        // those outcomes: the quote text for a non-reverted message, or the quoted message's type
        // and transfer fields.
        if ((dirtyFlags & 0x14a1000828000L) != 0) {
            if ((dirtyFlags & 0x8000L) != 0) {
                if (vm != null) {
                    // read vm.quoteMsgText
                    vmQuoteMsgText = vm.quoteMsgText;
                }
                updateRegistration(2, vmQuoteMsgText);

                if (vmQuoteMsgText != null) {
                    // read vm.quoteMsgText.get()
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }

                boolean quoteMsgTextEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                if ((dirtyFlags & 0xc104L) != 0) {
                    if (quoteMsgTextEmpty) {
                        dirtyFlags |= 0x400000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                    }
                }

                // read TextUtils.isEmpty(vm.quoteMsgText.get()) ? View.GONE : View.VISIBLE
                tvQuoteTextVisibility = quoteMsgTextEmpty ? View.GONE : View.VISIBLE;
            }
            // The same mask without 0x8000. Its bits are set only when the quote is non-null,
            // either for the type-based visibilities or for the transfer reads.
            if ((dirtyFlags & 0x14a1000820000L) != 0) {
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

                // Each transfer field is read only when its non-null branch bit is set. The
                // explicit null check also covers a quote that went null between the two phases.
                if ((dirtyFlags & 0x1000000000000L) != 0 && vmQuoteMessageGet != null) {
                    // read vm.quoteMessage.get().attachFileTransferStatus
                    vmQuoteMessageGetAttachFileTransferStatus = vmQuoteMessageGet.getAttachFileTransferStatus();
                }
                if ((dirtyFlags & 0x400000000000L) != 0 && vmQuoteMessageGet != null) {
                    // read vm.quoteMessage.get().totalSize
                    vmQuoteMessageGetTotalSize = vmQuoteMessageGet.getTotalSize();
                }
                if ((dirtyFlags & 0x1000000000L) != 0 && vmQuoteMessageGet != null) {
                    // read vm.quoteMessage.get().attachFileTransferType
                    vmQuoteMessageGetAttachFileTransferType = vmQuoteMessageGet.getAttachFileTransferType();
                }
                // msgType is needed only by the three type-based visibilities, whose branch bits
                // make up this mask.
                if ((dirtyFlags & 0xa0000820000L) != 0) {
                    if (vmQuoteMessageGet != null) {
                        // read vm.quoteMessage.get().msgType
                        vmQuoteMessageGetMsgType = vmQuoteMessageGet.getMsgType();
                    }
                    // Type 3 decides both cpbLoading, through 0x800000, and gifPic, through
                    // 0x80000000000. The branch bits for type 3 versus any other type are recorded
                    // separately for each.
                    if ((dirtyFlags & 0x80000800000L) != 0) {
                        vmQuoteMessageGetMsgTypeImage = vmQuoteMessageGetMsgType == 3;
                        if ((dirtyFlags & 0x80000000000L) != 0) {
                            if (vmQuoteMessageGetMsgTypeImage) {
                                dirtyFlags |= 0x10000000L;
                            }
                            else {
                                dirtyFlags |= 0x8000000L;
                            }
                        }
                        if ((dirtyFlags & 0x800000L) != 0) {
                            if (vmQuoteMessageGetMsgTypeImage) {
                                dirtyFlags |= 0x100000000L;
                            }
                            else {
                                dirtyFlags |= 0x80000000L;
                            }
                        }
                        if ((dirtyFlags & 0x800000L) != 0) {
                            cpbLoadingTypeVisibility = vmQuoteMessageGetMsgTypeImage ? View.VISIBLE : View.GONE;
                        }
                    }
                    // Quoted type 2 shows rlAudio. Any other type hides it.
                    if ((dirtyFlags & 0x20000L) != 0) {
                        boolean vmQuoteMessageGetMsgTypeAudio = vmQuoteMessageGetMsgType == 2;
                        if ((dirtyFlags & 0x20000L) != 0) {
                            if (vmQuoteMessageGetMsgTypeAudio) {
                                dirtyFlags |= 0x4000000000L;
                            }
                            else {
                                dirtyFlags |= 0x2000000000L;
                            }
                        }
                        rlAudioTypeVisibility = vmQuoteMessageGetMsgTypeAudio ? View.VISIBLE : View.GONE;
                    }
                    // Quoted type 4 shows iconFileType. Any other type hides it.
                    if ((dirtyFlags & 0x20000000000L) != 0) {
                        boolean vmQuoteMessageGetMsgTypeFile = vmQuoteMessageGetMsgType == 4;
                        if ((dirtyFlags & 0x20000000000L) != 0) {
                            if (vmQuoteMessageGetMsgTypeFile) {
                                dirtyFlags |= 0x40000000L;
                            }
                            else {
                                dirtyFlags |= 0x20000000L;
                            }
                        }
                        iconFileTypeTypeVisibility = vmQuoteMessageGetMsgTypeFile ? View.VISIBLE : View.GONE;
                    }
                }
            }
        }

        // the quote layout is hidden for a reverted message
        int mboundView7Visibility = 0;
        // A reverted message always hides the quote container. Otherwise the container follows
        // tvQuoteTextVisibility, so it is hidden when the quote text is empty.
        if ((dirtyFlags & 0x4506L) != 0) {
            mboundView7Visibility = messageOperationRevert ? View.GONE : tvQuoteTextVisibility;
        }

        int rlAudioVisibility = 0;
        int iconFileTypeVisibility = 0;
        int cpbLoadingVisibility = 0;
        // A null quote hides all three attachment views whatever the type-based values are.
        if ((dirtyFlags & 0x4118L) != 0) {
            rlAudioVisibility = vmQuoteMessageGetIsNull ? View.GONE : rlAudioTypeVisibility;
            iconFileTypeVisibility = vmQuoteMessageGetIsNull ? View.GONE : iconFileTypeTypeVisibility;
            cpbLoadingVisibility = vmQuoteMessageGetIsNull ? View.GONE : cpbLoadingTypeVisibility;
        }

        int quoteAttachFileTransferType = 0;
        int quoteAttachFileTransferStatus = 0;
        long quoteTotalSize = 0;
        // The adapter receives zero type, status and size whenever no message is quoted.
        if ((dirtyFlags & 0x7918L) != 0) {
            quoteAttachFileTransferType = vmQuoteMessageGetNotNull ? vmQuoteMessageGetAttachFileTransferType : 0;
            quoteAttachFileTransferStatus = vmQuoteMessageGetNotNull ? vmQuoteMessageGetAttachFileTransferStatus : 0;
            quoteTotalSize = vmQuoteMessageGetNotNull ? vmQuoteMessageGetTotalSize : 0L;
        }

        boolean vmQuoteMessageGetMsgTypePicture = false;
        // 0x8000000 is set only when the type is not 3, so type 5 is tested only in that case.
        if ((dirtyFlags & 0x8000000L) != 0) {
            vmQuoteMessageGetMsgTypePicture = vmQuoteMessageGetMsgType == 5;
        }
        int gifPicVisibility = 0;
        // Type 3 short-circuits to true. Together with the check above, gifPic is visible for
        // quoted type 3 or 5 and hidden for every other type.
        if ((dirtyFlags & 0x80000000000L) != 0) {
            if (vmQuoteMessageGetMsgTypeImage) {
                vmQuoteMessageGetMsgTypePicture = true;
            }
            if ((dirtyFlags & 0x80000000000L) != 0) {
                if (vmQuoteMessageGetMsgTypePicture) {
                    dirtyFlags |= 0x400000000L;
                }
                else {
                    dirtyFlags |= 0x200000000L;
                }
            }
            gifPicVisibility = vmQuoteMessageGetMsgTypePicture ? View.VISIBLE : View.GONE;
        }
        // A null quote overrides the type result and hides gifPic.
        if ((dirtyFlags & 0x4118L) != 0) {
            if (vmQuoteMessageGetIsNull) {
                gifPicVisibility = View.GONE;
            }
        }
        else {
            gifPicVisibility = 0;
        }

        // batch finished
        if ((dirtyFlags & 0x4118L) != 0) {
            this.cpbLoading.setVisibility(cpbLoadingVisibility);
            this.gifPic.setVisibility(gifPicVisibility);
            this.iconFileType.setVisibility(iconFileTypeVisibility);
            this.rlAudio.setVisibility(rlAudioVisibility);
            // tvDuration1 is rewritten only when the quote or vm changes, not on transfer
            // progress.
            TextViewBindingAdapter.setText(this.tvDuration1, audioDurationText);
        }
        if ((dirtyFlags & 0x7918L) != 0) {
            // Runs for any change to the quote, including transfer status, type and size, so the
            // progress bar follows transfer updates.
            CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoading, vmQuoteMessageGet, quoteAttachFileTransferType, quoteAttachFileTransferStatus, quoteTotalSize, 0L);
        }
        // Commands are rebound only when vm is replaced or on a full refresh. The false argument
        // is passed the same way to every click binding.
        if ((dirtyFlags & 0x4100L) != 0) {
            ViewAdapter.onLongClickCommand(this.ivAvatar, vmItemHeadLongClick);
            ViewAdapter.onClickCommand(this.ivAvatar, vmHeadImgClick, false);
            ViewAdapter.onLongClickCommand(this.mboundView7, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.mboundView7, vmBtnClickShowBigImage, false);
            ViewAdapter.onLongClickCommand(this.tvQuoteText, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.tvQuoteText, vmBtnClickShowBigImage, false);
            ViewAdapter.onLongClickCommand(this.tvText, vmItemLongClick);
        }
        if ((dirtyFlags & 0x4002L) != 0) {
            // Loads the avatar from the sender and session type. The last argument is always null
            // here.
            HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageFrom, messageSessionType, (java.lang.String) null);
            this.tvName.setVisibility(tvNameVisibility);
        }
        if ((dirtyFlags & 0x4402L) != 0) {
            this.mboundView3.setVisibility(mboundView3Visibility);
            this.tvNotiMsg.setVisibility(tvNotiMsgVisibility);
        }
        if ((dirtyFlags & 0x4506L) != 0) {
            this.mboundView7.setVisibility(mboundView7Visibility);
        }
        if ((dirtyFlags & 0x4180L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, vmUserNameGet);
        }
        if ((dirtyFlags & 0x4202L) != 0) {
            TextViewBindingAdapter.setText(this.tvNotiMsg, messageText);
        }
        if ((dirtyFlags & 0x4104L) != 0) {
            this.tvQuoteText.setVisibility(tvQuoteTextVisibility);
            TextViewAdapter.onQuoteMsgBind(this.tvQuoteText, vmQuoteMsgTextGet);
        }
        // Bit 0x4000 is set only by invalidateAll, so these two text setups run once per full
        // refresh and never on ordinary updates.
        if ((dirtyFlags & 0x4000L) != 0) {
            TextViewAdapter.onChatQuoteTextbind(this.tvQuoteText, true);
            TextViewAdapter.onChatTextbind(this.tvText, true);
        }
        if ((dirtyFlags & 0x4142L) != 0) {
            // The same message, search key, content and msgId that were read in the first phase
            // are passed on, together with the fixed value 1500 and the flag true.
            TextViewAdapter.onAitTextbind(this.tvText, message, searchKey, true, vmContentGet, 1500, msgId);
        }
        if ((dirtyFlags & 0x4120L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            // The Integer from vm.isShowTime is used directly as a visibility constant. A null
            // value unboxes to 0, which equals View.VISIBLE.
            this.tvTime.setVisibility(vmIsShowTimeGet);
        }
    }
}
