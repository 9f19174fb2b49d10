/*
 * Callbacks a search screen offers: which module type it searches, pushing another fragment, and
 * acting on a chosen session or message.
 */
package com.pelronor.uimchat.ui.main.search;

import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimcore.base.BaseFragmentSwipe;
import com.pelronor.uimcore.base.IBaseView;

public interface ISearchMsgView extends IBaseView {
    int getModuleType();

    void goToFragment(BaseFragmentSwipe fragment);
    void onClick(boolean isSessionSelected, Session session, String key, String msgId,long timestamp);
}
