/*
 * Gives the forward helpers one call to close the hosting screen after sending.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.inter;

public interface IDataOpreateView {

    void finish();

}
