/*
 * Connects the app to Huawei HMS push and reports the outcome through the IPush callbacks.
 * register starts a background thread that asks HmsInstanceId for a token, and on the calling
 * thread it registers a receiver that can also deliver tokens and pass-through messages; both
 * write the shared volatile token field. Once a token is in hand or the wait runs out, the thread
 * turns push on and reports either the token or a failure. stopPush, resumePush and unRegist each
 * wrap an asynchronous HMS task and map its outcome to onSucces or to onFail with code -2.
 */
package com.pelronor.messagepush.platform.huaweipush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;
import com.pelronor.messagepush.PushManager;
import com.pelronor.messagepush.entity.PushType;
import com.pelronor.messagepush.interfaces.IPush;
import com.pelronor.messagepush.platform.PushMessage;
import com.pelronor.messagepush.pushconfig.PushConfig;
import com.pelronor.messagepush.utils.LogUtil;

/**
 * 华为推送配置类
 */
public class HWPush implements IPush {


    /**
     * The registration thread and the receiver write this from different threads; volatile lets
     * the polling loop see a token delivered by broadcast.
     */
    private volatile String token;

    @Override
    public void register(Context context, PushConfig pushConfig, IRegisterCallback mIRegisterCallback) {
        // registerBroadcast returns at once if a receiver already exists, so calling register
        // again does not register a second receiver.
        registHW(context, pushConfig.getHwAppId(), mIRegisterCallback);
        registerBroadcast(context);
    }

    @Override
    public void stopPush(Context context, final IResultCallback mIResultCallback) {
        // The task completes asynchronously; on failure the exception message is passed on with
        // code -2, the same code resumePush and unRegist use.
        HmsMessaging.getInstance(context).turnOffPush()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            if (mIResultCallback != null) {
                                mIResultCallback.onSucces();
                            }
                        } else {
                            if (mIResultCallback != null) {
                                mIResultCallback.onFail(-2, task.getException().getMessage());
                            }
                        }
                    }
                });

    }

    @Override
    public void resumePush(Context context, final IResultCallback mIResultCallback) {
        HmsMessaging.getInstance(context).turnOnPush()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            if (mIResultCallback != null) {
                                mIResultCallback.onSucces();
                            }
                        } else {
                            if (mIResultCallback != null) {
                                mIResultCallback.onFail(-2, task.getException().getMessage());
                            }
                        }
                    }
                });

    }


    private void registHW(final Context context, final String appid, final IPush.IRegisterCallback mIRegisterCallback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    //在子线程中获取token
                    HmsInstanceId instance = HmsInstanceId.getInstance(context);
                    // getToken blocks, so it must stay off the main thread.
                    token = instance.getToken(appid, "HCM");
                    //token为空时等待广播回传token
                    int n = 0;
                    // Polls once per second while the token is empty: sleeps happen for n = 0
                    // through 11 and the break comes after the twelfth, so the wait lasts at most
                    // about 12 seconds. A token that arrives earlier ends the wait at the next
                    // check.
                    while (TextUtils.isEmpty(token)) {
                        Thread.sleep(1000);
                        if (n > 10)
                            break;
                        n++;
                    }
                    // Push is switched on whether or not a token arrived. The token is checked
                    // only in the success branch, so a failed turn-on reports its own -2 error
                    // even when a token exists.
                    resumePush(context, new IResultCallback() {
                        @Override
                        public void onFail(int errCode, String msg) {
                            LogUtil.i("hw--------------", " onFail ");
                            if (mIRegisterCallback != null) {
                                mIRegisterCallback.onFail(errCode, msg);
                            }
                        }

                        @Override
                        public void onSucces() {
                            LogUtil.i("hw--------------", " onSucces ");
                            if (TextUtils.isEmpty(token)) {
                                if (mIRegisterCallback != null) {
                                    mIRegisterCallback.onFail(-1, "token 为空");
                                }
                            } else {
                                if (mIRegisterCallback != null) {
                                    mIRegisterCallback.onSucces(token);
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    // Exceptions from getToken or from an interrupted sleep end up here as code
                    // -1.
                    if (mIRegisterCallback != null) {
                        mIRegisterCallback.onFail(-1, e.getMessage());
                    }
                }
            }
        }.start();

    }


    private MyReceiver receiver;

    /**
     * 注册接收token和透传消息的广播
     */
    private void registerBroadcast(Context context) {
        // Guards against registering the same receiver twice; unregisterReceiver clears the field
        // so a later register can add it again.
        if (receiver != null) {
            return;
        }
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantClass.PUSH_ACTION);
        // From API 33, a receiver registered on a context must declare whether it is exported.
        // NOT_EXPORTED limits it to broadcasts from this app; before that, the app's own push
        // permission (signature level, declared with the HMS push SDK) does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, context.getPackageName() + ".permission.PROCESS_PUSH_MSG", null);
        }
    }

    public void unregisterReceiver(Context context) {
        if (receiver == null) {
            return;
        }
        context.unregisterReceiver(receiver);
        receiver = null;
    }


    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both branches expect a "method" extra naming the event and a "msg" extra holding its
            // payload; a broadcast without msg is ignored.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.getString("msg") == null)
                    return;
                // A new token replaces the field, which also ends the polling loop in registHW if
                // it is still waiting, and the token is then forwarded to PushManager.
                if ("onNewToken".equals(bundle.getString("method"))) {
                    /*A new token is received*/
                    token = bundle.getString("msg");
                    LogUtil.i(ConstantClass.PUSH_TAG, "华为token---" + token);
                    PushManager.getInstance().notifyUpdateToken(PushType.HUAWEI, token);
                } else if ("onNewMessage".equals(bundle.getString("method"))) {
                    /*A message is received*/
                    String value = bundle.getString("msg");
                    // Only the raw msg text is copied into the PushMessage.
                    PushMessage message = new PushMessage();
                    message.message = value;
                    PushManager.getInstance().notifyReciveMessage(PushType.HUAWEI, message);
                    LogUtil.i(ConstantClass.PUSH_TAG, "华为新消息---" + message.message);
                }
            }
        }

    }

    @Override
    public void unRegist(Context context, final IResultCallback resultCallback) {
        // Uses the same turnOffPush task as stopPush and reports its result the same way.
        HmsMessaging.getInstance(context).turnOffPush()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            if (resultCallback != null) {
                                resultCallback.onSucces();
                            }
                        } else {
                            if (resultCallback != null) {
                                resultCallback.onFail(-2, task.getException().getMessage());
                            }

                        }
                    }
                });
    }
}
