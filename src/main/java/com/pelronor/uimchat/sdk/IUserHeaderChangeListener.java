/*
 * Three-way callback: a header string, a no-argument onCannel, or an error message.
 */
package com.pelronor.uimchat.sdk;

public interface IUserHeaderChangeListener {
    void onHeaderChange(String header);
    void onCannel();
    void onError(String msg);
}
