/*
 * A single no-argument callback, taken by addSelectData alongside the nodes being added.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.inter;

public interface ISelectAllListener {

    void isCheckAll();
}
