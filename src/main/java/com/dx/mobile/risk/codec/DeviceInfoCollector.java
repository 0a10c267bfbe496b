/*
 * Collects device, telephony, network, storage, app and environment readings into JSON strings,
 * and sends byte payloads over HTTP or HTTPS. Many getters take the Context from ContextHolder,
 * fill a JSONObject or JSONArray through putJsonValue, and return its string form, falling back to
 * EMPTY when a Throwable is caught. Static fields cache system services. The static initializer
 * runs initManagers, which stores the telephonyManager and wifiManager that the telephony, Wi-Fi
 * and cell getters later read without looking them up again. Outgoing traffic goes through
 * request, which picks httpsRequest or httpRequest by URL scheme, or through sendRequestAsync,
 * which hands the same arguments to a task on a worker thread. Many readings are gated by
 * PermissionHelper2 checks or by DXRiskInternal.isPrivacyAllowNative with a bit argument.
 */
package com.dx.mobile.risk.codec;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.dx.mobile.risk.DXRiskInternal;
import com.dx.mobile.risk.dx.SqliteCache;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every collector is static and reads shared static fields, so instances carry no state. Each
 * method pairs a TraceWeaver.i call on entry with a TraceWeaver.o call carrying the same id on
 * every return path, including early returns and catch fall-throughs.
 */
public class DeviceInfoCollector {
    /**
     * Tag for the Log.e calls made when a request gets a non-200 response or throws.
     */
    public static final String LOG_TAG = "DXRisk";
    /**
     * The request methods test mode only against MODE_GET, so any other value, this one included,
     * sends a POST with the message as its body.
     */
    public static final int MODE_POST = 0;
    public static final int MODE_GET = 1;
    /**
     * Filled by initManagers at class load. getTelephonyInfo and getWifiInfo check it for null,
     * while getCellInfo, getCellLocation and getNeighboringCells call it inside their try blocks,
     * so a null here ends up in their catch.
     */
    public static TelephonyManager telephonyManager = null;
    /**
     * Filled by initManagers. The Wi-Fi scan and configured-network getters call it inside a try,
     * so a null manager leaves their arrays empty and they return EMPTY.
     */
    public static WifiManager wifiManager = null;
    /**
     * Read once by getDeviceInfo under the class lock and then reused. It stays null if the
     * settings read returns null or is never allowed.
     */
    public static String androidId = null;
    /**
     * Set to true right after the first read of androidId, even when that read returned null, so
     * the setting is never queried again.
     */
    public static boolean androidIdLoaded = false;
    /**
     * Looked up on the first getAudioInfo call and reused afterwards.
     */
    public static AudioManager audioManager;
    /**
     * Looked up on the first getScreenInfo call and reused afterwards.
     */
    public static PowerManager powerManager;
    /**
     * Value returned as-is by getSdkVersion.
     */
    public static String sdkVersion = "1";

    /**
     * Serves as the failure result for most getters, as glue in string concatenation, and, in
     * getAppInfo and getVersionName, as the lock object. Because string literals are interned,
     * both of those synchronized blocks lock the same object.
     */
    public static final String EMPTY = "";
    public static boolean initialized = false;
    public static X509TrustManager primaryTrustManager;
    public static X509TrustManager secondaryTrustManager;

    static {
        TraceWeaver.i(44910);
        initManagers();
        TraceWeaver.o(44910);
    }

    /**
     * Does nothing but the trace calls. The class is used through its static members.
     */
    public DeviceInfoCollector() {
        TraceWeaver.i(44339);
        TraceWeaver.o(44339);
    }

    /**
     * Returns the shared EMPTY constant, giving callers the same failure value the getters use.
     */
    public static String getEmptyValue() {
        TraceWeaver.i(44559);
        String result = EMPTY;
        TraceWeaver.o(44559);
        return result;
    }

