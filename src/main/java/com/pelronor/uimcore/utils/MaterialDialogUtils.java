/*
 * Builds preconfigured Material dialogs; the method returns an unshown builder, so the caller must
 * still call show() or build() on it.
 */
package com.pelronor.uimcore.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * des: MaterialDialog构建工具
 */
public class MaterialDialogUtils {

    /**
     * 获取一个不确定进度的加载框(不能点击外部取消)
     *
     * @param content    提示内容
     * @param horizontal true为水平进度条, false为圆形
     */
    public static MaterialDialog.Builder showIndeterminateProgressDialog(Context context, String content, boolean horizontal) {
        // progress(true, 0) makes the progress indeterminate with no maximum, and
        // canceledOnTouchOutside(false) keeps taps outside from dismissing it.
        return new MaterialDialog.Builder(context)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(horizontal)
                .canceledOnTouchOutside(false);
    }
}
