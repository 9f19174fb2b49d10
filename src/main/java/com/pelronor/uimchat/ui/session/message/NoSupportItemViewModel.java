/*
 * Binds a chat row for a message type the client does not support, adding nothing beyond the base
 * item view model and its layout binding.
 */
package com.pelronor.uimchat.ui.session.message;

import android.app.Application;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.databinding.ItemNoSupportMsgTypeBinding;

/**
 * Description:<<不支持的消息种类view model>>
 */
public class NoSupportItemViewModel extends BaseMessageItemViewModel<ItemNoSupportMsgTypeBinding> {
    public NoSupportItemViewModel(@NonNull Application application) {
        super(application);
    }
}
