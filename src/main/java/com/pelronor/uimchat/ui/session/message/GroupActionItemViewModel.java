/*
 * Shows a group event message as plain text computed from its event payload, using the layout
 * binding otherwise used for unsupported message types.
 */
package com.pelronor.uimchat.ui.session.message;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.databinding.ItemNoSupportMsgTypeBinding;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.store.utils.EventMsgUtils;

import java.util.List;

public class GroupActionItemViewModel extends BaseMessageItemViewModel<ItemNoSupportMsgTypeBinding> {

    /**
     * Bound by the layout; it holds the readable text for the group event.
     */
    public ObservableField<String> eventMsgContent = new ObservableField<>();

    public GroupActionItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onBind(List<Message> items, int position, Message item) {
        super.onBind(items, position, item);
        // The text is recomputed on every bind, so a reused row never keeps an earlier message's
        // text.
        eventMsgContent.set(EventMsgUtils.getEventMsgContent(item.getMsgData().getEventMsg()));
    }


}
