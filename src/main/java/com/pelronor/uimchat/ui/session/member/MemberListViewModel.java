/*
 * Loads one group through ContactStore and fills userList with member users in batches. The first
 * batch covers at most 20 member ids, and each onLoadMoreCommand call covers up to 20 more. The
 * loadNum field counts member ids already requested, not users received, and it is shared by both
 * paths. Users are added in whatever order their lookups answer, and lookups that return null are
 * dropped. The view is told through dataLoadFinish when a load-more batch completes or when
 * nothing is left.
 */
package com.pelronor.uimchat.ui.session.member;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.BaseBindingRecyclerViewAdapter;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimcore.base.BaseViewModel;
import com.pelronor.uimcore.base.collection.ObservableArrayMapList;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.functions.Consumer;

public class MemberListViewModel extends BaseViewModel<IMemberListView> {
    /**
     * This stays null until the group lookup emits; onLoadMoreCommand treats null as nothing to
     * load.
     */
    public Group mGroup;
    public ObservableArrayMapList<String, User> userList = new ObservableArrayMapList<>();
    /**
     * Holds the index of the next member id to request in the group's member list.
     */
    private int loadNum = 0;

    public MemberListViewModel(@NonNull Application application) {
        super(application);
    }

    public MemberListViewModel(@NonNull Application application, IMemberListView iView) {
        super(application, iView);
    }

    /**
     * Every row uses the same layout and binds to its own MemberListItemViewModel.
     */
    public BindingRecyclerViewAdapter<User> adapter = new BaseBindingRecyclerViewAdapter<User>() {
        @Override
        protected int getItemTypeLayoutId(int position, User item) {
            return R.layout.item_member_list_info;
        }

        @Override
        protected Class<? extends ViewModel> injectDataBing(int position) {
            return MemberListItemViewModel.class;
        }
    };

    public void initData(String groupId){
        ContactStore.ins().getGroupByGroupId(groupId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.bindToLifecycle(getContext()))
                .compose(RxUtils.loseError())
                .subscribe(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        mGroup = group;
                        if(mGroup != null){
                            // This local variable shadows the field and only caps the first batch.
                            // Example: 35 members give 20 requests, and 12 members give 12.
                            int loadNum = 20;
                            if(group.getMemberList().size()<=20){
                                loadNum = group.getMemberList().size();
                            }
                            for(int i=0;i<loadNum;i++){
                                // Each lookup is subscribed on its own, so users reach userList in
                                // response order rather than member-list order.
                                IMDataControl.getInstance().getUserInfo(group.getMemberList().get(i))
                                        .compose(RxUtils.schedulersTransformer())
                                        .subscribe(new Consumer<User>() {
                                            @Override
                                            public void accept(User user) throws Exception {
                                                if(user != null){
                                                    userList.add(user);
                                                }
                                            }
                                        });
                                // The field is advanced when each request is made, not when its
                                // answer arrives. For 35 members it reads 20 after this loop.
                                MemberListViewModel.this.loadNum++;
                            }
                        }
                    }
                });
    }


    public BindingCommand onLoadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Example: with 35 members and 35 ids already requested, the view is told at once and
            // no request is made.
            if(mGroup == null || loadNum >= mGroup.getMemberList().size()){
                iView.dataLoadFinish();
                return;
            }
            int finalLoadNum;
            // Example: with 35 members and loadNum at 20, the 15 left is fewer than 20, so the
            // batch ends at 35. With 60 members and loadNum at 20, the batch ends at 40.
            if(mGroup.getMemberList().size()-loadNum<20){
                finalLoadNum = mGroup.getMemberList().size();
            }else{
                finalLoadNum = loadNum+20;
            }
            // Responses still awaited in this batch, counted whether or not a user came back.
            final int[] pending = {finalLoadNum - loadNum};
            for(int i=loadNum;i<finalLoadNum;i++){
                IMDataControl.getInstance().getUserInfo(mGroup.getMemberList().get(i))
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe(new Consumer<User>() {
                            @Override
                            public void accept(User user) throws Exception {
                                if(user!=null){
                                    userList.add(user);
                                }
                                // The batch signal fires only once, when the last outstanding
                                // response in this batch decrements the counter to zero.
                                if(--pending[0] == 0){
                                    iView.dataLoadFinish();
                                }
                            }
                        });
                // loadNum advances as each request is made, so a load-more call made while this
                // batch is still pending starts after these indices instead of requesting them
                // again.
                loadNum++;
            }
        }
    });



}
