/*
 * SwipeBackLayout uses getPreFragment to find the view revealed while dragging, and calls
 * popForSwipeBack on a full drag only when isLocking is false.
 */
package com.pelronor.hybird.md.engine.window;

import com.pelronor.hybird.md.engine.widget.SwipeBackLayout;

/**
 * 可侧滑返回的窗口：SwipeBackLayout 通过它找到下层窗口（侧滑时露出），在滑出后关闭本窗口。
 * 加锁期间窗口切换不播放动画。
 */
public interface ISwipeBackFragment {

    SwipeBackLayout getSwipeBackLayout();

    ISwipeBackFragment getPreFragment();

    boolean isLocking();

    void setLockable(boolean lockable);

    void setSwipeBackEnable(boolean enable);

    void popForSwipeBack();
}
