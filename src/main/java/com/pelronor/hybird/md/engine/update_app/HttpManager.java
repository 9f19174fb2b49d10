package com.pelronor.hybird.md.engine.update_app;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

/**
 * Pluggable network layer used for update checks and apk downloads.
 */

public interface HttpManager extends Serializable {

    /**
     * get
     *
     * @param url
     * @param params
     * @param callBack
     */
    void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);

    /**
     * post
     *
     * @param url
     * @param params
     * @param callBack
     */
    void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);

    /**
     * Variant that sends a JSON object instead of a string map.
     */
    void asyncPost(@NonNull String url, @NonNull JSONObject params, @NonNull Callback callBack);


    /**
     * download
     *
     * @param url
     * @param saveDir
     * @param fileName
     * @param fileCallback
     */
    void download(@NonNull String url, @NonNull String saveDir, @NonNull String fileName, @NonNull FileCallback fileCallback);

    /**
     * Receives the response body as text or an error message.
     */
    interface Callback {
        /**
         * @param result
         */
        void onResponse(String result);

        /**
         * @param error
         */
        void onError(String error);
    }

    /**
     * For a download, onBefore comes first, then onProgress calls, then either onResponse or
     * onError.
     */
    interface FileCallback {

        /**
         * Called before the first progress report.
         */
        void onBefore();

        /**
         * @param progress
         * @param total
         */
        void onProgress(float progress, long total);
        /**
         * @param file
         */
        void onResponse(File file);

        /**
         * @param error
         */
        void onError(String error);
    }
}
