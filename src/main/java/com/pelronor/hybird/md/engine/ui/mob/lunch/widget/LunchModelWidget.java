/*
 * Launches a micro-application either from a downloaded, versioned resource package (type 0) or
 * straight from a remote URL (type 1). initModel copies the launch parameters from the intent's
 * JSON extra into fields, builds a route and query suffix, and sets defaultSrc. checkoutUpdate
 * then either reports remote loading at once, forces a fresh beta download, or asks
 * MicroApplication to verify the resource through a callback whose methods share the checkResource
 * slot. loadConfigInfo reads config.json from the versioned package directory and caches it until
 * destroy, while the dialog helpers confirm downloads and close the activity or process when a
 * mandatory update is refused or finished. initModel must run before any other call, because
 * context, application and the path inputs are set only there.
 */
package com.pelronor.hybird.md.engine.ui.mob.lunch.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.pelronor.lzy.okgo.model.Progress;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.pelronor.hybird.md.engine.entity.AppSetting;
import com.pelronor.hybird.md.engine.entity.ConfigInfo;
import com.pelronor.hybird.md.engine.ui.mob.LoadWidgetFragment;
import com.pelronor.hybird.md.engine.ui.mob.MobActivity;
import com.pelronor.hybird.md.engine.ui.mob.TitleWidgetFragment;
import com.pelronor.hybird.md.engine.ui.mob.lunch.ICheckUpdateWidget;
import com.pelronor.hybird.md.engine.ui.mob.lunch.ILunchModel;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDFileUtil;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDJsonUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.util.NetworkUtils;
import com.pelronor.hybird.md.engine.util.cache.MDSPCache;
import com.pelronor.mdmodule.R;
import com.pelronor.microapplication.MicroApplication;
import com.pelronor.microapplication.entity.CheckResourceResult;
import com.pelronor.microapplication.entity.MicResource;
import com.pelronor.microapplication.test.TestClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * Holds mutable launch state shared by the update callbacks, the path getters and the dialogs;
 * none of it is synchronized, so the callbacks and dialogs all read and write the same fields.
 */
public class LunchModelWidget implements ILunchModel {
    /**
     * Intent extra key whose value is the JSON that initModel parses into WidgetParams.
     */
    public static final String PARAMSWHAT = "paramsWhat";
    public static final String OOGENAMEWHAT = "oogeNameWhat";
    public static final String TITLEBAACKGROUND = "titlebaackground";
    public static final String CENTERTITLECOLOR = "centertitlecolor";
    public static final String UPDATEMSG = "updateMsg";
    public static final String IDENTIFICATION = "identification";
    public static final String OOGEIDWHAT = "oogeIdWhat";
    public static final String CENTERNAMEWHAT = "centerNameWhat";
    public static final String OOGEICONURLWHAT = "oogeIconUrlWhat";
    public static final String QUERYURLWHAT = "oogeDownloadUrlWhat";
    public static final String VERSIONWHAT = "oogeVersionWhat";
    public static final String MD5WHAT = "oogeMd5What";
    public static final String WIDGETSIZEWHAT = "oogeWidgetSizeWhat";
    public static final String SECRETKEYWHAT = "secretKeyWhat";
    public static final String OPENTYPE = "type";

    String versionNum;
    String updateMsg;
    String alias;
    String params;
    String oogeName;
    String oogeId;
    String centerName;
    String iconUrl;
    String queryUrl;
    String version;
    String md5;
    String secretKey;
    String defaultSrc;
    String urlParams;
    String ticket;
    String url;
    String path;
    long widgetSize;
    /**
     * Selects the load mode: ROMETEWIDGET (0) reads a local package, ROMETEURL (1) opens
     * defaultSrc directly; onCheckRes may switch it to 1 at runtime when the server reports load
     * type 2.
     */
    public int type = 0;
    WidgetParams widgetParams;

    private ProgressDialog progressDialog;
    private Dialog noticeDialog;
    private ConfigInfo configInfo;
    ICheckUpdateWidget mICheckUpdateWidget;
    TitleWidgetFragment titleWidgetFragment;

    public static final int ROMETEWIDGET = 0;
    public static final int ROMETEURL = 1;

