/*
 * Callback carrying one success flag; downloadIMFile above receives one.
 */
package com.pelronor.uimchat.ui.session.message;

public interface IToastView {
    void OnListener(boolean isSuccess);
}
