/*
 * Full-screen search screen built around a SearchView overlay, which opens once the overlay is
 * attached to a window. A dim background fades in with the overlay's open animation and fades out
 * with its close animation. The activity finishes when the close animation ends. Submitting a
 * query asks SearchViewModel.searchData to refill the results, and each text change shows the
 * results list. Back presses and taps on the background close a visible overlay rather than the
 * activity, so a normal exit plays the close animation first.
 */
package com.pelronor.uimchat.ui.component.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivitySearchBinding;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.widget.SearchView;
import com.pelronor.uimcore.base.BaseActivity;
import com.pelronor.uimcore.base.IBaseView;

public class SearchActivity extends BaseActivity<ActivitySearchBinding, SearchViewModel>
        implements SearchView.OnQueryTextListener, SearchView.OnVisibilityListener, IBaseView, IUIMActivity {
    /**
     * SearchAttachStateListener posts showSearch through this handler, so the overlay opens after
     * the attach callback has returned.
     */
    Handler mHandler = new Handler();

    /**
     * Static entry point that starts this screen through ActivityUtils.
     */
    public static void goSearch(Context context) {
        ActivityUtils.startActivity(context, SearchActivity.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    @Override
    public void initListener() {
        // Tapping the dim area outside the search box closes a visible overlay; the close
        // animation then finishes the activity.
        binding.bgView.setOnClickListener(v -> {
            if (binding.searchHolder != null && binding.searchHolder.isVisible()) {
                binding.searchHolder.hideSearch();
            }
        });

        binding.searchHolder.addQueryTextListener(this);
        binding.searchHolder.setOnVisibilityListener(this);
        // The overlay opens only after it is attached to a window.
        binding.searchHolder.addOnAttachStateChangeListener(new SearchAttachStateListener(this));
        binding.searchHolder.setOpenAnimatorListenerAdapter(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The background dims from alpha 0 to 0.75 over the same duration as the opening
                // animation, so both finish together.
                ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 0.75f);
                alphaAnimator.setDuration(animation.getDuration());
                alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (binding.bgView != null) {
                            binding.bgView.setAlpha((float) animation.getAnimatedValue());
                        }
                    }
                });
                alphaAnimator.start();
            }

        });
        binding.searchHolder.setCloseAnimatorListenerAdapter(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // On close, the member list is hidden at once and the background fades from 0.75
                // back to 0 over the close animation's duration.
                if (binding.rvMember != null && binding.bgView != null) {
                    binding.rvMember.setVisibility(View.GONE);
                    super.onAnimationStart(animation);
                    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.75f, 0f);
                    alphaAnimator.setDuration(animation.getDuration());
                    alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            try {
                                if (binding.bgView != null) {
                                    binding.bgView.setAlpha((float) animation.getAnimatedValue());
                                }
                            } catch (NullPointerException e) {
                                // A NullPointerException during the fade falls back to the
                                // back-press path.
                                onBackPressedSupport();
                            }
                        }
                    });
                    alphaAnimator.start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Finishing only when the close animation ends lets it play in full before the
                // activity goes away.
                finish();
            }
        });
    }


    @Override
    public void onBackPressedSupport() {
        try {
            // While the overlay is visible, back closes it, and its close animation then finishes
            // the activity; otherwise the default back handling runs.
            if (binding.searchHolder.isVisible()) {
                binding.searchHolder.hideSearch();
            } else {
                super.onBackPressedSupport();
            }
        } catch (NullPointerException e) {
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Results change only on submit, when the view model runs the search for the whole query.
        viewModel.searchData(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke shows the results list, which still holds the results of the last
        // submitted query.
        binding.searchHolder.showRecycler();
        return true;
    }

    @Override
    public boolean onOpen() {
        return false;
    }

    @Override
    public boolean onClose() {
        // Closing the search view also finishes this activity through ActivityUtils.
        ActivityUtils.finishActivity(this, false);
        return false;
    }


}
