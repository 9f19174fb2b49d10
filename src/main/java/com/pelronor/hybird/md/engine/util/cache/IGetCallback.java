package com.pelronor.hybird.md.engine.util.cache;

/**
 *
 *         <p>
 *         get 异步回调接口
 */
public interface IGetCallback {
}
