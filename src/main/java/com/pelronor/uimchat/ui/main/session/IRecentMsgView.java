/*
 * Callbacks a recent-message view implements: refreshing the list, scrolling to the bottom,
 * opening a session, and starting or stopping progress.
 */
package com.pelronor.uimchat.ui.main.session;

import com.pelronor.uimcore.base.IBaseView;

public interface IRecentMsgView extends IBaseView {

    //刷新最近消息列表
    void reFreshList();
    void scrollBottom();
    void onClick(boolean open, String sessionid,String title);

    void stopProcess();

    void startProcess();
}
