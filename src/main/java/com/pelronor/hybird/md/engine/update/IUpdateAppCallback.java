/*
 * Caller hooks that receive update status, dialog cancellation and the host Activity.
 */
package com.pelronor.hybird.md.engine.update;

import android.app.Activity;

public interface IUpdateAppCallback {
    void setUpdate(int status, String msg);

    void onUpdateNotifyDialogCancel();

    Activity getActivity();
}
