package com.pelronor.messagepush.interfaces;

/**
 * 推送平台收到的一条消息；toString 给出消息内容。
 */
public interface IPushMessage {
}
