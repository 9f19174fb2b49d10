/*
 * Ties a TreeNode tree to a RecyclerView driven by TreeViewAdapter and implements
 * SelectableTreeAction over both. Single-node expand, collapse and select change the node and let
 * the adapter update just the affected rows. Whole-tree operations change flags through TreeHelper
 * or directly, then either rebuild all rows with refreshTreeView or, for select and deselect all,
 * redraw them with notifyDataSetChanged. Selection and open state live on the nodes themselves, so
 * getSelectedNodes walks every node below root, shown or not.
 */
package com.pelronor.uimchat.ui.main.contact.view.tree.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.view.tree.base.BaseNodeViewFactory;
import com.pelronor.uimchat.ui.main.contact.view.tree.base.SelectableTreeAction;
import com.pelronor.uimchat.ui.main.contact.view.tree.helper.TreeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact tree as one view: a vertical RecyclerView whose rows are the open part of the tree
 * under root, drawn by TreeViewAdapter with the binders of the node view factory.
 */
public class TreeView implements SelectableTreeAction {

    /**
     * Not listed itself; getAllNodes and the TreeHelper walks cover only the nodes beneath it.
     */
    private TreeNode root;

    private Context context;

    private RecyclerView rootView;

    private TreeViewAdapter adapter;

    /**
     * Never null, because setPreSelectList swaps null for an empty list.
     */
    private List<TreeNode> preSelectList = new ArrayList<>();

    /**
     * Used by refreshTreeView to move adapter work onto the main thread when it is called from
     * another thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TreeView(@NonNull TreeNode root, @NonNull Context context, @NonNull BaseNodeViewFactory baseNodeViewFactory,
                    IDataSource iDataSource, IDataOpreate iDataOpreate, IContactsView iContactsView) {
        this.root = root;
        this.context = context;
        this.adapter = new TreeViewAdapter(context, root, baseNodeViewFactory, iDataSource, iDataOpreate, iContactsView);
        // The back reference is set before buildRootView attaches the adapter to the RecyclerView.
        this.adapter.setTreeView(this);
        this.rootView = buildRootView();
    }

    private RecyclerView buildRootView() {
        RecyclerView recyclerView = new RecyclerView(context);
        // One row at a time takes a touch, so two nodes are not toggled together.
        recyclerView.setMotionEventSplittingEnabled(false);
        // Animates the rows that single expands and collapses insert or remove.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public View getView() {
        return rootView;
    }

    public boolean isRefreshing() {
        return adapter.isRefreshing();
    }

    public void setLoadingCallback(TreeViewAdapter.LoadingFinishCallback loadingCallback) {
        adapter.setLoadingFinishCallback(loadingCallback);
    }

    /**
     * Nodes to show as selected once they are in the tree.
     */
    public void setPreSelectList(List<TreeNode> preSelectList) {
        // Nodes from an earlier list are not reset and keep their selection.
        this.preSelectList = preSelectList == null ? new ArrayList<TreeNode>() : preSelectList;
        for (TreeNode treeNode : this.preSelectList) {
            if (treeNode != null) {
                treeNode.setSelected(true);
            }
        }
    }

    public List<TreeNode> getPreSelectList() {
        return preSelectList;
    }

    /**
     * Rebuilds the rows from root. Callers may be on a worker thread (the tree is filled inside an
     * Rx chain), and the list is only touched on the main thread.
     */
    public void refreshTreeView() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            adapter.refreshView();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.refreshView();
                }
            });
        }
    }

    @Override
    public void expandNode(TreeNode treeNode) {
        // Returning early keeps an open node from having its rows inserted a second time;
        // collapseNode guards the reverse case the same way.
        if (treeNode == null || treeNode.isExpanded()) {
            return;
        }
        // The flag is flipped before the adapter call, and the adapter then inserts the rows below
        // the node.
        treeNode.setExpanded(true);
        adapter.expandNode(treeNode);
    }

    @Override
    public void collapseNode(TreeNode treeNode) {
        if (treeNode == null || !treeNode.isExpanded()) {
            return;
        }
        treeNode.setExpanded(false);
        adapter.collapseNode(treeNode, -1);
    }

    @Override
    public void expandAll() {
        // With includeChild, root and every node below it are opened. The rows TreeHelper returns
        // are ignored, and refreshTreeView rebuilds the list from the flags.
        TreeHelper.expandNode(root, true);
        refreshTreeView();
    }

    @Override
    public void collapseAll() {
        // Closes root and every node below it, then rebuilds the rows from the flags, the same way
        // expandAll does.
        TreeHelper.collapseNode(root, true);
        refreshTreeView();
    }

    @Override
    public void expandLevel(int level) {
        // Only nodes whose getLevel() equals the argument change; for example, expandLevel(1)
        // leaves levels 0 and 2 untouched.
        for (TreeNode treeNode : TreeHelper.getAllNodes(root)) {
            if (treeNode.getLevel() == level) {
                treeNode.setExpanded(true);
            }
        }
        refreshTreeView();
    }

    @Override
    public void collapseLevel(int level) {
        for (TreeNode treeNode : TreeHelper.getAllNodes(root)) {
            if (treeNode.getLevel() == level) {
                treeNode.setExpanded(false);
            }
        }
        refreshTreeView();
    }

    @Override
    public void toggleNode(TreeNode treeNode) {
        if (treeNode == null) {
            return;
        }
        // Goes through the public methods so their null and state guards apply.
        if (treeNode.isExpanded()) {
            collapseNode(treeNode);
        } else {
            expandNode(treeNode);
        }
    }

    @Override
    public void addNode(TreeNode parent, TreeNode treeNode) {
        if (parent == null || treeNode == null) {
            return;
        }
        // The child is attached, and then every row is rebuilt rather than a single row being
        // inserted.
        parent.addChild(treeNode);
        refreshTreeView();
    }

    @Override
    public void deleteNode(TreeNode treeNode) {
        // Removing the node and updating its rows are both done by the adapter.
        adapter.deleteNode(treeNode);
    }

    @Override
    public List<TreeNode> getAllNodes() {
        return TreeHelper.getAllNodes(root);
    }

    @Override
    public void selectNode(TreeNode treeNode) {
        if (treeNode != null) {
            // The adapter call takes the new state first and the node second; deselectNode passes
            // false the same way.
            adapter.selectNode(true, treeNode);
        }
    }

    @Override
    public void deselectNode(TreeNode treeNode) {
        if (treeNode != null) {
            adapter.selectNode(false, treeNode);
        }
    }

    @Override
    public void selectAll() {
        // Sets the flag directly on every node below root and redraws all rows at once, without
        // going through the adapter's selectNode.
        for (TreeNode treeNode : TreeHelper.getAllNodes(root)) {
            treeNode.setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deselectAll() {
        for (TreeNode treeNode : TreeHelper.getAllNodes(root)) {
            treeNode.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<TreeNode> getSelectedNodes() {
        // Hidden nodes count too, because the walk covers every node under root in pre-order.
        List<TreeNode> selectedNodes = new ArrayList<>();
        for (TreeNode treeNode : TreeHelper.getAllNodes(root)) {
            if (treeNode.isSelected()) {
                selectedNodes.add(treeNode);
            }
        }
        return selectedNodes;
    }
}