    /**
     * Builds a JSON object with the display size, screen brightness and screen-on state. The size
     * comes from DisplayHelper filling a DisplayMetrics from the default display. Any Throwable
     * outside the two inner guards makes the whole method return EMPTY instead of a partial
     * object.
     */
    public static String getScreenInfo() {
        int brightness = 0;
        TraceWeaver.i(44619);
        try {
            JSONObject ret = new JSONObject();
            Context context = ContextHolder.getContext();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayHelper actualDisplay = new DisplayHelper(display);
            DisplayMetrics d = new DisplayMetrics();
            actualDisplay.fillMetrics(d);
            // The brightness read has its own try, so a failing settings lookup leaves brightness
            // at its initial 0 without losing the display entries.
            try {
                ContentResolver contentResolver = context.getContentResolver();
                brightness = Settings.System.getInt(contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
            } catch (Throwable ignored) {
            }

            int resolutionWidth = d.widthPixels;
            int resolutionHeight = d.heightPixels;
            // The combined resolution entry is written only when both dimensions are positive. For
            // example, a 0 by 2400 metric skips it, while the next entry is written regardless.
            if (resolutionWidth > 0 && resolutionHeight > 0) {
                putJsonValue(ret, "",
                        resolutionWidth + EMPTY + resolutionHeight);
            }
            putJsonValue(ret, "", String.format(Locale.US, EMPTY, d.widthPixels, d.heightPixels));
            putJsonValue(ret, "", brightness);
            // powerManager is cached across calls. Only SecurityException is absorbed here; any
            // other failure of isScreenOn falls through to the outer catch and the method returns
            // EMPTY.
            try {
                if (powerManager == null) {
                    powerManager = (PowerManager) ContextHolder.getContext().getSystemService(Context.POWER_SERVICE);
                }
                putJsonValue(ret, "", powerManager.isScreenOn());
            } catch (SecurityException ignored) {
            }
            String result = ret.toString();
            TraceWeaver.o(44619);
            return result;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44619);
        return EMPTY;
    }

    /**
     * Returns the external storage root path when StorageHelper reports the storage as mounted.
     * Otherwise it starts from EMPTY and, because HexZipCodec.isEmpty then holds, falls back to
     * "/sdcard".
     */
    public static String getStoragePath() {
        TraceWeaver.i(44487);
        String path = StorageHelper.isExternalStorageMounted()
                ? Environment.getExternalStorageDirectory().getAbsolutePath() : EMPTY;
        if (path.endsWith("/godinsec")) {
            path = path.replace(EMPTY, EMPTY);
        } else if (path.endsWith("/godinsec_xphone")) {
            path = path.replace(EMPTY, EMPTY);
        }
        // Applies the "/sdcard" fallback whenever the path is still empty after the suffix
        // handling, which covers unmounted external storage.
        if (HexZipCodec.isEmpty(path)) {
            path = "/sdcard";
        }
        TraceWeaver.o(44487);
        return path;
    }

    /**
     * Passes through StorageHelper's flag unchanged.
     */
    public static int getStorageFlag() {
        TraceWeaver.i(44498);
        int ret = StorageHelper.getStorageFlag();
        TraceWeaver.o(44498);
        return ret;
    }

    /**
     * Lists every sensor (TYPE_ALL) by its toString text in a JSON array. A device with no sensors
     * yields EMPTY rather than an empty array string, and so does any failure, such as a missing
     * context.
     */
    public static String getSensorList2() {
        TraceWeaver.i(44697);
        JSONArray jsonArray = new JSONArray();
        try {
            SensorManager sensorManager = (SensorManager) ContextHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            // Sensors appear in the order SensorManager returns them. Duplicates are kept because
            // no filtering is done.
            for (Sensor sensor : sensors) {
                jsonArray.put(sensor.toString());
            }
            String result;
            if (jsonArray.length() > 0) {
                result = jsonArray.toString();
            } else {
                result = EMPTY;
            }
            TraceWeaver.o(44697);
            return result;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44697);
        return EMPTY;
    }

    /**
     * Reads a fixed set of Settings.System keys into one JSON object. A key that is absent comes
     * back as null; putJsonValue does not skip it but turns it into its string form, so missing
     * settings still produce entries.
     */
    public static String getSystemSettings() {
        TraceWeaver.i(44904);
        // The content resolver is fetched before the try, so a failure to get the context or
        // resolver propagates to the caller instead of producing EMPTY.
        ContentResolver localContentResolver = ContextHolder.getContext().getContentResolver();
        JSONObject json = new JSONObject();
        try {
            putJsonValue(json, "", Settings.System.getString(localContentResolver, "bd_setting_i"));
            putJsonValue(json, "", Settings.System.getString(localContentResolver, ""));
            putJsonValue(json, "", Settings.System.getString(localContentResolver, ""));
            putJsonValue(json, "", Settings.System.getString(localContentResolver, ""));
            putJsonValue(json, "", Settings.System.getString(localContentResolver, "com.baidu.deviceid"));//baidu设备id
            putJsonValue(json, "", Settings.System.getString(localContentResolver, "usb_mass_storage_enabled"));//usb大容量存储
            putJsonValue(json, "", Settings.System.getString(localContentResolver, "development_settings_enabled"));//允许开发模式
            putJsonValue(json, "", Settings.System.getString(localContentResolver, "accelerometer_rotation"));//旋转
            putJsonValue(json, "", Settings.System.getString(localContentResolver, "lock_pattern_autolock"));//锁屏
            putJsonValue(json, "", Settings.System.getString(localContentResolver, "lock_pattern_visible_pattern"));//锁屏可见
            putJsonValue(json, "", Settings.System.getString(localContentResolver, "screen_brightness_mode"));//屏幕亮度
            putJsonValue(json, "", Settings.System.getString(localContentResolver, "sound_effects_enabled"));//声音反馈
            putJsonValue(json, "", Settings.System.getString(localContentResolver, "screen_off_timeout"));//dormancy
            String result = json.toString();
            TraceWeaver.o(44904);
            return result;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44904);
        return EMPTY;
    }

    /**
     * Hex-encodes the bytes of the first signing certificate that PackageManager reports for this
     * app under GET_SIGNATURES. Any failure, including an empty signatures array indexed at 0,
     * returns EMPTY.
     */
    public static String getSignatureHash() {
        TraceWeaver.i(44800);
        try {
            Context context = ContextHolder.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            String result = HexZipCodec.toHexEncoded(
                    packageInfo.signatures[0].toByteArray());
            TraceWeaver.o(44800);
            return result;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44800);
        return EMPTY;
    }

    /**
     * Records SIM state, operator and network type data from the cached telephonyManager, plus
     * active-network details when ACCESS_NETWORK_STATE is granted. When telephonyManager is null
     * the result is the empty JSON object string. An exception partway keeps the entries already
     * added, because the single catch only prints the trace.
     */
    public static String getTelephonyInfo() {
        TraceWeaver.i(44732);
        JSONObject json = new JSONObject();
        if (telephonyManager != null) {
            try {
                /*** getSimState: 返回卡的状态信息
                 *（例如：缺少网络PIN，缺少PUK等），返回可能为以下情况：
                 *  SIM_STATE_ABSENT               :没有SIM卡
                 *  SIM_STATE_NETWORK_LOCKED       :SIM卡是网络锁定
                 *  SIM_STATE_PIN_REQUIRED         :SIM卡PIN是必需的
                 *  SIM_STATE_PUK_REQUIRED         :SIM卡PUK是必需的
                 *  SIM_STATE_READY                :SIM卡准备就绪
                 *  SIM_STATE_UNKNOWN              :未知的SIM卡状态
                 **/
                putJsonValue(json, "", telephonyManager.getSimState() + EMPTY);
                //获取网络的ISO国家代码
                putJsonValue(json, "", telephonyManager.getNetworkCountryIso());
                //获取网络运营商的MCC+MNC
                putJsonValue(json, "", telephonyManager.getNetworkOperator());
                //获取网络运营商名字
                putJsonValue(json, "", telephonyManager.getNetworkOperatorName());
                //返回ISO的SIM卡提供商的国家代码。
                putJsonValue(json, "", telephonyManager.getSimCountryIso());
                //返回MCC +MNC（移动国家代码+移动网络代码）的SIM供应商。
                putJsonValue(json, "", telephonyManager.getSimOperator());
                //返回SIM卡提供商的名字
                putJsonValue(json, "", telephonyManager.getSimOperatorName());
                //返回当前网络类型
                putJsonValue(json, "", telephonyManager.getNetworkType());
                // Connectivity details are read only with the network-state permission. Without it
                // the object holds only the telephony entries above.
                if (PermissionHelper2.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                    Context context = ContextHolder.getContext();
                    ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    int networkType;
                    // Type 0 is ConnectivityManager.TYPE_MOBILE. For mobile the subtype, for
                    // example 13 for LTE, is recorded in place of the type; for Wi-Fi the type
                    // itself, 1, is recorded.
                    if (activeNetwork.getType() == 0) {
                        networkType = activeNetwork.getSubtype();
                    } else {
                        networkType = activeNetwork.getType();
                    }
                    putJsonValue(json, "", networkType);
                    putJsonValue(json, "", activeNetwork.getTypeName());
                    putJsonValue(json, "", activeNetwork.getSubtypeName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String result = json.toString();
        TraceWeaver.o(44732);
        return result;
    }

    /**
     * Reports boot time, uptime and the UTC offset as strings in one JSON object. There is no try,
     * so an exception from the JSON calls would propagate, though putJsonValue absorbs its own.
     */
    public static String getTimeInfo() {
        TraceWeaver.i(44722);
        JSONObject time = new JSONObject();
        //获取开机时间
        long l1 = System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() / 1000000);
        String bootTime = String.valueOf(l1);
        //获取系统开机至今的时间
        long l2 = SystemClock.elapsedRealtime();
        String onBootTime = String.valueOf(l2);
        //获取时区
        Date date = new Date();
        TimeZone timeZone = TimeZone.getDefault();
        // The offset is in whole hours by integer division, truncated toward zero. UTC+5:30 gives
        // 19,800,000 / 3,600,000 = 5, and UTC-3:30 gives -3, so half-hour zones lose their
        // fraction.
        String offset = String.valueOf(timeZone.getOffset(date.getTime()) / (60 * 60 * 1000));
        putJsonValue(time, "", bootTime);
        putJsonValue(time, "", onBootTime);
        putJsonValue(time, "", offset);
        String result = time.toString();
        TraceWeaver.o(44722);
        return result;
    }

    /**
     * Returns the http.agent system property, which is null when that property is not set.
     */
    public static String getUserAgent() {
        TraceWeaver.i(44691);
        String userAgent = System.getProperty("http.agent");
        TraceWeaver.o(44691);
        return userAgent;

    }

    /**
     * Lists saved Wi-Fi networks as {ssid, bssid} objects, keeping only the first entry per SSID.
     * For example, two saved profiles both named "Office" produce one element with the first
     * profile's BSSID. A null list or manager throws inside the try, and an empty array returns
     * EMPTY.
     */
    public static String getConfiguredWifiNetworks() {
        TraceWeaver.i(44765);
        JSONArray jsonArray = new JSONArray();
        try {
            List<WifiConfiguration> configuredWifiList = wifiManager.getConfiguredNetworks();
            Map<String, String> stringMap = new HashMap<>();

            for (WifiConfiguration configuredWifi : configuredWifiList) {
                String ssid1 = configuredWifi.SSID;
                // The map acts as a seen-set keyed by SSID. Its stored BSSID values are never read
                // back.
                if (stringMap.containsKey(ssid1)) {
                    continue;
                }
                String bssid = configuredWifi.BSSID;
                stringMap.put(ssid1, bssid);
                JSONObject json = new JSONObject();
                json.put("ssid", ssid1);
                json.put("bssid", bssid);
                jsonArray.put(json);
            }
        } catch (Exception e) {
        }
        String result;
        if (jsonArray.length() > 0) {
            result = jsonArray.toString();
        } else {
            result = EMPTY;
        }
        TraceWeaver.o(44765);
        return result;
    }

    /**
     * Builds one JSON object from the current Wi-Fi connection, the local IP, the gateway, link
     * speed, RSSI and network id. It nests the scan and configured-network results as string
     * values. The whole block runs only when telephonyManager is non-null, and an exception keeps
     * the entries already added.
     */
    public static String getWifiInfo() {
        TraceWeaver.i(44808);
        JSONObject json = new JSONObject();
        if (telephonyManager != null) {
            try {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // getLocalIpAddress walks all interfaces, so the address may come from any
                // interface, not necessarily Wi-Fi, and may be null.
                String ip = getLocalIpAddress();
                String ssid0 = wifiInfo.getSSID();
                String ssid = ssid0;
                // A quoted SSID has its first and last characters removed. For example,
                // "\"HomeNet\"" becomes HomeNet, while an unquoted or empty SSID is kept as-is.
                if (!HexZipCodec.isEmpty(ssid0) && ssid0.startsWith("\"")) {
                    ssid = ssid0.substring(1, ssid0.length() - 1);
                }
                boolean wifiEnabled = wifiManager.isWifiEnabled();

                putJsonValue(json, "", ip);
                putJsonValue(json, "", wifiInfo.getBSSID());
                putJsonValue(json, "", ssid);
                putJsonValue(json, "", ip);
                // The gateway is taken from DHCP info only while Wi-Fi is enabled, and
                // NetworkHelper.formatIpv4 turns its int form into text.
                if (wifiEnabled) {
                    putJsonValue(json, "",
                            NetworkHelper.formatIpv4(wifiManager.getDhcpInfo().gateway));
                }
                putJsonValue(json, "", wifiInfo.getLinkSpeed());
                putJsonValue(json, "", wifiInfo.getRssi() + EMPTY);
                putJsonValue(json, "", wifiInfo.getNetworkId() + EMPTY);
                // The scan and configured-network lists are stored as JSON text strings, not as
                // nested arrays, and are EMPTY when those lists are empty.
                putJsonValue(json, "", getWifiScanResults());
                putJsonValue(json, "", getConfiguredWifiNetworks());
                // The extra NetworkHelper details are added only when privacy bit 16 is allowed,
                // the same bit that gates getPackageMapInfo.
                if (DXRiskInternal.isPrivacyAllowNative(16L)) {
                    putJsonValue(json, "",
                            NetworkHelper.getWifiDetails(wifiInfo));
                    putJsonValue(json, "",
                            NetworkHelper.getHardwareAddress());
                    putJsonValue(json, "",
                            NetworkHelper.getDhcpDetails());
                    putJsonValue(json, "",
                            NetworkHelper.getLinkDetails());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String result = json.toString();
        TraceWeaver.o(44808);
        return result;
    }

    /**
     * Lists Wi-Fi scan results as objects with SSID, BSSID, signal level and frequency. Only the
     * first result per SSID is kept, in the order the manager returns them. Two access points
     * sharing one SSID, for example one at 2412 MHz and one at 5180 MHz, yield a single entry.
     */
    public static String getWifiScanResults() {
        TraceWeaver.i(44752);
        JSONArray jsonArray = new JSONArray();
        try {
            List<ScanResult> scanResultList = wifiManager.getScanResults();
            Map<String, Integer> stringIntegerMap = new HashMap<>();

            for (ScanResult wifiResult : scanResultList) {
                String ssid = wifiResult.SSID;
                int level = wifiResult.level;
                // Deduplication is by SSID only, so hidden networks that report the same empty
                // SSID also collapse into one entry.
                if (stringIntegerMap.containsKey(ssid)) {
                    continue;
                }
                stringIntegerMap.put(ssid, level);
                JSONObject json = new JSONObject();
                json.put("ssid", ssid);
                json.put("bssid", wifiResult.BSSID);
                json.put("level", level);
                json.put("frequency", wifiResult.frequency);
                jsonArray.put(json);
            }
        } catch (Exception e) {
        }
        String result;
        if (jsonArray.length() > 0) {
            result = jsonArray.toString();
        } else {
            result = EMPTY;
        }
        TraceWeaver.o(44752);
        return result;
    }

    /**
     * Returns the absolute path of a "stee" directory under the app's internal files directory,
     * creating it on first use. The mkdirs result is not checked, so the path is returned even if
     * creation failed. A Throwable, such as a missing context, returns EMPTY.
     */
    public static String getSteeDirectory() {
        TraceWeaver.i(44435);
        try {
            Context context = ContextHolder.getContext();
            File internalStorageDir = context.getFilesDir();
            File steeDirectory = new File(internalStorageDir, "stee");
            if (!steeDirectory.exists()) {
                steeDirectory.mkdirs();
            }
            String result = steeDirectory.getAbsolutePath();
            TraceWeaver.o(44435);
            return result;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44435);
        return EMPTY;
    }

    /**
     * Looks up each manager only while its field is null. A failed lookup leaves the field null,
     * so a later call retries just that one. TelephonyHelper.initTelephony receives the telephony
     * manager right after it is fetched, and is skipped if the lookup threw before that point.
     */
    public static void initManagers() {
        TraceWeaver.i(44345);
        if (telephonyManager == null) {
            try {
                Context context = ContextHolder.getContext();
                telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                TelephonyHelper.initTelephony(telephonyManager);
            } catch (Exception ignored) {
            }
        }
        if (wifiManager == null) {
            try {
                Context context = ContextHolder.getContext();
                wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
            } catch (Exception ignored) {
            }
        }
        TraceWeaver.o(44345);
    }

    /**
     * Scans every network interface and returns true at the first one that is up, has at least one
     * interface address and passes the name comparison. A null enumeration or any Throwable yields
     * false. getProxyInfo uses this result to add its interface flag.
     */
    public static boolean isNetworkInterfaceUp() {
        TraceWeaver.i(44516);
        boolean result = false;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                    if (networkInterface.isUp()) {
                        if (networkInterface.getInterfaceAddresses().size() != 0
                                && (EMPTY.equals(networkInterface.getName())
                                || EMPTY.equals(networkInterface.getName()))) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        TraceWeaver.o(44516);
        return result;
    }

    /**
     * Returns the static sdkVersion field.
     */
    public static String getSdkVersion() {
        TraceWeaver.i(44781);
        String result = sdkVersion;
        TraceWeaver.o(44781);
        return result;
    }

    /**
     * Returns the SECONDARY_STORAGE environment variable, which is null when the variable is
     * undefined.
     */
    public static String getSecondaryStorage() {
        TraceWeaver.i(44494);
        String storage = System.getenv("SECONDARY_STORAGE");
        TraceWeaver.o(44494);
        return storage;
    }

    /**
     * Creates a new single-thread executor for each call and queues one task. With tls set the
     * task is SecureRequestTask, otherwise RequestTask, and both get the same arguments. The
     * method returns at once, and no response reaches the caller from here.
     */
    public static void sendRequestAsync(int mode, String url, byte[] message, boolean tls, String contentType) {
        TraceWeaver.i(44350);
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Runnable runnable = tls ?
                new SecureRequestTask(mode, url, message, tls, contentType) :
                new RequestTask(mode, url, message, tls, contentType);
        executorService.execute(runnable);
        TraceWeaver.o(44350);
    }

    /**
     * Central writer for the JSON getters. A String[] is joined with a comma after every element,
     * so {"a","b"} becomes "a,b,". Any other non-String value, including numbers, booleans, lists
     * and null, is converted by string concatenation before json.put. Every failure is swallowed,
     * so a bad entry is silently skipped.
     */
    public static void putJsonValue(JSONObject json, String key, Object value) {
        TraceWeaver.i(44414);
        try {
            if (value instanceof String[]) {
                StringBuilder sb = new StringBuilder();
                for (String v : (String[]) value) {
                    sb.append(v + ",");
                }
                value = sb.toString();
            } else if (!(value instanceof String)) {
                value = value + EMPTY;
            }
            json.put(key, value);
        } catch (Throwable ignored) {
        }
        TraceWeaver.o(44414);
    }

    /**
     * Checks the 0 to 65535 range inclusively. getNeighboringCells uses it on LAC values, so -1
     * (unknown cell) is rejected, 65535 passes and 65536 is rejected.
     */
    public static boolean isValidPort(int port) {
        TraceWeaver.i(44819);
        boolean result = (port >= 0 && port <= 65535);
        TraceWeaver.o(44819);
        return result;
    }

    /**
     * Requires location permission, returning EMPTY otherwise. Each GSM, CDMA, WCDMA or LTE
     * CellInfo becomes an object with signal_strength and cell_identity sub-objects; any other
     * cell type is skipped by continue. One catch wraps the loop, so an exception keeps the cells
     * already collected and drops the rest. An empty array returns EMPTY.
     */
    public static String getCellInfo() {
        TraceWeaver.i(44845);
        JSONArray array = new JSONArray();
        if (!PermissionHelper2.hasLocationPermission()) {
            TraceWeaver.o(44845);
            return EMPTY;
        }
        try {
            List<CellInfo> infos = telephonyManager.getAllCellInfo();
            if (infos != null) {
                if (infos.size() > 0) {
                    for (CellInfo info : infos) {
                        JSONObject obj;
                        JSONObject jobject_signal_strength;
                        JSONObject jobject_cell_identity;
                        if (info instanceof CellInfoGsm) {
                            obj = new JSONObject();
                            jobject_signal_strength = new JSONObject();
                            jobject_cell_identity = new JSONObject();

                            CellSignalStrengthGsm cse = ((CellInfoGsm) info).getCellSignalStrength();

                            jobject_signal_strength.put("AsuLevel", cse.getAsuLevel());
                            jobject_signal_strength.put(EMPTY, cse.getDbm());
                            jobject_signal_strength.put("Level", cse.getLevel());
                            CellIdentityGsm cie = ((CellInfoGsm) info).getCellIdentity();
                            jobject_cell_identity.put(EMPTY, cie.getCid());
                            jobject_cell_identity.put(EMPTY, cie.getLac());
                            // From API 28 (P) the MCC and MNC are taken as strings and ARFCN and
                            // BSIC are added. Older releases only provide the integer MCC and MNC
                            // getters.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                jobject_cell_identity.put(EMPTY, cie.getMccString());
                                jobject_cell_identity.put(EMPTY, cie.getMncString());
                                jobject_cell_identity.put(EMPTY, cie.getArfcn());
                                jobject_cell_identity.put(EMPTY, cie.getBsic());
                            } else {
                                jobject_cell_identity.put(EMPTY, cie.getMcc());
                                jobject_cell_identity.put(EMPTY, cie.getMnc());
                            }
                            obj.put("signal_strength", jobject_signal_strength);
                            obj.put("cell_identity", jobject_cell_identity);
                            obj.put("string", EMPTY);
                            obj.put("type", EMPTY);
                        } else if (info instanceof CellInfoCdma) {
                            obj = new JSONObject();
                            jobject_signal_strength = new JSONObject();
                            jobject_cell_identity = new JSONObject();
                            CellSignalStrengthCdma cse = ((CellInfoCdma) info).getCellSignalStrength();

                            jobject_signal_strength.put("AsuLevel", cse.getAsuLevel());
                            jobject_signal_strength.put(EMPTY, cse.getCdmaDbm());
                            jobject_signal_strength.put(EMPTY, cse.getCdmaLevel());
                            jobject_signal_strength.put(EMPTY, cse.getCdmaEcio());
                            jobject_signal_strength.put(EMPTY, cse.getDbm());
                            jobject_signal_strength.put("Level", cse.getEvdoDbm());
                            jobject_signal_strength.put(EMPTY, cse.getEvdoEcio());
                            jobject_signal_strength.put(EMPTY, cse.getEvdoLevel());
                            jobject_signal_strength.put(EMPTY, cse.getEvdoSnr());
                            jobject_signal_strength.put("Level", cse.getLevel());

                            CellIdentityCdma cie = ((CellInfoCdma) info).getCellIdentity();

                            jobject_cell_identity.put("BasestationId", cie.getBasestationId());
                            // Integer.MAX_VALUE marks an unknown CDMA base-station position.
                            // Otherwise the values are in quarter arc-seconds, so dividing by
                            // 14400 (3600 × 4) gives degrees; for example, 1,607,040 / 14400 =
                            // 111.6.
                            if (cie.getLatitude() != Integer.MAX_VALUE) {
                                DecimalFormat df = new DecimalFormat(EMPTY);
                                String lng = df.format(cie.getLongitude() / 14400.0D);
                                String lat = df.format(cie.getLatitude() / 14400.0D);
                                jobject_cell_identity.put("Latitude", lng);
                                jobject_cell_identity.put("Longitude", lat);
                            }
                            jobject_cell_identity.put("NetworkId", cie.getNetworkId());
                            jobject_cell_identity.put("SystemId", cie.getSystemId());
                            obj.put("signal_strength", jobject_signal_strength);
                            obj.put("cell_identity", jobject_cell_identity);
                            obj.put("string", EMPTY);
                            obj.put("type", EMPTY);
                            obj.put("signal_strength", jobject_signal_strength);
                            obj.put("cell_identity", jobject_cell_identity);
                            obj.put("string", EMPTY);
                            obj.put("type", EMPTY);
                        } else if (info instanceof CellInfoWcdma) {
                            int sdk_int = Build.VERSION.SDK_INT;
                            obj = new JSONObject();
                            jobject_signal_strength = new JSONObject();
                            jobject_cell_identity = new JSONObject();

                            CellSignalStrengthWcdma cse = ((CellInfoWcdma) info).getCellSignalStrength();
                            jobject_signal_strength.put("AsuLevel", cse.getAsuLevel());
                            jobject_signal_strength.put(EMPTY, cse.getDbm());
                            jobject_signal_strength.put("Level", cse.getLevel());
                            CellIdentityWcdma cie = ((CellInfoWcdma) info).getCellIdentity();
                            // getUarfcn exists only from API 24 (N), so older releases omit that
                            // entry.
                            if (sdk_int >= Build.VERSION_CODES.N)
                                jobject_cell_identity.put(EMPTY, cie.getUarfcn());
                            jobject_cell_identity.put(EMPTY, cie.getCid());
                            jobject_cell_identity.put(EMPTY, cie.getLac());
                            jobject_cell_identity.put(EMPTY, cie.getPsc());
                            // API 28 adds string MCC and MNC plus the combined operator code.
                            // Older releases fall back to the integer getters.
                            if (sdk_int >= Build.VERSION_CODES.P) {
                                jobject_cell_identity.put(EMPTY, cie.getMccString());
                                jobject_cell_identity.put(EMPTY, cie.getMncString());
                                jobject_cell_identity.put(EMPTY, cie.getMobileNetworkOperator());
                            } else {
                                jobject_cell_identity.put(EMPTY, cie.getMcc());
                                jobject_cell_identity.put(EMPTY, cie.getMnc());
                            }
                            obj.put("signal_strength", jobject_signal_strength);
                            obj.put("cell_identity", jobject_cell_identity);
                            obj.put("string", EMPTY);
                            obj.put("type", EMPTY);
                        } else if (info instanceof CellInfoLte) {
                            obj = new JSONObject();
                            jobject_signal_strength = new JSONObject();
                            JSONObject jobject_string = new JSONObject();
                            jobject_cell_identity = new JSONObject();
                            CellSignalStrengthLte cse = ((CellInfoLte) info).getCellSignalStrength();

                            jobject_signal_strength.put("AsuLevel", cse.getAsuLevel());
                            jobject_signal_strength.put(EMPTY, cse.getDbm());
                            jobject_signal_strength.put("Level", cse.getLevel());
                            // The timing advance is stored as reported, with no filtering of
                            // unavailable values.
                            jobject_signal_strength.put("TimingAdvance",
                                    cse.getTimingAdvance());

                            // Parses the text of the LTE signal-strength toString into key/value
                            // pairs after the first ": ". For example, "CellSignalStrengthLte:
                            // ss=-90 rsrp=-100" gives {"ss":"-90","rsrp":"-100"}. Text without ":
                            // ", or a token without "=", throws, and the outer catch then ends the
                            // loop.
                            String str = cse.toString();
                            if (!HexZipCodec.isEmpty(str)) {
                                str = str.split(": ")[1];
                                String[] strArr = str.split(" ");
                                for (int i = 0; i < strArr.length; i++) {
                                    String[] keyValue = strArr[i].split("=");
                                    jobject_string.put(keyValue[0], keyValue[1]);
                                }
                            }

                            CellIdentityLte cie = ((CellInfoLte) info).getCellIdentity();

                            jobject_cell_identity.put(EMPTY, cie.getCi());
                            jobject_cell_identity.put(EMPTY, cie.getEarfcn());
                            jobject_cell_identity.put(EMPTY, cie.getPci());
                            jobject_cell_identity.put(EMPTY, cie.getTac());
                            // API 28 adds string MCC and MNC, the operator code and the bandwidth.
                            // Older releases fall back to the integer getters.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                jobject_cell_identity.put(EMPTY, cie.getMccString());
                                jobject_cell_identity.put(EMPTY, cie.getMncString());
                                jobject_cell_identity.put(EMPTY, cie.getMobileNetworkOperator());
                                jobject_cell_identity.put(EMPTY, cie.getBandwidth());
                            } else {
                                jobject_cell_identity.put(EMPTY, cie.getMcc());
                                jobject_cell_identity.put(EMPTY, cie.getMnc());
                            }

                            obj.put("signal_strength", jobject_signal_strength);
                            obj.put("cell_identity", jobject_cell_identity);
                            obj.put("string", jobject_string);
                            obj.put("type", "lte");
                        } else {
                            continue;
                        }
                        array.put(obj);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String result;
        if (array.length() > 0) {
            result = array.toString();
        } else {
            result = EMPTY;
        }
        TraceWeaver.o(44845);
        return result;
    }

    /**
     * Returns null without connecting when INTERNET permission is missing. Otherwise it opens a
     * connection with Proxy.NO_PROXY, so system proxy settings are bypassed. It POSTs the message
     * or issues a GET, and returns the body only for status 200. Any other status or exception
     * returns null after logging. Streams and the connection are closed in finally.
     */
    public static byte[] httpRequest(int mode, String url, byte[] message, boolean tls, String contentType) {
        TraceWeaver.i(44359);
        if (!PermissionHelper2.hasPermission("android.permission.INTERNET")) {
            TraceWeaver.o(44359);
            return null;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        byte[] bytes = null;
        DataOutputStream dos = null;
        try {
            URL Url = new URL(url);
            // 打开连接
            Proxy proxy = Proxy.NO_PROXY;
            connection = (HttpURLConnection) Url.openConnection(proxy);
            // Both connect and read time out after 15,000 ms. A timeout raises an exception that
            // the catch logs, and the result stays null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "keep-Alive");
            connection.setRequestProperty("User-Agent", "STEE-SDK");
            // The comparison is exact and case-sensitive, so "JSON" or a null contentType is sent
            // as application/octet-stream.
            if ("json".equals(contentType)) {
                connection.setRequestProperty("Content-type", "application/json");
            } else {
                connection.setRequestProperty("Content-type", "application/octet-stream");
            }
            // Any mode other than MODE_GET takes this branch. A null message makes dos.write
            // throw, and that lands in the catch.
            if (mode != MODE_GET) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Read from the connection. Default is true.
                connection.setDoInput(true);
                // Set the cache to false
                connection.setUseCaches(false);
                // Get the output stream
                dos = new DataOutputStream(connection.getOutputStream());
                // Write the request body
                dos.write(message);
                dos.flush();
            } else {
                connection.setUseCaches(false);
                connection.setRequestMethod("GET");
                connection.connect();
            }

            // Read the return value
            if (connection.getResponseCode() != 200) {
                Log.e(LOG_TAG, "fail on fetching " + connection.getResponseCode());
            } else {
                inputStream = connection.getInputStream();
                inputStream = new BufferedInputStream(inputStream);
                // Read the response body into a byte array
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                int len;
                // The body is copied in 256-byte chunks until read returns -1. For example, a
                // 600-byte response is read as 256, 256 and 88 bytes.
                while ((len = inputStream.read(buf)) > 0) {
                    baos.write(buf, 0, len);
                }
                bytes = baos.toByteArray();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, url + " getResponseCode:" + url, e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (dos != null) {
                    dos.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
            }

        }
        TraceWeaver.o(44359);
        return bytes;
    }

    /**
     * Records the package name, label, version data, install and update times, flags, monkey
     * state, a launcher resolution and available languages. The package name is written before the
     * try, so it survives later failures. A Throwable inside the try keeps the entries already
     * added. The lock on EMPTY is the same object getVersionName locks, but not the "lock" literal
     * used by getVersionCode.
     */
    public static String getAppInfo() {
        TraceWeaver.i(44536);
        Context context = ContextHolder.getContext();
        JSONObject jsonObject = new JSONObject();
        String packageName;
        synchronized (EMPTY) {
            PackageManager pm = context.getPackageManager();
            packageName = context.getPackageName();
            putJsonValue(jsonObject, "", packageName);
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                String label = applicationInfo.loadLabel(pm).toString();
                putJsonValue(jsonObject, "", label);
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                String versionName = packageInfo.versionName;
                putJsonValue(jsonObject, "", versionName);
                int versionCode = packageInfo.versionCode;
                putJsonValue(jsonObject, "", versionCode);
                long firstInstallTime = packageInfo.firstInstallTime;
                putJsonValue(jsonObject, "", firstInstallTime);
                long lastUpdateTime = packageInfo.lastUpdateTime;
                putJsonValue(jsonObject, "", lastUpdateTime);
                int flags = applicationInfo.flags;
                putJsonValue(jsonObject, "", flags);
                // ActivityManager.isUserAMonkey reports whether the UI is being driven by the
                // monkey test tool. That case and the normal case store different values.
                Object monkey = ActivityManager.isUserAMonkey() ? EMPTY : 0;
                putJsonValue(jsonObject, "", monkey);
                Intent launch = new Intent(Intent.ACTION_MAIN);
                launch.addCategory(Intent.CATEGORY_LAUNCHER);
                // The MAIN/LAUNCHER intent has no package set, so the recorded package is whatever
                // the resolver returns across the device. A null resolution throws, which skips
                // the language list.
                String entry = pm.resolveActivity(launch, 0).activityInfo.packageName;
                putJsonValue(jsonObject, "", entry);
                List<String> languages = getAvailableLanguages();
                // The List goes through putJsonValue's non-String path, so it is stored as its
                // toString text rather than a JSON array.
                putJsonValue(jsonObject, "", languages);
            } catch (Throwable ignored) {
            }
        }
        String result = jsonObject.toString();
        TraceWeaver.o(44536);
        return result;
    }

    /**
     * Mirrors httpRequest over HTTPS with a TLS SSLContext. The permission gate, timeouts,
     * headers, POST/GET split, 200-only body read and null-on-failure behaviour are the same. The
     * tls flag chooses the trust managers, and the socket factory is wrapped in
     * TlsSocketFactoryWrapper before use.
     */
    public static byte[] httpsRequest(int mode, String url, byte[] message, boolean tls, String contentType) {
        TraceWeaver.i(44386);
        if (!PermissionHelper2.hasPermission("android.permission.INTERNET")) {
            TraceWeaver.o(44386);
            return null;
        }
        HttpsURLConnection connection = null;
        InputStream inputStream = null;
        byte[] bytes = null;
        DataOutputStream dos = null;
        try {
            URL Url = new URL(url);
            // 采用https方式访问
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager[] trustManagers;
            // With tls set, the server chain must pass SaasCertificateTrustManager. Otherwise null
            // is passed to init, which makes SSLContext use the platform's default trust managers.
            if (tls) {
                trustManagers = new X509TrustManager[]{new SaasCertificateTrustManager()};
            } else {
                trustManagers = null;
            }

            sslContext.init(null, trustManagers, new SecureRandom());
            Proxy proxy = Proxy.NO_PROXY;
            connection = (HttpsURLConnection) Url.openConnection(proxy);

            connection.setSSLSocketFactory(new TlsSocketFactoryWrapper(sslContext.getSocketFactory()));

            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "keep-Alive");
            connection.setRequestProperty("User-Agent", "STEE-SDK");
            if ("json".equals(contentType)) {
                connection.setRequestProperty("Content-type", "application/json");
            } else {
                connection.setRequestProperty("Content-type", "application/octet-stream");
            }
            if (mode != MODE_GET) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                dos = new DataOutputStream(connection.getOutputStream());
                dos.write(message);
                dos.flush();
            } else {
                connection.setUseCaches(false);
                connection.setRequestMethod("GET");
                connection.connect();
            }

            if (connection.getResponseCode() != 200) {
                Log.e(LOG_TAG, "fail on fetching " + connection.getResponseCode());
            } else {
                inputStream = connection.getInputStream();
                inputStream = new BufferedInputStream(inputStream);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                int len;
                while ((len = inputStream.read(buf)) > 0) {
                    baos.write(buf, 0, len);
                }
                bytes = baos.toByteArray();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "fail on fetching " + url, e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (dos != null) {
                    dos.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
            }

        }
        TraceWeaver.o(44386);
        return bytes;
    }

    /**
     * Requires privacy bit 256 and a non-null context, returning EMPTY otherwise. Each installed
     * package becomes "name-label-firstInstallTime", for example
     * "com.example.app-Example-1600000000000". The array text is compressed by
     * HexZipCodec.zipString and Base64-encoded. It is synchronized on the class, so it also
     * excludes the androidId block in getDeviceInfo.
     */
    public static synchronized String getInstalledPackages() {
        TraceWeaver.i(44524);
        if (!DXRiskInternal.isPrivacyAllowNative(256L)) {
            TraceWeaver.o(44524);
            return EMPTY;
        }
        JSONArray array = new JSONArray();
        Context context = ContextHolder.getContext();
        if (context == null) {
            TraceWeaver.o(44524);
            return EMPTY;
        }
        PackageManager pm = context.getPackageManager();
        // Flag 64 is PackageManager.GET_SIGNATURES, so each PackageInfo is loaded with signing
        // data even though only name, label and install time are used here.
        List<PackageInfo> packages = pm.getInstalledPackages(64);
        for (PackageInfo packageInfo : packages) {
            String temp = new StringBuilder(packageInfo.packageName).append("-")
                    .append(packageInfo.applicationInfo.loadLabel(pm).toString())
                    .append("-").append(packageInfo.firstInstallTime).toString();
            array.put(temp);
        }
        int length = array.length();
        String result;
        if (length > 0) {
            result = array.toString();
            // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP drops line breaks.
            // Padding '=' is kept because NO_PADDING is not set.
            result = Base64.encodeToString(HexZipCodec.zipString(result), Base64.NO_WRAP | Base64.URL_SAFE);
        } else {
            result = EMPTY;
        }
        TraceWeaver.o(44524);
        return result;
    }

    public static byte[] request(int mode, String url, byte[] message, boolean tls, String contentType) {
        TraceWeaver.i(44357);
        byte[] result;
        if (url.startsWith("https://")) {
            result = httpsRequest(mode, url, message, tls, contentType);
        } else {
            result = httpRequest(mode, url, message, tls, contentType);
        }
        TraceWeaver.o(44357);
        return result;
    }

    /**
     * Returns the app's versionName, or null when PackageManager returns no info. A thrown
     * exception, such as NameNotFoundException, yields EMPTY instead.
     */
    public static String getVersionName() {
        TraceWeaver.i(44443);
        try {
            Context context = ContextHolder.getContext();
            PackageInfo packageInfo;
            synchronized (EMPTY) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }
            String result = packageInfo != null ? packageInfo.versionName : null;
            TraceWeaver.o(44443);
            return result;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44443);
        return EMPTY;
    }

    /**
     * Returns the app's versionCode, or -1 when the lookup fails or returns null. The lock is the
     * interned "lock" literal, shared by any code synchronizing on that same literal.
     */
    public static int getVersionCode() {
        TraceWeaver.i(44456);
        Context context = ContextHolder.getContext();
        PackageInfo packageInfo = null;
        synchronized ("lock") {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Throwable ignored) {
            }
        }
        int result = (packageInfo != null) ? packageInfo.versionCode : -1;
        TraceWeaver.o(44456);
        return result;
    }

    /**
     * Records system, call, music and ring volumes, the ringer mode, and the maximum alarm volume.
     * audioManager is cached after the first lookup. A failure stops at the failing entry but
     * still returns the partial object, never EMPTY.
     */
    public static String getAudioInfo() {
        TraceWeaver.i(44896);
        JSONObject json = new JSONObject();
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) ContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
            }
            putJsonValue(json, "",
                    audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));//系统音量
            putJsonValue(json, "", audioManager.getRingerMode());//铃声模式
            putJsonValue(json, "",
                    audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));//通话音量
            putJsonValue(json, "",
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));//闹钟的最大音量
            putJsonValue(json, "",
                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));//音乐音量
            putJsonValue(json, "",
                    audioManager.getStreamVolume(AudioManager.STREAM_RING));//铃声音量
        } catch (Exception ignored) {
        }
        String result = json.toString();
        TraceWeaver.o(44896);
        return result;
    }

