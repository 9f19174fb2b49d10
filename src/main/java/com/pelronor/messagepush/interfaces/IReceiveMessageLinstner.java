/*
 * Receives only the incoming messages from any platform, tagged with their PushType.
 */
package com.pelronor.messagepush.interfaces;

import com.pelronor.messagepush.entity.PushType;

public interface IReceiveMessageLinstner {
    void reciveMessage(PushType type, IPushMessage message);
}
