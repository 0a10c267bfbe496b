/*
 * Gathers device and storage facts for the performance SDK, and keeps most of them in static
 * fields after the first read so that later calls skip the system query. Identifiers go through
 * PreferencesUtil: getClientId persists a generated UUID, getEncryptData keeps one AES-encrypted
 * value per preference key, and setSn stores the serial number encrypted. Storage sizes come from
 * StatFs on the data directory and on external storage. Totals are cached, while available space
 * is read again on each call. Many failures end in the string "NULL" or the number 0 instead of an
 * exception, and the core count falls back to 1.
 */
package com.dalreren.perftest.lib.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.UUID;
import java.util.regex.Pattern;

public class SystemUtil {

    /**
     * Public, so a caller can preset the id; getClientId returns any non-empty value found here
     * without touching preferences.
     */
    public static String clientId;

    /**
     * Returns a new random UUID on every call and stores nothing, unlike getClientId.
     */
    public String provideUid() {
        return UUID.randomUUID().toString();
    }

    private static final String TAG = "perf.SystemUtil";
    private static int sCoreNum;
    private static String release;
    private static String model;
    private static String display;
    private static String imei;
    private static String mac;
    private static String sn;

    private static long romTotal;
    private static long sdTotalSize;

    /**
     * Runs its body only once per install: it writes null to the stored imei, mac and sn entries
     * and then sets the "empty" flag, so later calls see true and do nothing.
     */
    public static void emptyOldData() {
        if (!PreferencesUtil.getInstance().getBoolean("empty", false)) {
            PreferencesUtil.getInstance().putString("imei", null);
            PreferencesUtil.getInstance().putString("mac", null);
            PreferencesUtil.getInstance().putString("sn", null);
            PreferencesUtil.getInstance().putBoolean("empty", true);
        }
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Formats each byte as two uppercase hex digits plus a colon, then cuts the trailing colon;
     * for {0x0A, -1} the builder holds "0A:FF:" and the result is "0A:FF". An empty array makes
     * setLength(-1) throw.
     */
    private static String bytes2mac(byte[] arr) {
        StringBuilder sb = new StringBuilder();
        for (byte b : arr) {
            sb.append(String.format("%02X%s", b, ":"));
        }
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Looks in memory first, then in preferences, and only then makes a new UUID. It is saved
     * straight away, so the id stays the same across restarts. The method holds the class lock,
     * so threads calling on first use all get the same id.
     */
    public static synchronized String getClientId() {
        if (!TextUtils.isEmpty(clientId)) {
            return clientId;
        }
        clientId = PreferencesUtil.getInstance().getString("clientId");
        if (!TextUtils.isEmpty(clientId)) {
            return clientId;
        }
        clientId = UUID.randomUUID().toString();
        PreferencesUtil.getInstance().putString("clientId", clientId);
        return clientId;
    }

    /**
     * Returns the value already stored under key if there is one; otherwise it encrypts data and
     * caches the result under key, except when data is the literal "NULL", which is encrypted but
     * not stored so it is tried again next time.
     */
    public static String getEncryptData(String data, String key) {
        String encryptValue;
        encryptValue = PreferencesUtil.getInstance().getString(key, null);
        if (encryptValue == null) {
            try {
                encryptValue = AesUtil.encrypt(data);
                if (!data.equals("NULL")) {
                    PreferencesUtil.getInstance().putString(key, encryptValue);
                }
            } catch (Exception e) {
                PerfLog.e("perf.SystemUtil", "encrypt error key:" + key + " exception:" + e);
            }
        }
        // A failed encryption leaves encryptValue null, so the caller gets "NULL" rather than
        // null.
        return encryptValue != null ? encryptValue : "NULL";
    }

    /**
     * Returns available memory in kilobytes, because availMem is in bytes; for example
     * 3,221,225,472 bytes gives 3,145,728. If the service is missing or the query throws, availMem
     * keeps the initial value of the new MemoryInfo.
     */
    public static long getFreeMemory(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (mActivityManager != null) {
            try {
                mActivityManager.getMemoryInfo(memoryInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return memoryInfo.availMem / 1024;
    }

    /**
     * Caches the first result in mac; with the shown helper this is always "NULL", so the cached
     * value is "NULL".
     */
    public static String getMac() {
        if (TextUtils.isEmpty(mac)) {
            try {
                mac = getMacWithNoIp();
			} catch (Exception e) {
				PerfLog.e("perf.SystemUtil", "getMacWithNoIp e:" + e);
				mac = "NULL";
			}
        }
        return mac;
    }

    private static String getMacWithNoIp() {
        return "NULL";
    }

    public static int getNumCores() {
        // A count of 0 means not yet computed; once set, it is never read from the file system
        // again.
        if (sCoreNum == 0) {
            try {
                // Get directory containing CPU info
                File dir = new File("/sys/devices/system/cpu/");
                // Filter to only list the devices we care about
                File[] files = dir.listFiles(new FileFilter() {
                    public boolean accept(File file) {

                        // Names of "cpu" followed by one or more digits match, so cpu10 and
                        // higher are counted too. If the directory cannot be read,
                        // listFiles returns null, files.length throws, and the catch sets the
                        // count to 1.
                        return Pattern.matches("cpu[0-9]+", file.getName());
                    }
                });
                sCoreNum = files.length;
            } catch (Exception e) {
                sCoreNum = 1;
            }
        }
        return sCoreNum;
    }

    /**
     * Not cached, since free space changes: it is available blocks times block size, e.g.
     * 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes. If StatFs fails, it returns 0.
     */
    public static long getRomAvailableSize() {
        String path = Environment.getDataDirectory().getPath();
        if (!TextUtils.isEmpty(path)) {
            StatFs statFs;
            try {
                statFs = new StatFs(path);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            long blockSize;
            long blockNum;
            long count;
            blockSize = statFs.getBlockSizeLong();
            blockNum = statFs.getAvailableBlocksLong();
            count = blockNum * blockSize;
            return count;
        }
        return 0;
    }

    public static long getRomTotalSize() {
        // A total of 0 counts as "not computed", so a StatFs failure returns 0 and the next call
        // tries again.
        if (romTotal == 0) {
            String path = Environment.getDataDirectory().getPath();
            if (!TextUtils.isEmpty(path)) {
                StatFs statFs;
                try {
                    statFs = new StatFs(path);
                } catch (Exception e) {
                    return 0;
                }
                long blockSize;
                long blockNum;
                long count;
                blockSize = statFs.getBlockSizeLong();
                blockNum = statFs.getBlockCountLong();
                count = blockNum * blockSize;
                romTotal = count;
            }
        }
        return romTotal;
    }

    /**
     * Same arithmetic as getRomAvailableSize but on external storage; a failed directory lookup or
     * StatFs gives 0.
     */
    public static long getSDAvailableSize() {
        File file = null;
        try {
            file = Environment.getExternalStorageDirectory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file != null && !TextUtils.isEmpty(file.getPath())) {
            StatFs statFs;
            try {
                statFs = new StatFs(file.getPath());
            } catch (Exception e) {
                return 0;
            }
            long blockSize;
            long blockNum;
            long count;
            blockSize = statFs.getBlockSizeLong();
            blockNum = statFs.getAvailableBlocksLong();
            count = blockNum * blockSize;
            return count;
        }
        return 0;
	}

    public static long getSDTotalSize() {
        // Cached like romTotal, so a result of 0 makes the next call query external storage again.
        if (sdTotalSize == 0) {
            String path = Environment.getExternalStorageDirectory().getPath();
            if (!TextUtils.isEmpty(path)) {
                StatFs statFs;
                try {
                    statFs = new StatFs(path);
                } catch (Exception e) {
                    return 0;
                }
                long blockSize;
                long blockNum;
                long count;
                blockSize = statFs.getBlockSizeLong();
                blockNum = statFs.getBlockCountLong();
                count = blockNum * blockSize;
                sdTotalSize = count;
            }
        }
        return sdTotalSize;
    }

    @SuppressLint("MissingPermission")
    public static String getSerialNumber() {
        // Returns the value from setSn if one was given; otherwise it stores and returns "NULL",
        // which setSn is still allowed to overwrite.
        if (!TextUtils.isEmpty(sn)) {
            return sn;
        }
		if (TextUtils.isEmpty(sn)) {
			sn = "NULL";
		}
        return sn;
    }

    public static void setSn(String sn) {
        try {
            // Only the first real serial is kept: a later call with sn already set to something
            // other than empty or "NULL" changes nothing. The plain value stays in memory, and the
            // encrypted copy goes to preferences under "sn_encrypt".
            if (TextUtils.isEmpty(SystemUtil.sn) || "NULL".equals(SystemUtil.sn)) {
                synchronized (SystemUtil.class) {
                    SystemUtil.sn = sn;
                    PreferencesUtil.getInstance().putString("sn_encrypt", AesUtil.encrypt(SystemUtil.sn));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({ "MissingPermission", "HardwareIds" })
    public static String getImei() {
        return "NULL";
    }

    /**
     * Each Build value is copied into a static on the first call; an empty value is not cached and
     * is read again next time.
     */
    public static String getSystemVersion() {
        if (!TextUtils.isEmpty(release)) {
            return release;
        }
        release = Build.VERSION.RELEASE;
        return release;
    }

    public static String getSystemModel() {
        if (!TextUtils.isEmpty(model)) {
            return model;
        }
        model = android.os.Build.MODEL;
        return model;
    }

    public static String getDisplayId() {
        if (!TextUtils.isEmpty(display)) {
            return display;
        }
        display = android.os.Build.DISPLAY;
        return display;
    }

    public static String getNearxCompatMac() {
        // Wraps the encrypted MAC, cached under "mac_encrypt", in '&' on both sides, e.g. "&" +
        // value + "&"; with no encrypted value the result is "&NULL&".
        return "&" + getEncryptData(getMac(),"mac_encrypt") + "&" ;
    }
}
