/*
 * Turns the toolbar's bindable variables into view visibility, title text, click handlers and
 * colors. A setter stores its value, ORs its bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears the flags under the lock and updates only the views whose
 * mask overlaps them. Every mask contains 0x8000, so the full pass after invalidateAll touches
 * every view, and the client colors are applied on that full pass alone. The back arrow and its
 * surrounding layout share one click target: backCommand if it is set, otherwise a reused listener
 * that finishes iView.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimcore.base.IBaseView;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

/**
 * Binds the common toolbar layout. Each bindable variable owns one dirty bit, from 0x1 for showBack
 * up to 0x4000 for iView, and 0x8000 means rebind everything. The search and add buttons only get
 * their visibility here: the screens that show them set their click listeners themselves.
 */
public class IncludeToolbarBindingImpl extends IncludeToolbarBinding {

    /**
     * No included layouts carry their own binding here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to slots 13 to 19 of the bindings
     * array. Slots 0 to 12 hold the views found through their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The slot numbers here must match the casts in the private constructor; for example slot
        // 18 is cast to the AutoFrameLayout passed for flToolbar.
        sViewsWithIds.put(R.id.backTool, 13);
        sViewsWithIds.put(R.id.llToolbarTitle, 14);
        sViewsWithIds.put(R.id.llToolbarAddFriend, 15);
        sViewsWithIds.put(R.id.tvToolbarAddFriend, 16);
        sViewsWithIds.put(R.id.ibToolbarMore, 17);
        sViewsWithIds.put(R.id.flToolbar, 18);
        sViewsWithIds.put(R.id.vToolbarDivision, 19);
    }
    // views
    @NonNull
    private final com.zhy.autolayout.AutoRelativeLayout mboundView1;
    // values
    @Nullable
    private IViewFinishOnClickListenerImpl mIViewFinishAndroidViewViewOnClickListener;

    public IncludeToolbarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 20 slots, 0 through 19: the tagged views plus the seven ids listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private IncludeToolbarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The casts follow the base
        // constructor's parameter order, not slot order, so adding a view means updating both this
        // list and sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.zhy.autolayout.AutoFrameLayout) bindings[0]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[13]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (com.zhy.autolayout.AutoFrameLayout) bindings[18]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageButton) bindings[3]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[15]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[19]
            );
        // Clears the binding tags that mapBindings used to find these views, now that they are
        // held in fields.
        this.appBar.setTag(null);
        this.backlayout.setTag(null);
        this.closeBtn.setTag(null);
        this.ibAddMenu.setTag(null);
        this.ibHeadRefush.setTag(null);
        this.ibToolbarSessionMsg.setTag(null);
        this.ivToolbarNavigation.setTag(null);
        // Slot 1 has no field in the base class; it is kept here because executeBindings paints
        // its background with the status bar color.
        this.mboundView1 = (com.zhy.autolayout.AutoRelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.resendCheckd.setTag(null);
        this.resendUncheckd.setTag(null);
        this.searchImgv.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvToolbarTitle.setTag(null);
        setRootTag(root);
        // Comes last, after every view field is assigned, because the pass it requests writes to
        // all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x8000 bit. Every mask in executeBindings contains that bit, so
                // the next pass rebinds all views and reapplies the client colors.
                mDirtyFlags = 0x8000L;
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
        // Unknown ids return false. A value of the wrong type for a known id fails its cast with
        // ClassCastException, while null is accepted for every id.
        boolean variableSet = true;
        if (BR.showBack == variableId) {
            setShowBack((Boolean) variable);
        }
        else if (BR.backCommand == variableId) {
            setBackCommand((BindingCommand) variable);
        }
        else if (BR.searchCommand == variableId) {
            setSearchCommand((BindingCommand) variable);
        }
        else if (BR.checkCommand == variableId) {
            setCheckCommand((BindingCommand) variable);
        }
        else if (BR.showSearch == variableId) {
            setShowSearch((Boolean) variable);
        }
        else if (BR.showSessionMsg == variableId) {
            setShowSessionMsg((Boolean) variable);
        }
        else if (BR.sessionType == variableId) {
            setSessionType((java.lang.Integer) variable);
        }
        else if (BR.showAdd == variableId) {
            setShowAdd((Boolean) variable);
        }
        else if (BR.showReSendAddAll == variableId) {
            setShowReSendAddAll((Boolean) variable);
        }
        else if (BR.showReSend == variableId) {
            setShowReSend((Boolean) variable);
        }
        else if (BR.showHeadLoad == variableId) {
            setShowHeadLoad((Boolean) variable);
        }
        else if (BR.showSubTitle == variableId) {
            setShowSubTitle((Boolean) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.closeClick == variableId) {
            setCloseClick((BindingCommand) variable);
        }
        else if (BR.iView == variableId) {
            setIView((IBaseView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, sets its dirty bit under the lock, and only then requests a
     * rebind.
     */
    @Override
    public void setShowBack(@Nullable Boolean ShowBack) {
        this.mShowBack = ShowBack;
        markDirty(0x1L, BR.showBack);
    }
    @Override
    public void setBackCommand(@Nullable BindingCommand BackCommand) {
        this.mBackCommand = BackCommand;
        markDirty(0x2L, BR.backCommand);
    }
    /**
     * Only stores the value: the screens that show the search button set its click listener
     * themselves, so executeBindings never reads it.
     */
    @Override
    public void setSearchCommand(@Nullable BindingCommand SearchCommand) {
        this.mSearchCommand = SearchCommand;
    }
    @Override
    public void setCheckCommand(@Nullable BindingCommand CheckCommand) {
        this.mCheckCommand = CheckCommand;
        markDirty(0x8L, BR.checkCommand);
    }
    @Override
    public void setShowSearch(@Nullable Boolean ShowSearch) {
        this.mShowSearch = ShowSearch;
        markDirty(0x10L, BR.showSearch);
    }
    @Override
    public void setShowSessionMsg(@Nullable Boolean ShowSessionMsg) {
        this.mShowSessionMsg = ShowSessionMsg;
        markDirty(0x20L, BR.showSessionMsg);
    }
    /**
     * Only stores the value; no view of this layout depends on it.
     */
    @Override
    public void setSessionType(@Nullable java.lang.Integer SessionType) {
        this.mSessionType = SessionType;
    }
    @Override
    public void setShowAdd(@Nullable Boolean ShowAdd) {
        this.mShowAdd = ShowAdd;
        markDirty(0x80L, BR.showAdd);
    }
    @Override
    public void setShowReSendAddAll(@Nullable Boolean ShowReSendAddAll) {
        this.mShowReSendAddAll = ShowReSendAddAll;
        markDirty(0x100L, BR.showReSendAddAll);
    }
    @Override
    public void setShowReSend(@Nullable Boolean ShowReSend) {
        this.mShowReSend = ShowReSend;
        markDirty(0x200L, BR.showReSend);
    }
    @Override
    public void setShowHeadLoad(@Nullable Boolean ShowHeadLoad) {
        this.mShowHeadLoad = ShowHeadLoad;
        markDirty(0x400L, BR.showHeadLoad);
    }
    @Override
    public void setShowSubTitle(@Nullable Boolean ShowSubTitle) {
        this.mShowSubTitle = ShowSubTitle;
        markDirty(0x800L, BR.showSubTitle);
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        markDirty(0x1000L, BR.title);
    }
    @Override
    public void setCloseClick(@Nullable BindingCommand CloseClick) {
        this.mCloseClick = CloseClick;
        markDirty(0x2000L, BR.closeClick);
    }
    @Override
    public void setIView(@Nullable IBaseView IView) {
        this.mIView = IView;
        markDirty(0x4000L, BR.iView);
    }

