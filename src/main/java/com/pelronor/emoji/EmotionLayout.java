/*
 * Builds the emoji panel in code: a vertical LinearLayout holding an eight-column GridView fed by
 * EmojiManager.getEmojis() and a bottom bar of buttons. A tapped cell replaces the current
 * selection of the attached EditText and then tells the selection listener. The delete button
 * feeds a backspace key press into the same EditText. The add and settings buttons only forward
 * their clicks to the ext listener. attachEditText must be called before taps can change any text.
 * Both listeners are optional and are checked for null on every click.
 */
package com.pelronor.emoji;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The emoji panel under the chat's input box: a grid of emoji and a bar with delete, add and
 * settings buttons. A tapped emoji goes into the attached EditText at its cursor.
 */
public class EmotionLayout extends LinearLayout {
    /**
     * With the 80 face emoji from U+1F600 to U+1F64F, eight columns give ten rows.
     */
    private static final int COLUMNS = 8;

    /**
     * Stays null until attachEditText is called. While it is null, taps only reach the selection
     * listener and the delete button does nothing.
     */
    private EditText mEditText;
    private IEmotionSelectedListener mEmotionSelectedListener;
    private IEmotionExtClickListener mEmotionExtClickListener;
    /**
     * Created once in the constructor and never replaced, which lets the adapter and click
     * listener capture the list safely.
     */
    private final GridView mGridView;
    /**
     * The add and settings buttons are kept as fields so their visibility can be switched after
     * construction.
     */
    private final TextView mAddButton;
    private final TextView mSettingButton;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F5F5"));

        // The list is cached and unmodifiable, so the adapter and click listener can capture it
        // and index it by grid position.
        final List<String> emojis = EmojiManager.getEmojis();
        mGridView = new GridView(context);
        mGridView.setNumColumns(COLUMNS);
        mGridView.setGravity(Gravity.CENTER);
        mGridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size();
            }

            @Override
            public Object getItem(int position) {
                return emojis.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused when it is a TextView; only the text changes per
                // position, so scrolling allocates no new cells.
                TextView view = convertView instanceof TextView ? (TextView) convertView : newCell(parent.getContext());
                view.setText(emojis.get(position));
                return view;
            }
        });
        // The grid position is the list index, so the clicked emoji is read straight from the
        // captured list.
        mGridView.setOnItemClickListener((parent, view, position, id) -> onEmojiClick(emojis.get(position)));
        // The grid has a fixed height of 200dp, and the bar is added below it.
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(200)));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setBackgroundColor(Color.WHITE);
        mAddButton = newBarButton(context, "+");
        mAddButton.setOnClickListener(v -> {
            if (mEmotionExtClickListener != null) {
                mEmotionExtClickListener.onEmotionAddClick(v);
            }
        });
        mSettingButton = newBarButton(context, "\u2699");
        mSettingButton.setOnClickListener(v -> {
            if (mEmotionExtClickListener != null) {
                mEmotionExtClickListener.onEmotionSettingClick(v);
            }
        });
        TextView deleteButton = newBarButton(context, "\u232B");
        deleteButton.setOnClickListener(v -> deleteBackward());
        bar.addView(mAddButton);
        // This empty weighted spacer takes all the free width. The add button stays at the left,
        // and settings and delete are pushed to the right end.
        bar.addView(new View(context), new LayoutParams(0, 1, 1));
        bar.addView(mSettingButton);
        bar.addView(deleteButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView newCell(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        int padding = dp(6);
        cell.setPadding(0, padding, 0, padding);
        return cell;
    }

    private TextView newBarButton(Context context, String label) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextColor(Color.DKGRAY);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(56));
        int padding = dp(8);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /**
     * Converts dp to pixels for the current density and truncates. For example, at density 2.0,
     * dp(200) gives 400 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void onEmojiClick(String emoji) {
        if (mEditText != null) {
            Editable editable = mEditText.getText();
            // getSelectionStart and getSelectionEnd return -1 when there is no selection. Clamping
            // to 0 then inserts the emoji at the start.
            int start = Math.max(mEditText.getSelectionStart(), 0);
            int end = Math.max(mEditText.getSelectionEnd(), 0);
            // min and max put the range in order, so a selection dragged backwards also works. For
            // example, start 5 and end 2 replace characters 2 to 5.
            editable.replace(Math.min(start, end), Math.max(start, end), emoji);
        }
        if (mEmotionSelectedListener != null) {
            mEmotionSelectedListener.onEmojiSelected(emoji);
        }
    }

    /**
     * Deletes like the keyboard's backspace, so the input box's own handling applies.
     */
    private void deleteBackward() {
        if (mEditText == null) {
            return;
        }
        // Both the down and the up event are sent, so key listeners that act on either one behave
        // as they would for a real backspace key.
        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public void attachEditText(EditText editText) {
        mEditText = editText;
    }

    public void setEmotionSelectedListener(IEmotionSelectedListener listener) {
        mEmotionSelectedListener = listener;
    }

    public void setEmotionExtClickListener(IEmotionExtClickListener listener) {
        mEmotionExtClickListener = listener;
    }

    /**
     * GONE takes the button out of the layout entirely, and the weighted spacer absorbs the width
     * it leaves.
     */
    public void setEmotionAddVisiable(boolean visible) {
        mAddButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmotionSettingVisiable(boolean visible) {
        mSettingButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
