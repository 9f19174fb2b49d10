/*
 * Holds the parent view model that a row-level object was created for.
 */
package com.pelronor.uimcore.base;

import android.support.annotation.NonNull;

/**
 * des:ItemViewModel基类
 */

public class ItemViewModel<VM extends BaseViewModel> {
    protected VM ParentViewModel;

    public ItemViewModel(@NonNull VM viewModel) {
        ParentViewModel = viewModel;
    }
}
