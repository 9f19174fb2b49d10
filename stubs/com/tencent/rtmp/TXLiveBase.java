// Stand-in for com.tencent.rtmp.TXLiveBase of the Tencent LiteAV live SDK (native engine, cannot run here): keeps the licence the app sets.
package com.tencent.rtmp;

import android.content.Context;

/**
 * There is no live engine here to check the licence, so setLicence only keeps the URL and key; nothing
 * becomes licensed by it.
 */
public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();

    private String licenceUrl;
    private String licenceKey;

    private TXLiveBase() {
    }

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
        this.licenceUrl = url;
        this.licenceKey = key;
    }
}
