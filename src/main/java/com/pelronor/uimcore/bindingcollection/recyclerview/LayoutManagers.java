package com.pelronor.uimcore.bindingcollection.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * des: 布局管理器工厂, 供xml中的layoutManager属性使用
 */
public class LayoutManagers {
    protected LayoutManagers() {
    }

    /**
     * A grid that shows all of its rows at once: it never scrolls vertically, so every item
     * stays in view and the RecyclerView measures to the full height of the grid.
     */
    public static LayoutManagerFactory fullGrid(final int spanCount) {
        return new LayoutManagerFactory() {
            @Override
            public RecyclerView.LayoutManager create(RecyclerView recyclerView) {
                return new FullGridLayoutManager(recyclerView.getContext(), spanCount);
            }
        };
    }

    public interface LayoutManagerFactory {
        RecyclerView.LayoutManager create(RecyclerView recyclerView);
    }

    private static class FullGridLayoutManager extends GridLayoutManager {
        FullGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
