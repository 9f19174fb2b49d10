/*
 * Converts dp to pixels and builds RelativeLayout.LayoutParams lists that arrange video tiles in a
 * container of maxWidth by maxHeight pixels. Sizes and margins come from dip2px values, so one dp
 * layout scales with screen density. Three arrangements are built: a full-screen entry followed by
 * six small floating tiles, a 2x2 grid and a 3x3 grid, each keeping a 50 dp strip clear at the
 * bottom. Entries come back in a fixed order, given below, that callers can index by.
 */
package com.pelronor.avchat.ui.videolayout;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class Utils {

    /**
     * convert dip to pix;
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values; e.g. 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Index 0 fills the parent; indices 1 to 3 form a right-hand column and 4 to 6 a left-hand
     * column of 120x180 dp tiles. Each column runs from its top tile to its bottom tile, because i
     * counts down from 2.
     */
    public static ArrayList<RelativeLayout.LayoutParams> initFloatParamList(Context context, int maxWidth, int maxHeight) {
        ArrayList<RelativeLayout.LayoutParams> pList = new ArrayList<>();
        RelativeLayout.LayoutParams globalParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pList.add(globalParam);

        final int paddingHeight = Utils.dip2px(context, 10);//底部上边工具条留一些空间
        final int padding = Utils.dip2px(context, 15);
        final int toolBarHeight = Utils.dip2px(context, 50);
        final int width = Utils.dip2px(context, 120);
        final int height = Utils.dip2px(context, 180);

        for (int i = 2; i >= 0; i--) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
            // No alignment rules are set, so margins place the tile from the parent's top-left
            // corner; this puts its right edge 15 dp in from the parent's right edge.
            param.leftMargin = maxWidth - padding - width;
            // totalHeight is the distance from the tile's top to the parent's bottom: the toolbar,
            // i+1 gaps and i+1 tile heights. At density 1 with maxHeight 1920, i = 2, 1, 0 give
            // topMargin 1300, 1490, 1680, so the lowest tile ends 10 dp above the 50 dp toolbar.
            int totalHeight = (i + 1) * paddingHeight + toolBarHeight + height * i + height;
            param.topMargin = maxHeight - totalHeight;
            pList.add(param);
        }

        for (int i = 2; i >= 0; i--) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
            // Same stacking as the right column, mirrored to sit 15 dp in from the left edge.
            param.leftMargin = padding;
            int totalHeight = (i + 1) * paddingHeight + toolBarHeight + height * i + height;
            param.topMargin = maxHeight - totalHeight;
            pList.add(param);
        }

        return pList;
    }

    /**
     * Four equal tiles in a 2x2 grid, returned as top-left, top-right, bottom-left, bottom-right.
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid4Param(Context context, int maxWidth, int maxHeight) {
        final int padding = Utils.dip2px(context, 10);
        final int toolBarHeight = Utils.dip2px(context, 50);
        //初始化子窗口的缩放比例
        ArrayList<RelativeLayout.LayoutParams> gridArray = new ArrayList<RelativeLayout.LayoutParams>();
        // Example at density 3 in 1080x1920: padding 30, toolbar 150, width (1080-60)/2 = 510,
        // height (1920-60-150)/2 = 855. Columns span 30..540 and 540..1050; the top row spans
        // 30..885 and the bottom row, anchored above the toolbar, 885..1740. The tiles meet with
        // no gap apart from integer-division remainders.
        final int width = (maxWidth - padding * 2) / 2;
        final int height = (maxHeight - padding * 2 - toolBarHeight) / 2;

        //左上
        RelativeLayout.LayoutParams paramlt = new RelativeLayout.LayoutParams(width, height);
        paramlt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramlt.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramlt.topMargin = padding;
        paramlt.leftMargin = padding;

        //右上角
        RelativeLayout.LayoutParams paramrt = new RelativeLayout.LayoutParams(width, height);
        paramrt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramrt.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramrt.topMargin = padding;
        paramrt.rightMargin = padding;

        //左下角
        RelativeLayout.LayoutParams paramlb = new RelativeLayout.LayoutParams(width, height);
        paramlb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramlb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom row is anchored to the parent's bottom, raised by the toolbar strip plus
        // padding.
        paramlb.bottomMargin = toolBarHeight + padding;
        paramlb.leftMargin = padding;

        //右下角
        RelativeLayout.LayoutParams paramrb = new RelativeLayout.LayoutParams(width, height);
        paramrb.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramrb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramrb.bottomMargin = toolBarHeight + padding;
        paramrb.rightMargin = padding;

        gridArray.add(paramlt);
        gridArray.add(paramrt);
        gridArray.add(paramlb);
        gridArray.add(paramrb);
        return gridArray;
    }

    /**
     * Nine equal tiles in a 3x3 grid, returned row by row, each row from left to right.
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid9Param(Context context, int maxWidth, int maxHeight) {
        final int padding = Utils.dip2px(context, 10);
        final int toolBarHeight = Utils.dip2px(context, 50);
        //初始化子窗口的缩放比例
        ArrayList<RelativeLayout.LayoutParams> gridArray = new ArrayList<RelativeLayout.LayoutParams>();
        // Same example: width 1020/3 = 340, height 1710/3 = 570. Columns span 30..370, centred
        // 370..710 and 710..1050; rows span 30..600, 600..1170 and, anchored above the toolbar,
        // 1170..1740.
        final int width = (maxWidth - padding * 2) / 3;
        final int height = (maxHeight - padding * 2 - toolBarHeight) / 3;

        RelativeLayout.LayoutParams param00 = new RelativeLayout.LayoutParams(width, height);
        param00.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param00.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param00.topMargin = padding;
        param00.leftMargin = padding;

        RelativeLayout.LayoutParams param01 = new RelativeLayout.LayoutParams(width, height);
        // The middle column is centred instead of given a margin; it lines up exactly with the
        // side columns only when maxWidth minus twice the padding divides evenly by 3.
        param01.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param01.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param01.topMargin = padding;

        RelativeLayout.LayoutParams param02 = new RelativeLayout.LayoutParams(width, height);
        param02.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param02.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param02.topMargin = padding;
        param02.rightMargin = padding;


        RelativeLayout.LayoutParams param10 = new RelativeLayout.LayoutParams(width, height);
        param10.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param10.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param10.leftMargin = padding;
        // The middle row is placed by a top margin of padding plus one tile height, not by an
        // anchor of its own.
        param10.topMargin = padding + height;


        // No vertical rule is set here; RelativeLayout then places the child from the top, so
        // topMargin still puts it in the middle row.
        RelativeLayout.LayoutParams param11 = new RelativeLayout.LayoutParams(width, height);
        param11.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param11.topMargin = padding + height;

        RelativeLayout.LayoutParams param12 = new RelativeLayout.LayoutParams(width, height);
        param12.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param12.topMargin = padding + height;
        param12.rightMargin = padding;

        RelativeLayout.LayoutParams param20 = new RelativeLayout.LayoutParams(width, height);
        param20.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param20.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param20.bottomMargin = toolBarHeight + padding;
        param20.leftMargin = padding;

        RelativeLayout.LayoutParams param21 = new RelativeLayout.LayoutParams(width, height);
        param21.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param21.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param21.bottomMargin = toolBarHeight + padding;

        RelativeLayout.LayoutParams param22 = new RelativeLayout.LayoutParams(width, height);
        param22.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param22.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param22.bottomMargin = toolBarHeight + padding;
        param22.rightMargin = padding;

        gridArray.add(param00);
        gridArray.add(param01);
        gridArray.add(param02);

        gridArray.add(param10);
        gridArray.add(param11);
        gridArray.add(param12);

        gridArray.add(param20);
        gridArray.add(param21);
        gridArray.add(param22);

        return gridArray;
    }
}
