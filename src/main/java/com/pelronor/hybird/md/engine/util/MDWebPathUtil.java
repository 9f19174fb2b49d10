package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.ui.mob.MobActivity;
import com.pelronor.hybird.md.engine.ui.mob.lunch.ILunchModel;
import com.pelronor.hybird.md.engine.ui.mob.lunch.widget.LunchModelWidget;
import com.yinhia.hybird.md.engine.apploader.MdAppLoader;

import java.io.File;

public class MDWebPathUtil {
    public static final String URL_STORAGE_PATH = "file:///storage/";
    public static final String URL_BATH_PATH = "file:///android_asset/";
    /**
     * Defaults to the asset widget folder; getUrlNativePath overwrites it, and getFileSecuremePath
     * uses its current length to cut the prefix.
     */
    public static String URL_PATH_WIDGET = URL_BATH_PATH + "widget/";
    /**
     * 文件相对地址
     */
    public static final String URL_SECUREME_INDEX = "://";
    /**
     * widget相对地址
     */
    public static final String URL_WIDGET_SECUREME = "wgt" + URL_SECUREME_INDEX;
    /**
     * 缓存域相对地址
     */
    public static final String URL_CACHE_SECUREME = "cache" + URL_SECUREME_INDEX;
    /**
     * file相对地址
     */
    public static final String URL_FILE_PATH_SECUREME = "file" + URL_SECUREME_INDEX;
    /**
     * fs相对地址
     */
    public static final String URL_FILE_SECUREME = "fs" + URL_SECUREME_INDEX;
    /**
     * cfs相对地址
     */
    public static final String URL_FILE_COMMON = "cfs" + URL_SECUREME_INDEX;
    /**
     * 引用安装包中和解压version包中的地址
     */
    public static final String WIDGETNAME = "widget";
    /**
     * SD卡路径
     */
    public static String URL_HTML_PATH_SD;
    /**
     * 安装包路径
     */
    public static String URL_HTML_PATH_REALSE;

