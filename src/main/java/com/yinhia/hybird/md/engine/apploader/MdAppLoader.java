/*
 * Finds the widget directory on external storage that the app-loader mode loads pages from, and
 * reports whether a widget is present there.
 */
package com.yinhia.hybird.md.engine.apploader;

import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDFileUtil;

import java.io.File;

/**
 * 应用加载器模式（MDConstants.ISAPPLOADER）：页面从外部存储上的 &lt;包名&gt;/widget 目录加载。
 */
public class MdAppLoader {

    /**
     * 外部存储上的 widget 目录。
     */
    public static String getSDPath() {
        return MDFileUtil.getAppLoaderWidgetPath(MDApplication.getContext()).getPath();
    }

    /**
     * 加载器目录中已有可用的 widget（含 config.json）时通过。
     */
    public static boolean checkUpdate() {
        // Only the file's existence is tested; its content is neither read nor validated.
        return new File(getSDPath(), MDConfigLoad.CONFIG_FILE).exists();
    }
}
