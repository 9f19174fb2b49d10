/*
 * Declares the binding type for the include_toolbar layout: final fields hold the views found in
 * the inflated tree, and @Bindable protected fields hold the title, flags and BindingCommand
 * handlers the layout reads. Getters read those fields directly while setters are abstract, so a
 * subclass must store each value and trigger a rebind. The static inflate overloads create the
 * view tree and binding together through DataBindingUtil, while the bind overloads attach a
 * binding to a view already inflated from the same layout; overloads without a component use the
 * default one.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelronor.uimcore.base.IBaseView;
import com.pelronor.uimcore.binding.command.BindingCommand;

public abstract class IncludeToolbarBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected Boolean mShowBack;
    @Bindable
    protected BindingCommand mBackCommand;
    @Bindable
    protected BindingCommand mSearchCommand;
    @Bindable
    protected BindingCommand mCheckCommand;
    @Bindable
    protected Boolean mShowSearch;
    @Bindable
    protected Boolean mShowSessionMsg;
    /**
     * Integer rather than int, so an unset session type reads as null, not 0.
     */
    @Bindable
    protected Integer mSessionType;
    @Bindable
    protected Boolean mShowAdd;
    @Bindable
    protected Boolean mShowReSendAddAll;
    @Bindable
    protected Boolean mShowReSend;
    @Bindable
    protected Boolean mShowHeadLoad;
    @Bindable
    protected Boolean mShowSubTitle;
    /**
     * Each view field is final and set only in the constructor, so it keeps pointing at the same
     * view of this inflated tree for the binding's lifetime.
     */
    @NonNull
    public final com.zhy.autolayout.AutoFrameLayout appBar;
    @NonNull
    public final com.zhy.autolayout.AutoRelativeLayout backTool;
    @NonNull
    public final android.widget.ImageButton closeBtn;
    @NonNull
    public final com.zhy.autolayout.AutoFrameLayout flToolbar;
    @NonNull
    public final android.widget.ImageButton ibAddMenu;
    @NonNull
    public final android.widget.ImageButton ibHeadRefush;
    @NonNull
    public final android.widget.ImageButton ibToolbarMore;
    @NonNull
    public final android.widget.ImageView ibToolbarSessionMsg;
    @NonNull
    public final android.widget.ImageButton ivToolbarNavigation;
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout llToolbarAddFriend;
    @NonNull
    public final com.zhy.autolayout.AutoRelativeLayout llToolbarTitle;
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout backlayout;
    @NonNull
    public final android.widget.TextView resendCheckd;
    @NonNull
    public final android.widget.TextView resendUncheckd;
    @NonNull
    public final android.widget.ImageButton searchImgv;
    @NonNull
    public final android.widget.TextView tvSubTitle;
    @NonNull
    public final android.widget.TextView tvToolbarAddFriend;
    @NonNull
    public final android.widget.TextView tvToolbarTitle;
    @NonNull
    public final android.view.View vToolbarDivision;
    @Bindable
    protected String mTitle;
    @Bindable
    protected BindingCommand mCloseClick;
    /**
     * Typed as the IBaseView interface, so any implementation can be bound.
     */
    @Bindable
    protected IBaseView mIView;

    /**
     * Parameter order differs from field order: backlayout comes right after backTool, before
     * closeBtn, so a subclass must pass views in exactly this sequence; swapping two views of the
     * same type still compiles but wires the wrong view.
     */
    protected IncludeToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        com.zhy.autolayout.AutoFrameLayout appBar, com.zhy.autolayout.AutoRelativeLayout backTool,
        com.zhy.autolayout.AutoLinearLayout backlayout,
        android.widget.ImageButton closeBtn, com.zhy.autolayout.AutoFrameLayout flToolbar,
        android.widget.ImageButton ibAddMenu, android.widget.ImageButton ibHeadRefush,
        android.widget.ImageButton ibToolbarMore, android.widget.ImageView ibToolbarSessionMsg,
        android.widget.ImageButton ivToolbarNavigation, com.zhy.autolayout.AutoLinearLayout llToolbarAddFriend,
        com.zhy.autolayout.AutoRelativeLayout llToolbarTitle,
        android.widget.TextView resendCheckd, android.widget.TextView resendUncheckd, android.widget.ImageButton searchImgv,
        android.widget.TextView tvSubTitle, android.widget.TextView tvToolbarAddFriend,
        android.widget.TextView tvToolbarTitle, android.view.View vToolbarDivision) {
        // The superclass is built first with localFieldCount, the number of observable fields it
        // will track, before any view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.backTool = backTool;
        this.closeBtn = closeBtn;
        this.flToolbar = flToolbar;
        this.ibAddMenu = ibAddMenu;
        this.ibHeadRefush = ibHeadRefush;
        this.ibToolbarMore = ibToolbarMore;
        this.ibToolbarSessionMsg = ibToolbarSessionMsg;
        this.ivToolbarNavigation = ivToolbarNavigation;
        this.llToolbarAddFriend = llToolbarAddFriend;
        this.llToolbarTitle = llToolbarTitle;
        this.backlayout = backlayout;
        this.resendCheckd = resendCheckd;
        this.resendUncheckd = resendUncheckd;
        this.searchImgv = searchImgv;
        this.tvSubTitle = tvSubTitle;
        this.tvToolbarAddFriend = tvToolbarAddFriend;
        this.tvToolbarTitle = tvToolbarTitle;
        this.vToolbarDivision = vToolbarDivision;
    }

    @Nullable
    public Boolean getShowBack() {
        return mShowBack;
    }

    @Nullable
    public IBaseView getIView() {
        return mIView;
    }
    /**
     * Abstract like every setter here; an implementation that does not write mIView leaves
     * getIView returning the old value.
     */
    public abstract void setIView(@Nullable IBaseView view);


    public abstract void setShowBack(@Nullable Boolean showBack);

    @Nullable
    public BindingCommand getBackCommand() {
        return mBackCommand;
    }
    public abstract void setBackCommand(@Nullable BindingCommand command);

    @Nullable
    public BindingCommand getSearchCommand() {
        return mSearchCommand;
    }
    public abstract void setSearchCommand(@Nullable BindingCommand searchCommand);

    @Nullable
    public BindingCommand getCheckCommand() {
        return mCheckCommand;
    }
    public abstract void setCheckCommand(@Nullable BindingCommand checkCommand);

    @Nullable
    public String getTitle() {
        return mTitle;
    }
    /**
     * The title is a plain String, not an observable, so a changed title shows only after this
     * setter is called again.
     */
    public abstract void setTitle(@Nullable String title);

    @Nullable
    public Boolean getShowSearch() {
        return mShowSearch;
    }
    public abstract void setShowSearch(@Nullable Boolean showSearch);

    @Nullable
    public Boolean getShowSessionMsg() {
        return mShowSessionMsg;
    }
    public abstract void setShowSessionMsg(@Nullable Boolean showSessionMsg);

    @Nullable
    public Integer getSessionType() {
        return mSessionType;
    }
    public abstract void setSessionType(@Nullable Integer sessionType);

    @Nullable
    public Boolean getShowAdd() {
        return mShowAdd;
    }
    public abstract void setShowAdd(@Nullable Boolean showAdd);

    @Nullable
    public BindingCommand getCloseClick() {
        return mCloseClick;
    }
    public abstract void setCloseClick(@Nullable BindingCommand closeClick);

    @Nullable
    public Boolean getShowSubTitle() {
        return mShowSubTitle;
    }
    public abstract void setShowSubTitle(@Nullable Boolean showSubTitle);

    @Nullable
    public Boolean getShowReSendAddAll() {
        return mShowReSendAddAll;
    }
    public abstract void setShowReSendAddAll(@Nullable Boolean showReSendAddAll);

    @Nullable
    public Boolean getShowHeadLoad() {
        return mShowHeadLoad;
    }
    public abstract void setShowHeadLoad(@Nullable Boolean showHeadLoad);

    @Nullable
    public Boolean getShowReSend() {
        return mShowReSend;
    }
    public abstract void setShowReSend(@Nullable Boolean showReSend);

    @NonNull
    public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id ties this type to include_toolbar; both inflate overloads that take a
        // parent end in this call.
        return DataBindingUtil.<IncludeToolbarBinding>inflate(inflater, com.pelronor.uimchat.R.layout.include_toolbar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attach, so the root view has no layout parameters from a parent until
        // the caller adds it to one.
        return DataBindingUtil.<IncludeToolbarBinding>inflate(inflater, com.pelronor.uimchat.R.layout.include_toolbar, null, false, bindingComponent);
    }
    public static IncludeToolbarBinding bind(@NonNull View view) {
        // Use for a view already inflated from include_toolbar; no new views are created.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The superclass bind returns a general ViewDataBinding, which is cast here, so the
        // binding found for include_toolbar must be a subclass of this type.
        return (IncludeToolbarBinding)bind(bindingComponent, view, com.pelronor.uimchat.R.layout.include_toolbar);
    }
}
