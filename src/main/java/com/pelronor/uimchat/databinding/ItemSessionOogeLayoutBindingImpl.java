/*
 * Binds one chat session item for an OOGE message to its views: a title row, HTML content, a
 * revert notice, a time label and up to five operation buttons. Setters and change callbacks only
 * set bits in the shared mDirtyFlags mask under the object lock and request a rebind.
 * executeBindings later takes a snapshot of that mask, clears it, reads only the inputs whose bits
 * are set and pushes the results into the views. Bits 0x1–0x80 follow the view model's observable
 * fields, 0x4/0x200/0x400 follow the message, 0x100 the vm reference, and 0x800 forces a full
 * pass.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.binding.adapter.OptionItemViewAdapter;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.session.message.OOGEItemViewModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

public class ItemSessionOogeLayoutBindingImpl extends ItemSessionOogeLayoutBinding {

    /**
     * No included layouts, so mapBindings gets null here and finds every bound view through its
     * layout tag alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is looked up by id only; all seventeen slots are filled from tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Text for operation 1; its visibility follows vm.isShowTwo, together with mboundView9.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.view.View mboundView11;
    /**
     * Text for operation 2; its visibility follows vm.isShowThree, together with mboundView11.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.view.View mboundView13;
    /**
     * Text for operation 3; its visibility follows vm.isShowFour, together with mboundView13.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.view.View mboundView15;
    /**
     * Text for operation 4; its visibility follows vm.isShowFive, together with mboundView15.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    /**
     * Content container, hidden when the message operation equals REVERT; tvNotiMsg shows in its
     * place.
     */
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView3;
    /**
     * Shown only when the message has at least one operation, like mboundView7.
     */
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Text for operation 0; its visibility follows vm.isShowOne, and no paired view follows it.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.view.View mboundView9;

    public ItemSessionOogeLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen is the number of tagged views in the layout; the resulting array is indexed
        // 0–16, and the private constructor reads it by those indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemSessionOogeLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight is the number of observable registration slots (local field ids 0–7 handled in
        // onFieldChange). The four views with ids go to the base class in the order it declares
        // them: oivPersonMsg, oogeContentText, tvNotiMsg, tvTime.
        super(bindingComponent, root, 8
            , (com.lqr.optionitemview.OptionItemView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view has its layout tag cleared once mapped, so the tags are not left on the
        // live views.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.view.View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView3 = (com.zhy.autolayout.AutoLinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.oivPersonMsg.setTag(null);
        this.oogeContentText.setTag(null);
        this.tvNotiMsg.setTag(null);
        this.tvTime.setTag(null);
        // Links the root view to this binding so it can be found again from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 alone is enough for a full pass: every section in executeBindings tests a
                // mask that includes 0x800, so all of them run. The assignment also replaces the
                // all-ones starting value of the field.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own mask counts; no child bindings are checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids leave variableSet false, so a caller can tell that this layout does
        // not declare that variable.
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.message.OOGEItemViewModel) variable);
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
    public void setVm(@Nullable OOGEItemViewModel Vm) {
        // The vm itself is not observed; only its observable fields are registered, inside
        // executeBindings. Bit 0x100 makes that pass re-read every vm field and command.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable Message Message) {
        // Registers this binding as an observer of the message in slot 2, replacing any earlier
        // message, so its property changes come back through onFieldChange case 2.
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
        // Each case number is the slot passed to updateRegistration for that observable. A true
        // return tells the base class that a dirty bit was set and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsShowFour((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmIsShowTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 3 :
                return onChangeVmIsShowTwo((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmIsShowThree((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmIsShowFive((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmShowTime((android.databinding.ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeVmIsShowOne((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsShowFour(android.databinding.ObservableField<java.lang.Boolean> VmIsShowFour, int fieldId) {
        // Only BR._all is taken, so a change from this ObservableField that comes with any other
        // id sets no bit and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowTime(android.databinding.ObservableField<java.lang.Integer> VmIsShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Changes to the message are split by property: msgData (0x200) recomputes only content and
     * operation text, operation (0x400) only the revert visibility, and _all (0x4) both.
     */
    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
    private boolean onChangeVmIsShowTwo(android.databinding.ObservableField<java.lang.Boolean> VmIsShowTwo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowThree(android.databinding.ObservableField<java.lang.Boolean> VmIsShowThree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowFive(android.databinding.ObservableField<java.lang.Boolean> VmIsShowFive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowTime(android.databinding.ObservableField<String> VmShowTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowOne(android.databinding.ObservableField<java.lang.Boolean> VmIsShowOne, int fieldId) {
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
        // The mask is copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields to locals so the whole pass works with one vm and one message even if
        // a setter runs meanwhile.
        OOGEItemViewModel vm = mVm;
        Message message = mMessage;
        int vmIsShowFourVisibility = 0;
        int vmIsShowTimeGetValue = 0;
        int vmIsShowTwoVisibility = 0;
        int vmIsShowThreeVisibility = 0;
        int vmIsShowFiveVisibility = 0;
        int vmIsShowOneVisibility = 0;
        String vmShowTimeGet = null;
        BindingCommand vmBtnClickCallMethod0 = null;
        BindingCommand vmBtnClickCallMethod1 = null;
        BindingCommand vmBtnClickCallMethod2 = null;
        BindingCommand vmBtnClickCallMethod3 = null;
        BindingCommand vmBtnClickCallMethod4 = null;
        BindingCommand vmBtnClickOOGEDetail = null;

        // 0x9fb covers all vm-related bits plus 0x800 but not 0x4, 0x200 or 0x400, so a
        // message-only change skips all vm reads.
        if ((dirtyFlags & 0x9fbL) != 0) {

            // 0x901 means isShowFour changed, the vm was replaced, or a full pass was requested.
            if ((dirtyFlags & 0x901L) != 0) {
                ObservableField<Boolean> vmIsShowFour = null;
                if (vm != null) {
                    // read vm.isShowFour
                    vmIsShowFour = vm.isShowFour;
                }
                // When vm is null this registers null, which drops the listener on the previous
                // vm's field.
                updateRegistration(0, vmIsShowFour);

                // safeUnbox turns a null Boolean into false, so a missing vm or field hides the
                // views: null gives false, then 8 (GONE).
                boolean vmIsShowFourGetValue = ViewDataBinding.safeUnbox(vmIsShowFour != null ? vmIsShowFour.get() : null);
                if (vmIsShowFourGetValue) {
                        // Branch bits like these are recorded in the local copy only and are never
                        // written back to mDirtyFlags.
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }

                // read vm.isShowFour.get() ? 0 : 8
                vmIsShowFourVisibility = ((vmIsShowFourGetValue) ? (0) : (8));
            }

            // The commands are plain fields, not observables, so they are read only when the vm is
            // replaced or on a full pass; reassigning one on the same vm does not rebind the click
            // handler.
            if ((dirtyFlags & 0x900L) != 0 && vm != null) {
                // read vm.btnClickCallMethod0
                vmBtnClickCallMethod0 = vm.btnClickCallMethod0;
                // read vm.btnClickCallMethod1
                vmBtnClickCallMethod1 = vm.btnClickCallMethod1;
                // read vm.btnClickCallMethod2
                vmBtnClickCallMethod2 = vm.btnClickCallMethod2;
                // read vm.btnClickCallMethod3
                vmBtnClickCallMethod3 = vm.btnClickCallMethod3;
                // read vm.btnClickCallMethod4
                vmBtnClickCallMethod4 = vm.btnClickCallMethod4;
                // read vm.btnClickOOGEDetail
                vmBtnClickOOGEDetail = vm.btnClickOOGEDetail;
            }

            // isShowTime holds a visibility value that is applied to tvTime as is. A null value
            // unboxes to 0, which is VISIBLE.
            if ((dirtyFlags & 0x902L) != 0) {
                ObservableField<Integer> vmIsShowTime = null;
                if (vm != null) {
                    // read vm.isShowTime
                    vmIsShowTime = vm.isShowTime;
                }
                updateRegistration(1, vmIsShowTime);

                // read vm.isShowTime.get()
                vmIsShowTimeGetValue = ViewDataBinding.safeUnbox(vmIsShowTime != null ? vmIsShowTime.get() : null);
            }

            if ((dirtyFlags & 0x908L) != 0) {
                ObservableField<Boolean> vmIsShowTwo = null;
                if (vm != null) {
                    // read vm.isShowTwo
                    vmIsShowTwo = vm.isShowTwo;
                }
                updateRegistration(3, vmIsShowTwo);

                boolean vmIsShowTwoGetValue = ViewDataBinding.safeUnbox(vmIsShowTwo != null ? vmIsShowTwo.get() : null);
                if (vmIsShowTwoGetValue) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }

                // read vm.isShowTwo.get() ? 0 : 8
                vmIsShowTwoVisibility = ((vmIsShowTwoGetValue) ? (0) : (8));
            }

            if ((dirtyFlags & 0x910L) != 0) {
                ObservableField<Boolean> vmIsShowThree = null;
                if (vm != null) {
                    // read vm.isShowThree
                    vmIsShowThree = vm.isShowThree;
                }
                updateRegistration(4, vmIsShowThree);

                boolean vmIsShowThreeGetValue = ViewDataBinding.safeUnbox(vmIsShowThree != null ? vmIsShowThree.get() : null);
                if (vmIsShowThreeGetValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }

                // read vm.isShowThree.get() ? 0 : 8
                vmIsShowThreeVisibility = ((vmIsShowThreeGetValue) ? (0) : (8));
            }

            if ((dirtyFlags & 0x920L) != 0) {
                ObservableField<Boolean> vmIsShowFive = null;
                if (vm != null) {
                    // read vm.isShowFive
                    vmIsShowFive = vm.isShowFive;
                }
                updateRegistration(5, vmIsShowFive);

                boolean vmIsShowFiveGetValue = ViewDataBinding.safeUnbox(vmIsShowFive != null ? vmIsShowFive.get() : null);
                if (vmIsShowFiveGetValue) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }

                // read vm.isShowFive.get() ? 0 : 8
                vmIsShowFiveVisibility = ((vmIsShowFiveGetValue) ? (0) : (8));
            }

            if ((dirtyFlags & 0x940L) != 0) {
                ObservableField<String> vmShowTime = null;
                if (vm != null) {
                    // read vm.showTime
                    vmShowTime = vm.showTime;
                }
                // Registering here, as in the other vm sections, is what makes later changes to
                // showTime arrive through onFieldChange case 6.
                updateRegistration(6, vmShowTime);

                // A null field leaves vmShowTimeGet null, and tvTime then gets null text.
                if (vmShowTime != null) {
                    // read vm.showTime.get()
                    vmShowTimeGet = vmShowTime.get();
                }
            }

            if ((dirtyFlags & 0x980L) != 0) {
                ObservableField<Boolean> vmIsShowOne = null;
                if (vm != null) {
                    // read vm.isShowOne
                    vmIsShowOne = vm.isShowOne;
                }
                updateRegistration(7, vmIsShowOne);

                boolean vmIsShowOneGetValue = ViewDataBinding.safeUnbox(vmIsShowOne != null ? vmIsShowOne.get() : null);
                if (vmIsShowOneGetValue) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }

                // read vm.isShowOne.get() ? 0 : 8
                vmIsShowOneVisibility = ((vmIsShowOneGetValue) ? (0) : (8));
            }
        }

        int messageContentVisibility = 0;
        int tvNotiMsgVisibility = 0;
        BaseDefine.OOGEMsg messageMsgDataOogeMsg = null;
        String messageMsgDataTextMsgText = null;
        String messageMsgDataOogeMsgTitle = null;
        String messageMsgDataOogeMsgOogeId = null;
        Spanned messageMsgDataOogeMsgContentHtml = null;
        String oivPersonMsgCheckText = null;
        boolean operationCountGt0 = false;
        boolean operationCountGt1 = false;
        boolean operationCountGt2 = false;
        boolean operationCountGt3 = false;
        boolean operationCountGt4 = false;
        int operationVisibility = 0;

        // 0xe04 covers the message reference, msgData, operation and the full-pass bit.
        if ((dirtyFlags & 0xe04L) != 0) {

            // 0xc04 leaves out msgData, so a change to msgData alone does not recompute the revert
            // visibility.
            if ((dirtyFlags & 0xc04L) != 0) {
                int messageOperation = 0;
                if (message != null) {
                    // read message.operation
                    messageOperation = message.getOperation();
                }

                // read message.operation == Contant.MessageOptType.REVERT
                boolean messageOperationRevert = messageOperation == Contant.MessageOptType.REVERT;
                // With a null message, messageOperation stays 0, and the views are hidden or shown
                // by how 0 compares with REVERT.
                if (messageOperationRevert) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x4000000L;
                }

                // a revoked message hides the content and shows the notice text
                messageContentVisibility = ((messageOperationRevert) ? (8) : (0));
                tvNotiMsgVisibility = ((messageOperationRevert) ? (0) : (8));
            }

            // 0xa04 is the message, msgData or full pass; everything drawn from the message data
            // is rebuilt together here.
            if ((dirtyFlags & 0xa04L) != 0) {
                BaseDefine.MsgData messageMsgData = null;
                if (message != null) {
                    // read message.msgData
                    messageMsgData = message.getMsgData();
                }

                // Both sub-messages are read from the same msgData: textMsg feeds the revert
                // notice, oogeMsg feeds the title, content and operations.
                BaseDefine.TextMsg messageMsgDataTextMsg = null;
                if (messageMsgData != null) {
                    // read messageMsgData.oogeMsg
                    messageMsgDataOogeMsg = messageMsgData.getOogeMsg();
                    // read messageMsgData.textMsg
                    messageMsgDataTextMsg = messageMsgData.getTextMsg();
                }

                String messageMsgDataOogeMsgContent = null;
                String messageMsgDataOogeMsgDeepLink = null;
                // Stays 0 when there is no oogeMsg, which makes every operation count check below
                // false and hides the operation row.
                int messageMsgDataOogeMsgOogeOperationCount = 0;
                if (messageMsgDataOogeMsg != null) {
                    messageMsgDataOogeMsgTitle = messageMsgDataOogeMsg.getTitle();
                    messageMsgDataOogeMsgContent = messageMsgDataOogeMsg.getContent();
                    messageMsgDataOogeMsgOogeOperationCount = messageMsgDataOogeMsg.getOogeOperationCount();
                    messageMsgDataOogeMsgDeepLink = messageMsgDataOogeMsg.getDeepLink();
                    messageMsgDataOogeMsgOogeId = messageMsgDataOogeMsg.getOogeId();
                }

                messageMsgDataTextMsgText = messageMsgDataTextMsg != null ? messageMsgDataTextMsg.getText() : null;
                // The content is parsed as HTML so its markup shows as styled text in
                // oogeContentText.
                messageMsgDataOogeMsgContentHtml = Html.fromHtml(messageMsgDataOogeMsgContent);

                // Example: a count of 3 makes Gt0, Gt1 and Gt2 true and Gt3 and Gt4 false, so
                // operations 0–2 get their hint text and operations 3 and 4 get empty text.
                operationCountGt2 = messageMsgDataOogeMsgOogeOperationCount > 2;
                operationCountGt1 = messageMsgDataOogeMsgOogeOperationCount > 1;
                operationCountGt0 = messageMsgDataOogeMsgOogeOperationCount > 0;
                operationCountGt4 = messageMsgDataOogeMsgOogeOperationCount > 4;
                operationCountGt3 = messageMsgDataOogeMsgOogeOperationCount > 3;
                boolean messageMsgDataOogeMsgDeepLinkEmpty = TextUtils.isEmpty(messageMsgDataOogeMsgDeepLink);

                // These branch bits decide below which operations are fetched. For example,
                // 0x200000000 is set only when the count is above 2, so getOogeOperation(2) is
                // never asked for an index past the count.
                if (operationCountGt2) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }

                if (operationCountGt1) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }

                if (operationCountGt0) {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x40000000L;
                }

                if (operationCountGt4) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }

                if (operationCountGt3) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }

                // The empty or non-empty state of the deep link also decides, just below, whether
                // the check label text is loaded.
                if (messageMsgDataOogeMsgDeepLinkEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }

                // A count of 0 gives 8 (GONE) for mboundView6 and mboundView7; any positive count
                // shows them.
                operationVisibility = ((operationCountGt0) ? (0) : (8));
                // the "check" label is only shown when there is a deep link to open
                if (!messageMsgDataOogeMsgDeepLinkEmpty) {
                    // The string is loaded through oivPersonMsg's resources; with an empty deep
                    // link, oivPersonMsgCheckText stays null.
                    oivPersonMsgCheckText = oivPersonMsg.getResources().getString(R.string.oogmsg_check);
                }
            }
        }

        String messageMsgDataOogeMsgOogeOperation2HintText = null;
        // This bit is set only in this pass and only when the count exceeds 2; when the message
        // block is skipped it stays clear and the read is skipped too.
        if ((dirtyFlags & 0x200000000L) != 0) {
                BaseDefine.OOGEOperation messageMsgDataOogeMsgOogeOperation2 = null;
                if (messageMsgDataOogeMsg != null) {
                    // read messageMsgDataOogeMsg.getOogeOperation(2)
                    messageMsgDataOogeMsgOogeOperation2 = messageMsgDataOogeMsg.getOogeOperation(2);
                }

                if (messageMsgDataOogeMsgOogeOperation2 != null) {
                    // read messageMsgDataOogeMsgOogeOperation2.hintText
                    messageMsgDataOogeMsgOogeOperation2HintText = messageMsgDataOogeMsgOogeOperation2.getHintText();
                }
        }

        String messageMsgDataOogeMsgOogeOperation4HintText = null;
        // Set only when the count exceeds 4, so index 4 is read only when it exists.
        if ((dirtyFlags & 0x2000000L) != 0) {
                BaseDefine.OOGEOperation messageMsgDataOogeMsgOogeOperation4 = null;
                if (messageMsgDataOogeMsg != null) {
                    // read messageMsgDataOogeMsg.getOogeOperation(4)
                    messageMsgDataOogeMsgOogeOperation4 = messageMsgDataOogeMsg.getOogeOperation(4);
                }

                if (messageMsgDataOogeMsgOogeOperation4 != null) {
                    // read messageMsgDataOogeMsgOogeOperation4.hintText
                    messageMsgDataOogeMsgOogeOperation4HintText = messageMsgDataOogeMsgOogeOperation4.getHintText();
                }
        }

        String messageMsgDataOogeMsgOogeOperation3HintText = null;
        // Set only when the count exceeds 3, guarding the read of index 3.
        if ((dirtyFlags & 0x800000L) != 0) {
                BaseDefine.OOGEOperation messageMsgDataOogeMsgOogeOperation3 = null;
                if (messageMsgDataOogeMsg != null) {
                    // read messageMsgDataOogeMsg.getOogeOperation(3)
                    messageMsgDataOogeMsgOogeOperation3 = messageMsgDataOogeMsg.getOogeOperation(3);
                }

                if (messageMsgDataOogeMsgOogeOperation3 != null) {
                    // read messageMsgDataOogeMsgOogeOperation3.hintText
                    messageMsgDataOogeMsgOogeOperation3HintText = messageMsgDataOogeMsgOogeOperation3.getHintText();
                }
        }

        String messageMsgDataOogeMsgOogeOperation0HintText = null;
        // Set only when the count exceeds 0, guarding the read of index 0.
        if ((dirtyFlags & 0x80000000L) != 0) {
                BaseDefine.OOGEOperation messageMsgDataOogeMsgOogeOperation0 = null;
                if (messageMsgDataOogeMsg != null) {
                    // read messageMsgDataOogeMsg.getOogeOperation(0)
                    messageMsgDataOogeMsgOogeOperation0 = messageMsgDataOogeMsg.getOogeOperation(0);
                }

                if (messageMsgDataOogeMsgOogeOperation0 != null) {
                    // read messageMsgDataOogeMsgOogeOperation0.hintText
                    messageMsgDataOogeMsgOogeOperation0HintText = messageMsgDataOogeMsgOogeOperation0.getHintText();
                }
        }

        String messageMsgDataOogeMsgOogeOperation1HintText = null;
        // Set only when the count exceeds 1, guarding the read of index 1.
        if ((dirtyFlags & 0x800000000L) != 0) {
                BaseDefine.OOGEOperation messageMsgDataOogeMsgOogeOperation1 = null;
                if (messageMsgDataOogeMsg != null) {
                    // read messageMsgDataOogeMsg.getOogeOperation(1)
                    messageMsgDataOogeMsgOogeOperation1 = messageMsgDataOogeMsg.getOogeOperation(1);
                }

                if (messageMsgDataOogeMsgOogeOperation1 != null) {
                    // read messageMsgDataOogeMsgOogeOperation1.hintText
                    messageMsgDataOogeMsgOogeOperation1HintText = messageMsgDataOogeMsgOogeOperation1.getHintText();
                }
        }

        String messageMsgDataOogeMsgOogeOperation3HintTextOrEmpty = null;
        // Button text depends on the count, while button visibility depends on the vm flags. A
        // button that the vm shows past the count therefore appears with an empty label.
        if ((dirtyFlags & 0xa04L) != 0) {
            // operations beyond the available count get an empty label
            messageMsgDataOogeMsgOogeOperation3HintTextOrEmpty = operationCountGt3 ? messageMsgDataOogeMsgOogeOperation3HintText : "";
            if (!operationCountGt4) {
                messageMsgDataOogeMsgOogeOperation4HintText = "";
            }
            if (!operationCountGt0) {
                messageMsgDataOogeMsgOogeOperation0HintText = "";
            }
            if (!operationCountGt2) {
                messageMsgDataOogeMsgOogeOperation2HintText = "";
            }
            if (!operationCountGt1) {
                messageMsgDataOogeMsgOogeOperation1HintText = "";
            }
        }
        else {
            // These values are not used when the message block is skipped, because the text
            // updates below test the same 0xa04 mask.
            messageMsgDataOogeMsgOogeOperation1HintText = null;
            messageMsgDataOogeMsgOogeOperation2HintText = null;
            messageMsgDataOogeMsgOogeOperation4HintText = null;
            messageMsgDataOogeMsgOogeOperation0HintText = null;
        }

        // Pushes everything derived from the message data. It runs on the same mask that computed
        // these values, so no stale or uncomputed local is written.
        if ((dirtyFlags & 0xa04L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, messageMsgDataOogeMsgOogeOperation1HintText);
            TextViewBindingAdapter.setText(this.mboundView12, messageMsgDataOogeMsgOogeOperation2HintText);
            TextViewBindingAdapter.setText(this.mboundView14, messageMsgDataOogeMsgOogeOperation3HintTextOrEmpty);
            TextViewBindingAdapter.setText(this.mboundView16, messageMsgDataOogeMsgOogeOperation4HintText);
            this.mboundView6.setVisibility(operationVisibility);
            this.mboundView7.setVisibility(operationVisibility);
            TextViewBindingAdapter.setText(this.mboundView8, messageMsgDataOogeMsgOogeOperation0HintText);
            // The OOGE id, title and check label all go to the one option item view through three
            // separate adapter calls.
            OptionItemViewAdapter.onSwichClickableBindLeftImg(this.oivPersonMsg, messageMsgDataOogeMsgOogeId);
            OptionItemViewAdapter.onSwichLiftableBind(this.oivPersonMsg, messageMsgDataOogeMsgTitle);
            OptionItemViewAdapter.onSwichClickableBind(this.oivPersonMsg, oivPersonMsgCheckText);
            TextViewBindingAdapter.setText(this.oogeContentText, messageMsgDataOogeMsgContentHtml);
            TextViewBindingAdapter.setText(this.tvNotiMsg, messageMsgDataTextMsgText);
        }
        // Operation 1's text and mboundView9 share the isShowTwo flag. The vm flags are offset by
        // one from the operation index: isShowOne is operation 0, up to isShowFive for operation
        // 4.
        if ((dirtyFlags & 0x908L) != 0) {
            this.mboundView10.setVisibility(vmIsShowTwoVisibility);
            this.mboundView9.setVisibility(vmIsShowTwoVisibility);
        }
        // Click handlers are rebound only on a vm change or full pass, matching where the commands
        // were read.
        if ((dirtyFlags & 0x900L) != 0) {
            // Each operation text view runs the command with the same number; the title row runs
            // btnClickOOGEDetail.
            ViewAdapter.onClickCommand(this.mboundView10, vmBtnClickCallMethod1, false);
            ViewAdapter.onClickCommand(this.mboundView12, vmBtnClickCallMethod2, false);
            ViewAdapter.onClickCommand(this.mboundView14, vmBtnClickCallMethod3, false);
            ViewAdapter.onClickCommand(this.mboundView16, vmBtnClickCallMethod4, false);
            ViewAdapter.onClickCommand(this.mboundView8, vmBtnClickCallMethod0, false);
            ViewAdapter.onClickCommand(this.oivPersonMsg, vmBtnClickOOGEDetail, false);
        }
        if ((dirtyFlags & 0x910L) != 0) {
            this.mboundView11.setVisibility(vmIsShowThreeVisibility);
            this.mboundView12.setVisibility(vmIsShowThreeVisibility);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            this.mboundView13.setVisibility(vmIsShowFourVisibility);
            this.mboundView14.setVisibility(vmIsShowFourVisibility);
        }
        if ((dirtyFlags & 0x920L) != 0) {
            this.mboundView15.setVisibility(vmIsShowFiveVisibility);
            this.mboundView16.setVisibility(vmIsShowFiveVisibility);
        }
        // The content container and the revert notice always get opposite visibilities from the
        // same REVERT test.
        if ((dirtyFlags & 0xc04L) != 0) {
            this.mboundView3.setVisibility(messageContentVisibility);
            this.tvNotiMsg.setVisibility(tvNotiMsgVisibility);
        }
        // Operation 0 has no paired view, so isShowOne toggles only mboundView8.
        if ((dirtyFlags & 0x980L) != 0) {
            this.mboundView8.setVisibility(vmIsShowOneVisibility);
        }
        if ((dirtyFlags & 0x940L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
        // The integer from vm.isShowTime goes straight to setVisibility, so the vm must hold one
        // of View's visibility constants there.
        if ((dirtyFlags & 0x902L) != 0) {
            this.tvTime.setVisibility(vmIsShowTimeGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
