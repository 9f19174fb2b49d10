/*
 * Creates transparent FrameLayouts with ViewGroup layout params already set, either at explicit
 * sizes or filling the parent.
 */
package com.pelronor.hybird.md.engine.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FrameLayoutUtil {

    /**
     * width and height may be pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants, since
     * ViewGroup.LayoutParams accepts both.
     */
    public static FrameLayout getFrameLayout(Context context, int width, int height){

        FrameLayout frameLayout = new FrameLayout(context);
        ViewGroup.LayoutParams frameLayoutParams=new ViewGroup.LayoutParams(width,height);
        frameLayout.setLayoutParams(frameLayoutParams);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        return frameLayout;

    }

    /**
     * Same as the sized overload, with MATCH_PARENT for both dimensions.
     */
    public static FrameLayout getFrameLayout(Context context){

        FrameLayout frameLayout = new FrameLayout(context);
        ViewGroup.LayoutParams frameLayoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(frameLayoutParams);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        return frameLayout;

    }



}
