/*
 * Callback contract for call media events: voice volume per user id, and changes in each user's
 * audio or video availability.
 */
package com.pelronor.avchat.model;

import java.util.Map;

public interface TRTCVideoCallListener {

    /**
     * about state changing listener
     */
    void onUserVoiceVolume(Map<String, Integer> volumeMap);

    void onUserAudioAvailable(String userId, boolean isAudioAvailable);

    void onUserVideoAvailable(String userId, boolean isVideoAvailable);



}
