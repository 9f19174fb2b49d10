/*
 * Schedules ITask runs in two modes: immediate tasks run one at a time, with a single waiting slot
 * that a newer task overwrites. Delayed tasks start after a random delay between minDelayTime and
 * maxDelayTime seconds, and only one can be pending. currentTask, waitingTask and the three flags
 * are shared by the synchronized entry points and the completion callbacks. Each completion
 * callback promotes the waiting task to current and runs it. An immediate task disposes a delayed
 * task that is still pending. addIntervalTask picks the mode by how long it has been since the
 * last delayed request.
 */
package com.pelronor.uimchat.service.domain.task;

import com.pelronor.uimcore.utils.KLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * @Desc:
 * 通用任务调度框架
 */
public class TaskManager {
    // 当前执行的任务
    private final AtomicReference<TaskWrapper<?>> currentTask = new AtomicReference<>();
    // 待执行的任务
    private final AtomicReference<TaskWrapper<?>> waitingTask = new AtomicReference<>();

    // 可配置参数
    private int minDelayTime;    // 最小延时时间(秒)
    /**
     * Exclusive upper bound of the random delay in seconds; the drawn value never reaches it
     * unless it equals minDelayTime.
     */
    private int maxDelayTime;    // 最大延时时间(秒)
    /**
     * Seconds that must pass between delayed requests made through addIntervalTask.
     */
    private int minIntervalTime; // 最小间隔时间(秒)
    private int maxWaitTime;     // 最大等待时间(秒)

    // 状态标志
    private boolean isDelayTaskWaiting = false;
    private boolean wasDelayTaskWaiting; // 标记上次延时任务结束前是否有等待的
    /**
     * True while an immediate task occupies the single run slot; new immediate tasks go to
     * waitingTask instead.
     */
    private boolean isExecuting = false;

    // 任务接口定义
    public interface ITask<T> {
        Observable<T> run();
    }

    // 私有任务包装类
    private static class TaskWrapper<T> {
        private final ITask<T> mITask;
        private final int priority;
        private boolean isDelayed;
        /**
         * Kept on the wrapper so a pending delayed run can be disposed by a later immediate task.
         */
        private Disposable disposable;

        TaskWrapper(ITask<T> mITask, int priority, boolean isDelayed) {
            this.mITask = mITask;
            this.priority = priority;
            this.isDelayed = isDelayed;
        }
    }

    /**
     * Unlike the setters, the constructor accepts zero or negative values.
     */
    public TaskManager(int minDelayTime, int maxDelayTime, int minIntervalTime, int maxWaitTime) {
        this.minDelayTime = minDelayTime;
        this.maxDelayTime = maxDelayTime;
        this.minIntervalTime = minIntervalTime;
        this.maxWaitTime = maxWaitTime;
    }
    // Setter方法
    public void setMinDelayTime(int minDelayTime) {
        // Each setter ignores zero and negative values and keeps the previous setting.
        if (minDelayTime <= 0) return;
        this.minDelayTime = minDelayTime;
    }

    public void setMaxDelayTime(int maxDelayTime) {
        if (maxDelayTime <= 0) return;
        this.maxDelayTime = maxDelayTime;
    }

    public void setMinIntervalTime(int minIntervalTime) {
        if (minIntervalTime <= 0) return;
        this.minIntervalTime = minIntervalTime;
    }

    public void setMaxWaitTime(int maxWaitTime) {
        if (maxWaitTime <= 0) return;
        this.maxWaitTime = maxWaitTime;
    }

    /**
     * Epoch milliseconds of the last request marked delayed; starting at 0 makes the first call
     * delayed.
     */
    long lastGetTime = 0;

