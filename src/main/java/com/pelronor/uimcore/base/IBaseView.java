/*
 * Host contract a view model can use: lifecycle, progress dialog, finishing.
 */
package com.pelronor.uimcore.base;

import android.arch.lifecycle.LifecycleOwner;

/**
 *  des:IView
 */

public interface IBaseView extends LifecycleOwner {
    void showDialog(String message);

    void dismissDialog();

    void finish();

}
