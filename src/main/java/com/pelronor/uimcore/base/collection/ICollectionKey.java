/*
 * Supplies the key that list code compares to decide whether two elements are the same.
 */
package com.pelronor.uimcore.base.collection;

/**
 * 通用list的key的唯一值用于add或者删除判断
 */

public interface ICollectionKey<K> {


    K getKey();
}
