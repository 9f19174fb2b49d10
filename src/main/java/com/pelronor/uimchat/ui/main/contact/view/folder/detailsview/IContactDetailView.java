/*
 * Callbacks the detail view model uses to close or chat.
 */
package com.pelronor.uimchat.ui.main.contact.view.folder.detailsview;

public interface IContactDetailView {
    void finshView();
    void goChat(String userId);
}
