// Stand-in for com.lqr.audio.IAudioRecordListener (LQRAudioRecord library): the callbacks of AudioRecordManager.
package com.lqr.audio;

import android.net.Uri;

public interface IAudioRecordListener {

    /** A recording starts: show the tip window. */
    void initTipView();

    /** The last seconds of the allowed length: counter is the seconds left. */
    void setTimeoutTipView(int counter);

    /** Recording normally (also after the finger comes back from the cancel area). */
    void setRecordingTipView();

    /** The recording was too short to keep. */
    void setAudioShortTipView();

    /** Releasing now would cancel the recording. */
    void setCancelTipView();

    void destroyTipView();

    void onStartRecord();

    /** A recording was kept: the file and its length in seconds. */
    void onFinish(Uri audioPath, int duration);

    /** The input level, 0 (silence) to 40 (loudest). */
    void onAudioDBChanged(int db);
}
