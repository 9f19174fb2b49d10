/*
 * Fragment base that passes each lifecycle callback and each ISupportFragment method to a single
 * SupportFragmentDelegate, which drives the fragmentation library's transactions, animations,
 * visibility tracking and back handling. On the create side the delegate runs after super, while
 * in onDestroyView and onDestroy it runs before super. The empty hooks such as onSupportVisible
 * and onLazyInitView are the callbacks the delegate invokes, so subclasses override them instead
 * of the framework methods. The optional edge swipe is built for each view by attachToSwipeBack
 * and dropped with the view, while mSwipeBackEnable keeps the setting across views.
 */
package com.pelronor.uimcore.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;

import com.pelronor.uimcore.widget.SwipeIntercept;
import com.trello.rxlifecycle2.components.support.RxFragment;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * des: 带RxLifecycle、Fragmentation(SupportFragmentDelegate)以及侧滑返回的Fragment基类
 * <p>
 * The host activity must be an ISupportActivity. A view wrapped by attachToSwipeBack can be
 * swiped away from the left edge: the fragment is popped, or the activity finished when no other
 * fragment shares its container.
 */
public abstract class RxFragmentSwipe extends RxFragment implements ISupportFragment {
    /**
     * Created with the fragment, so it is ready before onAttach forwards to it.
     */
    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    /**
     * Null until attachToSwipeBack runs and again after onDestroyView.
     */
    private SwipeIntercept mSwipeIntercept;
    /**
     * Swipe back starts enabled; this flag is copied to each new wrapper.
     */
    private boolean mSwipeBackEnable = true;

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is passed on; with any other context the delegate is not
        // attached.
        if (context instanceof Activity) {
            mDelegate.onAttach((Activity) context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The animation comes from the delegate instead of super, so the library's fragment
        // animator decides the transition.
        return mDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        // The delegate is notified before super here, the reverse of the create-side callbacks.
        mDelegate.onDestroyView();
        super.onDestroyView();
        // The wrapper belongs to the old view; a new view needs attachToSwipeBack again, and until
        // then setSwipeBackEnable only stores the flag.
        mSwipeIntercept = null;
    }

    @Override
    public void onDestroy() {
        mDelegate.onDestroy();
        super.onDestroy();
    }

    /**
     * 包装Fragment的根布局, 使其可以侧滑返回
     *
     * @return the view to hand to the FragmentManager in place of view
     */
    protected View attachToSwipeBack(View view) {
        mSwipeIntercept = new SwipeIntercept(view.getContext());
        // Applies the stored flag, so a setSwipeBackEnable call made before the view existed still
        // takes effect.
        mSwipeIntercept.setEnableGesture(mSwipeBackEnable);
        // The returned wrapper must be what onCreateView returns; when the swipe completes, the
        // fragment is popped if another fragment shares its container, otherwise the host is
        // finished, and the null check covers a fragment already detached from its activity.
        return mSwipeIntercept.attachToView(view, new Runnable() {
            @Override
            public void run() {
                if (hasFragmentBelow()) {
                    pop();
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * Whether another fragment sits in this fragment's container, under it.
     */
    private boolean hasFragmentBelow() {
        // Null while the fragment is not added, which counts as having nothing below.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return false;
        }
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Fragments in one container share its id: with two fragments loaded into R.id.fl,
            // both report getId() == R.id.fl, so this returns true; hidden fragments count too,
            // and null entries in the list are skipped.
            if (fragment != this && fragment != null && fragment.getId() == getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否允许侧滑返回; may be called before the view exists.
     */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
        // Also applied at once to a live wrapper, so the change works while the view is shown.
        if (mSwipeIntercept != null) {
            mSwipeIntercept.setEnableGesture(enable);
        }
    }

    @Override
    public void enqueueAction(Runnable runnable) {
        mDelegate.enqueueAction(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        mDelegate.post(runnable);
    }

    /**
     * Empty callbacks for subclasses; BaseFragment overrides onSupportVisible to restyle the
     * status bar.
     */
    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public final boolean isSupportVisible() {
        // Final so that visibility always reflects the delegate's own bookkeeping.
        return mDelegate.isSupportVisible();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public boolean onBackPressedSupport() {
        return mDelegate.onBackPressedSupport();
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        // The result reaches the fragment that started this one for a result, through its
        // onFragmentResult.
        mDelegate.setFragmentResult(resultCode, bundle);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void putNewBundle(Bundle newBundle) {
        // The bundle is delivered later to this fragment's onNewBundle.
        mDelegate.putNewBundle(newBundle);
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    /**
     * 加载根Fragment到本Fragment布局内的容器中(子Fragment)
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        // containerId must be a view inside this fragment's layout, because the root is loaded as
        // a child fragment.
        mDelegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnimation);
    }

    /**
     * 在同一容器中启动目标Fragment
     */
    public void start(ISupportFragment toFragment) {
        // Always uses the STANDARD launch mode, so starting a class that is already on the stack
        // adds another instance.
        mDelegate.start(toFragment, STANDARD);
    }

    /**
     * 出栈当前Fragment
     */
    public void pop() {
        mDelegate.pop();
    }
}