    /**
     * The bit is set under the lock before requestRebind, so the pass that call schedules reads
     * it; notifyPropertyChanged reports the BR id to property listeners.
     */
    private void markDirty(long flag, int fieldId) {
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    /**
     * The layout has no observable fields (local field count 0).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A null Boolean unboxes to false throughout, so an unset flag hides its view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared together. A setter that runs during the rest of this
            // pass sets its bit again and schedules another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showBack = ViewDataBinding.safeUnbox(mShowBack);
        // Each value is read once into a local, so every check below works from the same snapshot.
        BindingCommand backCommand = mBackCommand;
        BindingCommand checkCommand = mCheckCommand;
        boolean showSearch = ViewDataBinding.safeUnbox(mShowSearch);
        boolean showSessionMsg = ViewDataBinding.safeUnbox(mShowSessionMsg);
        boolean showAdd = ViewDataBinding.safeUnbox(mShowAdd);
        boolean showReSendAddAll = ViewDataBinding.safeUnbox(mShowReSendAddAll);
        boolean showReSend = ViewDataBinding.safeUnbox(mShowReSend);
        boolean showHeadLoad = ViewDataBinding.safeUnbox(mShowHeadLoad);
        boolean showSubTitle = ViewDataBinding.safeUnbox(mShowSubTitle);
        java.lang.String title = mTitle;
        BindingCommand closeClick = mCloseClick;
        IBaseView iView = mIView;
        IViewFinishOnClickListenerImpl iViewFinishAndroidViewViewOnClickListener = null;

        // The finish listener is prepared when backCommand, iView or the full bit is dirty, no
        // backCommand is set and an iView exists. The single instance is reused and only repointed
        // at the current iView.
        if ((dirtyFlags & 0xc002L) != 0 && backCommand == null && iView != null) {
            // read iView::finish
            if (mIViewFinishAndroidViewViewOnClickListener == null) {
                mIViewFinishAndroidViewViewOnClickListener = new IViewFinishOnClickListenerImpl();
            }
            iViewFinishAndroidViewViewOnClickListener = mIViewFinishAndroidViewViewOnClickListener.setValue(iView);
        }
        // The toolbar colors come from the client configuration; without it the layout keeps its
        // own colors.
        java.lang.String titleColor = null;
        java.lang.String statusBarColor = null;
        // uimClientParams is static client state read only on a full pass, so a change to it shows
        // after the next invalidateAll.
        if ((dirtyFlags & 0x8000L) != 0 && UIMClient.uimClientParams != null) {
            titleColor = UIMClient.uimClientParams.titleColor;
            statusBarColor = UIMClient.uimClientParams.statusBarColor;
        }

        // batch finished
        if ((dirtyFlags & 0x8001L) != 0) {
            // Example: setShowBack(true) sets 0x1; 0x1 & 0x8001 is nonzero, so the navigation icon
            // becomes VISIBLE. With false it becomes GONE and takes no space.
            this.ivToolbarNavigation.setVisibility(showBack ? View.VISIBLE : View.GONE);
        }
        // The back arrow and the layout around it run backCommand; without one, they finish
        // iView.
        if ((dirtyFlags & 0xc002L) != 0) {
            // A non-null backCommand wins even when an iView is also set.
            if (backCommand != null) {
                ViewAdapter.onClickCommand(this.backlayout, backCommand, false);
                ViewAdapter.onClickCommand(this.ivToolbarNavigation, backCommand, false);
            } else {
                // If iView is null too, the listener passed here is null, so any earlier click
                // listener on both views is removed.
                this.backlayout.setOnClickListener(iViewFinishAndroidViewViewOnClickListener);
                this.ivToolbarNavigation.setOnClickListener(iViewFinishAndroidViewViewOnClickListener);
            }
        }
        if ((dirtyFlags & 0x8200L) != 0) {
            // The close button follows the same showReSend flag as the check labels, so it is
            // visible exactly while resend mode is on.
            this.closeBtn.setVisibility(showReSend ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xa000L) != 0) {
            // Its click command comes from closeClick alone and is reapplied whenever that bit or
            // the full bit is dirty.
            ViewAdapter.onClickCommand(this.closeBtn, closeClick, false);
        }
        // In resend mode one of the two check labels shows: resendCheckd while several sessions
        // can be checked, resendUncheckd otherwise. Both switch the mode through checkCommand.
        if ((dirtyFlags & 0x8300L) != 0) {
            // Example: showReSend true and showReSendAddAll false make resendCheckd GONE and
            // resendUncheckd VISIBLE. With showReSend false both are GONE, whatever the other flag
            // holds.
            this.resendCheckd.setVisibility(showReSend && showReSendAddAll ? View.VISIBLE : View.GONE);
            this.resendUncheckd.setVisibility(showReSend && !showReSendAddAll ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x8008L) != 0) {
            // Both labels get the same checkCommand, so tapping whichever one is visible runs it.
            ViewAdapter.onClickCommand(this.resendCheckd, checkCommand, false);
            ViewAdapter.onClickCommand(this.resendUncheckd, checkCommand, false);
        }
        // Each remaining visibility flag follows one rule: true gives VISIBLE, false or unset
        // gives GONE. The view is updated when its own bit or 0x8000 is set.
        if ((dirtyFlags & 0x8010L) != 0) {
            this.searchImgv.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x8080L) != 0) {
            this.ibAddMenu.setVisibility(showAdd ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x8020L) != 0) {
            this.ibToolbarSessionMsg.setVisibility(showSessionMsg ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x8400L) != 0) {
            this.ibHeadRefush.setVisibility(showHeadLoad ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x8800L) != 0) {
            this.tvSubTitle.setVisibility(showSubTitle ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x9000L) != 0) {
            // Example: setTitle("Chats") marks 0x1000, and 0x1000 & 0x9000 is nonzero, so the
            // title is written. On that pass 0x8000 is clear, so the color block below is skipped.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvToolbarTitle, title);
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything it cannot parse, so the configured strings must
            // be valid colors.
            if (!TextUtils.isEmpty(statusBarColor)) {
                // The status bar color becomes a ColorDrawable background on slot 1's layout, not
                // on the app bar itself.
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, android.databinding.adapters.Converters.convertColorToDrawable(android.graphics.Color.parseColor(statusBarColor)));
            }
            if (!TextUtils.isEmpty(titleColor)) {
                this.tvToolbarTitle.setTextColor(android.graphics.Color.parseColor(titleColor));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Click listener for "iView.finish()". setValue returns null for a null view, which removes
     * the listener.
     */
    public static class IViewFinishOnClickListenerImpl implements android.view.View.OnClickListener {
        private IBaseView value;
        /**
         * Both back views share this one instance, so a new value changes what each of them
         * finishes at once.
         */
        public IViewFinishOnClickListenerImpl setValue(IBaseView value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Finishes whichever view setValue stored most recently.
            this.value.finish();
        }
    }
}
