/*
 * Row factory that gives every view type, which the base factory takes from the node's level, a
 * LevelNodeViewBinder told that view type, with all levels sharing the item_first_level layout.
 */
package com.pelronor.uimchat.ui.main.contact.view.tree.view;

import android.view.View;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.contact.view.tree.base.BaseNodeViewBinder;
import com.pelronor.uimchat.ui.main.contact.view.tree.base.BaseNodeViewFactory;
import com.pelronor.uimchat.ui.main.contact.view.tree.viewbinder.LevelNodeViewBinder;

public class MyNodeViewFactory extends BaseNodeViewFactory {

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int viewType) {
        return new LevelNodeViewBinder(view,viewType);
    }

    @Override
    public int getNodeLayoutId(int viewType) {
        return R.layout.item_first_level;
    }
}
