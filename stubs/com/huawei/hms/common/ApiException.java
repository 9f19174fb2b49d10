// Stand-in for com.huawei.hms.common.ApiException of Huawei Mobile Services (vendor repository only, not on Maven Central): the error an HMS call throws.
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
