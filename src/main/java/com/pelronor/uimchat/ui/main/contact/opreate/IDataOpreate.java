/*
 * Contract for how the contact list selects items. It gives flags for multi-select, select mode,
 * the back button and the title bar, and handles item clicks and confirm against an
 * IDataOpreateView. It also exposes a selection store through SelectHandler. Adding can fail with
 * OutMaxSelectException, while the cascading add and remove calls return an Observable of the
 * affected nodes. Listeners for whole-selection changes and per-item changes are each added and
 * removed in pairs.
 */
package com.pelronor.uimchat.ui.main.contact.opreate;

import android.content.Context;

import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.OutMaxSelectException;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.SelectHandler;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IDataOpreateView;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IItemSelectChangeListener;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.ISelectAllListener;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.ISelectChangeCallback;

import io.reactivex.Observable;

import java.util.List;

public interface IDataOpreate {

    /**
     * 是否多选模式
     */
    boolean isMutliModel();

    /**
     * 是否单独显示返回按钮
     */
    boolean isShowBack();

    /**
     * 是否显示头部条
     */
    boolean isShowTitle();

    /**
     * 是否是选择项目;
     */
    boolean isSelectModel();

    /**
     * item点击的处理逻辑
     *
     * @param content
     * @param iDataNode       当期操作的节点
     * @param iDataOpreateView
     */
    void onItemCilck(Context content, IDataNode iDataNode, IDataOpreateView iDataOpreateView);

    /**
     * 确定逻辑
     *
     * @param content
     * @param iDataOpreateView
     */
    void onComfirmClick(Context content, IDataOpreateView iDataOpreateView);

    /**
     * Returns the SelectHandler.SelectResult form: adds, removes, the final result and the UI-only
     * excludeResult list.
     */
    SelectHandler.SelectResult getSelectResult();

    String getTitle(String textString);

    SelectHandler getSelectHandler();

    void onCannel();

    /**
     * Takes one or more nodes as varargs, so callers must catch OutMaxSelectException when the
     * selection cap would be passed.
     */
    boolean addSelectData(ISelectAllListener callback, IDataNode... iDataNode) throws OutMaxSelectException;

    /**
     * The cascading variants take a node or a list and emit the resulting node list through RxJava
     * rather than returning it directly.
     */
    Observable<List<IDataNode>> addAndChildSelectData(List<IDataNode> iDataNode);

    Observable<List<IDataNode>> addAndChildSelectData(IDataNode iDataNode);

    Observable<List<IDataNode>> removeAndChildSelectData(IDataNode iDataNode);

    Observable<List<IDataNode>> removeAndChildSelectData(List<IDataNode> iDataNode);

    void removeSelectData(IDataNode... iDataNode);

    boolean isCanOpreate(String id);

    int maxSelectCount(int count);

    int maxSelectCount();

    boolean isCanAddAll();

    boolean isHasSelect(String id);

    boolean isSelect(String id);

    int selectedCount();

    void addSelectChangeListener(ISelectChangeCallback listener);

    void addItemSelectChangeListener(IItemSelectChangeListener listener);
    void removeItemSelectChangeListener(IItemSelectChangeListener listener);
    void removeSelectChangeListener(ISelectChangeCallback listener);

    void clear(List<IDataNode> sort);

    void clearSelectData(List<IDataNode> sort);
}
