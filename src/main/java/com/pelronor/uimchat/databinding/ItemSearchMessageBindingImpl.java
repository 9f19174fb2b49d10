/*
 * Binds one message-search result row, reading a SearchMessageItemViewModel and a Session into a
 * fixed set of views. Setters and observable-field callbacks set bits in mDirtyFlags and ask for a
 * rebind. executeBindings then takes those bits under the lock, reads every vm field and the
 * chosen session again on each pass, and writes only the view groups whose mask matches a pending
 * bit. Every mask includes the vm, session and full-rebind bits, so setting either variable
 * refreshes the whole row. updateRegistration keeps listeners on the vm's current fields, so a
 * change to a field value triggers the next pass.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter;
import com.pelronor.uimchat.binding.adapter.ImageViewAdapter;
import com.pelronor.uimchat.binding.adapter.TextViewAdapter;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.ui.main.search.SearchMessageItemViewModel;
import com.pelronor.uimchat.utils.MsgTimeUtils;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

/**
 * Binds one message-search result row. vm.itemType picks the part that shows: 1 text, 5 image,
 * 4 file, 2 audio, 16 merged messages. Dirty bits: 0x1 vm.mSession, 0x2 vm.searchText, 0x4
 * vm.imgSrc, 0x8 vm.title, 0x10 to 0x40 vm.mergeMsg1 to 3, 0x80 vm.duration, 0x100 vm itself,
 * 0x200 session, 0x400 rebind everything.
 */
