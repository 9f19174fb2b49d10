/*
 * Checks for and installs app updates. checkVersion hands the check to the updater registered in
 * UIMBridge. The update dialog path reuses an APK saved under apkSaveName when its MD5 matches the
 * expected value; otherwise it shows a progress dialog, downloads through HttpControl, verifies
 * the MD5 and launches the system installer. mdVersion is set in showVersionDialog and later read
 * by showDownDialog and the download callbacks. progressDialog must be created by showDownDialog
 * before downApk reports progress or completion. appId is set as a side effect of the two URL
 * builders.
 */
package com.pelronor.hybird.md.engine.net;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelronor.hybird.md.engine.entity.MDAppVersion;
import com.pelronor.hybird.md.engine.update.IUpdateAppCallback;
import com.pelronor.hybird.md.engine.update.UIMBridge;
import com.pelronor.hybird.md.engine.util.MDFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Map;

public class MDAppCheckVersion {

    private final String update_url = "https://update.example:9081/update/";
    private final String update_url_test = "http://192.168.28.199:3000/update/";
    private final String download_url = "https://update.example:9081/update/";
    private final String download_url_test = "http://192.168.31.32:3000/update/";

    /**
     * Query suffixes appended after appId, e.g. getRealseUpdateUrl("ab_123","1.2") gives the
     * update base followed by "123/status?type=0&version=1.2".
     */
    private final String down_last_url = "android?version=";
    private final String last_url = "status?type=0&version=";


    /**
     * Passed as-is to the registered updater in checkVersion.
     */
    private String url = "";
    private Map<String, String> params;

    private MDAppVersion mdVersion;
    private ProgressDialog progressDialog;
    private String downloadUrl;
    private Context mContext;
    /**
     * Stays "" until a URL builder receives a key containing an underscore, in which case the URLs
     * contain an empty app segment.
     */
    private String appId = "";
    /**
     * A fixed name lets a later run find and reuse an earlier complete download after its MD5
     * check.
     */
    private String apkSaveName = "realse.apk";

    public MDAppCheckVersion(Context mContext) {
        this.mContext = mContext;
    }

    //url是外层包裹的url
    public MDAppCheckVersion(Context context, String url) {
        this.mContext = context;
        this.url = url;
    }

    //apkSaveName是保存的apk名称
    public MDAppCheckVersion(Context context, String url, String apkSaveName) {
        this.mContext = context;
        this.url = url;
        this.apkSaveName = apkSaveName;
    }

    /**
     * appKey must be non-null. appId becomes everything after the first underscore, e.g. "a_b_c"
     * gives "b_c"; a key without an underscore keeps the previous appId.
     */
    public String getRealseUpdateUrl(String appKey,String version){
        if(appKey.contains("_")){
            appId=appKey.substring(appKey.indexOf("_")+1);
        }
        String updateUrl=update_url+appId+"/"+last_url+version;
        return updateUrl;
    }

    public String getRealDownloadUrl(String appKey,String version){
        if(appKey.contains("_")){
            appId=appKey.substring(appKey.indexOf("_")+1);
        }
        String downUrl=download_url+appId+"/"+down_last_url+version;
        return downUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * 检查当前版本是否需要更新
     */
    public void checkVersion(IUpdateAppCallback iUpdateAppCallback) {
        // With no updater registered nothing happens and the callback is never invoked.
        if (UIMBridge.iappUpdate != null) {
            UIMBridge.iappUpdate.update(iUpdateAppCallback, true, url, params);
        }
    }

    private boolean isNeedUpdate(Context context, MDAppVersion mdAppVersion) {
        String localVNmame = getVersionName(context);
        // Exact string comparison, so any difference, including a lower server version, counts as
        // needing an update.
        if (mdAppVersion.data.version.equals(localVNmame)) {
            return false;
        } else {
            return true;
        }
    }


    private String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        // An empty name makes every server version look different, so isNeedUpdate returns true.
        return "";
    }

