/*
 * Shows a tree of departments and users as a flat RecyclerView list and keeps that list in step
 * with expand, collapse, delete and selection changes. expandedNodeList holds the visible rows in
 * pre-order; position N in the adapter is index N in that list. A click on a department asks
 * IDataSource whether it has children and for the child list, attaches the results to the
 * TreeNode, then flips its expanded flag and inserts or removes the rows below it. A click on a
 * user either opens a detail view or toggles selection through IDataOpreate, and the checkbox
 * container selects users or whole departments. A loading mask on each row is counted in
 * loadingNum, and LoadingFinishCallback fires when that count falls back to zero.
 */
package com.pelronor.uimchat.ui.main.contact.view.tree.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventOnlineUserUpdate;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.event.InitOnlineUserEvent;
import com.pelronor.uimchat.ui.component.group.CreateGroupActivity;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.OutMaxSelectException;
import com.pelronor.uimchat.ui.main.contact.opreate.impl.AitMsgOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.impl.DepartDataOpreate;
import com.pelronor.uimchat.ui.main.contact.view.tree.base.BaseNodeViewBinder;
import com.pelronor.uimchat.ui.main.contact.view.tree.base.BaseNodeViewFactory;
import com.pelronor.uimchat.ui.main.contact.view.tree.base.CheckableNodeViewBinder;
import com.pelronor.uimchat.ui.main.contact.view.tree.helper.TreeHelper;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抽象的 treeView，Recycler.Adapter中带上泛型，代表使用的是 BaseNodeViewBinder
 */
public class TreeViewAdapter extends RecyclerView.Adapter<BaseNodeViewBinder<TreeNode>> {

    /**
     * Supplies the async hasChild check and the child list for a department id; item clicks do
     * nothing unless both this and mIDataOpreate are non-null.
     */
    IDataSource mIDataSource;
    /**
     * Used to open the detail view only when UIMClient has no global person-info listener.
     */
    IContactsView mIContactsView;
    private TreeNode root;
    private Context context;
    /**
     * The visible rows in display order. The root is never in it, and a child's rows always follow
     * its parent's row for as long as the parent is expanded.
     */
    private List<TreeNode> expandedNodeList;
    private TreeView treeView;
    private BaseNodeViewFactory baseNodeViewFactory;
    // 处理选择操作的
    private IDataOpreate mIDataOpreate;
    /**
     * Incremented only when showLoadingMask shows a mask and decremented only when
     * executeHideLoading hides one, so it counts the masks currently on screen; isRefreshing reads
     * it.
     */
    private int loadingNum = 0;//正在加载的node数量
    private LoadingFinishCallback loadingFinishCallback;
    /**
     * Holds the most recent delayed-hide timer; the per-node handle that executeHideLoading
     * disposes is the copy stored in disposableMap.
     */
    private Disposable disposable = null;
    /**
     * Maps a node id to its pending delayed-hide timer. While an entry exists, further delayed
     * hide requests for that id start no new timer; executeHideLoading removes the entry.
     */
    private Map<String, Disposable> disposableMap = new HashMap<>();

    /**
     * Result of getNeedChangedNodes: the clicked node, its row index in expandedNodeList at
     * compute time (-1 when not found), and the rows to insert below it or remove.
     */
    class ChangedData {
        public int changedIndex;
        public List<TreeNode> changedNodes;
        public TreeNode mTreeNode;

        public ChangedData(TreeNode node, int changedIndex, List<TreeNode> changedNodes) {
            this.changedIndex = changedIndex;
            this.changedNodes = changedNodes;
            this.mTreeNode = node;
        }
    }

    TreeViewAdapter(Context context, TreeNode root, @NonNull BaseNodeViewFactory baseNodeViewFactory,
                    IDataSource iDataSource, IDataOpreate mIDataOpreate, IContactsView mIContactsView) {
        EventBus.getDefault().register(this);
        this.context = context;
        this.root = root;
        this.baseNodeViewFactory = baseNodeViewFactory;
        this.expandedNodeList = new ArrayList<>();
        this.mIDataOpreate = mIDataOpreate;
        this.mIDataSource = iDataSource;
        this.mIContactsView = mIContactsView;
        buildExpandedNodeList();
    }

    /**
     * Rebuilds the flat list from scratch, starting at the root's children. Example: root children
     * A (expanded, children A1, A2) and B (collapsed, child B1) give [A, A1, A2, B].
     */
    private void buildExpandedNodeList() {
        expandedNodeList.clear();
        for (int i = 0; i < root.getChildren().size(); i++) {
            TreeNode treeNode = root.getChildren().get(i);
            insertNode(expandedNodeList, treeNode);
        }
    }

