/*
 * Draws the base class's dividers between list items, except for items whose adapter view type is
 * in the supplied ignore set. getItemOffsets gives those items no spacing. onDraw cuts their
 * decorated bounds out of the canvas before the base class paints, so dividers vanish only for
 * those items.
 */
package com.pelronor.uimchat.ui.session.ait.selector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 联系人列表Divider装饰
 * <p/>
 */
public class AitContactDecoration extends DividerItemDecoration {

    /**
     * Stays null when the constructor gets a null list, and then every item keeps its divider.
     */
    private Set<Integer> ignoreDecorations;

    private final Rect bounds = new Rect();

    public AitContactDecoration(Context context, int orientation, List<Integer> ignores) {
        super(context, orientation);
        if (ignores != null) {
            ignoreDecorations = new HashSet<>(ignores);
        }
    }

    /**
     * Reads the view type from the parent's adapter, so an adapter must be attached when this is
     * called.
     */
    protected boolean needDrawDecoration(RecyclerView parent, int position) {
        if (ignoreDecorations != null) {
            int viewType = parent.getAdapter().getItemViewType(position);
            if (ignoreDecorations.contains(viewType)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with NO_POSITION, such as one being removed, falls back to the base offsets
        // instead of being checked.
        if (position != RecyclerView.NO_POSITION && !needDrawDecoration(parent, position)) {
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * The base class draws a divider for every child; the areas of ignored children are clipped
     * out so no divider shows there.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The save and restore pair keeps the DIFFERENCE clips from staying on the canvas after
        // this decoration draws.
        c.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && !needDrawDecoration(parent, position)) {
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Moves the clip by the child's current translation, rounded to whole pixels, so
                // it follows a child that is animating.
                bounds.offset(Math.round(child.getTranslationX()), Math.round(child.getTranslationY()));
                c.clipRect(bounds, Region.Op.DIFFERENCE);
            }
        }
        super.onDraw(c, parent, state);
        c.restore();
    }

}
