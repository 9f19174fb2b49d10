/*
 * Watches connectivity broadcasts through one shared receiver and passes only real connect and
 * disconnect changes on to registered observers. registerReceiver and unRegisterReceiver count
 * their calls, so the system registration is added on the first call and removed when the count
 * returns to zero. onReceive compares each new network type with the last one seen in mType and
 * stays silent on the first reading or when nothing changed. A switch between two connected types,
 * such as Wi-Fi to another network, reaches neither branch, so no observer hears of it.
 */
package com.pelronor.uimchat.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelronor.uimchat.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：网络状态变化的广播接收者，通知注册的观察者
 *
 * One receiver for the whole app. The first connectivity broadcast after registering (the sticky
 * one) only records the state; observers hear of real changes: connected to disconnected, or back.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * The JVM creates INSTANCE on first use of this holder class, and its class initialisation
     * makes the creation thread-safe.
     */
    private static class InstanceHolder {
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    }

    private final List<NetStateChangeObserver> mObservers = new ArrayList<>();
    /**
     * Null means no baseline yet; it holds the type from the previous broadcast.
     */
    private NetworkUtils.NetworkType mType;
    private int registerCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkUtils.NetworkType type = getNetworkType(context);
        NetworkUtils.NetworkType last = mType;
        mType = type;
        // When last is null this is the sticky broadcast delivered on registration, so it only
        // sets the baseline.
        if (last == null || last == type) {
            return;
        }
        if (type == NetworkUtils.NetworkType.NETWORK_NO) {
            // A copy is iterated so an observer may unregister during its callback without a
            // ConcurrentModificationException.
            for (NetStateChangeObserver observer : new ArrayList<>(mObservers)) {
                observer.onNetDisconnected();
            }
        } else if (last == NetworkUtils.NetworkType.NETWORK_NO) {
            for (NetStateChangeObserver observer : new ArrayList<>(mObservers)) {
                observer.onNetConnected(type);
            }
        }
    }

    private static NetworkUtils.NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkUtils.NetworkType.NETWORK_NO;
        }
        // Only Wi-Fi is told apart; any other connected transport maps to NETWORK_UNKNOWN.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkUtils.NetworkType.NETWORK_WIFI : NetworkUtils.NetworkType.NETWORK_UNKNOWN;
    }

    /**
     * Registered on the application context; each call must be paired with unRegisterReceiver.
     */
    public static void registerReceiver(Context context) {
        NetStateChangeReceiver receiver = InstanceHolder.INSTANCE;
        // Post-increment: the receiver is registered only when the count was 0 before this call,
        // e.g. the counts go 0→1 (register), then 1→2 (no-op).
        if (receiver.registerCount++ == 0) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
    }

    public static void unRegisterReceiver(Context context) {
        NetStateChangeReceiver receiver = InstanceHolder.INSTANCE;
        // The count > 0 check keeps an extra unregister from going negative. Clearing mType makes
        // the next registration's sticky broadcast a baseline again rather than a change.
        if (receiver.registerCount > 0 && --receiver.registerCount == 0) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver.mType = null;
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        if (observer != null && !InstanceHolder.INSTANCE.mObservers.contains(observer)) {
            InstanceHolder.INSTANCE.mObservers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        InstanceHolder.INSTANCE.mObservers.remove(observer);
    }
}
