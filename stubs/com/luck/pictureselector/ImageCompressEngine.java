// Stand-in for com.luck.pictureselector.ImageCompressEngine (the PictureSelector sample's compress engine): writes smaller JPEG copies of large pictures.
package com.luck.pictureselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A JPEG, PNG or WebP picture whose file is over 200 KB or whose longer side is over 1920 px is
 * scaled down (by powers of two) and saved in the cache (PNG stays PNG, the others become JPEG
 * at quality 80); that copy becomes its compress path. GIFs and small pictures keep none.
 */
public class ImageCompressEngine implements CompressEngine {

    private static final String TAG = "ImageCompressEngine";
    private static final long MIN_BYTES = 200 * 1024;
    private static final int MAX_SIDE = 1920;

    @Override
    public void onStartCompress(Context context, ArrayList<LocalMedia> list, OnCallbackListener<ArrayList<LocalMedia>> call) {
        File dir = new File(context.getCacheDir(), "picture_compress");
        dir.mkdirs();
        for (LocalMedia media : list) {
            String mime = media.getMimeType();
            if (!"image/jpeg".equals(mime) && !"image/png".equals(mime) && !"image/webp".equals(mime)) {
                continue;
            }
            File source = new File(media.getRealPath());
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), o);
            if (o.outWidth <= 0 || (source.length() <= MIN_BYTES && Math.max(o.outWidth, o.outHeight) <= MAX_SIDE)) {
                continue;
            }
            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;
            while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) {
                o.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), o);
            if (bitmap == null) {
                continue;
            }
            boolean png = "image/png".equals(mime);
            String base = source.getName();
            int dot = base.lastIndexOf('.');
            File target = new File(dir, (dot > 0 ? base.substring(0, dot) : base) + (png ? ".png" : ".jpg"));
            OutputStream out = null;
            try {
                out = new FileOutputStream(target);
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out);
                media.setCompressPath(target.getAbsolutePath());
            } catch (Exception e) {
                Log.w(TAG, "cannot compress " + source, e);
            } finally {
                bitmap.recycle();
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                        // written or failed above
                    }
                }
            }
        }
        call.onCall(list);
    }
}
