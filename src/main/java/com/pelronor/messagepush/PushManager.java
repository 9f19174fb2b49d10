/*
 * Singleton that registers the enabled push platforms, tracks which ones succeeded and relays
 * results, token updates and messages to one main listener and any number of message listeners.
 * Platform callbacks may arrive on any thread, and runOnMain moves them to the main thread before
 * they touch shared state, so registedPushes and the counters are only changed there. unRegist
 * walks the platforms recorded as registered and reports one combined result.
 */
package com.pelronor.messagepush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelronor.messagepush.entity.PushType;
import com.pelronor.messagepush.interfaces.IPush;
import com.pelronor.messagepush.interfaces.IPushMessageLinstner;
import com.pelronor.messagepush.interfaces.IReceiveMessageLinstner;
import com.pelronor.messagepush.platform.PushMessage;
import com.pelronor.messagepush.platform.huaweipush.HWPush;
import com.pelronor.messagepush.platform.oppo.OPPOPush;
import com.pelronor.messagepush.pushconfig.PushConfig;
import com.pelronor.messagepush.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 推送分发：按配置注册各平台，记下注册成功的平台，把 token 更新和收到的消息转给监听者。
 * 监听者的回调都在主线程执行（平台可能在子线程回调）。
 */
public class PushManager {
    private static final String TAG = "PushManager";
    /**
     * 平台 SDK 未接入本应用时的错误码
     */
    public static final int ERROR_PLATFORM_NOT_SUPPORT = -100;
    public static final int ERROR_NOT_REGISTED = -101;

    private static volatile PushManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    /**
     * There is only one main listener: each register call replaces it, and
     * removeIPushMessageLinstner clears it.
     */
    private IPushMessageLinstner iPushMessageLinstner;
    private final List<IReceiveMessageLinstner> receiveMessageLinstners = new ArrayList<>();
    /**
     * Platforms whose register succeeded, in the order their success arrived. unRegist removes
     * those that unregister successfully.
     */
    private final Map<PushType, IPush> registedPushes = new LinkedHashMap<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册配置里启用的每个平台。华为、OPPO 有实现；荣耀、小米、vivo 的 SDK 未接入，直接报注册失败。
     */
    void register(Context context, PushConfig config, IPushMessageLinstner linstner) {
        this.context = context.getApplicationContext();
        this.iPushMessageLinstner = linstner;
        final List<PushType> types = config.getEnabledTypes();
        // A one-element array so the anonymous callbacks can increment it. It is only touched
        // inside runOnMain runnables.
        final int[] successCount = {0};
        for (final PushType type : types) {
            final IPush push = createPush(type);
            if (push == null) {
                LogUtil.i(TAG, type.getName() + " 推送 SDK 未接入");
                notifyRegistFail(type, ERROR_PLATFORM_NOT_SUPPORT, type.getName() + "推送未接入");
                continue;
            }
            push.register(this.context, config, new IPush.IRegisterCallback() {
                @Override
                public void onSucces(final String token) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            registedPushes.put(type, push);
                            if (iPushMessageLinstner != null) {
                                iPushMessageLinstner.registSuccess(type, token);
                            }
                            successCount[0]++;
                            // All-success means every enabled type, supported or not, has
                            // succeeded. With HUAWEI and OPPO enabled it fires after the second
                            // success. A single unsupported or failed type keeps the count below
                            // types.size(), so it does not fire.
                            if (successCount[0] == types.size() && iPushMessageLinstner != null) {
                                iPushMessageLinstner.registAllSuccess();
                            }
                        }
                    });
                }

                @Override
                public void onFail(int errCode, String msg) {
                    notifyRegistFail(type, errCode, msg);
                }
            });
        }
    }

    private IPush createPush(PushType type) {
        // HUAWEI gets a new HWPush each time and OPPO gets whatever OPPOPush.getOppoPush returns.
        // Every other type yields null, which register reports as ERROR_PLATFORM_NOT_SUPPORT.
        switch (type) {
            case HUAWEI:
                return new HWPush();
            case OPPO:
                return OPPOPush.getOppoPush();
            default:
                return null;
        }
    }

    private void notifyRegistFail(final PushType type, final int errCode, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (iPushMessageLinstner != null) {
                    iPushMessageLinstner.registFail(type, errCode, msg);
                }
            }
        });
    }

    void addReceiveMessageLinstner(IReceiveMessageLinstner linstner) {
        // Locked against the copy notifyReciveMessage makes on the main thread, since listeners
        // may be added from any thread.
        synchronized (receiveMessageLinstners) {
            receiveMessageLinstners.add(linstner);
        }
    }

    /**
     * 注销所有已注册的平台；全部成功才回调成功，任一失败即回调失败。没有注册过的平台时回调失败。
     */
    void unRegist(final IPush.IResultCallback callback) {
        // A copy, because a success callback delivered inline on the main thread removes entries
        // from registedPushes while this loop is still running.
        final List<Map.Entry<PushType, IPush>> pushes = new ArrayList<>(registedPushes.entrySet());
        if (pushes.isEmpty()) {
            if (callback != null) {
                callback.onFail(ERROR_NOT_REGISTED, "未注册推送");
            }
            return;
        }
        // left counts pending successes, and failed marks that an error was already reported.
        // Example with two platforms: two successes take left from 2 to 1 to 0 and call onSucces
        // once. If one fails, onFail is called once and the later success only decrements left.
        final int[] left = {pushes.size()};
        final boolean[] failed = {false};
        for (final Map.Entry<PushType, IPush> entry : pushes) {
            entry.getValue().unRegist(context, new IPush.IResultCallback() {
                @Override
                public void onSucces() {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // Only platforms that unregistered successfully leave the map. A
                            // failed one stays and is tried again by the next unRegist.
                            registedPushes.remove(entry.getKey());
                            left[0]--;
                            if (left[0] == 0 && !failed[0] && callback != null) {
                                callback.onSucces();
                            }
                        }
                    });
                }

                @Override
                public void onFail(final int errCode, final String msg) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (!failed[0] && callback != null) {
                                callback.onFail(errCode, msg);
                            }
                            // Set after the check, so only the first failure is passed on and
                            // onSucces is blocked for the rest of this call.
                            failed[0] = true;
                        }
                    });
                }
            });
        }
    }

    public void removeIPushMessageLinstner() {
        iPushMessageLinstner = null;
    }

    public void notifyUpdateToken(final PushType type, final String token) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (iPushMessageLinstner != null) {
                    iPushMessageLinstner.updateToken(type, token);
                }
            }
        });
    }

    public void notifyReciveMessage(final PushType type, final PushMessage message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (iPushMessageLinstner != null) {
                    iPushMessageLinstner.reciveMessage(type, message);
                }
                List<IReceiveMessageLinstner> linstners;
                synchronized (receiveMessageLinstners) {
                    // Copied so a listener added during dispatch does not change the loop, and the
                    // lock is not held while listeners run.
                    linstners = new ArrayList<>(receiveMessageLinstners);
                }
                for (IReceiveMessageLinstner linstner : linstners) {
                    linstner.reciveMessage(type, message);
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs inline, so a platform callback made on the main
        // thread is delivered before that platform call returns. From other threads it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
