/*
 * Wraps the insert of one Session through the session DAO of the enclosing object's IMDataControl
 * as a Runnable, so it can run on another thread.
 */
package com.pelronor.uimchat.service;

import com.pelronor.uimchat.service.model.Session;

class InsertSessionRunnable implements Runnable {
    final Session session;

    final IMDataControl$78 outer;

    InsertSessionRunnable(IMDataControl$78 outer, Session session) {
        this.outer = outer;
        this.session = session;
    }

    @Override
    public void run() {
        outer.this$0.db.sessionDao().insert(session);
    }
}
