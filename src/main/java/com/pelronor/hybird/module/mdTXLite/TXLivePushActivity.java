/*
 * Shows a camera preview for live push. onCreate inflates the txlivepushlayout resource and finds
 * the pusher view by resource name, and initData builds a TXLivePusher that previews into that
 * view. initData reads mPusherView, so it has to run after onCreate.
 */
package com.pelronor.hybird.module.mdTXLite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pelronor.hybird.md.engine.util.MDResourcesUtil;

public class TXLivePushActivity extends AppCompatActivity {

    private TXCloudVideoView mPusherView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MDResourcesUtil.getResLayoutID("txlivepushlayout"));
        mPusherView = (TXCloudVideoView) findViewById(MDResourcesUtil.getResIdID("pusher_tx_cloud_view"));
    }

    public  void initData(){
        boolean mdenableNearestIP = true;
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
       // The flag defaults to true, both when there are no extras and when this extra is absent.
       mdenableNearestIP = getIntent().getBooleanExtra("mdenableNearestIP",true);
        }


        TXLivePushConfig mLivePushConfig = new TXLivePushConfig();
        TXLivePusher mLivePusher = new TXLivePusher(this);
        // Nearest-IP selection is only changed when the flag is false; otherwise the config keeps
        // its own setting.
        if (mdenableNearestIP) {
            mLivePusher.setConfig(mLivePushConfig);
        } else {
            mLivePushConfig.enableNearestIP(mdenableNearestIP);
            mLivePusher.setConfig(mLivePushConfig);
        }
        mLivePusher.startCameraPreview(mPusherView);
    }

}