    /**
     * Tries the bluetooth_address and bluetooth_name secure settings first. With BLUETOOTH
     * permission it then reads the adapter: below API 23 through the public getters (needs
     * BLUETOOTH_ADMIN), from API 23 through the adapter's internal service objects. It returns
     * null rather than EMPTY when nothing was recorded.
     */
    public static String getBluetoothInfo() {
        TraceWeaver.i(44597);
        JSONObject jsonObject = new JSONObject();
        String address = null;
        String name = null;
        Context context = ContextHolder.getContext();
        try {
            address = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
            name = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
            if (address != null) {
                putJsonValue(jsonObject, "", address);
                putJsonValue(jsonObject, "", name);
            }
        } catch (Exception e) {
            // A settings failure clears the address, so the adapter path below decides on its own.
            address = null;
        }

        if (PermissionHelper2.hasPermission("android.permission.BLUETOOTH")) {
            int sdkInt = Build.VERSION.SDK_INT;
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            try {
                // Below API 23 (M), the public getAddress/getName are used only when the adapter
                // exists and BLUETOOTH_ADMIN is granted. Otherwise the values from the settings
                // step stay in place.
                if (Build.VERSION_CODES.M > sdkInt) {
                    if (btAdapter != null) {
                        if (PermissionHelper2.hasPermission("android.permission.BLUETOOTH_ADMIN")) {
                            address = btAdapter.getAddress();
                            name = btAdapter.getName();
                        }
                    }
                } else {
                    // Read the address from the adapter's hidden service objects via reflection
                    Field field = null;
                    Object bluetoothManagerService = null;
                    // Tries the fields mService and then mManagerService, calling getAddress and
                    // getName on whichever object is present. The loop stops at the first address
                    // that NetworkHelper.isValidAddress accepts. A missing field or method throws,
                    // which the catch turns into a null address.
                    for (String fieldName : new String[]{"mService", "mManagerService"}) {
                        field = BluetoothAdapter.class.getDeclaredField(fieldName);
                        field.setAccessible(true);
                        if (btAdapter != null) {
                            bluetoothManagerService = field.get(btAdapter);
                        } else {
                            bluetoothManagerService = null;
                        }
                        if (bluetoothManagerService != null) {
                            Method getAddressMethod = bluetoothManagerService.getClass()
                                    .getDeclaredMethod("getAddress");
                            Method getNameMethod = bluetoothManagerService.getClass()
                                    .getDeclaredMethod("getName");
                            if (getAddressMethod != null) {
                                getAddressMethod.setAccessible(true);
                                address = (String) getAddressMethod.invoke(bluetoothManagerService);
                            }
                            if (getNameMethod != null) {
                                getNameMethod.setAccessible(true);
                                name = (String) getNameMethod.invoke(bluetoothManagerService);
                            }
                        }
                        // An address that fails validation is cleared, so it never reaches the
                        // JSON. The name may still hold a value, but it is written only alongside
                        // an address.
                        if (NetworkHelper.isValidAddress(address)) {
                            break;
                        } else {
                            address = null;
                        }
                    }
                }
            } catch (Throwable t) {
                address = null;
            }
            if (address != null) {
                putJsonValue(jsonObject, "", address);
                putJsonValue(jsonObject, "", name);
            }
        }

        // An empty object becomes null here, unlike most getters, which return EMPTY. Callers must
        // handle null.
        String result = jsonObject.length() > 0 ? jsonObject.toString() : null;
        TraceWeaver.o(44597);
        return result;
    }

