// Stand-in for com.zhy.autolayout.utils.AutoLayoutHelper (AutoLayout library): scales px sizes from a design size to the screen.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes written in "px" in a layout (layout_width, layout_height, layout_margin*, padding*) are
 * taken as sizes on a design screen and scaled to the real screen before children are measured.
 * The design size comes from the application meta-data "design_width" and "design_height"; without
 * it the scale is 1 and nothing changes.
 */
public class AutoLayoutHelper {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** Layout params that carry the px values read from XML. */
    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    private final ViewGroup mHost;

    public AutoLayoutHelper(ViewGroup host) {
        mHost = host;
    }

    /**
     * This stub rescales only px width, height, margins and padding; the library also scales px
     * text sizes and minimum and maximum widths and heights.
     */
    public void adjustChildren() {
        for (int i = 0, n = mHost.getChildCount(); i < n; i++) {
            View child = mHost.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) params).getAutoLayoutInfo();
                if (info != null) {
                    info.apply(child);
                }
            }
        }
    }

    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        return new AutoLayoutInfo(context, attrs);
    }

    /** The px values of one child, kept as written so that every pass scales from the same base. */
    public static class AutoLayoutInfo {
        private static final int UNSET = Integer.MIN_VALUE;
        private final float mScaleX;
        private final float mScaleY;
        private final int width, height;
        private final int marginLeft, marginTop, marginRight, marginBottom;
        private final int paddingLeft, paddingTop, paddingRight, paddingBottom;
        private final boolean hasAny;

        AutoLayoutInfo(Context context, AttributeSet attrs) {
            float[] scale = scale(context);
            mScaleX = scale[0];
            mScaleY = scale[1];
            width = px(attrs, "layout_width");
            height = px(attrs, "layout_height");
            int margin = px(attrs, "layout_margin");
            marginLeft = either(px(attrs, "layout_marginLeft"), margin);
            marginTop = either(px(attrs, "layout_marginTop"), margin);
            marginRight = either(px(attrs, "layout_marginRight"), margin);
            marginBottom = either(px(attrs, "layout_marginBottom"), margin);
            int padding = px(attrs, "padding");
            paddingLeft = either(px(attrs, "paddingLeft"), padding);
            paddingTop = either(px(attrs, "paddingTop"), padding);
            paddingRight = either(px(attrs, "paddingRight"), padding);
            paddingBottom = either(px(attrs, "paddingBottom"), padding);
            hasAny = (mScaleX != 1f || mScaleY != 1f) && (width != UNSET || height != UNSET
                    || marginLeft != UNSET || marginTop != UNSET || marginRight != UNSET
                    || marginBottom != UNSET || paddingLeft != UNSET || paddingTop != UNSET
                    || paddingRight != UNSET || paddingBottom != UNSET);
        }

        void apply(View view) {
            if (!hasAny) {
                return;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (width != UNSET) params.width = sx(width);
            if (height != UNSET) params.height = sy(height);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
                if (marginLeft != UNSET) mp.leftMargin = sx(marginLeft);
                if (marginTop != UNSET) mp.topMargin = sy(marginTop);
                if (marginRight != UNSET) mp.rightMargin = sx(marginRight);
                if (marginBottom != UNSET) mp.bottomMargin = sy(marginBottom);
            }
            if (paddingLeft != UNSET || paddingTop != UNSET || paddingRight != UNSET || paddingBottom != UNSET) {
                view.setPadding(paddingLeft != UNSET ? sx(paddingLeft) : view.getPaddingLeft(),
                        paddingTop != UNSET ? sy(paddingTop) : view.getPaddingTop(),
                        paddingRight != UNSET ? sx(paddingRight) : view.getPaddingRight(),
                        paddingBottom != UNSET ? sy(paddingBottom) : view.getPaddingBottom());
            }
        }

        private int sx(int v) {
            return Math.round(v * mScaleX);
        }

        private int sy(int v) {
            return Math.round(v * mScaleY);
        }

        private static int either(int own, int shared) {
            return own != UNSET ? own : shared;
        }

        /** The value of a literal "NNpx" attribute, or UNSET for any other form. */
        private static int px(AttributeSet attrs, String name) {
            if (attrs == null) {
                return UNSET;
            }
            String value = attrs.getAttributeValue(ANDROID_NS, name);
            if (value == null || !value.endsWith("px")) {
                return UNSET;
            }
            try {
                return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
            } catch (NumberFormatException e) {
                return UNSET;
            }
        }
    }

    private static float[] sScale;

    /**
     * When the design_width or design_height meta-data is missing or not positive, this stub keeps
     * a scale of 1 on that axis, while the library throws a RuntimeException asking for both to be
     * set in the manifest.
     */
    private static synchronized float[] scale(Context context) {
        if (sScale == null) {
            float[] result = {1f, 1f};
            try {
                Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                ApplicationInfo info = app.getPackageManager()
                        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null) {
                    int designWidth = meta.getInt("design_width", 0);
                    int designHeight = meta.getInt("design_height", 0);
                    DisplayMetrics dm = app.getResources().getDisplayMetrics();
                    int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
                    int screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
                    if (designWidth > 0) result[0] = screenWidth / (float) designWidth;
                    if (designHeight > 0) result[1] = screenHeight / (float) designHeight;
                }
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                // no design size: sizes stay as written
            }
            sScale = result;
        }
        return sScale;
    }
}
