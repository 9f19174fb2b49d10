/*
 * Binding adapter that ties a bubble image's shadow and progress visibility to one flag and sets
 * its percent from process and total.
 */
package com.pelronor.uimchat.binding.adapter;

import android.databinding.BindingAdapter;

import com.pelronor.uimchat.widget.BubbleImageView;
import com.pelronor.uimcore.utils.KLog;

public class BubbleImageViewAdapter {
    @BindingAdapter(value = {"isShow","total","process"},requireAll = false)
    public static void onBubbleImagebind(BubbleImageView imageview,boolean isShow,
                                        long totalSize, long process) {

        imageview.showShadow(isShow);

        imageview.setProgressVisible(isShow);

        // E.g. total 2000, process 500: 500/(2000/100f) = 25; a total of zero or less gives 0
        // instead of dividing by zero.
        int percent = totalSize > 0 ? (int) (process/(totalSize/100f)) : 0;

        KLog.i("process = " + process + " total = " + totalSize + "   percent = " + percent);
        imageview.setPercent(percent);

    }
}
