/*
 * Keeps one call's state (the room id, whether this device entered it, and the speaker and
 * microphone settings seen before the first change) so the call screens can drive the server
 * bridge and destroy() can undo their changes. groupCall and accept record the room and mark it
 * entered, and hangup checks that record to decide whether to also exit the room, so hangup only
 * exits a room that was entered through one of them. The server requests from hangup and accept
 * run on io threads and only log their outcome.
 */
package com.pelronor.avchat.model;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pelronor.avchat.AVCallModule;
import com.pelronor.avchat.Info.UserModel;
import com.pelronor.avchat.bridge.IAVCallBridge;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通话实现。呼叫、接听、挂断和用户资料都经 AVCallModule 的 IAVCallBridge 走服务端；免提、静音用系统
 * AudioManager。音视频流的引擎（TRTC SDK）未接入本应用，所以摄像头和远端画面没有画面来源，
 * 监听者也收不到音量、音视频可用的回调，login 回调失败。
 */
public class TRTCVideoCallImpl implements ITRTCVideoCall {
    private static final String TAG = "TRTCVideoCallImpl";
    /**
     * 引擎未接入时的错误码
     */
    public static final int ERROR_ENGINE_NOT_AVAILABLE = -1;

    /**
     * Filled by sharedInstance; the public constructor can still make separate instances that
     * share none of this state.
     */
    private static TRTCVideoCallImpl sInstance;

    private final Context mContext;
    /**
     * Copy-on-write, so listeners can be added and removed from different threads without a lock.
     */
    private final List<TRTCVideoCallListener> mListeners = new CopyOnWriteArrayList<>();
    private String mCurUserId;
    private int mRoomId;
    /**
     * 本实例是否已进入 mRoomId（发起或接听后）
     */
    private boolean mInRoom;
    /**
     * Speakerphone state before the first setHandsFree since creation or destroy; null means there
     * is nothing for destroy to restore.
     */
    private Boolean mSpeakerBefore;
    /**
     * Microphone mute state before the first setMicMute since creation or destroy; null means
     * there is nothing to restore.
     */
    private Boolean mMicMuteBefore;

