/*
 * Shows a received custom message whose body is a WebView supplied by the host app's
 * uimCustomMsgPage callback. onBind leaves early when the callback, session view model or page
 * data source is missing, when a WebView is already cached for the message id, or when there is no
 * view. Otherwise it asks the callback for a WebView inside the row's container, loads the bundled
 * markdown page, and caches the WebView under the message id so later binds reuse that entry.
 * Tapping does nothing, long press opens the message popup, and long press on the avatar sets the
 * @ target.
 */
package com.pelronor.uimchat.ui.session.message;

import android.app.Application;
import android.content.Context;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.databinding.ItemCustommsgReceiveBinding;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.util.List;

public class CustomMsgItemViewModel extends BaseMessageItemViewModel<ItemCustommsgReceiveBinding> {

    /**
     * Set only when onBind builds a new WebView for this row.
     */
    public ObservableField<WebView>  webViewObservableField = new ObservableField<>();

    public CustomMsgItemViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onBind(List<Message> list, int pos, Message item) {
        super.onBind(list, pos, item);
        if (UIMClient.uimCustomMsgPage == null)return;
        if (sessionViewModel == null) return;
        if (sessionViewModel.sessionPageDataSource == null)return;
        // The cache check stops rebinding from building a second WebView for the same message.
        if (sessionViewModel.sessionPageDataSource.getWebViewMap(item.getMsgId()) != null) return;
        if (iView == null) return;
        Context context = iView.getContext();
        // The callback takes a FragmentActivity, so any other context builds nothing.
        if (context instanceof FragmentActivity) {
            //这个方法不可以返回null,必须给出新的webview
            WebView webView = UIMClient.uimCustomMsgPage.onReciveCustomMsg((FragmentActivity) iView.getContext(), binding.mdWebview.getId(), item.getMsgId(), "file:///android_asset/widget/");
            webView.loadUrl("file:///android_asset/widget/mdEngine.html");
            webViewObservableField.set(webView);
            // Caching under the message id makes the earlier check skip this message from now on.
            sessionViewModel.sessionPageDataSource.putWebViewMap(item.getMsgId(), webView);
        }
    }


    /*点击消息*/
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /*长按消息*/
    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The forward option follows the client's isShowForward setting.
            showQFPopup(UIMClient.uimClientParams.isShowForward, binding.mergemsgTv, binding.tvNotiMsg,
                    "你" + getContext().getString(com.pelronor.uimchat.R.string.recall_message));
        }
    });
    //长按头像
    public BindingCommand itemHeadLongClick = new BindingCommand(new BindingAction() {
        // Passes the sender id to setAitName on the SessionActivity obtained by casting
        // getContext().
        @Override
        public void call() {
            ((SessionActivity) getContext()).setAitName(item.getFrom());
        }
    });
}
