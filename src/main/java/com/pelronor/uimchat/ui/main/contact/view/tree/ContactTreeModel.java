/*
 * Backs a contact-picking screen that shows contacts either as a department tree or as an A–Z
 * pinyin-indexed list, with select-all and clear-all actions. The public initData picks a data
 * source and a select operation by id from ContactHandler and rebuilds the tree. onCreate builds
 * the root node and TreeView, wires the search box and registers for EventBus updates. The tree
 * rebuild dereferences root and treeView, which only onCreate sets. The search key stored on the
 * data source, the last loaded node list and the showType/preType pair are the state that the
 * tree, the A–Z list and the commands share.
 */
package com.pelronor.uimchat.ui.main.contact.view.tree;

import android.app.Application;
import android.app.ProgressDialog;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.github.promeg.pinyinhelper.Pinyin;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventOrgAndUserUpdate;
import com.pelronor.uimchat.service.event.EventUserToDepartFinish;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.OrgBuddy;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.event.InitDataEvent;
import com.pelronor.uimchat.store.event.OrgUpdateEvent;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.OutMaxSelectException;
import com.pelronor.uimchat.ui.main.contact.opreate.impl.AitMsgOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.impl.DepartDataOpreate;
import com.pelronor.uimchat.ui.main.contact.view.folder.vo.PageParams;
import com.pelronor.uimchat.ui.main.contact.view.sortlist.TreeItem;
import com.pelronor.uimchat.ui.main.contact.view.tree.helper.TreeHelper;
import com.pelronor.uimchat.ui.main.contact.view.tree.view.MyNodeViewFactory;
import com.pelronor.uimchat.ui.main.contact.view.tree.view.TreeNode;
import com.pelronor.uimchat.ui.main.contact.view.tree.view.TreeView;
import com.pelronor.uimchat.ui.main.contact.view.tree.view.TreeViewAdapter;
import com.pelronor.uimchat.ui.main.group.GroupPanelActivity;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View model bound to an IContactsView; iView receives A–Z list updates and back clicks, and is
 * handed to every row and to the TreeView.
 */
public class ContactTreeModel extends UIMBaseViewModel<IContactsView> {


    /**
     * Set only by the public initData from the caller's page parameters.
     */
    public PageParams pageParams;
    /**
     * Created lazily by showInitDataDialog and reused while it is still showing.
     */
    private ProgressDialog proDialog;
    /**
     * Operation id from the public initData; the private initData compares it with
     * "dataOpreateDepartment" to decide whether the group button is shown.
     */
    private String operateType;
    Disposable searchDis;

    /**
     * Built in onCreate; initDataByLogined checks whether it is refreshing, and initTreeViewData
     * calls refreshTreeView after replacing root's children.
     */
    public ObservableField<TreeView> treeView = new ObservableField<>();//树目录或列表
    /**
     * Invisible root whose children are replaced wholesale on every tree rebuild.
     */
    private TreeNode root;
    /**
     * Handed to the TreeView as its pre-selection list when the private initData builds it.
     */
    private List<TreeNode> selectedNode = new ArrayList<>();
    /**
     * Copy of every node from the last initAZUserList load; the select-all and clear-all commands
     * act on this list, so before a load finishes they act on an empty list.
     */
    private List<IDataNode> mIDataNodes = new ArrayList<>();
    public ObservableField<Integer> showSortTips = new ObservableField<>(View.GONE);
    public ObservableField<String> sortTips = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    /**
     * Hint text for the search box, set once in the private initData.
     */
    public ObservableField<String> searchIndex = new ObservableField<>();
    /**
     * Search box text; the callback registered in initLisener turns each change into a new search
     * key and a tree rebuild.
     */
    public ObservableField<String> searchText = new ObservableField<>();
    public ObservableField<Integer> showType = new ObservableField<>(0);//0普通列表 1拼音列表 2无人
    /**
     * Remembers whether the tree (0) or pinyin (1) view was showing when initAZUserList switched
     * to the empty view (2), so that view can come back when entries return.
     */
    public ObservableField<Integer> preType = new ObservableField<>(0);//0普通列表 1拼音列表 2无人
    /**
     * True when the next bulk action offered is select-all; clear-all sets it to true and
     * select-all sets it to false after success.
     */
    public ObservableField<Boolean> isAddAll = new ObservableField<>(true);
    public ObservableField<Boolean> showOrgNotic = new ObservableField<>(false);//组织机构改变
    public ObservableField<Boolean> showGroupDisPlay = new ObservableField<>(false);//显示分组

