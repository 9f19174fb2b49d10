/*
 * Lets other code drive a chat session screen: refreshing and loading indicators, first-page
 * completion, expandable content, scrolling and bottom-position queries, counting visible
 * messages, attachment and voice actions, and quoting a message, on top of the base view contract.
 */
package com.pelronor.uimchat.ui.session;

import android.content.Context;

import com.pelronor.uimcore.base.IBaseView;

public interface ISessionView extends IBaseView {
    void firstPageLoadFinish();

    void addExpandContent(String title);

    void startRefreshing();

    void endRefreshing();

    void startLoading();

    void endLoading();

    void delayedScrollBottom();

    void scrollBottom();

    void scrollToIndex(int index);

    Context getContext();

    boolean isBottom();

    void countVisibleMessage();

    boolean isCompleteBottom();

    void clickPhoto();

    void clickLocalFile();

    void clickWChatFile();

    void clickCamera();

    void clickVideo();

    void clickVoice();

    /**
     * Fills the quote bar with the message msgId; the next message sent quotes it.
     */
    void setQuoteMsg(String msgId);
}
