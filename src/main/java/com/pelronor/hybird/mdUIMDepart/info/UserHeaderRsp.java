/*
 * Result bean with a code, the stored path and the base64 text. The code defaults to 0 and both
 * strings to null until a setter runs.
 */
package com.pelronor.hybird.mdUIMDepart.info;

/**
 * getUserHeader 结果：头像保存后的真实路径，以及可选的 base64
 */
public class UserHeaderRsp {
    private int code;
    private String realpath;
    private String base64;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRealpath() {
        return realpath;
    }

    public void setRealpath(String realpath) {
        this.realpath = realpath;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
