/*
 * Binds a received call-message list row to a Message and an RTCMsgReceiveItemViewModel through
 * Android data binding. The setters and the field-change callbacks only record bits in mDirtyFlags
 * and request a rebind; executeBindings later takes those bits and writes only the views they
 * cover. Bits 0x1, 0x2 and 0x8 track the view model's isShowTime, showTime and userName fields,
 * 0x4 the message, 0x10 the view model reference and 0x20 a full rebind. Observable objects are
 * registered under local ids 0 to 3, which onFieldChange maps back to their bits.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;

public class ItemRtcReceiveBindingImpl extends ItemRtcReceiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 7 to 11 of the array built by mapBindings, which the private
        // constructor reads back by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pbSending, 7);
        sViewsWithIds.put(R.id.llError, 8);
        sViewsWithIds.put(R.id.ivError, 9);
        sViewsWithIds.put(R.id.tvRetry, 10);
        sViewsWithIds.put(R.id.ivUnReadr, 11);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x20.
     */
    private long mDirtyFlags = -1;
    /**
     * These three views, from slots 0, 4 and 5, are kept here because the base constructor is not
     * given them.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout bubbleLayout;
    @NonNull
    private final ImageView msgImage;
    public ItemRtcReceiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 12 must cover the highest slot used, 11 for ivUnReadr.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemRtcReceiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable ids, 0 to 3, that updateRegistration and
        // onFieldChange use; the other arguments hand the base class its views by slot.
        super(bindingComponent, root, 4
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the markers the layout used to locate bound views, so the
        // views no longer carry binding data in their tags.
        this.ivAvatar.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bubbleLayout = (android.widget.LinearLayout) bindings[4];
        this.bubbleLayout.setTag(null);
        this.msgImage = (android.widget.ImageView) bindings[5];
        this.msgImage.setTag(null);
        this.tvName.setTag(null);
        this.tvText.setTag(null);
        this.tvTime.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later;
        // invalidateAll then queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone is enough because every mask tested in
                // executeBindings includes it, so each block runs.
                mDirtyFlags = 0x20L;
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
        // Returns false for any id other than vm or message, so the caller can tell that the
        // variable was not applied.
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.message.RTCMsgReceiveItemViewModel) variable);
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
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.message.RTCMsgReceiveItemViewModel Vm) {
        // Only bit 0x10 is set; the vm's observable fields are registered again in executeBindings
        // because all vm blocks include 0x10. Example: after setVm alone the flags are 0x10, so
        // time, name and click commands refresh while the message views stay as they were.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable com.pelronor.uimchat.service.model.Message Message) {
        // Registering before storing moves the listener under id 2 from the old message to the new
        // one, or removes it when Message is null.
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
        // Maps the local id used in updateRegistration to its handler; an unknown id marks nothing
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsShowTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmShowTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 3 :
                return onChangeVmUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsShowTime(android.databinding.ObservableField<java.lang.Integer> VmIsShowTime, int fieldId) {
        // Only a whole-object notification (BR._all), which ObservableField.set sends, counts; any
        // other property id is ignored and returns false.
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
    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        // Unlike the send row, per-property notifications from the message, such as status, are
        // not watched here; only BR._all rebinds the message views.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserName(android.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer VmIsShowTimeGet = null;
        java.lang.String VmUserNameGet = null;
        java.lang.String VmShowTimeGet = null;
        android.databinding.ObservableField<java.lang.Integer> VmIsShowTime = null;
        int vmIsShowTimeVisibility = 0;
        com.pelronor.uimchat.ui.session.message.RTCMsgReceiveItemViewModel vm = mVm;
        com.pelronor.uimchat.service.model.Message message = mMessage;
        java.lang.String messageFrom = null;
        android.databinding.ObservableField<java.lang.String> VmUserName = null;
        int messageSessionType = 0;
        boolean messageSessionTypeInt1 = false;
        int messageSessionTypeInt1ViewGONEViewVISIBLE = 0;
        android.databinding.ObservableField<java.lang.String> VmShowTime = null;
        com.pelronor.uimcore.binding.command.BindingCommand btnSendAV = null;
        com.pelronor.uimcore.binding.command.BindingCommand itemHeadLongClick = null;
        com.pelronor.uimcore.binding.command.BindingCommand headImgClick = null;

        // 0x3b is the union of the view-model bits 0x1, 0x2, 0x8, 0x10 and the full bit 0x20; a
        // message-only change (0x4) skips this whole block.
        if ((dirtyFlags & 0x3bL) != 0) {


                if ((dirtyFlags & 0x30L) != 0) {

                        if (vm != null) {
                            // read vm.btnSendAV
                            btnSendAV = vm.btnSendAV;
                            // read vm.headImgClick
                            headImgClick = vm.headImgClick;
                            // read vm.itemHeadLongClick
                            itemHeadLongClick = vm.itemHeadLongClick;
                        }
                }
                // Reading vm.isShowTime again and registering it under id 0 moves the listener
                // when the vm or its field object changed; a null vm passes null, which drops the
                // registration.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (vm != null) {
                            // read vm.isShowTime
                            VmIsShowTime = vm.isShowTime;
                        }
                        updateRegistration(0, VmIsShowTime);


                        // safeUnbox turns a null Integer into 0, which equals View.VISIBLE, so a
                        // missing vm or an empty field leaves the time shown.
                        if (VmIsShowTime != null) {
                            // read vm.isShowTime.get()
                            VmIsShowTimeGet = VmIsShowTime.get();
                        }


                        // read ViewDataBinding.safeUnbox(vm.isShowTime.get())
                        vmIsShowTimeVisibility = ViewDataBinding.safeUnbox(VmIsShowTimeGet);
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (vm != null) {
                            // read vm.showTime
                            VmShowTime = vm.showTime;
                        }
                        updateRegistration(1, VmShowTime);


                        if (VmShowTime != null) {
                            // read vm.showTime.get()
                            VmShowTimeGet = VmShowTime.get();
                        }
                }
                // Same pattern for userName under id 3; the name text is written only when one of
                // the 0x38 bits is set.
                if ((dirtyFlags & 0x38L) != 0) {

                        if (vm != null) {
                            // read vm.userName
                            VmUserName = vm.userName;
                        }
                        updateRegistration(3, VmUserName);


                        if (VmUserName != null) {
                            // read vm.userName.get()
                            VmUserNameGet = VmUserName.get();
                        }
                }
        }
        // Runs for a new or changed message or a full rebind. A null message leaves sessionType at
        // 0, so the name stays visible; sessionType 1 gives View.GONE for tvName and 2 gives
        // View.VISIBLE.
        if ((dirtyFlags & 0x24L) != 0) {



                if (message != null) {
                    // read message.from
                    messageFrom = message.getFrom();
                    // read message.sessionType
                    messageSessionType = message.getSessionType();
                }


                    // read message.sessionType == 1
                    messageSessionTypeInt1 = messageSessionType == 1;
                if((dirtyFlags & 0x24L) != 0) {
                    if(messageSessionTypeInt1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read message.sessionType == 1 ? View.GONE : View.VISIBLE
                    messageSessionTypeInt1ViewGONEViewVISIBLE = ((messageSessionTypeInt1) ? (View.GONE) : (View.VISIBLE));
        }
        // Click and long-click commands are bound again only when the vm reference changes or on a
        // full rebind, since they come from plain vm fields rather than observables.
        if ((dirtyFlags & 0x30L) != 0) {

            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.ivAvatar, itemHeadLongClick);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivAvatar, headImgClick, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.bubbleLayout, btnSendAV, false);
        }
        // The avatar is loaded from message.from, while the same Message is passed whole to the
        // image and text adapters.
        if ((dirtyFlags & 0x24L) != 0) {

            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageFrom, 0, (java.lang.String) null);
            com.pelronor.uimchat.binding.adapter.ImageViewAdapter.setImage(this.msgImage, message, false);
            this.tvName.setVisibility(messageSessionTypeInt1ViewGONEViewVISIBLE);
            com.pelronor.uimchat.binding.adapter.TextViewAdapter.onAitTextbind(this.tvText, message, (java.lang.String) null, false, (java.lang.String) null, 0, (java.lang.String) null);
        }
        // tvName takes its visibility from the message block but its text from the vm's userName,
        // so either can change without redoing the other.
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, VmUserNameGet);
        }
        // Only the full-rebind bit reaches this, so onChatTextbind runs on the first bind after
        // construction and after any later invalidateAll, never on a message or vm change alone.
        if ((dirtyFlags & 0x20L) != 0) {

            com.pelronor.uimchat.binding.adapter.TextViewAdapter.onChatTextbind(this.tvText, true);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, VmShowTimeGet);
        }
        // With flags 0x1 alone, only the isShowTime read above and this visibility write run.
        if ((dirtyFlags & 0x31L) != 0) {

            this.tvTime.setVisibility(vmIsShowTimeVisibility);
        }
    }
}
