/*
 * Backs one row of the contact list, showing a node's title and whether it is selected. The
 * selection store is the IDataOpreate held by the parent ContactViewModel, which is copied here in
 * onCreate and dropped in onDestroy. onBind fills the observable fields from that store and
 * registers a change listener, so selections made anywhere else also update this row. Checkbox
 * clicks go through clickItem: Depart nodes are toggled together with their children
 * asynchronously, while User nodes are toggled directly.
 */
package com.pelronor.uimchat.ui.main.contact.view.folder.firstview;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.databinding.ItemContactBinding;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.OutMaxSelectException;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IItemSelectChangeListener;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.ISelectAllListener;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ContactItemViewModel extends BaseItemViewModel<IContactsView, ItemContactBinding,IDataNode> {
    public ObservableField<String> titleName = new ObservableField<>();
    /**
     * True only when the node is selected but the store does not allow it to be changed, so the
     * row shows a fixed selection instead of a toggle.
     */
    public ObservableField<Boolean> isdefaultChecked = new ObservableField<>();
    public ObservableField<Boolean> isChooseModel = new ObservableField<>();
    public ObservableField<Boolean> isChecked = new ObservableField<>();

    public ContactItemViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * Row taps (not checkbox taps) are handed to the parent's onClickItem, which opens a child
     * page, toggles a leaf or opens its detail.
     */
    public BindingCommand btnOnItemOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ContactViewModel model = getViewModel(ContactViewModel.class);
            if(model!=null)
                model.onClickItem(item);
        }
    });
    /**
     * Null until initListener copies it from the parent, and null again after onDestroy; onBind
     * skips all selection state while it is null.
     */
    private IDataOpreate mIDataOpreate;

    @Override
    public int getItemDataVariableId() {
        return BR.object;
    }

    @Override
    public int getItemViewModelVariableId() {
        return BR.itemModel;
    }

    @Override
    public void onBind(List<IDataNode> items, int position, IDataNode node) {
        titleName.set(node.getTitle());
        if(mIDataOpreate!=null) {
            isChooseModel.set(mIDataOpreate.isSelectModel());
            mIDataOpreate.isSelectModel();
            // Example: a node that is selected and not operable gets isdefaultChecked=true and
            // keeps its old isChecked; a selected operable node gets isdefaultChecked=false and
            // isChecked=true.
            if (!mIDataOpreate.isCanOpreate(item.getId()) && mIDataOpreate.isSelect(item.getId())) {
                isdefaultChecked.set(true);
            } else {
                isdefaultChecked.set(false);
                isChecked.set(mIDataOpreate.isSelect(item.getId()));
            }
        }
        // Registered on every bind so that selection changes made by other rows or by page-level
        // commands reach this row.
        if(mIDataOpreate!=null)
            mIDataOpreate.addItemSelectChangeListener(mIItemSelectChangeListener);
    }

    public String getTitle() {
        return item.getTitle();
    }

    /**
     * Updates isChecked only for the event whose id matches this row, but any deselection, on any
     * row, sets the parent's isAddAll back to true.
     */
    IItemSelectChangeListener mIItemSelectChangeListener = new IItemSelectChangeListener() {
        @Override
        public void onChange(String id, boolean select) {
            if(TextUtils.equals(item.getId(),id)) {
                isChecked.set(select);
            }
            if(!select)
            {
                ContactViewModel model = getViewModel(ContactViewModel.class);
                if(model!=null) {
                    model.isAddAll.set(true);
                }
            }
        }
    };
    @Override
    public void onBindLifecyclePause() {
        super.onBindLifecyclePause();
    }

    @Override
    public void onCreate() {

        super.onCreate();
        initListener();
    }

    /**
     * mIDataOpreate must be copied before the click listener is wired, because clickItem uses it
     * without a null check.
     */
    public void initListener(){
        ContactViewModel viewModel = getViewModel(ContactViewModel.class);
        if(viewModel!=null)
            mIDataOpreate = viewModel.mIDataOpreate;
        binding.contactCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem();
            }
        });
    }

    private void clickItem(){
        // Depart selection also covers its children and runs as an Observable; on success the
        // parent redraws its whole list.
        if(item instanceof Depart)
        {
            Observable<List<IDataNode>> listObservable;
            if(mIDataOpreate.isSelect(item.getId())) {
                listObservable = mIDataOpreate.removeAndChildSelectData(item);
            }
            else {
                listObservable = mIDataOpreate.addAndChildSelectData(item);
            }
            listObservable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<IDataNode>>() {
                @Override
                public void accept(List<IDataNode> list) throws Exception {
                    ContactViewModel model = getViewModel(ContactViewModel.class);
                    if (model != null)
                        model.freashenCheckList(list);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // An OutMaxSelectException shows the store's maxSelectCount in the toast; any
                    // other error shows its own message.
                    if (throwable instanceof OutMaxSelectException)
                        ToastUtils.showShort("已超出最多" + mIDataOpreate.maxSelectCount() + "人限制");
                    else
                        ToastUtils.showShort(throwable.getMessage());
                }
            });
        }
        else if(item instanceof User)
        {
            // User selection is synchronous: addSelectData throws OutMaxSelectException when over
            // the limit, and its ISelectAllListener callback sets the parent's isAddAll to false.
            if(mIDataOpreate.isSelect(item.getId())) {
                mIDataOpreate.removeSelectData(item);
            }
            else {
                try {
                    mIDataOpreate.addSelectData(new ISelectAllListener() {
                        @Override
                        public void isCheckAll() {
                            ContactViewModel model = getViewModel(ContactViewModel.class);
                            model.isAddAll.set(false);
                        }
                    }, item);
                }catch (OutMaxSelectException e){
                    ToastUtils.showShort("已超出最多" + mIDataOpreate.maxSelectCount() + "人限制");
                }
            }

        }

    }

    /**
     * Same path as the checkbox's click listener, for layouts that bind the command instead.
     */
    public  BindingCommand checkBoxClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            clickItem();
        }
    });
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before the reference is cleared, because it would not be
        // reachable afterwards.
        if(mIDataOpreate!=null)
            mIDataOpreate.removeItemSelectChangeListener(mIItemSelectChangeListener);
        mIDataOpreate=null;
    }
}
