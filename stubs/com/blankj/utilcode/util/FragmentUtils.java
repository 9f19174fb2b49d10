// Stand-in for AndroidUtilCode (com.blankj.utilcode.util.FragmentUtils): add/remove of a support Fragment.
package com.blankj.utilcode.util;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class FragmentUtils {
    private FragmentUtils() {
    }

    /** Adds the fragment to the container, tagged with its class name. */
    public static void add(FragmentManager fm, Fragment add, @IdRes int containerId) {
        fm.beginTransaction().add(containerId, add, add.getClass().getName()).commitAllowingStateLoss();
    }

    /** Removes the fragment from the manager that holds it; does nothing when it is not added. */
    public static void remove(Fragment remove) {
        FragmentManager fm = remove.getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().remove(remove).commitAllowingStateLoss();
        }
    }
}
