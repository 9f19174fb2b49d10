/*
 * Callback with one method, logout, which takes no arguments and returns nothing.
 */
package com.pelronor.uimchat.sdk;

public interface ILogoutListener {
    void logout();
}