    /**
     * Locking on the class makes two threads that call this at once get the same instance; the
     * application context keeps no Activity alive.
     */
    public static TRTCVideoCallImpl sharedInstance(Context context) {
        synchronized (TRTCVideoCallImpl.class) {
            if (sInstance == null) {
                sInstance = new TRTCVideoCallImpl(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    public TRTCVideoCallImpl(Context context) {
        mContext = context;
    }

    private IAVCallBridge getBridge() {
        return AVCallModule.getInstance().getIavCallBridge();
    }

    /**
     * @param userId 当前登录用户 id
     * @param roomId 房间 id
     */
    @Override
    public ITRTCVideoCall init(String userId, int roomId) {
        // Only stores the ids: it neither enters a room nor changes mInRoom.
        mCurUserId = userId;
        mRoomId = roomId;
        return this;
    }

    /**
     * The result may be null, so every caller checks it before use.
     */
    private AudioManager getAudioManager() {
        return (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void setHandsFree(boolean handsFree) {
        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            return;
        }
        // Only the first change records the original, so setHandsFree(true), then
        // setHandsFree(false), then destroy() restores whatever was set before the call, not
        // false.
        if (mSpeakerBefore == null) {
            mSpeakerBefore = audioManager.isSpeakerphoneOn();
        }
        audioManager.setSpeakerphoneOn(handsFree);
    }

    @Override
    public void setMicMute(boolean isMute) {
        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            return;
        }
        if (mMicMuteBefore == null) {
            mMicMuteBefore = audioManager.isMicrophoneMute();
        }
        audioManager.setMicrophoneMute(isMute);
    }

    @Override
    public void switchCamera(boolean isFrontCamera) {
        Log.w(TAG, "switchCamera: RTC engine not available");
    }

    @Override
    public void openCamera(boolean isFrontCamera, TXCloudVideoView videoView) {
        Log.w(TAG, "openCamera: RTC engine not available, no local picture");
    }

    @Override
    public void closeCamera() {
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView videoView) {
        Log.w(TAG, "startRemoteView " + userId + ": RTC engine not available, no remote picture");
    }

    @Override
    public void stopRemoteView(String userId) {
    }

    @Override
    public void addListener(TRTCVideoCallListener callListener) {
        // Null and already present listeners are ignored, so adding one twice still needs only one
        // remove.
        if (callListener != null && !mListeners.contains(callListener)) {
            mListeners.add(callListener);
        }
    }

    @Override
    public void removeListener(TRTCVideoCallListener callListener) {
        mListeners.remove(callListener);
    }

    /**
     * 登录 RTC 引擎；引擎未接入，回调失败
     */
    @Override
    public void login(int userId, String useSig, String inviterId, ActionCallBack action) {
        if (action != null) {
            action.onError(ERROR_ENGINE_NOT_AVAILABLE, "RTC 引擎未接入");
        }
    }

    @Override
    public void logout(ActionCallBack action) {
        if (action != null) {
            action.onSuccess();
        }
    }

    @Override
    public void call(int channelId, String userId, int callType) {
        // A single call is a group call with one callee and an empty extra JSON string.
        groupCall(channelId, Collections.singletonList(userId), callType, "");
    }

    /**
     * 房间已由服务端创建（发起通话时），这里记下房间并把被叫交给桥接层
     */
    @Override
    public void groupCall(int channelId, List<String> userIds, int callType, String accJsonStr) {
        // Set before the bridge check, so the room is recorded even when there is no bridge to
        // send the call through.
        mRoomId = channelId;
        mInRoom = true;
        IAVCallBridge bridge = getBridge();
        if (bridge != null) {
            bridge.groupCall(userIds, callType, accJsonStr);
        }
    }

    @Override
    public void hangup() {
        // Targets the room last recorded by init, groupCall or accept; after destroy() that is 0.
        hangup(mRoomId);
    }

    /**
     * 通知服务端挂断；若是本实例已进入的房间，再退出房间（忙线时拒接别的房间不影响当前通话）
     */
    @Override
    public void hangup(final int channelId) {
        IAVCallBridge bridge = getBridge();
        if (bridge == null) {
            return;
        }
        // The request runs on an io thread, and its result or error is only logged and never
        // reaches the caller.
        bridge.hangup(channelId).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                Log.i(TAG, "hangup " + channelId + ": " + result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(TAG, "hangup " + channelId + " failed: " + throwable.getMessage());
            }
        });
        // Example: while in room 5, rejecting an incoming call on channel 8 sends a hangup for 8
        // and keeps room 5; hangup(5) then exits and clears mInRoom, so a second hangup(5) only
        // notifies the server again.
        if (mInRoom && channelId == mRoomId) {
            mInRoom = false;
            bridge.exitRoom(channelId);
        }
    }

    /**
     * 通知服务端接听；请求已发出即返回 true，没有桥接层时返回 false
     */
    @Override
    public boolean accept(final int channelId) {
        IAVCallBridge bridge = getBridge();
        if (bridge == null) {
            return false;
        }
        // Recorded before the server answers, so an accept that later fails still leaves this
        // instance marked as in the room.
        mRoomId = channelId;
        mInRoom = true;
        bridge.accept(channelId).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                Log.i(TAG, "accept " + channelId + ": " + result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(TAG, "accept " + channelId + " failed: " + throwable.getMessage());
            }
        });
        // true only means the request was sent, not that the server accepted it.
        return true;
    }

    @Override
    public Observable<UserModel> getCurrentUserInfo() {
        IAVCallBridge bridge = getBridge();
        // A missing bridge and a missing user both become an error Observable, so subscribers get
        // onError instead of a null value.
        UserModel userModel = bridge == null ? null : bridge.getCurrentUserInfo();
        if (userModel == null) {
            return Observable.error(new IllegalStateException("当前用户信息为空"));
        }
        return Observable.just(userModel);
    }

    @Override
    public Observable<UserModel> getUserInfo(String userId) {
        IAVCallBridge bridge = getBridge();
        if (bridge == null) {
            return Observable.error(new IllegalStateException("IAVCallBridge 为空"));
        }
        return bridge.getUserInfo(userId);
    }

    /**
     * 清除监听，恢复通话前的扬声器和麦克风状态
     */
    @Override
    public void destroy() {
        // Listeners are dropped first, so none of them hears about anything after destroy.
        mListeners.clear();
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            // Only values captured by setHandsFree or setMicMute are written back; if neither was
            // called, system audio is left as it is.
            if (mSpeakerBefore != null) {
                audioManager.setSpeakerphoneOn(mSpeakerBefore);
            }
            if (mMicMuteBefore != null) {
                audioManager.setMicrophoneMute(mMicMuteBefore);
            }
        }
        // Cleared so that the first change in the next call captures the system state again.
        mSpeakerBefore = null;
        mMicMuteBefore = null;
        mRoomId = 0;
        mInRoom = false;
    }
}
