/*
 * Shows a progress dialog that cannot be cancelled and returns an RxJava observer that dismisses
 * it when the stream ends, passing each event on to a listener. The last dialog handed in is kept
 * in a static field so clearDialog can dismiss it from anywhere. A terminal callback clears that
 * field only if it still points at its own dialog, so a newer dialog stays reachable.
 */
package com.pelronor.uimchat.utils.dialog;

import com.pelronor.uimchat.ui.component.qrcode.CustomProgressDialog;

import io.reactivex.observers.DisposableObserver;

public class CustomDialog {
    private static CustomProgressDialog mfinalCustomProgressDialog;

    /**
     * The dialog may be null, and then only the listener is involved. The listener must be
     * non-null, because every callback calls it without a check.
     */
    public static DisposableObserver<Object> getCommonProgressDialog(final CustomProgressDialog finalCustomProgressDialog, final ICustomDIalogListener iCustomDIalogListener) {
        // Each call overwrites the field, so clearDialog can only reach the dialog from the most
        // recent call.
        mfinalCustomProgressDialog = finalCustomProgressDialog;
        if (finalCustomProgressDialog != null) {
            finalCustomProgressDialog.setCanceledOnTouchOutside(false);
            finalCustomProgressDialog.setCancelable(false);
            finalCustomProgressDialog.show();

        }
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // Items do not touch the dialog; it stays visible until the stream errors or
                // completes.
                iCustomDIalogListener.onNext(o);
            }

            @Override
            public void onError(Throwable e) {

                if (finalCustomProgressDialog != null && finalCustomProgressDialog.isShowing()) {
                    finalCustomProgressDialog.dismiss();
                }

                // The identity check stops an older observer from finishing and forgetting a
                // dialog that a later call put in the field.
                if (mfinalCustomProgressDialog == finalCustomProgressDialog) {
                    mfinalCustomProgressDialog = null;
                }
                iCustomDIalogListener.onError(e);
            }

            @Override
            public void onComplete() {
                if (finalCustomProgressDialog != null && finalCustomProgressDialog.isShowing()) {
                    finalCustomProgressDialog.dismiss();
                }
                // Same ownership check as in onError. The dialog is dismissed first and the
                // listener runs last, so the listener sees the dialog already gone.
                if (mfinalCustomProgressDialog == finalCustomProgressDialog) {
                    mfinalCustomProgressDialog = null;
                }
                iCustomDIalogListener.onComplete();

            }
        };
    }

    /**
     * Dismisses and forgets the tracked dialog, and is safe to call when none is tracked. A
     * pending observer's later onComplete still dismisses its own dialog if it is showing, but it
     * skips clearing the field because the field no longer matches.
     */
    public static void clearDialog() {

        if (mfinalCustomProgressDialog != null && mfinalCustomProgressDialog.isShowing()) {
            mfinalCustomProgressDialog.dismiss();
        }
        mfinalCustomProgressDialog = null;
    }
}
