package com.pelronor.hybird.md.engine.util.cache;

/**
 *
 *         <p>
 *         put 异步回调接口
 */
public interface IPutCallback {
}
