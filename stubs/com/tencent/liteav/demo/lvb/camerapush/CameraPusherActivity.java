// Stand-in for the LiteAV demo's camera push screen (com.tencent.liteav.demo.lvb.camerapush.CameraPusherActivity) (vendor demo screen, not a published artifact; its engine is native): a plain screen that shows what it was started with.
package com.tencent.liteav.demo.lvb.camerapush;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The vendor engine is not available in this build, so nothing is captured or pushed. The screen lists the extras it
 * was started with and closes with back.
 */
public class CameraPusherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("TITLE");
        if (title != null) {
            setTitle(title);
        }
        StringBuilder text = new StringBuilder("直播推流不可用：未接入直播 SDK\n");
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
