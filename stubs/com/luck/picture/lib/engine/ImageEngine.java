// Stand-in for com.luck.picture.lib.engine.ImageEngine (PictureSelector library): loads the thumbnails the picker shows.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    /** Shows a thumbnail of the picture or video at url (a file path) in imageView. */
    void loadGridImage(Context context, String url, ImageView imageView);
}
