/*
 * Lets a child touch area keep vertical drags away from the ancestor six levels up, while still
 * handing mostly horizontal drags back to it. On each move it compares the latest step with the
 * previous one and switches that ancestor's interception off or on again. The actual interception
 * decision is then left to FrameLayout.
 */
package com.pelronor.uimchat.ui.session.message.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CustomMsgFrameLayout extends FrameLayout {
    /**
     * Previous and latest touch coordinates: DOWN seeds the latest pair, and each MOVE shifts the
     * latest pair into the previous one before reading new values.
     */
    public float oldX = 0, newX = 0;
    public float oldY = 0, newY = 0;

    public CustomMsgFrameLayout(@NonNull Context context) {
        super(context);
    }


    public CustomMsgFrameLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                newX = event.getX();
                newY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Every move first blocks the ancestor, so a drag reaches it only when the check
                // below lifts the block again.
                getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                oldX = newX;
                oldY = newY;
                newX = event.getX();
                newY = event.getY();
                // 1.73 is about the tangent of 60 degrees. A step of dx 10 and dy 15 gives 17.3 >
                // 15, so the block is lifted; dx 5 and dy 15 gives 8.65, so the block stays.
                if (Math.abs(oldX - newX) * 1.73 > Math.abs(oldY - newY)) {
                    // mostly horizontal move: let the ancestor intercept again
                    getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.onInterceptTouchEvent(event);

    }

}
