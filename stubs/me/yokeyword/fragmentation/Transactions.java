// Part of the stand-in for Fragmentation (me.yokeyword.fragmentation): the FragmentManager transactions behind load/start/pop/popTo.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * A started fragment is added to the container of the fragment it starts from, which is hidden;
 * the transaction goes on the back stack under the fragment's tag (its class name unless set), so
 * a back-stack pop removes it and shows the one below. Root fragments stay off the back stack
 * unless asked. Transitions are marked OPEN, so a pop runs them as CLOSE; SupportFragmentDelegate
 * turns these into the FragmentAnimator's animations.
 */
final class Transactions {
    static final String ARG_FOR_RESULT = "fragmentation_for_result";
    static final String ARG_RESULT_CODE = "fragmentation_result_code";
    static final String ARG_RESULT = "fragmentation_result";

    private final Handler handler;

    Transactions(Handler handler) {
        this.handler = handler;
    }

    static Bundle args(Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        return args;
    }

    private static String tagOf(Fragment fragment) {
        return fragment.getClass().getName();
    }

    private static void commit(FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
    }

    void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBack, boolean allowAnim) {
        Fragment fragment = (Fragment) to;
        args(fragment);
        String tag = tagOf(fragment);
        FragmentTransaction transaction = fm.beginTransaction()
                .setTransition(allowAnim ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_NONE)
                .add(containerId, fragment, tag);
        if (addToBack) {
            transaction.addToBackStack(tag);
        }
        commit(transaction);
    }

    void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... to) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < to.length; i++) {
            Fragment fragment = (Fragment) to[i];
            args(fragment);
            transaction.add(containerId, fragment, tagOf(fragment));
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        commit(transaction);
    }

    /** Shows one fragment; hides the given one, or every other shown ISupportFragment when null. */
    void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        Fragment showFragment = (Fragment) show;
        FragmentTransaction transaction = fm.beginTransaction().show(showFragment);
        if (hide == null) {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != showFragment && fragment instanceof ISupportFragment && !fragment.isHidden()) {
                    transaction.hide(fragment);
                }
            }
        } else if (hide != show) {
            transaction.hide((Fragment) hide);
        }
        commit(transaction);
    }

    /**
     * Starts {@code to} over {@code from}. requestCode &lt; 0: no result wanted. anims: custom
     * animation resources (enter, exit, popEnter, popExit) or null.
     */
    void start(FragmentManager fm, Fragment from, ISupportFragment to, String tag, int requestCode, int launchMode,
               boolean hideFrom, int[] anims) {
        if (from == null) {
            throw new IllegalStateException("There is no fragment to start from; load a root fragment first");
        }
        if (reuse(fm, to, launchMode)) {
            return;
        }
        Fragment fragment = (Fragment) to;
        Bundle args = args(fragment);
        if (requestCode >= 0) {
            args.putBoolean(ARG_FOR_RESULT, true);
            fragment.setTargetFragment(from, requestCode);
        }
        if (tag == null) {
            tag = tagOf(fragment);
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (anims != null) {
            transaction.setCustomAnimations(anims[0], anims[1], anims[2], anims[3]);
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        transaction.add(from.getId(), fragment, tag);
        if (hideFrom) {
            transaction.hide(from);
        }
        transaction.addToBackStack(tag);
        commit(transaction);
    }

    /** SINGLETOP reuses the top fragment of the same class, SINGLETASK the last one in the stack. */
    private boolean reuse(FragmentManager fm, ISupportFragment to, int launchMode) {
        ISupportFragment existing = null;
        if (launchMode == ISupportFragment.SINGLETOP) {
            ISupportFragment top = SupportHelper.getTopFragment(fm);
            if (top != null && top.getClass() == to.getClass()) {
                existing = top;
            }
        } else if (launchMode == ISupportFragment.SINGLETASK) {
            existing = (ISupportFragment) SupportHelper.findByClass(fm, to.getClass());
            if (existing != null) {
                popTo(fm, to.getClass(), false, null);
            }
        }
        if (existing == null) {
            return false;
        }
        Bundle newBundle = ((Fragment) to).getArguments();
        existing.putNewBundle(newBundle == null ? new Bundle() : newBundle);
        return true;
    }

    /** Starts {@code to} in place of {@code from}. */
    void startWithPop(FragmentManager fm, Fragment from, ISupportFragment to) {
        if (isTopOfBackStack(fm, from)) {
            pop(fm);
            start(fm, (Fragment) SupportHelper.getTopFragment(fm), to, null, -1, ISupportFragment.STANDARD, true, null);
        } else {
            // from is a root: to becomes the root.
            Fragment fragment = (Fragment) to;
            args(fragment);
            commit(fm.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .remove(from)
                    .add(from.getId(), fragment, tagOf(fragment)));
        }
    }

    void startWithPopTo(FragmentManager fm, Fragment from, ISupportFragment to, Class<?> targetFragmentClass,
                        boolean includeTarget) {
        int containerId = from.getId();
        popTo(fm, targetFragmentClass, includeTarget, null);
        Fragment top = (Fragment) SupportHelper.getTopFragment(fm);
        if (top == null) {
            loadRoot(fm, containerId, to, false, true);
        } else {
            start(fm, top, to, null, -1, ISupportFragment.STANDARD, true, null);
        }
    }

    void replace(FragmentManager fm, Fragment from, ISupportFragment to, boolean addToBack) {
        Fragment fragment = (Fragment) to;
        args(fragment);
        String tag = tagOf(fragment);
        FragmentTransaction transaction = fm.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(from.getId(), fragment, tag);
        if (addToBack) {
            transaction.addToBackStack(tag);
        }
        commit(transaction);
    }

    private static boolean isTopOfBackStack(FragmentManager fm, Fragment fragment) {
        int count = fm.getBackStackEntryCount();
        return count > 0 && fragment.getTag() != null
                && fragment.getTag().equals(fm.getBackStackEntryAt(count - 1).getName());
    }

    /** Pops the last back-stack entry, at once unless the state is already saved. */
    void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0) {
            return;
        }
        if (fm.isStateSaved()) {
            fm.popBackStack();
        } else {
            fm.popBackStackImmediate();
        }
    }

    /**
     * Pops every fragment above the last one of the target class (and that one too when
     * includeTarget). A root target is removed by a plain transaction. The runnable runs after
     * the pop.
     */
    void popTo(FragmentManager fm, Class<?> targetFragmentClass, boolean includeTarget, Runnable afterPop) {
        Fragment target = SupportHelper.findByClass(fm, targetFragmentClass);
        if (target != null) {
            String tag = target.getTag();
            int entry = -1;
            for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
                if (tag != null && tag.equals(fm.getBackStackEntryAt(i).getName())) {
                    entry = i;
                    break;
                }
            }
            if (entry >= 0) {
                popEntry(fm, fm.getBackStackEntryAt(entry).getId(), includeTarget);
            } else {
                if (fm.getBackStackEntryCount() > 0) {
                    popEntry(fm, fm.getBackStackEntryAt(0).getId(), true);
                }
                if (includeTarget) {
                    commit(fm.beginTransaction().remove(target));
                }
            }
        }
        if (afterPop != null) {
            handler.post(afterPop);
        }
    }

    private static void popEntry(FragmentManager fm, int id, boolean inclusive) {
        int flags = inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0;
        if (fm.isStateSaved()) {
            fm.popBackStack(id, flags);
        } else {
            fm.popBackStackImmediate(id, flags);
        }
    }
}
