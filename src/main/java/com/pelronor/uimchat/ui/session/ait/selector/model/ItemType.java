/*
 * Adds view type 0 for a simple label item to the AitContactType members.
 */
package com.pelronor.uimchat.ui.session.ait.selector.model;

import com.pelronor.uimchat.ui.session.ait.AitContactType;

public interface ItemType extends AitContactType {

    // Label
    int SIMPLE_LABEL = 0;

}
