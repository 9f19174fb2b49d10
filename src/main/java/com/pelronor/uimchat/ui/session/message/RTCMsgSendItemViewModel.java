/*
 * View model for a voice or video call record that the user sent, shown as one row in the chat
 * list. onBind attaches the view model to the row's layout unless the message was recalled.
 * btnSendAV sends a tap on the row to the host view's voice or video action, chosen by the call
 * type. btnRepeat resends the message whenever its send status is anything other than SUCCESS.
 */
package com.pelronor.uimchat.ui.session.message;

import android.app.Application;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.databinding.ItemRtcSendBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.RxUtils;

import java.util.List;

/**
 * 发送状态的语音和视频
 */
public class RTCMsgSendItemViewModel extends BaseMessageItemViewModel<ItemRtcSendBinding> {
    public RTCMsgSendItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onBind(List<Message> messageList, int position, Message item) {
        super.onBind(messageList, position, item);
        // A recalled message returns here, so setVm is skipped and the call bindings are not
        // attached on this pass.
        if (this.item.getOperation() == Contant.MessageOptType.REVERT)
            return;
        binding.setVm(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * 音频或者视频事件
     */
    public BindingCommand btnSendAV = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Nothing happens without a host view. An RTC type other than audio or video also
            // falls through with no action.
            if (iView != null) {
                if (item.getMsgData().getRtcMsg().getType() == BaseDefine.RTCType.RTC_TYPE_AUDIO) {
                    iView.clickVoice();
                } else if (item.getMsgData().getRtcMsg().getType() == BaseDefine.RTCType.RTC_TYPE_VIDEO) {
                    iView.clickVideo();
                }
            }
        }
    });

    /**
     * 点击重发消息
     */
    public BindingCommand btnRepeat = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The resend observable goes through the RxUtils scheduler, lifecycle and error
            // transformers and is subscribed with no callbacks, so the outcome is not handled
            // here.
            if (item.getStatus() != Contant.MessageSendStatus.SUCCESS) {
                IMDataControl.getInstance().sendMessage(item)
                        .compose(RxUtils.schedulersTransformer())
                        .compose(RxUtils.bindToLifecycle(getContext()))
                        .compose(RxUtils.loseError())
                        .subscribe();
            }
        }
    });
}
