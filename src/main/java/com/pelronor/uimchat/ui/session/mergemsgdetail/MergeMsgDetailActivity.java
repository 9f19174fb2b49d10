/*
 * Activity that shows the contents of a merged message. initData passes the "msgId" extra to
 * MergeMsgViewModel, which fetches the message and fills the bound title, date range and item
 * list. Back presses go to the view model first, and the default back behaviour runs only when the
 * view model does not consume them. The IContactsView navigation and index callbacks it must
 * implement have empty bodies here.
 */
package com.pelronor.uimchat.ui.session.mergemsgdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivityMergeMessageBinding;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.view.sortlist.TreeItem;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;

import java.util.List;

public class MergeMsgDetailActivity extends BaseActivitySwipe<ActivityMergeMessageBinding,MergeMsgViewModel> implements IContactsView, IUIMActivity {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_merge_message;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    @Override
    public void scrollBottom(int position) {

    }

    @Override
    public void onbackClick() {

    }

    @Override
    public void onIndexBarChanged(List<TreeItem> dataList, IDataSource currentDataSource, IDataOpreate dataOpreate) {

    }

    @Override
    public void initView() {
        ImmersionUtils.ins().init(this);
    }

    @Override
    public void initListener() { }

    @Override
    public void onBackPressedSupport() {
        // onBackPressed returns true only when a backListener is set and reports the press as
        // handled. In every other case, including when no listener is set, the default back
        // behaviour runs.
        if(!viewModel.onBackPressed()){
            super.onBackPressedSupport();
        }

    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A null intent skips the load entirely. An empty or missing id is still stored, but
            // setMsgId returns before any lookup.
            viewModel.setMsgId(intent.getStringExtra("msgId"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself to satisfy IContactsView's getContext.
        return this;
    }

    @Override
    public void goChildNodePage(int nodeLevel, String OrgID, boolean isThisOrg, String parentID) {

    }

    @Override
    public void goDetail(String ID, String Code) {

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
