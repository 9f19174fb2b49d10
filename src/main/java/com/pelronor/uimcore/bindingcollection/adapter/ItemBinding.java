package com.pelronor.uimcore.bindingcollection.adapter;

/**
 * des: item的绑定信息: 布局中接收item的变量id以及item的布局id.
 * Before each use the adapter calls onItemBind, which lets the OnItemBind choose both values for
 * the item at hand.
 */
public final class ItemBinding<T> {
    /**
     * BR._all: the layout has no variable for the item.
     */
    public static final int VAR_NONE = 0;

    private final OnItemBind<T> onItemBind;
    private int variableId;
    private int layoutRes;

    private ItemBinding(OnItemBind<T> onItemBind) {
        this.onItemBind = onItemBind;
    }

    public static <T> ItemBinding<T> of(OnItemBind<T> onItemBind) {
        return new ItemBinding<>(onItemBind);
    }

    /**
     * 设置item的变量id和布局id
     */
    public final ItemBinding<T> set(int variableId, int layoutRes) {
        this.variableId = variableId;
        this.layoutRes = layoutRes;
        return this;
    }

    public final int variableId() {
        return variableId;
    }

    public final int layoutRes() {
        return layoutRes;
    }

    /**
     * Lets the OnItemBind choose the variable id and layout for the item at this position.
     */
    public void onItemBind(int position, T item) {
        if (onItemBind != null) {
            variableId = VAR_NONE;
            layoutRes = 0;
            onItemBind.onItemBind(this, position, item);
        }
    }
}
