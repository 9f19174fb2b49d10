package com.pelronor.microapplication.utils;

import com.pelronor.hybird.md.engine.update_app.utils.Md5Util;

import java.io.File;

/**
 * File helpers of the micro-app package code.
 */
public class FileUtils {

    /**
     * Upper-case hex MD5 of the file, or "" when it is missing.
     */
    public static String getFileMD5ToString(String filePath) {
        if (filePath == null) {
            return "";
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return "";
        }
        return Md5Util.getFileMD5(file).toUpperCase();
    }
}
