/*
 * Adapts a confirm request to the handler contract. The parameters, context and click callback are
 * held until createDialog passes them to MDDialog.confirm, and show displays the result with the
 * dismiss listener attached, whatever the activity's state.
 */
package com.pelronor.hybird.md.engine.ui.dialog.handler;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelronor.uimchat.utils.dialog.UIAlertParam;
import com.pelronor.hybird.md.engine.widget.MDDialog;

public class ConfirmDialog implements IDialogCreateHandler {

    Context context;
    UIAlertParam param;
    Dialog dialog;
    MDDialog.OnAlertClickListener callback;

    public ConfirmDialog(UIAlertParam param, Context context, MDDialog.OnAlertClickListener callback) {
        this.param = param;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Dialog createDialog() {
        dialog = MDDialog.confirm(param, context, callback);
        return dialog;
    }

    @Override
    public void show(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
            dialog.show();
        } else {
            // With no built dialog the listener gets null right away, so the caller can move on to
            // its next entry.
            listener.onDismiss(dialog);
        }
    }

    @Override
    public Dialog dialog() {
        return dialog;
    }

}
