/*
 * Exposes Tencent live-streaming features to a web view bridge: licence setup, audio-only or
 * camera push, live and on-demand playback, and joining a multi-user video room. Each public entry
 * stores its callback id in allCallback and then requests permissions through initPermison. The
 * real work runs only in the granted branch. Playback and camera push hand a URL and title to
 * separate activities. Audio push keeps a TXLivePusher until clean stops it, and the video room
 * reports its end through onActivityResult.
 */
package com.pelronor.hybird.module.mdTXLite;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.liteav.demo.lvb.camerapush.CameraPusherActivity;
import com.tencent.liteav.demo.lvb.liveplayer.LivePlayerActivity;
import com.tencent.liteav.demo.player.VodPlayerActivity;
import com.tencent.liteav.trtc.TRTCVideoRoomActivity;
import com.tencent.liteav.trtc.debug.GenerateTestUserSig;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.pelronor.hybird.md.engine.bridge.IPermission;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.util.PermissionUtils;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.module.mdTXLite.entity.MDTXLiteContent;
import com.pelronor.hybird.trtc.Callback;
import com.pelronor.hybird.trtc.ResultCode;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class MDTXLite extends MDModule {
    private int code = -1;
    private String msg = "";
    private MDModule mdModule = this;
    private String licenceURL;
    private String licenceKey;
    /**
     * getJsonObj replaces this on every call, so it only holds the most recently built result.
     */
    JSONObject resultObj;// 调用原生方法后回调
    /**
     * Shared by every entry point and overwritten by each call, so a permission denial or a room
     * result goes to the latest caller's callback; onActivityResult clears it after reporting.
     */
    private String allCallback;
    /**
     * 权限询问提示语如果改变从这里更改
     */
    private String permissionMsg = "相机权限、手机权限、存储权限、拨打电话权限、录音权限";
    private boolean mdenableNearestIP = true;
    /**
     * Only the audio-only push path creates this; it is stopped before being replaced and again in
     * clean.
     */
    private TXLivePusher mLivePusher;

    public MDTXLite(Context context, MDWebview mdWebview) {
        super(context, mdWebview);
    }


    /**
     * Requests the five permissions in strs together and forwards the granted event to
     * iPermission; a denial never reaches iPermission.
     */
    public void initPermison(final IPermission iPermission) {
        String[] strs = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        };
        // 处理权限征求
        setPermiss(strs, new PermissionUtils.OnPermissionListener() {

            @Override
            public void onPermissionGranted() {
                iPermission.onPermissionGranted();
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                showPermissionDialog(permissionMsg, "");
                // The empty result string makes getJsonObj leave out the result key, so the stored
                // callback receives only code 404 and msg 未授权, posted on the main thread.
                handleCallbackOnUi(getJsonObj(404, "未授权", ""), allCallback);
            }
        });
    }


    public void initSDK(String configJson, final String callback) {
        allCallback = callback;
        initPermison(new IPermission() {
            @Override
            public void onPermissionGranted() {
                // Licence values come from the app's third-party config under "mdTXLite", not from
                // configJson; an empty config does nothing and sends no callback.
                String configinfo = MDModlueUtil.getThirdConfigInfo("mdTXLite", mContext);
                if (!TextUtils.isEmpty(configinfo)) {
                    try {
                        JSONObject obj = new JSONObject(configinfo);
                        // getString throws JSONException when a key is absent, which is only
                        // printed below, so no callback follows; the empty check covers keys
                        // present with empty values.
                        licenceURL = obj.getString("licenceURL");
                        licenceKey = obj.getString("licenceKey");
                        if (MDTextUtil.isEmpty(licenceKey) || MDTextUtil.isEmpty(licenceURL)) {
                            handleCallback(getJsonObj(-1, "licenceURL或licenceKey参数不存在", null), callback);
                        } else {
                            // The success path sends no callback.
                            TXLiveBase.getInstance().setLicence(mContext, licenceURL, licenceKey);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 推流地址
     */
    public void push(String configJson, String callback) {
        allCallback = callback;
        initPermison(new IPermission() {
            @Override
            public void onPermissionGranted() {
                // An empty configJson skips all work without a callback; otherwise Gson fills
                // MDTXLiteContent, whose enableNearestIP, title, isNeedVedio and url drive the
                // rest.
                if (!MDTextUtil.isEmpty(configJson)) {
                    MDTXLiteContent mdTXLiteContent = MDGsonUtil.getInstance().fromJson(configJson, MDTXLiteContent.class);
                    mdenableNearestIP = mdTXLiteContent.enableNearestIP;
                    String title = mdTXLiteContent.title;
                    if (MDTextUtil.isEmpty(title)) {
                        title = "视频推流";
                    }
                    //视频推流
                    if (mdTXLiteContent.isNeedVedio) {
                        // Camera push is handed to CameraPusherActivity with TYPE 0; pull and
                        // playVod pass 2 and 3 to their own activities.
                        Intent intent = new Intent(mContext, CameraPusherActivity.class);
                        intent.putExtra("url", mdTXLiteContent.url);
                        intent.putExtra("TITLE", title);
                        intent.putExtra("TYPE", 0);
                        mContext.startActivity(intent);
                        //音频推流
                    } else {

                        TXLivePushConfig mLivePushConfig = new TXLivePushConfig();
                        // Stopping the old pusher before replacing it keeps a repeated push call
                        // from leaving an earlier stream running with nothing left to stop it.
                        if (mLivePusher != null) {
                            mLivePusher.stopPusher();
                        }
                        mLivePusher = new TXLivePusher(mContext);
                        mLivePushConfig.enablePureAudioPush(true);
                        // enableNearestIP is only called when the flag is false; when it is true,
                        // the config is left unchanged.
                        if (mdenableNearestIP) {
                            mLivePusher.setConfig(mLivePushConfig);
                        } else {
                            mLivePushConfig.enableNearestIP(mdenableNearestIP);
                            mLivePusher.setConfig(mLivePushConfig);
                        }
                        mLivePusher.setConfig(mLivePushConfig);
                        String url = mdTXLiteContent.url;
                        mLivePusher.startPusher(url);
                    }
                }
            }
        });

    }

    /**
     * 直播拉流
     */
    public void pull(String configJson, String callback) {
        allCallback = callback;
        initPermison(new IPermission() {
            @Override
            public void onPermissionGranted() {
                if (!MDTextUtil.isEmpty(configJson)) {
                    MDTXLiteContent mdTXLiteContent = MDGsonUtil.getInstance().fromJson(configJson, MDTXLiteContent.class);
                    String title = mdTXLiteContent.title;
                    if (MDTextUtil.isEmpty(title)) {
                        title = "直播拉流";
                    }
                    // Only url, TITLE and TYPE travel to the player; the callback id is not passed
                    // on.
                    Intent intent = new Intent(mContext, LivePlayerActivity.class);
                    intent.putExtra("url", mdTXLiteContent.url);
                    intent.putExtra("TITLE", title);
                    intent.putExtra("TYPE", 2);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * 点播拉流
     */
    public void playVod(String configJson, String callback) {
        allCallback = callback;
        initPermison(new IPermission() {
            @Override
            public void onPermissionGranted() {
                if (!MDTextUtil.isEmpty(configJson)) {
                    MDTXLiteContent mdTXLiteContent = MDGsonUtil.getInstance().fromJson(configJson, MDTXLiteContent.class);
                    String title = mdTXLiteContent.title;
                    if (MDTextUtil.isEmpty(title)) {
                        title = "点播播放器";
                    }
                    Intent intent = new Intent(mContext, VodPlayerActivity.class);
                    intent.putExtra("url", mdTXLiteContent.url);
                    intent.putExtra("TITLE", title);
                    intent.putExtra("TYPE", 3);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * 关闭 Android P 上的隐藏 API 警告弹窗
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入多人连麦房间
     */
    public void startJoinVideoRoom(String configJson, final String callback) {
        // Registration runs before the parameter checks, so it happens even when the call then
        // fails on uid or roomId.
        allCallback = callback;
        registerAcitvityForResult(this);
        com.alibaba.fastjson.JSONObject jsonObject =
                com.alibaba.fastjson.JSONObject.parseObject(configJson);
        Callback callbackBean = new Callback();
        //userid不能为空
        final String finalUid;
        // uid and roomId are required: a missing one sends code -1, msg 失败 and the reason in
        // result to allCallback, then returns before any permission request.
        if (jsonObject.containsKey("uid")) {
            finalUid = jsonObject.getString("uid");
        } else {
            callbackBean.setCode(-1);
            callbackBean.setMsg("失败");
            callbackBean.setResult("uid 不能为空");
            excuteCallback(allCallback, JSON.toJSONString(callbackBean), "");
            return;
        }

        //roomid 不能为空
        final int finalRoomId;
        // An explicit null counts as missing, so {"uid":"a","roomId":null} fails here.
        if (jsonObject.containsKey("roomId") && jsonObject.getInteger("roomId") != null) {
            finalRoomId = jsonObject.getInteger("roomId");
        } else {
            callbackBean.setCode(-1);
            callbackBean.setMsg("失败");
            callbackBean.setResult("roomId 不能为空");
            excuteCallback(allCallback, JSON.toJSONString(callbackBean), "");
            return;
        }
        //UserSigg 可以为空
        final String finalUserSign;
        // A missing userSign does not stop the call; it becomes "", which makes
        // startJoinRoomInternal use GenerateTestUserSig's signature instead.
        if (jsonObject.containsKey("userSign")) {
            finalUserSign = jsonObject.getString("userSign");
        } else {
            callbackBean.setCode(-1);
            callbackBean.setMsg("失败");
            callbackBean.setResult("userSign 不能为空");
            finalUserSign = "";
        }
        //sdkAppId 为空时使用默认值
        final int finalAppId;
        // A missing, null or zero appId becomes 0, and startJoinRoomInternal replaces 0 with its
        // default SDKAppID.
        if (jsonObject.containsKey("appId") && jsonObject.getInteger("appId") != null && jsonObject.getInteger("appId") != 0) {
            finalAppId = jsonObject.getInteger("appId");
        } else {
            callbackBean.setCode(-1);
            callbackBean.setMsg("失败");
            callbackBean.setResult("appId 不能为空");
            finalAppId = 0;
        }

        initPermison(new IPermission() {
            @Override
            public void onPermissionGranted() {
                startJoinRoomInternal(finalRoomId, finalUid, finalAppId, finalUserSign);
            }
        });

    }

    /**
     * Fills the extras for TRTCVideoRoomActivity and starts it for result with request code
     * ResultCode.TYPE_CODE. The cast requires mContext to be an Activity; any other Context throws
     * ClassCastException.
     */
    private void startJoinRoomInternal(int finalRoomId, String finalUid, int finalAppId, String finalUserSign) {
        Intent intent = new Intent(mContext, TRTCVideoRoomActivity.class);
        // 默认 SDKAppID，需替换为实际值
        int sdkAppId = 1400000000;
        if (finalAppId != 0) {
            sdkAppId = finalAppId;
        }
        // The test signature is always generated, but it is only used when finalUserSign is empty.
        String testUserSig = GenerateTestUserSig.genTestUserSig(finalUid);
        String userSig = testUserSig;
        if (!TextUtils.isEmpty(finalUserSign)) {
            userSig = finalUserSign;
        }
        // appScene and the flags below are fixed; only the app id, signature, room and user come
        // from the caller.
        int appScene = 0;
        intent.putExtra("sdk_app_id", sdkAppId);
        intent.putExtra("user_sig", userSig);
        intent.putExtra("room_id", finalRoomId);
        intent.putExtra("user_id", finalUid);
        intent.putExtra("app_scene", appScene);
        intent.putExtra("custom_capture", false);
        intent.putExtra("auto_audio_volumeType", 0);
        intent.putExtra("HandFreeMode", true);
        intent.putExtra("auto_received_video", true);
        intent.putExtra("auto_received_audio", true);
        ((Activity) mContext).startActivityForResult(intent,ResultCode.TYPE_CODE);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Success is decided by resultCode, not requestCode: ResultCode.TYPE_CODE reports code 0
        // and msg 成功, while any other result code reports -1 and 失败, both with result 视频结束.
        if(resultCode == ResultCode.TYPE_CODE){
            // Clearing allCallback after reporting means a later result without a new call sends
            // nothing.
            if(!TextUtils.isEmpty(allCallback)){
                Callback callbackBean = new Callback();
                callbackBean.setCode(0);
                callbackBean.setMsg("成功");
                callbackBean.setResult("视频结束");
                excuteCallback(allCallback, JSON.toJSONString(callbackBean), "");
                allCallback="";
            }
        }else {

            if(!TextUtils.isEmpty(allCallback)){
                Callback callbackBean = new Callback();
                callbackBean.setCode(-1);
                callbackBean.setMsg("失败");
                callbackBean.setResult("视频结束");
                excuteCallback(allCallback, JSON.toJSONString(callbackBean), "");
                allCallback="";
            }
        }

    }

    @Override
    public void clean() {
        if (mLivePusher != null) {
            mLivePusher.stopPusher();
            mLivePusher = null;
        }
        super.clean();
    }


    private void isNull(String param) {
        if (MDTextUtil.isEmpty(param)) {
            MDModlueUtil.log("参数不能为空！");
            return;
        }
    }

    /**
     * 封装json结果
     */
    private String getJsonObj(int code, String msg, String result) {
        // For example, getJsonObj(404, "未授权", "") yields a JSON object with only code 404 and msg
        // 未授权, because result is added only when it is non-empty.
        resultObj = new JSONObject();
        try {
            resultObj.put("code", code);
            resultObj.put("msg", msg);
            if (!MDTextUtil.isEmpty(result)) {
                resultObj.put("result", result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultObj.toString();
    }

    /**
     * Sends param as data with no error through excuteCallback; handleCallbackOnUi below differs
     * only by using excuteCallbackOnMainThread.
     */
    public void handleCallback(String param, String callback) {
        CallbackInfo callbackInfo = new CallbackInfo();
        callbackInfo.callbackId = callback;
        callbackInfo.data = param;
        callbackInfo.error = null;
        excuteCallback(callbackInfo);
    }

    public void handleCallbackOnUi(String param, String callback) {
        CallbackInfo callbackInfo = new CallbackInfo();
        callbackInfo.callbackId = callback;
        callbackInfo.data = param;
        callbackInfo.error = null;
        excuteCallbackOnMainThread(callbackInfo);
    }
}