    /**
     * onDestroy swaps in a new empty field instead of clearing this one, so any object still
     * holding the old field keeps its value.
     */
    public ObservableField<IDataOpreate> iDataOpreateObservableField = new ObservableField<>();
    public ObservableField<IDataSource> iDataSourceObservableField = new ObservableField<>();
    /**
     * Every row uses the same layout and ContactTreeItemViewModel, and getIView passes this
     * model's iView into each row binding.
     */
    public BindingRecyclerViewAdapter<TreeNode> adapter = new BindingRecyclerViewAdapter<TreeNode>() {

        @Override
        protected int getItemTypeLayoutId(int position, TreeNode vo) {
            return R.layout.item_contact_tree;
        }

        @Override
        protected Class injectDataBing(int viewType) {
            return ContactTreeItemViewModel.class;
        }

        @Override
        protected Object getIView() {
            return iView;
        }
    };

    public ContactTreeModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void setiView(IContactsView iView) {
        super.setiView(iView);
    }

    /**
     * Order matters: the private initData must create root and treeView before initLisener may
     * load the A–Z list and before EventBus can deliver events that rebuild the tree.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initData();
        initLisener();
        EventBus.getDefault().register(this);
    }

    /**
     * The search key is reset only after unregistering, so a late event cannot rebuild the tree
     * with the emptied key.
     */
    @Override
    public void onDestroy() {
        iDataOpreateObservableField = new ObservableField<>();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        clearData();
    }


    /**
     * Looks up the source and operation by id and rebuilds the tree at once; that rebuild uses
     * root and treeView, so onCreate must already have run.
     */
    public void initData(PageParams pageParams, String iDataSourceId, String dataOpreateId) {
        this.pageParams = pageParams;
        iDataSourceObservableField.set(ContactHandler.getInstance().getIDataSource(iDataSourceId));
        iDataOpreateObservableField.set(ContactHandler.getInstance().getIDataOpreate(dataOpreateId));
        operateType = dataOpreateId;
        initDataByLogined();
    }

    AtomicBoolean isDataInited = new AtomicBoolean(false);


    /**
     * Organisation updates rebuild the tree, waiting for any load in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrgUpdateEvent event) {
        initDataByLogined();

    }

    /**
     * Only raises the "organisation changed" flag; initTreeViewData clears it when a rebuild
     * completes or fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOrgInfoChange(OrgBuddy.UIMOrgChangedNotify orgChangeNotify) {
        showOrgNotic.set(true);
    }

    /**
     * Reloads only the A–Z list, not the tree.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOrgInfoChange(EventOrgAndUserUpdate orgAndUserUpdate) {
        initAZUserList();//刷新数据
    }

    /**
     * This subscriber runs on the main thread, like the other handlers here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUserToDepartFinish event) {
        initDataByLogined();
    }


    /**
     * 树目录正在刷新时，等待加载完成后再重建
     */
    public void initDataByLogined() {
        // While the tree is still loading, the rebuild is deferred to the loading callback, which
        // clears itself after one run so later loads do not rebuild again.
        if (treeView.get() != null && treeView.get().isRefreshing()) {
            treeView.get().setLoadingCallback(new TreeViewAdapter.LoadingFinishCallback() {
                @Override
                public void onDataLoadFinish() {
                    initTreeViewData();
                    treeView.get().setLoadingCallback(null);
                }
            });
        } else {
            initTreeViewData();
        }
    }

