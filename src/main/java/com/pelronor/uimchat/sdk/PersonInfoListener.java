/*
 * Callback that takes an ID and a name and returns a boolean to the caller.
 */
package com.pelronor.uimchat.sdk;

public interface PersonInfoListener {
    boolean onClickPersonInfo(String sid,String name);
}
