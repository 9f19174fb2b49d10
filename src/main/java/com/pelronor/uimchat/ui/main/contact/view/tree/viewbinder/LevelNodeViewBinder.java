/*
 * Draws one row of the contact tree, either a department or a person, and keeps it in step with
 * selection and department member counts. The constructor binds the views, indents the row by its
 * level and starts a debounced subscription. bindView then stores the node and the data operator
 * and registers a selection listener. It paints the row through showContent and, for departments,
 * routes DeptCountInfo property changes into the debounce subject, so a burst of count updates
 * repaints the row once. showContent paints title, counts, client icon, check state, arrow,
 * background and avatar, and records the painted node in item so late async results can be matched
 * against it; onNodeToggled repaints only the parts that depend on expansion.
 */
package com.pelronor.uimchat.ui.main.contact.view.tree.viewbinder;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronor.combinebitmap.CombineBitmap;
import com.pelronor.combinebitmap.layout.WechatLayoutManager;
import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.databinding.ItemFirstLevelBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.domain.info.DeptCountInfo;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.event.InitDepartEvent;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.impl.DepartDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IItemSelectChangeListener;
import com.pelronor.uimchat.ui.main.contact.view.tree.base.CheckableNodeViewBinder;
import com.pelronor.uimchat.ui.main.contact.view.tree.view.TreeNode;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LevelNodeViewBinder extends CheckableNodeViewBinder<TreeNode> {
    TextView textView, counttextView;
    ImageView clentTypeImg;
    ImageView imageView;
    ImageView headImg;


    /**
     * Node from the latest bindView; the debounce subscribers read this field when they fire, so
     * they repaint whichever node is bound at that moment.
     */
    public TreeNode treeNode;
    ConstraintLayout nodeContainer;

    View checkView;
    View itemView;
    View lineView;

    IDataOpreate mIDataOpreate;

    ItemFirstLevelBinding binding;
    /**
     * Node last passed to showContent, compared by reference in async callbacks so a result that
     * arrives after the row was repainted for another node can be told apart.
     */
    AtomicReference<TreeNode> item = new AtomicReference<>();

    /**
     * Receives the department's DeptCountInfo on each total or online count change; subscribers
     * ignore the value and repaint from treeNode.
     */
    private final PublishSubject<DeptCountInfo> debounceSubject = PublishSubject.create();
    /**
     * Current subscription to debounceSubject; subscribeToDebounceSubject disposes it before
     * replacing it, so rebinding keeps a single live repaint subscription from that method.
     */
    private Disposable debounceDisposable;

    /**
     * level is the tree depth of the row and sets its indent.
     */
    public LevelNodeViewBinder(View itemView, int level) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        EventBus.getDefault().register(this);
        this.itemView = itemView;

        textView = itemView.findViewById(R.id.node_name_view);
        counttextView = itemView.findViewById(R.id.node_count_view);
        // A configured size of zero or less keeps the sizes from the layout.
        if (UIMClient.uimClientParams.OrgFontSize > 0) {
            textView.setTextSize(UIMClient.uimClientParams.OrgFontSize);
            counttextView.setTextSize(UIMClient.uimClientParams.OrgFontSize);
        }
        clentTypeImg = itemView.findViewById(R.id.client_type_img);
        imageView = itemView.findViewById(R.id.arrow_img);
        headImg = itemView.findViewById(R.id.head_img);
        nodeContainer = itemView.findViewById(R.id.node_container);
        lineView = itemView.findViewById(R.id.view_line);

        // getCheckableViewId returns R.id.checkBox, so checkView is that view.
        checkView = itemView.findViewById(getCheckableViewId());
        // The cast needs node_container to sit inside a ConstraintLayout; with level 2 the margin
        // below becomes 100.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) nodeContainer.getLayoutParams();
        params.leftMargin = level * 50;//每一级缩进50
        nodeContainer.setLayoutParams(params);
        // Until a department bind replaces it, updates on the subject are coalesced over 2
        // seconds.
        initLisener();
    }

    void initLisener() {
        debounceDisposable = debounceSubject
                .debounce(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deptCountInfo -> showContent(treeNode, false));


    }


    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public void bindView(IDataOpreate mIDataOpreate, TreeNode treeNode) {
        this.mIDataOpreate = mIDataOpreate;
        this.treeNode = treeNode;
        // Copies the operator's selection into the node first, so showContent's background choice
        // matches the current selection.
        treeNode.setSelected(mIDataOpreate.isSelect(treeNode.getId()));
        // Lets a selection change for this row's node repaint it without a full rebind.
        this.mIDataOpreate.addItemSelectChangeListener(mIItemSelectChangeListener);
        showContent(treeNode, false);

        if (treeNode.isDept()) {
            DeptCountInfo info = treeNode.getmDeptCountInfo();
            // Count info is created once per node and cached on it, so a node bound again reuses
            // it and skips the reload; the load result is not read here, because new counts arrive
            // through the property callback.
            if (info == null) {
                info = IMDataControl.getInstance().getDeptCountInfo(treeNode.getId());
                info.loadTotalCount().compose(RxUtils.schedulersTransformerSingle()).subscribe();
                treeNode.setmDeptCountInfo(info);
            }
            info.setOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                    // Only the two count properties trigger a repaint, and only when the sender is
                    // the department this binder currently shows, since a recycled binder may have
                    // moved on to another node.
                    if (propertyId == BR.totalCount || propertyId == BR.onlineCount) {
                        if (sender instanceof DeptCountInfo) {
                            DeptCountInfo info = (DeptCountInfo) sender;
                            if (info.getDeptId().equals(LevelNodeViewBinder.this.treeNode.getId())) {
                                debounceSubject.onNext(info);
                            }
                        }
                    }
                }
            });
            // Switches to a 50 ms window: if totalCount and onlineCount change 10 ms apart, one
            // repaint runs 50 ms after the second change.
            subscribeToDebounceSubject();
            KLog.i("-----------    set " + treeNode.getTitle() + "     " + info.getOnlineCount() + "  " + info.getDeptId());
        }
        // The tag lets code holding only the item view get back to this binder.
        itemView.setTag(this);

    }

    private void subscribeToDebounceSubject() {
        // Disposing first keeps repeated binds from stacking subscriptions that each repaint the
        // row.
        if (debounceDisposable != null && !debounceDisposable.isDisposed()) {
            debounceDisposable.dispose();
        }
        debounceDisposable = debounceSubject
                .debounce(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deptCountInfo -> showContent(treeNode, false));
    }

    private void disSubscribeToDebounceSubject() {
        if (debounceDisposable != null && !debounceDisposable.isDisposed()) {
            debounceDisposable.dispose();
        }
    }

    private void setDeptCountView(int onLine, int total) {
        if (UIMClient.orgCountType == 2) {//在线数量/总数
            counttextView.setText("(" + onLine + "/" + total + ")");
            counttextView.setVisibility(View.VISIBLE);
        } else if (UIMClient.orgCountType == 1) { // 总数
            counttextView.setText("" + total);
            counttextView.setVisibility(View.VISIBLE);
        } else {
            counttextView.setVisibility(View.GONE);
        }
    }

    private void showDeptCount() {
        DeptCountInfo info = treeNode.getmDeptCountInfo();
        if (info == null) {
            info = IMDataControl.getInstance().getDeptCountInfo(treeNode.getId());
            info.loadTotalCount().compose(RxUtils.schedulersTransformer()).subscribe();
            treeNode.setmDeptCountInfo(info);
            info.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                    if (propertyId == BR.totalCount) {
                        if (sender instanceof DeptCountInfo) {
                            DeptCountInfo info = (DeptCountInfo) sender;
                            if (info.getDeptId().equals(treeNode.getId())) {
                                counttextView.setText("" + info.getTotalCount());
                            }
                        }
                    }
                }
            });
        } else {
            counttextView.setText("" + info.getTotalCount());
        }
    }

    private void showSelect() {
        if (mIDataOpreate.isSelect(treeNode.getId())) {
            if (mIDataOpreate.isCanOpreate(treeNode.getId())) {
                checkView.setBackgroundResource(R.drawable.item_select);
                itemView.setBackgroundColor(imageView.getContext().getResources().getColor(R.color.gray20));
            } else {
                checkView.setBackgroundResource(R.mipmap.ic_checked);
            }
        } else if (mIDataOpreate.isHasSelect(treeNode.getId())) {
            checkView.setBackgroundResource(R.drawable.item_has_elect);
        } else {
            checkView.setBackgroundResource(R.drawable.item_none_select);
            if (!treeNode.isDept())
                itemView.setBackgroundColor(imageView.getContext().getResources().getColor(R.color.white));
        }
    }

    private void showOnline() {
        if (ContactStore.departMaps == null) {
            return;
        } else {
            if (treeNode.isDept()) {
                if (UIMClient.orgCountType == 2 || UIMClient.orgCountType == 1) {
                    DeptCountInfo info = IMDataControl.getInstance().getDeptCountInfo(treeNode.getId());
                    counttextView.setText(info.getOnlineCount() + "/" + info.getTotalCount());
                    counttextView.setVisibility(View.VISIBLE);
                } else {
                    counttextView.setVisibility(View.GONE);
                }
                clentTypeImg.setVisibility(View.GONE);
            } else {
                // 查询用户客户端状态
                if (headImg instanceof RoundAngleImageView) {
                    IMDataControl.getInstance().findOnlineUserByUid(treeNode.getUid())
                            .compose(RxUtils.schedulersTransformer())
                            .subscribe(
                                    onlineUser -> {
                                        // 如果当前客户端类型不为空并且处在线状态
                                        if (null != onlineUser && !TextUtils.isEmpty(onlineUser.getOnlineClient())) {
                                            // 在线状态为1时显示Desktop图标
                                            if (onlineUser.getOnlineStatus() == BaseDefine.OnlineStatus.ONLINE_VALUE) {
                                                clentTypeImg.setImageResource(R.drawable.ic_client_desktop);
                                            } else if (onlineUser.getOnlineStatus() == BaseDefine.OnlineStatus.LEAVE_VALUE) {
                                                // 在线状态为3时显示离开图标
                                                clentTypeImg.setImageResource(R.drawable.ic_client_leave);
                                            }
                                            clentTypeImg.setVisibility(View.VISIBLE);
                                        } else {
                                            clentTypeImg.setVisibility(View.GONE);
                                        }

                                    },
                                    throwable -> clentTypeImg.setVisibility(View.GONE));
                }
                counttextView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * With ignoreAvatarImageView true, everything after the background is skipped, which leaves
     * the avatar and the department background override untouched; the selection listener repaints
     * this way.
     */
    private void showContent(TreeNode treeNode, boolean ignoreAvatarImageView) {
        item.set(treeNode);
        textView.setText(treeNode.getValue().getTitle());
        KLog.d("watch --- setTitle" + treeNode.getValue().getTitle());
        ContactStore.ins();
        // Counts and the client icon are only updated once departMaps is non-null; until then
        // those views keep whatever they last showed.
        if (ContactStore.departMaps != null) {
            if (treeNode.isDept()) {
                if (UIMClient.orgCountType == 2 || UIMClient.orgCountType == 1) {
                    DeptCountInfo info = IMDataControl.getInstance().getDeptCountInfo(treeNode.getId());
                    // Both count types 1 and 2 show online over total here, for example 3 online
                    // of 12 as "3/12"; a total of 0 hides the count.
                    if (info.getTotalCount() > 0) {
                        counttextView.setText(info.getOnlineCount() + "/" + info.getTotalCount());
                        counttextView.setVisibility(View.VISIBLE);
                    } else {
                        counttextView.setVisibility(View.GONE);
                    }
                } else {
                    counttextView.setVisibility(View.GONE);
                }
                clentTypeImg.setVisibility(View.GONE);
            } else {
                // 查询用户客户端状态
                if (headImg instanceof RoundAngleImageView) {
                    IMDataControl.getInstance().findOnlineUserByUid(treeNode.getUid())
                            .compose(RxUtils.schedulersTransformer())
                            .subscribe(
                                    onlineUser -> {
                                        // Drops the result if showContent has since painted
                                        // another node into this row.
                                        if (item.get() != treeNode) return;
                                        // 如果当前客户端类型不为空并且处在线状态
                                        if (null != onlineUser && !TextUtils.isEmpty(onlineUser.getOnlineClient())) {
                                            // 在线状态为1时显示Desktop图标
                                            if (onlineUser.getOnlineStatus() == BaseDefine.OnlineStatus.ONLINE_VALUE) {
                                                clentTypeImg.setImageResource(R.drawable.ic_client_desktop);
                                            } else if (onlineUser.getOnlineStatus() == BaseDefine.OnlineStatus.LEAVE_VALUE) {
                                                // 在线状态为3时显示离开图标
                                                clentTypeImg.setImageResource(R.drawable.ic_client_leave);
                                            }
                                            clentTypeImg.setVisibility(View.VISIBLE);
                                        } else {
                                            clentTypeImg.setVisibility(View.GONE);
                                        }

                                    },
                                    throwable -> clentTypeImg.setVisibility(View.GONE));
                }
                counttextView.setVisibility(View.GONE);
            }
        }

        // Check state precedence: fully selected (editable or locked icon), then partly selected
        // via isHasSelect, then unselected.
        if (this.mIDataOpreate.isSelect(treeNode.getId())) {
            if (this.mIDataOpreate.isCanOpreate(treeNode.getId())) {
                checkView.setBackgroundResource(R.drawable.item_select);
            } else {
                checkView.setBackgroundResource(R.mipmap.ic_checked);
            }
        } else if (this.mIDataOpreate.isHasSelect(treeNode.getId())) {
            checkView.setBackgroundResource(R.drawable.item_has_elect);
        } else {
            checkView.setBackgroundResource(R.drawable.item_none_select);
        }

        // An expanded node shows the fold arrow, a collapsed one the open arrow.
        if (treeNode.isExpanded()) {
            imageView.setImageResource(R.drawable.ic_depart_fold);
        } else {
            imageView.setImageResource(R.drawable.ic_depart_fold_open);
        }
        // Selected rows are gray; unselected rows are white when the operator is a
        // DepartDataOpreate or the node is operable, otherwise gray.
        if (treeNode.isSelected()) {
            itemView.setBackgroundResource(R.color.gray20);
        } else {
            if (this.mIDataOpreate instanceof DepartDataOpreate || this.mIDataOpreate.isCanOpreate(treeNode.getId())) {
                itemView.setBackgroundResource(R.color.white);
            } else {
                itemView.setBackgroundResource(R.color.gray20);
            }
        }
        if (ignoreAvatarImageView)
            return;
        // The id tag goes on the view before loading and is also handed to CombineBitmap as its
        // tag.
        headImg.setTag(treeNode.getId());
        switch (treeNode.getSex()) {
            case TreeNode.DEPTSEX://部门
                // For departments this overrides the background chosen above: white only when
                // collapsed and unselected, gray otherwise.
                if (!treeNode.isExpanded() && !treeNode.isSelected()) {
                    headImg.setImageResource(R.drawable.ic_depart);
                    itemView.setBackgroundColor(imageView.getContext().getResources().getColor(R.color.white));
                } else {
                    headImg.setImageResource(R.drawable.ic_depart_open);
                    itemView.setBackgroundColor(imageView.getContext().getResources().getColor(R.color.gray20));
                }
                // Only department rows show the expand arrow; the person cases below hide it.
                imageView.setVisibility(View.VISIBLE);
                break;
            case TreeNode.UNKOWNSEX://未知
                // The sex-specific placeholder is set at once, so a recycled row does not keep
                // showing the previous avatar while the new one loads.
                headImg.setImageResource(R.drawable.ic_unknown_head);
                setHeadImg(headImg, treeNode.getId(), treeNode.getAvatar(),R.drawable.ic_unknown_head);
                imageView.setVisibility(View.GONE);
                break;
            case TreeNode.MANSEX://男
                headImg.setImageResource(R.drawable.common_head_man);
                setHeadImg(headImg, treeNode.getId(), treeNode.getAvatar(),R.drawable.common_head_man);
                imageView.setVisibility(View.GONE);
                break;
            case TreeNode.WOMANSEX://女
                headImg.setImageResource(R.drawable.common_head_woman);
                setHeadImg(headImg, treeNode.getId(), treeNode.getAvatar(),R.drawable.common_head_woman);
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    private void setHeadImg(ImageView imageView, String tag, String head,int placeholder) {
        // The array holds a single URL, the origin photo URL built from head.
        String[] urls = {UrlUtils.getOriginPhotoUrl(head)};
        // Builds the avatar at size 60 with a gap of 3 and shows placeholder in imageView until
        // the image is ready.
        CombineBitmap.init(imageView.getContext())
                .setLayoutManager(new WechatLayoutManager())// 设置图片的组合规则
                .setSize(60)
                .setGap(3)
                .setPlaceholder(placeholder)
                .setGapColor(Color.parseColor("#E8E8E8"))    // 图片间隙颜色
                .setUrls(urls)
                .setImageView(imageView)//要显示的ImageView对象
                .setTag(tag).build();


    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        // Toggle events for other nodes are ignored, so only the row showing the toggled node
        // changes.
        if (this.treeNode != treeNode)
            return;
        // Person rows change background and hide or show the separator line; department rows
        // change arrow, folder icon and background.
        if (treeNode.getSex() != TreeNode.DEPTSEX) {
            if (expand) {
                itemView.setBackgroundColor(imageView.getContext().getResources().getColor(R.color.gray20));
                lineView.setVisibility(View.GONE);
            } else {
                itemView.setBackgroundColor(imageView.getContext().getResources().getColor(R.color.white));
                lineView.setVisibility(View.VISIBLE);
            }
        } else {
            if (expand) {
                imageView.setImageResource(R.drawable.ic_depart_fold);
                headImg.setImageResource(R.drawable.ic_depart_open);
                itemView.setBackgroundColor(imageView.getContext().getResources().getColor(R.color.gray20));
            } else {
                imageView.setImageResource(R.drawable.ic_depart_fold_open);
                headImg.setImageResource(R.drawable.ic_depart);
                itemView.setBackgroundColor(imageView.getContext().getResources().getColor(R.color.white));
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InitDepartEvent initDepartEvent) {
    }

    /**
     * Shared listener registered in bindView; id is matched against the painted node's value id,
     * and isOut becomes that node's selected flag.
     */
    IItemSelectChangeListener mIItemSelectChangeListener = new IItemSelectChangeListener() {
        @Override
        public void onChange(String id, boolean isOut) {
            if (item.get() != null && TextUtils.equals(item.get().getValue().getId(), id)) {
                item.get().setSelected(isOut);
                // The repaint goes through an Observable composed with
                // RxUtils.schedulersTransformer, and item is read again at subscribe time, so the
                // repaint uses whatever node is stored in item then.
                Observable.create(new ObservableOnSubscribe<TreeNode>() {
                    @Override
                    public void subscribe(ObservableEmitter<TreeNode> e) throws Exception {
                        e.onNext(item.get());
                    }
                }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<TreeNode>() {
                    @Override
                    public void accept(TreeNode treeNode) throws Exception {
                        // Passing true repaints selection and background but keeps the current
                        // avatar.
                        showContent(treeNode, true);
                    }
                });


            }
        }
    };

    @Override
    public TreeNode getData() {
        return treeNode;
    }
}
