/*
 * Single-method callback that receives one string through winClosed.
 */
package com.pelronor.hybird.md.engine.bridge;

public interface IWinClose {
    void winClosed(String data);
}
