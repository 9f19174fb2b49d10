/*
 * Declares the binding type for the fragment_search_message layout. It holds a final reference to
 * each named view, passed in by a concrete subclass, and two bindable variables, a View and a
 * SearchMessageViewModel, whose setters the subclass provides. The static inflate and bind methods
 * go through DataBindingUtil with this layout id and cast the result, using the default binding
 * component when none is given.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.search.SearchMessageViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * The view fields are final and set once in the constructor, so they point at the same views for
 * the binding's whole life.
 */
public abstract class FragmentSearchMessageBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancleSearch;
    @NonNull
    public final EditText etKey;
    @NonNull
    public final ImageButton ibClear;
    @NonNull
    public final AutoLinearLayout mainIvew;
    @NonNull
    public final View marginTopView;
    @NonNull
    public final RoundAngleImageView rlHeader;
    @NonNull
    public final LQRRecyclerView rvRecentMessage;
    @NonNull
    public final ImageView search1;
    @NonNull
    public final AutoRelativeLayout searchFramelayout;
    @NonNull
    public final TextView sessionName;
    @NonNull
    public final TextView tvDisplayName;
    @NonNull
    public final View viewLine;
    @NonNull
    public final View viewLine1;
    @NonNull
    public final View viewLine2;
    // variables
    @Bindable
    protected View mView;
    /**
     * The getters simply return these fields; new values arrive only through the abstract setters,
     * which decide what gets marked for rebinding.
     */
    @Bindable
    protected SearchMessageViewModel mVm;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will register;
     * the views come from the subclass after it has mapped the inflated layout.
     */
    protected FragmentSearchMessageBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , TextView cancleSearch
        , EditText etKey
        , ImageButton ibClear
        , AutoLinearLayout mainIvew
        , View marginTopView
        , RoundAngleImageView rlHeader
        , LQRRecyclerView rvRecentMessage
        , ImageView search1
        , AutoRelativeLayout searchFramelayout
        , TextView sessionName
        , TextView tvDisplayName
        , View viewLine
        , View viewLine1
        , View viewLine2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancleSearch = cancleSearch;
        this.etKey = etKey;
        this.ibClear = ibClear;
        this.mainIvew = mainIvew;
        this.marginTopView = marginTopView;
        this.rlHeader = rlHeader;
        this.rvRecentMessage = rvRecentMessage;
        this.search1 = search1;
        this.searchFramelayout = searchFramelayout;
        this.sessionName = sessionName;
        this.tvDisplayName = tvDisplayName;
        this.viewLine = viewLine;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
    }

    /**
     * The setter is abstract so the subclass can record the value and react to it; getView returns
     * whatever was last stored.
     */
    public abstract void setView(@Nullable android.view.View View);

    @Nullable
    public android.view.View getView() {
        return mView;
    }

    public abstract void setVm(@Nullable SearchMessageViewModel Vm);

    @Nullable
    public SearchMessageViewModel getVm() {
        return mVm;
    }

    /**
     * Uses the default component, and DataBindingUtil.inflate creates the view tree and its
     * binding in one call.
     */
    @NonNull
    public static FragmentSearchMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSearchMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding registered for
        // R.layout.fragment_search_message; passing any other layout id would fail here.
        return (FragmentSearchMessageBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_search_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSearchMessageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSearchMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the caller must add the returned root view
        // itself.
        return (FragmentSearchMessageBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_search_message, null, false, bindingComponent);
    }
    /**
     * Meant for a view already inflated from this layout; bind maps it using the same layout id
     * and then casts.
     */
    public static FragmentSearchMessageBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchMessageBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentSearchMessageBinding)bind(bindingComponent, view, R.layout.fragment_search_message);
    }
}
