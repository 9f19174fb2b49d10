/*
 * Backs a received voice or video call record row: tapping it starts a new call of the same kind
 * through the view, and long-pressing the avatar in a group chat passes the sender to the session
 * screen's mention input.
 */
package com.pelronor.uimchat.ui.session.message;

import android.app.Application;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.databinding.ItemRtcReceiveBinding;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.util.List;

/**
 * Description:<<收到的语音、视频通话消息>>
 */
public class RTCMsgReceiveItemViewModel extends BaseMessageItemViewModel<ItemRtcReceiveBinding> {
    public RTCMsgReceiveItemViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 点击触发单聊/群聊语音、视频呼叫
     */
    public BindingCommand btnSendAV = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Nothing happens without a view, and RTC types other than audio and video are
            // ignored.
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
     * 群聊中长按头像@发送者
     */
    public BindingCommand itemHeadLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only group sessions react; the context is cast to SessionActivity and given the
            // sender id through setAitName.
            if (item.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                ((SessionActivity) getContext()).setAitName(item.getFrom());
            }

        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onBind(List<Message> messages, int position, Message message) {
        super.onBind(messages, position, message);
        // Recalled messages return before the binding's view model is set.
        if (item.getOperation() == Contant.MessageOptType.REVERT) {
            return;
        }
        binding.setVm(this);
    }
}
