/*
 * Binds one row of the recent-session list, feeding a RecentMessageItemViewModel (vm) and a
 * Session into the views held by ItemRecentMessageBinding. Setters and change callbacks only OR
 * bits into mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears
 * those bits and recomputes only the values whose masks meet them. Session properties arrive
 * through local id 1, and the vm's isChecked, onlineStatus, btnTopTv and showReSend fields are
 * registered as ids 0, 2, 3 and 4 during each bind. The showReSend flag switches the row between a
 * swipeable layout with time and count and one showing the checkbox, and together with is_stick it
 * picks the background.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter;
import com.pelronor.uimchat.binding.adapter.TextViewAdapter;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.ui.main.session.RecentMessageItemViewModel;
import com.pelronor.uimchat.utils.MsgTimeUtils;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.pelronor.uimchat.widget.SmoothCheckBox;
import com.pelronor.uimchat.widget.SwipeMenuLayout;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;
import com.zhy.autolayout.AutoLinearLayout;

public class ItemRecentMessageBindingImpl extends ItemRecentMessageBinding {

    /**
     * Null tables tell mapBindings there are no included layouts and no extra views to collect by
     * id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x10000.
     * Bits: 0x1 isChecked, 0x2 whole session, 0x4 onlineStatus, 0x8 btnTopTv, 0x10 showReSend,
     * 0x20 vm replaced, 0x40 to 0x8000 single Session properties, 0x10000 full rebind.
     */
    private long mDirtyFlags = -1L;
    /**
     * These four views have no field in the base binding and are only shown, hidden, clicked or
     * given a background from here.
     */
    @NonNull
    private final View mboundView12;
    @NonNull
    private final AutoLinearLayout mboundView2;
    @NonNull
    private final RelativeLayout mboundView6;
    @NonNull
    private final RelativeLayout mboundView7;

    public ItemRecentMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots, indices 0 to 16, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ItemRecentMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable ids (0 to 4) used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 5
                , (Button) bindings[16]
                , (Button) bindings[15]
                , (Button) bindings[14]
                , (SwipeMenuLayout) bindings[0]
                , (ImageView) bindings[10]
                , (SmoothCheckBox) bindings[1]
                , (RoundAngleImageView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[11]
                , (View) bindings[13]
        );
        // Clearing the layout tags that located each view leaves the tags free for other code.
        this.btnRemove.setTag(null);
        this.btnSheidSession.setTag(null);
        this.btnTop.setTag(null);
        this.flRoot.setTag(null);
        this.imageSheild.setTag(null);
        this.mboundView12 = (View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (AutoLinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.recentMsgCheckbox.setTag(null);
        this.rlHeader.setTag(null);
        this.tvAitContent.setTag(null);
        this.tvContent.setTag(null);
        this.tvCount.setTag(null);
        this.tvDisplayName.setTag(null);
        this.tvTime.setTag(null);
        this.vLine.setTag(null);
        // Links the root to this binding, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x10000 is in every mask executeBindings tests, so
            // every view is recomputed.
            mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind was requested and has not run yet; the initial -1 also
            // counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for unknown ids so the caller knows the value was not taken. A value of
        // the wrong type fails in the cast.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((RecentMessageItemViewModel) variable);
        } else if (BR.session == variableId) {
            setSession((Session) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable RecentMessageItemViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setSession(@Nullable Session Session) {
        // Moves the listener from any previous session to this one, or drops it on null, so
        // property notifications come back as local id 1.
        updateRegistration(1, Session);
        this.mSession = Session;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.session);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the local id given at registration; other ids return false and trigger no
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeVmIsChecked((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeSession((Session) object, fieldId);
            case 2:
                return onChangeVmOnlineStatus((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeVmBtnTopTv((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeVmShowReSend((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmIsChecked(ObservableField<Boolean> VmIsChecked, int fieldId) {
        // ObservableField reports changes as BR._all, so that is the only id accepted.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSession(Session Session, int fieldId) {
        // Example: a BR.unreadCnt notification sets 0x400, which meets masks 0x107bf, 0x1fff6 and
        // 0x10632, so only unreadCnt and shieldStatus are re-read and tvCount rebound. Unlisted
        // property ids return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.is_stick) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.sessionId) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == BR.sessionType) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == BR.shieldStatus) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == BR.unreadCnt) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == BR.draftContent) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == BR.latestAtMsgId) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == BR.content) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == BR.time) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmOnlineStatus(ObservableField<Boolean> VmOnlineStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmBtnTopTv(ObservableField<String> VmBtnTopTv, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmShowReSend(ObservableField<Boolean> VmShowReSend, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: changes arriving during binding set fresh bits for a
        // later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecentMessageItemViewModel Vm = mVm;
        Session session = mSession;
        // Defaults stand when vm or session is null: null commands and text, false booleans via
        // safeUnbox, and visibility 0 (View.VISIBLE).
        BindingCommand itemRemoveClick = null;
        BindingCommand<Boolean> sheildSessionCheckedLisenter = null;
        BindingCommand btnTopClick = null;
        BindingCommand itemViewClick = null;
        BindingCommand checkBoxClickListener = null;
        String vmBtnTopTvGet = null;
        Boolean showReSendGet = null;
        ObservableField<Boolean> VmShowReSend = null;
        boolean swipeMenuEnabled = false;
        boolean isChecked = false;
        boolean vmOnlineStatus = false;
        boolean showReSend = false;
        int normalModeVisibility = 0;
        int selectModeVisibility = 0;

        // Gathers vm-driven values; an is_stick change alone (0x40) skips this block.
        if ((dirtyFlags & 0x107bfL) != 0) {
            if (((dirtyFlags & 0x10021L) != 0)) {
                ObservableField<Boolean> VmIsChecked = null;
                if (Vm != null) {
                    // read Vm.isChecked
                    VmIsChecked = Vm.isChecked;
                }
                // Re-registering each pass keeps the listener on the current field object; a null
                // field unregisters id 0.
                updateRegistration(0, VmIsChecked);

                // read safeUnbox(Vm.isChecked.get())
                isChecked = ViewDataBinding.safeUnbox(VmIsChecked != null ? VmIsChecked.get() : null);
            }
            // The commands are plain fields, so they are read only when the vm is replaced or on a
            // full rebind.
            if (((dirtyFlags & 0x10020L) != 0)) {
                if (Vm != null) {
                    itemRemoveClick = Vm.btnRemoveClick;
                    sheildSessionCheckedLisenter = Vm.sheildSessionCheckedLisenter;
                    btnTopClick = Vm.btnTopClick;
                    itemViewClick = Vm.btnOnItemOnClick;
                    checkBoxClickListener = Vm.checkBoxClick;
                }
            }
            // Shares its mask with sessionId and sessionType because all three go into the single
            // head-image call below, so a change to any one reloads it with all three.
            if (((dirtyFlags & 0x101a6L) != 0)) {
                ObservableField<Boolean> VmOnlineStatus = null;
                if (Vm != null) {
                    // read Vm.onlineStatus
                    VmOnlineStatus = Vm.onlineStatus;
                }
                updateRegistration(2, VmOnlineStatus);

                // read safeUnbox(Vm.onlineStatus.get())
                vmOnlineStatus = ViewDataBinding.safeUnbox(VmOnlineStatus != null ? VmOnlineStatus.get() : null);
            }
            if (((dirtyFlags & 0x10028L) != 0)) {
                ObservableField<String> vmBtnTopTv = null;
                if (Vm != null) {
                    // read Vm.btnTopTv
                    vmBtnTopTv = Vm.btnTopTv;
                }
                updateRegistration(3, vmBtnTopTv);

                if (vmBtnTopTv != null) {
                    // read Vm.btnTopTv.get()
                    vmBtnTopTvGet = vmBtnTopTv.get();
                }
            }
            // showReSend shares mask 0x10632 with shieldStatus and unreadCnt because all three
            // feed the tvCount binding.
            if (((dirtyFlags & 0x10632L) != 0)) {
                if (Vm != null) {
                    // read Vm.showReSend
                    VmShowReSend = Vm.showReSend;
                }
                updateRegistration(4, VmShowReSend);

                if (VmShowReSend != null) {
                    // read Vm.showReSend.get()
                    showReSendGet = VmShowReSend.get();
                }

                // read safeUnbox(Vm.showReSend.get())
                showReSend = ViewDataBinding.safeUnbox(showReSendGet);
                // These high bits only record the branch taken in the local copy; mDirtyFlags is
                // not touched.
                if (((dirtyFlags & 0x10030L) != 0)) {
                    if (showReSend) {
                        dirtyFlags |= 0x100000000L | 0x400000000L | 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x80000000L | 0x200000000L | 0x2000000000L;
                    }
                }
                // With showReSend true, the views using normalModeVisibility get 8 (View.GONE),
                // the ones using selectModeVisibility get 0 (VISIBLE), and swiping is disabled.
                // False reverses all three.
                if (((dirtyFlags & 0x10030L) != 0)) {
                    normalModeVisibility = ((showReSend) ? (8) : (0));
                    swipeMenuEnabled = !showReSend;
                    selectModeVisibility = ((showReSend) ? (0) : (8));
                }
            }
        }

        String sessionId = null;
        int sessionType = 0;
        String showTimeUtilsGetMsgFormatT = null;
        int sessionShieldStatus = 0;
        int unreadCnt = 0;
        String shiledText = null;
        int showShieldImgV = 0;
        String sessionTitle = null;
        boolean titleEmpty = false;
        String draftContent = null;
        boolean draftEmpty = false;
        String atMsgReceive = null;
        boolean is_stickI = false;
        // Gathers session-driven values; a null session leaves 0 or null.
        if ((dirtyFlags & 0x1fff6L) != 0) {
            if (((dirtyFlags & 0x101a6L) != 0)) {
                if (session != null) {
                    // read session.sessionType
                    sessionType = session.getSessionType();
                    // read session.sessionId
                    sessionId = session.getSessionId();
                }
            }
            if (((dirtyFlags & 0x18002L) != 0)) {
                // read MsgTimeUtils.getMsgFormatTime(session.time)
                showTimeUtilsGetMsgFormatT = MsgTimeUtils.getMsgFormatTime(session != null ? session.getTime() : 0L);
            }
            if (((dirtyFlags & 0x10632L) != 0)) {
                if (session != null) {
                    // read session.unreadCnt
                    unreadCnt = session.getUnreadCnt();
                    // read session.shieldStatus
                    sessionShieldStatus = session.getShieldStatus();
                }
                if (((dirtyFlags & 0x10202L) != 0)) {
                    // Only status 1 shows imageSheild and labels the button cancel_message_free.
                    // Any other value, including the 0 a null session leaves, hides the image and
                    // uses message_free1.
                    boolean shielded = sessionShieldStatus == 1;
                    if (shielded) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x8000000L;
                    }
                    showShieldImgV = ((shielded) ? (0) : (8));
                    shiledText = ((shielded) ? (btnSheidSession.getResources().getString(R.string.cancel_message_free)) : (btnSheidSession.getResources().getString(R.string.message_free1)));
                }
            }
            if (((dirtyFlags & 0x10802L) != 0)) {
                if (session != null) {
                    // read session.title
                    sessionTitle = session.getTitle();
                }

                // read TextUtils.isEmpty(session.title)
                titleEmpty = TextUtils.isEmpty(sessionTitle);
                if (titleEmpty) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            // The draft mask also covers content and latestAtMsgId, because draft emptiness
            // decides which of those is used.
            if (((dirtyFlags & 0x17002L) != 0)) {
                if (session != null) {
                    // read session.draftContent
                    draftContent = session.getDraftContent();
                }

                // read TextUtils.isEmpty(session.draftContent)
                draftEmpty = TextUtils.isEmpty(draftContent);
                // Bit 0x40000 (empty draft) is what later allows latestAtMsgId to be read.
                if (((dirtyFlags & 0x13002L) != 0)) {
                    if (draftEmpty) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // Bit 0x1000000000 (empty draft) later gates the read of session.content.
                if (((dirtyFlags & 0x15002L) != 0)) {
                    if (draftEmpty) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                if (((dirtyFlags & 0x11002L) != 0)) {
                    if (draftEmpty) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
            }
            // The label stays set even when both the draft and latestAtMsgId are empty; visibility
            // below hides the view in that case.
            if (((dirtyFlags & 0x11002L) != 0)) {
                // read TextUtils.isEmpty(session.draftContent) ? receive_ait_me : receive_draft
                atMsgReceive = ((draftEmpty) ? (tvAitContent.getResources().getString(R.string.receive_ait_me)) : (tvAitContent.getResources().getString(R.string.receive_draft)));
            }
            // Bit 0x1000000 (sticky) triggers the showReSend read below. The mask includes vm bits
            // because the background also depends on showReSend.
            if (((dirtyFlags & 0x10072L) != 0)) {
                // read session.is_stick == 1
                is_stickI = (session != null ? session.getIs_stick() : 0) == 1;
                if (is_stickI) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        }

        // a sticky session only gets the gray background while resend mode is off
        boolean grayBackground = false;
        // showReSend is read again here because the block above may have been skipped. For
        // example, when only is_stick (0x40) changed, the showReSend block did not run, so this is
        // the first read.
        if (((dirtyFlags & 0x1000000L) != 0)) {
            if (Vm != null) {
                // read Vm.showReSend
                VmShowReSend = Vm.showReSend;
            }
            // Same id and same field object as earlier in the pass, so the listener is kept.
            updateRegistration(4, VmShowReSend);

            // read safeUnbox(Vm.showReSend.get())
            showReSend = ViewDataBinding.safeUnbox(VmShowReSend != null ? VmShowReSend.get() : showReSendGet);
            if (((dirtyFlags & 0x10030L) != 0)) {
                if (showReSend) {
                    dirtyFlags |= 0x100000000L | 0x400000000L | 0x4000000000L;
                } else {
                    dirtyFlags |= 0x80000000L | 0x200000000L | 0x2000000000L;
                }
            }
            grayBackground = !showReSend;
        }
        // A null or empty title shows the unknown string instead.
        if (((dirtyFlags & 0x10802L) != 0)) {
            if (titleEmpty) {
                sessionTitle = tvDisplayName.getResources().getString(R.string.unknown);
            }
        }
        boolean atMsgEmpty = false;
        // Read only with an empty draft. Example: draft "" and latestAtMsgId "" give true and hide
        // the view; draft "x" forces false at the next step, so the view shows receive_draft.
        if (((dirtyFlags & 0x40000L) != 0)) {
            // read TextUtils.isEmpty(session.latestAtMsgId)
            atMsgEmpty = TextUtils.isEmpty(session != null ? session.getLatestAtMsgId() : null);
        }
        String sessionContent = null;
        if (((dirtyFlags & 0x1000000000L) != 0)) {
            if (session != null) {
                // read session.content
                sessionContent = session.getContent();
            }
        }
        int tvAitContentVisibility = 0;
        if (((dirtyFlags & 0x13002L) != 0)) {
            if (!draftEmpty) {
                atMsgEmpty = false;
            }
            if (atMsgEmpty) {
                dirtyFlags |= 0x40000000L;
            } else {
                dirtyFlags |= 0x20000000L;
            }

            // hidden when there is neither a draft nor an @ message
            tvAitContentVisibility = ((atMsgEmpty) ? (8) : (0));
        }
        Drawable bgAdapterSessionItemColor = null;
        // Example: is_stick 1 with showReSend false gives the gray selector. is_stick 0 gives
        // white whatever the mode.
        if (((dirtyFlags & 0x10072L) != 0)) {
            if (!is_stickI) {
                grayBackground = false;
            }
            if (grayBackground) {
                dirtyFlags |= 0x100000L;
            } else {
                dirtyFlags |= 0x80000L;
            }
            if (grayBackground) {
                bgAdapterSessionItemColor = getDrawableFromResource(mboundView2, R.drawable.selector_common_gray_item);
            } else {
                bgAdapterSessionItemColor = getDrawableFromResource(mboundView2, R.drawable.selector_common_white_item);
            }
        }
        String contentText = null;
        // Example: draft "hi" shows "hi"; an empty draft shows session.content.
        if (((dirtyFlags & 0x15002L) != 0)) {
            // the draft takes the place of the last message
            contentText = draftEmpty ? sessionContent : draftContent;
        }

        // Commands are rebound only when the vm changes or on a full rebind, matching when they
        // were read.
        if (((dirtyFlags & 0x10020L) != 0)) {
            ViewAdapter.onClickCommand(this.btnRemove, itemRemoveClick, false);
            ViewAdapter.onClickCommand(this.btnSheidSession, sheildSessionCheckedLisenter, false);
            ViewAdapter.onClickCommand(this.btnTop, btnTopClick, false);
            ViewAdapter.onClickCommand(this.mboundView2, itemViewClick, false);
            ViewAdapter.onClickCommand(this.recentMsgCheckbox, checkBoxClickListener, false);
        }
        if (((dirtyFlags & 0x10202L) != 0)) {
            TextViewBindingAdapter.setText(this.btnSheidSession, shiledText);
            this.imageSheild.setVisibility(showShieldImgV);
        }
        if (((dirtyFlags & 0x10028L) != 0)) {
            TextViewBindingAdapter.setText(this.btnTop, vmBtnTopTvGet);
        }
        if (((dirtyFlags & 0x10030L) != 0)) {
            // Applies the mode chosen by showReSend to the swipe layout and the two view groups.
            this.flRoot.setSwipeEnable(swipeMenuEnabled);
            this.mboundView12.setVisibility(normalModeVisibility);
            this.mboundView6.setVisibility(selectModeVisibility);
            this.mboundView7.setVisibility(normalModeVisibility);
            this.recentMsgCheckbox.setVisibility(selectModeVisibility);
            this.tvCount.setVisibility(normalModeVisibility);
            this.tvTime.setVisibility(normalModeVisibility);
            this.vLine.setVisibility(selectModeVisibility);
        }
        if (((dirtyFlags & 0x10072L) != 0)) {
            // Same mask as the background choice, so a sticky or mode change always reapplies it.
            ViewBindingAdapter.setBackground(this.mboundView2, bgAdapterSessionItemColor);
        }
        if (((dirtyFlags & 0x10021L) != 0)) {
            // Sets the checkbox from isChecked; an unset or null field gives false.
            SmoothCheckBox.initChecked(this.recentMsgCheckbox, isChecked, (SmoothCheckBox.OnCheckedChangeListener) null);
        }
        if (((dirtyFlags & 0x101a6L) != 0)) {
            // Avatar loading takes the session's id and type plus the vm's online flag.
            HeadImageViewAdapter.onLoadHeadImage(this.rlHeader, sessionId, Integer.valueOf(sessionType), vmOnlineStatus);
        }
        if (((dirtyFlags & 0x11002L) != 0)) {
            TextViewBindingAdapter.setText(this.tvAitContent, atMsgReceive);
        }
        if (((dirtyFlags & 0x13002L) != 0)) {
            this.tvAitContent.setVisibility(tvAitContentVisibility);
        }
        if (((dirtyFlags & 0x15002L) != 0)) {
            // Shows the draft or the last message, as chosen above.
            TextViewAdapter.onEmojiTextbind(this.tvContent, contentText);
        }
        if (((dirtyFlags & 0x10632L) != 0)) {
            // Passes shield status, unread count and mode to tvCount's adapter, so a change to any
            // of them rebinds it.
            TextViewAdapter.onAudioLengthBind(this.tvCount, sessionShieldStatus, unreadCnt, showReSend);
        }
        if (((dirtyFlags & 0x10802L) != 0)) {
            TextViewBindingAdapter.setText(this.tvDisplayName, sessionTitle);
        }
        if (((dirtyFlags & 0x18002L) != 0)) {
            // Rebinds the formatted time on a session or time change.
            TextViewBindingAdapter.setText(this.tvTime, showTimeUtilsGetMsgFormatT);
        }
    }
}
