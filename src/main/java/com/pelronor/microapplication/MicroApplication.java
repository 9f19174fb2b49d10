/*
 * openFE and openMainFE first read the local copy and report it through onResourceRes. They then
 * call check, which asks the server and ends with either onCheckRes, carrying a MicResource, or
 * onUpdateRes. The caller passes that MicResource to startDownloadPackage or
 * startDownloadMainPackage. These download to a temporary file, verify it, rename it, unzip it and
 * report through DownloadCallback. All paths derive from the singleton's Application files
 * directory, and verification uses the public key set through setPublicKey.
 */
package com.pelronor.microapplication;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.hybird.md.engine.net.HttpControl;
import com.pelronor.hybird.md.engine.net.IHttpCallback;
import com.pelronor.hybird.md.engine.zip.DefaultZip;
import com.pelronor.microapplication.entity.CheckResourceResult;
import com.pelronor.microapplication.entity.MicResource;
import com.pelronor.microapplication.entity.UnZipResult;
import com.pelronor.microapplication.utils.LocalResourceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Micro-app packages: finds the local copy, asks the verify server (GET with appletId, alias,
 * ticket, channel and the local version) whether a newer one exists, downloads it, checks its
 * RSA signature with the configured public key and unzips it into files/swgt/<id>/<version>/
 * (the main app's pages: files/widget_main/<version>/). Callbacks run on the main thread.
 */
public class MicroApplication {

    /**
     * Version under which a package bundled in assets widget/apps/<id>.zip is unpacked.
     */
    private static final String BUNDLED_VERSION = "1.0.0";
    /**
     * Status value passed to DownloadCallback.onUpdating for each progress event, together with a
     * Progress holding the current and total byte counts.
     */
    private static final int PROGRESS = 2;

    /**
     * Created by the first getInstance call; the Application passed to any later call is ignored.
     */
    private static MicroApplication instance;
    private final Application application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setPublicKey is called; it is passed unchanged to the local resource check and to
     * every package verification.
     */
    private String publicKey;

    private MicroApplication(Application application) {
        this.application = application;
    }

    public static synchronized MicroApplication getInstance(Application application) {
        if (instance == null) {
            instance = new MicroApplication(application);
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * For example, appletId "a1" gives files/swgt/a1, and each version of that applet gets its own
     * subfolder under it.
     */
    private File swgtDir(String appletId) {
        return new File(application.getFilesDir(), "swgt" + File.separator + appletId);
    }

    private File mainDir() {
        return new File(application.getFilesDir(), "widget_main");
    }

    private File downloadDir() {
        return new File(application.getFilesDir(), "download");
    }

    /**
     * Newest copy of the main app's pages under files/widget_main ("widget" is the one unpacked
     * from the apk).
     */
    public CheckResourceResult checkMainkResource() {
        File dir = mainDir();
        // An empty or missing folder gives -1 at once, so LocalResourceUtil only ever sees a
        // folder with at least one entry.
        if (!dir.isDirectory() || dir.list() == null || dir.list().length == 0) {
            return new CheckResourceResult(-1, "没有本地可用资源", null, null);
        }
        return LocalResourceUtil.resourceMainAvailable(dir.getPath());
    }

    public void openFE(final String appletId, final String alias, final String ticket, final String url,
                       final String channel, final OpenFECallback callback) {
        // appletId takes priority and alias is used only when appletId is empty. resId is also
        // what check sends to the server as appletId.
        final String resId = !TextUtils.isEmpty(appletId) ? appletId : alias;
        // Both the disk check and the start of the server request run on this new thread rather
        // than on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CheckResourceResult local = TextUtils.isEmpty(resId)
                        ? new CheckResourceResult(-1, "没有本地可用资源", null, null)
                        : LocalResourceUtil.resourceAvailable(publicKey, swgtDir(resId).getPath(),
                        MicroApplication.this, resId, BUNDLED_VERSION);
                check(resId, alias, ticket, url, channel, local, callback);
            }
        }).start();
    }

    public void openMainFE(final String appletId, final String alias, final String ticket, final String url,
                           final String channel, final OpenFECallback callback) {
        // Unlike openFE, this reads the disk and starts the request on the calling thread, and it
        // passes appletId through unchanged.
        CheckResourceResult local = checkMainkResource();
        check(appletId, alias, ticket, url, channel, local, callback);
    }

    private void check(final String resId, String alias, String ticket, String url, String channel,
                       final CheckResourceResult local, final OpenFECallback callback) {
        // Only a usable local copy (result 0) supplies a version; null means later on that there
        // is no local copy.
        final String localVersion = local.getResult() == 0 ? local.getResourceNum() : null;
        // onResourceRes is delivered before the server is asked, so the caller can open the local
        // copy while the check is still running.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onResourceRes(local);
            }
        });
        Map<String, String> params = new HashMap<>();
        putIfSet(params, "appletId", resId);
        putIfSet(params, "alias", alias);
        putIfSet(params, "ticket", ticket);
        putIfSet(params, "channel", channel);
        // The version key is always sent. It is empty both when there is no local copy and when
        // the local copy is "widget", the pages unpacked from the apk.
        params.put("version", localVersion == null || "widget".equals(localVersion) ? "" : localVersion);
        HttpControl.getHttpControl().get(url, params, null, null, new IHttpCallback() {
            @Override
            public void callbackSuccess(Map<String, Object> result, String response) {
                MicResource resource;
                JSONObject data;
                try {
                    JSONObject json = JSON.parseObject(response);
                    // Only an explicit success=false counts as a refusal, and a missing field
                    // passes. A null parse result gives the message "校验失败".
                    if (json == null || Boolean.FALSE.equals(json.getBoolean("success"))) {
                        callback.onUpdateRes(-1, json == null ? "校验失败" : json.getString("message"), 0, null, null);
                        return;
                    }
                    // The fields are read from "data" when that key exists, and otherwise from the
                    // top level of the response.
                    data = json.containsKey("data") ? json.getJSONObject("data") : json;
                    resource = data.toJavaObject(MicResource.class);
                } catch (Exception e) {
                    callback.onUpdateRes(-1, "校验结果无法解析", 0, null, null);
                    return;
                }
                // Falls back to resId so the download step has an id for the folder and zip name.
                if (TextUtils.isEmpty(resource.getAppletId())) {
                    resource.setAppletId(resId);
                }
                // A missing canUpdate or update counts as offered; only an explicit false holds
                // the package back.
                boolean offered = !Boolean.FALSE.equals(data.getBoolean("canUpdate"))
                        && !Boolean.FALSE.equals(data.getBoolean("update"));
                boolean hasPackage = !TextUtils.isEmpty(resource.getDownloadUrl())
                        && !TextUtils.isEmpty(resource.getVersion());
                // A loadType of 2 goes straight to onCheckRes, with no check of the version or the
                // package.
                if (resource.getLoadType() == 2) {
                    callback.onCheckRes(resource);
                } else if (hasPackage && (localVersion == null
                        || (offered && !resource.getVersion().equals(localVersion)))) {
                    // With no local copy, any package with a URL and a version is offered. With a
                    // local copy, the package must be offered and its version must differ. For
                    // example, local "1.0.0" and server "1.0.1" land here, while server "1.0.0"
                    // falls through to the else.
                    callback.onCheckRes(resource);
                } else {
                    // The code is 0 when a local copy exists, so the caller keeps using it, and -1
                    // when there is nothing local and no package to download.
                    callback.onUpdateRes(localVersion != null ? 0 : -1, "已是最新版本", 0,
                            resource.getDownloadUrl(), localVersion);
                }
            }

            @Override
            public void callbackFaild(int code, String errorMessage) {
                // 0 means a usable result elsewhere, so a failure that reports code 0 is changed
                // to -1.
                callback.onUpdateRes(code == 0 ? -1 : code, errorMessage, 0, null, null);
            }

            @Override
            public void callProcess(long currSize, long totalSize) {
            }
        });
    }

    /**
     * For example, appletId "a1" with version "2.0.0" gives files/download/a1_2.0.0.zip, unpacked
     * into files/swgt/a1/2.0.0, and "a1" is the prefix for cleanup.
     */
    public void startDownloadPackage(MicResource resource, DownloadCallback callback) {
        download(resource, resource.getAppletId() + "_" + resource.getVersion() + ".zip",
                new File(swgtDir(resource.getAppletId()), resource.getVersion()), resource.getAppletId(), callback);
    }

    /**
     * The main pages use the zip main_<version>.zip, the target files/widget_main/<version> and
     * the prefix "main_".
     */
    public void startDownloadMainPackage(MicResource resource, DownloadCallback callback) {
        download(resource, "main_" + resource.getVersion() + ".zip",
                new File(mainDir(), resource.getVersion()), "main_", callback);
    }

    /**
     * Downloads to <name>.download, verifies, renames to <name>, unzips into dest and removes older
     * zips of the same package.
     */
    private void download(final MicResource resource, final String zipName, final File dest, final String prefix,
                          final DownloadCallback callback) {
        final String url = resource.getDownloadUrl();
        // A prefix or version that contains "/" or equals ".." is refused before any file is
        // touched. For example, version ".." would make dest the applet folder itself. A null name
        // passes this check.
        if (!isSafeName(prefix) || !isSafeName(resource.getVersion())) {
            report(callback, -1, "资源信息无效", resource);
            return;
        }
        final File dir = downloadDir();
        dir.mkdirs();
        final File temp = new File(dir, zipName + ".download");
        // Clears a partial file left by an earlier attempt so the download starts from an empty
        // file.
        temp.delete();
        // The URL is passed as the third argument too; it is the same value
        // TestClass.downloadPause passes to cannelTask to stop this download.
        HttpControl.getHttpControl().download(url, temp, url, new IHttpCallback() {
            @Override
            public void callbackSuccess(Map<String, Object> result, String response) {
                // Verification reads the temporary file; only a file that passes gets the final
                // .zip name.
                verify(publicKey, temp.getPath(), new ResultCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onUpdating(int percentDone, Object data) {
                    }

                    @Override
                    public void onSuccess() {
                        File zip = new File(dir, zipName);
                        // Removes an existing zip of the same name first, since renameTo may fail
                        // when the target exists.
                        zip.delete();
                        temp.renameTo(zip);
                        // Empties the version folder so that no files from an earlier unpack of
                        // the same version remain beside the new ones.
                        LocalResourceUtil.deleteDir(dest);
                        unzipResourceFile(resource.getVersion(), dest.getPath(), zip.getPath(), new ZipListener() {
                            @Override
                            public void onZipResponse(UnZipResult response) {
                                if (response.getCode() == 0) {
                                    // Download zips are cleaned up only after a successful unzip;
                                    // after a failed unzip the zip stays in place.
                                    LocalResourceUtil.deleteDownloadResource(dir.getPath(), prefix, zipName);
                                }
                                report(callback, response.getCode(), response.getMsg(), resource);
                            }
                        });
                    }

                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                        // A package that fails verification is deleted and never unpacked.
                        temp.delete();
                        report(callback, errorCode, errorInfo, resource);
                    }
                });
            }

            @Override
            public void callbackFaild(int code, String errorMessage) {
                temp.delete();
                // Unlike report, this calls the callback directly, on whatever thread HttpControl
                // uses for failures.
                callback.onUpdateRes(code == 0 ? -1 : code, errorMessage, resource.getUpdateMode(), url,
                        resource.getVersion());
            }

            @Override
            public void callProcess(long currSize, long totalSize) {
                Progress progress = new Progress();
                progress.currentSize = currSize;
                progress.totalSize = totalSize;
                // Progress events go straight to the callback on the download thread, tagged with
                // the resource's loadType.
                callback.onUpdating(PROGRESS, progress, resource.getLoadType());
            }
        });
    }

    /**
     * Sends every result after verification to the main thread, with the resource's update mode,
     * URL and version attached.
     */
    private void report(final DownloadCallback callback, final int code, final String msg, final MicResource resource) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateRes(code, msg, resource.getUpdateMode(), resource.getDownloadUrl(),
                        resource.getVersion());
            }
        });
    }

    public void deleteResourceDir(String appletId) {
        // An empty id would make swgtDir resolve to files/swgt itself, and deleting that would
        // remove every applet.
        if (!TextUtils.isEmpty(appletId)) {
            LocalResourceUtil.deleteDir(swgtDir(appletId));
        }
    }

    /**
     * Checks the package signature on a worker thread.
     */
    public void verify(String publicKey, String fileName, ResultCallback resultCallback) {
        LocalResourceUtil.verify(publicKey, fileName, application, resultCallback);
    }

    /**
     * Unzips on the calling thread into destPath and answers there.
     */
    public void unzipResourceFile(String version, String destPath, String zipFile, ZipListener listener) {
        // The target path gets a trailing separator. The boolean result becomes code 0 with the
        // folder, or -1 with the version in the message.
        boolean ok = new DefaultZip().unzipFile(zipFile, destPath + File.separator, "widget");
        listener.onZipResponse(ok ? new UnZipResult(0, null, destPath)
                : new UnZipResult(-1, "解压失败：" + version, destPath));
    }

    private void runOnMain(Runnable runnable) {
        // Already on the main thread the task runs inline, keeping its order with the code around
        // it; otherwise it is queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static boolean isSafeName(String name) {
        return name == null || !(name.contains("/") || "..".equals(name));
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        // Null or empty values are left out of the query rather than sent as empty parameters.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * onResourceRes comes first, then, on each path through check, exactly one call to either
     * onCheckRes or onUpdateRes.
     */
    public interface OpenFECallback {
        void onResourceRes(CheckResourceResult checkResourceResult);

        void onCheckRes(MicResource micResource);

        void onUpdateRes(int code, String msg, int reloadMode, String downloadUrl, String version);
    }

    /**
     * onUpdating is called for each progress event with status PROGRESS, then onUpdateRes is
     * called once with the final code.
     */
    public interface DownloadCallback {
        void onUpdateRes(int code, String msg, int reloadMode, String downloadUrl, String version);

        void onUpdating(int status, Object data, int loadType);
    }

    /**
     * The download step acts only on onSuccess and onFail; its onStart and onUpdating do nothing.
     */
    public interface ResultCallback {
        void onStart();

        void onUpdating(int percentDone, Object data);

        void onSuccess();

        void onFail(int errorCode, String errorInfo);
    }

    public interface ZipListener {
        void onZipResponse(UnZipResult response);
    }
}
