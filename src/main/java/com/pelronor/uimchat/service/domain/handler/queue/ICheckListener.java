/*
 * Callback that receives a drained batch keyed by id; a true emission from its Observable advances
 * the job queue.
 */
package com.pelronor.uimchat.service.domain.handler.queue;

import io.reactivex.Observable;

import java.util.Map;

public interface ICheckListener<T> {
    /**
     * 收集器发现满足上传条件
     *
     * @param data datas
     */
    Observable<Boolean> checkResult(Map<String, T> data);
}
