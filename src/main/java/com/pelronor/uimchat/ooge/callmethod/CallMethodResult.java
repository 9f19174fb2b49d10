/*
 * Outcome of one call: method name, a success flag defaulting to false, and payload data.
 */
package com.pelronor.uimchat.ooge.callmethod;

public class CallMethodResult {
    public String callMethodName;
    public boolean success;
    public String data;

    public CallMethodResult(String callMethodName){
        this.callMethodName=callMethodName;
    }
}
