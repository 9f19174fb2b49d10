package com.pelronor.lzy.okgo.callback;

import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okgo.model.Response;

/** Empty onError and uploadProgress, so a subclass only has to give onSuccess and the converter. */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }
}
