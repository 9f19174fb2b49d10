/*
 * Callback that receives a Session object through onReciveSessionInfoChange.
 */
package com.pelronor.uimchat.sdk;

import com.pelronor.uimchat.service.model.Session;

public interface  UIMSessionInfoChangeListener {
    void onReciveSessionInfoChange(Session session);
}
