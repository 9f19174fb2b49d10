/*
 * Binds one group row in the group panel list: onBind stores the row's Group in mGroup, and
 * tapping the row opens a group session for that group's id through ContactHandler. The row layout
 * reads the group through the session variable and this view model through vm.
 */
package com.pelronor.uimchat.ui.main.group;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.databinding.ItemGroupSessionBinding;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.util.List;

public class GroupPanelItemViewModel extends BaseItemViewModel<IGroupPanelView, ItemGroupSessionBinding, Group> {
    public ObservableField<Group> mGroup = new ObservableField<>();
    public BindingCommand btnOnItemOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Relies on onBind having already stored this row's group in mGroup.
            String groupId = mGroup.get().getGroupId();
            ContactHandler.getInstance().goSession(groupId, BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE, null);
        }
    });

    public GroupPanelItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public int getItemDataVariableId() {
        return BR.session;
    }

    @Override
    public int getItemViewModelVariableId() {
        return BR.vm;
    }

    @Override
    public void onBind(List<Group> datas, int position, Group group) {
        mGroup.set(group);
    }

}
