package com.dalreren.perftest.lib.device;

/** Told the device identifiers once DeviceManager has read them. */
public interface IDeviceListener {
    void onDevice(String openId, String duid, String extra, String odid);
}
