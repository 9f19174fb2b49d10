/*
 * Setup hooks a base screen calls in order: view, data, listeners.
 */
package com.pelronor.uimcore.base;

/**
 *  des: IFragmentActivity
 */

public interface IBaseActivity {
    void initView();

    void initData();

    void initListener();
}
