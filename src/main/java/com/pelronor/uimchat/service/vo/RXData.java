/*
 * Mutable one-value box; t is null after the no-arg constructor, and setT returns this so calls
 * can chain.
 */
package com.pelronor.uimchat.service.vo;

public class RXData<T> {
    T t;

    public RXData() {
    }

    public RXData(T t) {
        this.t = t;
    }

    public T getT() {
        return t;
    }

    public RXData<T> setT(T t) {
        this.t = t;
        return this;
    }

}
