// Stand-in for the TRTC demo's video room screen (com.tencent.liteav.trtc.TRTCVideoRoomActivity) (vendor demo screen, not a published artifact; its engine is native): a plain screen that shows what it was started with.
package com.tencent.liteav.trtc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The vendor engine is not available in this build, so nothing joins a room. The screen lists the extras it
 * was started with and closes with back (result RESULT_CANCELED: no room was joined).
 */
public class TRTCVideoRoomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("TITLE");
        if (title != null) {
            setTitle(title);
        }
        StringBuilder text = new StringBuilder("视频房间不可用：未接入 TRTC SDK\n");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(key).append(" = ").append(extras.get(key)).append('\n');
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
