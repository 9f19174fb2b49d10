/*
 * Runs the audio call screen for both the caller and the callee, in one-to-one or group sessions.
 * Static start methods store the shared stop-playback callback and pack the call parameters into
 * the intent. onCreate builds the views, picks a single or group presenter from the session type
 * and hands it this activity as its view. The presenter then drives the screen through the view
 * methods: first the inviting or waiting-to-answer layout, then the in-call layout once accepted,
 * with timer text and joined or pending users added to the calling panel. The hang-up and answer
 * buttons get their click handlers in those show methods, not in initListener.
 */
package com.pelronor.avchat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.pelronor.audiovideo.R;
import com.pelronor.avchat.Info.UserModel;
import com.pelronor.avchat.ui.audiolayout.CallingPanelLayout;
import com.pelronor.avchat.ui.audiolayout.TRTCAudioLayout;
import com.pelronor.avchat.ui.mvp.p.AVGroupCallPresenter;
import com.pelronor.avchat.ui.mvp.p.AVSingleCallPresenter;
import com.pelronor.avchat.ui.mvp.p.inter.IAVBasePresenter;
import com.pelronor.avchat.ui.mvp.v.ITRTCAudioCallView;

import java.util.List;

public class TRTCAudioCallActivity extends AppCompatActivity implements ITRTCAudioCallView {
    private static final String TAG = TRTCAudioCallActivity.class.getName();
    public static final String PARAM_USER = "user_model";//待呼人员/呼信息
    public static final String PARAM_ROOMID = "roomId";//房间ID
    public static final String PARAM_BEINGCALL_USER = "beingcall_user_model";//当前正在呼叫或被呼叫的人员信息
    public static final String PARAM_OTHER_INVITING_USER = "other_inviting_user_model";//其他正在呼叫页面的呼叫人员
    public static final String PARAM_CURUID = "current_uid";//当前登录用户ID信息
    /**
     * Process-wide flag: onCreate sets it to true, and back press or onDestroy clears it.
     */
    public static boolean isBussiness;//是否业务中
    public static final String PARAM_TYPE = "type";//跳转类型
    /**
     * Values for PARAM_TYPE: the callee path is launched with TYPE_BEING_CALLED and the caller
     * path with TYPE_CALL.
     */
    public static final int TYPE_BEING_CALLED = 1;
    public static final int TYPE_CALL = 2;
    /**
     * Values of the SESSION_TYPE extra read in initP; a missing extra counts as single.
     */
    private static final int SESSION_TYPE_SINGLE = 1;
    private static final int SESSION_TYPE_GROUP = 2;
    /**
     * Static so that the starter's callback reaches the new activity instance. Each start method
     * overwrites it (AVCallViewBribge.joinRoomByNotify sets it for the screen opened from the
     * notification), and both showCallingView and onDestroy invoke it.
     */
    public static DestoryEvent destoryEvent;//关闭语音播放
    /**
     * Passed to the calling panel so that at most two other invitees are listed while waiting to
     * answer.
     */
    private static final int MAX_SHOW_INVITING_USER = 2;//正在呼叫的其他人员,最大展示数量
    private static final String SESSION_ID = "sessionId";//当前群聊Id
    private static final String SESSION_TYPE = "sessionType";//会话类型


    /**
     * Callback supplied by whoever starts the screen, used to stop its playback once the call
     * connects and again when the screen is destroyed.
     */
    public interface DestoryEvent {
        void stopMediaPlayer();
    }

    private ImageView mMuteImg;// 静音状态
    private LinearLayout mMuteLl;
    private ImageView mHangupImg;//挂断
    private LinearLayout mHangupLl;
    private ImageView mHandsfreeImg;// 免提
    private LinearLayout mHandsfreeLl;
    private ImageView mDialingImg;// 接通
    private LinearLayout mDialingLl;
    private ImageView groupInvite;
    private TextView mTimeTv;//通话计时
    private CallingPanelLayout callingPanelLayout;//流面板管理布局
    private RecyclerView recyclerView;

    /**
     * Chosen once in initP; button clicks, back press and destroy are all forwarded to it.
     */
    private IAVBasePresenter presenter;

    /**
     * Stores the callback in the static field before starting, so the new activity instance can
     * reach it.
     */
    public static void startCallSomeone(Context context, String sessionId, String curUid, int roomId, List<UserModel> userModel, int sessionType, DestoryEvent destoryEvent) {
        TRTCAudioCallActivity.destoryEvent = destoryEvent;
        context.startActivity(getStartCallSomeoneIntent(context, sessionId, curUid, roomId, userModel, sessionType));
    }

