/*
 * Loads a core library in one of three modes, chosen by environment flags, and records the result
 * as an integer status. loadTblCore builds a pending instance, runs the shared, copied or
 * downloaded path on it, and returns that instance's status. commitInstance then promotes the
 * pending instance to the one getInstance returns. loadTblCore throws once an instance has been
 * committed, so the expected order is one load followed by one commit. The copied and downloaded
 * paths both run the version check, which compares the core's reflected version code with the
 * environment's and the SDK's and writes version files into the core directory.
 */
package app.tbl.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.lang.reflect.Method;

/**
 * This class is the entry of TBL to load core file
 */
class CoreWrapper {
    private static final String TAG = "TBLSdk.CoreWrapper";

    @SuppressLint("StaticFieldLeak")
    private static CoreWrapper instance;

    @SuppressLint("StaticFieldLeak")
    private static CoreWrapper pendingInstance;

    /**
     * Starts at 0; each load path sets 1 on success or a nonzero failure code (2, 8, 9 or 16), and
     * loadTblCore returns that code to the caller.
     */
    private int status = 0;

    private CoreWrapper() {
    }

    /**
     * Get core status
     *
     * @return TBL core status
     */
    public static int loadTblCore() {
        TblLog.info(TAG, "Try to get TBL core");
        // Only a committed instance blocks loading; a pending instance left by an earlier
        // uncommitted call is simply replaced.
        if (instance != null) {
            throw new IllegalStateException("Get TBL Core failed!");
        }
        pendingInstance = new CoreWrapper();
        // Shared mode wins over copy mode, and download mode is the fallback when neither flag
        // holds.
        if (EnvUtils.isCoreLoaded()) {
            pendingInstance.loadSharedCore();
            return pendingInstance.status;
        } else if (EnvUtils.isCopyMode()) {
            pendingInstance.loadCopiedCore();
            return pendingInstance.status;
        } else {
            pendingInstance.loadDownloadedCore();
            return pendingInstance.status;
        }
    }

    /**
     * check if the core is valid
     */
    private boolean checkCoreVersion() {
        int sdkVersion = 300051;
        TblLog.debug(TAG, "TBL SDK Version: " + sdkVersion);
        int coreVersion = EnvUtils.getCoreVersionCode();
        TblLog.debug(TAG, "TBL Core Version: " + coreVersion);
        // Returns 0 and sets status 2 when the core class or field can't be read; the core is then
        // rejected.
        int currentCoreVersion = getCoreVersionCode();
        if (status == 2) {
            return false;
        }
        // A zero reflected code skips the equality test, so only a nonzero code that differs from
        // the environment's version can produce status 9.
        if (isNonZero(currentCoreVersion)) {
            if (coreVersion != currentCoreVersion) {
                TblLog.error(TAG, "Library version mismatch with current used!!!");
                status = 9;
                return false;
            }
        }
        // These files are written before the update and verify checks, so they hold coreVersion
        // even when the check later fails with status 8.
        int coreTestVersion = CoreFileUtils.readCoreTestVersion(EnvUtils.getCoreDir());
        if (coreTestVersion != coreVersion) {
            CoreFileUtils.writeCoreTestVersion(EnvUtils.getCoreDir(), coreVersion);
        }
        CoreFileUtils.writeCoreVersionName(EnvUtils.getCoreDir(), Integer.toString(coreVersion));

        if (EnvUtils.isCoreUpdateDisabled()) {
            TblLog.debug(TAG, "TBL core update disabled");
            return true;
        }

        if (EnvUtils.isVerifyEnabled()) {
            if (isNonZero(sdkVersion) && isNonZero(coreVersion)) {
                // With sdkVersion 300051, a core at 300050 fails with status 8, while a core at
                // 300051 or higher passes.
                if (sdkVersion > coreVersion) {
                    TblLog.info(TAG, "SDK and Core version mismatch, need fetch a new core!");
                    status = 8;
                    return false;
                }
            }
        }
        TblLog.debug(TAG, "TBL core version check success");
        return true;
    }

    private boolean isNonZero(int version) {
        return version != 0;
    }

    /**
     * Get version code from a library.
     *
     * @return version code
     */
    private int getCoreVersionCode() {
        int versionCode = 0;

        try {
            Class<?> clazz = ReflectiveClassLoader.loadClass("com.heytap.tbl.chromium.TBLCoreVersion");
            if (clazz != null) {
                // Reads a static field, so the receiver is null, and the result is unboxed from
                // Integer; a RuntimeException from the read or the cast lands in the catch,
                // leaving 0 and status 2.
                versionCode = (Integer) ReflectHelper.getFieldValue(clazz, null, "TBLCORE_VERSION_CODE");
            } else {
                TblLog.error(TAG, "Not found class com.heytap.tbl.chromium.TBLCoreVersion");
                status = 2;
            }

        } catch (RuntimeException ex) {
            TblLog.error(TAG, "getVersionCodeFromSo failed: " + ex.getLocalizedMessage());
            status = 2;
        }
        return versionCode;
    }

    /**
     * @return wrap instance
     */
    public static CoreWrapper getInstance() {
        return instance;
    }

    /**
     * Init CoreWrapper instance
     */
    public static void commitInstance() {
        TblLog.info(TAG, "Try to init core instance");
        if (pendingInstance == null) {
            throw new IllegalStateException("Init core instance failed!");
        }
        // Clearing the pending slot means a second commit without a new load throws.
        instance = pendingInstance;
        pendingInstance = null;
    }

    /**
     * load TBL core in download mode
     *
     * @return load status
     */
    private boolean loadDownloadedCore() {
        if (!checkCoreVersion()) {
            return false;
        }
        TblLog.info(TAG, "Running in downloaded mode");
        status = 1;
        return true;
    }

    /**
     * load TBL core in copy mode
     *
     * @return load status
     */
    private boolean loadCopiedCore() {
        if (!checkCoreVersion()) {
            return false;
        }
        TblLog.info(TAG, "Running in copied mode");
        status = 1;
        return true;
    }

    /**
     * load TBL core in shared mode
     *
     * @return load status
     */
    private boolean loadSharedCore() {
        try {
            Class<?> clazz = ReflectiveClassLoader.loadClass("com.heytap.tbl.chromium.TBLResourcesUtils");
            if (clazz == null) {
                TblLog.error(TAG, "Not found class TBLShareUtils!");
                status = 16;
                return false;
            }

            Context context = AppContext.getContext();
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getPackageInfo("com.test.tbl.core", 0).applicationInfo;
            String hostApkPath = applicationInfo.sourceDir;
            String webviewApkPath = CoreFileUtils.joinPath(
                    applicationInfo.nativeLibraryDir,
                    CoreFileUtils.toLibraryFileName("tbl_webview_res.apk"));
            Method setHookMethod = ReflectHelper.getMethod(clazz,
                    "addTBLWebViewAssetPath", Context.class, String.class);
            // The same static method is invoked twice: first with the package's own APK path, then
            // with the resource APK found under its native library directory.
            setHookMethod.invoke(null, context, hostApkPath);
            setHookMethod.invoke(null, context, webviewApkPath);
        } catch (Exception e) {
            TblLog.error(TAG, "TBL shared core not found: " + e.getLocalizedMessage());
            status = 16;
            return false;
        }
        TblLog.info(TAG, "Running in shared mode");
        status = 1;
        return true;
    }

}
