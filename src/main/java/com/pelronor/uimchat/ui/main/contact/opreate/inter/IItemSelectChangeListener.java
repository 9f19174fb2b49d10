/*
 * Reports a selection change for one item by its id and new state.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.inter;

public interface IItemSelectChangeListener {

    void onChange(String id, boolean isSelect);
}