    private void showVersionDialog(final Context context, final MDAppVersion mdVersion) {
        this.mdVersion = mdVersion;
        AlertDialog.Builder builder = new AlertDialog.Builder(context,5);
        builder.setTitle("发现新版本");
        builder.setMessage(mdVersion.data.message);
        // Only optional updates get a cancel button; forced updates are also made non-cancelable
        // further down.
        if (!mdVersion.data.isForce) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //开始检测是否下载过apk了，如果下载过了，且md5正确，则不需要重新下载--
                dialog.dismiss();
                if(TextUtils.isEmpty(mdVersion.data.customUrl)){
                    // Passes appId as the key; an id like "123" has no underscore, so appId is
                    // unchanged and the URL uses the value set by an earlier builder call.
                    mdVersion.data.customUrl=getRealDownloadUrl(appId,mdVersion.data.version);
                    // Both branches run the same reuse-or-download step once customUrl is known;
                    // showDownDialog must run before downApk so progressDialog exists for the
                    // callbacks.
                    if (!isNeedDownNewApk(mContext, mdVersion)) {
                        installApk(mContext,getApkDownFile(mContext));
                    } else {
                        showDownDialog(mContext);
                        downApk(mContext, mdVersion.data.customUrl);
                    }
                }
                else {//表示有自定义的下载地址
                    if (!isNeedDownNewApk(mContext, mdVersion)) {
                        installApk(mContext,getApkDownFile(mContext));
                    } else {
                        showDownDialog(mContext);
                        downApk(mContext, mdVersion.data.customUrl);
                    }
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        if (mdVersion.data.isForce) {
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * Returns false only when the saved file exists and its MD5 equals the expected value, trimmed
     * and compared ignoring case. A stale or unverifiable file is deleted first. An empty expected
     * MD5 therefore always forces a new download.
     */
    private boolean isNeedDownNewApk(Context context, MDAppVersion mdVersion) {
        File file = getApkDownFile(context);
        //如果存在的file md5值不对，需要重新下载
        if (file.exists()) {
            String fileMd5 = getFileMD5(file);
            if (!TextUtils.isEmpty(fileMd5) && !TextUtils.isEmpty(mdVersion.data.md5) && fileMd5.equalsIgnoreCase(mdVersion.data.md5.trim())) {
                return false;
            } else {
                file.delete();
                return true;
            }
        } else {//如果不存在，需要重新下载
            return true;
        }
    }

    private File getApkDownFile(Context context) {
        return new File(MDFileUtil.getApkBaseFile(context), apkSaveName);
    }

    private void downApk(final Context context, String url) {
        downloadUrl = url;
        final File saveFile = getApkDownFile(context);
        HttpControl.getHttpControl().download(url, saveFile, new IHttpCallback() {
            @Override
            public void callbackSuccess(Map<String, Object> returnMap, String statusCode) {
                // progressDialog comes from showDownDialog; calling downApk without it first would
                // throw here.
                progressDialog.dismiss();
                if (!isDownloadedApkValid(saveFile, mdVersion)) {
                    // Deleting the bad file keeps isNeedDownNewApk from offering it again on the
                    // next attempt.
                    saveFile.delete();
                    Toast.makeText(mContext.getApplicationContext(), "下载出错", Toast.LENGTH_LONG).show();
                    return;
                }
                installApk(context, saveFile);
            }

            @Override
            public void callbackFaild(int statusCode, String failReason) {
                progressDialog.dismiss();
                Toast.makeText(mContext.getApplicationContext(), "下载出错", Toast.LENGTH_LONG).show();
            }

            @Override
            public void callProcess(long currentPos, long totalPos) {
                if (progressDialog != null) {
                    // Multiplies in long before dividing so large sizes don't overflow, e.g.
                    // 5,000,000 of 20,000,000 bytes gives 25; a totalPos of 0 throws
                    // ArithmeticException.
                    int pos = (int) ((currentPos * 100) / totalPos);
                    progressDialog.setProgress(pos);
                }
            }
        });
    }

    private boolean isDownloadedApkValid(File file, MDAppVersion version) {
        // With no expected MD5 any downloaded file is accepted unchecked, unlike isNeedDownNewApk,
        // which refuses to reuse such a file.
        if (version == null || version.data == null || TextUtils.isEmpty(version.data.md5)) {
            return true;
        }
        String fileMd5 = getFileMD5(file);
        return fileMd5 != null && fileMd5.equalsIgnoreCase(version.data.md5.trim());
    }

    private void installApk(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Lets the installer read the content URI built below; FLAG_ACTIVITY_NEW_TASK allows
        // starting it from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (file.exists()) {
            //判断版本是大于等于7.0
            if (Build.VERSION.SDK_INT >= 24) {
                // 找到第三方包名+".fileProvider"
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
        }
        context.startActivity(intent);
    }

    private void showDownDialog(Context context) {
        progressDialog = new ProgressDialog(context,5);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // Only optional updates can be cancelled. The button cancels by downloadUrl, which downApk
        // sets right after this dialog is shown.
        if (!mdVersion.data.isForce) {
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    HttpControl.getHttpControl().cannelTask(downloadUrl);
                }
            });
        }
        progressDialog.show();
    }

    private PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取文件的md5值，通过对比md5值，判断文件是否下载成功
     */
    private String getFileMD5(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);

            // Maps the whole file read-only and digests the mapped bytes in one update call.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            // Signum 1 keeps the digest positive, and %032x pads to 32 hex digits so leading zeros
            // survive, e.g. a digest starting with byte 0x0a begins "0a".
            BigInteger bi = new BigInteger(1, md5.digest());
            String result = String.format("%032x", bi);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, which both MD5 checks treat as a mismatch.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
