/*
 * Adapts the HeyTap push SDK to the IPush interface through one lazily created instance. register
 * and unRegist store the caller's callback in a field and start the SDK call. The shared
 * ICallBackResultService later delivers the result to that stored callback and clears it, so each
 * callback is answered at most once. Other SDK events are only logged through showResult.
 */
package com.pelronor.messagepush.platform.oppo;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.pelronor.messagepush.interfaces.IPush;
import com.pelronor.messagepush.pushconfig.PushConfig;
import com.pelronor.messagepush.utils.LogUtil;

/**
 * oppo推送配置类
 */
public class OPPOPush implements IPush {
    /**
     * volatile lets the double-checked locking in getOppoPush publish a fully built instance, and
     * the private constructor keeps it the only one.
     */
    static volatile OPPOPush oppoPush;

    private OPPOPush() {

    }

    public static OPPOPush getOppoPush() {
        if (oppoPush == null) {
            synchronized (OPPOPush.class) {
                if (oppoPush == null) {
                    oppoPush = new OPPOPush();
                }
            }
        }
        return oppoPush;
    }

    @Override
    public void register(Context context, PushConfig pushConfig, IRegisterCallback mIRegisterCallback) {
        // The callback is kept so the asynchronous onRegister result can reach it. When the device
        // lacks push support, no register call is made and only a log line is written.
        this.mIRegisterCallback = mIRegisterCallback;
        //设置打开日志
        HeytapPushManager.init(context, true);
        //如果支持则进行注册,不支持的机型不进行注册
        if (HeytapPushManager.isSupportPush(context)) {
            //第二个参数为appkey,第三个参数是appsecret
            HeytapPushManager.register(context.getApplicationContext(),
                    pushConfig.getOppoAppKey(),
                    pushConfig.getOppoAppSecret(), mPushCallback);
            //申请通知权限
            HeytapPushManager.requestNotificationPermission();
        } else {
            LogUtil.d("oppoPush", "当前版本不支持系统推送");
        }
    }

    @Override
    public void stopPush(Context context, IResultCallback mIResultCallback) {
        HeytapPushManager.pausePush();
    }

    @Override
    public void resumePush(Context context, IResultCallback mIResultCallback) {
        HeytapPushManager.resumePush();
    }

    private IRegisterCallback mIRegisterCallback;
    //注册后注册结果回调类
    private ICallBackResultService mPushCallback = new ICallBackResultService() {
        @Override
        public void onRegister(int code, String registerID) {
            // Code 0 means success, and registerID is the ID passed on; otherwise the second
            // argument is forwarded as the failure message. Either way the callback is cleared, so
            // a repeated SDK callback cannot reach it again.
            if (code == 0) {
                showResult("注册成功", "registerId:" + registerID);
                if (mIRegisterCallback != null)
                    mIRegisterCallback.onSucces(registerID);
                mIRegisterCallback = null;
            } else {
                showResult("注册失败", "code=" + code + ",msg=" + registerID);
                if (mIRegisterCallback != null)
                    mIRegisterCallback.onFail(code, registerID);
                mIRegisterCallback = null;
            }
        }

        @Override
        public void onUnRegister(int code) {
            // The result goes to the callback given to unRegist, once.
            if (code == 0) {
                showResult("注销成功", "code=" + code);
                if (mUnRegistCallback != null)
                    mUnRegistCallback.onSucces();
            } else {
                showResult("注销失败", "code=" + code);
                if (mUnRegistCallback != null)
                    mUnRegistCallback.onFail(code, "注销失败");
            }
            mUnRegistCallback = null;
        }

        @Override
        public void onGetPushStatus(final int code, int status) {
            if (code == 0 && status == 0) {
                showResult("Push状态正常", "code=" + code + ",status=" + status);
            } else {
                showResult("Push状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                showResult("通知状态正常", "code=" + code + ",status=" + status);
            } else {
                showResult("通知状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            showResult("注销异常", "code=" + errorCode + ",result:" + message);
        }

        @Override
        public void onSetPushTime(int code, String result) {
            showResult("SetPushTime", "code=" + code + ",result:" + result);
        }
    };

    /**
     * Set by unRegist and cleared by onUnRegister after one use. A second unRegist made before the
     * result arrives replaces the first callback, which then gets no answer.
     */
    private IResultCallback mUnRegistCallback;

    @Override
    public void unRegist(Context context, IResultCallback callback) {
        // The callback must be stored before unRegister starts, because the result arrives through
        // mPushCallback.onUnRegister.
        mUnRegistCallback = callback;
        HeytapPushManager.unRegister();
    }

    /**
     * All SDK events funnel through here, and title and content are joined without a separator.
     */
    public void showResult(String title, String content) {
        LogUtil.i("showResult: ", title + content);
    }
}
