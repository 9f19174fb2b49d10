/*
 * Redeclares both BaseCallback methods unchanged, so implementers handle the same two outcomes.
 */
package com.pelronor.uimchat.callback;

public interface UnReadMsgNumCallback extends BaseCallback {


    @Override
    void onSuccess();

    @Override
    void onError(int errorCode,String error);

}
