// Stand-in for com.huawei.hms.aaid.HmsInstanceId of Huawei Push Kit (vendor repository only, not on Maven Central): no HMS Core service is present, so no push token can be had.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    /** This stand-in's code for "HMS Core not available". */
    public static final int HMS_NOT_AVAILABLE = -1;

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * A token comes from the HMS Core service on the device; there is none here, so this throws.
     */
    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(HMS_NOT_AVAILABLE, "HMS Core not available");
    }
}
