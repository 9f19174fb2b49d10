/*
 * Placeholder item view model that binds the ItemMergeNoSupportMsgBinding layout and takes all its
 * behaviour from BaseMessageItemViewModel, adding no fields or logic.
 */
package com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem;

import android.app.Application;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.databinding.ItemMergeNoSupportMsgBinding;
import com.pelronor.uimchat.ui.session.message.BaseMessageItemViewModel;

public class NoSupportItemViewModel extends BaseMessageItemViewModel<ItemMergeNoSupportMsgBinding> {

    public NoSupportItemViewModel(@NonNull Application application) {
        super(application);
    }

}
