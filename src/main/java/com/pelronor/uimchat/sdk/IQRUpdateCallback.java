/*
 * Two-outcome callback: onCuccess gets QR data and an ID, and onError gets an ID, a code and a
 * message.
 */
package com.pelronor.uimchat.sdk;

public interface  IQRUpdateCallback {
    void onCuccess(String qrData,String qrId);
    void onError(String qrid,int errorcode,String errorMessage);
}
