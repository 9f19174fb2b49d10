package com.pelronor.combinebitmap.listener;

import android.graphics.Bitmap;

/**
 * Told on the main thread when combining starts and when the bitmap is ready.
 */
public interface OnProgressListener {
    void onStart();

    void onComplete(Bitmap bitmap);
}
