// Stand-in for Fragmentation's SupportHelper: finds ISupportFragments in a support FragmentManager.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class SupportHelper {
    private SupportHelper() {
    }

    /**
     * The top of the stack: the last added ISupportFragment that is not hidden, else the last
     * added one; null when the manager holds none.
     */
    public static ISupportFragment getTopFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        ISupportFragment lastHidden = null;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded()) {
                if (!fragment.isHidden()) {
                    return (ISupportFragment) fragment;
                }
                if (lastHidden == null) {
                    lastHidden = (ISupportFragment) fragment;
                }
            }
        }
        return lastHidden;
    }

    /** The most recently added fragment of exactly this class, or null. */
    public static <T extends ISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        Fragment fragment = findByClass(fragmentManager, fragmentClass);
        return fragment == null ? null : fragmentClass.cast(fragment);
    }

    static Fragment findByClass(FragmentManager fragmentManager, Class<?> fragmentClass) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.getClass() == fragmentClass && fragment.isAdded()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The fragment the user is on: the last shown, visible ISupportFragment of this manager, or
     * the active one among its children when it has any.
     */
    static ISupportFragment getActiveFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                ISupportFragment child = getActiveFragment(fragment.getChildFragmentManager());
                return child != null ? child : (ISupportFragment) fragment;
            }
        }
        return null;
    }
}
