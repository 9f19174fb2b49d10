/*
 * Callback that receives a row click's payload as a list of objects.
 */
package com.pelronor.uimcore.base;

import java.util.ArrayList;

/**
 * des:条目实现item点击事件返回的对象
 */

public interface ItemClickCallback {
    void onClick(ArrayList<Object> objects);

}
