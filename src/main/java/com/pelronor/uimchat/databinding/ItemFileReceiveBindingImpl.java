/*
 * Binds one chat row for a received file to a Message and a FileReceiveItemViewModel: sender
 * avatar and name, file icon, file name, size or progress text, a quoted message preview, a notice
 * shown instead of the content, and a time label. Setters and change callbacks only set bits in
 * mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears those
 * bits, reads only the inputs whose bits are set, and writes only the views that depend on them.
 * Values read in an early block set extra high bits that decide what a later block computes, so
 * the order of the blocks matters. The vm's observable fields, the message and the quoted message
 * are registered into slots 0 to 6, and onFieldChange maps each slot back to its bit.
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
import com.pelronor.uimchat.binding.adapter.ImageViewAdapter;
import com.pelronor.uimchat.binding.adapter.TextViewAdapter;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.session.message.AttachFileUtils;
import com.pelronor.uimchat.ui.session.message.FileReceiveItemViewModel;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

public class ItemFileReceiveBindingImpl extends ItemFileReceiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no bound expressions, mapped to binding indices 18 to 23 so the
        // parent class can expose them as fields alongside the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 18);
        sViewsWithIds.put(R.id.llError, 19);
        sViewsWithIds.put(R.id.ivError, 20);
        sViewsWithIds.put(R.id.tvRetry, 21);
        sViewsWithIds.put(R.id.gifPicLy, 22);
        sViewsWithIds.put(R.id.ivAudio, 23);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Quote container; it gets the quote click and long-click commands and is hidden when the
     * message is reverted or the quote text is empty.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Content block whose visibility is always the opposite of tvNotiMsg: visible unless the
     * message operation is REVERT.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Shows the file name taken from the message's file payload.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Shows either the file size or the process/total progress text, chosen from the transfer
     * status.
     */
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * Bit set of pending changes, one bit per input or per input property. Starts with all bits
     * set, and the constructor's invalidateAll then replaces it with the single full-refresh bit
     * 0x20000.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills an array of 24 slots, indices 0 to 23, with the views found in the layout,
     * using sViewsWithIds for the views that are only known by id.
     */
    public ItemFileReceiveBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ItemFileReceiveBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed here is the number of observable registration slots, matching the
        // localFieldId values 0 to 6 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
                , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[10]
                , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[14]
                , (android.widget.LinearLayout) bindings[6]
                , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[13]
                , (android.widget.RelativeLayout) bindings[22]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.ImageView) bindings[23]
                , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[4]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[20]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[1]
        );
        // Each bound view's tag is cleared once its array slot is filled, so the tag used to find
        // it in the layout no longer appears as a view tag.
        this.cpbLoading.setTag(null);
        this.cpbLoadingQuote.setTag(null);
        this.fileRl.setTag(null);
        this.gifPic.setTag(null);
        this.iconFileQuoteType.setTag(null);
        this.iconFileType.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.rlAudio.setTag(null);
        this.tvDuration1.setTag(null);
        this.tvName.setTag(null);
        this.tvNotiMsg.setTag(null);
        this.tvQuoteText.setTag(null);
        this.tvTime.setTag(null);
        // The root view is tagged with this binding, and invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the full-refresh bit. Every mask tested in executeBindings
            // includes 0x20000, so the next pass reads every input and writes every view.
            mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means executeBindings still has work, including bits added by
            // setters whose rebind has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.vm and BR.message, so callers can tell that the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.message.FileReceiveItemViewModel) variable);
        } else if (BR.message == variableId) {
            setMessage((com.pelronor.uimchat.service.model.Message) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.message.FileReceiveItemViewModel Vm) {
        // The vm itself is not registered for change events; only its observable fields are, and
        // that happens during executeBindings. Replacing the vm sets bit 0x80, which every
        // vm-dependent mask includes, so all its fields and commands are read again.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setMessage(@Nullable com.pelronor.uimchat.service.model.Message Message) {
        // Registers the message in slot 1 before storing it, so later property changes on it
        // arrive through onFieldChange as onChangeMessage calls.
        updateRegistration(1, Message);
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot: 0 isShowTime, 1 message, 2 quoteMsgText, 3 the current
        // quoted Message, 4 the quoteMessage field, 5 showTime, 6 userName. A true return causes a
        // rebind; an unknown slot returns false and triggers nothing.
        switch (localFieldId) {
            case 0:
                return onChangeVmIsShowTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1:
                return onChangeMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 2:
                return onChangeVmQuoteMsgText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeVmQuoteMessageGet((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 4:
                return onChangeVmQuoteMessage((android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message>) object, fieldId);
            case 5:
                return onChangeVmShowTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onChangeVmUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmIsShowTime(android.databinding.ObservableField<java.lang.Integer> VmIsShowTime, int fieldId) {
        // Observable fields only report BR._all, so any change to isShowTime marks bit 0x1, which
        // drives only the time label's visibility.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        // Maps each message property to its own bit so executeBindings can refresh only the views
        // that depend on it. For example, a BR.process change sets 0x800, which matches the masks
        // 0x23c02 and 0x21c02 and so refreshes only the progress bar and the size/progress text.
        // Properties not listed return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.operation) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == BR.msgData) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == BR.attachFileTransferStatus) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == BR.process) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == BR.totalSize) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == BR.attachFileTransferType) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmQuoteMsgText(android.databinding.ObservableField<java.lang.String> VmQuoteMsgText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmQuoteMessageGet(com.pelronor.uimchat.service.model.Message VmQuoteMessageGet, int fieldId) {
        // Tracks properties of the quoted message object itself, separately from slot 4, which
        // only reports that the quoteMessage field now holds a different object. Status, total
        // size and transfer type changes feed only the quote progress bar through mask 0x3c098.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.attachFileTransferStatus) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == BR.totalSize) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == BR.attachFileTransferType) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmQuoteMessage(android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message> VmQuoteMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmShowTime(android.databinding.ObservableField<java.lang.String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmUserName(android.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the pending bits and clears them under the lock. A change that
        // arrives during the pass sets fresh bits and schedules another pass rather than being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are copied once, so a setter that runs mid-pass cannot mix two objects in
        // one bind.
        FileReceiveItemViewModel vm = mVm;
        Message message = mMessage;
        boolean quoteMessageNull;
        boolean quoteMessageNotNull;
        BindingCommand vmItemLongClick;
        String quoteDurationText;
        ObservableField<String> vmQuoteMsgText;
        ObservableField<Message> vmQuoteMessage;
        Message vmQuoteMessageGet;
        String vmQuoteMsgTextGet;
        int quoteTextVisibility;
        int timeVisibility;
        String vmShowTimeGet;
        BindingCommand vmHeadImgClick;
        String vmUserNameGet;
        BindingCommand vmBtnClickShowFileDetail;
        BindingCommand vmItemHeadLongClick;
        BindingCommand vmItemQuoteLongClick;
        BindingCommand vmBtnClickShowQuote;
        // 0x3c0fd covers every vm-related bit and the full-refresh bit, but not the message bit
        // 0x2, so message-only changes skip reading the vm.
        if ((dirtyFlags & 0x3c0fdL) != 0) {
            if ((dirtyFlags & 0x20081L) != 0) {
                // read vm.isShowTime
                ObservableField<Integer> vmIsShowTime = vm != null ? vm.isShowTime : null;
                updateRegistration(0, vmIsShowTime);
                // safeUnbox turns a null field or a null value into 0, which is View.VISIBLE, so
                // the time label shows when the vm has no value.
                timeVisibility = ViewDataBinding.safeUnbox(vmIsShowTime != null ? vmIsShowTime.get() : null);
            } else {
                timeVisibility = 0;
            }
            // The click commands are plain fields, not observables, so they are read only when the
            // vm is replaced or on a full refresh. A null vm yields null commands for all six
            // bindings.
            if ((dirtyFlags & 0x20080L) != 0 && vm != null) {
                vmItemQuoteLongClick = vm.itemQuoteLongClick;
                vmItemLongClick = vm.itemLongClick;
                vmBtnClickShowFileDetail = vm.btnClickShowFileDetail;
                vmHeadImgClick = vm.headImgClick;
                vmItemHeadLongClick = vm.itemHeadLongClick;
                vmBtnClickShowQuote = vm.btnClickShowQuote;
            } else {
                vmBtnClickShowQuote = null;
                vmItemQuoteLongClick = null;
                vmBtnClickShowFileDetail = null;
                vmHeadImgClick = null;
                vmItemLongClick = null;
                vmItemHeadLongClick = null;
            }
            if ((dirtyFlags & 0x20084L) != 0) {
                // read vm.quoteMsgText
                vmQuoteMsgText = vm != null ? vm.quoteMsgText : null;
                // Re-registering on every read moves the slot 2 listener to the current field
                // object when the vm changes.
                updateRegistration(2, vmQuoteMsgText);
                vmQuoteMsgTextGet = vmQuoteMsgText != null ? vmQuoteMsgText.get() : null;

                boolean quoteMsgTextEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                if ((dirtyFlags & 0x60084L) != 0) {
                    if (quoteMsgTextEmpty) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }

                // read TextUtils.isEmpty(vm.quoteMsgText.get()) ? View.GONE : View.VISIBLE
                quoteTextVisibility = quoteMsgTextEmpty ? View.GONE : View.VISIBLE;
            } else {
                vmQuoteMsgText = null;
                vmQuoteMsgTextGet = null;
                quoteTextVisibility = 0;
            }
            if ((dirtyFlags & 0x3c098L) != 0) {
                // read vm.quoteMessage
                vmQuoteMessage = vm != null ? vm.quoteMessage : null;
                updateRegistration(4, vmQuoteMessage);
                vmQuoteMessageGet = vmQuoteMessage != null ? vmQuoteMessage.get() : null;
                // Registers the quoted Message itself in slot 3, so its status, size and type
                // changes reach onChangeVmQuoteMessageGet. When get() returns a different object,
                // the registration moves to it.
                updateRegistration(3, vmQuoteMessageGet);

                // 0x20098 means a full refresh, a vm change, a new quoted object or a new
                // quoteMessage field. Only these can change whether a quote exists, its type or
                // its audio duration.
                long quoteFlags = dirtyFlags & 0x20098L;
                if (quoteFlags != 0) {
                    BaseDefine.MsgData quoteMsgData = vmQuoteMessageGet != null ? vmQuoteMessageGet.getMsgData() : null;
                    quoteMessageNull = vmQuoteMessageGet == null;
                    if (quoteFlags != 0) {
                        if (quoteMessageNull) {
                            dirtyFlags = dirtyFlags | 0x200000L | 0x8000000L | 0x800000000000L | 0x2000000000000L;
                        } else {
                            // A non-null quote marks the bits that make the later block compute
                            // the audio, image-progress, file-icon and picture visibilities from
                            // its message type.
                            dirtyFlags = dirtyFlags | 0x100000L | 0x4000000L | 0x400000000000L | 0x1000000000000L;
                        }
                    }

                    // read vm.quoteMessage.get().msgData.audioMsg.duration + "''"
                    BaseDefine.AudioMsg quoteAudioMsg = quoteMsgData != null ? quoteMsgData.getAudioMsg() : null;
                    int duration = quoteAudioMsg != null ? quoteAudioMsg.getDuration() : 0;
                    // The duration is followed by two apostrophes, for example 12 becomes "12''".
                    // With no audio payload it shows "0''".
                    quoteDurationText = duration + "''";
                } else {
                    quoteDurationText = null;
                    quoteMessageNull = false;
                }

                quoteMessageNotNull = vmQuoteMessageGet != null;
                if ((dirtyFlags & 0x3c098L) != 0) {
                    if (quoteMessageNotNull) {
                        // These bits gate reading the quote's transfer type, total size and status
                        // in the later block. With no quote those values stay 0.
                        dirtyFlags = dirtyFlags | 0x20000000000L | 0x8000000000000L | 0x20000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000000000L | 0x4000000000000L | 0x10000000000000L;
                    }
                }
            } else {
                vmQuoteMessageGet = null;
                quoteDurationText = null;
                vmQuoteMessage = null;
                quoteMessageNotNull = false;
                quoteMessageNull = false;
            }
            if ((dirtyFlags & 0x200a0L) != 0) {
                // read vm.showTime
                ObservableField<String> vmShowTime = vm != null ? vm.showTime : null;
                updateRegistration(5, vmShowTime);
                vmShowTimeGet = vmShowTime != null ? vmShowTime.get() : null;
            } else {
                vmShowTimeGet = null;
            }
            if ((dirtyFlags & 0x200c0L) != 0) {
                // read vm.userName
                ObservableField<String> vmUserName = vm != null ? vm.userName : null;
                updateRegistration(6, vmUserName);
                vmUserNameGet = vmUserName != null ? vmUserName.get() : null;
            } else {
                vmUserNameGet = null;
            }
        } else {
            vmItemQuoteLongClick = null;
            vmItemLongClick = null;
            vmBtnClickShowFileDetail = null;
            vmHeadImgClick = null;
            vmShowTimeGet = null;
            vmBtnClickShowQuote = null;
            vmUserNameGet = null;
            vmQuoteMessage = null;
            vmItemHeadLongClick = null;
            vmQuoteMsgText = null;
            quoteDurationText = null;
            vmQuoteMsgTextGet = null;
            vmQuoteMessageGet = null;
            timeVisibility = 0;
            quoteTextVisibility = 0;
            quoteMessageNotNull = false;
            quoteMessageNull = false;
        }

        BaseDefine.MsgData messageMsgData;
        BaseDefine.FileMsg messageFileMsg;
        long messageTotalSize;
        int messageTransferType;
        long messageProcess;
        boolean transferDone;
        int notiMsgVisibility;
        int messageTransferStatus;
        int contentVisibility;
        String fileName;
        boolean reverted;
        int nameVisibility;
        String messageFrom;
        String noticeText;
        int mimeType;
        if ((dirtyFlags & 0x23f86L) != 0) {
            long operationFlags = dirtyFlags & 0x20186L;
            if (operationFlags != 0) {
                // A null message gives operation 0, so the row is treated as not reverted.
                int operation = message != null ? message.getOperation() : 0;

                // read message.getOperation() == Contant.MessageOptType.REVERT
                reverted = operation == Contant.MessageOptType.REVERT;
                if (operationFlags != 0) {
                    if (reverted) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        // Bit 0x40000 asks the later block to read quoteMsgText again. This is
                        // needed when only the operation changed: the quote block above was
                        // skipped, so quoteTextVisibility would still be 0.
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x20102L) != 0) {
                    if (reverted) {
                        dirtyFlags = dirtyFlags | 0x800000L | 0x20000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400000L | 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x20102L) != 0) {
                    // Reverted messages hide the content block and show the notice text instead;
                    // otherwise the reverse.
                    contentVisibility = reverted ? View.GONE : View.VISIBLE;
                    notiMsgVisibility = reverted ? View.VISIBLE : View.GONE;
                } else {
                    contentVisibility = 0;
                    notiMsgVisibility = 0;
                }
            } else {
                contentVisibility = 0;
                reverted = false;
                notiMsgVisibility = 0;
            }

            // Sender, session type and file name are read only for a full refresh, a new
            // message or a msgData change. Other property changes do not read them again.
            long messageFlags = dirtyFlags & 0x20202L;
            if (messageFlags != 0) {
                int sessionType;
                if (message != null) {
                    messageMsgData = message.getMsgData();
                    messageFrom = message.getFrom();
                    sessionType = message.getSessionType();
                } else {
                    messageMsgData = null;
                    messageFrom = null;
                    sessionType = 0;
                }
                messageFileMsg = messageMsgData != null ? messageMsgData.getFileMsg() : null;

                // the sender name is hidden in single sessions
                boolean singleSession = sessionType == 1;
                if (messageFlags != 0) {
                    if (singleSession) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                String messageFileName = messageFileMsg != null ? messageFileMsg.getName() : null;
                nameVisibility = singleSession ? View.GONE : View.VISIBLE;

                // read getMimeType(getFileExtension(msgData.getFileMsg().getName()))
                mimeType = AttachFileUtils.getMimeType(FileUtils.getFileExtension(messageFileName));
            } else {
                messageMsgData = null;
                messageFrom = null;
                messageFileMsg = null;
                nameVisibility = 0;
                mimeType = 0;
            }
            if ((dirtyFlags & 0x23c02L) != 0) {
                // All four transfer values are read together because the loading bar binding takes
                // them as one call. A null message gives zeros.
                if (message != null) {
                    messageProcess = message.getProcess();
                    messageTransferType = message.getAttachFileTransferType();
                    messageTotalSize = message.getTotalSize();
                    messageTransferStatus = message.getAttachFileTransferStatus();
                } else {
                    messageProcess = 0L;
                    messageTotalSize = 0L;
                    messageTransferStatus = 0;
                    messageTransferType = 0;
                }
                // 0x21c02 leaves out the transfer-type bit 0x2000 because the size/progress text
                // does not depend on the type.
                long statusFlags = dirtyFlags & 0x21c02L;
                if (statusFlags != 0) {
                    // Status 2 selects the process/total text through bit 0x8000000000; any other
                    // status, including 0 for a null message, selects the file size through bit
                    // 0x4000000000.
                    transferDone = messageTransferStatus == 2;
                    if (statusFlags != 0) {
                        if (transferDone) {
                            dirtyFlags |= 0x8000000000L;
                        } else {
                            dirtyFlags |= 0x4000000000L;
                        }
                    }
                } else {
                    transferDone = false;
                }
            } else {
                transferDone = false;
                messageTransferStatus = 0;
                messageProcess = 0L;
                messageTotalSize = 0L;
                messageTransferType = 0;
            }
            if ((dirtyFlags & 0x20202L) != 0) {
                // The file name and the notice text both come from the same msgData: the name from
                // its file payload, the text from its text payload, shown in tvNotiMsg.
                BaseDefine.MsgData messageMsgData2 = message != null ? message.getMsgData() : null;
                BaseDefine.FileMsg messageFileMsg2;
                BaseDefine.TextMsg messageTextMsg;
                if (messageMsgData2 != null) {
                    messageFileMsg2 = messageMsgData2.getFileMsg();
                    messageTextMsg = messageMsgData2.getTextMsg();
                } else {
                    messageTextMsg = null;
                    messageFileMsg2 = null;
                }
                fileName = messageFileMsg2 != null ? messageFileMsg2.getName() : null;
                noticeText = messageTextMsg != null ? messageTextMsg.getText() : null;
            } else {
                fileName = null;
                noticeText = null;
            }
        } else {
            noticeText = null;
            messageFrom = null;
            messageMsgData = null;
            messageFileMsg = null;
            fileName = null;
            transferDone = false;
            messageTransferStatus = 0;
            mimeType = 0;
            reverted = false;
            nameVisibility = 0;
            messageProcess = 0L;
            messageTotalSize = 0L;
            messageTransferType = 0;
            contentVisibility = 0;
            notiMsgVisibility = 0;
        }

        long quoteTotalSize;
        int quoteTransferStatus;
        int quoteImageProgressVisibility;
        boolean quoteIsImage;
        int quoteAudioVisibility;
        int quoteFileIconVisibility;
        int quoteMsgType;
        int quoteTransferType;
        // Second stage: runs only when the first stage set one of its choice bits, 0x40000 for
        // quote text or the bits derived from a non-null quote message.
        if ((dirtyFlags & 0x29420004140000L) != 0) {
            if ((dirtyFlags & 0x40000L) != 0) {
                if (vm != null) {
                    vmQuoteMsgText = vm.quoteMsgText;
                }
                // Same slot 2 registration as in the first stage. Registering the same field again
                // leaves the listener in place.
                updateRegistration(2, vmQuoteMsgText);
                if (vmQuoteMsgText != null) {
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }
                boolean quoteMsgTextEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                if ((dirtyFlags & 0x60084L) != 0) {
                    if (quoteMsgTextEmpty) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                quoteTextVisibility = quoteMsgTextEmpty ? View.GONE : View.VISIBLE;
            }
            // Reads the quoted message again because this block can run when the first stage left
            // vmQuoteMessageGet null, for example when no vm-related bit was set.
            if ((dirtyFlags & 0x29420004100000L) != 0) {
                if (vm != null) {
                    vmQuoteMessage = vm.quoteMessage;
                }
                updateRegistration(4, vmQuoteMessage);
                if (vmQuoteMessage != null) {
                    vmQuoteMessageGet = vmQuoteMessage.get();
                }
                updateRegistration(3, vmQuoteMessageGet);

                // Each quote field is read only when the non-null quote bit for it is set;
                // otherwise it stays 0.
                if ((dirtyFlags & 0x20000000000000L) != 0 && vmQuoteMessageGet != null) {
                    quoteTransferStatus = vmQuoteMessageGet.getAttachFileTransferStatus();
                } else {
                    quoteTransferStatus = 0;
                }
                quoteTotalSize = (dirtyFlags & 0x8000000000000L) != 0 && vmQuoteMessageGet != null ? vmQuoteMessageGet.getTotalSize() : 0L;
                if ((dirtyFlags & 0x20000000000L) != 0 && vmQuoteMessageGet != null) {
                    quoteTransferType = vmQuoteMessageGet.getAttachFileTransferType();
                } else {
                    quoteTransferType = 0;
                }
                if ((dirtyFlags & 0x1400004100000L) != 0) {
                    quoteMsgType = vmQuoteMessageGet != null ? vmQuoteMessageGet.getMsgType() : 0;
                    if ((dirtyFlags & 0x1000004000000L) != 0) {
                        // Type 3 feeds two outputs: the quote image progress bar (bit 0x4000000)
                        // and the picture view (bit 0x1000000000000). Hence the two separate
                        // choice bits.
                        quoteIsImage = quoteMsgType == 3;
                        if ((dirtyFlags & 0x1000000000000L) != 0) {
                            if (quoteIsImage) {
                                dirtyFlags |= 0x80000000L;
                            } else {
                                dirtyFlags |= 0x40000000L;
                            }
                        }
                        if ((dirtyFlags & 0x4000000L) != 0) {
                            if (quoteIsImage) {
                                dirtyFlags |= 0x800000000L;
                            } else {
                                dirtyFlags |= 0x400000000L;
                            }
                        }
                        // The quote progress bar is visible only for type 3. When its gating bit
                        // is unset the value is 0, and that value is later replaced by GONE if the
                        // quote is null.
                        quoteImageProgressVisibility = (dirtyFlags & 0x4000000L) != 0 ? quoteIsImage ? View.VISIBLE : View.GONE : 0;
                    } else {
                        quoteIsImage = false;
                        quoteImageProgressVisibility = 0;
                    }
                    long audioFlags = dirtyFlags & 0x100000L;
                    if (audioFlags != 0) {
                        boolean quoteIsAudio = quoteMsgType == 2;
                        if (audioFlags != 0) {
                            if (quoteIsAudio) {
                                dirtyFlags |= 0x80000000000L;
                            } else {
                                dirtyFlags |= 0x40000000000L;
                            }
                        }
                        // Only type 2 shows the audio row; any other type hides it.
                        quoteAudioVisibility = quoteIsAudio ? View.VISIBLE : View.GONE;
                    } else {
                        quoteAudioVisibility = 0;
                    }
                    long fileFlags = dirtyFlags & 0x400000000000L;
                    if (fileFlags != 0) {
                        boolean quoteIsFile = quoteMsgType == 4;
                        if (fileFlags != 0) {
                            if (quoteIsFile) {
                                dirtyFlags |= 0x200000000L;
                            } else {
                                dirtyFlags |= 0x100000000L;
                            }
                        }
                        // Only type 4 shows the quote file-type icon.
                        quoteFileIconVisibility = quoteIsFile ? View.VISIBLE : View.GONE;
                    } else {
                        quoteFileIconVisibility = 0;
                    }
                } else {
                    quoteMsgType = 0;
                    quoteImageProgressVisibility = 0;
                    quoteFileIconVisibility = 0;
                    quoteIsImage = false;
                    quoteAudioVisibility = 0;
                }
            } else {
                quoteMsgType = 0;
                quoteTransferType = 0;
                quoteImageProgressVisibility = 0;
                quoteFileIconVisibility = 0;
                quoteIsImage = false;
                quoteAudioVisibility = 0;
                quoteTransferStatus = 0;
                quoteTotalSize = 0L;
            }
        } else {
            quoteMsgType = 0;
            quoteTransferType = 0;
            quoteImageProgressVisibility = 0;
            quoteFileIconVisibility = 0;
            quoteIsImage = false;
            quoteAudioVisibility = 0;
            quoteTransferStatus = 0;
            quoteTotalSize = 0L;
        }

        // read FileUtils.byte2FitMemorySize(msgData.getFileMsg() == null ? 0 : msgData.getFileMsg().getSize())
        String fileSizeText;
        if ((dirtyFlags & 0x4000000000L) != 0) {
            if (message != null) {
                // The message and its file payload are fetched again because the earlier msgData
                // read runs only on 0x20202. For a status-only change, messageMsgData would still
                // be null here. A missing file payload formats a size of 0.
                messageMsgData = message.getMsgData();
            }
            if (messageMsgData != null) {
                messageFileMsg = messageMsgData.getFileMsg();
            }
            fileSizeText = FileUtils.byte2FitMemorySize(messageFileMsg != null ? messageFileMsg.getSize() : 0L);
        } else {
            fileSizeText = null;
        }

        // read FileUtils.byte2FitMemorySize(process) + "/" + FileUtils.byte2FitMemorySize(totalSize)
        String progressText;
        if ((dirtyFlags & 0x8000000000L) != 0) {
            // For example, with process 512 and total 1024, the text is the formatted 512 value, a
            // slash, then the formatted 1024 value.
            String processText = FileUtils.byte2FitMemorySize(messageProcess);
            String totalSizeText = FileUtils.byte2FitMemorySize(messageTotalSize);
            String processTextSlash = processText + "/";
            progressText = processTextSlash + totalSizeText;
        } else {
            progressText = null;
        }

        int quoteLayoutVisibility;
        if ((dirtyFlags & 0x20186L) != 0) {
            // The quote container is hidden when the message is reverted; otherwise it follows the
            // quote text's visibility, so an empty quote text also hides it.
            quoteLayoutVisibility = reverted ? View.GONE : quoteTextVisibility;
        } else {
            quoteLayoutVisibility = 0;
        }

        int quoteProgressVisibility;
        int audioLayoutVisibility;
        int quoteFileTypeVisibility;
        if ((dirtyFlags & 0x20098L) != 0) {
            // A null quote hides the file icon, the progress bar and the audio row regardless of
            // the type-based values.
            quoteFileTypeVisibility = quoteMessageNull ? View.GONE : quoteFileIconVisibility;
            quoteProgressVisibility = quoteMessageNull ? View.GONE : quoteImageProgressVisibility;
            audioLayoutVisibility = quoteMessageNull ? View.GONE : quoteAudioVisibility;
        } else {
            audioLayoutVisibility = 0;
            quoteFileTypeVisibility = 0;
            quoteProgressVisibility = 0;
        }

        // shows the transfer progress while done, the file size otherwise
        String fileStatusText;
        if ((dirtyFlags & 0x21c02L) != 0) {
            // For example, status 2 with process 300 and total 900 shows the formatted "300/900"
            // pair; status 1 shows the formatted file size.
            fileStatusText = transferDone ? progressText : fileSizeText;
        } else {
            fileStatusText = null;
        }

        int quoteBindTransferType;
        int quoteBindTransferStatus;
        long quoteBindTotalSize;
        if ((dirtyFlags & 0x3c098L) != 0) {
            // Without a quote, the quote loading bar receives zeros for type, status and size.
            quoteBindTransferType = !quoteMessageNotNull ? 0 : quoteTransferType;
            quoteBindTransferStatus = !quoteMessageNotNull ? 0 : quoteTransferStatus;
            quoteBindTotalSize = !quoteMessageNotNull ? 0L : quoteTotalSize;
        } else {
            quoteBindTransferType = 0;
            quoteBindTransferStatus = 0;
            quoteBindTotalSize = 0L;
        }

        boolean quoteIsPicture;
        if ((dirtyFlags & 0x40000000L) != 0) {
            // Bit 0x40000000 is set only when the type is not 3, so this test matters only for
            // other types.
            quoteIsPicture = quoteMsgType == 5;
        } else {
            quoteIsPicture = false;
        }
        long pictureFlags = dirtyFlags & 0x1000000000000L;
        int quotePictureVisibility;
        if (pictureFlags != 0) {
            // Type 3 always counts as a picture, so the picture view shows for type 3 or type 5
            // and is hidden for every other type.
            if (quoteIsImage) {
                quoteIsPicture = true;
            }
            if (pictureFlags != 0) {
                if (quoteIsPicture) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
            quotePictureVisibility = quoteIsPicture ? View.VISIBLE : View.GONE;
        } else {
            quotePictureVisibility = 0;
        }

        long quoteViewFlags = dirtyFlags & 0x20098L;
        int gifPicVisibility;
        if (quoteViewFlags != 0) {
            // A null quote hides gifPic whatever the picture check gave.
            gifPicVisibility = !quoteMessageNull ? quotePictureVisibility : View.GONE;
        } else {
            gifPicVisibility = 0;
        }

        if ((dirtyFlags & 0x23c02L) != 0) {
            // The file's loading bar is driven only by transfer changes on the message or by a new
            // message, through mask 0x23c02.
            CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoading, message, messageTransferType,
                    messageTransferStatus, messageTotalSize, messageProcess);
        }
        if (quoteViewFlags != 0) {
            this.cpbLoadingQuote.setVisibility(quoteProgressVisibility);
            this.gifPic.setVisibility(gifPicVisibility);
            this.iconFileQuoteType.setVisibility(quoteFileTypeVisibility);
            this.rlAudio.setVisibility(audioLayoutVisibility);
            // The duration text is written even when the audio row is hidden. It reads "0''" when
            // there is no audio payload and is null when no quote exists.
            TextViewBindingAdapter.setText(this.tvDuration1, quoteDurationText);
        }
        if ((dirtyFlags & 0x3c098L) != 0) {
            // The quote's bar always receives process 0, so no progress of the quoted transfer is
            // passed to it.
            CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoadingQuote, vmQuoteMessageGet, quoteBindTransferType,
                    quoteBindTransferStatus, quoteBindTotalSize, 0L);
        }
        if ((dirtyFlags & 0x20080L) != 0) {
            // Listeners are rewired only when the vm changes or on a full refresh. The quote
            // container and the quote text share the same click and long-click commands.
            ViewAdapter.onLongClickCommand(this.fileRl, vmItemLongClick);
            ViewAdapter.onClickCommand(this.fileRl, vmBtnClickShowFileDetail, false);
            ViewAdapter.onLongClickCommand(this.ivAvatar, vmItemHeadLongClick);
            ViewAdapter.onClickCommand(this.ivAvatar, vmHeadImgClick, false);
            ViewAdapter.onLongClickCommand(this.mboundView11, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.mboundView11, vmBtnClickShowQuote, false);
            ViewAdapter.onLongClickCommand(this.tvQuoteText, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.tvQuoteText, vmBtnClickShowQuote, false);
        }
        if ((dirtyFlags & 0x20002L) != 0) {
            // The avatar is loaded from the sender id only when the message object changes or on a
            // full refresh, not on property changes. The name's visibility is set here, but its
            // text comes from the vm further down.
            HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageFrom, 0, (String) null);
            this.tvName.setVisibility(nameVisibility);
        }
        if ((dirtyFlags & 0x20186L) != 0) {
            this.mboundView11.setVisibility(quoteLayoutVisibility);
        }
        if ((dirtyFlags & 0x20102L) != 0) {
            // Exactly one of the content block and tvNotiMsg is visible on any pass that reaches
            // this point.
            this.mboundView3.setVisibility(contentVisibility);
            this.tvNotiMsg.setVisibility(notiMsgVisibility);
        }
        if ((dirtyFlags & 0x20202L) != 0) {
            // Icon, file name and notice text change together on any msgData change, because all
            // three come from msgData.
            ImageViewAdapter.setImageUri(this.iconFileType, mimeType);
            TextViewBindingAdapter.setText(this.mboundView7, fileName);
            TextViewBindingAdapter.setText(this.tvNotiMsg, noticeText);
        }
        if ((dirtyFlags & 0x21c02L) != 0) {
            // Written whenever the status, process, size or message changes, so the text switches
            // between size and progress as the status moves to or from 2.
            TextViewBindingAdapter.setText(this.mboundView8, fileStatusText);
        }
        if ((dirtyFlags & 0x200c0L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, vmUserNameGet);
        }
        if ((dirtyFlags & 0x20084L) != 0) {
            // Visibility and content are set together so an empty quote text is both hidden and
            // bound as empty.
            this.tvQuoteText.setVisibility(quoteTextVisibility);
            TextViewAdapter.onQuoteMsgBind(this.tvQuoteText, vmQuoteMsgTextGet);
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            // Only a full refresh applies this quote text setup; other passes leave it as it was.
            TextViewAdapter.onChatQuoteTextbind(this.tvQuoteText, true);
        }
        if ((dirtyFlags & 0x200a0L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
        if ((dirtyFlags & 0x20081L) != 0) {
            // Driven only by isShowTime, the vm and a full refresh. The label's text is bound
            // separately from showTime above.
            this.tvTime.setVisibility(timeVisibility);
        }
    }
}
