/*
 * Keeps a contact picker's selection state in a SelectHandler and keeps departments and their
 * members consistent as users and departments are checked or unchecked. Public add and remove
 * methods change the handler first, then publish through pubAdd and pubRemove. Those notify
 * ISelectChangeCallback subscribers of whole nodes added, removed or cleared, and
 * IItemSelectChangeListener subscribers of each id turned on or off. Follow-up IMDataControl
 * queries fetch parent departments or department members, and their subscribers then either
 * publish a department in place of its fully selected members or split a department back into its
 * remaining members. The handler and both listener lists are created by init or the two-list
 * constructor, and must exist before any other call; subclasses supply a node's children through
 * getChildNodeList.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.impl;

import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.OutMaxSelectException;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.SelectHandler;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IItemSelectChangeListener;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.ISelectAllListener;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.ISelectChangeCallback;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据操作基类
 *
 */

public abstract class BaseSelectOpreate implements IDataOpreate {

    /**
     * Selection state that every add, remove and completeness check below reads and changes; null
     * after the no-argument constructor until init runs.
     */
    SelectHandler selectHandler;
    /**
     * Subscribers told of whole nodes being added or removed and of clears; filled by
     * addSelectChangeListener.
     */
    List<ISelectChangeCallback> mISelectChangeCallbacks;
    /**
     * Subscribers told, per id, whether it is now on or off; pubAdd, pubRemove, setmISelectChange,
     * clear and clearSelectData walk this list.
     */
    List<IItemSelectChangeListener> mIItemSelectChangeListeners;

    /**
     * Leaves the handler and both lists null, so init must be called before any other method.
     */
    public BaseSelectOpreate() {
    }

    /**
     * Builds the handler from the full node list and the initially selected nodes, with the limit
     * from maxSelectCount(). Both listener lists are replaced with empty ones, so a second call
     * drops every listener added before it.
     */
    public void init(List<IDataNode> dataNodes,List<IDataNode> selectIDataList) {
        selectHandler = new SelectHandler(dataNodes, selectIDataList, maxSelectCount());
        mISelectChangeCallbacks = new ArrayList<>();
        mIItemSelectChangeListeners = new ArrayList<>();
    }

    public BaseSelectOpreate(List<IDataNode> dataNodes,List<IDataNode> selectIDataList) {
        // This is called during construction, so an override of maxSelectCount() runs before
        // subclass fields are initialised.
        selectHandler = new SelectHandler(dataNodes, selectIDataList, maxSelectCount());
        mISelectChangeCallbacks = new ArrayList<>();
        mIItemSelectChangeListeners = new ArrayList<>();
    }

    @Override
    public int selectedCount() {
        return selectHandler.getSelectedCount();
    }

    /**
     * setPaerentDepartSelectByUid asks isHasSelect only for departments where isSelect is false,
     * and then re-checks all of that department's children.
     */
    @Override
    public boolean isSelect(String id) {
        return selectHandler.isSelect(id);
    }
    @Override
    public boolean isHasSelect(String id) {
        return selectHandler.isHasSelect(id);
    }

