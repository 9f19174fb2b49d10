/*
 * Full-screen camera screen where the user takes a photo or records a video, and the saved file
 * paths go back to the caller as an activity result. initView hides the system bars, initData sets
 * the save locations and quality on the camera view, and initListener wires up its callbacks. A
 * photo capture saves the bitmap, while a recording saves its compressed first frame as a
 * thumbnail. Either way, an OK result with take_photo, path and thumb_path is set before the
 * activity finishes, and the camera view's onResume and onPause follow the activity lifecycle.
 */
package com.pelronor.uimchat.ui.imagepicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.databinding.ActivityTakePhotoBinding;
import com.pelronor.uimchat.utils.BitmapUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.base.BaseViewModel;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class TakePhotoActivity extends BaseActivitySwipe<ActivityTakePhotoBinding, BaseViewModel> implements IUIMActivity {

    @Override
    public void initView() {
        // Immersive flags exist only from API 19, so older devices just hide the status bar;
        // sticky mode lets swiped-in bars hide again on their own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_take_photo;
    }

    @Override
    public void initData() {
        binding.cameraview.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath());
        // capture and record
        binding.cameraview.setFeatures(259);
        binding.cameraview.setMediaQuality(1600000);
        // The video directory is created before it is passed to the camera view, so recordings
        // have somewhere to be written.
        File file = new File(Config.getVideoSaveDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        binding.cameraview.setSaveVideoPath(Config.getVideoSaveDir());
    }

    @Override
    public void initListener() {
        binding.cameraview.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Log.i("CJT", "open camera error");
            }

            @Override
            public void AudioPermissionError() {
                Log.i("CJT", "AudioPermissionError");
            }
        });
        binding.cameraview.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                Log.i("JCameraView", "bitmap = " + bitmap.getWidth());
                // The file writes are wrapped in an Observable and run through the project's
                // scheduler transformer; setResult and finish run only after both saves have
                // returned.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        String photoPath = BitmapUtils.saveBitmap(bitmap, Config.getPhotoSaveDir());
                        String thumbPath = BitmapUtils.saveBitmap(bitmap, Config.getPhotoSaveDir());
                        Intent intent = new Intent();
                        // take_photo set to true tells the caller that path is an image, while
                        // recordSuccess sends false with a video path.
                        intent.putExtra("take_photo", true);
                        intent.putExtra("path", photoPath);
                        intent.putExtra("thumb_path", thumbPath);
                        TakePhotoActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    }
                }).compose(RxUtils.schedulersTransformer()).subscribe();


            }

            // The first video frame is compressed with a limit of 60 * 1024 = 61440 and saved as
            // the thumbnail; the video stays at the url the camera view reports.
            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                String thumbPath = BitmapUtils.saveBitmap(BitmapUtils.compressByQuality(firstFrame, 60 * 1024L), Config.getPhotoSaveDir());
                Intent intent = new Intent();
                intent.putExtra("take_photo", false);
                intent.putExtra("path", url);
                intent.putExtra("thumb_path", thumbPath);
                TakePhotoActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The left button finishes without setting a result, so the caller receives the default
        // cancelled result.
        binding.cameraview.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        binding.cameraview.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is resumed and paused together with the activity; the null check skips
        // this when the binding holds no camera view.
        if (binding.cameraview != null) {
            binding.cameraview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding.cameraview != null) {
            binding.cameraview.onPause();
        }
    }
}
