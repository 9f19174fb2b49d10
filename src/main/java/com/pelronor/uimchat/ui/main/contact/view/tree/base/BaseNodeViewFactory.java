package com.pelronor.uimchat.ui.main.contact.view.tree.base;

import android.view.View;

import com.pelronor.uimchat.ui.main.contact.view.tree.view.TreeNode;

public abstract class BaseNodeViewFactory {


    /**
     * By default the view type is the node's depth, so each tree level can get its own binder and
     * layout.
     */
    public int getViewType(TreeNode treeNode) {
        return treeNode.getLevel();
    }

    /**
     * 创建Node对应的视图解析ViewHolder
     * @param view               入参视图
     * @param viewType           视图类型
     * @return                   View Holder
     */
    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int viewType);

    /**
     * @return Node的布局的资源ID
     */
    public abstract int getNodeLayoutId(int viewType);
}
