/*
 * Buffers items by id and hands them in batches to registered ICheckListener objects. The jobs
 * those listeners return are run one at a time by the DomainOpreate base. push stores an item and
 * flushes once the count reaches size; timerCheck flushes any non-empty buffer on a tick. A flush
 * drains the map through getDatas and queues each listener's job. If the base refuses a job, the
 * drained items are put back.
 */
package com.pelronor.uimchat.service.domain.handler.queue;

import android.util.ArrayMap;

import com.pelronor.uimchat.service.vo.TimerConfig;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/***
 * 收集数据处理队列
 *
 * @param <T>
 */
public class DataQueue<T> extends DomainOpreate {


    /**
     * Pending items keyed by send id; a second push with the same id replaces the earlier item.
     * The map is also the lock used by push, pushDatas, getDatas and remove.
     */
    private Map<String, T> datas;


    private List<ICheckListener<T>> checkListeners;


    //堆内容
    private int size = 0;
    //检查方式  0：走timer控制  1:条数拉至 2:定时器优先级更高
    private int checkModel = 1;

    /**
     * @param size         限制条数
     * @param checkModel   检查方式
     * @param timerConfig  事件配置
     * @param eventBus 事件总线
     * @param config       配置
     */
    public DataQueue(int size, int checkModel, int maxFailThresholdTime, TimerConfig timerConfig, EventBus eventBus, String config) {

        this.size = size;
        this.checkModel = checkModel;
        datas = new ConcurrentHashMap<>();
        checkListeners = new ArrayList<>();
        initOpreate(timerConfig, eventBus, config, maxFailThresholdTime);
    }

    /**
     * @param timerConfig  事件配置
     * @param eventBus 事件总线
     * @param config       配置
     */
    public DataQueue(int maxFailThresholdTime, TimerConfig timerConfig, EventBus eventBus, String config, int defaultCapacity) {

        // This constructor leaves size at 0, so check flushes on every push. The job capacity is
        // the given defaultCapacity instead of 3.
        datas = new ConcurrentHashMap<>();
        checkListeners = new ArrayList<>();
        initOpreate(timerConfig, eventBus, config, maxFailThresholdTime, defaultCapacity);
    }

    /**
     * Fixes the job list capacity at 3.
     */
    public void initOpreate(TimerConfig timerConfig, EventBus eventBus, String config, int maxFailThresholdTime) {
        super.initOpreate(timerConfig, eventBus, config, maxFailThresholdTime, 3);
    }

    @Override
    public void initOpreate(TimerConfig timerConfig, EventBus eventBus, String config, int maxFailThresholdTime, int defaultCapacity) {
        super.initOpreate(timerConfig, eventBus, config, maxFailThresholdTime, defaultCapacity);
    }


    /**
     * Null items are ignored. check runs while the lock is held, so the flush drains the map
     * inside the same critical section.
     */
    public void push(String sendId, T data) {
        synchronized (datas) {
            if (data != null) {
                datas.put(sendId, data);
                check();
            }
        }
    }

    /**
     * Unlike push, this adds items without calling check, so returned items wait for the next push
     * or timer tick.
     */
    public void pushDatas(Map<String, T> datas) {
        synchronized (this.datas) {
            if (datas != null) {
                this.datas.putAll(datas);
            }
        }
    }

    /**
     * Drains the buffer: all items are copied into a new ArrayMap and the buffer is cleared under
     * the lock, so each item is handed out once.
     */
    public Map<String, T> getDatas() {
        synchronized (datas) {
            Map<String, T> result = new ArrayMap<>();
            result.putAll(this.datas);
            this.datas.clear();
            return result;
        }
    }

    public void remove(String data) {
        synchronized (datas) {
            datas.remove(data);
        }
    }

    /**
     * Removes by key only; the values of the given map are ignored.
     */
    public void removeDatas(Map<String, T> data) {
        if (data != null && data.size() > 0) {
            for (Map.Entry<String, T> entry : data.entrySet()) {
                remove(entry.getKey());
            }
        }
    }

    public void addCheckListener(ICheckListener<T> checkListener) {
        checkListeners.add(checkListener);
    }

    /**
     * When the base rejects the job, the drained batch goes back into the buffer through
     * pushDatas, so it is retried on a later flush.
     */
    private void addCheckResult(Observable<Boolean> observable, Map<String, T> result, boolean isReConnect) {
        boolean isExit = addCheckResult(observable, isReConnect);
        //未能加入队列时
        if (!isExit) {
            //把取出的数据放回
            pushDatas(result);
        }
    }

    /**
     * @param isReConnect ture重连需要立即执行 不走失败 false 走失败的延时
     */
    void notifyHand(boolean isReConnect) {
        // Listeners run in registration order and each one calls getDatas. The first listener
        // therefore gets the whole buffer, and later ones get only items pushed in the meantime,
        // possibly an empty map.
        if (checkListeners != null && checkListeners.size() > 0) {
            //按顺序执行检查器
            for (int i = 0; i < (checkListeners.size()); i++) {
                ICheckListener<T> listener = checkListeners.get(i);
                Map<String, T> result = getDatas();
                Observable<Boolean> observable = listener.checkResult(result);
                // Once initOpreate has created the job list, jobs go through the bounded list. The
                // direct checkResult path skips both queuing and the capacity limit.
                if (isExitQueue()) {
                    addCheckResult(observable, result, isReConnect);
                } else {
                    checkResult(observable, isReConnect);
                }
            }
        }
    }

    public void removeCheckListener(ICheckListener checkListener) {
        checkListeners.remove(checkListener);
    }

    public void clearCheckListener() {
        checkListeners.clear();
    }

    public void check() {
        check(false);
    }

    public void check(boolean isReConnect) {
        // Flushes when the count reaches size. For example, with size 5, the fifth push triggers
        // notifyHand.
        if (datas.size() >= size) {
            notifyHand(isReConnect);
        }
    }

    /**
     * 定时检查，按检查方式决定是否发送
     */
    public void timerCheck() {

        // Mode 2 flushes any non-empty queue on a tick, without waiting for the count threshold;
        // other modes flush any non-empty queue too.
        if (checkModel == 2) {
            //定时当前队列内部还是存在，说明还没发，需要直接push
            if (datas.size() > 0) {
                notifyHand(false);
            }
        } else {
            if (datas.size() > 0) {
                notifyHand(false);
            }
        }

    }

    /**
     * Drops pending items without notifying any listener.
     */
    public void clear() {
        if (datas != null) {
            datas.clear();
        }
    }
}
