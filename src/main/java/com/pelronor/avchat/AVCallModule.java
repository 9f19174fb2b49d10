/*
 * Keeps one lazily created module that tracks whether a call is running and opens the audio or
 * video call screens. Starting a call while the static vaildRoomId is non-zero hangs up the new
 * room instead of opening a screen. Otherwise, and always when joining, it sets the busy flag,
 * launches the activity and records the room id. A registered ITrtcListener receives member list
 * changes and close requests and is asked about busy state; removing that same listener resets
 * both the flag and the room id.
 */
package com.pelronor.avchat;

import android.content.Context;
import android.util.Log;

import com.pelronor.audiovideo.ITrtcListener;
import com.pelronor.avchat.Info.UserModel;
import com.pelronor.avchat.bridge.IAVCallBridge;
import com.pelronor.avchat.model.ITRTCVideoCall;
import com.pelronor.avchat.model.TRTCVideoCallImpl;
import com.pelronor.avchat.ui.TRTCAudioCallActivity;
import com.pelronor.avchat.ui.TRTCVideoCallActivity;

import java.util.List;

public class AVCallModule {
    IAVCallBridge iavCallBridge;

    public IAVCallBridge getIavCallBridge() {
        return iavCallBridge;
    }


    static AVCallModule mAVCallModule;
    /**
     * Id of the room in use, with zero meaning none. It is static, so every caller shares it.
     */
    public static int vaildRoomId;

    public static AVCallModule getInstance(){

        // Double-checked, so the lock is taken only while no instance exists yet.
        if (mAVCallModule==null){
            synchronized (AVCallModule.class){
                if (mAVCallModule==null){
                    mAVCallModule=new AVCallModule();
                }
            }
        }

        return mAVCallModule;
    }


    private ITrtcListener trtcListener;
    /**
     * Set when this module starts or joins a call; closeRoom and removeTrtcListener clear it.
     */
    private boolean isBussiness=false;
    public void setTrtcListener(ITrtcListener trtcListener) {
        this.trtcListener = trtcListener;
    }

    public void setIavCallBridge(IAVCallBridge iavCallBridge) {
        this.iavCallBridge = iavCallBridge;
    }

    public void removeTrtcListener(ITrtcListener trtcListener) {
        // Compared by identity, so removing a listener that has since been replaced leaves the
        // newer one and the call state untouched.
        if(this.trtcListener==trtcListener){
            this.trtcListener=null;
            isBussiness=false;
            vaildRoomId=0;
        }
    }


    /**
     * 已有进行中的房间时，直接挂断新房间
     * @param sessionId 会话id
     * @param curUid 当前发起人id
     * @param roomId 房间id
     * @param receiveUsers 接收者列表
     * @param sessionType 会话类型
     */
    public void startVideoRoom(Context context,String sessionId,String curUid,int roomId,List<UserModel> receiveUsers,int sessionType,
                               TRTCVideoCallActivity.DestoryEvent destoryEvent){
        // With room 12 active, starting room 30 builds a new call object, inits it with room 30
        // and hangs room 30 up, while vaildRoomId stays 12.
        if (vaildRoomId!=0){
            ITRTCVideoCall itrtcVideoCall=new TRTCVideoCallImpl(context);
            itrtcVideoCall.init(curUid,roomId);
            itrtcVideoCall.hangup(roomId);
        }else {
            isBussiness=true;
            TRTCVideoCallActivity.startCallSomeone(context,sessionId,curUid,roomId,receiveUsers,sessionType,destoryEvent);
            vaildRoomId=roomId;
        }
    }

    /**
     * 加入房间
     */
    public void joinVideoRoom(Context context,String sessionId,int roomId,String curUid,
                              UserModel beingCallUser, List<UserModel> otherUserModel, int sessionType, TRTCVideoCallActivity.DestoryEvent event){

        // Unlike the start methods, joining does not check vaildRoomId and overwrites it with the
        // joined room.
        isBussiness=true;
        TRTCVideoCallActivity.startBeingCall(context,sessionId,roomId,curUid,beingCallUser,otherUserModel,sessionType,event);
        vaildRoomId=roomId;

    }






    public void startAudioRoom(Context context,String sessionId,String curUid,int roomId,List<UserModel> receiveUsers,int sessionType,
                               TRTCAudioCallActivity.DestoryEvent destoryEvent){




        // Same busy check as startVideoRoom; the hangup still goes through the video call
        // implementation.
        if (vaildRoomId!=0){
            ITRTCVideoCall itrtcVideoCall=new TRTCVideoCallImpl(context);
            itrtcVideoCall.init(curUid,roomId);
            itrtcVideoCall.hangup(roomId);
        }else {
            isBussiness=true;
            TRTCAudioCallActivity.startCallSomeone(context,sessionId,curUid,roomId,receiveUsers,sessionType,destoryEvent);
            vaildRoomId=roomId;
        }

    }

    /**
     * 加入房间
     */
    public void joinAudioRoom(Context context,String sessionId,int roomId,String curUid,
                              UserModel beingCallUser, List<UserModel> otherUserModel, int sessionType, TRTCAudioCallActivity.DestoryEvent event){

        isBussiness=true;
        TRTCAudioCallActivity.startBeingCall(context,sessionId,roomId,curUid,beingCallUser,otherUserModel,sessionType,event);
        vaildRoomId=roomId;

    }
    /**
     * 更改房间内成员列表
     * @param roomId 房间id
     * @param joinedUids 已经加入的成员uid列表
     * @param willJoinUids 即将加入成员uid列表
     */
    public void changeRoomInfoUser(int roomId,List<String> joinedUids,List<String> willJoinUids){
        Log.i("changeRoomInfoUser ", "  trtcListener isNull " + (trtcListener == null));
        // Member updates are dropped when no listener is registered.
        if (trtcListener != null) {
            trtcListener.changeRoomInfoUser(roomId,joinedUids,willJoinUids);
        }
    }

    /**
     * True when this module's own flag is set; otherwise the listener decides, and with no
     * listener the answer is false.
     */
    public boolean isBussiness() {
        if (isBussiness){
            return true;
        }
        if (trtcListener==null){
            return false;
        }else {
            return trtcListener.isBussiness();
        }
    }
    /**
     * Clears only the busy flag, so vaildRoomId keeps its value and later start calls still hang
     * up until removeTrtcListener resets it.
     */
    public void closeRoom(){
        if (trtcListener!=null){
            trtcListener.closeAV();
        }
        isBussiness=false;
    }

    public boolean isVaildRoom(int roomId){
        Log.i("isVaildRoom: ",roomId+","+vaildRoomId);
        // Plain equality, so while no room is recorded a roomId of zero counts as valid.
        return roomId==vaildRoomId;
    }

}
