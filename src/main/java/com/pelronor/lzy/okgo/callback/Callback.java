package com.pelronor.lzy.okgo.callback;

import com.pelronor.lzy.okgo.convert.Converter;
import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okgo.model.Response;

/**
 * Results of an asynchronous request, delivered on the main thread. convertResponse runs on the
 * network thread first.
 */
public interface Callback<T> extends Converter<T> {

    /** 对返回数据进行操作的回调， UI线程 */
    void onSuccess(Response<T> response);

    /** 请求失败，响应错误，数据解析错误等，都会回调该方法， UI线程 */
    void onError(Response<T> response);

    /** 上传过程中的进度回调，get请求不回调，UI线程 */
    void uploadProgress(Progress progress);
}
