/*
 * Supplies two reusable RxJava transformers. The first wraps each item in RXData and turns an
 * upstream error into one empty RXData. The second logs stream events through KLog and passes
 * items through unchanged.
 */
package com.pelronor.uimchat.service.domain.handler;

import com.pelronor.uimchat.service.vo.RXData;
import com.pelronor.uimcore.utils.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class RxHandle {

    /**
     * onErrorReturn emits the empty RXData and then completes, so subscribers get onComplete
     * rather than onError. An empty RXData therefore marks a failed source.
     */
    public static <T> ObservableTransformer<T, RXData<T>> schedulersNull2RxData() {
        return new ObservableTransformer<T, RXData<T>>() {
            @Override
            public ObservableSource<RXData<T>> apply(Observable<T> upstream) {
                return upstream.map(new Function<T, RXData<T>>() {
                    @Override
                    public RXData<T> apply(T t) throws Exception {
                        return new RXData<T>(t);
                    }
                }).onErrorReturn(new Function<Throwable, RXData<T>>() {
                    @Override
                    public RXData<T> apply(Throwable throwable) throws Exception {
                        return new RXData<T>();
                    }
                });
            }
        };
    }

    /**
     * msg prefixes every log line. Logging is only a side effect and changes no item, completion
     * or error.
     */
    public static <T> ObservableTransformer<T, T> logRx(final String msg) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        KLog.i(msg + " doOnComplete ");
                    }
                }).doOnNext(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        KLog.i(msg + " doOnNext ");
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.i(msg + " doOnError ");
                    }
                });
            }
        };
    }

}
