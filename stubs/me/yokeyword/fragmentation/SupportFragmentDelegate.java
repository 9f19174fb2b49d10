// Stand-in for Fragmentation's SupportFragmentDelegate: visibility, animations, results and navigation of an ISupportFragment.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The host fragment calls the lifecycle methods below from its own (onAttach, onCreate,
 * onActivityCreated, onResume, onPause, onHiddenChanged, setUserVisibleHint, onCreateAnimation,
 * onDestroyView, onDestroy).
 * <p>
 * A fragment is "support visible" while it is resumed, shown, has the user-visible hint and its
 * parent fragment is visible too; changes go down to its child fragments. start/pop act on the
 * manager that holds this fragment, loadRootFragment/popChild on its child manager.
 */
public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Transactions transactions = new Transactions(handler);
    private Activity activity;
    private FragmentAnimator fragmentAnimator;
    private boolean visible;
    private boolean lazyInitDone;
    private boolean enterAnimationRunning;
    private Bundle savedInstanceState;
    private Bundle newBundle;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new IllegalArgumentException("An ISupportFragment must be a support Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(transactions, fm(), fragment);
    }

    /**
     * The activity hosting the fragment (null while it is detached).
     */
    public android.support.v4.app.FragmentActivity getActivity() {
        return fragment.getActivity();
    }

    private FragmentManager fm() {
        return fragment.getFragmentManager();
    }

    // ---- lifecycle, called by the host fragment ----

    public void onAttach(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    /** Fills a view without background with the activity's default one, then reports the end of a transition without animation. */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        View view = fragment.getView();
        if (view != null && view.getBackground() == null && activity instanceof ISupportActivity) {
            int background = ((ISupportActivity) activity).getSupportDelegate().getDefaultFragmentBackground();
            if (background != 0) {
                view.setBackgroundResource(background);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!enterAnimationRunning && fragment.isAdded()) {
                    support.onEnterAnimationEnd(SupportFragmentDelegate.this.savedInstanceState);
                }
            }
        });
    }

    public void onResume() {
        if (shouldBeVisible()) {
            setVisible(true);
        }
    }

    public void onPause() {
        if (visible) {
            setVisible(false);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            if (visible) {
                setVisible(false);
            }
        } else if (shouldBeVisible()) {
            setVisible(true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            if (visible) {
                setVisible(false);
            }
        } else if (shouldBeVisible()) {
            setVisible(true);
        }
    }

    /**
     * The animation for FragmentTransaction transitions: OPEN gives enter/exit, CLOSE (a pop)
     * gives popEnter/popExit of this fragment's animator or, without one, the activity's. A
     * custom animation resource (nextAnim) is left to the FragmentManager.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim != 0) {
            return null;
        }
        FragmentAnimator animator = getFragmentAnimator();
        if (animator == null) {
            return null;
        }
        Animation animation;
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            animation = enter ? animator.createEnter() : animator.createExit();
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            animation = enter ? animator.createPopEnter() : animator.createPopExit();
        } else {
            animation = null;
        }
        if (animation != null && enter) {
            enterAnimationRunning = true;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    enterAnimationRunning = false;
                    support.onEnterAnimationEnd(savedInstanceState);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        return animation;
    }

    /** The next view gets its own lazy init. */
    public void onDestroyView() {
        lazyInitDone = false;
        visible = false;
    }

    /**
     * A fragment started for a result hands it (RESULT_CANCELED unless set) to the fragment
     * that started it, once it is taken off the stack.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        Bundle args = fragment.getArguments();
        final Fragment target = fragment.getTargetFragment();
        if (fragment.isRemoving() && args != null && args.getBoolean(Transactions.ARG_FOR_RESULT)
                && target instanceof ISupportFragment) {
            final int requestCode = fragment.getTargetRequestCode();
            final int resultCode = args.getInt(Transactions.ARG_RESULT_CODE, ISupportFragment.RESULT_CANCELED);
            final Bundle data = args.getBundle(Transactions.ARG_RESULT);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (target.isAdded()) {
                        ((ISupportFragment) target).onFragmentResult(requestCode, resultCode, data);
                    }
                }
            });
        }
    }

    // ---- visibility ----

    private boolean shouldBeVisible() {
        if (!fragment.isResumed() || fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return false;
        }
        Fragment parent = fragment.getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof ISupportFragment && ((ISupportFragment) parent).getSupportDelegate() != null) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return !parent.isHidden() && parent.isResumed();
    }

    private void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
            if (newBundle != null) {
                Bundle bundle = newBundle;
                newBundle = null;
                support.onNewBundle(bundle);
            }
        } else {
            support.onSupportInvisible();
        }
        if (fragment.getHost() == null) {
            return;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment) {
                SupportFragmentDelegate delegate = ((ISupportFragment) child).getSupportDelegate();
                if (delegate != null) {
                    delegate.setVisible(visible && delegate.shouldBeVisible());
                }
            }
        }
    }

    public boolean isSupportVisible() {
        return visible;
    }

    // ---- ISupportFragment defaults ----

    /** No own animator: the activity's is used. */
    public FragmentAnimator onCreateFragmentAnimator() {
        // Returns null where Fragmentation's delegate returns the hosting activity's animator.
        // Because of that, getFragmentAnimator looks up the activity's animator again on each call
        // instead of keeping one picked in onCreate.
        return null;
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator != null) {
            return fragmentAnimator;
        }
        Activity host = activity != null ? activity : fragment.getActivity();
        if (host instanceof ISupportActivity) {
            return ((ISupportActivity) host).getFragmentAnimator();
        }
        return null;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    /** Not handled here: the parent fragment or the activity gets the back press. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        Bundle args = Transactions.args(fragment);
        args.putInt(Transactions.ARG_RESULT_CODE, resultCode);
        args.putBundle(Transactions.ARG_RESULT, bundle);
    }

    /** Delivered through onNewBundle now if the fragment is visible, else when it next becomes so. */
    public void putNewBundle(Bundle newBundle) {
        this.newBundle = newBundle;
        if (visible) {
            this.newBundle = null;
            support.onNewBundle(newBundle);
        }
    }

    public void enqueueAction(Runnable runnable) {
        post(runnable);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    // ---- navigation ----

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        transactions.loadRoot(fragment.getChildFragmentManager(), containerId, toFragment, addToBackStack, allowAnimation);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        transactions.loadMultipleRoot(fragment.getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        transactions.showHide(fragment.getChildFragmentManager(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        transactions.start(fm(), fragment, toFragment, null, -1, launchMode, true, null);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        transactions.start(fm(), fragment, toFragment, null, requestCode, ISupportFragment.STANDARD, true, null);
    }

    public void startWithPop(ISupportFragment toFragment) {
        transactions.startWithPop(fm(), fragment, toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        transactions.startWithPopTo(fm(), fragment, toFragment, targetFragmentClass, includeTargetFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        transactions.replace(fm(), fragment, toFragment, addToBackStack);
    }

    public void pop() {
        transactions.pop(fm());
    }

    public void popChild() {
        transactions.pop(fragment.getChildFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        transactions.popTo(fm(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }
}
