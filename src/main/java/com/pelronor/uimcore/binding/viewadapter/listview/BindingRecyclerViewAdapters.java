package com.pelronor.uimcore.binding.viewadapter.listview;

import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;

import com.pelronor.uimcore.bindingcollection.adapter.ItemBinding;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.bindingcollection.recyclerview.LayoutManagers;

import java.util.List;

/**
 * des: RecyclerView的集合绑定
 */
public class BindingRecyclerViewAdapters {

    /**
     * Hands the items, item binding, ids and holder factory to the adapter and sets the adapter
     * on the RecyclerView (only when it is not already there, so a rebind keeps the rows). The
     * layout manager is replaced only when a factory is given. Without an adapter nothing is
     * bound.
     */
    @BindingAdapter(value = {"itemBinding", "items", "adapter", "itemIds", "viewHolder", "layoutManager"}, requireAll = false)
    public static <T> void setAdapter(RecyclerView recyclerView, ItemBinding<T> itemBinding, List<T> items,
                                      BindingRecyclerViewAdapter<T> adapter, BindingRecyclerViewAdapter.ItemIds<? super T> itemIds,
                                      BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory,
                                      LayoutManagers.LayoutManagerFactory layoutManagerFactory) {
        if (layoutManagerFactory != null) {
            recyclerView.setLayoutManager(layoutManagerFactory.create(recyclerView));
        }
        if (adapter == null) {
            return;
        }
        if (itemBinding != null) {
            adapter.setItemBinding(itemBinding);
        }
        adapter.setItemIds(itemIds);
        adapter.setViewHolderFactory(viewHolderFactory);
        adapter.setItems(items);
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }
}
