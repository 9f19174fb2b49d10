// Stand-in for com.lqr.recyclerview.LQRRecyclerView (LQRRecyclerView library): a RecyclerView that comes with its own layout manager.
package com.lqr.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The callers give the list an adapter but no layout manager, so one is set here: a vertical
 * LinearLayoutManager, or a GridLayoutManager when the layout gives "rv_column" above 1.
 * "rv_orientation" set to "horizontal" lays the items out in a row.
 */
public class LQRRecyclerView extends RecyclerView {

    public LQRRecyclerView(Context context) {
        this(context, null);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int columns = 1;
        int orientation = VERTICAL;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("rv_column".equals(name)) {
                    columns = attrs.getAttributeIntValue(i, 1);
                } else if ("rv_orientation".equals(name)) {
                    String value = attrs.getAttributeValue(i);
                    if ("horizontal".equals(value) || "0".equals(value)) {
                        orientation = HORIZONTAL;
                    }
                }
            }
        }
        if (columns > 1) {
            setLayoutManager(new GridLayoutManager(context, columns, orientation, false));
        } else {
            setLayoutManager(new LinearLayoutManager(context, orientation, false));
        }
    }

    /** Jumps (without animation) so that the item at position is in view. */
    public void moveToPosition(int position) {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            int first = linear.findFirstVisibleItemPosition();
            int last = linear.findLastVisibleItemPosition();
            if (position < first || position > last) {
                linear.scrollToPositionWithOffset(position, 0);
            }
        } else {
            scrollToPosition(position);
        }
    }
}
