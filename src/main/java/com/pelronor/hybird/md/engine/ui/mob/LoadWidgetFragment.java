/*
 * Shows a download progress screen: on view creation it starts a ripple animation, resets a
 * circular progress bar to 0 with the stored title as sub-text, hides a resume button and makes a
 * back arrow close the host activity. Callers feed progress through updateProcess and, after a
 * failure, call setFailBtnAction to reveal the resume button wired to their callback. The title
 * must be set before the view is created, and both later calls need the view to exist, because
 * they use fields that are assigned only in createView.
 */
package com.pelronor.hybird.md.engine.ui.mob;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.pelronor.hybird.md.engine.ui.mob.progressbar.CircleProgressBar;
import com.pelronor.hybird.md.engine.ui.mob.ripple.RippleBackground;
import com.pelronor.mdmodule.R;

public class LoadWidgetFragment extends Fragment {

    RippleBackground rippleBackground;

    CircleProgressBar circleProgressBar;

    Button resumeDownload;
    ImageView backArrow;

    String title;

    String iconUrl;

    /**
     * Only read in createView, so a title set after the view is built does not reach the progress
     * bar.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public static LoadWidgetFragment getNewInstance() {

        return new LoadWidgetFragment();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater);
        initView();
        return view;
    }

    private View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_loading_widget, null);
        rippleBackground = (RippleBackground) view.findViewById(R.id.content);
        rippleBackground.startRippleAnimation();
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.circle_progress);
        circleProgressBar.setProgress(0);
        circleProgressBar.setMainContentSize(84);
        circleProgressBar.setSubContent(title);
        circleProgressBar.setSubContentSize(48);
        resumeDownload = (Button) view.findViewById(R.id.resume_download);
        resumeDownload.setVisibility(View.GONE);
        backArrow = (ImageView) view.findViewById(R.id.iv_back_arrow);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the host activity and passes the same animation for both its enter and
                // exit transition.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.down_from_out, R.anim.down_from_out);
            }
        });
        return view;
    }

    private void initView() {

    }

    public void updateProcess(long progress, long total) {
        // Float division keeps the fraction before truncation: 512 of 2048 gives 0.25 * 100 = 25,
        // and 1 of 3 gives 33.
        int percent = (int) (progress / (float) total * 100);
        circleProgressBar.setProgress(percent);
        circleProgressBar.setMainContent(percent + "%");
    }

    public interface ResumeDownloadCallback {

        void onClick();

    }

    /**
     * Each call replaces the previous listener; a click runs the callback first, then hides the
     * button again until the next call shows it.
     */
    public void setFailBtnAction(final ResumeDownloadCallback callback) {

        resumeDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick();
                resumeDownload.setVisibility(View.GONE);
            }
        });

        resumeDownload.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
