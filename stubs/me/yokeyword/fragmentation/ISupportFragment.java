// Stand-in for Fragmentation's ISupportFragment: a support-library Fragment that the delegates can start, pop and notify.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Implemented by android.support.v4.app.Fragment subclasses only.
 */
public interface ISupportFragment {
    /** Launch modes for start(fragment, launchMode). */
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    /** Result codes for setFragmentResult. */
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    /** May be null when the fragment keeps no delegate. */
    SupportFragmentDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    void enqueueAction(Runnable runnable);

    void post(Runnable runnable);

    /** Once per view, the first time the fragment becomes visible. */
    void onLazyInitView(@Nullable Bundle savedInstanceState);

    void onEnterAnimationEnd(@Nullable Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    /** @return the animator of this fragment, or null to use the activity's. */
    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    /** @return true when the back press was handled here. */
    boolean onBackPressedSupport();

    /** Result handed to the fragment that started this one with startForResult, once this one is popped. */
    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Arguments of a SINGLETOP/SINGLETASK start that reused this fragment; delivered by onNewBundle. */
    void putNewBundle(Bundle newBundle);

    void onNewBundle(Bundle args);
}
