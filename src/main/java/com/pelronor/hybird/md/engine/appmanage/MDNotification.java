/*
 * Posts and cancels local notifications, and plays vibration and sound directly when no
 * notification is asked for. One lazily created instance holds the NotificationManager and a
 * counter, noId, which starts at 10. The counter is each posted notification's id and its
 * PendingIntent request code, and it is incremented after each post. sendLocalNotification reads a
 * JSON options string whose vibrate, sound, light and notify keys decide what happens. It returns
 * the counter so callers have an id to work with for cancelLocalNotification.
 */
package com.pelronor.hybird.md.engine.appmanage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.util.MDNativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MDNotification {
    private static MDNotification instance;
    private NotificationManager manager;
    private int noId;

    /**
     * Only the system service is taken from context; the Context itself is not kept.
     */
    private MDNotification(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        noId = 10;
    }

    /**
     * Double-checked locking makes concurrent first calls share one instance; once it exists, the
     * context argument is ignored.
     */
    public static MDNotification getInstance(Context context) {
        if (instance == null) {
            synchronized (MDNotification.class) {
                if (instance == null) {
                    instance = new MDNotification(context);
                }
            }
        }
        return instance;
    }

    /**
     * A non-null notify key chooses posting a notification; otherwise the direct vibrate and sound
     * path runs. The return value is the counter after the call: the first posted notification
     * uses id 10 and the method returns 11, while the direct path returns the counter unchanged. A
     * malformed optionsStr is only logged.
     */
    public int sendLocalNotification(String optionsStr, Context context) {
        String jbContent = null, id = "test", name = "测试";
        String title = MDNativeUtils.getAppName(context);
        String alertBody = "有新消息";
        try {
            JSONObject options = new JSONObject(optionsStr);
            // Each of these four flags is true when its key is missing or JSON null, so the code
            // acts on a key only when its flag is false.
            boolean vibrate = options.isNull("vibrate");
            boolean sound = options.isNull("sound");
            boolean notifyBool = options.isNull("notify");
            boolean light = options.isNull("light");

            if (!notifyBool) {
                JSONObject notifyJB = options.optJSONObject("notify");
                if (notifyJB != null) {
                    title = notifyJB.optString("title", title);
                    alertBody = notifyJB.optString("content", "有新消息");
                    // Channel id and name fall back to the same defaults as above when notify
                    // omits them.
                    id = notifyJB.optString("channelId", "test");
                    name = notifyJB.optString("channelName", "测试");
                    JSONObject extra = notifyJB.optJSONObject("extra");
                    if (extra != null) {
                        jbContent = extra.toString();
                    }
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentTitle(title);
                builder.setContentText(alertBody);
                //设置点击后自动取消
                builder.setAutoCancel(true);
                builder.setChannelId(id);
                if (!vibrate) {
                    // The pattern [0, duration] means no delay, then vibrate for duration ms. For
                    // example, "vibrate":200 gives [0, 200], and a value that is not a number
                    // falls back to 500.
                    long duration = options.optLong("vibrate", 500);
                    builder.setVibrate(new long[]{0, duration});
                }
                // Only the string "default" turns on the default sound; any other sound value
                // posts the notification without one.
                if (!sound && options.optString("sound", "default").equals("default")) {
                    builder.setDefaults(Notification.DEFAULT_SOUND);
                }
                if (!light) {
                    // A true light value gives blue light on for 300 ms with 0 ms off.
                    if (options.optBoolean("light", false)) {
                        int color = Color.BLUE;
                        int ledOn = 300;  //亮的时间
                        int ledOff = 0; //灭的时间
                        builder.setLights(color, ledOn, ledOff);
                    }
                }
                //设置图标
                builder.setSmallIcon(MDNativeUtils.getAppIconId(context));
                //设置点击通知的动作
                Intent intent = new Intent(context, MDMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("com.pelronor.sendLocalNotification");
                // Tapping opens MDMainActivity with this action; notify.extra is passed as the
                // JSON string "extra", or null when it is absent.
                intent.putExtra("extra", jbContent);
                // Using noId as the request code keeps each notification's PendingIntent distinct,
                // so a later notification does not replace its extra. FLAG_ONE_SHOT lets it be
                // sent once.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        context, noId, intent, PendingIntent.FLAG_ONE_SHOT);
                builder.setContentIntent(pendingIntent);

                // Notification channels exist from Android 8.0; creating a channel with an id that
                // already exists does not add a second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel chanel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
                    manager.createNotificationChannel(chanel);
                }
                // The counter advances only after notify, so when the method returns the id just
                // used is noId - 1.
                manager.notify(noId, builder.build());
                noId++;
            } else {
                if (!vibrate) {
                    final long duration = options.optLong("vibrate", 500);
                    // The Vibrator is fetched once and kept in vib for later calls.
                    if (vib == null) {
                        vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    }
                    // Repeat index 1 keeps looping the pattern until cancel runs duration ms later.
                    vib.vibrate(new long[]{0, duration}, 1);
                    // new Handler() binds to the calling thread's Looper, so this path must run on
                    // a thread that has one, such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vib.cancel();
                        }
                    }, duration);
                }

                if (!sound) {
                    String result = options.optString("sound", "default");
                    // This path plays the system default notification sound.
                    Uri thisPath = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    if (!result.equals("default")) {  //自定义铃声
                        thisPath = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    }
                    //播放
                    Ringtone rt = RingtoneManager.getRingtone(context, thisPath);
                    rt.play();
                }
                if (!light) {
                    options.optBoolean("light", false);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.noId;
    }

    private Vibrator vib;

    /**
     * -1 cancels every notification this app has posted; any other value cancels the notification
     * with that id.
     */
    public void cancelLocalNotification(int no) {
        if (no == -1) {
            manager.cancelAll();
        } else {
            manager.cancel(no);
        }
    }

    public int getNoId() {
        return noId;
    }

    /**
     * Sets the id the next posted notification will use; reusing the id of a shown notification
     * replaces it.
     */
    public void setNoId(int noId) {
        this.noId = noId;
    }
}
