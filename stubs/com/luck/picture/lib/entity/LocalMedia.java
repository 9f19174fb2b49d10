// Stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector library): one picked picture or video.
package com.luck.picture.lib.entity;

/**
 * realPath is a readable file (a private copy when the pick came from another app);
 * compressPath is set when a CompressEngine made a smaller copy of a picture.
 */
public class LocalMedia {

    private String realPath;
    private String fileName;
    private String mimeType;
    private long duration;
    private String compressPath;

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Length of a video in milliseconds; 0 for a picture. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
