/*
 * Adds to the tree actions the selecting and deselecting of single nodes or all nodes, and reading
 * back the selected ones.
 */
package com.pelronor.uimchat.ui.main.contact.view.tree.base;

import com.pelronor.uimchat.ui.main.contact.view.tree.view.TreeNode;

import java.util.List;

public interface SelectableTreeAction extends BaseTreeAction {

    void selectNode(TreeNode treeNode);

    void deselectNode(TreeNode treeNode);

    void selectAll();

    void deselectAll();

    List<TreeNode> getSelectedNodes();
}
