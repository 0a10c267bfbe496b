/*
 * Holds one process-wide snapshot of device identifiers plus the app version name and channel. The
 * fields stay null until loadDeviceInfo runs, and the getters simply return what that call last
 * stored.
 */
package com.oplus.play.middleware.comp.common.util;

import com.nearme.common.util.DeviceUtil;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import appcontext.AppContextHolder;

public class DeviceInfo2 {

    /**
     * Created on the first getInstance call; the private constructor keeps other code from making
     * a second one.
     */
    private static DeviceInfo2 sDeviceInfo;

    /**
     * Each of these five fields is written only by loadDeviceInfo.
     */
    private String deviceId;
    private String serialNumber;
    private String versionName;
    private String channel;
    private String androidId;

    public static DeviceInfo2 getInstance() {
        TraceWeaver.i(122721);
        if (sDeviceInfo == null) {
            sDeviceInfo = new DeviceInfo2();
        }
        DeviceInfo2 deviceInfo = sDeviceInfo;
        TraceWeaver.o(122721);
        return deviceInfo;
    }

    public void loadDeviceInfo(){
        TraceWeaver.i(122722);
        // The context holder is initialized before the reads below; calling this again re-reads
        // and overwrites all five fields.
        AppContextHolder.init(BaseApp.getSharedBaseApp());
        deviceId = DeviceUtil.getDeviceId();
        serialNumber = DeviceUtil.getSerialNumber();
        androidId = DeviceUtil.getAndroidId();
        versionName = AppContextHolder.getVersionName(BaseApp.getSharedBaseApp());
        channel = AppContextHolder.getChannel(BaseApp.getSharedBaseApp());
        TraceWeaver.o(122722);
    }

    private DeviceInfo2() {
        TraceWeaver.i(122720);
        TraceWeaver.o(122720);
    }

    public String getChannel() {
        TraceWeaver.i(122730);
        String result = channel;
        TraceWeaver.o(122730);
        return result;
    }

    public String getVersionName() {
        TraceWeaver.i(122728);
        String versionName = this.versionName;
        TraceWeaver.o(122728);
        return versionName;
    }

    public String getAndroidId(){
        TraceWeaver.i(122727);
        String result = androidId;
        TraceWeaver.o(122727);
        return result;
    }

    public String getDeviceId() {
        TraceWeaver.i(122723);
        String deviceId = this.deviceId;
        TraceWeaver.o(122723);
        return deviceId;
    }

    public String getSerialNumber() {
        TraceWeaver.i(122724);
        String serialNumber = this.serialNumber;
        TraceWeaver.o(122724);
        return serialNumber;
    }

}
