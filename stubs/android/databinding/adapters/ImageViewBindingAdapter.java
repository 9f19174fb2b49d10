// Stand-in for android.databinding.adapters.ImageViewBindingAdapter of com.android.databinding:adapters 3.1.4 (not served by Maven Central).
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The android:src binding of ImageView.
 */
public class ImageViewBindingAdapter {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
