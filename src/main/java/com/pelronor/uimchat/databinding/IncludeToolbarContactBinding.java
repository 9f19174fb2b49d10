/*
 * Declares the binding type for the include_toolbar_contact layout: final view fields set once in
 * the constructor, @Bindable protected fields for a View, the title, flags and BindingCommand
 * click handlers, plain getters and abstract setters that a subclass must implement. Static
 * inflate overloads build the tree and binding from include_toolbar_contact through
 * DataBindingUtil, and bind overloads wrap a view already inflated from that layout; overloads
 * without a component fall back to the default one.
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

import com.pelronor.uimcore.binding.command.BindingCommand;

public abstract class IncludeToolbarContactBinding extends android.databinding.ViewDataBinding {

    /**
     * A View held as a bindable value, separate from the view fields below; it reads null until
     * setView stores one.
     */
    @Bindable
    protected View mView;
    /**
     * Checked and unchecked taps have separate commands, so setting one leaves the other as it
     * was.
     */
    @Bindable
    protected BindingCommand mCheckedClick;
    @Bindable
    protected BindingCommand mUncheckedClick;
    @Bindable
    protected BindingCommand mCloseClick;
    /**
     * The title is a plain String, so a changed title shows only after setTitle is called again.
     */
    @Bindable
    protected String mTitle;
    @Bindable
    protected BindingCommand mBackCommand;
    @Bindable
    protected Boolean mShowBack;
    @Bindable
    protected Boolean mShowTitle;
    @Bindable
    protected Boolean mShowSortContact;
    @Bindable
    protected BindingCommand mSortClick;
    /**
     * Boolean wrappers such as this one can be null as well as true or false, so getters like
     * getIsShowFolderContact may return null.
     */
    @Bindable
    protected Boolean mIsShowFolderContact;
    @Bindable
    protected Boolean mIsAddAll;
    @Bindable
    protected Boolean mIsShowAddAll;
    @Bindable
    protected Boolean mShowGroupCheck;
    @Bindable
    protected BindingCommand mGroupClick;
    /**
     * View fields are final and assigned once in the constructor; there is no searchImgv or
     * ibHeadRefush field here, while tvGroupLink and tvSortContact are ImageViews despite their tv
     * prefix.
     */
    @NonNull
    public final com.zhy.autolayout.AutoFrameLayout appBar;
    @NonNull
    public final com.zhy.autolayout.AutoRelativeLayout autoRelativeLayout;
    @NonNull
    public final com.zhy.autolayout.AutoRelativeLayout backTool;
    @NonNull
    public final android.widget.ImageButton closeBtn;
    @NonNull
    public final com.zhy.autolayout.AutoFrameLayout flToolbar;
    @NonNull
    public final android.widget.ImageButton ibAddMenu;
    @NonNull
    public final android.widget.ImageButton ibToolbarMore;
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
    public final android.widget.ImageView tvGroupLink;
    @NonNull
    public final android.widget.ImageView tvSortContact;
    @NonNull
    public final android.widget.TextView tvToolbarAddFriend;
    @NonNull
    public final android.widget.TextView tvToolbarTitle;
    @NonNull
    public final android.view.View vToolbarDivision;

    /**
     * Parameter order: autoRelativeLayout follows appBar and backlayout follows backTool, so a
     * subclass must pass views in exactly this sequence; swapping two views of one type compiles
     * but wires the wrong view.
     */
    protected IncludeToolbarContactBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        com.zhy.autolayout.AutoFrameLayout appBar, com.zhy.autolayout.AutoRelativeLayout autoRelativeLayout,
        com.zhy.autolayout.AutoRelativeLayout backTool, com.zhy.autolayout.AutoLinearLayout backlayout,
        android.widget.ImageButton closeBtn,
        com.zhy.autolayout.AutoFrameLayout flToolbar, android.widget.ImageButton ibAddMenu,
        android.widget.ImageButton ibToolbarMore, android.widget.ImageButton ivToolbarNavigation,
        com.zhy.autolayout.AutoLinearLayout llToolbarAddFriend, com.zhy.autolayout.AutoRelativeLayout llToolbarTitle,
        android.widget.TextView resendCheckd,
        android.widget.TextView resendUncheckd, android.widget.ImageView tvGroupLink,
        android.widget.ImageView tvSortContact, android.widget.TextView tvToolbarAddFriend,
        android.widget.TextView tvToolbarTitle, android.view.View vToolbarDivision) {
        // The superclass is set up with localFieldCount before any view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.autoRelativeLayout = autoRelativeLayout;
        this.backTool = backTool;
        this.closeBtn = closeBtn;
        this.flToolbar = flToolbar;
        this.ibAddMenu = ibAddMenu;
        this.ibToolbarMore = ibToolbarMore;
        this.ivToolbarNavigation = ivToolbarNavigation;
        this.llToolbarAddFriend = llToolbarAddFriend;
        this.llToolbarTitle = llToolbarTitle;
        this.backlayout = backlayout;
        this.resendCheckd = resendCheckd;
        this.resendUncheckd = resendUncheckd;
        this.tvGroupLink = tvGroupLink;
        this.tvSortContact = tvSortContact;
        this.tvToolbarAddFriend = tvToolbarAddFriend;
        this.tvToolbarTitle = tvToolbarTitle;
        this.vToolbarDivision = vToolbarDivision;
    }

    @Nullable
    public View getView() {
        return mView;
    }
    /**
     * setView and the other setters are abstract; the getters only see a value once an
     * implementation writes it into the matching protected field.
     */
    public abstract void setView(@Nullable View view);


    @Nullable
    public BindingCommand getCheckedClick() {
        return mCheckedClick;
    }
    public abstract void setCheckedClick(@Nullable BindingCommand checkedClick);

    @Nullable
    public BindingCommand getUncheckedClick() {
        return mUncheckedClick;
    }
    public abstract void setUncheckedClick(@Nullable BindingCommand uncheckedClick);

    @Nullable
    public BindingCommand getCloseClick() {
        return mCloseClick;
    }
    public abstract void setCloseClick(@Nullable BindingCommand closeClick);

    @Nullable
    public String getTitle() {
        return mTitle;
    }
    public abstract void setTitle(@Nullable String title);

    @Nullable
    public BindingCommand getBackCommand() {
        return mBackCommand;
    }
    public abstract void setBackCommand(@Nullable BindingCommand backCommand);

    @Nullable
    public Boolean getShowBack() {
        return mShowBack;
    }
    public abstract void setShowBack(@Nullable Boolean showBack);

    @Nullable
    public Boolean getShowTitle() {
        return mShowTitle;
    }
    public abstract void setShowTitle(@Nullable Boolean showTitle);

    @Nullable
    public Boolean getShowSortContact() {
        return mShowSortContact;
    }
    public abstract void setShowSortContact(@Nullable Boolean showSortContact);

    @Nullable
    public BindingCommand getSortClick() {
        return mSortClick;
    }
    public abstract void setSortClick(@Nullable BindingCommand sortClick);

    @Nullable
    public Boolean getIsShowFolderContact() {
        return mIsShowFolderContact;
    }
    public abstract void setIsShowFolderContact(@Nullable Boolean isShowFolderContact);

    @Nullable
    public Boolean getIsAddAll() {
        return mIsAddAll;
    }
    public abstract void setIsAddAll(@Nullable Boolean isAddAll);

    @Nullable
    public Boolean getIsShowAddAll() {
        return mIsShowAddAll;
    }
    public abstract void setIsShowAddAll(@Nullable Boolean isShowAddAll);

    @Nullable
    public Boolean getShowGroupCheck() {
        return mShowGroupCheck;
    }
    public abstract void setShowGroupCheck(@Nullable Boolean showGroupCheck);

    @Nullable
    public BindingCommand getGroupClick() {
        return mGroupClick;
    }
    public abstract void setGroupClick(@Nullable BindingCommand groupClick);

    @NonNull
    public static IncludeToolbarContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeToolbarContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id include_toolbar_contact binds this type to that layout; both inflate
        // overloads that take a parent end in this call.
        return DataBindingUtil.<IncludeToolbarContactBinding>inflate(inflater, com.pelronor.uimchat.R.layout.include_toolbar_contact, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeToolbarContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeToolbarContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Null parent with no attach: the root has no parent layout parameters until the caller
        // adds it.
        return DataBindingUtil.<IncludeToolbarContactBinding>inflate(inflater, com.pelronor.uimchat.R.layout.include_toolbar_contact, null, false, bindingComponent);
    }
    public static IncludeToolbarContactBinding bind(@NonNull View view) {
        // Wraps a view already inflated from include_toolbar_contact without creating new views.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeToolbarContactBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The general ViewDataBinding from the superclass is cast, so the binding found for this
        // layout id must subclass this type.
        return (IncludeToolbarContactBinding)bind(bindingComponent, view, com.pelronor.uimchat.R.layout.include_toolbar_contact);
    }
}
