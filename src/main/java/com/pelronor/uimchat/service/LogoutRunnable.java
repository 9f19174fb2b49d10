/*
 * Ends the logged-in state: drops the group file transport API, clears all four stores and the
 * data sync domain, then disconnects the socket, stops its heartbeat and nulls it.
 */
package com.pelronor.uimchat.service;

import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.FileStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;

class LogoutRunnable implements Runnable {
    final IMDataControl dataControl;

    LogoutRunnable(IMDataControl dataControl) {
        this.dataControl = dataControl;
    }

    @Override
    public void run() {
        dataControl.groupFileTransportApi = null;
        ContactStore.ins().clear();
        MainStore.ins().clear();
        SessionStore.ins().clear();
        FileStore.ins().clear();
        dataControl.mDataSyncDomain.clear();
        IMDataControl.socket.disConnect();
        IMDataControl.socket.disHeart();
        // Any later use of IMDataControl.socket, such as ClearRunnable, fails until a new socket
        // is assigned.
        IMDataControl.socket = null;
    }
}
