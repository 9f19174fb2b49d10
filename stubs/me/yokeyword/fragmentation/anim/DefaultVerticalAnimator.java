// Stand-in for Fragmentation's DefaultVerticalAnimator: new fragments rise from the bottom over the one below.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;

public class DefaultVerticalAnimator extends FragmentAnimator {
    @Override
    public Animation createEnter() {
        return slide(0f, 0f, 1f, 0f);
    }

    @Override
    public Animation createExit() {
        return stay();
    }

    @Override
    public Animation createPopEnter() {
        return stay();
    }

    @Override
    public Animation createPopExit() {
        return slide(0f, 0f, 0f, 1f);
    }
}
