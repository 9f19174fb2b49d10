// Stand-in for com.ainemo.sdk.otf.NemoSDKErrorCode of the XYLink conference SDK (vendor AAR, not served): the error codes the app tells apart. Numbers and texts are this stand-in's own.
package com.ainemo.sdk.otf;

public enum NemoSDKErrorCode {
    INVALID_PARAM(1, "参数错误"),
    NETWORK_UNAVAILABLE(2, "网络不可用"),
    WRONG_PASSWORD(3, "密码错误"),
    HOST_ERROR(4, "无法连接视频会议服务"),
    CONTAINS_SPEC_CHARS(5, "包含特殊字符"),
    INVALID_APPID(6, "无效的企业ID"),
    RECORD_PERMISSION(7, "没有录制权限"),
    RECORD_STORAGE(8, "录制存储空间不足"),
    LOGIN_TOKEN_AUTH_FAIL(9, "登录凭证校验失败"),
    LOGIN_ACCOUNT_PASSWORD_NOT_MATCH(10, "账号与密码不匹配"),
    RECORD_STORAGE_NO_ENTERPRISE(11, "非企业用户无录制存储"),
    UNAUTHORIZED(12, "未授权");

    private final int code;
    private final String msg;

    NemoSDKErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
