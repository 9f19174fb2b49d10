/*
 * Collects options through chained setters and turns them into one combined bitmap in build().
 * build() converts sizes to pixels, shows the placeholder if the view has no picture yet, reports
 * onStart, and hands the loading to a shared pool of three threads. Each part is read from a local
 * file when the string names an existing file, otherwise fetched through Glide at cell size; at
 * most nine parts are used. The result is posted to the main thread, set on the view only if no
 * tag was given or the view's tag still equals it, and passed to onComplete.
 */
package com.pelronor.combinebitmap.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.pelronor.combinebitmap.layout.ILayoutManager;
import com.pelronor.combinebitmap.layout.WechatLayoutManager;
import com.pelronor.combinebitmap.listener.OnProgressListener;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Settings of one combined picture. build() loads the parts off the main thread (Glide for links,
 * the file itself for paths), combines them with the layout manager and shows the result on the
 * image view, unless the view has since been given another tag. A part that cannot be loaded is
 * replaced by the placeholder.
 */
public class Builder {

    /**
     * Shared by all builders: at most three combine jobs run at once and the rest wait in the
     * queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    /**
     * Results are posted here because views may only be changed on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    private ImageView imageView;

    /**
     * Compared with the view's tag when the result arrives, so a view reused for another picture
     * ignores a late result.
     */
    private String tag;

    private ILayoutManager layoutManager = new WechatLayoutManager();

    private int size = 60;

    private int gap = 3;

    /**
     * 0 gives a transparent background in WechatLayoutManager.
     */
    private int gapColor;

    /**
     * 0 means no placeholder: empty views stay empty and failed parts stay blank.
     */
    private int placeholder;

    private String[] urls = new String[0];

    private OnProgressListener onProgressListener;

    public Builder(Context context) {
        // The application context outlives the calling activity; the original context is kept if
        // no application context is returned.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Builder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public Builder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Builder setLayoutManager(ILayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * Side of the whole picture, in dp.
     */
    public Builder setSize(int size) {
        this.size = size;
        return this;
    }

    /**
     * Space between parts, in dp.
     */
    public Builder setGap(int gap) {
        this.gap = gap;
        return this;
    }

    public Builder setGapColor(int gapColor) {
        this.gapColor = gapColor;
        return this;
    }

    public Builder setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public Builder setUrls(String... urls) {
        // null becomes an empty array, so build() then produces an empty square of the gap color.
        this.urls = urls == null ? new String[0] : urls;
        return this;
    }

    public Builder setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public void build() {
        // At least 1 px so the bitmap is never created with zero size. Example: size 60 and gap 3
        // at density 2 give 120 px and 6 px, and four parts give cells of (120 - 6 * 3) / 2 = 51
        // px.
        final int sizePx = Math.max(1, dp(size));
        final int gapPx = dp(gap);
        // Parts beyond the ninth are ignored.
        final int count = Math.min(urls.length, 9);
        final int subSize = WechatLayoutManager.subSize(sizePx, gapPx, count);
        // The array is captured now, so setUrls after build() does not change this job; tag,
        // imageView and placeholder are read later, so setting them after build() does.
        final String[] parts = urls;
        if (imageView != null && placeholder != 0 && imageView.getDrawable() == null) {
            imageView.setImageResource(placeholder);
        }
        if (onProgressListener != null) {
            onProgressListener.onStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap[] bitmaps = new Bitmap[count];
                for (int i = 0; i < count; i++) {
                    bitmaps[i] = load(parts[i], subSize);
                    // A missing part is replaced by the decoded placeholder; without one it stays
                    // null and its cell shows the gap color.
                    if (bitmaps[i] == null && placeholder != 0) {
                        bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), placeholder);
                    }
                }
                final Bitmap result = layoutManager.combineBitmap(sizePx, subSize, gapPx, gapColor, bitmaps);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null tag skips the check; otherwise the view's tag must still match
                        // when the result comes back.
                        if (imageView != null && (tag == null || tag.equals(imageView.getTag()))) {
                            imageView.setImageBitmap(result);
                        }
                        if (onProgressListener != null) {
                            onProgressListener.onComplete(result);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String source, int subSize) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        try {
            File file = new File(source);
            // A local file is decoded at full size, while Glide loads at cell size; the layout
            // scales both into the cell.
            if (file.isFile()) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            FutureTarget<Bitmap> target = Glide.with(context).asBitmap().load(source).submit(subSize, subSize);
            try {
                // Waits at most 20 seconds; a timeout lands in the catch below and the part
                // becomes null.
                Bitmap bitmap = target.get(20, TimeUnit.SECONDS);
                // The copy is taken before clear(), since clearing the target lets Glide reuse the
                // bitmap it handed out.
                return bitmap.copy(bitmap.getConfig(), false);
            } finally {
                Glide.with(context).clear(target);
            }
        } catch (Exception e) {
            // Any failure gives null, which build() turns into the placeholder.
            return null;
        }
    }
}
