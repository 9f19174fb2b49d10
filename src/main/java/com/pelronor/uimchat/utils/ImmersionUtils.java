package com.pelronor.uimchat.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;

/**
 * The status bar look of the IM screens: a white bar with dark icons above content that keeps
 * clear of it. The keyboard variants also let the window shrink for the soft keyboard.
 */
public class ImmersionUtils {
    private static final String BAR_COLOR = "#FFFFFF";
    private static ImmersionUtils instance;

    public static ImmersionUtils ins() {
        if (instance == null) {
            synchronized (ImmersionUtils.class) {
                if (instance == null) {
                    instance = new ImmersionUtils();
                }
            }
        }
        return instance;
    }

    private static ImmersionBar style(ImmersionBar bar) {
        return bar.statusBarColor(BAR_COLOR).statusBarDarkFont(true).fitsSystemWindows(true);
    }

    public void init(Activity activity) {
        style(ImmersionBar.with(activity)).init();
    }

    public void init(Fragment fragment) {
        style(ImmersionBar.with(fragment)).init();
    }

    /**
     * For screens with an input box (chat, scan result): the window resizes for the keyboard.
     */
    public void initScan(Activity activity) {
        style(ImmersionBar.with(activity)).keyboardEnable(true).init();
    }

    public void initTree(Fragment fragment) {
        style(ImmersionBar.with(fragment)).init();
    }

    public void initTreekeyboardEnable(Fragment fragment) {
        style(ImmersionBar.with(fragment)).keyboardEnable(true).init();
    }

    public void initGroup(Fragment fragment) {
        style(ImmersionBar.with(fragment)).init();
    }
}
