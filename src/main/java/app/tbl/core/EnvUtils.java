/*
 * Holds process-wide settings for the TBL core: it reads feature switches from the app's manifest
 * meta-data, and tracks which core version is active, where it lives on disk, and whether an
 * update is pending. Version codes are stored twice, in a file under the per-ABI data directory
 * and in SharedPreferences, and getCoreVersionCode reconciles these with the core files found on
 * disk. Manifest switches are read lazily and cached in static Boolean fields, where null means
 * "not read yet". installUpdate checks a new core's files against their recorded lengths before it
 * makes that version active and clears the update flag file. One static lock guards metadata
 * loading, the ABI check and version-code reads and writes.
 */
package app.tbl.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import tbl.report.TblReporter;

public class EnvUtils {
    /**
     * Monitor shared by metadata loading, the ABI check and version-code access. Java monitors are
     * reentrant, so getCoreVersionCode can call getTblDataDir while holding it, even though that
     * call takes the lock again through is64Bit.
     */
    private static final Object lock;
    private static String appType = null;
    private static String apkPath = null;
    private static String apkUrl = null;
    /**
     * Last URL built by getApkDownloadUrl; stays null until a non-empty base URL has been seen.
     */
    private static String resolvedApkUrl = null;
    private static Boolean downloadMode = null;

    static {
        TraceWeaver.i(49772);
        lock = new Object();
        TraceWeaver.o(49772);
    }

    private static Boolean coreUpdateDisabled = null;
    private static Boolean copyMode = null;
    private static Boolean verifyEnabled = null;
    private static String coreDir = null;
    private static Boolean singleProcessWebView = null;
    private static Boolean optClassLoader = null;
    private static Boolean coreLoaded = null;
    // Set when the version code had to be recovered from the core files on disk
    private static Boolean versionSavePending = null;
    /**
     * Cached active version, where 0 means unknown, so getCoreVersionCode keeps re-reading storage
     * until it finds a non-zero value. hasSavedCoreVersion, saveCoreVersion and resetCoreVersion
     * also assign it directly.
     */
    private static int coreVersionCode = 0;
    /**
     * Stays null when the package lookup fails, so readMetaString tries the lookup again on its
     * next call.
     */
    private static Bundle metaData = null;

    /**
     * Builds the directory once from the current version code and caches it. While the version is
     * 0 it returns null, or a directory cached earlier. Example: version 12 gives the data
     * directory joined with "12".
     */
    public static String getCoreDir() {
        TraceWeaver.i(49529);
        // The version is read before taking the lock here because getCoreVersionCode takes the
        // same lock itself.
        int versionCode = getCoreVersionCode();
        Object obj = lock;
        synchronized (obj) {
            if (versionCode != 0 && coreDir == null) {
                coreDir = buildCoreDir(versionCode);
            }
        }
        String result = coreDir;
        TraceWeaver.o(49529);
        return result;
    }

    public static String getTblDataDir() {
        TraceWeaver.i(49522);
        // Uses separate directories for 64-bit and 32-bit runtimes, so each ABI keeps its own core
        // files, version file and update flag.
        String absolutePath = AppContext.getContext().getDir(is64Bit().booleanValue() ? "files_tbl_64" : "files_tbl", Context.MODE_PRIVATE).getAbsolutePath();
        TraceWeaver.o(49522);
        return absolutePath;
    }

    public static Boolean is64Bit() {
        Boolean result;
        TraceWeaver.i(49624);
        Object obj = lock;
        synchronized (obj) {
            result = SystemUtils.is64BitRuntime();
        }
        TraceWeaver.o(49624);
        return result;
    }

