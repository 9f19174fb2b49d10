// Stand-in for com.luck.picture.lib.engine.CompressEngine (PictureSelector library): makes smaller copies of picked pictures.
package com.luck.picture.lib.engine;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;

import java.util.ArrayList;

public interface CompressEngine {
    /**
     * Called off the main thread with the picked pictures; sets their compress paths and calls
     * call.onCall(list) when done.
     */
    void onStartCompress(Context context, ArrayList<LocalMedia> list, OnCallbackListener<ArrayList<LocalMedia>> call);
}
