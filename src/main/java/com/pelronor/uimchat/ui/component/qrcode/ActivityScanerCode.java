/*
 * Finds a QR code in the camera preview or in a chosen picture and returns its text. Camera
 * callbacks arrive on the main thread and hand frames to a single decode HandlerThread; the
 * decoding flag lets only one frame be decoded at a time, and frames that arrive meanwhile are
 * dropped. Gallery pictures are decoded on the same thread, so the one MultiFormatReader is never
 * used by two threads at once. The finished flag lets only the first text found be returned,
 * through the main thread. The camera opens and closes with the preview surface, and onDestroy
 * ends the decode thread.
 */
package com.pelronor.uimchat.ui.component.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.ToastUtils;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scanner: the back camera's preview is decoded frame by frame, or a picture is taken from the
 * gallery. The code's text goes back to the caller under "path" with result code 1004.
 */
public class ActivityScanerCode extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * The caller must test for this code, not RESULT_OK, before reading the "path" extra.
     */
    public static final int RESULT_SCAN = 1004;

    /**
     * Lets onActivityResult tell the picker's reply apart from any other result.
     */
    private static final int REQUEST_ALBUM = 2002;

    /** The longest side a gallery picture is decoded at, about that of a camera preview frame. */
    private static final int MAX_ALBUM_SIDE = 1920;

    private Camera camera;

    private SurfaceView surfaceView;

    private HandlerThread decodeThread;

    private Handler decodeHandler;

    /**
     * deliver() and the "not found" toast post here, since setResult, finish and toasts need the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * Set on the main thread in onPreviewFrame and cleared on the decode thread, hence volatile.
     */
    private volatile boolean decoding;

    /**
     * Set once by deliver(), and never cleared.
     */
    private volatile boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TRY_HARDER gives more time to each frame for a better hit rate; CHARACTER_SET sets how
        // the code's bytes are read as text.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView tips = new TextView(this);
        tips.setText("将二维码放入框内，即可自动扫描");
        tips.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams tipsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(tips, tipsParams);

        TextView back = createButton("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        TextView album = createButton("相册");
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
        root.addView(album, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        // The decode thread and its handler exist before the surface callback is added, so they
        // are ready before surfaceCreated opens the camera and the first frame arrives.
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        surfaceView.getHolder().addCallback(this);
    }

    private TextView createButton(String text) {
        TextView button = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            camera = Camera.open();
            if (camera == null) {
                ToastUtils.showShort("没有可用的相机");
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when the camera lists it; otherwise its default focus
            // mode is kept.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Only the displayed preview turns to portrait; frame bytes stay in sensor
            // orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            // A repeating callback: each preview frame comes to onPreviewFrame on the thread that
            // opened the camera, here the main thread.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            KLog.e("相机打开失败：" + e.getLocalizedMessage());
            ToastUtils.showShort("相机打开失败，请检查相机权限");
            // Releases whatever was opened before the failure.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before stopping, so no frame arrives for a camera being
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Skips frames while one is being decoded or once a result has been delivered.
        if (decoding || finished || data == null) {
            return;
        }
        Camera.Size size;
        try {
            // Reading the parameters can throw while the camera is being released; that frame is
            // simply skipped.
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        // Set before posting, so every later frame is dropped until the decode thread clears it.
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                // The default NV21 preview format starts with a full width×height plane of
                // luminance, which is all the source reads; the whole frame is used, without crop
                // or mirroring.
                LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                deliver(decode(source));
                decoding = false;
            }
        });
    }

    private String decode(LuminanceSource source) {
        try {
            // Uses the hints set in onCreate; "not found" and checksum or format failures arrive
            // as exceptions.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result == null ? null : result.getText();
        } catch (Exception e) {
            // Any failure means no code in this input, and the caller goes on scanning.
            return null;
        } finally {
            // Clears the reader's state after every try, whether it succeeded or not.
            reader.reset();
        }
    }

    private void deliver(final String text) {
        // An empty text means nothing was found; once a result is out, later texts from frames or
        // the album are ignored.
        if (TextUtils.isEmpty(text) || finished) {
            return;
        }
        // Set on the decode thread before posting, so a second result arriving meanwhile returns
        // early.
        finished = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("path", text);
                setResult(RESULT_SCAN, intent);
                finish();
            }
        });
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_ALBUM);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtils.showShort("没有可用的相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled picker, and replies with no picture.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri uri = data.getData();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                String text = null;
                // A camera photo at full size, with an int per pixel beside it, can exhaust the
                // memory: it is read at a power-of-two sample, its longer side at most
                // MAX_ALBUM_SIDE.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Two streams: the bounds pass reads through the first, and a content stream
                // cannot in general be rewound for the real decode.
                try (InputStream head = getContentResolver().openInputStream(uri);
                     InputStream in = getContentResolver().openInputStream(uri)) {
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(head, null, options);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 1;
                    while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_ALBUM_SIDE) options.inSampleSize *= 2;
                    Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in, null, options);
                    if (bitmap != null) {
                        // One int per pixel, which RGBLuminanceSource turns into luminance.
                        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                        text = decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
                    }
                } catch (Exception e) {
                    KLog.e(e.getLocalizedMessage());
                }
                // Nothing found: only a toast is shown, and the scanner stays open to try again.
                if (TextUtils.isEmpty(text)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("未识别到二维码");
                        }
                    });
                } else {
                    deliver(text);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Safe even if the surface already closed the camera, because closeCamera checks for null.
        closeCamera();
        if (decodeThread != null) {
            // quit() drops decode tasks still queued; one already running finishes.
            decodeThread.quit();
        }
        super.onDestroy();
    }
}
