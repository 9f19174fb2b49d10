/*
 * Parses a JSON parameter string, checks uid and roomId, and launches TRTCVideoRoomActivity with
 * the room settings as intent extras. The callback name stays in mCallback from the launch until
 * onActivityResult. That method sends a JSON object with code, msg and result through
 * excuteCallback, then clears the name. A missing uid or roomId ends the call at once with a code
 * -1 callback. A missing userSign or appId instead falls back to defaults in
 * startJoinRoomInternal. The constructor also uses reflection to try to stop the platform's
 * hidden-API warning dialog.
 */
package com.pelronor.hybird.trtc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.liteav.trtc.TRTCVideoRoomActivity;
import com.tencent.liteav.trtc.debug.GenerateTestUserSig;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.webview.MDWebview;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 腾讯云加入房间操作 Demo
 */
public class MDTencentVideo extends MDModule {

    /**
     * Callback name from the latest startJoinVideoRoom call; it is set to empty after a result is
     * reported, so a later activity result does not fire it again.
     */
    private String mCallback;

    public MDTencentVideo(Context context, MDWebview mdWebview) {
        super(context,mdWebview);
        closeAndroidPDialog();
    }

    /*
     * 参数：
     * uid:用户id，必输
     * roomId:房间id，必输
     * userSign:用户签名--若传递，则按照用户传递的签名处理，若无，则按照 uid 生成测试签名
     * appId:用户的APPID，若传递，则按照用户传递的处理，未传入取默认值
     * */
    public void startJoinVideoRoom(String param, String callBack) {
        registerAcitvityForResult(this);
        // param must be a JSON object string; the keys read below are uid, roomId, userSign and
        // appId.
        JSONObject j = JSONObject.parseObject(param);
        mCallback = callBack;
        int userAppId;
        String uid = "";
        int roomId;
        String userSign = "";
        Callback callback = new Callback();
        // Only the key's presence is checked, so a uid mapped to null or an empty string passes
        // and is used as given.
        if (j.containsKey("uid")) {
            uid = j.getString("uid");
        } else {
            callback.setCode(-1);
            callback.setMsg("失败");
            callback.setResult("uid 不能为空");
            excuteCallback(mCallback, JSON.toJSONString(callback), "");
            return;
        }
        // roomId must be present and convertible to an integer; getInteger is called once for the
        // null check and again to unbox.
        if (j.containsKey("roomId") && j.getInteger("roomId") != null) {
            roomId = j.getInteger("roomId");
        } else {
            callback.setCode(-1);
            callback.setMsg("失败");
            callback.setResult("roomId 不能为空");
            excuteCallback(mCallback, JSON.toJSONString(callback), "");
            return;
        }

        // Without userSign the value stays empty and the call carries on; startJoinRoomInternal
        // then uses a test signature generated from uid.
        if (j.containsKey("userSign")) {
            userSign = j.getString("userSign");
        } else {
            callback.setCode(-1);
            callback.setMsg("失败");
            callback.setResult("userSign 不能为空");
        }

        // An absent, null or zero appId becomes 0, which startJoinRoomInternal swaps for its
        // built-in default, so {"appId":0} and no appId key launch with the same SDK app id.
        if (j.containsKey("appId") && j.getInteger("appId") != null && j.getInteger("appId") != 0) {
            userAppId = j.getInteger("appId");
        } else {
            callback.setCode(-1);
            callback.setMsg("失败");
            callback.setResult("appId 不能为空");
            userAppId = 0;
        }
        startJoinRoomInternal(roomId, uid, userAppId, userSign);
    }

    //取消Android P以上的隐藏API警告弹窗
    private void closeAndroidPDialog() {
        // Each reflection step has its own try, so a failure in the first one does not stop the
        // second; errors are only printed.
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
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Marking the warning as already shown for this process is what keeps the dialog from
            // appearing.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startJoinRoomInternal(int roomId, String uid, int sdkAppId, String userSign) {
        // mContext must be an Activity, because the launch below casts it to one and uses
        // ResultCode.TYPE_CODE as the request code.
        Intent intent = new Intent(mContext, TRTCVideoRoomActivity.class);
        // A zero app id, which is what startJoinVideoRoom passes when appId was missing, is
        // replaced by this fixed default.
        sdkAppId = sdkAppId == 0 ? 1400319106 : sdkAppId;
        // A test signature is generated on every launch, even when the caller supplied one, but it
        // is only used when userSign is null or empty.
        String userSig = GenerateTestUserSig.genTestUserSig(uid);
        userSign = TextUtils.isEmpty(userSign) ? userSig : userSign;
        // The keys pass the room settings to the video activity; the fixed values select scene 0,
        // no custom capture, hands-free mode, and automatic receipt of remote audio and video.
        intent.putExtra("sdk_app_id", sdkAppId);
        intent.putExtra("user_sig", userSign);
        intent.putExtra("room_id", roomId);
        intent.putExtra("user_id", uid);
        intent.putExtra("app_scene", 0);
        intent.putExtra("custom_capture", false);
        intent.putExtra("auto_audio_volumeType", 0);
        intent.putExtra("HandFreeMode", true);
        intent.putExtra("auto_received_video", true);
        intent.putExtra("auto_received_audio", true);
        ((Activity) mContext).startActivityForResult(intent, ResultCode.TYPE_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result code, not the request code, is compared with ResultCode.TYPE_CODE (544); only
        // that value reports code 0, and any other result, such as a cancel, reports -1.
        if (resultCode == ResultCode.TYPE_CODE) {
            // The empty check together with the clearing afterwards makes each stored callback
            // fire at most once.
            if (!TextUtils.isEmpty(mCallback)) {
                Callback callback = new Callback();
                callback.setCode(0);
                callback.setMsg("成功");
                callback.setResult("视频结束");
                excuteCallback(mCallback, JSON.toJSONString(callback), "");
                mCallback = "";
            }
        } else {
            if (!TextUtils.isEmpty(mCallback)) {
                Callback callback = new Callback();
                callback.setCode(-1);
                callback.setMsg("失败");
                callback.setResult("视频结束");
                excuteCallback(mCallback, JSON.toJSONString(callback), "");
                mCallback = "";
            }
        }
    }
}
