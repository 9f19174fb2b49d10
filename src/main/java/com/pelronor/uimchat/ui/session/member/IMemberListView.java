/*
 * View contract that MemberListViewModel calls back through, adding a single load-finished signal.
 */
package com.pelronor.uimchat.ui.session.member;

import com.pelronor.uimcore.base.IBaseView;

public interface IMemberListView extends IBaseView
{
    public void dataLoadFinish();
}
