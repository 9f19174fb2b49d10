package com.pelronor.uimchat.utils.icons;

import com.pelronor.uimchat.utils.MimeTypeUtils;

/**
 * Sorts files into the kinds the file helpers tell apart, by the MIME type of their extension.
 */
public class Icons {
    public static final int UNKNOWN = 0;
    public static final int AUDIO = 1;
    public static final int PICTURE = 8;
    public static final int FOLDER = 12;
    public static final int VIDEO = 14;

    /**
     * One of AUDIO, PICTURE, VIDEO, FOLDER or UNKNOWN.
     */
    public static int getTypeOfFile(String path, boolean isDirectory) {
        if (isDirectory) {
            return FOLDER;
        }
        String mime = MimeTypeUtils.getMimeType(path);
        if (mime.startsWith("audio/")) {
            return AUDIO;
        } else if (mime.startsWith("image/")) {
            return PICTURE;
        } else if (mime.startsWith("video/")) {
            return VIDEO;
        }
        return UNKNOWN;
    }
}
