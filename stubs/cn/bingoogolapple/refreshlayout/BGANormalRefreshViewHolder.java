// Stand-in for cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder (BGARefreshLayout library): the plain spinner-and-text header/footer.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
