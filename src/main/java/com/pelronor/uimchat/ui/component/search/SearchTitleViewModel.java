/*
 * Binds a section header row in the search results, setting its text from a SearchViewModel.Title.
 * SearchViewModel's adapter chooses this class for rows whose layout is item_title, and items of
 * any other type leave the text untouched.
 */
package com.pelronor.uimchat.ui.component.search;

import android.app.Application;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.databinding.ItemTitleBinding;
import com.pelronor.uimcore.base.BaseItemViewModel;

import java.util.List;

public class SearchTitleViewModel extends BaseItemViewModel<Object, ItemTitleBinding, Object> {

    public SearchTitleViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public int getItemDataVariableId() {
        return BR.title;
    }

    @Override
    public int getItemViewModelVariableId() {
        return BR.itemModel;
    }

    @Override
    public void onBind(List<Object> objList, int position, Object obj) {
        if (obj instanceof SearchViewModel.Title) {
            binding.titleTv.setText(((SearchViewModel.Title) obj).getTitle());
        }
    }

}
