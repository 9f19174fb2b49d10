/*
 * Binds one chat-message row to a VideoSendItemViewModel and a Message, pushing texts,
 * visibilities, images, progress state and click commands into the row's views. Setters and change
 * callbacks only OR bits into the dirty masks under the object lock and request a rebind.
 * executeBindings later takes a snapshot of those masks, reads only the values whose bits are set
 * and writes only the views that depend on them. Each observable it reads is registered under a
 * local id from 0 to 8, so onFieldChange can map a notification back to its bit. Higher bits are
 * set during the pass to record which branch of a condition was taken, so later stages compute
 * only what that branch needs.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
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
import com.pelronor.uimchat.ui.session.message.VideoSendItemViewModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

public class ItemVideoSendBindingImpl extends ItemVideoSendBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no binding expressions to slots 19 to 23 of the bindings
        // array, so mapBindings can still hand them to the superclass (item_layout goes to 19,
        // bivPic to 20, video_time to 21, gifPicLy to 22 and ivAudio to 23).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 19);
        sViewsWithIds.put(R.id.bivPic, 20);
        sViewsWithIds.put(R.id.video_time, 21);
        sViewsWithIds.put(R.id.gifPicLy, 22);
        sViewsWithIds.put(R.id.ivAudio, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    /**
     * These four bound views are stored only in this class because the superclass constructor call
     * does not receive them; layoutRoot comes from slot 0, quoteLayout from 12, notiLayout from 3
     * and tvReadStatus from 5.
     */
    @NonNull
    private final android.widget.LinearLayout quoteLayout;
    @NonNull
    private final android.widget.LinearLayout notiLayout;
    @NonNull
    private final android.widget.TextView tvReadStatus;

    public ItemVideoSendBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy and fills a 24-slot array, indexes 0 to 23.
        // Tagged views fill slots 0 to 18, and the views listed in sViewsWithIds fill slots 19 to
        // 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ItemVideoSendBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable local ids, 0 through 8, that onFieldChange handles.
        // Each following argument casts the view in its slot to the type the superclass field
        // expects.
        super(bindingComponent, root, 9
            , (com.pelronor.uimchat.widget.BubbleImageView) bindings[20]
            , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[10]
            , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[21]
            );
        // mapBindings found these views through their layout tags. Resetting each tag to null
        // leaves getTag free for other use once lookup is done.
        this.cpbLoading.setTag(null);
        this.cpbLoadingQuote.setTag(null);
        this.fileToast.setTag(null);
        this.gifPic.setTag(null);
        this.iconFileType.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivError.setTag(null);
        this.llError.setTag(null);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.quoteLayout = (android.widget.LinearLayout) bindings[12];
        this.quoteLayout.setTag(null);
        this.notiLayout = (android.widget.LinearLayout) bindings[3];
        this.notiLayout.setTag(null);
        this.tvReadStatus = (android.widget.TextView) bindings[5];
        this.tvReadStatus.setTag(null);
        this.rlAudio.setTag(null);
        this.spinKit.setTag(null);
        this.tvDuration1.setTag(null);
        this.tvName.setTag(null);
        this.tvNotiMsg.setTag(null);
        this.tvQuoteText.setTag(null);
        this.tvTime.setTag(null);
        // Links the root view to this binding object so that a lookup made from the view returns
        // it.
        setRootTag(root);
        // Schedules the first full bind, because no data has been written to the views yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200000 is the full-refresh bit: every mask that guards a view write in
                // executeBindings contains it, so the next pass rewrites all views. dirtyFlags1 is
                // cleared because its bits are only branch markers set during executeBindings
                // itself.
                dirtyFlags = 0x200000L;
                dirtyFlags1 = 0;
        }
        // Schedules executeBindings instead of running it here, so several setter calls in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit in either mask is set, including branch bits left
            // over from an interrupted pass.
            if (dirtyFlags != 0 || dirtyFlags1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than vm and message, so callers can tell that
        // this layout does not declare that variable.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((VideoSendItemViewModel) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable VideoSendItemViewModel Vm) {
        // The view model itself is not registered as an observable; bit 0x200 is part of every
        // vm-derived mask, so the next pass re-reads each of its fields and moves the listeners to
        // the new instance.
        this.mVm = Vm;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable Message Message) {
        // Listens to the Message under local id 3, which onFieldChange sends to onChangeMessage.
        // Passing null drops the old listener.
        updateRegistration(3, Message);
        this.mMessage = Message;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration. A true return means a dirty bit was
        // set, and the framework then requests a rebind.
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
    private boolean onChangeVmTotastBool(android.databinding.ObservableField<java.lang.Boolean> VmTotastBool, int fieldId) {
        // Only BR._all is mapped for these ObservableField callbacks, so any change to the field
        // marks its single bit. For example, a new totastBool value sets 0x1, which matches mask
        // 0x200201 and re-evaluates only fileToast's visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowTime(android.databinding.ObservableField<java.lang.Integer> VmIsShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowReadStatus(android.databinding.ObservableField<java.lang.Boolean> VmShowReadStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        // Each Message property gets its own bit so that only its dependents rebuild. For example,
        // a status change sets 0x2000, which matches 0x202008 (error icon, llError, spinKit) and
        // 0x20220c (read-status visibility) but not the name or time text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.operation) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.msgData) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.unReadStatus) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.status) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.process) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferStatus) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.totalSize) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferType) {
            synchronized(this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQuoteMsgText(android.databinding.ObservableField<java.lang.String> VmQuoteMsgText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQuoteMessageGet(com.pelronor.uimchat.service.model.Message VmQuoteMessageGet, int fieldId) {
        // These property bits (0x40000, 0x80000 and 0x100000) fall only inside mask 0x3c0260. A
        // transfer change in the quoted message therefore refreshes only the quote's progress bar,
        // not its type-based visibilities.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferStatus) {
            synchronized(this) {
                    dirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.totalSize) {
            synchronized(this) {
                    dirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferType) {
            synchronized(this) {
                    dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQuoteMessage(android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message> VmQuoteMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowTime(android.databinding.ObservableField<java.lang.String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserName(android.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The masks are copied and cleared under the lock. A change that arrives while views are
        // being written sets fresh bits for the next pass instead of being wiped out by this one.
        long dirtyFlags = 0;
        long dirtyFlags1 = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
            dirtyFlags1 = this.dirtyFlags1;
            this.dirtyFlags1 = 0;
        }
        VideoSendItemViewModel vm = mVm;
        Message message = mMessage;
        boolean vmShowReadStatusGet = false;
        BindingCommand vmItemQuoteLongClick = null;
        BindingCommand vmItemLongClick = null;
        BindingCommand vmBtnClickDownload = null;
        BindingCommand vmBtnClickError = null;
        BindingCommand vmHeadImgClick = null;
        BindingCommand vmBtnClickShowQuote = null;
        boolean vmQuoteMessageGetIsNull = false;
        boolean vmQuoteMessageGetNotNull = false;
        int vmIsShowTimeGet = 0;
        String vmShowTimeGet = null;
        String vmUserNameGet = null;
        int fileToastVisibility = 0;
        String quoteDurationText = null;
        ObservableField<String> vmQuoteMsgText = null;
        ObservableField<Message> vmQuoteMessage = null;
        Message vmQuoteMessageGet = null;
        int tvQuoteTextVisibility = 0;
        String vmQuoteMsgTextGet = null;

        // 0x3c23ff is the union of all vm-derived read masks. A change that touches only message
        // properties skips every read from the view model.
        if ((dirtyFlags & 0x3c23ffL) != 0) {

            if ((dirtyFlags & 0x200201L) != 0) {
                ObservableField<Boolean> vmTotastBool = null;
                if (vm != null) {
                    // read vm.totastBool
                    vmTotastBool = vm.totastBool;
                }
                // Re-points listener id 0 at the current field. This matters when vm was replaced,
                // and a null vm leaves no listener.
                updateRegistration(0, vmTotastBool);

                // read safeUnbox(vm.totastBool.get())
                boolean vmTotastBoolGet = ViewDataBinding.safeUnbox(vmTotastBool != null ? vmTotastBool.get() : null);
                if((dirtyFlags & 0x200201L) != 0) {
                    if(vmTotastBoolGet) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }
                fileToastVisibility = ((vmTotastBoolGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x200202L) != 0) {
                ObservableField<Integer> vmIsShowTime = null;
                if (vm != null) {
                    // read vm.isShowTime
                    vmIsShowTime = vm.isShowTime;
                }
                updateRegistration(1, vmIsShowTime);

                // read safeUnbox(vm.isShowTime.get())
                vmIsShowTimeGet = ViewDataBinding.safeUnbox(vmIsShowTime != null ? vmIsShowTime.get() : null);
            }
            if ((dirtyFlags & 0x20220cL) != 0) {
                ObservableField<Boolean> vmShowReadStatus = null;
                if (vm != null) {
                    // read vm.showReadStatus
                    vmShowReadStatus = vm.showReadStatus;
                }
                updateRegistration(2, vmShowReadStatus);

                // read safeUnbox(vm.showReadStatus.get())
                vmShowReadStatusGet = ViewDataBinding.safeUnbox(vmShowReadStatus != null ? vmShowReadStatus.get() : null);
                // Bit 0x8000000000000000 marks showReadStatus as true. The block that tests it
                // reloads the message status, which readStatusShown needs.
                if((dirtyFlags & 0x20220cL) != 0) {
                    if(vmShowReadStatusGet) {
                            dirtyFlags |= 0x8000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000000L;
                    }
                }
            }
            // The click commands are plain fields, not observables, so they are fetched only when
            // vm is replaced or on a full refresh. A null vm leaves all of them null.
            if ((dirtyFlags & 0x200200L) != 0 && vm != null) {
                vmItemQuoteLongClick = vm.itemQuoteLongClick;
                vmItemLongClick = vm.itemLongClick;
                vmBtnClickDownload = vm.btnClickDownload;
                vmBtnClickError = vm.btnClickError;
                vmHeadImgClick = vm.headImgClick;
                vmBtnClickShowQuote = vm.btnClickShowQuote;
            }
            if ((dirtyFlags & 0x200210L) != 0) {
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
                boolean vmQuoteMsgTextGetEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                // Mask 0x600210 also includes 0x400000, the bit set when the message is not
                // revoked, so the same branch bits can be recorded when this visibility is
                // recomputed from the message side.
                if((dirtyFlags & 0x600210L) != 0) {
                    if(vmQuoteMsgTextGetEmpty) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                // A null or empty quote text hides tvQuoteText, and the same value also decides
                // quoteLayout's visibility for a message that is not revoked.
                tvQuoteTextVisibility = ((vmQuoteMsgTextGetEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x3c0260L) != 0) {
                if (vm != null) {
                    // read vm.quoteMessage
                    vmQuoteMessage = vm.quoteMessage;
                }
                updateRegistration(6, vmQuoteMessage);
                if (vmQuoteMessage != null) {
                    // read vm.quoteMessage.get()
                    vmQuoteMessageGet = vmQuoteMessage.get();
                }
                // Registers the Message held inside the quoteMessage field under id 5, so its own
                // property changes (handled by onChangeVmQuoteMessageGet) also trigger rebinds. A
                // new quoted message moves the listener to it.
                updateRegistration(5, vmQuoteMessageGet);
                if ((dirtyFlags & 0x200260L) != 0) {
                    BaseDefine.MsgData vmQuoteMessageGetMsgData = null;
                    if (vmQuoteMessageGet != null) {
                        // read vm.quoteMessage.get().getMsgData()
                        vmQuoteMessageGetMsgData = vmQuoteMessageGet.getMsgData();
                    }
                    // A null quote sets only "null" branch bits, and the type-based visibilities
                    // below are then forced to GONE. A non-null quote sets 0x1000000 (rlAudio),
                    // 0x40000000 (cpbLoadingQuote), 0x400000000000000 (iconFileType) and
                    // 0x1000000000000000 (gifPic), which ask the second stage to compute each one
                    // from getMsgType.
                    vmQuoteMessageGetIsNull = vmQuoteMessageGet == null;
                    if((dirtyFlags & 0x200260L) != 0) {
                        if(vmQuoteMessageGetIsNull) {
                                dirtyFlags |= 0x2000000L | 0x80000000L | 0x800000000000000L | 0x2000000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L | 0x40000000L | 0x400000000000000L | 0x1000000000000000L;
                        }
                    }
                    BaseDefine.AudioMsg vmQuoteMessageGetMsgDataAudioMsg = null;
                    if (vmQuoteMessageGetMsgData != null) {
                        // read vm.quoteMessage.get().getMsgData().getAudioMsg()
                        vmQuoteMessageGetMsgDataAudioMsg = vmQuoteMessageGetMsgData.getAudioMsg();
                    }
                    int vmQuoteMessageGetMsgDataAudioMsgDuration = 0;
                    if (vmQuoteMessageGetMsgDataAudioMsg != null) {
                        // read vm.quoteMessage.get().getMsgData().getAudioMsg().getDuration()
                        vmQuoteMessageGetMsgDataAudioMsgDuration = vmQuoteMessageGetMsgDataAudioMsg.getDuration();
                    }
                    // The quote's audio duration followed by two apostrophes; for example, 12
                    // gives "12''". A null quote, MsgData or AudioMsg leaves the duration at 0,
                    // which gives "0''".
                    quoteDurationText = vmQuoteMessageGetMsgDataAudioMsgDuration + "''";
                }
                vmQuoteMessageGetNotNull = vmQuoteMessageGet != null;
                if((dirtyFlags & 0x3c0260L) != 0) {
                    // A non-null quote requests its transfer type (bit 0x8000000000000), total
                    // size (dirtyFlags1 0x8) and transfer status (dirtyFlags1 0x20). These are
                    // read in the second stage and otherwise replaced by zeros.
                    if(vmQuoteMessageGetNotNull) {
                            dirtyFlags |= 0x8000000000000L;
                            dirtyFlags1 |= 0x8L | 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000L;
                            dirtyFlags1 |= 0x4L | 0x10L;
                    }
                }
            }
            if ((dirtyFlags & 0x200280L) != 0) {
                ObservableField<String> vmShowTime = null;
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
            if ((dirtyFlags & 0x200300L) != 0) {
                ObservableField<String> vmUserName = null;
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

        long messageProcess = 0;
        int messageAttachFileTransferType = 0;
        long messageTotalSize = 0;
        int messageAttachFileTransferStatus = 0;
        boolean messageOperationIsRevert = false;
        int spinKitVisibility = 0;
        int tvNotiMsgVisibility = 0;
        String messageMsgDataTextMsgText = null;
        int notiLayoutVisibility = 0;
        int readStatusColor = 0;
        String readStatusText = null;
        Drawable errorDrawable = null;
        int llErrorVisibility = 0;
        int messageStatus = 0;
        boolean messageStatusIsFive = false;
        String messageFrom = null;
        // 0x23fe18 is the union of all message-derived masks. When only view-model fields changed,
        // no Message getter is called.
        if ((dirtyFlags & 0x23fe18L) != 0) {

            if ((dirtyFlags & 0x200618L) != 0) {
                int messageOperation = 0;
                if (message != null) {
                    // read mMessage.getOperation()
                    messageOperation = message.getOperation();
                }

                // A message that is not revoked sets 0x400000, which makes the second stage
                // recompute the quote text visibility even when no vm bit changed. quoteLayout
                // falls back to that value.
                messageOperationIsRevert = messageOperation == Contant.MessageOptType.REVERT;
                if((dirtyFlags & 0x200618L) != 0) {
                    if(messageOperationIsRevert) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x200408L) != 0) {
                    if(messageOperationIsRevert) {
                            dirtyFlags |= 0x8000000L | 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L | 0x100000000L;
                    }
                }
                if((dirtyFlags & 0x200408L) != 0) {
                    // The two views are exclusive: a revoked message hides notiLayout and shows
                    // tvNotiMsg, and any other operation does the reverse.
                    notiLayoutVisibility = ((messageOperationIsRevert) ? (View.GONE) : (View.VISIBLE));
                    tvNotiMsgVisibility = ((messageOperationIsRevert) ? (View.VISIBLE) : (View.GONE));
                }
            }
            // The four transfer values feed cpbLoading together. With a null message they keep
            // their zero defaults, and the adapter still receives the null message.
            if ((dirtyFlags & 0x23c008L) != 0 && message != null) {
                messageProcess = message.getProcess();
                messageAttachFileTransferType = message.getAttachFileTransferType();
                messageTotalSize = message.getTotalSize();
                messageAttachFileTransferStatus = message.getAttachFileTransferStatus();
            }
            if ((dirtyFlags & 0x200008L) != 0 && message != null) {
                // read mMessage.getFrom()
                messageFrom = message.getFrom();
            }
            if ((dirtyFlags & 0x200808L) != 0) {
                BaseDefine.MsgData messageMsgData = null;
                if (message != null) {
                    // read mMessage.getMsgData()
                    messageMsgData = message.getMsgData();
                }
                BaseDefine.TextMsg messageMsgDataTextMsg = null;
                if (messageMsgData != null) {
                    // read mMessage.getMsgData().getTextMsg()
                    messageMsgDataTextMsg = messageMsgData.getTextMsg();
                }
                if (messageMsgDataTextMsg != null) {
                    // read mMessage.getMsgData().getTextMsg().getText()
                    messageMsgDataTextMsgText = messageMsgDataTextMsg.getText();
                }
            }
            if ((dirtyFlags & 0x201008L) != 0) {
                int messageUnReadStatus = 0;
                if (message != null) {
                    // read mMessage.getUnReadStatus()
                    messageUnReadStatus = message.getUnReadStatus();
                }

                // An unReadStatus of exactly 1 selects R.string.readed with icon_hover_gray_color.
                // Any other value, including the 0 used for a null message, selects
                // R.string.unreaded with icon_hover_bule_color.
                boolean messageRead = messageUnReadStatus == 1;
                if((dirtyFlags & 0x201008L) != 0) {
                    if(messageRead) {
                            dirtyFlags |= 0x200000000000000L;
                            dirtyFlags1 |= 2L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000000L;
                            dirtyFlags1 |= 1L;
                    }
                }
                if (messageRead) {
                    readStatusText = tvReadStatus.getResources().getString(R.string.readed);
                }
                else {
                    readStatusText = tvReadStatus.getResources().getString(R.string.unreaded);
                }
                readStatusColor = getColorFromResource(tvReadStatus, ((messageRead) ? (R.color.icon_hover_gray_color) : (R.color.icon_hover_bule_color)));
            }
            if ((dirtyFlags & 0x202008L) != 0) {
                if (message != null) {
                    // read mMessage.getStatus()
                    messageStatus = message.getStatus();
                }

                // Status 4 picks img_error for ivError and any other status picks img_pause.
                // Status 2 shows spinKit, and status 5 hides llError. For example, status 5 yields
                // spinKit GONE, llError GONE and the img_pause drawable.
                boolean messageStatusIsFour = messageStatus == 4;
                boolean messageStatusIsTwo = messageStatus == 2;
                messageStatusIsFive = messageStatus == 5;
                if((dirtyFlags & 0x202008L) != 0) {
                    if(messageStatusIsFour) {
                            dirtyFlags1 |= 0x80L;
                    }
                    else {
                            dirtyFlags1 |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x202008L) != 0) {
                    if(messageStatusIsTwo) {
                            dirtyFlags |= 0x80000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000000L;
                    }
                }
                if((dirtyFlags & 0x202008L) != 0) {
                    if(messageStatusIsFive) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }
                if (messageStatusIsFour) {
                    errorDrawable = getDrawableFromResource(ivError, R.drawable.img_error);
                }
                else {
                    errorDrawable = getDrawableFromResource(ivError, R.drawable.img_pause);
                }
                spinKitVisibility = ((messageStatusIsTwo) ? (View.VISIBLE) : (View.GONE));
                llErrorVisibility = ((messageStatusIsFive) ? (View.GONE) : (View.VISIBLE));
            }
        }

        int vmQuoteMessageGetMsgType = 0;
        int iconFileTypeVisibilityByType = 0;
        int vmQuoteMessageGetAttachFileTransferStatus = 0;
        int cpbLoadingQuoteVisibilityByType = 0;
        int rlAudioVisibilityByType = 0;
        boolean vmQuoteMessageGetMsgTypeIsThree = false;
        long vmQuoteMessageGetTotalSize = 0;
        int vmQuoteMessageGetAttachFileTransferType = 0;
        // The second stage computes values that depend on branch bits recorded in the first stage.
        // Its condition is the union of those bits in both masks.
        if ((dirtyFlags & 0x1408000041400000L) != 0 || (dirtyFlags1 & 0x28L) != 0) {

            // Reached through bit 0x400000 (message not revoked) even when vm was not dirty, so
            // tvQuoteTextVisibility holds a real value before quoteLayout's visibility is derived
            // from it.
            if ((dirtyFlags & 0x400000L) != 0) {
                if (vm != null) {
                    vmQuoteMsgText = vm.quoteMsgText;
                }
                updateRegistration(4, vmQuoteMsgText);
                if (vmQuoteMsgText != null) {
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }

                boolean vmQuoteMsgTextGetEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                if((dirtyFlags & 0x600210L) != 0) {
                    if(vmQuoteMsgTextGetEmpty) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                tvQuoteTextVisibility = ((vmQuoteMsgTextGetEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Reads the quoted message again, because the first-stage read may have been skipped
            // when only message bits caused this stage to run.
            if ((dirtyFlags & 0x1408000041000000L) != 0 || (dirtyFlags1 & 0x28L) != 0) {
                if (vm != null) {
                    vmQuoteMessage = vm.quoteMessage;
                }
                updateRegistration(6, vmQuoteMessage);
                if (vmQuoteMessage != null) {
                    vmQuoteMessageGet = vmQuoteMessage.get();
                }
                updateRegistration(5, vmQuoteMessageGet);
                // Each getter runs only if its request bit was set, which happened only for a
                // non-null quote; otherwise the value stays 0.
                if ((dirtyFlags1 & 0x20L) != 0 && vmQuoteMessageGet != null) {
                    // read vm.quoteMessage.get().getAttachFileTransferStatus()
                    vmQuoteMessageGetAttachFileTransferStatus = vmQuoteMessageGet.getAttachFileTransferStatus();
                }
                if ((dirtyFlags1 & 0x8L) != 0 && vmQuoteMessageGet != null) {
                    // read vm.quoteMessage.get().getTotalSize()
                    vmQuoteMessageGetTotalSize = vmQuoteMessageGet.getTotalSize();
                }
                if ((dirtyFlags & 0x8000000000000L) != 0 && vmQuoteMessageGet != null) {
                    // read vm.quoteMessage.get().getAttachFileTransferType()
                    vmQuoteMessageGetAttachFileTransferType = vmQuoteMessageGet.getAttachFileTransferType();
                }
                if ((dirtyFlags & 0x1400000041000000L) != 0) {
                    if (vmQuoteMessageGet != null) {
                        // read vm.quoteMessage.get().getMsgType()
                        vmQuoteMessageGetMsgType = vmQuoteMessageGet.getMsgType();
                    }
                    // Type 3 feeds two results: it alone shows cpbLoadingQuote, and together with
                    // type 5 it shows gifPic.
                    if ((dirtyFlags & 0x1000000040000000L) != 0) {
                        vmQuoteMessageGetMsgTypeIsThree = vmQuoteMessageGetMsgType == 3;
                        if((dirtyFlags & 0x1000000000000000L) != 0) {
                            if(vmQuoteMessageGetMsgTypeIsThree) {
                                    dirtyFlags |= 0x800000000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000000L;
                            }
                        }
                        if((dirtyFlags & 0x40000000L) != 0) {
                            if(vmQuoteMessageGetMsgTypeIsThree) {
                                    dirtyFlags |= 0x200000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000000000L;
                            }
                        }
                        if ((dirtyFlags & 0x40000000L) != 0) {
                            cpbLoadingQuoteVisibilityByType = ((vmQuoteMessageGetMsgTypeIsThree) ? (View.VISIBLE) : (View.GONE));
                        }
                    }
                    if ((dirtyFlags & 0x1000000L) != 0) {
                        // Only quote type 2 shows rlAudio; for example, type 3 leaves rlAudio GONE
                        // but shows cpbLoadingQuote and gifPic.
                        boolean vmQuoteMessageGetMsgTypeIsTwo = vmQuoteMessageGetMsgType == 2;
                        if((dirtyFlags & 0x1000000L) != 0) {
                            if(vmQuoteMessageGetMsgTypeIsTwo) {
                                    dirtyFlags |= 0x20000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000000000000L;
                            }
                        }
                        rlAudioVisibilityByType = ((vmQuoteMessageGetMsgTypeIsTwo) ? (View.VISIBLE) : (View.GONE));
                    }
                    if ((dirtyFlags & 0x400000000000000L) != 0) {
                        // Only quote type 4 shows iconFileType.
                        boolean vmQuoteMessageGetMsgTypeIsFour = vmQuoteMessageGetMsgType == 4;
                        if((dirtyFlags & 0x400000000000000L) != 0) {
                            if(vmQuoteMessageGetMsgTypeIsFour) {
                                    dirtyFlags |= 0x2000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000000000L;
                            }
                        }
                        iconFileTypeVisibilityByType = ((vmQuoteMessageGetMsgTypeIsFour) ? (View.VISIBLE) : (View.GONE));
                    }
                }
            }
        }
        // Reached when showReadStatus is true. The status is reloaded here because the first-stage
        // status read runs only on status, message or full-refresh bits, while readStatusShown
        // also needs the status when only vm or showReadStatus changed.
        if ((dirtyFlags & 0x8000000000000000L) != 0) {
            if (message != null) {
                // read mMessage.getStatus()
                messageStatus = message.getStatus();
            }

            messageStatusIsFive = messageStatus == 5;
            if((dirtyFlags & 0x202008L) != 0) {
                if(messageStatusIsFive) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }
        }
        int quoteLayoutVisibility = 0;
        if ((dirtyFlags & 0x200618L) != 0) {
            // a revoked message never shows its quote
            quoteLayoutVisibility = ((messageOperationIsRevert) ? (View.GONE) : (tvQuoteTextVisibility));
        }
        int iconFileTypeVisibility = 0;
        int cpbLoadingQuoteVisibility = 0;
        int rlAudioVisibility = 0;
        // A null quote forces all three media views to GONE whatever type value was left.
        // Otherwise each view takes the visibility its type check produced.
        if ((dirtyFlags & 0x200260L) != 0) {
            iconFileTypeVisibility = ((vmQuoteMessageGetIsNull) ? (View.GONE) : (iconFileTypeVisibilityByType));
            cpbLoadingQuoteVisibility = ((vmQuoteMessageGetIsNull) ? (View.GONE) : (cpbLoadingQuoteVisibilityByType));
            rlAudioVisibility = ((vmQuoteMessageGetIsNull) ? (View.GONE) : (rlAudioVisibilityByType));
        }
        int quoteTransferType = 0;
        long quoteTotalSize = 0;
        int quoteTransferStatus = 0;
        // A non-null quote passes its own transfer figures to the quote progress bar, and a null
        // quote passes zeros.
        if ((dirtyFlags & 0x3c0260L) != 0) {
            quoteTransferType = ((vmQuoteMessageGetNotNull) ? (vmQuoteMessageGetAttachFileTransferType) : (0));
            quoteTotalSize = ((vmQuoteMessageGetNotNull) ? (vmQuoteMessageGetTotalSize) : (0L));
            quoteTransferStatus = ((vmQuoteMessageGetNotNull) ? (vmQuoteMessageGetAttachFileTransferStatus) : (0));
        }
        boolean readStatusShown = false;
        if ((dirtyFlags & 0x20220cL) != 0) {
            // Read status is shown only when showReadStatus is true and the message status is
            // exactly 5; the visibility block below also requires session type 1.
            readStatusShown = vmShowReadStatusGet && messageStatusIsFive;
            if((dirtyFlags & 0x20220cL) != 0) {
                if(readStatusShown) {
                        dirtyFlags |= 0x2000000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000000L;
                }
            }
        }
        boolean messageSessionTypeIsOne = false;
        // The session type is read only when readStatusShown set bit 0x2000000000000. Otherwise
        // messageSessionTypeIsOne stays false and tvReadStatus ends up GONE.
        if ((dirtyFlags & 0x2000000000000L) != 0) {
            int messageSessionType = 0;
            if (message != null) {
                // read mMessage.getSessionType()
                messageSessionType = message.getSessionType();
            }
            messageSessionTypeIsOne = messageSessionType == 1;
        }
        boolean vmQuoteMessageGetMsgTypeIsFive = false;
        if ((dirtyFlags & 0x400000000L) != 0) {
            vmQuoteMessageGetMsgTypeIsFive = vmQuoteMessageGetMsgType == 5;
        }
        int gifPicVisibilityByType = 0;
        if ((dirtyFlags & 0x1000000000000000L) != 0) {
            // Quote types 3 and 5 show gifPic, and any other type hides it.
            boolean quoteIsGif = vmQuoteMessageGetMsgTypeIsThree || vmQuoteMessageGetMsgTypeIsFive;
            if((dirtyFlags & 0x1000000000000000L) != 0) {
                if(quoteIsGif) {
                        dirtyFlags |= 0x800000000000L;
                }
                else {
                        dirtyFlags |= 0x400000000000L;
                }
            }
            gifPicVisibilityByType = ((quoteIsGif) ? (View.VISIBLE) : (View.GONE));
        }
        int tvReadStatusVisibility = 0;
        if ((dirtyFlags & 0x20220cL) != 0) {
            boolean readStatusVisible = readStatusShown && messageSessionTypeIsOne;
            if((dirtyFlags & 0x20220cL) != 0) {
                if(readStatusVisible) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
            }
            // For example, with showReadStatus true, status 5 and session type 1, the text is
            // VISIBLE; changing any one of the three gives GONE.
            tvReadStatusVisibility = ((readStatusVisible) ? (View.VISIBLE) : (View.GONE));
        }
        int gifPicVisibility = 0;
        if ((dirtyFlags & 0x200260L) != 0) {
            gifPicVisibility = ((vmQuoteMessageGetIsNull) ? (View.GONE) : (gifPicVisibilityByType));
        }

        // Commands are re-attached only when vm changes. quoteLayout and tvQuoteText share the
        // same click and long-click commands, so a tap on either one runs the same action.
        if ((dirtyFlags & 0x200200L) != 0) {
            ViewAdapter.onLongClickCommand(this.cpbLoading, vmItemLongClick);
            ViewAdapter.onClickCommand(this.cpbLoading, vmBtnClickDownload, false);
            ViewAdapter.onClickCommand(this.ivAvatar, vmHeadImgClick, false);
            ViewAdapter.onClickCommand(this.llError, vmBtnClickError, false);
            ViewAdapter.onLongClickCommand(this.quoteLayout, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.quoteLayout, vmBtnClickShowQuote, false);
            ViewAdapter.onLongClickCommand(this.tvQuoteText, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.tvQuoteText, vmBtnClickShowQuote, false);
        }
        if ((dirtyFlags & 0x23c008L) != 0) {
            // The message's own progress bar receives the message together with its transfer type,
            // status, total size and current progress.
            CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoading, message, messageAttachFileTransferType, messageAttachFileTransferStatus, messageTotalSize, messageProcess);
        }
        if ((dirtyFlags & 0x200260L) != 0) {
            this.cpbLoadingQuote.setVisibility(cpbLoadingQuoteVisibility);
            this.gifPic.setVisibility(gifPicVisibility);
            this.iconFileType.setVisibility(iconFileTypeVisibility);
            this.rlAudio.setVisibility(rlAudioVisibility);
            TextViewBindingAdapter.setText(this.tvDuration1, quoteDurationText);
        }
        if ((dirtyFlags & 0x3c0260L) != 0) {
            // The quote's progress bar gets the quoted message and its transfer figures, with the
            // progress argument fixed at 0L.
            CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoadingQuote, vmQuoteMessageGet, quoteTransferType, quoteTransferStatus, quoteTotalSize, 0L);
        }
        if ((dirtyFlags & 0x200201L) != 0) {
            this.fileToast.setVisibility(fileToastVisibility);
        }
        if ((dirtyFlags & 0x200008L) != 0) {
            // The avatar is loaded from the sender id returned by getFrom. The 0 and null
            // arguments are passed unchanged to HeadImageViewAdapter.
            HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageFrom, 0, ((java.lang.String)null));
        }
        if ((dirtyFlags & 0x202008L) != 0) {
            // The drawable, llError visibility and spinKit visibility all derive from the same
            // status value, so they are written together under one mask.
            ImageViewBindingAdapter.setImageDrawable(this.ivError, errorDrawable);
            this.llError.setVisibility(llErrorVisibility);
            this.spinKit.setVisibility(spinKitVisibility);
        }
        if ((dirtyFlags & 0x200618L) != 0) {
            this.quoteLayout.setVisibility(quoteLayoutVisibility);
        }
        if ((dirtyFlags & 0x200408L) != 0) {
            this.notiLayout.setVisibility(notiLayoutVisibility);
            this.tvNotiMsg.setVisibility(tvNotiMsgVisibility);
        }
        if ((dirtyFlags & 0x201008L) != 0) {
            // The text and its color are written together because both come from the same
            // unReadStatus test.
            TextViewBindingAdapter.setText(this.tvReadStatus, readStatusText);
            this.tvReadStatus.setTextColor(readStatusColor);
        }
        if ((dirtyFlags & 0x20220cL) != 0) {
            this.tvReadStatus.setVisibility(tvReadStatusVisibility);
        }
        if ((dirtyFlags & 0x200300L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, vmUserNameGet);
        }
        if ((dirtyFlags & 0x200808L) != 0) {
            TextViewBindingAdapter.setText(this.tvNotiMsg, messageMsgDataTextMsgText);
        }
        if ((dirtyFlags & 0x200210L) != 0) {
            this.tvQuoteText.setVisibility(tvQuoteTextVisibility);
            // Visibility is set first, then the quote text itself is handed to
            // TextViewAdapter.onQuoteMsgBind, which receives null when the field or vm is missing.
            TextViewAdapter.onQuoteMsgBind(this.tvQuoteText, vmQuoteMsgTextGet);
        }
        if ((dirtyFlags & 0x200000L) != 0) {
            // Runs only on a full refresh (bit 0x200000), so it applies once after each
            // invalidateAll rather than on every data change.
            TextViewAdapter.onChatQuoteTextbind(this.tvQuoteText, true);
        }
        if ((dirtyFlags & 0x200280L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
        if ((dirtyFlags & 0x200202L) != 0) {
            // The Integer from isShowTime is used directly as a View visibility constant, with
            // null mapped to 0 (VISIBLE).
            this.tvTime.setVisibility(vmIsShowTimeGet);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /**
     * Holds branch-marker bits that overflow the first mask. Both masks start with every bit set,
     * but the constructor's invalidateAll immediately replaces them with the full-refresh state.
     */
    private long dirtyFlags1 = 0xffffffffffffffffL;
}
