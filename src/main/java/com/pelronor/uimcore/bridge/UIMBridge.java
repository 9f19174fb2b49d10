/*
 * A public static slot for an IAPPUpdate implementation; null until assigned.
 */
package com.pelronor.uimcore.bridge;

import com.pelronor.uimcore.bridge.inter.IAPPUpdate;

/**
 * 功能：桥接
 */
public class UIMBridge {
    public static IAPPUpdate iappUpdate;
}
