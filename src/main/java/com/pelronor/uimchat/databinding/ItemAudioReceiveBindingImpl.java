/*
 * Keeps a received audio chat row in step with two bound values: an AudioReceiveItemViewModel that
 * supplies observable fields and click commands, and a Message that supplies sender, duration,
 * read, sending and revoke state. Each setter or observed change sets bits in one shared
 * mDirtyFlags word under the object's lock and requests a rebind. executeBindings later takes and
 * clears that word, recomputes only the values whose bits are set, and pushes them onto the views.
 * A second, local set of high bits records which side of each condition was taken, so that values
 * needed on only one side get read even when their own source did not change. The quoted message
 * is shown through four views (audio, progress, file icon, gif preview), chosen by its msgType.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.binding.adapter.CircularProgressBarViewAdapter;
import com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter;
import com.pelronor.uimchat.binding.adapter.RelativeLayoutAdapter;
import com.pelronor.uimchat.binding.adapter.TextViewAdapter;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.session.message.AudioReceiveItemViewModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

/**
 * Observable slots used with updateRegistration are 0 vm.totastBool, 1 vm.isShowTime, 2 message, 3
 * vm.quoteMsgText, 4 the Message held in vm.quoteMessage, 5 vm.quoteMessage, 6 vm.showTime and 7
 * vm.userName; the slot number selects the handler in onFieldChange.
 */
public class ItemAudioReceiveBindingImpl extends ItemAudioReceiveBinding {

