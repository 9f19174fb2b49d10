package com.pelronor.hybird.md.engine.update_app.listener;

import android.app.Activity;

/**
 * Outcome of UpdateAppManager.update: status 0 when a new version was found (its dialog is
 * shown), 1 when there is none, 2 when the check failed.
 */
public interface ICheckUpdateAppCallback {

    void setUpdate(int status, String msg);

    void onUpdateNotifyDialogCancel();

    Activity getActivity();
}
