/*
 * Receives one text line listing the Build fields read by the emulator check.
 */
package com.pelronor.hybird.md.engine.easyprotector;

/**
 * 模拟器检测时回传收集到的设备信息。
 */
public interface EmulatorCheckCallback {

    void findEmulator(String emulatorInfo);
}
