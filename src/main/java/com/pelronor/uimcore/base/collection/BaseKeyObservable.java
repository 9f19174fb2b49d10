package com.pelronor.uimcore.base.collection;

import android.databinding.BaseObservable;

/**
 * desc：带唯一key的BaseObservable，作为可监听内部值改变的列表元素
 */
public abstract class BaseKeyObservable<K> extends BaseObservable implements ICollectionKey<K> {


}
