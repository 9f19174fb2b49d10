/*
 * Builds the menu in code on each show() call: a horizontal rounded bar of TextView entries plus a
 * triangle IndicatorView, stacked vertically with the triangle on the side facing the touch point.
 * show() measures this content and places it on screen horizontally and at or below the top edge.
 * It then aims the triangle at the point and shows the popup with showAtLocation on the bound
 * view's window. Tapping an entry dismisses the popup before the listener runs, and the dismiss
 * listener resets the bound view's background. Each getInstance call creates a new window with its
 * own Builder.
 */
package com.pelronor.uimchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Long-press menu of a message: a dark bar of entries (text, optional icon above it) with a small
 * triangle pointing at the touch point. Built with getInstance(context).builder.…show().
 */
public class QPopuWindow extends PopupWindow {
    /**
     * The bar background and the triangle share this color, so they look like one shape.
     */
    private static final int BAR_COLOR = Color.parseColor("#E6333333");

    public final Builder builder;
    private final Context mContext;

    private QPopuWindow(Context context) {
        super(context);
        mContext = context;
        builder = new Builder(this);
        // A non-null background together with outside touch and focus lets a touch outside or the
        // back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A new menu each time.
     */
    public static QPopuWindow getInstance(Context context) {
        return new QPopuWindow(context);
    }

    public interface OnPopuListItemClickListener {
        /**
         * @param view  the view the menu was opened on
         * @param row   the row given to bindView
         * @param index the entry tapped
         */
        void onPopuListItemClick(View view, int row, int index);
    }

    public static class Builder {
        private final QPopuWindow window;
        private View anchor;
        private int row;
        /**
         * Starts empty so show() can test its length without a null check; setPopupItemList turns
         * null back into empty.
         */
        private String[] items = new String[0];
        /**
         * Icon resource ids, matched to items by index. The array may be shorter than items, or
         * hold null or 0 for entries without an icon.
         */
        private Integer[] drawableRes;
        private boolean dividerVisible = true;
        private int pointX;
        private int pointY;
        private boolean below = false;
        private int selectedBackground = 0;
        private int unselectedBackground = 0;
        private OnPopuListItemClickListener listener;

        Builder(QPopuWindow window) {
            this.window = window;
        }

        public Builder bindView(View view, int row) {
            this.anchor = view;
            this.row = row;
            return this;
        }

        public Builder setPopupItemList(String[] items) {
            this.items = items == null ? new String[0] : items;
            return this;
        }

        public Builder setTextDrawableRes(Integer[] drawableRes) {
            this.drawableRes = drawableRes;
            return this;
        }

        public Builder setDividerVisibility(boolean visible) {
            this.dividerVisible = visible;
            return this;
        }

        /**
         * The touch point on screen the menu points at.
         */
        public Builder setPointers(int x, int y) {
            this.pointX = x;
            this.pointY = y;
            return this;
        }

        /**
         * True shows the menu under the touch point, false above it.
         */
        public Builder setIndicatorViewDirection(boolean below) {
            this.below = below;
            return this;
        }

        /**
         * Background of the bound view while the menu is open.
         */
        public Builder setViewSelectedBackground(int drawableRes) {
            this.selectedBackground = drawableRes;
            return this;
        }

        /**
         * Background of the bound view once the menu is closed.
         */
        public Builder setViewUnselectedBackground(int drawableRes) {
            this.unselectedBackground = drawableRes;
            return this;
        }

        public Builder setOnPopuListItemClickListener(OnPopuListItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public QPopuWindow show() {
            // Without a bound view, a window the view is attached to, or any entry, the window is
            // returned without being shown.
            if (anchor == null || anchor.getWindowToken() == null || items.length == 0) {
                return window;
            }
            Context context = window.mContext;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int padding = dp(metrics, 10);
            int triangle = dp(metrics, 8);

            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            GradientDrawable barBackground = new GradientDrawable();
            barBackground.setColor(BAR_COLOR);
            barBackground.setCornerRadius(dp(metrics, 6));
            bar.setBackground(barBackground);
            for (int i = 0; i < items.length; i++) {
                // Dividers go only between entries and are one pixel wide.
                if (i > 0 && dividerVisible) {
                    View divider = new View(context);
                    divider.setBackgroundColor(Color.parseColor("#66FFFFFF"));
                    bar.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setTextColor(Color.WHITE);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                item.setGravity(Gravity.CENTER);
                item.setPadding(padding, padding, padding, padding);
                if (drawableRes != null && i < drawableRes.length && drawableRes[i] != null && drawableRes[i] != 0) {
                    // Puts the icon above the text at its intrinsic size.
                    item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes[i], 0, 0);
                    item.setCompoundDrawablePadding(dp(metrics, 4));
                }
                // Copied to a final local so each click listener keeps its own index.
                final int index = i;
                item.setOnClickListener(v -> {
                    // Dismiss runs first, so the dismiss listener resets the background before the
                    // entry callback.
                    window.dismiss();
                    if (listener != null) {
                        listener.onPopuListItemClick(anchor, row, index);
                    }
                });
                bar.addView(item);
            }

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            IndicatorView indicator = new IndicatorView(context, below);
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(triangle * 2, triangle);
            if (below) {
                content.addView(indicator, indicatorParams);
                content.addView(bar);
            } else {
                content.addView(bar);
                content.addView(indicator, indicatorParams);
            }
            // Measuring before showing gives the content size that the placement below needs.
            // Width is capped at the screen width and height is left free.
            content.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            // Centers the menu on the touch point, then clamps it into the screen. With a 1080 px
            // screen, width 400 and pointX 1000, the raw 800 is cut to 680.
            int x = Math.max(0, Math.min(pointX - width / 2, metrics.widthPixels - width));
            // Below: the top sits one triangle height under the point. Above: the bottom sits one
            // triangle height over it. Clamping to 0 keeps it from going past the top.
            int y = below ? pointY + triangle : pointY - height - triangle;
            y = Math.max(0, y);
            // the triangle points at the touch point
            indicatorParams.leftMargin = Math.max(0, Math.min(pointX - x - triangle, width - triangle * 2));
            // Setting the params again requests a new layout, so the changed margin takes effect.
            indicator.setLayoutParams(indicatorParams);

            window.setContentView(content);
            if (selectedBackground != 0) {
                // Highlights the bound view while the menu is open; 0 leaves it unchanged.
                anchor.setBackgroundResource(selectedBackground);
            }
            window.setOnDismissListener(() -> {
                // With 0 the bound view keeps whatever background it has, including the selected
                // one.
                if (unselectedBackground != 0) {
                    anchor.setBackgroundResource(unselectedBackground);
                }
            });
            // NO_GRAVITY makes x and y the window coordinates of the popup's top-left corner.
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            return window;
        }

        private static int dp(DisplayMetrics metrics, int value) {
            // Rounds to the nearest pixel: 8 dp at density 2.75 gives 22.
            return (int) (value * metrics.density + 0.5f);
        }
    }

    /**
     * The small triangle between the bar and the touch point.
     */
    private static class IndicatorView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean pointUp;

        /**
         * pointUp true, used when the menu is below the point, puts the tip at the top middle;
         * false puts it at the bottom middle.
         */
        IndicatorView(Context context, boolean pointUp) {
            super(context);
            this.pointUp = pointUp;
            paint.setColor(BAR_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            path.reset();
            if (pointUp) {
                path.moveTo(w / 2f, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
            } else {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2f, h);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
