/*
 * Adapts MDActivity to the Fragmentation library and to RxLifecycle. Fragment navigation, back
 * presses, touch events and fragment animators are handed to one SupportActivityDelegate, whose
 * onCreate, onPostCreate and onDestroy are called from the matching activity callbacks. The
 * create, start, resume, pause, stop and destroy callbacks also push an ActivityEvent into a
 * BehaviorSubject on which lifecycle(), bindUntilEvent and bindToLifecycle are built.
 * Creation-side events are emitted after the super call and teardown-side events before it.
 */
package com.pelronor.hybird.md.engine.window;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class SupoortActivity extends MDActivity implements ISupportActivity, LifecycleProvider<ActivityEvent> {
    /**
     * Built with this activity at construction, before onCreate runs.
     */
    public final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);
    /**
     * Holds the latest lifecycle event and replays it to each new subscriber.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    /**
     * 扩展 操作
     */
    @Override
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }
    
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is set up after the activity's own creation has run.
        mDelegate.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDelegate.onPostCreate(savedInstanceState);
    }

    protected void onDestroy() {
        // The delegate is torn down and DESTROY emitted before super.onDestroy, so streams bound
        // to the activity end while it is still intact.
        mDelegate.onDestroy();
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * Dispatch touch event.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees the touch first; if it returns true, the activity's normal dispatch is
        // skipped.
        return mDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onBackPressed() {
        mDelegate.onBackPressed();
    }

    public void onBackPressedSupport() {
        // Falls through to the superclass's own back handling.
        super.onBackPressed();
    }

    /**
     * Get all fragments animation.
     */
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    /**
     * Set all fragments animation.
     */
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    /**
     * Set all fragments animation.
     * <p>
     * 设置Fragment内的全局动画
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public void post(Runnable runnable) {
        // Handed to the delegate, which decides when the runnable runs.
        mDelegate.post(runnable);
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment 或 Fragment内的第一个子Fragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     */
    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        // Adds toFragment as the first fragment in containerId.
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBack, boolean allowAnim) {
        mDelegate.loadRootFragment(containerId, toFragment, addToBack, allowAnim);
    }

    /**
     * 加载多个同级根Fragment
     *
     * @param containerId 容器id
     * @param showPosition   初次加载的Fragment下标
     * @param toFragments 目标Fragments
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        mDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    /**
     * show一个Fragment,hide一个Fragment ; 主要用于类似微信主页那种 切换tab的情况
     */
    public void showHideFragment(ISupportFragment showFragment) {
        mDelegate.showHideFragment(showFragment);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        mDelegate.showHideFragment(showFragment, hideFragment);
    }


    /**
     * 启动目标Fragment
     */
    public void start(ISupportFragment toFragment) {
        mDelegate.start(toFragment);
    }

    /**
     * 启动目标Fragment
     *
     * @param launchMode Similar to Activity's LaunchMode.
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        mDelegate.start(toFragment, launchMode);
    }

    /**
     * 启动目标Fragment, 并获得结果(接收下一个页面的回传数据）
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        mDelegate.startForResult(toFragment, requestCode);
    }

    /**
     * 启动目标Fragment,并关闭自己
     */
    public void startWithPop(ISupportFragment toFragment) {
        mDelegate.startWithPop(toFragment);
    }

    /**
     * 启动目标Fragment,并pop到目标类的Fragment
     *
     * @param includeSelf 是否包含自己
     */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass,
                                      boolean includeSelf) {
        mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeSelf);
    }

    /**
     * 用Replace的方式加载Fragment.
     */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBack) {
        mDelegate.replaceFragment(toFragment, addToBack);
    }

    /**
     * Pop当前Fragment.
     */
    public void pop() {
        mDelegate.pop();
    }

    /**
     * 出栈到目标Fragment.
     *
     * @param targetFragmentClass 目标Fragment
     * @param includeSelf       是否包含该Fragment
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeSelf) {
        mDelegate.popTo(targetFragmentClass, includeSelf);
    }

    /**
     * @param targetFragmentClass   目标Fragment
     * @param includeSelf         是否包含该Fragment
     * @param afterPopTransactionRunnable 在popTo完成后执行的Runnable
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeSelf, Runnable afterPopTransactionRunnable) {
        mDelegate.popTo(targetFragmentClass, includeSelf, afterPopTransactionRunnable);
    }

    /**
     * @param targetFragmentClass   目标Fragment
     * @param includeSelf         是否包含该Fragment
     * @param afterPopTransactionRunnable runnable
     * @param popAnim             pop动画
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeSelf, Runnable afterPopTransactionRunnable, int popAnim) {
        mDelegate.popTo(targetFragmentClass, includeSelf, afterPopTransactionRunnable, popAnim);
    }

    public void setDefaultFragmentBackground(@DrawableRes int backgroundRes) {
        mDelegate.setDefaultFragmentBackground(backgroundRes);
    }

    /**
     * 得到位于栈顶Fragment
     */
    public ISupportFragment getTopFragment() {
        // Read from this activity's support FragmentManager rather than from the delegate.
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    /**
     * 获取栈内的fragment对象
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches the same manager for a fragment of the given class.
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    @CheckResult
    @Override
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes only the observable side, so callers cannot push events.
        return lifecycleSubject.hide();
    }

    @CheckResult
    @Override
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // Streams composed with this transformer end when the subject emits the given event.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @Override
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Streams end at the event paired with the latest one: bound after CREATE they end at
        // DESTROY, after START at STOP, after RESUME at PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        // START and RESUME follow super, while PAUSE and STOP precede it, matching the create and
        // destroy order.
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }
}
