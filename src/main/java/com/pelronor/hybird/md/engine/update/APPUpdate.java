/*
 * Implements IAPPUpdate by handing every update request unchanged to the shared UpdateManager
 * instance.
 */
package com.pelronor.hybird.md.engine.update;

import java.util.Map;

public class APPUpdate implements IAPPUpdate {
    @Override
    public void update(IUpdateAppCallback updateAppCallback, boolean apiEvaluate, String url, Map<String, String> headerMap) {
        UpdateManager.getInstance().checkUpdate(updateAppCallback,apiEvaluate,url,headerMap);
    }

    @Override
    public boolean isUpdate() {
        // Always reports no pending update, whatever checks have run.
        return false;
    }
}
