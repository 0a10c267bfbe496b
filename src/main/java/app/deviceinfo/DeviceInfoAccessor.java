/*
 * Static getters for device identifiers, SIM slot 0 and 1 data, package names and version numbers.
 * Each takes a DeviceInfoSource but never reads it, so the result is the same for any argument,
 * including null. The String getters return empty strings, the int getters return 0, and the two
 * Map getters return null.
 */
package app.deviceinfo;

import java.util.Map;

// Every accessor ignores the source and returns an empty default.
public final class DeviceInfoAccessor {
    public static String getAcPackage(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    /**
     * Version getters (this one, getPayVersion and getUcVersion) return 0, so callers cannot tell
     * this value apart from a real version reported as 0.
     */
    public static int getAcVersion(DeviceInfoSource deviceInfoSource) {
        return 0;
    }

    public static String getApid(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    /**
     * Returns null, not an empty map, so any caller that iterates over or looks up in the result
     * must check for null first. The raw Map type also drops the String-to-String typing that
     * DeviceInfoSource.getAppMap declares.
     */
    public static Map getAppMap(DeviceInfoSource deviceInfoSource) {
        return null;
    }

    public static String getAuid(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    /**
     * Returns null like getAppMap, so code that copies these entries into request headers needs a
     * null check.
     */
    public static Map getCommonHeader(DeviceInfoSource deviceInfoSource) {
        return null;
    }

    public static String getDuid(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getExtApp(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getGuid(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getImei(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getImei1(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getMac(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static int getPayVersion(DeviceInfoSource deviceInfoSource) {
        return 0;
    }

    public static String getSerial(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getSerialNum(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getSerialNumberForUser(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getSlot0Iccid(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getSlot0Imsi(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getSlot0PhoneNum(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getSlot1Iccid(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getSlot1Imsi(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getSlot1PhoneNum(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static String getUcPackage(DeviceInfoSource deviceInfoSource) {
        return "";
    }

    public static int getUcVersion(DeviceInfoSource deviceInfoSource) {
        return 0;
    }

    public static String getWifiSsid(DeviceInfoSource deviceInfoSource) {
        return "";
    }
}
