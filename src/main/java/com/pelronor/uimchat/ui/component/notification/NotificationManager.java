/*
 * A process-wide singleton that runs the app's alerts. It keeps two NotificationUtils instances: a
 * high-importance call channel built by init and a default-importance message channel built by
 * initMessage. The notify methods that use these instances need init or initMessage to have run
 * first. Message notifications get one id per session, kept in sessionIdList and notiMap and reset
 * by cancelAll. Ringing and vibration share one MediaPlayer field; each play call stops and
 * releases the old player before creating a new one. notiDiolog can also restart
 * FloatingMsgService, first asking for overlay permission.
 */
package com.pelronor.uimchat.ui.component.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationManagerCompat;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.callback.ChatToCallback;
import com.pelronor.uimchat.service.db.SPStorage;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.ui.component.notification.service.FloatingMsgService;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.utils.NotificationUtils;
import com.pelronor.uimcore.utils.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationManager {
    /**
     * Created lazily by getInstance.
     */
    static NotificationManager mNotificationManager;
    /**
     * The one player shared by notifyNewMessage, ringAv, stopMedia, pauseMedia and resumeMedia.
     */
    private MediaPlayer mediaplayer;
    private Vibrator vibrator;
    private boolean sound = true;
    /**
     * Passed as the light argument to both notifyHeadUp calls.
     */
    private boolean light = true;
    private boolean vibrate = true;
    private int messageNotiid =0;
    /**
     * The fixed id of the call notification, so each new call notification replaces the previous
     * one and cancelAVNoti removes it.
     */
    private int avNotiid = 1;
    private Handler handler;
    /**
     * Set true by pauseMedia; resumeMedia restarts playback only while it is true.
     */
    static boolean isPause = false;//暂停标记
    /**
     * Holds each session that has had a message notification, in the order they first arrived.
     */
    private ArrayList<String> sessionIdList = new ArrayList<>();
    /**
     * Maps a session to its notification id, given as the map size plus one. For example, sessions
     * A then B get ids 1 and 2.
     */
    private Map<String, Integer> notiMap = new HashMap<>();
    NotificationUtils notificationUtils;
    NotificationUtils notificationUtilsMsg;
    /**
     * These two flags are checked only by the sound-and-vibrate overload of notifyNewMessage;
     * ringAv and vibrate ignore them.
     */
    public static boolean isForBidVibrating = false;//是否禁止震动
    public static boolean isForBidMediaPlaying = false;//是否禁止声音

    /**
     * Checks for null again inside the lock so that two threads cannot both create an instance.
     */
    public static NotificationManager getInstance() {
        if (mNotificationManager == null) {
            synchronized (NotificationManager.class) {
                if (mNotificationManager == null) {
                    mNotificationManager = new NotificationManager();
                }
            }
        }
        return mNotificationManager;
    }

    /**
     * On API 23 and up it lists the active notifications, but it cancels them only on API 26 and
     * up, and only those whose group equals this app's package name. It then calls cancelAll in
     * every case.
     */
    public void cacelAllNoti(Context context) {
        android.app.NotificationManager n = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 只能取消本应用的
            StatusBarNotification[] notifications = n.getActiveNotifications();
            if (notifications.length != 0) {
                for (StatusBarNotification noti : notifications) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (noti != null && noti.getNotification() != null && noti.getNotification().getGroup() != null && noti.getNotification().getGroup().equals(UIMApp.getApp().getPackageName())) {
                            n.cancel(noti.getId());
                        }
                    }
                }
            }
        }
        cancelAll();
    }

    /**
     * Does nothing if initMessage has not run. Otherwise it replaces both collections, so the next
     * session's id starts again at 1.
     */
    public void cancelAll() {
        if (notificationUtilsMsg == null)
            return;
        sessionIdList= new ArrayList<>();
        notiMap= new HashMap<>();
        notificationUtilsMsg.cancelAll();
    }

    /**
     * Cancels through the call channel's instance, not the message one.
     */
    public void cancelid(int id){
        if (notificationUtils!=null){
            notificationUtils.cancelNoti(id);
        }
    }

    public void cancelAVNoti(){
        if (notificationUtils!=null){
            notificationUtils.cancelNoti(avNotiid);
        }
    }

    /**
     * Runs only once. The channel is high importance, bypasses Do Not Disturb, and shows publicly
     * on the lock screen.
     */
    public void init(Context context) {
        if (notificationUtils!=null)
            return;

        NotificationUtils.ChannelBuilder builder = new NotificationUtils.ChannelBuilder("UIM", "CALL", "音视频通话邀请通知", NotificationManagerCompat.IMPORTANCE_HIGH)
                .setChannelName("音视频通话邀请通知")
                .setByPassDnd(true)
                .setLightColor(Color.GREEN)
                .setShowBadge(true)
                .setEnableLight(true)
                .setEnableSound(true)
                .setEnableVibrate(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC);
        notificationUtils = new NotificationUtils(context, builder);
        notificationUtils.init("CALL", "音视频通话邀请通知", "UIM","UIM");
    }
    /**
     * Runs only once. This channel is default importance and sets no lock-screen visibility.
     */
    public void initMessage(Context context) {
        if (notificationUtilsMsg !=null) {
            return;
        }
        NotificationUtils.ChannelBuilder builder = new NotificationUtils.ChannelBuilder("UIM", "MESSAGE", "新消息通知", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setChannelName("新消息通知")
                .setByPassDnd(true)
                .setLightColor(Color.GREEN)
                .setShowBadge(true)
                .setEnableLight(true)
                .setEnableSound(true)
                .setEnableVibrate(true);
        notificationUtilsMsg = new NotificationUtils(context, builder);
        notificationUtilsMsg.init("MESSAGE", "新消息通知", "UIM", "UIM");
    }

    /**
     * First checks overlay permission through initMsgDialog. It stops any running
     * FloatingMsgService before starting it again, so the service receives the new session and
     * text.
     */
    public void notiDiolog(Context mContext, String sessionId, int sessionType, String title,String content) {
        initMsgDialog(mContext);
        Intent serviceCloseIntent = new Intent(mContext, FloatingMsgService.class);
        if (FloatingMsgService.isStarted){
            mContext.stopService(serviceCloseIntent);
            FloatingMsgService.isStarted= false;
        }
        Intent serviceStartIntent = new Intent(mContext, FloatingMsgService.class);
        serviceStartIntent.putExtra("sessionIdWhat", sessionId);
        serviceStartIntent.putExtra("sessionTypeWhat", sessionType);
        serviceStartIntent.putExtra("title", title);
        serviceStartIntent.putExtra("content",content);

        // Starting a service while the app is in the background can throw IllegalStateException on
        // newer Android versions; this case is only logged.
        try {
            mContext.startService(serviceStartIntent);
        }catch (IllegalStateException e){
            KLog.e("后台启动app未允许！！！！" +e.getLocalizedMessage());
        }

    }

    /**
     * Resolves the session through ContactHandler, then posts a heads-up notification on the
     * message channel. This needs initMessage to have run first. A session that already has an id
     * reuses it: after A and B, a new message from A posts again under id 1 and replaces A's
     * earlier notification.
     */
    public void notifyNewMessage(final Context mContext, final String sessionId, final int sessionType, final String title, final String content, boolean sound, boolean vibrate) {
        ContactHandler.getInstance().goSession(sessionId, sessionType, new ChatToCallback() {
            @Override
            public void onSuccess(Session session) {
                Intent intent = new Intent("com.pelronor.sessionNotiActionWhat");
                intent.putExtra("sessionIdWhat", sessionId);
                intent.putExtra("sessionTypeWhat", sessionType);
                if (sessionIdList!=null){
                    if (!sessionIdList.contains(sessionId)){
                        sessionIdList.add(sessionId);
                        notiMap.put(sessionId,notiMap.size()+1);
                    }
                }
                // The id has just been put in the map, so this lookup finds the session's id; 1 is
                // used only when the map is empty.
                int notiId = notiMap != null && notiMap.size() > 0 ? notiMap.get(sessionId) : 1;
                // Extras are not part of PendingIntent identity, so the session's notification id
                // is used as the request code, and FLAG_CANCEL_CURRENT replaces only the
                // PendingIntent of this session.
                PendingIntent mainPendingIntent = PendingIntent.getBroadcast(mContext, notiId,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationUtilsMsg.notifyHeadUp(notiId, mainPendingIntent, getIconBitmap(mContext),
                        UIMClient.smallIcon, content, "", title, content, sound, vibrate, light,false);
            }

            @Override
            public void onError(int code, String msg) {
                KLog.i("接收消息异常-----code:[" + code + "]-----msg:[" + msg );
            }
        }, false);
    }

    /**
     * The request code is fixed at 100, so FLAG_CANCEL_CURRENT replaces the previous call's
     * PendingIntent each time. Posting under avNotiid also replaces the visible call notification.
     */
    public void notifyAV(Context mContext, Intent intent, String title, String content, boolean sound, boolean vibrate) {
        PendingIntent fullScreenPendingIntent = PendingIntent
                .getActivity(mContext, 100, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
        notificationUtils.notifyHeadUp(avNotiid,fullScreenPendingIntent, getIconBitmap(mContext), UIMClient.smallIcon, title,
                "", title, content, sound, vibrate, light,true);
    }

    /**
     * Plays alerts only and posts no notification. The pattern waits 100 ms, vibrates 200 ms,
     * pauses 200 ms and vibrates 200 ms; -1 means it does not repeat. The sound is the system's
     * default notification sound.
     */
    public  void notifyNewMessage(final Context mContext, boolean sound, boolean vibrate) {
        handler = new Handler();
        if (vibrate&& !isForBidVibrating) {
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(new long[] { 100, 200, 200, 200 }, -1);
        }
        if (sound&& !isForBidMediaPlaying) {
            if (mediaplayer != null) {
                mediaplayer.stop();
                mediaplayer.release();
                mediaplayer = null;
            }
            mediaplayer = new MediaPlayer();
            try {
                // 通知
                mediaplayer.setDataSource(mContext,RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                mediaplayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                mediaplayer.release();
                mediaplayer = null;
            }
            if (mediaplayer != null)
                mediaplayer.start();
        }
        // Keeps the player started by this call, or null when no sound was requested, so the
        // delayed task below does nothing in that case.
        final MediaPlayer player = (sound && !isForBidMediaPlaying) ? mediaplayer : null;
        // After 1000 ms this stops and releases the player started by this call, if it is still
        // the current one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a later call has already replaced the player, the two identity checks skip
                // both steps.
                if (player != null && mediaplayer == player && mediaplayer.isPlaying())
                    mediaplayer.stop();
                if (player != null && mediaplayer == player) {
                    mediaplayer.stop();
                    mediaplayer.release();
                    mediaplayer = null;
                }
            }
        }, 1000);
    }

    /**
     * Uses the same pattern as notifyNewMessage but ignores isForBidVibrating.
     */
    public  void vibrate(Context mContext) {
        if (mContext!=null){
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(new long[] { 100, 200, 200, 200 }, -1);
        }
    }

    /**
     * Rings for a call. The player is neither looped nor released on a timer; it keeps playing
     * until stopMedia or the next play call releases it.
     */
    public  void ringAv(Context mContext,boolean sound, boolean vibrate) {
        handler = new Handler();

        if (vibrate) {
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(new long[] { 100, 200, 200, 200 }, -1);

            // The pattern alternates off and on starting with off: 0 off, 100 on, 200 off, 200 on,
            // 200 off, 100 on, 200 off, 200 on, 200 off, with no repeat.
            long [] pat = {0, 100, 200, 200, 200, 100, 200, 200, 200}; // 停止 -开启 ;
            vibrator.vibrate(pat,-1);
        }
        if (sound) {
            if (mediaplayer != null) {
                mediaplayer.stop();
                mediaplayer.release();
                mediaplayer = null;
            }
            mediaplayer = new MediaPlayer();
            try {
                // 默认铃声，没有时依次退回到闹钟、通知声音
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                if (notification == null) {
                    notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                    if (notification == null) {
                        notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    }
                }
                // If no ringtone, alarm or notification sound exists, the player is released, and
                // the null checks below skip setup and start.
                if(notification==null){
                    mediaplayer.stop();
                    mediaplayer.release();
                    mediaplayer = null;
                }
                if (mediaplayer!=null){
                    mediaplayer.setDataSource(mContext,notification);
                    mediaplayer.prepare();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                mediaplayer.stop();
                mediaplayer.release();
                mediaplayer = null;
            }
            if (mediaplayer!=null){
                mediaplayer.start();
            }
        }
    }

    public void stopMedia() {

        if (mediaplayer != null) {
            mediaplayer.stop();
            mediaplayer.release();
            mediaplayer = null;
        }
    }
    /**
     * Keeps the player so that resumeMedia can restart it.
     */
    public void pauseMedia() {
        if(mediaplayer!=null){
            mediaplayer.pause();
            isPause=true;
        }
    }
    /**
     * Does nothing unless pauseMedia has run at least once.
     */
    public void resumeMedia() {
        if(mediaplayer!=null&&isPause){
            mediaplayer.start();
        }
    }

    /**
     * Returns this app's launcher icon as a bitmap. Before API 26, or when the icon is not
     * adaptive, it casts the icon to BitmapDrawable. An adaptive icon is instead drawn into an
     * ARGB_8888 bitmap of its intrinsic size. Any exception, such as a failed cast or a missing
     * ApplicationInfo, gives null.
     */
    private static Bitmap getIconBitmap(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager packageManager = null;
            try {
                packageManager = context.getApplicationContext().getPackageManager();
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                applicationInfo = null;
            }
            Drawable appIcon = packageManager.getApplicationIcon(applicationInfo);
            if (appIcon == null) return null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !(appIcon instanceof AdaptiveIconDrawable)) {
                return ((BitmapDrawable) appIcon).getBitmap();
            } else {
                Bitmap bitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                appIcon.draw(canvas);
                return bitmap;
            }
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Asks for overlay permission once the stored status allows it. On API 23 and up without the
     * permission, it shows a two-button dialog. Cancelling, or pressing the first button, stores
     * false so the dialog is not shown again. The second button stores true and opens this
     * package's overlay settings. Below API 23 nothing is shown.
     */
    public void initMsgDialog(final Context context) {
        if (!SPStorage.getInstance().getNotidiolagStatus()){
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // When the permission is already granted, no dialog is needed.
            if (Settings.canDrawOverlays(context)) {
            } else {
                final NormalDialog dialog = new NormalDialog(context);
                dialog.dividerColor(Color.parseColor("#e5e5e5"));//设置分割线的颜色
                dialog.style(1);
                dialog.btnTextColor(Color.parseColor("#222222"), Color.parseColor("#fe3633"));
                dialog.titleLineColor(Color.parseColor("#e5e5e5"));//设置标题底部的颜色
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface di) {
                        SPStorage.getInstance().saveNotidiolagStatus(false);
                        dialog.dismiss();
                    }
                });
                dialog.isTitleShow(false);
                dialog.content(context.getResources().getString(R.string.initMsgDialog));
                dialog.cornerRadius(5);
                dialog.contentTextSize(16f);
                dialog.isBtnBlod(true);
                dialog.setOnBtnClickL(new OnBtnClickL() {
                                          @Override
                                          public void onBtnClick() {
                                              SPStorage.getInstance().saveNotidiolagStatus(false);
                                              dialog.dismiss();
                                          }
                                      },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                SPStorage.getInstance().saveNotidiolagStatus(true);
                                //去设置开启权限
                                context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" +  context.getPackageName())));
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        }
    }
}
