// Stand-in for com.luck.picture.lib.config.SelectMimeType (PictureSelector library): which kinds of media the gallery offers.
package com.luck.picture.lib.config;

public final class SelectMimeType {

    public static final int TYPE_ALL = 0;

    private SelectMimeType() {
    }

    /** Pictures and videos. */
    public static int ofAll() {
        return TYPE_ALL;
    }

    /** Pictures and videos (same set as ofAll). */
    public static int ofImageVideo() {
        return TYPE_ALL;
    }
}
