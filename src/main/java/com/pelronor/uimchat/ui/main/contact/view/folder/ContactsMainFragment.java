/*
 * Hosts the contacts tab. When data is initialised, it registers a department data source and a
 * department data operation with the shared ContactHandler under string keys. It then loads the
 * fragment that the handler builds from those same keys into the rvContacts container. Instances
 * come from newInstance with menu visibility and the user-visible hint switched off. Each time the
 * fragment becomes visible it hands itself to ImmersionUtils, and initImmersionBar paints the
 * status bar in the primary color with dark font.
 */
package com.pelronor.uimchat.ui.main.contact.view.folder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.databinding.FragmentContactsMainBinding;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.impl.DepartDataSource;
import com.pelronor.uimchat.ui.main.contact.opreate.impl.DepartDataOpreate;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseFragment;
import com.pelronor.uimcore.utils.KLog;

/**
 * Description: 联系人主界面
 */

public class ContactsMainFragment extends BaseFragment<FragmentContactsMainBinding, ContactsMainViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_contacts_main;
    }

    public static ContactsMainFragment newInstance() {

        Bundle args = new Bundle();

        ContactsMainFragment fragment = new ContactsMainFragment();
        fragment.setArguments(args);
        // The fragment starts hidden from the menu and user-visible hint, and stays that way until
        // the host shows it.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        return fragment;
    }

    private boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // This runs on every visibility change, not just the first one, so the status bar styling
        // is applied again whenever the tab returns.
        ImmersionUtils.ins().init(this);
    }

    @Override
    public void initImmersionBar() {
        try{
            ImmersionBar.with(this)
                    .statusBarColor(R.color.colorPrimary)
                    .statusBarDarkFont(true)
                    .init();

        }catch (Exception e){
            KLog.e(e);
        }

    }

    @Override
    public int initVariableId() {
        // Returning 0 means no data-binding variable id is supplied for this fragment's view
        // model.
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected boolean translucentFull() {
        return super.translucentFull();
    }

    @Override
    public void initData() {
        // Both registrations must happen before getShowFrament below, because that call looks up
        // the source and operation by these exact key strings.
        ContactHandler.getInstance().addIDataSource("dataSourceDepartment",new DepartDataSource());
        ContactHandler.getInstance().addIDataOpreate("dataOpreateDepartment",new DepartDataOpreate());
        // The first argument is an empty string; the two keys select the department source and
        // operation registered just above.
        loadRootFragment(R.id.rvContacts, ContactHandler.getInstance().getShowFrament("", "dataSourceDepartment", "dataOpreateDepartment"),true,false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
