package com.pelronor.hybird.md.engine.bridge;

/**
 * 承载窗口的 Activity 实现：submit 应用窗口记录的屏幕方向（ActivityInfo 常量），
 * onPageLoadFish/onPageLoadError 在页面加载完成或失败时由 MDWebviewClient 通知。
 */
public interface OrientationSubmit {

    void submit(int orientation);

    void onPageLoadFish();

    void onPageLoadError();
}
