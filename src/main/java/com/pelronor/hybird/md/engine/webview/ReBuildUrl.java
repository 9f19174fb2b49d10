package com.pelronor.hybird.md.engine.webview;

/**
 * 设置在 MDConstants.reBuildUrl 时，MDWebview 加载每个地址前先交给它改写（例如附加登录凭据），
 * 改写结果经 callback 返回后再加载。
 */
public interface ReBuildUrl {

    void loadUrl(String url, ReBuildUrlCallback callback);
}
