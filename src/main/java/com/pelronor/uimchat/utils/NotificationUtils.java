/*
 * Creates notification channels and groups (Android 8 and later) and posts heads-up notifications
 * on them through the system NotificationManager. A ChannelBuilder given to the constructor
 * supplies the default channel and group ids and the settings that init copies onto the channel it
 * creates. init may replace those ids, and notifyHeadUp posts on whatever ids are stored then. On
 * Android 8 and later a notification only shows once its channel exists, so init comes before
 * notifyHeadUp.
 */
package com.pelronor.uimchat.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

/**
 * Notification channels and heads-up notifications for the IM part. One instance serves one
 * channel, described by a ChannelBuilder; the plain constructor is for creating extra channels and
 * groups only.
 */
public class NotificationUtils {

    private final Context mContext;

    private final NotificationManager mManager;

    private ChannelBuilder mChannelBuilder;

    private String mChannelId;

    private String mGroup;

    public NotificationUtils(Context context) {
        this(context, null);
    }

    public NotificationUtils(Context context, ChannelBuilder channelBuilder) {
        // The application context is kept, so the instance does not hold on to an activity. The
        // given context is used only when that is null.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        this.mChannelBuilder = channelBuilder;
        // Ids from the builder are only defaults: init overwrites both mChannelId and mGroup.
        if (channelBuilder != null) {
            this.mChannelId = channelBuilder.channelId;
            this.mGroup = channelBuilder.groupId;
        }
    }

