/*
 * Contract for an outside provider of call services, covering init and destroy, invites, room
 * member lists, user profile lookups returned as RxJava Observables, and call, accept, hangup and
 * exit operations keyed by room id.
 */
package com.pelronor.avchat.bridge;

import android.content.Context;

import com.pelronor.avchat.Info.UserModel;

import io.reactivex.Observable;

import java.util.List;

public interface IAVCallBridge {

    /**
     * Same numeric call types as ITRTCVideoCall, so a type value carries across both contracts
     * unchanged.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_VOICE_CALL = 1;
    public static final int TYPE_VIDEO_CALL = 2;




    public interface ActionCallBack{
        void onSuccess();
        void onError(int errCode, String errMsg);

    }

    void init();


    void destroy();

    /**
     * type takes one of the TYPE_ constants above.
     */
    void invite(Context context, String uid, int type);

    /**
     * 获取已经加入房间内的用户列表
     */
    List<String> getCurrentJoinedUids();

    /**
     * 获取即将加入房间的用户列表
     */
    List<String> getCurrentTodoJoinUids();


    Observable<List<UserModel>> getUserInfos(List<String> userIDList);

    Observable<UserModel> getUserInfo(String userId);

    /**
     * 获取当前本地用户信息
     */
    UserModel getCurrentUserInfo();

    /**
     * 是否真正退出房间
     * true :user1 邀请 user2 channalId=1, user2拒绝后，user3 也邀请 user2，由于channalId＝1 还在，所以user2次次拒绝不了
     * @param roomId
     * @return
     */
    boolean isExitRoom(int roomId);

    void exitRoom(int roomId);

    void groupCall( List<String> userIds, int callType, String accJsonStr);

    Observable<Integer> call(   String userId, int type);

    Observable<Boolean> hangup(int roomId);

    Observable<Boolean> accept(int roomId);

}
