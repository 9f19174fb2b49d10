/*
 * Binds one contact-tree row, either a department or a user node, to observable fields for its
 * title, checked state and selection mode. On creation it takes the data operator from the shared
 * ContactTreeModel. On each bind it reads the selection state for the item's id from that operator
 * and registers a listener, so later selection changes for that id update isChecked. The location
 * label is visible only while the shared model's search text is non-empty. onDestroy unregisters
 * the listener and drops both cached references.
 */
package com.pelronor.uimchat.ui.main.contact.view.tree;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.databinding.ItemContactTreeBinding;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IItemSelectChangeListener;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.util.List;

/*
* IDataOpreate用来外层点击操作
* isChooseModel用来控制checked的显示
* */
public class ContactTreeItemViewModel extends BaseItemViewModel<IContactsView, ItemContactTreeBinding, IDataNode> {
    /**
     * Read once in init from ContactTreeModel and null if that model was unavailable, in which
     * case onBind leaves all checked fields as they were.
     */
    private IDataOpreate mIDataOpreate;
    public ObservableField<Boolean> isChecked = new ObservableField<>();

    public ObservableField<String> titleName = new ObservableField<>();

    /**
     * True when the id is selected but locked; in that case onBind does not update isChecked.
     */
    public ObservableField<Boolean> isdefaultChecked = new ObservableField<>();

    public ObservableField<Boolean> isChooseModel = new ObservableField<>();

    /**
     * The only flag given an initial value; the other fields start out holding null.
     */
    public ObservableField<Boolean> isShowAddAll = new ObservableField<>(false);

    public ContactTreeItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public int getItemDataVariableId() {
        return BR.object;
    }


    @Override
    public int getItemViewModelVariableId() {
        return BR.itemModel;
    }

    public BindingCommand btnOnItemOnClick = new BindingCommand(new BindingAction() {

        @Override
        public void call() {

        }
    });

    public BindingCommand checkBoxClick = new BindingCommand(new BindingAction() {

        @Override
        public void call() {

        }
    });


    /**
     * Any item that is not a Depart is cast to User, so another IDataNode type would throw
     * ClassCastException here.
     */
    public String getTitle() {
        if (item instanceof Depart) {
            return ((Depart) item).getDeptName();
        } else {
            return ((User) item).getNickName();
        }
    }

    @Override
    public void onBindLifecyclePause() {
        super.onBindLifecyclePause();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    /**
     * Reads the operator only at creation, so a later change to iDataOpreateObservableField does
     * not reach an item that already exists.
     */
    private void init() {
        ContactTreeModel model = getViewModel(ContactTreeModel.class);
        if (model != null)
            mIDataOpreate = model.iDataOpreateObservableField.get();

    }

    @Override
    public void onBind(List<IDataNode> list, int position, IDataNode t) {
        titleName.set(t.getTitle());
        if (mIDataOpreate != null) {
            isChooseModel.set(mIDataOpreate.isSelectModel());
            mIDataOpreate.isSelectModel();
            //如果是 默认选中并且无法修改状态
            if (!mIDataOpreate.isCanOpreate(item.getId()) && mIDataOpreate.isSelect(item.getId())) {
                isdefaultChecked.set(true);
            } else {
                isdefaultChecked.set(false);
                // A selected id that can still be changed gives isdefaultChecked false and
                // isChecked true; an unselected locked id also lands here, with isChecked false.
                isChecked.set(mIDataOpreate.isSelect(item.getId()));
            }
        }
        if (mIDataOpreate != null) {
            // Registered on every bind, so whether rebinding the same item adds the listener twice
            // depends on how the operator stores listeners.
            mIDataOpreate.addItemSelectChangeListener(mIItemSelectChangeListener);
        }
        setLocation();
    }

    /**
     * Fetched lazily by setLocation and cleared in onDestroy.
     */
    ContactTreeModel contactViewModel;

    private void setLocation() {
        if (contactViewModel == null) {
            contactViewModel = getViewModel(ContactTreeModel.class);
        }
        if (contactViewModel == null) {
            return;
        }

        if (TextUtils.isEmpty(contactViewModel.searchText.get())) {
            binding.tvLocation.setVisibility(View.GONE);
        } else {
            binding.tvLocation.setVisibility(View.VISIBLE);
        }
    }

    IItemSelectChangeListener mIItemSelectChangeListener = new IItemSelectChangeListener() {
        @Override
        public void onChange(String id, boolean isSelect) {
            // Compares against the item bound now, so a recycled row reacts only to changes for
            // the node it currently shows.
            if (TextUtils.equals(item.getId(), id)) {
                isChecked.set(isSelect);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIDataOpreate != null) {
            mIDataOpreate.removeItemSelectChangeListener(mIItemSelectChangeListener);
        }
        // Cleared after unregistering so that later binds skip the selection logic instead of
        // calling a released operator.
        mIDataOpreate = null;
        contactViewModel = null;
    }
}
