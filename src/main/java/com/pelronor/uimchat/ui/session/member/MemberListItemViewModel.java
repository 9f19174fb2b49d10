/*
 * View model for one row of the member list, bound to a single User. onBind sets isGroupMaster by
 * comparing that user's uid with the owner uid of the group held by the parent
 * MemberListViewModel. A click hands the uid to UIMClient.mPersonInfoListener when one is set, and
 * otherwise opens ContactInfoActivity.
 */
package com.pelronor.uimchat.ui.session.member;

import android.app.Application;
import android.content.Context;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.databinding.ItemMemberListInfoBinding;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.session.contact.ContactInfoActivity;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.util.List;

public class MemberListItemViewModel extends BaseItemViewModel<Object,ItemMemberListInfoBinding,User>
{
    public ObservableField<Boolean> isGroupMaster = new ObservableField<>();

    public MemberListItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public int getItemDataVariableId()
    {
        return BR.user;
    }

    @Override
    public int getItemViewModelVariableId()
    {
        return BR.itemModel;
    }

    @Override
    public void onBind(List<User> items, int position, User t)
    {
        // If the parent view model cannot be found, isGroupMaster keeps whatever value it had
        // before. Example: an owner uid "u1" and an item uid "u1" set it to true, while an item
        // uid "u2" sets it to false.
        MemberListViewModel vm = getViewModel(MemberListViewModel.class);
        if(vm!=null){
            if(TextUtils.equals(vm.mGroup.getOwnerUid(),t.getUid())){
                isGroupMaster.set(true);
            }else{
                isGroupMaster.set(false);
            }
        }
    }


    public BindingCommand btnClickUserInfo = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The listener's boolean return decides the outcome: true finishes the member list
            // page, and false leaves it open.
            if(UIMClient.mPersonInfoListener != null){
                boolean closePage = UIMClient.mPersonInfoListener.onClickPersonInfo(item.getUid(),"");
                if(closePage){
                    getContext().finish();
                }
            }else{
                // This branch casts iView to Context, so the row's view must be an Android
                // Context, such as the hosting activity, for this branch to work.
                ContactInfoActivity.showContactInfo((Context)iView, item.getUid());
            }
        }
    });


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
