/*
 * Adapts a text-entry prompt to the handler contract. The parameters, context, click callback and
 * text watcher are kept until createDialog hands all four to MDDialog.prompt. show attaches the
 * dismiss listener before showing, so the listener learns when this dialog closes.
 */
package com.pelronor.hybird.md.engine.ui.dialog.handler;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextWatcher;

import com.pelronor.hybird.md.engine.entity.UIPromptParam;
import com.pelronor.hybird.md.engine.widget.MDDialog;

public class PromptDialog implements IDialogCreateHandler {

    Context context;
    UIPromptParam param;
    Dialog dialog;
    MDDialog.OnAlertClickListener callback;
    TextWatcher watcher;

    public PromptDialog(UIPromptParam param, Context context, MDDialog.OnAlertClickListener callback, TextWatcher watcher) {
        this.param = param;
        this.context = context;
        this.callback = callback;
        this.watcher = watcher;
    }

    @Override
    public Dialog createDialog() {
        dialog = MDDialog.prompt(param, context, callback, watcher);
        return dialog;
    }

    @Override
    public void show(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
            dialog.show();
        } else {
            // If createDialog produced nothing, dismissal is reported immediately with null in
            // place of a dialog.
            listener.onDismiss(dialog);
        }
    }

    @Override
    public Dialog dialog() {
        // Null until createDialog has run; DialogStack matches dismissed dialogs against this
        // value.
        return dialog;
    }

}
