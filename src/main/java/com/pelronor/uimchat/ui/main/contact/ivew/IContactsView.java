/*
 * View contract for the contacts screen, on top of IBaseView: it opens detail or child-node pages,
 * handles back, refreshes the index bar from the sorted TreeItem list with its data source and
 * IDataOpreate, and scrolls down by a count.
 */
package com.pelronor.uimchat.ui.main.contact.ivew;

import android.content.Context;

import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.view.sortlist.TreeItem;
import com.pelronor.uimcore.base.IBaseView;

import java.util.List;

public interface IContactsView extends IBaseView {
    void goDetail(String tag, String type);

    void onbackClick();

    void onIndexBarChanged(List<TreeItem> sortList, IDataSource dataSource, IDataOpreate dataOpreate);

    void goChildNodePage(int mLayoutId, String tag, boolean isMutli, String type);

    void scrollBottom(int count);

    Context getContext();
}
