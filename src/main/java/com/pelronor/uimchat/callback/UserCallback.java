/*
 * Redeclares both BaseCallback methods with unchanged signatures, so an implementation can be
 * passed wherever a BaseCallback is expected.
 */
package com.pelronor.uimchat.callback;

public interface UserCallback extends BaseCallback {


    /**
     * 函数描述：请求登录加载远程数据成功的回调
     */
    @Override
    void onSuccess();

    /**
     * 函数描述：加载远程数据失败的回调
     *
     * @param errorCode 错误码
     */
    @Override
    void onError(int errorCode,String error);

}
