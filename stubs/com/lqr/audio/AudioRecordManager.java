// Stand-in for com.lqr.audio.AudioRecordManager (LQRAudioRecord library): press-to-talk voice recording with MediaRecorder.
package com.lqr.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**
 * startRecord begins an AMR clip in the save folder; willCancelRecord / continueRecord follow the
 * finger in and out of the cancel area; stopRecord keeps the clip (onFinish) unless it is being
 * cancelled or is shorter than one second; destroyRecord frees the recorder. The clip stops by
 * itself when the maximum length is reached, with a countdown over its last ten seconds.
 */
public class AudioRecordManager {

    private static final String TAG = "AudioRecordManager";
    private static final int MIN_SECONDS = 1;
    private static final int COUNTDOWN_SECONDS = 10;
    private static final long LEVEL_INTERVAL_MS = 150;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IAudioRecordListener mListener;
    private int mMaxVoiceDuration = 60;
    private String mAudioSavePath;

    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean mRecording;
    private boolean mCancelPending;
    private boolean mCountingDown;

    /**
     * This stub's public constructor makes a separate manager on each call, unlike the library,
     * which hands out one shared instance through getInstance(context).
     */
    public AudioRecordManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Seconds a clip may last. */
    public void setMaxVoiceDuration(int maxVoiceDuration) {
        mMaxVoiceDuration = maxVoiceDuration;
    }

    public void setAudioSavePath(String path) {
        mAudioSavePath = path;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        mListener = listener;
    }

    public void startRecord() {
        if (mRecording) {
            return;
        }
        File dir = new File(mAudioSavePath != null ? mAudioSavePath : mContext.getCacheDir().getPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mFile = new File(dir, System.currentTimeMillis() + ".amr");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setOutputFile(mFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.w(TAG, "cannot record", e);
            recorder.release();
            mFile.delete();
            mFile = null;
            return;
        }
        mRecorder = recorder;
        mRecording = true;
        mCancelPending = false;
        mCountingDown = false;
        mStartTime = SystemClock.elapsedRealtime();
        if (mListener != null) {
            mListener.initTipView();
            mListener.setRecordingTipView();
            mListener.onStartRecord();
        }
        mHandler.postDelayed(mTick, LEVEL_INTERVAL_MS);
    }

    /** The finger left the button: show that releasing now cancels. */
    public void willCancelRecord() {
        if (!mRecording || mCancelPending) {
            return;
        }
        mCancelPending = true;
        if (mListener != null) {
            mListener.setCancelTipView();
        }
    }

    /** The finger came back: recording goes on as before. */
    public void continueRecord() {
        if (!mRecording || !mCancelPending) {
            return;
        }
        mCancelPending = false;
        if (mListener != null) {
            if (mCountingDown) {
                mListener.setTimeoutTipView(secondsLeft());
            } else {
                mListener.setRecordingTipView();
            }
        }
    }

    public void stopRecord() {
        if (!mRecording) {
            return;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        boolean ok = stopRecorder();
        File file = mFile;
        mFile = null;
        if (mCancelPending || !ok) {
            if (file != null) file.delete();
            if (mListener != null) mListener.destroyTipView();
        } else if (seconds < MIN_SECONDS) {
            if (file != null) file.delete();
            if (mListener != null) {
                mListener.setAudioShortTipView();
                final IAudioRecordListener listener = mListener;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.destroyTipView();
                    }
                }, 1000);
            }
        } else {
            if (mListener != null) {
                mListener.destroyTipView();
                mListener.onFinish(Uri.fromFile(file), Math.min(seconds, mMaxVoiceDuration));
            }
        }
    }

    /** Frees the recorder; a clip still running is dropped. */
    public void destroyRecord() {
        if (mRecording) {
            stopRecorder();
            if (mFile != null) {
                mFile.delete();
                mFile = null;
            }
            if (mListener != null) mListener.destroyTipView();
        }
        mHandler.removeCallbacks(mTick);
    }

    private boolean stopRecorder() {
        mHandler.removeCallbacks(mTick);
        mRecording = false;
        boolean ok = true;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any data was written
                ok = false;
            }
            mRecorder.release();
            mRecorder = null;
        }
        return ok;
    }

    private int secondsLeft() {
        long elapsed = SystemClock.elapsedRealtime() - mStartTime;
        return (int) Math.max(0, mMaxVoiceDuration - elapsed / 1000);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            int left = secondsLeft();
            if (left <= 0) {
                mCancelPending = false;
                stopRecord();
                return;
            }
            if (left <= COUNTDOWN_SECONDS) {
                mCountingDown = true;
                if (!mCancelPending && mListener != null) {
                    mListener.setTimeoutTipView(left);
                }
            } else if (!mCancelPending && mListener != null && mRecorder != null) {
                int amplitude;
                try {
                    amplitude = mRecorder.getMaxAmplitude();
                } catch (RuntimeException e) {
                    amplitude = 0;
                }
                mListener.onAudioDBChanged(amplitude * 40 / 32767);
            }
            mHandler.postDelayed(this, LEVEL_INTERVAL_MS);
        }
    };
}