    MicResource micResource;
    /**
     * Values stored in checkResource[0] from CheckResourceResult.getResult(); a result matching
     * neither constant makes onUpdateRes take no branch and leaves onCheckRes only its load-type-2
     * case.
     */
    public static final int CHECKRESOURCESUCCESS = 0;
    public static final int CHECKRESOURCEFAIL = -1;
    /**
     * Defaults only; initModel overwrites both with the WidgetParams values, and getCloseView
     * hands them to Color.parseColor, which needs a colour string such as #ffffff.
     */
    public String  titleBackGround = "#ffffff";
    public String titleNameColor = "#222222";
    /**
     * One-element array so the anonymous callbacks can share the verification result:
     * onResourceRes writes it, while onUpdateRes, onCheckRes and downLoadWithMask's callback read
     * it. Before any write it holds 0, which those readers treat as CHECKRESOURCESUCCESS.
     */
    final int[] checkResource = new int[1];
    /**
     * Set by showCoverLayout and cleared by dismissCover; onUpdateRes reports an error instead of
     * loading when the cover is still shown with reloadMode 0.
     */
    private boolean isShowCover  = false;

    @Override
    public ConfigInfo loadConfigInfo() {
        // Builds the config only on the first call; destroy resets the cache to null so the next
        // call rebuilds it.
        if (configInfo == null) {
            if (type == ROMETEWIDGET) {
                // Path is files/swgt/<resource id>/<version>/widget/config.json, so version must
                // already come from the cache or WidgetParams.
                File configFile = new File(getConfigJsonPath());
                if (configFile.exists()) {
                    try {
                        InputStream inputStream = new FileInputStream(configFile);
                        String decodeString = MDConfigLoad.decodeInputStream(inputStream);
                        // Decodes the file through MDConfigLoad before Gson parsing; a null parse
                        // result makes the next line throw, which is caught below.
                        configInfo = MDGsonUtil.getInstance().fromJson(decodeString, ConfigInfo.class);

                        // Appends the suffix built in initModel to the package entry path, e.g.
                        // index.html plus #/home?id=3 gives index.html#/home?id=3.
                        configInfo.defaultSrc = configInfo.defaultSrc + defaultSrc;
                    } catch (Exception e) {
                        // A failure leaves configInfo null without caching, so a later call tries
                        // the file again.
                        return null;
                    }
                }
            } else if (type == ROMETEURL) {
                // Remote mode reads no file; defaultSrc already holds the URL with its suffix.
                configInfo = new ConfigInfo();
                configInfo.defaultSrc = defaultSrc;
            }
            // no config could be loaded (e.g. the config file is missing)
            if (configInfo == null) {
                return null;
            }
            // Guarantees a non-null appSetting so callers can read settings without null checks.
            if (configInfo.appSetting == null) {
                configInfo.appSetting = new AppSetting();
            }
            // The raw params string from the intent always replaces any appParam from the file.
            configInfo.appParam = params;
            // A non-empty path from WidgetParams overrides the computed entry point, discarding
            // the suffix appended above.
            if (!TextUtils.isEmpty(path)) {
                configInfo.defaultSrc = path;
            }
        }
        return configInfo;
    }

    public String getOogeidwhat() {
        return oogeId;
    }

    /**
     * Splits a query such as a=1&b=2 into {"a":"1","b":"2"}; pieces without exactly one '=' (e.g.
     * "flag" or "a=b=c") are skipped, and empty input yields null rather than an empty object.
     */
    private JsonObject getParamsMap(String params) {

        JsonObject paramsMap = new JsonObject();
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        String[] mapArr = params.split("&");
        for (String str : mapArr) {
            String[] arr = str.split("=");
            if (arr.length == 2) {
                paramsMap.addProperty(arr[0], arr[1]);
            }
        }
        return paramsMap;
    }

