/*
 * Resolves, and creates where needed, the directories the engine stores files in. When external
 * storage is mounted the root is a folder named after the package; otherwise it is the app's
 * internal files directory. Every path string is computed once in static initializers, in
 * declaration order, when the class first loads; the one exception is the widget path, which
 * getRealseWidgetPath can overwrite. Most getters return the same "file/main" directory. Some of
 * them also create a named subfolder inside it before returning it.
 */
package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.pelronor.hybird.md.engine.context.MDApplication;

import java.io.File;

public class MDFileUtil {
	// set before the paths below: without external storage getBasePath falls back to it
	public static String appDataPath = MDApplication.getContext().getFilesDir().getPath();
	/**
	 * getBasePath returns <external storage>/<package name>, for example ".../com.example.app",
	 * when storage is mounted, and appDataPath otherwise.
	 */
	private static final String baseSdcardPath = getBasePath(MDApplication.getContext()).getPath();
	/**
	 * sdcardPath ends with "/file/", so appSdcardPath below concatenates to ".../file/main".
	 * comSdcardPath has no trailing slash.
	 */
	private static final String sdcardPath = getBasePath(MDApplication.getContext()).getPath() + "/file/";
	private static final String comSdcardPath = getBasePath(MDApplication.getContext()).getPath() + "/comfile";
	private static final String appSdcardPath = sdcardPath + "main";
	public static final String APKNAME = "local.apk";
	/**
	 * Not final. The default ends in "widget/", but getRealseWidgetPath with a non-empty key
	 * replaces it for all later callers.
	 */
	private static String appDataWidgetPath = appDataPath + "/widget_main/widget/";
	/**
	 * If getStorageFile returns null, new File(null, child) uses the child alone, so the widget
	 * folder becomes the relative path "<package>/widget".
	 */
	private static final String appLoaderWidgetPath = getAppLoaderWidgetPath(MDApplication.getContext()).getPath() + "/";

	/**
	 * The Context is ignored, and the directory is not created. Five getters (data cache,
	 * compress, pic, down, DB) return this same directory.
	 */
	public static File getDataCachePathBaseFile(Context content) {
		File file = new File(getAppSdcardPath());
		return file;
	}

	public static File getCompressPicBaseFile(Context content) {
		File file = new File(getAppSdcardPath());
		return file;
	}

	/**
	 * The subfolder is created on first use, but the mkdirs result is ignored, so the File is
	 * returned even if creation failed.
	 */
	public static File getPhotoCompressBaseFile(Context content) {
		File picBaseFile = new File(getAppSdcardPath());
		File cacheFile = new File(picBaseFile, "photoImgCom");
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		return cacheFile;
	}

	public static File getPicBaseFile(Context content) {
		File file = new File(getAppSdcardPath());
		return file;
	}

	public static File getPhotoBaseFile(Context content) {
		File picBaseFile = new File(getAppSdcardPath());
		File cacheFile = new File(picBaseFile, "photoImg");
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		return cacheFile;
	}

	public static File getVideoBaseFile(Context content) {
		File picBaseFile = new File(getAppSdcardPath());
		File cacheFile = new File(picBaseFile, "video");
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		return cacheFile;
	}

	public static File getDownBaseFile(Context content) {
		File file = new File(getAppSdcardPath());
		return file;
	}

	public static File getApkBaseFile(Context content) {
		File picBaseFile = new File(getAppSdcardPath());
		File cacheFile = new File(picBaseFile, "apk");
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		return cacheFile;
	}

	public static File getDBBaseFile(Context content) {
		File file = new File(getAppSdcardPath());
		return file;
	}

	/**
	 * Checks in order: mounted external storage, then an existing "/mnt/sdcard2", and otherwise
	 * returns null.
	 */
	public static File getStorageFile() {
		if (isSdcardEnable()) {
			return Environment.getExternalStorageDirectory();
		} else {
			if (new File("/mnt/sdcard2").exists()) {
				return new File("/mnt/sdcard2");
			} else {
				return null;
			}
		}
	}

