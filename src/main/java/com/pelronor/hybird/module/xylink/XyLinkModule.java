/*
 * Exposes XyLink video-conference operations (SDK setup, account login, joining a call, logout) to
 * a web page, with each result reported back by callback id. Every public method first goes
 * through initPermison, so its body runs only after the four runtime permissions are granted. If
 * permission is refused, the page gets an error instead. Login stores the user in static fields
 * shared by every instance of the module. call checks those fields, so login must succeed before
 * call, and logout clears them. Success and error replies go through callbackSuccess and
 * callbackError, which move delivery to the main thread when needed.
 */
package com.pelronor.hybird.module.xylink;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Looper;
import android.util.Log;

import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.LoginResponseData;
import com.ainemo.sdk.otf.MakeCallResponse;
import com.ainemo.sdk.otf.NemoSDK;
import com.ainemo.sdk.otf.NemoSDKErrorCode;
import com.ainemo.sdk.otf.Settings;
import com.xylink.sdk.sample.XyCallActivity;
import com.pelronor.hybird.md.engine.bridge.IPermission;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.PermissionUtils;
import com.pelronor.hybird.md.engine.webview.MDWebview;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Map;

public class XyLinkModule extends MDModule {

    private static final String TAG = "XyLinkModule";

    /**
     * Generic message sent to the page when a RuntimeException is caught, and for any login
     * failure code not matched in onFailed.
     */
    private static final String ERROR_MESSAGE_EXCEPTION = "程序执行错误！";

    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_CALL_NUMBER = "callNumber";
    public static final String EXTRA_PASSWORD = "password";

    /**
     * Human-readable names for the permissions in PERMISSIONS, in the same order. It is shown in
     * the dialog that appears after the user refuses them.
     */
    private static final String PERMISSIONS_LABRL = "存储权限，相机权限，麦克风权限，电话权限";
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * These fields are static and volatile because they are written in the SDK's login callback
     * and read later in call, possibly on another thread. They are null before any login and empty
     * strings after logout, and call treats both as logged out.
     */
    private static volatile String userId = null;
    private static volatile String displayName = null;

    public XyLinkModule(Context context, MDWebview webview) {
        super(context, webview);
        Log.i(TAG , "XyLinkModule: 初始化");
    }


    /**
     * Expects param to be JSON with a string "extId". Success is reported as an empty JSON object.
     */
    public void init(String param, String callback) {
        initPermison(new IPermission() {
            @Override
            public void onPermissionGranted() {
                try {
                    // If "extId" holds a non-string value, the cast throws a ClassCastException,
                    // which the catch below turns into the generic error callback.
                    Map map = MDGsonUtil.jsonToMap(param);
                    String extId = (String) map.get("extId");
                    Settings settings=new Settings(extId);
                    // 设置默认摄像头
                    settings.setDefaultCameraId(1);
                    NemoSDK.getInstance().init(mContext.getApplicationContext(), settings);
                    callbackSuccess(callback, Collections.emptyMap());
                } catch (RuntimeException e) {
                    Log.e(TAG, "init: 程序执行错误", e);
                    callbackError(callback, ERROR_MESSAGE_EXCEPTION);
                }
            }
        },callback) ;
    }

