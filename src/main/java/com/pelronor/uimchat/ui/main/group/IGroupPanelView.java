/*
 * View contract the group panel view model calls for the back action.
 */
package com.pelronor.uimchat.ui.main.group;

public interface IGroupPanelView {
    void onbackClick();

}
