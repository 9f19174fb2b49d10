// Stand-in for com.cjt2325.cameralibrary.JCameraView (JCameraView library): camera preview that takes a photo on tap and records a video on long press, over android.hardware.Camera.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;

/**
 * Back-camera preview with a round shutter button: a tap takes a photo, holding it records a
 * video (up to MAX_RECORD_MS) into the save folder. The result is shown with "重拍" (retake) and
 * "确定" (confirm); confirm hands it to the JCameraListener. The left button (✕) calls the left
 * ClickListener. setFeatures: 257 photo only, 258 video only, 259 both. The host passes its
 * onResume / onPause on, which open and release the camera.
 */
@SuppressWarnings("deprecation")
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    private static final String TAG = "JCameraView";
    public static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    public static final int BUTTON_STATE_ONLY_RECORDER = 258;
    public static final int BUTTON_STATE_BOTH = 259;
    private static final long LONG_PRESS_MS = 500;
    private static final long MAX_RECORD_MS = 10_000;

    private final SurfaceView mSurfaceView;
    private final ImageView mResultView;
    private final TextView mTip;
    private final View mShutter;
    private final TextView mLeftButton;
    private final TextView mRetakeButton;
    private final TextView mConfirmButton;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ErrorListener mErrorListener;
    private JCameraListener mJCameraListener;
    private ClickListener mLeftClickListener;
    private ClickListener mRightClickListener;
    private int mFeatures = BUTTON_STATE_BOTH;
    private int mMediaQuality = 1600000;
    private String mSaveVideoPath;

    private Camera mCamera;
    private int mCameraId;
    private int mRotation;
    private boolean mSurfaceReady;
    private MediaRecorder mRecorder;
    private File mVideoFile;
    private boolean mRecording;
    private Bitmap mResultBitmap;
    private String mResultVideo;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mResultView = new ImageView(context);
        mResultView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mResultView.setBackgroundColor(Color.BLACK);
        mResultView.setVisibility(GONE);
        addView(mResultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTip = label("", 14);
        LayoutParams tipLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipLp.bottomMargin = dp(130);
        addView(mTip, tipLp);

        mShutter = new ShutterButton(context);
        LayoutParams shutterLp = new LayoutParams(dp(76), dp(76), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterLp.bottomMargin = dp(40);
        addView(mShutter, shutterLp);
        mShutter.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onShutterTouch(event);
            }
        });

        mLeftButton = label("✕", 26);
        LayoutParams leftLp = new LayoutParams(dp(56), dp(56), Gravity.BOTTOM | Gravity.START);
        leftLp.leftMargin = dp(40);
        leftLp.bottomMargin = dp(50);
        addView(mLeftButton, leftLp);
        mLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClickListener != null) mLeftClickListener.onClick();
            }
        });

        mRetakeButton = label("重拍", 18);
        LayoutParams retakeLp = new LayoutParams(dp(80), dp(56), Gravity.BOTTOM | Gravity.START);
        retakeLp.leftMargin = dp(40);
        retakeLp.bottomMargin = dp(50);
        addView(mRetakeButton, retakeLp);
        mRetakeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                discardResult();
            }
        });

        mConfirmButton = label("确定", 18);
        LayoutParams confirmLp = new LayoutParams(dp(80), dp(56), Gravity.BOTTOM | Gravity.END);
        confirmLp.rightMargin = dp(40);
        confirmLp.bottomMargin = dp(50);
        addView(mConfirmButton, confirmLp);
        mConfirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmResult();
            }
        });
        showCaptureControls(true);
    }

    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
    }

    /** 257 photo only, 258 video only, 259 both. */
    public void setFeatures(int features) {
        mFeatures = features;
        updateTip();
    }

    /** Video bit rate in bits per second. */
    public void setMediaQuality(int quality) {
        mMediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener listener) {
        mErrorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        mJCameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        mLeftClickListener = listener;
    }

    /** Kept for the host; this view shows no right-hand button. */
    public void setRightClickListener(ClickListener listener) {
        // The listener is only stored and never called in this stub; the library calls it from a
        // right-hand icon next to the shutter.
        mRightClickListener = listener;
    }

    public void onResume() {
        openCamera();
        startPreview();
    }

    public void onPause() {
        mHandler.removeCallbacksAndMessages(null);
        if (mRecording) {
            stopRecording(false);
        }
        releaseCamera();
    }

    // ---- surface ----

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        openCamera();
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    // ---- camera ----

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            // Only the back camera is ever chosen; the library also has a button to switch to the
            // front camera and a flash toggle.
            mCameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mCameraId = i;
                    break;
                }
            }
            mCamera = Camera.open(mCameraId);
            if (mCamera == null) {
                throw new RuntimeException("no camera");
            }
            Camera.getCameraInfo(mCameraId, info);
            int degrees = displayDegrees();
            mRotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - (info.orientation + degrees) % 360) % 360
                    : (info.orientation - degrees + 360) % 360;
            mCamera.setDisplayOrientation(mRotation);
            Camera.Parameters params = mCamera.getParameters();
            if (params.getSupportedFocusModes() != null && params.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(params);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "open camera failed", e);
            mCamera = null;
            if (mErrorListener != null) mErrorListener.onError();
        }
    }

    private void startPreview() {
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            Log.w(TAG, "preview failed", e);
            if (mErrorListener != null) mErrorListener.onError();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
                // preview was not running
            }
            mCamera.release();
            mCamera = null;
        }
    }

    private int displayDegrees() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm != null ? wm.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        switch (rotation) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            default: return 0;
        }
    }

    // ---- shutter ----

    private boolean canCapture() {
        return mFeatures != BUTTON_STATE_ONLY_RECORDER;
    }

    private boolean canRecord() {
        return mFeatures != BUTTON_STATE_ONLY_CAPTURE;
    }

    private final Runnable mStartRecord = new Runnable() {
        @Override
        public void run() {
            startRecording();
        }
    };

    private final Runnable mStopRecord = new Runnable() {
        @Override
        public void run() {
            if (mRecording) stopRecording(true);
        }
    };

    private boolean onShutterTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (canRecord()) {
                    mHandler.postDelayed(mStartRecord, canCapture() ? LONG_PRESS_MS : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacks(mStartRecord);
                if (mRecording) {
                    stopRecording(true);
                } else if (canCapture()) {
                    takePicture();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(mStartRecord);
                if (mRecording) stopRecording(false);
                return true;
            default:
                return true;
        }
    }

    private void takePicture() {
        if (mCamera == null) {
            if (mErrorListener != null) mErrorListener.onError();
            return;
        }
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        if (mErrorListener != null) mErrorListener.onError();
                        startPreview();
                        return;
                    }
                    if (mRotation != 0) {
                        Matrix m = new Matrix();
                        m.postRotate(mRotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                    }
                    showResult(bitmap, null);
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "takePicture failed", e);
            if (mErrorListener != null) mErrorListener.onError();
        }
    }

    private void startRecording() {
        if (mCamera == null || mRecording) {
            if (mCamera == null && mErrorListener != null) mErrorListener.onError();
            return;
        }
        File dir = new File(mSaveVideoPath != null ? mSaveVideoPath : getContext().getCacheDir().getPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mVideoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        MediaRecorder recorder = new MediaRecorder();
        try {
            mCamera.unlock();
            recorder.setCamera(mCamera);
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            } catch (RuntimeException e) {
                recorder.release();
                mCamera.reconnect();
                if (mErrorListener != null) mErrorListener.AudioPermissionError();
                return;
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_HIGH);
            profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            profile.videoCodec = MediaRecorder.VideoEncoder.H264;
            profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
            profile.videoBitRate = mMediaQuality;
            recorder.setProfile(profile);
            recorder.setOrientationHint(mRotation);
            recorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            recorder.setOutputFile(mVideoFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.w(TAG, "record failed", e);
            recorder.release();
            try {
                mCamera.reconnect();
            } catch (Exception ignored) {
                // the camera is released on pause anyway
            }
            if (mErrorListener != null) mErrorListener.onError();
            return;
        }
        mRecorder = recorder;
        mRecording = true;
        mShutter.invalidate();
        mTip.setText("录制中…");
        mHandler.postDelayed(mStopRecord, MAX_RECORD_MS);
    }

    private void stopRecording(boolean keep) {
        mHandler.removeCallbacks(mStopRecord);
        mRecording = false;
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            ok = false; // stopped before any frame was written
        }
        mRecorder.release();
        mRecorder = null;
        mShutter.invalidate();
        try {
            mCamera.reconnect();
        } catch (Exception ignored) {
            // reopened on the next resume
        }
        updateTip();
        // Any clip that MediaRecorder.stop accepts is kept, however short; the library throws away
        // recordings below its minimum length and shows a "too short" tip instead.
        if (!keep || !ok) {
            mVideoFile.delete();
            startPreview();
            return;
        }
        Bitmap firstFrame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mVideoFile.getAbsolutePath());
            firstFrame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            Log.w(TAG, "no first frame", e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
        if (firstFrame == null) {
            firstFrame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        showResult(firstFrame, mVideoFile.getAbsolutePath());
    }

    // ---- result ----

    private void showResult(Bitmap bitmap, String video) {
        mResultBitmap = bitmap;
        mResultVideo = video;
        // A recorded video is shown only as its first frame here; the library plays the recorded
        // clip in a loop until it is confirmed or retaken.
        mResultView.setImageBitmap(bitmap);
        mResultView.setVisibility(VISIBLE);
        showCaptureControls(false);
    }

    private void discardResult() {
        if (mResultVideo != null) {
            new File(mResultVideo).delete();
        }
        mResultBitmap = null;
        mResultVideo = null;
        mResultView.setImageDrawable(null);
        mResultView.setVisibility(GONE);
        showCaptureControls(true);
        startPreview();
    }

    private void confirmResult() {
        if (mJCameraListener != null && mResultBitmap != null) {
            if (mResultVideo != null) {
                mJCameraListener.recordSuccess(mResultVideo, mResultBitmap);
            } else {
                mJCameraListener.captureSuccess(mResultBitmap);
            }
        }
    }

    private void showCaptureControls(boolean capture) {
        mShutter.setVisibility(capture ? VISIBLE : GONE);
        mLeftButton.setVisibility(capture ? VISIBLE : GONE);
        mTip.setVisibility(capture ? VISIBLE : GONE);
        mRetakeButton.setVisibility(capture ? GONE : VISIBLE);
        mConfirmButton.setVisibility(capture ? GONE : VISIBLE);
        updateTip();
    }

    private void updateTip() {
        mTip.setText(mFeatures == BUTTON_STATE_ONLY_CAPTURE ? "轻触拍照"
                : mFeatures == BUTTON_STATE_ONLY_RECORDER ? "按住摄像" : "轻触拍照，按住摄像");
    }

    private TextView label(String text, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setShadowLayer(2, 0, 0, Color.BLACK);
        return tv;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** White ring with a filled centre that turns red while recording. */
    private class ShutterButton extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ShutterButton(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = Math.min(getWidth(), getHeight()) / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x88DDDDDD);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
            // While recording, only the centre colour changes in this stub; the library's shutter
            // grows and draws a progress arc for the elapsed recording time.
            mPaint.setColor(mRecording ? Color.RED : Color.WHITE);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.7f, mPaint);
            if (mRecording) {
                postInvalidateDelayed(200);
            }
        }
    }
}
