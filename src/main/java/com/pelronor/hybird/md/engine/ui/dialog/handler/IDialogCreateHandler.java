/*
 * Contract for lazily built dialogs: build one, show it with a dismiss listener, then expose the
 * built instance.
 */
package com.pelronor.hybird.md.engine.ui.dialog.handler;

import android.app.Dialog;
import android.content.DialogInterface;

public interface IDialogCreateHandler {

    Dialog createDialog();

    void show(DialogInterface.OnDismissListener listener);

    Dialog dialog();

}
