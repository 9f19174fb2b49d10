// Stand-in for com.cjt2325.cameralibrary.listener.JCameraListener (JCameraView library): the confirmed photo or video.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    /** url is the path of the recorded video file. */
    void recordSuccess(String url, Bitmap firstFrame);
}