    /**
     * True only when the manifest "tbl_copy_mode" is "enable" or "true", ignoring case; a missing
     * key gives false. The result is cached after the first call.
     */
    public static boolean isCopyMode() {
        TraceWeaver.i(49617);
        if (copyMode == null) {
            String metaValue = readMetaString("tbl_copy_mode");
            boolean enabled = metaValue != null && (metaValue.equalsIgnoreCase("enable") || metaValue.equalsIgnoreCase("true"));
            copyMode = enabled;
            TblLog.info("TBLSdk.EnvUtils", "TBL copied mode: " + copyMode);
        }
        boolean result = copyMode.booleanValue();
        TraceWeaver.o(49617);
        return result;
    }

    /**
     * Updates count as disabled only when "tbl_core_update" is "disable" or "false"; a missing key
     * or any other value leaves them on.
     */
    public static boolean isCoreUpdateDisabled() {
        TraceWeaver.i(49638);
        if (coreUpdateDisabled == null) {
            String metaValue = readMetaString("tbl_core_update");
            boolean disabled = metaValue != null && (metaValue.equalsIgnoreCase("disable") || metaValue.equalsIgnoreCase("false"));
            coreUpdateDisabled = disabled;
        }
        boolean result = coreUpdateDisabled.booleanValue();
        TraceWeaver.o(49638);
        return result;
    }

    /**
     * Download mode depends solely on the manifest "tbl_apk_url" being non-empty. A URL given
     * earlier through setApkUrl stays in apkUrl but does not turn download mode on.
     */
    public static boolean isDownloadMode() {
        TraceWeaver.i(49610);
        if (downloadMode == null) {
            String metaValue = readMetaString("tbl_apk_url");
            // Fills apkUrl from the manifest only when nothing was set yet, and stores "" for a
            // missing key so getApkDownloadUrl does not look it up again.
            if (apkUrl == null) {
                if (metaValue == null) {
                    metaValue = "";
                }
                apkUrl = metaValue;
            }
            downloadMode = Boolean.valueOf(!TextUtils.isEmpty(metaValue));
            TblLog.info("TBLSdk.EnvUtils", "TBL download mode: " + downloadMode);
        }
        boolean result = downloadMode.booleanValue();
        TraceWeaver.o(49610);
        return result;
    }

    public static boolean isQuickApp() {
        TraceWeaver.i(49751);
        String applicationType = getApplicationType();
        boolean result = applicationType != null && applicationType.equals("QUICKAPP");
        TraceWeaver.o(49751);
        return result;
    }

    /**
     * Returns false until markCoreLoaded has run; nothing sets it back.
     */
    public static boolean isCoreLoaded() {
        TraceWeaver.i(49454);
        Boolean loaded = coreLoaded;
        if (loaded == null) {
            TraceWeaver.o(49454);
            return false;
        }
        boolean result = loaded.booleanValue();
        TraceWeaver.o(49454);
        return result;
    }

    /**
     * Returns true when the system WebView is not multi-process. Otherwise it is true only if the
     * manifest key "tbl.webkit.ENABLE_SINGLE_PROCESS" is "true" in any case. The result is cached
     * after the first call.
     */
    public static boolean isSingleProcessWebView() {
        TraceWeaver.i(49593);
        if (singleProcessWebView == null) {
            boolean enabled = false;
            singleProcessWebView = SystemUtils.isWebViewMultiProcess() ? false : true;
            if (!singleProcessWebView) {
                String metaValue = readMetaString("tbl.webkit.ENABLE_SINGLE_PROCESS");
                if (metaValue != null && metaValue.equalsIgnoreCase("true")) {
                    enabled = true;
                }
                singleProcessWebView = enabled;
            }
            TblLog.info("TBLSdk.EnvUtils", "TBL WebView single process: " + singleProcessWebView);
        }
        boolean result = singleProcessWebView.booleanValue();
        TraceWeaver.o(49593);
        return result;
    }

