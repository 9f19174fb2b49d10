/*
 * Builds a View for a Depart, with a separate no-argument data-binding step.
 */
package com.pelronor.uimchat.ui.inter;

import android.view.View;

import com.pelronor.uimchat.service.model.Depart;

public interface IDepartItem {
    View onCreateItemView(Depart depart);

    void onBindItemData();
}
