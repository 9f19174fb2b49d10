package com.pelronor.uimcore.binding.viewadapter.listview;

import android.databinding.BindingAdapter;

import com.pelronor.uimcore.binding.command.BindingCommand;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * des: BGARefreshLayout的下拉刷新/上拉加载绑定
 */
public class BGARefreshLayoutAdapter {

    /**
     * Pull-down runs onRefreshCommand, load-more runs onLoadMoreCommand; a null command leaves
     * that gesture without effect. The layout is told that load-more started only when a command
     * ran, so it ends again through endLoadingMore.
     */
    @BindingAdapter(value = {"onRefreshCommand", "onLoadMoreCommand"}, requireAll = false)
    public static void onRefreshAndLoadMoreCommand(BGARefreshLayout layout, final BindingCommand onRefreshCommand, final BindingCommand onLoadMoreCommand) {
        layout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                if (onRefreshCommand != null) {
                    onRefreshCommand.execute();
                }
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                if (onLoadMoreCommand != null) {
                    onLoadMoreCommand.execute();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 是否显示上拉加载更多的视图
     */
    @BindingAdapter(value = {"showLoadMore"}, requireAll = false)
    public static void onShowLoadMore(BGARefreshLayout layout, boolean showLoadMore) {
        layout.setIsShowLoadingMoreView(showLoadMore);
    }
}