    /**
     * Returns false only when no core directory can be derived and no saved version exists; every
     * other path returns true, whether or not a resave worked. With no directory but a saved
     * version, that version is persisted again. When the directory fails
     * CoreFileUtils.isCoreDirValid, a positive saved version is rewritten.
     */
    public static boolean restoreCoreVersion() {
        TraceWeaver.i(49691);
        String savedCoreDir = getCoreDir();
        if (TextUtils.isEmpty(savedCoreDir)) {
            int savedVersionCode = getSavedVersionCode();
            if (savedVersionCode == 0) {
                TraceWeaver.o(49691);
                return false;
            }
            TblLog.warn("TBLSdk.EnvUtils", "The version not saved in time, will try to resave");
            saveCoreVersion(savedVersionCode);
        } else if (!CoreFileUtils.isCoreDirValid(savedCoreDir)) {
            TblLog.warn("TBLSdk.EnvUtils", "TBL saved core dir not match, will try to amend");
            int savedVersionCode = getSavedVersionCode();
            if (savedVersionCode > 0 && saveCoreVersion(savedVersionCode)) {
                TraceWeaver.o(49691);
                return true;
            }
        }
        TraceWeaver.o(49691);
        return true;
    }

    /**
     * Verification stays on unless "tbl_apk_verify" is "disable" or "false"; a missing key means
     * it is enabled.
     */
    public static boolean isVerifyEnabled() {
        TraceWeaver.i(49647);
        if (verifyEnabled == null) {
            String metaValue = readMetaString("tbl_apk_verify");
            verifyEnabled = Boolean.valueOf(metaValue == null || (!(metaValue.equalsIgnoreCase("disable") || metaValue.equalsIgnoreCase("false"))));
            TblLog.info("TBLSdk.EnvUtils", "TBL verify: " + verifyEnabled);
        }
        boolean result = verifyEnabled.booleanValue();
        TraceWeaver.o(49647);
        return result;
    }

    /**
     * Returns null when the package lookup throws; readMetaString then leaves its cache empty.
     */
    private static Bundle readAppMetaData() {
        TraceWeaver.i(49675);
        try {
            Context context = AppContext.getContext();
            // Without GET_META_DATA, metaData would be null.
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            TraceWeaver.o(49675);
            return bundle;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            TblLog.error("TBLSdk.EnvUtils", "Failed to get application info: " + e);
            TraceWeaver.o(49675);
            return null;
        }
    }

    /**
     * Returns false when no update version is recorded (0), its directory cannot be built, file
     * verification fails, or the new version cannot be stored. Verification comes first, so files
     * that fail the length check never become the active version; on that failure the directory is
     * deleted and the flag removed. The flag is cleared only after the version is stored, and a
     * failed removal is logged but still counts as success.
     */
    public static boolean installUpdate() {
        String updateCoreDir;
        TraceWeaver.i(49654);
        int updateVersionCode = getUpdateVersionCode();
        if (updateVersionCode != 0 && !TextUtils.isEmpty(updateCoreDir = buildCoreDir(updateVersionCode))) {
            if (!verifyCoreFiles(updateCoreDir)) {
                TblLog.error("TBLSdk.EnvUtils", "Verify update to core files failed!");
                CoreFileUtils.deletePath(updateCoreDir);
                checkUpdateFlag(0);
                TraceWeaver.o(49654);
                return false;
            }
            if (!setCoreVersionCode(updateVersionCode)) {
                TblLog.error("TBLSdk.EnvUtils", "Set core version code failed!");
                TraceWeaver.o(49654);
                return false;
            }
            if (!checkUpdateFlag(0)) {
                TblLog.error("TBLSdk.EnvUtils", "Reset update version code failed!");
            }
            TraceWeaver.o(49654);
            return true;
        }
        TraceWeaver.o(49654);
        return false;
    }

