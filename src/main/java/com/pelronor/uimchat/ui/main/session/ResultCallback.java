/*
 * Callback interface with one method that takes nothing and returns nothing.
 */
package com.pelronor.uimchat.ui.main.session;

public interface ResultCallback {
    void callbakc();
}
