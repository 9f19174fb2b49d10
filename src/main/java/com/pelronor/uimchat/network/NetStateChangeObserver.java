/*
 * Receives network loss and reconnection events, the latter with the network type.
 */
package com.pelronor.uimchat.network;

import com.pelronor.uimchat.utils.NetworkUtils;

/**
 * 类描述：网络状态观察者
 */
public interface NetStateChangeObserver {
    void onNetDisconnected();

    void onNetConnected(NetworkUtils.NetworkType networkType);
}