    public static boolean isClassLoaderOptEnabled() {
        TraceWeaver.i(49602);
        // Above API 25 (Android 7.1) the option is always off, and the manifest is neither read
        // nor cached.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            TraceWeaver.o(49602);
            return false;
        }
        if (optClassLoader == null) {
            String metaValue = readMetaString("tbl_opt_class_loader");
            optClassLoader = Boolean.valueOf(metaValue != null && (metaValue.equalsIgnoreCase("enable") || metaValue.equalsIgnoreCase("true")));
        }
        boolean result = optClassLoader.booleanValue();
        TraceWeaver.o(49602);
        return result;
    }

    /**
     * Reads only the version file in the data directory and overwrites the cached version with it,
     * including 0; the cached core directory is not rebuilt.
     */
    public static boolean hasSavedCoreVersion() {
        TraceWeaver.i(49742);
        int versionCode = CoreFileUtils.readVersionCode(getTblDataDir());
        coreVersionCode = versionCode;
        boolean result = versionCode != 0;
        TraceWeaver.o(49742);
        return result;
    }

    /**
     * Returns null if joining the path throws; installUpdate treats an empty result as no update.
     */
    public static String buildCoreDir(int versionCode) {
        String dir;
        TraceWeaver.i(49536);
        try {
            dir = CoreFileUtils.joinPath(getTblDataDir(), Integer.toString(versionCode));
        } catch (Exception e) {
            TblLog.error("TBLSdk.EnvUtils", "buildTBLCoreDir exception: " + e);
            dir = null;
        }
        TraceWeaver.o(49536);
        return dir;
    }

    /**
     * The temp directory lives under the separate "core_tbl" app directory rather than the per-ABI
     * data directory.
     */
    public static String getTempCoreDir(Context context) {
        TraceWeaver.i(49541);
        String path = CoreFileUtils.joinPath(context.getDir("core_tbl", Context.MODE_PRIVATE).getAbsolutePath(), "temp");
        TraceWeaver.o(49541);
        return path;
    }

    /**
     * Loads the bundle on first use under the lock, so concurrent first calls query the package
     * manager only once. Returns null for a missing key or when no bundle could be loaded.
     */
    private static String readMetaString(String key) {
        String value;
        TraceWeaver.i(49684);
        Object obj = lock;
        synchronized (obj) {
            if (metaData == null) {
                metaData = readAppMetaData();
            }
            Bundle bundle = metaData;
            value = bundle != null ? bundle.getString(key) : null;
        }
        TraceWeaver.o(49684);
        return value;
    }

    /**
     * Clears the cache, deletes the whole data directory, then writes 0. Because of the
     * short-circuit, the version file and preferences are not written when the deletion fails.
     */
    public static boolean resetCoreVersion() {
        TraceWeaver.i(49747);
        coreVersionCode = 0;
        boolean result = CoreFileUtils.deletePath(getTblDataDir()) && setCoreVersionCode(0);
        TraceWeaver.o(49747);
        return result;
    }

    /**
     * apply() writes asynchronously, so true means the edit was queued, not that it reached disk.
     */
    private static boolean saveIntToPrefs(String key, int value) {
        TraceWeaver.i(49503);
        try {
            getPrefs().edit().putInt(key, value).apply();
            TraceWeaver.o(49503);
            return true;
        } catch (Exception e) {
            TblLog.error("TBLSdk.EnvUtils", "setIntValueToSP for " + key + " failed, " + e);
            TraceWeaver.o(49503);
            return false;
        }
    }

    /**
     * Sends the code to TblReporter as a string value.
     */
    private static void reportErrorCode(int errorCode) {
        TraceWeaver.i(49766);
        TblReporter.reportEvent(9, String.valueOf(errorCode));
        TraceWeaver.o(49766);
    }

    /**
     * True only when getCoreVersionCode had to recover the version from the core files and the
     * WebView is not in single-process mode.
     */
    public static boolean needsSingleProcessFallback() {
        TraceWeaver.i(49460);
        Boolean pending = versionSavePending;
        if (pending == null) {
            TraceWeaver.o(49460);
            return false;
        }
        boolean result = pending.booleanValue() && !isSingleProcessWebView();
        TraceWeaver.o(49460);
        return result;
    }

    /**
     * Updates the cached version and directory only after the persistent write succeeds, so a
     * failed save leaves the in-memory state as it was.
     */
    private static boolean saveCoreVersion(int versionCode) {
        boolean result;
        TraceWeaver.i(49699);
        if (setCoreVersionCode(versionCode)) {
            coreVersionCode = versionCode;
            coreDir = buildCoreDir(versionCode);
            result = true;
        } else {
            result = false;
        }
        TraceWeaver.o(49699);
        return result;
    }

    /**
     * Returns 0 for a missing key and -1 when reading throws; getCoreVersionCode uses -1 to start
     * recovery from the core files.
     */
    private static int readIntFromPrefs(String key) {
        TraceWeaver.i(49510);
        try {
            int value = getPrefs().getInt(key, 0);
            TraceWeaver.o(49510);
            return value;
        } catch (Exception e) {
            TblLog.error("TBLSdk.EnvUtils", "getIntValueFromSP for " + key + " failed, " + e);
            TraceWeaver.o(49510);
            return -1;
        }
    }

    /**
     * The manifest is looked up only while the value is null, so a missing key causes a new lookup
     * on each call.
     */
    private static String getApplicationType() {
        TraceWeaver.i(49586);
        if (appType == null) {
            appType = readMetaString("tbl.webkit.APPLICATION_TYPE");
        }
        TblLog.info("TBLSdk.EnvUtils", "Application type is: " + appType);
        String result = appType;
        TraceWeaver.o(49586);
        return result;
    }

    /**
     * Writes the data-directory version file and the preference together under the lock; the
     * return value reflects only the preference write.
     */
    public static boolean setCoreVersionCode(int versionCode) {
        boolean saved;
        TraceWeaver.i(49466);
        Object obj = lock;
        synchronized (obj) {
            CoreFileUtils.writeVersionCode(getTblDataDir(), versionCode);
            saved = saveIntToPrefs("currentVersionCodeUsed", versionCode);
        }
        TraceWeaver.o(49466);
        return saved;
    }

    /**
     * Example: the version file holds 0 and reading preferences throws, giving -1. If the core
     * files show 12, the cache becomes 12, versionSavePending is set, and 12 is written back to
     * preferences only. A missing preference key gives 0, which does not start recovery, and a
     * final 0 is re-read on the next call.
     */
    public static int getCoreVersionCode() {
        int versionCode;
        TraceWeaver.i(49481);
        Object obj = lock;
        synchronized (obj) {
            if (coreVersionCode == 0) {
                // Try the data dir first, then preferences, then the core files on disk
                coreVersionCode = CoreFileUtils.readVersionCode(getTblDataDir());
                if (coreVersionCode == 0) {
                    coreVersionCode = readIntFromPrefs("currentVersionCodeUsed");
                }
                if (coreVersionCode == -1) {
                    int savedVersionCode = getSavedVersionCode();
                    coreVersionCode = savedVersionCode;
                    if (savedVersionCode > 0) {
                        versionSavePending = Boolean.TRUE;
                        TblLog.warn("TBLSdk.EnvUtils", "Try to set new version code");
                        saveIntToPrefs("currentVersionCodeUsed", coreVersionCode);
                    }
                }
            }
            versionCode = coreVersionCode;
        }
        TraceWeaver.o(49481);
        return versionCode;
    }

    /**
     * Stored for getApkPath only; nothing else here reads it.
     */
    public static void setApkPath(String path) {
        TraceWeaver.i(49556);
        apkPath = path;
        TblLog.info("TBLSdk.EnvUtils", "Set TBL APK path to: " + apkPath);
        TraceWeaver.o(49556);
    }

    /**
     * A flag of 0 removes the flag file and any other value creates it; returns the result of that
     * file operation.
     */
    public static boolean checkUpdateFlag(int flag) {
        boolean result;
        TraceWeaver.i(49473);
        if (flag == 0) {
            result = CoreFileUtils.deleteFile(getTblDataDir(), "tbl_core_update_flag");
        } else {
            result = CoreFileUtils.createFile(getTblDataDir(), "tbl_core_update_flag");
        }
        TraceWeaver.o(49473);
        return result;
    }

    /**
     * Takes effect on the next getApkDownloadUrl call, replacing any manifest value; download mode
     * still follows the manifest.
     */
    public static void setApkUrl(String url) {
        TraceWeaver.i(49547);
        apkUrl = url;
        TblLog.info("TBLSdk.EnvUtils", "Set TBL APK download URL to: " + apkUrl);
        TraceWeaver.o(49547);
    }

    /**
     * Uses separate preference files per ABI, matching the split in getTblDataDir.
     */
    private static SharedPreferences getPrefs() {
        TraceWeaver.i(49497);
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences(is64Bit().booleanValue() ? "TBLCorePrefs64" : "TBLCorePrefs", Context.MODE_PRIVATE);
        TraceWeaver.o(49497);
        return sharedPreferences;
    }

    /**
     * Loads expected lengths from "tbl_check_info" in the directory, then checks each name in
     * CoreFileList.CORE_FILES in order. Each file must exist (else 506 is reported), have a map
     * entry (else 507), and match that length (else 508). The first failure returns false, and map
     * entries for unlisted files are ignored. If the info cannot be loaded, CoreFileUtils' last
     * error code is reported.
     */
    public static boolean verifyCoreFiles(String path) {
        TraceWeaver.i(49727);
        HashMap<String, Long> fileLengths = CoreFileUtils.loadCheckInfo(CoreFileUtils.joinPath(path, "tbl_check_info"));
        if (fileLengths == null) {
            TblLog.error("TBLSdk.EnvUtils", "Load check info failed, path: " + path);
            reportErrorCode(CoreFileUtils.getLastErrorCode());
            TraceWeaver.o(49727);
            return false;
        }
        for (String fileName : CoreFileList.CORE_FILES) {
            if (!CoreFileUtils.fileExists(path, fileName)) {
                TblLog.error("TBLSdk.EnvUtils", "Core file not exists: " + fileName + ", path: " + path);
                reportErrorCode(506);
                TraceWeaver.o(49727);
                return false;
            }
            Long length = fileLengths.get(fileName);
            if (length == null) {
                TblLog.error("TBLSdk.EnvUtils", "Get file length from map failed: " + fileName);
                reportErrorCode(507);
                TraceWeaver.o(49727);
                return false;
            }
            if (length.longValue() != CoreFileUtils.fileLength(path, fileName)) {
                TblLog.error("TBLSdk.EnvUtils", "Verify file length failed: " + fileName);
                reportErrorCode(508);
                TraceWeaver.o(49727);
                return false;
            }
        }
        TraceWeaver.o(49727);
        return true;
    }

    /**
     * Appends device and version parameters to the base URL's query. For example, a base query
     * "a=1" becomes "a=1&sdk_version_code=300051&core_version_code=…" followed by OS and device
     * fields. With a non-empty base the URL is rebuilt on each call; with an empty base the method
     * returns whatever was built before, or null.
     */
    public static String getApkDownloadUrl() {
        TraceWeaver.i(49568);
        if (apkUrl == null) {
            String metaValue = readMetaString("tbl_apk_url");
            if (metaValue == null) {
                metaValue = "";
            }
            apkUrl = metaValue;
        }
        if (!TextUtils.isEmpty(apkUrl)) {
            String baseQuery = (("sdk_version_code=" + Uri.encode(String.valueOf(300051))) + "&core_version_code=" + Uri.encode(String.valueOf(getCoreVersionCode()))) + "&os_version=" + Uri.encode(Build.VERSION.RELEASE);
            String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
            String query2 = (((baseQuery + "&os_api=" + Uri.encode(sdkInt)) + "&device_model=" + Uri.encode(Build.MODEL)) + "&device_brand=" + Uri.encode(Build.BRAND));
            try {
                // java.net.URI is used only to check the URL and read its raw query; an unparsable
                // URL is returned unchanged, with no parameters added.
                URI uri = new URI(apkUrl);
                String query = uri.getRawQuery();
                if (query != null) {
                    query2 = query + "&" + query2;
                }
                // The values are already passed through Uri.encode, so the query is set as
                // encoded text and is not quoted again.
                resolvedApkUrl = Uri.parse(apkUrl).buildUpon().encodedQuery(query2).build().toString();
            } catch (URISyntaxException e) {
                resolvedApkUrl = apkUrl;
                TblLog.error("TBLSdk.EnvUtils", "Invalid tbl_apk_url" + e);
            }
        }
        String url = resolvedApkUrl;
        TraceWeaver.o(49568);
        return url;
    }

    /**
     * Delegates to getSavedVersionCode, so 0 means there is no update to install.
     */
    public static int getUpdateVersionCode() {
        TraceWeaver.i(49492);
        int savedVersionCode = getSavedVersionCode();
        TraceWeaver.o(49492);
        return savedVersionCode;
    }

    /**
     * The presence of the flag file marks a pending update; checkUpdateFlag creates and removes
     * it.
     */
    public static boolean hasCoreUpdateFlag() {
        TraceWeaver.i(49667);
        boolean exists = CoreFileUtils.fileExists(getTblDataDir(), "tbl_core_update_flag");
        TraceWeaver.o(49667);
        return exists;
    }

    /**
     * Before Android S every version passes; from S on the cached version must be at least 300001.
     * It reads the field directly, so it is false on S and later while the version has not been
     * loaded.
     */
    public static boolean isCoreCompatible() {
        TraceWeaver.i(49716);
        boolean result = !SystemUtils.isAndroidSOrLater() || coreVersionCode >= 300001;
        TraceWeaver.o(49716);
        return result;
    }

    public static boolean isCustomCoreMode() {
        TraceWeaver.i(49633);
        boolean result = isDownloadMode() || isCopyMode();
        TraceWeaver.o(49633);
        return result;
    }

    /**
     * Checks the active version's directory with the same rules as verifyCoreFiles.
     */
    public static boolean verifyCurrentCore() {
        TraceWeaver.i(49720);
        boolean verified = verifyCoreFiles(getCoreDir());
        TraceWeaver.o(49720);
        return verified;
    }

    public static String getCoreFileKey(String libraryDir) {
        TraceWeaver.i(49759);
        String result = CoreFileUtils.coreFileKey(libraryDir);
        TraceWeaver.o(49759);
        return result;
    }

    public static void markCoreLoaded() {
        TraceWeaver.i(49448);
        coreLoaded = Boolean.TRUE;
        TraceWeaver.o(49448);
    }

    public static String getCoreFileName(String libraryDir) {
        TraceWeaver.i(49757);
        String result = CoreFileUtils.coreFileName(libraryDir);
        TraceWeaver.o(49757);
        return result;
    }

    /**
     * Maps the -1 that CoreFileUtils.readLatestVersionCode returns for failure to 0, so callers
     * only test for 0 or a positive value.
     */
    public static int getSavedVersionCode() {
        TraceWeaver.i(49708);
        int versionCode = CoreFileUtils.readLatestVersionCode(getTblDataDir());
        if (versionCode == -1) {
            versionCode = 0;
        }
        TraceWeaver.o(49708);
        return versionCode;
    }

    public static String getApkPath() {
        TraceWeaver.i(49562);
        String result = apkPath;
        TraceWeaver.o(49562);
        return result;
    }
}
