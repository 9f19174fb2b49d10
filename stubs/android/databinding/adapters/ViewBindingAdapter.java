// Stand-in for android.databinding.adapters.ViewBindingAdapter of com.android.databinding:adapters 3.1.4 (not served by Maven Central).
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The android:background binding of View.
 */
public class ViewBindingAdapter {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