    /**
     * 创建树目录
     */
    private void initTreeViewData() {
        // The key is captured before the async work so a stale result can be dropped: if the
        // search was "li" here and the user has typed "lin" by the time nodes arrive, "li" differs
        // from "lin", false is emitted and the tree is left alone. A null captured key skips this
        // check.
        final String key = iDataSourceObservableField.get().getSearchKey();
        // Waits until the data control has the source's first-level list, then converts it to
        // TreeNodes at level 0.
        Observable<Boolean> resource = IMDataControl.getInstance().waitInitData(iDataSourceObservableField.get().getFristLevelList())
                .compose(TreeHelper.node2Tree(0))
                // The tree is filled on the main thread, after the page's onCreate has built it.
                .compose(RxUtils.<List<TreeNode>>schedulersTransformer())
                .flatMap(new Function<List<TreeNode>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(List<TreeNode> treeNodes) throws Exception {
                        // 搜索关键字已变化，丢弃本次结果
                        if (key != null && !key.equals(iDataSourceObservableField.get().getSearchKey())) {
                            return Observable.just(false);
                        }
                        // The client-wide init listener is told of success for each result that is
                        // not stale, before the tree is filled.
                        if (UIMClient.initDateListener != null) {
                            UIMClient.initDateListener.onSuccess();
                        }
                        // Clearing first keeps repeated rebuilds from stacking duplicate children
                        // under root.
                        root.removeAllChild();

                        for (TreeNode TreeNode : treeNodes) {
                            root.addChild(TreeNode);
                        }
                        // An empty result shows the empty view (2); otherwise the tree view (0) is
                        // shown, which also switches a pinyin view (1) back to the tree on every
                        // rebuild.
                        if (treeNodes.size() == 0)
                            showType.set(2);
                        else {
                            showType.set(0);
                        }
                        treeView.get().refreshTreeView();

                        return Observable.just(true);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    // Maps every value, including false for a stale result, to true; onNext
                    // ignores the value anyway.
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        return Observable.just(true);
                    }
                });


