package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.entity.ConfigInfo;
import com.pelronor.hybird.md.engine.ui.mob.MobActivity;
import com.pelronor.hybird.md.engine.ui.mob.lunch.ILunchModel;
import com.pelronor.hybird.md.engine.ui.mob.lunch.widget.LunchModelWidget;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MDModlueUtil {
	/**
	 * A single View shared across the process; nothing in this class sets or clears it.
	 */
	public static View PHOTOBROWSER_VIEW = null;

	/**
	 * Each prefix includes "://" because getRealFilePath compares the extracted protocol against
	 * these constants exactly.
	 */
	public static final String URL_FILE_COMMON = "cfs://";
	public static final String URL_WIDGET_SECUREME = "wgt://";
	public static final String URL_FILE_SECUREME = "fs://";
	public static final String URL_CACHE_SECUREME = "cache://";

	public static int parseCssPx(int value, Context context){
		return MDNativeUtils.parseCssPx(value, context);
	}

	public static int parseCssColor(String value){
		return MDViewUtil.parseColor(value);
	}

	public static String getRealFsPath(String fsPath, Context context){
		if(fsPath.startsWith(URL_FILE_SECUREME)){
			if(context instanceof MobActivity){
				ILunchModel lunchModel = ((MobActivity) context).getLunchModel();
				if(lunchModel instanceof LunchModelWidget){
					String base = ((LunchModelWidget) lunchModel).getRealsFsDirPath();
					return	withinBase(base, base + File.separator + MDWebPathUtil.getFsPath(fsPath));
				}
			}else{
				String base = MDFileUtil.getAppSdcardPath();
				return withinBase(base, base + File.separator + MDWebPathUtil.getFsPath(fsPath));
			}
		}
		return null;
	}

	public static String getRealCachePath(String cachePath, Context context){
		if(cachePath.startsWith(URL_CACHE_SECUREME)){
			if(context instanceof MobActivity){
				ILunchModel lunchModel = ((MobActivity) context).getLunchModel();
				if(lunchModel instanceof LunchModelWidget){
					String base = ((LunchModelWidget) lunchModel).getRealseCacheDirPath();
					return	withinBase(base, base + File.separator + MDWebPathUtil.getCachePath(cachePath));
				}
			}else{
				// This base already ends with "/main/", so no separator is inserted before the
				// relative part.
				String base = context.getCacheDir().getPath() + "/main/";
				return withinBase(base, base +MDWebPathUtil.getCachePath(cachePath));
			}
		}
		return null;
	}

	/**
	 * Takes a path without its scheme. Outside a MobActivity it uses the application context's
	 * cache directory rather than the one passed in.
	 */
	public static String getRealCachePath(Context context, String path){
		if(context instanceof MobActivity){
			ILunchModel lunchModel = ((MobActivity) context).getLunchModel();
			if(lunchModel instanceof LunchModelWidget){
				String base = ((LunchModelWidget) lunchModel).getRealseCacheDirPath();
				return	withinBase(base, base + File.separator + path);
			}
		}else{
			String base = MDApplication.getContext().getCacheDir().getPath() + "/main/";
			return withinBase(base, base + path);
		}
		return null;
	}

	/**
	 * The context is not used; the base is always the common sdcard path.
	 */
	public static String getRealCFsPath(Context context, String path){
		String base = MDFileUtil.getComSdcardPath();
		return withinBase(base, base + File.separator + path);
	}

	public static String getRealCFsPath(String fsPath, Context context){
		if(fsPath.startsWith(URL_FILE_COMMON)){
			String base = MDFileUtil.getComSdcardPath();
			return withinBase(base, base + File.separator + fsPath.substring(URL_FILE_COMMON.length()));
		}
		return null;
	}

	/**
	 * Canonicalizing resolves ".." and symlinks. Comparing against base plus a separator keeps
	 * "/x/main2" from matching base "/x/main". Example: base /sd/app with path "../x"
	 * canonicalizes to /sd/x and gives null. On success the original fullPath is returned, not its
	 * canonical form; an IOException gives null.
	 */
	private static String withinBase(String base, String fullPath){
		try {
			String basePath = new File(base + File.separator).getCanonicalPath();
			String targetPath = new File(fullPath).getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			if(targetPath.equals(basePath) || targetPath.startsWith(prefix)){
				return fullPath;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the prefixed overload, this falls back to the app sdcard path when a MobActivity's
	 * launch model is not a LunchModelWidget.
	 */
	public static String getRealFsPath(Context context, String path){
		StringBuilder pathBuilder = new StringBuilder();
		String appSdcardPath = MDFileUtil.getAppSdcardPath();
		if(context instanceof MobActivity){
			ILunchModel lunchModel = ((MobActivity) context).getLunchModel();
			if(lunchModel instanceof LunchModelWidget){
				appSdcardPath = ((LunchModelWidget) lunchModel).getRealsFsDirPath();
			}
		}
		pathBuilder.append(appSdcardPath).append(File.separator);
		pathBuilder.append(path);
		return withinBase(appSdcardPath, pathBuilder.toString());
	}

	public static String getRealWgtPath(String widgetPath, Context context){
		return MDWebPathUtil.getWgtPath(widgetPath, context);
	}

	public static String getRealFilePath(String path, Context context){
		String result = "";
		int idx = path.indexOf("://");
		if(idx > 0){
			String protocol = path.substring(0, idx + "://".length());
			String urlPath = path.substring( idx + "://".length(), path.length());
			int type = -1;
			switch(protocol){
				case URL_WIDGET_SECUREME:
					type = 1;
					break;
				case URL_FILE_SECUREME:
					type = 0;
					break;
				case URL_CACHE_SECUREME:
					type = 3;
					break;
				case "file://":
					type = 2;
					break;
				case URL_FILE_COMMON:
					type = 4;
					break;
			}
			switch (type){
				case 0:
					result = getRealFsPath(context, urlPath);
					break;
				case 1:
					result = MDWebPathUtil.getRemoveSecuremeWgtPath(context, urlPath);
					break;
				case 2:
					result = getFileSecuremePath(path);
					break;
				case 3:
					result = getRealCachePath(context, urlPath);
					break;
				case 4:
					result = getRealCFsPath(context, urlPath);
					break;
				default:
					result = path;
					break;
			}
		}else{
			result = path;
		}
		return result;
	}

	public static String getFileSecuremePath(String secumePath){
		return MDWebPathUtil.getFileSecuremePath(secumePath);
	}

	/**
	 * The caller must close the returned stream. It returns null for http(s) paths, for unresolved
	 * or missing files, and for any exception, which is printed.
	 */
	public static InputStream getPathStream(String path, Context context) {
		String realPath = path;
		InputStream stream = null;
		try {
			if(path.startsWith(URL_FILE_SECUREME)){
				realPath = getRealFsPath(path, context);
				if(!TextUtils.isEmpty(realPath)){
					stream = new FileInputStream(new File(realPath));
				}
			}else if(path.startsWith(URL_CACHE_SECUREME)){
				realPath = getRealCachePath(path, context);
				if(!TextUtils.isEmpty(realPath)){
					stream = new FileInputStream(new File(realPath));
				}
			}else if(path.startsWith(URL_WIDGET_SECUREME)){
				realPath = getRealWgtPath(path, context);
				// With MDConstants.PATH_MODULE set, widget files are read from the APK assets
				// under "widget/".
				if (MDConstants.PATH_MODULE) {
					if (!TextUtils.isEmpty(realPath)) {
						stream = context.getAssets().open("widget" + File.separator + realPath);
					}
				} else {
					stream = new FileInputStream(new File(realPath));
				}
			}else if(path.startsWith(URL_FILE_COMMON)){
				realPath = getRealCFsPath(path, context);
				if(!TextUtils.isEmpty(realPath)){
					stream = new FileInputStream(new File(realPath));
				}
			}else if(path.startsWith("http://") || path.startsWith("https://")){
				// 网络地址不在此处打开
			}else if(path.startsWith("file://")){
				realPath = getFileSecuremePath(path);
				if (MDConstants.PATH_MODULE && path.startsWith("file:///android_asset/")) {
					if (!TextUtils.isEmpty(realPath)) {
						stream = context.getAssets().open("widget" + File.separator + realPath);
					}
				} else {
					File file = new File(realPath);
					if(file.exists()){
						stream = new FileInputStream(file);
					}
				}
			}else {
				File file = new File(path);
				if(file.exists()){
					stream = new FileInputStream(new File(path));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stream;
	}

	/**
	 * Returns the JSON text of the named thirdPartySDKConfig entry, or null for an empty key, a
	 * missing config or an absent key.
	 */
	public static String getThirdConfigInfo(String key,Context context){
		String thirdSDKConfig = "";
		if(TextUtils.isEmpty(key)){
			return null;
		}else{
			ConfigInfo configInfo = MDConfigLoad.loadConfigInfo(context);
			if(configInfo!=null&&configInfo.thirdPartySDKConfig!=null&&configInfo.thirdPartySDKConfig.has(key)){
				thirdSDKConfig = configInfo.thirdPartySDKConfig.getAsJsonObject(key).toString();
			}else{
				return null;
			}
		}
		return thirdSDKConfig;
	}

	/**
	 * Returns null when the loaded config has no microAppConfig.
	 */
	public static String getMicAppConfigInfo(Context context){
		String microAppConfig = null;
		ConfigInfo configInfo = MDConfigLoad.loadConfigInfo(context);
		if(configInfo.microAppConfig!=null){
			microAppConfig = configInfo.microAppConfig.toString();
		}
		return microAppConfig;
	}

	/**
	 * Parses the micro-app config text and returns android.publicKey, or null when the android
	 * object or the key is missing.
	 */
	public static String getMicroAppPublicKey(Context context){
		String strMicroConfInfo = getMicAppConfigInfo(context);
		JSONObject objAllPlatform = JSONObject.parseObject(strMicroConfInfo);
		if(objAllPlatform == null) return null;
		JSONObject objPlatform = objAllPlatform.getJSONObject("android");
		if(objPlatform == null) return null;
		String strPublicKey = objPlatform.getString("publicKey");
		return strPublicKey;
	}

	/**
	 * Both log and crash write through MyLog with an empty tag and the dev log type; log uses
	 * level D and crash uses level E.
	 */
	public static void log(String value){
		MyLog.log("", MyLog.LOGTYPE_DEV, value, MyLog.LOGLEVEL_D);
	}

	public static void crash(String value){
		MyLog.log("", MyLog.LOGTYPE_DEV, value, MyLog.LOGLEVEL_E);
	}

	/**
	 * Written only through setAppForeground, with no volatile or locking.
	 */
	private static boolean isAppForeground = false;

	public static boolean isAppForeground() {
		return isAppForeground;
	}

	public static void setAppForeground(boolean appForeground) {
		isAppForeground = appForeground;
	}

	/**
	 * Delivered only within this process through LocalBroadcastManager. Receivers must register
	 * for this action and read the "event" and "eventData" extras.
	 */
	public static void sendEvent(String eventKey,String eventValue,Context context){
		Intent in = new Intent("com.pelronor.gloable.event");
		in.putExtra("event",eventKey);
		in.putExtra("eventData",eventValue);
		LocalBroadcastManager.getInstance(context).sendBroadcast(in);
	}
}
