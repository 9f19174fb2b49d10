/*
 * Builds a View for a User, with a separate no-argument data-binding step.
 */
package com.pelronor.uimchat.ui.inter;

import android.view.View;

import com.pelronor.uimchat.service.model.User;

public interface IContactItem {
    View onCreateItemView(User user);

    void onBindItemData();
}
