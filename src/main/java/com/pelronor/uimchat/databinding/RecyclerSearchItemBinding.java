/*
 * Exposes the icon and text views of a search suggestion row. Its static inflate and bind
 * factories hand the recycler_search_item layout to DataBindingUtil, which builds the concrete
 * binding. The overloads without a DataBindingComponent use DataBindingUtil's default component.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronor.uimchat.R;

/**
 * Base binding for one suggestion row of the search view: an icon and a text. The layout has no
 * variables.
 */
public abstract class RecyclerSearchItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSearchIcon;
    @NonNull
    public final TextView tvSearchText;

    /**
     * Called by the implementation, which passes 0 for _localFieldCount because the row observes
     * nothing. The two views arrive already found by id.
     */
    protected RecyclerSearchItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivSearchIcon
        , TextView tvSearchText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSearchIcon = ivSearchIcon;
        this.tvSearchText = tvSearchText;
    }

    @NonNull
    public static RecyclerSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters, and the caller must add
        // the row to a parent itself.
        return DataBindingUtil.<RecyclerSearchItemBinding>inflate(inflater, R.layout.recycler_search_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the row is inflated without a parent's layout parameters.
        return DataBindingUtil.<RecyclerSearchItemBinding>inflate(inflater, R.layout.recycler_search_item, null, false, bindingComponent);
    }
    public static RecyclerSearchItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RecyclerSearchItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Reuses a view that is already inflated. The cast assumes the view was inflated from
        // recycler_search_item.
        return (RecyclerSearchItemBinding)bind(bindingComponent, view, R.layout.recycler_search_item);
    }
}
