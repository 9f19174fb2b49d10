/*
 * Declares one no-argument update callback that implementers supply.
 */
package com.pelronor.uimcore.bridge.inter;

/**
 * 功能：appupdate
 */
public interface IAPPUpdate {
    void update();
}
