/*
 * Shows a search bar that slides in from above its place by animating translationY, and passes
 * typed and submitted text to every registered query listener. The flag `visible` is the shared
 * state: showSearch and hideSearch flip it and ignore repeated calls, and the slide-end callback
 * reads it to decide whether to hide the bar. Text reaches listeners by two paths. Each edit of
 * the field goes to onQueryTextChange. The keyboard's search or Enter key, or a tap on a
 * suggestion row, goes through submit to onQueryTextSubmit.
 */
package com.pelronor.uimchat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.component.search.SearchRecyclerAdapter;
import com.pelronor.uimchat.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search bar that slides in from the top (layout view_search): back button, query field, clear
 * button and an optional suggestion list. Query and open/close events go to the listeners.
 */
public class SearchView extends LinearLayout {

    /**
     * Each method is called once per registered listener, and this view never reads the boolean
     * results.
     */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    /**
     * Called before the slide starts, and the returned booleans are not read.
     */
    public interface OnVisibilityListener {
        boolean onOpen();

        boolean onClose();
    }

    /**
     * Length of each open or close slide in milliseconds.
     */
    private static final long ANIM_DURATION = 250;

    /**
     * Holds listeners in the order added, with no nulls or duplicates. Callbacks loop over a copy,
     * so a listener may add or remove listeners while it is being called.
     */
    private final List<OnQueryTextListener> queryTextListeners = new ArrayList<>();

    private OnVisibilityListener onVisibilityListener;

    /**
     * Attached to each new open animator in runSlide, so a change applies to later slides only.
     */
    private AnimatorListenerAdapter openAnimatorListenerAdapter;

    private AnimatorListenerAdapter closeAnimatorListenerAdapter;

    private EditText etSearch;

    private RecyclerView rvSearch;

    /**
     * Set true by showSearch and false by hideSearch before their slides run, so it reflects the
     * requested state even while a slide is still moving.
     */
    private boolean visible;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The layout is inflated with attachToRoot true, so its views become children of this
        // LinearLayout and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        etSearch = findViewById(R.id.etSearch);
        rvSearch = findViewById(R.id.rvSearch);
        rvSearch.setLayoutManager(new LinearLayoutManager(context));
        rvSearch.setVisibility(GONE);
        // The bar starts INVISIBLE rather than GONE, so it is still measured and laid out and has
        // a height for the first open slide.
        setVisibility(INVISIBLE);

