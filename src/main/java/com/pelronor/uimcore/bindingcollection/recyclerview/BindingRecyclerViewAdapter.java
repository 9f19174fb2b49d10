/*
 * RecyclerView adapter whose rows are data bindings, each paired with a per-row item view model.
 * onCreateViewHolder inflates the layout given by the view type and records a Row, which holds the
 * binding and its current model, in rows. onBindViewHolder looks that Row up, destroys the old
 * model and builds and binds a new one; onViewRecycled and onDetachedFromRecyclerView destroy
 * models as well. An ObservableList is observed only while recyclerView is set: observation starts
 * on attach, stops on detach, and setItems moves it to the new list during that time. The setters
 * run before setAdapter during a binding pass, which matters for stable ids.
 */
package com.pelronor.uimcore.bindingcollection.recyclerview;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.base.ViewModelFactory;
import com.pelronor.uimcore.bindingcollection.adapter.ItemBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * des: 基于databinding的RecyclerView适配器
 * <p>
 * Each row inflates the layout that getItemTypeLayoutId gives (the layout id is the view type)
 * through DataBindingUtil. On every bind a new row view model of the class injectDataBing gives
 * for that layout is made; it gets the view from getIView (the RecyclerView's context when that
 * is null), the row view, the binding and the item, then onCreate, and is set on the binding
 * under getItemViewModelVariableId, the item under getItemDataVariableId, before onBind runs.
 * The row's previous view model is destroyed when the row is bound again or recycled, and all
 * of them when the adapter leaves its RecyclerView. An ObservableList given as items is
 * followed: its changes are passed on as item notifications.
 */
