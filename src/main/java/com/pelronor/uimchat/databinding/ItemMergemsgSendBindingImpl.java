/*
 * Binds one sent merged-message chat item to its views from two variables: a
 * MergeMsgSendItemViewModel and a Message. The setters and the observable callbacks do not touch
 * views. They only set bits in the dirty word under the object lock and request a rebind.
 * executeBindings later takes a snapshot of those bits, computes only the values whose inputs
 * changed, and writes only the affected views. Bit 1<<n belongs to local field n (0 to 12), which
 * is registered through updateRegistration. 0x2000 marks a new vm, 0x4000 to 0x200000 mark single
 * Message properties, and 0x400000 marks a full rebind. Higher bits and the local dirtyFlags1 word
 * are set inside executeBindings to record which side of each condition was taken, so later steps
 * compute only the branch that applies.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ObservableArrayList;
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
import com.pelronor.uimchat.ui.session.message.MergeMsgSendItemViewModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

/**
 * Owns four bound views that carry bindings but have no id (slots 0, 3, 4 and 13 of the bindings
 * array). The other views are passed to the superclass constructor, which receives them by slot
 * index.
 */
public class ItemMergemsgSendBindingImpl extends ItemMergemsgSendBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that need a field but have no binding expression to slots 20 to 26.
     * Slots 0 to 19 belong to views that take bound values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 20);
        sViewsWithIds.put(R.id.tvRetry, 21);
        sViewsWithIds.put(R.id.ivError, 22);
        sViewsWithIds.put(R.id.pbSending, 23);
        sViewsWithIds.put(R.id.vLine, 24);
        sViewsWithIds.put(R.id.gifPicLy, 25);
        sViewsWithIds.put(R.id.ivAudio, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container of the quoted content. Its visibility combines the revert state with the quote
     * text, and it takes the quote long-click and the show-big-image click commands.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Content container, hidden when the message operation is REVERT.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Read-status label. Its text and color come from message.unReadStatus, and its visibility
     * comes from showReadStatus, message.status and the session type.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * Second dirty word. invalidateAll and executeBindings both reset it to zero, and
     * hasPendingBindings checks it together with the first. The -1 start value of both words is
     * replaced by invalidateAll, which the constructor calls.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * mapBindings walks the root view and fills a 27-slot array: slots 0 to 19 for bound views and
     * slots 20 to 26 for the id-only views listed above.
     */
    public ItemMergemsgSendBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ItemMergemsgSendBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable local fields, matching local ids 0 to 12 handled in
        // onFieldChange. The casts that follow depend on the layout placing each view type at its
        // slot.
        super(bindingComponent, root, 13
            , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[16]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[26]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[12]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[23]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[24]
            );
        // Clearing each bound view's tag removes the marker mapBindings used to locate it, so the
        // view's tag is free for other use once binding has started.
        this.cpbLoading.setTag(null);
        this.gifPic.setTag(null);
        this.iconFileType.setTag(null);
        this.ivAvatar.setTag(null);
        this.llError.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mergemsgTv.setTag(null);
        this.rlAudio.setTag(null);
        this.tvDuration1.setTag(null);
        this.tvMergeMsgSeesion1.setTag(null);
        this.tvMergeMsgSeesion2.setTag(null);
        this.tvMergeMsgSeesion3.setTag(null);
        this.tvMergeMsgTitle.setTag(null);
        this.tvName.setTag(null);
        this.tvNotiMsg.setTag(null);
        this.tvQuoteText.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so that the first executeBindings fills every view even though
        // no variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400000 appears in every mask executeBindings tests, so a full rebind
                // recomputes and rewrites everything. Alone, it also gates the one-time text setup
                // of mergemsgTv and tvQuoteText. Clearing mDirtyFlags_1 drops any earlier branch
                // bits.
                mDirtyFlags = 0x400000L;
                mDirtyFlags_1 = 0x0L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either word counts. Outside the lock, a change may arrive right after this check, so
            // a false result is only a snapshot.
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts only the two variables this layout declares. For any other id nothing is
            // stored, no rebind is requested, and false is returned.
            if (BR.vm == variableId) {
                setVm((MergeMsgSendItemViewModel) variable);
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
    public void setVm(@Nullable MergeMsgSendItemViewModel Vm) {
        // The vm object is not observed itself; only its fields are, during executeBindings.
        // Replacing vm therefore sets 0x2000, which lies in most masks and forces every vm-derived
        // value and every click command to be read again.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable Message Message) {
        // Observes the new message at local id 5, which moves the listener off any earlier
        // message. Property notifications from the new one then reach onChangeMessage.
        updateRegistration(5, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.message);
        // Schedules executeBindings rather than running it here, so views change only on the
        // rebind pass, after the dirty bits are set.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the slot given to updateRegistration when the object was observed, and
        // the cast in each case relies on that slot always holding the same kind of object. A true
        // result means a dirty bit was set and a rebind is wanted. Unknown ids and unhandled
        // property ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMergeMsg1((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIsShowTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmShowReadStatus((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmMergeMsg2((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 6 :
                return onChangeVmQuoteMsgText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmQuoteMessageGet((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 8 :
                return onChangeVmQuoteMessage((android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message>) object, fieldId);
            case 9 :
                return onChangeVmMsgList((android.databinding.ObservableArrayList<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg>) object, fieldId);
            case 10 :
                return onChangeVmShowTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeVmMergeMsg3((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVmUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A single-value ObservableField reports a new value with BR._all, the only id handled here.
     * It sets bit 1<<localId (0x1 for id 0). Any other id returns false and triggers no rebind.
     */
    private boolean onChangeVmMergeMsg1(android.databinding.ObservableField<java.lang.String> VmMergeMsg1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(android.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowTime(android.databinding.ObservableField<java.lang.Integer> VmIsShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowReadStatus(android.databinding.ObservableField<java.lang.Boolean> VmShowReadStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMergeMsg2(android.databinding.ObservableField<java.lang.String> VmMergeMsg2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each Message property has its own bit, so only the dependent views recompute. For example, a
     * status change sets only 0x20000, which reaches the error and read-status steps but not the
     * merge-row text. BR._all sets 0x20, which marks everything that depends on the message.
     */
    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.operation) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.msgData) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.unReadStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.status) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.msgId) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQuoteMsgText(android.databinding.ObservableField<java.lang.String> VmQuoteMsgText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property changes on the quoted message. Transfer status, total size and transfer type set
     * 0x80000, 0x100000 and 0x200000. These bits lie inside 0x782180 but outside 0x402180, so a
     * transfer update refreshes the progress bar without recomputing the quote type, duration or
     * visibilities.
     */
    private boolean onChangeVmQuoteMessageGet(com.pelronor.uimchat.service.model.Message VmQuoteMessageGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.totalSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferType) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQuoteMessage(android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message> VmQuoteMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * List changes are reported with BR._all as well, so any insert, removal or replacement marks
     * 0x200 and the row visibilities are recomputed from the new size.
     */
    private boolean onChangeVmMsgList(android.databinding.ObservableArrayList<com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg> VmMsgList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowTime(android.databinding.ObservableField<java.lang.String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMergeMsg3(android.databinding.ObservableField<java.lang.String> VmMergeMsg3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserName(android.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Both words are copied and zeroed inside the lock. A change that arrives while views are
        // being written sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        long dirtyFlags1 = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Reads the variables once into locals, so the whole pass works on one vm and one message
        // even if a setter runs meanwhile.
        MergeMsgSendItemViewModel vm = mVm;
        Message message = mMessage;
        boolean vmShowReadStatusGet;
        BindingCommand vmItemQuoteLongClick;
        BindingCommand vmItemClick;
        String searchKey;
        String searchMsgId;
        boolean quoteMessageMissing;
        boolean quoteMessagePresent;
        String vmUserNameGet;
        String vmShowTimeGet;
        String vmMergeMsg1Get;
        int vmIsShowTimeGet;
        BindingCommand vmHeadImgClick;
        BindingCommand vmBtnClickShowBigImage;
        String durationText;
        BindingCommand vmItemLongClick;
        BindingCommand vmBtnRepeat;
        String vmMergeMsg3Get;
        String vmTitleGet;
        String vmMergeMsg2Get;
        int mergeMsgSession2Visibility;
        int mergeMsgSession3Visibility;
        ObservableField<String> vmQuoteMsgText;
        ObservableField<Message> vmQuoteMessage;
        Message vmQuoteMessageGet;
        int quoteTextVisibility;
        String vmQuoteMsgTextGet;

        // 0x7e3fff holds every bit except message operation, msgData and unReadStatus (0x4000,
        // 0x8000, 0x10000), which feed only message-side values. When none of its bits is set,
        // every vm-derived value below keeps its default.
        if ((dirtyFlags & 0x7e3fffL) != 0) {
            // The mask joins mergeMsg1 with the vm, message and msgId bits because the first row's
            // search highlighting also takes message.msgId. Registering again at id 0 moves the
            // listener to whatever field the current vm holds.
            if ((dirtyFlags & 0x442021L) != 0) {
                // read vm.mergeMsg1
                ObservableField<String> vmMergeMsg1;
                if (vm != null) {
                    vmMergeMsg1 = vm.mergeMsg1;
                } else {
                    vmMergeMsg1 = null;
                }
                updateRegistration(0, vmMergeMsg1);
                if (vmMergeMsg1 != null) {
                    vmMergeMsg1Get = vmMergeMsg1.get();
                } else {
                    vmMergeMsg1Get = null;
                }
            } else {
                vmMergeMsg1Get = null;
            }
            if ((dirtyFlags & 0x402002L) != 0) {
                // read vm.title
                ObservableField<String> vmTitle;
                if (vm != null) {
                    vmTitle = vm.title;
                } else {
                    vmTitle = null;
                }
                updateRegistration(1, vmTitle);
                if (vmTitle != null) {
                    vmTitleGet = vmTitle.get();
                } else {
                    vmTitleGet = null;
                }
            } else {
                vmTitleGet = null;
            }
            if ((dirtyFlags & 0x402004L) != 0) {
                // read vm.isShowTime
                ObservableField<Integer> vmIsShowTime;
                if (vm != null) {
                    vmIsShowTime = vm.isShowTime;
                } else {
                    vmIsShowTime = null;
                }
                updateRegistration(2, vmIsShowTime);
                // safeUnbox turns a null Integer into 0. That number is later used directly as
                // tvTime's visibility, so a missing value leaves the time shown, since 0 is
                // VISIBLE.
                vmIsShowTimeGet = ViewDataBinding.safeUnbox(vmIsShowTime != null ? vmIsShowTime.get() : null);
            } else {
                vmIsShowTimeGet = 0;
            }
            if ((dirtyFlags & 0x422028L) != 0) {
                // read vm.showReadStatus
                ObservableField<Boolean> vmShowReadStatus;
                if (vm != null) {
                    vmShowReadStatus = vm.showReadStatus;
                } else {
                    vmShowReadStatus = null;
                }
                updateRegistration(3, vmShowReadStatus);
                vmShowReadStatusGet = ViewDataBinding.safeUnbox(vmShowReadStatus != null ? vmShowReadStatus.get() : null);
                // Records the outcome in dirtyFlags1: 0x4 when read status is to be shown, 0x2
                // when not. Only 0x4 lets message.status be compared with 5 further down.
                if ((dirtyFlags & 0x422028L) != 0) {
                    if (vmShowReadStatusGet) {
                        dirtyFlags1 |= 0x4L;
                    } else {
                        dirtyFlags1 |= 0x2L;
                    }
                }
            } else {
                vmShowReadStatusGet = false;
            }
            if ((dirtyFlags & 0x442030L) != 0) {
                // read vm.mergeMsg2
                ObservableField<String> vmMergeMsg2;
                if (vm != null) {
                    vmMergeMsg2 = vm.mergeMsg2;
                } else {
                    vmMergeMsg2 = null;
                }
                updateRegistration(4, vmMergeMsg2);
                if (vmMergeMsg2 != null) {
                    vmMergeMsg2Get = vmMergeMsg2.get();
                } else {
                    vmMergeMsg2Get = null;
                }
            } else {
                vmMergeMsg2Get = null;
            }
            // The commands are plain vm fields, not observables, so they are refreshed only when
            // vm itself changes or on a full rebind. With a null vm every command is null.
            if ((dirtyFlags & 0x402000L) != 0 && vm != null) {
                vmItemQuoteLongClick = vm.itemQuoteLongClick;
                vmItemClick = vm.itemClick;
                vmItemLongClick = vm.itemLongClick;
                vmBtnClickShowBigImage = vm.btnClickShowBigImage;
                vmHeadImgClick = vm.headImgClick;
                vmBtnRepeat = vm.btnRepeat;
            } else {
                vmBtnRepeat = null;
                vmBtnClickShowBigImage = null;
                vmItemClick = null;
                vmItemQuoteLongClick = null;
                vmItemLongClick = null;
                vmHeadImgClick = null;
            }
            if ((dirtyFlags & 0x402040L) != 0) {
                // read vm.quoteMsgText
                if (vm != null) {
                    vmQuoteMsgText = vm.quoteMsgText;
                } else {
                    vmQuoteMsgText = null;
                }
                updateRegistration(6, vmQuoteMsgText);
                if (vmQuoteMsgText != null) {
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                } else {
                    vmQuoteMsgTextGet = null;
                }
                // A null vm, a null field or null text all count as empty, so tvQuoteText is
                // hidden (8 is GONE) in each of those cases as well as for zero-length text.
                boolean vmQuoteMsgTextIsEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                if ((dirtyFlags & 0xc02040L) != 0) {
                    if (vmQuoteMsgTextIsEmpty) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                // TextUtils.isEmpty(vm.quoteMsgText.get()) ? View.GONE : View.VISIBLE
                quoteTextVisibility = vmQuoteMsgTextIsEmpty ? 8 : 0;
            } else {
                // Outside this mask quoteTextVisibility defaults to 0. The not-revert step further
                // down reads the quote text again when the quote layout needs it.
                vmQuoteMsgText = null;
                vmQuoteMsgTextGet = null;
                quoteTextVisibility = 0;
            }
            // 0x442831 is the union of the three merge-row masks, so the search key and target
            // message id are fetched whenever any row is rebound. Each link of
            // vm.sessionViewModel.sessionPageDataSource is null-checked, and a null anywhere
            // leaves both values null.
            if ((dirtyFlags & 0x442831L) != 0) {
                // read vm.sessionViewModel.sessionPageDataSource
                SessionViewModel vmSessionViewModel;
                if (vm != null) {
                    vmSessionViewModel = vm.sessionViewModel;
                } else {
                    vmSessionViewModel = null;
                }
                SessionPageDataSource sessionPageDataSource;
                if (vmSessionViewModel != null) {
                    sessionPageDataSource = vmSessionViewModel.sessionPageDataSource;
                } else {
                    sessionPageDataSource = null;
                }
                if (sessionPageDataSource != null) {
                    searchKey = sessionPageDataSource.getSearchKey();
                    searchMsgId = sessionPageDataSource.getMsgId();
                } else {
                    searchMsgId = null;
                    searchKey = null;
                }
            } else {
                searchMsgId = null;
                searchKey = null;
            }
            // Fires when vm, the quoteMessage field, the quoted message object or any of its three
            // transfer properties changes.
            if ((dirtyFlags & 0x782180L) != 0) {
                // read vm.quoteMessage.get()
                if (vm != null) {
                    vmQuoteMessage = vm.quoteMessage;
                } else {
                    vmQuoteMessage = null;
                }
                // The field is observed at id 8 and the message inside it at id 7. Replacing the
                // quote reaches onChangeVmQuoteMessage, and property changes on the quoted message
                // reach onChangeVmQuoteMessageGet. Because the inner registration follows each
                // read, it moves to a newly set message on the next pass.
                updateRegistration(8, vmQuoteMessage);
                if (vmQuoteMessage != null) {
                    vmQuoteMessageGet = vmQuoteMessage.get();
                } else {
                    vmQuoteMessageGet = null;
                }
                updateRegistration(7, vmQuoteMessageGet);
                // The narrower 0x402180 leaves out the transfer bits, so duration and the
                // quote-type branch bits are recomputed only when the quote itself or vm changes.
                if ((dirtyFlags & 0x402180L) != 0) {
                    BaseDefine.MsgData vmQuoteMessageGetMsgData;
                    if (vmQuoteMessageGet != null) {
                        vmQuoteMessageGetMsgData = vmQuoteMessageGet.getMsgData();
                    } else {
                        vmQuoteMessageGetMsgData = null;
                    }
                    quoteMessageMissing = vmQuoteMessageGet == null;
                    if ((dirtyFlags & 0x402180L) != 0) {
                        // A missing quote sets branch bits that leave its type unread. A present
                        // quote sets the bits that later ask whether it is a picture (0x2000000),
                        // an attachment (0x80000000 and 0x8000000000000000) or audio
                        // (0x2000000000000000).
                        if (quoteMessageMissing) {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x4000000000000000L;
                            dirtyFlags1 |= 0x1L;
                        } else {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x2000000000000000L;
                            dirtyFlags |= 0x8000000000000000L;
                        }
                    }
                    BaseDefine.AudioMsg vmQuoteMessageGetAudioMsg;
                    if (vmQuoteMessageGetMsgData != null) {
                        vmQuoteMessageGetAudioMsg = vmQuoteMessageGetMsgData.getAudioMsg();
                    } else {
                        vmQuoteMessageGetAudioMsg = null;
                    }
                    int duration;
                    if (vmQuoteMessageGetAudioMsg != null) {
                        duration = vmQuoteMessageGetAudioMsg.getDuration();
                    } else {
                        duration = 0;
                    }
                    // Duration comes from the quoted message's audio part, with 0 when any link is
                    // null. It is shown followed by two apostrophes: 12 becomes "12''", and a
                    // quote without audio gives "0''".
                    durationText = duration + "''";
                } else {
                    durationText = null;
                    quoteMessageMissing = false;
                }
                // Presence decides whether transfer type (0x100000000000000), total size
                // (dirtyFlags1 0x10) and transfer status (dirtyFlags1 0x40) are read later. An
                // absent quote sets the opposite bits, and all three stay 0.
                quoteMessagePresent = vmQuoteMessageGet != null;
                if ((dirtyFlags & 0x782180L) != 0) {
                    if (quoteMessagePresent) {
                        dirtyFlags |= 0x100000000000000L;
                        dirtyFlags1 |= 0x10L;
                        dirtyFlags1 |= 0x40L;
                    } else {
                        dirtyFlags |= 0x80000000000000L;
                        dirtyFlags1 |= 0x8L;
                        dirtyFlags1 |= 0x20L;
                    }
                }
            } else {
                durationText = null;
                vmQuoteMessageGet = null;
                vmQuoteMessage = null;
                quoteMessagePresent = false;
                quoteMessageMissing = false;
            }
            // The list size controls rows two and three. Size 3 or more shows both, size 2 shows
            // only row two, and size 0, size 1 or a null list hides both (0 is VISIBLE, 8 is
            // GONE).
            if ((dirtyFlags & 0x402200L) != 0) {
                // read vm.msgList.size()
                ObservableArrayList<BaseDefine.TransmitMsg> vmMsgList;
                if (vm != null) {
                    vmMsgList = vm.msgList;
                } else {
                    vmMsgList = null;
                }
                updateRegistration(9, vmMsgList);
                int vmMsgListSize;
                if (vmMsgList != null) {
                    vmMsgListSize = vmMsgList.size();
                } else {
                    vmMsgListSize = 0;
                }
                boolean vmMsgListSizeInt2 = vmMsgListSize > 2;
                boolean vmMsgListSizeInt1 = vmMsgListSize > 1;
                if ((dirtyFlags & 0x402200L) != 0) {
                    if (vmMsgListSizeInt2) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }
                if ((dirtyFlags & 0x402200L) != 0) {
                    if (vmMsgListSizeInt1) {
                        dirtyFlags |= 0x1000000000000000L;
                    } else {
                        dirtyFlags |= 0x800000000000000L;
                    }
                }
                mergeMsgSession3Visibility = vmMsgListSizeInt2 ? 0 : 8;
                mergeMsgSession2Visibility = vmMsgListSizeInt1 ? 0 : 8;
            } else {
                // Outside this mask both visibilities default to 0, but they are written only
                // under the same mask, so the defaults never reach a view.
                mergeMsgSession2Visibility = 0;
                mergeMsgSession3Visibility = 0;
            }
            if ((dirtyFlags & 0x402400L) != 0) {
                // read vm.showTime
                ObservableField<String> vmShowTime;
                if (vm != null) {
                    vmShowTime = vm.showTime;
                } else {
                    vmShowTime = null;
                }
                updateRegistration(10, vmShowTime);
                if (vmShowTime != null) {
                    vmShowTimeGet = vmShowTime.get();
                } else {
                    vmShowTimeGet = null;
                }
            } else {
                vmShowTimeGet = null;
            }
            if ((dirtyFlags & 0x442820L) != 0) {
                // read vm.mergeMsg3
                ObservableField<String> vmMergeMsg3;
                if (vm != null) {
                    vmMergeMsg3 = vm.mergeMsg3;
                } else {
                    vmMergeMsg3 = null;
                }
                updateRegistration(11, vmMergeMsg3);
                if (vmMergeMsg3 != null) {
                    vmMergeMsg3Get = vmMergeMsg3.get();
                } else {
                    vmMergeMsg3Get = null;
                }
            } else {
                vmMergeMsg3Get = null;
            }
            if ((dirtyFlags & 0x403000L) != 0) {
                // read vm.userName
                ObservableField<String> vmUserName;
                if (vm != null) {
                    vmUserName = vm.userName;
                } else {
                    vmUserName = null;
                }
                updateRegistration(12, vmUserName);
                if (vmUserName != null) {
                    vmUserNameGet = vmUserName.get();
                } else {
                    vmUserNameGet = null;
                }
            } else {
                vmUserNameGet = null;
            }
        } else {
            vmHeadImgClick = null;
            durationText = null;
            vmBtnRepeat = null;
            vmItemLongClick = null;
            vmBtnClickShowBigImage = null;
            mergeMsgSession2Visibility = 0;
            mergeMsgSession3Visibility = 0;
            vmMergeMsg3Get = null;
            vmShowReadStatusGet = false;
            vmTitleGet = null;
            vmMergeMsg2Get = null;
            vmItemClick = null;
            vmItemQuoteLongClick = null;
            quoteTextVisibility = 0;
            vmQuoteMsgText = null;
            searchKey = null;
            searchMsgId = null;
            vmQuoteMsgTextGet = null;
            vmQuoteMessage = null;
            quoteMessagePresent = false;
            quoteMessageMissing = false;
            vmQuoteMessageGet = null;
            vmMergeMsg1Get = null;
            vmUserNameGet = null;
            vmShowTimeGet = null;
            vmIsShowTimeGet = 0;
        }

        boolean isRevert;
        int errorVisibility;
        String notiText;
        int readStatusColor;
        String messageMsgId;
        String messageFrom;
        String readStatusText;
        int notiMsgVisibility;
        int messageStatus;
        int contentVisibility;
        // 0x47e871 covers the message bits plus the vm and merge-row bits, because messageMsgId is
        // also needed by the merge-row search highlighting.
        if ((dirtyFlags & 0x47e871L) != 0) {
            // 0x406060 also holds the vm and quoteMsgText bits, because the quote layout
            // visibility below combines isRevert with quoteTextVisibility. A null message gives
            // operation 0.
            if ((dirtyFlags & 0x406060L) != 0) {
                // read message.operation == REVERT
                int messageOperation;
                if (message != null) {
                    messageOperation = message.getOperation();
                } else {
                    messageOperation = 0;
                }
                isRevert = messageOperation == Contant.MessageOptType.REVERT;
                if ((dirtyFlags & 0x406060L) != 0) {
                    if (isRevert) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // Content and notice visibility change only with the message or its operation. A
                // revert hides mboundView3 and shows tvNotiMsg; any other operation does the
                // opposite.
                if ((dirtyFlags & 0x404020L) != 0) {
                    if (isRevert) {
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x404020L) != 0) {
                    contentVisibility = isRevert ? 8 : 0;
                    notiMsgVisibility = isRevert ? 0 : 8;
                } else {
                    contentVisibility = 0;
                    notiMsgVisibility = 0;
                }
            } else {
                contentVisibility = 0;
                isRevert = false;
                notiMsgVisibility = 0;
            }
            if ((dirtyFlags & 0x400020L) != 0 && message != null) {
                messageFrom = message.getFrom();
            } else {
                messageFrom = null;
            }
            // tvNotiMsg shows message.msgData.textMsg.text. A null message, msgData or textMsg
            // gives null text.
            if ((dirtyFlags & 0x408020L) != 0) {
                // read message.msgData.textMsg.text
                BaseDefine.MsgData messageMsgData;
                if (message != null) {
                    messageMsgData = message.getMsgData();
                } else {
                    messageMsgData = null;
                }
                BaseDefine.TextMsg messageTextMsg;
                if (messageMsgData != null) {
                    messageTextMsg = messageMsgData.getTextMsg();
                } else {
                    messageTextMsg = null;
                }
                if (messageTextMsg != null) {
                    notiText = messageTextMsg.getText();
                } else {
                    notiText = null;
                }
            } else {
                notiText = null;
            }
            if ((dirtyFlags & 0x410020L) != 0) {
                // read message.unReadStatus == 1
                int messageUnReadStatus;
                if (message != null) {
                    messageUnReadStatus = message.getUnReadStatus();
                } else {
                    messageUnReadStatus = 0;
                }
                // unReadStatus 1 selects the readed string and the gray color. Any other value,
                // including 0 from a null message, selects unreaded and the blue color. Both are
                // looked up through mboundView4's resources.
                boolean isRead = messageUnReadStatus == 1;
                if ((dirtyFlags & 0x410020L) != 0) {
                    if (isRead) {
                        dirtyFlags |= 0x40000000000L;
                        dirtyFlags |= 0x40000000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                        dirtyFlags |= 0x20000000000000L;
                    }
                }
                readStatusText = isRead ? this.mboundView4.getResources().getString(R.string.readed)
                        : this.mboundView4.getResources().getString(R.string.unreaded);
                readStatusColor = isRead ? getColorFromResource(this.mboundView4, R.color.icon_hover_gray_color)
                        : getColorFromResource(this.mboundView4, R.color.icon_hover_bule_color);
            } else {
                readStatusColor = 0;
                readStatusText = null;
            }
            // messageMsgId is used only by the search highlighting, so it is read under the
            // merge-row mask.
            if ((dirtyFlags & 0x442831L) != 0) {
                if (message != null) {
                    messageMsgId = message.getMsgId();
                } else {
                    messageMsgId = null;
                }
            } else {
                messageMsgId = null;
            }
            // Status 4 shows llError, the view that also carries the btnRepeat command; any other
            // status hides it. A null message counts as status 0 and hides it.
            if ((dirtyFlags & 0x420020L) != 0) {
                // read message.status == 4
                if (message != null) {
                    messageStatus = message.getStatus();
                } else {
                    messageStatus = 0;
                }
                boolean messageStatusInt4 = messageStatus == 4;
                if ((dirtyFlags & 0x420020L) != 0) {
                    if (messageStatusInt4) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
                errorVisibility = messageStatusInt4 ? 0 : 8;
            } else {
                // messageStatus starts at 0 here, so the later status check has a known value when
                // it has to read the status again.
                errorVisibility = 0;
                messageStatus = 0;
            }
        } else {
            readStatusText = null;
            notiMsgVisibility = 0;
            messageFrom = null;
            errorVisibility = 0;
            contentVisibility = 0;
            messageStatus = 0;
            isRevert = false;
            messageMsgId = null;
            readStatusColor = 0;
            notiText = null;
        }

        long quoteTotalSize;
        int quoteMsgType;
        int attachmentVisibility;
        int audioVisibility;
        int picVisibility;
        int quoteTransferStatus;
        boolean isAttachment;
        int quoteTransferType;
        // Second phase: the branch bits set above decide which quote-type values are needed. The
        // combined mask checks the not-revert bit 0x800000 and the quote-present bits, including
        // dirtyFlags1 0x50; when none is set, every quote-type value stays 0.
        if ((dirtyFlags & 0xa100000082800000L) == 0 && (dirtyFlags1 & 0x50L) == 0) {
            quoteTotalSize = 0L;
            quoteMsgType = 0;
            attachmentVisibility = 0;
            audioVisibility = 0;
            picVisibility = 0;
            quoteTransferStatus = 0;
            isAttachment = false;
            quoteTransferType = 0;
        } else {
            // When only the operation changed, the first phase skipped quoteMsgText, since its
            // mask 0x402040 lacks 0x4000. The non-revert quote layout still needs
            // quoteTextVisibility, so the text is read again under the not-revert bit.
            if ((dirtyFlags & 0x800000L) != 0) {
                // read vm.quoteMsgText
                if (vm != null) {
                    vmQuoteMsgText = vm.quoteMsgText;
                }
                updateRegistration(6, vmQuoteMsgText);
                if (vmQuoteMsgText != null) {
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }
                boolean vmQuoteMsgTextIsEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                if ((dirtyFlags & 0xc02040L) != 0) {
                    if (vmQuoteMsgTextIsEmpty) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                quoteTextVisibility = vmQuoteMsgTextIsEmpty ? 8 : 0;
            }
            // Same test without 0x800000: quote-type values depend only on a present quote, not on
            // the message being non-reverted.
            if ((dirtyFlags & 0xa100000082000000L) == 0 && (dirtyFlags1 & 0x50L) == 0) {
                quoteMsgType = 0;
                attachmentVisibility = 0;
                audioVisibility = 0;
                picVisibility = 0;
                quoteTransferStatus = 0;
                isAttachment = false;
                quoteTransferType = 0;
                quoteTotalSize = 0L;
            } else {
                // read vm.quoteMessage.get()
                if (vm != null) {
                    vmQuoteMessage = vm.quoteMessage;
                }
                // Registers again at ids 8 and 7 so the listeners stay on the current field and on
                // the message it holds, even when the first phase skipped this read.
                updateRegistration(8, vmQuoteMessage);
                if (vmQuoteMessage != null) {
                    vmQuoteMessageGet = vmQuoteMessage.get();
                }
                updateRegistration(7, vmQuoteMessageGet);
                // Each transfer value is read only when its present-branch bit is set, so an
                // absent quote contributes 0 and 0L.
                if ((dirtyFlags1 & 0x40L) != 0 && vmQuoteMessageGet != null) {
                    quoteTransferStatus = vmQuoteMessageGet.getAttachFileTransferStatus();
                } else {
                    quoteTransferStatus = 0;
                }
                quoteTotalSize = (dirtyFlags1 & 0x10L) != 0 && vmQuoteMessageGet != null
                        ? vmQuoteMessageGet.getTotalSize() : 0L;
                quoteTransferType = (dirtyFlags & 0x100000000000000L) != 0 && vmQuoteMessageGet != null
                        ? vmQuoteMessageGet.getAttachFileTransferType() : 0;
                // msgType is read only when the picture, attachment or audio visibility, or the
                // gifPic decision, needs it.
                if ((dirtyFlags & 0xa000000082000000L) != 0) {
                    // read vm.quoteMessage.get().msgType
                    if (vmQuoteMessageGet != null) {
                        quoteMsgType = vmQuoteMessageGet.getMsgType();
                    } else {
                        quoteMsgType = 0;
                    }
                    if ((dirtyFlags & 0x8000000080000000L) != 0) {
                        // msgType 3 counts as an attachment. It drives cpbLoading's visibility
                        // through attachmentVisibility and also forces gifPic visible further
                        // down.
                        isAttachment = quoteMsgType == 3;
                        if ((dirtyFlags & 0x8000000000000000L) != 0) {
                            if (isAttachment) {
                                dirtyFlags |= 0x1000000000L;
                            } else {
                                dirtyFlags |= 0x800000000L;
                            }
                        }
                        if ((dirtyFlags & 0x80000000L) != 0) {
                            if (isAttachment) {
                                dirtyFlags |= 0x1000000000000L;
                            } else {
                                dirtyFlags |= 0x800000000000L;
                            }
                        }
                        attachmentVisibility = (dirtyFlags & 0x80000000L) != 0 ? (isAttachment ? 0 : 8) : 0;
                    } else {
                        isAttachment = false;
                        attachmentVisibility = 0;
                    }
                    if ((dirtyFlags & 0x2000000L) != 0) {
                        // msgType 2 makes picVisibility VISIBLE; that value is later applied to
                        // rlAudio.
                        boolean isPic = quoteMsgType == 2;
                        if ((dirtyFlags & 0x2000000L) != 0) {
                            if (isPic) {
                                dirtyFlags |= 0x400000000000000L;
                            } else {
                                dirtyFlags |= 0x200000000000000L;
                            }
                        }
                        picVisibility = isPic ? 0 : 8;
                    } else {
                        picVisibility = 0;
                    }
                    if ((dirtyFlags & 0x2000000000000000L) != 0) {
                        // msgType 4 makes audioVisibility VISIBLE; that value is later applied to
                        // iconFileType.
                        boolean isAudio = quoteMsgType == 4;
                        if ((dirtyFlags & 0x2000000000000000L) != 0) {
                            if (isAudio) {
                                dirtyFlags |= 0x4000000000L;
                            } else {
                                dirtyFlags |= 0x2000000000L;
                            }
                        }
                        audioVisibility = isAudio ? 0 : 8;
                    } else {
                        audioVisibility = 0;
                    }
                } else {
                    quoteMsgType = 0;
                    attachmentVisibility = 0;
                    audioVisibility = 0;
                    picVisibility = 0;
                    isAttachment = false;
                }
            }
        }

        // message.status == 5, only read while read status is shown
        boolean failedReadStatus;
        if ((dirtyFlags1 & 0x4L) != 0) {
            if (message != null) {
                messageStatus = message.getStatus();
            }
            // With a null message, messageStatus keeps the value from the message phase, which is
            // 0 unless that phase read it, so the comparison is then false.
            failedReadStatus = messageStatus == 5;
        } else {
            failedReadStatus = false;
        }
        int quoteLayoutVisibility;
        // A revert hides the quote layout whatever its text. Otherwise the layout follows
        // tvQuoteText, so a non-reverted message with empty quote text gives 8.
        if ((dirtyFlags & 0x406060L) != 0) {
            quoteLayoutVisibility = isRevert ? 8 : quoteTextVisibility;
        } else {
            quoteLayoutVisibility = 0;
        }
        int cpbLoadingVisibility;
        int iconFileTypeVisibility;
        int rlAudioVisibility;
        if ((dirtyFlags & 0x402180L) != 0) {
            // A missing quote hides all three views. A present one uses its type result: a type 3
            // quote shows cpbLoading and hides iconFileType and rlAudio.
            cpbLoadingVisibility = quoteMessageMissing ? 8 : attachmentVisibility;
            iconFileTypeVisibility = quoteMessageMissing ? 8 : audioVisibility;
            rlAudioVisibility = quoteMessageMissing ? 8 : picVisibility;
        } else {
            cpbLoadingVisibility = 0;
            iconFileTypeVisibility = 0;
            rlAudioVisibility = 0;
        }
        int transferStatus;
        int transferType;
        long totalSize;
        if ((dirtyFlags & 0x782180L) != 0) {
            // For an absent quote the progress-bar adapter receives 0 for type and status and 0L
            // for total size.
            transferStatus = !quoteMessagePresent ? 0 : quoteTransferStatus;
            transferType = !quoteMessagePresent ? 0 : quoteTransferType;
            totalSize = !quoteMessagePresent ? 0L : quoteTotalSize;
        } else {
            transferType = 0;
            transferStatus = 0;
            totalSize = 0L;
        }
        if ((dirtyFlags & 0x422028L) != 0) {
            // First link of the read-status chain: if showReadStatus is false, the status check is
            // discarded.
            if (!vmShowReadStatusGet) {
                failedReadStatus = false;
            }
            if ((dirtyFlags & 0x422028L) != 0) {
                if (failedReadStatus) {
                    dirtyFlags |= 0x10000000000000L;
                } else {
                    dirtyFlags |= 0x8000000000000L;
                }
            }
        } else {
            failedReadStatus = false;
        }
        boolean isSingleSession;
        if ((dirtyFlags & 0x10000000000000L) != 0) {
            // The session type is read only when showReadStatus and status 5 both hold. Type 1
            // counts, and a null message counts as 0.
            isSingleSession = (message != null ? message.getSessionType() : 0) == 1;
        } else {
            isSingleSession = false;
        }
        boolean isFileMsg;
        if ((dirtyFlags & 0x800000000L) != 0) {
            // 0x800000000 is set only when the quote is not an attachment, so type 5 is tested
            // only in that case.
            isFileMsg = quoteMsgType == 5;
        } else {
            isFileMsg = false;
        }
        int gifPicTypeVisibility;
        if ((dirtyFlags & 0x8000000000000000L) != 0) {
            if (isAttachment) {
                // An attachment also counts, so gifPic is shown for quote types 3 and 5 and hidden
                // for every other type.
                isFileMsg = true;
            }
            if ((dirtyFlags & 0x8000000000000000L) != 0) {
                if (isFileMsg) {
                    dirtyFlags |= 0x4000000000000L;
                } else {
                    dirtyFlags |= 0x2000000000000L;
                }
            }
            gifPicTypeVisibility = isFileMsg ? 0 : 8;
        } else {
            gifPicTypeVisibility = 0;
        }
        int readStatusVisibility;
        if ((dirtyFlags & 0x422028L) != 0) {
            // Last link of the chain: the label is visible only if showReadStatus is true, status
            // is 5 and the session type is 1. For example, status 4 in a type 1 session gives 8.
            if (!failedReadStatus) {
                isSingleSession = false;
            }
            if ((dirtyFlags & 0x422028L) != 0) {
                if (isSingleSession) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            readStatusVisibility = isSingleSession ? 0 : 8;
        } else {
            readStatusVisibility = 0;
        }
        // A missing quote hides gifPic even if an earlier type decision would have shown it.
        int gifPicVisibility = (dirtyFlags & 0x402180L) != 0 ? (quoteMessageMissing ? 8 : gifPicTypeVisibility) : 0;

        // batch finished
        if ((dirtyFlags & 0x402180L) != 0) {
            // Each view is written only under the mask that produced its value, so a view outside
            // the dirty set keeps what it showed before instead of receiving a default 0 or null.
            this.cpbLoading.setVisibility(cpbLoadingVisibility);
            this.gifPic.setVisibility(gifPicVisibility);
            this.iconFileType.setVisibility(iconFileTypeVisibility);
            this.rlAudio.setVisibility(rlAudioVisibility);
            TextViewBindingAdapter.setText(this.tvDuration1, durationText);
        }
        if ((dirtyFlags & 0x782180L) != 0) {
            // The quoted message is passed along with its transfer values, so the adapter receives
            // null and zeros when no quote is set.
            CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoading, vmQuoteMessageGet, transferType, transferStatus, totalSize, 0L);
        }
        if ((dirtyFlags & 0x400020L) != 0) {
            // Loads the avatar from the sender id, message.from, with the other two arguments
            // fixed at 0 and null.
            HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageFrom, 0, (String) null);
        }
        if ((dirtyFlags & 0x402000L) != 0) {
            // mboundView13 and tvQuoteText share the same long-click and click commands, so a
            // quote tap behaves the same on the container and on its text.
            ViewAdapter.onClickCommand(this.ivAvatar, vmHeadImgClick, false);
            ViewAdapter.onClickCommand(this.llError, vmBtnRepeat, false);
            ViewAdapter.onLongClickCommand(this.mboundView13, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.mboundView13, vmBtnClickShowBigImage, false);
            ViewAdapter.onLongClickCommand(this.mergemsgTv, vmItemLongClick);
            ViewAdapter.onClickCommand(this.mergemsgTv, vmItemClick, false);
            ViewAdapter.onLongClickCommand(this.tvQuoteText, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.tvQuoteText, vmBtnClickShowBigImage, false);
        }
        if ((dirtyFlags & 0x420020L) != 0) {
            this.llError.setVisibility(errorVisibility);
        }
        if ((dirtyFlags & 0x406060L) != 0) {
            this.mboundView13.setVisibility(quoteLayoutVisibility);
        }
        if ((dirtyFlags & 0x404020L) != 0) {
            this.mboundView3.setVisibility(contentVisibility);
            this.tvNotiMsg.setVisibility(notiMsgVisibility);
        }
        if ((dirtyFlags & 0x410020L) != 0) {
            // Text and color change with unReadStatus. Visibility is set under a different mask
            // below, so one pass can update either or both.
            TextViewBindingAdapter.setText(this.mboundView4, readStatusText);
            this.mboundView4.setTextColor(readStatusColor);
        }
        if ((dirtyFlags & 0x422028L) != 0) {
            this.mboundView4.setVisibility(readStatusVisibility);
        }
        if ((dirtyFlags & 0x400000L) != 0) {
            // Runs only on a full rebind (0x400000 alone), because these calls take no bound
            // values.
            TextViewAdapter.onChatMergeTextbind(this.mergemsgTv, true);
            TextViewAdapter.onChatQuoteTextbind(this.tvQuoteText, true);
        }
        if ((dirtyFlags & 0x442021L) != 0) {
            // Each merge row gets its own text with the same search key, message id, target
            // message id and fixed arguments. A change to the search inputs or the message id
            // therefore re-highlights all three rows.
            TextViewAdapter.onSearchTextbind(this.tvMergeMsgSeesion1, vmMergeMsg1Get, searchKey, true, 1500, messageMsgId, searchMsgId);
        }
        if ((dirtyFlags & 0x402200L) != 0) {
            this.tvMergeMsgSeesion2.setVisibility(mergeMsgSession2Visibility);
            this.tvMergeMsgSeesion3.setVisibility(mergeMsgSession3Visibility);
        }
        if ((dirtyFlags & 0x442030L) != 0) {
            TextViewAdapter.onSearchTextbind(this.tvMergeMsgSeesion2, vmMergeMsg2Get, searchKey, true, 1500, messageMsgId, searchMsgId);
        }
        if ((dirtyFlags & 0x442820L) != 0) {
            TextViewAdapter.onSearchTextbind(this.tvMergeMsgSeesion3, vmMergeMsg3Get, searchKey, true, 1500, messageMsgId, searchMsgId);
        }
        if ((dirtyFlags & 0x402002L) != 0) {
            TextViewBindingAdapter.setText(this.tvMergeMsgTitle, vmTitleGet);
        }
        if ((dirtyFlags & 0x403000L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, vmUserNameGet);
        }
        if ((dirtyFlags & 0x408020L) != 0) {
            TextViewBindingAdapter.setText(this.tvNotiMsg, notiText);
        }
        if ((dirtyFlags & 0x402040L) != 0) {
            this.tvQuoteText.setVisibility(quoteTextVisibility);
            // Visibility is set before the quote text, in the same step, so both always come from
            // one read of quoteMsgText.
            TextViewAdapter.onQuoteMsgBind(this.tvQuoteText, vmQuoteMsgTextGet);
        }
        if ((dirtyFlags & 0x402400L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
        if ((dirtyFlags & 0x402004L) != 0) {
            // The isShowTime integer is used directly as the visibility value. A null field or a
            // null vm gives 0, which shows the time.
            this.tvTime.setVisibility(vmIsShowTimeGet);
        }
    }
}
