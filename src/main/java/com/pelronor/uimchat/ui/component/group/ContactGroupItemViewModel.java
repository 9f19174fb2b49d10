/*
 * Row view model for the selected-contacts list. onBind turns the bound node into a display pair:
 * checkUser holds the node to show and uidCheck holds its id. A user, group or department is used
 * as given. A session is first resolved to the user or group it points at. Clicks go to the
 * IDataOpreate held by the shared GroupViewModel, which onCreate fetches. So onCreate must run
 * before any click.
 */
package com.pelronor.uimchat.ui.component.group;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.databinding.ItemContactUserBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IDataOpreateView;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.util.List;

public class ContactGroupItemViewModel extends BaseItemViewModel<IContactsView, ItemContactUserBinding, IDataNode> {

    /**
     * Shared screen view model, set in onCreate; itemClick reads its mIDataOpreate, so it must be
     * set before a row is clicked.
     */
    private GroupViewModel groupViewModel;

    public ContactGroupItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public int getItemDataVariableId() {
        // Row data goes into the layout's object variable, the same BR.object id that
        // GroupViewModel.itemBinding uses.
        return BR.object;
    }

    @Override
    public int getItemViewModelVariableId() {
        return BR.viewModel;
    }

    /**
     * Node actually shown, which for a session is the resolved User or Group rather than the
     * Session itself.
     */
    public ObservableField<IDataNode> checkUser = new ObservableField<>();
    /**
     * Id of the shown node: a user's uid, a group's id or a department's id, depending on the node
     * type.
     */
    public ObservableField<String> uidCheck = new ObservableField<>();

    @Override
    public void onBind(List<IDataNode> list, int position, IDataNode node) {
        if (node instanceof User) {
            checkUser.set(node);
            uidCheck.set(((User) node).getUid());
        } else if (node instanceof Group) {
            checkUser.set(node);
            uidCheck.set(((Group) node).getGroupId());
        } else if (node instanceof Session) {
            Session session = (Session) node;
            // 1: single chat session, 2: group chat session
            switch (session.getSessionType()) {
                case BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE:
                    // Synchronous lookup; a null result (unknown user) leaves checkUser and
                    // uidCheck untouched.
                    User userNode = IMDataControl.getInstance().findUserByIdSysn(session.getSessionId());
                    if (userNode != null) {
                        checkUser.set(userNode);
                        uidCheck.set(userNode.getUid());
                    }
                    break;
                case BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE:
                    // Looks only in the ContactStore cache, so a group not yet cached is not
                    // shown.
                    Group group = ContactStore.ins().getGroupInCache(session.getSessionId());
                    if (group != null) {
                        checkUser.set(group);
                        uidCheck.set(group.getGroupId());
                    }
                    break;
            }
        } else if (node instanceof Depart) {
            checkUser.set(node);
            uidCheck.set(((Depart) node).getDeptId());
        }
    }

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Nothing happens when no operation was set. Otherwise the view is passed as
            // CreateGroupActivity and as IDataOpreateView only when it is one, and as null when it
            // is not.
            if (groupViewModel.mIDataOpreate != null) {
                groupViewModel.mIDataOpreate.onItemCilck((iView instanceof CreateGroupActivity) ? (CreateGroupActivity) iView : null, item, iView instanceof IDataOpreateView ? (IDataOpreateView) iView : null);
            }
        }
    });


    public void setBackCheckUser(String uid, boolean checked) {

    }

    public void setBackCheckDepart(String deptId, boolean checked) {

    }

    public boolean setDefaultUser() {
        return false;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The view model is looked up by class, so rows share the GroupViewModel instance that the
        // screen uses.
        groupViewModel = getViewModel(GroupViewModel.class);
    }
}
