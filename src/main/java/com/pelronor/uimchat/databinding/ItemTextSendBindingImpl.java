/*
 * Binds a sent text message row from a TextSendItemViewModel and a Message. Setters and change
 * callbacks mark bits in mDirtyFlags and ask for a rebind. executeBindings then takes those bits
 * under the lock, reads only the inputs whose masks match, derives visibilities and texts, and
 * writes only the matching view groups. The row covers sender avatar, time, read status,
 * failed-send retry, the spinner shown while sending, revoked-message notice, the
 * search-highlighted text, and a quoted message with its own type-based previews. The message and
 * the quoted message are themselves observed, so their property changes rebind parts of the row
 * through onFieldChange.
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
import com.pelronor.uimchat.ui.session.message.TextSendItemViewModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

/**
 * Binds a sent text row to two variables, vm and message. Dirty bits: 0x1 vm.isShowTime, 0x2
 * vm.showReadStatus, 0x4 message and its properties, 0x8 vm.quoteMsgText, 0x10 the quoted message's
 * properties, 0x20 vm.quoteMessage, 0x40 vm.showTime, 0x80 vm.userName, 0x100 vm itself, 0x200
 * rebind everything.
 */
public class ItemTextSendBindingImpl extends ItemTextSendBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no nested bindings are created.
        sIncludes = null;
        // Views that have an id but no bound expression, in slots 17 to 23.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 17);
        sViewsWithIds.put(R.id.text_layout, 18);
        sViewsWithIds.put(R.id.pbSending, 19);
        sViewsWithIds.put(R.id.ivError, 20);
        sViewsWithIds.put(R.id.tvRetry, 21);
        sViewsWithIds.put(R.id.gifPicLy, 22);
        sViewsWithIds.put(R.id.ivAudio, 23);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView10;

    public ItemTextSendBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 24 slots. Bound views use their tag index, and the seven id-only views use
        // the slots 17 to 23 set above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The slot casts must match the parent's constructor order. The three id-only layouts and the
     * retry text (slots 17, 18, 19 and 21) have no tag to clear below.
     */
    private ItemTextSendBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 observable slots, localFieldId 0 to 7 in onFieldChange.
        super(bindingComponent, root, 8
            , (com.pelronor.uimchat.widget.CircularProgressBar) bindings[13]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[5]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.cpbLoading.setTag(null);
        this.gifPic.setTag(null);
        this.iconFileType.setTag(null);
        this.ivAvatar.setTag(null);
        this.llError.setTag(null);
        // mboundView0, 3, 4 and 10 are only used here, so they are kept as private fields instead
        // of public parent fields.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.rlAudio.setTag(null);
        this.spinKit.setTag(null);
        this.tvDuration1.setTag(null);
        this.tvName.setTag(null);
        this.tvNotiMsg.setTag(null);
        this.tvQuoteText.setTag(null);
        this.tvText.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // The flags start with all bits set. This call replaces them with 0x200 so that the first
        // pass runs every block, including the 0x200-only one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is in every mask, so assignment here is enough to rebind the whole row.
                mDirtyFlags = 0x200L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id returns false, so the caller knows this layout does not declare that
        // variable.
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.message.TextSendItemViewModel) variable);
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
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.message.TextSendItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x100 is in every mask except the 0x200-only block, so a new vm re-reads all fields
            // and commands but does not repeat the one-time text setup.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable com.pelronor.uimchat.service.model.Message Message) {
        // The message is registered in slot 2 before it is stored, so the listener moves to the
        // new message and the old one stops driving this row. Passing null drops the listener.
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
        // Slots 2 and 4 hold Message objects and filter by property. The other slots are vm
        // ObservableFields and react only to whole-value changes. Each slot maps to one dirty bit
        // that executeBindings tests.
        switch (localFieldId) {
            case 0 :
                return onChangeVmField(fieldId, 0x1L);
            case 1 :
                return onChangeVmField(fieldId, 0x2L);
            case 2 :
                return onChangeMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 3 :
                return onChangeVmField(fieldId, 0x8L);
            case 4 :
                return onChangeVmQuoteMessageGet((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 5 :
                return onChangeVmField(fieldId, 0x20L);
            case 6 :
                return onChangeVmField(fieldId, 0x40L);
            case 7 :
                return onChangeVmField(fieldId, 0x80L);
        }
        return false;
    }
    /**
     * The ObservableFields of vm only report whole-value changes (BR._all).
     */
    private boolean onChangeVmField(int fieldId, long flag) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }
    /**
     * Only these four properties, or a change to all properties, mark the row. A change to any
     * other Message property returns false and causes no rebind.
     */
    private boolean onChangeMessage(com.pelronor.uimchat.service.model.Message Message, int fieldId) {
        if (fieldId == BR._all || fieldId == BR.operation || fieldId == BR.msgData || fieldId == BR.unReadStatus
                || fieldId == BR.status) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The 0x10 bit set here is matched only by the 0x330 mask. A transfer update of the quoted
     * message therefore refreshes just the quote previews and the progress bar.
     */
    private boolean onChangeVmQuoteMessageGet(com.pelronor.uimchat.service.model.Message VmQuoteMessageGet, int fieldId) {
        if (fieldId == BR._all || fieldId == BR.attachFileTransferStatus || fieldId == BR.totalSize
                || fieldId == BR.attachFileTransferType) {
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
        synchronized(this) {
            // The bits are copied and cleared under the lock, so changes raised during the pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextSendItemViewModel vm = mVm;
        Message message = mMessage;
        BindingCommand vmItemQuoteLongClick = null;
        BindingCommand vmItemLongClick = null;
        BindingCommand vmBtnClickShowBigImage = null;
        BindingCommand vmHeadImgClick = null;
        BindingCommand vmBtnRepeat = null;
        int vmIsShowTimeGet = 0;
        boolean vmShowReadStatusGet = false;
        java.lang.String vmShowTimeGet = null;
        java.lang.String vmUserNameGet = null;
        java.lang.String vmQuoteMsgTextGet = null;
        Message vmQuoteMessageGet = null;
        java.lang.String searchKey = null;
        java.lang.String msgId = null;

        // The commands are plain vm fields with no observer, so they are read again only when the
        // vm changes or the row is fully rebound.
        if ((dirtyFlags & 0x300L) != 0) {
            if (vm != null) {
                // read vm's click commands
                vmItemQuoteLongClick = vm.itemQuoteLongClick;
                vmItemLongClick = vm.itemLongClick;
                vmBtnClickShowBigImage = vm.btnClickShowBigImage;
                vmHeadImgClick = vm.headImgClick;
                vmBtnRepeat = vm.btnRepeat;
            }
        }
        // safeUnbox turns a null field or value into 0, and the time's setVisibility later reads 0
        // as View.VISIBLE.
        if ((dirtyFlags & 0x301L) != 0) {
            ObservableField<java.lang.Integer> vmIsShowTime = vm != null ? vm.isShowTime : null;
            updateRegistration(0, vmIsShowTime);
            // read vm.isShowTime.get()
            vmIsShowTimeGet = ViewDataBinding.safeUnbox(vmIsShowTime != null ? vmIsShowTime.get() : null);
        }
        // The mask also holds the message bit 0x4, so a message change re-reads showReadStatus,
        // which the read label needs together with the status.
        if ((dirtyFlags & 0x306L) != 0) {
            ObservableField<java.lang.Boolean> vmShowReadStatus = vm != null ? vm.showReadStatus : null;
            updateRegistration(1, vmShowReadStatus);
            // read vm.showReadStatus.get()
            vmShowReadStatusGet = ViewDataBinding.safeUnbox(vmShowReadStatus != null ? vmShowReadStatus.get() : null);
        }
        // The message bit is in this mask because the quote container's visibility also depends on
        // whether the message was reverted.
        if ((dirtyFlags & 0x32cL) != 0) {
            ObservableField<java.lang.String> vmQuoteMsgText = vm != null ? vm.quoteMsgText : null;
            updateRegistration(3, vmQuoteMsgText);
            // read vm.quoteMsgText.get()
            vmQuoteMsgTextGet = vmQuoteMsgText != null ? vmQuoteMsgText.get() : null;
        }
        // The ObservableField is registered in slot 5 and the Message it holds in slot 4. Swapping
        // the quoted message and changing its transfer properties then both reach this binding,
        // and a null quote unregisters slot 4.
        if ((dirtyFlags & 0x330L) != 0) {
            ObservableField<Message> vmQuoteMessage = vm != null ? vm.quoteMessage : null;
            updateRegistration(5, vmQuoteMessage);
            // read vm.quoteMessage.get()
            vmQuoteMessageGet = vmQuoteMessage != null ? vmQuoteMessage.get() : null;
            updateRegistration(4, vmQuoteMessageGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            ObservableField<java.lang.String> vmShowTime = vm != null ? vm.showTime : null;
            updateRegistration(6, vmShowTime);
            vmShowTimeGet = vmShowTime != null ? vmShowTime.get() : null;
        }
        if ((dirtyFlags & 0x380L) != 0) {
            ObservableField<java.lang.String> vmUserName = vm != null ? vm.userName : null;
            updateRegistration(7, vmUserName);
            vmUserNameGet = vmUserName != null ? vmUserName.get() : null;
        }
        // The data source is read directly and not observed. A new search key only shows after a
        // message, vm or full rebind.
        if ((dirtyFlags & 0x304L) != 0) {
            // read vm.sessionViewModel.sessionPageDataSource, for the search highlight
            SessionViewModel vmSessionViewModel = vm != null ? vm.sessionViewModel : null;
            SessionPageDataSource dataSource = vmSessionViewModel != null ? vmSessionViewModel.sessionPageDataSource : null;
            if (dataSource != null) {
                searchKey = dataSource.getSearchKey();
                msgId = dataSource.getMsgId();
            }
        }

        // message
        boolean messageOperationRevert = false;
        int messageStatus = 0;
        int messageSessionType = 0;
        int messageUnReadStatus = 0;
        java.lang.String messageFrom = null;
        java.lang.String messageText = null;
        // The 0x32e mask covers every block that uses these values. With a null message the
        // defaults apply: status 0, so llError and spinKit are hidden, and not reverted, so
        // mboundView3 shows and tvNotiMsg is hidden.
        if ((dirtyFlags & 0x32eL) != 0 && message != null) {
            messageOperationRevert = message.getOperation() == Contant.MessageOptType.REVERT;
            messageStatus = message.getStatus();
            messageSessionType = message.getSessionType();
            messageUnReadStatus = message.getUnReadStatus();
            messageFrom = message.getFrom();
            BaseDefine.MsgData messageMsgData = message.getMsgData();
            BaseDefine.TextMsg messageTextMsg = messageMsgData != null ? messageMsgData.getTextMsg() : null;
            messageText = messageTextMsg != null ? messageTextMsg.getText() : null;
        }
        // "已读" only for a message that was delivered (status 5) and read (unReadStatus 1).
        java.lang.String readStatusText = null;
        int readStatusTextColor = 0;
        int readStatusVisibility = View.GONE;
        if ((dirtyFlags & 0x306L) != 0) {
            // For example, unReadStatus 1 with status 5 gives the read string in
            // icon_hover_gray_color. Status 5 with unReadStatus 0, or any other status, gives the
            // unread string in icon_hover_bule_color.
            boolean messageRead = messageUnReadStatus == 1 && messageStatus == 5;
            readStatusText = messageRead ? mboundView4.getResources().getString(R.string.readed) : mboundView4.getResources().getString(R.string.unreaded);
            readStatusTextColor = messageRead ? getColorFromResource(mboundView4, R.color.icon_hover_gray_color) : getColorFromResource(mboundView4, R.color.icon_hover_bule_color);
            // shown in single chats only, when the session asks for read status
            readStatusVisibility = (vmShowReadStatusGet && messageStatus == 5 && messageSessionType == 1) ? View.VISIBLE : View.GONE;
        }

        // quote
        int tvQuoteTextVisibility = TextUtils.isEmpty(vmQuoteMsgTextGet) ? View.GONE : View.VISIBLE;
        // A reverted message hides the quote container even when there is quote text.
        int mboundView10Visibility = messageOperationRevert ? View.GONE : tvQuoteTextVisibility;
        int quoteMsgType = vmQuoteMessageGet != null ? vmQuoteMessageGet.getMsgType() : 0;
        // Quoted type 3 or 5 shows gifPic, only type 3 also shows cpbLoading, type 2 shows rlAudio
        // and type 4 shows iconFileType. Any other type, including 0 for no quote, hides all four.
        int gifPicVisibility = (quoteMsgType == 3 || quoteMsgType == 5) ? View.VISIBLE : View.GONE;
        int cpbLoadingVisibility = quoteMsgType == 3 ? View.VISIBLE : View.GONE;
        int rlAudioVisibility = quoteMsgType == 2 ? View.VISIBLE : View.GONE;
        int iconFileTypeVisibility = quoteMsgType == 4 ? View.VISIBLE : View.GONE;
        java.lang.String audioDurationText = null;
        if (vmQuoteMessageGet != null) {
            BaseDefine.MsgData quoteMsgData = vmQuoteMessageGet.getMsgData();
            BaseDefine.AudioMsg quoteAudioMsg = quoteMsgData != null ? quoteMsgData.getAudioMsg() : null;
            // For example, a quoted audio of 7 gives 7''. A quote without audio data gives 0'',
            // and no quote leaves the text null.
            audioDurationText = (quoteAudioMsg != null ? quoteAudioMsg.getDuration() : 0) + "''";
        }

        // batch finished
        if ((dirtyFlags & 0x300L) != 0) {
            // The quote container and the quote text share the same long-click and click commands,
            // so either one opens the quoted content.
            ViewAdapter.onClickCommand(this.ivAvatar, vmHeadImgClick, false);
            ViewAdapter.onClickCommand(this.llError, vmBtnRepeat, false);
            ViewAdapter.onLongClickCommand(this.mboundView10, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.mboundView10, vmBtnClickShowBigImage, false);
            ViewAdapter.onLongClickCommand(this.tvQuoteText, vmItemQuoteLongClick);
            ViewAdapter.onClickCommand(this.tvQuoteText, vmBtnClickShowBigImage, false);
            ViewAdapter.onLongClickCommand(this.tvText, vmItemLongClick);
        }
        if ((dirtyFlags & 0x330L) != 0) {
            // A null quoted message hides all four previews, whatever the type value.
            this.cpbLoading.setVisibility(vmQuoteMessageGet == null ? View.GONE : cpbLoadingVisibility);
            this.gifPic.setVisibility(vmQuoteMessageGet == null ? View.GONE : gifPicVisibility);
            this.iconFileType.setVisibility(vmQuoteMessageGet == null ? View.GONE : iconFileTypeVisibility);
            this.rlAudio.setVisibility(vmQuoteMessageGet == null ? View.GONE : rlAudioVisibility);
            TextViewBindingAdapter.setText(this.tvDuration1, audioDurationText);
            // When there is no quote, the progress adapter gets zeros for transfer type, status
            // and size, and the last argument is always 0.
            CircularProgressBarViewAdapter.onBubbleImagebind(this.cpbLoading, vmQuoteMessageGet,
                    vmQuoteMessageGet != null ? vmQuoteMessageGet.getAttachFileTransferType() : 0,
                    vmQuoteMessageGet != null ? vmQuoteMessageGet.getAttachFileTransferStatus() : 0,
                    vmQuoteMessageGet != null ? vmQuoteMessageGet.getTotalSize() : 0L, 0L);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // The avatar is loaded by sender id. A null message passes a null id.
            HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, messageFrom, 0, (java.lang.String) null);
            // Status 4 shows the retry layout and status 2 shows the spinner. A reverted message
            // swaps the normal content in mboundView3 for the notice in tvNotiMsg.
            this.llError.setVisibility(messageStatus == 4 ? View.VISIBLE : View.GONE);
            this.spinKit.setVisibility(messageStatus == 2 ? View.VISIBLE : View.GONE);
            this.mboundView3.setVisibility(messageOperationRevert ? View.GONE : View.VISIBLE);
            this.tvNotiMsg.setVisibility(messageOperationRevert ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.tvNotiMsg, messageText);
            // tvText shows the message text, with the search key highlighted for 1500 ms.
            TextViewAdapter.onAitTextbind(this.tvText, message, searchKey, true, (java.lang.String) null, 1500, msgId);
        }
        if ((dirtyFlags & 0x306L) != 0) {
            // Text, color and visibility are written together from values derived in the same
            // pass, so the label never mixes states.
            TextViewBindingAdapter.setText(this.mboundView4, readStatusText);
            this.mboundView4.setTextColor(readStatusTextColor);
            this.mboundView4.setVisibility(readStatusVisibility);
        }
        if ((dirtyFlags & 0x32cL) != 0) {
            // The container uses the revert-aware value, while tvQuoteText uses only the emptiness
            // of the quote text.
            this.mboundView10.setVisibility(mboundView10Visibility);
            this.tvQuoteText.setVisibility(tvQuoteTextVisibility);
            TextViewAdapter.onQuoteMsgBind(this.tvQuoteText, vmQuoteMsgTextGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, vmUserNameGet);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // No bit other than 0x200 is in this mask, so this setup runs only on the first pass
            // or after invalidateAll, never on setVm or setMessage.
            TextViewAdapter.onChatQuoteTextbind(this.tvQuoteText, true);
            TextViewAdapter.onChatTextbind(this.tvText, true);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // The time text and its visibility come from separate fields with separate bits, so
            // either one can change without rewriting the other.
            TextViewBindingAdapter.setText(this.tvTime, vmShowTimeGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // isShowTime holds a visibility value (View.GONE hides the time).
            this.tvTime.setVisibility(vmIsShowTimeGet);
        }
    }
}
