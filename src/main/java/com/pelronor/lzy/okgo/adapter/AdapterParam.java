/*
 * Holds options that a CallAdapter receives when it adapts a call.
 */
package com.pelronor.lzy.okgo.adapter;

public class AdapterParam {
    public boolean isAsync = true;   //是否异步运行
}
