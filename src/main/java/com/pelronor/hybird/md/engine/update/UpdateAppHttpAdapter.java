/*
 * Adapts the update library's HttpManager contract onto HttpControl. Each method issues the
 * matching HttpControl request and translates its IHttpCallback results into the library's
 * Callback or FileCallback. Text requests pass on the response body on success and only the error
 * message on failure; the error code and response map are dropped. Downloads go to a fixed apk
 * file under the context's apk base directory. A per-instance flag makes the first progress event
 * of a download also signal its start.
 */
package com.pelronor.hybird.md.engine.update;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelronor.hybird.md.engine.entity.MDRequest;
import com.pelronor.hybird.md.engine.net.HttpControl;
import com.pelronor.hybird.md.engine.net.IHttpCallback;
import com.pelronor.hybird.md.engine.update_app.HttpManager;
import com.pelronor.hybird.md.engine.util.MDFileUtil;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class UpdateAppHttpAdapter implements HttpManager {
    private Context mContext;

    public UpdateAppHttpAdapter(Context context) {
        this.mContext = context;
    }
    /**
     * Fixed name of the downloaded package, so every download through this adapter targets the
     * same file.
     */
    private String apkSaveName = "realse.apk";

    private File getApkDownFile(Context context) {
        return new File(MDFileUtil.getApkBaseFile(context), apkSaveName);
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callback) {
       // Parameters are passed through as given, and progress events are ignored for plain
       // requests.
       HttpControl.getHttpControl().get(url, params, null, null,
                new IHttpCallback() {
                    @Override
                    public void callProcess(long current, long total) {

                    }

                    @Override
                    public void callbackSuccess(Map<String, Object> map, String response) {
                        callback.onResponse(response);
                    }

                    @Override
                    public void callbackFaild(int errCode, String errMessage) {
                        callback.onError(errMessage);
                    }
                });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callback) {
        // Posts the map with fixed positional settings; only the success text and the error
        // message reach the caller.
        HttpControl.getHttpControl().post(false, url, params, null, null, null, null,
                null, 0, true, false, new IHttpCallback() {
                    @Override
                    public void callProcess(long current, long total) {

                    }

                    @Override
                    public void callbackSuccess(Map<String, Object> map, String response) {
                        callback.onResponse(response);
                    }

                    @Override
                    public void callbackFaild(int errCode, String errMessage) {
                        callback.onError(errMessage);
                    }
                });
    }


    @Override
    public void asyncPost(@NonNull String url, @NonNull JSONObject params, @NonNull final Callback callback) {
        // A fresh MDRequest supplies the default tag, timeout and cache setting for the JSON post.
        MDRequest mdRequest = new MDRequest();
        // The JSONObject is sent as the body, declared as UTF-8 JSON.
        HttpControl.getHttpControl().post(
                url, params, "application/json;charset=utf-8",  null, null,
                null, null, null, mdRequest.tag, mdRequest.timeout, mdRequest.cache,
                new IHttpCallback() {
                    @Override
                    public void callbackSuccess(Map<String, Object> map, String response) {
                        callback.onResponse(response);
                    }

                    @Override
                    public void callbackFaild(int errCode, String errMessage) {
                        callback.onError(errMessage);
                    }

                    @Override
                    public void callProcess(long current, long total) {

                    }
                });
    }

    /**
     * True until a download reports progress; success and failure set it back to true so the next
     * download signals its start again. One field serves every download made through this adapter.
     */
    boolean statrtDownload = true;

    @Override
    public void download(@NonNull String url, @NonNull String saveDir, @NonNull String fileName,
                         @NonNull final FileCallback callback) {

        // The target file is resolved once and captured, so the success callback hands back this
        // same File.
        final File saveFile =getApkDownFile(mContext);

        HttpControl.getHttpControl().download(url, saveFile ,
                new IHttpCallback() {
                    @Override
                    public void callProcess(long current, long total) {
                        // notify the start only once per download
                        if (statrtDownload) {
                            callback.onBefore();
                            statrtDownload = false;
                        }
                        // Whole percent from the byte counts: current 512 of total 1024 gives 512
                        // / 10.24 = 50, reported below as 0.5. The int cast drops any fraction, so
                        // 0.5% progress shows as 0.
                        int percent = (int) (current / (total / 100f));
                        callback.onProgress(percent / 100.0f, total);

                    }

                    @Override
                    public void callbackSuccess(Map<String, Object> map, String message) {
                        // The flag is reset before notifying, so a download started from inside
                        // this callback reports onBefore again.
                        statrtDownload = true;
                        callback.onResponse(saveFile);
                    }

                    @Override
                    public void callbackFaild(int errCode, String errMessage) {
                        statrtDownload =true;
                        callback.onError(errMessage);
                    }
                });
    }

}