    /**
     * Creates (Android 8+) the group and the channel this instance posts on. Settings of the
     * ChannelBuilder passed to the constructor are applied to the channel.
     */
    public void init(String channelId, String channelName, String groupId, String groupName) {
        // The ids are stored before the version check, so notifyHeadUp sets the group on every
        // Android version.
        this.mChannelId = channelId;
        this.mGroup = groupId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!TextUtils.isEmpty(groupId)) {
                createChannelGroup(groupId, groupName);
            }
            // Without a builder the channel gets the default importance. Any value is clamped by
            // toChannelImportance, e.g. 7 becomes 5 and -3 becomes 0.
            int importance = mChannelBuilder != null ? mChannelBuilder.importance : NotificationManagerCompat.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, toChannelImportance(importance));
            if (!TextUtils.isEmpty(groupId)) {
                channel.setGroup(groupId);
            }
            // The settings go on before createNotificationChannel because the system keeps a
            // channel's first settings; calling init again later cannot change sound, lights or
            // vibration.
            if (mChannelBuilder != null) {
                mChannelBuilder.applyTo(channel);
            }
            mManager.createNotificationChannel(channel);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createChannelGroup(String groupId, String groupName) {
        // The runtime check is still needed: @TargetApi only quiets lint, and older versions skip
        // the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannelGroup(new NotificationChannelGroup(groupId, groupName));
        }
    }

    /**
     * Creates a channel; the group is set only when it is not empty.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createChannel(String groupId, String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only the given importance and group are set here; builder settings are not applied,
            // and mChannelId is unchanged, so notifyHeadUp does not post on this channel.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, toChannelImportance(importance));
            if (!TextUtils.isEmpty(groupId)) {
                channel.setGroup(groupId);
            }
            mManager.createNotificationChannel(channel);
        }
    }

    private static int toChannelImportance(int importance) {
        // NotificationManagerCompat and NotificationManager use the same numbers (0..5).
        return Math.max(NotificationManager.IMPORTANCE_NONE, Math.min(NotificationManager.IMPORTANCE_MAX, importance));
    }

    /**
     * Posts a heads-up notification under id. Before Android 8, sound, vibration and lights come
     * from the flags; from 8 on they come from the channel. fullScreen uses the intent as a
     * full-screen intent (incoming calls).
     */
    public void notifyHeadUp(int id, PendingIntent pendingIntent, Bitmap largeIcon, int smallIcon, String ticker,
                             String subText, String title, String content, boolean sound, boolean vibrate,
                             boolean light, boolean fullScreen) {
        // A null channel id is replaced so the builder always gets a string. On Android 8 and
        // later the post still needs a channel with that id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mChannelId == null ? "" : mChannelId)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (!TextUtils.isEmpty(subText)) {
            builder.setSubText(subText);
        }
        if (!TextUtils.isEmpty(mGroup)) {
            builder.setGroup(mGroup);
        }
        // visibility is an Integer, so null means the builder never set it and the system default
        // stays.
        if (mChannelBuilder != null && mChannelBuilder.visibility != null) {
            builder.setVisibility(mChannelBuilder.visibility);
        }
        // The flags are ORed together, e.g. sound and vibrate give DEFAULT_SOUND | DEFAULT_VIBRATE
        // = 1 | 2 = 3. All false gives 0, so nothing sounds, vibrates or lights before Android 8.
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (light) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaults);
        // The same pendingIntent serves both the tap and the full-screen launch, and the call
        // category marks it as urgent.
        if (fullScreen) {
            builder.setCategory(NotificationCompat.CATEGORY_CALL);
            builder.setFullScreenIntent(pendingIntent, true);
        }
        // Posting again under the same id replaces the earlier notification.
        mManager.notify(id, builder.build());
    }

    public void cancelNoti(int id) {
        mManager.cancel(id);
    }

    public void cancelAll() {
        mManager.cancelAll();
    }

    /**
     * Settings for one notification channel (Android 8+).
     */
    public static class ChannelBuilder {
        private final String groupId;
        private final String channelId;
        private String channelName;
        private final int importance;
        private boolean byPassDnd;
        /**
         * The color is always written to the channel, but it only shows when enableLight is true.
         */
        private int lightColor = Color.GREEN;
        private boolean showBadge = true;
        private boolean enableLight;
        private boolean enableSound;
        private boolean enableVibrate;
        /**
         * Null leaves the lockscreen visibility of both the channel and the notification unset.
         */
        private Integer visibility;

        /**
         * The ids and importance are fixed here; only the name and the flags can change through
         * the setters afterward.
         */
        public ChannelBuilder(String groupId, String channelId, String channelName, int importance) {
            this.groupId = groupId;
            this.channelId = channelId;
            this.channelName = channelName;
            this.importance = importance;
        }

        public ChannelBuilder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public ChannelBuilder setByPassDnd(boolean byPassDnd) {
            this.byPassDnd = byPassDnd;
            return this;
        }

        public ChannelBuilder setLightColor(int lightColor) {
            this.lightColor = lightColor;
            return this;
        }

        public ChannelBuilder setShowBadge(boolean showBadge) {
            this.showBadge = showBadge;
            return this;
        }

        public ChannelBuilder setEnableLight(boolean enableLight) {
            this.enableLight = enableLight;
            return this;
        }

        public ChannelBuilder setEnableSound(boolean enableSound) {
            this.enableSound = enableSound;
            return this;
        }

        public ChannelBuilder setEnableVibrate(boolean enableVibrate) {
            this.enableVibrate = enableVibrate;
            return this;
        }

        public ChannelBuilder setVisibility(int visibility) {
            this.visibility = visibility;
            return this;
        }

        @TargetApi(Build.VERSION_CODES.O)
        void applyTo(NotificationChannel channel) {
            // An empty name keeps the name passed to the NotificationChannel constructor.
            if (!TextUtils.isEmpty(channelName)) {
                channel.setName(channelName);
            }
            channel.setBypassDnd(byPassDnd);
            channel.enableLights(enableLight);
            channel.setLightColor(lightColor);
            channel.setShowBadge(showBadge);
            channel.enableVibration(enableVibrate);
            // With sound enabled the channel keeps the system default sound; otherwise the sound
            // is cleared with a null uri and null attributes.
            if (!enableSound) {
                channel.setSound(null, null);
            }
            if (visibility != null) {
                channel.setLockscreenVisibility(visibility);
            }
        }
    }
}
