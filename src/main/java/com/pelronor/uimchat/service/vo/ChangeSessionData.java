package com.pelronor.uimchat.service.vo;

import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.utils.LongDataStore;

/**
 * 数据处理 缓存
 */

public class ChangeSessionData {

    String sessionId; //缓存的local id thread会话id
    Message lastMessage;
    Message lastMessageSendByMe; //由我发出
    Message lastAtMessage;

    LongDataStore mMessageTimeStore;
    LongDataStore mMessageReadTimeStore;

    Session copySession;

    public ChangeSessionData(String sessionId) {
        this.sessionId = sessionId;

        mMessageTimeStore = new LongDataStore(sessionId);

        mMessageReadTimeStore = new LongDataStore(sessionId);

    }

    /**
     * 添加最后一条显示的未读消息
     *
     * @param message
     */
    public void addMessage(Message message) {



        //当前集合数据添加

        if(message==null || message.getCreateTime()<=0){
            return;
        }

        if (message.getOperation() != Contant.MessageOptType.MODIFY) {
            if (message.getOperation() == Contant.MessageOptType.DELETE
                    || message.getOperation() == Contant.MessageOptType.REVERT) {
                mMessageTimeStore.remove(message.getMsgId());
            } else {
                //是我发出的消息不计算未读消息
                if (MainStore.ins().getLoginUid() != null && MainStore.ins().getLoginUid().equals(message.getFrom())) {
                    if (lastMessageSendByMe == null || lastMessageSendByMe.getCreateTime() < message.getCreateTime()) {
                        this.lastMessageSendByMe = message;
                    }

                    if (lastMessage == null || lastMessage.getCreateTime() < message.getCreateTime()) {
                        lastMessage = message;
                    }
                } else {
                    //判断会话最后回话 取最大
                    if (mMessageTimeStore.addAndCheckIfMax(message.getMsgId(), message.getCreateTime())) {
                        lastMessage = message;
                    }


                }
            }
        }


        // 18: 群@消息
        if (message.getMsgType() == BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE) {
            for (BaseDefine.ATInfo atInfo : message.getMsgData().getAtMsg().getAtInfoList()) {
                //收到At me的消息
                if (atInfo.getIsAtAll()) {
                    lastAtMessage = message;
                    break;
                } else if (atInfo.getAtUid().equals(MainStore.ins().getLoginUid())) {
                    lastAtMessage = message;
                    break;
                }
            }
        }

    }


    public void addMessageReadByMe(String sessionId, com.pelronor.uimchat.service.protobuf.Message.UIMMsgReadNotify info) {
        //清除At我最大值
        if (lastAtMessage != null && info.getTime() >= lastAtMessage.getCreateTime()) {
            lastAtMessage = null;
        }

        mMessageReadTimeStore.add(sessionId, info.getTime());

        mMessageTimeStore.removeDataBeforeOrEqualToTimestamp(info.getTime());

    }

    public void removeDataBeforeOrEqualToTimestamp(long time) {
        mMessageTimeStore.removeDataBeforeOrEqualToTimestamp(time);
    }

    /**
     * 有效时间内未读数量
     *
     * @return
     */
    public int getAddCount() {
        return mMessageTimeStore.count();
    }


    public long getLastMessageTime() {
        return mMessageTimeStore.getMaxTimestamp();
    }

    public long getLastMessageReadTime() {
        return mMessageReadTimeStore.getMaxTimestamp();
    }

    public String getSessionId() {
        return sessionId;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public Message getLastAtMessage() {
        return lastAtMessage;
    }

}
