/*
 * Contract for a tree controller: expanding or collapsing single nodes, whole levels or
 * everything, toggling one node, adding and deleting nodes, and listing every node.
 */
package com.pelronor.uimchat.ui.main.contact.view.tree.base;

import com.pelronor.uimchat.ui.main.contact.view.tree.view.TreeNode;

import java.util.List;

public interface BaseTreeAction {

    void expandNode(TreeNode treeNode);

    void collapseNode(TreeNode treeNode);

    void expandAll();

    void collapseAll();

    void expandLevel(int level);

    void collapseLevel(int level);

    void toggleNode(TreeNode treeNode);

    void addNode(TreeNode parent, TreeNode treeNode);

    void deleteNode(TreeNode treeNode);

    List<TreeNode> getAllNodes();
}
