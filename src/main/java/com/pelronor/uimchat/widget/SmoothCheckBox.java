/*
 * Draws a round check box from one progress value between 0 and 1. onDraw maps that value to
 * border colour, fill size, fill alpha and tick alpha. setChecked either sets progress at once or
 * animates it with a ValueAnimator, and it notifies the listener. The static binding entry writes
 * the fields directly, so bound updates neither animate nor notify. checked holds the target state
 * and progress the drawn state, and the two differ only while an animation runs.
 */
package com.pelronor.uimchat.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check box whose tick fades in and out. The state follows the bound value
 * (initChecked); a click is left to the row's own click listener, which changes that value.
 */
public class SmoothCheckBox extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    /**
     * Length of the tick animation in milliseconds.
     */
    private static final long ANIM_DURATION = 200;

    /**
     * Target state. It changes as soon as setChecked is called, before any animation ends.
     */
    private boolean checked;

    /**
     * Drawn state: 0 is empty, 1 is fully checked, and values in between occur only during an
     * animation.
     */
    private float progress;

    private OnCheckedChangeListener listener;

    /**
     * The last animation started. It is cancelled before any new state change, so two animations
     * never write progress at the same time.
     */
    private ValueAnimator animator;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path tickPath = new Path();

    /**
     * Used for the border and fill whenever progress is above 0; uncheckedBorderColor is used only
     * at exactly 0.
     */
    private int checkedColor = Color.parseColor("#1E88E5");

    private int uncheckedBorderColor = Color.parseColor("#BDBDBD");

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 1.5 dp in pixels. At density 2 this gives a 3 px border and, below, a 4.5 px tick.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics());
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(stroke);
        fillPaint.setStyle(Paint.Style.FILL);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeWidth(stroke * 1.5f);
        tickPaint.setColor(Color.WHITE);
    }

    /**
     * Binding entry: sets the state without animation and without telling the listener, and keeps
     * the listener given (null leaves the current one).
     */
    @BindingAdapter(value = {"checked", "onCheckedChange"}, requireAll = false)
    public static void initChecked(SmoothCheckBox checkBox, Boolean checked, OnCheckedChangeListener listener) {
        if (listener != null) {
            checkBox.setOnCheckedChangeListener(listener);
        }
        // A null Boolean, as when only the listener is bound, counts as unchecked.
        boolean value = checked != null && checked;
        // An equal value changes nothing, so rebinding the same state does not stop a running
        // animation.
        if (value != checkBox.checked) {
            // Cancelled first so a running animation stops sending updates and cannot overwrite
            // the progress set below.
            if (checkBox.animator != null) {
                checkBox.animator.cancel();
            }
            checkBox.checked = value;
            checkBox.progress = value ? 1f : 0f;
            checkBox.invalidate();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // The Checkable path: no animation, but the listener is still told.
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        // An unchanged state returns early, so the listener hears only real changes.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            // Starts from the current progress, not from 0 or 1. Unchecking at progress 0.4
            // therefore runs from 0.4 to 0, with no jump.
            animator = ValueAnimator.ofFloat(progress, checked ? 1f : 0f);
            animator.setDuration(ANIM_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = checked ? 1f : 0f;
            invalidate();
        }
        // The listener is called right after the animation starts, not when it ends.
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Unlike setChecked(boolean), a toggle animates.
        setChecked(!checked, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 22 dp. resolveSize keeps an EXACTLY size and lets an AT_MOST limit
        // shrink it.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves one stroke width inside the edge. A 44 px view with a 3 px stroke gets a radius
        // of 22 - 3 = 19.
        float radius = Math.min(getWidth(), getHeight()) / 2f - borderPaint.getStrokeWidth();
        borderPaint.setColor(progress > 0 ? checkedColor : uncheckedBorderColor);
        canvas.drawCircle(cx, cy, radius, borderPaint);
        if (progress > 0) {
            fillPaint.setColor(checkedColor);
            fillPaint.setAlpha((int) (255 * progress));
            // The fill grows from the centre and fades in. At progress 0.5 it has half the radius
            // and alpha 127.
            canvas.drawCircle(cx, cy, radius * progress, fillPaint);
            tickPath.reset();
            // The tick points are fractions of the radius, so the tick scales with the view.
            tickPath.moveTo(cx - radius * 0.45f, cy);
            tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tickPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            // Only the alpha changes, so the tick stays white while it fades with progress.
            tickPaint.setAlpha((int) (255 * progress));
            canvas.drawPath(tickPath, tickPaint);
        }
    }
}
