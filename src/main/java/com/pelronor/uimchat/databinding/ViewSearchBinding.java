/*
 * Exposes the search bar's query box, back and clear buttons and suggestion RecyclerView. Its
 * static inflate and bind factories hand the view_search layout to DataBindingUtil, which builds
 * the concrete binding. The overloads without a DataBindingComponent use DataBindingUtil's default
 * component. Callers reach the views through the public final fields.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.pelronor.uimchat.R;

/**
 * Base binding for the search bar view: back and clear buttons around the query box, and the list of
 * suggestions under it. The layout has no variables.
 */
public abstract class ViewSearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageButton ibSearchBack;
    @NonNull
    public final ImageButton ibSearchClear;
    @NonNull
    public final RecyclerView rvSearch;

    /**
     * The implementation passes 0 for _localFieldCount because the layout observes nothing. The
     * four views arrive already found by id, in this parameter order.
     */
    protected ViewSearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , EditText etSearch
        , ImageButton ibSearchBack
        , ImageButton ibSearchClear
        , RecyclerView rvSearch
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ibSearchBack = ibSearchBack;
        this.ibSearchClear = ibSearchClear;
        this.rvSearch = rvSearch;
    }

    @NonNull
    public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters, and the caller must add
        // the view to a parent itself.
        return DataBindingUtil.<ViewSearchBinding>inflate(inflater, R.layout.view_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the view is inflated without a parent's layout parameters.
        return DataBindingUtil.<ViewSearchBinding>inflate(inflater, R.layout.view_search, null, false, bindingComponent);
    }
    public static ViewSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Reuses a view that is already inflated. The cast assumes the view was inflated from
        // view_search.
        return (ViewSearchBinding)bind(bindingComponent, view, R.layout.view_search);
    }
}
