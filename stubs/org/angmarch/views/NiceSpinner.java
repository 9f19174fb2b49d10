// Stand-in for org.angmarch.views.NiceSpinner (nice-spinner library): a text field that drops down a list to pick one entry from.
package org.angmarch.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the selected entry (the first after attachDataSource) followed by a ▾; a tap opens the
 * list below the view and picking an entry selects it.
 */
public class NiceSpinner extends AppCompatTextView {

    private final List<Object> mItems = new ArrayList<>();
    private int mSelectedIndex;
    private ListPopupWindow mPopup;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setClickable(true);
        if (getCurrentTextColor() == 0) {
            setTextColor(Color.parseColor("#333333"));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public <T> void attachDataSource(List<T> dataset) {
        mItems.clear();
        if (dataset != null) {
            mItems.addAll(dataset);
        }
        mSelectedIndex = 0;
        showSelected();
    }

    private void showSelected() {
        if (mItems.isEmpty()) {
            setText("");
        } else {
            // The arrow is part of the text in this stub, so getText() returns it as well; the
            // library draws its arrow as a drawable beside the text.
            setText(String.valueOf(mItems.get(mSelectedIndex)) + "  ▾");
        }
    }

    private void showDropDown() {
        if (mItems.isEmpty()) {
            return;
        }
        if (mPopup == null) {
            mPopup = new ListPopupWindow(getContext());
            mPopup.setAnchorView(this);
            mPopup.setModal(true);
            mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelectedIndex = position;
                    showSelected();
                    mPopup.dismiss();
                }
            });
        }
        // All entries are listed, the selected one included; the library's drop-down leaves the
        // current selection out of the list.
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        mPopup.setWidth(Math.max(getWidth(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                getResources().getDisplayMetrics())));
        mPopup.show();
    }
}
