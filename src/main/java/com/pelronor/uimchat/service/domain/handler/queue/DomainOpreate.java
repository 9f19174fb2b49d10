/*
 * Runs the Observable<Boolean> jobs handed to it one at a time, delaying each start by a
 * randomized interval taken from a TimerConfig. initOpreate must be called first: it creates the
 * job list, registers on the EventBus for timing updates and loads the interval values.
 * addCheckResult appends a job and, if nothing is running, starts the head through
 * nextCheckResult. checkResult waits, subscribes, and on a true result calls nextCheckResult to
 * drop the finished job and start the next one. Errors raise faileTotal, which scales the next
 * delay, and retry the same job.
 */
package com.pelronor.uimchat.service.domain.handler.queue;

import com.pelronor.uimchat.service.event.EventTimeConfigChange;
import com.pelronor.uimchat.service.vo.TimerConfig;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DomainOpreate<T> {
    /**
     * 正常情况随机数的上限  延时调度的时间=(min+随机数)*faileTotal
     */
    private long random = 5 * 1000;
    /**
     * 正常情况最小的延时 ms 延时调度的时间=(min+随机数)*faileTotal
     */
    private long min = 50 * 1000;

    /**
     * 重连最小延时  起延时调度的时间
     */
    private long resumeMin = 0;
    /**
     * 重连延时随机数的上限  起延时调度的时间
     */
    private long resumeRandom = 60 * 1000;

    /**
     * 失败次数，用于计算延时
     */

    int faileTotal = 0;

    /**
     * Retries stop once faileTotal reaches this value. initOpreate overwrites it with
     * maxFailThresholdTime.
     */
    private int faileThreshold = 3;

    /**
     * 待执行的检查队列
     */
    private List<Observable<Boolean>> observableQueue;
    /**
     * Maximum number of jobs held in observableQueue; 0 means no limit.
     */
    private int defaultCapacity = 0;

    /**
     * Set when checkResult starts a job and cleared only when nextCheckResult finds the list
     * empty. addCheckResult starts a run only while this is false.
     */
    private AtomicBoolean isQueueRunning = new AtomicBoolean(false);

    Random randomUtil;
    String configName;
    TimerConfig timerConfig;

    /**
     * Must run before any other call. It creates observableQueue, whose lock and contents the
     * later methods use. It also registers this object with eventBus so onEvent receives config
     * changes.
     */
    public void initOpreate(TimerConfig timerConfig, EventBus eventBus, String configName, int maxFailThresholdTime, int defaultCapacity) {
        observableQueue = new ArrayList<>();
        this.timerConfig = timerConfig;
        eventBus.register(this);
        randomUtil = new Random();
        this.configName = configName;
        this.defaultCapacity = defaultCapacity;
        this.faileThreshold = maxFailThresholdTime;
        initData();
    }

    /**
     * Returns the interval settings for the named key. When timerConfig is null or its version is
     * 0, built-in values are used instead: the online-user key gets 180 000 ms in the first
     * position, where the others get 50 000 ms.
     */
    public TimerConfig.IntervalTimeConfig getTimeConfig(String configName) {
        if (configName.equals(DomainEntity.GET_OFFLINEMSG_INTERVALTIME)) {
            return timerConfig == null || timerConfig.getVersion() == 0 ? new TimerConfig.IntervalTimeConfig(50 * 1000L, 5 * 1000L, 0L, 60 * 1000L) : timerConfig.getGetOfflineMsgIntervalTime();
        } else if (configName.equals(DomainEntity.GET_ONLINEUSER_INTERVALTIME)) {
            return timerConfig == null || timerConfig.getVersion() == 0 ? new TimerConfig.IntervalTimeConfig(180 * 1000L, 5 * 1000L, 0L, 60 * 1000L) : timerConfig.getGetOnlineUserIntervalTime();
        } else if (configName.equals(DomainEntity.SEND_MSGREAD_INTERVALTIME)) {
            return timerConfig == null || timerConfig.getVersion() == 0 ? new TimerConfig.IntervalTimeConfig(50 * 1000L, 5 * 1000L, 0L, 60 * 1000L) : timerConfig.getSendMsgReadIntervalTime();
        } else if (configName.equals(DomainEntity.SEND_MSGRECEIVE_INTERVALTIME)) {
            return timerConfig == null || timerConfig.getVersion() == 0 ? new TimerConfig.IntervalTimeConfig(50 * 1000L, 5 * 1000L, 0L, 60 * 1000L) : timerConfig.getSendMsgReceiveIntervalTime();
        } else if (configName.equals(DomainEntity.COMMON_INTERVALTIME)) {
            return timerConfig == null || timerConfig.getVersion() == 0 ? new TimerConfig.IntervalTimeConfig(50 * 1000L, 5 * 1000L, 0L, 60 * 1000L) : timerConfig.getCommonIntervalTime();
        }
        // Any name not matched above reads the offline-message settings from timerConfig directly.
        return timerConfig.getGetOfflineMsgIntervalTime();
    }

    /**
     * Delivered on an EventBus background thread. It swaps in the new TimerConfig and reloads the
     * four timing fields, so only delays computed afterwards use the new values.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventTimeConfigChange eventTimeConfigChange) {
        timerConfig = eventTimeConfigChange.getTimeConfig();
        initData();
    }

    /**
     * Copies the settings for configName into random, min, resumeMin and resumeRandom, which
     * checkResult reads for every delay.
     */
    private void initData() {
        TimerConfig.IntervalTimeConfig intervalTimeConfig = getTimeConfig(configName);
        random = intervalTimeConfig.getRandom();
        min = intervalTimeConfig.getMin();
        resumeMin = intervalTimeConfig.getResumeMin();
        resumeRandom = intervalTimeConfig.getResumeRandom();
    }

    public boolean isExitQueue() {
        return observableQueue != null;
    }

    /**
     * Schedules observable after a delay and subscribes to it. Nothing is scheduled once
     * faileTotal has reached faileThreshold. random and resumeRandom go to Random.nextInt, so
     * after the int cast they must be positive, or nextInt throws.
     */
    public void checkResult(Observable observable, boolean isReConnect) {
        isQueueRunning.set(true);
        if (faileTotal < faileThreshold) {
            // The normal delay is (min + a value in [0, random)) times faileTotal. With min 50
            // 000, random 5 000 and faileTotal 2, it lands between 100 000 and 109 998 ms. While
            // faileTotal is 0 the delay is 0, so a first attempt starts at once.
            long delayTime = min + randomUtil.nextInt((int) random);
            delayTime = delayTime * faileTotal;
            if (isReConnect) {
                // A reconnect ignores the failure count. With resumeMin 0 and resumeRandom 60 000,
                // the delay is anywhere from 0 to 59 999 ms.
                delayTime = resumeMin + randomUtil.nextInt((int) resumeRandom);
                KLog.i("checkResult---------重连延时----" + configName + "--------" + delayTime);
            } else {
                KLog.i("checkResult---------失败延时----" + configName + "--------" + delayTime);
            }
            final long finalDelayTime = delayTime;
            // Once the timer fires, flatMap switches to the job. The scheduling of the
            // subscription comes from RxUtils.schedulersTransformerSingle.
            Observable.timer(finalDelayTime, TimeUnit.MILLISECONDS).flatMap(new Function<Long, ObservableSource<Boolean>>() {
                @Override
                public ObservableSource<Boolean> apply(Long aLong) throws Exception {
                    return observable;
                }
            }).compose(RxUtils.schedulersTransformerSingle()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) throws Exception {
                    KLog.e("checkResult完成------" + configName + "-------" + finalDelayTime);
                    // Only a true result advances the list. A false result leaves the job at the
                    // head and starts nothing further.
                    if (result) {
                        nextCheckResult(observable, false);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    //失败次数达到阈值后不再重试
                    faileTotal++;
                    KLog.e("checkResult异常------" + configName + "-------" + throwable.getLocalizedMessage());
                    // Retries the same job with the raised count, so each failure stretches the
                    // next delay until faileThreshold stops it.
                    checkResult(observable, false);
                }
            });
        }
    }


    /**
     * Removes observable from the list if present, then starts the new head, or clears
     * isQueueRunning when the list is empty. addCheckResult calls it with null just to start the
     * head; the observableQueue lock it takes is reentrant for that caller.
     */
    public void nextCheckResult(Observable observable, boolean isReConnect) {
        synchronized (observableQueue) {
            if (observable != null && observableQueue != null && observableQueue.size() > 0 && observableQueue.contains(observable)) {
                //新队列中存在执行结束就移除
                observableQueue.remove(observable);
            }

            if (observableQueue.size() > 0) {
                checkResult(observableQueue.get(0), isReConnect);
            } else {
                isQueueRunning.set(false);
            }
        }
    }

    /**
     * Appends observable if capacity allows, and starts a run when idle. Returns true when the job
     * was added or an idle run was started, and false only when the list was full while a run was
     * in progress. For example, capacity 3 with three jobs in the list and a run going returns
     * false.
     */
    public boolean addCheckResult(Observable<Boolean> observable, boolean isReConnect) {
        synchronized (observableQueue) {
            boolean isContinue = false;
            if (defaultCapacity != 0) {
                if (observableQueue.size() < defaultCapacity) {
                    observableQueue.add(observable);
                    isContinue = true;
                }
            } else {
                //容量无限
                observableQueue.add(observable);
                isContinue = true;
            }

            // Because the head is started here, a job refused for lack of capacity still gets true
            // back when the run was idle.
            if (!isQueueRunning.get()) {
                nextCheckResult(null, isReConnect);
                isContinue = true;
            }

            return isContinue;
        }
    }
}
