/*
 * Polls for offline messages on a four-second RxJava interval and fetches at most once per
 * request. getOfflineMsg raises the shared needCatchOfflineMsg flag, then starts the loop unless
 * one is still live. Each tick atomically claims the flag and fetches, or emits 2 when no request
 * is pending. The subscriber re-raises the flag after a failed fetch so a later tick retries. An
 * error tears the loop down so the next call can rebuild it.
 */
package com.pelronor.uimchat.service.push;

import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class OfflineManager {

    /**
     * getInstance uses double-checked locking, which needs this field to be volatile so no thread
     * sees a half-built instance.
     */
    static volatile OfflineManager mOfflineManager;

    private Disposable offlineLoop;

    /**
     * Starts true, so the first loop fetches on its first tick; compareAndSet lets only one tick
     * claim each raised flag.
     */
    private AtomicBoolean needCatchOfflineMsg = new AtomicBoolean(true);

    public static OfflineManager getInstance() {
        if (mOfflineManager == null) {
            synchronized (OfflineManager.class) {
                if (mOfflineManager == null) {
                    mOfflineManager = new OfflineManager();
                }
            }
        }
        return mOfflineManager;
    }

    public void getOfflineMsg() {
        // The flag is raised before the running check, so a loop that is already live picks up
        // this request on its next tick.
        needCatchOfflineMsg.set(true);
        if (offlineLoop != null && (offlineLoop != null && !offlineLoop.isDisposed())) {
            KLog.d("心跳循环进行中");
            return;
        }
        // The first tick fires after four seconds, not at once; flatMap lets ticks overlap a slow
        // fetch, and those ticks emit 2 because the flag is already cleared.
        offlineLoop = Observable.interval(4, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Long aLong) throws Exception {
                        // aLong 从0开始，每次加1
                        // 1  拉取离线消息成功
                        // 0  拉取离线消息失败
                        // 2  暂时无需拉取离线消息
                        if (needCatchOfflineMsg.compareAndSet(true, false)) {
                            KLog.d("获取离线消息　正在...");
                            return HttpClient.getOutLineMsgList(20).map(new Function<Boolean, Integer>() {
                                @Override
                                public Integer apply(Boolean isSuccess) throws Exception {
                                    // 1 means success and 0 means failure; the subscriber decides
                                    // whether to retry from these codes.
                                    return isSuccess ? 1 : 0;
                                }
                            });
                        }

                        return Observable.just(2);
                    }
                })
                .compose(RxUtils.schedulersObs2Io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Re-arming the flag makes the next tick, about four seconds later, retry
                        // the failed fetch.
                        if (integer == 0) { needCatchOfflineMsg.set(true); }
                        if (1 == integer) {
                            KLog.d("获取离线消息 成功...");
                        } else if (integer == 0) {
                            KLog.d("获取离线消息 失败...");
                        } else {
                            KLog.d("获取离线消息 无需获取离线消息...");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (offlineLoop != null) {
                            offlineLoop.dispose();
                        }
                        // Clearing the field lets the next getOfflineMsg call pass the running
                        // check and start a new loop.
                        offlineLoop = null;
                        KLog.d("获取离线消息　异常...");
                    }
                });
    }


}
