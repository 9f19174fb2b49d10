package com.pelronor.microapplication.entity;

import java.io.Serializable;

/**
 * A package the verify server offers. updateMode: 1 update before opening, 2 update in the
 * background, 3 forced. loadType 2 means downloadUrl is a page to open, not a package.
 */
public class MicResource implements Serializable {
    private String downloadUrl;
    private int updateMode;
    private String version;
    private int loadType;
    private String appletId;
    private long size;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(int updateMode) {
        this.updateMode = updateMode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
