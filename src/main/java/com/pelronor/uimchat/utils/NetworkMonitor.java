/*
 * Polls connectivity once per second and reports each result to a callback.
 * createNetworkObservable runs the check on the IO scheduler and delivers results on the Android
 * main thread. startMonitoring subscribes and keeps the subscription in a shared
 * CompositeDisposable, which stopMonitoring clears. The callback fires on every tick, not only
 * when the state changes, so while connected it receives onNetworkConnected every second.
 */
package com.pelronor.uimchat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class NetworkMonitor {

    /**
     * Holds every subscription made by startMonitoring; two startMonitoring calls run two
     * independent pollers until they are cleared.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Context context;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    private Observable<Boolean> createNetworkObservable() {
        // An initial delay of zero makes the first check run as soon as the subscription starts.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(aLong -> isConnected(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public interface NetworkMonitorCallback {
        void onNetworkConnected();
        void onNetworkDisconnected();
    }
    public void startMonitoring(NetworkMonitorCallback callback) {
        Disposable disposable = createNetworkObservable().subscribe(isConnected -> {
            if (isConnected) {
                callback.onNetworkConnected();
            } else {
                callback.onNetworkDisconnected();
            }
        });

        compositeDisposable.add(disposable);
    }

    public void stopMonitoring() {
        // clear disposes every poller but leaves the container usable, so startMonitoring can be
        // called again afterwards.
        compositeDisposable.clear();
    }

    private boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // API 23 and above read the capabilities of the active Network; older releases use the
        // NetworkInfo API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                // Only Wi-Fi or cellular transports count as connected; an active network over any
                // other transport, such as Ethernet, reports false.
                return networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected() &&
                    (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                            || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
        }

        // Reached only on API 23 and above when there is no active network.
        return false;
    }

}