    @Override
    public void initModel(Application application, Context context, Intent intent) throws Exception {
        // A missing extra falls back to a default WidgetParams, so every field below takes its
        // default value.
        String viewParamsStr = intent.getStringExtra(PARAMSWHAT);
        if (viewParamsStr == null) {
            widgetParams = new WidgetParams();
        } else {
            widgetParams = MDJsonUtil.fromJson(viewParamsStr, WidgetParams.class);
        }
        type = widgetParams.type;
        params = widgetParams.params;
        oogeId = widgetParams.identifier;
        alias = widgetParams.alias;
        oogeName = widgetParams.name;
        centerName = widgetParams.centerName;
        iconUrl = widgetParams.iconUrl;
        // Starts from the version last stored under oogeVersion by the update callbacks;
        // jumpUpdate replaces it with the version passed in the launch parameters.
        version = MDSPCache.getInstance(context).get(context, "oogeVersion");
        if (widgetParams.jumpUpdate) {
            version = widgetParams.version;
        }
        urlParams = widgetParams.urlParams;
        ticket = widgetParams.ticket;
        versionNum = widgetParams.versionNum;
        beta = widgetParams.beta;
        url = widgetParams.url;
        path = widgetParams.path;
        // Collects the hash route and query that are later appended to the entry URL or package
        // path.
        StringBuffer paramUrl = new StringBuffer();
        if (widgetParams!=null && !MDTextUtil.isEmpty(widgetParams.router)) {
            paramUrl.append("#/");
            paramUrl.append(widgetParams.router);
        }
        // params is parsed as a JSON object, not as a query string; each key becomes a query pair,
        // the first introduced by '?' and the rest by '&'. Example: router "home" and params
        // {"id":3,"tab":"a"} give "#/home?id=3&tab=a", ordered by keySet.
        if(!MDTextUtil.isEmpty(params)){
            JSONObject urlParamsObj = JSONObject.parseObject(params);
            if(urlParamsObj!=null) {
                for(String pkey:urlParamsObj.keySet()) {
                    String value = urlParamsObj.get(pkey).toString();
                    // Tests the whole buffer, so a router that already contains '?' makes even the
                    // first parameter use '&'.
                    if (paramUrl.toString().contains("?")) {
                        paramUrl.append("&");
                        paramUrl.append(pkey);
                        paramUrl.append("=");
                        paramUrl.append(value);
                    }else{
                        paramUrl.append("?");
                        paramUrl.append(pkey);
                        paramUrl.append("=");
                        paramUrl.append(value);
                    }
                }
            }

        }

        // An explicit urlParams from WidgetParams wins; the built suffix is used only when that is
        // empty.
        if (MDTextUtil.isEmpty(urlParams)) {
            urlParams = paramUrl.toString();
        }
        // Package mode keeps the URL as queryUrl and puts only the suffix in defaultSrc for
        // loadConfigInfo to append; URL mode sets defaultSrc to url plus suffix and leaves it null
        // when no URL was given.
        if (type == ROMETEWIDGET) {
            queryUrl = widgetParams.url;
            defaultSrc =  urlParams;
        } else if (type == ROMETEURL) {
            if (!MDTextUtil.isEmpty(widgetParams.url)) {
                defaultSrc = widgetParams.url+urlParams;
            }
        }

        md5 = widgetParams.md5;
        widgetSize = widgetParams.widgetSize;
        secretKey = widgetParams.secretKey;
        titleBackGround = widgetParams.titleBackGround;
        titleNameColor = widgetParams.titleNameColor;
        updateMsg = widgetParams.updateMsg;
        // Stored last; every path getter, cache access and dialog in this class depends on these
        // two fields.
        this.application = application;
        this.context = context;
    }

    /**
     * When true in package mode, checkoutUpdate skips server verification and always downloads
     * again from url.
     */
    boolean beta;

