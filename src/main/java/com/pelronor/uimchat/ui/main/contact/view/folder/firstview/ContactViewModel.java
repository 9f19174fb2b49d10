/*
 * Drives one page of a contact folder tree, either the first level or the children of one node.
 * initData with PageParams resolves a data source and a selection store by class name through
 * ContactHandler, then fills dataList, which the adapter shows as ContactItemViewModel rows. Those
 * rows read mIDataOpreate from here and call back into onClickItem and freashenCheckList.
 * Page-level commands select or clear every node on the page together with its children. Changing
 * the search text resets the page to level 0 and reloads, and EventBus events trigger the adapter
 * rebuild and data reloads. pageParams and mIDataSource are used without null checks, so
 * initData(PageParams, ...) must run before any search text change or item click.
 */
package com.pelronor.uimchat.ui.main.contact.view.folder.firstview;

import android.app.Application;
import android.app.ProgressDialog;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.BaseBindingRecyclerViewAdapter;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.store.event.InitDataEvent;
import com.pelronor.uimchat.ui.component.group.CreateGroupActivity;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.OutMaxSelectException;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.ISelectAllListener;
import com.pelronor.uimchat.ui.main.contact.view.folder.vo.PageParams;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.bindingcollection.adapter.ItemBinding;
import com.pelronor.uimcore.bindingcollection.adapter.OnItemBind;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactViewModel extends UIMBaseViewModel<IContactsView> {

    public ObservableField<String> searchIndex = new ObservableField<>();
    /**
     * True means the page offers "add all": checkedClick sets it to true, uncheckedClick sets it
     * to false, and any row deselection sets it back to true.
     */
    public ObservableField<Boolean> isAddAll = new ObservableField<>(true);
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<Boolean> isShowBack = new ObservableField<>();
    public ObservableField<Boolean> showTitle = new ObservableField<>();
    public ObservableField<Boolean> isShowAddAll = new ObservableField<>(true);
    public ObservableField<Boolean> isShowFolderContact= new ObservableField<>(false);
    public ObservableField<String> searchText= new ObservableField<>();
    /**
     * Built by the no-argument initData, so it is null until onCreate or a matching event has run;
     * freashenCheckList checks for this.
     */
    public  BindingRecyclerViewAdapter<IDataNode> adapter;
    //dataList当前页面Item数据集合
    public ObservableArrayList<IDataNode> dataList = new ObservableArrayList<>();
    /**
     * Level 0 loads the first-level list; any other level loads the children of
     * getCurrentNodeId().
     */
    public PageParams pageParams;
    /**
     * Every item uses the item_contact layout, with the node bound to BR.object.
     */
    public final OnItemBind<IDataNode> itemBinding = new OnItemBind<IDataNode>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, IDataNode item) {
            itemBinding.set(BR.object, R.layout.item_contact);
        }
    };
    IDataSource mIDataSource;
    IDataOpreate mIDataOpreate;
    Disposable searchDis;

    /**
     * Lets onEventUserInfoChange rebuild the adapter only on the first InitDataEvent.
     */
    AtomicBoolean isDataInited=new AtomicBoolean(false);

    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            iView.onbackClick();
        }
    });

    public BindingCommand closeClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            getContext().finish();
        }
    });

    /**
     * Removes every node on the current page and its children from the selection, then redraws the
     * list; isAddAll is set to true before the asynchronous work starts.
     */
    public BindingCommand checkedClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isAddAll.set(true);
            if(mIDataOpreate!=null)
                mIDataOpreate.removeAndChildSelectData(dataList).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<IDataNode>>() {
                    @Override
                    public void accept(List<IDataNode> list) throws Exception {
                        KLog.i("移出用户" + list.size());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof OutMaxSelectException)
                            ToastUtils.showShort("已超出最多" + mIDataOpreate.maxSelectCount() + "人限制");
                        else
                            ToastUtils.showShort(throwable.getMessage());
                    }
                });
        }
    });

    /**
     * Adds every node on the current page and its children; isAddAll is set to false right after
     * subscribing, without waiting for the result or an error.
     */
    public BindingCommand uncheckedClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(mIDataOpreate!=null)
                mIDataOpreate.addAndChildSelectData(dataList).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<IDataNode>>() {
                    @Override
                    public void accept(List<IDataNode> list) throws Exception {
                        KLog.i("移出用户" + list.size());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof OutMaxSelectException)
                            ToastUtils.showShort("已超出最多" + mIDataOpreate.maxSelectCount() + "人限制");
                        else
                            ToastUtils.showShort(throwable.getMessage());
                    }
                });
            isAddAll.set(false);
        }
    });

    public ContactViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void setiView(IContactsView view) {
        super.setiView(view);
    }

    @Override
    public void onCreate() {
        // Order: build the adapter, attach the search callback, then start receiving events.
        super.onCreate();
        initData();
        initLisener();
        EventBus.getDefault().register(this);
    }

   public void resetCheckMap(){


   }


    public  void addGroupCheckAll(boolean isAdd){

    }
    public  void setGroupUser(boolean isAdd, String parentId){

    }

    @Override
    public void onDestroy() {
        // Pending store work is cancelled before the base class tears down.
        if (mIDataOpreate != null)
            mIDataOpreate.onCannel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventDict.EventMessage message) {
        int type=message.changeType;
        // After one fileUpdate the adapter is rebuilt and the whole view model leaves EventBus, so
        // no later event of any type reaches it.
        if(type==EventDict.EventMessage.fileUpdate) {
            initData();
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfoChange(InitDataEvent message) {
        // Both this handler and onEvent receive InitDataEvent; this one only rebuilds the adapter,
        // and only once.
        if (!isDataInited.get()) {
            initData();
            isDataInited.set(true);
        }
    }

    private void showInitDataDialog() {
        // Returns early if the dialog is already showing, so repeated calls don't stack dialogs.
        if (proDialog != null && proDialog.isShowing()) {
            return;
        }
        proDialog=new ProgressDialog(getContext(),ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.setMessage("添加数据请稍等");
        proDialog.setCancelable(false);
        // The dialog is not cancelable, and it is not shown at all if the activity is already
        // finishing.
        if(!getContext().isFinishing())
        proDialog.show();
    }

    private void dismissInitDataDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
            return;
        }
    }
    private ProgressDialog proDialog;


    public void onItemDetailClick(IDataNode user) {

    }

    public boolean setDefaultUser(String userId) {
        return false;
    }
    public void setBackCheckDepart(String id,boolean check){
    }

    public void setBackCheckUser(String id,boolean check){

    }
    /**
     * The data source and the store are looked up by the class names passed in. Data loads at once
     * only when the user is logged in; otherwise onEvent loads it when InitDataEvent arrives.
     */
    public void initData(PageParams pageParams,String dateSourceClass,String dataOpreateClass)
    {
        this.pageParams =pageParams;
        showTitle.set(true);
        isShowBack.set(pageParams.isShowBack());
        title.set(pageParams.getTitle());
        mIDataSource = ContactHandler.getInstance().getIDataSource(dateSourceClass);
        mIDataOpreate = ContactHandler.getInstance().getIDataOpreate(dataOpreateClass);
        if(IMDataControl.getInstance().isLogined()){
            initDataByLogined();
        }
        // If the node this page opens is already selected, its children count as already added, so
        // isAddAll becomes false.
        if(mIDataOpreate.isSelect(pageParams.getCurrentNodeId())){
            isAddAll.set(false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InitDataEvent event){
        initDataByLogined();
    }
    /**
     * Both branches replace dataList completely (clear, then addAll), so each load shows only the
     * latest result; errors only show a toast.
     */
    public void initDataByLogined(){
        if(pageParams.getLevel()==0)
            mIDataSource.getFristLevelList().compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<IDataNode>>() {
                @Override
                public void accept(List<IDataNode> list) throws Exception {
                    dataList.clear();
                    dataList.addAll(list);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ToastUtils.showShort(throwable.getMessage());
                }
            });
        else
            mIDataSource.getChildDataList(pageParams.getCurrentNodeId()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<IDataNode>>() {
                @Override
                public void accept(List<IDataNode> list) throws Exception {
                    dataList.clear();
                    dataList.addAll(list);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ToastUtils.showShort(throwable.getMessage());
                }
            });
    }

    public void onClickItem(final IDataNode iDataNode)
    {
        if(mIDataOpreate==null)
            return;
        // Computed before the asynchronous check, so the child page gets the level that was
        // current at click time. Example: a click on level 0 opens level 1.
        final int nextLevel=pageParams.getLevel()+1;
        // A node with children opens a child page. A leaf is toggled when hosted by
        // CreateGroupActivity and otherwise opens its detail. An exception thrown in the success
        // consumer, such as OutMaxSelectException from addSelectData, is passed by RxJava to the
        // error consumer, which shows its message.
        mIDataSource.hasChild(iDataNode.getId()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean ischild) throws Exception {
                if(ischild){
                    iView.goChildNodePage(nextLevel,iDataNode.getTitle(),true,iDataNode.getId());
                }else{
                    if(iView.getContext() instanceof CreateGroupActivity) {
                        if (mIDataOpreate.isSelect(iDataNode.getId())) {
                            mIDataOpreate.removeSelectData(iDataNode);
                        } else {
                            mIDataOpreate.addSelectData(new ISelectAllListener() {
                                @Override
                                public void isCheckAll() {
                                    isAddAll.set(false);
                                }
                            }, iDataNode);
                        }
                    }else{
                        iView.goDetail(iDataNode.getId(),iDataNode.getTitle());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showShort(throwable.getMessage());
            }
        });
    }
    private void initData() {
        // Each row uses item_contact and an instance of ContactItemViewModel, and receives this
        // page's iView.
        adapter=new BaseBindingRecyclerViewAdapter<IDataNode>(){

            @Override
            protected int getItemTypeLayoutId(int viewType, IDataNode item) {
                return R.layout.item_contact;
            }

            @Override
            protected Class injectDataBing(int viewType) {
                return ContactItemViewModel.class;
            }

            @Override
            protected Object getIView() {
                return iView;
            }
        };
        // Left unchanged when the store is not set yet.
        if(mIDataOpreate!=null)
            isShowAddAll.set(mIDataOpreate.isCanAddAll());
        if(iView instanceof CreateGroupActivity)
            isShowFolderContact.set(true);

    }

    /**
     * Redraws every row, not only the nodes in list; each row then reads its state again from the
     * store in onBind.
     */
    void  freashenCheckList(List<IDataNode> list){
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }

    }
    private void initLisener(){
        // Each searchText change sets the search key, jumps to level 0 and reloads, so search
        // results replace the page at any folder depth.
        searchText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                mIDataSource.setSearchKey(searchText.get());
                pageParams.setLevel(0);
                initDataByLogined();
            }
        });
    }
     private io.reactivex.Observable<List<Object>> findKeyWorlds(final String keyword) {
        // zip pairs one user emission with one department emission; the result holds users first.
        // Example: 2 users and 1 department give 3 items, with the users at indexes 0 and 1.
        return io.reactivex.Observable.zip(IMDataControl.getInstance().findUser(keyword), IMDataControl.getInstance().findDepart(keyword), new BiFunction<List<User>, List<Depart>, List<Object>>() {
            @Override
            public List<Object> apply(List<User> users, List<Depart> departs) throws Exception {
                List<Object> datas=new ArrayList<>();
                datas.addAll(users);
                datas.addAll(departs);
                return datas;
            }
        });
    }

     private io.reactivex.Observable<Group> findGroupKeyWorlds(final String keyword) {
        return IMDataControl.getInstance().findGroup(keyword);
    }

    public void setCheck(List<Object> checkDatas, boolean defaultCheck){

    }
}
