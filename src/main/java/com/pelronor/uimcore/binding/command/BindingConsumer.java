/*
 * One-argument callback, run by BindingCommand.execute(T) with that value.
 */
package com.pelronor.uimcore.binding.command;

/**
 * des: 带一个参数的绑定回调
 */
public interface BindingConsumer<T> {
    void call(T t);
}