    @Override
    public void checkoutUpdate(ICheckUpdateWidget iCheckUpdateWidget, boolean realtime) {

        // Remote URLs have nothing to verify or download, so loading is reported at once.
        if (type == ROMETEURL) {
            iCheckUpdateWidget.loadSuccess(ICheckUpdateWidget.LOAD_REMOTE,false);
            return;
        }else if(type == ROMETEWIDGET && beta){
            // Beta path: builds a resource for url with version 1.0.0_beta, update mode 1 and load
            // type 2, deletes the existing directory for this resource id, then downloads behind
            // the cover.
            this.mICheckUpdateWidget=iCheckUpdateWidget;

            MicResource micResource = new MicResource();
            micResource.setDownloadUrl(url);
            micResource.setUpdateMode(1);
            micResource.setVersion("1.0.0_beta");
            micResource.setLoadType(2);
            String mAppletId = getResourceId();
            micResource.setAppletId(mAppletId);
            MicroApplication.getInstance(application).deleteResourceDir(mAppletId);
            iCheckUpdateWidget.startLoad();
            downLoadWithMask(micResource,iCheckUpdateWidget);
            return;
        }

        // Kept so showDownloadFailBtn can restart the check with the same widget.
        mICheckUpdateWidget=iCheckUpdateWidget;
        // The channel comes from the config's android section, and the verify endpoint is the
        // config url followed by /client/applet/verify.
        JSONObject configObj = JSONObject.parseObject(MDModlueUtil.getMicAppConfigInfo(MDConstants.mActivity));
        JSONObject androidObj = configObj.getJSONObject("android");
        String channel = androidObj.getString("channel");
        String updateUrl = configObj.getString("url") +"/client/applet/verify";
        MicroApplication.OpenFECallback mCallback=new MicroApplication.OpenFECallback() {
            @Override
            public void onResourceRes(CheckResourceResult checkResourceResult) {
                // Result 0 adopts the server's resource number as the current version and stores
                // it, so later path lookups point at that directory.
                checkResource[0] = checkResourceResult.getResult();
                if (checkResourceResult.getResult() == 0){
                    version = checkResourceResult.getResourceNum();
                    MDSPCache.getInstance(context).put(context, "oogeVersion", version);
                }
            }

            @Override
            public void onUpdateRes(int code, String errMsg, int reloadMode, String downloadUrl, String version) {

                // Success with reloadMode 1 shows a restart or failure dialog; success with
                // reloadMode 0 loads the existing resource unless the cover is shown; failure with
                // code 0 adopts and stores the new version, then loads with the flag true, and any
                // other failure calls startLoad followed by loadError.
                if (checkResource[0] == CHECKRESOURCESUCCESS && reloadMode == 1){
                    if (code == 0){
                        showUpdateSuccessDialog();
                    }else{
                        showUpdateFailDialog(reloadMode);
                    }
                }else if (checkResource[0] == CHECKRESOURCESUCCESS && reloadMode == 0){
                    if (isShowCover) {
                        iCheckUpdateWidget.loadError();
                    }else{
                        if (iCheckUpdateWidget != null) {
                            iCheckUpdateWidget.loadSuccess(ICheckUpdateWidget.LOAD_RESOURCE, false);
                        }
                    }
                }else if (checkResource[0] == CHECKRESOURCEFAIL){
                    if (code == 0 && iCheckUpdateWidget != null){
                        // Keeps the current version when the server sends none, yet still writes
                        // it back to the cache.
                        if (!TextUtils.isEmpty(version)) {
                            LunchModelWidget.this.version = version;
                        }
                        MDSPCache.getInstance(context).put(context, "oogeVersion", LunchModelWidget.this.version);
                        iCheckUpdateWidget.loadSuccess(ICheckUpdateWidget.LOAD_RESOURCE,true);
                    }else{
                        if(iCheckUpdateWidget!=null){
                            iCheckUpdateWidget.startLoad();
                            iCheckUpdateWidget.loadError();
                        }
                    }
                }

            }

            @Override
            public void onCheckRes(MicResource micResource) {
                // Stored so downloadPause can later find the download URL.
                LunchModelWidget.this.micResource=micResource;

                // Load type 2 means the resource opens remotely: defaultSrc becomes the download
                // URL plus the suffix, and type switches to ROMETEURL so loadConfigInfo builds a
                // URL config instead of reading a file.
                if (micResource.getLoadType() == 2){
                    defaultSrc = micResource.getDownloadUrl() + urlParams;
                    type = 1;
                    iCheckUpdateWidget.loadSuccess(ICheckUpdateWidget.LOAD_REMOTE,false);
                }else if (checkResource[0] == CHECKRESOURCESUCCESS){
                    // Update mode 1 blocks behind the cover until the download ends; mode 2 opens
                    // the current package at once and downloads silently; any other mode does
                    // nothing.
                    if (micResource.getUpdateMode() == 1){
                        iCheckUpdateWidget.startLoad();
                        downLoadWithMask(micResource,iCheckUpdateWidget);
                    }else if(micResource.getUpdateMode() == 2){
                        downloadWithOutTips(micResource);
                    }
                }else if (checkResource[0] == CHECKRESOURCEFAIL) {
                    iCheckUpdateWidget.startLoad();
                    downLoadWithMask(micResource,iCheckUpdateWidget);
                }

            }
        };
        MicroApplication.getInstance(application).openFE(oogeId,alias,ticket,updateUrl,channel,mCallback);
    }

