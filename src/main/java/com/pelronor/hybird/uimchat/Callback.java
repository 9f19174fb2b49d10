package com.pelronor.hybird.uimchat;

/**
 * Answer sent back to the page by MDUIMChat: {code, msg, result}, and after a login also the IM
 * token's name and value.
 */
public class Callback {
    private int code;
    private String msg;
    private String result;
    private String tokenName;
    private String token;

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

    public String getTokenName() {
        return tokenName;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
