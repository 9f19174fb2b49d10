/*
 * Runs a video call on top of the audio call screen: launching, presenters and controls come from
 * the base class, and this subclass adds a video layer under them. onCreate inserts a full-size
 * container at the bottom of the content view, with the local video view filling it;
 * showCallingView opens the camera into it. Joins and leaves reported to the base class also add
 * or remove one remote view per user id, and every such change re-runs layoutRemoteViews.
 * mRemoteUserIds holds the join order and mRemoteViews the view for each id, so both are changed
 * together.
 */
package com.pelronor.avchat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pelronor.avchat.Info.UserModel;
import com.pelronor.avchat.model.ITRTCVideoCall;
import com.pelronor.avchat.model.TRTCVideoCallImpl;
import com.pelronor.avchat.ui.mvp.p.AVSingleCallPresenter;
import com.pelronor.avchat.ui.videolayout.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video call screen. Outgoing and incoming calls run exactly as on the audio screen (same extras,
 * presenters and controls); in addition, once connected the local camera is shown full screen
 * behind the controls and each member who joins gets a small remote window (videolayout.Utils
 * float positions 1-6).
 */
public class TRTCVideoCallActivity extends TRTCAudioCallActivity {
    private static final String SESSION_ID = "sessionId";//当前群聊Id
    private static final String SESSION_TYPE = "sessionType";//会话类型

    /**
     * Lets callers pass a video-typed callback; it is stored in the same static field the audio
     * screen uses.
     */
    public interface DestoryEvent extends TRTCAudioCallActivity.DestoryEvent {
    }

    private RelativeLayout mVideoContainer;
    private TXCloudVideoView mLocalVideoView;
    /**
     * Join order; the user at index i takes float position i + 1.
     */
    private final List<String> mRemoteUserIds = new ArrayList<>();
    /**
     * Presence of a key is the test for "already has a window", which keeps one remote view per
     * user.
     */
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();
    private ITRTCVideoCall mVideoCall;

    /**
     * 发起视频通话
     */
    public static void startCallSomeone(Context context, String sessionId, String curUid, int roomId, List<UserModel> userModels, int sessionType, DestoryEvent destoryEvent) {
        // Stored statically in the base class, so a later launch replaces the callback of an
        // earlier one.
        TRTCAudioCallActivity.destoryEvent = destoryEvent;
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_CALL);
        // Callees travel inside the presenter's IntentParams wrapper under the base screen's user
        // key.
        intent.putExtra(PARAM_USER, new AVSingleCallPresenter.IntentParams(userModels));
        intent.putExtra(PARAM_ROOMID, roomId);
        intent.putExtra(PARAM_CURUID, curUid);
        intent.putExtra(SESSION_TYPE, sessionType);
        intent.putExtra(SESSION_ID, sessionId);
        context.startActivity(intent);
    }

    /**
     * 被邀请加入视频通话
     */
    public static void startBeingCall(Context context, String sessionId, int roomId, String curUid, UserModel beingCallUser, List<UserModel> otherUserModel, int sessionType, DestoryEvent destoryEvent) {
        TRTCAudioCallActivity.destoryEvent = destoryEvent;
        // Shares the intent built for the incoming case and only adds the session id.
        Intent intent = getStartBeingCallIntent(context, roomId, curUid, beingCallUser, otherUserModel, sessionType);
        intent.putExtra(SESSION_ID, sessionId);
        context.startActivity(intent);
    }

    public static Intent getStartBeingCallIntent(Context context, int roomId, String curUid, UserModel beingCallUser, List<UserModel> otherUserModel, int sessionType) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(PARAM_ROOMID, roomId);
        intent.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        intent.putExtra(PARAM_BEINGCALL_USER, beingCallUser);
        intent.putExtra(PARAM_OTHER_INVITING_USER, new AVSingleCallPresenter.IntentParams(otherUserModel));
        intent.putExtra(PARAM_CURUID, curUid);
        // NEW_TASK lets this intent be started from a context that is not an Activity, such as a
        // service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SESSION_TYPE, sessionType);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the shared call instance, so camera and remote view calls act on the same object as
        // the rest of the call code.
        mVideoCall = TRTCVideoCallImpl.sharedInstance(this);
        // The video layer goes under the call layout set by the audio screen.
        mVideoContainer = new RelativeLayout(this);
        ViewGroup content = findViewById(android.R.id.content);
        // Index 0 puts the video layer below the layout the base class set, so the controls draw
        // on top of the video.
        content.addView(mVideoContainer, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLocalVideoView = new TXCloudVideoView(this);
        mVideoContainer.addView(mLocalVideoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showCallingView() {
        super.showCallingView();
        if (mVideoCall != null) {
            // Asks for the front camera each time the calling view is shown.
            mVideoCall.openCamera(true, mLocalVideoView);
        }
    }

    @Override
    public void addJoinedUserToManager(final UserModel userModel) {
        super.addJoinedUserToManager(userModel);
        // The base class handles every user first; only users with a non-empty id get a remote
        // window.
        if (userModel == null || TextUtils.isEmpty(userModel.userId)) {
            return;
        }
        // Views may only be changed on the UI thread, and this callback may arrive on another one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable because two posted runs for the same id could both
                // pass a check made earlier.
                if (mVideoContainer == null || mRemoteViews.containsKey(userModel.userId)) {
                    return;
                }
                TXCloudVideoView remoteView = new TXCloudVideoView(TRTCVideoCallActivity.this);
                mRemoteUserIds.add(userModel.userId);
                mRemoteViews.put(userModel.userId, remoteView);
                mVideoContainer.addView(remoteView);
                layoutRemoteViews();
                // Started only after the view is attached and positioned.
                mVideoCall.startRemoteView(userModel.userId, remoteView);
            }
        });
    }

    @Override
    public void recyclerAudioCallLayout(String userId) {
        super.recyclerAudioCallLayout(userId);
        // Removing from the map doubles as the existence check, so an unknown id changes nothing
        // beyond the base class.
        TXCloudVideoView remoteView = mRemoteViews.remove(userId);
        if (remoteView != null) {
            mRemoteUserIds.remove(userId);
            mVideoCall.stopRemoteView(userId);
            mVideoContainer.removeView(remoteView);
            layoutRemoteViews();
        }
    }

    /**
     * Remote windows take float positions 1-6 in join order; members beyond six get no window.
     */
    private void layoutRemoteViews() {
        // Before the first layout pass the container is 0 wide, so the screen size stands in for
        // it.
        int width = mVideoContainer.getWidth() > 0 ? mVideoContainer.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = mVideoContainer.getHeight() > 0 ? mVideoContainer.getHeight() : getResources().getDisplayMetrics().heightPixels;
        ArrayList<RelativeLayout.LayoutParams> params = Utils.initFloatParamList(this, width, height);
        for (int i = 0; i < mRemoteUserIds.size(); i++) {
            TXCloudVideoView view = mRemoteViews.get(mRemoteUserIds.get(i));
            // Entry 0 of the list is not used; a user whose entry would run past the end is hidden
            // but kept, so it shows again when an earlier user leaves.
            if (i + 1 < params.size()) {
                view.setLayoutParams(params.get(i + 1));
                view.setVisibility(TXCloudVideoView.VISIBLE);
            } else {
                view.setVisibility(TXCloudVideoView.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Remote views are stopped and the camera closed before the base class tears down the
        // call.
        if (mVideoCall != null) {
            for (String userId : mRemoteUserIds) {
                mVideoCall.stopRemoteView(userId);
            }
            mVideoCall.closeCamera();
        }
        super.onDestroy();
    }
}
