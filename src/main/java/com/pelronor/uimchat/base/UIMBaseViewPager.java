/*
 * ViewPager whose swiping can be switched off entirely, or restricted so that leftward drags are
 * ignored. Flags come from the XML attributes or from the data-binding adapters.
 */
package com.pelronor.uimchat.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelronor.uimchat.R;

public class UIMBaseViewPager extends ViewPager {
    /**
     * Each pager keeps its own flags. The XML constructor and both binding adapters set them for
     * that pager only.
     */
    public boolean isScroll = true;
    /**
     * When false, dispatchTouchEvent consumes moves toward the left.
     */
    public boolean isScrollSingle = true;
    /**
     * X position of the last touch down or the last allowed move, compared against each new move.
     */
    public float beforeX;

    public boolean isScroll() { return isScroll; }

    /**
     * Lets layouts bind the isScroll attribute to setScroll.
     */
    @BindingAdapter("isScroll")
    public static void setVPScroll(UIMBaseViewPager baseViewPager, boolean isScroll){
        baseViewPager.setScroll(isScroll);
    }

    @BindingAdapter("isScrollSingle")
    public static void setVPScrollSingle(UIMBaseViewPager baseViewPager, boolean isScroll){
        baseViewPager.setScrollSingle(isScroll);
    }

    public void setScroll(boolean scroll) {isScroll = scroll; }

    public void setScrollSingle(boolean scroll) {isScrollSingle = scroll; }

    public UIMBaseViewPager(Context context) {
        super(context);
    }

    public UIMBaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UIMBaseViewPager);
        // A missing attribute defaults to true, so both kinds of scrolling are enabled unless
        // disabled in the XML.
        isScroll = a.getBoolean(R.styleable.UIMBaseViewPager_isScroll, true);
        isScrollSingle = a.getBoolean(R.styleable.UIMBaseViewPager_isScrollSingle, true);

        a.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(isScrollSingle){
            return super.dispatchTouchEvent(ev);
        }else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //获取按下时的X坐标
                    beforeX = ev.getX();

                    break;
                case MotionEvent.ACTION_MOVE:
                    //滑动时的X坐标值
                    float nowX = ev.getX();
                    // Example: down at x=300, then a move to 280 gives -20, so the event is
                    // consumed and never reaches the pager; a move to 320 gives +20, which updates
                    // beforeX and passes the event through. Blocked moves leave beforeX unchanged.
                    if (nowX - beforeX < 0) {
                        return true;
                    }
                    beforeX = ev.getX();


                    break;
                case MotionEvent.ACTION_UP:

                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With isScroll false, both this method and onInterceptTouchEvent return false, so the
        // pager neither drags nor takes touches away from its child views.
        if (isScroll) {
            return super.onTouchEvent(ev);
        }else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isScroll){
            return super.onInterceptTouchEvent(ev);
        }else {
            return false;
        }
    }
}
