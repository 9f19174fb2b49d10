/*
 * Callback that receives the new selected state after a selection change.
 */
package com.pelronor.uimchat.ui.main.contact.data;

/**
 * 选中状态变化接口
 */

public interface ISelectChageListener {

    void onChange(boolean isSelect);


}
