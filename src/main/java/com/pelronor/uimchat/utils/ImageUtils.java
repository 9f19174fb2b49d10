package com.pelronor.uimchat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.store.utils.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

/**
 * Image loading for the IM screens. A path names a local file when that file exists; otherwise it
 * is taken as a server address (a path starting with "/" is on the file server).
 */
public class ImageUtils {

    private static final int THUMB_MAX_SIDE = 300;

    private static Object source(String path) {
        if (path == null) return null;
        if (new File(path).isFile()) return new File(path);
        return UrlUtils.getOriginPhotoUrl(path);
    }

    private static RequestBuilder<Drawable> request(ImageView imageView, Object source, int placeholder, int error) {
        return Glide.with(imageView.getContext()).load(source)
                .apply(new RequestOptions().placeholder(placeholder).error(error));
    }

    public static void loadImage(ImageView imageView, String url, int placeholder) {
        loadImage(imageView, url, placeholder, placeholder);
    }

    public static void loadImage(ImageView imageView, String url, int placeholder, int error) {
        request(imageView, source(url), placeholder, error).into(imageView);
    }

    /** Loads the picture at size x size pixels. */
    public static void loadImage(ImageView imageView, String url, int placeholder, int error, int size) {
        request(imageView, source(url), placeholder, error).apply(RequestOptions.overrideOf(size)).into(imageView);
    }

    /**
     * signature tells cached copies of the same url apart: a new value loads the picture again.
     */
    public static void loadImage(ImageView imageView, String url, int placeholder, int error, String signature) {
        RequestBuilder<Drawable> builder = request(imageView, source(url), placeholder, error);
        if (signature != null) builder = builder.apply(RequestOptions.signatureOf(new ObjectKey(signature)));
        builder.into(imageView);
    }

    /**
     * For list items: the picture is only shown if the view's tag under tagKey still equals tag
     * when it arrives, so a recycled view does not show another item's picture.
     */
    public static void loadImage(ImageView imageView, String url, int placeholder, int error, int tagKey, String tag) {
        intoTagged(request(imageView, source(url), placeholder, error), imageView, tagKey, tag);
    }

    public static void loadImageByUri(ImageView imageView, String path, int placeholder, int error, int tagKey, String tag) {
        Object source = FileUtils.isFileExists(path) ? FileUtils.getFileUri(imageView.getContext(), path) : source(path);
        intoTagged(request(imageView, source, placeholder, error), imageView, tagKey, tag);
    }

    /** A GIF plays as it loads; an animated PNG shows its first frame. */
    public static void loadGifByUri(ImageView imageView, String path, int placeholder, int error, int tagKey, String tag) {
        loadImageByUri(imageView, path, placeholder, error, tagKey, tag);
    }

    private static void intoTagged(RequestBuilder<Drawable> builder, final ImageView imageView, final int tagKey, final String tag) {
        builder.into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Object current = imageView.getTag(tagKey);
                if (current == null || current.equals(tag)) super.onResourceReady(resource, transition);
            }
        });
    }

    public static void clearImageMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /** {width, height} of the picture file in pixels, or {0, 0} when it cannot be read. */
    public static int[] getImageWidthHeight(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * Scales {width, height} to fit a 160dp square, keeping the ratio; a side is not made smaller
     * than 40dp. A picture that already fits keeps its size.
     */
    public static int[] scaleImageSize(int[] wh, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int max = (int) (160 * density + 0.5f);
        int min = (int) (40 * density + 0.5f);
        int width = Math.max(wh[0], 1);
        int height = Math.max(wh[1], 1);
        float scale = Math.min(1f, Math.min(max / (float) width, max / (float) height));
        return new int[]{Math.max((int) (width * scale), min), Math.max((int) (height * scale), min)};
    }

    /**
     * A JPEG thumbnail of the picture, at most 300 pixels on its longer side, in the cache folder;
     * null when the picture cannot be read or written.
     */
    public static File genThumbImgFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_MAX_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        float scale = Math.min(1f, THUMB_MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true) : bitmap;
        File file = new File(Config.getCacheSaveDir(), "thumb_" + System.currentTimeMillis() + "_" + FileUtils.getFileNameNoExtension(path) + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (thumb != bitmap) thumb.recycle();
            bitmap.recycle();
        }
    }

    /**
     * The full-screen viewer for a chat's pictures over the activity given as context. With
     * glideLoader the viewer takes its pictures through Glide and its cache; otherwise it reads
     * or downloads them itself.
     */
    public static ImageWatcherHelper initImageWatch(boolean glideLoader, Context context,
                                                    ImageWatcher.OnPictureLongPressListener longPressListener,
                                                    ImageWatcher.OnPicturePressListener pressListener) {
        ImageWatcher.Loader loader = glideLoader ? new ImageWatcher.Loader() {
            @Override
            public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
                Glide.with(context).load(uri).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        lc.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        lc.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        lc.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        } : null;
        return ImageWatcherHelper.with((Activity) context, loader)
                .setOnPictureLongPressListener(longPressListener)
                .setOnPicturePressListener(pressListener);
    }
}
