/*
 * Contract for time-sensitive ORM objects: freshness flag, update timestamp, and copying from
 * another instance.
 */
package com.pelronor.uimchat.service.domain.orm;

/**
 * @Desc: 有时效性的ORM对象
 */
public interface IORMCacheData<T> {
    /**
     * 判断数据是否过期,针对从数据里拿去数据时，判断数据是否要再从网络中获取数据
     * @return
     */
    boolean isLastData();

    void setIsLastData(boolean isLastData);

    long getUpdatedTime();

    void copyData(T t);


}