        findViewById(R.id.ibSearchBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearch();
            }
        });
        findViewById(R.id.ibSearchClear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear button has two roles. With text in the field it empties it, which also
                // sends "" to onQueryTextChange. With an empty field it closes the bar.
                if (etSearch.getText().length() > 0) {
                    etSearch.setText("");
                } else {
                    hideSearch();
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each listener receives the whole current text, not just the changed range. This
                // also fires for text set by code, such as the clear button or a suggestion tap.
                for (OnQueryTextListener listener : new ArrayList<>(queryTextListeners)) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the keyboard's search action and a hardware Enter submit. For the key only
                // ACTION_DOWN counts, so one press submits once, not once on down and again on up.
                // The null check covers editor actions that come without a key event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    submit(etSearch.getText().toString());
                    // Returning true consumes the action, so the editor does nothing more with it.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides the soft input first, then hands the query to each listener unchanged; an empty string
     * is passed on too.
     */
    private void submit(String query) {
        KeyboardUtils.hideSoftInput(etSearch);
        for (OnQueryTextListener listener : new ArrayList<>(queryTextListeners)) {
            listener.onQueryTextSubmit(query);
        }
    }

    public void addQueryTextListener(OnQueryTextListener listener) {
        // Null and an already present listener (by equals) are ignored, so each listener is called
        // once per event.
        if (listener != null && !queryTextListeners.contains(listener)) {
            queryTextListeners.add(listener);
        }
    }

    public void removeQueryTextListener(OnQueryTextListener listener) {
        queryTextListeners.remove(listener);
    }

    /**
     * Only one visibility listener is kept; a new one replaces the old, and null stops the calls.
     */
    public void setOnVisibilityListener(OnVisibilityListener onVisibilityListener) {
        this.onVisibilityListener = onVisibilityListener;
    }

    public void setOpenAnimatorListenerAdapter(AnimatorListenerAdapter openAnimatorListenerAdapter) {
        this.openAnimatorListenerAdapter = openAnimatorListenerAdapter;
    }

    public void setCloseAnimatorListenerAdapter(AnimatorListenerAdapter closeAnimatorListenerAdapter) {
        this.closeAnimatorListenerAdapter = closeAnimatorListenerAdapter;
    }

    /**
     * Suggestions to show under the field; a tap fills in the text and submits it.
     */
    public void setSearchRecyclerAdapter(SearchRecyclerAdapter adapter) {
        // With null the list loses its adapter, and showRecycler then leaves it hidden.
        rvSearch.setAdapter(adapter);
        if (adapter != null) {
            adapter.setOnItemClickListener(new SearchRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String text, int position) {
                    // Setting the text first fires onQueryTextChange, then submit fires
                    // onQueryTextSubmit, so listeners see both calls with the same text, in that
                    // order.
                    etSearch.setText(text);
                    etSearch.setSelection(etSearch.getText().length());
                    submit(text);
                }
            });
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public String getQuery() {
        return etSearch.getText().toString();
    }

    public void showRecycler() {
        // Shows the list only if an adapter with at least one item is set; otherwise the current
        // visibility is left as it is.
        if (rvSearch.getAdapter() != null && rvSearch.getAdapter().getItemCount() > 0) {
            rvSearch.setVisibility(VISIBLE);
        }
    }

    public void hideRecycler() {
        rvSearch.setVisibility(GONE);
    }

    /**
     * Slides the bar down into view and opens the keyboard on the field.
     */
    public void showSearch() {
        // When the bar is already open, the listener is not told again and no second slide starts.
        if (visible) {
            return;
        }
        visible = true;
        // Made VISIBLE before the slide, because the animation only changes translation and never
        // visibility when opening.
        setVisibility(VISIBLE);
        if (onVisibilityListener != null) {
            onVisibilityListener.onOpen();
        }
        runSlide(true, openAnimatorListenerAdapter);
        KeyboardUtils.showSoftInput(etSearch);
    }

    /**
     * Slides the bar up out of view; the close listener hears of it before the animation.
     */
    public void hideSearch() {
        if (!visible) {
            return;
        }
        // Cleared before the slide so the end callback sees a close that still stands and hides
        // the bar.
        visible = false;
        // The keyboard and the suggestion list go away before onClose is called.
        KeyboardUtils.hideSoftInput(etSearch);
        hideRecycler();
        if (onVisibilityListener != null) {
            onVisibilityListener.onClose();
        }
        runSlide(false, closeAnimatorListenerAdapter);
    }

    private void runSlide(final boolean open, AnimatorListenerAdapter listenerAdapter) {
        // Falls back to the measured height before the first layout. If both are 0, the animator
        // runs from 0 to 0 and the bar appears or disappears without moving.
        int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        // For example, with a height of 120 px an open runs translationY from -120 to 0 (from just
        // above its place down into it), and a close runs from 0 to -120.
        ValueAnimator animator = open ? ValueAnimator.ofFloat(-height, 0) : ValueAnimator.ofFloat(0, -height);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationY((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the bar only at the end of a close with no showSearch since; after a
                // reopen during the slide, visible is true and the bar stays shown.
                if (!open && !visible) {
                    setVisibility(INVISIBLE);
                }
            }
        });
        if (listenerAdapter != null) {
            // The caller's adapter is added after the internal one, so its onAnimationEnd runs
            // after the visibility change above.
            animator.addListener(listenerAdapter);
        }
        animator.start();
    }
}
