/*
 * Extends the base view with the audio-call screen operations a presenter can call: picking a
 * single or group panel, showing the inviting, waiting and in-call states, updating the
 * elapsed-time text, managing per-user audio layouts by user id, and showing the mic and
 * hands-free state. It also declares runOnUiThread, so callers can post view updates to the UI
 * thread.
 */
package com.pelronor.avchat.ui.mvp.v;

import android.content.Context;

import com.pelronor.avchat.Info.UserModel;
import com.pelronor.avchat.ui.audiolayout.CallingPanelLayout;
import com.pelronor.avchat.ui.audiolayout.TRTCAudioLayout;

import java.util.List;

public interface ITRTCAudioCallView extends IAVBaseView {

    /**
     * 设置启动面板
     * @param isSingle
     */
    void initCallingPanelLayout(boolean isSingle);

    /**
     * 单人音视频 - 呼叫界面
     */
    void showInvitingViewForSingle(List<UserModel> todoJoinUsers);

    /**
     * 群组音视频 - 呼叫界面
     * @param todoJoinUsers 待加入通话用户
     */
    void showInvitingViewForGroup(UserModel host,List<UserModel> todoJoinUsers);

    /**
     * 单人音视频 - 邀请界面
     * @param todoJoinUsers 待加入通话用户
     */
    void showWaitingResponseViewForSingle(UserModel invitee,List<UserModel> todoJoinUsers);

    /**
     * 群组音视频 - 等待接听界面
     * @param todoJoinUsers 待加入通话用户
     */
    void showWaitingResponseViewForGroup(UserModel host,UserModel invitee,List<UserModel> todoJoinUsers);

    /**
     * 显示通话时间
     * @param timeCount
     */
    void showTimeCount(String timeCount);

    /**
     * 通话界面
     */
    void showCallingView();

    /**
     * 回收通话界面内容
     * @param userId
     */
    void recyclerAudioCallLayout(String userId);

    /**
     * Looks up the layout shown for a user id; recyclerAudioCallLayout removes a layout by the
     * same id.
     */
    TRTCAudioLayout findAudioCallLayout(String userId);

    CallingPanelLayout getTRTCAudioLayout();

    void addJoinedUserToManager(UserModel model);

    void addTodoJoinUserToManager(UserModel model);

    /**
     * on is the state to display, not a request to toggle.
     */
    void showHandsfree(boolean on);

    void showMuteMic(boolean on);

    void runOnUiThread(Runnable runnable);

    @Override
    void finish();

    @Override
    Context getContext();

}
