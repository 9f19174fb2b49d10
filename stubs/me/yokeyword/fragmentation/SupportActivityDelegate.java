// Stand-in for Fragmentation's SupportActivityDelegate: fragment navigation and back handling of an ISupportActivity.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Works on the activity's support FragmentManager. start/pop/popTo act on the top fragment of
 * that manager; fragments started from a fragment go through its own SupportFragmentDelegate.
 */
public class SupportActivityDelegate {
    private final ISupportActivity support;
    private final FragmentActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Transactions transactions = new Transactions(handler);
    private FragmentAnimator fragmentAnimator;
    private int defaultFragmentBackground;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new IllegalArgumentException("An ISupportActivity must be a FragmentActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    private FragmentManager fm() {
        return activity.getSupportFragmentManager();
    }

    private Fragment top() {
        return (Fragment) SupportHelper.getTopFragment(fm());
    }


    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(transactions, fm(), null);
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    /** Nothing is left to set up once the activity's onCreate has run. */
    public void onPostCreate(Bundle savedInstanceState) {
    }

    /** Drops the runnables posted for this activity that have not run yet. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Touches are never held back here, also not while a transition runs: false lets them through. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Offers the back press to the fragment the user is on, then to its parents; when none takes
     * it, the activity's onBackPressedSupport runs.
     */
    public void onBackPressed() {
        ISupportFragment fragment = SupportHelper.getActiveFragment(fm());
        while (fragment != null) {
            if (fragment.onBackPressedSupport()) {
                return;
            }
            Fragment parent = ((Fragment) fragment).getParentFragment();
            fragment = parent instanceof ISupportFragment ? (ISupportFragment) parent : null;
        }
        support.onBackPressedSupport();
    }

    /** Default back handling: pop the last started fragment, or close the activity when there is none. */
    public void onBackPressedSupport() {
        if (fm().getBackStackEntryCount() > 0) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    /** The animator of every fragment that brings none of its own. */
    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = support.onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    /** Runs after the fragment transactions already committed. */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        transactions.loadRoot(fm(), containerId, toFragment, addToBackStack, allowAnimation);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        transactions.loadMultipleRoot(fm(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        transactions.showHide(fm(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        transactions.showHide(fm(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        transactions.start(fm(), top(), toFragment, null, -1, launchMode, true, null);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        transactions.start(fm(), top(), toFragment, null, requestCode, ISupportFragment.STANDARD, true, null);
    }

    public void startWithPop(ISupportFragment toFragment) {
        transactions.startWithPop(fm(), top(), toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        transactions.startWithPopTo(fm(), top(), toFragment, targetFragmentClass, includeTargetFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        transactions.replace(fm(), top(), toFragment, addToBackStack);
    }

    public void pop() {
        transactions.pop(fm());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        transactions.popTo(fm(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    /** popAnim is not applied: the popped fragments leave with their animator's popExit. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    /** Background given to fragment views that have none. */
    public void setDefaultFragmentBackground(@DrawableRes int backgroundRes) {
        defaultFragmentBackground = backgroundRes;
    }

    public int getDefaultFragmentBackground() {
        return defaultFragmentBackground;
    }
}
