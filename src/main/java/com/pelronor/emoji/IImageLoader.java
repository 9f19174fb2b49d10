package com.pelronor.emoji;

import android.content.Context;
import android.widget.ImageView;

/**
 * Lets the host app supply the image loading for both network and local paths.
 */
public interface IImageLoader {

    /**
     * 显示图标
     * @param context   上下文
     * @param path      地址(包含网络地址和本地地址)
     * @param imageView 控件
     */
    void displayImage(Context context, String path, ImageView imageView);
}
