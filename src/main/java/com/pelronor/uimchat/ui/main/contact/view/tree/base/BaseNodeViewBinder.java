/*
 * Base ViewHolder for one row of the contact tree: subclasses expose their data through getData
 * and fill the row in bindView from an IDataOpreate and a TreeNode. The creator is expected to
 * hand it the TreeView and its bind position, and the toggle hooks do nothing unless a subclass
 * overrides them.
 */
package com.pelronor.uimchat.ui.main.contact.view.tree.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.view.tree.view.TreeNode;
import com.pelronor.uimchat.ui.main.contact.view.tree.view.TreeView;

public abstract class BaseNodeViewBinder<T> extends RecyclerView.ViewHolder {
    protected TreeView treeView;
    /**
     * Row index stored by setBindPosition, kept separately from RecyclerView's own position
     * tracking; it reads 0 until that setter is called.
     */
    private int bindPostion=0;


    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    public void setTreeView(TreeView treeView) {
        this.treeView = treeView;
    }

    public void setBindPosition(int index){
        bindPostion = index;
    }

    public int getBindPosition(){return bindPostion;}

    public abstract T getData();

    public abstract void bindView(IDataOpreate dataOperate, TreeNode treeNode);

    public void onNodeToggled(BaseNodeViewBinder childNodeViewBinder, TreeNode treeNode, boolean expand) {

    }

    public void onNodeToggled(TreeNode treeNode, boolean expand) {

    }

    /**
     * @return when the id specified, only click the view it will trigger node toggle
     */
    public int getToggleTriggerViewId() {
        return 0;
    }




}
