package com.pelronor.combinebitmap.layout;

import android.graphics.Bitmap;

/**
 * Arranges the part bitmaps inside one square of the given size.
 */
public interface ILayoutManager {
    Bitmap combineBitmap(int size, int subSize, int gap, int gapColor, Bitmap[] bitmaps);
}
