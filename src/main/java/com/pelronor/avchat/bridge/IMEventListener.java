package com.pelronor.avchat.bridge;

import java.util.List;
import java.util.Map;

/**
 * Call and room events from the signalling layer. Events about one user carry that user's id;
 * room-wide events carry nothing.
 */
public interface IMEventListener {
    /**
     * For a caller or callee, call was ended by the other party
     * 对于房间的邀请者或者接收者，对方终止通话
     */
    void onCallEnd();

    /**
     * For a caller, calling is cancelled; for a callee, be invited is cancelled
     * 对于邀请者，邀请取消；对于被邀请者，邀请被取消
     */
    void onCallingCancel();

    /**
     * For a caller, current room dismiss;
     * 当前用户为邀请者，当前邀请没有接收者响应
     */
    void onCallingTimeout();


    /**
     * 收到邀请进入房间
     * @param sponsor 第一个发送房间消息的人，可能不是主持人
     * @param userIdList
     * @param isFromGroup
     * @param roomId
     * @param callType
     * 1.单聊时sponsor为主持人，默认为第一次发送房间消息的人；
     * 2.群聊时sponsor为第一次发送房间消息的人，不一定为主邀请人
     */
    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int roomId,
                   int callType);

    /**
     * @param userIdList
     */
    void onGroupCallInviteeListUpdate(List<String> userIdList);

    /**
     *  某人拒绝可以独立事件
     * @param userId
     */
    void onReject(String userId);

    /**
     * Reported for each invited user who did not answer, separate from onReject and onLineBusy.
     */
    void onNoResp(String userId);

    /**
     *  某人占线状态
     * @param userId
     */
    void onLineBusy(String userId);

    /**
     *  某人离开
     * @param userId
     */
    void onUserLeave(String userId);

    /**
     * @param userId
     */
    void onUserEnter(String userId);

    /**
     * 主持人房间挂断，按照一对一逻辑，需要销毁房间，此时可能需要群聊变为一对一逻辑
     * @param userId 谁挂断
     */
    void onHangUp(String userId);

    /**
     * userId 当前房间主持人，离开主会议
     */
    void onRoomDismiss();

    /**
     * 本地数据解析，并刷新界面标记头像声音大小
     * @param data 每个人的id,声音大小
     */
    void onUserVoiceVolume(Map<String, Integer> data);

    /**
     *
     * @param isAvailable 是否打开
     * @param userId
     */
    void onUserVideoAvailable( String userId, boolean isAvailable);

    /**
     *
     * @param isAvailable
     * @param userId
     */
    void onUserAudioAvailable( String userId, boolean isAvailable);



}
