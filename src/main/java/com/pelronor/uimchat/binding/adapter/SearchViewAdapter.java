/*
 * Binds a SearchRecyclerAdapter from the layout straight onto the custom SearchView.
 */
package com.pelronor.uimchat.binding.adapter;

import android.databinding.BindingAdapter;

import com.pelronor.uimchat.ui.component.search.SearchRecyclerAdapter;
import com.pelronor.uimchat.widget.SearchView;

public class SearchViewAdapter {
    @BindingAdapter(value = "searchAdapter", requireAll = false)
    public static void onViewBinding(final SearchView mSearchView, SearchRecyclerAdapter searchRecyclerAdapter) {
        mSearchView.setSearchRecyclerAdapter(searchRecyclerAdapter);
    }
}
