/*
 * Shows a small waiting dialog whose views are built in code, not from a layout. The constructor
 * only stores the text; onCreate builds the views and then applies it through setMessage, which
 * may also be called later to change it while the dialog is shown.
 */
package com.pelronor.uimchat.ui.component.qrcode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small waiting dialog: a spinner over one line of text, on a dark rounded card. The text is fixed
 * at construction and can be changed with setMessage.
 */
public class CustomProgressDialog extends Dialog {

    private String message;

    private TextView messageView;

    /**
     * The theme id goes straight to Dialog, so the window's look around the card comes from the
     * caller.
     */
    public CustomProgressDialog(Context context, int theme, String message) {
        super(context, theme);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = dp(context, 20);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setMinimumWidth(dp(context, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(context, 8));
        content.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // The spinner is fixed at 40 dp square, whatever the theme's default size.
        content.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 10);
        content.addView(messageView, textParams);
        // Applied only here, after messageView exists, because setMessage before onCreate just
        // stores the text.
        setMessage(message);

        setContentView(content);
    }

    /**
     * Before onCreate only the field is updated, and onCreate shows it later; afterwards the view
     * changes at once.
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // An empty or null message hides the text view, leaving the spinner alone on the card.
            messageView.setVisibility(TextUtils.isEmpty(message) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }

    /**
     * Converts dp to pixels at the screen density, for example 20 dp at density 2.0 gives 40 px;
     * the cast drops any fraction.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
