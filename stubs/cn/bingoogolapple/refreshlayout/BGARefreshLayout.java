// Stand-in for cn.bingoogolapple.refreshlayout.BGARefreshLayout (BGARefreshLayout library): pull-down refresh and load-more around one content view.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The first child from the layout is the content. Dragging down while the content is at its top
 * pulls out the header; letting go past the header's height starts a refresh
 * (delegate.onBGARefreshLayoutBeginRefreshing). When a RecyclerView content is scrolled to its
 * end, loading more starts (delegate.onBGARefreshLayoutBeginLoadingMore; returning false shows
 * nothing). endRefreshing / endLoadingMore hide the header / footer again.
 */
public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Return false when there is nothing more to load. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshViewHolder mHolder;
    private BGARefreshLayoutDelegate mDelegate;
    private View mHeader;
    private View mFooter;
    private View mContent;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mShowLoadingMoreView = true;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setIsShowLoadingMoreView(boolean show) {
        mShowLoadingMoreView = show;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder holder) {
        if (mHeader != null) removeView(mHeader);
        if (mFooter != null) removeView(mFooter);
        mHolder = holder;
        mHeader = holder.createHeaderView();
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        if (holder.isLoadingMoreEnabled()) {
            mFooter = holder.createFooterView();
            mFooter.setVisibility(GONE);
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            mFooter = null;
        }
        findContent();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    /**
     * The first child that is neither header nor footer becomes the content and any further
     * children are left alone; the library instead insists on exactly one content child and throws
     * an IllegalStateException otherwise.
     */
    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                if (child != mContent) {
                    mContent = child;
                    // the content takes the room the header and footer leave
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    lp.height = 0;
                    lp.weight = 1f;
                    child.setLayoutParams(lp);
                    // Load-more is only detected for a RecyclerView content here; the library also
                    // detects the end of AbsListView and ScrollView content.
                    if (child instanceof RecyclerView) {
                        ((RecyclerView) child).addOnScrollListener(mScrollListener);
                    }
                }
                return;
            }
        }
    }

    public void beginRefreshing() {
        if (mRefreshing || mHolder == null) {
            return;
        }
        mRefreshing = true;
        setHeaderHeight(mHolder.headerHeight());
        mHolder.onRefreshing();
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        mRefreshing = false;
        // The header is closed at once by setting its height to 0; the library animates it back
        // out of view.
        setHeaderHeight(0);
    }

    public void beginLoadingMore() {
        if (mLoadingMore || mRefreshing || mHolder == null || !mHolder.isLoadingMoreEnabled()) {
            return;
        }
        mLoadingMore = true;
        if (mFooter != null && mShowLoadingMoreView) {
            mFooter.setVisibility(VISIBLE);
        }
        if (mDelegate != null && !mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            endLoadingMore();
        }
    }

    public void endLoadingMore() {
        mLoadingMore = false;
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                    && recyclerView.canScrollVertically(-1)) {
                beginLoadingMore();
            }
        }
    };

    private boolean canPull() {
        return mHolder != null && !mRefreshing && mContent != null
                && !mContent.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int pulled = (int) Math.max(0, (event.getY() - mDownY) / 2);
                int max = mHolder.headerHeight() * 2;
                setHeaderHeight(Math.min(pulled, max));
                mHolder.onPulling(pulled >= mHolder.headerHeight());
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mDragging = false;
                int pulled = (int) Math.max(0, (event.getY() - mDownY) / 2);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mHolder.headerHeight()) {
                    beginRefreshing();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            }
            default:
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        if (mHeader == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            mHeader.setLayoutParams(lp);
        }
    }
}
