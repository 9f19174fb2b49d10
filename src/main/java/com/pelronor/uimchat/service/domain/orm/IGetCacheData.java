package com.pelronor.uimchat.service.domain.orm;

import io.reactivex.Observable;

/**
 * 获取数据的流程
 */
public interface IGetCacheData<T> {
    /**
     * 通过网络拿取数据
     * @param key
     * @return
     */
    Observable<T> getNetData(String key);

    /**
     * 从数据库中拿取数据
     * @param key
     * @return
     */
    T getDBData(String key);

    /**
     * 从内存中拿去数据
     * @param key
     * @return
     */
    T getCacheData(String key);


    /**
     * Write counterparts of getDBData and getCacheData, keyed the same way.
     */
    void saveDBData(String key,T t);

    void setCacheData(String key, T t);
}
