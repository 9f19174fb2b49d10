/*
 * Contract for one call session that draws into TRTC TXCloudVideoView views. It covers speaker,
 * camera and microphone control, remote rendering, listener registration, login and logout,
 * one-to-one and group calls, hangup, accept and user lookups. init takes the inviter id and room
 * id and returns an ITRTCVideoCall; AVCallModule calls it before hangup with that same room id.
 */
package com.pelronor.avchat.model;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pelronor.avchat.Info.UserModel;

import io.reactivex.Observable;

import java.util.List;

public interface ITRTCVideoCall {

    /**
     * Call type values matching those in IAVCallBridge.
     */
    static final public int TYPE_UNKNOWN = 0;
    static final public int TYPE_VOICE_CALL = 1;
    static final public int TYPE_VIDEO_CALL = 2;


    void setHandsFree(boolean handsFree);

    /**
     * 切换前后置摄像头
     * @param isFrontCamera 是否为前置 false为后置
     */
    void switchCamera(boolean isFrontCamera);

    void openCamera(boolean isFrontCamera, TXCloudVideoView videoView);

    void closeCamera();

    void setMicMute(boolean isMute);

    void startRemoteView(String userId, TXCloudVideoView videoView);

    void stopRemoteView(String userId);


    ITRTCVideoCall init(String inviterId, int roomId);


    void destroy();

    interface ActionCallBack{
        void onSuccess();
        void onError(int errCode, String errMsg);
    }

    void addListener(TRTCVideoCallListener callListener);



    void removeListener(TRTCVideoCallListener callListener);




    /**
     * userId here is an int, while inviterId and the other user ids are Strings.
     */
    void login(int userId,String useSig,String inviterId, ActionCallBack action );
    void logout(ActionCallBack action );


    /**
     * callType takes one of the TYPE_ constants above.
     */
    void call(int channelId,String userId, int callType);


    /**
     * 群聊发起通话
     * @param channelId
     * @param userIds
     * @param callType {@link #TYPE_VIDEO_CALL} or {@link #TYPE_VOICE_CALL}
     * @param accJsonStr
     */
    void groupCall(int channelId, List<String> userIds, int callType, String accJsonStr);

    /**
     *
     * 调用方式 1.发起方；2.接受对方拒绝，收到拒绝回调，挂断，自动登陆重新发起通话; 3.没人接完结束
     */
    void hangup();
    /**
     *用于房间主持人遍历离开，未接受也算主持人离开，未接受要优化,房间由主持人生成，故不存在控制谁可以挂断（直接其他人调用一样会挂断）
     */
    public void hangup(int channelId);

    /**
     * Returns its result directly as a boolean, unlike the Observable-based accept in
     * IAVCallBridge.
     */
    boolean accept(int channelId);


    public Observable<UserModel> getCurrentUserInfo();







    public Observable<UserModel> getUserInfo( String userId);







}
