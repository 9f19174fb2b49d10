/*
 * Binds contact-tree rows, both departments and users, to a RecyclerView. Each row shows a name,
 * an avatar chosen by the item's sex code and, at the head of each letter group, a letter header;
 * in select mode it also shows a checkbox. Selection state lives in the IDataOpreate, not in the
 * adapter: bind reads it to paint each row, checkbox taps change it, and each holder registers a
 * listener with it so a change made elsewhere repaints the matching visible row. Row taps open the
 * person's details through the UIMClient listener or the IContactsView.
 */
package com.pelronor.uimchat.ui.main.contact.view.sortlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.OutMaxSelectException;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IItemSelectChangeListener;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LetterContactAdapter extends RecyclerView.Adapter<LetterContactAdapter.MyRecyclerHolder> {

    /**
     * The adapter's own list; addAll replaces its contents rather than the reference, so the list
     * returned by getAll stays the one on screen.
     */
    private List<TreeItem> TreeItemList;
    private Context mContext;
    IContactsView mIContactsView;
    IDataSource mIDataSource;
    private IDataOpreate mIDataOpreate;

    public LetterContactAdapter(Context mContext, IContactsView mIContactsView, IDataSource mIDataSource, IDataOpreate mIDataOpreate) {
        this.mContext = mContext;
        this.mIContactsView = mIContactsView;
        this.mIDataSource = mIDataSource;
        this.mIDataOpreate = mIDataOpreate;
        TreeItemList = new ArrayList<>();
    }


    /**
     * Clears and refills, then redraws every row, so the rows shown become exactly the given list
     * in its order.
     */
    public void addAll(List<TreeItem> TreeItemList) {
        if (this.TreeItemList.size() > 0) {
            this.TreeItemList.clear();
        }
        this.TreeItemList.addAll(TreeItemList);
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the current size or List.add throws
     * IndexOutOfBoundsException; only the inserted row is announced, and later rows shift down by
     * one.
     */
    public void add(TreeItem data, int position) {
        this.TreeItemList.add(position, data);
        notifyItemInserted(position);
    }

    public void add(TreeItem data) {
        this.TreeItemList.add(data);
        notifyItemInserted(this.TreeItemList.size() - 1);
    }

    /**
     * Returns the live list, not a copy; changes made through it are not announced to the
     * RecyclerView until a notify call runs.
     */
    public List<TreeItem> getAll() {
        return this.TreeItemList;
    }

    @Override
    @NonNull
    public MyRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_contact, parent, false);
        return new MyRecyclerHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyRecyclerHolder holder, int position) {
        // A position past the end of the list leaves the holder as it was, without binding.
        if (TreeItemList != null && TreeItemList.size() != 0 && TreeItemList.size() > position) {
            TreeItem item = TreeItemList.get(position);
            holder.bind(mIDataOpreate, item);
        }
    }

    @Override
    public int getItemCount() {
        return TreeItemList.size();
    }


    class MyRecyclerHolder extends RecyclerView.ViewHolder {


        private TextView tv_name;
        private ImageView iv_tag;
        private TextView tv_tag;
        private View checkBox;
        private View lineView;
        private LinearLayout checkBoxContainer;

        private View itemView;

        /**
         * Holds the item currently bound, so the listener below can tell whether a change concerns
         * this row after the holder has been recycled for another item.
         */
        AtomicReference<TreeItem> item = new AtomicReference<>();

        IItemSelectChangeListener mIItemSelectChangeListener = new IItemSelectChangeListener() {
            @Override
            public void onChange(String id, boolean selectState) {

                // Changes that arrive before the first bind are ignored.
                if (item.get() == null) {
                    return;
                }
                // Only the row whose bound id matches the changed id repaints; for example, when
                // "u7" is deselected elsewhere, the holder now bound to "u7" shows the empty box
                // and every other holder ignores the change.
                if (TextUtils.equals(item.get().getValue().getId(), id)) {
                    showSelect(selectState);
                }

            }
        };


        public MyRecyclerHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_tag = itemView.findViewById(R.id.iv_tag);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            checkBox = itemView.findViewById(R.id.checkBox);
            lineView = itemView.findViewById(R.id.view_line);
            checkBoxContainer = itemView.findViewById(R.id.checkBoxContainer);
            this.itemView = itemView;

        }

        public void bind(IDataOpreate mIDataOpreate, TreeItem mTreeItem) {
            item.set(mTreeItem);
            KLog.i(" 0------------ " + mTreeItem.getValue().getId() + "   select + " + mIDataOpreate.isSelect(mTreeItem.getValue().getId()));
            // Registers this holder's listener with the operation object on each bind; the
            // listener itself filters by the currently bound id.
            mIDataOpreate.addItemSelectChangeListener(mIItemSelectChangeListener);

            if (mIDataOpreate.isSelectModel()) {

                checkBoxContainer.setVisibility(View.VISIBLE);
                //当前处于选择列表状态
                if (mIDataOpreate.isSelect(mTreeItem.getValue().getId())) {
                    if (mIDataOpreate.isCanOpreate(mTreeItem.getValue().getId())) {
                        checkBox.setBackgroundResource(R.drawable.item_select);
                    } else {
                        checkBox.setBackgroundResource(R.mipmap.ic_checked);
                    }
                    itemView.setBackgroundResource(R.color.gray20);
                    lineView.setVisibility(View.INVISIBLE);
                } else {
                    checkBox.setBackgroundResource(R.drawable.item_none_select);
                    itemView.setBackgroundResource(R.color.white);
                    lineView.setVisibility(View.VISIBLE);

                }
                checkBoxContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Locked items ignore taps, so a locked preselected entry cannot be
                        // cleared from here.
                        if (!mIDataOpreate.isCanOpreate(mTreeItem.getValue().getId())) {
                            return;
                        }
                        // Read before any change, so it holds the state the user tapped on.
                        boolean hasSelect = mIDataOpreate.isSelect(mTreeItem.getValue().getId());

                        // in single select mode, drop the previous selection unless it is the logged-in user
                        if (!mIDataOpreate.isMutliModel() && !hasSelect && mIDataOpreate.getSelectResult().result != null && mIDataOpreate.getSelectResult().result.size() > 0
                                && !mIDataOpreate
                                .getSelectResult().result.get(0).getId().equals(MainStore.ins().getLoginUid()))
                            mIDataOpreate.removeSelectData(mIDataOpreate.getSelectResult().result.get(0));
                        // Example for the single-select step above: with B selected, tapping A
                        // removes B and then adds A, leaving only A; if the first selected entry
                        // is the logged-in user, it stays and A is added beside it.
                        boolean result = true;

                        try {
                            if (hasSelect) {
                                mIDataOpreate.removeSelectData(mTreeItem.getValue());
                            } else {
                                result = mIDataOpreate.addSelectData(null, mTreeItem.getValue());
                            }
                            // Removals keep result true, while additions take addSelectData's
                            // answer, and a false answer leaves the row unpainted. The repaint
                            // reads the state back from mIDataOpreate and, unlike showSelect,
                            // leaves the divider as bind set it.
                            if (result) {
                                //当前处于选择列表状态
                                if (mIDataOpreate.isSelect(mTreeItem.getValue().getId())) {
                                    checkBox.setBackgroundResource(R.drawable.item_select);
                                    itemView.setBackgroundResource(R.color.gray20);
                                } else {
                                    checkBox.setBackgroundResource(R.drawable.item_none_select);
                                    itemView.setBackgroundResource(R.color.white);
                                }
                            }

                        } catch (OutMaxSelectException e) {
                            // Adding past the limit throws OutMaxSelectException; the row is left
                            // unchanged and the toast names maxSelectCount.
                            ToastUtils.showShort("已超出最多" + mIDataOpreate.maxSelectCount() + "人限制");
                        }
                    }
                });
            } else {
                // Outside select mode the checkbox area is removed from the layout entirely.
                checkBoxContainer.setVisibility(View.GONE);
            }


            if (mTreeItem != null) {
                tv_name.setText(mTreeItem.getName());
                // Codes come from TreeItem.getSex: -1 for departments, 1 and 2 for men and women,
                // 0 otherwise. Each case tags iv_tag with the uid and sets the default drawable at
                // once, so the row does not keep the previous item's picture. It then asks
                // ImageUtils to load the avatar, passing that drawable twice; the man and woman
                // cases also pass the tag key and uid.
                switch (mTreeItem.getSex()) {
                    case TreeItem.DEPTSEX:
                        iv_tag.setTag(R.id.iv_tag, mTreeItem.getUid());
                        iv_tag.setImageResource(R.drawable.ic_depart);
                        ImageUtils.loadImage(iv_tag, mTreeItem.getAvatar(), R.drawable.ic_depart, R.drawable.ic_depart);

                        break;
                    case TreeItem.UNKOWNSEX:
                        iv_tag.setTag(R.id.iv_tag, mTreeItem.getUid());
                        iv_tag.setImageResource(R.drawable.ic_unknown_head);
                        ImageUtils.loadImage(iv_tag, mTreeItem.getAvatar(), R.drawable.ic_unknown_head, R.drawable.ic_unknown_head);

                        break;
                    case TreeItem.MANSEX:
                        iv_tag.setTag(R.id.iv_tag, mTreeItem.getUid());
                        iv_tag.setImageResource(R.drawable.common_head_man);
                        ImageUtils.loadImage(iv_tag, mTreeItem.getAvatar(), R.drawable.common_head_man, R.drawable.common_head_man, R.id.iv_tag, mTreeItem.getUid());
                        break;
                    case TreeItem.WOMANSEX:
                        iv_tag.setTag(R.id.iv_tag, mTreeItem.getUid());
                        iv_tag.setImageResource(R.drawable.common_head_woman);
                        ImageUtils.loadImage(iv_tag, mTreeItem.getAvatar(), R.drawable.common_head_woman, R.drawable.common_head_woman, R.id.iv_tag, mTreeItem.getUid());
                        break;
                }
            }

            // The header letter shows only on the first row of its letter group; other rows clear
            // and hide it so a recycled header does not linger.
            if (mTreeItem.getFirst()) {
                tv_tag.setText(mTreeItem.getFirstLetter());
                tv_tag.setVisibility(View.VISIBLE);
            } else {
                tv_tag.setText("");
                tv_tag.setVisibility(View.GONE);
            }

            // Set again on each bind, so the tap always opens the item now bound rather than an
            // earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    goDetail(mTreeItem);
                }
            });
        }

        /**
         * Used by the select listener; unlike the tap path, it also toggles the divider, which is
         * hidden when the row is selected.
         */
        private void showSelect(boolean hasSelect) {
            if (hasSelect) {
                checkBox.setBackgroundResource(R.drawable.item_select);
                lineView.setVisibility(View.INVISIBLE);
                itemView.setBackgroundResource(R.color.gray20);
            } else {
                checkBox.setBackgroundResource(R.drawable.item_none_select);
                lineView.setVisibility(View.VISIBLE);
                itemView.setBackgroundResource(R.color.white);
            }
        }
    }


    /**
     * Same precedence as the fragment: the UIMClient listener first, then the contacts view; with
     * neither, the tap does nothing.
     */
    private void goDetail(TreeItem t) {
        if (UIMClient.mPersonInfoListener != null) {
            UIMClient.mPersonInfoListener.onClickPersonInfo(t.getUid(), "");
        } else {
            if (mIContactsView != null) {
                mIContactsView.goDetail(t.getUid(), t.getName());
            }
        }
    }

}