	private static File getBasePath(Context content) {
		File file;
		// Because mounting was just checked, getStorageFile returns the external directory here
		// and not null.
		if (isSdcardEnable()) {
			File path = getStorageFile();
			String packName = content.getPackageName();
			file = new File(path, packName);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			file = getAppInstalPath(content);
		}
		return file;
	}

	public static String getAppSdcardPath() {
		return appSdcardPath;
	}

	public static String getSdcardPath() {
		return sdcardPath;
	}

	public static String getComSdcardPath() {
		return comSdcardPath;
	}

	public static String getBaseSdcardPath() {
		return baseSdcardPath;
	}

	public static File getAppLoaderWidgetPath(Context content) {
		File path = getStorageFile();
		String packName = content.getPackageName() + "/widget";
		File file = new File(path, packName);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static String getAppLoaderWidgetPath() {
		return appLoaderWidgetPath;
	}

	public static File getRealseWidgetPath(Context content) {
		return getRealseWidgetPath(content, null);
	}

	/**
	 * A non-empty appKey overwrites the shared path, so later no-key calls also return it. For
	 * example, key "abc" gives appDataPath + "/widget_main/abc", which has no trailing slash. A
	 * null or empty key keeps the last value.
	 */
	public static File getRealseWidgetPath(Context content, String appKey) {
		if (!TextUtils.isEmpty(appKey)) {
			appDataWidgetPath = appDataPath + "/widget_main/" + appKey;
		}
		File file = new File(appDataWidgetPath);
		return file;
	}

	public static File getSplashPath(Context content) {
		// The leading slash on the child is tolerated by File, which resolves this to appDataPath
		// + "/splashimg".
		File file = new File(appDataPath, "/splashimg");
		return file;
	}

	public static String getRealseWidgetPath() {
		return appDataWidgetPath;
	}

	public static boolean isSdcardEnable() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public static File getAppInstalPath(Context content) {
		return new File(appDataPath);// /data/data/packageName/files/
	}

	/**
	 * The result is in whole megabytes, computed by long division before the float conversion:
	 * 2,000,000 blocks × 4096 bytes = 8,192,000,000 bytes, divided by 1024 and again by 1024,
	 * gives 7812 (the .5 is truncated).
	 */
	public static float getAvailableSpace() {
		File storageFile = getStorageFile();
		if (storageFile == null) {
			return 0;
		}
		StatFs sf = new StatFs(storageFile.getPath());
		long blockSize = sf.getBlockSize();
		long availableBlocks = sf.getAvailableBlocks();

		return availableBlocks * blockSize / 1024 / 1024;// byte->M(兆)
	}

	/**
	 * Only entries directly inside the directory are deleted. File.delete removes empty subfolders
	 * but fails silently on non-empty ones such as photoImg or video.
	 */
	public static void deleteImages(Context context) {
		File picBaseFile = getPicBaseFile(context);
		String[] picNames = picBaseFile.list();
		if (picNames == null) {
			return;
		}
		for (String str : picNames) {
			File file = new File(picBaseFile, str);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * imgName is resolved relative to the pic directory, and a missing file is simply skipped.
	 */
	public static void deleteImage(String imgName, Context context) {
		File picBaseFile = getPicBaseFile(context);
		File file = new File(picBaseFile, imgName);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 删除压缩过的图片；
	 * 
	 * @param context
	 */
	public static void deleteCompressImages(Context context) {
		// getCompressPicBaseFile returns the same directory as getPicBaseFile, so this has the
		// same effect as deleteImages.
		File picBaseFile = getCompressPicBaseFile(context);
		String[] picNames = picBaseFile.list();
		if (picNames == null) {
			return;
		}
		for (String str : picNames) {
			File file = new File(picBaseFile, str);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	private static final String EXCEPTION_PATH = "exp";

	/**
	 * Like the photo folders, "exp" is created on demand under the main directory.
	 */
	public static File getExceptionFile(Context context) {
		File picBaseFile = new File(getAppSdcardPath());
		File cacheFile = new File(picBaseFile, EXCEPTION_PATH);
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		return cacheFile;
	}

	/**
	 * 默认的缓存文件名
	 */
	public static final String DEFAULT_CACHE_DIR = "volley";

}
