/*
 * Extracts widget archives into app storage, delegating to DefaultZip. It unpacks the bundled
 * widget.zip asset once, when its folder is missing, or a named zip into a module or widget
 * directory.
 */
package com.pelronor.hybird.md.engine.zip;

import android.content.Context;

import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.util.MDFileUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MDZipUtil {

    /**
     * 解压widget.zip文件到应用内部存储路径.
     * 存在文件夹解压，则返回true，不进行解压.
     */
    public static boolean unzip(Context context) {
        try {
            String path = null;
            File file = MDFileUtil.getRealseWidgetPath(context);
            path = file.toString() + File.separator;
            File widgetFolder = new File(path);
            // An existing widget folder counts as already extracted, so the asset is not unpacked
            // again.
            if (!widgetFolder.exists()) {
                InputStream is = context.getAssets().open("widget.zip");
                if (is == null) {
                    MyLog.log("", MyLog.LOGTYPE_MD, "widget.zip不存在", MyLog.LOGLEVEL_D);
                    return false;
                }
                Zip zip = new DefaultZip();
                // Extracts into the widget folder's parent, so the archive's own paths decide what
                // lands inside the widget folder.
                return zip.unzip(is, widgetFolder.getParent() + File.separator);
            } else {
                return true;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 解压指定zip文件，moduleName为空时解压到widget目录的上级目录.
     */
    public static boolean unzip(Context context,String zipName,String moduleName,String unzipFileName){
        String writerPath = null;
        // An empty moduleName selects the widget folder's parent, with a trailing separator
        // because DefaultZip joins it to entry names by concatenation.
        if (MDTextUtil.isEmpty(moduleName)) {
            writerPath = MDFileUtil.getRealseWidgetPath(context).getParentFile().toString() + File.separator;
        } else {
            writerPath = MDModlueUtil.getRealFilePath(moduleName, context);
        }
        String zipNamePath =  MDModlueUtil.getRealFilePath(zipName,context);
        Zip zip = new DefaultZip();
        return zip.unzipFile(zipNamePath,writerPath,unzipFileName);
    }


}
