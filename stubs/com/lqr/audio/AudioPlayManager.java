// Stand-in for com.lqr.audio.AudioPlayManager (LQRAudioRecord library): plays one voice clip at a time with MediaPlayer.
package com.lqr.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class AudioPlayManager {

    private static final String TAG = "AudioPlayManager";
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private MediaPlayer mMediaPlayer;
    private IAudioPlayListener mListener;
    private Uri mUri;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    /** Plays a local file path (or a URI string); any clip still playing is stopped first. */
    public synchronized void startPlay(Context context, String path, IAudioPlayListener listener) {
        stopPlay();
        if (path == null) {
            return;
        }
        final Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        mListener = listener;
        mUri = uri;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    IAudioPlayListener l;
                    synchronized (AudioPlayManager.this) {
                        if (mMediaPlayer != mp) {
                            return;
                        }
                        l = mListener;
                        release();
                    }
                    if (l != null) {
                        l.onComplete(uri);
                        l.onStop(uri);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.w(TAG, "play error " + what + "/" + extra + " for " + uri);
                    synchronized (AudioPlayManager.this) {
                        if (mMediaPlayer == mp) {
                            stopPlay();
                        }
                    }
                    return true;
                }
            });
            player.setDataSource(context, uri);
            player.prepare();
            player.start();
            if (listener != null) {
                listener.onStart(uri);
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + uri, e);
            stopPlay();
        }
    }

    /** Stops the clip that is playing, if any, and tells its listener. */
    public synchronized void stopPlay() {
        IAudioPlayListener l = mListener;
        Uri uri = mUri;
        boolean wasPlaying = mMediaPlayer != null;
        release();
        if (wasPlaying && l != null) {
            l.onStop(uri);
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mListener = null;
        mUri = null;
    }
}