    /**
     * Expects param to be JSON with "userId" and "displayName". The login itself is asynchronous,
     * and the page is answered only from onSuccess or onFailed.
     */
    public void login(String param, String callback) {
        initPermison(new IPermission() {
            @Override
            public void onPermissionGranted() {
                try {
                    Map map = MDGsonUtil.jsonToMap(param);
                    //用户ID
                    String userId = (String) map.get("userId");
                    //用户姓名
                    String displayName = (String) map.get("displayName");


                    NemoSDK.getInstance().loginExternalAccount(displayName, userId, new ConnectNemoCallback() {
                        @Override
                        public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {

                        }

                        @Override
                        public void onSuccess(LoginResponseData loginResponseData, boolean b) {
                            // The static fields are updated only here, so a failed login leaves
                            // any earlier login's values in place.
                            MDModlueUtil.log("XyLinkModulelogin: 登录成功");
                            XyLinkModule.userId = userId;
                            XyLinkModule.displayName = displayName;
                            callbackSuccess(callback, Collections.emptyMap());
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            // Each known SDK error code is swapped for the SDK's own message. For
                            // example, a NETWORK_UNAVAILABLE code yields
                            // NETWORK_UNAVAILABLE.getMsg(). Any code not in this chain keeps the
                            // generic ERROR_MESSAGE_EXCEPTION.
                            String errorMsg = ERROR_MESSAGE_EXCEPTION;
                            if (errorCode == NemoSDKErrorCode.INVALID_PARAM.getCode()){
                               errorMsg = NemoSDKErrorCode.INVALID_PARAM.getMsg();
                            }else if (errorCode == NemoSDKErrorCode.NETWORK_UNAVAILABLE.getCode()){
                                errorMsg = NemoSDKErrorCode.NETWORK_UNAVAILABLE.getMsg();
                            }else if (errorCode == NemoSDKErrorCode.WRONG_PASSWORD.getCode()){
                                errorMsg = NemoSDKErrorCode.WRONG_PASSWORD.getMsg();
                            }else if (errorCode == NemoSDKErrorCode.HOST_ERROR.getCode()){
                                errorMsg = NemoSDKErrorCode.HOST_ERROR.getMsg();
                            }else if (errorCode == NemoSDKErrorCode.CONTAINS_SPEC_CHARS.getCode()){
                                errorMsg = NemoSDKErrorCode.CONTAINS_SPEC_CHARS.getMsg();
                            }else if (errorCode == NemoSDKErrorCode.INVALID_APPID.getCode()){
                                errorMsg = NemoSDKErrorCode.INVALID_APPID.getMsg();
                            }else if (errorCode == NemoSDKErrorCode.RECORD_PERMISSION.getCode()){
                                errorMsg = NemoSDKErrorCode.RECORD_PERMISSION.getMsg();
                            }else if (errorCode == NemoSDKErrorCode.RECORD_STORAGE.getCode()){
                                errorMsg = NemoSDKErrorCode.RECORD_STORAGE.getMsg();
                            }else if (errorCode == NemoSDKErrorCode.LOGIN_TOKEN_AUTH_FAIL.getCode()){
                                errorMsg = NemoSDKErrorCode.LOGIN_TOKEN_AUTH_FAIL.getMsg();
                            }else if (errorCode == NemoSDKErrorCode.LOGIN_ACCOUNT_PASSWORD_NOT_MATCH.getCode()){
                                errorMsg = NemoSDKErrorCode.LOGIN_ACCOUNT_PASSWORD_NOT_MATCH.getMsg();
                            }else if (errorCode == NemoSDKErrorCode.RECORD_STORAGE_NO_ENTERPRISE.getCode()){
                                errorMsg = NemoSDKErrorCode.RECORD_STORAGE_NO_ENTERPRISE.getMsg();
                            }else if (errorCode == NemoSDKErrorCode.UNAUTHORIZED.getCode()){
                                errorMsg = NemoSDKErrorCode.UNAUTHORIZED.getMsg();
                            }
                            MDModlueUtil.log("XyLinkModulelogin: 登录失败，"+errorMsg);
                            callbackError(callback, errorMsg);
                        }
                    });
                } catch (RuntimeException e) {
                    MDModlueUtil.log("XyLinkModulelogin: 程序执行错误:"+e.getLocalizedMessage());
                    callbackError(callback, ERROR_MESSAGE_EXCEPTION);
                }
            }
        },callback) ;
    }


