/*
 * Provides device identifiers for the SDK from one lazily created instance. init starts a worker
 * task that fills mOdid from preferences, an external-storage file or a new random UUID, and fills
 * mDuid from DeviceIdProvider when supported. The task then posts the listener call to the UI
 * thread. The getters can be called at any time and return "NULL" while a value is still empty,
 * for example before the worker finishes.
 */
package com.dalreren.perftest.lib.device;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.dalreren.perftest.lib.Perf;
import com.dalreren.perftest.lib.util.FileUtil;
import com.dalreren.perftest.lib.util.PerfLog;
import com.dalreren.perftest.lib.util.PreferencesUtil;
import com.dalreren.perftest.lib.util.ThreadPool;

import java.io.File;
import java.util.UUID;

import stdid.DeviceIdProvider;

public class DeviceManager {

    private static final String TAG = "Perf.DeviceManager";
    private String mOpenId;
    /**
     * Volatile because the worker thread writes these fields and other threads read them through
     * the getters.
     */
    private volatile String mDuid;
    private volatile String mOdid;
    private volatile boolean isInit = false;

    /**
     * Only logs; the getters still return whatever value is present.
     */
    private void checkInit() {
        if (!isInit) {
            PerfLog.e(TAG, "can't init success!!!");
        }
    }

    // 同步方法
    public String getOpenId() {
        checkInit();
        return valid(mOpenId);
    }

    // 同步方法
    public String getDuid() {
        checkInit();
        return valid(mDuid);
    }

    // 同步方法
    public String getOdid() {
        checkInit();
        return valid(mOdid);
    }

    public void init(final IDeviceListener deviceListener) {
        isInit = true;
        ThreadPool.postWorkThread(new Runnable() {
            @Override
            public void run() {
                mOdid = createOdid();
                if (DeviceIdProvider.isSupported()) {
                    mDuid = DeviceIdProvider.getDuid(Perf.with().getApp());
                } else {
                    PerfLog.d(TAG, "can't support duid!!!");
                }
                PerfLog.d(TAG, "init finish. odid = " + mOdid);

                if (deviceListener != null) {
                    ThreadPool.postUI(new Runnable() {
                        @Override
                        public void run() {
                            deviceListener.onDevice(mOpenId, null, null, mOdid);
                        }
                    });
                }
            }
        });
    }

    private String valid(String mOpenId) {
        return TextUtils.isEmpty(mOpenId) ? "NULL" : mOpenId;
    }

    /**
     * Needs Perf.with() to succeed, so getInstance must not run before Perf is initialised.
     */
    private DeviceManager() {
        DeviceIdProvider.init(Perf.with().getApp());
    }

    /**
     * Looks in preferences, then the file, then makes a new UUID. An id found in the file is
     * copied into preferences, and a new one is written to both, so an id already in the file is
     * reused even when preferences are empty.
     */
    private String createOdid() {
        String odid = PreferencesUtil.getInstance().getString("oapm_device_id", "");
        if (TextUtils.isEmpty(odid)) {
            odid = readDeviceId();
            if (TextUtils.isEmpty(odid)) {
                odid = UUID.randomUUID().toString();
                saveDeviceId(odid);
            }
            PreferencesUtil.getInstance().putString("oapm_device_id", odid);
        }
        return odid;
    }

    private String readDeviceId() {
        File deviceConfig = getDeviceFile();
        if (deviceConfig == null || deviceConfig.length() == 0) {
            return null;
        } else {
            return FileUtil.readContent(deviceConfig);
        }
    }

    /**
     * Returns null when external storage is not mounted, or when write permission is missing above
     * API 22, where it is granted at runtime. Callers then skip the file.
     */
    private File getDeviceFile() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && Perf.with().getApp()
                .checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        File dir = FileUtil.createDirInSDcard("/apm");
        return new File(dir, ".oapm");
    }

    private void saveDeviceId(String deviceId) {
        File deviceConfig = getDeviceFile();
        if (deviceConfig == null) {
            return;
        }
        FileUtil.writeFile(deviceId, deviceConfig);
    }

    public static DeviceManager getInstance() {
        return DeviceManagerHolder.INSTANCE;
    }

    /**
     * The holder defers construction until the first getInstance call, and class initialisation
     * runs it once.
     */
    private static class DeviceManagerHolder {
        private static DeviceManager INSTANCE = new DeviceManager();
    }
}
