/*
 * Hands the final address back, so rewriting can finish asynchronously before the page load goes
 * on.
 */
package com.pelronor.hybird.md.engine.webview;

/**
 * ReBuildUrl 改写完成后回传最终要加载的地址。
 */
public interface ReBuildUrlCallback {

    void onSucess(String url);
}
