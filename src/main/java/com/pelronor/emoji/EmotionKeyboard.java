package com.pelronor.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Switches the chat's bottom area between the soft keyboard and the emotion panel without the
 * message list jumping: while one replaces the other, the content above keeps its height.
 * The panel is given the keyboard's last known height.
 */
public class EmotionKeyboard {
    private static final String SHARE_PREFERENCE_NAME = "EmotionKeyboard";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private static final int DEFAULT_PANEL_HEIGHT_DP = 260;

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private SharedPreferences mSp;
    private View mEmotionLayout;
    private EditText mEditText;
    private View mContentView;
    private OnEmotionShowListener mOnEmotionShowListener;
    private OnEmotionButtonOnClickListener mOnEmotionButtonOnClickListener;
    /**
     * Set by the button listener: true means the click only keeps the keyboard state, and the
     * panel is not toggled.
     */
    private boolean mStatus = false;

    private EmotionKeyboard() {
    }

    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.mActivity = activity;
        keyboard.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.mSp = activity.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return keyboard;
    }

    /**
     * The view above the input bar whose height is held while switching.
     */
    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        return this;
    }

    /**
     * The panel container (emoji and more panels) shown in place of the keyboard.
     */
    public EmotionKeyboard setEmotionLayout(View emotionLayout) {
        mEmotionLayout = emotionLayout;
        return this;
    }

    /**
     * Each view toggles the panel when clicked, unless the button listener handles the click.
     */
    public EmotionKeyboard bindToEmotionButton(View... emotionButtons) {
        for (View view : emotionButtons) {
            view.setOnClickListener(this::onEmotionButtonClick);
        }
        return this;
    }

    private void onEmotionButtonClick(View view) {
        if (mOnEmotionButtonOnClickListener != null
                && mOnEmotionButtonOnClickListener.onEmotionButtonOnClickListener(view)) {
            return;
        }
        if (mStatus) {
            return;
        }
        if (mEmotionLayout.isShown()) {
            lockContentHeight();
            hideEmotionLayout(true);
            unlockContentHeightDelayed();
        } else {
            if (isSoftInputShown()) {
                lockContentHeight();
                showEmotionLayout();
                unlockContentHeightDelayed();
            } else {
                showEmotionLayout();
            }
        }
    }

    public EmotionKeyboard setOnEmotionShowListener(OnEmotionShowListener listener) {
        mOnEmotionShowListener = listener;
        return this;
    }

    public EmotionKeyboard setOnEmotionButtonOnClickListener(OnEmotionButtonOnClickListener listener) {
        mOnEmotionButtonOnClickListener = listener;
        return this;
    }

    public void setStatus(boolean status) {
        mStatus = status;
    }

    /**
     * The edit box was touched: the panel gives way to the keyboard.
     */
    public void clickEditContent() {
        if (mEmotionLayout != null && mEmotionLayout.isShown()) {
            lockContentHeight();
            hideEmotionLayout(true);
            unlockContentHeightDelayed();
        }
    }

    /**
     * With lock true, an open panel is closed while the content keeps its height, so the keyboard
     * that follows takes its place.
     */
    public void lockContentEmotion(boolean lock) {
        if (lock && mEmotionLayout != null && mEmotionLayout.isShown()) {
            lockContentHeight();
            hideEmotionLayout(false);
            unlockContentHeightDelayed();
        }
    }

    /**
     * Closes the panel (back key or touch on the list).
     *
     * @return true when a panel was open
     */
    public boolean interceptBackPress() {
        if (mEmotionLayout != null && mEmotionLayout.isShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    public void relaseContentHeight() {
        if (mContentView != null && mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
            params.weight = 1.0f;
            mContentView.requestLayout();
        }
    }

    private void showEmotionLayout() {
        int softInputHeight = getSupportSoftInputHeight();
        if (softInputHeight <= 0) {
            softInputHeight = getKeyBoardHeight();
        }
        hideSoftInput();
        if (mEmotionLayout.getLayoutParams() != null) {
            mEmotionLayout.getLayoutParams().height = softInputHeight;
        }
        mEmotionLayout.setVisibility(View.VISIBLE);
        if (mOnEmotionShowListener != null) {
            mOnEmotionShowListener.onShow();
        }
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
            if (mOnEmotionShowListener != null) {
                mOnEmotionShowListener.onHide();
            }
        }
    }

    private void lockContentHeight() {
        if (mContentView != null && mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
            params.height = mContentView.getHeight();
            params.weight = 0.0f;
        }
    }

    private void unlockContentHeightDelayed() {
        if (mEditText != null) {
            mEditText.postDelayed(this::relaseContentHeight, 200L);
        }
    }

    public void showSoftInput() {
        if (mEditText == null) {
            return;
        }
        mEditText.requestFocus();
        mEditText.post(() -> mInputManager.showSoftInput(mEditText, 0));
    }

    public void showSoftInputDelayed(int delayMillis) {
        if (mEditText != null) {
            mEditText.postDelayed(this::showSoftInput, delayMillis);
        }
    }

    public void hideSoftInput() {
        if (mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    public boolean isSoftInputShown() {
        return getSupportSoftInputHeight() > 0;
    }

    /**
     * Height of the soft keyboard now on screen (0 when hidden); a positive value is remembered
     * for the panel.
     */
    private int getSupportSoftInputHeight() {
        Rect visibleFrame = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = mActivity.getWindowManager();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int softInputHeight = screenHeight - visibleFrame.bottom - getNavigationBarHeight(screenHeight);
        // heights below a quarter of the screen are system bars, not a keyboard
        if (softInputHeight < screenHeight / 4) {
            return 0;
        }
        mSp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        return softInputHeight;
    }

    private int getNavigationBarHeight(int screenHeight) {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return Math.max(0, screenHeight - metrics.heightPixels);
    }

    public int getKeyBoardHeight() {
        int defaultHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * mActivity.getResources().getDisplayMetrics().density);
        return mSp.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, defaultHeight);
    }

    public interface OnEmotionShowListener {
        void onShow();

        void onHide();
    }

    public interface OnEmotionButtonOnClickListener {
        /**
         * @return true when the click is handled and the panel must not be toggled
         */
        boolean onEmotionButtonOnClickListener(View view);
    }
}
