/*
 * Lazily creates one shared BaseInit that keeps the Application handed to init.
 */
package com.pelronor.uimcore.base;

import android.app.Application;

/**
 *  des: 初始化
 */

public class BaseInit {
    static BaseInit baseInit;

    Application application;

    public void init(Application application) {
        this.application = application;
    }

    public static BaseInit getInstance() {
        // Checked again inside the lock so two threads cannot both create an instance.
        if (baseInit == null) {
            synchronized (BaseInit.class) {
                if (baseInit == null) {
                    baseInit = new BaseInit();
                }
            }
        }
        return baseInit;
    }

}