    /**
     * With minIntervalTime 10, calls at t, t+3s and t+12s are delayed, immediate and delayed; only
     * delayed calls move lastGetTime.
     */
    public <T> void addIntervalTask(ITask<T> task, int priority) {
        boolean isDelayTask = false;
        //比较时间差判断是否延时处理
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastGetTime > minIntervalTime * 1000) {
            lastGetTime = currentTimeMillis;
            isDelayTask = true;
        }
        addTask(task, priority, isDelayTask);
    }
    /**
     * 添加任务到调度队列
     * @param taskCallback 任务回调
     * @param priority 任务优先级
     * @param isDelayed 是否需要延时执行
     */
    public synchronized <T> void addTask(ITask<T> taskCallback, int priority, boolean isDelayed) {
        // Drawn on every call but used only on the delayed path.
        int delayTime = getRandomDelayTime();
        if (isDelayed) {
            scheduleTaskWithDelay(taskCallback, delayTime, priority);
        } else {
            scheduleTask(taskCallback, priority);
        }
    }

    /**
     * 非延时任务调度逻辑
     */
    private <T> void scheduleTask(ITask<T> taskCallback, int priority) {
        // 延时任务正在等待则废弃
        if (isDelayTaskWaiting) {
            // currentTask holds the waiting delayed wrapper here unless a finished task cleared it,
            // so an immediate task cancels its pending run.
            TaskWrapper<?> delayedTask = currentTask.get();
            // Cancelling the pending timer means the delayed task never runs and its completion
            // callback never fires.
            if (delayedTask != null && delayedTask.disposable != null) {
                delayedTask.disposable.dispose();
            }
            isDelayTaskWaiting = false;
        }
        wasDelayTaskWaiting = isDelayTaskWaiting;
        isDelayTaskWaiting = false;

        // A newer immediate task replaces any task already waiting, so only the latest one is
        // kept.
        if (isExecuting) {
            // 当前有任务在执行，将其加入waitingTask
            waitingTask.set(new TaskWrapper<>(taskCallback, priority, false));
        } else {
            // 没有任务执行，直接执行当前任务
            isExecuting = true;
            TaskWrapper<T> mCurrentTask = new TaskWrapper<>(taskCallback, priority, false);
            currentTask.set(mCurrentTask);
            // 执行当前任务的逻辑
            executeTask(mCurrentTask);
        }
    }

    /**
     * 延时任务调度逻辑
     */
    private <T> void scheduleTaskWithDelay(ITask<T> task, int delayTime, int priority) {
        // While a delayed task is pending, further delayed requests are dropped, not queued.
        if (isDelayTaskWaiting) {
            // 延时任务已在等待队列中,不做处理
            return;
        }

        // 无论当前状态如何，都将延时任务作为当前待执行的延时任务加入等待
        isDelayTaskWaiting = true;
        TaskWrapper<T> mCurrentTask = new TaskWrapper<>(task, priority, true);
        // The delayed wrapper takes the currentTask slot even while an immediate task is running;
        // the running subscription continues.
        currentTask.set(mCurrentTask);
        KLog.w("watch---添加延时任务　延时....." + delayTime);
        executeTaskWithDelay(mCurrentTask, delayTime);
    }

    /**
     * 执行延时任务
     */
    private <T> void executeTaskWithDelay(TaskWrapper<T> task, int delayTime) {
        // Success and error both call onDelayedTaskDone, once for each emitted item, so the queue
        // moves on even after a failure.
        task.disposable = io.reactivex.Observable.timer(delayTime, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .flatMap(ignored -> task.mITask.run())
                .subscribe(result -> onDelayedTaskDone(), error -> onDelayedTaskDone());
    }

    private synchronized void onDelayedTaskDone() {
        isExecuting = false;
        isDelayTaskWaiting = false;
        // 延时任务执行完成后立即执行等待任务
        currentTask.set(waitingTask.getAndSet(null));
        if (currentTask.get() != null) {
            executeTask(currentTask.get());
        }
    }

    /**
     * 执行非延时任务
     */
    private <T> void executeTask(TaskWrapper<T> task) {
        // Uses the same completion path for results and errors, so a failing task still releases
        // the slot.
        task.disposable = task.mITask.run()
                .observeOn(Schedulers.io())
                // 即使出错,也要继续执行等待中的任务
                .subscribe(result -> onTaskDone(), error -> onTaskDone());
    }

    private synchronized void onTaskDone() {
        if (wasDelayTaskWaiting) {
            scheduleTaskWithDelay(getRandomDelayTask(), getRandomDelayTime(), 0);
        }
        wasDelayTaskWaiting = false;
        // 当前任务完成后，立即执行 waitingTask 并将其提升为 currentTask
        currentTask.set(waitingTask.getAndSet(null));
        // Marks the slot busy only if a waiting task was promoted.
        isExecuting = currentTask.get() != null;
        if (currentTask.get() != null) {
            executeTask(currentTask.get());
        }
    }

    /**
     * 生成延时占位任务
     */
    private ITask<Object> getRandomDelayTask() {
        // Emits a single item and completes, so as a delayed task it only occupies the delay
        // window.
        return () -> io.reactivex.Observable.just(1);
    }

    /**
     * 生成随机延时时间
     */
    private int getRandomDelayTime() {
        // With min 2 and max 10, Math.random()*8 truncates to 0..7, giving delays of 2..9 seconds.
        return (int) (Math.random() * (maxDelayTime - minDelayTime)) + minDelayTime;
    }
}
