/*
 * Callback that shows a popup menu for the given view.
 */
package com.pelronor.uimchat.ui.main.session;

import android.view.View;

public interface IPopWindow {

    //点击菜单
    void showPopMenu(View v);
}
