// Stand-in for com.flyco.dialog.widget.NormalDialog (FlycoDialog library): a rounded message dialog with one to three buttons.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Optional title (with a line under it), the content text and a row of buttons split by
 * dividers. The setters are read when the dialog is shown. Style 1 centres the content.
 * A button without a click listener just closes the dialog.
 */
public class NormalDialog extends Dialog {

    private final String mTitle = "温馨提示";
    private boolean mTitleShow = true;
    private String mContent = "";
    private float mContentTextSize = 17;
    private int[] mContentPadding;
    private int mStyle;
    private int mBtnNum = 2;
    private String[] mBtnTexts = {"取消", "确定", "继续"};
    private int[] mBtnTextColors = {0xFF383838, 0xFF383838, 0xFF383838};
    private boolean mBtnBold;
    private OnBtnClickL[] mBtnListeners = new OnBtnClickL[3];
    private int mDividerColor = 0xFFDCDCDC;
    private int mTitleLineColor = 0xFF61AEDC;
    private float mCornerRadius = 3;
    private float mWidthScale = 0.88f;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog isTitleShow(boolean show) {
        mTitleShow = show;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    /** Text size in sp. */
    public NormalDialog contentTextSize(float sp) {
        mContentTextSize = sp;
        return this;
    }

    /** Padding around the content in dp. */
    public NormalDialog contentPadding(int left, int top, int right, int bottom) {
        mContentPadding = new int[]{left, top, right, bottom};
        return this;
    }

    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    /** 1 to 3 buttons. */
    public NormalDialog btnNum(int num) {
        // Out-of-range counts are clamped here (0 gives one button, 5 gives three), whereas
        // FlycoDialog throws an IllegalStateException for a count outside 1 to 3.
        mBtnNum = Math.max(1, Math.min(3, num));
        return this;
    }

    /** Texts from left to right; with one button the first text is used. */
    public NormalDialog btnText(String... texts) {
        for (int i = 0; i < texts.length && i < 3; i++) {
            mBtnTexts[i] = texts[i];
        }
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        for (int i = 0; i < colors.length && i < 3; i++) {
            mBtnTextColors[i] = colors[i];
        }
        return this;
    }

    public NormalDialog isBtnBlod(boolean bold) {
        mBtnBold = bold;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    public NormalDialog titleLineColor(int color) {
        mTitleLineColor = color;
        return this;
    }

    /** Corner radius in dp. */
    public NormalDialog cornerRadius(float dp) {
        mCornerRadius = dp;
        return this;
    }

    /** Dialog width as a share of the screen width. */
    public NormalDialog widthScale(float scale) {
        mWidthScale = scale;
        return this;
    }

    /** Listeners from left to right. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        // Listeners past the third are silently ignored here, whereas FlycoDialog throws an
        // IllegalStateException when it gets fewer than one or more than three listeners.
        for (int i = 0; i < listeners.length && i < 3; i++) {
            mBtnListeners[i] = listeners[i];
        }
    }

    @Override
    public void show() {
        setContentView(build());
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthScale);
            window.setAttributes(lp);
        }
    }

    private View build() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(mCornerRadius));
        root.setBackground(bg);

        if (mTitleShow) {
            TextView title = new TextView(context);
            title.setText(mTitle);
            title.setTextColor(Color.parseColor("#222222"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setGravity(mStyle == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            title.setPadding(dp(15), dp(10), dp(15), dp(10));
            root.addView(title);
            root.addView(line(mTitleLineColor), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dp(1))));
        }

        TextView content = new TextView(context);
        content.setText(mContent);
        content.setTextColor(Color.parseColor("#383838"));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
        content.setGravity(mStyle == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        int[] p = mContentPadding != null ? mContentPadding : new int[]{15, 10, 15, 10};
        content.setPadding(dp(p[0]), dp(p[1]), dp(p[2]), dp(p[3]));
        content.setMinHeight(dp(68));
        root.addView(content);

        root.addView(line(mDividerColor), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mBtnNum; i++) {
            if (i > 0) {
                buttons.addView(line(mDividerColor), new LinearLayout.LayoutParams(1,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
            final OnBtnClickL listener = mBtnListeners[i];
            TextView button = new TextView(context);
            button.setText(mBtnTexts[i]);
            button.setTextColor(mBtnTextColors[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setGravity(Gravity.CENTER);
            if (mBtnBold) button.setTypeface(Typeface.DEFAULT_BOLD);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, dp(45), 1f));
        }
        root.addView(buttons);
        return root;
    }

    private View line(int color) {
        View v = new View(getContext());
        v.setBackgroundColor(color);
        return v;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }
}
