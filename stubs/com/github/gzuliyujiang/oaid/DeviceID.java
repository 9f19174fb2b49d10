// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid.DeviceID): no vendor OAID service exists here.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceID {
    private DeviceID() {
    }

    /**
     * Called once at start so that a device id could be fetched ahead of use. Without a vendor
     * OAID service there is nothing to fetch, so nothing is done.
     */
    public static void register(Application application) {
    }
}