    @Override
    public boolean isCanOpreate(String id) {
        return selectHandler.isCanOpreate(id);
    }
    /**
     * For each node, records it with setSelectedDateList and sets it selected; only when setSelect
     * returns true is it published. For a User, that is followed by marking it under each opened
     * department whose uid list contains it, and by an asynchronous check of its parent
     * departments, with listener told through isCheckAll if one turns out fully selected. The
     * result is true whenever no exception escapes; if the handler throws OutMaxSelectException
     * the loop stops, and nodes handled earlier stay selected.
     */
    @Override
    public boolean addSelectData(final ISelectAllListener listener,IDataNode... dataNode) throws OutMaxSelectException {
        for (final IDataNode iDataNode : dataNode) {
            selectHandler.setSelectedDateList(iDataNode, true);
            if (selectHandler.setSelect(iDataNode, true)) {
                pubAdd(iDataNode);
                if (iDataNode instanceof User) {
                    setDepartOpenSelectByUid(iDataNode, true);
                    setPaerentDepartSelectByUid(iDataNode, listener);
                }
            }
        }
        return true;
    }
    /**
     * Walks ContactStore's list of opened department ids; for each one whose total uid list from
     * getDeptCountInfo contains the node's id, the node is recorded as selected or unselected
     * under that department. Nothing happens when the open list is null or empty, and a department
     * with a null or empty uid list is only logged. Callers pass only non-department nodes, whose
     * getId is matched against uids.
     */
    private void setDepartOpenSelectByUid(IDataNode nodeList, boolean selected) {
        if (ContactStore.ins().departOpenList != null && ContactStore.ins().departOpenList.size() > 0) {
            for (String parentId : ContactStore.ins().departOpenList) {
                // getDeptCountInfo runs once per opened department for each node, so the cost
                // grows with both counts.
                List<String> departUidList = IMDataControl.getInstance().getDeptCountInfo(parentId).getTotalUidList();
                if (departUidList != null && departUidList.size() > 0) {
                    if (departUidList.contains(nodeList.getId()))
                        selectHandler.setSelectUser(nodeList, parentId, selected);
                } else {
                    KLog.i("处理未展开的部门");
                }
            }
        }
    }
    private void setPaerentDepartSelectByUid(final IDataNode userNode, final ISelectAllListener listener) {
        // One list is shared by the checks of all parent departments of this user, so a selected
        // node already examined under one parent is not examined again under another.
        final List<String> selectedList=new ArrayList<>();
        IMDataControl.getInstance().getUserParentDepartList(((User) userNode).getUid())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<List<Depart>>() {
                    @Override
                    public void accept(List<Depart> departList) throws Exception {
                        for (final Depart depart : departList) {
                            // A department that is already fully selected is left alone. A partly
                            // selected one is checked in full first. Either way, the user is then
                            // recorded under the department and item listeners get
                            // onChange(deptId, true); this line does not take the outcome of that
                            // check into account.
                            if (selectHandler.isSelect(depart.getDeptId())) continue;
                            if (selectHandler.isHasSelect(depart.getDeptId())) {
                                checkDepartAllChild(selectedList, depart,listener);
                            }
                            selectHandler.setSelectUser(userNode, depart.getDeptId(), true);
                           setmISelectChange(depart,true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed parent lookup is only logged; the user stays selected.
                        KLog.i("getUserParentDepartList------->" + throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * 检查部门下的子节点是否已全部选中
     */
    final void checkDepartAllChild(final List<String> selectedList, final Depart depart, final ISelectAllListener listener) {

        // Loads the department together with its users and child departments, then decides whether
        // every one of them is selected.
        IMDataControl.getInstance().getDeptAndUserAndChild(depart.getDeptId())
                .compose(RxUtils.<List<IDataNode>>schedulersTransformer())
                .subscribe(new Consumer<List<IDataNode>>() {
                    @Override
                    public void accept(List<IDataNode> dataNodes) throws Exception {
                        // removeList is a separate copy, so removing its first element later does
                        // not change the list being iterated.
                        List<IDataNode> removeList=new ArrayList<>();
                        removeList.addAll(dataNodes);
                                for (IDataNode iDataNode : dataNodes) {
                                    // Skipping ids that are already seen and selected lets several
                                    // parent checks that share selectedList avoid repeated work;
                                    // an id seen before but now unselected is still examined.
                                    if (selectedList.contains(iDataNode.getId()) && isSelect(iDataNode.getId()))
                                        continue;
                                    selectedList.add(iDataNode.getId());
                                // The first child, other than the department itself, that is not
                                // selected means the department is not fully selected. The
                                // department is then unmarked and unpublished, and the check
                                // stops. Ids added before that point stay in selectedList, so
                                // later checks that share the list skip those that are selected.
                                if (!depart.getId().equals(iDataNode.getId()) && !isSelect(iDataNode.getId())) {

                                    selectHandler.setSelectedDateList(depart, false);
                                    if (selectHandler.setSelect(depart, false)) {
                                        pubRemove(depart);
                                    }
                                    return;
                                }
                            }
                        // Reached only when every node other than the department is selected.
                        // removeList now holds every returned node but the first. For example, for
                        // [D, U1, U2] with U1 and U2 selected, D is published and U1 and U2 are
                        // withdrawn, so the published selection lists D in their place; pubRemove
                        // also passes each of them to setSelectedDateList(false).
                        removeList.remove(0);
                                selectHandler.setSelectedDateList(depart, true);
                                // The department is marked with setParentSelect rather than
                                // setSelect, and pubAdd runs only when that returns true.
                                if (selectHandler.setParentSelect(depart, true)) {
                                    pubAdd(depart);
                                }
                                pubRemove(removeList);
                                // The listener is told only on the fully selected path; the early
                                // return above skips it.
                                if (listener != null) {
                                    listener.isCheckAll();
                                }

                    }
                }, new Consumer<Throwable>() {
                    // On a failed member query the error is logged and the department's state is
                    // left as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.i("getDeptAndUserAndChild------->" + throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * 设置父级部门是否已全选
     */
    private void setParentDepartCheck(final String deprtID) {

        // Climbs the department tree. It fetches the direct departments and users of deprtID, then
        // the department record itself. If any member is unselected, the department is set
        // unselected without publishing and the climb ends. Otherwise the department is recorded,
        // published when setSelect returns true, and the same check runs on its parent id. The
        // climb also ends when either query yields null or when the department lookup fails, which
        // is only logged.
        IMDataControl.getInstance()
                .getDeptAndUser(deprtID)
                .compose(RxUtils.<List<IDataNode>>schedulersTransformer())
                .subscribe(new Consumer<List<IDataNode>>() {
                    @Override
                    public void accept(final List<IDataNode> iDataNodeList) throws Exception {

                        if (iDataNodeList == null) return;
                        IMDataControl.getInstance().getDpByDepartId(deprtID)
                                .compose(RxUtils.<Depart>schedulersTransformer())
                                .subscribe(new Consumer<Depart>() {
                                    @Override
                                    public void accept(Depart depart) throws Exception {
                                        if (depart == null) return;
                                        for (IDataNode iDataNode : iDataNodeList) {
                                            // Example: with members [U1, U2] and U2 unselected,
                                            // the department is set unselected when U2 is reached,
                                            // and nothing is published.
                                            if (!isSelect(iDataNode.getId())) {
                                                selectHandler.setSelect(depart, false);
                                                return;
                                            }
                                        }
                                        if (depart != null) {
                                            selectHandler.setSelectedDateList(depart, true);
                                            if (selectHandler.setSelect(depart, true)) {
                                                pubAdd(depart);
                                            }
                                        }
                                        // Each level up starts two more queries, and the recursion
                                        // stops only through the exits above.
                                        setParentDepartCheck(depart.getParentDeptId());
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        KLog.i("未找到父部门");
                                    }
                                });
                    }
                });
    }

    /**
     * Selects the given nodes together with every child that getChildNodeList returns; nothing
     * happens until the returned Observable is subscribed.
     */
    @Override
    public Observable<List<IDataNode>> addAndChildSelectData(List<IDataNode> dataNode) {
        return updateSelectDepartAndChild(dataNode, true);
    }

    /**
     * Returns the nodes of dataNodes whose ids appear in idList, in idList order. Unknown ids are
     * skipped, and if two nodes share an id the later one wins because the map keeps the last put.
     * A null or empty dataNodes gives an empty list.
     */
    private List<IDataNode> getList(List<String> idList, List<IDataNode> dataNodes) {
        List<IDataNode> children = new ArrayList<>();
        if (dataNodes != null && dataNodes.size() > 0) {
            Map<String, IDataNode> map = new HashMap<>();
            for (IDataNode node : dataNodes) {
                map.put(node.getId(), node);
            }

            for (String id : idList) {
                IDataNode node = map.get(id);
                if (node != null) {
                    children.add(node);
                }
            }
        }
        return children;
    }

    /**
     * Shared engine of the add-with-children and remove-with-children methods. It builds a cold
     * chain that expands the list with children, applies setSelect to the whole result, then
     * publishes the change and repairs parent departments. None of it runs until the chain is
     * subscribed. The first element is treated as the operated node: when selecting it is kept out
     * of the withdrawn set, and its parents are the ones re-checked.
     */
    private Observable<List<IDataNode>> updateSelectDepartAndChild(final List<IDataNode> mIDataNodes, final boolean isSelect) {

        return Observable.just(mIDataNodes)
                .flatMap(new Function<List<IDataNode>, ObservableSource<List<IDataNode>>>() {
                    @Override
                    public ObservableSource<List<IDataNode>> apply(final List<IDataNode> iDataNodes) throws Exception {

                        // One child query per node; getChildNodeList may return null to mean there
                        // is nothing to query for that node.
                        List<Observable<List<IDataNode>>> list = new ArrayList<>();
                        for (IDataNode iDataNode : iDataNodes) {
                            Observable<List<IDataNode>> observable = getChildNodeList(iDataNode);
                            if (observable != null)
                                list.add(observable);
                        }

                        if (list.size() > 0) {
                            // zip waits for one emission from every child query and passes them as
                            // an Object array. A query that completes without emitting therefore
                            // ends the chain with no selection change.
                            return Observable.zip(list, new Function<Object[], List<IDataNode>>() {
                                @Override
                                public List<IDataNode> apply(Object[] objects) throws Exception {

                                    for (Object dataNode : objects) {
                                        if (dataNode instanceof List) {
                                            for (Object iDataNode : (List) dataNode) {
                                                if (iDataNode instanceof IDataNode) {
                                                    IDataNode mIDataNode = (IDataNode) iDataNode;
                                                    // Children are appended to the very list passed in,
                                                    // because Observable.just hands on the caller's
                                                    // list. Nodes already present by equals are skipped.
                                                    // So mIDataNodes grows too, and its first element is
                                                    // still the operated node.
                                                    if (!iDataNodes.contains(iDataNode))
                                                        iDataNodes.add(mIDataNode);
                                                }
                                            }
                                        }
                                    }
                                    return iDataNodes;
                                }
                            });
                        } else {
                            // With no child queries the list passes on unchanged.
                            return Observable.just(iDataNodes);
                        }
                    }
                })
                .map(new Function<List<IDataNode>, List<IDataNode>>() {
                    @Override
                    public List<IDataNode> apply(List<IDataNode> iDataNodes) throws Exception {
                        // The list returned by setSelect, not the expanded input, is what both
                        // doOnNext steps and the subscriber receive.
                        return selectHandler.setSelect(iDataNodes, isSelect);
                    }
                }).doOnNext(new Consumer<List<IDataNode>>() {

                    @Override
                    public void accept(List<IDataNode> list) throws Exception {
                        // When selecting, every node after the first in the result is withdrawn
                        // through pubRemove, which also passes each one to
                        // setSelectedDateList(false). Each non-department among them is then
                        // recorded under any opened department that contains it.
                        if (isSelect) {
                            List<IDataNode> iDataNodes=new ArrayList<>();
                            iDataNodes.addAll(list);
                            // The copy keeps the emitted list intact for the next doOnNext;
                            // remove(0) needs a non-empty result.
                            iDataNodes.remove(0);
                            pubRemove(iDataNodes);
                            for (IDataNode iDataNode : iDataNodes) {
                                if (iDataNode instanceof Depart){
                                    continue;
                                }
                                setDepartOpenSelectByUid(iDataNode, isSelect);

                            }
                            // When the operated node is a department, each of its parent
                            // departments gets a full-child check with a fresh seen-list and no
                            // listener, so a parent can become fully selected in turn.
                            if (mIDataNodes.get(0) instanceof Depart) {
                                //如果操作的是部门,那么应该可以操作父部门全选的情况 重新父部门是否全选
                                IMDataControl.getInstance().getParentDepartByDepartId(mIDataNodes.get(0).getId())
                                        .compose(RxUtils.<List<Depart>>schedulersTransformer())
                                        .subscribe(new Consumer<List<Depart>>() {
                                            @Override
                                            public void accept(List<Depart> departList) throws Exception {

                                                for (final Depart depart : departList) {
                                                    checkDepartAllChild(new ArrayList<String>(), depart,null);
                                                }
                                            }
                                        });
                            }

                        } else {
                            // When unselecting, every node in the result is withdrawn; then the
                            // operated node's parent departments are fetched by its id.
                            pubRemove(list);
                            if (mIDataNodes.size() < 1) return;
                            //如果操作的是部门,那么应该可以操作父部门全选的情况 重新父部门是否全选
                            IMDataControl.getInstance().getParentDepartByDepartId(mIDataNodes.get(0).getId())
                                    .compose(RxUtils.<List<Depart>>schedulersTransformer())
                                    .subscribe(new Consumer<List<Depart>>() {
                                        @Override
                                        public void accept(List<Depart> departList) throws Exception {

                                            for (final Depart depart : departList) {
                                                // A parent that was fully selected is split. Its
                                                // direct departments and users, minus the operated
                                                // node, are published as individually selected
                                                // (pubAdd also records them), and then the parent
                                                // itself is unmarked and withdrawn. Example: for
                                                // parent P with A, B and the removed C, A and B are
                                                // published and P is removed.
                                                if (selectHandler.isSelect(depart.getDeptId())) {
                                                    IMDataControl.getInstance().getDeptAndUser(depart.getDeptId())
                                                            .compose(RxUtils.<List<IDataNode>>schedulersTransformer())
                                                            .subscribe(new Consumer<List<IDataNode>>() {
                                                                @Override
                                                                public void accept(List<IDataNode> dataNodes) throws Exception {
                                                                    if (dataNodes.contains(mIDataNodes.get(0)))
                                                                        dataNodes.remove(mIDataNodes.get(0));
                                                                    pubAdd(dataNodes);

                                                                }
                                                            }, new Consumer<Throwable>() {
                                                                @Override
                                                                public void accept(Throwable throwable) throws Exception {
                                                                    KLog.i("getDeptAndUserAndChild------->" + throwable.getLocalizedMessage());
                                                                }
                                                            });
                                                }
                                                // This runs for every parent, selected or not; the
                                                // removal is published only when setSelect returns
                                                // true.
                                                selectHandler.setSelectedDateList(depart, false);
                                                if (selectHandler.setSelect(depart, false)) {
                                                    pubRemove(depart);
                                                }

                                            }
                                        }
                                    });
                        }
                    }
                }).doOnNext(new Consumer<List<IDataNode>>() {
                    @Override
                    public void accept(List<IDataNode> iDataNodes) throws Exception {
                        // Second pass over the same emission. departDataNode is its first element,
                        // and each non-department node's parent departments are fetched by that
                        // node's getId.
                        final IDataNode departDataNode=iDataNodes.get(0);
                        for (final IDataNode iDataNode : iDataNodes) {
                            if (iDataNode instanceof Depart) {
                                continue;
                            }
                            IMDataControl.getInstance().getUserParentDepartList(iDataNode.getId())
                                    .compose(RxUtils.<List<Depart>>schedulersTransformer())
                                    .subscribe(new Consumer<List<Depart>>() {
                                        @Override
                                        public void accept(List<Depart> departList) throws Exception {
                                            for (final Depart depart : departList) {
                                                // When selecting, item listeners are only told that
                                                // the parent id is on; the parent's state in the
                                                // handler is not changed here.
                                                if (isSelect) {
                                                   setmISelectChange(depart,isSelect);
                                                }else {
                                                    // When unselecting, the user is dropped from each
                                                    // parent. A parent that was selected, other than the
                                                    // operated node, is split into its remaining
                                                    // members: the nodes from findIDataNodeByDepartId,
                                                    // minus this user and the operated node, are
                                                    // recorded and published one by one.
                                                    selectHandler.setSelectUser(iDataNode, depart.getDeptId(), isSelect);
                                                    //针对取消全选处理
                                                    if (selectHandler.isSelect(depart.getDeptId()) && !depart.getDeptId().equals(departDataNode.getId())) {
                                                        IMDataControl.getInstance().findIDataNodeByDepartId(depart.getDeptId())
                                                                .compose(RxUtils.<List<IDataNode>>schedulersTransformer())
                                                                .subscribe(new Consumer<List<IDataNode>>() {
                                                                    @Override
                                                                    public void accept(List<IDataNode> dataNodes) throws Exception {
                                                                        if (dataNodes!=null){
                                                                            // The loop runs backwards so that removing by index
                                                                            // does not skip the element shifting into the freed
                                                                            // slot. It removes every entry whose id matches the
                                                                            // user, not just the first.
                                                                            for (int i = dataNodes.size() - 1; i >= 0; i--)
                                                                            if (iDataNode.getId().equals(dataNodes.get(i).getId())) dataNodes.remove(i);
                                                                            if ( dataNodes.contains(departDataNode))
                                                                            dataNodes.remove(departDataNode);
                                                                        }
                                                                        // Each remaining member is recorded with
                                                                        // setSelectedDateList, and is published only when
                                                                        // setSelect returns true.
                                                                        for (IDataNode node : dataNodes) {
                                                                            selectHandler.setSelectedDateList(node, true);
                                                                            if (selectHandler.setSelect(node, true)) {
                                                                                pubAdd(node);
                                                                            }
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                    // After any split, the parent is unmarked through
                                                    // setSelectedDateList and setSelect, and its removal
                                                    // is published when setSelect returns true.
                                                    selectHandler.setSelectedDateList(depart, isSelect);
                                                    if (selectHandler.setSelect(depart, isSelect)) {
                                                        pubRemove(depart);
                                                    }
                                                }
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            KLog.i("getParentDepartIdByDepartId------" + throwable.getLocalizedMessage());
                                        }
                                    });

                        }
                    }
                });


    }

    /**
     * Unlike the list overload, this records, selects and publishes the single node at once,
     * before anyone subscribes. An OutMaxSelectException there is only printed, and the returned
     * chain still runs once subscribed.
     */
    @Override
    public Observable<List<IDataNode>> addAndChildSelectData(IDataNode dataNode) {
        List<IDataNode> nodeList = new ArrayList<>();
        nodeList.add(dataNode);
        try {
            selectHandler.setSelectedDateList(dataNode, true);
            if (selectHandler.setSelect(dataNode, true)) {
                pubAdd(dataNode);
            }
        } catch (OutMaxSelectException e) {
            e.printStackTrace();
        }
        return updateSelectDepartAndChild(nodeList, true);
    }

    /**
     * Unselects each node, publishing its removal when setSelect returns true. For a user, each
     * parent department loses the user. A parent that was selected is split back into its direct
     * members minus this user, which are published as added, and then the parent is unmarked and
     * withdrawn. Example: removing U2 from a fully selected D with U1, U2 and U3 publishes U1 and
     * U3, then removes D. An OutMaxSelectException for one node is printed, and the loop moves on
     * to the next.
     */
    @Override
    public void removeSelectData(IDataNode... dataNode) {
        for (final IDataNode mIDataNode : dataNode) {
            try {
                selectHandler.setSelectedDateList(mIDataNode, false);
                if (selectHandler.setSelect(mIDataNode, false)) {
                    pubRemove(mIDataNode);
                }
                //如果操作的是用户,那么应该重新判断其父部门是否全选
                if (mIDataNode instanceof User) {
                    IMDataControl.getInstance().getUserParentDepartList(((User) mIDataNode).getUid())
                            .compose(RxUtils.<List<Depart>>schedulersTransformer())
                            .subscribe(new Consumer<List<Depart>>() {
                                @Override
                                public void accept(List<Depart> departList) throws Exception {
                                    for (final Depart depart : departList) {
                                        selectHandler.setSelectUser(mIDataNode, depart.getDeptId(), false);
                                        if (selectHandler.isSelect(depart.getDeptId())) {
                                            IMDataControl.getInstance().getDeptAndUser(depart.getDeptId())
                                                    .compose(RxUtils.<List<IDataNode>>schedulersTransformer())
                                                    .subscribe(new Consumer<List<IDataNode>>() {
                                                        @Override
                                                        public void accept(List<IDataNode> dataNodes) throws Exception {
                                                            // contains and remove match by equals, so only an
                                                            // entry equal to the removed node is dropped before
                                                            // the rest are published.
                                                            if (dataNodes.contains(mIDataNode))
                                                                dataNodes.remove(mIDataNode);
                                                            pubAdd(dataNodes);

                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable throwable) throws Exception {
                                                            KLog.i("getDeptAndUserAndChild------->" + throwable.getLocalizedMessage());
                                                        }
                                                    });
                                        }

                                        selectHandler.setSelectedDateList(depart, false);
                                        if (selectHandler.setSelect(depart, false)) {
                                            pubRemove(depart);
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    KLog.i("getUserParentDepartList------->" + throwable.getLocalizedMessage());
                                }
                            });
                }

            } catch (OutMaxSelectException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public Observable<List<IDataNode>> removeAndChildSelectData(List<IDataNode> dataNode) {
        return updateSelectDepartAndChild(dataNode, false);
    }

    /**
     * Unlike the single-node add overload, this does not touch the node before subscription; the
     * whole change happens in the chain.
     */
    @Override
    public Observable<List<IDataNode>> removeAndChildSelectData(IDataNode dataNode) {
        List<IDataNode> nodeList = new ArrayList<>();
        nodeList.add(dataNode);
        return updateSelectDepartAndChild(nodeList, false);
    }

    /**
     * Callbacks are kept in insertion order, and a callback added twice is notified twice.
     */
    @Override
    public void addSelectChangeListener(ISelectChangeCallback selectChange) {
        mISelectChangeCallbacks.add(selectChange);

    }

    /**
     * remove drops only the first equal entry.
     */
    @Override
    public void removeSelectChangeListener(ISelectChangeCallback selectChange) {
        mISelectChangeCallbacks.remove(selectChange);
    }

    @Override
    public void addItemSelectChangeListener(IItemSelectChangeListener selectChange) {
        // The item listener list exists only after init or the list constructor has run.
        mIItemSelectChangeListeners.add(selectChange);
    }

    @Override
    public void removeItemSelectChangeListener(IItemSelectChangeListener selectChange) {
        mIItemSelectChangeListeners.remove(selectChange);
    }

    /**
     * Empties both listener lists but leaves the selection state in the handler untouched.
     */
    public void clearListeners() {
        mISelectChangeCallbacks.clear();
        mIItemSelectChangeListeners.clear();
    }

    /**
     * Resets the handler with clear(), tells every callback to clear, then sends onChange(id,
     * false) to each item listener for each node of selectedList. A null or empty selectedList
     * skips the per-item step. Listeners run after the reset, so any of them that queries the
     * handler sees the cleared state.
     */
    @Override
    public void clear(List<IDataNode> selectedList) {
        selectHandler.clear();
        if (mISelectChangeCallbacks != null && mISelectChangeCallbacks.size() > 0) {
            for (ISelectChangeCallback callback : mISelectChangeCallbacks) {
                callback.clear();
            }
        }
        if (selectedList!=null&&selectedList.size()>0&&mIItemSelectChangeListeners!=null&&mIItemSelectChangeListeners.size()>0){
            for (IItemSelectChangeListener listener : mIItemSelectChangeListeners) {
                for (IDataNode node : selectedList) {
                    listener.onChange(node.getId(),false);
                }
            }
        }
    }

    /**
     * Sends the same notifications as clear; the only difference is that the handler is reset
     * through clearWithoutNotOperate instead of clear.
     */
    @Override
    public void clearSelectData(List<IDataNode> selectedList) {
        selectHandler.clearWithoutNotOperate();
        if (mISelectChangeCallbacks != null && mISelectChangeCallbacks.size() > 0) {
            for (ISelectChangeCallback callback : mISelectChangeCallbacks) {
                callback.clear();
            }
        }
        if (selectedList!=null&&selectedList.size()>0&&mIItemSelectChangeListeners!=null&&mIItemSelectChangeListeners.size()>0){
            for (IItemSelectChangeListener listener : mIItemSelectChangeListeners) {
                for (IDataNode node : selectedList) {
                    listener.onChange(node.getId(),false);
                }
            }
        }
    }

    /**
     * 发布添加选中数据
     */
    public void pubAdd(final IDataNode dataNode) {

        // Publishes one node as added: callbacks get onAdd, then item listeners get its id as on.
        // Unlike the list form it does not touch the handler, so any recording must happen before
        // the call.
        if (mISelectChangeCallbacks != null && mISelectChangeCallbacks.size() > 0) {
            for (ISelectChangeCallback callback : mISelectChangeCallbacks) {
                callback.onAdd(dataNode);
            }
        }
        setmISelectChange(dataNode,true);

    }

    /**
     * Sends onChange(id, isSelect) to every item listener without changing the handler.
     * setPaerentDepartSelectByUid and the selecting pass of updateSelectDepartAndChild use it on
     * its own to report a parent department as on.
     */
    final void setmISelectChange(IDataNode dataNode,boolean isSelect) {
        if (mIItemSelectChangeListeners!=null&&mIItemSelectChangeListeners.size()>0){
            for (IItemSelectChangeListener listener : mIItemSelectChangeListeners) {
                listener.onChange(dataNode.getId(),isSelect);
            }
        }
    }

    /**
     * Records each node with setSelectedDateList(true) before notifying. A node that raises
     * OutMaxSelectException is printed and skipped there, but it is still included in the onAdd
     * and onChange notifications that follow. Callbacks receive the whole list in a single onAdd
     * call.
     */
    private void pubAdd(final List<IDataNode> dataNodes) {
        for (IDataNode dataNode : dataNodes) {
            try {
                selectHandler.setSelectedDateList(dataNode, true);
            } catch (OutMaxSelectException e) {
                e.printStackTrace();
            }
        }
        if (mISelectChangeCallbacks != null && mISelectChangeCallbacks.size() > 0) {
            for (ISelectChangeCallback callback : mISelectChangeCallbacks) {
                callback.onAdd(dataNodes);
            }
        }
        if (mIItemSelectChangeListeners!=null&&mIItemSelectChangeListeners.size()>0){
            for (IItemSelectChangeListener listener : mIItemSelectChangeListeners) {
                for (IDataNode node : dataNodes) {
                    listener.onChange(node.getId(), true);
                }
            }
        }
    }

    /**
     * 发布移除选中的数据
     */
    private void pubRemove(final IDataNode dataNode) {

        // Counterpart of the single pubAdd: callbacks get onRemove, then item listeners get the id
        // as off, with no change to the handler.
        if (mISelectChangeCallbacks != null && mISelectChangeCallbacks.size() > 0) {
            for (ISelectChangeCallback callback : mISelectChangeCallbacks) {
                callback.onRemove(dataNode);
            }
        }
        setmISelectChange(dataNode,false);
    }

    /**
     * Clears each node with setSelectedDateList(false) first, printing any OutMaxSelectException.
     * It then sends the whole list in one onRemove and each id as off.
     */
    private void pubRemove(final List<IDataNode> dataNodes) {
        for (IDataNode dataNode : dataNodes) {

            try {
                selectHandler.setSelectedDateList(dataNode, false);
            } catch (OutMaxSelectException e) {
                e.printStackTrace();
            }
        }
        if (mISelectChangeCallbacks != null && mISelectChangeCallbacks.size() > 0) {
            for (ISelectChangeCallback callback : mISelectChangeCallbacks) {
                callback.onRemove(dataNodes);
            }
        }
        if (mIItemSelectChangeListeners!=null&&mIItemSelectChangeListeners.size()>0){
            for (IItemSelectChangeListener listener : mIItemSelectChangeListeners) {
                for (IDataNode node : dataNodes) {
                    listener.onChange(node.getId(), false);
                }
            }
        }
    }


    @Override
    public boolean isSelectModel() {
        return true;
    }

    /**
     * Before init there is no handler, so an empty SelectResult is returned.
     */
    @Override
    public SelectHandler.SelectResult getSelectResult() {
        if (selectHandler != null)
            return selectHandler.getResult();
        return new SelectHandler.SelectResult();
    }

    /**
     * Before init, each call returns a new SelectHandler that is not stored, so nothing changed on
     * it is kept by this object.
     */
    @Override
    public SelectHandler getSelectHandler() {
        if (selectHandler != null)
            return selectHandler;
        return new SelectHandler();
    }


    /**
     * Supplies the children of a node for the add- and remove-with-children chain. Null means no
     * query for that node, and the Observable must emit for the zip to produce anything.
     */
    protected abstract Observable<List<IDataNode>> getChildNodeList(IDataNode iDataNode);

    public void removeDepartUder() {

    }

    /**
     * Department completeness check packaged as a standalone subscriber that holds its owner
     * explicitly. If any node other than the department is unselected, the department is set
     * unselected, and its parent departments are set unselected asynchronously, all without
     * publishing. Otherwise the department is selected and published, the listener hears
     * isCheckAll, and setParentDepartCheck climbs from its parent. Unlike checkDepartAllChild, it
     * keeps no seen-list, does not call setSelectedDateList and does not withdraw children.
     */
    static class DepartCheckConsumer implements Consumer<List<IDataNode>>{
        final BaseSelectOpreate owner;
         final Depart depart;
         final ISelectAllListener listener;

        DepartCheckConsumer(BaseSelectOpreate owner, Depart depart, ISelectAllListener listener) {
            this.owner = owner;
            this.depart = depart;
            this.listener = listener;
        }

        @Override
        public void accept(List<IDataNode> dataNodes) throws Exception {
            for (IDataNode iDataNode : dataNodes) {
                if (!depart.getId().equals(iDataNode.getId()) && !owner.isSelect(iDataNode.getId())) {

                    owner.selectHandler.setSelect(depart, false);
                    //取消全选后部门全选状态也要重置了
                    IMDataControl.getInstance().getParentDepartByDepartId(depart.getId())
                            .compose(RxUtils.<List<Depart>>schedulersTransformer())
                            .subscribe(new Consumer<List<Depart>>() {
                                @Override
                                public void accept(List<Depart> departs) throws Exception {
                                    for (Depart item : departs) {
                                        owner.selectHandler.setSelect(item, false);
                                    }
                                }
                            });
                    return;
                }
            }
            // pubAdd runs here whatever setSelect returns.
            owner.selectHandler.setSelect(depart, true);
            owner.pubAdd(depart);
            if (listener != null) {
                listener.isCheckAll();
            }
            owner.setParentDepartCheck(depart.getParentDeptId());
        }
    }

    /**
     * Logs a failed department query; the selection state is left as it was.
     */
    static class DepartErrorConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            KLog.i("getDeptAndUserAndChild------->" + throwable.getLocalizedMessage());
        }
    }

    /**
     * Applies the same test as the inner subscriber of setParentDepartCheck. If every node of
     * iDataNodes is selected, the department is selected and published and its parent is checked
     * next; one unselected node sets it unselected and ends the climb. It skips
     * setSelectedDateList and publishes whatever setSelect returns. The raw List is cast to
     * IDataNode elements, so it must hold only those.
     */
    static class ParentDepartCheckConsumer implements Consumer<Depart>{
        final BaseSelectOpreate owner;
        final List iDataNodes;

        ParentDepartCheckConsumer(BaseSelectOpreate owner, List iDataNodes) {
            this.owner = owner;
            this.iDataNodes = iDataNodes;
        }

        @Override
        public void accept(Depart depart) throws Exception {
            if (depart == null) return;
            for (IDataNode iDataNode : (List<IDataNode>) iDataNodes) {
                if (!owner.isSelect(iDataNode.getId())) {
                    owner.selectHandler.setSelect(depart, false);
                    return;
                }
            }
            if (depart != null) {

                owner.selectHandler.setSelect(depart, true);
                owner.pubAdd(depart);
            }
            owner.setParentDepartCheck(depart.getParentDeptId());
        }
    }

    /**
     * Logs a failed department lookup; with no department emitted, no further level is checked.
     */
    static class ParentDepartErrorConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            KLog.i("未找到父部门");
        }
    }

    /**
     * Unselects each department in the list and publishes its removal only when setSelect returns
     * true.
     */
    static class DepartRemoveConsumer implements Consumer<List<Depart>>{
        final BaseSelectOpreate owner;
        DepartRemoveConsumer(BaseSelectOpreate owner) {
            this.owner = owner;
        }

        @Override
        public void accept(List<Depart> departList) throws Exception {

            for (Depart depart : departList) {
                if (owner.selectHandler.setSelect(depart, false)) {
                    owner.pubRemove(depart);
                }
            }
        }
    }
}
