package com.pelronor.emoji;

import android.content.Context;

/**
 * Entry of the emoji module: the app context and the host's image loader for sticker images.
 */
public class EmotionKit {
    private static Context sContext;
    private static IImageLoader sImageLoader;

    public static void init(Context context, IImageLoader imageLoader) {
        sContext = context.getApplicationContext();
        sImageLoader = imageLoader;
    }

    public static Context getContext() {
        return sContext;
    }

    public static IImageLoader getImageLoader() {
        return sImageLoader;
    }
}
