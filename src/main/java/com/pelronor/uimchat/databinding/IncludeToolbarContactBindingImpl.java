/*
 * Binds the contact-screen toolbar layout to the values that setVariable accepts: visibility
 * flags, a title, click commands and the toolbar colors read from the client parameters. Each
 * setter stores its value, ORs its own bit into mDirtyFlags under the object lock and requests a
 * rebind. executeBindings then takes and clears those bits, derives visibilities, and writes only
 * the views whose inputs changed. Bit 0x8000 marks a full pass; invalidateAll sets it, so the
 * constructor's call makes every view get written once. Bits above 0x8000 exist only in the local
 * copy during a pass and gate steps that depend on a branch already taken.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimcore.binding.command.BindingCommand;

public class IncludeToolbarContactBindingImpl extends IncludeToolbarContactBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views with no binding expression to their slots in the bindings
     * array. Slots 10 to 18 are filled by id lookup, and slots 0 to 9 belong to views located
     * through the binding tags that the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.flToolbar, 10);
        sViewsWithIds.put(R.id.llToolbarTitle, 11);
        sViewsWithIds.put(R.id.backTool, 12);
        sViewsWithIds.put(R.id.vToolbarDivision, 13);
        sViewsWithIds.put(R.id.autoRelativeLayout, 14);
        sViewsWithIds.put(R.id.ibAddMenu, 15);
        sViewsWithIds.put(R.id.llToolbarAddFriend, 16);
        sViewsWithIds.put(R.id.tvToolbarAddFriend, 17);
        sViewsWithIds.put(R.id.ibToolbarMore, 18);
    }
    // views
    @NonNull
    private final com.zhy.autolayout.AutoRelativeLayout mboundView1;

    /**
     * Sizes the bindings array at 19, one slot for each indexed view from 0 through 18.
     * mapBindings fills it from the inflated root before the private constructor runs.
     */
    public IncludeToolbarContactBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private IncludeToolbarContactBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the mapped views to the superclass in its parameter order, so each index must
        // match the slot that view was given. A wrong index throws ClassCastException or binds the
        // wrong view.
        super(bindingComponent, root, 0
            , (com.zhy.autolayout.AutoFrameLayout) bindings[0]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[14]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[12]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (com.zhy.autolayout.AutoFrameLayout) bindings[10]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[3]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[16]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[13]
            );
        // Clears the tags that were used to locate these views, now that each one is held in a
        // field.
        this.appBar.setTag(null);
        this.backlayout.setTag(null);
        this.closeBtn.setTag(null);
        this.ivToolbarNavigation.setTag(null);
        // Slot 1 is not passed to the superclass and is kept here because its background is set
        // from the status bar color.
        this.mboundView1 = (com.zhy.autolayout.AutoRelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.resendCheckd.setTag(null);
        this.resendUncheckd.setTag(null);
        this.tvGroupLink.setTag(null);
        this.tvSortContact.setTag(null);
        this.tvToolbarTitle.setTag(null);
        // Stores this binding as the root's tag so the binding can be recovered from the view.
        setRootTag(root);
        // Schedules the first full pass. Without it, the views keep their layout defaults until
        // some setter runs.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x8000 instead of ORing it in. Every variable guard in
     * executeBindings also tests 0x8000, so the next pass treats all inputs as changed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * Nothing here is observable, so any nonzero flag means a pass is due. The field starts as all
     * ones, so a new instance always reports pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a BR id to its typed setter and returns false for ids this layout does not
     * declare. A value of the wrong type for a known id fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isShowFolderContact == variableId) {
            setIsShowFolderContact((Boolean) variable);
        }
        else if (BR.checkedClick == variableId) {
            setCheckedClick((com.pelronor.uimcore.binding.command.BindingCommand) variable);
        }
        else if (BR.backCommand == variableId) {
            setBackCommand((com.pelronor.uimcore.binding.command.BindingCommand) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else if (BR.groupClick == variableId) {
            setGroupClick((com.pelronor.uimcore.binding.command.BindingCommand) variable);
        }
        else if (BR.isAddAll == variableId) {
            setIsAddAll((Boolean) variable);
        }
        else if (BR.isShowAddAll == variableId) {
            setIsShowAddAll((Boolean) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.closeClick == variableId) {
            setCloseClick((com.pelronor.uimcore.binding.command.BindingCommand) variable);
        }
        else if (BR.showBack == variableId) {
            setShowBack((Boolean) variable);
        }
        else if (BR.showTitle == variableId) {
            setShowTitle((Boolean) variable);
        }
        else if (BR.uncheckedClick == variableId) {
            setUncheckedClick((com.pelronor.uimcore.binding.command.BindingCommand) variable);
        }
        else if (BR.ShowSortContact == variableId) {
            setShowSortContact((Boolean) variable);
        }
        else if (BR.showGroupCheck == variableId) {
            setShowGroupCheck((Boolean) variable);
        }
        else if (BR.sortClick == variableId) {
            setSortClick((com.pelronor.uimcore.binding.command.BindingCommand) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the value, mark its bit under the lock, notify
     * observers of the BR property, then request a rebind. Bit 0x1 drives closeBtn's visibility.
     */
    @Override
    public void setIsShowFolderContact(@Nullable Boolean IsShowFolderContact) {
        this.mIsShowFolderContact = IsShowFolderContact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isShowFolderContact);
        super.requestRebind();
    }
    /**
     * Bit 0x2 rebinds the click command of resendUncheckd.
     */
    @Override
    public void setCheckedClick(@Nullable BindingCommand CheckedClick) {
        this.mCheckedClick = CheckedClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.checkedClick);
        super.requestRebind();
    }
    /**
     * Bit 0x4 rebinds the same back command on both backlayout and ivToolbarNavigation.
     */
    @Override
    public void setBackCommand(@Nullable BindingCommand BackCommand) {
        this.mBackCommand = BackCommand;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.backCommand);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }
    /**
     * Bit 0x10 rebinds only the tvGroupLink click.
     */
    @Override
    public void setGroupClick(@Nullable BindingCommand GroupClick) {
        this.mGroupClick = GroupClick;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.groupClick);
        super.requestRebind();
    }
    /**
     * Bit 0x20 changes the two resend views' visibility, but only while isShowAddAll is true.
     */
    @Override
    public void setIsAddAll(@Nullable Boolean IsAddAll) {
        this.mIsAddAll = IsAddAll;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isAddAll);
        super.requestRebind();
    }
    /**
     * Bit 0x40 feeds both resend visibilities and the sort entry's visibility.
     */
    @Override
    public void setIsShowAddAll(@Nullable Boolean IsShowAddAll) {
        this.mIsShowAddAll = IsShowAddAll;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isShowAddAll);
        super.requestRebind();
    }
    /**
     * Bit 0x80 rewrites the toolbar title text.
     */
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    /**
     * Bit 0x100 rebinds the closeBtn click.
     */
    @Override
    public void setCloseClick(@Nullable BindingCommand CloseClick) {
        this.mCloseClick = CloseClick;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.closeClick);
        super.requestRebind();
    }
    /**
     * Bit 0x200 sets ivToolbarNavigation's visibility.
     */
    @Override
    public void setShowBack(@Nullable Boolean ShowBack) {
        this.mShowBack = ShowBack;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.showBack);
        super.requestRebind();
    }
    /**
     * Bit 0x400 sets the title's visibility.
     */
    @Override
    public void setShowTitle(@Nullable Boolean ShowTitle) {
        this.mShowTitle = ShowTitle;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.showTitle);
        super.requestRebind();
    }
    /**
     * Bit 0x800 rebinds the resendCheckd click.
     */
    @Override
    public void setUncheckedClick(@Nullable BindingCommand UncheckedClick) {
        this.mUncheckedClick = UncheckedClick;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.uncheckedClick);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 rechecks the sort entry's visibility, which stays GONE while isShowAddAll is
     * true.
     */
    @Override
    public void setShowSortContact(@Nullable Boolean ShowSortContact) {
        this.mShowSortContact = ShowSortContact;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.ShowSortContact);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 sets tvGroupLink's visibility.
     */
    @Override
    public void setShowGroupCheck(@Nullable Boolean ShowGroupCheck) {
        this.mShowGroupCheck = ShowGroupCheck;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.showGroupCheck);
        super.requestRebind();
    }
    /**
     * Bit 0x4000 rebinds the tvSortContact click.
     */
    @Override
    public void setSortClick(@Nullable BindingCommand SortClick) {
        this.mSortClick = SortClick;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.sortClick);
        super.requestRebind();
    }

    /**
     * No bound value is an observable, so no field change ever marks work here. Updates arrive
     * only through the setters.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Computes visibilities from one snapshot and records each branch choice as an extra bit in
     * the local dirtyFlags. Later steps then run only for the branch taken, and the views are
     * written at the end in a fixed order.
     */
    @Override

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setter called during this pass sets its
        // bit again and triggers a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once so that all derived values in this pass come from the same inputs.
        java.lang.Boolean isShowFolderContact = mIsShowFolderContact;
        com.pelronor.uimcore.binding.command.BindingCommand checkedClick = mCheckedClick;
        com.pelronor.uimcore.binding.command.BindingCommand backCommand = mBackCommand;
        com.pelronor.uimcore.binding.command.BindingCommand groupClick = mGroupClick;
        java.lang.Boolean isAddAll = mIsAddAll;
        java.lang.Boolean isShowAddAll = mIsShowAddAll;
        java.lang.String title = mTitle;
        com.pelronor.uimcore.binding.command.BindingCommand closeClick = mCloseClick;
        java.lang.Boolean showBack = mShowBack;
        java.lang.Boolean showTitle = mShowTitle;
        com.pelronor.uimcore.binding.command.BindingCommand uncheckedClick = mUncheckedClick;
        java.lang.Boolean showSortContact = mShowSortContact;
        java.lang.Boolean showGroupCheck = mShowGroupCheck;
        com.pelronor.uimcore.binding.command.BindingCommand sortClick = mSortClick;

        // Locals start at 0, which equals View.VISIBLE, or at false. Each one is used only when
        // its guard below has run, and its write step checks the same bits.
        int androidxDatabindingViewDataBindingSafeUnboxIsShowFolderContactViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsShowAddAll = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsShowAddAll1 = false;
        java.lang.String modelChatColorsTitleColor = null;
        int colorParseColorModelChatColorsTitleColor = 0;
        java.lang.String modelChatColorsStatusBarColor = null;
        int colorParseColorModelChatColorsStatusBarColor = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsAddAll = false;
        int androidxDatabindingViewDataBindingSafeUnboxIsAddAllViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIsAddAllViewGONEViewVISIBLE = 0;
        int resendCheckdVisibility = 0;
        int resendUncheckdVisibility = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowSortContact = false;
        int tvSortContactVisibility = 0;
        int tvToolbarTitleAndroidxDatabindingViewDataBindingSafeUnboxShowTitleViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowBack = false;
        int ivToolbarNavigationAndroidxDatabindingViewDataBindingSafeUnboxShowBackViewVISIBLEViewGONE = 0;
        int tvGroupLinkAndroidxDatabindingViewDataBindingSafeUnboxShowGroupCheckViewVISIBLEViewGONE = 0;

        // safeUnbox turns a null Boolean into false, so an unset isShowFolderContact hides
        // closeBtn.
        if ((dirtyFlags & 0x8001L) != 0) {

                androidxDatabindingViewDataBindingSafeUnboxIsShowFolderContactViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(isShowFolderContact)?((int) (android.view.View.VISIBLE)) : ((int) (android.view.View.GONE));

            if (androidxDatabindingViewDataBindingSafeUnboxIsShowFolderContactViewVISIBLEViewGONE == 0) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
        }
        // isShowAddAll is unboxed when it, isAddAll or showSortContact changes (bits 0x40, 0x20,
        // 0x1000) or on a full pass, because it governs both the resend views and the sort entry.
        if ((dirtyFlags & 0x9060L) != 0) {

                androidxDatabindingViewDataBindingSafeUnboxIsShowAddAll = ViewDataBinding.safeUnbox(isShowAddAll);
                // For the resend views, true sets 0x80000 and 0x20000000, which make the isAddAll
                // step compute both visibilities. False sets other bits and leaves isAddAll
                // unread, because both views will be GONE.
                if((dirtyFlags & 0x8060L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsShowAddAll) {
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x9040L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxIsShowAddAll) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }

                // The negation is what the later ternaries test: true means add-all is hidden.
                // When it is true and the sort inputs changed, bit 0x2000000000 tells the step
                // below to read showSortContact.
                androidxDatabindingViewDataBindingSafeUnboxIsShowAddAll1 = !androidxDatabindingViewDataBindingSafeUnboxIsShowAddAll;
            if((dirtyFlags & 0x9040L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsShowAddAll1) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
        }
        // A null or false showBack gives GONE for ivToolbarNavigation.
        if ((dirtyFlags & 0x8200L) != 0) {

                androidxDatabindingViewDataBindingSafeUnboxShowBack = ViewDataBinding.safeUnbox(showBack);
            if((dirtyFlags & 0x8200L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowBack) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

                ivToolbarNavigationAndroidxDatabindingViewDataBindingSafeUnboxShowBackViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxShowBack) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x8400L) != 0) {

                // Title visibility follows showTitle, with null treated as false.
                tvToolbarTitleAndroidxDatabindingViewDataBindingSafeUnboxShowTitleViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(showTitle)?((int) (android.view.View.VISIBLE)) : ((int) (android.view.View.GONE));
                if((dirtyFlags & 0x8400L) != 0) {
                    if(tvToolbarTitleAndroidxDatabindingViewDataBindingSafeUnboxShowTitleViewVISIBLEViewGONE != 0) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
        }
        // 0xa000 is showGroupCheck's bit 0x2000 plus the full-pass bit.
        if ((dirtyFlags & 0xa000L) != 0) {

                tvGroupLinkAndroidxDatabindingViewDataBindingSafeUnboxShowGroupCheckViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(showGroupCheck)?((int) (android.view.View.VISIBLE)) : ((int) (android.view.View.GONE));
            if((dirtyFlags & 0xa000L) != 0) {
                if(tvGroupLinkAndroidxDatabindingViewDataBindingSafeUnboxShowGroupCheckViewVISIBLEViewGONE != 0) {
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                }
            }
        }
        // Colors are read only on a full pass, so later changes to the client parameters reach the
        // toolbar only after invalidateAll.
        if ((dirtyFlags & 0x8000L) != 0) {

            // toolbar colors come from the client configuration
            if (com.pelronor.uimchat.UIMClient.uimClientParams != null) {
                modelChatColorsTitleColor = com.pelronor.uimchat.UIMClient.uimClientParams.titleColor;
                modelChatColorsStatusBarColor = com.pelronor.uimchat.UIMClient.uimClientParams.statusBarColor;
            }

            colorParseColorModelChatColorsTitleColor = android.graphics.Color.parseColor(modelChatColorsTitleColor);
            colorParseColorModelChatColorsStatusBarColor = android.graphics.Color.parseColor(modelChatColorsStatusBarColor);
        }
        // Runs only when an earlier step chose the add-all-shown branch. Example: isShowAddAll
        // true and isAddAll false give GONE for the VISIBLE-or-GONE value and VISIBLE for the
        // GONE-or-VISIBLE value, so resendCheckd hides and resendUncheckd shows.
        if ((dirtyFlags & 0x20080000L) != 0) {

                androidxDatabindingViewDataBindingSafeUnboxIsAddAll = ViewDataBinding.safeUnbox(isAddAll);
            if((dirtyFlags & 0x80000L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsAddAll) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x20000000L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsAddAll) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }

            if((dirtyFlags & 0x80000L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxIsAddAllViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxIsAddAll) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if((dirtyFlags & 0x20000000L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxIsAddAllViewGONEViewVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxIsAddAll) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
        }
        // Reached only when add-all is hidden and the sort inputs changed. A null showSortContact
        // reads as false.
        if ((dirtyFlags & 0x2000000000L) != 0) {

                androidxDatabindingViewDataBindingSafeUnboxShowSortContact = ViewDataBinding.safeUnbox(showSortContact);
            if((dirtyFlags & 0x2000000000L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowSortContact) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        // When add-all is hidden, both resend views are GONE whatever isAddAll holds. Otherwise
        // they take opposite visibilities derived from isAddAll.
        if ((dirtyFlags & 0x8060L) != 0) {

                resendCheckdVisibility = (androidxDatabindingViewDataBindingSafeUnboxIsShowAddAll1) ? ((int) (android.view.View.GONE)) : ((int) (androidxDatabindingViewDataBindingSafeUnboxIsAddAllViewVISIBLEViewGONE));
                resendUncheckdVisibility = (androidxDatabindingViewDataBindingSafeUnboxIsShowAddAll1) ? ((int) (android.view.View.GONE)) : ((int) (androidxDatabindingViewDataBindingSafeUnboxIsAddAllViewGONEViewVISIBLE));
        }
        if ((dirtyFlags & 0x9040L) != 0) {

                // the sort entry is only shown when "add all" is hidden
                if (!androidxDatabindingViewDataBindingSafeUnboxIsShowAddAll1) {
                    androidxDatabindingViewDataBindingSafeUnboxShowSortContact = false;
                }
                if (androidxDatabindingViewDataBindingSafeUnboxShowSortContact) {
                    dirtyFlags |= 0x200000000L;
                }
                else {
                    dirtyFlags |= 0x100000000L;
                }

                // Example: isShowAddAll false with showSortContact true gives VISIBLE.
                // isShowAddAll true gives GONE even when showSortContact is true.
                tvSortContactVisibility = (androidxDatabindingViewDataBindingSafeUnboxShowSortContact) ? ((int) (android.view.View.VISIBLE)) : ((int) (android.view.View.GONE));
        }
        // From here each write runs only if a bit it depends on is in the snapshot, so views whose
        // inputs did not change keep their state.
        if ((dirtyFlags & 0x8001L) != 0) {

            this.closeBtn.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsShowFolderContactViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8004L) != 0) {

            // Both back views get the same command. Every onClickCommand call in this pass passes
            // false as the third argument.
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.backlayout, backCommand, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivToolbarNavigation, backCommand, false);
        }
        if ((dirtyFlags & 0x8100L) != 0) {

            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.closeBtn, closeClick, false);
        }
        if ((dirtyFlags & 0x8200L) != 0) {

            this.ivToolbarNavigation.setVisibility(ivToolbarNavigationAndroidxDatabindingViewDataBindingSafeUnboxShowBackViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8000L) != 0) {

            // The status bar color becomes mboundView1's background drawable, and the title color
            // becomes the title's text color.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, android.databinding.adapters.Converters.convertColorToDrawable(colorParseColorModelChatColorsStatusBarColor));
            this.tvToolbarTitle.setTextColor(colorParseColorModelChatColorsTitleColor);
        }
        if ((dirtyFlags & 0x8060L) != 0) {

            this.resendCheckd.setVisibility(resendCheckdVisibility);
            this.resendUncheckd.setVisibility(resendUncheckdVisibility);
        }
        if ((dirtyFlags & 0x8800L) != 0) {

            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.resendCheckd, uncheckedClick, false);
        }
        if ((dirtyFlags & 0x8002L) != 0) {

            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.resendUncheckd, checkedClick, false);
        }
        if ((dirtyFlags & 0xa000L) != 0) {

            this.tvGroupLink.setVisibility(tvGroupLinkAndroidxDatabindingViewDataBindingSafeUnboxShowGroupCheckViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8010L) != 0) {

            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvGroupLink, groupClick, false);
        }
        if ((dirtyFlags & 0x9040L) != 0) {

            this.tvSortContact.setVisibility(tvSortContactVisibility);
        }
        // 0xc000 is sortClick's bit 0x4000 plus the full-pass bit.
        if ((dirtyFlags & 0xc000L) != 0) {

            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSortContact, sortClick, false);
        }
        if ((dirtyFlags & 0x8080L) != 0) {

            // Runs on a title change or a full pass. A null title is passed on to the adapter
            // unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvToolbarTitle, title);
        }
        if ((dirtyFlags & 0x8400L) != 0) {

            this.tvToolbarTitle.setVisibility(tvToolbarTitleAndroidxDatabindingViewDataBindingSafeUnboxShowTitleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
