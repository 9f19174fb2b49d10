/*
 * Searches sessions and users for one key and exposes the results as a single mixed list for a
 * RecyclerView. searchData combines the two queries from IMDataControl into one list, with a Title
 * header before each non-empty group. The list then replaces the contents of searchList. The
 * adapter chooses a layout per item, item_title for headers and item_search_info for everything
 * else, and maps that layout id to the item view model that binds it.
 */
package com.pelronor.uimchat.ui.component.search;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.BaseBindingRecyclerViewAdapter;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimcore.base.BaseViewModel;
import com.pelronor.uimcore.base.IBaseView;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SearchViewModel extends BaseViewModel<IBaseView> {
    public ObservableArrayList<Object> searchList = new ObservableArrayList<>();
    public BindingRecyclerViewAdapter<Object> adapter = new BaseBindingRecyclerViewAdapter<Object>() {
        @Override
        protected int getItemTypeLayoutId(int position, Object item) {
            // Title objects get the header layout; sessions and users get the result-row layout.
            if (item instanceof Title) {
                return R.layout.item_title;
            }
            return R.layout.item_search_info;
        }

        @Override
        protected Class<? extends ViewModel> injectDataBing(int position) {
            // The header layout id selects SearchTitleViewModel; any other value selects
            // SearchItemViewModel.
            if (position == R.layout.item_title) {
                return SearchTitleViewModel.class;
            }
            return SearchItemViewModel.class;
        }

    };

    public SearchViewModel(@NonNull Application application) {
        super(application);
    }

    public SearchViewModel(@NonNull Application application, IBaseView iView) {
        super(application, iView);
    }

    @Override
    public IBaseView getiView() {
        return iView;
    }

    public void searchData(String key) {
        // zip pairs the first emission of each query, so the combined list is produced only once
        // both have emitted.
        Observable.zip(IMDataControl.getInstance().findSession(key), IMDataControl.getInstance().findUser(key),
                new BiFunction<List<Session>, List<User>, List<Object>>() {
                    @Override
                    public List<Object> apply(List<Session> sessions, List<User> users) throws Exception {
                        List<Object> result = new ArrayList<>();
                        // Example: 2 sessions and no users give [Title "最近会话", s1, s2]; adding 1
                        // user gives [Title, s1, s2, Title "联系人", u1]. An empty group gets no
                        // header, so a search with no matches gives an empty list.
                        if (sessions.size() > 0) {
                            result.add(new Title("最近会话"));
                            result.addAll(sessions);
                        }
                        if (users.size() > 0) {
                            result.add(new Title("联系人"));
                            result.addAll(users);
                        }
                        return result;
                    }
                })
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.bindToLifecycle(getContext()))
                .compose(RxUtils.loseError())
                .subscribe(new Consumer<List<Object>>() {
                    @Override
                    public void accept(List<Object> objects) throws Exception {
                        // New results replace those of the previous search.
                        searchList.clear();
                        searchList.addAll(objects);
                    }
                });

    }

    /**
     * Marker for header rows; the adapter and SearchTitleViewModel tell it apart from results with
     * instanceof.
     */
    public static class Title {
        String title;

        public Title(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
