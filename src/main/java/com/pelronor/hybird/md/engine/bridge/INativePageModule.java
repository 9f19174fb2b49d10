package com.pelronor.hybird.md.engine.bridge;

import android.content.Context;

import com.pelronor.hybird.md.engine.window.IFrameGroupNativePage;
import com.pelronor.hybird.md.engine.window.IFramePage;

/**
 * 能提供原生页面的模块：frameGroup 或 frame 声明 isNativePage 时，按 pageTypeName 向模块要页面。
 * 不认识的类型返回 null。
 */
public interface INativePageModule {

    IFrameGroupNativePage createFrameGroupPage(Context context, String pageTypeName, String nativePageParam);

    IFramePage createFramePage(Context context, String pageTypeName, String nativePageParam);
}
