/*
 * View model for one list row: it keeps the row's binding, item and view, and forwards clicks on
 * that view to setOnClickListener for subclasses to override. onBind and the two variable-id
 * methods are left to subclasses.
 */
package com.pelronor.uimcore.base;

import android.app.Application;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelronor.uimcore.utils.KLog;

import java.util.List;

/**
 * des: ItemViewModel基类
 **/

public abstract class BaseItemViewModel<IView, DB extends ViewDataBinding, Item> extends BaseViewModel<IView> {
    protected DB binding;
    public Item item;
    public View itemView;

    public void setItem(Item item) {
        this.item = item;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public BaseItemViewModel(@NonNull Application application) {
        super(application);
    }

    public DB getBinding() {
        return binding;
    }

    public void setBinding(DB binding) {
        this.binding = binding;
    }

    public Item getItem() {
        return item;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the row references so nothing of the row is held after destruction.
        item = null;
        binding = null;
        itemView = null;
        KLog.i(" BaseItemViewModel  onDestroy");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // setItemView must be called before onCreate, since itemView is used here without a null
        // check.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnClickListener(view);
            }
        });
    }

    public void setOnClickListener(View view){

    }

    public abstract void onBind(List<Item> items, int position, Item item);


    public abstract int getItemViewModelVariableId();

    public abstract int getItemDataVariableId();
}
