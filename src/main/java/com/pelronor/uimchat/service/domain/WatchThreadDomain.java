/*
 * Listens on EventBus for reconnects, gaps in messages, department sync completion, read receipts,
 * app foreground, history viewing, network changes and timing config. It reacts by queuing fetch
 * tasks on three TaskManagers, one each for offline messages, online users and read checks. A ping
 * timer runs alongside, and its successes and failures drive the login state in MainStore. init
 * must register the instance before any handler runs. startTimer starts the ping loop, and stop
 * halts it and unregisters.
 */
package com.pelronor.uimchat.service.domain;

import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.domain.task.RxTimerTask;
import com.pelronor.uimchat.service.domain.task.TaskManager;
import com.pelronor.uimchat.service.event.EventAppFrond;
import com.pelronor.uimchat.service.event.EventMsgIsNotContinu;
import com.pelronor.uimchat.service.event.EventMsgRead;
import com.pelronor.uimchat.service.event.EventNetConnect;
import com.pelronor.uimchat.service.event.EventTimeConfigChange;
import com.pelronor.uimchat.service.event.EventUserToDepartFinish;
import com.pelronor.uimchat.service.event.EventViewHistoricalMessages;
import com.pelronor.uimchat.service.event.SocketReconnectEvent;
import com.pelronor.uimchat.service.vo.TimerConfig;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.utils.AppUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchThreadDomain {

    /**
     * All three managers start with the same four arguments; an EventTimeConfigChange can later
     * overwrite them per manager.
     */
    private TaskManager getOfflineMsgTaskManager = new TaskManager(30, 60, 60, 120);
    private TaskManager getOnlineUserTaskManager = new TaskManager(30, 60, 60, 120);
    private TaskManager getMsgReadTaskManager = new TaskManager(30, 60, 60, 120);


    /**
     * Null until the first startTimer; the reconnect and network handlers only adjust its interval
     * once it exists.
     */
    private RxTimerTask mRxTimerTask = null;
    long lastGetTime = 0;

    /**
     * Gates online-user fetches; only EventUserToDepartFinish sets it, and stop does not reset it.
     */
    private AtomicBoolean userToDepartFinish = new AtomicBoolean(false);

    private AtomicInteger intervalTime = new AtomicInteger(0);


    /**
     * High priority passes priority 2 with the flag false; normal passes 1 with the flag true.
     */
    private void startGetOffilneMsgTask(boolean highPriority) {
        KLog.w("watch---添加离线消息任务" + highPriority);
        getOfflineMsgTaskManager.addTask(new TaskManager.ITask<Boolean>() {
            @Override
            public Observable<Boolean> run() {
                KLog.w("watch---获取离线消息.....");
                return IMDataControl.getInstance().logicOnlineGetOffLineMsg();
            }
        }, highPriority ? 2 : 1, !highPriority);

    }

    /**
     * While the flag is false the request is dropped, not deferred; the finish event later queues
     * one itself.
     */
    private void startOnlineUserTask(boolean highPriority) {
        if (userToDepartFinish.get()) {
            getOnlineUserTaskManager.addTask(new TaskManager.ITask<Boolean>() {
                @Override
                public Observable<Boolean> run() {
                    KLog.w("watch---获取在线用户.....");
                    return IMDataControl.getInstance().getOnlineUserList()
                            .compose(RxUtils.schedulersTransformer())
                            .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    if (AppUtils.isAppForeground()) {
                                        startOnlineUserTask(false);
                                    }
                                }
                            });
                }
            }, highPriority ? 2 : 1, !highPriority);
        }
    }

    private void startMsgReadUserTask(boolean highPriority) {
        getMsgReadTaskManager.addTask(new TaskManager.ITask<Boolean>() {
            @Override
            public Observable<Boolean> run() {
                KLog.w("watch---检测消息已读.....");
                // timeCheck runs synchronously inside run, before anything is returned to the
                // manager.
                IMDataControl.getInstance().timeCheck();
                return null;
            }
        }, highPriority ? 2 : 1, !highPriority);

    }


    /**
     * stop unregisters from EventBus.getDefault(), so stop only undoes this if the default bus is
     * passed here; registering the same instance twice makes EventBus throw.
     */
    public void init(EventBus eventBus) {
        eventBus.register(this);
    }

    /**
     * BACKGROUND delivery keeps these handlers off the main thread, so queuing tasks and logging
     * do not block the UI.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SocketReconnectEvent event) {
        KLog.w("watch---socket重连事件.....");
        // A reconnect may have missed data, so both the offline-message fetch and the online-user
        // fetch are queued at high priority.
        lostDataAndCheck(true);
        // lostDataAndCheck用于启动 离线消息、在线用户列表 的任务 重启间隔时间
        if (mRxTimerTask != null) {
            mRxTimerTask.adjustIntervalTime();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventMsgIsNotContinu eventMsgIsNotContinu) {
        KLog.w("watch---消息不连续.....");
        startGetOffilneMsgTask(true);
    }


    /**
     * The flag must be set before startOnlineUserTask, or that call would be dropped by its own
     * gate.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventUserToDepartFinish eventUserToDepartFinish) {
        userToDepartFinish.set(true);
        KLog.w("watch---用户组织机构更新完成.....");
        startOnlineUserTask(true);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventMsgRead eventMsgRead) {
        KLog.w("watch---消息已读完成.....");
        startMsgReadUserTask(false);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventAppFrond eventAppFrond) {
        KLog.w("watch---app切换至前台.....");
        startGetOffilneMsgTask(true);
        startOnlineUserTask(true);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventViewHistoricalMessages eventViewHistoricalMessages) {
        KLog.w("watch---用户查看历史消息.....");
        startGetOffilneMsgTask(true);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventNetConnect eventNetConnect) {
        KLog.w("watch---网络恢复.....");
        // On reconnect only offline messages are fetched; on loss the state becomes LOGIN_ABNORMAL
        // at once, without waiting for a ping to fail.
        if (eventNetConnect.isConnect) {
            startGetOffilneMsgTask(true);
            if (mRxTimerTask != null) {
                mRxTimerTask.adjustIntervalTime();
            }
        } else {
            setNetStatus(Contant.LoginStatus.LOGIN_ABNORMAL);
        }
    }

    /**
     * Runs only on the first ping success after one or more failures, restoring LOGINED and
     * catching up on messages.
     */
    private void pingResume() {
        KLog.w("watch---心跳恢复正常.....");
        startGetOffilneMsgTask(true);
        setNetStatus(Contant.LoginStatus.LOGINED);
    }

    /**
     * Runs on every failed or timed-out ping, at normal priority, so repeated failures keep
     * queuing low-priority fetches.
     */
    private void pingError() {
        startGetOffilneMsgTask(false);
        setNetStatus(Contant.LoginStatus.LOGIN_TIME_OUT);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventTimeConfigChange eventTimeConfigChange) {
        TimerConfig timeCofig = eventTimeConfigChange.getTimeConfig();
        TimerConfig.IntervalTimeConfig getOfflineMsgIntervalTime = timeCofig.getGetOfflineMsgIntervalTime();
        TimerConfig.IntervalTimeConfig getOnlineUserIntervalTime = timeCofig.getGetOnlineUserIntervalTime();
        TimerConfig.IntervalTimeConfig sendMsgReadIntervalTime = timeCofig.getSendMsgReadIntervalTime();
        // A null config or a min of 0 or less leaves that manager's current timings untouched.
        if (getOfflineMsgIntervalTime != null && getOfflineMsgIntervalTime.getMin() > 0) {
            getOfflineMsgTaskManager.setMinIntervalTime((int) (getOfflineMsgIntervalTime.getMin() / 1000));
            // Integer division truncates: min 30000 and random 15000 give min interval 30, max
            // delay 45, min delay 30 and max wait 120.
            getOfflineMsgTaskManager.setMaxDelayTime((int) ((getOfflineMsgIntervalTime.getMin() + getOfflineMsgIntervalTime.getRandom()) / 1000));
            getOfflineMsgTaskManager.setMinDelayTime((int) (getOfflineMsgIntervalTime.getMin() / 1000));
            // The multiplication happens before the division, so min 30500 gives 122000 / 1000 =
            // 122.
            getOfflineMsgTaskManager.setMaxWaitTime((int) (getOfflineMsgIntervalTime.getMin() * 4 / 1000));
        }
        if (getOnlineUserIntervalTime != null && getOnlineUserIntervalTime.getMin() > 0) {
            getOnlineUserTaskManager.setMinIntervalTime((int) (getOnlineUserIntervalTime.getMin() / 1000));
            getOnlineUserTaskManager.setMaxDelayTime((int) ((getOnlineUserIntervalTime.getMin() + getOnlineUserIntervalTime.getRandom()) / 1000));
            getOnlineUserTaskManager.setMinDelayTime((int) (getOnlineUserIntervalTime.getMin() / 1000));
            getOnlineUserTaskManager.setMaxWaitTime((int) (getOnlineUserIntervalTime.getMin() * 4 / 1000));
        }
        if (sendMsgReadIntervalTime != null && sendMsgReadIntervalTime.getMin() > 0) {
            getMsgReadTaskManager.setMinIntervalTime((int) (sendMsgReadIntervalTime.getMin() / 1000));
            getMsgReadTaskManager.setMaxDelayTime((int) ((sendMsgReadIntervalTime.getMin() + sendMsgReadIntervalTime.getRandom()) / 1000));
            getMsgReadTaskManager.setMinDelayTime((int) (sendMsgReadIntervalTime.getMin() / 1000));
            getMsgReadTaskManager.setMaxWaitTime((int) (sendMsgReadIntervalTime.getMin() * 4 / 1000));
        }
    }

    private void lostDataAndCheck(boolean highPriority) {
        startGetOffilneMsgTask(highPriority);
        startOnlineUserTask(highPriority);
    }

    /**
     * Non-zero means at least one ping has failed since the last success.
     */
    AtomicInteger pingFailCount = new AtomicInteger(0);


    public void startTimer() {
        if (mRxTimerTask == null) {
            mRxTimerTask = new RxTimerTask(10, 60, 120, new RxTimerTask.TaskCallback() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // Only the change from failing to succeeding acts: after fail, fail (count 2),
                    // success, the count drops to 0 and pingResume runs once; later successes do
                    // nothing.
                    if (pingFailCount.get() != 0) {
                        pingFailCount.set(0);
                        pingResume();
                        KLog.w("watch---心跳正常.....");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    pingFailCount.addAndGet(1);
                    KLog.w("watch---心跳异常.....");
                    pingError();
                }

                @Override
                public void onTimeout(Throwable e) {
                    pingFailCount.addAndGet(1);
                    KLog.w("watch---心跳超时.....");
                    pingError();
                }

                @Override
                public Observable<Boolean> createTaskObservable() {
                    // Whatever sendPing emits is mapped to true, so onSuccess always receives true
                    // for an answered ping.
                    return IMDataControl.getInstance()
                            .sendPing()
                            .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                                @Override
                                public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                    KLog.w("watch---返回");
                                    return Observable.just(true);
                                }
                            })
                            .doOnNext(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    KLog.w("watch---doOnNext 返回");
                                }
                            });
                }
            });
            mRxTimerTask.start();
        } else {
            // A second call keeps the existing timer and only adjusts its interval, so at most one
            // ping loop runs per instance.
            mRxTimerTask.adjustIntervalTime();
        }

    }


    /**
     * mRxTimerTask is kept, so a later startTimer takes the adjustIntervalTime branch and does not
     * build a new timer. The instance stops hearing events; initData registers a new one.
     */
    public void stop() {
        intervalTime.set(0);
        if (mRxTimerTask != null) {
            mRxTimerTask.stop();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setNetStatus(int state) {
        // Skips work when the state is already current; the comparison runs on the calling thread,
        // but the write below happens later on the transformer's scheduler.
        if (MainStore.ins().loginState.get() == state) {
            return;
        }
        Observable.just(state)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.loseError())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        MainStore.ins().loginState.set(integer);
                    }
                });
    }

    /**
     * 处理Session和Group 下线相关信息
     */
    public void dealSessionAndGroup() {
        // Copies the login id collections into new sets, so the store updates receive snapshots
        // that later changes to those collections do not affect.
        Set<String> sessionSet = new HashSet<>();
        sessionSet.addAll(SessionStore.ins().loginSessionRelateIds);
        Set<String> groupSet = new HashSet<>();
        groupSet.addAll(SessionStore.ins().loginGroupRelateIds);
        SessionStore.ins().updateSession(sessionSet);
        ContactStore.ins().updateOfflineGroupInfo(groupSet);
    }

}
