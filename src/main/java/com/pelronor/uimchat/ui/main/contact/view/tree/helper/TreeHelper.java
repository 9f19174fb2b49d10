package com.pelronor.uimchat.ui.main.contact.view.tree.helper;

import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.view.tree.view.TreeNode;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Static walks over the contact tree: building nodes from data, listing the rows that an expand or
 * collapse shows or hides, and passing a selection down to children and up to parents.
 */
public class TreeHelper {

    /**
     * Wraps each data node of a list in a TreeNode of the given level, keeping the order.
     */
    public static ObservableTransformer<List<IDataNode>, List<TreeNode>> node2Tree(final int level) {
        return new ObservableTransformer<List<IDataNode>, List<TreeNode>>() {
            @Override
            public ObservableSource<List<TreeNode>> apply(Observable<List<IDataNode>> upstream) {
                return upstream.map(new Function<List<IDataNode>, List<TreeNode>>() {
                    @Override
                    public List<TreeNode> apply(List<IDataNode> iDataNodes) throws Exception {
                        List<TreeNode> treeNodes = new ArrayList<>();
                        if (iDataNodes == null) {
                            return treeNodes;
                        }
                        for (IDataNode iDataNode : iDataNodes) {
                            if (iDataNode != null) {
                                treeNodes.add(new TreeNode(iDataNode, level));
                            }
                        }
                        return treeNodes;
                    }
                });
            }
        };
    }

    /**
     * Every node under the given one, in pre-order, whatever their expand state. The node itself
     * is not in the list.
     */
    public static List<TreeNode> getAllNodes(TreeNode root) {
        List<TreeNode> allNodes = new ArrayList<>();
        if (root != null) {
            fillAllNodes(allNodes, root);
        }
        return allNodes;
    }

    private static void fillAllNodes(List<TreeNode> nodes, TreeNode treeNode) {
        for (TreeNode child : treeNode.getChildren()) {
            nodes.add(child);
            fillAllNodes(nodes, child);
        }
    }

    /**
     * The rows that appear under the node once it is open: its children, and under each child
     * that is itself open, that child's rows. With includeChild every node below is opened too,
     * so all of them are listed.
     */
    public static List<TreeNode> expandNode(TreeNode treeNode, boolean includeChild) {
        List<TreeNode> expandChildren = new ArrayList<>();
        if (treeNode == null) {
            return expandChildren;
        }
        if (includeChild) {
            treeNode.setExpanded(true);
        }
        for (TreeNode child : treeNode.getChildren()) {
            expandChildren.add(child);
            if (includeChild || child.isExpanded()) {
                expandChildren.addAll(expandNode(child, includeChild));
            }
        }
        return expandChildren;
    }

    /**
     * The rows under the node that were shown while it was open, read without looking at the
     * node's own flag (the caller has already flipped it). With includeChild every node below is
     * closed as well.
     */
    public static List<TreeNode> collapseNode(TreeNode treeNode, boolean includeChild) {
        List<TreeNode> collapseChildren = new ArrayList<>();
        if (treeNode == null) {
            return collapseChildren;
        }
        for (TreeNode child : treeNode.getChildren()) {
            collapseChildren.add(child);
            if (child.isExpanded()) {
                collapseChildren.addAll(collapseNode(child, includeChild));
            }
            if (includeChild) {
                child.setExpanded(false);
            }
        }
        if (includeChild) {
            treeNode.setExpanded(false);
        }
        return collapseChildren;
    }

    /**
     * Gives every node below the same selection as the node, skipping those the operation may not
     * change. Returns the rows below the node that are on screen (none when it is closed), whose
     * views need redrawing.
     */
    public static List<TreeNode> selectNodeAndChild(IDataOpreate dataOpreate, TreeNode treeNode, boolean select) {
        List<TreeNode> shownChildren = new ArrayList<>();
        if (treeNode == null) {
            return shownChildren;
        }
        for (TreeNode child : getAllNodes(treeNode)) {
            if (dataOpreate == null || dataOpreate.isCanOpreate(child.getId())) {
                child.setSelected(select);
            }
        }
        if (treeNode.isExpanded()) {
            shownChildren.addAll(expandNode(treeNode, false));
        }
        return shownChildren;
    }

    /**
     * Carries a selection change up the tree: a parent becomes selected once all its children
     * are, and stops being selected as soon as one is not. Returns the parents that changed.
     */
    public static List<TreeNode> selectParentIfNeedWhenNodeSelected(TreeNode treeNode, boolean select) {
        List<TreeNode> impactedParents = new ArrayList<>();
        if (treeNode == null) {
            return impactedParents;
        }
        TreeNode parent = treeNode.getParent();
        while (parent != null && !parent.isRoot()) {
            boolean parentSelect = select && parent.getSelectedChildren().size() == parent.getChildren().size();
            if (parent.isSelected() == parentSelect) {
                break;
            }
            parent.setSelected(parentSelect);
            impactedParents.add(parent);
            parent = parent.getParent();
        }
        return impactedParents;
    }
}
