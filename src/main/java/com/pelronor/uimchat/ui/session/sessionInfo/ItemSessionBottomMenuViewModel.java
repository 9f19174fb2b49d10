/*
 * Backs one cell of the chat screen's bottom menu: binding puts a SessionBottomMenu item's icon
 * and name into the cell, and a click routes it. System entries map their sys type to a fixed
 * ISessionView action such as photo, camera, file or voice. Custom entries call the item's own
 * listener with the current chat session from SessionViewModel. Both binding and clicks depend on
 * iView, the host view held by the base item view model.
 */
package com.pelronor.uimchat.ui.session.sessionInfo;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.GlideApp;
import com.pelronor.uimchat.databinding.ItemSessionBottomMenuLayoutBinding;
import com.pelronor.uimchat.sdk.SessionBottomMenu;
import com.pelronor.uimchat.ui.session.ISessionView;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.base.IBaseView;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.ToastUtils;

import java.util.List;

public class ItemSessionBottomMenuViewModel extends BaseItemViewModel<IBaseView, ItemSessionBottomMenuLayoutBinding, SessionBottomMenu> {


    public ItemSessionBottomMenuViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public int getItemDataVariableId() {
        // Data binding variable that receives the menu item in the cell layout.
        return BR.menu;
    }

    @Override
    public int getItemViewModelVariableId() {
        // Variable through which the cell layout reaches this view model, for example to use
        // itemClick.
        return BR.itemVM;
    }

    @Override
    public void onBind(List<SessionBottomMenu> list, int position, SessionBottomMenu menu) {
        // Binding is skipped when there is no host view or its lifecycle is DESTROYED, so Glide is
        // never started for a host that is gone.
        if (iView != null && iView.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            if (menu.getMenuType() == SessionBottomMenu.MENUTYPESYS) {
                // System entries use a bundled icon, loaded through the cell's own context.
                GlideApp.with(binding.ivIcon.getContext()).load(menu.getSysMenuIcon())
                        .into(binding.ivIcon);
            } else {
                // Custom entries load their icon through the host cast to Activity, so the host
                // must be an Activity here; the friend icon shows while loading, for a null source
                // and on error.
                GlideApp.with((Activity) iView).load(menu.getIcon()).centerCrop().placeholder(R.mipmap.ic_friend_start)
                        .fallback(R.mipmap.ic_friend_start)
                        .error(R.mipmap.ic_friend_start)
                        .into(binding.ivIcon);
            }
            binding.ivText.setText(menu.getMenuName());


        }
    }

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Stays null when the host is not a chat screen; system entries are then ignored,
            // while custom entries still run.
            ISessionView isessionView = null;
            if (iView instanceof ISessionView) {
                isessionView = (ISessionView) iView;
            }

            if (item.getMenuType() == SessionBottomMenu.MENUTYPESYS) {
                if (isessionView == null) {
                    return;
                }
                switch (item.getSysMenuType()) {
                    case SessionBottomMenu.PHOTO:
                        isessionView.clickPhoto();
                        break;
                    case SessionBottomMenu.CAMERA:
                        isessionView.clickCamera();
                        break;
                    case SessionBottomMenu.WCHATFILE:
                        isessionView.clickWChatFile();
                        break;
                    case SessionBottomMenu.LOCALFILE:
                        isessionView.clickLocalFile();
                        break;
                    case SessionBottomMenu.VIDEO:
                        isessionView.clickVideo();
                        break;
                    case SessionBottomMenu.VOICE:
                        isessionView.clickVoice();
                        break;
                    default:
                        // Any other system type only shows a short "under development" toast.
                        ToastUtils.showShort("待开发");
                        break;
                }
            } else {//自定义
                if (item != null
                        && null != item.getiMenuClickListener()) {
                    // The listener receives the session of the chat screen's SessionViewModel.
                    // Without that view model the click is dropped.
                    SessionViewModel sessionViewModel = getViewModel(SessionViewModel.class);
                    if (sessionViewModel != null) {
                        item.getiMenuClickListener().onClick(sessionViewModel.sessionPageDataSource.getSession());
                    }
                }
            }

        }
    });
}
