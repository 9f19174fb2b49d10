/*
 * Callback that receives user info as one String rather than a typed object.
 */
package com.pelronor.uimchat.sdk;

public interface UIMUserInfoChangeListener {
    void onReciveUserInfoChangeNotify(String userinfo);
}
