/*
 * Event payload with no fields, so only its type carries meaning.
 */
package com.pelronor.uimchat.ui.session.event;

public class OnEventSyncMsg {

    public OnEventSyncMsg() {
    }

}
