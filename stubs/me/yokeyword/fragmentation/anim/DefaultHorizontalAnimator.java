// Stand-in for Fragmentation's DefaultHorizontalAnimator: new fragments slide in from the right.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;

/**
 * Slides are built in code here; the library loads XML animation resources.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    @Override
    public Animation createEnter() {
        return slide(1f, 0f, 0f, 0f);
    }

    @Override
    public Animation createExit() {
        return slide(0f, -0.3f, 0f, 0f);
    }

    @Override
    public Animation createPopEnter() {
        return slide(-0.3f, 0f, 0f, 0f);
    }

    @Override
    public Animation createPopExit() {
        return slide(0f, 1f, 0f, 0f);
    }
}
