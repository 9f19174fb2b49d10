/*
 * Keeps the received custom-message row in step with a CustomMsgItemViewModel and a Message.
 * Setters and change listeners only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes a snapshot of those bits, clears them, reads only the properties whose bits are set
 * and writes the results into the views through binding adapters. Each observable the row reads is
 * held in a numbered slot from 0 to 4, and onFieldChange turns a notification from a slot back
 * into its bit. Every read or write of mDirtyFlags happens under the instance lock.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.session.message.CustomMsgItemViewModel;
import com.pelronor.uimcore.binding.command.BindingCommand;

public class ItemCustommsgReceiveBindingImpl extends ItemCustommsgReceiveBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots 8 to 12 for views that are only looked up by id. Slots
     * 0 to 7 belong to views that carry bound expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vLine, 8);
        sViewsWithIds.put(R.id.pbSending, 9);
        sViewsWithIds.put(R.id.llError, 10);
        sViewsWithIds.put(R.id.ivError, 11);
        sViewsWithIds.put(R.id.tvRetry, 12);
    }

    /**
     * The root layout, held in binding slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The container in slot 3, which executeBindings hides when the message is reverted.
     */
    @NonNull
    private final LinearLayout mboundView3;

    /**
     * mapBindings walks the root view into a 13-slot array, and the private constructor then casts
     * each slot to its view type.
     */
    public ItemCustommsgReceiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemCustommsgReceiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the number of observable slots, matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
                , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[4]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[10]
                , (com.pelronor.uimchat.ui.session.message.ui.CustomMsgFrameLayout) bindings[7]
                , (com.zhy.autolayout.AutoLinearLayout) bindings[6]
                , (android.widget.ProgressBar) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[8]
        );
        // Clears the tag each bound view carried while it was being mapped, so no binding marker
        // is left on the views.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mdWebview.setTag(null);
        this.mergemsgTv.setTag(null);
        this.tvName.setTag(null);
        this.tvNotiMsg.setTag(null);
        this.tvTime.setTag(null);
        // setRootTag lets bind and the library find this binding from the root view. invalidateAll
        // then forces the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the invalidate-all bit 0x100. Every mask tested in
                // executeBindings includes 0x100, so the next pass refreshes every view, and it is
                // the only bit that makes onChatMergeTextbind run.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet consumed by executeBindings counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, so a generic caller
        // setting variables by BR id can tell that nothing was set.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.message.CustomMsgItemViewModel) variable);
        }
        else if (BR.message == variableId) {
            setMessage((com.pelronor.uimchat.service.model.Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.pelronor.uimchat.ui.session.message.CustomMsgItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 lies inside masks 0x121, 0x120, 0x122, 0x124 and 0x130. A new view model
            // therefore re-reads every vm-derived value, while the message branches guarded by
            // 0x1c8 are skipped.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setMessage(@Nullable com.pelronor.uimchat.service.model.Message Message) {
        // Moves the listener in slot 3 from the previous message to the new one, so later property
        // notifications from this message reach onChangeMessage.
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
        // localFieldId is the slot passed to updateRegistration. Returning true tells the library
        // that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsShowTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmShowTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmWebViewObservableField((ObservableField<WebView>) object, fieldId);
            case 3 :
                return onChangeMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 4 :
                return onChangeVmUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsShowTime(android.databinding.ObservableField<java.lang.Integer> VmIsShowTime, int fieldId) {
        // ObservableField reports a set through notifyChange, which uses BR._all, so any other
        // field id is ignored here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowTime(android.databinding.ObservableField<java.lang.String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWebViewObservableField(ObservableField<WebView> VmWebViewObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each notification id marks a different amount of work. A BR._all change sets 0x8 and
     * refreshes every message-derived view. BR.operation sets 0x40 and touches only the revert
     * visibilities. BR.msgData sets 0x80 and touches only the notice text.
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
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.msgData) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserName(android.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and resets the flags under the lock. A change that arrives while the
        // views are being written sets fresh bits and is handled in the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomMsgItemViewModel vm = mVm;
        Message message = mMessage;
        java.lang.String vmShowTimeGet = null;
        int messageOperation = 0;
        BindingCommand vmItemHeadLongClick = null;
        java.lang.String messageGetMsgDataGetTextMsgGetText = null;
        java.lang.Integer vmIsShowTimeGet = null;
        int tvTimeVisibility = 0;
        BindingCommand vmItemLongClick = null;
        ObservableField<java.lang.Integer> vmIsShowTime = null;
        int mboundView3Visibility = 0;
        ObservableField<WebView> vmWebViewObservableField = null;
        java.lang.String vmUserNameGet = null;
        java.lang.String messageGetFrom = null;
        int messageSessionType = 0;
        int tvNameVisibility = 0;
        ObservableField<java.lang.String> vmUserName = null;
        ObservableField<java.lang.String> vmShowTime = null;
        WebView vmWebViewObservableFieldGet = null;
        boolean isRevert = false;
        boolean isSingleSession = false;
        BindingCommand vmHeadImgClick = null;
        int tvNotiMsgVisibility = 0;
        BaseDefine.MsgData messageMsgData = null;
        BaseDefine.TextMsg messageGetMsgDataGetTextMsg = null;

        // Mask 0x137 covers invalidate-all, vm and the four vm observables, so a change that only
        // sets message bits skips every vm read.
        if ((dirtyFlags & 0x137L) != 0) {

                if ((dirtyFlags & 0x121L) != 0) {
                        // read vm.isShowTime
                        vmIsShowTime = (vm != null) ? vm.isShowTime : null;
                        // Re-registers slot 0 on every pass, so the listener follows the field of
                        // the current vm. When vm is null, null is registered and slot 0 stops
                        // listening.
                        updateRegistration(0, vmIsShowTime);

                        // If the field is missing or holds null, vmIsShowTimeGet stays null and
                        // safeUnbox turns it into 0, which is View.VISIBLE, so the time stays
                        // shown.
                        if (vmIsShowTime != null) {
                                // read vm.isShowTime.get()
                                vmIsShowTimeGet = vmIsShowTime.get();
                        }

                        // the stored value is used directly as the visibility of tvTime
                        tvTimeVisibility = ViewDataBinding.safeUnbox(vmIsShowTimeGet);
                }
                // The click commands are read only from a non-null vm. Otherwise they stay null
                // and are passed to ViewAdapter as null.
                if (((dirtyFlags & 0x120L) != 0) && (vm != null)) {
                        // read vm.headImgClick
                        vmHeadImgClick = vm.headImgClick;
                        // read vm.itemHeadLongClick
                        vmItemHeadLongClick = vm.itemHeadLongClick;
                        // read vm.itemLongClick
                        vmItemLongClick = vm.itemLongClick;
                }
                // Slot 1 is tied to the showTime field the same way, and its text is applied under
                // mask 0x122.
                if ((dirtyFlags & 0x122L) != 0) {
                        // read vm.showTime
                        vmShowTime = (vm != null) ? vm.showTime : null;
                        updateRegistration(1, vmShowTime);


                        if (vmShowTime != null) {
                                // read vm.showTime.get()
                                vmShowTimeGet = vmShowTime.get();
                        }
                }
                if ((dirtyFlags & 0x124L) != 0) {
                        // read vm.webViewObservableField
                        vmWebViewObservableField = (vm != null) ? vm.webViewObservableField : null;
                        updateRegistration(2, vmWebViewObservableField);


                        if (vmWebViewObservableField != null) {
                                // read vm.webViewObservableField.get()
                                vmWebViewObservableFieldGet = vmWebViewObservableField.get();
                        }
                }
                if ((dirtyFlags & 0x130L) != 0) {
                        // read vm.userName
                        vmUserName = (vm != null) ? vm.userName : null;
                        updateRegistration(4, vmUserName);


                        if (vmUserName != null) {
                                // read vm.userName.get()
                                vmUserNameGet = vmUserName.get();
                        }
                }
        }
        // Mask 0x1c8 groups invalidate-all with the message, operation and msgData bits.
        if ((dirtyFlags & 0x1c8L) != 0) {
            if((dirtyFlags & 0x148L) != 0) {
                    // When the message is null, messageOperation stays 0 and that 0 is compared
                    // with REVERT.
                    if (message != null) {
                            // read message.operation
                            messageOperation = message.getOperation();
                    }

                    // read (message.operation) == (Contant.MessageOptType.REVERT)
                    isRevert = messageOperation == Contant.MessageOptType.REVERT;
                    if((dirtyFlags & 0x148L) != 0) {
                            if(isRevert) {
                                    dirtyFlags = dirtyFlags | 0x400L | 0x4000L;
                            }
                            else {
                                    dirtyFlags = dirtyFlags | 0x200L | 0x2000L;
                            }
                    }

                    // a reverted message hides its content and shows the notice text instead
                    mboundView3Visibility = isRevert ? View.GONE : View.VISIBLE;
                    tvNotiMsgVisibility = isRevert ? View.VISIBLE : View.GONE;
            }
            // Mask 0x108 fires only for a whole-message change or invalidate-all, because sender
            // and sessionType have no bit of their own.
            if((dirtyFlags & 0x108L) != 0) {
                    if (message != null) {
                        // read message.from
                        messageGetFrom = message.getFrom();
                        // read message.sessionType
                        messageSessionType = message.getSessionType();
                    }

                    // read (message.sessionType) == 1
                    isSingleSession = messageSessionType == 1;
                    if((dirtyFlags & 0x108L) != 0) {
                            if(isSingleSession) {
                                    dirtyFlags |= 0x1000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                            }
                    }

                    // read (message.sessionType) == 1 ? View.GONE : View.VISIBLE
                    tvNameVisibility = isSingleSession ? View.GONE : View.VISIBLE;
            }
            // A null at any step from message to msgData to textMsg leaves the text null, and null
            // is then what tvNotiMsg receives.
            if((dirtyFlags & 0x188L) != 0) {
                    if (message != null) {
                        // read message.msgData
                        messageMsgData = message.getMsgData();
                    }

                    if (messageMsgData != null) {
                        // read message.msgData.textMsg
                        messageGetMsgDataGetTextMsg = messageMsgData.getTextMsg();
                    }

                    if (messageGetMsgDataGetTextMsg != null) {
                        // read message.msgData.textMsg.text
                        messageGetMsgDataGetTextMsgGetText = messageGetMsgDataGetTextMsg.getText();
                    }
            }
        }

        // Views are written only after every value above has been read, and each write is guarded
        // by the same mask as its read.
        if ((dirtyFlags & 0x120L) != 0) {
                com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.ivAvatar, vmItemHeadLongClick);
                com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivAvatar, vmHeadImgClick, false);
                com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.mergemsgTv, vmItemLongClick);
        }
        if ((dirtyFlags & 0x108L) != 0) {
                // The avatar image is loaded from the sender read from the message, so it is
                // refreshed with the name visibility under mask 0x108.
                com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageGetFrom, 0, (java.lang.String) null);
                this.tvName.setVisibility(tvNameVisibility);
        }
        if ((dirtyFlags & 0x148L) != 0) {
                this.mboundView3.setVisibility(mboundView3Visibility);
                this.tvNotiMsg.setVisibility(tvNotiMsgVisibility);
        }
        if ((dirtyFlags & 0x124L) != 0) {
                com.pelronor.uimchat.binding.adapter.ViewAdapter.onVebviewBinding(this.mdWebview, vmWebViewObservableFieldGet);
        }
        // Runs only on invalidate-all, such as the first pass after construction, and never on a
        // vm or message change alone.
        if ((dirtyFlags & 0x100L) != 0) {
                com.pelronor.uimchat.binding.adapter.TextViewAdapter.onChatMergeTextbind(this.mergemsgTv, true);
        }
        if ((dirtyFlags & 0x130L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmUserNameGet);
        }
        // For example, a BR.msgData notification sets 0x80. That bit passes 0x1c8 and 0x188 but
        // not 0x148 or 0x108, so only the text of tvNotiMsg is rewritten.
        if ((dirtyFlags & 0x188L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotiMsg, messageGetMsgDataGetTextMsgGetText);
        }
        if ((dirtyFlags & 0x122L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
        // Mask 0x121 matches the branch that computed tvTimeVisibility, so the value used here is
        // always freshly read in this pass.
        if ((dirtyFlags & 0x121L) != 0) {
                this.tvTime.setVisibility(tvTimeVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isShowTime
        flag 1 (0x2L): vm.showTime
        flag 2 (0x4L): vm.webViewObservableField
        flag 3 (0x8L): message
        flag 4 (0x10L): vm.userName
        flag 5 (0x20L): vm
        flag 6 (0x40L): message.operation
        flag 7 (0x80L): message.msgData
        flag 8 (0x100L): invalidate all
        flag 9 (0x200L): (message.operation) != (Contant.MessageOptType.REVERT)
        flag 10 (0x400L): (message.operation) == (Contant.MessageOptType.REVERT)
        flag 11 (0x800L): (message.sessionType) != 1
        flag 12 (0x1000L): (message.sessionType) == 1
        flag 13 (0x2000L): (message.operation) != (Contant.MessageOptType.REVERT)
        flag 14 (0x4000L): (message.operation) == (Contant.MessageOptType.REVERT)
    flag mapping end*/
}
