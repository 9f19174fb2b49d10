/*
 * Contract for starting an app update check and querying update state.
 */
package com.pelronor.hybird.md.engine.update;

import java.util.Map;

public interface IAPPUpdate {

    void update(IUpdateAppCallback updateAppCallback,boolean apiEvaluate, String url, Map<String, String> headerMap);

    boolean isUpdate();
}
