package com.pelronor.uimchat.ui.session.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The standard JiaoZi player (cn.jzvd.JzvdStd) that also hands its back button to the screen
 * when it is not full screen, where the player itself has nothing to go back from.
 */
public class JzvdStd extends cn.jzvd.JzvdStd {

    public interface onBackPressedListener {
        void onBackPressed();
    }

    private onBackPressedListener backPressedListener;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackPressedListener(onBackPressedListener listener) {
        this.backPressedListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == cn.jzvd.R.id.back && screen != SCREEN_FULLSCREEN && backPressedListener != null) {
            backPressedListener.onBackPressed();
            return;
        }
        super.onClick(v);
    }
}
