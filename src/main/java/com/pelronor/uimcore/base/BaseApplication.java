package com.pelronor.uimcore.base;

import android.app.Application;

import com.pelronor.uimcore.utils.Utils;

/**
 * des: uimcore的全局初始化
 */
public class BaseApplication {

    /**
     * 初始化uimcore: the utility classes (ToastUtils, SPUtils, ...) work on this application's
     * context from here on. A null application is ignored.
     *
     * @param application 应用
     */
    public static synchronized void init(Application application) {
        if (application != null) {
            Utils.init(application);
        }
    }
}
