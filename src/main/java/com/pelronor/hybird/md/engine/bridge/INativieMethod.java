package com.pelronor.hybird.md.engine.bridge;

/**
 * 模块自行分派方法时实现：MDModleManager 先问 threadModel，1 表示在调用线程执行 callNative 并把结果同步返回
 * 给页面，其他值表示在主线程执行、结果经回调返回。
 */
public interface INativieMethod {

    int threadModel(String method);

    String callNative(String method, String args, String callbackId);
}