    /**
     * Requires location permission, returning EMPTY otherwise. It records the serving cell's
     * identifiers for GSM or CDMA phones; other phone types add nothing here. It then always
     * appends the getCellInfo and getNeighboringCells strings, because those calls sit after the
     * try and run even when the switch failed.
     */
    public static String getCellLocation() {
        TraceWeaver.i(44826);
        JSONObject json = new JSONObject();
        if (!PermissionHelper2.hasLocationPermission()) {
            TraceWeaver.o(44826);
            return EMPTY;
        }
        try {
            switch (telephonyManager.getPhoneType()) {
                case TelephonyManager.PHONE_TYPE_GSM:
                    GsmCellLocation loc = (GsmCellLocation) telephonyManager.getCellLocation();
                    if (loc != null) {
                        String cid = String.valueOf(loc.getCid());
                        String lac = String.valueOf(loc.getLac());
                        String psc = String.valueOf(loc.getPsc());
                        putJsonValue(json, "", cid);
                        putJsonValue(json, "", lac);
                        putJsonValue(json, "", psc);
                        putJsonValue(json, "", EMPTY);
                    }
                    break;
                case TelephonyManager.PHONE_TYPE_CDMA:
                    CdmaCellLocation loc2 = (CdmaCellLocation) telephonyManager.getCellLocation();

                    if (loc2 != null) {
                        String baseStationId = String.valueOf(loc2.getBaseStationId());
                        String networkId = String.valueOf(loc2.getNetworkId());
                        String systemId = String.valueOf(loc2.getSystemId());

                        putJsonValue(json, "", baseStationId);
                        putJsonValue(json, "", networkId);
                        putJsonValue(json, "", systemId);
                        putJsonValue(json, "", EMPTY);
                        // Integer.MAX_VALUE marks an unknown base-station position. Otherwise the
                        // quarter-arc-second values are divided by 14400 to get degrees, as in
                        // getCellInfo.
                        if (loc2.getBaseStationLatitude() != Integer.MAX_VALUE) {
                            String lat;
                            String lng;
                            DecimalFormat df = new DecimalFormat(EMPTY);
                            lat = df.format(loc2.getBaseStationLongitude() / 14400.0D);
                            lng = df.format(loc2.getBaseStationLatitude() / 14400.0D);
                            putJsonValue(json, "", lat);
                            putJsonValue(json, "", lng);
                        }

                    }
                    break;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String cellInfo = getCellInfo();
        putJsonValue(json, "", cellInfo);
        String neighboringCells = getNeighboringCells();
        putJsonValue(json, "", neighboringCells);
        String result = json.toString();
        TraceWeaver.o(44826);
        return result;
    }

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED intent: calling registerReceiver with a null
     * receiver returns the last broadcast without registering anything. When that intent is null
     * the result is the empty JSON object string. A Throwable returns EMPTY.
     */
    public static String getBatteryInfo() {
        TraceWeaver.i(44660);
        try {
            JSONObject json = new JSONObject();
            Context context = ContextHolder.getContext();
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.getApplicationContext().
                    registerReceiver(null, ifilter);
            // 电池状态
            if (batteryStatus != null) {
                putJsonValue(json, "",
                        batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
                putJsonValue(json, "",
                        batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN));
                putJsonValue(json, "",
                        batteryStatus.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false));
                // Level and scale are stored raw, so the charge percentage is level × 100 / scale;
                // for example, 45 and 100 give 45%.
                putJsonValue(json, "",
                        batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
                putJsonValue(json, "",
                        batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0));
                putJsonValue(json, "",
                        batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
                // Voltage is in millivolts and temperature in tenths of a degree Celsius. For
                // example, 312 means 31.2 °C; 0 is the fallback when the extra is absent.
                putJsonValue(json, "",
                        batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
                putJsonValue(json, "",
                        batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
                putJsonValue(json, "",
                        batteryStatus.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
            }
            String result = json.toString();
            TraceWeaver.o(44660);
            return result;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44660);
        return EMPTY;
    }

    /**
     * Copies Build and Build.VERSION fields into one JSON object. There is no try, so any
     * exception propagates to the caller rather than producing EMPTY.
     */
    public static String getBuildInfo() {
        TraceWeaver.i(44678);
        JSONObject json = new JSONObject();
        String VERSION_RELEASE = Build.VERSION.RELEASE; //VERSION_RELEASE
        putJsonValue(json, "", VERSION_RELEASE);

        int VERSION_SDK_INT = Build.VERSION.SDK_INT; //VERSION_SDK_INT
        // SECURITY_PATCH exists only from API 23, so older releases omit that entry.
        if (VERSION_SDK_INT >= 23) {
            String VERSION_SECURITY_PATCH = Build.VERSION.SECURITY_PATCH; // VERSION_SECURITY_PATCH
            putJsonValue(json, "", VERSION_SECURITY_PATCH);
        }


        String FINGERPRINT = Build.FINGERPRINT;// FINGERPRINT
        putJsonValue(json, "", FINGERPRINT);


        String BUILD_HARDWARE = Build.HARDWARE; //BUILD_HARDWARE
        putJsonValue(json, "", BUILD_HARDWARE);


        String BUILD_HOST = Build.HOST; //BUILD_HOST
        putJsonValue(json, "", BUILD_HOST);


        long BUILD_TIME = Build.TIME; //BUILD_TIME
        putJsonValue(json, "", BUILD_TIME);


        String BUILD_DEVICE = Build.DEVICE; //BUILD_DEVICE
        putJsonValue(json, "", BUILD_DEVICE);


        String BUILD_MODEL = Build.MODEL; // BUILD_MODEL
        putJsonValue(json, "", BUILD_MODEL);


        String BUILD_BRAND = Build.BRAND; //BUILD_BRAND
        putJsonValue(json, "", BUILD_BRAND);


        String BUILD_PRODUCT = Build.PRODUCT; //BUILD_PRODUCT
        putJsonValue(json, "", BUILD_PRODUCT);

        StringBuilder stringBuilder = new StringBuilder();
        // Joins the ABIs with a comma after each and then deletes the last character. For example,
        // {"arm64-v8a","armeabi-v7a"} gives "arm64-v8a,armeabi-v7a". An empty ABI array would make
        // deleteCharAt(-1) throw.
        for (String supportedAbi : Build.SUPPORTED_ABIS) {
            stringBuilder.append(supportedAbi).append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);


        String BUILD_SUPPORTED_ABIS = stringBuilder.toString(); // BUILD_SUPPORTED_ABIS
        putJsonValue(json, "", BUILD_SUPPORTED_ABIS);

        String BUILD_SUPPORTED_ABIS2 = stringBuilder.toString(); //BUILD_SUPPORTED_ABIS
        putJsonValue(json, "", BUILD_SUPPORTED_ABIS2);

        String BUILD_DISPLAY = Build.DISPLAY; //BUILD_DISPLAY
        putJsonValue(json, "", BUILD_DISPLAY);

        String BUILD_ID = Build.ID; //BUILD_ID
        putJsonValue(json, "", BUILD_ID);

        String BUILD_MANUFACTURER = Build.MANUFACTURER; //BUILD_MANUFACTURER
        putJsonValue(json, "", BUILD_MANUFACTURER);

        String BUILD_BOARD = Build.BOARD; //BUILD_BOARD
        putJsonValue(json, "", BUILD_BOARD);

        String BUILD_BOOTLOADER = Build.BOOTLOADER; //BUILD_BOOTLOADER
        putJsonValue(json, "", BUILD_BOOTLOADER);

        String BUILD_RADIO = Build.RADIO; //BUILD_RADIO
        putJsonValue(json, "", BUILD_RADIO);

        String BUILD_TAGS = Build.TAGS; //BUILD_TAGS
        putJsonValue(json, "", BUILD_TAGS);

        String BUILD_USER = Build.USER; //BUILD_USER
        putJsonValue(json, "", BUILD_USER);

        String BUILD_TYPE = Build.TYPE; //BUILD_TYPE
        putJsonValue(json, "", BUILD_TYPE);

        String RADIO_VERSION = Build.getRadioVersion(); //VERSION_RADIO

        putJsonValue(json, "", RADIO_VERSION);
        // BASE_OS also needs API 23, so it is added under the same version check.
        if (Build.VERSION.SDK_INT >= 23) {
            String VERSION_BASE_OS = Build.VERSION.BASE_OS; //VERSION_BASE_OS
            putJsonValue(json, "", VERSION_BASE_OS);
        }

        int VERSION_SDK = Build.VERSION.SDK_INT; //VERSION_SDK
        putJsonValue(json, "", VERSION_SDK);

        String VERSION_CODENAME = Build.VERSION.CODENAME; //VERSION_CODENAME
        putJsonValue(json, "", VERSION_CODENAME);

        String VERSION_INCREMENTAL = Build.VERSION.INCREMENTAL; //VERSION_INCREMENTAL
        putJsonValue(json, "", VERSION_INCREMENTAL);
        String result = json.toString();
        TraceWeaver.o(44678);
        return result;
    }

    /**
     * Records device and subscriber identifiers for SIM slot 0, and for slot 1 when
     * TelephonyHelper reports two or more phones. Each identifier other than the device id sits
     * behind its own privacy bit: 2 for subscriber id and phone number, 128 for SIM serial, 32 for
     * line-1 number, 64 for the settings id, 8 for the build serial. System properties, sensor and
     * feature probes and virtual-environment checks follow. Any Throwable returns EMPTY.
     */
    public static String getDeviceInfo() {
        TraceWeaver.i(44562);
        Context context = ContextHolder.getContext();
        JSONObject json = new JSONObject();
        String packageName = context.getPackageName();
        try {
            putJsonValue(json, "", TelephonyHelper.getDeviceId(0));
            if (DXRiskInternal.isPrivacyAllowNative(2L)) {
                putJsonValue(json, "", TelephonyHelper.getSubscriberId(0));
            }
            if (DXRiskInternal.isPrivacyAllowNative(128L)) {
                putJsonValue(json, "", TelephonyHelper.getSimSerial(0));
            }
            if (DXRiskInternal.isPrivacyAllowNative(2L)) {
                putJsonValue(json, "", TelephonyHelper.getPhoneNumber(0));
            }
            if (DXRiskInternal.isPrivacyAllowNative(32L)) {
                putJsonValue(json, "", TelephonyHelper.getLine1Number(0));
            }
            if (TelephonyHelper.getPhoneCount() >= 2) {
                putJsonValue(json, "", TelephonyHelper.getDeviceId(1));
                if (DXRiskInternal.isPrivacyAllowNative(2L)) {
                    putJsonValue(json, "", TelephonyHelper.getSubscriberId(1));
                }
                if (DXRiskInternal.isPrivacyAllowNative(128L)) {
                    putJsonValue(json, "", TelephonyHelper.getSimSerial(1));
                }
                if (DXRiskInternal.isPrivacyAllowNative(2L)) {
                    putJsonValue(json, "", TelephonyHelper.getPhoneNumber(1));
                }
                if (DXRiskInternal.isPrivacyAllowNative(32L)) {
                    putJsonValue(json, "", TelephonyHelper.getLine1Number(1));
                }
            }
            //Android_id
            if (DXRiskInternal.isPrivacyAllowNative(64L) && !androidIdLoaded) {
                synchronized (DeviceInfoCollector.class) {
                    if (!androidIdLoaded) {
                        androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
                        androidIdLoaded = true;
                    }
                }
            }
            // The cached value is added whenever it is non-empty, regardless of whether bit 64 is
            // allowed on this call.
            if (androidId != null && androidId.length() > 0) {
                putJsonValue(json, "", androidId);
            }
            if (DXRiskInternal.isPrivacyAllowNative(8L)) {
                String SERIAL = Build.SERIAL;
                putJsonValue(json, "", SERIAL);
            }
            String ro_hardware = DeviceProbe.getSystemProperty("ro.hardware");
            putJsonValue(json, "", ro_hardware);
            String ro_build_flavor = DeviceProbe.getSystemProperty("ro.build.flavor");
            putJsonValue(json, "", ro_build_flavor);
            String ro_product_model = DeviceProbe.getSystemProperty("ro.product.model");
            putJsonValue(json, "", ro_product_model);
            String ro_product_manufacturer = DeviceProbe.getSystemProperty("ro.product.manufacturer");
            putJsonValue(json, "", ro_product_manufacturer);
            String ro_product_board = DeviceProbe.getSystemProperty("ro.product.board");
            putJsonValue(json, "", ro_product_board);
            String ro_board_platform = DeviceProbe.getSystemProperty("ro.board.platform");
            putJsonValue(json, "", ro_board_platform);
            String getBaseband = DeviceProbe.getSystemProperty("gsm.version.baseband");
            putJsonValue(json, "", getBaseband);
            // Runs a shell command through DeviceProbe to read this process's cgroup file and
            // stores its output as text.
            String proc_self_cgroup = DeviceProbe.runShellScript("cat /proc/self/cgroup");
            putJsonValue(json, "", proc_self_cgroup);
            int idea_sensor_num = DeviceProbe.countSensors(context);
            putJsonValue(json, "", idea_sensor_num);
            boolean flashFeature = DeviceProbe.hasCameraFlashFeature(context);
            putJsonValue(json, "", flashFeature);
            boolean hasCameraFeature = DeviceProbe.hasCameraFeature(context);
            putJsonValue(json, "", hasCameraFeature);
            boolean hasBluetoothFeature = DeviceProbe.hasBluetoothFeature(context);
            putJsonValue(json, "", hasBluetoothFeature);
            boolean hasLightSensor = DeviceProbe.hasLightSensor(context);
            putJsonValue(json, "", hasLightSensor);
            // 检查DX标记
            boolean hasDXVirtualFeature2 = EmulatorDetector.hasVirtualMarker("DX_Virtual_" + packageName);
            putJsonValue(json, "", hasDXVirtualFeature2);
            // 检查硬件模拟
            boolean hasQemu = EmulatorDetector.hasEmulatorHardware(context);
            putJsonValue(json, "", hasQemu);
            // 综合判断是不是模拟环境
            if (DXRiskInternal.isPrivacyAllowNative(256L)) {
                boolean isVirtual = EmulatorDetector.isVirtualEnvironment(context);
                putJsonValue(json, "", isVirtual);
            }
            // 检查app是否debug
            boolean debuggable = EmulatorDetector.isDebuggableApp(context.getApplicationInfo());
            putJsonValue(json, "", debuggable);

            String result = json.toString();
            TraceWeaver.o(44562);
            return result;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44562);
        return EMPTY;
    }

    /**
     * Records operator, country, state and network-type data from TelephonyHelper for slots 0 and
     * 1. Slot 1 is queried without checking the phone count. Operator entries need privacy bit
     * 128, country and state need bit 1, and network type needs bit 2. Any Throwable returns
     * EMPTY.
     */
    public static String getSimInfo() {
        TraceWeaver.i(44587);
        JSONObject json = new JSONObject();
        try {
            String networkOperatorInfo = TelephonyHelper.getNetworkOperatorInfo();
            putJsonValue(json, "", networkOperatorInfo);
            if(DXRiskInternal.isPrivacyAllowNative(128L)) {
                String simOperator = TelephonyHelper.getSimOperator(0);
                putJsonValue(json, "", simOperator);
                String simOperator1 = TelephonyHelper.getSimOperator(1);
                putJsonValue(json, "", simOperator1);
            }
            if(DXRiskInternal.isPrivacyAllowNative(1L)) {
                String simCountry = TelephonyHelper.getSimCountry(0);
                putJsonValue(json, "", simCountry);
                String simCountry1 = TelephonyHelper.getSimCountry(1);
                putJsonValue(json, "", simCountry1);
                String simState = TelephonyHelper.getSimState(0);
                putJsonValue(json, "", simState);
                String simState1 = TelephonyHelper.getSimState(1);
                putJsonValue(json, "", simState1);
            }
            if(DXRiskInternal.isPrivacyAllowNative(2L)) {
                String networkType = TelephonyHelper.getNetworkType();
                putJsonValue(json, "", networkType);
            }
            String networkOperator = TelephonyHelper.getNetworkOperator(0);
            putJsonValue(json, "", networkOperator);
            String networkOperator1 = TelephonyHelper.getNetworkOperator(1);
            putJsonValue(json, "", networkOperator1);
            String simOperatorName = TelephonyHelper.getSimOperatorName(0);
            putJsonValue(json, "", simOperatorName);
            simOperatorName = TelephonyHelper.getSimOperatorName(1);
            putJsonValue(json, "", simOperatorName);
            String result = json.toString();
            TraceWeaver.o(44587);
            return result;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44587);
        return EMPTY;
    }

    /**
     * Requires location permission and an enabled network or GPS provider, returning EMPTY
     * otherwise. It adds the previously cached location string from SqliteCache, then, if a
     * last-known fix exists, stores that fix back to the cache as "lat,lng" and records its
     * fields. The output can therefore carry both the previous and the current fix.
     */
    public static String getLocationInfo() {
        TraceWeaver.i(44710);
        JSONObject json = new JSONObject();
        if (!PermissionHelper2.hasLocationPermission()) {
            TraceWeaver.o(44710);
            return EMPTY;
        }
        try {
            LocationManager locationManager = (LocationManager) ContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);

            List<String> providers = locationManager.getProviders(true);

            String provider = "";
            // When the network provider is enabled it is kept. Only when it is absent and GPS is
            // also absent does the method return early.
            if (!providers.contains(LocationManager.NETWORK_PROVIDER)) {
                if (!providers.contains(LocationManager.GPS_PROVIDER)) {
                    TraceWeaver.o(44710);
                    return EMPTY;
                }
                provider = "";
            }

            Location l = locationManager
                    .getLastKnownLocation(provider);
            String s = SqliteCache.getInSQLite("");
            if (s != null && !s.isEmpty()) {
                putJsonValue(json, "", s);
            }

            if (l != null) {
                // The cache is written in "latitude,longitude" form, for example "31.23,121.47".
                // The next call will read that string back before adding its own fix.
                SqliteCache.putInSQLite("", l.getLatitude() + "," + l.getLongitude());
                putJsonValue(json, "", l.getLatitude() + EMPTY + l.getLongitude());
                putJsonValue(json, "", l.getTime());
                putJsonValue(json, "", l.getAltitude());
                putJsonValue(json, "", l.getAccuracy());
                putJsonValue(json, "", l.getBearing());
            }
            // An object with no entries, such as no cached value and no last-known fix, becomes
            // EMPTY rather than an empty JSON object.
            String result = json.length() > 0 ? json.toString() : EMPTY;
            TraceWeaver.o(44710);
            return result;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44710);
        return EMPTY;
    }

    /**
     * Records the OpenGL ES version string reported by the device configuration, for example
     * "3.2". Any Throwable returns EMPTY.
     */
    public static String getOpenGlInfo() {
        TraceWeaver.i(44633);
        try {
            ActivityManager activityManager = (ActivityManager) ContextHolder
                    .getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo configurationInfo = activityManager
                    .getDeviceConfigurationInfo();
            String glEsVersion = configurationInfo.getGlEsVersion();
            JSONObject ret = new JSONObject();
            putJsonValue(ret, "", glEsVersion);
            String result = ret.toString();
            TraceWeaver.o(44633);
            return result;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44633);
        return EMPTY;
    }

    /**
     * Collects the display name of each available locale's language, rendered in the default
     * locale, keeping first-seen order without duplicates. For example, en_US and en_GB both give
     * "English" and produce a single entry.
     */
    public static List<String> getAvailableLanguages() {
        TraceWeaver.i(44553);
        List<String> list = new ArrayList<>();
        Locale[] availableLocales = Locale.getAvailableLocales();
        for (Locale locale : availableLocales) {
            String displayLanguage = locale.getDisplayLanguage();
            if (!list.contains(displayLanguage)) {
                list.add(displayLanguage);
            }
        }
        TraceWeaver.o(44553);
        return list;
    }

    /**
     * Returns the first address that is neither loopback nor link-local, in interface and address
     * enumeration order. It may be IPv4 or IPv6, whichever comes first. It returns null when none
     * qualifies or on any Throwable, including a null interface enumeration.
     */
    public static String getLocalIpAddress() {
        TraceWeaver.i(44784);
        try {
            for (java.util.Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = interfaces.nextElement();
                for (java.util.Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress inetAddress = addresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        String ip = inetAddress.getHostAddress().toString();
                        TraceWeaver.o(44784);
                        return ip;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        TraceWeaver.o(44784);
        return null;
    }

    /**
     * Records the first IPv4 and the first non-link-local IPv6 address, skipping loopback. The
     * labeled block lets the inner loop exit both loops once both are found. Any Throwable returns
     * whatever was added so far.
     */
    public static String getIpAddresses() {
        TraceWeaver.i(44789);
        JSONObject json = new JSONObject();
        try {
            cycleAddr:
            {
                java.util.Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
                if (ifaces != null) {
                    boolean ipv4HasGot = false;
                    boolean ipv6HasGot = false;
                    while (ifaces.hasMoreElements()) {
                        NetworkInterface iface = ifaces.nextElement();
                        if (iface == null) {
                            continue;
                        }
                        java.util.Enumeration<InetAddress> inetAddresses = iface.getInetAddresses();
                        if (inetAddresses == null) {
                            continue;
                        }
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = inetAddresses.nextElement();
                            if (inetAddress == null || inetAddress.isLoopbackAddress()) {
                                continue;
                            }
                            if (!ipv4HasGot && inetAddress instanceof Inet4Address) {
                                ipv4HasGot = true;
                                putJsonValue(json, "", inetAddress.getHostAddress());
                            } else if (!ipv6HasGot && inetAddress instanceof Inet6Address) {
                                ipv6HasGot = true;
                                putJsonValue(json, "", inetAddress.getHostAddress());
                                // A link-local IPv6 address is still written but clears the flag
                                // again, so the search continues and a later IPv6 address is also
                                // recorded.
                                if (inetAddress.isLinkLocalAddress()) {
                                    ipv6HasGot = false;
                                }
                            }
                            if (ipv4HasGot && ipv6HasGot) {
                                break cycleAddr;
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        String ret = json.toString();
        TraceWeaver.o(44789);
        return ret;
    }

    /**
     * Requires privacy bit 16, returning EMPTY otherwise. Each entry of
     * NetworkHelper.getNetworkEntries becomes a "key-value" string in a JSON array, in the map's
     * iteration order. An empty map or any Throwable yields EMPTY.
     */
    public static String getPackageMapInfo() {
        TraceWeaver.i(44473);
        if (!DXRiskInternal.isPrivacyAllowNative(16L)) {
            TraceWeaver.o(44473);
            return EMPTY;
        }
        try {
            JSONArray array = new JSONArray();
            final Map<String, String> addedNetworkMap = NetworkHelper.getNetworkEntries();

            for (Map.Entry<String, String> entry : addedNetworkMap.entrySet()) {
                String str = new StringBuilder(entry.getKey()).append("-")
                        .append(entry.getValue()).toString();
                array.put(str);
            }
            int length = array.length();
            String result;
            if (length > 0) {
                result = array.toString();
            } else {
                result = EMPTY;
            }
            TraceWeaver.o(44473);
            return result;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44473);
        return EMPTY;
    }

    /**
     * Reads memory figures from /proc/meminfo, then total and available bytes for the data
     * partition and, when allowed, external storage. diskMemory collects each total as a "-total"
     * segment, and the leading dash is removed at the end. For example, "-4000-64000" becomes
     * "4000-64000". Any Throwable returns EMPTY.
     */
    public static String getMemoryAndStorageInfo() {
        TraceWeaver.i(44643);
        try {
            JSONObject json = new JSONObject();
            StringBuilder diskMemory = new StringBuilder();
            byte[] fileBytes = StorageHelper.readFileBytes(
                    "/proc/meminfo");
            if (fileBytes != null) {
                String str = new String(fileBytes);

                String[] arrayOfString = str.split("\n");
                long memTotal = 0;
                long memOther = 0;
                int count = 0;
                // only the first four lines of /proc/meminfo are inspected
                for (String entry : arrayOfString) {
                    if (entry.contains("MemTotal")) {
                        String[] strs = entry.split("");
                        if (strs != null && strs.length >= 3) {
                            try {
                                // /proc/meminfo values are in kB, so ×1024 gives bytes. A failed
                                // parse leaves the value at 0 instead of aborting the scan.
                                memTotal = Long.parseLong(strs[1]) * 1024;
                            } catch (Exception e) {
                            }
                        }
                    } else if (entry.contains("")) {
                        String[] strs = entry.split("");
                        if (strs != null && strs.length >= 3) {
                            try {
                                memOther = Long.parseLong(strs[1]) * 1024;
                            } catch (Exception e) {
                            }
                        }
                    }
                    count++;
                    // The scan stops after four lines whatever they matched, so entries further
                    // down the file are never read.
                    if (count >= 4) {
                        break;
                    }
                }
                diskMemory.append("-").append(memTotal);
                //单位b
                putJsonValue(json, "",
                        memTotal + EMPTY + memOther);
            }
            //data磁盘空间
            File path = Environment
                    .getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long blockCount = stat.getBlockCount();
            // blockSize and blockCount are assigned to long variables before multiplying, so the
            // product is computed in long. For example, 4096 × 1,000,000 = 4,096,000,000 fits
            // where an int product would overflow.
            long memTotal = blockCount * blockSize;
            long availableBlocks = stat.getAvailableBlocks();
            long memAvailable = availableBlocks * blockSize;
            //单位b
            putJsonValue(json, "",
                    memAvailable + EMPTY + memTotal);
            diskMemory.append("-").append(memTotal);

            // External storage is measured only when it is mounted and WRITE_EXTERNAL_STORAGE is
            // granted. Otherwise diskMemory holds just the meminfo and data totals.
            if (StorageHelper.isExternalStorageMounted() && PermissionHelper2.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                //手机sd卡容量
                path = StorageHelper.getExternalStorageDir();
                stat = new StatFs(path.getPath());
                blockSize = stat.getBlockSize();
                blockCount = stat.getBlockCount();
                memTotal = blockCount * blockSize;
                availableBlocks = stat.getAvailableBlocks();
                memAvailable = availableBlocks * blockSize;
                putJsonValue(json, "",
                        memAvailable + EMPTY + memTotal);
                diskMemory.append("-").append(memTotal);
            }
            if (diskMemory.length() > 0) {
                diskMemory.deleteCharAt(0);
            }
            putJsonValue(json, "", diskMemory.toString());
            String result = json.toString();
            TraceWeaver.o(44643);
            return result;
        } catch (Throwable t) {
        }

        TraceWeaver.o(44643);
        return EMPTY;
    }

    /**
     * Requires location permission, returning EMPTY otherwise. It calls getNeighboringCellInfo
     * only through API 28, and records at most one neighbour: the first whose LAC is in 0 to
     * 65535. Later releases, or no qualifying neighbour, give EMPTY.
     */
    public static String getNeighboringCells() {
        TraceWeaver.i(44884);
        JSONArray json = new JSONArray();
        if (!PermissionHelper2.hasLocationPermission()) {
            TraceWeaver.o(44884);
            return EMPTY;
        }
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // only the first neighbouring cell with a valid LAC is recorded
                for (NeighboringCellInfo info : telephonyManager.getNeighboringCellInfo()) {
                    if (isValidPort(info.getLac())) {
                        JSONObject obj = new JSONObject();
                        putJsonValue(obj, "", info.getCid());
                        putJsonValue(obj, "", info.getLac());
                        putJsonValue(obj, "", info.getPsc());
                        putJsonValue(obj, "", info.getRssi());
                        putJsonValue(obj, "",
                                info.getNetworkType());
                        json.put(obj);
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String result;
        if (json.length() > 0) {
            result = json.toString();
        } else {
            result = EMPTY;
        }
        TraceWeaver.o(44884);
        return result;
    }

    /**
     * Returns the SDK level as the string field Build.VERSION.SDK, for example "30", rather than
     * the int.
     */
    public static String getSdkString() {
        TraceWeaver.i(44467);
        String sdk = Build.VERSION.SDK;
        TraceWeaver.o(44467);
        return sdk;
    }

    /**
     * Returns the path of this app's package file as reported by the context.
     */
    public static String getApkPath() {
        TraceWeaver.i(44705);
        Context context = ContextHolder.getContext();
        String apkPath = context.getPackageResourcePath();
        TraceWeaver.o(44705);
        return apkPath;
    }

    /**
     * Returns the app's package name, or EMPTY if getting the context or name throws.
     */
    public static String getAppPackageName() {
        TraceWeaver.i(44426);
        try {
            Context context = ContextHolder.getContext();
            String packageName = context.getPackageName();
            TraceWeaver.o(44426);
            return packageName;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44426);
        return EMPTY;
    }

    /**
     * Reads /proc/<pid>/cmdline for this process. Arguments there are NUL-separated and read stops
     * at the first NUL, so only the first argument is returned, for example
     * "com.example.app:remote". ISO-8859-1 maps each byte to one char. A Throwable returns EMPTY,
     * and the reader is closed in finally.
     */
    public static String getProcessCmdline() {
        TraceWeaver.i(44772);
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(
                            "/proc/" + android.os.Process.myPid()
                                    + "/cmdline"), "iso-8859-1"));
            StringBuilder cmdline = new StringBuilder();
            int c;
            while ((c = bufferedReader.read()) > 0) {
                cmdline.append((char) c);
            }
            String string = cmdline.toString();
            TraceWeaver.o(44772);
            return string;
        } catch (Throwable t) {
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Throwable ignored) {
            }
        }
        TraceWeaver.o(44772);
        return EMPTY;
    }

    /**
     * Records the http.proxyHost and http.proxyPort properties, plus a flag when
     * isNetworkInterfaceUp is true. An unset port becomes -1. A non-numeric port throws
     * NumberFormatException and the method returns EMPTY. An object with no entries also becomes
     * EMPTY.
     */
    public static String getProxyInfo() {
        TraceWeaver.i(44504);
        int port;
        try {
            String proxyHost = System.getProperty("http.proxyHost");
            final String prop = System.getProperty("http.proxyPort");
            port = Integer.parseInt(prop != null ? prop : "-1");
            JSONObject json = new JSONObject();
            if (!HexZipCodec.isEmpty(proxyHost)) {
                putJsonValue(json, "", proxyHost);
                putJsonValue(json, "", port);
            }
            if (isNetworkInterfaceUp()) {
                putJsonValue(json, "", true);
            }
            String result = json.length() > 0 ? json.toString() : EMPTY;
            TraceWeaver.o(44504);
            return result;
        } catch (Throwable t) {
        }
        TraceWeaver.o(44504);
        return EMPTY;
    }

    /**
     * Builds a TrustManagerFactory with the default algorithm and a null KeyStore, which loads the
     * platform's default CA store, and returns its first X509TrustManager. Setup errors are
     * rethrown as CertificateException, and so is the case where no X509 manager exists.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    public static class TrustAllManager implements X509TrustManager {

        public TrustAllManager() {
            TraceWeaver.i(44307);
            TraceWeaver.o(44307);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
            TraceWeaver.i(44313);
            TraceWeaver.o(44313);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
            TraceWeaver.i(44318);
            TraceWeaver.o(44318);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            TraceWeaver.i(44323);
            X509Certificate[] x509Certificates = new X509Certificate[0];
            TraceWeaver.o(44323);
            return x509Certificates;
        }
    }

    /**
     * Server-side trust used by httpsRequest when tls is set. SSLContext.init receives it as the
     * only trust manager, so its checkServerTrusted decides whether the handshake continues.
     */
    public static class SaasCertificateTrustManager implements X509TrustManager {

        public SaasCertificateTrustManager() {
            TraceWeaver.i(44286);
            TraceWeaver.o(44286);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
            TraceWeaver.i(44288);
            TraceWeaver.o(44288);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            TraceWeaver.i(44292);
            try {
                platformTrustManager().checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                TraceWeaver.o(44292);
                throw e;
            }
            boolean certificateIsNotTrusted = true;
            for (X509Certificate cert : chain) {
                String subject = cert.getSubjectX500Principal().getName();
                String issuedBy = "".replace("@", EMPTY);

                if (!HexZipCodec.isEmpty(subject) && subject.contains(issuedBy)) {
                    certificateIsNotTrusted = false;
                    break;
                }
            }

            if (certificateIsNotTrusted) {
                CertificateException exception = new CertificateException(
                        "This is not a valid SaaS server certificate");
                TraceWeaver.o(44292);
                throw exception;
            }
            TraceWeaver.o(44292);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            TraceWeaver.i(44297);
            X509Certificate[] x509Certificates = new X509Certificate[0];
            TraceWeaver.o(44297);
            return x509Certificates;
        }
    }
}