    /**
     * Expects param to be JSON with "id" (the number to call) and "password". The page is answered
     * asynchronously from the MakeCallResponse callbacks, or at once if no user is logged in.
     */
    public void call(String param, String callback) {
        initPermison(new IPermission() {
            @Override
            public void onPermissionGranted() {
                try {
                    // This is the login precondition. It rejects both the null set before any
                    // login and the empty string set by logout, and only displayName is checked.
                    if (displayName==null || displayName.isEmpty()){
                        callbackError(callback, "未登录小鱼易联视频会议系统");
                        return;
                    }
                    Map config = MDGsonUtil.jsonToMap(param);

                    // On success, the call screen is opened with the same id passed as the
                    // "number" extra. Success is reported only after startActivity has been
                    // issued.
                    NemoSDK.getInstance().makeCall((String) config.get("id"), (String) config.get("password"), new MakeCallResponse() {
                        @Override
                        public void onCallSuccess() {
                            L.i(TAG, "success go XyCallActivity");
                            Intent intent = new Intent(mContext, XyCallActivity.class);
                            intent.putExtra("number", (String) config.get("id"));
                            mContext.startActivity(intent);
                            callbackSuccess(callback, Collections.emptyMap());
                        }

                        @SuppressLint("CheckResult")
                        @Override
                        public void onCallFail(int error, String msg) {
                            // The failure handler moves to the main thread before logging, and
                            // wrong-password failures are not logged; the caller then gets the
                            // SDK's message as the error. The returned subscription is not kept,
                            // hence the CheckResult suppression.
                            Observable.just(0)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) throws Exception {
                                            if (NemoSDKErrorCode.WRONG_PASSWORD.getCode() != error) {
                                                MDModlueUtil.log("Error Code: "+error+", msg: "+msg);
                                            }
                                            callbackError(callback, msg);
                                        }
                                    });

                        }
                    });
                    // This runs right after makeCall is issued, without waiting for either result
                    // callback, and uses the same id.
                    NemoSDK.getInstance().getRecordingUri((String) config.get("id"));
                } catch (RuntimeException e) {
                    Log.e(TAG, "login: 程序执行错误", e);
                    callbackError(callback, ERROR_MESSAGE_EXCEPTION);
                }
            }
        },callback) ;
    }

    /**
     * param is ignored, but logout still goes through the permission check like the other
     * operations.
     */
    public void logout(String param, String callback) {
        initPermison(new IPermission() {
            @Override
            public void onPermissionGranted() {
                try {
                    NemoSDK.getInstance().logout();
                    // The fields are reset to empty strings rather than null, which call's guard
                    // also treats as not logged in.
                    userId = "";
                    displayName = "";
                    callbackSuccess(callback, Collections.emptyMap());
                } catch (RuntimeException e) {
                    Log.e(TAG, "logout: 程序执行错误", e);
                    callbackError(callback, ERROR_MESSAGE_EXCEPTION);
                }
            }
        },callback) ;
    }

    /**
     * The granted branch runs the operation's body, and the denied branch reports an error to the
     * page under the same callback id. Because the body runs from the permission listener, it may
     * run after this method has returned.
     */
    private void initPermison(IPermission onGrantedCallback, String callback) {
        if (PERMISSIONS == null || PERMISSIONS.length == 0) {
            onGrantedCallback.onPermissionGranted();
        } else {
            setPermiss(PERMISSIONS, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    onGrantedCallback.onPermissionGranted();
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    // The error is sent before the explanatory dialog is shown, so the page learns
                    // of the cancellation whatever the user does in the dialog.
                    callbackError(callback, "用户拒绝授权，取消操作");
                    showPermissionDialog(PERMISSIONS_LABRL, null);
                }
            });
        }
    }

    /**
     * 回调成功
     *
     * @param callbackId 回调ID
     * @param o          回调对象
     */
    private void callbackSuccess(String callbackId, Object o) {
        // On the main looper, the result is handed straight to excuteCallback. On any other
        // thread, such as an SDK callback thread, it is wrapped in a CallbackInfo with only data
        // set and passed to excuteCallbackOnMainThread. Gson turns the empty map used by every
        // caller here into "{}".
        if (Looper.myLooper() == Looper.getMainLooper()) {
            excuteCallback(callbackId, MDGsonUtil.getInstance().toJson(o), null);
        } else {
            CallbackInfo callbackInfo = new CallbackInfo();
            callbackInfo.callbackId = callbackId;
            callbackInfo.data = MDGsonUtil.getInstance().toJson(o);
            excuteCallbackOnMainThread(callbackInfo);
        }
    }

    /**
     * 回调错误
     *
     * @param callbackId   回调ID
     * @param errorMessage 错误信息
     */
    private void callbackError(String callbackId, String errorMessage) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The error payload is a JSON object with one "message" key, for example
            // {"message":"用户拒绝授权，取消操作"}. The data slot is left null, which mirrors the success
            // path.
            excuteCallback(callbackId, null, MDGsonUtil.getInstance().toJson(Collections.singletonMap("message", errorMessage)));
        } else {
            CallbackInfo callbackInfo = new CallbackInfo();
            callbackInfo.callbackId = callbackId;
            callbackInfo.error = MDGsonUtil.getInstance().toJson(Collections.singletonMap("message", errorMessage));
            excuteCallbackOnMainThread(callbackInfo);
        }
    }

    /**
     * Nothing is released here. The static login fields therefore outlive this instance and are
     * seen by any later XyLinkModule.
     */
    @Override
    public void clean() {

    }
}
