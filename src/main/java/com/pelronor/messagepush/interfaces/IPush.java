/*
 * Declares what one vendor push platform must do. register takes the PushConfig keys and answers
 * through IRegisterCallback with a token or an error code. stopPush, resumePush and unRegist
 * answer through IResultCallback.
 */
package com.pelronor.messagepush.interfaces;

import android.content.Context;

import com.pelronor.messagepush.pushconfig.PushConfig;

/**
 * 一个厂商推送平台：注册、暂停、恢复、注销。
 */
public interface IPush {

    void register(Context context, PushConfig pushConfig, IRegisterCallback mIRegisterCallback);

    void stopPush(Context context, IResultCallback mIResultCallback);

    void resumePush(Context context, IResultCallback mIResultCallback);

    void unRegist(Context context, IResultCallback resultCallback);

    /**
     * 注册结果，成功时带回厂商 token
     */
    interface IRegisterCallback {
        void onSucces(String token);

        void onFail(int errCode, String msg);
    }

    interface IResultCallback {
        void onSucces();

        void onFail(int errCode, String msg);
    }
}
