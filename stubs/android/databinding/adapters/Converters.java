// Stand-in for android.databinding.adapters.Converters of com.android.databinding:adapters 3.1.4 (not served by Maven Central).
package android.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

/**
 * Conversions that the generated bindings apply to bound values.
 */
public class Converters {

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
