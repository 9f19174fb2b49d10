/*
 * Event payload that wraps one Message in a public field.
 */
package com.pelronor.uimchat.ui.session.event;

import com.pelronor.uimchat.service.model.Message;

public class OnLocalMessageChanged {

    public Message message;

    public OnLocalMessageChanged(Message message) {
        this.message = message;
    }
}
