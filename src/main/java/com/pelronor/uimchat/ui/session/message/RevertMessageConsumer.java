/*
 * Success callback for a recall request. It removes the message by id, flags the view model's item
 * with the revert operation, then posts OnLocalMessageChanged with that item so listeners can
 * redraw the recalled row.
 */
package com.pelronor.uimchat.ui.session.message;

import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.TransportTaskFile;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.session.event.OnLocalMessageChanged;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

class RevertMessageConsumer implements Consumer<TransportTaskFile> {
    final BaseMessageItemViewModel<?> viewModel;

    RevertMessageConsumer(BaseMessageItemViewModel<?> viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(TransportTaskFile file) throws Exception {
        IMDataControl.getInstance().removeMessage(this.viewModel.item.getMsgId());
        // Unlike the cancel path, the message is not inserted again. Only the in-memory item
        // carries the revert operation in the posted event.
        this.viewModel.item.setOperation(BaseDefine.MsgOptType.MSG_OPT_TYPE_REVERT.getNumber());
        EventBus.getDefault().post(new OnLocalMessageChanged(this.viewModel.item));
    }
}
