/*
 * Plain holder for the page result: code is 0 and msg and result are null until they are set, and
 * no value is checked or converted on the way in or out.
 */
package com.pelronor.hybird.trtc;

/**
 * 返回给页面的结果 {code, msg, result}
 */
public class Callback {
    private int code;
    private String msg;
    private String result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