    /**
     * Builds the caller-side intent: the callee list is wrapped in IntentParams so it travels as
     * one extra under PARAM_USER. Unlike the being-called intent, it sets no
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent getStartCallSomeoneIntent(Context context, String sessionId, String curUid, int roomId, List<UserModel> userModel, int sessionType) {
        Intent intent = new Intent(context, TRTCAudioCallActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_CALL);
        intent.putExtra(PARAM_USER, new AVSingleCallPresenter.IntentParams(userModel));
        intent.putExtra(PARAM_ROOMID, roomId);
        intent.putExtra(PARAM_CURUID, curUid);
        intent.putExtra(SESSION_TYPE, sessionType);
        intent.putExtra(SESSION_ID, sessionId);
        return intent;
    }

    public static void startBeingCall(Context context, String sessionId, int roomId, String curUid, UserModel beingCallUser, List<UserModel> otherUserModel, int sessionType, DestoryEvent destoryEvent) {
        TRTCAudioCallActivity.destoryEvent = destoryEvent;
        context.startActivity(getStartBeingCallIntent(context, sessionId, roomId, curUid, beingCallUser, otherUserModel, sessionType));
    }

    /**
     * Builds the callee-side intent: the caller goes in as one extra and the other invitees go in
     * wrapped in IntentParams. FLAG_ACTIVITY_NEW_TASK lets startActivity succeed from a context
     * that is not an activity.
     */
    public static Intent getStartBeingCallIntent(Context context, String sessionId, int roomId, String curUid, UserModel beingCallUser, List<UserModel> otherUserModel, int sessionType) {
        Intent intent = new Intent(context, TRTCAudioCallActivity.class);
        intent.putExtra(PARAM_ROOMID, roomId);
        intent.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        intent.putExtra(PARAM_BEINGCALL_USER, beingCallUser);
        intent.putExtra(PARAM_OTHER_INVITING_USER, new AVSingleCallPresenter.IntentParams(otherUserModel));
        intent.putExtra(PARAM_CURUID, curUid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SESSION_TYPE, sessionType);
        intent.putExtra(SESSION_ID, sessionId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The busy flag is set before any view or presenter work, so it already holds while the
        // presenter initialises.
        isBussiness = true;
        setContentView(R.layout.audiocall_activity_call_main);
        // Hides the status bar for a full-screen call layout.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        // Views are looked up first, because initP hides groupInvite and the presenter's init
        // receives this activity as its view.
        initView();
        initP(getIntent());
        initListener();
    }

    private void initP(Intent intent) {
        // Group sessions keep the invite button visible; only the single branch hides it.
        int sessionType = intent.getIntExtra(SESSION_TYPE, SESSION_TYPE_SINGLE);
        if (sessionType == SESSION_TYPE_SINGLE) {
            presenter = new AVSingleCallPresenter();
            groupInvite.setVisibility(View.GONE);
        } else if (sessionType == SESSION_TYPE_GROUP) {
            presenter = new AVGroupCallPresenter();
        }
        // The presenter gets this activity as its view, plus the launch intent carrying the extras
        // written by the intent builders.
        presenter.init(this, getIntent());
    }

    @Override
    public void onBackPressed() {
        // The presenter hears about the back press before super.onBackPressed finishes the
        // activity.
        presenter.onBackPressed();
        isBussiness = false;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Whatever ended the screen (hang-up, back press or a refused accept), teardown runs here:
        // the presenter is told, the busy flag is cleared and the starter's playback is stopped.
        super.onDestroy();
        presenter.onDestroy();
        isBussiness = false;
        destoryEvent.stopMediaPlayer();

    }

    private void initListener() {
        mMuteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clickMuteMic();
            }
        });
        mHandsfreeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clickHandsFree();
            }
        });


        groupInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.invite();
            }
        });
        // Lays recyclerView out horizontally.
        LinearLayoutManager controller = new LinearLayoutManager(this);
        controller.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(controller);

    }

    private void initView() {
        mMuteImg = findViewById(R.id.img_mute);/*静音*/
        mMuteLl = findViewById(R.id.ll_mute);/*静音*/
        mHangupImg = findViewById(R.id.img_hangup); /*挂断*/
        mHangupLl = findViewById(R.id.ll_hangup);
        mHandsfreeImg = findViewById(R.id.img_handsfree); /*免提*/
        mHandsfreeLl = findViewById(R.id.ll_handsfree); /*免提*/
        mDialingImg = findViewById(R.id.img_dialing); /*接通*/
        mDialingLl = findViewById(R.id.ll_dialing); /*接通*/
        mTimeTv = findViewById(R.id.tv_time); /*计时*/
        callingPanelLayout = findViewById(R.id.cpl_panel); /*流面板管理布局*/
        groupInvite = findViewById(R.id.iv_invite_member);
        recyclerView = findViewById(R.id.rv_wait_join);
        // Hands-free starts out shown as on; showHandsfree later updates the icon.
        mHandsfreeImg.setActivated(true);
    }

    @Override
    public TRTCAudioLayout findAudioCallLayout(String userId) {
        return callingPanelLayout.findAudioCallLayout(userId);
    }

    @Override
    public void recyclerAudioCallLayout(String userId) {
        callingPanelLayout.recyclerAudioCallLayout(userId);
    }

    @Override
    public CallingPanelLayout getTRTCAudioLayout() {
        return callingPanelLayout;
    }

    @Override
    public void initCallingPanelLayout(boolean isVideo) {
        callingPanelLayout.init(isVideo);
    }
    //通话
    @Override
    public void showCallingView() {
        mHangupLl.setVisibility(View.VISIBLE);
        mDialingLl.setVisibility(View.GONE);
        mHandsfreeLl.setVisibility(View.VISIBLE);
        mMuteLl.setVisibility(View.VISIBLE);
        mHangupLl.setOnClickListener(new View.OnClickListener() {//立即挂断
            @Override
            public void onClick(View v) {
                // The presenter is told about the hang-up first, then the screen closes and
                // onDestroy runs the teardown.
                presenter.hangup();
                finish();
            }
        });

        // Stops the starter's playback once connected, then asks the presenter to start the call
        // timer; its text comes back through showTimeCount.
        destoryEvent.stopMediaPlayer();

        presenter.getTimeCount();

        // Clears the list of other invitees shown while waiting to answer.
        hideOtherInvitingUserView();
    }

    @Override
    public void addJoinedUserToManager(final UserModel userModel) {
        // Entries without a user id are skipped, because the panel looks tiles up by id.
        if (userModel == null || TextUtils.isEmpty(userModel.userId)) {
            return;
        }
        // Posted to the UI thread so it can be called from any thread. Looking up first reuses an
        // existing tile. Example: invitee B was added with a spinner by addTodoJoinUserToManager;
        // when B joins, the same tile is found and its spinner stops, with no second tile added.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TRTCAudioLayout trtcAudioLayout = findAudioCallLayout(userModel.userId);
                if (trtcAudioLayout == null) {
                    trtcAudioLayout = getTRTCAudioLayout().addUserToManager(userModel);
                }
                // The result is checked again before use, since addUserToManager's return value is
                // not assumed non-null.
                if (trtcAudioLayout != null) {
                    trtcAudioLayout.stopLoading();
                }
            }
        });
    }

    @Override
    public void addTodoJoinUserToManager(final UserModel model) {
        // Same lookup-or-add as addJoinedUserToManager, but it starts the loading indicator to mark
        // an invited user who has not joined yet.
        if (model == null || TextUtils.isEmpty(model.userId)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TRTCAudioLayout trtcAudioLayout = findAudioCallLayout(model.userId);
                if (trtcAudioLayout == null) {
                    trtcAudioLayout = getTRTCAudioLayout().addUserToManager(model);
                }

                if (trtcAudioLayout != null) {
                    trtcAudioLayout.startLoading();
                }
            }
        });
    }

    @Override
    public void showInvitingViewForGroup(UserModel selfModel, List<UserModel> inviteMembers) {
        // Caller side of a group call: the own model fills the main view, and each invitee gets a
        // tile with a spinner until addJoinedUserToManager stops it. Invitees are added directly,
        // without the id lookup.
        callingPanelLayout.showInvitingView(selfModel);
        for (UserModel item : inviteMembers) {
            callingPanelLayout.addUserToManager(item).startLoading();
        }


        // While no one has answered, hang-up is the only button offered.
        mHangupLl.setVisibility(View.VISIBLE);
        mHangupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.hangup();
                finish();
            }
        });
        mDialingLl.setVisibility(View.GONE);
        mHandsfreeLl.setVisibility(View.GONE);
        mMuteLl.setVisibility(View.GONE);
        hideOtherInvitingUserView();
    }

    @Override
    public void showInvitingViewForSingle(List<UserModel> inviteMembers) {
        // An empty list leaves the screen unchanged; with several entries, only the first is shown
        // as the callee.
        if (inviteMembers.size() > 0) {
            UserModel callee = inviteMembers.get(0);
            callingPanelLayout.showInvitingView(callee);


            mHangupLl.setVisibility(View.VISIBLE);
            mHangupLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.hangup();
                    finish();
                }
            });
            mDialingLl.setVisibility(View.GONE);
            mHandsfreeLl.setVisibility(View.GONE);
            mMuteLl.setVisibility(View.GONE);
            hideOtherInvitingUserView();
        }
    }

    @Override
    public void showWaitingResponseViewForGroup(final UserModel beingCallUser, final UserModel selfModel, List<UserModel> otherUserModel) {
        // Callee side of a group call. The caller is shown together with their user id, whereas
        // the single variant passes an empty id.
        callingPanelLayout.showWaitingResponseView(beingCallUser.userName, beingCallUser.userAvatar, beingCallUser.userId, beingCallUser.userSex);

        mHangupLl.setVisibility(View.VISIBLE);
        mDialingLl.setVisibility(View.VISIBLE);
        mHandsfreeLl.setVisibility(View.GONE);
        mMuteLl.setVisibility(View.GONE);
        mHangupLl.setOnClickListener(new View.OnClickListener() {//立即挂断
            @Override
            public void onClick(View v) {
                presenter.hangup();
                finish();
            }
        });

        // Answering first registers and adds the own tile so this user appears among the call
        // streams, then asks the presenter to accept. A false result closes the screen instead of
        // showing the call layout.
        mDialingLl.setOnClickListener(new View.OnClickListener() {//立即通话
            @Override
            public void onClick(View v) {
                //添加自己UserModel数据在通话流中实现展示自己的要求
                callingPanelLayout.setMySelfUserId(selfModel.userId);
                callingPanelLayout.addUserToManager(selfModel);

                if (presenter.accept()) {
                    showCallingView();
                } else {
                    finish();
                }
            }
        });

        // Lists up to MAX_SHOW_INVITING_USER other invitees; showCallingView hides them again
        // after answering.
        showOtherInvitingUserView(otherUserModel);
    }

    @Override
    public void showWaitingResponseViewForSingle(final UserModel beingCallUser, List<UserModel> otherUserModel) {
        callingPanelLayout.showWaitingResponseView(beingCallUser.userName, beingCallUser.userAvatar, "", beingCallUser.userSex);

        mHangupLl.setVisibility(View.VISIBLE);
        mDialingLl.setVisibility(View.VISIBLE);
        mHandsfreeLl.setVisibility(View.GONE);
        mMuteLl.setVisibility(View.GONE);
        mHangupLl.setOnClickListener(new View.OnClickListener() {//立即挂断
            @Override
            public void onClick(View v) {
                presenter.hangup();
                finish();
            }
        });

        // Same as the group answer handler, except that no own tile is added.
        mDialingLl.setOnClickListener(new View.OnClickListener() {//立即通话
            @Override
            public void onClick(View v) {
                if (presenter.accept()) {
                    showCallingView();
                } else {
                    finish();
                }
            }
        });

        showOtherInvitingUserView(otherUserModel);
    }

    @Override
    public void showMuteMic(boolean mic) {
        mMuteImg.setActivated(mic);
    }

    @Override
    public void showHandsfree(boolean handsfree) {
        mHandsfreeImg.setActivated(handsfree);
    }

    @Override
    public void showTimeCount(final String time) {
        // The text update is posted to the UI thread so timer ticks from any thread can update it.
        if (mTimeTv != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTimeTv.setText(time);
                }
            });

        }
    }


    /** ----------------------------------显示或隐藏正在呼叫的其他人员界面-------------------------------**/

    private void showOtherInvitingUserView(final List<UserModel> otherInvitingUsers) {
        callingPanelLayout.showOtherInvitingUserView(otherInvitingUsers, MAX_SHOW_INVITING_USER);
    }


    private void hideOtherInvitingUserView() {
        callingPanelLayout.hideOtherInvitingUserView();
    }

    /**
     * Only defers to the base class; teardown happens in onDestroy.
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
