/*
 * Global holder for an IAPPUpdate implementation; null until some code assigns it.
 */
package com.pelronor.hybird.md.engine.update;

public class UIMBridge {
    public static IAPPUpdate iappUpdate;
}
