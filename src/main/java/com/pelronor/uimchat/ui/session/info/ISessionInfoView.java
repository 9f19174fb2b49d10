package com.pelronor.uimchat.ui.session.info;

import com.pelronor.uimcore.base.IBaseView;

/**
 * The session info screen as its view model sees it.
 */
public interface ISessionInfoView extends IBaseView {
    /**
     * Closes the chat this info belongs to together with the info screen (after leaving the group).
     */
    void finishSessionActivity();
}
