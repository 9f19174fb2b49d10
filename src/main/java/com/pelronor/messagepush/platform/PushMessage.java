/*
 * Holds the text of a pass-through message; toString returns "null" when message was never set.
 */
package com.pelronor.messagepush.platform;

import com.pelronor.messagepush.interfaces.IPushMessage;

/**
 * 透传消息，message 为消息内容
 */
public class PushMessage implements IPushMessage {
    public String message;

    @Override
    public String toString() {
        return String.valueOf(message);
    }
}