    /**
     * No included layouts are bound here, so null is passed to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to their index in the bindings array; these views have ids but carry
     * no binding expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Indices 18 to 24 are taken by id; indices 0 to 17 are the views that hold binding
        // expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 18);
        sViewsWithIds.put(R.id.ivAudio, 19);
        sViewsWithIds.put(R.id.llError, 20);
        sViewsWithIds.put(R.id.ivError, 21);
        sViewsWithIds.put(R.id.tvRetry, 22);
        sViewsWithIds.put(R.id.gifPicLy, 23);
        sViewsWithIds.put(R.id.ivAudioQuote, 24);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Container at bindings index 11 that holds the quoted content; it gets the quote click
     * commands and is hidden for revoked messages or empty quote text.
     */
    @NonNull
    private final LinearLayout mboundView11;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Finds all 25 views under root in one pass, then hands the array to the private constructor,
     * which casts each slot to its view type.
     */
    public ItemAudioReceiveBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    /**
     * bindings must have exactly the layout the casts expect; a changed layout with a different
     * view type at an index fails here with a ClassCastException.
     */
    private ItemAudioReceiveBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 8 is the number of observable slots, 0 to 7, that this binding can register
        // listeners on.
        super(bindingComponent, root, 8
                , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[14]
                , (android.widget.TextView) bindings[10]
                , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[13]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[24]
                , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[4]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[21]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.ProgressBar) bindings[9]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the tags that were used to locate the bound views, so view tags stay free for
        // other use.
        this.cpbLoadingQuote.setTag(null);
        this.fileToast.setTag(null);
        this.gifPic.setTag(null);
        this.iconFileQuoteType.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivUnReadr.setTag(null);
        this.lyAudio.setTag(null);
        // The root and the quote container are kept only in this class, because the parent binding
        // does not declare them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.pbSending.setTag(null);
        this.rlAudio.setTag(null);
        this.rlAudioQuote.setTag(null);
        this.tvDuration.setTag(null);
        this.tvDuration1.setTag(null);
        this.tvName.setTag(null);
        this.tvNotiMsg.setTag(null);
        this.tvQuoteText.setTag(null);
        this.tvTime.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, including the
        // one-time quote text setup.
        invalidateAll();
    }

    /**
     * Bit 0x10000 means full refresh; every mask tested in the first two groups of
     * executeBindings, and every view update, includes it, so one bit re-evaluates all bound
     * values.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough here, because 0x10000 already implies all the
            // other bits.
            mDirtyFlags = 0x10000L;
        }
        // Schedules executeBindings instead of running it, so several setter calls before the next
        // frame cost one pass.
        requestRebind();
    }

    /**
     * Any set bit, from a setter, an observed change or invalidateAll, means executeBindings still
     * has work to do.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id; it returns false for ids this layout does not declare, so
     * the caller can tell the value was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((AudioReceiveItemViewModel) variable);
        } else if (BR.message == variableId) {
            setMessage((Message) variable);
        } else {
            // An unknown id leaves both fields and the dirty bits untouched.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model without registering a listener on it; only its individual observable
     * fields are watched, and those are registered during executeBindings.
     */
    @Override
    public void setVm(@Nullable AudioReceiveItemViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Bit 0x100 appears in every vm-related mask, so a new view model refreshes all of its
            // fields and commands at once.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.vm);
        // Passing null is allowed: executeBindings then treats each vm field as absent, unboxes
        // null as false or 0, and unregisters the old listeners.
        super.requestRebind();
    }

    /**
     * Unlike setVm, the Message itself is observed in slot 2, so later property changes on it
     * arrive through onChangeMessage.
     */
    @Override
    public void setMessage(@Nullable Message Message) {
        // Registering before the field is stored moves the listener from the previous message to
        // this one, or removes it when Message is null.
        updateRegistration(2, Message);
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change; a true return marks the binding stale
     * so a rebind is scheduled, and false ignores the notification.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmTotastBool((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeVmIsShowTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeMessage((Message) object, fieldId);
            case 3:
                return onChangeVmQuoteMsgText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeVmQuoteMessageGet((Message) object, fieldId);
            case 5:
                return onChangeVmQuoteMessage((android.databinding.ObservableField<Message>) object, fieldId);
            case 6:
                return onChangeVmShowTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7:
                return onChangeVmUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * ObservableField reports its value changes with BR._all, so only that id is treated as a
     * change; the same holds for the other single-field handlers below.
     */
    private boolean onChangeVmTotastBool(android.databinding.ObservableField<java.lang.Boolean> VmTotastBool, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmIsShowTime(ObservableField<java.lang.Integer> VmIsShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-object change sets 0x4, which is in every message mask; single property changes set
     * narrower bits, so for example an unReadStatus change (0x800) only refreshes ivUnReadr.
     */
    private boolean onChangeMessage(Message Message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.operation) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == BR.msgData) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == BR.unReadStatus) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == BR.attachFileTransferStatus) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmQuoteMsgText(ObservableField<java.lang.String> VmQuoteMsgText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches the quoted Message itself, so transfer status, size or type changes on it refresh
     * the progress view without replacing vm.quoteMessage.
     */
    private boolean onChangeVmQuoteMessageGet(Message VmQuoteMessageGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.attachFileTransferStatus) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == BR.totalSize) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == BR.attachFileTransferType) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmQuoteMessage(ObservableField<Message> VmQuoteMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmShowTime(ObservableField<java.lang.String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmUserName(ObservableField<java.lang.String> VmUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x1 to 0x8000 are set by setters and listeners; bits above 0x10000 exist only in the
     * local copy and record which branch each condition took, so later blocks can read values
     * needed by just that branch.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing under the lock means a change that arrives while views are being
        // updated sets new bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bound values are read once into locals so the whole pass works on one consistent
        // pair even if a setter runs meanwhile.
        AudioReceiveItemViewModel vm = mVm;
        Message message = mMessage;
        int vmTotastBoolVisibility = 0;
        BindingCommand vmItemQuoteLongClick = null;
        BindingCommand vmItemLongClick = null;
        BindingCommand vmBtnPlayAudio = null;
        BindingCommand vmHeadImgClick = null;
        BindingCommand vmItemHeadLongClick = null;
        BindingCommand vmBtnClickShowQuote = null;
        boolean quoteMessageNull = false;
        boolean quoteMessageNotNull = false;
        java.lang.String quoteMessageGetMsgDataAudioMsgDuration = null;
        int vmIsShowTimeGet = 0;
        java.lang.String userNameGet = null;
        java.lang.String vmShowTimeGet = null;
        ObservableField<java.lang.String> vmQuoteMsgText = null;
        ObservableField<Message> vmQuoteMessage = null;
        Message quoteMessageGet = null;
        java.lang.String vmQuoteMsgTextGet = null;
        int vmQuoteMsgTextVisibility = 0;
        boolean messageOperationRevert = false;
        java.lang.String messageFrom = null;
        int messageMsgDataAudioMsgDurationInt = 0;
        java.lang.String messageMsgDataTextMsgText = null;
        int messageAttachFileTransferStatusVisibility = 0;
        java.lang.String messageMsgDataAudioMsgDuration = null;
        int messageOperationRevertNotiVisibility = 0;
        int messageOperationRevertAudioVisibility = 0;
        int messageUnReadStatusVisibility = 0;
        int messageSessionTypeVisibility = 0;
        long quoteMessageGetTotalSize = 0;
        int quoteMessageGetAttachFileTransferStatus = 0;
        int quoteMessageGetMsgTypeInt3Visibility = 0;
        boolean quoteMessageGetMsgTypeInt3 = false;
        int quoteMessageGetMsgTypeInt2Visibility = 0;
        int quoteMessageGetMsgTypeInt4Visibility = 0;
        int quoteMessageGetAttachFileTransferType = 0;
        int quoteMessageGetMsgType = 0;
        int mboundView11Visibility = 0;
        int rlAudioQuoteVisibility = 0;
        int cpbLoadingQuoteVisibility = 0;
        int iconFileQuoteTypeVisibility = 0;
        int quoteAttachFileTransferType = 0;
        long quoteTotalSize = 0;
        int quoteAttachFileTransferStatus = 0;
        boolean quoteMessageGetMsgTypeGif = false;
        int gifPicVisibility = 0;

        // The union of every mask that needs the view model; when none of these bits is set the vm
        // section is skipped entirely.
        if ((dirtyFlags & 0x1e1fbL) != 0) {

            // Toast visibility depends on the vm (0x100), its totastBool field (0x1) and full
            // refresh (0x10000).
            if ((dirtyFlags & 0x10101L) != 0) {
                ObservableField<java.lang.Boolean> vmTotastBool = null;
                if (vm != null) {
                    // read vm.totastBool
                    vmTotastBool = vm.totastBool;
                }
                // Re-registers slot 0 on the current field object, so swapping the view model
                // moves the listener; a null field removes it.
                updateRegistration(0, vmTotastBool);

                // read ViewDataBinding.safeUnbox(vm.totastBool.get())
                boolean vmTotastBoolGet = ViewDataBinding.safeUnbox(vmTotastBool != null ? vmTotastBool.get() : null);
                if ((dirtyFlags & 0x10101L) != 0) {
                    if (vmTotastBoolGet) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }

                // safeUnbox maps a null Boolean to false, so a missing field or value hides
                // fileToast.
                vmTotastBoolVisibility = ((vmTotastBoolGet) ? (View.VISIBLE) : (View.GONE));
            }
            // isShowTime holds an Integer that is later passed straight to setVisibility; a null
            // value unboxes to 0, which is View.VISIBLE.
            if ((dirtyFlags & 0x10102L) != 0) {
                ObservableField<java.lang.Integer> vmIsShowTime = null;
                if (vm != null) {
                    // read vm.isShowTime
                    vmIsShowTime = vm.isShowTime;
                }
                // Registered so that setting a new value on vm.isShowTime re-runs this part.
                updateRegistration(1, vmIsShowTime);

                // read ViewDataBinding.safeUnbox(vm.isShowTime.get())
                vmIsShowTimeGet = ViewDataBinding.safeUnbox(vmIsShowTime != null ? vmIsShowTime.get() : null);
            }
            // The commands are plain fields with no listener, so they are re-read only when the
            // view model itself changes or on full refresh.
            if ((dirtyFlags & 0x10100L) != 0) {

                if (vm != null) {
                    // read vm.itemQuoteLongClick
                    vmItemQuoteLongClick = vm.itemQuoteLongClick;
                    // read vm.itemLongClick
                    vmItemLongClick = vm.itemLongClick;
                    // read vm.btnPlayAudio
                    vmBtnPlayAudio = vm.btnPlayAudio;
                    // read vm.headImgClick
                    vmHeadImgClick = vm.headImgClick;
                    // read vm.itemHeadLongClick
                    vmItemHeadLongClick = vm.itemHeadLongClick;
                    // read vm.btnClickShowQuote
                    vmBtnClickShowQuote = vm.btnClickShowQuote;
                }
            }
            // Quote text is read here when it or the vm changes; its visibility also feeds the
            // quote container further down.
            if ((dirtyFlags & 0x10108L) != 0) {

                if (vm != null) {
                    // read vm.quoteMsgText
                    vmQuoteMsgText = vm.quoteMsgText;
                }
                // Registered so edits to vm.quoteMsgText update both the text and the container
                // visibility.
                updateRegistration(3, vmQuoteMsgText);

                if (vmQuoteMsgText != null) {
                    // read vm.quoteMsgText.get()
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }

                // read TextUtils.isEmpty(vm.quoteMsgText.get())
                boolean vmQuoteMsgTextGetIsEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                // Records empty or non-empty in the local flags for the branch bookkeeping;
                // nothing else in this pass tests those two bits.
                if ((dirtyFlags & 0x30108L) != 0) {
                    if (vmQuoteMsgTextGetIsEmpty) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }

                // TextUtils.isEmpty treats null and "" alike, so a quote without text hides
                // tvQuoteText.
                vmQuoteMsgTextVisibility = ((vmQuoteMsgTextGetIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Covers the quote field (0x20), the Message inside it (0x10), its transfer status,
            // size and type (0x2000, 0x4000, 0x8000), the vm and full refresh.
            if ((dirtyFlags & 0x1e130L) != 0) {

                if (vm != null) {
                    // read vm.quoteMessage
                    vmQuoteMessage = vm.quoteMessage;
                }
                updateRegistration(5, vmQuoteMessage);

                if (vmQuoteMessage != null) {
                    // read vm.quoteMessage.get()
                    quoteMessageGet = vmQuoteMessage.get();
                }
                // The Message inside the field gets its own slot 4, so property changes on it are
                // seen even though the field still holds the same object.
                updateRegistration(4, quoteMessageGet);

                // The null check and the quote duration text do not depend on the quote's transfer
                // fields, so those three bits are left out of this mask.
                if ((dirtyFlags & 0x10130L) != 0) {
                    BaseDefine.MsgData quoteMessageGetMsgData = null;
                    if (quoteMessageGet != null) {
                        // read vm.quoteMessage.get().msgData
                        quoteMessageGetMsgData = quoteMessageGet.getMsgData();
                    }

                    // read vm.quoteMessage.get() == null
                    quoteMessageNull = ((quoteMessageGet) == (null));
                    // A null quote sets one bit group and a non-null quote another; only the
                    // non-null group (0x80000, 0x8000000, 0x2000000000000, 0x8000000000000)
                    // triggers the msgType reads below.
                    if ((dirtyFlags & 0x10130L) != 0) {
                        if (quoteMessageNull) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x4000000000000L;
                            dirtyFlags |= 0x10000000000000L;
                        } else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x2000000000000L;
                            dirtyFlags |= 0x8000000000000L;
                        }
                    }

                    // Each step up the chain defaults to null or 0, so a null quote or one without
                    // audio data yields duration 0 and the text "0''", for example 12 gives
                    // "12''".
                    BaseDefine.AudioMsg quoteMessageGetMsgDataAudioMsg = null;
                    if (quoteMessageGetMsgData != null) {
                        // read vm.quoteMessage.get().msgData.audioMsg
                        quoteMessageGetMsgDataAudioMsg = quoteMessageGetMsgData.getAudioMsg();
                    }

                    int quoteMessageGetMsgDataAudioMsgDurationInt = 0;
                    if (quoteMessageGetMsgDataAudioMsg != null) {
                        // read vm.quoteMessage.get().msgData.audioMsg.duration
                        quoteMessageGetMsgDataAudioMsgDurationInt = quoteMessageGetMsgDataAudioMsg.getDuration();
                    }

                    // read (vm.quoteMessage.get().msgData.audioMsg.duration) + ("''")
                    quoteMessageGetMsgDataAudioMsgDuration = quoteMessageGetMsgDataAudioMsgDurationInt + "''";
                }

                // read vm.quoteMessage.get() != null
                quoteMessageNotNull = ((quoteMessageGet) != (null));
                // When the quote is present, these bits request reading its transfer type, total
                // size and transfer status in the second section; when absent, zeros are used
                // instead.
                if ((dirtyFlags & 0x1e130L) != 0) {
                    if (quoteMessageNotNull) {
                        dirtyFlags |= 0x100000000000L;
                        dirtyFlags |= 0x40000000000000L;
                        dirtyFlags |= 0x100000000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                        dirtyFlags |= 0x20000000000000L;
                        dirtyFlags |= 0x80000000000000L;
                    }
                }
            }
            // Time text is read only when vm.showTime or the vm changes; a null field or value
            // leaves vmShowTimeGet null.
            if ((dirtyFlags & 0x10140L) != 0) {
                ObservableField<java.lang.String> vmShowTime = null;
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
            // Sender name shown in tvName; visibility of that view is decided separately from the
            // message's sessionType.
            if ((dirtyFlags & 0x10180L) != 0) {
                ObservableField<java.lang.String> vmUserName = null;
                if (vm != null) {
                    // read vm.userName
                    vmUserName = vm.userName;
                }
                updateRegistration(7, vmUserName);

                if (vmUserName != null) {
                    // read vm.userName.get()
                    userNameGet = vmUserName.get();
                }
            }
        }

        // The union of every mask that needs the message; it also includes 0x100 and 0x8 because
        // the quote container mixes message and vm state.
        if ((dirtyFlags & 0x11f0cL) != 0) {

            // Revoke state is needed both for the audio and notice swap and for the quote
            // container, hence the vm and quote-text bits in this mask.
            if ((dirtyFlags & 0x1030cL) != 0) {
                int messageOperation = 0;
                if (message != null) {
                    // read message.operation
                    messageOperation = message.getOperation();
                }

                // read message.operation == REVERT
                messageOperationRevert = (messageOperation) == (Contant.MessageOptType.REVERT);
                // Not revoked sets 0x20000, which makes the second section compute the quote-text
                // visibility if this pass did not already do so.
                if ((dirtyFlags & 0x1030cL) != 0) {
                    if (messageOperationRevert) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // These two bits only record the branch; the two visibilities below are direct
                // opposites of each other.
                if ((dirtyFlags & 0x10204L) != 0) {
                    if (messageOperationRevert) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x10204L) != 0) {
                    messageOperationRevertAudioVisibility = ((messageOperationRevert) ? (View.GONE) : (View.VISIBLE));
                    messageOperationRevertNotiVisibility = ((messageOperationRevert) ? (View.VISIBLE) : (View.GONE));
                }
            }
            // With no message, sessionType reads as 0, which is not 1, so tvName stays visible;
            // sessionType 1 hides the sender name.
            if ((dirtyFlags & 0x10004L) != 0) {
                BaseDefine.MsgData messageMsgData = null;
                int messageSessionType = 0;
                if (message != null) {
                    // read message.msgData
                    messageMsgData = message.getMsgData();
                    // read message.from
                    messageFrom = message.getFrom();
                    // read message.sessionType
                    messageSessionType = message.getSessionType();
                }

                BaseDefine.AudioMsg messageMsgDataAudioMsg = null;
                if (messageMsgData != null) {
                    // read message.msgData.audioMsg
                    messageMsgDataAudioMsg = messageMsgData.getAudioMsg();
                }

                // read message.sessionType == 1
                boolean messageSessionType1 = (messageSessionType) == (1);
                // Branch bits recorded for sessionType; no later block tests them.
                if ((dirtyFlags & 0x10004L) != 0) {
                    if (messageSessionType1) {
                        dirtyFlags |= 0x1000000000000L;
                    } else {
                        dirtyFlags |= 0x800000000000L;
                    }
                }

                // read message.msgData.audioMsg.duration
                int messageDuration = messageMsgDataAudioMsg != null ? messageMsgDataAudioMsg.getDuration() : 0;

                // read message.sessionType == 1 ? View.GONE : View.VISIBLE
                messageSessionTypeVisibility = ((messageSessionType1) ? (View.GONE) : (View.VISIBLE));

                // read (message.msgData.audioMsg.duration) + ("''")
                messageMsgDataAudioMsgDuration = messageDuration + "''";
            }
            // A transfer status of exactly 2 shows the sending spinner pbSending; every other
            // value, including a null message, hides it.
            if ((dirtyFlags & 0x11004L) != 0) {
                int messageAttachFileTransferStatus = 0;
                if (message != null) {
                    // read message.attachFileTransferStatus
                    messageAttachFileTransferStatus = message.getAttachFileTransferStatus();
                }

                // read message.attachFileTransferStatus == 2
                boolean messageAttachFileTransferStatus2 = (messageAttachFileTransferStatus) == (2);
                // Branch bits recorded for the status comparison; the visibility below uses the
                // boolean directly.
                if ((dirtyFlags & 0x11004L) != 0) {
                    if (messageAttachFileTransferStatus2) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }

                // Example: status 2 gives View.VISIBLE, status 1 gives View.GONE.
                messageAttachFileTransferStatusVisibility = ((messageAttachFileTransferStatus2) ? (View.VISIBLE) : (View.GONE));
            }
            // Runs for msgData changes as well as whole-message changes, so new audio data updates
            // the bubble width input, the duration and the notice text.
            if ((dirtyFlags & 0x10404L) != 0) {
                BaseDefine.MsgData messageMsgData = null;
                if (message != null) {
                    // read message.msgData
                    messageMsgData = message.getMsgData();
                }

                BaseDefine.AudioMsg messageMsgDataAudioMsg = null;
                BaseDefine.TextMsg messageMsgDataTextMsg = null;
                if (messageMsgData != null) {
                    // read message.msgData.audioMsg
                    messageMsgDataAudioMsg = messageMsgData.getAudioMsg();
                    // read message.msgData.textMsg
                    messageMsgDataTextMsg = messageMsgData.getTextMsg();
                }

                if (messageMsgDataAudioMsg != null) {
                    // read message.msgData.audioMsg.duration
                    messageMsgDataAudioMsgDurationInt = messageMsgDataAudioMsg.getDuration();
                }
                // The duration int stays 0 when there is no audio part, so the text becomes "0''"
                // rather than null.
                messageMsgDataAudioMsgDuration = messageMsgDataAudioMsgDurationInt + "''";
                if (messageMsgDataTextMsg != null) {
                    // read message.msgData.textMsg.text
                    messageMsgDataTextMsgText = messageMsgDataTextMsg.getText();
                }
            }
            // Unread status 0 shows the unread dot; any other value, and a null message giving 0,
            // is handled by the same comparison.
            if ((dirtyFlags & 0x10804L) != 0) {
                int messageUnReadStatus = 0;
                if (message != null) {
                    // read message.unReadStatus
                    messageUnReadStatus = message.getUnReadStatus();
                }

                // read message.unReadStatus == 0
                boolean messageUnReadStatus0 = (messageUnReadStatus) == (0);
                if ((dirtyFlags & 0x10804L) != 0) {
                    if (messageUnReadStatus0) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }

                // Example: unReadStatus 0 gives View.VISIBLE, 1 gives View.GONE.
                messageUnReadStatusVisibility = ((messageUnReadStatus0) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // Second section: runs only for branch bits set above, reading values that only one side
        // of a condition needs.
        if ((dirtyFlags & 0x14a1000080a0000L) != 0) {

            // Set when the message is not revoked; the quote container then takes the quote-text
            // visibility, so it must be known even when only message.operation changed.
            if ((dirtyFlags & 0x20000L) != 0) {

                if (vm != null) {
                    // read vm.quoteMsgText
                    vmQuoteMsgText = vm.quoteMsgText;
                }
                updateRegistration(3, vmQuoteMsgText);

                if (vmQuoteMsgText != null) {
                    // read vm.quoteMsgText.get()
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }

                // read TextUtils.isEmpty(vm.quoteMsgText.get())
                boolean vmQuoteMsgTextGetIsEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                if ((dirtyFlags & 0x30108L) != 0) {
                    if (vmQuoteMsgTextGetIsEmpty) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }

                vmQuoteMsgTextVisibility = ((vmQuoteMsgTextGetIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Entered when the quote is non-null or not-null branches were taken, for the quote's
            // transfer fields and its msgType tests.
            if ((dirtyFlags & 0x14a100008080000L) != 0) {

                if (vm != null) {
                    // read vm.quoteMessage
                    vmQuoteMessage = vm.quoteMessage;
                }
                updateRegistration(5, vmQuoteMessage);

                if (vmQuoteMessage != null) {
                    // read vm.quoteMessage.get()
                    quoteMessageGet = vmQuoteMessage.get();
                }
                updateRegistration(4, quoteMessageGet);

                // Each transfer field is read only when its branch bit says the quote is non-null,
                // keeping the null case at 0.
                if ((dirtyFlags & 0x100000000000000L) != 0 && quoteMessageGet != null) {
                    // read vm.quoteMessage.get().attachFileTransferStatus
                    quoteMessageGetAttachFileTransferStatus = quoteMessageGet.getAttachFileTransferStatus();
                }
                if ((dirtyFlags & 0x40000000000000L) != 0 && quoteMessageGet != null) {
                    // read vm.quoteMessage.get().totalSize
                    quoteMessageGetTotalSize = quoteMessageGet.getTotalSize();
                }
                if ((dirtyFlags & 0x100000000000L) != 0 && quoteMessageGet != null) {
                    // read vm.quoteMessage.get().attachFileTransferType
                    quoteMessageGetAttachFileTransferType = quoteMessageGet.getAttachFileTransferType();
                }
                // msgType is read once and shared by the type 2, 3 and 4 tests below.
                if ((dirtyFlags & 0xa000008080000L) != 0) {

                    if (quoteMessageGet != null) {
                        // read vm.quoteMessage.get().msgType
                        quoteMessageGetMsgType = quoteMessageGet.getMsgType();
                    }

                    // The type 3 result is needed both for the progress view and for the gif
                    // preview.
                    if ((dirtyFlags & 0x8000008000000L) != 0) {

                        // read vm.quoteMessage.get().msgType == 3
                        quoteMessageGetMsgTypeInt3 = (quoteMessageGetMsgType) == (3);
                        // When the type is not 3, bit 0x200000000 asks for the type 5 test later,
                        // which also decides the gif preview.
                        if ((dirtyFlags & 0x8000000000000L) != 0) {
                            if (quoteMessageGetMsgTypeInt3) {
                                dirtyFlags |= 0x400000000L;
                            } else {
                                dirtyFlags |= 0x200000000L;
                            }
                        }
                        if ((dirtyFlags & 0x8000000L) != 0) {
                            if (quoteMessageGetMsgTypeInt3) {
                                dirtyFlags |= 0x10000000000L;
                            } else {
                                dirtyFlags |= 0x8000000000L;
                            }
                        }

                        // Type 3 shows cpbLoadingQuote; any other type hides it.
                        if ((dirtyFlags & 0x8000000L) != 0) {
                            quoteMessageGetMsgTypeInt3Visibility = ((quoteMessageGetMsgTypeInt3) ? (View.VISIBLE) : (View.GONE));
                        }
                    }
                    // Type 2 shows the quoted audio block rlAudioQuote.
                    if ((dirtyFlags & 0x80000L) != 0) {

                        // read vm.quoteMessage.get().msgType == 2
                        boolean quoteMessageGetMsgTypeInt2 = (quoteMessageGetMsgType) == (2);
                        if ((dirtyFlags & 0x80000L) != 0) {
                            if (quoteMessageGetMsgTypeInt2) {
                                dirtyFlags |= 0x400000000000L;
                            } else {
                                dirtyFlags |= 0x200000000000L;
                            }
                        }

                        // Example: msgType 2 gives View.VISIBLE, msgType 4 gives View.GONE.
                        quoteMessageGetMsgTypeInt2Visibility = ((quoteMessageGetMsgTypeInt2) ? (View.VISIBLE) : (View.GONE));
                    }
                    // Type 4 shows the quoted file icon iconFileQuoteType.
                    if ((dirtyFlags & 0x2000000000000L) != 0) {

                        // read vm.quoteMessage.get().msgType == 4
                        boolean quoteMessageGetMsgTypeInt4 = (quoteMessageGetMsgType) == (4);
                        if ((dirtyFlags & 0x2000000000000L) != 0) {
                            if (quoteMessageGetMsgTypeInt4) {
                                dirtyFlags |= 0x1000000000L;
                            } else {
                                dirtyFlags |= 0x800000000L;
                            }
                        }

                        // Only one of the type tests can be true for a given msgType, so at most
                        // one of these quote views becomes visible from them.
                        quoteMessageGetMsgTypeInt4Visibility = ((quoteMessageGetMsgTypeInt4) ? (View.VISIBLE) : (View.GONE));
                    }
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x1030cL) != 0) {

            // read (message.operation == REVERT) ? View.GONE : quote text visibility
            mboundView11Visibility = ((messageOperationRevert) ? (View.GONE) : (vmQuoteMsgTextVisibility));
        }
        // A null quote hides all quote views; otherwise each view takes the visibility from its
        // own type test.
        if ((dirtyFlags & 0x10130L) != 0) {

            // read vm.quoteMessage.get() == null ? View.GONE : type visibility
            rlAudioQuoteVisibility = ((quoteMessageNull) ? (View.GONE) : (quoteMessageGetMsgTypeInt2Visibility));
            // Example: a non-null quote with msgType 3 shows the progress view and hides
            // rlAudioQuote and the file icon.
            cpbLoadingQuoteVisibility = ((quoteMessageNull) ? (View.GONE) : (quoteMessageGetMsgTypeInt3Visibility));
            iconFileQuoteTypeVisibility = ((quoteMessageNull) ? (View.GONE) : (quoteMessageGetMsgTypeInt4Visibility));
        }
        // These values go to the progress adapter; a missing quote passes 0 for type and status
        // and 0L for size.
        if ((dirtyFlags & 0x1e130L) != 0) {

            // read vm.quoteMessage.get() != null ? values : 0
            quoteAttachFileTransferType = ((quoteMessageNotNull) ? (quoteMessageGetAttachFileTransferType) : (0));
            quoteTotalSize = ((quoteMessageNotNull) ? (quoteMessageGetTotalSize) : (0L));
            quoteAttachFileTransferStatus = ((quoteMessageNotNull) ? (quoteMessageGetAttachFileTransferStatus) : (0));
        }
        // Reached only for quotes whose type is not 3, so the gif preview can also show for type
        // 5.
        if ((dirtyFlags & 0x200000000L) != 0) {

            // read vm.quoteMessage.get().msgType == 5
            quoteMessageGetMsgTypeGif = (quoteMessageGetMsgType) == (5);
        }
        // For a non-null quote the gif preview is shown when msgType is 3 or 5; for example type 5
        // gives VISIBLE, type 2 gives GONE.
        if ((dirtyFlags & 0x8000000000000L) != 0) {

            // the gif preview is shown for message types 3 and 5
            if (quoteMessageGetMsgTypeInt3) {
                quoteMessageGetMsgTypeGif = true;
            }
            if ((dirtyFlags & 0x8000000000000L) != 0) {
                if (quoteMessageGetMsgTypeGif) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }

            gifPicVisibility = ((quoteMessageGetMsgTypeGif) ? (View.VISIBLE) : (View.GONE));
        }
        // A null quote overrides the gif result and hides the preview.
        if ((dirtyFlags & 0x10130L) != 0) {
            if (quoteMessageNull) {
                gifPicVisibility = View.GONE;
            }
        } else {
            // The value set here is not applied, since gifPic is updated only when the 0x10130
            // mask is set.
            gifPicVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x10130L) != 0) {
            // The four quote views and the quoted duration are updated together whenever the quote
            // object, its field, the vm or full refresh changes.
            this.cpbLoadingQuote.setVisibility(cpbLoadingQuoteVisibility);
            this.gifPic.setVisibility(gifPicVisibility);
            this.iconFileQuoteType.setVisibility(iconFileQuoteTypeVisibility);
            this.rlAudioQuote.setVisibility(rlAudioQuoteVisibility);
            // The quoted duration shows "0''" when the quote has no audio part.
            TextViewBindingAdapter.setText(this.tvDuration1, quoteMessageGetMsgDataAudioMsgDuration);
        }
        if ((dirtyFlags & 0x1e130L) != 0) {
            // The adapter gets the quoted message and its transfer type, status and size; those
            // change on their own bits (0x2000, 0x4000, 0x8000), which is why this mask is wider
            // than the visibility mask above.
            CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoadingQuote, quoteMessageGet, quoteAttachFileTransferType, quoteAttachFileTransferStatus, quoteTotalSize, 0L);
        }
        // The toast view follows vm.totastBool: true shows it, false or null hides it.
        if ((dirtyFlags & 0x10101L) != 0) {
            this.fileToast.setVisibility(vmTotastBoolVisibility);
        }
        // Binds clicks and long clicks for the avatar, the audio bubble and the quote; the quote
        // container and tvQuoteText share the same two commands, so either area behaves the same.
        if ((dirtyFlags & 0x10100L) != 0) {
            // Null commands are passed through when the vm is null, leaving those listeners to the
            // adapter's handling of null.
            ViewAdapter.onLongClickCommand(this.ivAvatar, vmItemHeadLongClick);
            ViewAdapter.onClickCommand(this.ivAvatar, vmHeadImgClick, false);
            ViewAdapter.onLongClickCommand(this.mboundView11, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.mboundView11, vmBtnClickShowQuote, false);
            ViewAdapter.onLongClickCommand(this.rlAudio, vmItemLongClick);
            ViewAdapter.onClickCommand(this.rlAudio, vmBtnPlayAudio, false);
            ViewAdapter.onLongClickCommand(this.tvQuoteText, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.tvQuoteText, vmBtnClickShowQuote, false);
        }
        // Updated when the whole message changes or on full refresh: sender avatar, duration text
        // and sender-name visibility.
        if ((dirtyFlags & 0x10004L) != 0) {
            // The avatar is loaded from the sender id in message.from.
            HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageFrom, 0, (java.lang.String) null);
            TextViewBindingAdapter.setText(this.tvDuration, messageMsgDataAudioMsgDuration);
            // sessionType 1 hides the name, any other value shows it.
            this.tvName.setVisibility(messageSessionTypeVisibility);
        }
        // Only unread status or whole-message changes touch the unread dot.
        if ((dirtyFlags & 0x10804L) != 0) {
            this.ivUnReadr.setVisibility(messageUnReadStatusVisibility);
        }
        // Revoked messages hide the audio bubble and show the notice text; others do the reverse.
        if ((dirtyFlags & 0x10204L) != 0) {
            this.lyAudio.setVisibility(messageOperationRevertAudioVisibility);
            this.tvNotiMsg.setVisibility(messageOperationRevertNotiVisibility);
        }
        // Revoked messages always hide the quote container; otherwise it follows whether the quote
        // text is empty.
        if ((dirtyFlags & 0x1030cL) != 0) {
            this.mboundView11.setVisibility(mboundView11Visibility);
        }
        // The sending spinner follows the transfer status bit 0x1000 or a whole-message change.
        if ((dirtyFlags & 0x11004L) != 0) {
            this.pbSending.setVisibility(messageAttachFileTransferStatusVisibility);
        }
        // Audio data changes refresh the bubble from the duration, the duration text and the
        // revoke notice text taken from msgData.textMsg.
        if ((dirtyFlags & 0x10404L) != 0) {
            // The duration is passed as an int; it is 0 when the message has no audio part.
            RelativeLayoutAdapter.onAudioLengthBind(this.rlAudio, messageMsgDataAudioMsgDurationInt);
            TextViewBindingAdapter.setText(this.tvDuration, messageMsgDataAudioMsgDuration);
            TextViewBindingAdapter.setText(this.tvNotiMsg, messageMsgDataTextMsgText);
        }
        // The name text is refreshed on userName or vm changes, separately from its visibility.
        if ((dirtyFlags & 0x10180L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, userNameGet);
        }
        // Quote text and its visibility change together; the adapter receives the raw text, which
        // may be null.
        if ((dirtyFlags & 0x10108L) != 0) {
            this.tvQuoteText.setVisibility(vmQuoteMsgTextVisibility);
            TextViewAdapter.onQuoteMsgBind(this.tvQuoteText, vmQuoteMsgTextGet);
        }
        // Only full refresh sets 0x10000, so this quote text setup runs on construction and after
        // invalidateAll, not on later data changes.
        if ((dirtyFlags & 0x10000L) != 0) {
            TextViewAdapter.onChatQuoteTextbind(this.tvQuoteText, true);
        }
        // The time text follows vm.showTime; a null field sets the text to null.
        if ((dirtyFlags & 0x10140L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
        // The Integer from vm.isShowTime is used directly as a visibility constant, so it is
        // expected to hold VISIBLE, INVISIBLE or GONE; null gives 0, which shows the time.
        if ((dirtyFlags & 0x10102L) != 0) {
            this.tvTime.setVisibility(vmIsShowTimeGet);
        }
    }
}
