/*
 * Callback with the same CustomNotify signature, but its parameter is named customSession.
 */
package com.pelronor.uimchat.sdk;

import com.pelronor.uimchat.service.vo.CustomNotify;

public interface UIMCustomSessionListener {
    public void onReciveCustomNotify(CustomNotify customSession);
}
