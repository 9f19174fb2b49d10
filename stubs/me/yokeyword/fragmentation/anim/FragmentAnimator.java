// Stand-in for Fragmentation's (me.yokeyword.fragmentation) FragmentAnimator: the four animations of a fragment transition.
package me.yokeyword.fragmentation.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Builds the animations of a transition in code: enter/exit when a fragment is started over
 * another, popEnter/popExit when it is popped. This base class animates nothing (each returns
 * null); subclasses pick the movement.
 */
public class FragmentAnimator {
    protected static final long DURATION = 300L;

    public Animation createEnter() {
        return null;
    }

    public Animation createExit() {
        return null;
    }

    public Animation createPopEnter() {
        return null;
    }

    public Animation createPopExit() {
        return null;
    }

    /** Slide by a fraction of the fragment's own width (x) or height (y). */
    protected static Animation slide(float fromX, float toX, float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(DURATION);
        a.setInterpolator(new DecelerateInterpolator());
        return a;
    }

    /** Keeps the fragment on screen, unchanged, for the length of the transition. */
    protected static Animation stay() {
        Animation a = new AlphaAnimation(1f, 1f);
        a.setDuration(DURATION);
        return a;
    }
}
