package com.pelronor.uimchat.ui.session.info;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.databinding.ItemMemberInfoBinding;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.session.contact.ContactInfoActivity;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.util.List;

/**
 * Item view model for one member avatar in the header of the session info screen.
 */
public class SessionIntoMemberItemViewModel extends BaseItemViewModel<Object, ItemMemberInfoBinding, User> {

    public SessionIntoMemberItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public int getItemDataVariableId() {
        return BR.user;
    }

    @Override
    public int getItemViewModelVariableId() {
        return BR.itemModel;
    }

    @Override
    public void onBind(List<User> items, int position, User user) {
    }

    /**
     * A registered person-info listener takes the click, and a true return closes this page.
     * Otherwise the built-in contact info page opens.
     */
    public BindingCommand btnClickUserInfo = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (item == null) {
                return;
            }
            if (UIMClient.mPersonInfoListener != null) {
                if (UIMClient.mPersonInfoListener.onClickPersonInfo(item.getUid(), "")) {
                    getContext().finish();
                }
            } else {
                ContactInfoActivity.showContactInfo((Context) iView, item.getUid());
            }
        }
    });
}
