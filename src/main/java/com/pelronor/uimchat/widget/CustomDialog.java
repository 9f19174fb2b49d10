package com.pelronor.uimchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * Dialog that shows a ready-made content view, anchored at the bottom of the screen (choosers such
 * as dialog_choose_phone). Callers widen it through getWindow() after show().
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View contentView, int style) {
        super(context, style);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
