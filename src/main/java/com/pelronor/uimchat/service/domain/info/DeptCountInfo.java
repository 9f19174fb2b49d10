/*
 * Tracks one department's member uids, its total count, a set of online uids and the online count
 * as data-binding properties. loadTotalUids returns the cached list once ready is set. Otherwise
 * it builds a fetch through IMDataControl that runs on a single-thread scheduler and fills the
 * list, the total and ready on the main thread. onlineUid and offlineUid keep the online list
 * current, but the online count is published only after setOnlineReady(true). Each setter fires
 * its BR id through SingleObservable, so bound views and the single callback both see the change.
 */
package com.pelronor.uimchat.service.domain.info;

import android.databinding.Bindable;
import android.text.TextUtils;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.service.IMDataControl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeptCountInfo extends SingleObservable {
    private String deptId;
    /**
     * Filled in place by both loaders, so a reference taken from getTotalUidList keeps seeing
     * later refreshes.
     */
    private List<String> totalUidList = new ArrayList<>();
    private List<String> unCountUidList = new ArrayList<>();
    /**
     * Holds each uid at most once because onlineUid checks contains before adding.
     */
    private List<String> onLineUidList = new ArrayList<>();

    private int totalCount = 0;
    private int onlineCount = 0;
    /**
     * Set only after a successful load and cleared when a new load is built; while true,
     * loadTotalUids skips the fetch.
     */
    private boolean ready = false;
    /**
     * Gates whether online/offline changes publish onlineCount; until then the list changes
     * silently.
     */
    private boolean onlineReady = false;
    AtomicBoolean isInitTotalCount = new AtomicBoolean(false);
    AtomicBoolean isDoingInit = new AtomicBoolean(false);
    private Observable<List<String>> loadDataOb;

    private DeptCountInfo() {
    }

    public DeptCountInfo(String deptId) {
        this.deptId = deptId;
    }

    /**
     * Resets the count field directly, so no BR.onlineCount notification is sent.
     */
    public void clearOnlineUser(){
        onlineCount = 0;
        onLineUidList.clear();
        onLineUidList = new ArrayList<>();
    }

    /**
     * Maps the uid list to its size: three uids emit 3, and an empty deptId emits 0 without a
     * fetch.
     */
    public Observable<Integer> loadTotalCount() {
        return loadTotalUids().flatMap(new Function<List<String>, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(List<String> uidList) throws Exception {
                return Observable.just(uidList.size());
            }
        });
    }

    public Observable<List<String>> loadTotalUids() {
        // An empty or null deptId yields a fresh empty list and leaves ready and the cache
        // untouched.
        if (TextUtils.isEmpty(deptId)) {
            return Observable.just(new ArrayList<String>());
        }
        if (ready) {
            return Observable.just(totalUidList);
        } else {
            if (loadDataOb == null) {
                // Posts the ready=false notification to the main thread, so it is delivered
                // asynchronously after this method returns.
                Observable.just(false).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                setReady(false);
                            }
                        });
                loadDataOb = IMDataControl.getInstance().getDeptUids(deptId)
                        .doOnNext(new Consumer<List<String>>() {
                            @Override
                            public void accept(List<String> value) throws Exception {
                                // Clears loadDataOb so the next call after an emission builds
                                // a new load.
                                loadDataOb = null;
                            }
                        })
                        .subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<List<String>>() {
                            @Override
                            public void accept(List<String> value) throws Exception {
                                // Runs after the switch to the main thread; fills the same list
                                // instance that getTotalUidList hands out. The count is set
                                // before ready, so observers of ready already see the new total.
                                totalUidList.clear();
                                totalUidList.addAll(value);
                                setTotalCount(value.size());
                                setReady(true);
                            }
                        });
            }
            // The same stream object is returned to every caller until an emission clears
            // loadDataOb; each subscription still runs its own getDeptUids call.
            return loadDataOb;
        }
    }

    /**
     * 刷新一下部门dept数据
     */
    public void refreshTotalUids() {
        // Refetches the uids and updates the list and total without changing ready; both the
        // result and any error are dropped by the empty consumers.
        IMDataControl.getInstance().getDeptUids(deptId)
                .doOnNext(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> value) throws Exception {
                        loadDataOb = null;
                    }
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> value) throws Exception {
                        totalUidList.clear();
                        totalUidList.addAll(value);
                        setTotalCount(value.size());
                    }
                }).subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> value) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Removes the uid even before onlineReady, so the count is correct once it is published.
     */
    public void offlineUid(String uid) {
        if (onLineUidList.contains(uid)) {
            onLineUidList.remove(uid);
        }
        if (!onlineReady) {
            return;
        }

        setOnlineCount(onLineUidList.size());
    }

    /**
     * Adds the uid only if absent; a repeated online event leaves the count unchanged.
     */
    public void onlineUid(String uid) {
        if (!onLineUidList.contains(uid)) {
            onLineUidList.add(uid);
        }
        if (!onlineReady) {
            return;
        }

        setOnlineCount(onLineUidList.size());
    }

    public boolean isOnline(String uid){
        return onLineUidList.contains(uid);
    }

    @Bindable
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the live list, not a copy, so callers see it cleared and refilled on each load.
     */
    public List<String> getTotalUidList() {
        return totalUidList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        notifyPropertyChanged(BR.totalCount);
    }

    @Bindable
    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
        notifyPropertyChanged(BR.onlineCount);
    }

    @Bindable
    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        notifyPropertyChanged(BR.ready);
    }

    @Bindable
    public boolean isOnlineReady() {
        return onlineReady;
    }

    /**
     * onlineReady 设为true 之前一定要先加onlineUids
     *
     * @param onlineReady
     */
    public void setOnlineReady(boolean onlineReady) {
        // Publishes the current list size whether the flag is set true or false, so online uids
        // must be added first to get the right count.
        this.onlineReady = onlineReady;
        setOnlineCount(onLineUidList.size());
    }

    public String getDeptId() {
        return deptId;
    }
}
