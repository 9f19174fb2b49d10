/*
 * Adapts a Call into an RxJava Observable that emits a single Response and completes. On subscribe
 * it first ties disposal to call.cancel. It then either runs the call synchronously or gives it an
 * AbsCallback whose success and error both go through the same emit step, so an HTTP failure
 * arrives as onNext rather than onError.
 */
package com.pelronor.lzy.okrx2.adapter;

import com.pelronor.lzy.okgo.adapter.AdapterParam;
import com.pelronor.lzy.okgo.adapter.Call;
import com.pelronor.lzy.okgo.adapter.CallAdapter;
import com.pelronor.lzy.okgo.callback.AbsCallback;
import com.pelronor.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * Emits the call's Response, successful or not, then completes. Without a param, or with isAsync
 * false, the call runs on the subscribing thread; with isAsync true it is queued and the Response
 * is emitted on the main thread. Disposing cancels the call.
 */
public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {

    @Override
    public Observable<Response<T>> adapt(final Call<T> call, final AdapterParam param) {
        return Observable.create(new ObservableOnSubscribe<Response<T>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<T>> emitter) throws Exception {
                // Registered before the call starts, so disposing at any point during the
                // synchronous or queued run cancels the underlying call.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                if (param == null || !param.isAsync) {
                    emit(emitter, call.execute());
                    return;
                }
                call.execute(new AbsCallback<T>() {
                    @Override
                    public T convertResponse(okhttp3.Response response) throws Throwable {
                        // The async callback must convert the body itself, so it reuses the
                        // converter set on the call's request.
                        return call.getRequest().getConverter().convertResponse(response);
                    }

                    @Override
                    public void onSuccess(Response<T> response) {
                        emit(emitter, response);
                    }

                    @Override
                    public void onError(Response<T> response) {
                        emit(emitter, response);
                    }
                });
            }
        });
    }

    private void emit(ObservableEmitter<Response<T>> emitter, Response<T> response) {
        // After disposal nothing is emitted. Otherwise onNext is followed at once by onComplete,
        // so a subscriber sees exactly one item.
        if (emitter.isDisposed()) return;
        emitter.onNext(response);
        emitter.onComplete();
    }
}
