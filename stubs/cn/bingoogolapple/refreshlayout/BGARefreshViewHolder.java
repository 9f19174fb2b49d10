// Stand-in for cn.bingoogolapple.refreshlayout.BGARefreshViewHolder (BGARefreshLayout library): builds the pull-down header and the load-more footer.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the texts of the header states and makes the header and footer views that
 * BGARefreshLayout shows. Empty texts show the spinner alone.
 */
public abstract class BGARefreshViewHolder {

    protected final Context mContext;
    private final boolean mIsLoadingMoreEnabled;
    private String mPullDownRefreshText = "下拉刷新";
    private String mReleaseRefreshText = "释放更新";
    private String mRefreshingText = "加载中...";

    private ProgressBar mHeaderProgress;
    private TextView mHeaderText;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public void setPullDownRefreshText(String text) {
        mPullDownRefreshText = text;
    }

    public void setReleaseRefreshText(String text) {
        mReleaseRefreshText = text;
    }

    public void setRefreshingText(String text) {
        mRefreshingText = text;
    }

    public boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    View createHeaderView() {
        LinearLayout header = row();
        mHeaderProgress = new ProgressBar(mContext);
        header.addView(mHeaderProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mHeaderText = text();
        header.addView(mHeaderText);
        return header;
    }

    View createFooterView() {
        LinearLayout footer = row();
        footer.addView(new ProgressBar(mContext), new LinearLayout.LayoutParams(dp(20), dp(20)));
        TextView tv = text();
        show(tv, "加载中...");
        footer.addView(tv);
        return footer;
    }

    /** Header while dragging: releaseToRefresh tells whether letting go now refreshes. */
    void onPulling(boolean releaseToRefresh) {
        if (mHeaderText != null) {
            show(mHeaderText, releaseToRefresh ? mReleaseRefreshText : mPullDownRefreshText);
            mHeaderProgress.setVisibility(View.INVISIBLE);
        }
    }

    void onRefreshing() {
        if (mHeaderText != null) {
            show(mHeaderText, mRefreshingText);
            mHeaderProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fixed at 56dp in this stub, whatever the header holds; the library uses the measured height
     * of the header view.
     */
    int headerHeight() {
        return dp(56);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setMinimumHeight(dp(48));
        return row;
    }

    private TextView text() {
        TextView tv = new TextView(mContext);
        tv.setTextColor(Color.parseColor("#777777"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(dp(8), 0, 0, 0);
        return tv;
    }

    private static void show(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
