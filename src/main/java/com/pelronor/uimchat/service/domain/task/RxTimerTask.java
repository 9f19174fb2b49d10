/*
 * Runs a callback-supplied task repeatedly on the io scheduler, waiting currentIntervalTime
 * seconds after each run completes. A run that errors or times out doubles the interval, as long
 * as the doubled value stays under the maximum, and is reported to onTimeout or onError. It then
 * ends empty, so the repetition continues. Any emitted result resets the interval to its base and
 * reaches onSuccess. start subscribes only when no live subscription exists, stop disposes it, and
 * the adjust methods set the interval and restart.
 */
package com.pelronor.uimchat.service.domain.task;

import com.pelronor.uimcore.utils.KLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * @Desc:
 * Rx定时器封装类
 */
public class RxTimerTask {
    // 间隔时间
    private final long intervalTime;
    /**
     * In seconds; a run fails with TimeoutException if no item arrives within this time.
     */
    private long timeOut;
    private long maxIntervalTime;
    /**
     * Read each time a run completes, so changes made during a run apply to the next wait.
     */
    private long currentIntervalTime;

    // 回调接口
    private final TaskCallback callback;

    // 订阅管理
    private Disposable taskDisposable;

    /**
     * 构造函数
     *
     * @param intervalTime 正常间隔时间（单位：秒）
     * @param maxIntervalTime 最大间隔时间（单位：秒）
     * @param timeOut 任务执行超时时间（单位：秒）
     * @param callback 回调接口
     */
    public RxTimerTask(long intervalTime,long timeOut, long maxIntervalTime, TaskCallback callback) {
        this.intervalTime = intervalTime;
        this.maxIntervalTime = maxIntervalTime;
        this.timeOut = timeOut;
        this.currentIntervalTime = intervalTime;
        this.callback = callback;
    }

    /**
     * 核心方法：创建可组合的任务流
     */
    private Observable<Boolean> executeTask() {
        // defer calls createTaskObservable again on every repetition, so each run gets a fresh
        // task stream.
        return Observable.defer(() ->
                callback.createTaskObservable()  // 业务任务
                        .timeout(timeOut, TimeUnit.SECONDS)  // 设置超时
                        .doOnError(e -> {
                            // 处理任务异常（自动指数退避）
                            if (currentIntervalTime * 2 < maxIntervalTime) {
                                // With interval 5 and max 60 the waits grow 5, 10, 20, 40; 80 is
                                // not below 60, so the interval stays at 40.
                                currentIntervalTime *= 2;
                            }
                            KLog.d("watch--- 任务异常或超时，延长定时时间: " + currentIntervalTime);
                        })
                        .onErrorResumeNext(e -> {
                            // 错误分类处理
                            if (e instanceof TimeoutException) {
                                // Timeouts go only to onTimeout and other errors only to onError;
                                // neither reaches the outer subscriber's error path.
                                if (callback != null) {
                                    callback.onTimeout(e);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(e);
                                }
                            }
                            // Completing empty instead of erroring lets repeatWhen see a
                            // completion and schedule the next run.
                            return Observable.empty();
                        })).doOnNext(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // Only an emitted item resets the backoff; a task that completes
                                // without emitting keeps the longer interval.
                                currentIntervalTime = intervalTime;
                                KLog.d("watch---任务执行成功，恢复正常的间隔时间: " + currentIntervalTime);
                            }
                        })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 启动定时器（安全单次启动）
     */
    public void start() {
        // A second start while the loop is live does nothing.
        if (taskDisposable != null && !taskDisposable.isDisposed()) {
            return;
        }
        // Each completion of a run starts a timer of the current interval, whose tick resubscribes
        // executeTask.
        taskDisposable = executeTask()  // 获取基础任务流
                .repeatWhen(completed -> completed  // 按当前间隔重复执行
                        .flatMap(ignored -> Observable.timer(
                                currentIntervalTime,
                                TimeUnit.SECONDS)))
                .subscribe(
                        success -> {
                            if (callback != null) {
                                callback.onSuccess(success);
                            }
                        },
                        error -> {
                            if (callback != null) {
                                callback.onError(error);
                            }
                        },
                        () -> KLog.d("任务完成")
                );
    }

    /**
     * 停止定时器（安全释放资源）
     */
    public void stop() {
        if (taskDisposable != null && !taskDisposable.isDisposed()) {
            taskDisposable.dispose();
        }
    }

    /**
     * 动态调整间隔时间
     */
    public void adjustIntervalTime() {
        // Restarting runs the task at once and drops any pending wait, instead of letting the old
        // timer finish.
        currentIntervalTime = intervalTime;
        stop();
        start();
    }

    /**
     * The given interval lasts only until the next successful emission resets it to intervalTime.
     */
    public void adjustIntervalTime(long interval) {
        currentIntervalTime = interval;
        stop();
        start();
    }

    /**
     * 任务回调接口
     */
    public interface TaskCallback {
        Observable<Boolean> createTaskObservable(); // 定义业务任务（需在子线程执行）

        void onSuccess(Boolean result);  // 任务成功回调

        void onError(Throwable throwable); // 异常回调

        void onTimeout(Throwable throwable); // 超时回调
    }
}