    /**
     * @param url       传入的相对路径  如../images/1.png
     * @param parentUrl 相对路径所属文件的路径    如widget/manage.html
     */
    public static String getUrlNativePath(Context context, String url, String parentUrl) {

        // A widget activity resets the base on every call, but the SD and release bases are set
        // only while their cached URL is still empty, so calls from other contexts keep whatever
        // base was set before.
        if (context instanceof MobActivity) {
            ILunchModel lunchModel = ((MobActivity) context).getLunchModel();
            if (lunchModel instanceof LunchModelWidget) {
                URL_PATH_WIDGET = URL_FILE_PATH_SECUREME + ((LunchModelWidget) lunchModel).getWidgetDirPath() + "/";
            }
        } else {
            if (MDConstants.ISAPPLOADER && MDTextUtil.isEmpty(URL_HTML_PATH_SD)) {
                URL_HTML_PATH_SD = URL_FILE_PATH_SECUREME + MdAppLoader.getSDPath() + "/";
                URL_PATH_WIDGET = URL_HTML_PATH_SD;
            } else {
                if (MDConstants.PATH_REALSE && TextUtils.isEmpty(URL_HTML_PATH_REALSE)) {
                    URL_HTML_PATH_REALSE = URL_FILE_PATH_SECUREME +
                            MDFileUtil.getRealseWidgetPath(MDApplication.getInstance().getApplicationContext()) + "/";
                    URL_PATH_WIDGET = URL_HTML_PATH_REALSE;
                }
            }

        }

        // Keeps only the parent's directory, e.g. widget/manage.html becomes widget.
        if (!MDTextUtil.isEmpty(parentUrl)) {
            //截取文件上级路径
            parentUrl = parentUrl.substring(0, parentUrl.lastIndexOf("/"));
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith(URL_WIDGET_SECUREME)) {
            // 获取Widget资源path
            String path = url.substring(6);
            path = URL_PATH_WIDGET + path;
            return path;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (url.startsWith("/data/user")) {

            File target = new File(url);
            return URL_FILE_PATH_SECUREME + target;
        }

        // 相对路径在这里
        if (!MDTextUtil.isEmpty(parentUrl)) {
            // Each leading ../ strips three characters from url and one segment from parentUrl:
            // with parent widget/pages/a.html (now widget/pages) and ../images/1.png the result is
            // widget/images/1.png; with parent widget/manage.html the parent empties and only
            // images/1.png remains.
            if (url.startsWith("../")) {

                while (url.contains("../")) {
                    url = url.substring(3);
                    int index = parentUrl.lastIndexOf("/");
                    parentUrl = index < 0 ? "" : parentUrl.substring(0, index);
                }
                return parentUrl.isEmpty() ? url : parentUrl + "/" + url;
            } else {
                // ./x keeps its slash, so it joins as parent/x.
                if (url.startsWith("./")) {
                    return parentUrl + url.substring(1);
                } else {
                    return parentUrl + "/" + url;
                }
            }
        } else {

            // Without a parent page, the relative url is resolved against the widget base.
            return URL_PATH_WIDGET + url;
        }
    }

    public static String getFsPath(String fsPath) {
        if (fsPath.startsWith(URL_FILE_SECUREME)) {
            return fsPath.substring(5, fsPath.length());
        }
        return null;
    }

    public static String getCachePath(String fsPath) {
        if (fsPath.startsWith(URL_CACHE_SECUREME)) {
            return fsPath.substring(8, fsPath.length());
        }
        return null;
    }

    /**
     * 获取Wgt路径
     */
    public static String getWgtPath(String wgtPath, Context context) {


        String appPath;

        if (wgtPath.startsWith(URL_WIDGET_SECUREME)) {
            // 获取Widget资源path
            String path = wgtPath.substring(6, wgtPath.length());
            // A widget activity's own directory wins over the flags; otherwise the first set of
            // PATH_MODULE, PATH_REALSE and PATH_LOADER picks the base, and null comes back if none
            // is set or the prefix is absent.
            if (context instanceof MobActivity) {
                ILunchModel lunchModel = ((MobActivity) context).getLunchModel();
                if (lunchModel instanceof LunchModelWidget) {
                    appPath = ((LunchModelWidget) lunchModel).getWidgetDirPath();
                    return appPath + File.separator + path;
                }
            }
            if (MDConstants.PATH_MODULE) {
                return path;
            }
            if (MDConstants.PATH_REALSE) {
                appPath = MDFileUtil.getRealseWidgetPath(MDApplication.getContext()).toString();
                return appPath + "/" + path;
            }
            if (MDConstants.PATH_LOADER) {
                appPath = MDFileUtil.getAppLoaderWidgetPath(MDApplication.getContext()).toString();
                return appPath + "/" + path;
            }
        }
        return null;
    }

    /**
     * 获取Wgt路径
     */
    public static String getRemoveSecuremeWgtPath(Context context, String wgtPath) {
        // Same precedence as getWgtPath, but wgtPath already lacks its scheme, and release and
        // loader bases are joined without adding a separator.
        if (context instanceof MobActivity) {
            ILunchModel lunchModel = ((MobActivity) context).getLunchModel();
            if (lunchModel instanceof LunchModelWidget) {
                return ((LunchModelWidget) lunchModel).getWidgetDirPath() + File.separator + wgtPath;
            }
        }
        if (MDConstants.PATH_MODULE) {
            return wgtPath;
        } else if (MDConstants.PATH_REALSE) {
            return MDFileUtil.getRealseWidgetPath() + wgtPath;
        } else if (MDConstants.PATH_LOADER) {
            return MDFileUtil.getAppLoaderWidgetPath() + wgtPath;
        }
        return null;
    }


    public static String getFileSecuremePath(String securemePath) {
        if (securemePath.startsWith(URL_BATH_PATH)) {
            // Asset URLs shorter than the current widget base come back unchanged; longer ones
            // lose that base's length of leading characters and are mapped like
            // getRemoveSecuremeWgtPath.
            if (URL_PATH_WIDGET.length() > securemePath.length()) return securemePath;
            String urlStr = securemePath.substring(URL_PATH_WIDGET.length(), securemePath.length());
            if (MDConstants.PATH_MODULE) {
                return urlStr;
            } else if (MDConstants.PATH_REALSE) {
                return MDFileUtil.getRealseWidgetPath() + urlStr;
            } else if (MDConstants.PATH_LOADER) {
                return MDFileUtil.getAppLoaderWidgetPath() + urlStr;
            }

        } else if (securemePath.startsWith(URL_STORAGE_PATH)) {
            return securemePath.substring(6, securemePath.length());
        }
        // Anything else, including asset URLs when no path flag is set, yields an empty string.
        return "";
    }

}
