package com.pelronor.uimchat.ui.session.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video player base of the chat's video screen: the JiaoZi player (cn.jzvd, served in the
 * build) under the name the screens use; backPress and releaseAllVideos are its statics.
 */
public abstract class Jzvd extends cn.jzvd.Jzvd {

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
