/*
 * Drives a group voice call screen. Its init registers it as the room listener, reads the uid,
 * room id, session id and call type from the Intent, sets up the call object from sharedInstance,
 * then fetches the caller's own profile before showing either the incoming panel or the outgoing
 * panel. Room snapshots of pending and joined ids arrive through changeRoomInfoUser, which diffs
 * them against two list/map pairs, fetches profiles asynchronously and adds tiles to the view.
 * Removals clear both pairs on the UI thread. A background HandlerThread ticks a once-a-second
 * call timer, and onDestroy undoes the registrations and stops that thread.
 */
package com.pelronor.avchat.ui.mvp.p;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.blankj.utilcode.util.ToastUtils;
import com.pelronor.audiovideo.ITrtcListener;
import com.pelronor.avchat.AVCallModule;
import com.pelronor.avchat.Info.UserModel;
import com.pelronor.avchat.bridge.IAVCallBridge;
import com.pelronor.avchat.model.ITRTCVideoCall;
import com.pelronor.avchat.model.TRTCVideoCallImpl;
import com.pelronor.avchat.model.TRTCVideoCallListener;
import com.pelronor.avchat.ui.TRTCAudioCallActivity;
import com.pelronor.avchat.ui.audiolayout.TRTCAudioLayout;
import com.pelronor.avchat.ui.mvp.UserCompareUtils;
import com.pelronor.avchat.ui.mvp.v.ITRTCAudioCallView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AVGroupCallPresenter extends AVBasePresenter<ITRTCAudioCallView> implements ITrtcListener {

    private static final int MAX_SHOW_INVITING_USER = 2;//最多只显示2个呼叫用户的信息
    private static final String SESSION_TYPE = "sessionType";
    private static final String TAG = TRTCAudioCallActivity.class.getName();
    public static final int TYPE_BEING_CALLED = 1; // 被呼叫类型
    public static final int TYPE_CALL = 2; // 主动呼叫类型

    /**
     * Intent extra keys: PARAM_CURUID, PARAM_ROOMID, SESSION_ID and PARAM_TYPE are read in
     * initData, and the user keys hold serialized user data that showContent reads.
     */
    public static final String PARAM_CURUID = "current_uid";
    public static final String PARAM_BEINGCALL_USER = "beingcall_user_model";
    public static final String PARAM_OTHER_INVITING_USER = "other_inviting_user_model";
    public static final String PARAM_USER = "user_model";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_ROOMID = "roomId";
    public static final String SESSION_ID = "sessionId";

    /**
     * Static flag shared by every instance; this class only writes it, clearing it in
     * onBackPressed.
     */
    public static boolean isBussiness = false;

    /**
     * Serializable wrapper so a list of users can travel as one Intent extra.
     */
    public static class IntentParams implements Serializable {
        public List<UserModel> mUserModels;

        public IntentParams(List<UserModel> userModels) {
            mUserModels = userModels;
        }
    }

    private UserModel mSelfModel;               //自己
    private UserModel mSponsorUserModel;        //发起通话的用户
    private List<UserModel> mOtherInvitingUserModelList;//其余通话人的用户
    /**
     * Users invited but not yet joined. The list keeps order, and the map keyed by userId is
     * checked to skip duplicates; both are updated together.
     */
    private List<UserModel> mCallUserModelList = new ArrayList<>();
    private Map<String, UserModel> mCallUserModelMap = new HashMap<>();
    /**
     * Users in the call, kept as a list/map pair in the same way as the pending users.
     */
    private List<UserModel> mJoinedUserModelList = new ArrayList<>();
    private Map<String, UserModel> mJoinedUserModelMap = new HashMap<>();
    private int mRoomId;                        //设备的roomId
    /**
     * Static, so it is overwritten by every initData and read by invite().
     */
    private static String sessionId;                        //会话id
    private int mCallType;                      //类型 1 被呼叫 2 主动呼叫
    /**
     * Seconds elapsed, advanced by the timer runnable.
     */
    private int mTimeCount;                     //计时时长
    private Handler mTimeHandler;               //计时handler实例
    private HandlerThread mTimeHandlerThread;
    private Runnable mTimeRunnable;

    private boolean isHandsFree = true; //是否是免提模式 Default模式
    private boolean isMuteMic = false; //是否是静音 Default否
    /**
     * Lets the outgoing side switch to the in-call view only once.
     */
    private boolean isFirstThrough = true;

    private ITRTCVideoCall mITRTCAudioCall;

    public void showCallingView() {
        iView.showCallingView();
        iView.getTRTCAudioLayout().showCallingView();
    }

    /**
     * Separate from the base no-argument initData hook; init calls it after super.init, so iView
     * is already set. The listener is registered first, but changeRoomInfoUser ignores updates
     * until mSelfModel is filled in below.
     */
    public void initData(final Intent intent) {
        AVCallModule.getInstance().setTrtcListener(this);
        final String uid = intent.getStringExtra(PARAM_CURUID);
        mRoomId = intent.getIntExtra(PARAM_ROOMID, 0);
        sessionId = intent.getStringExtra(SESSION_ID);
        mITRTCAudioCall = TRTCVideoCallImpl.sharedInstance(iView.getContext());
        mITRTCAudioCall.init(uid, mRoomId);
        mITRTCAudioCall.addListener(mTRTCAudioCallListener);
        // The timer runs on its own looper, so timer ticks call showTimeCount from that thread.
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());
        iView.initCallingPanelLayout(false);
        // A missing type extra is treated as an incoming call.
        mCallType = intent.getIntExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        // The profile is fetched on the io scheduler and delivered on the main thread. Both
        // outcomes call showContent and then vilidateRoomInfo, so the screen opens even when the
        // lookup fails.
        mITRTCAudioCall.getUserInfo(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        mSelfModel = userModel;
                        showContent(intent);
                        //验证房间号
                        vilidateRoomInfo();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // String.valueOf keeps a null message from breaking the log call.
                        Log.e("error", String.valueOf(throwable.getMessage()));
                        // Placeholder profile that uses the uid as the display name.
                        UserModel model = new UserModel();
                        model.userId = uid;
                        model.phone = "";
                        model.userName = uid;
                        model.userAvatar = "";
                        mSelfModel = model;
                        showContent(intent);
                        //验证房间号
                        vilidateRoomInfo();
                    }
                });
    }

    /**
     * 看看房间信息和程序内部的信息有无出入
     */
    private void vilidateRoomInfo() {
        // Without a bridge, no initial room state is replayed.
        IAVCallBridge iavCallBridge = AVCallModule.getInstance().getIavCallBridge();
        if(iavCallBridge == null) {
            return;
        }
        // A room the bridge reports as exited closes the screen. Otherwise the bridge's current
        // pending and joined ids are fed through changeRoomInfoUser, which can now run because
        // mSelfModel was set just before this call.
        if(iavCallBridge.isExitRoom(mRoomId)) {
            if(iView != null) {
                iView.finish();
            }
        } else {
            changeRoomInfoUser(mRoomId, iavCallBridge.getCurrentTodoJoinUids(), iavCallBridge.getCurrentJoinedUids());
        }
    }

    private void showContent(Intent intent) {
        // Incoming call: the sponsor and the other invitees come from the Intent, and the waiting
        // view gets them along with the own profile.
        if (mCallType == TYPE_BEING_CALLED) { //被呼叫类型
            mSponsorUserModel = (UserModel) intent.getSerializableExtra(PARAM_BEINGCALL_USER);
            AVSingleCallPresenter.IntentParams intentParams = (AVSingleCallPresenter.IntentParams) intent.getSerializableExtra(PARAM_OTHER_INVITING_USER);
            if (intentParams != null) {
                mOtherInvitingUserModelList = intentParams.mUserModels;
            }
            iView.showWaitingResponseViewForGroup(mSponsorUserModel, mSelfModel, mOtherInvitingUserModelList);
        } else { //主动呼叫类型
            // Outgoing call: the invitees are called, shown, and recorded as pending, so the next
            // room snapshot doesn't add them again. If the extra is absent, nothing is shown or
            // recorded.
            int roomId = intent.getIntExtra(PARAM_ROOMID, 0);
            AVSingleCallPresenter.IntentParams intentParams = (AVSingleCallPresenter.IntentParams) intent.getSerializableExtra(PARAM_USER);
            if (intentParams != null) {
                startInviting(roomId, intentParams.mUserModels);
                iView.showInvitingViewForGroup(mSelfModel, intentParams.mUserModels);
                this.mCallUserModelList = intentParams.mUserModels;
                for (UserModel model : mCallUserModelList) {
                    mCallUserModelMap.put(model.userId, model);
                }
            }
        }
    }

    private void startInviting(int roomId, List<UserModel> userModels) {
        // Collects the invitees' ids in order and places a voice-type group call with an empty
        // final argument.
        List<String> userIds = new ArrayList<>();
        for(UserModel model : userModels) {
            userIds.add(model.userId);
        }
        mITRTCAudioCall.groupCall(roomId, userIds, ITRTCVideoCall.TYPE_VOICE_CALL, "");
    }

    private TRTCVideoCallListener mTRTCAudioCallListener = new TRTCVideoCallListener() {
        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
            // Creates one AtomicBoolean per user on first report, then updates it in place.
            Log.i("videoTest", "onUserVideoAvailable userId = " + userId + "   isVideoAvailable  " + isAudioAvailable);
            if(!audioAvailable.containsKey(userId)) {
                audioAvailable.put(userId, new AtomicBoolean(isAudioAvailable));
            } else {
                audioAvailable.get(userId).set(isAudioAvailable);
            }
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> userVolumes) {
            // A user with a volume level but no tile yet is treated as joined; addJoinedUser drops
            // repeats through its map check once the profile arrives.
            for (Map.Entry<String, Integer> entry : userVolumes.entrySet()) {
                String userId = entry.getKey();
                TRTCAudioLayout audioLayout = iView.findAudioCallLayout(userId);
                if (audioLayout != null) {
                    audioLayout.setAudioVolume(entry.getValue());
                    audioLayout.stopLoading();
                } else {
                    addJoinedUser(userId);
                }
            }
        }
    };

    /**
     * Closes the screen when a view is attached.
     */
    @Override
    public void closeAV() {
        if(iView != null) {
            iView.finish();
        }
    }

    @Override
    public int getRoomId() {
        return mRoomId;
    }

    /**
     * 房间人数变更
     *
     * toboJoinUsers 待加入房间的用户
     * joinUsers 已经加入房间的用户   .包括自己
     */
    @Override
    public void changeRoomInfoUser(int roomId, List<String> toboJoinUsers, List<String> joinUsers) {
        // Updates that arrive before the own profile resolves are dropped; vilidateRoomInfo
        // replays the bridge state afterwards.
        if (mSelfModel == null) {
            return;
        }
        Log.i("changeRoomInfoUser ", "待加入--------  toboJoinUsers = " + printList(toboJoinUsers));
        Log.i("changeRoomInfoUser ", "已加入--------  joinUsers = " + printList(joinUsers));
        //对比待接、拒绝、未知的用户变化
        List<String> beforeUserList = new ArrayList<>();
        if (mCallUserModelList != null && mCallUserModelList.size() > 0) {
            for(UserModel bean : mCallUserModelList) {
                beforeUserList.add(bean.userId);
            }
        }
        Pair<List<String>, List<String>> resultWaitUser = UserCompareUtils.compareUser(beforeUserList, toboJoinUsers);
        List<String> addWaitUserList = resultWaitUser.first;
        List<String> removeWaitUserList = resultWaitUser.second;
        Log.i("changeRoomInfoUser ", "待加入--------  beforeUserList = " + printList(beforeUserList));
        Log.i("changeRoomInfoUser ", "待加入--------  removeWaitUserList = " + printList(removeWaitUserList));
        Log.i("changeRoomInfoUser ", "待加入--------  addWaitUserList = " + printList(addWaitUserList));
        // The whole add loop is skipped when the own id is among the new pending ids; otherwise
        // the inner check still leaves it out.
        if (addWaitUserList != null && addWaitUserList.size() > 0 && !addWaitUserList.contains(mSelfModel.userId)) {
            for (String userId : addWaitUserList) {
                if(TextUtils.equals(userId, mSelfModel.userId)) {
                    continue;
                }
                addTodoJoinUser(userId);
            }
        }
        if (removeWaitUserList != null && removeWaitUserList.size() > 0) {
            // removeUser clears an id from both the pending and the joined pairs, so removal in
            // either stage drops the user completely.
            for (String userId : removeWaitUserList) {
                removeUser(userId);
            }
        }
        //对比通话中的用户变化
        beforeUserList.clear();
        if (mJoinedUserModelList != null && mJoinedUserModelList.size() > 0) {
            for(UserModel bean : mJoinedUserModelList) {
                beforeUserList.add(bean.userId);
            }
        }
        Pair<List<String>, List<String>> resultJoinUser = UserCompareUtils.compareUser(beforeUserList, joinUsers);
        List<String> addUserList = resultJoinUser.first;
        List<String> removeUserList = resultJoinUser.second;
        Log.i("changeRoomInfoUser ", "已加入＋＋＋＋＋  beforeUserList = " + printList(beforeUserList));
        Log.i("changeRoomInfoUser ", "已加入＋＋＋＋＋  addUserList = " + printList(addUserList));
        Log.i("changeRoomInfoUser ", "已加入＋＋＋＋＋  removeUserList = " + printList(removeUserList));
        if (addUserList != null && addUserList.size() > 0 && !addWaitUserList.contains(mSelfModel.userId)) {
            for (String userId : addUserList) {
                if(TextUtils.equals(userId, mSelfModel.userId)) {
                    continue;
                }
                addJoinedUser(userId);
            }
        }
        if (removeUserList != null && removeUserList.size() > 0) {
            for (String userId : removeUserList) {
                removeUser(userId);
            }
        }
        // For the caller only, the first snapshot with at least two joined ids switches to the
        // in-call view; isFirstThrough blocks any repeat.
        if (joinUsers.size() >= 2 && isFirstThrough && mCallType == TYPE_CALL) {//显示计时
            isFirstThrough = false;
            showCallingView();
        }
    }

    /**
     * Joins the items with a trailing comma, so [a,b] becomes "a,b,"; null or empty gives "".
     */
    private String printList(List<String> list) {
        if(list == null || list.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for(String str : list) {
            builder.append(str).append(",");
        }
        return builder.toString();
    }

    /**
     * Adds happen asynchronously, so the map check sits inside the callbacks: two snapshots that
     * both report the same id before the first fetch finishes would otherwise add it twice.
     */
    private void addTodoJoinUser(final String userId) {
        mITRTCAudioCall.getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        if (mCallUserModelMap.containsKey(userId)) {
                            return;
                        }
                        mCallUserModelList.add(userModel);
                        mCallUserModelMap.put(userModel.userId, userModel);
                        iView.addTodoJoinUserToManager(userModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mCallUserModelMap.containsKey(userId)) {
                            return;
                        }
                        // On failure a toast is shown and a placeholder named after the id is
                        // added, so the user still gets a tile.
                        ToastUtils.showLong("获取用户" + userId + "的资料失败");
                        UserModel model = new UserModel();
                        model.userId = userId;
                        model.phone = "";
                        model.userName = userId;
                        model.userAvatar = "";
                        mCallUserModelList.add(model);
                        mCallUserModelMap.put(model.userId, model);
                        iView.addTodoJoinUserToManager(model);
                    }
                });
    }

    /**
     * Same flow as addTodoJoinUser, but it fills the joined pair and adds the tile through
     * addJoinedUserToManager.
     */
    private void addJoinedUser(final String userId) {
        mITRTCAudioCall.getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        if (mJoinedUserModelMap.containsKey(userId)) {
                            return;
                        }
                        mJoinedUserModelList.add(userModel);
                        mJoinedUserModelMap.put(userModel.userId, userModel);
                        iView.addJoinedUserToManager(userModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        if (mJoinedUserModelMap.containsKey(userId)) {
                            return;
                        }
                        ToastUtils.showLong("获取用户" + userId + "的资料失败");
                        UserModel model = new UserModel();
                        model.userId = userId;
                        model.phone = "";
                        model.userName = userId;
                        model.userAvatar = "";
                        mJoinedUserModelList.add(model);
                        mJoinedUserModelMap.put(model.userId, model);
                        iView.addJoinedUserToManager(model);
                    }
                });
    }

    /**
     * Posted to the UI thread so the lists change on the same thread as the main-thread callbacks
     * that add to them. The tile is recycled first, then the model is looked up through each map
     * and removed from the matching list.
     */
    private void removeUser(final String userId) {
        iView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iView.recyclerAudioCallLayout(userId);
                UserModel model = mCallUserModelMap.remove(userId);
                if(model != null) {
                    mCallUserModelList.remove(model);
                }
                model = mJoinedUserModelMap.remove(userId);
                if(model != null) {
                    mJoinedUserModelList.remove(model);
                }
            }
        });
    }

    @Override
    public void hangup() {
        mITRTCAudioCall.hangup();
    }

    /**
     * Flips the state, pushes it to the call object, and then updates the view and shows a toast.
     */
    @Override
    public void clickMuteMic() {
        isMuteMic = !isMuteMic;
        setMicMute();
        iView.showMuteMic(isMuteMic);
        ToastUtils.showLong(isMuteMic ? "开启静音" : "关闭静音");
    }

    /**
     * Same pattern as clickMuteMic, for speaker versus earpiece.
     */
    @Override
    public void clickHandsFree() {
        isHandsFree = !isHandsFree;
        setHandsFree();
        iView.showHandsfree(isHandsFree);
        ToastUtils.showLong(isHandsFree ? "使用扬声器" : "使用听筒");
    }

    @Override
    public void getTimeCount() {
        // Returns early if a runnable already exists, so repeated calls don't start parallel
        // timers or reset the count.
        if(mTimeRunnable != null) {
            return;
        }
        mTimeCount = 0;
        iView.showTimeCount(getShowTime(mTimeCount));
        if (mTimeRunnable == null) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    mTimeCount++;
                    iView.showTimeCount(getShowTime(mTimeCount));
                    // Re-posting itself keeps the tick going until onDestroy removes the callback.
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                }
            };
        }
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    @Override
    public void invite() {
        if(AVCallModule.getInstance().getIavCallBridge() != null) {
            AVCallModule.getInstance().getIavCallBridge().invite(iView.getContext(), sessionId, mRoomId);
        }
    }

    private String getShowTime(int time) {
        // Minutes and seconds, so 125 becomes "02:05". Minutes are not capped, so 6000 becomes
        // "100:00".
        return String.format("%02d:%02d", time / 60, time % 60);
    }

    @Override
    public void init(ITRTCAudioCallView iView, Intent intent) {
        super.init(iView, intent);
        // Runs after super.init so that iView is available to initData.
        initData(intent);
    }

    /**
     * Hangs up and clears the static flag; the screen itself is not closed here.
     */
    @Override
    public void onBackPressed() {
        mITRTCAudioCall.hangup();
        isBussiness = false;
    }

    @Override
    public void onDestroy() {
        // Unregisters the room listener, cancels the pending tick before quitting its thread, and
        // detaches the listener before destroying the call object.
        AVCallModule.getInstance().removeTrtcListener(this);
        if (mTimeHandler != null && mTimeRunnable != null) {
            mTimeHandler.removeCallbacks(mTimeRunnable);
        }
        if (mTimeHandlerThread != null) {
            mTimeHandlerThread.quit();
        }
        if (mITRTCAudioCall != null) {
            mITRTCAudioCall.removeListener(mTRTCAudioCallListener);
            mITRTCAudioCall.destroy();
        }
    }

    /**
     * Latest audio-available flag per user id, kept by onUserAudioAvailable.
     */
    private Map<String, AtomicBoolean> audioAvailable = new HashMap<>();

    @Override
    public boolean accept() {
        // Returns the call object's result for the stored room id.
        return mITRTCAudioCall.accept(mRoomId);
    }

    public void setMicMute() {
        mITRTCAudioCall.setMicMute(isMuteMic);
    }

    public void setHandsFree() {
        mITRTCAudioCall.setHandsFree(isHandsFree);
    }

    public boolean isMuteMic() {
        return isMuteMic;
    }

    public boolean isHandsFree() {
        return isHandsFree;
    }

    @Override
    public boolean isBussiness() {
        // Reports true regardless of the static isBussiness field.
        return true;
    }
}
