/*
 * Wraps the platform LocationManager to start and stop position updates, passing each new Location
 * to the MDLoactionListener given at construction. The first startLocation builds the manager,
 * Criteria and inner listener in initLocation and reuses them afterwards. Each start checks that
 * the GPS provider is enabled and reports through the module callback when it is not. The inner
 * listener forwards every non-null fix and, while audoStop is true, removes the updates after the
 * first fix.
 */
package com.pelronor.hybird.md.engine.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.pelronor.hybird.md.engine.bridge.MDModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统定位的封装类
 */
public class NativeLoaction {
    // 系统定位管理器
    private LocationManager locationManager;
    //地理坐标标准
    private Criteria criteria;
    //监听器
    private LocationListener locationListener;
    private MDLoactionListener mdLoactionListener;
    //成功获取到地理位置,自动关闭定位
    private boolean audoStop = true;
    //位置更新的最小距离间隔
    private float filter = 1f;
    /**
     * 0 means unset, and initLocation replaces it with Criteria.ACCURACY_FINE. It is read only
     * there, so setAccuracy must come before the first startLocation.
     */
    private int accuracy = 0;
    private String provider = "";

    public NativeLoaction(MDLoactionListener mdLoactionListener) {
        this.mdLoactionListener = mdLoactionListener;
    }


    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setAudoStop(boolean audoStop) {
        this.audoStop = audoStop;
    }

    /**
     * Read at every startLocation, so a new value applies from the next start.
     */
    public void setFilter(float filter) {
        this.filter = filter;
    }

    /**
     * 初始化定位
     */
    private void initLocation(final Context context) {
        locationManager = (LocationManager) (context).getSystemService(Context.LOCATION_SERVICE);
        if (accuracy == 0) {
            accuracy = Criteria.ACCURACY_FINE;
        }
        criteria = new Criteria();
        // 设置定位精度
        criteria.setAccuracy(accuracy);
        // 不要求海拔
        criteria.setAltitudeRequired(false);
        // 不要求方向
        criteria.setBearingRequired(false);
        // 允许付费
        criteria.setCostAllowed(true);
        // 耗电要求:低
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // 速度要求:不要求
        criteria.setSpeedRequired(false);


        // 获取最佳服务对象
        provider = locationManager.getBestProvider(criteria, true);
        locationListener = new MyLocatoinLisstener();
    }


    /**
     * * 开始定位
     */
    @SuppressLint("MissingPermission")
    public void startLocation(final Context context, MDModule mdModule, String cb) {
        // The manager and listener are created once and reused by later starts; the provider is
        // chosen again while none was available.
        if (locationListener == null || locationManager == null) {
            initLocation(context);
        }
        if (locationListener != null && locationManager != null) {
            // Updates are requested every 10000 ms and filter metres, on the chosen provider,
            // but only when the GPS provider is enabled.
            if (GPSisopen(locationManager, mdModule, cb)) {
                // getBestProvider with enabledOnly true returns null when no enabled provider fits
                // the criteria, so the choice is retried on each start while it is still null.
                if (provider == null) {
                    provider = locationManager.getBestProvider(criteria, true);
                }
                //requestLocationUpdates（参数1,参数2，参数3,参数4）；
                //参数1：provider实例；
                //参数2：监听间隔；
                //参数3：最小距离间隔；
                //参数4：监听器；
                locationManager.requestLocationUpdates(provider, 10000, filter, locationListener);
            }
        }
    }

    /**
     * 判断gps是否打开，如果没有打开，则回调提示信息
     */
    public boolean GPSisopen(LocationManager locationManager, MDModule mdModule, String cb) {

        // When GPS is off, the callback receives null and a JSON object whose msg field holds the
        // warning, and the start is abandoned. A JSONException while building that object instead
        // returns true, so the start goes ahead.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            JSONObject object = new JSONObject();
            try {
                object.put("msg", "GPS定位未打开！！");
                mdModule.excuteCallback(cb, null, object.toString());
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    /**
     * 结束定位
     */
    public void stopLocation() {
        if (locationManager != null) {
            // The manager and listener are kept, so a later startLocation registers the same
            // listener again without rebuilding.
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Only onLocationChanged acts; the provider and status callbacks are empty.
     */
    class MyLocatoinLisstener implements LocationListener {

        String longtideTem;
        String latitudeTem;

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        //当位置改变的时候
        @Override
        public void onLocationChanged(Location location) {
            // A fix is dropped when either the location or the MDLoactionListener is null, and
            // updates then keep running even with audoStop on.
            if (location != null) {
                if (mdLoactionListener != null) {
                    mdLoactionListener.onLocationChanged(location);
                    //是否停止定位监听
                    if (audoStop) {
                        stopLocation();
                    }
                }
            }
        }

    }

    /**
     * Null until the first startLocation has called initLocation.
     */
    public LocationManager getLocationManager() {
        return locationManager;
    }
}
