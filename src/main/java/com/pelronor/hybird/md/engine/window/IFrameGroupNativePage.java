package com.pelronor.hybird.md.engine.window;

import android.support.v4.app.Fragment;

/**
 * 由 Fragment 承载的 frameGroup 页面（ViewPager 的一页）：网页页面为 BrowserFragment，原生页面由模块提供。
 */
public interface IFrameGroupNativePage extends IFrameGroupPage {

    Fragment getFragment();
}
