/*
 * Empties the in-memory contact, main, session and file stores, then disconnects the socket held
 * in the static field of IMDataControl.
 */
package com.pelronor.uimchat.service;

import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.FileStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;

class ClearRunnable implements Runnable {
    final IMDataControl$11 outer;

    ClearRunnable(IMDataControl$11 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ContactStore.ins().clear();
        MainStore.ins().clear();
        SessionStore.ins().clear();
        FileStore.ins().clear();
        // Throws a NullPointerException if the static socket is null, as it is after
        // LogoutRunnable runs.
        IMDataControl.socket.disConnect();
    }
}
