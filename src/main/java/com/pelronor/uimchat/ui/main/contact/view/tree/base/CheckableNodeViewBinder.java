/*
 * Row binder for checkable rows: subclasses name the id of the checkable view and may react when a
 * node's selection changes.
 */
package com.pelronor.uimchat.ui.main.contact.view.tree.base;

import android.view.View;

import com.pelronor.uimchat.ui.main.contact.view.tree.view.TreeNode;

public abstract class CheckableNodeViewBinder<T> extends BaseNodeViewBinder<T> {
    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getCheckableViewId();

    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {

    }
}
