/*
 * A one-method callback: it carries only the granted outcome and offers no denial notice.
 */
package com.pelronor.hybird.md.engine.bridge;

/**
 * 模块申请权限的结果回调：所需权限均已授予时调用。
 */
public interface IPermission {

    void onPermissionGranted();
}
