/*
 * Queues alert, confirm and prompt dialogs so they appear one after another, newest first. Each
 * entry is a handler that builds its dialog lazily. show() builds and displays the top entry and
 * registers this object as its dismiss listener. onDismiss drops the dismissed entry and shows
 * whatever is now on top, so entries pushed while another dialog is visible wait until it closes.
 */
package com.pelronor.hybird.md.engine.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextWatcher;

import com.pelronor.uimchat.utils.dialog.UIAlertParam;
import com.pelronor.hybird.md.engine.entity.UIPromptParam;
import com.pelronor.hybird.md.engine.ui.dialog.handler.AlertDialog;
import com.pelronor.hybird.md.engine.ui.dialog.handler.ConfirmDialog;
import com.pelronor.hybird.md.engine.ui.dialog.handler.IDialogCreateHandler;
import com.pelronor.hybird.md.engine.ui.dialog.handler.PromptDialog;
import com.pelronor.hybird.md.engine.widget.MDDialog;

import java.util.Stack;

public class DialogStack implements DialogInterface.OnDismissListener {

    /**
     * Pending entries, bottom to top; peek() is the entry shown or about to be shown, and entries
     * leave only through removeStack or clear.
     */
    Stack<IDialogCreateHandler> dialogStacks = new Stack<>();

    public void alert(UIAlertParam uiAlertParam, Context context, boolean isPriority) {
        IDialogCreateHandler iDialogCreateHandler = new AlertDialog(uiAlertParam, context);
        dialogStacks.push(iDialogCreateHandler);
        // With isPriority false the entry is only queued and waits for a later show() or
        // dismissal.
        if (isPriority) {
            needShow();
        }
    }

    public void confirm(UIAlertParam uiAlertParam, Context context, MDDialog.OnAlertClickListener callback, boolean isPriority) {
        IDialogCreateHandler iDialogCreateHandler = new ConfirmDialog(uiAlertParam, context, callback);
        dialogStacks.push(iDialogCreateHandler);
        if (isPriority) {
            needShow();
        }
    }

    public void prompt(UIPromptParam uiPromptParam, Context context, MDDialog.OnAlertClickListener callback, TextWatcher watcher, boolean isPriority) {
        IDialogCreateHandler iDialogCreateHandler = new PromptDialog(uiPromptParam, context, callback, watcher);
        dialogStacks.push(iDialogCreateHandler);
        if (isPriority) {
            needShow();
        }
    }

    public void needShow() {
        // Shows only when the stack holds exactly one entry. Example: a confirm pushed while an
        // alert is visible makes the size 2, so it waits; dismissing the alert removes the alert's
        // entry and show() then displays the confirm.
        if (dialogStacks.size() == 1) {
            show();
        }
    }

    public void show() {
        if (dialogStacks != null && !dialogStacks.empty()) {
            // A fresh dialog is built for the top entry on every call, so calling this while that
            // entry is already visible builds a second dialog for it.
            IDialogCreateHandler iDialogCreateHandler = dialogStacks.peek();
            if (iDialogCreateHandler != null) {
                iDialogCreateHandler.createDialog();
                iDialogCreateHandler.show(this);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Removes the entry whose dialog was dismissed, wherever it sits in the stack. If no entry
        // matches, the dialog predates clear(); a top that is already built stays on screen as is.
        if (dialogStacks != null && !dialogStacks.empty()) {
            boolean removeStack = removeStack(dialogInterface);
            // A handler with no dialog reports onDismiss(null). removeStack(null) then matches the
            // top entry, because its dialog is null and the search starts at the top, so show()
            // moves on to the next entry.
            if (!removeStack && dialogStacks.peek().dialog() != null) {
                return;
            }
        }
        show();
    }

    public boolean removeStack(DialogInterface dialog) {
        IDialogCreateHandler handler = null;
        // Searches from the top down and compares by identity, so the most recently pushed match
        // wins.
        for (int i = dialogStacks.size() - 1; i >= 0; i--) {
            IDialogCreateHandler item = dialogStacks.get(i);
            if (item.dialog() == dialog) {
                handler = item;
                break;
            }
        }
        if (handler != null) {
            dialogStacks.remove(handler);
            return true;
        }
        return false;
    }

    public void clear() {
        dialogStacks.clear();
    }

}
