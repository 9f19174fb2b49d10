package com.pelronor.lzy.okgo.cache;

/**
 * Declaration order fixes each ordinal, from DEFAULT at 0 to FIRST_CACHE_THEN_REQUEST at 4.
 */
public enum CacheMode {
    DEFAULT,
    /** 不使用缓存 */
    NO_CACHE,
    /** 请求网络失败后，读取缓存 */
    REQUEST_FAILED_READ_CACHE,
    /** 如果缓存不存在才请求网络，否则使用缓存 */
    IF_NONE_CACHE_REQUEST,//如果缓存不存在才请求网络，否则使用缓存
    /** 先使用缓存，不管是否存在，仍然请求网络 */
    FIRST_CACHE_THEN_REQUEST//先使用缓存，不管是否存在，仍然请求网络
}