public class ItemSearchMessageBindingImpl extends ItemSearchMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so mapBindings has no included bindings to build.
        sIncludes = null;
        // Views with an id but no expression, in slots 16 and 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivAudio, 16);
        sViewsWithIds.put(R.id.vLine, 17);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public ItemSearchMessageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 18-slot array. Tagged views go to
        // their binding index, and the two id-only views go to the slots taken from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the parent constructor's parameter order. A slot passed in the wrong
     * place would throw a ClassCastException or wire the wrong view to a field.
     */
    private ItemSearchMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 observable local fields, ids 0 to 7 in onFieldChange.
        super(bindingComponent, root, 8
            , (android.support.v7.widget.LinearLayoutCompat) bindings[0]
            , (android.widget.ImageView) bindings[16]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[17]
            );
        // mapBindings found each view by its binding tag, so the tag is cleared once the view is
        // held in a field.
        this.flRoot.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mergemsgTv.setTag(null);
        this.rlAudio.setTag(null);
        this.rlHeader.setTag(null);
        this.tvContent.setTag(null);
        this.tvDisplayName.setTag(null);
        this.tvDuration1.setTag(null);
        this.tvMergeMsgSeesion1.setTag(null);
        this.tvMergeMsgSeesion2.setTag(null);
        this.tvMergeMsgSeesion3.setTag(null);
        this.tvMergeMsgTitle.setTag(null);
        this.tvTime.setTag(null);
        // Storing this binding on the root lets a later bind or lookup on that view return this
        // same instance.
        setRootTag(root);
        // This marks every block dirty and schedules the first executeBindings, so the row is
        // filled before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags start with all bits set and are replaced here by 0x400. Plain
                // assignment is enough because 0x400 is in every mask checked in executeBindings.
                mDirtyFlags = 0x400L;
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
        // Returning false for an unknown id tells the caller that this layout does not declare
        // that variable.
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.main.search.SearchMessageItemViewModel) variable);
        }
        else if (BR.session == variableId) {
            setSession((com.pelronor.uimchat.service.model.Session) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.main.search.SearchMessageItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x100 is in every mask, so a new vm redraws every view group. This is needed because
            // the vm's fields, commands and itemType are read from the new object.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.vm);
        // requestRebind schedules executeBindings rather than running it now. A setVm followed by
        // a setSession therefore leads to a single pass with both bits set.
        super.requestRebind();
    }
    @Override
    public void setSession(@Nullable com.pelronor.uimchat.service.model.Session Session) {
        this.mSession = Session;
        synchronized(this) {
            // 0x200 is also in every mask, because the session feeds the header, name, time and
            // highlight blocks whenever vm.mSession is empty.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.session);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every local field is an ObservableField of vm; only whole-value changes count.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 8) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A change that arrives during this pass
        // sets new bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchMessageItemViewModel vm = mVm;
        BindingCommand vmBtnOnItemOnClick = null;
        Session vmMSessionGet = null;
        java.lang.String vmSearchTextGet = null;
        java.lang.String vmImgSrcGet = null;
        java.lang.String vmTitleGet = null;
        java.lang.String vmMergeMsg1Get = null;
        java.lang.String vmMergeMsg2Get = null;
        java.lang.String vmMergeMsg3Get = null;
        long vmDurationGet = 0;
        java.lang.String vmFileName = null;
        int vmItemType = 0;

        // The vm's fields are read again on every pass: onCreate swaps vm.searchText for the
        // parent's field, and onBind sets itemType and fileName before it sets mSession.
        ObservableField<Session> vmMSession = vm != null ? vm.mSession : null;
        // updateRegistration swaps the listener in slot 0 to the current field. A null field drops
        // the old listener, so a replaced vm stops driving this row.
        updateRegistration(0, vmMSession);
        vmMSessionGet = vmMSession != null ? vmMSession.get() : null;
        ObservableField<java.lang.String> vmSearchText = vm != null ? vm.searchText : null;
        updateRegistration(1, vmSearchText);
        vmSearchTextGet = vmSearchText != null ? vmSearchText.get() : null;
        ObservableField<java.lang.String> vmImgSrc = vm != null ? vm.imgSrc : null;
        updateRegistration(2, vmImgSrc);
        vmImgSrcGet = vmImgSrc != null ? vmImgSrc.get() : null;
        ObservableField<java.lang.String> vmTitle = vm != null ? vm.title : null;
        updateRegistration(3, vmTitle);
        vmTitleGet = vmTitle != null ? vmTitle.get() : null;
        ObservableField<java.lang.String> vmMergeMsg1 = vm != null ? vm.mergeMsg1 : null;
        updateRegistration(4, vmMergeMsg1);
        vmMergeMsg1Get = vmMergeMsg1 != null ? vmMergeMsg1.get() : null;
        ObservableField<java.lang.String> vmMergeMsg2 = vm != null ? vm.mergeMsg2 : null;
        updateRegistration(5, vmMergeMsg2);
        vmMergeMsg2Get = vmMergeMsg2 != null ? vmMergeMsg2.get() : null;
        ObservableField<java.lang.String> vmMergeMsg3 = vm != null ? vm.mergeMsg3 : null;
        updateRegistration(6, vmMergeMsg3);
        vmMergeMsg3Get = vmMergeMsg3 != null ? vmMergeMsg3.get() : null;
        ObservableField<java.lang.Long> vmDuration = vm != null ? vm.duration : null;
        updateRegistration(7, vmDuration);
        java.lang.Long vmDurationValue = vmDuration != null ? vmDuration.get() : null;
        // A missing duration counts as 0, so the audio label reads 0'' instead of failing on
        // unboxing.
        vmDurationGet = vmDurationValue != null ? vmDurationValue : 0L;
        // These three values are plain fields, not observed. A change to them only shows after a
        // vm, session or full rebind.
        if (vm != null) {
            vmBtnOnItemOnClick = vm.btnOnItemOnClick;
            vmFileName = vm.fileName;
            vmItemType = vm.itemType;
        }
        // the row's session: the vm's once bound, else the item variable
        Session session = vmMSessionGet != null ? vmMSessionGet : mSession;
        java.lang.String sessionId = null;
        int sessionType = 0;
        java.lang.String sessionTitle = null;
        java.lang.String sessionContent = null;
        java.lang.String sessionCurrentMsgId = null;
        long sessionTime = 0;
        // With no session at all, the header gets a null id and type 0, the time gets 0, and the
        // name falls back to the unknown string.
        if (session != null) {
            sessionId = session.getSessionId();
            sessionType = session.getSessionType();
            sessionTitle = session.getTitle();
            sessionContent = session.getContent();
            sessionCurrentMsgId = session.getCurrentMsgId();
            sessionTime = session.getTime();
        }

        // batch finished
        if ((dirtyFlags & 0x700L) != 0) {
            // The click command is rebound only on a vm, session or full rebind, because no
            // observed field carries it.
            ViewAdapter.onClickCommand(this.flRoot, vmBtnOnItemOnClick, false);
        }
        // 0x701 adds the vm.mSession bit, because a new session changes the header, name and time.
        // At most one of the five content views is visible: itemType 4 shows mboundView6 and loads
        // the file icon for fileName, and a type outside 1, 2, 4, 5 and 16 hides all five.
        if ((dirtyFlags & 0x701L) != 0) {
            HeadImageViewAdapter.onLoadHeadImage(this.rlHeader, sessionId, Integer.valueOf(sessionType), false);
            TextViewBindingAdapter.setText(this.tvDisplayName, TextUtils.isEmpty(sessionTitle)
                    ? tvDisplayName.getResources().getString(R.string.unknown) : sessionTitle);
            TextViewBindingAdapter.setText(this.tvTime, MsgTimeUtils.getMsgFormatTime(sessionTime));
            this.tvContent.setVisibility(vmItemType == 1 ? View.VISIBLE : View.GONE);
            this.mboundView5.setVisibility(vmItemType == 5 ? View.VISIBLE : View.GONE);
            this.mboundView6.setVisibility(vmItemType == 4 ? View.VISIBLE : View.GONE);
            this.rlAudio.setVisibility(vmItemType == 2 ? View.VISIBLE : View.GONE);
            this.mergemsgTv.setVisibility(vmItemType == 16 ? View.VISIBLE : View.GONE);
            if (vmItemType == 4) {
                SearchMessageItemViewModel.onFileImageLoad(this.mboundView7, vmFileName);
            }
        }
        // 0x703 also reacts to the search text (0x2), so typing a new query re-highlights without
        // a full rebind. A view whose type does not match gets null text.
        if ((dirtyFlags & 0x703L) != 0) {
            // the searched text is highlighted in the text or file name
            TextViewAdapter.onSearchTextbind(this.tvContent, vmItemType == 1 ? sessionContent : null, vmSearchTextGet, true, 1500, sessionCurrentMsgId, (java.lang.String) null);
            TextViewAdapter.onSearchTextbind(this.mboundView8, vmItemType == 4 ? vmFileName : null, vmSearchTextGet, true, 1500, sessionCurrentMsgId, (java.lang.String) null);
        }
        // The image is only loaded for type 5. For other types mboundView5 is hidden by the block
        // above and keeps whatever image it last had.
        if ((dirtyFlags & 0x705L) != 0 && vmItemType == 5) {
            ImageViewAdapter.setImage(this.mboundView5, vmImgSrcGet);
        }
        if ((dirtyFlags & 0x709L) != 0) {
            TextViewBindingAdapter.setText(this.tvMergeMsgTitle, vmTitleGet);
        }
        // A change to any of the three merge fields (0x10, 0x20 or 0x40) rewrites all three lines,
        // since they share one mask.
        if ((dirtyFlags & 0x770L) != 0) {
            TextViewBindingAdapter.setText(this.tvMergeMsgSeesion1, vmMergeMsg1Get);
            TextViewBindingAdapter.setText(this.tvMergeMsgSeesion2, vmMergeMsg2Get);
            TextViewBindingAdapter.setText(this.tvMergeMsgSeesion3, vmMergeMsg3Get);
        }
        if ((dirtyFlags & 0x780L) != 0) {
            // For example, a duration of 12 is shown as 12'' with two apostrophes appended.
            TextViewBindingAdapter.setText(this.tvDuration1, vmDurationGet + "''");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
