package com.pelronor.uimchat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Avatar view of a forward target in the forward dialog (EditDialog): a rounded image.
 */
public class HeadImageView extends RoundAngleImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
