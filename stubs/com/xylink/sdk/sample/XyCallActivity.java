// Stand-in for com.xylink.sdk.sample.XyCallActivity, the XYLink SDK sample's call screen (not a published artifact; its media engine is native): a plain screen that shows the number it was started with.
package com.xylink.sdk.sample;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The conference engine is not available in this build, so no audio or video is shown; the screen
 * names the conference number and closes with back.
 */
public class XyCallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("视频会议不可用：未接入会议 SDK\nnumber = " + getIntent().getStringExtra("number"));
        setContentView(view);
    }
}
