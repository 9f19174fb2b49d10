// Stand-in for com.lqr.optionitemview.OptionItemView (OptionItemView library): a settings row with left/right image and text.
package com.lqr.optionitemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row: [left image] [left text .......... right text] [right image]. The layout may give
 * "left_text", "right_text" (text or string reference) and "left_src", "right_src" (drawable
 * reference); an image or text with nothing in it is hidden.
 */
public class OptionItemView extends LinearLayout {

    private final ImageView mLeftImage;
    private final TextView mLeftText;
    private final TextView mRightText;
    private final ImageView mRightImage;

    public OptionItemView(Context context) {
        this(context, null);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int gap = dp(10);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(48));
        }

        mLeftImage = new ImageView(context);
        LayoutParams lip = new LayoutParams(dp(24), dp(24));
        lip.rightMargin = gap;
        addView(mLeftImage, lip);

        mLeftText = newText(context, Color.parseColor("#222222"), 16);
        addView(mLeftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mRightText = newText(context, Color.parseColor("#999999"), 14);
        LayoutParams rtp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rtp.leftMargin = gap;
        addView(mRightText, rtp);

        mRightImage = new ImageView(context);
        LayoutParams rip = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rip.leftMargin = gap;
        addView(mRightImage, rip);

        String leftText = null, rightText = null;
        int leftSrc = 0, rightSrc = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("left_text".equals(name)) {
                    leftText = text(context, attrs, i);
                } else if ("right_text".equals(name)) {
                    rightText = text(context, attrs, i);
                } else if ("left_src".equals(name)) {
                    leftSrc = attrs.getAttributeResourceValue(i, 0);
                } else if ("right_src".equals(name)) {
                    rightSrc = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        setLeftText(leftText);
        setRightText(rightText);
        if (leftSrc != 0) mLeftImage.setImageResource(leftSrc);
        mLeftImage.setVisibility(leftSrc != 0 ? VISIBLE : GONE);
        if (rightSrc != 0) mRightImage.setImageResource(rightSrc);
        mRightImage.setVisibility(rightSrc != 0 ? VISIBLE : GONE);
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLeftImage(Bitmap bitmap) {
        mLeftImage.setImageBitmap(bitmap);
        mLeftImage.setVisibility(bitmap != null ? VISIBLE : GONE);
    }

    public void setRightImage(Bitmap bitmap) {
        mRightImage.setImageBitmap(bitmap);
        mRightImage.setVisibility(bitmap != null ? VISIBLE : GONE);
    }

    private TextView newText(Context context, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    private static String text(Context context, AttributeSet attrs, int index) {
        int res = attrs.getAttributeResourceValue(index, 0);
        return res != 0 ? context.getString(res) : attrs.getAttributeValue(index);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
