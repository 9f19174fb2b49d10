/*
 * Immutable pair of a tag string and its payload, set once in the constructor and only read
 * afterwards.
 */
package com.pelronor.uimcore.bus;

/**
 * des: 带标识的事件, RxBus按tag分发
 */
class TagEvent {
    final String tag;
    final Object data;

    TagEvent(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