    LoadWidgetFragment loadWidgetFragment;
    /**
     * Prefers the identifier and falls back to alias; the result names the directory in every path
     * getter and in each delete call.
     */
    private String getResourceId(){
        if (!TextUtils.isEmpty(oogeId)){
            return oogeId;
        }else{
            return alias;
        }
    }
    // 以对话框的进度条形式更新APP
    private void downLoadWithDialog(MicResource micResource) {
        if(micResource==null){
            return;
        }
        MicroApplication.DownloadCallback downloadCallback = new MicroApplication.DownloadCallback() {
            @Override
            public void onUpdateRes(int code, String errMsg, int reloadMode, String downloadUrl, String version) {

                // Dismisses the progress dialog from showDownloadDialog before reporting the
                // outcome.
                progressDialog.dismiss();
                if (code == 0) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showUpdateSuccessDialog();
                        }
                    });

                } else {
                    // Copies reloadMode into a final local so the Runnable can capture it.
                    final int finalReloadMode = reloadMode;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showUpdateFailDialog(finalReloadMode);
                        }
                    });

                }
            }

            @Override
            public void onUpdating(int status, Object data, int loadType) {
                if (status == 2 && data instanceof Progress) {
                    Progress prod = (Progress)data;
                    // Float division gives a percentage, e.g. 512 of 2048 bytes gives 0.25 * 100 =
                    // 25; with totalSize 0 the cast yields Integer.MAX_VALUE, or 0 when both sizes
                    // are 0.
                    int progress = (int)((float)prod.currentSize/(float)prod.totalSize * 100);
                    progressDialog.setProgress(progress);
                }

            }
        };
        // Wi-Fi asks through the size notice and cellular through the carrier warning, while no
        // network shows the failure dialog; an unknown network type gets none of these here.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            showNoticeDialog(micResource, downloadCallback);
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G
                || networkType == NetworkUtils.NetworkType.NETWORK_3G
                || networkType == NetworkUtils.NetworkType.NETWORK_4G) {//注意运营商网络
            showNetNoticeDialog(micResource, downloadCallback);
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
            // 设备无网络
            showDowloadFailDialog("应用更新");
        }
    }
    /*
    下载完成后自动更新模块，不提示
     */
    public void downloadWithOutTips(MicResource micResource) {
        // Reports LOAD_RESOURCE first so the current package opens immediately; the new package
        // downloads in the background and its empty callback drops the outcome.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (mICheckUpdateWidget != null) {
            mICheckUpdateWidget.loadSuccess(ICheckUpdateWidget.LOAD_RESOURCE, false);
        }
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {

            // On Wi-Fi the download starts without asking.
            MicroApplication.getInstance(application).startDownloadPackage(micResource, new MicroApplication.DownloadCallback() {
                @Override
                public void onUpdateRes(int code, String errMsg, int reloadMode, String downloadUrl, String version) {

                }

                @Override
                public void onUpdating(int status, Object data, int loadType) {
                }
            });
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G
                || networkType == NetworkUtils.NetworkType.NETWORK_3G
                ||networkType == NetworkUtils.NetworkType.NETWORK_4G) {

            // On cellular the user is asked first; with no network or an unknown type nothing is
            // downloaded.
            showNetNoticeDialog(micResource, new MicroApplication.DownloadCallback() {
                @Override
                public void onUpdateRes(int code, String errMsg, int reloadMode, String downloadUrl, String version) {

                }

                @Override
                public void onUpdating(int status, Object data, int loadType) {
                }
            });

        }
    }

    private void downLoadWithMask(MicResource micResource,ICheckUpdateWidget iCheckUpdateWidget) {
        // A null resource cannot be downloaded, so the widget goes straight to its error state.
        if (micResource == null){
            iCheckUpdateWidget.loadError();
            return;
        }
        MicroApplication.DownloadCallback downloadCallback = new MicroApplication.DownloadCallback() {
            @Override
            public void onUpdateRes(int code, String ret, int reloadMode, String downloadUrl, String version) {
                if (code == 0) {
                    // Adopts and stores the version reported by the finished download, so the next
                    // path lookups use the new directory.
                    LunchModelWidget.this.version=version;
                    MDSPCache.getInstance(context).put(context, "oogeVersion", LunchModelWidget.this.version);

                    // After a failed check no old resource exists, so loading starts at once with
                    // the flag true; otherwise a restart prompt follows, or beta loads and removes
                    // the cover without asking.
                    if (checkResource[0] == CHECKRESOURCEFAIL) {
                        iCheckUpdateWidget.loadSuccess(ICheckUpdateWidget.LOAD_RESOURCE, true);
                    } else {
                        // Contexts that are not a MobActivity get no further callback after a
                        // successful update.
                        if (context instanceof MobActivity) {
                            if (!beta) {
                                ((MobActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showUpdateSuccessDialogWithMask(iCheckUpdateWidget);
                                    }
                                });
                            }else{
                                iCheckUpdateWidget.loadSuccess(ICheckUpdateWidget.LOAD_RESOURCE, false);
                                dismissCover((FragmentActivity) context);
                            }
                        }
                    }
                } else {
                    // 报错
                    iCheckUpdateWidget.loadError();

                }
            }

            @Override
            public void onUpdating(int status, Object data, int loadType) {
                // Forwards raw byte counts to the cover, and only while the cover fragment exists.
                if (status == 2 && data instanceof Progress&&loadWidgetFragment!=null) {
                    Progress prod = (Progress)data;
                    loadWidgetFragment.updateProcess(prod.currentSize,prod.totalSize);
                }
            }
        };
        // Unlike downLoadWithDialog, an unknown network type is treated like cellular and prompts
        // before downloading.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            MicroApplication.getInstance(application).startDownloadPackage(micResource, downloadCallback);
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G
                || networkType == NetworkUtils.NetworkType.NETWORK_3G
                || networkType == NetworkUtils.NetworkType.NETWORK_4G
                ||networkType == NetworkUtils.NetworkType.NETWORK_UNKNOWN){//注意运营商网络
            // 当前为运营商网络
            showNetNoticeDialog(micResource, downloadCallback);
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
            // 设备无网络
            iCheckUpdateWidget.loadError();
        }
    }

    /**
     * Thresholds are 1024, 1024² and 1024³ bytes; "#.00" always gives two decimals, e.g. 1536
     * gives 1.50KB and 1 gives 1.00B.
     */
    public static String formatFileSize(long fileSize) {//转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileSize == 0) {
            fileSizeString = "0B";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024.0) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576.0)
                    + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824.0)
                    + "GB";
        }
        return fileSizeString;
    }


    Application application;
    Context context;

    @Override
    public String getWidgetPath() {
        return getRealseWidgetDirPath();
    }

    @Override
    public boolean isShowSplash() {
        return false;
    }

    @Override
    public boolean needCheckSign() {
        return false;
    }
    @Override
    public boolean isExitApp() {
        return false;
    }
    @Override
    public void destroy() {
        // Clears only the cached config; all other fields keep their values.
        configInfo = null;
    }

    @Override
    public void showCoverLayout(FragmentActivity activity,ViewGroup container) {
        loadWidgetFragment = LoadWidgetFragment.getNewInstance();
        loadWidgetFragment.setTitle(oogeName);
        loadWidgetFragment.setIconUrl(iconUrl);
        FragmentUtils.add(activity.getSupportFragmentManager(),loadWidgetFragment,container.getId());
        isShowCover = true;

    }
    @Override
    public void setTitle(String str) {
    }

    @Override
    public void setProgress(int progress) {
    }
    @Override
    public void dismissCover(FragmentActivity activity) {
        if (loadWidgetFragment!=null) {
            FragmentUtils.remove(loadWidgetFragment);
            isShowCover = false;
        }
    }

    @Override
    public void showDownloadFailBtn() {
        showDowloadFailDialog("应用更新");
        loadWidgetFragment.setFailBtnAction(new LoadWidgetFragment.ResumeDownloadCallback() {
            @Override
            public void onClick() {
                checkoutUpdate(mICheckUpdateWidget,false);
            }
        });
    }

    @Override
    public View getCloseView(final FragmentActivity context) {
        View top = LayoutInflater.from(context).inflate(R.layout.layout_widget_title, null);
        TextView centerTitle = (TextView) top.findViewById(R.id.title);
        centerTitle.setText(centerName);
        centerTitle.setTextColor(Color.parseColor(titleNameColor));
        TextView leftTitle = (TextView) top.findViewById(R.id.leftTitle);
        leftTitle.setText(oogeName);
        RelativeLayout titleBackGroundRel = (RelativeLayout) top.findViewById(R.id.titleBackGround);
        titleBackGroundRel.setBackgroundColor(Color.parseColor(titleBackGround));
        top.findViewById(R.id.ooge_about_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        top.findViewById(R.id.ooge_close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        return top;
    }

    private boolean isNeedDownloadWidget() {
        // The zip sits next to the versioned directory, e.g. files/swgt/<id>/<version>.zip.
        String widgetPath = getRealseWidgetZipPath();
        File file = new File(widgetPath);
        if (!file.exists()) {
            return true;
        }
        String fileMd5 =md5;//这里写死了TODO
        boolean same = TextUtils.equals(fileMd5.toLowerCase(), md5.toLowerCase());
        if (!same) {
            return true;
        }
        return false;
    }

    private boolean isLoadWidgetComplate() {
        // A load counts as complete when a file named by the md5 value exists inside the versioned
        // directory.
        String path = getMd5FilePath(md5);
        if (!FileUtils.isFileExists(path)) {
            return false;
        } else {
            return true;
        }
    }

    public String getRealseWidgetDirPath() {
        // Layout is files/swgt/<resource id>/<version>; the zip, widget, config and md5 paths all
        // derive from it.
        return getRealseOOGEDirPath()+"/"+version;
    }

    public String getRealseOOGEDirPath(){
        String resId = getResourceId();
        return context.getFilesDir().getPath()+"/swgt/"+resId;
    }

    public String getRealseCacheDirPath(){
        String resId = getResourceId();
        return context.getCacheDir().getPath()+"/"+resId;
    }

    public String getRealsFsDirPath(){
        String resId = getResourceId();
        // The resource id is appended directly after the SD card path with no separator added
        // here.
        return MDFileUtil.getSdcardPath()+resId;
    }

    public String getRealseWidgetZipPath() {
        return getRealseWidgetDirPath() + ".zip";
    }

    public String getWidgetDirPath() {
        return getRealseWidgetDirPath() + "/widget";
    }

    public ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public String getConfigJsonPath() {
        return getWidgetDirPath() + "/config.json";
    }

    private String getMd5FilePath(String md) {
        return getRealseWidgetDirPath() + "/" + md;
    }
    public void showUpdateSuccessDialog(){
        // Confirming finishes a MobActivity, or ends the whole process for any other context.
        AlertDialog.Builder builder = new  AlertDialog.Builder(context);
        builder.setTitle("应用更新");
        builder.setMessage("更新成功，请重启微应用");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (context instanceof MobActivity) {
                    noticeDialog.dismiss();
                    ((MobActivity) context).finish();
                } else {
                    System.exit(0);
                }
            }
        });
        // Only one notice dialog is tracked at a time; a visible one is dismissed before the new
        // one replaces it.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        noticeDialog = builder.create();
        noticeDialog.show();
    }
    public void showUpdateFailDialog(final int updateMode){
        // updateMode 1 marks a mandatory update, so confirming the failure leaves the app; other
        // modes only close the dialog.
        AlertDialog.Builder builder = new  AlertDialog.Builder(context);
        builder.setTitle("应用更新");
        builder.setMessage("更新失败");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (updateMode == 1) {
                    if (context instanceof MobActivity) {
                        noticeDialog.dismiss();
                        ((MobActivity) context).finish();
                    } else {
                        System.exit(0);
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        noticeDialog = builder.create();
        noticeDialog.show();
    }
    public void showUpdateSuccessDialogWithMask(final ICheckUpdateWidget mICheckUpdateWidget){
        // The restart or exit choice goes back to the launcher as RESTART or EXIT; this dialog is
        // not stored in noticeDialog.
        AlertDialog.Builder builder = new  AlertDialog.Builder(context);
        builder.setTitle("应用更新");
        builder.setMessage("更新成功，请重启微应用");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mICheckUpdateWidget.loadSuccess(ICheckUpdateWidget.RESTART,false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mICheckUpdateWidget.loadSuccess(ICheckUpdateWidget.EXIT,false);
            }
        });
        builder.create().show();

    }
    private void showDownloadDialog(MicResource resource) {
        // The cancel button only dismisses the dialog; nothing here stops the download.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("应用更新");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        progressDialog.show();
    }

    public void showNoticeDialog(final MicResource micResource, final MicroApplication.DownloadCallback downloadCallback) {
        AlertDialog.Builder builder = new  AlertDialog.Builder(context);
        builder.setTitle("应用更新");
        // The default text is stored in updateMsg, so later calls reuse the size computed first.
        if (TextUtils.isEmpty(updateMsg)) {
            updateMsg="检测到资源更新，" +
                    "大小为" + formatFileSize(micResource.getSize()) + "，" +
                    "确定更新吗？";
        }
        builder.setMessage(updateMsg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MicroApplication.getInstance(application).startDownloadPackage(micResource,downloadCallback);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Refusing a mandatory update leaves the app rather than running an old package.
                if (micResource.getUpdateMode() == 1) {
                    if (context instanceof MobActivity) {
                        noticeDialog.dismiss();
                        ((MobActivity) context).finish();
                    } else {
                        System.exit(0);
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        // Back cannot close this dialog, forcing an explicit choice.
        builder.setCancelable(false);
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        noticeDialog = builder.create();
        noticeDialog.show();

    }

    public void showNetNoticeDialog(final MicResource micResource, final MicroApplication.DownloadCallback downloadCallback) {
        AlertDialog.Builder builder = new  AlertDialog.Builder(context);
        builder.setTitle("应用更新");
        // The beta resource built in checkoutUpdate sets no size, so the size is left out of the
        // message.
        if (beta){
            builder.setMessage("检测到微应用更新，你当前正在使用" + "运营商网络" + "，确定下载吗？");
        }else {
            builder.setMessage("检测到微应用更新，需要下载的资源包大小为" + formatFileSize(micResource.getSize()) + "，你当前正在使用" + "运营商网络" + "，确定下载吗？");
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MicroApplication.getInstance(application).startDownloadPackage(micResource,downloadCallback);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (micResource.getUpdateMode() == 1) {
                    if (context instanceof MobActivity) {
                        dialog.dismiss();
                        ((MobActivity) context).finish();
                    } else {
                        System.exit(0);
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        // This dialog stays cancelable, so Back closes it without downloading.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        noticeDialog = builder.create();
        noticeDialog.show();

    }

    private void showDowloadFailDialog(String title) {
        // Informs the user only; any retry goes through the cover's fail button.
        AlertDialog.Builder builder = new  AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage("网络异常，资源包下载失败");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        noticeDialog = builder.create();
        noticeDialog.show();
    }

    @Override
    public void showOpenMAppFailDialog(final Activity context) {
        // Both buttons finish the activity and delete the package for the current version; version
        // must parse as a long, and an empty one uses 1.
        AlertDialog.Builder builder = new  AlertDialog.Builder(context);
        builder.setMessage("程序包已损坏，请与管理员联系！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //删除微应用文件夹
                context.finish();
                    String appId = getResourceId();
                    TestClass.getInstance(application).deleteDir(appId, Long.parseLong(MDTextUtil.isEmpty(version)?"1":version));
            }

        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.finish();
                //删除微应用文件夹
                String appId = getResourceId();
                TestClass.getInstance(application).deleteDir(appId, Long.parseLong(MDTextUtil.isEmpty(version)?"1":version));
            }
        });
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        noticeDialog = builder.create();
        noticeDialog.show();
    }

    @Override
    public void downloadPause() {
        if (micResource != null) {
            TestClass.getInstance(application).downloadPause(micResource.getDownloadUrl());
        }
    }

    public String getAlias() {
        return alias;
    }

    public String getOogeId() {
        return oogeId;
    }
}
