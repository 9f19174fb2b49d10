/*
 * Receives the events of PushClient.registPush for each platform: registration failure or success,
 * token changes and incoming messages, plus one call once all enabled platforms succeed.
 */
package com.pelronor.messagepush.interfaces;

import com.pelronor.messagepush.entity.PushType;

/**
 * PushClient.registPush 的回调：每个平台的注册结果、token 更新和收到的消息。
 */
public interface IPushMessageLinstner {

    void registFail(PushType type, int errCode, String msg);

    void registSuccess(PushType type, String token);

    void reciveMessage(PushType type, IPushMessage message);

    /**
     * 所有启用的平台都注册成功
     */
    void registAllSuccess();

    void updateToken(PushType type, String token);
}
