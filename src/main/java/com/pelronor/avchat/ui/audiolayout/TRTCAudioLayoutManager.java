/*
 * Keeps two parallel lists, user ids and their tiles, always changed at the same index, so a
 * position found in one picks the tile out of the other. Each alloc or recycle re-runs makeGrid,
 * which picks a set of layout params by tile count and applies them by list position. makeGrid
 * does nothing while the view has no size, so onSizeChanged runs it again once measured.
 * setMySelfUserId must be called before the own tile is allocated for that tile to go first.
 */
package com.pelronor.avchat.ui.audiolayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 群通话成员格子的管理：按用户 id 分配、查找、回收 TRTCAudioLayout，并按人数排成宫格
 * （1、2、3、4 人各有排法，5-9 人为九宫格，多出的不显示）。自己的格子排在最前。
 */
public class TRTCAudioLayoutManager extends RelativeLayout {
    private static final int MAX_SHOW = 9;

    private final List<String> mUserIds = new ArrayList<>();
    private final List<TRTCAudioLayout> mLayouts = new ArrayList<>();
    private String mSelfUserId;

    public TRTCAudioLayoutManager(Context context) {
        super(context);
    }

    public TRTCAudioLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TRTCAudioLayoutManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMySelfUserId(String userId) {
        mSelfUserId = userId;
    }

    /**
     * 已有该用户的格子时直接返回它，否则新建一个
     */
    public TRTCAudioLayout allocAudioCallLayout(String userId) {
        if (userId == null) {
            return null;
        }
        TRTCAudioLayout exist = findAudioCallLayout(userId);
        if (exist != null) {
            return exist;
        }
        TRTCAudioLayout layout = new TRTCAudioLayout(getContext());
        // Example: with tiles [a, b], allocating the own id s gives [s, a, b], while any other id
        // is appended at the end.
        int index = TextUtils.equals(userId, mSelfUserId) ? 0 : mUserIds.size();
        mUserIds.add(index, userId);
        mLayouts.add(index, layout);
        addView(layout);
        makeGrid();
        return layout;
    }

    public TRTCAudioLayout findAudioCallLayout(String userId) {
        // indexOf compares with equals, so a missing id gives -1 and null is returned.
        int index = mUserIds.indexOf(userId);
        return index < 0 ? null : mLayouts.get(index);
    }

    public void recyclerAudioCallLayout(String userId) {
        int index = mUserIds.indexOf(userId);
        if (index < 0) {
            return;
        }
        mUserIds.remove(index);
        // Removing from both lists at the same index keeps them aligned.
        removeView(mLayouts.remove(index));
        makeGrid();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-arranged after this layout pass, since it changes the children's layout params.
        post(new Runnable() {
            @Override
            public void run() {
                makeGrid();
            }
        });
    }

    private void makeGrid() {
        int width = getWidth();
        int height = getHeight();
        int count = mLayouts.size();
        // Before the first layout the size is 0; the post from onSizeChanged rebuilds the grid
        // once it is known.
        if (width == 0 || height == 0 || count == 0) {
            return;
        }
        List<LayoutParams> params;
        if (count == 1) {
            params = Utils.initGrid1Param(getContext(), width, height);
        } else if (count == 2) {
            params = Utils.initGrid2Param(getContext(), width, height);
        } else if (count == 3) {
            params = Utils.initGrid3Param(getContext(), width, height);
        } else if (count == 4) {
            params = Utils.initGrid4Param(getContext(), width, height);
        } else {
            // Five or more tiles all use the nine-cell grid.
            params = Utils.initGrid9Param(getContext(), width, height);
        }
        for (int i = 0; i < count; i++) {
            TRTCAudioLayout layout = mLayouts.get(i);
            // Tiles past the ninth, or past the params given, are hidden but kept, so they show
            // again when earlier members leave.
            if (i < MAX_SHOW && i < params.size()) {
                layout.setLayoutParams(params.get(i));
                layout.setVisibility(VISIBLE);
            } else {
                layout.setVisibility(GONE);
            }
        }
    }
}
