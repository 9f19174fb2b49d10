/*
 * Contract for list nodes exposing an id, a title and isSelectCount.
 */
package com.pelronor.uimchat.ui.main.contact.data;

/**
 * 数据接口
 */

public interface IDataNode {

    String getId();

    String getTitle();

    boolean isSelectCount();
}
