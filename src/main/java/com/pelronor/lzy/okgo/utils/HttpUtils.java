package com.pelronor.lzy.okgo.utils;

import com.pelronor.lzy.okgo.OkGo;

public class HttpUtils {
    /** Posts the runnable to the main thread's queue, also when called from the main thread. */
    public static void runOnUiThread(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }
}
