// Stand-in for com.luck.pictureselector.GlideEngine (the PictureSelector sample's image engine): loads picker thumbnails with Glide.
package com.luck.pictureselector;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;

import java.io.File;

public class GlideEngine implements ImageEngine {

    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Unlike the sample engine, this stub reads url only as a file path.
        Glide.with(context)
                .load(new File(url))
                .apply(new RequestOptions().centerCrop().override(200, 200))
                .into(imageView);
    }
}
