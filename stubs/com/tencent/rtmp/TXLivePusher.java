// Stand-in for com.tencent.rtmp.TXLivePusher of the Tencent LiteAV live SDK (native engine, cannot run here): holds the config; no camera capture or stream.
package com.tencent.rtmp;

import android.content.Context;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The live engine is not available in this build, so no preview is drawn and nothing is pushed; the
 * preview view stays empty.
 */
public class TXLivePusher {
    private static final String TAG = "TXLivePusher";

    private final Context context;
    private TXLivePushConfig config;

    public TXLivePusher(Context context) {
        this.context = context;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        Log.w(TAG, "startCameraPreview: live engine not available, no preview");
    }

    public void startPusher(String url) {
        Log.w(TAG, "startPusher: live engine not available, nothing pushed");
    }

    public void stopPusher() {
        Log.w(TAG, "stopPusher: live engine not available, nothing to stop");
    }
}
