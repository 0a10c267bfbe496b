/*
 * Gets the device's position once from the network provider, reverse-geocodes it, and passes the
 * address list to a LocationCallback, or passes an integer error code instead. requestLocation
 * opens a request by setting the shared requesting flag, registers a listener and starts two
 * one-shot timers. After 3 s a last-known fix under a day old may be used, and after 15 s the
 * request fails with code 2. The first path to deliver a result or error stops both timers,
 * unregisters the listener and clears the flag, so later arrivals are dropped. An Activity must
 * come from the constructor or isLocationEnabled first.
 */
package location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AddressUtil;
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy;

import io.reactivex.disposables.Disposable;

import logging.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import app.navigation.TempPhotoUris;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class LocationFetcher {

    /**
     * Created lazily by getInstance without an Activity, so its requests do nothing until
     * isLocationEnabled stores one.
     */
    public static LocationFetcher instance;
    /**
     * Callback of the open request; requestLocation replaces it only when no request is open, and
     * release sets it to null.
     */
    private LocationCallback callback;
    private Activity activity;

    /**
     * True from the start of requestLocation until the first result or error is delivered;
     * reverseGeocode and notifyError check it so each request reports at most once.
     */
    private boolean requesting = false;
    /**
     * Handles of the pending 3 s and 15 s timers; each is null when nothing is scheduled, which
     * the schedule methods use to refuse a second copy.
     */
    private Disposable lastLocationDisposable;
    private Disposable timeoutDisposable;
    /**
     * Manager and listener registered by requestLocation, kept as a pair so removeLocationUpdates
     * unregisters exactly that listener.
     */
    private LocationManager registeredManager;
    private LocationListener registeredListener;

    /**
     * The Activity is used for system services, permission checks, geocoding and the settings
     * dialog.
     */
    public LocationFetcher(Activity activity) {
        // Each method traced with TraceWeaver.i calls TraceWeaver.o with the same number before
        // returning normally.
        TraceWeaver.i(114616);
        this.activity = activity;
        TraceWeaver.o(114616);
    }

    /**
     * Leaves activity null, so requestLocation, getLastKnownLocation and showGpsDialog return
     * without effect until isLocationEnabled supplies one.
     */
    public LocationFetcher() {
        TraceWeaver.i(114618);
        TraceWeaver.o(114618);
    }

    // 3秒后获取最后定位信息
    private void scheduleLastKnownLocation(final LocationManager locationManager, final LocationCallback callback) {
        TraceWeaver.i(114633);
        // A timer that is already pending is kept, so a second call does not schedule a second
        // last-known lookup; the single tick is handled on the main thread.
        if (lastLocationDisposable == null) {
            lastLocationDisposable = Observable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((tick) -> handleLastKnownLocation(locationManager, callback, tick));
        }
        TraceWeaver.o(114633);
    }

    // 15秒超时任务
    private void scheduleTimeout(final LocationCallback callback) {
        TraceWeaver.i(114640);
        // Only one timeout is pending at a time; its single tick arrives on the main thread and
        // fails the request with code 2 if it is still open.
        if (timeoutDisposable == null) {
            timeoutDisposable = Observable.timer(15, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((tick) -> onTimeout(callback, tick));
        }
        TraceWeaver.o(114640);
    }
    /**
     * 返回 LocationFetcher 单例
     */
    public synchronized static LocationFetcher getInstance() {
        TraceWeaver.i(114622);
        if (instance == null) {
            instance = new LocationFetcher();
        }
        TraceWeaver.o(114622);
        return instance;
    }

    // 纠正几个特殊经纬度的地址
    private Address correctAddress(Address mAddress, double nLatitude, double nLongitude) {
        TraceWeaver.i(114654);
        // Coordinates are matched by exact double equality, so only a fix with exactly these
        // values is rewritten; any other address comes back unchanged. The object is changed in
        // place and also returned, and reverseGeocode passes latitude before longitude to match
        // the parameters.
        if (nLongitude == 89.146132 && nLatitude == 27.603340) {
            mAddress.setLocality("日喀则市");
            mAddress.setAddressLine(0, "中国");
            mAddress.setAddressLine(1, "西藏自治区日喀则市亚东县");
            mAddress.setAddressLine(2, "基伍地区");
            mAddress.setAdminArea("西藏自治区");
            mAddress.setCountryName("中国");
        } else if (nLongitude == 125.113519 && nLatitude == 34.071577) {
            mAddress.setLocality("日向礁");
            mAddress.setAddressLine(0, "中国");
            mAddress.setAddressLine(1, "黄海");
            mAddress.setAddressLine(2, "日向礁");
            mAddress.setAdminArea("黄海");
            mAddress.setCountryName("中国");
        } else if (nLongitude == 130.634995 && nLatitude == 42.421155) {
            mAddress.setLocality("图们江口");
            mAddress.setAddressLine(0, "中国");
            mAddress.setAddressLine(1, "图们江口");
            mAddress.setAddressLine(2, "");
            mAddress.setAdminArea("图们江口");
            mAddress.setCountryName("中国");
        } else if (nLongitude == 135.079128 && nLatitude == 48.439563) {
            mAddress.setLocality("抚远三角洲");
            mAddress.setAddressLine(0, "中国");
            mAddress.setAddressLine(1, "抚远三角洲");
            mAddress.setAddressLine(2, "");
            mAddress.setAdminArea("抚远三角洲");
            mAddress.setCountryName("中国");
        }
        TraceWeaver.o(114654);
        return mAddress;
    }

    // 只有gapTime小于24小时才reverseGeocode
    private void handleLastKnownLocation(LocationManager locationManager, LocationCallback callback, Long tick) throws Exception {
        // Clears this timer's own field first; the request stays open unless the fix is passed on
        // below.
        cancelLastKnownTask();
        Location lastKnown = getLastKnownLocation(locationManager);
        if (lastKnown != null) {
            long lastTest;
            // On API 17 and later, both the fix age and the current time use the elapsed-realtime
            // clock, which keeps counting through sleep; older versions compare wall-clock
            // milliseconds. Both branches must pick the same clock for the difference to mean
            // anything.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                lastTest = (lastKnown.getElapsedRealtimeNanos() / 1000000);
                Logger2.debug("app_update_user", "LastBestLocation getLastBestLocation,elapsedTime: " + lastTest);
            } else {
                lastTest = lastKnown.getTime();
                Logger2.debug("app_update_user", "LastBestLocation getLastBestLocation,time: " + lastTest);
            }

            long currentTime;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                currentTime = (SystemClock.elapsedRealtimeNanos() / 1000000);
                Logger2.debug("app_update_user", "LastBestLocation currentTime,elapsedTime:" + currentTime);
            } else {
                currentTime = System.currentTimeMillis();
                Logger2.debug("app_update_user", "LastBestLocation currentTime,time:" + currentTime);
            }
            long gapTime = currentTime - lastTest;
            Logger2.debug("app_update_user", "LastBestLocation gapTime: " + gapTime);

            // 24 * 60 * 60 * 1000 = 86,400,000 ms. Example: a fix stamped at 1,000,000 ms and read
            // at 5,000,000 ms gives a gap of 4,000,000 ms and is geocoded, while a gap of
            // 90,000,000 ms is only logged.
            if (gapTime < (24 * 60 * 60 * 1000)) {
                Logger2.debug("app_update_user", "LastBestLocation gapTime: " + gapTime);
                reverseGeocode(lastKnown, callback);
            } else {
                Logger2.warn("app_update_user", "LastBestLocation location信息超过了一天，不予采纳.");
            }
        }
        // When nothing is reported here, the request stays open for a later fix or the timeout.
    }

    private void onTimeout(LocationCallback callback, Long tick) throws Exception {
        // notifyError then stops the 3 s timer and the listener, and sends code 2 only if the
        // request is still open.
        cancelTimeoutTask();
        notifyError(callback, 2);
    }

    /**
     * Positive-button handler of the GPS dialog; it opens the system location settings through the
     * stored Activity, then closes the dialog.
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        TempPhotoUris.openLocationSettings(activity);
        dialog.dismiss();
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shared end point for the listener and the 3 s timer: the first fix to arrive is geocoded and
     * reported, and any later one is dropped.
     */
    private void reverseGeocode(Location location, LocationCallback callback) {
        TraceWeaver.i(114648);
        Logger2.debug("app_update_user", "onGetLocation: " + location);
        // Stops the timers and the listener before the guard, so even a dropped fix leaves nothing
        // registered or scheduled.
        endRequest();
        if (!requesting) { // 防御多次调用
            Logger2.debug("app_update_user", "上面这个地址不予采纳：已经返回了一个地址");
            TraceWeaver.o(114648);
            return;
        }
        requesting = false;
        cancelTimeoutTask();
        // release() ends the request before it clears the activity, so this is not reached after it.
        if (this.activity == null) {
            TraceWeaver.o(114648);
            return;
        }
        try {
            Geocoder geocoder = new Geocoder(this.activity);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Asks for at most three candidate addresses; each is corrected and paired with the
            // same Location. An empty result still reaches onLocationsFound as an empty list.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 3);
            List<LocationInfo> locationInfoList = new ArrayList<>();
            for (Address mAddress : addresses) {
                LocationInfo mLocationInfo = new LocationInfo(correctAddress(mAddress, latitude, longitude), location);
                Logger2.info("app_update_user", " 位置信息----------> = " + mLocationInfo);
                locationInfoList.add(mLocationInfo);
            }
            callback.onLocationsFound(locationInfoList);
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.info("app_update_user", " exception = " + e);
            // requesting was already cleared above, so the error goes to the callback directly.
            if (callback != null) {
                callback.onError(9);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info("app_update_user", " exception = " + e);
            if (callback != null) {
                callback.onError(10);
            }
        }
        TraceWeaver.o(114648);
    }

    // 取消定时任务，请求进行中时回调错误码
    private void notifyError(LocationCallback callback, int errorCode) {
        TraceWeaver.i(114660);
        endRequest();
        // Reports only while a request is open, then closes it, so a timeout after a delivered
        // result, or a second error, stays silent.
        if (requesting && callback != null) {
            callback.onError(errorCode);
            requesting = false;
        }
        TraceWeaver.o(114660);
    }

    private void cancelLastKnownTask() {
        TraceWeaver.i(114642);
        if (lastLocationDisposable != null) {
            // Disposing drops a pending 3 s tick, and resetting to null lets
            // scheduleLastKnownLocation start a new timer.
            lastLocationDisposable.dispose();
            lastLocationDisposable = null;
        }
        TraceWeaver.o(114642);
    }

    // Stops both timers and the location listener.
    private void endRequest() {
        cancelLastKnownTask();
        cancelTimeoutTask();
        removeLocationUpdates();
    }

    private void removeLocationUpdates() {
        // Both fields are reset even if only one was set, so repeated calls do nothing further.
        if (registeredManager != null && registeredListener != null) {
            registeredManager.removeUpdates(registeredListener);
        }
        registeredManager = null;
        registeredListener = null;
    }

    private void cancelTimeoutTask() {
        TraceWeaver.i(114645);
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        TraceWeaver.o(114645);
    }

    /**
     * Also stores the given Activity for later calls; this is how the shared instance gets one.
     * Returns true if either network or GPS is on, but requestLocation uses only network: with GPS
     * alone enabled this returns true and a request then fails with code 4.
     */
    public boolean isLocationEnabled(Activity activity) {
        TraceWeaver.i(114665);
        if (activity == null) {
            TraceWeaver.o(114665);
            return false;
        }
        this.activity = activity;
        LocationManager locationManager =
                (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean flag =
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                            ||
                            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            TraceWeaver.o(114665);
            return flag;
        }
        TraceWeaver.o(114665);
        return false;
    }

    // 请求地址信息（基于网络定位）
    public void requestLocation(LocationCallback callback) {
        TraceWeaver.i(114625);
        // Without a callback or an Activity, the call returns silently and reports no error.
        if (callback == null || activity == null) {
            TraceWeaver.o(114625);
            return;
        }

        // A concurrent request is rejected with code 1; the running request and its callback
        // field are kept.
        if (requesting) {
            callback.onError(1);
            TraceWeaver.o(114625);
            return;
        }
        this.callback = callback;
        // Set before the checks below so that notifyError sees an open request, delivers code 10,
        // 3 or 4 to the callback, and closes the request again.
        requesting = true;

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager == null) {
            notifyError(this.callback, 10);
            TraceWeaver.o(114625);
            return;
        }
        // 检查权限
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            notifyError(this.callback, 3);
            TraceWeaver.o(114625);
            return;
        }
        // 定时获取最后定位信息
        scheduleLastKnownLocation(locationManager, this.callback);
        // 15秒超时任务
        scheduleTimeout(this.callback);
        // Only onLocationChanged acts on the fix; the other callbacks only log.
        LocationListener locationListener = new LocationListener() {
            {
                TraceWeaver.i(114589);
                TraceWeaver.o(114589);
            }

            @Override
            public void onLocationChanged(Location location) {
                TraceWeaver.i(114594);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Logger2.debug("app_update_user", "onLocationChanged currentTime,elapsedTime:" + (location.getElapsedRealtimeNanos() / 1000000));
                }
                Logger2.debug("app_update_user", "onLocationChanged currentTime,time:" + (location.getTime()));
                // Uses the field rather than the method argument; after release() the field is
                // null.
                reverseGeocode(location, LocationFetcher.this.callback);
                TraceWeaver.o(114594);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                TraceWeaver.i(114600);
                Logger2.debug("app_update_user", "onStatusChanged: " + provider + "," + status + "," + extras);
                TraceWeaver.o(114600);
            }

            @Override
            public void onProviderEnabled(String provider) {
                TraceWeaver.i(114602);
                Logger2.debug("app_update_user", "onProviderEnabled: " + provider);
                TraceWeaver.o(114602);
            }

            @Override
            public void onProviderDisabled(String provider) {
                TraceWeaver.i(114605);
                Logger2.debug("app_update_user", "onProviderDisabled: " + provider);
                TraceWeaver.o(114605);
            }
        };
        String provider = null;
        // Only the network provider is registered; GPS is never requested here.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
            Logger2.debug("app_update_user", "LocationManager.NETWORK_PROVIDER ProviderEnabled: " + provider);
            // A minimum interval of Integer.MAX_VALUE ms effectively limits this to a first fix;
            // the listener is unregistered once the request ends or on release().
            locationManager.requestLocationUpdates(provider,
                    Integer.MAX_VALUE,
                    0,
                    locationListener
            );
            registeredManager = locationManager;
            registeredListener = locationListener;
        }
        // 只注册网络定位，不可用时回调错误
        if (provider == null) {
            // Reached when network location is off: the timers started above are stopped and code
            // 4 is reported.
            notifyError(this.callback, 4);
            cancelTimeoutTask();
        }
        TraceWeaver.o(114625);
    }

    // 获取上次已知位置信息
    public Location getLastKnownLocation(LocationManager locationManager) {
        TraceWeaver.i(114675);
        if (activity == null) {
            TraceWeaver.o(114675);
            return null;
        }
        // Check for permission
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            TraceWeaver.o(114675);
            return location;
        }
        TraceWeaver.o(114675);
        return null;
    }

    // 释放资源
    public void release() {
        TraceWeaver.i(114630);
        if (this.callback != null) {
            this.callback = null;
        }
        endRequest();
        requesting = false;
        this.activity = null;
        TraceWeaver.o(114630);
    }

    /**
     * The dialog cannot be cancelled, so it closes only through one of its two buttons; nothing is
     * shown without an Activity.
     */
    public void showGpsDialog() {
        TraceWeaver.i(114669);
        if (activity == null) {
            TraceWeaver.o(114669);
            return;
        }

        // 创建并显示 GPS 设置对话框
        new QgAlertDialogProxy.Builder(activity, R.style.COUIAlertDialog_BottomAssignment)
                .setCancelable(false)
                .setTitle(R.string.permission_open_gps_content)
                .setPositiveButton(R.string.permission_dialog_open_permission, (dialog, which) -> {
                    openLocationSettings(dialog, which);
                })
                .setNegativeButton(R.string.permission_dialog_cancel, (dialog, which) -> {
                    onCancelClick(dialog, which);
                })
                .create().show();
        TraceWeaver.o(114669);
    }

    /**
     * Returns null, not an empty list, when BaseApp reports low memory; otherwise it passes
     * allowCached unchanged to AddressUtil.
     */
    public List<Address> getAddresses(boolean allowCached) {
        TraceWeaver.i(114680);
        List<Address> mAddress = null;
        if (!BaseApp.getSharedBaseApp().isLowMemory()) {
            mAddress = AddressUtil.getInstance().getAddresses(allowCached);
        }
        TraceWeaver.o(114680);
        return mAddress;
    }
}
