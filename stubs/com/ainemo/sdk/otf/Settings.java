// Stand-in for com.ainemo.sdk.otf.Settings of the XYLink conference SDK (vendor AAR with native media, not served): the settings NemoSDK.init takes.
package com.ainemo.sdk.otf;

public class Settings {
    private final String extId;
    private int defaultCameraId;

    public Settings(String extId) {
        this.extId = extId;
    }

    public void setDefaultCameraId(int cameraId) {
        this.defaultCameraId = cameraId;
    }

    public String getExtId() {
        return extId;
    }

    public int getDefaultCameraId() {
        return defaultCameraId;
    }
}
