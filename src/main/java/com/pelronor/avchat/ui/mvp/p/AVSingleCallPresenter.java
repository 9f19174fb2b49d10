/*
 * Runs a one-to-one voice call screen. On init it registers with the call module, binds the call
 * engine to the room and uid from the intent, and starts a timer thread. It then looks up the
 * local user asynchronously before showing the incoming or outgoing panel. Membership updates
 * arrive through changeRoomInfoUser, which diffs the bridge's pending and joined uid lists against
 * paired list/map caches and adds or recycles user layouts. Mute, speaker, accept and hangup pass
 * through to the engine. init must run first because the engine and timer handler are created
 * there.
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

public class AVSingleCallPresenter extends AVBasePresenter<ITRTCAudioCallView> implements ITrtcListener {
    private static final String TAG = TRTCAudioCallActivity.class.getName();
    //来电
    public final static int TYPE_BEING_CALLED = 1;
    //拨打出去
    public final static int TYPE_CALL = 2;
    //是否正在通话中
    public static boolean isBussiness = false;
    /**
     * Compared with the size of the joined uid list in changeRoomInfoUser: exactly two joined uids
     * on an outgoing call switch the screen to the calling view.
     */
    private static final int MAX_SHOW_INVITING_USER = 2;
    private static final String SESSION_TYPE = "sessionType";
    //当前房间 id
    private int mRoomId;
    //呼叫类型 1，来电；2，拨打出去
    private int mCallType;
    //主叫用户 model
    private UserModel mSponsorUserModel;
    //除了主叫外的邀请用户
    private List<UserModel> mOtherInvitingUserModelList;
    //发起呼叫
    private List<UserModel> mCallUserModelList = new ArrayList<>();
    //发起呼叫
    private Map<String, UserModel> mCallUserModelMap = new HashMap<>();
    //别人点击接听后向同一房间的人展示的用户 model
    private List<UserModel> mJoinedUserModelList = new ArrayList<>();
    /**
     * Keyed by userId and kept in step with mJoinedUserModelList, so duplicate checks and removals
     * work by id; addJoinedUser and removeUser update both together.
     */
    private Map<String, UserModel> mJoinedUserModelMap = new HashMap<>();
    //ITRTCAudioCall 对象
    private ITRTCVideoCall mITRTCAudioCall;
    //RTC 回调监听
    private TRTCVideoCallListener mTRTCAudioCallListener;
    //是否是扬声器模式
    private boolean isHandsFree;
    //是否是静音模式
    private boolean isMuteMic;
    //是否是第一次接通
    private boolean isFirstThrough;
    //记录通话时间
    private int mTimeCount;
    /**
     * Non-null only while the call timer is running; getTimeCount uses this as its guard against
     * starting a second tick chain.
     */
    private Runnable mTimeRunnable;
    private Handler mTimeHandler;
    /**
     * Ticks are posted to this thread's looper, not the main thread.
     */
    private HandlerThread mTimeHandlerThread;
    //自己的 model
    private UserModel mSelfModel;

    /**
     * Of the three engine callbacks, only the volume callback does any work. The defaults are
     * speaker on, mic not muted, and the first connection not yet seen.
     */
    public AVSingleCallPresenter() {
        mTRTCAudioCallListener = new TRTCVideoCallListener() {

            @Override
            public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
                //展示其他用户的说话音量的界面
                for (Map.Entry<String, Integer> entry : volumeMap.entrySet()) {
                    String userId = entry.getKey();
                    // Volumes for users that have no layout on screen are ignored.
                    TRTCAudioLayout audioLayout = iView.findAudioCallLayout(userId);
                    if (audioLayout != null) {
                        audioLayout.setAudioVolume(entry.getValue());
                    }
                }
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

            }

            @Override
            public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
            }
        };

        isHandsFree = true;
        isMuteMic = false;
        isFirstThrough = true;
    }

    public void initData(Intent intent) {
        // Registers before the engine exists so the module can route closeAV and membership
        // changes here.
        AVCallModule.getInstance().setTrtcListener(this);
        String currentUid = intent.getStringExtra("current_uid");
        // A missing roomId extra falls back to 0, and that value is passed to the engine and to
        // the bridge checks.
        mRoomId = intent.getIntExtra("roomId", 0);
        mITRTCAudioCall = TRTCVideoCallImpl.sharedInstance(iView.getContext());
        mITRTCAudioCall.init(currentUid, mRoomId);
        mITRTCAudioCall.addListener(mTRTCAudioCallListener);
        // The thread is started here and quit in onDestroy; the handler is built from its looper
        // so timer ticks run off the main thread.
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());
        iView.initCallingPanelLayout(true);
        // A missing type extra is treated as an incoming call.
        mCallType = intent.getIntExtra("type", TYPE_BEING_CALLED);
        // The lookup runs on the io scheduler and delivers on the main thread, so both callbacks
        // touch presenter state and the view on the main thread.
        mITRTCAudioCall.getUserInfo(currentUid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        mSelfModel = userModel;
                        // The order matters: showContent fills the outgoing call list before
                        // vilidateRoomInfo compares it with the bridge's members. If the self
                        // lookup fails, a placeholder named by the current uid is used instead.
                        showContent(intent);
                        vilidateRoomInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("error", "self user info lookup failed", throwable);
                        UserModel userModel = new UserModel();
                        userModel.userId = currentUid;
                        userModel.phone = "";
                        userModel.userName = currentUid;
                        userModel.userAvatar = "";
                        mSelfModel = userModel;
                        showContent(intent);
                        vilidateRoomInfo();
                    }
                });
    }

    /**
     * For an incoming call, this stores the sponsor and the optional other invitees, which stay
     * null if the extra is absent, then shows the waiting view. For an outgoing call, it replaces
     * the call list with the intent's list, indexes it by userId, sends the invitations and shows
     * the inviting view. Without that extra, nothing is shown and no invitation goes out.
     */
    private void showContent(Intent intent) {
        if (mCallType == TYPE_BEING_CALLED) {
            mSponsorUserModel = (UserModel) intent.getSerializableExtra("beingcall_user_model");
            IntentParams params = (IntentParams) intent.getSerializableExtra("other_inviting_user_model");
            if (params != null) {
                mOtherInvitingUserModelList = params.mUserModels;
            }
            iView.showWaitingResponseViewForSingle(mSponsorUserModel, mOtherInvitingUserModelList);
        } else {
            int roomId = intent.getIntExtra("roomId", 0);
            IntentParams params = (IntentParams) intent.getSerializableExtra("user_model");
            if (params != null) {
                // The intent's list replaces the initial empty list, so later additions from
                // addTodoJoinUser append to this same list object.
                mCallUserModelList = params.mUserModels;
                for (UserModel model : mCallUserModelList) {
                    mCallUserModelMap.put(model.userId, model);
                }
                startInviting(roomId);
                iView.showInvitingViewForSingle(mCallUserModelList);
            }
        }
    }

    /*
    * 验证最新房间成员的合理性
    * */
    private void vilidateRoomInfo() {

        // With no bridge, nothing is checked. If the bridge reports the room as exited, the screen
        // closes. Otherwise the bridge's current pending and joined uids go through the same diff
        // as a live update.
        IAVCallBridge bridge = AVCallModule.getInstance().getIavCallBridge();
        if (bridge == null) {
            return;
        }
        if (bridge.isExitRoom(mRoomId)) {
            if (iView != null) {
                iView.finish();
            }
            return;
        }
        changeRoomInfoUser(mRoomId, bridge.getCurrentTodoJoinUids(), bridge.getCurrentJoinedUids());
    }

    /**
     * Collects ids in list order and asks the engine for a voice-type group call in the given
     * room, with an empty final argument.
     */
    private void startInviting(int roomId) {
        List<String> userIds = new ArrayList<>();
        for (UserModel model : mCallUserModelList) {
            userIds.add(model.userId);
        }
        mITRTCAudioCall.groupCall(roomId, userIds, ITRTCVideoCall.TYPE_VOICE_CALL, "");
    }

    @Override
    public void closeAV() {
        // Called through ITrtcListener. It only finishes the screen when a view is attached.
        if (iView != null) {
            iView.finish();
        }
    }

    @Override
    public int getRoomId() {
        return mRoomId;
    }

    /*
     * 更新房间成员
     *
     * @param roomId
     * @param todoUserIds 选中加入通话的人 UserId
     * @param joinedUserIds 实际加入的人
     * */
    @Override
    public void changeRoomInfoUser(int roomId, List<String> todoUserIds, List<String> joinedUserIds) {
        // Until the self lookup finishes, changes are skipped; vilidateRoomInfo compares afterwards.
        if (mSelfModel == null) {
            return;
        }
        //对比待加入者
        List<String> waitJoinUserCacheList = new ArrayList<>();
        // Runs two passes. The first diffs the cached outgoing call list against the pending uids;
        // the second diffs the joined cache against the joined uids. In each pass the first list
        // of the returned pair is treated as ids to add and the second as ids to remove. Additions
        // are asynchronous lookups, while removals are posted to the UI thread.
        if (mCallUserModelList != null && mCallUserModelList.size() > 0) {
            for (UserModel model : mCallUserModelList) {
                waitJoinUserCacheList.add(model.userId);
            }
        }
        // For example, if compareUser reports c as added and a as removed, c is looked up and
        // appended, and a's layout is recycled.
        Pair<List<String>, List<String>> todoPair = UserCompareUtils.compareUser(waitJoinUserCacheList, todoUserIds);
        List<String> todoJoinAddUser = todoPair.first;
        List<String> todoJoinRemoveUser = todoPair.second;

        if (todoJoinAddUser != null && todoJoinAddUser.size() > 0) {
            for (String userId : todoJoinAddUser) {
                // Relies on mSelfModel already being set. Calls made before the self lookup
                // finishes return at the top.
                if (TextUtils.equals(userId, mSelfModel.userId)) {
                    continue;
                }
                addTodoJoinUser(userId);
            }
        }
        if (todoJoinRemoveUser != null && todoJoinRemoveUser.size() > 0) {
            for (String userId : todoJoinRemoveUser) {
                // removeUser clears the id from both caches, so a uid dropped from the pending
                // list also leaves the joined list.
                removeUser(userId);
            }
        }

        //对比实际加入者
        waitJoinUserCacheList.clear();
        // The scratch list was cleared above and is refilled from the joined cache.
        if (mJoinedUserModelList != null && mJoinedUserModelList.size() > 0) {
            for (UserModel model : mJoinedUserModelList) {
                waitJoinUserCacheList.add(model.userId);
            }
        }
        Pair<List<String>, List<String>> joinedPair = UserCompareUtils.compareUser(waitJoinUserCacheList, joinedUserIds);
        List<String> joinedAddUser = joinedPair.first;
        List<String> joinedRemoveUser = joinedPair.second;
        // The local user is skipped here as well, so only remote users get joined layouts.
        if (joinedAddUser != null && joinedAddUser.size() > 0) {
            for (String userId : joinedAddUser) {
                if (TextUtils.equals(userId, mSelfModel.userId)) {
                    continue;
                }
                addJoinedUser(userId);
            }
        }
        if (joinedRemoveUser != null && joinedRemoveUser.size() > 0) {
            for (String userId : joinedRemoveUser) {
                removeUser(userId);
            }
        }

        // Fires only once per call, on outgoing calls only. For example, an update with joined ids
        // [self, callee] has size 2, so the calling view is shown and isFirstThrough is cleared;
        // later updates of size 2 do nothing.
        if (joinedUserIds.size() == MAX_SHOW_INVITING_USER && isFirstThrough && mCallType == TYPE_CALL) {
            isFirstThrough = false;
            showCallingView();
        }
    }

    /*
    * 添加 userId 对应的待加入用户 model
    * @param userId
    * */
    private void addTodoJoinUser(final String userId) {
        mITRTCAudioCall.getUserInfo(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        // The duplicate check runs when the result arrives, not when the request
                        // is made. Two diffs that ask for the same uid before the first lookup
                        // returns still add it only once.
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
                        // On failure the user still gets a layout, using a placeholder model whose
                        // name is the uid, after a toast.
                        ToastUtils.showLong("获取用户" + userId + "的资料失败");
                        UserModel userModel = new UserModel();
                        userModel.userId = userId;
                        userModel.phone = "";
                        userModel.userName = userId;
                        userModel.userAvatar = "";
                        // The same duplicate guard as on success, applied after the placeholder is
                        // built.
                        if (mCallUserModelMap.containsKey(userId)) {
                            return;
                        }
                        mCallUserModelList.add(userModel);
                        mCallUserModelMap.put(userModel.userId, userModel);
                        iView.addTodoJoinUserToManager(userModel);
                    }
                });
    }

    /**
     * Mirrors addTodoJoinUser but fills the joined list and map and the view's joined manager.
     */
    private void addJoinedUser(final String userId) {
        mITRTCAudioCall.getUserInfo(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showLong("获取用户" + userId + "的资料失败");
                        UserModel userModel = new UserModel();
                        userModel.userId = userId;
                        userModel.phone = "";
                        userModel.userName = userId;
                        userModel.userAvatar = "";
                        if (mJoinedUserModelMap.containsKey(userId)) {
                            return;
                        }
                        mJoinedUserModelList.add(userModel);
                        mJoinedUserModelMap.put(userModel.userId, userModel);
                        iView.addJoinedUserToManager(userModel);
                    }
                });
    }

    private void removeUser(final String userId) {
        // Posted through the view so the removal runs on the UI thread after any pending UI work.
        // The layout is recycled even when the uid is in neither cache.
        iView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iView.recyclerAudioCallLayout(userId);
                // Removing from the map first yields the exact instance, which is then removed
                // from the list by object.
                UserModel removeModel = mCallUserModelMap.remove(userId);
                if (removeModel != null) {
                    mCallUserModelList.remove(removeModel);
                }
                UserModel joinedModel = mJoinedUserModelMap.remove(userId);
                if (joinedModel != null) {
                    mJoinedUserModelList.remove(joinedModel);
                }
            }
        });
    }

    private void stopTimeCount() {
        // Drops any queued tick. Clearing the field lets a later getTimeCount start a fresh count.
        mTimeHandler.removeCallbacks(mTimeRunnable);
        mTimeRunnable = null;
    }

    private String getShowTime(int timeCount) {
        // Whole minutes and seconds, e.g. 125 gives "02:05". Minutes are not capped, so 6000 gives
        // "100:00".
        return String.format("%02d:%02d", timeCount / 60, timeCount % 60);
    }

    @Override
    public void getTimeCount() {
        if (mTimeRunnable != null) {
            return;
        }
        // Each new start resets to zero and shows "00:00" at once, before the first tick.
        mTimeCount = 0;
        iView.showTimeCount(getShowTime(mTimeCount));
        if (mTimeRunnable == null) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    mTimeCount++;
                    iView.showTimeCount(getShowTime(mTimeCount));
                    // Each tick reposts itself one second later on the timer thread, so
                    // showTimeCount is called from that thread, not the main thread.
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                }
            };
        }
        // The first increment happens one second after the start.
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    @Override
    public void invite() {

    }

    //挂断
    @Override
    public void hangup() {
        mITRTCAudioCall.hangup();
    }

    /*
     * 静音
     * */
    public void setMicMute() {
        // Sends the current flag value; clickMuteMic toggles the flag before calling this.
        mITRTCAudioCall.setMicMute(isMuteMic);
    }

    /*
     * 免提
     * */
    public void setHandsFree() {
        mITRTCAudioCall.setHandsFree(isHandsFree);
    }

    @Override
    public boolean accept() {
        // Returns the engine's result for the stored room id.
        return mITRTCAudioCall.accept(mRoomId);
    }

    @Override
    public void clickMuteMic() {
        // Toggles the flag, applies it to the engine, then updates the view and shows a toast, so
        // the engine and the UI stay in step with isMuteMic.
        isMuteMic = !isMuteMic;
        setMicMute();
        iView.showMuteMic(isMuteMic);
        ToastUtils.showLong(isMuteMic ? "开启静音" : "关闭静音");
    }

    @Override
    public void clickHandsFree() {
        // Same sequence as clickMuteMic, for speaker versus earpiece.
        isHandsFree = !isHandsFree;
        setHandsFree();
        iView.showHandsfree(isHandsFree);
        ToastUtils.showLong(isHandsFree ? "使用扬声器" : "使用听筒");
    }

    public boolean isMuteMic() {
        return isMuteMic;
    }

    public boolean isHandsFree() {
        return isHandsFree;
    }

    @Override
    public void init(ITRTCAudioCallView iView, Intent intent) {
        // Base init runs first because initData uses iView right away.
        super.init(iView, intent);
        initData(intent);
    }

    @Override
    public void onBackPressed() {
        // Hangs up and clears the static in-call flag shared across instances.
        mITRTCAudioCall.hangup();
        isBussiness = false;
    }

    @Override
    public void onDestroy() {
        // Unregisters from the module and the engine before destroying the engine, then quits the
        // timer thread and drops the pending tick.
        AVCallModule.getInstance().removeTrtcListener(this);
        if (mITRTCAudioCall != null) {
            mITRTCAudioCall.removeListener(mTRTCAudioCallListener);
            mITRTCAudioCall.destroy();
        }
        mTimeHandlerThread.quit();
        stopTimeCount();
    }

    @Override
    public boolean isBussiness() {
        return true;
    }

    public void showCallingView() {
        iView.showCallingView();
        // Updates both the screen and its audio layout to the calling state.
        iView.getTRTCAudioLayout().showCallingView();
    }

    /**
     * Wraps a user list so it can travel as one Serializable intent extra, read back under
     * "user_model" and "other_inviting_user_model". For the extra to be written, each UserModel in
     * the list must be serializable as well.
     */
    public static class IntentParams implements Serializable {
        public List<UserModel> mUserModels;

        public IntentParams(List<UserModel> userModels) {
            this.mUserModels = userModels;
        }

    }
}
