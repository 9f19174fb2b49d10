/*
 * Click callback held by SessionBottomMenu, receiving a Session argument.
 */
package com.pelronor.uimchat.sdk;

import com.pelronor.uimchat.service.model.Session;

public interface IMenuClickListener {
    void onClick(Session session);
}
