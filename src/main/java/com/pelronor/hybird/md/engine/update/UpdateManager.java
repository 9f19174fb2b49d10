/*
 * Runs an app update check through the UpdateAppManager library on behalf of an
 * IUpdateAppCallback. A lazily created shared instance receives each request. When checking is
 * enabled, it configures a GET check against the given url, wires in UpdateAppHttpAdapter for
 * networking and relays status, dialog cancel and activity queries back to the caller. When
 * checking is disabled, it answers at once without any network work.
 */
package com.pelronor.hybird.md.engine.update;

import android.app.Activity;

import com.pelronor.hybird.md.engine.update_app.UpdateAppBean;
import com.pelronor.hybird.md.engine.update_app.UpdateAppManager;
import com.pelronor.hybird.md.engine.update_app.listener.ICheckUpdateAppCallback;
import com.pelronor.hybird.md.engine.update_app.listener.IUpdateDialogFragmentListener;

import java.util.Map;

public class UpdateManager {
    static UpdateManager mUpdateManager = null;

    /**
     * Creates the instance on the first call, locking on the class so that concurrent first calls
     * build only one.
     */
    public static UpdateManager getInstance() {
        if (mUpdateManager == null) {
            synchronized (UpdateManager.class) {
                if (mUpdateManager == null) {
                    mUpdateManager = new UpdateManager();
                }
            }
        }
        return mUpdateManager;
    }

    public void checkUpdate(final IUpdateAppCallback updateAppCallback,boolean apiEvaluate, String url, Map<String, String> headerMap) {
        if (apiEvaluate) {
            // setPost(false) makes the library query the url with GET, sending headerMap as the
            // request parameters; the callback's activity also serves as the adapter's context.
            new UpdateAppManager.Builder()
                    .setPost(false)
                    .setActivity(updateAppCallback.getActivity())
                    .setUpdateUrl(url)
                    .setParams(headerMap)
                    .setHttpManager(new UpdateAppHttpAdapter(updateAppCallback.getActivity()))
                    .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                        // For a constraint update, a cancel of the notify dialog is swallowed and
                        // the caller is never told.
                        @Override
                        public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
                            // a forced update cannot be dismissed
                            if (!updateApp.isConstraint()) {
                                if (updateAppCallback != null) {
                                    updateAppCallback.onUpdateNotifyDialogCancel();
                                }
                            }
                        }
                    })
                    .build()
                    .update(new ICheckUpdateAppCallback() {
                        @Override
                        public void setUpdate(int status, String msg) {
                            updateAppCallback.setUpdate(status, msg);
                        }

                        @Override
                        public void onUpdateNotifyDialogCancel() {
                            updateAppCallback.onUpdateNotifyDialogCancel();
                        }
                        @Override
                        public Activity getActivity() {
                            return updateAppCallback.getActivity();
                        }
                    });
        } else {
            // A disabled check reports status -1 with a fixed message, and no request is made.
            updateAppCallback.setUpdate(-1, "更新关闭");
        }
    }

}
