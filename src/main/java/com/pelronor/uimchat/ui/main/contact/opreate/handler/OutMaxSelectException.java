/*
 * Checked exception raised when a selection would pass the cap, with a fixed message.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.handler;

public class OutMaxSelectException extends Exception{

    public OutMaxSelectException(){
        super("超出最大选择限制");
    }
}
