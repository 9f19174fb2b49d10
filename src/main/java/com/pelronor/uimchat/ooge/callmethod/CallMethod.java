/*
 * Holds a parsed call: target module, method name, JSON args string and platform; NetWorkArgs
 * carries one request's url, verb, form params and messages.
 */
package com.pelronor.uimchat.ooge.callmethod;

import java.util.Map;

/**
 * 类描述：callmethod对象 反序列化用
 */

public class CallMethod {

    public String module;
    public String method;
    public String args;
    public String platformType;
    public static class NetWorkArgs{
        public String url;
        public String method;
        public Map<String,String> param;
        public String waitMsg;
        public String successMsg;
        public String failMsg;
    }
}
