package com.pelronor.uimchat.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment transactions of the IM screens.
 */
public class FragmentUtils {

    /**
     * Adds fragment to the container and shows it at once; a null fragment is ignored.
     */
    public static void add(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerId) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        fragmentManager.beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }
}
