/*
 * Shows one contact's details in a swipe-back fragment. newInstance packs the uid and an optional
 * department name into arguments. initData passes the uid to ContactViewDetailsModel.initData and
 * shows the department name as the toolbar title. The fragment implements IContactDetailView, so
 * the view model calls back into goChat and finshView. Back handling tries the fragment back stack
 * first, then the base class, and finishes the host activity as a last resort.
 */
package com.pelronor.uimchat.ui.main.contact.view.folder.detailsview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.databinding.FragmentContactsDetailsBinding;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.base.BaseFragment;
import com.pelronor.uimcore.base.BaseFragmentSwipe;
import com.pelronor.uimcore.bus.RxBus;

import java.util.Map;

/**
 * Description: 联系人详情主界面
 */

public class ContactsDetailsFragment extends BaseFragmentSwipe<FragmentContactsDetailsBinding, ContactViewDetailsModel> implements IContactDetailView {
    private Context mContext;
    private FragmentManager fragmentManager;
    private RxBus rxBus;
    private String departNameOld, departNameNow;
    private Map<Integer, BaseFragment> fragmentMap;
    private int mNumber;

    /**
     * Static, so the value is shared by every instance; it is copied into the view model's
     * showTitle in initData.
     */
    private static boolean showTitle=true;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_contacts_details;
    }

    @Override
    public boolean onBackPressedSupport() {

        // Short-circuit order matters: the activity is finished only when neither the back stack
        // pop nor the base class handled the back press.
        return getFragmentManager().popBackStackImmediate() || super.onBackPressedSupport() || finish();
    }

    public static ContactsDetailsFragment newInstance(String uid, String departName) {
        Bundle args = new Bundle();

        ContactsDetailsFragment fragment = new ContactsDetailsFragment();
        args.putString("uid", uid);
        args.putString("departName", departName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without a departName argument, initData sets the toolbar title to null, which shows an empty
     * title.
     */
    public static ContactsDetailsFragment newInstance(String uid) {
        Bundle args = new Bundle();

        ContactsDetailsFragment fragment = new ContactsDetailsFragment();
        args.putString("uid", uid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initListener() {
        super.initListener();
        // A status-bar-height spacer is added only when the client flag is on and the host is not
        // a BaseActivitySwipe. The configured color must be a string Color.parseColor accepts,
        // such as "#RRGGBB", or it throws.
        if(binding != null && binding.marginTopView != null){
            if(!(getActivity() instanceof BaseActivitySwipe) && UIMClient.uimClientParams.statusBarAppearance){
                int statusHeight=ImmersionBar.getStatusBarHeight(getActivity());
                binding.marginTopView.setVisibility(View.VISIBLE);
                binding.marginTopView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statusHeight));
                binding.marginTopView.setBackgroundColor(Color.parseColor(UIMClient.uimClientParams.statusBarColor));
            }
        }
    }

    @Override
    public void initData() {
        setSwipeBackEnable(true);
        viewModel.showTitle.set(showTitle);
        mContext = getContext();
        fragmentManager = getActivity().getSupportFragmentManager();


        // With no arguments, no user is loaded and the title is left unchanged.
        if (getArguments() != null && getArguments().size() > 0) {
            String uid=getArguments().getString("uid");
            departNameNow=getArguments().getString("departName");
            viewModel.initData(uid);
            binding.includeToolbar.tvToolbarTitle.setText(departNameNow);
        }
        binding.includeToolbar.ivToolbarNavigation.setVisibility(View.VISIBLE);
        binding.includeToolbar.backTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back button only pops the back stack. Unlike onBackPressedSupport,
                // it never finishes the activity when the stack is empty.
                getFragmentManager().popBackStackImmediate();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionUtils.ins().initTree(this);
    }

    @Override
    public int initVariableId() {
        // Binds the view model to the layout's vm variable.
        return BR.vm;
    }





    @Override
    public void goChat(String uid) {
        Log.i("goChat","ContactsDetailsFragment----"+uid);
        // Opens a single-chat session for the given uid; the third argument is passed as null.
        ContactHandler.getInstance().goSession(uid, BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE,null);
    }

    /**
     * Always returns true, so it can end the || chain in onBackPressedSupport.
     */
    public boolean finish() {
        getActivity().finish();
        return true;
    }

    @Override
    public void finshView() {
        // Routes the view model's back command through the same back logic as the system back key.
        onBackPressedSupport();
    }
}
