// Stand-in for com.tencent.rtmp.TXLivePushConfig of the Tencent LiteAV live SDK (native engine, cannot run here): the push settings the app sets.
package com.tencent.rtmp;

public class TXLivePushConfig {
    private boolean pureAudioPush;
    private boolean nearestIP = true;

    /** Push sound only, no camera picture. */
    public void enablePureAudioPush(boolean enable) {
        pureAudioPush = enable;
    }

    /** Let the engine pick the nearest server address. */
    public void enableNearestIP(boolean enable) {
        nearestIP = enable;
    }

    public boolean isPureAudioPush() {
        return pureAudioPush;
    }

    public boolean isNearestIP() {
        return nearestIP;
    }
}
