/*
 * Declares the abstract binding for the activity_search layout. It holds final references to the
 * background view, the result list and the SearchView, plus a vm slot that a concrete subclass
 * fills through setVm. Every factory overload resolves R.layout.activity_search, and those without
 * a component use DataBindingUtil.getDefaultComponent().
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.component.search.SearchViewModel;
import com.pelronor.uimchat.widget.SearchView;

/**
 * Base binding for the search overlay: the dimmed background, the result list and the search view.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final View bgView;
    @NonNull
    public final LQRRecyclerView rvMember;
    @NonNull
    public final SearchView searchHolder;
    /**
     * Protected so the subclass's setVm can store into it; getVm reads it back and returns null
     * until a vm is stored.
     */
    @Bindable
    protected SearchViewModel mVm;

    /**
     * The views arrive already resolved by the subclass and are kept in final fields, so they
     * never change for the life of the binding.
     */
    protected ActivitySearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View bgView
        , LQRRecyclerView rvMember
        , SearchView searchHolder
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgView = bgView;
        this.rvMember = rvMember;
        this.searchHolder = searchHolder;
    }

    public abstract void setVm(@Nullable SearchViewModel Vm);

    @Nullable
    public SearchViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated overlay is added to root; with false it is returned
        // detached.
        return DataBindingUtil.<ActivitySearchBinding>inflate(inflater, R.layout.activity_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Null parent and false: the overlay comes back detached, and the caller adds
        // binding.getRoot() where it wants it.
        return DataBindingUtil.<ActivitySearchBinding>inflate(inflater, R.layout.activity_search, null, false, bindingComponent);
    }
    public static ActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from activity_search.
        return (ActivitySearchBinding)bind(bindingComponent, view, R.layout.activity_search);
    }
}
