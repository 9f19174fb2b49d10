/*
 * Callback pair that reports either success or failure with an error text.
 */
package com.pelronor.uimchat.bridge.avchat;

public interface ISuccessListener {
    void success();

    void error(String e);
}
