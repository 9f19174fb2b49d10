/*
 * Binds one search result row, which can be a User or a Session, and opens a chat when the row is
 * tapped. onBind picks the avatar view and the name by the item's type. btnClickItem uses the item
 * held by the base class to start the matching session through ContactHandler and then finishes
 * the view. Items of any other type leave the row unchanged and make the tap do nothing.
 */
package com.pelronor.uimchat.ui.component.search;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter;
import com.pelronor.uimchat.databinding.ItemSearchInfoBinding;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.base.IBaseView;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.util.List;

/**
 * 好友展示
 */

public class SearchItemViewModel extends BaseItemViewModel<IBaseView, ItemSearchInfoBinding, Object> {


    public SearchItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public int getItemDataVariableId() {
        return BR.obj;
    }

    @Override
    public int getItemViewModelVariableId() {
        return BR.itemModel;
    }

    @Override
    public void onBind(List<Object> objList, int position, Object obj) {
        // A user row shows the round avatar, loaded by uid, and hides the group header view.
        if (obj instanceof User) {
            User user = (User) obj;
            binding.roundImgview.setVisibility(View.VISIBLE);
            binding.headerView.setVisibility(View.GONE);
            HeadImageViewAdapter.onLoadHeadImage(binding.roundImgview, "", user.getUid(), 1);
            binding.tvName.setText(user.getNickName());
        } else if (obj instanceof Session) {
            Session session = (Session) obj;
            // A group session shows the header view, loaded from its session id and type. Any
            // other session shows the round avatar loaded by session id, the same way a user row
            // does.
            if (session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                binding.headerView.setVisibility(View.VISIBLE);
                binding.roundImgview.setVisibility(View.GONE);
                HeadImageViewAdapter.onLoadHeadImage(binding.headerView, session.getSessionId(), session.getSessionType(), true);
            } else {
                binding.roundImgview.setVisibility(View.VISIBLE);
                binding.headerView.setVisibility(View.GONE);
                HeadImageViewAdapter.onLoadHeadImage(binding.roundImgview, "", session.getSessionId(), 1);
            }
            // Session rows show the session title rather than a nickname.
            binding.tvName.setText(session.getTitle());
        }
    }

    public BindingCommand btnClickItem = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (item instanceof User) {
                User user = (User) item;
                Log.i("goChat", "SearchItemViewModel----" + user.getUid());
                // A user opens as a single-chat session keyed by uid, and the view is finished so
                // the search screen does not stay behind the chat.
                ContactHandler.getInstance().goSession(user.getUid(), BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE, null);
                iView.finish();
            } else if (item instanceof Session) {
                Session session = (Session) item;
                Log.i("goChat", "SearchItemViewModel----" + session.getSessionId());
                // A session reopens with its own id and type, so a group result opens as a group
                // chat.
                ContactHandler.getInstance().goSession(session.getSessionId(), session.getSessionType(), null);
                iView.finish();
            }
        }
    });
}
