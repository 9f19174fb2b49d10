/*
 * Activity that hosts the group-selection screen. initData reads two intent string extras naming a
 * data source and an operation. ContactHandler turns them into objects, which go to
 * GroupViewModel.init. Then the fragment ContactHandler picks is loaded into group_container. As
 * the IContactsView, it gets scrollBottom calls from the view model whenever the selection list
 * changes. It also serves as the Context that the view model binds Rx lifecycles to.
 */
package com.pelronor.uimchat.ui.component.group;

import android.content.Context;
import android.os.Bundle;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivityGroupBinding;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IDataOpreateView;
import com.pelronor.uimchat.ui.main.contact.view.sortlist.TreeItem;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class CreateGroupActivity extends BaseActivitySwipe<ActivityGroupBinding, GroupViewModel> implements IContactsView, IUIMActivity, IDataOpreateView {
    private String nameId = null;

    @Override
    public void initView() {
        // Sets up immersive status-bar handling for this activity before the data is loaded.
        ImmersionUtils.ins().init(this);

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_group;
    }

    @Override
    public int initVariableId() {
        return BR.groupViewModel;
    }

    @Override
    public void initData() {
        // Either extra may be absent, in which case null is passed on to ContactHandler unchanged.
        String dataSoruce = getIntent().getStringExtra("data_source_what");
        String dataOpreate = getIntent().getStringExtra("data_opreate_what");
        IDataSource iDataSource = ContactHandler.getInstance().getIDataSource(dataSoruce);
        IDataOpreate iDataOpreate = ContactHandler.getInstance().getIDataOpreate(dataOpreate);
        // The view model gets its source and operation only if it exists, but the fragment below
        // is loaded either way.
        if (viewModel != null) {
            viewModel.init(iDataSource, iDataOpreate);
        }
        // The operation key is passed as both the first and the third argument, with the source
        // key in between.
        ISupportFragment iSupportFragment=ContactHandler.getInstance().getShowFrament(dataOpreate,dataSoruce,dataOpreate);
        loadRootFragment(R.id.group_container,iSupportFragment);
        getIntent();
    }

    @Override
    public void onbackClick() {

    }

    @Override
    public void scrollBottom(int size) {
        // Selections shorter than seven items are not scrolled. For example, size 6 returns at
        // once, while size 9 with 9 adapter items moves to position 8.
        if (size < 7)
            return;
        // Guarding against a missing or empty adapter keeps the move below from targeting position
        // -1.
        if (binding.userContacts.getAdapter() == null || binding.userContacts.getAdapter().getItemCount() <= 0)
            return;
        binding.userContacts.moveToPosition(binding.userContacts.getAdapter().getItemCount()-1);
    }

    @Override
    public void onIndexBarChanged(List<TreeItem> arrayList, IDataSource source, IDataOpreate opreate) {

    }

    @Override
    public void goChildNodePage(int type, String uid, boolean sub, String name) {

    }

    @Override
    public void goDetail(String id, String name) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Child fragments switch with a horizontal slide.
        return new DefaultHorizontalAnimator();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        // The activity is its own Context, which GroupViewModel relies on when it casts the view
        // to Context.
        return this;
    }
}
