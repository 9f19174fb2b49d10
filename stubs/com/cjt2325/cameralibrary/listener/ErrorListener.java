// Stand-in for com.cjt2325.cameralibrary.listener.ErrorListener (JCameraView library): camera or microphone failures.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    /** The camera could not be opened or used. */
    void onError();

    /** Recording could not use the microphone. */
    void AudioPermissionError();
}
