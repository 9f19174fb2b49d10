/*
 * Opens the call screens for outgoing and incoming audio and video calls, acting as the IM side's
 * IAVModuleBridge. Each create and join method first fetches the IAVCallBridge registered on
 * AVCallModule and returns early if it is missing. It then looks up user profiles on an IO thread
 * and, back on the main thread, hands them to AVCallModule; notification joins instead build an
 * intent and post a notification. The ring started by ringAv is stopped with
 * NotificationManager.stopMedia, either from a DestoryEvent callback or from the shared
 * stopRingOnError handler. roomType 2 selects the video path and 1 the audio path, and other
 * values open no screen.
 */
package com.pelronor.hybird.bridgeImpl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.pelronor.avchat.AVCallModule;
import com.pelronor.avchat.Info.UserModel;
import com.pelronor.avchat.bridge.IAVCallBridge;
import com.pelronor.avchat.ui.TRTCAudioCallActivity;
import com.pelronor.avchat.ui.TRTCVideoCallActivity;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.bridge.avchat.IAVModuleBridge;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.component.notification.NotificationManager;
import com.pelronor.uimcore.utils.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The Disposable returned by each subscribe call is dropped, which is what this annotation
 * silences. Nothing in this class can cancel a pending lookup.
 */
@SuppressLint("CheckResult")
public class AVCallViewBribge implements IAVModuleBridge {
    /**
     * A failed profile lookup stops the call's ring instead of crashing.
     */
    private final Consumer<Throwable> stopRingOnError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            // Every lookup in this class shares this handler, including the join paths, which
            // never call ringAv themselves.
            NotificationManager.getInstance().stopMedia();
        }
    };

    /**
     * Outgoing call. The session id and type come from the creator's stored session.
     * receiverAccounts is changed in place.
     */
    @Override
    public void createRoom(final Context context, final int roomId, final int roomType, String creator, List<String> receiverAccounts) {

        // Returns before the ring starts when no call bridge is registered.
        final IAVCallBridge iavCallBridge = AVCallModule.getInstance().getIavCallBridge();
        if (iavCallBridge == null) {
            KLog.i("IAVCallBridge 为空");
            return;
        }
        // Drops the caller from the receiver list so they do not appear as their own callee, e.g.
        // [a, me, b] becomes [a, b]. List.remove(Object) removes only the first occurrence.
        if (receiverAccounts != null && iavCallBridge.getCurrentUserInfo() != null&& iavCallBridge.getCurrentUserInfo().userId != null) {
            receiverAccounts.remove(iavCallBridge.getCurrentUserInfo().userId);
        }
        // The ring starts before the user lookup finishes. It is stopped through the
        // DestoryEvent callback, when the call activity is destroyed, or when the lookup fails.
        NotificationManager.getInstance().ringAv(context.getApplicationContext(), true, false);
        // Null when SessionStore holds nothing for the creator; the ternaries below then fall
        // back.
        final Session session = SessionStore.ins().getSession(creator);
        if (roomType == 2) {
            // Fetches the remaining receivers' profiles off the main thread, then passes them to
            // startVideoRoom on the main thread.
            iavCallBridge.getUserInfos(receiverAccounts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<UserModel>>() {
                        @Override
                        public void accept(List<UserModel> userModels) throws Exception {
                            // With no stored session for the creator, the session id passed on is
                            // an empty string and the session type is 1 (single).
                            AVCallModule.getInstance().startVideoRoom(context, session != null ? session.getSessionId() : "", iavCallBridge.getCurrentUserInfo().userId, roomId, userModels, session != null ? session.getSessionType() : 1, new TRTCVideoCallActivity.DestoryEvent() {
                                @Override
                                public void stopMediaPlayer() {
                                    NotificationManager.getInstance().stopMedia();
                                }
                            });
                        }
                    }, stopRingOnError);
        } else if (roomType == 1) {

            // Mirrors the video path. When subscribeOn is applied twice, only the one nearest the
            // source decides the thread, so the lookup runs on IO.
            iavCallBridge.getUserInfos(receiverAccounts).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<UserModel>>() {
                        @Override
                        public void accept(List<UserModel> userModels) throws Exception {
                            AVCallModule.getInstance().startAudioRoom(context, session != null ? session.getSessionId() : "", iavCallBridge.getCurrentUserInfo().userId, roomId, userModels, session != null ? session.getSessionType() : 1, new TRTCAudioCallActivity.DestoryEvent() {
                                @Override
                                public void stopMediaPlayer() {
                                    NotificationManager.getInstance().stopMedia();
                                }
                            });
                        }
                    }, stopRingOnError);
        }
    }

    /**
     * Overload for callers that already know the session. sessionId and sessionType are passed
     * through as given and SessionStore is not consulted, so creator goes unused.
     */
    @Override
    public void createRoom(final Context context, final String sessionId, final int roomId, final int roomType, String creator, final int sessionType, List<String> receiverAccounts) {
        final IAVCallBridge iavCallBridge = AVCallModule.getInstance().getIavCallBridge();
        if (iavCallBridge == null) {
            KLog.i("IAVCallBridge 为空");
            return;
        }
        if (receiverAccounts != null && iavCallBridge.getCurrentUserInfo() != null && iavCallBridge.getCurrentUserInfo().userId != null) {
            receiverAccounts.remove(iavCallBridge.getCurrentUserInfo().userId);
        }
        // Rings before the lookup, in the same order as the other createRoom.
        NotificationManager.getInstance().ringAv(context.getApplicationContext(), true, false);
        if (roomType == 2) {
            iavCallBridge.getUserInfos(receiverAccounts).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<UserModel>>() {
                        @Override
                        public void accept(List<UserModel> userModels) throws Exception {
                            AVCallModule.getInstance().startVideoRoom(context, sessionId, iavCallBridge.getCurrentUserInfo().userId, roomId, userModels, sessionType, new TRTCVideoCallActivity.DestoryEvent() {
                                @Override
                                public void stopMediaPlayer() {
                                    NotificationManager.getInstance().stopMedia();
                                }
                            });
                        }
                    }, stopRingOnError);
        } else if (roomType == 1) {
            iavCallBridge.getUserInfos(receiverAccounts).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<UserModel>>() {
                        @Override
                        public void accept(List<UserModel> userModels) throws Exception {
                            AVCallModule.getInstance().startAudioRoom(context, sessionId, iavCallBridge.getCurrentUserInfo().userId, roomId, userModels, sessionType, new TRTCAudioCallActivity.DestoryEvent() {
                                @Override
                                public void stopMediaPlayer() {
                                    NotificationManager.getInstance().stopMedia();
                                }
                            });
                        }
                    }, stopRingOnError);
        }
    }

    /**
     * Before the room closes, a top activity whose simple class name contains CreateGroupActivity
     * is finished. If the weak reference is cleared, get() returns null and getClass() throws a
     * NullPointerException. That exception is swallowed, so closeRoom below still runs.
     */
    @Override
    public void closeRoom() {
        try {
            Activity activity = UIMApp.getsTopActivityWeakRef().get();
            if (activity.getClass().getSimpleName().contains("CreateGroupActivity")) {
                activity.finish();
            }
        } catch (NullPointerException e) {
        }

        AVCallModule.getInstance().closeRoom();
    }

    /**
     * Validity is decided entirely by AVCallModule.isVaildRoom.
     */
    @Override
    public boolean isVaildInform(int roomId) {
        return AVCallModule.getInstance().isVaildRoom(roomId);
    }

    /**
     * Incoming-call join that reads the session from the creator's stored session. Only the
     * creator's profile is fetched, and the receiver list given to the room holds just the current
     * user. receiveAccount is trimmed here but not read afterwards.
     */
    @Override
    public void joinRoom(Context context, int roomType, int roomId, String creator, List<String> receiveAccount) {
        final IAVCallBridge iavCallBridge = AVCallModule.getInstance().getIavCallBridge();
        if (iavCallBridge == null) {
            KLog.i("IAVCallBridge 为空");
            return;
        }
        // Removes both the current user and the creator, e.g. [creator, me, c] becomes [c].
        if (receiveAccount != null && iavCallBridge.getCurrentUserInfo() != null && iavCallBridge.getCurrentUserInfo().userId != null) {
            receiveAccount.remove(iavCallBridge.getCurrentUserInfo().userId);
            receiveAccount.remove(creator);
        }
        final Session session = SessionStore.ins().getSession(creator);
        if (roomType == 2) {
            // Fetches the creator profile on IO, then joins the video room on the main thread with
            // the current user as the sole receiver.
            iavCallBridge.getUserInfo(creator).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserModel>() {
                @Override
                public void accept(UserModel creatorUser) throws Exception {
                    List<UserModel> receiverAccounts = new ArrayList<>();
                    receiverAccounts.add(iavCallBridge.getCurrentUserInfo());
                    AVCallModule.getInstance().joinVideoRoom(context, session != null ? session.getSessionId() : "", roomId, iavCallBridge.getCurrentUserInfo().userId, creatorUser, receiverAccounts, session != null ? session.getSessionType() : 1, new TRTCVideoCallActivity.DestoryEvent() {
                        @Override
                        public void stopMediaPlayer() {
                            NotificationManager.getInstance().stopMedia();
                        }
                    });
                }
            }, stopRingOnError);
        } else if (roomType == 1) {
            // Repeats the trim done above. Removing ids that are already gone is a no-op, so the
            // list does not change further.
            if (receiveAccount != null && iavCallBridge.getCurrentUserInfo() != null && iavCallBridge.getCurrentUserInfo().userId != null) {
                receiveAccount.remove(iavCallBridge.getCurrentUserInfo().userId);
                receiveAccount.remove(creator);
            }
            iavCallBridge.getUserInfo(creator).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserModel>() {
                @Override
                public void accept(UserModel creatorUser) throws Exception {
                    List<UserModel> receiverAccounts = new ArrayList<>();
                    receiverAccounts.add(iavCallBridge.getCurrentUserInfo());
                    AVCallModule.getInstance().joinAudioRoom(context, session != null ? session.getSessionId() : "", roomId, iavCallBridge.getCurrentUserInfo().userId, creatorUser, receiverAccounts, session != null ? session.getSessionType() : 1, new TRTCAudioCallActivity.DestoryEvent() {
                        @Override
                        public void stopMediaPlayer() {
                            NotificationManager.getInstance().stopMedia();
                        }
                    });
                }
            }, stopRingOnError);
        }
    }

    /**
     * Overload in which the caller supplies sessionId and chatType. chatType goes where the other
     * join passes the session type. receiveAccount is not read and SessionStore is not queried.
     */
    @Override
    public void joinRoom(final Context context, final String sessionId, int roomType, final int chatType, final int roomId, String creator, List<String> receiveAccount) {
        final IAVCallBridge iavCallBridge = AVCallModule.getInstance().getIavCallBridge();
        if (iavCallBridge == null) {
            KLog.i("IAVCallBridge 为空");
            return;
        }
        if (roomType == 2) {
            iavCallBridge.getUserInfo(creator).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserModel>() {
                @Override
                public void accept(UserModel creatorUser) throws Exception {
                    List<UserModel> receiverAccounts = new ArrayList<>();
                    receiverAccounts.add(iavCallBridge.getCurrentUserInfo());
                    AVCallModule.getInstance().joinVideoRoom(context, sessionId, roomId, iavCallBridge.getCurrentUserInfo().userId, creatorUser, receiverAccounts, chatType, new TRTCVideoCallActivity.DestoryEvent() {
                        @Override
                        public void stopMediaPlayer() {
                            NotificationManager.getInstance().stopMedia();
                        }
                    });
                }
            }, stopRingOnError);
        } else if (roomType == 1) {
            iavCallBridge.getUserInfo(creator).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserModel>() {
                @Override
                public void accept(UserModel creatorUser) throws Exception {
                    List<UserModel> receiverAccounts = new ArrayList<>();
                    receiverAccounts.add(iavCallBridge.getCurrentUserInfo());
                    AVCallModule.getInstance().joinAudioRoom(context, sessionId, roomId, iavCallBridge.getCurrentUserInfo().userId, creatorUser, receiverAccounts, chatType, new TRTCAudioCallActivity.DestoryEvent() {
                        @Override
                        public void stopMediaPlayer() {
                            NotificationManager.getInstance().stopMedia();
                        }
                    });
                }
            }, stopRingOnError);
        }
    }

    /**
     * Passes the add and remove lists straight to AVCallModule.
     */
    @Override
    public void changeRoomInfoUser(int roomId, List<String> addAccounts, List<String> removeAccounts) {
        AVCallModule.getInstance().changeRoomInfoUser(roomId, addAccounts, removeAccounts);
    }

    /**
     * Does not open the call screen directly. It builds the being-called intent and posts it
     * through notifyAV with a title and the creator's name. The audio branch also tries to bring
     * the app forward and start the intent at once.
     */
    @Override
    public void joinRoomByNotify(final Context context, final String sessionId, int roomType, final int roomId, String creator, List<String> receiveAccount) {
        final IAVCallBridge iavCallBridge = AVCallModule.getInstance().getIavCallBridge();
        if (iavCallBridge == null) {
            KLog.i("IAVCallBridge 为空");
            return;
        }
        final Session session = SessionStore.ins().getSession(creator);
        if (roomType == 2) {
            iavCallBridge.getUserInfo(creator).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserModel>() {
                @Override
                public void accept(UserModel creatorUser) throws Exception {
                    List<UserModel> receiverAccounts = new ArrayList<>();
                    receiverAccounts.add(iavCallBridge.getCurrentUserInfo());

                    // The video intent builder takes no sessionId. The audio one below does.
                    // The screen opened from the notification stops the ring through the same
                    // DestoryEvent the start methods set.
                    TRTCAudioCallActivity.destoryEvent = new TRTCVideoCallActivity.DestoryEvent() {
                        @Override
                        public void stopMediaPlayer() {
                            NotificationManager.getInstance().stopMedia();
                        }
                    };
                    // The session type comes from the creator's stored session, with 1 as the
                    // fallback. The sessionId parameter is not used on this branch.
                    Intent intent = TRTCVideoCallActivity.getStartBeingCallIntent(context, roomId, iavCallBridge.getCurrentUserInfo().userId, creatorUser, receiverAccounts, session != null ? session.getSessionType() : 1);
                    // String concatenation turns a null userName into the text "null" in the
                    // message.
                    NotificationManager.getInstance().notifyAV(UIMApp.getContext(), intent,
                            "视频通话", creatorUser.userName + "邀请你加入视频通话", true, true);

                }
            }, stopRingOnError);
        } else if (roomType == 1) {

            iavCallBridge.getUserInfo(creator).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserModel>() {
                @SuppressLint("MissingPermission")
                @Override
                public void accept(UserModel creatorUser) throws Exception {
                    List<UserModel> receiverAccounts = new ArrayList<>();
                    receiverAccounts.add(iavCallBridge.getCurrentUserInfo());
                    // The callback goes into a static field on TRTCAudioCallActivity rather than
                    // into the intent. It is set before notifyAV and the direct start below, so it
                    // is in place whichever way the screen opens.
                    TRTCAudioCallActivity.destoryEvent = new TRTCAudioCallActivity.DestoryEvent() {
                        @Override
                        public void stopMediaPlayer() {
                            NotificationManager.getInstance().stopMedia();
                        }
                    };
                    Intent intent = TRTCAudioCallActivity.getStartBeingCallIntent(context, sessionId, roomId,
                            iavCallBridge.getCurrentUserInfo().userId, creatorUser, receiverAccounts, session != null ? session.getSessionType() : 1);
                    NotificationManager.getInstance().notifyAV(UIMApp.getContext(), intent,
                            "音频通话", creatorUser.userName + "邀请你加入音频通话", true, true);

                    // Audio calls go further than the notification and try to open the screen
                    // immediately.
                    isRunningForegroundToApp(context, intent);
                }
            }, stopRingOnError);

        }
    }

    /**
     * Scans up to 20 running tasks for one whose base activity belongs to this package. On the
     * first match it moves that task to the front together with its home task and starts the
     * intent. If no task matches, nothing starts and only the notification remains.
     */
    @SuppressLint("MissingPermission")
    private void isRunningForegroundToApp(Context context, Intent intent){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(20);
        for (ActivityManager.RunningTaskInfo info : taskList) {
            if (info.baseActivity.getPackageName().equals(context.getPackageName())) {
                KLog.d("timerTask  pid " + info.id);
                KLog.d("timerTask  processName " + info.topActivity.getPackageName());
                KLog.d("timerTask  getPackageName " + context.getPackageName());
                am.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                // 首先查询一下RunningTasks，里面放的应该按最近访问排序，所以找到我们的名字则moveTaskToFront也将它放到最上面，然后执行新的startActivity
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Stops after the first matching task, so the intent starts at most once even if
                // several tasks belong to this app.
                break;
            }
        }
    }

    /**
     * The answer comes wholly from AVCallModule; this class adds nothing.
     */
    @Override
    public boolean isBussiness() {
        return AVCallModule.getInstance().isBussiness();
    }
}
