/*
 * Marker class with no fields; only its type carries any meaning.
 */
package com.pelronor.uimchat.store.event;

public class InitLoginEvent {

    public InitLoginEvent() {
    }
}
