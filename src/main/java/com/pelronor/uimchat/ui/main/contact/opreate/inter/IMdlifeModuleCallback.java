/*
 * Hands a list of selected nodes back to the caller in one call.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.inter;

import com.pelronor.uimchat.ui.main.contact.data.IDataNode;

import java.util.List;

public interface IMdlifeModuleCallback {
    void onCallback(List<IDataNode> selectUser);
}
