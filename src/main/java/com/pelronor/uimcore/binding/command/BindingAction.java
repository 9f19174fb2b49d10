/*
 * No-argument callback, run by BindingCommand.execute() when a bound event fires.
 */
package com.pelronor.uimcore.binding.command;

/**
 * des: 无参数的绑定回调
 */
public interface BindingAction {
    void call();
}
