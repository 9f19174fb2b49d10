package com.pelronor.uimchat.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class MimeTypeUtils {

    /** The MIME type for the file's extension; an unknown one gives the wildcard type. */
    public static String getMimeType(String filePath) {
        String extension = FileUtils.getFileExtension(filePath).toLowerCase(Locale.ROOT);
        String type = extension.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }

    public static String getMimeType(File file) {
        return getMimeType(file == null ? null : file.getPath());
    }
}
