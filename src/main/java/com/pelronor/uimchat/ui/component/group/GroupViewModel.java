/*
 * View model for the group-selection screen. init stores the data source and the operation. It
 * then registers a selection listener that mirrors the selection into dataList and dataCount, and
 * seeds dataList from the current selection result. Each listener update goes through
 * RxUtils.schedulersTransformer and is bound to the view's lifecycle, so pending updates are tied
 * to the activity. dataCount always comes from the SelectHandler's count, not from dataList's
 * size. Every row binds item_contact_user with a ContactGroupItemViewModel, which reads
 * mIDataOpreate from here to handle clicks.
 */
package com.pelronor.uimchat.ui.component.group;

import android.app.Application;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.BaseBindingRecyclerViewAdapter;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.ui.component.qrcode.CustomProgressDialog;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.SelectHandler;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IDataOpreateView;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.ISelectChangeCallback;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.bindingcollection.adapter.ItemBinding;
import com.pelronor.uimcore.bindingcollection.adapter.OnItemBind;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class GroupViewModel extends UIMBaseViewModel<IContactsView> {

    public IDataSource mIDataSource;
    /**
     * Read by ContactGroupItemViewModel for row clicks; it stays null until init is called with an
     * operation.
     */
    public IDataOpreate mIDataOpreate;
    private CustomProgressDialog customProgressDialog;

    public GroupViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Starts true; nothing in this class changes it.
     */
    public ObservableField<Boolean> btnClickStatus = new ObservableField<>(true);

    /**
     * Must be called after the view is attached, because the listener casts iView to Context for
     * lifecycle binding. A null operation skips both the listener and the seeding.
     */
    public void init(IDataSource iDataSource, IDataOpreate iDataOpreate) {
        mIDataSource = iDataSource;
        mIDataOpreate = iDataOpreate;
        if (mIDataOpreate != null) {
            mIDataOpreate.addSelectChangeListener(new ISelectChangeCallback() {
                @Override
                public void onAdd(IDataNode data) {

                    io.reactivex.Observable.just(data)
                            .compose(RxUtils.schedulersTransformer())
                            .compose(RxUtils.bindToLifecycle((Context) iView))
                            .subscribe(new Consumer<IDataNode>() {
                                @Override
                                public void accept(IDataNode iDataNode) throws Exception {
                                    // Equality-based contains drops duplicates, and only a real
                                    // insertion triggers scrollBottom; dataCount is refreshed
                                    // either way.
                                    if (!dataList.contains(iDataNode)) {
                                        dataList.add(iDataNode);
                                        iView.scrollBottom(dataList.size());
                                    }
                                dataCount.set(mIDataOpreate.getSelectHandler().getSelectedCount());
                            }
                        });
                }

                @Override
                public void onAdd(List<IDataNode> list) {

                    io.reactivex.Observable.just(list)
                            .compose(RxUtils.schedulersTransformer())
                            .compose(RxUtils.bindToLifecycle((Context) iView))
                            .subscribe(new Consumer<List<IDataNode>>() {
                                @Override
                                public void accept(List<IDataNode> iDataNodes) throws Exception {
                                    // For a batch, scrollBottom is called once per newly added
                                    // node with the running size. Adding 3 new nodes to a list of
                                    // 5 calls it with 6, 7 and 8.
                                    for (IDataNode dataNode : iDataNodes) {
                                        if (!dataList.contains(dataNode)) {
                                            dataList.add(dataNode);
                                            iView.scrollBottom(dataList.size());
                                        }
                                    }
                                    dataCount.set(mIDataOpreate.getSelectHandler().getSelectedCount());
                                }
                            });
                }

                @Override
                public void onRemove(IDataNode data) {

                    Observable.just(data)
                            .compose(RxUtils.schedulersTransformer())
                            .compose(RxUtils.bindToLifecycle((Context) iView))
                            .subscribe(new Consumer<IDataNode>() {
                                @Override
                                public void accept(IDataNode iDataNode) throws Exception {
                                    // Removal is by equality, and scrollBottom gets the smaller
                                    // size only when a node was actually present.
                                    if (dataList.contains(iDataNode)) {
                                        dataList.remove(iDataNode);
                                        iView.scrollBottom(dataList.size());
                                    }
                                    dataCount.set(mIDataOpreate.getSelectHandler().getSelectedCount());
                                }
                            });
                }

                @Override
                public void onRemove(List<IDataNode> list) {

                    Observable.just(list)
                            .compose(RxUtils.schedulersTransformer())
                            .compose(RxUtils.bindToLifecycle((Context) iView))
                            .subscribe(new Consumer<List<IDataNode>>() {
                                @Override
                                public void accept(List<IDataNode> iDataNodes) throws Exception {
                                    // Each removed node triggers scrollBottom with the size left
                                    // after that removal.
                                    for (IDataNode dataNode : iDataNodes) {
                                        if (dataList.contains(dataNode)) {
                                            dataList.remove(dataNode);
                                            iView.scrollBottom(dataList.size());
                                        }
                                    }
                                    dataCount.set(mIDataOpreate.getSelectHandler().getSelectedCount());
                                }
                            });
                }

                @Override
                public void clear() {
                    // Unlike the other callbacks, clear runs synchronously on the caller's thread,
                    // with no Rx scheduling or lifecycle binding.
                    dataList.clear();
                    dataCount.set(0);
                }
            });
            // Seeding happens after the listener is registered and fills dataList with whatever is
            // already selected.
            loadSelectData(mIDataOpreate.getSelectResult());
        }
    }

    /**
     * Appends all of result.result exactly as given and is not bound to the view's lifecycle. It
     * reads mIDataOpreate, so it needs a non-null operation; init calls it only when there is one.
     */
    public void loadSelectData(SelectHandler.SelectResult result) {
        Observable.just(result.result)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<List<IDataNode>>() {
                    @Override
                    public void accept(List<IDataNode> iDataNodes) throws Exception {
                        if (dataList != null) {
                            dataList.addAll(iDataNodes);
                        }
                        dataCount.set(mIDataOpreate.getSelectHandler().getSelectedCount());
                    }
                });
    }

    public ObservableField<CompositeDisposable> mCompositeDisposable = new ObservableField<>();

    /**
     * Selected nodes in insertion order. Additions go at the end, which is why they are followed
     * by scrollBottom.
     */
    public ObservableArrayList<IDataNode> dataList = new ObservableArrayList<>();
    /**
     * Has no initial value and stays null until the first selection update or clear sets it.
     */
    public ObservableField<Integer> dataCount = new ObservableField<>();


    /**
     * Uses one layout for every position and gives each row a ContactGroupItemViewModel. getIView
     * hands rows this screen's view, so their clicks can reach the activity.
     */
    public BindingRecyclerViewAdapter<Object> adapterUser = new BaseBindingRecyclerViewAdapter<Object>() {
        @Override
        protected int getItemTypeLayoutId(int position, Object o) {
            return R.layout.item_contact_user;
        }

        @Override
        protected Class injectDataBing(int position) {
            return ContactGroupItemViewModel.class;
        }

        @Override
        protected Object getIView() {
            return iView;
        }
    };

    public BindingCommand btnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (mIDataOpreate != null) {
                // The view is passed as CreateGroupActivity and as IDataOpreateView only when it
                // is one; otherwise null goes in that slot.
                mIDataOpreate.onComfirmClick(iView instanceof CreateGroupActivity ? (CreateGroupActivity) iView : null, iView instanceof IDataOpreateView ? (IDataOpreateView) iView : null);
            }


        }
    });

    public String title;

    public boolean flag = true;

    public BindingCommand orgClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Back simply finishes the view.
            iView.finish();
        }
    });

    public final OnItemBind<Object> itemBinding = new OnItemBind<Object>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, Object o) {
            // Every item gets the same layout and is bound to BR.object, matching
            // ContactGroupItemViewModel.getItemDataVariableId.
            itemBinding.set(BR.object, R.layout.item_contact_user);
        }
    };


}
