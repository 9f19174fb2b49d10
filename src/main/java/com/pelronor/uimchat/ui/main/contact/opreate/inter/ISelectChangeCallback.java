/*
 * Observer of a selection: add and remove each come in single-node and list forms, and clear
 * carries no data.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.inter;

import com.pelronor.uimchat.ui.main.contact.data.IDataNode;

import java.util.List;

public interface ISelectChangeCallback {

    void onAdd(IDataNode node);

    void onAdd(List<IDataNode> nodes);

    void onRemove(IDataNode node);

    void onRemove(List<IDataNode> nodes);

    void clear();
}
