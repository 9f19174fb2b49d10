/*
 * Holds the IPopWindow given at construction and returns it from getInstance.
 */
package com.pelronor.uimchat.ui.main.session;

public class CustomPop {
    private IPopWindow iPopWindow;

    public IPopWindow getInstance() {
        return iPopWindow;
    }

    public CustomPop(IPopWindow iPopWindow){
        this.iPopWindow = iPopWindow;
    }
}