    /**
     * 插入节点遵循递归原则：
     * <p>
     * 递归点：树
     * 递归体：对于每个节点，将节点自身放入列表，如果当前节点是展开状态，则将当前节点的所有孩子也放入列表；否则整个分支都不放入列表
     */
    private void insertNode(List<TreeNode> nodes, TreeNode treeNode) {
        // The node is added before its children, which keeps pre-order. A collapsed node adds only
        // its own row, even if its children are already loaded.
        nodes.add(treeNode);
        if (treeNode.hasChild()) {
            if (treeNode.isExpanded()) {
                for (TreeNode childNode : treeNode.getChildren()) {
                    insertNode(nodes, childNode);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The factory chooses the view type for each node; a null row falls back to type 0.
        TreeNode node = expandedNodeList.get(position);
        if (node != null) {
            return baseNodeViewFactory.getViewType(node);
        }
        return 0;
    }

    @NonNull
    @Override
    public BaseNodeViewBinder<TreeNode> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout comes from the view type; attachToRoot is false because RecyclerView attaches
        // the row itself.
        View nodeView = inflater.inflate(baseNodeViewFactory.getNodeLayoutId(viewType), parent, false);
        BaseNodeViewBinder<TreeNode> nodeViewBinder = baseNodeViewFactory.getNodeViewBinder(nodeView, viewType);
        // Each binder gets the TreeView set at creation time, so setTreeView has to be called
        // before rows are created for binders to see it.
        nodeViewBinder.setTreeView(treeView);
        return nodeViewBinder;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnlie(InitOnlineUserEvent event) {
        event.getOnlineUser();
    }


    // 每个子节点都绑定上设置的点击事件
    @Override
    public void onBindViewHolder(@NonNull final BaseNodeViewBinder<TreeNode> holder, final int position) {
        View treeNodeLayout = holder.itemView;
        // The position is stored so that later toggles can try this index first before searching
        // the list by id.
        holder.setBindPosition(position);
        final TreeNode treeNode = expandedNodeList.get(position);
        if (treeNode == null) {
            return;
        }

        // Nodes the current operation may not change get a gray background. The color is set on
        // every bind because a recycled view keeps whatever color it had before.
        if (!mIDataOpreate.isCanOpreate(treeNode.getId())) {
            treeNodeLayout.setBackgroundColor((this.context.getResources().getColor(R.color.gray20)));
        } else {
            treeNodeLayout.setBackgroundColor((this.context.getResources().getColor(R.color.white)));
        }

        // A zero delay hides at once any mask still showing on a recycled view; the hide
        // decrements loadingNum only if the mask was visible.
        hideLoadingMask(treeNodeLayout, 0, treeNode);

        // When the binder names a toggle view, only that view expands or collapses the node, and
        // the item click branch below is skipped entirely.
        if (holder.getToggleTriggerViewId() != 0) {
            // 指定了触发视图时，由该视图触发展开收起，否则整个item触发点击逻辑
            View toggleView = treeNodeLayout.findViewById(holder.getToggleTriggerViewId());
            if (toggleView != null) {
                toggleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The node is read from the clicked view's tag, not from the captured
                        // treeNode. A tag that is not a binder, or a binder without data, makes
                        // the click do nothing.
                        BaseNodeViewBinder<TreeNode> treeNodeByViewHolder = getTreeNodeByViewHolder(view.getTag());
                        TreeNode node = null;
                        if (treeNodeByViewHolder != null) {
                            node = treeNodeByViewHolder.getData();
                        }
                        if (node != null) {
                            // Flips the node in the model and the flat list first, then tells the
                            // holder the new expanded state.
                            onNodeToggled(node);
                            holder.onNodeToggled(node, node.isExpanded());
                        }
                    }
                });
            }
        } else {
            // When item clicks are disabled for the node, no item listener is set here.
            if ((treeNode.isItemClickEnable())) {
                treeNodeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseNodeViewBinder<TreeNode> treeNodeByViewHolder = getTreeNodeByViewHolder(view.getTag());
                        TreeNode node = null;
                        if (treeNodeByViewHolder != null) {
                            node = treeNodeByViewHolder.getData();
                        }

                        if (node == null) {
                            KLog.d("treeNod 为空");
                            return;
                        }

                        // A collapsed department checks for children asynchronously, a collapsed
                        // non-department opens its detail or toggles selection, and an expanded
                        // node is collapsed through refreshDataList.
                        if (!node.isExpanded()) {
                            //说明要展开
                            if (mIDataSource != null && mIDataOpreate != null) {
                                if (node.getSex() == TreeNode.DEPTSEX) {
                                    //获取孩子
                                    expandChildTree(treeNodeByViewHolder);
                                } else {
                                    //不是分支节点，进入详情或切换选中
                                    goNodeDetail(treeNodeByViewHolder);
                                }
                            }
                        } else {
                            //说明是收起
                            refreshDataList(node, holder);
                        }
                    }
                });
            }
        }

        // Checkbox wiring runs before bindView, so the binder renders after the listeners and
        // visibility have been set.
        if (holder instanceof CheckableNodeViewBinder) {
            CheckableNodeViewBinder checkableViewHolder = (CheckableNodeViewBinder) holder;
            setupCheckableItem(treeNodeLayout, treeNode, checkableViewHolder);
        }

        holder.bindView(mIDataOpreate, treeNode);
    }

    /**
     * 有些分支可以展开，首先需要查看是否有child，再去获取child
     *
     * @param treeNodeByViewHolder
     */
    private void expandChildTree(final BaseNodeViewBinder<TreeNode> treeNodeByViewHolder) {

        final TreeNode treeNode = treeNodeByViewHolder.getData();

        // Pairs the async hasChild result with the binder. RxJava 2 rejects a null returned from a
        // zip function with an error, so a department with no children ends in the error consumer,
        // which only logs, and one with children reaches the success consumer.
        Observable.zip(mIDataSource.hasChild(treeNode.getId()), Observable.just(treeNodeByViewHolder), new BiFunction<Boolean, BaseNodeViewBinder<TreeNode>, BaseNodeViewBinder<TreeNode>>() {
            @Override
            public BaseNodeViewBinder<TreeNode> apply(Boolean aBoolean, final BaseNodeViewBinder<TreeNode> baseNodeViewBinder) throws Exception {
                if (aBoolean) {
                    return baseNodeViewBinder;
                }
                return null;
            }
        }).compose(RxUtils.<BaseNodeViewBinder<TreeNode>>schedulersTransformer())
                .subscribe(new Consumer<BaseNodeViewBinder<TreeNode>>() {
                    @Override
                    public void accept(BaseNodeViewBinder<TreeNode> baseNodeViewBinder) throws Exception {

                        if (baseNodeViewBinder != null) {
                            TreeNode node = baseNodeViewBinder.getData();
                            if (node.getSex() == TreeNode.DEPTSEX) {
                                // The expanded flag is read again when the result arrives: if the
                                // node is already open it is collapsed, otherwise its children are
                                // loaded and it is opened.
                                if (node.isExpanded()) {
                                    refreshDataList(treeNodeByViewHolder.getData(), treeNodeByViewHolder);
                                } else {
                                    loadChild(node, treeNodeByViewHolder);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d("子节点为空");
                    }
                });
    }

    //进群员详情页面
    private void goNodeDetail(BaseNodeViewBinder<TreeNode> treeNodeByViewHolder) {
        TreeNode treeNode = treeNodeByViewHolder.getData();

        //如果配置的是at功能,这个时候点击后需要将数据回调回去,点击则需要分开
        if (this.context instanceof CreateGroupActivity && mIDataOpreate instanceof AitMsgOpreate) {
            //这个时候是@功能,需要判断
            if (mIDataOpreate.isSelect(treeNode.getId())) {
                mIDataOpreate.removeSelectData(treeNode.getValue());
            } else {
                try {
                    // addSelectData throws OutMaxSelectException once the selection limit is
                    // reached; the user sees a toast showing maxSelectCount instead.
                    mIDataOpreate.addSelectData(null, treeNode.getValue());
                } catch (OutMaxSelectException e) {
                    ToastUtils.showShort("已超出最多" + mIDataOpreate.maxSelectCount() + "人限制");
                }
            }
            return;
        } else if (treeNode.getValue() instanceof User) {
            //部门数据时跳转到详情页面,否则切换选中状态
            if (mIDataOpreate instanceof DepartDataOpreate) {
                // Department-browsing operations open the user's detail view; every other
                // operation toggles the user's selection. Outside @ mode, non-User values do
                // nothing.
                goDetail(treeNode);
            } else {
                if (mIDataOpreate.isSelect(treeNode.getId())) {
                    mIDataOpreate.removeSelectData(treeNode.getValue());
                } else {
                    try {
                        mIDataOpreate.addSelectData(null, treeNode.getValue());
                    } catch (OutMaxSelectException e) {
                        ToastUtils.showShort("已超出最多" + mIDataOpreate.maxSelectCount() + "人限制");
                    }
                }
            }
        }
    }

    /**
     * Returns the binder only when the tag is a BaseNodeViewBinder holding non-null data; in every
     * other case it returns null.
     */
    private BaseNodeViewBinder<TreeNode> getTreeNodeByViewHolder(Object viewHolderTag) {

        if (viewHolderTag != null && viewHolderTag instanceof BaseNodeViewBinder) {

            BaseNodeViewBinder<TreeNode> viewHolder = (BaseNodeViewBinder<TreeNode>) viewHolderTag;
            TreeNode treeNode = viewHolder.getData();

            if (treeNode != null && treeNode instanceof TreeNode) {
                return viewHolder;
            }
        }

        return null;
    }

    /**
     * The callback is called when loadingNum drops back to zero.
     */
    public void setLoadingFinishCallback(LoadingFinishCallback loadingFinishCallback) {
        this.loadingFinishCallback = loadingFinishCallback;
    }

    /**
     * Does anything only when all four views exist. executeHideLoading, which decrements, is only
     * reached through hideLoadingMask under the same four-view check, so a row without a mask
     * never changes the count.
     */
    private void showLoadingMask(View itemLayoutView) {
        final LinearLayout mask = (LinearLayout) itemLayoutView.findViewById(R.id.ll_loading_mask);
        final ImageView loadingView = (ImageView) itemLayoutView.findViewById(R.id.iv_loading);
        final TextView node_name_view = (TextView) itemLayoutView.findViewById(R.id.node_name_view);
        final TextView node_count_view = (TextView) itemLayoutView.findViewById(R.id.node_count_view);
        if (mask != null && loadingView != null && node_name_view != null && node_count_view != null) {
            mask.setVisibility(View.VISIBLE);
            node_name_view.setAlpha(0.4f);
            node_count_view.setAlpha(0.4f);
            // The linear interpolator makes the loading animation run at a constant rate.
            Animation loadingAnim = AnimationUtils.loadAnimation(loadingView.getContext(), R.anim.loading);
            LinearInterpolator lin = new LinearInterpolator();
            loadingAnim.setInterpolator(lin);
            loadingView.startAnimation(loadingAnim);
            loadingNum++;
        }
    }

    /**
     * Acts only while the mask is visible, so hiding an already hidden mask does not decrement
     * loadingNum. A positive delay starts at most one timer per node id; a zero delay hides at
     * once.
     */
    private void hideLoadingMask(View itemLayoutView, long delayTime, final TreeNode treeNode) {
        final LinearLayout mask = (LinearLayout) itemLayoutView.findViewById(R.id.ll_loading_mask);
        final ImageView loadingView = (ImageView) itemLayoutView.findViewById(R.id.iv_loading);
        final TextView node_name_view = (TextView) itemLayoutView.findViewById(R.id.node_name_view);
        final TextView node_count_view = (TextView) itemLayoutView.findViewById(R.id.node_count_view);
        if (mask != null && loadingView != null && node_name_view != null && node_count_view != null) {
            if (mask.getVisibility() == View.VISIBLE) {
                if (delayTime > 0) {
                    if (!disposableMap.containsKey(treeNode.getId())) {
                        // The handle is kept under the node id so that executeHideLoading can
                        // dispose of it and clear the entry.
                        disposable = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                                .compose(RxUtils.<Long>schedulersTransformer())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        executeHideLoading(treeNode.getId(), mask, loadingView, node_name_view, node_count_view);
                                    }
                                });
                        disposableMap.put(treeNode.getId(), disposable);
                    }
                } else {
                    executeHideLoading(treeNode.getId(), mask, loadingView, node_name_view, node_count_view);
                }
            }
        }
    }

    /**
     * Restores the row and decrements the counter. Example: two departments loading at once take
     * loadingNum 0→1→2; the first hide makes it 1 and the second makes it 0, which fires
     * onDataLoadFinish. Any pending timer for the id is then disposed and removed.
     */
    private void executeHideLoading(String id, LinearLayout mask, ImageView loadingView, TextView node_name_view, TextView node_count_view) {
        loadingView.clearAnimation();
        node_name_view.setAlpha(1.0f);
        node_count_view.setAlpha(1.0f);
        mask.setVisibility(View.GONE);
        loadingNum--;
        if (loadingNum == 0) {
            if (loadingFinishCallback != null) {
                loadingFinishCallback.onDataLoadFinish();
            }
        }
        Disposable disposable = disposableMap.get(id);
        if (disposable != null) {
            disposable.dispose();
        }
        disposableMap.remove(id);
    }

    /**
     * True while at least one counted mask is still visible.
     */
    public boolean isRefreshing() {
        return loadingNum != 0;
    }

    /**
     * 前往人员详情页面
     */
    private void goDetail(TreeNode node) {
        // The global listener wins and is passed an empty string as its second argument; without
        // it the contacts view gets the uid and title. If neither is set, nothing happens.
        if (UIMClient.mPersonInfoListener != null) {
            UIMClient.mPersonInfoListener.onClickPersonInfo(node.getUid(), "");
        } else {
            if (mIContactsView != null) {
                mIContactsView.goDetail(node.getUid(), node.getTitle());
            }
        }
    }

    private void updateloadChild(final TreeNode treeNode, final BaseNodeViewBinder baseNodeViewBinder) {

        // node2Tree turns the raw child data into TreeNodes one level deeper than the parent.
        mIDataSource.getChildDataList(treeNode.getId()).compose(TreeHelper.node2Tree(treeNode.getLevel() + 1)).compose(RxUtils.<List<TreeNode>>schedulersTransformer())
                .subscribe(new Consumer<List<TreeNode>>() {
                    @Override
                    public void accept(List<TreeNode> list) throws Exception {
                        // An expanded node is collapsed first, so its old child rows are removed
                        // before the children are replaced.
                        refreshNodesAtIndex(treeNode);
                        List<TreeNode> readyNeedShowNodes = new ArrayList<>();

                        // The old children are cleared so a reload does not append duplicates; the
                        // same fresh list is then also passed to updateChildren.
                        treeNode.getChildren().clear();

                        for (TreeNode nodeBean : list) {
                            treeNode.addChild(nodeBean);
                            readyNeedShowNodes.add(nodeBean);
                        }

                        treeNode.updateChildren(readyNeedShowNodes);

                        // 点击展开的数据逻辑
                        refreshDataList(treeNode, baseNodeViewBinder);
                    }
                });

    }


    /**
     * Children that are already loaded are reused without a fetch. Their Depart ids are recorded
     * in ContactStore.departOpenList, and the node is then toggled open.
     */
    private void loadChild(final TreeNode treeNode, final BaseNodeViewBinder baseNodeViewBinder) {
        if (treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
            for (TreeNode child : treeNode.getChildren()) {
                if (child.getValue() instanceof Depart) {
                    ContactStore.ins().departOpenList.add(child.getId());
                }
            }
            refreshDataList(treeNode, baseNodeViewBinder);
            return;
        }

        mIDataSource.getChildDataList(treeNode.getId())
                .compose(TreeHelper.node2Tree(treeNode.getLevel() + 1))
                .compose(RxUtils.<List<TreeNode>>schedulersTransformer())
                .doOnNext(new Consumer<List<TreeNode>>() {
                    @Override
                    public void accept(List<TreeNode> children) throws Exception {

                        // Runs before the subscriber. Uids already selected under the parent
                        // department are marked as selected under each child department whose
                        // total uid list contains them. Example: parent selection {u1, u3} and
                        // child D1 totals [u1, u2] give setSelectUser(u1, D1, true) only.
                        if (ContactStore.ins().departOpenList != null && ContactStore.ins().departOpenList.size() > 0) {
                            // This return leaves only this step; the children still flow on to the
                            // subscriber below.
                            if (mIDataOpreate.getSelectHandler() == null) {
                                return;
                            }
                            //父部门下已选中的uid,需要同步到包含它们的子部门
                            Set<String> hasSelectUid = mIDataOpreate.getSelectHandler().getHasSelect(treeNode.getValue().getId());
                            if (hasSelectUid != null && hasSelectUid.size() > 0) {
                                for (TreeNode childNode : children) {
                                    if (childNode.getValue() instanceof Depart) {
                                        List<String> childDeptUidList = IMDataControl.getInstance().getDeptCountInfo(childNode.getValue().getId()).getTotalUidList();
                                        if (childDeptUidList != null && childDeptUidList.size() > 0) {
                                            //将属于该子部门的已选uid标记到子部门下
                                            for (String uid : hasSelectUid) {
                                                if (childDeptUidList.contains(uid)) {
                                                    mIDataOpreate.getSelectHandler().setSelectUser(uid, childNode.getValue().getId(), true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }).subscribe(new Consumer<List<TreeNode>>() {
            @Override
            public void accept(List<TreeNode> children) throws Exception {
                // Replaces the parent's children with the fetched list, records each Depart child
                // id in departOpenList, and then toggles the parent open so the new rows are
                // inserted.
                treeNode.getChildren().clear();

                for (TreeNode nodeBean : children) {
                    if (nodeBean.getValue() instanceof Depart) {
                        ContactStore.ins().departOpenList.add(nodeBean.getId());
                    }
                    treeNode.addChild(nodeBean);
                }

                // 点击展开的数据逻辑
                refreshDataList(treeNode, baseNodeViewBinder);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed fetch is only logged; the node's expanded flag and rows stay unchanged.
                KLog.d("获取子节点失败");
            }
        });
    }

    private void setupCheckableItem(View treeNodeLayout, final TreeNode treeNode,
                                    final CheckableNodeViewBinder baseNodeViewBinder) {
        // Each bind wires the checkbox for the node currently in this row.
        final LinearLayout checkBoxContainer = (LinearLayout) treeNodeLayout.findViewById(R.id.checkBoxContainer);

        View checkBox = treeNodeLayout.findViewById(R.id.checkBox);
        // The drawable reflects the value's selection state and is set before any visibility
        // decision, so it is current even when the container is hidden.
        checkBox.setBackgroundResource(mIDataOpreate.isSelect(treeNode.getValue().getId()) ? R.drawable.item_select : R.drawable.item_none_select);

        // Outside selection mode the container takes no space and gets no click listener.
        if (!mIDataOpreate.isSelectModel()) {  // 不支持被选择
            checkBoxContainer.setVisibility(View.GONE);
        } else {
            checkBoxContainer.setVisibility(View.VISIBLE);
            // A node with no loaded children and no uid keeps its space but shows no checkbox, and
            // returns before a listener is attached.
            if ((treeNode.getChildren().size() == 0) && (treeNode.getUid() == null)) {

                checkBoxContainer.setVisibility(View.INVISIBLE);
                return;

            } else {
                checkBoxContainer.setVisibility(View.VISIBLE);
            }
            checkBoxContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //执行点击的逻辑,是选还是不选
                    //如果已经选择,进行不选
                    if (!mIDataOpreate.isCanOpreate(treeNode.getId())) {
                        return;
                    }

                    //单选情况
                    //如果是单选的情况下,我们需要把原来的选项都释放掉
                    if (!mIDataOpreate.isMutliModel() && !mIDataOpreate.isSelect(treeNode.getValue().getId())) {
                        if (treeNode.getValue() instanceof User) {
                            if (mIDataOpreate.getSelectResult().result != null && mIDataOpreate.getSelectResult().result.size() > 0) {
                                if (!mIDataOpreate.getSelectResult().result.get(0).getId().equals(MainStore.ins().getLoginUid())) {
                                    //不等于当前用户就要释放了
                                    mIDataOpreate.removeAndChildSelectData(mIDataOpreate.getSelectResult().result.get(0))
                                            .compose(RxUtils.schedulersTransformer())
                                            .subscribe();
                                }
                            }

                        } else if (treeNode.getValue() instanceof Depart) {
                            ToastUtils.showShort("当前为单选模式，无法选中部门！");
                            return;
                        }

                    }

                    // Departments are selected or cleared together with their children
                    // asynchronously. Going over the limit shows the limit toast; any other error
                    // shows the error's message.
                    if (treeNode.getValue() instanceof Depart) {
                        if (!mIDataOpreate.isSelect(treeNode.getValue().getId())) {
                            mIDataOpreate.addAndChildSelectData(treeNode.getValue())
                                    .compose(RxUtils.schedulersTransformer())
                                    .subscribe(new Consumer<List<IDataNode>>() {
                                        @Override
                                        public void accept(List<IDataNode> value) throws Exception {

                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            if (throwable instanceof OutMaxSelectException) {
                                                ToastUtils.showShort("已超出最多" + mIDataOpreate.maxSelectCount() + "人限制");
                                            } else {
                                                ToastUtils.showShort(throwable.getMessage());
                                            }
                                        }
                                    });
                        } else {
                            mIDataOpreate.removeAndChildSelectData(treeNode.getValue())
                                    .compose(RxUtils.schedulersTransformer())
                                    .subscribe(new Consumer<List<IDataNode>>() {
                                        @Override
                                        public void accept(List<IDataNode> value) throws Exception {

                                        }
                                    });
                        }
                    } else if (treeNode.getValue() instanceof User) {
                        // Users are toggled synchronously, one id at a time.
                        if (mIDataOpreate.isSelect(treeNode.getValue().getId())) {
                            mIDataOpreate.removeSelectData(treeNode.getValue());
                        } else {
                            try {
                                mIDataOpreate.addSelectData(null, treeNode.getValue());
                            } catch (OutMaxSelectException e) {
                                ToastUtils.showShort("已超出最多" + mIDataOpreate.maxSelectCount() + "人限制");
                            }
                        }
                    }

                }
            });

        }
    }

    //选中节点,并联动子节点与父节点
    public void selectNode(boolean selected, TreeNode treeNode) {
        // Sets the node's own flag, pushes the state down to its children, then updates ancestors;
        // each step refreshes only rows that are currently in the flat list.
        treeNode.setSelected(selected);
        selectChildren(treeNode, selected);
        selectParentIfNeed(treeNode, selected);
    }

    /**
     * Linear scan over the visible rows comparing ids; returns -1 when the id is not shown.
     */
    public int indexOfId(String id) {

        for (int i = 0; i < expandedNodeList.size(); i++) {
            TreeNode curNode = expandedNodeList.get(i);
            if (curNode.getId().equals(id)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Changes only the flat list, which removeNode points to as well, and sends no adapter
     * notification; callers notify themselves.
     */
    public void removeById(String id) {
        List<TreeNode> removeNode = expandedNodeList;
        for (int i = 0; i < removeNode.size(); i++) {
            TreeNode curNode = removeNode.get(i);
            if (curNode.getId().equals(id)) {
                expandedNodeList.remove(curNode);
            }
        }
    }

    /**
     * Refreshes a block that starts at the parent's row and assumes the children directly follow
     * it. Example: parent at row 3 with 4 returned nodes gives notifyItemRangeChanged(3, 5), which
     * covers rows 3 to 7.
     */
    private void selectChildren(TreeNode pNode, boolean selected) {
        // 把Child和父节点放到一块
        List<TreeNode> nodes = TreeHelper.selectNodeAndChild(mIDataOpreate, pNode, selected);
        // 找到父节点的下标，刷新父节点下的所有孩子
        int pIndex = indexOfId(pNode.getId());
        if (pIndex != -1 && nodes.size() > 0) {
            notifyItemRangeChanged(pIndex, nodes.size() + 1);
        }
    }

    public void selectParentIfNeed(TreeNode treeNode, boolean selected) {
        // TreeHelper returns the ancestors affected by the change; only those currently visible
        // are rebound.
        List<TreeNode> nodes = TreeHelper.selectParentIfNeedWhenNodeSelected(treeNode, selected);

        if (nodes.size() > 0) {
            for (TreeNode parent : nodes) {
                int parentIndex = indexOfId(parent.getId());
                if (parentIndex != -1) {
                    notifyItemChanged(parentIndex);
                }
            }
        }
    }

    private void onNodeToggled(TreeNode treeNode) {
        onNodeToggled(treeNode, null);
    }

    /**
     * The flag is flipped first, so the branches below act on the new state. Without a holder the
     * node is located by id; with one, its bound position is tried first.
     */
    private void onNodeToggled(TreeNode treeNode, BaseNodeViewBinder<TreeNode> viewHolder) {
        treeNode.setExpanded(!treeNode.isExpanded());
        // 没有对应的ViewHolder时,直接按节点展开或收起
        if (viewHolder == null) {
            if (treeNode.isExpanded()) {
                expandNode(treeNode);
            } else {
                collapseNode(treeNode, -1);
            }
            return;
        }
        if (treeNode.isExpanded()) {
            expandNode(viewHolder.getData(), viewHolder.getBindPosition(), viewHolder.itemView);
        } else {
            collapseNode(viewHolder.getData(), viewHolder.getBindPosition());
        }
    }

    @Override
    public int getItemCount() {
        // An empty or missing list means zero rows.
        return expandedNodeList == null ? 0 : expandedNodeList.size();
    }

    /**
     * Discards incremental changes and rebuilds every row from the tree's expanded flags.
     */
    void refreshView() {
        buildExpandedNodeList();
        notifyDataSetChanged();
    }

    private void refreshNodesAtIndex(TreeNode treeNodeAtIndex) {

        // Only an expanded node has visible child rows to remove.
        if (treeNodeAtIndex.isExpanded()) {

            collapseNode(treeNodeAtIndex, -1);
        }
    }

    /**
     * Copies the nodes only when position is a valid row index; otherwise it returns an empty
     * list, so nothing is inserted or removed. Example: a list size of 5 with position 5 gives an
     * empty result.
     */
    private List<TreeNode> nodesFilter(int position, List<TreeNode> nodes, boolean isAdd) {
        List<TreeNode> readyAddNodes = new ArrayList<>();

        if (position >= 0 && position <= expandedNodeList.size() - 1 && nodes != null) {

            for (TreeNode treeNode : nodes) {
                readyAddNodes.add(treeNode);
            }

        }

        return readyAddNodes;
    }

    void expandNode(TreeNode clickTreeNode) {
        // Without an item view, no loading mask is shown or hidden.
        expandNode(clickTreeNode, -1, null);
    }

    /**
     * 展开某节点
     *
     * @param clickTreeNode : 需要展开的节点
     * @param layoutPos
     */
    void expandNode(final TreeNode clickTreeNode, int layoutPos, final View itemLayoutView) {

        // 显示加载中的mask
        if (itemLayoutView != null) {
            LinearLayout mask = (LinearLayout) itemLayoutView.findViewById(R.id.ll_loading_mask);
            // A visible mask means a load is already running for this row, so a repeated click is
            // ignored.
            if (mask != null && mask.getVisibility() == View.VISIBLE) {
                return;
            }
            showLoadingMask(itemLayoutView);
        }

        // The row index is looked up again when the result arrives, because rows may have moved
        // since it was computed. Children go in right after the parent's row, and the mask is
        // hidden 100 ms later whether the call succeeds or fails.
        getNeedChangedNodes(clickTreeNode, layoutPos, true).compose(RxUtils.<ChangedData>schedulersTransformerSingle()).subscribe(new Consumer<ChangedData>() {
            @Override
            public void accept(ChangedData changedData) throws Exception {

                if (changedData.changedNodes.size() > 0) {
                    int changedIndex = findCurrentChangeNodeByNode(changedData.mTreeNode);
                    if (changedIndex != -1) {
                        expandedNodeList.addAll(changedIndex + 1, changedData.changedNodes);
                        notifyItemRangeInserted(changedIndex + 1, changedData.changedNodes.size());
                    }
                }

                if (itemLayoutView != null) {
                    hideLoadingMask(itemLayoutView, 100, changedData.mTreeNode);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (itemLayoutView != null) {
                    hideLoadingMask(itemLayoutView, 100, clickTreeNode);
                }
            }
        });

    }

    /**
     * Builds the change on subscription: TreeHelper picks the descendants to show or hide, the
     * parent row is located, and nodesFilter drops everything if that row is not found.
     */
    private Observable<ChangedData> getNeedChangedNodes(final TreeNode clickTreeNode, final int layoutPos, final Boolean isAdd) {

        return Observable.create(new ObservableOnSubscribe<ChangedData>() {
            @Override
            public void subscribe(ObservableEmitter<ChangedData> e) throws Exception {

                if (clickTreeNode == null) {
                    List<TreeNode> nodes = new ArrayList<>();
                    e.onNext(new ChangedData(clickTreeNode, -1, nodes));
                }

                List<TreeNode> nodes;
                if (isAdd) {
                    nodes = TreeHelper.expandNode(clickTreeNode, false);
                } else {
                    nodes = TreeHelper.collapseNode(clickTreeNode, false);
                }

                // layoutPos is only a hint; it is checked against the node's id before it is used.
                int changedIndex = findCurrentChangeNode(clickTreeNode, layoutPos);

                List<TreeNode> readyNeedShowNodes = nodesFilter(changedIndex, nodes, isAdd);

                e.onNext(new ChangedData(clickTreeNode, changedIndex, readyNeedShowNodes));

                e.onComplete();
            }
        });
    }

    /**
     * The bound position is trusted only if that row still holds the same id. Example: if bound
     * position 4 now holds another node after an insert, the id search is used instead.
     */
    private int findCurrentChangeNode(TreeNode clickTreeNode, int layoutPos) {

        if (clickTreeNode == null) {
            return -1;
        }

        if (layoutPos >= 0) {
            TreeNode layoutPosNode = expandedNodeList.get(layoutPos);
            if (layoutPosNode != null && TextUtils.equals(layoutPosNode.getId(), clickTreeNode.getId())) {
                return layoutPos;
            }
        }
        return findCurrentChangeNodeByNode(clickTreeNode);
    }

    /**
     * Tries indexOfId first, then a second scan that uses TextUtils.equals; returns -1 when the
     * node is not visible.
     */
    private int findCurrentChangeNodeByNode(TreeNode clickTreeNode) {
        int clickPos = indexOfId(clickTreeNode.getId());
        if (clickPos >= 0) {
            return clickPos;
        }

        KLog.d("展开数据有问题了，在遍历查找id了");
        for (int i = 0; i < expandedNodeList.size(); i++) {
            TreeNode treeNode = expandedNodeList.get(i);
            if (TextUtils.equals(treeNode.getId(), clickTreeNode.getId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 收起某节点
     *
     * @param clickTreeNode 需要收起的节点
     */
    void collapseNode(final TreeNode clickTreeNode, int layoutPos) {

        // Removes the collapsed node's visible descendants from the flat list and notifies the
        // adapter when any were found.
        getNeedChangedNodes(clickTreeNode, layoutPos, false)
                .compose(RxUtils.<ChangedData>schedulersTransformerSingle()).subscribe(new Consumer<ChangedData>() {
            @Override
            public void accept(ChangedData changedData) throws Exception {
                if (changedData.changedNodes.size() > 0) {
                    expandedNodeList.removeAll(changedData.changedNodes);
                    notifyDataSetChanged();
                    notifyItemRangeRemoved(changedData.changedIndex + 1, changedData.changedNodes.size());
                }
            }
        });

    }

    /**
     * Detaches the node from its parent only if it is reachable from the root, then removes its
     * row and its visible descendants. A null node or a node without a parent is ignored.
     */
    void deleteNode(TreeNode node) {
        if (node == null || node.getParent() == null) {
            return;
        }

        List<TreeNode> allNodes = TreeHelper.getAllNodes(root);

        if (allNodes.indexOf(node) != -1) {
            node.getParent().removeChild(node);
        }

        int changedIndex = findCurrentChangeNodeByNode(node);
        // Its visible descendants are removed from the flat list together with the node's own row.
        if (changedIndex != -1) {
            int size = expandedNodeList.size();
            expandedNodeList.removeAll(nodesFilter(changedIndex, TreeHelper.collapseNode(node, false), false));
            // 从扁平化后的节点中移除该节点
            removeById(node.getId());
            // The removed count is the change in list size. Example: a node at row 6 with 3
            // visible descendants takes the list from 10 to 6 rows, giving
            // notifyItemRangeRemoved(6, 4).
            notifyItemRangeRemoved(changedIndex, size - expandedNodeList.size());
        }

    }

    void setTreeView(TreeView treeView) {
        // Binders created before this call keep the TreeView they were created with.
        this.treeView = treeView;
    }

    /**
     * 刷新数据列表，同时刷新TreeNode对应的TreetViewHolder
     */
    public void refreshDataList(TreeNode treeNode, BaseNodeViewBinder<TreeNode> viewHolder) {

        // Without a holder there is no mask check, and only departments are toggled.
        if (viewHolder == null) {
            refreshDataList(treeNode);
            return;
        }

        // A visible mask means a load is in progress for this row, so toggling waits until it
        // finishes.
        LinearLayout itemLayout = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_loading_mask);
        if (itemLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // Departments flip their expanded state and the holder is told the new state; other nodes
        // only pass their selection state, looked up by uid, to the holder.
        if (treeNode.getSex() == TreeNode.DEPTSEX) {//可展开的分支节点,需要折叠展开
            onNodeToggled(treeNode, viewHolder);
            viewHolder.onNodeToggled(treeNode, treeNode.isExpanded());
        } else {
            viewHolder.onNodeToggled(treeNode, mIDataOpreate.isSelect(treeNode.getUid()));
        }
    }

    /**
     * 刷新数据列表，不用刷新TreetViewHolder
     */
    public void refreshDataList(TreeNode treeNode) {
        // Only department nodes expand or collapse; other nodes are left unchanged.
        if (treeNode.getSex() == TreeNode.DEPTSEX) {
            onNodeToggled(treeNode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlineDataReady(EventOnlineUserUpdate imEvent) {
        // Any online-user update rebinds every row so the rows reflect the new data.
        notifyDataSetChanged();
    }

    /**
     * Set through setLoadingFinishCallback; it is called once each time the count of visible
     * loading masks returns to zero.
     */
    public interface LoadingFinishCallback {
        void onDataLoadFinish();
    }
}
