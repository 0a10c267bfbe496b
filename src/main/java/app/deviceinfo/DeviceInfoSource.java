/*
 * Declares the contract for a provider of device identifiers, phone number, IMSI and ICCID for SIM
 * slots 0 and 1, package names with int versions, and String-to-String maps. DeviceInfoAccessor's
 * static getters take an instance of it as their argument.
 */
package app.deviceinfo;

import android.content.Context;

import java.util.Map;

public interface DeviceInfoSource {
    String instantVerson();

    String pushId();

    String extApp();

    String getDuid();

    String getGuid();

    String getOuid();

    String getAuid();

    String getImei();

    String getImei1();

    String getSerial();

    String getSerialNumberForUser();

    String getSerialNum();

    String getWifiSsid();

    String getSlot0PhoneNum();

    String getSlot1PhoneNum();

    String getSlot0Imsi();

    String getSlot1Imsi();

    String getSlot0Iccid();

    String getSlot1Iccid();

    String getMac();

    String getAcPackage();

    int getAcVersion();

    String getUcPackage();

    int getUcVersion();

    int getPayVersion();

    Map<String, String> getAppMap();

    Map<String, String> getCommonHeader();

    String userDeviceID();

    String getApid();

    /**
     * Only this method and fromPkgVersion take arguments, a Context and, for the version lookup, a
     * String. Every other member takes none.
     */
    String fromPkg(Context context);

    int fromPkgVersion(Context context, String str);
}