        KLog.i("～test～～～～组织机构改变刷新ui  ");
        // Progress is shown on subscribe and hidden on error or completion, each only when
        // UIMClient.isLoadInitProgress is true.
        resource.compose(RxUtils.schedulersTransformer())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (UIMClient.isLoadInitProgress) {
                            String message = getContext().getString(R.string.data_loading);
                            showProgress(getContext(), message, true);
                        }
                    }

                    @Override
                    public void onNext(Boolean s) {

                    }

                    @Override
                    public void onError(Throwable t) {
                        if (UIMClient.isLoadInitProgress) {
                            hideProgress();
                        }
                        KLog.i("数据加载异常：----【" + t.getLocalizedMessage() + "】");

                        // The organisation-changed flag is cleared on failure as well as on
                        // success.
                        showOrgNotic.set(false);
                    }

                    @Override
                    public void onComplete() {
                        if (UIMClient.isLoadInitProgress) {
                            hideProgress();
                        }

                        KLog.i("～test～～～～组织机构改变刷新ui完成  ");
                        showOrgNotic.set(false);
                    }

                });

    }


    /**
     * Builds the A–Z list from all nodes of the source: each entry gets an uppercase first letter,
     * or "#" when it is not A–Z, the list is sorted, the first entry of each letter group is
     * marked, and the result goes to the view on the main thread.
     */
    void initAZUserList() {

        iDataSourceObservableField.get().getAll().map(new Function<List<IDataNode>, List<TreeItem>>() {
            @Override
            public List<TreeItem> apply(List<IDataNode> models) throws Exception {
                List<TreeItem> data = new ArrayList<>();
                // Copied before filtering, so select-all also covers entries that the loop below
                // drops.
                mIDataNodes = new ArrayList<>(models);
                for (IDataNode iDataNode : models) {
                    TreeItem treeItem = new TreeItem(iDataNode);
                    // Entries whose name or whose pinyin is empty are left out of the index list.
                    if (TextUtils.isEmpty(Pinyin.toPinyin(treeItem.getName(), ","))
                            || TextUtils.isEmpty(treeItem.getName())) {
                        continue;
                    }
                    // Only the first character of the comma-separated pinyin of the trimmed name
                    // is kept, uppercased; for "bob" this gives "B", for "7up" it gives "7".
                    treeItem.setPinyin(Pinyin.toPinyin(treeItem.getName().trim(), ",").substring(0, 1).toUpperCase());
                    String firstLetter = treeItem.getPinyin().substring(0, 1).toUpperCase();
                    // Anything outside A–Z goes into the "#" group, so "7up" from the example
                    // above is filed under "#".
                    if (!firstLetter.matches("[A-Z]")) {
                        firstLetter = "#";
                    }
                    treeItem.setFirstLetter(firstLetter);
                    data.add(treeItem);
                }
                // "#" sorts ahead of "A" because '#' comes before 'A' in String.compareTo; the
                // sort is stable, so entries with the same letter keep the source order.
                sortLetterData(data);
                // Marks group starts: letters #, A, A, B after sorting give flags true, true,
                // false, true.
                if (data.size() > 0) {
                    data.get(0).setFirst(true);
                    for (int i = 1; i < data.size(); i++) {
                        TreeItem currentCity = data.get(i);
                        TreeItem prevCity = data.get(i - 1);
                        if (!currentCity.getFirstLetter().equals(prevCity.getFirstLetter())) {
                            currentCity.setFirst(true);
                        }
                    }
                }
                return data;
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<TreeItem>>() {
            @Override
            public void accept(List<TreeItem> resource) throws Exception {
                // Example: showType 1 and an empty result set preType to 1 and showType to 2; the
                // next non-empty result restores showType 1 before the view gets the list.
                if (resource.size() == 0) {
                    if (showType.get() != 2)
                        preType.set(showType.get());

                    showType.set(2);
                } else {
                    if (showType.get() == 2)
                        showType.set(preType.get());//0普通列表 1拼音列表 2无人
                    // The view receives the sorted list with the current source and operation so
                    // it can build its index bar.
                    iView.onIndexBarChanged(resource, iDataSourceObservableField.get(), iDataOpreateObservableField.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i("数据加载异常：----【" + throwable.getLocalizedMessage() + "】");
            }
        });
    }


    /**
     * Returns early while a dialog is already showing, so repeated calls never stack dialogs;
     * nothing is shown once the activity is finishing.
     */
    private void showInitDataDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            return;
        }
        proDialog = new ProgressDialog(getContext(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.setMessage("添加数据请稍等");
        proDialog.setCancelable(false);
        if (!getContext().isFinishing()) {
            proDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling it with no dialog does
     * nothing.
     */
    private void dismissInitDataDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

    /**
     * Must run before any tree rebuild, since initTreeViewData uses root and treeView.
     */
    private void initData() {
        searchIndex.set("请输入姓名（或字母）");
        root = TreeNode.root();
        // The TreeView gets whatever source and operation the fields hold at this moment.
        TreeView treeViewnew = new TreeView(root, iView.getContext(), new MyNodeViewFactory(), iDataSourceObservableField.get(), iDataOpreateObservableField.get(), iView);
        treeView.set(treeViewnew);
        treeView.get().setPreSelectList(selectedNode);

        // The group button needs both the client-wide group display flag and the department
        // operation id.
        showGroupDisPlay.set(UIMClient.uimClientParams.enableGroupDisplay && "dataOpreateDepartment".equals(operateType));
    }

    /**
     * Sorts the list in place by first letter; a null or empty list returns at once.
     */
    public static void sortLetterData(List<TreeItem> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            TreeItem currentT = data.get(i);
        }
        Collections.sort(data, new Comparator<TreeItem>() {
            @Override
            public int compare(TreeItem t1, TreeItem t2) {
                return t1.getFirstLetter().compareTo(t2.getFirstLetter());
            }
        });
    }


    /**
     * 注册
     */
    private void initLisener() {
        // Each search text change becomes a new search key on the data source followed by a tree
        // rebuild.
        searchText.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                String searchParam = searchText.get();

                // A null text, for example a cleared binding, leaves the search key and tree as
                // they are.
                if (searchParam == null) {
                    return;
                }
                // Strips every space, so "li  ming" searches as "liming".
                searchParam = searchParam.replaceAll(" ", "");//输入空格问题
                // Stored on the source before the rebuild, which captures it as the key used to
                // drop stale results.
                iDataSourceObservableField.get().setSearchKey(searchParam);
                initDataByLogined();
            }
        });
        // The A–Z list is loaded only when an operation is set and it is not a DepartDataOpreate.
        if (iDataOpreateObservableField.get() == null ||
                iDataOpreateObservableField.get() instanceof DepartDataOpreate) {
            return;
        }
        initAZUserList();
    }


    /**
     * zip pairs one user result with one department result and emits a single list with users
     * first, then departments.
     */
    private Observable<List<Object>> findKeyWorlds(String key) {
        return Observable.zip(IMDataControl.getInstance().findUser(key),
                IMDataControl.getInstance().findDepart(key),
                new BiFunction<List<User>, List<Depart>, List<Object>>() {
                    @Override
                    public List<Object> apply(List<User> users, List<Depart> departs) throws Exception {
                        List<Object> mode = new ArrayList<>();
                        mode.addAll(users);
                        mode.addAll(departs);
                        return mode;
                    }
                });

    }

    private Observable<Group> findGroupKeyWorlds(String key) {
        return IMDataControl.getInstance().findGroup(key);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfoChange(InitDataEvent event) {
    }

    private void buildTree(TreeNode root, List<Object> data, boolean isSearch) {
    }

    /**
     * Returns true when any non-null user in the store's checkStatusMapBefore has the given uid,
     * false otherwise, including when the collection is empty.
     */
    public boolean setDefaultUser(String uid) {

        for (User user : ContactStore.ins().checkStatusMapBefore) {
            if (user != null && user.getUid().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the search key to "" so the data source does not keep this page's filter; does
     * nothing before a source is set.
     */
    public void clearData() {
        if (iDataSourceObservableField.get() != null) {
            iDataSourceObservableField.get().setSearchKey("");
        }
    }

    //region 事件响应

    /**
     * 返回
     */
    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        // Back handling is left to the view.
        @Override
        public void call() {
            iView.onbackClick();
        }
    });

    /**
     * 关闭
     */
    public BindingCommand closeClick = new BindingCommand(new BindingAction() {
        // Closes the hosting activity directly.
        @Override
        public void call() {
            getContext().finish();
        }
    });


    /**
     * 取消全部选中
     */
    public BindingCommand checkedClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Clear-all: removes every loaded node and its children from the selection, sets
            // isAddAll to true on success and shows a toast on failure, with the max-select
            // message for OutMaxSelectException.
            if (iDataOpreateObservableField.get() != null)
                iDataOpreateObservableField.get().removeAndChildSelectData(mIDataNodes)
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe(new Consumer<List<IDataNode>>() {
                            @Override
                            public void accept(List<IDataNode> resource) throws Exception {
                                KLog.i("移出用户" + resource.size());
                                isAddAll.set(true);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (throwable instanceof OutMaxSelectException) {
                                    ToastUtils.showShort("已超出最多" + iDataOpreateObservableField.get().maxSelectCount() + "人限制");
                                } else {
                                    ToastUtils.showShort(throwable.getMessage());
                                }
                            }
                        });
        }
    });

    /**
     * 全部选中
     */
    public BindingCommand uncheckedClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (iDataOpreateObservableField.get() != null) {
                // Select-all: an AitMsgOpreate is cast to call its own addAndChildSelectData;
                // other operations use the interface method, and both set isAddAll to false on
                // success.
                if (iDataOpreateObservableField.get() instanceof AitMsgOpreate) {
                    ((AitMsgOpreate) iDataOpreateObservableField.get()).addAndChildSelectData(mIDataNodes)
                            .compose(RxUtils.schedulersTransformer())
                            .subscribe(new Consumer<List<IDataNode>>() {
                                @Override
                                public void accept(List<IDataNode> resource) throws Exception {
                                    KLog.i("添加用户" + resource.size());
                                    isAddAll.set(false);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (throwable instanceof OutMaxSelectException) {
                                        // Going over the limit reports the operation's
                                        // maxSelectCount in the toast.
                                        ToastUtils.showShort("已超出最多" + iDataOpreateObservableField.get().maxSelectCount() + "人限制");
                                    } else {
                                        ToastUtils.showShort(throwable.getMessage());
                                    }
                                }
                            });
                } else {
                    iDataOpreateObservableField.get().addAndChildSelectData(mIDataNodes)
                            .compose(RxUtils.schedulersTransformer())
                            .subscribe(new Consumer<List<IDataNode>>() {
                                @Override
                                public void accept(List<IDataNode> resource) throws Exception {
                                    KLog.i("添加用户" + resource.size());
                                    isAddAll.set(false);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (throwable instanceof OutMaxSelectException) {
                                        ToastUtils.showShort("已超出最多" + iDataOpreateObservableField.get().maxSelectCount() + "人限制");
                                    } else {
                                        ToastUtils.showShort(throwable.getMessage());
                                    }
                                }
                            });
                }
            }
        }
    });

    /**
     * Toggles between tree (0) and pinyin list (1); the empty view (2) is left unchanged.
     */
    public BindingCommand sortClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {//0普通列表 1拼音列表 2无人
            if (showType.get() == 0) {
                showType.set(1);
            } else if (showType.get() == 1) {
                showType.set(0);
            } else if (showType.get() == 2) {
            }
        }
    });

    /**
     * Opens the group panel using the application context.
     */
    public BindingCommand groupClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ActivityUtils.startActivity(UIMApp.getContext(), GroupPanelActivity.class);
        }
    });

    //endregion

}
