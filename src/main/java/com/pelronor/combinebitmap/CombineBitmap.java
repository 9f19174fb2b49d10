package com.pelronor.combinebitmap;

import android.content.Context;

import com.pelronor.combinebitmap.helper.Builder;

/**
 * Entry point for combined avatars: several pictures (links or local files) drawn side by side
 * into one square bitmap, as group heads are.
 */
public class CombineBitmap {

    public static Builder init(Context context) {
        return new Builder(context);
    }
}
