/*
 * Full-screen player for one video. goShowVideo packs name, path and thumbnail into extras, and
 * initData hands them to ShowVideoViewModel. The view model calls back updateThumbImage and
 * updateVideoParam once each local or downloaded file is ready. Playback goes through the Jzvd
 * player in the layout and is released when the screen pauses.
 */
package com.pelronor.uimchat.ui.session.video;

import android.content.Context;
import android.os.Bundle;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivityShowVideoBinding;
import com.pelronor.uimchat.ui.session.jzvd.Jzvd;
import com.pelronor.uimchat.ui.session.jzvd.JzvdStd;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;

public class ShowVideoActivity extends BaseActivitySwipe<ActivityShowVideoBinding, ShowVideoViewModel> implements IUIMActivity, IVideoView {

    @Override
    public void initView() {
        ImmersionUtils.ins().init(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_show_video;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }


    @Override
    public void initData() {
        // The keys must match those written in goShowVideo; note that init takes the path before
        // the name.
        String videoName = getIntent().getStringExtra("videoName");
        String videoPath = getIntent().getStringExtra("videoPath");
        String thumbPath = getIntent().getStringExtra("thumbPath");
        viewModel.init(videoPath,videoName,thumbPath);
    }

    @Override
    public void onBackPressedSupport() {
        Jzvd.backPress();
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every Jzvd player on pause, so playback does not go on after the screen is left.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void updateVideoParam(String videoName, String videoPath) {
        // Can run right away from init or later from a download event; each call sets up and
        // starts playback from the given path.
        binding.videoPlayer.setUp(videoPath, videoName, 0);
        binding.videoPlayer.setBackPressedListener(new JzvdStd.onBackPressedListener() {
            @Override
            public void onBackPressed() {
                // The player's own back button goes through the same path as the system back key.
                onBackPressedSupport();
            }
        });
        binding.videoPlayer.startVideo();
    }

    @Override
    public void updateThumbImage(String thumbPath) {
        ImageUtils.loadImage(binding.videoPlayer.thumbImageView, thumbPath,
                R.drawable.ic_picerror, R.drawable.ic_picerror);
    }

    public static void goShowVideo(Context context, String videoName,String videoPath, String thumbPath) {
        Bundle bundle = new Bundle();
        bundle.putString("videoName", videoName);
        bundle.putString("videoPath", videoPath);
        bundle.putString("thumbPath", thumbPath);
        ActivityUtils.startActivity(context, bundle, ShowVideoActivity.class);
    }
}
