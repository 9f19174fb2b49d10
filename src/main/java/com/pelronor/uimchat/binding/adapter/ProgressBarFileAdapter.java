/*
 * Binding adapters that set a ProgressBar on a 0–100 scale, either from a byte count and total or
 * from a ready percentage.
 */
package com.pelronor.uimchat.binding.adapter;

import android.databinding.BindingAdapter;
import android.widget.ProgressBar;

import com.pelronor.uimcore.utils.KLog;

public class ProgressBarFileAdapter {
    @BindingAdapter(value = {"process", "totalSize"}, requireAll = false)
    public static void onEmojiTextbind(final ProgressBar mProgressBar, long process, long totalSize) {
        KLog.i("message" + " process = " + process + " totalsize = " + totalSize + "  process = " + process);
        // A total of 0 or less gives 0. Otherwise, for example, 512 of 2048 gives 512 / 20.48 =
        // 25. The cast to int truncates.
        int percent = totalSize > 0 ? (int) (process / (((float)totalSize) / 100)) : 0;
        mProgressBar.setProgress(percent);
        mProgressBar.setMax(100);
    }

    @BindingAdapter(value = {"progress"}, requireAll = false)
    public static void onEmojiTextbind(final ProgressBar mProgressBar, int progress) {
        mProgressBar.setProgress(progress);
        mProgressBar.setMax(100);
    }
}
