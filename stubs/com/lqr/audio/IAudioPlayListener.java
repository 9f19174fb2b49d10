// Stand-in for com.lqr.audio.IAudioPlayListener (LQRAudioRecord library): the callbacks of AudioPlayManager.
package com.lqr.audio;

import android.net.Uri;

public interface IAudioPlayListener {

    void onStart(Uri uri);

    /** Playback of the clip has ended, whether stopped, replaced by another clip or played out. */
    void onStop(Uri uri);

    /** The clip played to its end (followed by onStop). */
    void onComplete(Uri uri);
}