public abstract class BindingRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to post refreshes for list changes that arrive off the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * A single callback instance, so each remove call matches the earlier add on the same object.
     */
    private final WeakReferenceOnListChangedCallback<T> callback = new WeakReferenceOnListChangedCallback<>(this);
    /**
     * Keyed by holder; a holder the pool drops is released with it.
     */
    private final Map<RecyclerView.ViewHolder, Row> rows = new WeakHashMap<>();
    private ItemBinding<T> itemBinding;
    private List<T> items;
    private ItemIds<? super T> itemIds;
    private ViewHolderFactory viewHolderFactory;
    /**
     * Non-null only while the adapter is attached; it marks whether list observation is active.
     */
    private RecyclerView recyclerView;
    /**
     * Built from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;

    /**
     * 根据item返回布局id, 同时作为viewType
     */
    protected abstract int getItemTypeLayoutId(int position, T item);

    /**
     * 根据布局id返回item的ViewModel类(BaseItemViewModel的子类, 带(Application)构造方法)
     */
    protected abstract Class injectDataBing(int layoutId);

    /**
     * 传给item ViewModel的iView; null means the RecyclerView's context.
     */
    protected Object getIView() {
        return null;
    }

    public void setItemBinding(ItemBinding<T> itemBinding) {
        this.itemBinding = itemBinding;
    }

    public void setItems(List<T> items) {
        // Passing the same instance again does nothing, so an in-place change to a plain List is
        // not picked up this way.
        if (this.items == items) {
            return;
        }
        // While detached nothing is observed; onAttachedToRecyclerView starts observing the list
        // stored here.
        if (recyclerView != null) {
            stopObserving(this.items);
            startObserving(items);
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemIds(ItemIds<? super T> itemIds) {
        if (this.itemIds != itemIds) {
            this.itemIds = itemIds;
            // Stable ids can only be switched while no RecyclerView observes the adapter.
            if (!hasObservers()) {
                // Ids given before the first setAdapter turn stable ids on; ItemIds given once
                // attached change getItemId's values, but the stable-id flag keeps its old value.
                setHasStableIds(itemIds != null);
            }
        }
    }

    public void setViewHolderFactory(ViewHolderFactory factory) {
        this.viewHolderFactory = factory;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, and the position-based methods below are then never called.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id is the view type, so onCreateViewHolder receives it as layoutId and
        // inflates it directly.
        return getItemTypeLayoutId(position, items.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Without ItemIds the position doubles as the id.
        return itemIds == null ? position : itemIds.getItemId(position, items.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Observation starts only on the first attach; a later RecyclerView replaces the reference
        // without registering twice.
        if (this.recyclerView == null) {
            startObserving(items);
        }
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        stopObserving(items);
        this.recyclerView = null;
        // Iterates a snapshot of the rows; every model is destroyed, while each Row keeps its
        // binding for the next bind.
        for (Row row : new ArrayList<>(rows.values())) {
            row.release();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // attachToParent is false because the RecyclerView adds the item view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        // A factory's holder should use binding.getRoot() as its itemView, since the row model is
        // given holder.itemView while the binding updates its root.
        RecyclerView.ViewHolder holder = viewHolderFactory != null
                ? viewHolderFactory.createViewHolder(binding)
                : new BindingViewHolder(binding);
        // The map pairs the holder with its binding, because a factory-made holder need not expose
        // the binding.
        rows.put(holder, new Row(binding));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(holder);
        T item = items.get(position);
        // The old model is destroyed before the new one exists, so each row has at most one live
        // model.
        row.release();

        // The model class is chosen from the holder's view type, which is the layout id, and is
        // created anew on every bind.
        BaseItemViewModel viewModel = (BaseItemViewModel) ViewModelFactory.getInstance().create(injectDataBing(holder.getItemViewType()));
        Object iView = getIView();
        viewModel.setiView(iView != null ? iView : holder.itemView.getContext());
        viewModel.setItemView(holder.itemView);
        viewModel.setBinding(row.binding);
        viewModel.setItem(item);
        // onCreate runs once the model holds its view, binding and item, but before the layout's
        // variables point at it.
        viewModel.onCreate();
        row.viewModel = viewModel;

        // Both variable ids come from the model; a layout without them leaves those calls without
        // effect.
        row.binding.setVariable(viewModel.getItemViewModelVariableId(), viewModel);
        row.binding.setVariable(viewModel.getItemDataVariableId(), item);
        if (itemBinding != null) {
            // OnItemBind picks a variable and layout; the item is also set under that variable
            // only when the chosen layout is the inflated one: choosing R.layout.row_a for a row_b
            // row skips it.
            itemBinding.onItemBind(position, item);
            if (itemBinding.variableId() != ItemBinding.VAR_NONE && itemBinding.layoutRes() == holder.getItemViewType()) {
                row.binding.setVariable(itemBinding.variableId(), item);
            }
        }
        // Runs after every variable is set, with the whole list and the position.
        viewModel.onBind(items, position, item);
        // Applies the bindings now, so the row is measured with its data rather than on the next
        // frame.
        row.binding.executePendingBindings();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        Row row = rows.get(holder);
        // The lookup is guarded because the holder may have no recorded Row.
        if (row != null) {
            row.release();
        }
    }

    private void startObserving(List<T> list) {
        // Only an ObservableList is followed; a plain list is refreshed only when setItems
        // receives a different instance.
        if (list instanceof ObservableList) {
            ((ObservableList<T>) list).addOnListChangedCallback(callback);
        }
    }

    private void stopObserving(List<T> list) {
        if (list instanceof ObservableList) {
            ((ObservableList<T>) list).removeOnListChangedCallback(callback);
        }
    }

    /**
     * 为item生成稳定的id
     */
    public interface ItemIds<T> {
        long getItemId(int position, T item);
    }

    /**
     * 根据item的binding生成ViewHolder
     */
    public interface ViewHolderFactory {
        RecyclerView.ViewHolder createViewHolder(ViewDataBinding binding);
    }

    /**
     * Default holder used when no ViewHolderFactory is set; its item view is the binding root.
     */
    private static class BindingViewHolder extends RecyclerView.ViewHolder {
        BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * Pairs a binding with its current item model; the model is null between a release and the
     * next bind.
     */
    private static class Row {
        final ViewDataBinding binding;
        BaseItemViewModel viewModel;

        Row(ViewDataBinding binding) {
            this.binding = binding;
        }

        void release() {
            if (viewModel != null) {
                BaseItemViewModel old = viewModel;
                // The field is cleared before onDestroy, so a repeated release never destroys the
                // same model twice.
                viewModel = null;
                old.onDestroy();
            }
        }
    }

    /**
     * Holds the adapter weakly, so a list that outlives its screen does not keep the adapter.
     * A change made off the main thread is passed on as a full refresh posted to the main thread.
     */
    private static class WeakReferenceOnListChangedCallback<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {
        final WeakReference<BindingRecyclerViewAdapter<T>> adapterRef;

        WeakReferenceOnListChangedCallback(BindingRecyclerViewAdapter<T> adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        /**
         * Returns the adapter only on the main thread; off it, a full refresh is posted and null
         * is returned, so the range-specific notify is skipped.
         */
        private BindingRecyclerViewAdapter<T> adapterOnMainThread() {
            final BindingRecyclerViewAdapter<T> adapter = adapterRef.get();
            if (adapter == null) {
                // Once the adapter has been collected, list changes are ignored.
                return null;
            }
            if (Looper.myLooper() != Looper.getMainLooper()) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
                return null;
            }
            return adapter;
        }

        @Override
        public void onChanged(ObservableList<T> sender) {
            BindingRecyclerViewAdapter<T> adapter = adapterOnMainThread();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
            BindingRecyclerViewAdapter<T> adapter = adapterOnMainThread();
            if (adapter != null) {
                adapter.notifyItemRangeChanged(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
            BindingRecyclerViewAdapter<T> adapter = adapterOnMainThread();
            if (adapter != null) {
                adapter.notifyItemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
            BindingRecyclerViewAdapter<T> adapter = adapterOnMainThread();
            if (adapter != null) {
                for (int i = 0; i < itemCount; i++) {
                    // Each moved item is reported on its own: from 2 to 5 with count 2 gives
                    // notifyItemMoved(2, 5) and then (3, 6).
                    adapter.notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
            BindingRecyclerViewAdapter<T> adapter = adapterOnMainThread();
            if (adapter != null) {
                adapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        }
    }
}
