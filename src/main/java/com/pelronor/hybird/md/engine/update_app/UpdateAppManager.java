/*
 * Runs one update check and keeps its result for the dialog. update() checks its inputs, then
 * sends a GET or a POST with the params through the HttpManager. The answer goes to
 * UpdateCallback: onBefore runs first, and onAfter runs on either outcome. A usable answer is
 * stored in mUpdateApp, and the caller's ICheckUpdateAppCallback is told status 0, 1 or 2.
 * showDialogFragment only works after a check has stored a result, and it puts that bean into an
 * UpdateDialogFragment. The Builder does no checking; update() does it.
 */
package com.pelronor.hybird.md.engine.update_app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.pelronor.hybird.md.engine.update_app.listener.ICheckUpdateAppCallback;
import com.pelronor.hybird.md.engine.update_app.listener.IUpdateDialogFragmentListener;
import com.pelronor.hybird.md.engine.util.MDFileUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the update url (GET, or POST with setPost(true)) through the HttpManager, reads the answer
 * with UpdateCallback, and on a new version shows UpdateDialogFragment, which downloads and
 * installs the apk.
 */
public class UpdateAppManager {

    private final Activity mActivity;
    private final HttpManager mHttpManager;
    private final String mUpdateUrl;
    private final Map<String, String> mParams;
    private final boolean mPost;
    private final IUpdateDialogFragmentListener mDialogListener;
    private UpdateAppBean mUpdateApp;

    private UpdateAppManager(Builder builder) {
        mActivity = builder.activity;
        mHttpManager = builder.httpManager;
        mUpdateUrl = builder.updateUrl;
        // A null params map becomes an empty one, so asyncGet and asyncPost are never passed null.
        mParams = builder.params != null ? builder.params : new HashMap<String, String>();
        mPost = builder.post;
        mDialogListener = builder.dialogListener;
    }

    public void update(final ICheckUpdateAppCallback callback) {
        // A missing activity, HttpManager or url stops the check before any request is made. Only
        // status 2 is reported, and UpdateCallback is never created.
        if (mActivity == null || mHttpManager == null || TextUtils.isEmpty(mUpdateUrl)) {
            if (callback != null) {
                callback.setUpdate(2, "更新参数不完整");
            }
            return;
        }
        final UpdateCallback updateCallback = new UpdateCallback();
        updateCallback.onBefore();
        HttpManager.Callback httpCallback = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                updateCallback.onAfter();
                UpdateAppBean bean = updateCallback.parseJson(result);
                // Both conditions are needed. An answer that sets the update flag but has no apk
                // url is reported as no new version (status 1).
                if (bean.isUpdate() && !TextUtils.isEmpty(bean.getApkFileUrl())) {
                    // The bean is stored and completed before hasNewApp runs, so
                    // showDialogFragment or getUpdateApp, if called from there, already see the
                    // target path and manager.
                    mUpdateApp = bean;
                    bean.setHttpManager(mHttpManager);
                    bean.setTargetPath(MDFileUtil.getApkBaseFile(mActivity).getPath());
                    if (callback != null) {
                        callback.setUpdate(0, bean.getNewVersion());
                    }
                    updateCallback.hasNewApp(bean, UpdateAppManager.this);
                } else {
                    updateCallback.noNewApp("没有新版本");
                    if (callback != null) {
                        callback.setUpdate(1, "没有新版本");
                    }
                }
            }

            @Override
            public void onError(String error) {
                updateCallback.onAfter();
                // A failed request also reaches noNewApp, with the error text. The caller gets
                // status 2, not 1.
                updateCallback.noNewApp(error);
                if (callback != null) {
                    callback.setUpdate(2, error);
                }
            }
        };
        if (mPost) {
            mHttpManager.asyncPost(mUpdateUrl, mParams, httpCallback);
        } else {
            mHttpManager.asyncGet(mUpdateUrl, mParams, httpCallback);
        }
    }

    /**
     * Needs a FragmentActivity that is still running and a found update.
     */
    public void showDialogFragment() {
        // Returns without showing anything when there is no stored result, when the activity
        // cannot host support fragments, or when it is finishing or destroyed. The last check
        // avoids committing a fragment into a dead activity.
        if (mUpdateApp == null || !(mActivity instanceof FragmentActivity)
                || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(UpdateDialogFragment.INTENT_KEY, mUpdateApp);
        UpdateDialogFragment fragment = UpdateDialogFragment.newInstance(bundle);
        // Passed directly because the bean's httpManager field is transient and may be lost along
        // with the Bundle.
        fragment.setHttpManager(mHttpManager);
        fragment.setUpdateDialogFragmentListener(mDialogListener);
        fragment.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "updateDialog");
    }

    public UpdateAppBean getUpdateApp() {
        return mUpdateApp;
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private Map<String, String> params;
        private boolean post;
        private IUpdateDialogFragmentListener dialogListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener listener) {
            this.dialogListener = listener;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
