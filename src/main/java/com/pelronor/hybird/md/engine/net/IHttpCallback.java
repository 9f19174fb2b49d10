package com.pelronor.hybird.md.engine.net;

import java.util.Map;

/**
 * Result of one HttpControl task, delivered on the main thread. On success the map holds
 * "statusCode" and "headers" (and "savePath"/"fileSize" for a download) and the string is the
 * response text; on failure the code is the HTTP status, or -1 when no response came.
 */
public interface IHttpCallback {

    void callbackSuccess(Map<String, Object> result, String response);

    void callbackFaild(int code, String errorMessage);

    void callProcess(long currSize, long totalSize);
}
