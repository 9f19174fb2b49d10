package com.pelronor.uimchat.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows small popup menus.
 */
public class PopupWindowUtils {

    /**
     * Shows contentView in a focusable popup of the given size (-1 match parent, -2 wrap content)
     * at gravity and offset in the window of parentView; a touch outside closes it.
     */
    public static PopupWindow getPopupWindowAtLocationBottom(View contentView, int width, int height, View parentView,
                                                            int gravityType, int xoff, int yoff) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parentView, gravityType, xoff, yoff);
        return popupWindow;
    }
}
