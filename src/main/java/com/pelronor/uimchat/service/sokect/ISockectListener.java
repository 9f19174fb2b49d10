/*
 * Callback contract for handing each received SocketData packet to a listener.
 */
package com.pelronor.uimchat.service.sokect;

public interface ISockectListener {
    /**
     * 接收消息
     * @param info
     */
    void onReciverMsg(SocketData info);
}
