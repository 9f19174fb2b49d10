/*
 * Tracks a multi-select state over IDataNode items against a cap. The maps are keyed by getId():
 * originList holds the starting selection and selectedList the current one. notCanOpreateList
 * holds ids that setSelect, setSelectedDateList and setHasSelect refuse, and selectedDateList is a
 * separate temporary selection. selectCount counts selected nodes whose isSelectCount() is true,
 * and growth past maxSelectCount throws OutMaxSelectException. selectUserList maps department ids
 * to selected user ids and is fed by setSelectUser and by IMDataControl's parent-department
 * observable. getResult compares the current selection with the original one, and clear or
 * clearWithoutNotOperate resets the handler for reuse.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.handler;

import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class SelectHandler {

    /**
     * 选中的数量
     */
    AtomicInteger selectCount = new AtomicInteger(0);
    /**
     * 最大选择数量
     */
    int maxSelectCount = 100;

    /**
     * 原始数据
     */
    Map<String, IDataNode> originList = new HashMap<>();
    /**
     * 选择过后的数据
     */
    Map<String, IDataNode> selectedList = new HashMap<>();


    /**
     * 存在已选的结构 父结构节点绑定子结构的id
     */
    List<String> hasSelectList = new ArrayList<>();

    /**
     * 不可操作的列表
     */
    Map<String, IDataNode> notCanOpreateList = new HashMap<>();

    /**
     * 临时的列表(选中的列表, 需要同事操作后, 重置, 在确定时候, 整合返回)
     */
    Map<String, IDataNode> selectedDateList = new HashMap<>();

    List<IDataNode> userList = new ArrayList<>();

    List<IDataNode> departList = new ArrayList<>();

    /**
     * Holds the same nodes as notCanOpreateList, but as the list handed to init; getCanOpreateList
     * returns it as is.
     */
    List<IDataNode> notCanOpreates = new ArrayList<>();

    /**
     * Maps a department id to the ids of selected users under it; an empty set counts as nothing
     * selected for isHasSelect and getHasSelect.
     */
    Map<String, Set<String>> selectUserList = new HashMap<>();

    /**
     * Leaves maxSelectCount at 100 and every collection empty; init loads a starting selection.
     */
    public SelectHandler() {
    }

    /**
     * maxSelectCount is assigned before init, so the initial selection is checked against the
     * value passed in.
     */
    public SelectHandler(List<IDataNode> origin, List<IDataNode> noCanOpreates, int maxSelectCount) {
        this();
        this.maxSelectCount = maxSelectCount;
        init(origin, noCanOpreates);
    }

    /**
     * Sets only the cap, with no starting selection, so getResult reports every selected node as
     * an add and no removes.
     */
    public SelectHandler(int maxSelectCount) {
        this();
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * Changing the cap does not revisit the current selection, so the count may already be above a
     * lowered cap; only later checks use the new value.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * originList is filled before initSelect. If initSelect throws before selecting anything, the
     * exception is only logged, and getResult later lists every origin node as a remove.
     */
    public void init(List<IDataNode> origin, List<IDataNode> noCanOpreates) {

        try {
            for (IDataNode iDataNode : origin) {
                originList.put(iDataNode.getId(), iDataNode);
            }
            initSelect(origin);
        } catch (OutMaxSelectException e) {
            KLog.e(e);
        }

        // The blocked ids are applied after initSelect, so starting nodes get selected even when
        // they are also listed in noCanOpreates. The ids are merged into any earlier blocked ids
        // rather than replacing them.
        setNotCanOpreateList(noCanOpreates);
        notCanOpreates.addAll(noCanOpreates);

    }

    public List<IDataNode> initSelect(List<IDataNode> nodes) throws OutMaxSelectException {
        // The whole batch is checked up front, and each node counts as one whatever isSelectCount
        // says: with a cap of 100, 98 selected and 3 nodes, 101 > 100 throws before anything
        // changes.
        if (getSelectedCount() + nodes.size() > maxSelectCount) {
            throw new OutMaxSelectException();
        }
        List<IDataNode> result = new ArrayList<>();
        if (nodes != null && nodes.size() > 0) {
            for (IDataNode iDataNode : nodes) {
                // setSelect runs its own check, which adds a department's total count, so it can
                // still throw midway and leave the earlier nodes selected.
                boolean has = setSelect(iDataNode, true);
                initHasSelectIDataNode(iDataNode);
                // Only nodes that are not blocked end up in the returned list.
                if (has) {
                    result.add(iDataNode);
                }
            }
        }
        return result;
    }

    /**
     * Only User nodes are handled. selectUserList changes only in the success consumer, once the
     * parent-department observable emits; an error is just logged and leaves the map as it was.
     */
    public void initHasSelectIDataNode(final IDataNode nodes) {
        if (nodes instanceof User) {
            IMDataControl.getInstance().getUserParentDepartList(nodes.getId())
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<List<Depart>>() {
                        @Override
                        public void accept(List<Depart> depart) throws Exception {
                            Set<String> ids = null;
                            // Each parent department gets the user id added to its set, and the
                            // set is created on first use; put stores the same set back when it
                            // already existed.
                            for (Depart departs : depart) {
                                if (selectUserList != null && selectUserList.containsKey(departs.getDeptId())) {
                                    ids = selectUserList.get(departs.getDeptId());
                                    ids.add(nodes.getId());
                                } else {
                                    ids = new HashSet<>();
                                    ids.add(nodes.getId());
                                }
                                selectUserList.put(departs.getDeptId(), ids);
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

    public List<IDataNode> setSelect(List<IDataNode> nodes, boolean val) throws OutMaxSelectException {
        // Only User instances count toward this batch check, unlike in initSelect; departments are
        // weighed one by one in setSelect, which adds their total member count.
        if (val) {
            //判断选择的人员数量
            int deptCount = 0;
            for (IDataNode node : nodes) {
                if (node instanceof User) {
                    deptCount++;
                }
            }
            if (getSelectedCount() + deptCount > maxSelectCount) {
                throw new OutMaxSelectException();
            }
        }


        List<IDataNode> result = new ArrayList<>();
        if (nodes != null && nodes.size() > 0) {
            for (IDataNode iDataNode : nodes) {
                // The per-node setSelect may still throw after earlier nodes were changed;
                // deselecting skips every cap check.
                boolean has = setSelect(iDataNode, val);
                if (has) {
                    result.add(iDataNode);
                }
            }
        }
        return result;
    }

    /**
     * 临时对数据操作
     *
     * @param node
     * @param val
     * @return
     */
    public boolean setSelectedDateList(IDataNode node, boolean val) throws OutMaxSelectException {

        // The cap is compared against selectCount, the main selection, not against the size of
        // selectedDateList, and this method never moves selectCount.
        if (val) {
            //判断选择的数量
            int deptCount = 0;
            if (node.isSelectCount()) {
                deptCount = 1;
            }
            if (getSelectedCount() + deptCount > maxSelectCount) {
                throw new OutMaxSelectException();
            }
        }

        // Blocked ids return false before the temporary map is touched.
        if (notCanOpreateList != null && notCanOpreateList.containsKey(node.getId())) {
            return false;
        }

        // The map is keyed by id, so adding a node twice keeps one entry, and deselecting removes
        // it by id.
        if (val) {
            if (!this.selectedDateList.containsKey(node)) {
                this.selectedDateList.put(node.getId(), node);
            }
        } else {
            if (!this.selectedDateList.containsKey(node)) {
                this.selectedDateList.remove(node.getId());
            }
        }

        return true;
    }

    /**
     * 修改父节点选择状态
     *
     * @param node
     * @param val
     * @return
     */
    public boolean setParentSelect(IDataNode node, boolean val) {
        // Unlike setSelect, this runs no cap check and no blocked-id check, so it can push
        // selectCount past maxSelectCount. It changes state only when the state differs, and it
        // always returns true.
        if (isSelect(node.getId()) != val) {
            if (val) {
                if (node.isSelectCount()) {
                    selectCount.addAndGet(1);
                }
                this.selectedList.put(node.getId(), node);
            } else {
                if (node.isSelectCount()) {
                    selectCount.decrementAndGet();
                }
                this.selectedList.remove(node.getId());
            }

        }
        return true;
    }

    public boolean setSelect(IDataNode node, boolean val) throws OutMaxSelectException {
        // For a Depart, its total count is fetched from IMDataControl before the check and enters
        // the check as extra weight.
        int deptCount = 0;
        if (node instanceof Depart) {
            deptCount = IMDataControl.getInstance().getDeptCountInfo(node.getId()).getTotalCount();

        }

        if (val) {
            //判断选择的数量
            int count = 0;
            if (node.isSelectCount()) {
                count = 1;
            }
            // Example: with a cap of 100, 90 selected, and a Depart whose isSelectCount is false
            // and whose total is 15, the sum 90 + 0 + 15 = 105 throws. The check runs even when
            // the node is already selected.
            if (getSelectedCount() + count + deptCount > maxSelectCount) {
                throw new OutMaxSelectException();
            }
        }

        // Blocked ids return false with no change, while deselecting never throws.
        if (notCanOpreateList != null && notCanOpreateList.containsKey(node.getId())) {
            return false;
        }

        // A node already in the wanted state returns true with no change, so repeated calls don't
        // double-count. selectCount moves by at most one per call, and a department's total is
        // never added to it.
        if (isSelect(node.getId()) != val) {
            if (val) {
                if (node.isSelectCount()) {
                    selectCount.addAndGet(1);
                }
                this.selectedList.put(node.getId(), node);


            } else {
                if (node.isSelectCount()) {
                    selectCount.decrementAndGet();
                }
                this.selectedList.remove(node.getId());


            }

        }
        return true;
    }

    /**
     * Records or drops a user id under a parent department id. With no existing set and val false,
     * an empty set is stored, which still reads as nothing selected; the method always returns
     * true.
     */
    public boolean setSelectUser(IDataNode node, String parent, boolean val) {
        Set<String> sets = null;
        if (selectUserList != null && selectUserList.containsKey(parent)) {
            sets = selectUserList.get(parent);
            if (val) {
                sets.add(node.getId());
            } else {
                if (sets.contains(node.getId())) {
                    sets.remove(node.getId());
                }
            }
        } else {
            sets = new HashSet<>();
            if (val) {
                sets.add(node.getId());
            }
        }
        selectUserList.put(parent, sets);

        return true;
    }

    /**
     * Works like the node overload, but takes the user id directly.
     */
    public boolean setSelectUser(String nodeId, String parent, boolean val) {
        Set<String> sets = null;
        if (selectUserList != null && selectUserList.containsKey(parent)) {
            sets = selectUserList.get(parent);
            if (val) {
                sets.add(nodeId);
            } else {
                if (sets.contains(nodeId)) {
                    sets.remove(nodeId);
                }
            }
        } else {
            sets = new HashSet<>();
            if (val) {
                sets.add(nodeId);
            }
        }
        selectUserList.put(parent, sets);

        return true;
    }

    /**
     * 修改父节点的有已选内容
     *
     * @param node
     * @param val
     * @return
     */
    public boolean setHasSelect(IDataNode node, boolean val) {

        if (notCanOpreateList != null && notCanOpreateList.containsKey(node.getId())) {
            return false;
        }


        // hasSelectList is a List, so adding the same id twice stores it twice, and one false
        // removes one copy.
        if (val) {
            this.hasSelectList.add(node.getId());
        } else {
            this.hasSelectList.remove(node.getId());
        }

        return true;
    }

    /**
     * Looks only at selectedList, so entries in selectedDateList don't count as selected.
     */
    public boolean isSelect(String id) {
        if (selectedList.containsKey(id)) {
            return true;
        }
        return false;
    }

    /**
     * 获取父节点的已选数据
     *
     * @param id
     * @return
     */
    public Set<String> getHasSelect(String id) {

        // Returns the stored set itself, so changes by the caller change selectUserList; null
        // stands for both a missing entry and an empty one.
        if (selectUserList.containsKey(id) && selectUserList.get(id).size() > 0) {
            return selectUserList.get(id);
        }
        return null;
    }

    public boolean isHasSelect(String id) {

        if (selectUserList.containsKey(id) && selectUserList.get(id).size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Adds to the existing map rather than replacing it, and ignores null or empty input.
     */
    public void setNotCanOpreateList(List<IDataNode> notCanOpreateList) {
        if (notCanOpreateList != null && notCanOpreateList.size() > 0) {
            for (IDataNode iDataNode : notCanOpreateList) {
                this.notCanOpreateList.put(iDataNode.getId(), iDataNode);
            }
        }
    }

    /**
     * 获取当前节点是否可操作
     *
     * @param id
     * @return
     */
    public boolean isCanOpreate(String id) {
        if (notCanOpreateList != null) {
            return !notCanOpreateList.containsKey(id);
        }
        return false;
    }

    /**
     * Returns the live list built in init from noCanOpreates, which clear empties.
     */
    public List<IDataNode> getCanOpreateList() {
        return this.notCanOpreates;
    }

    public int getSelectedCount() {
        return selectCount.get();
    }

    /**
     * Fills only excludeResult, from selectedDateList, and leaves removes, adds and result null.
     */
    public SelectResult getUIDateResult() {

        List<IDataNode> excludeResult = new ArrayList<>();

        for (IDataNode iDataNode : selectedDateList.values()) {

            excludeResult.add(iDataNode);
        }
        SelectResult selectResult = new SelectResult();
        selectResult.excludeResult = excludeResult;
        return selectResult;
    }

    /**
     * Example: origin {a, b} and selected {b, c} give adds [c], removes [a] and result [b, c]. The
     * order follows HashMap iteration, so it is not stable.
     */
    public SelectResult getResult() {
        List<IDataNode> adds = new ArrayList<>();
        List<IDataNode> removes = new ArrayList<>();
        List<IDataNode> all = new ArrayList<>();
        List<IDataNode> excludeResult = new ArrayList<>();

        // Each node here comes from selectedList, so isSelect is true, and removes are filled by
        // the loop over originList below.
        for (IDataNode iDataNode : selectedList.values()) {
            //选择过后的对象是否存在的判断
            boolean isSelect = selectedList.containsKey(iDataNode.getId());
            //原始结构是否存在的判断
            boolean isOrigin = originList.containsKey(iDataNode.getId());
            if (isOrigin && !isSelect) {
                removes.add(iDataNode);
            } else if (!isOrigin && isSelect) {
                adds.add(iDataNode);
            }
            if (isSelect) {
                all.add(iDataNode);
            }
        }

        for (IDataNode iDataNode : originList.values()) {
            if (!selectedList.containsKey(iDataNode.getId())) {
                removes.add(iDataNode);
            }
        }

        for (IDataNode iDataNode : selectedDateList.values()) {

            excludeResult.add(iDataNode);
        }


        SelectResult result = new SelectResult();
        result.adds = adds;
        result.removes = removes;
        result.result = all;
        result.excludeResult = excludeResult;

        return result;
    }

    /**
     * Keeps hasSelectList, userList and departList. selectCount is replaced with a
     * new object, so anything still holding the old AtomicInteger sees the old value.
     */
    public void clear() {

        if (originList != null) {
            this.originList.clear();
        }

        if (selectedList != null) {
            this.selectedList.clear();
        }

        if (this.selectedDateList != null) {
            this.selectedDateList.clear();
        }

        // Blocked ids are dropped as well, so afterwards isCanOpreate is true for every id until
        // init or setNotCanOpreateList runs again.
        if (this.notCanOpreateList != null) {
            this.notCanOpreateList.clear();
        }

        this.notCanOpreates.clear();

        if (this.selectUserList != null) {
            this.selectUserList.clear();
        }

        this.selectCount = new AtomicInteger(0);
    }

    /**
     * Does the same reset as clear, but keeps notCanOpreateList and notCanOpreates, so blocked ids
     * stay blocked for the next init; hasSelectList and maxSelectCount are kept too.
     */
    public void clearWithoutNotOperate() {

        if (originList != null) {
            this.originList.clear();
        }

        if (selectedList != null) {
            this.selectedList.clear();
        }

        if (this.selectedDateList != null) {
            this.selectedDateList.clear();
        }

        if (this.selectUserList != null) {
            this.selectUserList.clear();
        }

        this.selectCount = new AtomicInteger(0);

    }

    /**
     * Plain holder: any field the producing method leaves unset stays null, as in getUIDateResult,
     * which sets only excludeResult.
     */
    public static class SelectResult {

        /**
         * 减少
         */
        public List<IDataNode> removes;

        /**
         * 增加
         */
        public List<IDataNode> adds;

        /**
         * 最终结果
         */
        public List<IDataNode> result;

        /**
         * 界面UI的选择结果
         */
        public List<IDataNode> excludeResult;
    }
}
