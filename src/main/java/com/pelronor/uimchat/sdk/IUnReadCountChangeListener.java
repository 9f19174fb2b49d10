/*
 * Callback that receives an integer count through onUnReadCountChanget.
 */
package com.pelronor.uimchat.sdk;

public interface IUnReadCountChangeListener {
    void onUnReadCountChanget(int count);
}
