// Stand-in for com.cjt2325.cameralibrary.listener.ClickListener (JCameraView library): a tap on one of JCameraView's side buttons.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
