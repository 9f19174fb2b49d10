package com.pelronor.hybird.md.engine.util;

import java.util.Map;

/**
 * MDHttpUtil 请求与下载的结果回调：onSucess 带回结果 map 与响应文本，onError 带回错误信息，
 * onProgress 报告总长度与已传输长度。
 */
public interface RequestListener {

    void onSucess(Map<String, Object> result, String response);

    void onError(Object error, String message);

    void onProgress(int total, int current);
}
