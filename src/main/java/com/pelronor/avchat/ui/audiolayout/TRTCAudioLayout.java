/*
 * Builds one member tile in code as a RelativeLayout stack: the head picture fills the tile, the
 * name strip and a thin volume bar both sit on the bottom edge (the bar drawn over the strip
 * because it is added later), and a centred spinner stays hidden until startLoading. Callers load
 * the picture through getImageView and drive the bar with volume values.
 */
package com.pelronor.avchat.ui.audiolayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 群通话里一个成员的格子：头像、名字、说话音量条；等待加入时显示加载圈并把头像调暗。
 */
public class TRTCAudioLayout extends RelativeLayout {
    private ImageView mHeadImg;
    private TextView mNameTv;
    private ProgressBar mAudioPb;
    private ProgressBar mLoadingPb;

    public TRTCAudioLayout(Context context) {
        super(context);
        initView();
    }

    public TRTCAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        Context context = getContext();
        // Sizes are given in dp and converted to pixels: a 20 dp name strip and a 3 dp volume bar.
        int nameHeight = Utils.dip2px(context, 20);
        int barHeight = Utils.dip2px(context, 3);

        mHeadImg = new ImageView(context);
        mHeadImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams imgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mHeadImg, imgParams);

        mNameTv = new TextView(context);
        mNameTv.setTextColor(Color.WHITE);
        // Semi-transparent black behind the name keeps it readable over any head picture.
        mNameTv.setBackgroundColor(0x66000000);
        mNameTv.setGravity(Gravity.CENTER);
        mNameTv.setSingleLine(true);
        LayoutParams nameParams = new LayoutParams(LayoutParams.MATCH_PARENT, nameHeight);
        nameParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mNameTv, nameParams);

        // The horizontal style is needed for a fill bar; a plain ProgressBar is an indeterminate
        // spinner.
        mAudioPb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mAudioPb.setMax(100);
        mAudioPb.setProgress(0);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mAudioPb, barParams);

        mLoadingPb = new ProgressBar(context);
        mLoadingPb.setVisibility(GONE);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(CENTER_IN_PARENT);
        addView(mLoadingPb, loadingParams);
    }

    /**
     * @param volume 0-100
     */
    public void setAudioVolume(int volume) {
        // ProgressBar clamps the value to 0..max, so values outside 0-100 show as empty or full.
        mAudioPb.setProgress(volume);
    }

    public void startLoading() {
        mLoadingPb.setVisibility(View.VISIBLE);
        // The head is dimmed to half opacity while waiting; stopLoading returns it to full.
        mHeadImg.setAlpha(0.5f);
    }

    public void stopLoading() {
        mLoadingPb.setVisibility(View.GONE);
        mHeadImg.setAlpha(1f);
    }

    /**
     * 格子上显示的名字（调用方传入用户名）
     */
    public void setUserId(String userName) {
        // Only sets the text shown in the name strip; no id is stored.
        mNameTv.setText(userName);
    }

    public ImageView getImageView() {
        return mHeadImg;
    }
}
