/*
 * Plain holder for a numeric code, a message, the result string and the raw data object. Its
 * accessors do no checks and do not link result to data, so callers must keep the two in step.
 */
package com.pelronor.hybird.mdUIMDepart.info;

/**
 * 返回给页面的结果：result 为数据的 JSON 字符串，data 为同一数据对象
 */
public class Callback {
    private int code;
    private String msg;
    private String result;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
