/*
 * Bean with getters and setters only. No values are checked; unset fields keep their defaults:
 * width and height 0, resultBase64 false, and the strings null.
 */
package com.pelronor.hybird.mdUIMDepart.info;

/**
 * getUserHeader 参数：用户 id、保存路径、压缩宽高、是否同时返回 base64
 */
public class UserHeaderReq {
    private String userid;
    private String savePath;
    /**
     * width and height are plain ints stored exactly as given, including zero or negative values.
     */
    private int width;
    private int height;
    private boolean resultBase64;

    public String getUserid() {
        return userid;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isResultBase64() {
        return resultBase64;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setResultBase64(boolean resultBase64) {
        this.resultBase64 = resultBase64;
    }
}
