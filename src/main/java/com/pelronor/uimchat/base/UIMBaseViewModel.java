/*
 * Base view model that adds one tracked subscription and one progress dialog to BaseViewModel.
 * onDestroy disposes the subscription and hides the dialog, so neither outlives the view.
 */
package com.pelronor.uimchat.base;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.utils.dialog.MDDialog;
import com.pelronor.uimcore.base.BaseViewModel;
import com.pelronor.uimcore.utils.KLog;

import io.reactivex.disposables.Disposable;

public abstract class UIMBaseViewModel<IView> extends BaseViewModel<IView> {
    /**
     * onDestroy disposes whatever subscription is stored here at that time and then clears the
     * field.
     */
    public Disposable disposable = null;
    private ProgressDialog proDialog;

    public UIMBaseViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        disposable = null;
        hideProgress();
    }


    public void showProgress(Context context, String messageText, boolean cancelAble) {
        try {
            // If a dialog is already showing, the call does nothing, and the new message is not
            // applied.
            if(proDialog != null && proDialog.isShowing()){

            }else {
                proDialog = MDDialog.getProgerssDialog(context);
                // Both cancel flags are set to the negation of cancelAble: passing true makes the
                // dialog ignore both back presses and outside taps.
                proDialog.setCanceledOnTouchOutside(!cancelAble);
                proDialog.setMessage(messageText);
                proDialog.setCancelable(!cancelAble);
                // The context must be an Activity; a ClassCastException, like any other exception
                // here, is caught and logged, and no dialog is shown.
                Activity a = (Activity) context;
                if(!a.isFinishing()) {
                    proDialog.show();
                }
            }

        }catch (Exception e){
            KLog.e(e.getLocalizedMessage());
        }
    }

    public void hideProgress() {

        // Does nothing when no dialog has been created or the dialog is already hidden.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

}
