/*
 * Tracks named asynchronous tasks so other code can wait for them without callbacks. A task's
 * Observable is wrapped with sub, which keeps an AsyncInfo for the key in a map. When the stream
 * completes or errors, sub marks that AsyncInfo done with its outcome and posts it as a sticky
 * event under the key on a private RxBus. Listeners call ob(key), which returns the finished
 * AsyncInfo at once if the task is already done and the bus stream otherwise; isDone reads the
 * same map. One shared instance comes from getInstance.
 */
package com.pelronor.uimchat.service.domain.handler.async;

import com.pelronor.uimcore.bus.RxBus;
import com.pelronor.uimcore.utils.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 用于需要异步处理的任务的分发订阅管理
 * #      传统方式                           #       该方式                                   #
 * initMsg@回调@异步1                        #    initMsg                                   #
 * initData@回调@异步2                       #       initDta                                #
 * #    需要监听initMsg和initData的            #    需要监听initMsg和initData的数据，依然在开启时               #
 * #    onCreate时 订阅 需要在其他异步         #    启动任务 只需要在onCreate时订阅@initDta@initMsg@example的ob     #
 * #    任务完成后的通知的events              #                                             #
 * public void onCreate() {               #    public void onCreate() {                 #
 * EventBus.getDefault().register(this);  #        startInitMsg();                      #
 * startInitMsg(); //开启initMsg异步       #        startInitData();                    #
 * startInitDta();//开启initData异步       #        Observable.merge(ob("initMsg"),ob("initData"))   #
 * }                                      #            .compos(RxUtils.schedulersTransformerSingle())   #
 * <p>                                    #            .compos("example",sub("example"))#
 * public void initMsg() {                #            subscribe(new Consumer(s){       #
 * <p>                                    #            ......                           #
 * initDb(()->{                           #        }                                    #
 * //处理完成                             #    }                                        #
 * EventBus.post("initMsgFinish");        #    private startInitMsg( ) {                #
 * }))                                    #        initDb(()->{ //加入insertitem后会自动完成 #
 * }                                      #            //处理完成                       #
 * public void onEvent(String asyncFinish){#            mAsycHandler.sub("initMsg").subscribe() #
 * if(asyncFinish.equals("initMsgFinish")){#        })                               #
 * //接受到异步完成                       #    }                                        #
 * //是否需要处理merge 有异常会直接走onError  # }                                           #
 * }                                      #                                             #
 * }                                      #                                             #
 * #                                      # 使用者只需要处理initDta和initMsg有监听的地方 #
 */
public class AsyncHandler {
    /**
     * Latest AsyncInfo per task key. It is written by init and both sub methods and read by ob and
     * isDone.
     */
    private HashMap<String, AsyncInfo> asyncHandlerMap = new HashMap<>();

    /**
     * Private bus that carries the finished AsyncInfo for each key as a sticky event.
     */
    private RxBus mRxBus = new RxBus();

    /**
     * Protected, so callers obtain the shared object through getInstance.
     */
    protected AsyncHandler () {
    }

    /**
     * Presets the entry for key, for example an AsyncInfo built with isNeedAttachData true so the
     * transformer form of sub keeps emitted values. sub(key, ob) replaces whatever is stored here.
     */
    public void init(String key, AsyncInfo asyncInfo) {
        asyncHandlerMap.put(key, asyncInfo);
    }

    /**
     * 执行结束后 回调订阅的subscribe
     * 在该subscribe前就去订阅并监听，会导致内部执行subscribe方法 初始ob时subscribe中获取不到数据
     *
     * @param key key
     * @param <T> T
     * @return observable
     */
    public <T> ObservableTransformer<T, T> sub(final String key) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The lookup happens when the transformer is applied, not when sub is called. If
                // init was not used, a default entry is created, and that entry keeps no results.
                AsyncInfo<T> orgAsyncInfo = asyncHandlerMap.get(key);
                if (orgAsyncInfo == null) {
                    orgAsyncInfo = new AsyncInfo<T>();
                    asyncHandlerMap.put(key, orgAsyncInfo);
                }
                final AsyncInfo<T> resultAsyncInfo = orgAsyncInfo;
                return upstream.doOnNext(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        // Each emission overwrites result, so the last value before completion is
                        // the one listeners see.
                        if (resultAsyncInfo.isNeedAttachData()) {
                            resultAsyncInfo.setResult(t);
                        }
                        KLog.i(" syncOrg sub doOnNext" + key);
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The flags are set before the post, so both the direct path in ob and the
                        // bus stream see a finished entry.
                        resultAsyncInfo.setIsDone(true);
                        resultAsyncInfo.setIsSuccess(true);
                        mRxBus.postSticky(key, resultAsyncInfo);
                        KLog.i(" syncOrg sub doOnComplete" + key);
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error still counts as done; listeners tell failure apart through
                        // isSuccess.
                        resultAsyncInfo.setIsDone(true);
                        resultAsyncInfo.setIsSuccess(false);
                        mRxBus.postSticky(key, resultAsyncInfo);
                        KLog.i(" syncOrg sub doOnError" + key);
                    }
                });
            }
        };
    }

    /**
     * Starts a fresh run of key. It always uses a new AsyncInfo that stores no results, dropping
     * any entry from init or from an earlier run.
     */
    public <T> Observable<T> sub(final String key, Observable<T> ob) {
        AsyncInfo<T> orgAsyncInfo = asyncHandlerMap.get(key);
        if (orgAsyncInfo != null) {
            asyncHandlerMap.remove(key);
        }
        final AsyncInfo<T> resultAsyncInfo = new AsyncInfo<T>();
        asyncHandlerMap.put(key, resultAsyncInfo);
        // Clears the previous run's sticky post, so ob(key) subscribers wait for this run instead
        // of receiving the old outcome.
        mRxBus.removeStickyEvent(key, AsyncInfo.class);
        return ob.doOnNext(new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                if (resultAsyncInfo.isNeedAttachData()) {
                    resultAsyncInfo.setResult(t);
                }
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                resultAsyncInfo.setIsDone(true);
                resultAsyncInfo.setIsSuccess(true);
                mRxBus.postSticky(key, resultAsyncInfo);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                resultAsyncInfo.setIsDone(true);
                resultAsyncInfo.setIsSuccess(false);
                mRxBus.postSticky(key, resultAsyncInfo);
            }
        });
    }

    /**
     * 异步任务中初始化后，在当前环境需要监听该数据
     *
     * @param key key
     * @return observable
     */
    public Observable<AsyncInfo> ob(String key) {
        // Returns a one-item stream when the entry is already done. An unknown key, or a task
        // still running, falls through to the bus.
        AsyncInfo orgAsyncInfo = asyncHandlerMap.get(key);
        if (orgAsyncInfo != null) {
            if (orgAsyncInfo.isDone()) {
                return Observable.just(orgAsyncInfo);
            }
        }
        // Emits the AsyncInfo that is posted when a sub-wrapped stream for key completes or
        // errors.
        return mRxBus.toObservableSticky(key, AsyncInfo.class);
    }

    /**
     * Returns false both for a key that was never registered and for one still running.
     */
    public boolean isDone(String key) {
        AsyncInfo orgAsyncInfo = asyncHandlerMap.get(key);
        if (orgAsyncInfo != null) {
            return orgAsyncInfo.isDone();
        }
        return false;
    }

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    static volatile AsyncHandler instance;

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads from
     * each building one.
     */
    public static AsyncHandler getInstance() {
        if (instance == null) {
            synchronized (AsyncHandler.class) {
                if (instance == null) {
                    instance = new AsyncHandler();
                }
            }
        }

        return instance;
    }

}
