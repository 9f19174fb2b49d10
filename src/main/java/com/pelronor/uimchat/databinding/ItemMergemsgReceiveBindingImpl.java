/*
 * Keeps a received merged-message chat item's views in step with a MergeMsgReceiveItemViewModel
 * (vm) and the Message being shown. Setters and change callbacks only OR bits into mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits, then recomputes just the
 * view properties whose masks overlap them. Observable fields of vm, the Message and the quoted
 * message are watched under local ids 0 to 10, and onFieldChange turns each id and property into
 * its own bit. Bit 0x40000 means a full refresh, and every block that writes to a view includes it
 * in its mask.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.binding.adapter.CircularProgressBarViewAdapter;
import com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter;
import com.pelronor.uimchat.binding.adapter.TextViewAdapter;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

/**
 * Views with a binding expression are held in the superclass fields or in the three mboundView
 * fields here. Each bound value is recomputed only when a dirty bit that feeds it is set.
 */
public class ItemMergemsgReceiveBindingImpl extends ItemMergemsgReceiveBinding {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry only an id and no binding expression go in slots 18 to 25 of the
        // bindings array, after the expression-bound views in slots 0 to 17.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 18 is the item layout, cast to LinearLayout when it is passed to the superclass.
        sViewsWithIds.put(R.id.item_layout, 18);
        sViewsWithIds.put(R.id.vLine, 19);
        sViewsWithIds.put(R.id.pbSending, 20);
        sViewsWithIds.put(R.id.llError, 21);
        sViewsWithIds.put(R.id.ivError, 22);
        sViewsWithIds.put(R.id.tvRetry, 23);
        // Slot 24 is passed to the superclass as a RelativeLayout, and slot 25 as an ImageView.
        sViewsWithIds.put(R.id.gifPicLy, 24);
        sViewsWithIds.put(R.id.ivAudio, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks the inflated root and fills a 26-slot array, indices 0
     * to 25, which the private constructor then unpacks.
     */
    public ItemMergemsgReceiveBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to the view type the superclass expects. A slot that does not hold a
     * view of that type would fail here with a ClassCastException.
     */
    private ItemMergemsgReceiveBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable slots this binding can register, matching local field ids
        // 0 to 10 in onFieldChange.
        super(bindingComponent, root, 11
            , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[14]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[25]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[19]
            );
        // Clears the marker tag on each expression-bound view once it has been found, leaving the
        // view's tag free for other use.
        this.cpbLoading.setTag(null);
        this.gifPic.setTag(null);
        this.iconFileType.setTag(null);
        this.ivAvatar.setTag(null);
        // The root and two inner LinearLayouts have no id-backed superclass field, so they are
        // kept here. Slot 11 is the quote area and slot 3 is the normal message body.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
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
        // Stores this binding on the root view so the binding can be looked up again from the
        // view.
        setRootTag(root);
        // Schedules the first full bind, because no view has been filled yet.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the full-refresh bit. This also replaces the initial -1L, so the
     * next pass reads every vm field and every Message field.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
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
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.message.MergeMsgReceiveItemViewModel) variable);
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
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.message.MergeMsgReceiveItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable com.pelronor.uimchat.service.model.Message Message) {
        updateRegistration(4, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMergeMsg1((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIsShowTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmMergeMsg2((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 5 :
                return onChangeVmQuoteMsgText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmQuoteMessageGet((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 7 :
                return onChangeVmQuoteMessage((android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message>) object, fieldId);
            case 8 :
                return onChangeVmShowTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmMergeMsg3((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField changes arrive as BR._all, so each single-field handler marks one bit, here
     * 0x1 for mergeMsg1, and ignores any other property id.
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
    private boolean onChangeVmMergeMsg2(android.databinding.ObservableField<java.lang.String> VmMergeMsg2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Whole-message changes set 0x10, which is in most message masks. A specific property sets a
     * narrower bit: operation 0x1000 (revert visibility and quote layout), msgData 0x2000 (notice
     * text), msgId 0x4000 (search highlighting). For example, a msgData change recomputes only
     * tvNotiMsg's text.
     */
    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.operation) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.msgData) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.msgId) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQuoteMsgText(android.databinding.ObservableField<java.lang.String> VmQuoteMsgText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches the quoted Message itself. A full change sets 0x40, which redoes every quote view.
     * Transfer status, total size and transfer type set 0x8000, 0x10000 and 0x20000, and only the
     * progress-bar binding (mask 0x788c0) includes those.
     */
    private boolean onChangeVmQuoteMessageGet(com.pelronor.uimchat.service.model.Message VmQuoteMessageGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferStatus) {
            synchronized(this) {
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
    /**
     * Set when vm.quoteMessage points to a different Message. That forces re-registration of local
     * id 6 on the new object in the next pass.
     */
    private boolean onChangeVmQuoteMessage(android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message> VmQuoteMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowTime(android.databinding.ObservableField<java.lang.String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMergeMsg3(android.databinding.ObservableField<java.lang.String> VmMergeMsg3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserName(android.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelronor.uimchat.ui.session.message.MergeMsgReceiveItemViewModel vm = mVm;
        com.pelronor.uimchat.service.model.Message message = mMessage;
        android.databinding.ObservableField<java.lang.String> vmMergeMsg1 = null;
        java.lang.String vmMergeMsg1Get = null;
        android.databinding.ObservableField<java.lang.String> vmTitle = null;
        java.lang.String vmTitleGet = null;
        android.databinding.ObservableField<java.lang.Integer> vmIsShowTime = null;
        java.lang.Integer vmIsShowTimeGet = null;
        int androidDatabindingViewDataBindingSafeUnboxVmIsShowTimeGet = 0;
        android.databinding.ObservableField<java.lang.String> vmMergeMsg2 = null;
        java.lang.String vmMergeMsg2Get = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmItemQuoteLongClick = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmItemClick = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmItemLongClick = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmBtnClickShowBigImage = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmHeadImgClick = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmItemHeadLongClick = null;
        android.databinding.ObservableField<java.lang.String> vmQuoteMsgText = null;
        java.lang.String vmQuoteMsgTextGet = null;
        boolean androidTextTextUtilsIsEmptyVmQuoteMsgTextGet = false;
        int androidTextTextUtilsIsEmptyVmQuoteMsgTextGetViewGONEViewVISIBLE = 0;
        com.pelronor.uimchat.ui.session.SessionViewModel vmSessionViewModel = null;
        com.pelronor.uimchat.ui.main.contact.data.impl.SessionPageDataSource vmSessionViewModelSessionPageDataSource = null;
        java.lang.String vmSessionViewModelSessionPageDataSourceSearchKey = null;
        java.lang.String vmSessionViewModelSessionPageDataSourceMsgId = null;
        android.databinding.ObservableField<com.pelronor.uimchat.service.model.Message> vmQuoteMessage = null;
        com.pelronor.uimchat.service.model.Message vmQuoteMessageGet = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.MsgData vmQuoteMessageGetMsgData = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.AudioMsg vmQuoteMessageGetMsgDataAudioMsg = null;
        int vmQuoteMessageGetMsgDataAudioMsgDuration = 0;
        java.lang.String vmQuoteMessageGetMsgDataAudioMsgDurationString = null;
        boolean vmQuoteMessageGetNull = false;
        boolean vmQuoteMessageGetNotNull = false;
        android.databinding.ObservableField<java.lang.String> vmShowTime = null;
        java.lang.String vmShowTimeGet = null;
        android.databinding.ObservableField<java.lang.String> vmMergeMsg3 = null;
        java.lang.String vmMergeMsg3Get = null;
        android.databinding.ObservableField<java.lang.String> vmUserName = null;
        java.lang.String vmUserNameGet = null;

        // Covers every watched bit except message operation (0x1000) and msgData (0x2000), so a
        // change to only those skips all vm reads.
        if ((dirtyFlags & 0x7cfffL) != 0) {


            // mergeMsg1 is re-read for its own change, and also whenever the message, vm, msgId or
            // a full refresh changes, because the search-highlight binding for the first line also
            // needs the message id.
            if ((dirtyFlags & 0x44811L) != 0) {

                    if (vm != null) {
                        // read vm.mergeMsg1
                        vmMergeMsg1 = vm.mergeMsg1;
                    }
                // Registers the current mergeMsg1 field under id 0, replacing whatever was
                // registered there, so a later set() on it reaches onChangeVmMergeMsg1. A null vm
                // registers null.
                updateRegistration(0, vmMergeMsg1);


                if (vmMergeMsg1 != null) {
                    // read vm.mergeMsg1.get()
                    vmMergeMsg1Get = vmMergeMsg1.get();
                }
            }
            if ((dirtyFlags & 0x40802L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.title;
                    }
                updateRegistration(1, vmTitle);


                if (vmTitle != null) {
                    // read vm.title.get()
                    vmTitleGet = vmTitle.get();
                }
            }
            // isShowTime holds an Integer used directly as a visibility value. It is unboxed with
            // safeUnbox, so a null vm or a null value gives 0.
            if ((dirtyFlags & 0x40804L) != 0) {

                    if (vm != null) {
                        // read vm.isShowTime
                        vmIsShowTime = vm.isShowTime;
                    }
                updateRegistration(2, vmIsShowTime);


                if (vmIsShowTime != null) {
                    // read vm.isShowTime.get()
                    vmIsShowTimeGet = vmIsShowTime.get();
                }


                // read android.databinding.ViewDataBinding.safeUnbox(vm.isShowTime.get())
                androidDatabindingViewDataBindingSafeUnboxVmIsShowTimeGet = android.databinding.ViewDataBinding.safeUnbox(vmIsShowTimeGet);
            }
            if ((dirtyFlags & 0x44818L) != 0) {

                    if (vm != null) {
                        // read vm.mergeMsg2
                        vmMergeMsg2 = vm.mergeMsg2;
                    }
                updateRegistration(3, vmMergeMsg2);


                if (vmMergeMsg2 != null) {
                    // read vm.mergeMsg2.get()
                    vmMergeMsg2Get = vmMergeMsg2.get();
                }
            }
            // Click and long-click commands are plain vm fields with no observer, so they are read
            // again only when vm is replaced or on a full refresh.
            if ((dirtyFlags & 0x40800L) != 0) {

                if (vm != null) {
                    // read vm.itemQuoteLongClick
                    vmItemQuoteLongClick = vm.itemQuoteLongClick;
                    // read vm.itemClick
                    vmItemClick = vm.itemClick;
                    // read vm.itemLongClick
                    vmItemLongClick = vm.itemLongClick;
                    // read vm.btnClickShowBigImage
                    vmBtnClickShowBigImage = vm.btnClickShowBigImage;
                    // read vm.headImgClick
                    vmHeadImgClick = vm.headImgClick;
                    // read vm.itemHeadLongClick
                    vmItemHeadLongClick = vm.itemHeadLongClick;
                }
            }
            // An empty or null quote text gives GONE, otherwise VISIBLE. For example, quote text
            // "hi" gives VISIBLE and "" gives GONE.
            if ((dirtyFlags & 0x40820L) != 0) {

                    if (vm != null) {
                        // read vm.quoteMsgText
                        vmQuoteMsgText = vm.quoteMsgText;
                    }
                updateRegistration(5, vmQuoteMsgText);


                if (vmQuoteMsgText != null) {
                    // read vm.quoteMsgText.get()
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }


                // read TextUtils.isEmpty(vm.quoteMsgText.get())
                androidTextTextUtilsIsEmptyVmQuoteMsgTextGet = android.text.TextUtils.isEmpty(vmQuoteMsgTextGet);
                // Records which side of the empty test was taken in the local high bits. Those
                // bits live only in this pass's copy and are never stored back into mDirtyFlags.
                if((dirtyFlags & 0xc0820L) != 0) {
                    if(androidTextTextUtilsIsEmptyVmQuoteMsgTextGet) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                // read TextUtils.isEmpty(vm.quoteMsgText.get()) ? View.GONE : View.VISIBLE
                androidTextTextUtilsIsEmptyVmQuoteMsgTextGetViewGONEViewVISIBLE = ((androidTextTextUtilsIsEmptyVmQuoteMsgTextGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Reads the current search key and target message id through
            // vm.sessionViewModel.sessionPageDataSource whenever any of the three merged-line
            // highlight bindings is due. A null at any step leaves both values null.
            if ((dirtyFlags & 0x44a19L) != 0) {

                    if (vm != null) {
                        // read vm.sessionViewModel
                        vmSessionViewModel = vm.sessionViewModel;
                    }


                    if (vmSessionViewModel != null) {
                        // read vm.sessionViewModel.sessionPageDataSource
                        vmSessionViewModelSessionPageDataSource = vmSessionViewModel.sessionPageDataSource;
                    }


                    if (vmSessionViewModelSessionPageDataSource != null) {
                        // read vm.sessionViewModel.sessionPageDataSource.getSearchKey()
                        vmSessionViewModelSessionPageDataSourceSearchKey = vmSessionViewModelSessionPageDataSource.getSearchKey();
                        // read vm.sessionViewModel.sessionPageDataSource.getMsgId()
                        vmSessionViewModelSessionPageDataSourceMsgId = vmSessionViewModelSessionPageDataSource.getMsgId();
                    }
            }
            // Covers the quoted message field, the quoted object, vm, the three transfer
            // properties and a full refresh. The progress-bar binding needs the quote object for
            // any of these.
            if ((dirtyFlags & 0x788c0L) != 0) {

                    if (vm != null) {
                        // read vm.quoteMessage
                        vmQuoteMessage = vm.quoteMessage;
                    }
                updateRegistration(7, vmQuoteMessage);


                if (vmQuoteMessage != null) {
                    // read vm.quoteMessage.get()
                    vmQuoteMessageGet = vmQuoteMessage.get();
                }
                // Observes the quoted Message object itself under id 6 so its transfer updates set
                // bits. A null quote registers null.
                updateRegistration(6, vmQuoteMessageGet);
                // msgData, the audio duration and the null test are recomputed only for structural
                // changes, not for transfer-progress updates.
                if ((dirtyFlags & 0x408c0L) != 0) {

                        if (vmQuoteMessageGet != null) {
                            // read vm.quoteMessage.get().getMsgData()
                            vmQuoteMessageGetMsgData = vmQuoteMessageGet.getMsgData();
                        }


                        // read vm.quoteMessage.get() == null
                        vmQuoteMessageGetNull = (vmQuoteMessageGet) == (null);
                    // When the quote is missing, only the GONE-side bits are set, so the later
                    // msgType reads for audio, loading, file-icon and GIF are skipped. When the
                    // quote is present, the bits that ask for those reads are set instead.
                    if((dirtyFlags & 0x408c0L) != 0) {
                        if(vmQuoteMessageGetNull) {
                                dirtyFlags |= 0x400000L;
                                dirtyFlags |= 0x10000000L;
                                dirtyFlags |= 0x400000000000L;
                                dirtyFlags |= 0x1000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x8000000L;
                                dirtyFlags |= 0x200000000000L;
                                dirtyFlags |= 0x800000000000L;
                        }
                    }


                        if (vmQuoteMessageGetMsgData != null) {
                            // read vm.quoteMessage.get().getMsgData().getAudioMsg()
                            vmQuoteMessageGetMsgDataAudioMsg = vmQuoteMessageGetMsgData.getAudioMsg();
                        }


                        // Without a quoted message, msgData or audio part, the duration stays 0.
                        // For example, a 12-second clip becomes "12''", and no audio becomes
                        // "0''".
                        if (vmQuoteMessageGetMsgDataAudioMsg != null) {
                            // read vm.quoteMessage.get().getMsgData().getAudioMsg().getDuration()
                            vmQuoteMessageGetMsgDataAudioMsgDuration = vmQuoteMessageGetMsgDataAudioMsg.getDuration();
                        }


                        // read vm.quoteMessage.get().getMsgData().getAudioMsg().getDuration() + "''"
                        vmQuoteMessageGetMsgDataAudioMsgDurationString = vmQuoteMessageGetMsgDataAudioMsgDuration + "''";
                }


                // read vm.quoteMessage.get() != null
                vmQuoteMessageGetNotNull = (vmQuoteMessageGet) != (null);
                // A present quote asks for its transfer type, total size and status to be read. A
                // missing one leaves all three at 0.
                if((dirtyFlags & 0x788c0L) != 0) {
                    if(vmQuoteMessageGetNotNull) {
                            dirtyFlags |= 0x10000000000L;
                            dirtyFlags |= 0x4000000000000L;
                            dirtyFlags |= 0x10000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                            dirtyFlags |= 0x2000000000000L;
                            dirtyFlags |= 0x8000000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x40900L) != 0) {

                    if (vm != null) {
                        // read vm.showTime
                        vmShowTime = vm.showTime;
                    }
                updateRegistration(8, vmShowTime);


                if (vmShowTime != null) {
                    // read vm.showTime.get()
                    vmShowTimeGet = vmShowTime.get();
                }
            }
            if ((dirtyFlags & 0x44a10L) != 0) {

                    if (vm != null) {
                        // read vm.mergeMsg3
                        vmMergeMsg3 = vm.mergeMsg3;
                    }
                updateRegistration(9, vmMergeMsg3);


                if (vmMergeMsg3 != null) {
                    // read vm.mergeMsg3.get()
                    vmMergeMsg3Get = vmMergeMsg3.get();
                }
            }
            if ((dirtyFlags & 0x40c00L) != 0) {

                    if (vm != null) {
                        // read vm.userName
                        vmUserName = vm.userName;
                    }
                updateRegistration(10, vmUserName);


                if (vmUserName != null) {
                    // read vm.userName.get()
                    vmUserNameGet = vmUserName.get();
                }
            }
        }

        int messageGetOperation = 0;
        boolean messageOperationREVERT = false;
        int messageOperationREVERTViewGONEViewVISIBLE = 0;
        int messageOperationREVERTViewVISIBLEViewGONE = 0;
        java.lang.String messageGetFrom = null;
        int messageSessionType = 0;
        boolean messageSessionTypeInt1 = false;
        int messageSessionTypeInt1ViewGONEViewVISIBLE = 0;
        com.pelronor.uimchat.service.protobuf.BaseDefine.MsgData messageGetMsgData = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.TextMsg messageGetMsgDataGetTextMsg = null;
        java.lang.String messageGetMsgDataGetTextMsgGetText = null;
        java.lang.String messageMsgId = null;

        // Message-derived reads. The mask includes the quote-text and merged-line bits because
        // quoteLayoutVisibility and the highlight bindings also need message values.
        if ((dirtyFlags & 0x47a39L) != 0) {


            // Decides whether the message was reverted. Its result gates the quote layout, the
            // body and the notice.
            if ((dirtyFlags & 0x41830L) != 0) {

                    if (message != null) {
                        // read message.getOperation()
                        messageGetOperation = message.getOperation();
                    }


                    // read message.getOperation() == Contant.MessageOptType.REVERT
                    messageOperationREVERT = (messageGetOperation) == (Contant.MessageOptType.REVERT);
                // When the message is not reverted, bit 0x80000 asks the third phase to evaluate
                // the empty-quote-text test. That test is needed even when only the operation
                // changed, because the earlier quote-text block did not run then.
                if((dirtyFlags & 0x41830L) != 0) {
                    if(messageOperationREVERT) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x41010L) != 0) {
                    if(messageOperationREVERT) {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x20000000L;
                    }
                }
                // REVERT shows the notice view and hides the normal body. Any other operation,
                // including 0 for a null message, does the reverse.
                if((dirtyFlags & 0x41010L) != 0) {

                    // read message.getOperation() == Contant.MessageOptType.REVERT ? View.GONE : View.VISIBLE
                    messageOperationREVERTViewGONEViewVISIBLE = ((messageOperationREVERT) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read message.getOperation() == Contant.MessageOptType.REVERT ? View.VISIBLE : View.GONE
                    messageOperationREVERTViewVISIBLEViewGONE = ((messageOperationREVERT) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // A session type of exactly 1 hides the sender name. Any other value, including 0 for
            // a null message, shows it.
            if ((dirtyFlags & 0x40010L) != 0) {

                    if (message != null) {
                        // read message.getFrom()
                        messageGetFrom = message.getFrom();
                        // read message.getSessionType()
                        messageSessionType = message.getSessionType();
                    }


                    // read message.getSessionType() == 1
                    messageSessionTypeInt1 = (messageSessionType) == (1);
                if((dirtyFlags & 0x40010L) != 0) {
                    if(messageSessionTypeInt1) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }


                // read message.getSessionType() == 1 ? View.GONE : View.VISIBLE
                messageSessionTypeInt1ViewGONEViewVISIBLE = ((messageSessionTypeInt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Notice text comes from the message's text part. A null message, msgData or text part
            // leaves it null.
            if ((dirtyFlags & 0x42010L) != 0) {


                    if (message != null) {
                        // read message.getMsgData()
                        messageGetMsgData = message.getMsgData();
                    }


                    if (messageGetMsgData != null) {
                        // read message.getMsgData().getTextMsg()
                        messageGetMsgDataGetTextMsg = messageGetMsgData.getTextMsg();
                    }


                    if (messageGetMsgDataGetTextMsg != null) {
                        // read message.getMsgData().getTextMsg().getText()
                        messageGetMsgDataGetTextMsgGetText = messageGetMsgDataGetTextMsg.getText();
                    }
            }
            // The message id is read for the three highlight bindings, under the same mask as the
            // session data-source reads.
            if ((dirtyFlags & 0x44a19L) != 0) {

                    if (message != null) {
                        // read message.getMsgId()
                        messageMsgId = message.getMsgId();
                    }
            }
        }

        int attachFileTransferStatus = 0;
        long totalSize = 0L;
        int attachFileTransferType = 0;
        int vmQuoteMessageGetMsgType = 0;
        boolean vmQuoteMessageGetMsgTypeInt3 = false;
        int vmQuoteMessageGetMsgTypeInt3ViewVISIBLEViewGONE = 0;
        boolean vmQuoteMessageGetMsgTypeInt2 = false;
        int vmQuoteMessageGetMsgTypeInt2ViewVISIBLEViewGONE = 0;
        boolean vmQuoteMessageGetMsgTypeInt4 = false;
        int vmQuoteMessageGetMsgTypeInt4ViewVISIBLEViewGONE = 0;

        // Third phase: evaluates only the ternary sides that the earlier phases marked as needed,
        // using those high local bits.
        if ((dirtyFlags & 0x14a10008280000L) != 0) {


            // Reached when the message is not reverted. The quote text and its empty test are read
            // again here, so quoteLayoutVisibility has a value even when the vm quote block did
            // not run.
            if ((dirtyFlags & 0x80000L) != 0) {

                    if (vm != null) {
                        // read vm.quoteMsgText
                        vmQuoteMsgText = vm.quoteMsgText;
                    }
                updateRegistration(5, vmQuoteMsgText);


                if (vmQuoteMsgText != null) {
                    // read vm.quoteMsgText.get()
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }


                // read TextUtils.isEmpty(vm.quoteMsgText.get())
                androidTextTextUtilsIsEmptyVmQuoteMsgTextGet = android.text.TextUtils.isEmpty(vmQuoteMsgTextGet);
                if((dirtyFlags & 0xc0820L) != 0) {
                    if(androidTextTextUtilsIsEmptyVmQuoteMsgTextGet) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                // read TextUtils.isEmpty(vm.quoteMsgText.get()) ? View.GONE : View.VISIBLE
                androidTextTextUtilsIsEmptyVmQuoteMsgTextGetViewGONEViewVISIBLE = ((androidTextTextUtilsIsEmptyVmQuoteMsgTextGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Re-reads vm.quoteMessage and repeats the id 7 and id 6 registrations before reading
            // the quote's per-type and transfer values.
            if ((dirtyFlags & 0x14a10008200000L) != 0) {

                    if (vm != null) {
                        // read vm.quoteMessage
                        vmQuoteMessage = vm.quoteMessage;
                    }
                updateRegistration(7, vmQuoteMessage);


                if (vmQuoteMessage != null) {
                    // read vm.quoteMessage.get()
                    vmQuoteMessageGet = vmQuoteMessage.get();
                }


                updateRegistration(6, vmQuoteMessageGet);
                // Each transfer value is read only when its not-null branch bit is set, so a
                // missing quote never has its getters called.
                if ((dirtyFlags & 0x10000000000000L) != 0) {
                    if (vmQuoteMessageGet != null) {
                        // read vm.quoteMessage.get().getAttachFileTransferStatus()
                        attachFileTransferStatus = vmQuoteMessageGet.getAttachFileTransferStatus();
                    }
                }
                if ((dirtyFlags & 0x4000000000000L) != 0) {
                    if (vmQuoteMessageGet != null) {
                        // read vm.quoteMessage.get().getTotalSize()
                        totalSize = vmQuoteMessageGet.getTotalSize();
                    }
                }
                if ((dirtyFlags & 0x10000000000L) != 0) {
                    if (vmQuoteMessageGet != null) {
                        // read vm.quoteMessage.get().getAttachFileTransferType()
                        attachFileTransferType = vmQuoteMessageGet.getAttachFileTransferType();
                    }
                }

                // msgType is read when any of the audio, loading, file-icon or GIF type tests was
                // requested.
                if ((dirtyFlags & 0xa00008200000L) != 0) {

                        if (vmQuoteMessageGet != null) {
                            // read vm.quoteMessage.get().getMsgType()
                            vmQuoteMessageGetMsgType = vmQuoteMessageGet.getMsgType();
                        }
                    if((dirtyFlags & 0x800008000000L) != 0) {


                        // read vm.quoteMessage.get().getMsgType() == 3
                        vmQuoteMessageGetMsgTypeInt3 = (vmQuoteMessageGetMsgType) == (3);
                        // For the GIF test, a type other than 3 sets 0x80000000, which asks for
                        // the separate type-5 comparison further down.
                        if((dirtyFlags & 0x800000000000L) != 0) {
                            if(vmQuoteMessageGetMsgTypeInt3) {
                                    dirtyFlags |= 0x100000000L;
                            }
                            else {
                                    dirtyFlags |= 0x80000000L;
                            }
                        }
                        if((dirtyFlags & 0x8000000L) != 0) {
                            if(vmQuoteMessageGetMsgTypeInt3) {
                                    dirtyFlags |= 0x1000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x800000000L;
                            }
                        }
                        if((dirtyFlags & 0x8000000L) != 0) {

                            // read vm.quoteMessage.get().getMsgType() == 3 ? View.VISIBLE : View.GONE
                            vmQuoteMessageGetMsgTypeInt3ViewVISIBLEViewGONE = ((vmQuoteMessageGetMsgTypeInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        }
                    }
                    // Type 2 means the audio row. For example, msgType 2 makes the audio row
                    // VISIBLE and leaves the loading and file-icon views GONE.
                    if((dirtyFlags & 0x200000L) != 0) {


                        // read vm.quoteMessage.get().getMsgType() == 2
                        vmQuoteMessageGetMsgTypeInt2 = (vmQuoteMessageGetMsgType) == (2);
                        if((dirtyFlags & 0x200000L) != 0) {
                            if(vmQuoteMessageGetMsgTypeInt2) {
                                    dirtyFlags |= 0x40000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000000000L;
                            }
                        }


                        // read vm.quoteMessage.get().getMsgType() == 2 ? View.VISIBLE : View.GONE
                        vmQuoteMessageGetMsgTypeInt2ViewVISIBLEViewGONE = ((vmQuoteMessageGetMsgTypeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                    // Type 4 shows the file-type icon.
                    if((dirtyFlags & 0x200000000000L) != 0) {


                        // read vm.quoteMessage.get().getMsgType() == 4
                        vmQuoteMessageGetMsgTypeInt4 = (vmQuoteMessageGetMsgType) == (4);
                        if((dirtyFlags & 0x200000000000L) != 0) {
                            if(vmQuoteMessageGetMsgTypeInt4) {
                                    dirtyFlags |= 0x400000000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000000L;
                            }
                        }


                        // read vm.quoteMessage.get().getMsgType() == 4 ? View.VISIBLE : View.GONE
                        vmQuoteMessageGetMsgTypeInt4ViewVISIBLEViewGONE = ((vmQuoteMessageGetMsgTypeInt4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                }
            }
        }

        int quoteLayoutVisibility = 0;
        // A reverted message always hides the quote area. Otherwise the empty-quote-text rule
        // applies: not reverted with quote text "hi" gives VISIBLE, and null text gives GONE.
        if ((dirtyFlags & 0x41830L) != 0) {

                // read message.getOperation() == Contant.MessageOptType.REVERT ? View.GONE : (TextUtils.isEmpty(vm.quoteMsgText.get()) ? View.GONE : View.VISIBLE)
                quoteLayoutVisibility = ((messageOperationREVERT) ? (android.view.View.GONE) : (androidTextTextUtilsIsEmptyVmQuoteMsgTextGetViewGONEViewVISIBLE));
        }
        int audioVisibility = 0;
        int loadingVisibility = 0;
        int fileTypeVisibility = 0;
        // When the quote is missing the type-based values were never computed and would stay 0,
        // which is VISIBLE. The null test forces GONE instead.
        if ((dirtyFlags & 0x408c0L) != 0) {

                // a missing quote message hides every quote part
                audioVisibility = ((vmQuoteMessageGetNull) ? (android.view.View.GONE) : (vmQuoteMessageGetMsgTypeInt2ViewVISIBLEViewGONE));
                loadingVisibility = ((vmQuoteMessageGetNull) ? (android.view.View.GONE) : (vmQuoteMessageGetMsgTypeInt3ViewVISIBLEViewGONE));
                fileTypeVisibility = ((vmQuoteMessageGetNull) ? (android.view.View.GONE) : (vmQuoteMessageGetMsgTypeInt4ViewVISIBLEViewGONE));
        }
        int vmQuoteMessageAttachFileTransferType = 0;
        int vmQuoteMessageAttachFileTransferStatus = 0;
        long vmQuoteMessageTotalSize = 0L;
        // Gives the progress-bar adapter zeros rather than stale values when there is no quoted
        // message.
        if ((dirtyFlags & 0x788c0L) != 0) {

                // read vm.quoteMessage.get() != null ? vm.quoteMessage.get().<value> : 0
                vmQuoteMessageAttachFileTransferType = ((vmQuoteMessageGetNotNull) ? (attachFileTransferType) : (0));
                vmQuoteMessageAttachFileTransferStatus = ((vmQuoteMessageGetNotNull) ? (attachFileTransferStatus) : (0));
                vmQuoteMessageTotalSize = ((vmQuoteMessageGetNotNull) ? (totalSize) : (0L));
        }
        boolean vmQuoteMessageGetMsgTypeInt3OrInt5 = false;
        // Only reached when msgType is not 3, so this finishes the "3 or 5" test.
        if ((dirtyFlags & 0x80000000L) != 0) {

                // read vm.quoteMessage.get().getMsgType() == 5
                vmQuoteMessageGetMsgTypeInt3OrInt5 = (vmQuoteMessageGetMsgType) == (5);
        }
        int gifVisibility = 0;
        // Type 3 short-circuits to true. For example, type 5 fails the 3 test, sets 0x80000000,
        // passes the 5 test and gives VISIBLE, while type 1 gives GONE.
        if ((dirtyFlags & 0x800000000000L) != 0) {

                // read vm.quoteMessage.get().getMsgType() == 3 || vm.quoteMessage.get().getMsgType() == 5
                if (vmQuoteMessageGetMsgTypeInt3) {
                    vmQuoteMessageGetMsgTypeInt3OrInt5 = true;
                }
            if((dirtyFlags & 0x800000000000L) != 0) {
                if(vmQuoteMessageGetMsgTypeInt3OrInt5) {
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000L;
                }
            }


                gifVisibility = ((vmQuoteMessageGetMsgTypeInt3OrInt5) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // With a null quote the GIF branch bit was never set, so gifVisibility would still be 0
        // (VISIBLE). It is forced to GONE here before being applied.
        if ((dirtyFlags & 0x408c0L) != 0) {
                if (vmQuoteMessageGetNull) {
                    gifVisibility = android.view.View.GONE;
                }
        }
        else {
                gifVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x408c0L) != 0) {
            // api target 1

            this.cpbLoading.setVisibility(loadingVisibility);
            // The GIF view, loading bar, file-type icon, audio row and duration text are written
            // together because all five come from the same quote-structure bits.
            this.gifPic.setVisibility(gifVisibility);
            this.iconFileType.setVisibility(fileTypeVisibility);
            this.rlAudio.setVisibility(audioVisibility);
            TextViewBindingAdapter.setText(this.tvDuration1, vmQuoteMessageGetMsgDataAudioMsgDurationString);
        }
        // Transfer type, status and size all feed this adapter, so any transfer-progress
        // notification on the quoted message reaches only this call.
        if ((dirtyFlags & 0x788c0L) != 0) {
            // api target 1

            CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoading, vmQuoteMessageGet, vmQuoteMessageAttachFileTransferType, vmQuoteMessageAttachFileTransferStatus, vmQuoteMessageTotalSize, 0L);
        }
        // Commands are attached again only when vm is replaced or on a full refresh. The quote
        // area and the quote text share the same long-click and click commands.
        if ((dirtyFlags & 0x40800L) != 0) {
            // api target 1

            ViewAdapter.onLongClickCommand(this.ivAvatar, vmItemHeadLongClick);
            ViewAdapter.onClickCommand(this.ivAvatar, vmHeadImgClick, false);
            ViewAdapter.onLongClickCommand(this.mboundView11, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.mboundView11, vmBtnClickShowBigImage, false);
            ViewAdapter.onLongClickCommand(this.mergemsgTv, vmItemLongClick);
            ViewAdapter.onClickCommand(this.mergemsgTv, vmItemClick, false);
            ViewAdapter.onLongClickCommand(this.tvQuoteText, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.tvQuoteText, vmBtnClickShowBigImage, false);
        }
        // The avatar is loaded from the sender id, and the name label is hidden for session type
        // 1. Both update together when the message changes.
        if ((dirtyFlags & 0x40010L) != 0) {
            // api target 1

            HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageGetFrom, 0, (java.lang.String) null);
            this.tvName.setVisibility(messageSessionTypeInt1ViewGONEViewVISIBLE);
        }
        // Written for any revert, quote-text, vm or message change, since the value combines both
        // conditions.
        if ((dirtyFlags & 0x41830L) != 0) {
            // api target 1

            this.mboundView11.setVisibility(quoteLayoutVisibility);
        }
        // A reverted message swaps the normal body for the notice view. The two visibilities are
        // always opposite.
        if ((dirtyFlags & 0x41010L) != 0) {
            // api target 1

            this.mboundView3.setVisibility(messageOperationREVERTViewGONEViewVISIBLE);
            this.tvNotiMsg.setVisibility(messageOperationREVERTViewVISIBLEViewGONE);
        }
        // Runs only on a full refresh, when bit 0x40000 is set, because its arguments are
        // constants.
        if ((dirtyFlags & 0x40000L) != 0) {
            // api target 1

            TextViewAdapter.onChatMergeTextbind(this.mergemsgTv, true);
            TextViewAdapter.onChatQuoteTextbind(this.tvQuoteText, true);
        }
        // Each merged line gets its text plus the search key and both message ids, so the adapter
        // can highlight matches for the searched message. All three lines share these inputs and
        // differ only in the text.
        if ((dirtyFlags & 0x44811L) != 0) {
            // api target 1

            TextViewAdapter.onSearchTextbind(this.tvMergeMsgSeesion1, vmMergeMsg1Get, vmSessionViewModelSessionPageDataSourceSearchKey, true, 1500, messageMsgId, vmSessionViewModelSessionPageDataSourceMsgId);
        }
        if ((dirtyFlags & 0x44818L) != 0) {
            // api target 1

            TextViewAdapter.onSearchTextbind(this.tvMergeMsgSeesion2, vmMergeMsg2Get, vmSessionViewModelSessionPageDataSourceSearchKey, true, 1500, messageMsgId, vmSessionViewModelSessionPageDataSourceMsgId);
        }
        if ((dirtyFlags & 0x44a10L) != 0) {
            // api target 1

            TextViewAdapter.onSearchTextbind(this.tvMergeMsgSeesion3, vmMergeMsg3Get, vmSessionViewModelSessionPageDataSourceSearchKey, true, 1500, messageMsgId, vmSessionViewModelSessionPageDataSourceMsgId);
        }
        // The title follows only vm.title, vm replacement or a full refresh.
        if ((dirtyFlags & 0x40802L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvMergeMsgTitle, vmTitleGet);
        }
        // The sender name comes from vm.userName, while its visibility comes from the message's
        // session type.
        if ((dirtyFlags & 0x40c00L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvName, vmUserNameGet);
        }
        // Notice text shown when the message was reverted.
        if ((dirtyFlags & 0x42010L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvNotiMsg, messageGetMsgDataGetTextMsgGetText);
        }
        // Visibility comes from the empty test only. The surrounding quote area also applies the
        // revert rule.
        if ((dirtyFlags & 0x40820L) != 0) {
            // api target 1

            this.tvQuoteText.setVisibility(androidTextTextUtilsIsEmptyVmQuoteMsgTextGetViewGONEViewVISIBLE);
            TextViewAdapter.onQuoteMsgBind(this.tvQuoteText, vmQuoteMsgTextGet);
        }
        // Time text and its visibility are separate: the text follows vm.showTime and the
        // visibility follows vm.isShowTime.
        if ((dirtyFlags & 0x40900L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
        // The unboxed integer is used as the visibility itself. A null isShowTime or null vm gives
        // 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x40804L) != 0) {
            // api target 1

            this.tvTime.setVisibility(androidDatabindingViewDataBindingSafeUnboxVmIsShowTimeGet);
        }
    }
}
