/*
 * Converts density-independent pixels to pixels and builds lists of RelativeLayout.LayoutParams
 * that tile an area of a given pixel size with one, two, three, four or nine equal cells. Every
 * grid method takes a 10dp margin from both sides of each dimension and splits the rest into
 * halves or thirds with integer division. It places cells with parent-alignment rules plus margins
 * rather than absolute positions. List order is cell order, left to right and then top to bottom.
 * Each call returns fresh params, and the class holds no state.
 */
package com.pelronor.avchat.ui.audiolayout;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class Utils {

    /**
     * Adds 0.5 before the int cast so positive results round to the nearest pixel. For example,
     * 10dp at density 1.75 gives 17.5 + 0.5 = 18, so 18, and at density 2.625 it gives 26.75, so
     * 26.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }

    /**
     * One cell, half the inner width and half the inner height, centred in the parent.
     * On a 1080x1920 area at density 3, margin is 30 and the cell is 510x930.
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid1Param(Context context, int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> paramsArrayList = new ArrayList<>();
        // The same 10dp margin is used in every grid method; because it goes through dip2px, its
        // pixel size depends on the screen density.
        int margin = dip2px(context, 10.0F);
        width -= margin * 2;
        height -= margin * 2;
        int cellWidth = width / 2;
        int cellHeight = height / 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramsArrayList.add(layoutParams);
        return paramsArrayList;
    }

    /**
     * Two half-width cells, both vertically centred. One is pinned left and one right,
     * each with a margin gap to its edge.
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid2Param(Context context, int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> paramsArrayList = new ArrayList<>();
        int margin = dip2px(context, 10.0F);
        width -= margin * 2;
        height -= margin * 2;
        // Once the margins are added back, the two halves meet at the centre line. On 1080x1920 at
        // density 3, the left cell spans x 30 to 540 and the right cell 540 to 1050, both 930
        // tall. An odd inner width leaves a one-pixel gap between them.
        int cellWidth = width / 2;
        int cellHeight = height / 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = margin;
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams2.rightMargin = margin;
        paramsArrayList.add(layoutParams);
        paramsArrayList.add(layoutParams2);
        return paramsArrayList;
    }

    /**
     * Three cells. Two sit along the top at the left and right. The third is centred
     * horizontally on the bottom.
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid3Param(Context context, int width, int height) {
        int margin = dip2px(context, 10.0F);
        ArrayList<RelativeLayout.LayoutParams> paramsArrayList = new ArrayList<>();
        width -= margin * 2;
        height -= margin * 2;
        int cellWidth = width / 2;
        int cellHeight = height / 2;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams1.topMargin = margin;
        layoutParams1.leftMargin = margin;
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams2.topMargin = margin;
        layoutParams2.rightMargin = margin;
        // The bottom cell is centred by CENTER_HORIZONTAL rather than lined up with either top
        // column. On 1080x1920 at density 3, the top row covers y 30 to 960 and this cell y 960 to
        // 1890, so the rows touch.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams3.leftMargin = margin;
        layoutParams3.bottomMargin = margin;
        paramsArrayList.add(layoutParams1);
        paramsArrayList.add(layoutParams2);
        paramsArrayList.add(layoutParams3);
        return paramsArrayList;
    }

    /**
     * Four half-by-half cells, one in each corner, pinned left or right and top or
     * bottom. Each cell is inset by margin from its two edges.
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid4Param(Context context, int width, int height) {
        int margin = dip2px(context, 10.0F);
        ArrayList<RelativeLayout.LayoutParams> paramsArrayList = new ArrayList<>();
        width -= margin * 2;
        height -= margin * 2;
        // On 1080x1920 at density 3 the cells are 510x930. The columns span x 30 to 540 and 540 to
        // 1050, and the rows y 30 to 960 and 960 to 1890. They meet without gaps when both inner
        // dimensions are even.
        int cellWidth = width / 2;
        int cellHeight = height / 2;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams1.topMargin = margin;
        layoutParams1.leftMargin = margin;
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams2.topMargin = margin;
        layoutParams2.rightMargin = margin;
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams3.bottomMargin = margin;
        layoutParams3.leftMargin = margin;
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams4.bottomMargin = margin;
        layoutParams4.rightMargin = margin;
        paramsArrayList.add(layoutParams1);
        paramsArrayList.add(layoutParams2);
        paramsArrayList.add(layoutParams3);
        paramsArrayList.add(layoutParams4);
        return paramsArrayList;
    }

    /**
     * Nine cells in three rows of three, each a third of the inner width and height. The top row
     * is pinned to the top, the bottom row to the bottom, and the middle row is pushed down from
     * the top by one cell height. In each row the outer cells are pinned to the side edges with
     * margins, and the middle cell is centred by CENTER_HORIZONTAL.
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid9Param(Context context, int width, int height) {
        int margin = dip2px(context, 10.0F);
        ArrayList<RelativeLayout.LayoutParams> paramsArrayList = new ArrayList<>();
        width -= margin * 2;
        height -= margin * 2;
        // On 1080x1920 at density 3, the inner area is 1020x1860 and each cell is 340x620. The
        // columns then fall at x 30 to 370, 370 to 710 and 710 to 1050.
        int cellWidth = width / 3;
        int cellHeight = height / 3;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams1.topMargin = margin;
        layoutParams1.leftMargin = margin;
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams2.topMargin = margin;
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams3.topMargin = margin;
        layoutParams3.rightMargin = margin;
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams4.leftMargin = margin;
        // margin + cellHeight puts this row directly under the top row: 30 + 620 = 650 in the
        // example above, ending at 1270.
        layoutParams4.topMargin = margin + cellHeight;
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        // Only CENTER_HORIZONTAL is set, so vertically this cell falls back to the parent's top
        // and topMargin alone places it.
        layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams5.topMargin = margin + cellHeight;
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams6.topMargin = margin + cellHeight;
        layoutParams6.rightMargin = margin;
        // The last row is anchored to the bottom, not offset from the top. It therefore meets
        // the middle row only when the height divides evenly by three.
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // In the example, 1920 - 30 - 620 = 1270, so this row starts where the middle row ends.
        layoutParams7.bottomMargin = margin;
        layoutParams7.leftMargin = margin;
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams8.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams8.bottomMargin = margin;
        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams9.bottomMargin = margin;
        layoutParams9.rightMargin = margin;
        paramsArrayList.add(layoutParams1);
        paramsArrayList.add(layoutParams2);
        paramsArrayList.add(layoutParams3);
        paramsArrayList.add(layoutParams4);
        paramsArrayList.add(layoutParams5);
        paramsArrayList.add(layoutParams6);
        paramsArrayList.add(layoutParams7);
        paramsArrayList.add(layoutParams8);
        paramsArrayList.add(layoutParams9);
        return paramsArrayList;
    }
}
