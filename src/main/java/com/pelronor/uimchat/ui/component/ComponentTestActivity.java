/*
 * Test screen that loads activity_component_test and sets up its GrayProcessImageView with the
 * launcher drawable, progress 20, maximum 100 and a red background.
 */
package com.pelronor.uimchat.ui.component;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.widget.GrayProcessImageView;

public class ComponentTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_component_test);

        // The cast fails with ClassCastException if file_icon_imgv is not a GrayProcessImageView.
        GrayProcessImageView file_icon_imgv = (GrayProcessImageView) findViewById(R.id.file_icon_imgv);

        file_icon_imgv.setImageResource(R.drawable.ic_launch);
        file_icon_imgv.setProgress(20L);
        file_icon_imgv.setMax(100L);
        file_icon_imgv.setBackgroundColor(Color.RED);

    }
}
