package com.oplus.play.middleware.comp.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.oplus.play.middleware.comp.common.app.BaseApp;

import logging.Logger2;

import java.util.List;

/**
 * The device's addresses: the last known network location, reverse-geocoded. The last addresses
 * found are kept, so a caller that allows it gets them without a new lookup.
 */
public final class AddressUtil {

    private static final int MAX_RESULTS = 3;

    private static AddressUtil instance;

    private List<Address> lastAddresses;

    private AddressUtil() {
    }

    public static synchronized AddressUtil getInstance() {
        if (instance == null) {
            instance = new AddressUtil();
        }
        return instance;
    }

    /**
     * Null while the app holds no location permission, no location is known or the geocoder
     * fails; with allowCached the addresses of an earlier lookup are given when there are any.
     */
    public List<Address> getAddresses(boolean allowCached) {
        if (allowCached && lastAddresses != null) {
            return lastAddresses;
        }
        Context context = BaseApp.getSharedBaseApp();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                return null;
            }
            List<Address> addresses = new Geocoder(context)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), MAX_RESULTS);
            if (addresses != null && !addresses.isEmpty()) {
                lastAddresses = addresses;
            }
            return addresses;
        } catch (Exception e) {
            Logger2.warn("AddressUtil", "getAddresses error: " + e.getMessage());
            return null;
        }
    }
}
