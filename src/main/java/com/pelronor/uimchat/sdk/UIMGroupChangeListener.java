/*
 * Callback that receives a Group object through onReciveGroupChange.
 */
package com.pelronor.uimchat.sdk;

import com.pelronor.uimchat.service.model.Group;

public interface UIMGroupChangeListener {
    public void onReciveGroupChange(Group group);
}
