package com.pelronor.microapplication.test;

import android.app.Application;

import com.pelronor.hybird.md.engine.net.HttpControl;
import com.pelronor.microapplication.MicroApplication;

/**
 * Clean-up helpers the micro-app container calls: drop a damaged package, stop a download.
 */
public class TestClass {

    private static TestClass instance;
    private final Application application;

    private TestClass(Application application) {
        this.application = application;
    }

    public static synchronized TestClass getInstance(Application application) {
        if (instance == null) {
            instance = new TestClass(application);
        }
        return instance;
    }

    /**
     * Removes the package folder of appId, every version included.
     */
    public void deleteDir(String appId, long version) {
        MicroApplication.getInstance(application).deleteResourceDir(appId);
    }

    public void downloadPause(String url) {
        HttpControl.getHttpControl().cannelTask(url);
    }
}
