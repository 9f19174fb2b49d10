/*
 * Holds one CustomPop in a static field shared process-wide.
 */
package com.pelronor.uimchat.ui.main.session;

public class RecentMsgBridge {
    public static CustomPop customPop;
}
