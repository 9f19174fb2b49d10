/*
 * Supplies reusable RxJava transformers that are applied with compose(): lifecycle binding that
 * ends a stream with its Activity or Fragment, thread switches built from subscribeOn and
 * observeOn, and an error swallow that logs through KLog. Each factory call returns a new
 * transformer. The lifecycle variants fall back to a binding that never fires when no provider can
 * be found, so the stream then runs unbound instead of failing.
 */
package com.pelronor.uimcore.utils;

import android.content.Context;
import android.content.ContextWrapper;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * des: 有关Rx的工具类
 */
public class RxUtils {

    /**
     * 生命周期绑定: the stream ends at the opposite event of the context's lifecycle. A context
     * that is no LifecycleProvider (after unwrapping ContextWrappers), or null, leaves the stream
     * unbound.
     *
     * @param context Activity
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(Context context) {
        // Walks the wrapper chain. For example, a ContextThemeWrapper around an Activity that
        // implements LifecycleProvider is unwrapped once, and the Activity's own binding is used.
        Context current = context;
        while (current != null) {
            if (current instanceof LifecycleProvider) {
                return ((LifecycleProvider) current).bindToLifecycle();
            }
            // Application is itself a ContextWrapper, so its base context is checked as well; a
            // context that is neither a provider nor a wrapper sets current to null and ends the
            // loop.
            current = current instanceof ContextWrapper ? ((ContextWrapper) current).getBaseContext() : null;
        }
        return unbound();
    }

    /**
     * 生命周期绑定; a null provider leaves the stream unbound.
     *
     * @param lifecycle Activity or Fragment
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(LifecycleProvider lifecycle) {
        if (lifecycle == null) {
            return unbound();
        }
        return lifecycle.bindToLifecycle();
    }

    private static <T> LifecycleTransformer<T> unbound() {
        // RxLifecycle.bind cuts the stream when the given observable emits; Observable.never()
        // never emits, so the stream lasts until it completes or is disposed.
        return RxLifecycle.bind(Observable.never());
    }

    /**
     * 线程调度器: 订阅在io线程, 结果回到主线程
     */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn decides where the upstream work starts, and observeOn moves every
                // emission after this point to the main thread, so subscriber callbacks can touch
                // views.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 线程调度器: 订阅在单一的后台线程(按顺序执行), 结果回到主线程
     */
    public static <T> ObservableTransformer<T, T> schedulersTransformerSingle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Schedulers.single() is one shared thread, so upstream work composed with this
                // transformer runs one stream after another rather than in parallel.
                return upstream.subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 下游切换到io线程
     */
    public static <T> ObservableTransformer<T, T> schedulersObs2Io() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Only observeOn is applied: upstream stays on whatever thread it was subscribed
                // on, and only the operators downstream of this move to io.
                return upstream.observeOn(Schedulers.io());
            }
        };
    }

    /**
     * 下游切换到主线程
     */
    public static <T> ObservableTransformer<T, T> schedulersObs2UI() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 订阅在io线程
     */
    public static <T> ObservableTransformer<T, T> schedulersSub2Io() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Only subscribeOn is applied, and delivery is left to the caller. A subscribeOn
                // placed closer to the source in the chain still takes precedence over this one.
                return upstream.subscribeOn(Schedulers.io());
            }
        };
    }

    /**
     * 忽略错误: the error is logged and the stream completes instead.
     */
    public static <T> ObservableTransformer<T, T> loseError() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Replacing the error with an empty source means subscribers receive onComplete
                // and never onError; items emitted before the error are still delivered.
                return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(Throwable throwable) {
                        // A single Throwable passed to KLog.e is logged with its full stack trace
                        // under the global tag.
                        KLog.e(throwable);
                        return Observable.empty();
                    }
                });
            }
        };
    }
}
