/*
 * Single-method callback that is handed a Session through onSucess.
 */
package com.pelronor.uimchat.store.inter;

import com.pelronor.uimchat.service.model.Session;

public interface UpdateContentCallback {

    void onSucess(Session session);
}
