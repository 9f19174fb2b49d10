/*
 * Callback with a single no-argument onSuccess method and no failure path.
 */
package com.pelronor.uimchat.sdk;

public interface InitDateListener {
    public void onSuccess();
}
