/*
 * Defines one method that turns a Call<T> into a result of type R, guided by AdapterParam.
 */
package com.pelronor.lzy.okgo.adapter;

public interface CallAdapter<T, R> {
    R adapt(Call<T> call, AdapterParam param);
}
