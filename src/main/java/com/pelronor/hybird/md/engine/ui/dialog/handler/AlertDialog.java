/*
 * Adapts an alert request to the handler contract used by DialogStack. The parameters and context
 * are held until createDialog builds the dialog through MDDialog.alert, and show then displays it
 * with the given dismiss listener attached.
 */
package com.pelronor.hybird.md.engine.ui.dialog.handler;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.pelronor.uimchat.utils.dialog.UIAlertParam;
import com.pelronor.hybird.md.engine.widget.MDDialog;

public class AlertDialog implements IDialogCreateHandler {

    Context context;
    UIAlertParam param;
    Dialog dialog;

    public AlertDialog(UIAlertParam param, Context context) {
        this.param = param;
        this.context = context;
    }

    @Override
    public Dialog createDialog() {
        dialog = MDDialog.alert(param, context);
        return dialog;
    }

    @Override
    public void show(DialogInterface.OnDismissListener listener) {
        // For a finishing or destroyed activity nothing is shown and the listener is not called,
        // so the entry stays on top of the stack.
        if (context instanceof FragmentActivity && (((FragmentActivity) context).isFinishing() || ((FragmentActivity) context).isDestroyed())) {
            return;
        }
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
            dialog.show();
        } else {
            // No dialog was built, so dismissal is reported at once with null, letting the
            // listener drop this entry.
            listener.onDismiss(dialog);
        }
    }

    @Override
    public Dialog dialog() {
        return dialog;
    }

}
