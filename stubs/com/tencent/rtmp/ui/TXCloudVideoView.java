// Stand-in for com.tencent.rtmp.ui.TXCloudVideoView of the Tencent LiteAV SDK (native renderer, cannot run here): the view a video stream would be drawn into.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain frame: without the vendor engine nothing renders into it, so it shows its background only.
 */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
