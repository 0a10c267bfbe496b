/*
 * Loads a named kit for a caller, either from a version already recorded on the device or by
 * fetching kit info, downloading the package and installing it. loadKit chooses between three
 * paths: load an installed version directly, load the last installed version now while a
 * background task syncs, or sync in line. The sync path runs fetchKitInfo, then onKitInfoFetched,
 * then downloadFile, then onKitDownloaded, each step starting the next through a callback. State
 * shared between calls lives in the "KitInfo" SharedPreferences file: per kit, a string set of
 * recorded version codes and a last refresh time, and per kit version, a min and max API host
 * version. Results reach the caller through notifyResult as a code, a message and a Kit that is
 * null on failures raised here.
 */
package com.heytap.msp.kit.load.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.heytap.msp.kit.load.install.KitInstaller;
import com.heytap.msp.kit.load.install.SafeZipFile;
import com.heytap.msp.kit.load.sdk.Kit;
import com.heytap.msp.kit.load.sdk.LoadParams;
import com.heytap.msp.syncload.KitSyncSdk;
import com.heytap.msp.syncload.base.KitInfo;
import com.heytap.msp.syncload.base.KitRequestInfo;
import com.heytap.msp.syncload.impl.Triple;
import com.heytap.msp.sdk.base.common.log.MspLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Kit Helper
 */
public class KitHelper2 {

    private static final String TAG = "KitHelper";
    private static final String SP_KIT_INFO_FILE_NAME = "KitInfo";
    /**
     * Prefix for the per-kit string set of recorded version codes; the kit name is appended, so
     * kit "demo" uses key "KitVersions_demo".
     */
    private static final String SP_KEY_KIT_VERSIONS = "KitVersions_";
    /**
     * Suffix added to the kit name, so "demo" uses "demo_lastRefreshTimestamp"; it holds epoch
     * millis, and the time is shared by all versions of the kit.
     */
    private static final String SP_KEY_KIT_LAST_REFRESH_TIMESTAMP = "_lastRefreshTimestamp";
    /**
     * Suffix added to "<kitName>_<versionCode>", so version 12 of "demo" uses
     * "demo_12_minApiHostVersion"; the max key is built the same way.
     */
    private static final String SP_KEY_KIT_MIN_API_HOST_VERSION = "_minApiHostVersion";
    private static final String SP_KEY_KIT_MAX_API_HOST_VERSION = "_maxApiHostVersion";

    /**
     * 执行load的结果回调
     */
    public interface ResultCallback2 {
        /**
         * Failures raised in this class always pass a null Kit; on other paths the code, message
         * and Kit come straight from KitInstaller.loadKit.
         */
        void onResult(int code, String msg, Kit result);
    }

    /**
     * 加载Kit
     *
     * @param context    上下文
     * @param kitName    Kit Name
     * @param params     加载参数
     * @param callback   执行load的结果回调
     */
    public static void loadKit(Context context, String kitName, LoadParams params, ResultCallback2 callback) {
        // Every branch below reads params, so a null value is reported as 7002 before any lookup
        // runs.
        if (params == null) {
            notifyResult(callback, 7002, "loadParams is null", null);
            return;
        }

        //需要强制重装或者从未安装
        Pair<String, Integer> kitVersionPair;
        // The lookup passes true, so a recorded version whose refresh time has passed the check
        // interval counts as missing and also lands here. When isReInstall is true the lookup is
        // skipped, but this block always returns, so the unassigned pair is never read.
        if (params.isReInstall() || (kitVersionPair = findKitVersionPair(context, kitName, true, params)) == null
                || !KitInstaller.isKitInstalled(context, kitVersionPair.first, kitVersionPair.second)) {
            //是否校验有更新、异步执行
            Pair<String, Integer> kitVersionLast;
            // This second lookup passes false, which ignores the refresh interval, so a stale but
            // still installed version can be served at once.
            if (params.checkAndInstallKitAsync() && (kitVersionLast = findKitVersionPair(context, kitName, false, params)) != null
                    && KitInstaller.isKitInstalled(context, kitVersionLast.first, kitVersionLast.second)) {
                // The caller is notified here from the older version. The background sync gets a
                // null callback, so this is the only notification, and a newer install is picked
                // up on a later load.
                Triple<Integer, String, Kit> kitResult = KitInstaller.loadKit(context, kitName, kitVersionLast.second);
                notifyResult(callback, kitResult.first, kitResult.second, kitResult.third);
                Kit kitLast = kitResult.third;

                MspLog.d(TAG, "start async syncAndInstallKit");
                // Each call creates its own single-thread executor. Calling shutdown right after
                // execute still lets the queued task run, and the thread ends once it finishes.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> syncAndInstallKit(context, kitName, params, kitLast, null));
                executor.shutdown();
            } else {
                MspLog.d(TAG, "start sync syncAndInstallKit");
                // The caller's callback is passed down the chain, so the fetch, download or
                // install step that finishes or fails is the one that notifies.
                syncAndInstallKit(context, kitName, params, null, callback);
            }
            return;
        }

        //已经安装过
        Triple<Integer, String, Kit> kitResult = KitInstaller.loadKit(context, kitName, kitVersionPair.second);
        MspLog.d(TAG, "oad from installed kit, " + kitResult.first + "," + kitResult.second + "," + kitResult.third);

        notifyResult(callback, kitResult.first, kitResult.second, kitResult.third);
    }

    /**
     * 从本地记录获取指定Kit的目标版本
     */
    public static Pair<String, Integer> findKitVersionPair(Context context, String kitName, boolean isUseLastTimeCheckedKit, LoadParams params) {
        // With no params there is no rule for picking a version, so null means not found.
        if (params == null) {
            MspLog.d(TAG, "getTargetKit result = null");
            return null;
        }
        
        Pair<String, Integer> resultKitPair = null;

        // Precedence: an explicit version code of 0 or more wins, then an API host version of 0 or
        // more, then the highest recorded version. The explicit-code path ignores
        // isUseLastTimeCheckedKit and the refresh time.
        if (params.getKitVersionCode() >= 0) {
            resultKitPair = findKitVersionPairByCode(context, kitName, params.getKitVersionCode());

        } else if (params.getKitApiHostVersion() >= 0) {
            Triple<String, Integer, Long> resultInfo = findInstalledKit(context, kitName, params.getKitApiHostVersion());
            if (resultInfo != null) {
                boolean isNeedUseLastCheckedKit = true;
                if (isUseLastTimeCheckedKit) {
                    // Example: refresh at 1,000 ms, now 5,000 ms, interval 3,000 ms gives 4,000 >
                    // 3,000, so the record is stale and null is returned. A missing timestamp
                    // reads as -1, which makes the gap as large as the clock value.
                    boolean isTimeout = System.currentTimeMillis() - resultInfo.third > params.getCheckForApiUpdateInterval();
                    isNeedUseLastCheckedKit = !isTimeout;
                }

                if (isNeedUseLastCheckedKit) {
                    resultKitPair = Pair.create(resultInfo.first, resultInfo.second);
                }
            } else {
                MspLog.d(TAG, "getTargetKit result = " + resultInfo);
            }

        } else {
            SharedPreferences sp = context.getSharedPreferences(SP_KIT_INFO_FILE_NAME, Context.MODE_PRIVATE);
            // The default empty set means a kit with no record needs no null check.
            Set<String> kitVersionSet = sp.getStringSet(SP_KEY_KIT_VERSIONS + kitName, Collections.emptySet());
            Triple<String, Integer, Long> resultInfo = null;

            // An empty kit name or an empty record leaves resultInfo null, so the method returns
            // null.
            if (!TextUtils.isEmpty(kitName) && !kitVersionSet.isEmpty()) {
                ArrayList<Integer> kitVersionList = new ArrayList<>();
                for (String versionStr : kitVersionSet) {
                    try {
                        // An entry that does not parse is logged and skipped, so it never wins the
                        // highest-version pick.
                        kitVersionList.add(Integer.parseInt(versionStr));
                    } catch (Throwable t) {
                        MspLog.e(TAG, "queryLastKitVersionCode error", t);
                    }
                }
                // to ascending order
                Collections.sort(kitVersionList);
                if (!kitVersionList.isEmpty()) {
                    // The last element after an ascending numeric sort is the highest. For
                    // example, {"3","12","7"} sorts to 3, 7, 12 and picks 12, where a string sort
                    // would have picked "7".
                    int kitVersionLast = kitVersionList.get(kitVersionList.size() - 1);
                    long timeLast = sp.getLong(kitName + SP_KEY_KIT_LAST_REFRESH_TIMESTAMP, -1);
                    resultInfo = new Triple<>(kitName, kitVersionLast, timeLast);
                }
            }

            if (resultInfo != null) {
                boolean isNeedUseLastCheckedKit = true;
                if (isUseLastTimeCheckedKit) {
                    // Same staleness rule as the API host branch, applied to the highest recorded
                    // version.
                    boolean isTimeout = System.currentTimeMillis() - resultInfo.third > params.getCheckForApiUpdateInterval();
                    isNeedUseLastCheckedKit = !isTimeout;
                }

                if (isNeedUseLastCheckedKit) {
                    resultKitPair = Pair.create(resultInfo.first, resultInfo.second);
                }
            }
        }

        MspLog.d(TAG, "getTargetKit result = " + resultKitPair);
        return resultKitPair;
    }

    /**
     * 查找指定KitName、KitVersionCode
     *
     * @return Pair<String, Integer>
     */
    public static Pair<String, Integer> findKitVersionPairByCode(Context context, String kitName, int kitVersionCode) {
        // Only the preference record is consulted; whether the files exist is left to the caller's
        // KitInstaller.isKitInstalled check.
        Pair<String, Integer> targetKit = null;
        String curKitShowName = kitName;
        int curKitVersion = kitVersionCode;

        SharedPreferences sp = context.getSharedPreferences(SP_KIT_INFO_FILE_NAME, Context.MODE_PRIVATE);
        Set<String> kitVersionList = sp.getStringSet(SP_KEY_KIT_VERSIONS + curKitShowName, Collections.emptySet());

        // The match is on the decimal string, so version 5 matches a stored "5" but not a stored
        // "05".
        if (kitVersionList.contains(curKitVersion + "")) {
            targetKit = new Pair<>(curKitShowName, curKitVersion);
        }

        return targetKit;
    }

    /**
     * 查找符合ApiHostVersion的有效Kit【必须已安装】
     *
     * @return Triple<String, Integer, Long>
     */
    public static Triple<String, Integer, Long> findInstalledKit(Context context, String kitName, int apiHostVersion) {
        // Although it is named for installed kits, this method reads only the preference records
        // and checks no files.
        Triple<String, Integer, Long> result = null;
        String curKitShowName = kitName;
        int apiHostVersionLocal = apiHostVersion;

        SharedPreferences sp = context.getSharedPreferences(SP_KIT_INFO_FILE_NAME, Context.MODE_PRIVATE);
        Set<String> kitVersionSet = sp.getStringSet(SP_KEY_KIT_VERSIONS + curKitShowName, Collections.emptySet());
        if (!kitVersionSet.isEmpty()) {
            ArrayList<String> kitVersionList = new ArrayList<>(kitVersionSet);
            // The sort is descending by numeric value, so the first version whose range fits is
            // the highest one. A pair that fails to parse compares as equal and keeps its relative
            // order.
            Collections.sort(kitVersionList, (version1, version2) -> {
                try {
                    return Integer.parseInt(version2) - Integer.parseInt(version1);
                } catch (Exception ignored) {
                }
                return 0;
            });

            for (int i = 0; i < kitVersionList.size(); i++) {
                String curKitVersion = kitVersionList.get(i);
                String curKitSPName = curKitShowName + "_" + curKitVersion;

                // Missing range keys default to -1. That makes the max test fail for any API host
                // version of 0 or more, so versions without a stored range are skipped.
                int curKitMinApiHostVersion = sp.getInt(curKitSPName + SP_KEY_KIT_MIN_API_HOST_VERSION, -1);
                int curKitMaxApiHostVersion = sp.getInt(curKitSPName + SP_KEY_KIT_MAX_API_HOST_VERSION, -1);

                // The range is inclusive at both ends. For example, min 2 and max 5 accept API
                // host versions 2, 3, 4 and 5.
                if (curKitMinApiHostVersion <= apiHostVersionLocal && curKitMaxApiHostVersion >= apiHostVersionLocal) {
                    final String targetName = curKitShowName;
                    final int targetVersion = Integer.parseInt(curKitVersion);
                    // The timestamp comes from the per-kit key, so every matching version carries
                    // the kit's latest refresh time.
                    final long targetLastRefreshTimestamp = sp.getLong(curKitShowName + SP_KEY_KIT_LAST_REFRESH_TIMESTAMP, -1);

                    result = new Triple<>(targetName, targetVersion, targetLastRefreshTimestamp);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 同步并安装Kit
     */
    public static void syncAndInstallKit(Context context, String kitName, LoadParams params, Kit kitLast, ResultCallback2 callback) {
        MspLog.d(TAG, "syncAndInstallKit");
        // create KitRequestInfo for KitSyncSdk
        KitRequestInfo mspRequest = new KitRequestInfo();
        mspRequest.setKitName(kitName);
        // With null params the request keeps KitRequestInfo's own defaults for version code and
        // API host version.
        if (params != null) {
            mspRequest.setKitVersionCode(params.getKitVersionCode());
            mspRequest.setApiHostVersion(params.getKitApiHostVersion());
        }

        MspLog.d(TAG, "fetchKitInfo:" + mspRequest);
        // The fetch result continues in onKitInfoFetched with the same params, callback and
        // kitLast, so those values travel through the whole chain.
        KitSyncSdk.fetchKitInfo(context, mspRequest, (int value, KitInfo kitInfo) -> onKitInfoFetched(params, context, kitName, callback, kitLast, value, kitInfo));
    }

    /**
     * 获取KitInfo回调
     */
    public static void onKitInfoFetched(LoadParams params, Context context, String kitName, ResultCallback2 callback, Kit kitLast, int result, KitInfo kitInfo) {
        MspLog.d(TAG, "fetchKitInfo result:" + result + "\n" + (kitInfo != null ? kitInfo.toString() : ""));

        // Any nonzero result, or a missing KitInfo, is forwarded as-is with the message "sync kit
        // fail" and stops the chain.
        if (result == 0 && kitInfo != null) {
            // The shortcut applies only when no explicit version was requested and no reinstall
            // was forced. If the server's version is already recorded and installed, it is loaded
            // without downloading.
            if (params != null && params.getKitVersionCode() < 0) {
                if (!params.isReInstall()) {
                    // 本地有相同的Kit，直接load本地，不执行下载流程，刷新检查时间
                    Pair<String, Integer> kitVersionLoaded = findKitVersionPairByCode(context, kitName, kitInfo.getKitVersionCode());
                    if (kitVersionLoaded != null && KitInstaller.isKitInstalled(context, kitVersionLoaded.first, kitVersionLoaded.second)) {
                        Triple<Integer, String, Kit> kitResult = KitInstaller.loadKit(context, kitName, kitVersionLoaded.second);

                        long lastRefreshTimeStamp = System.currentTimeMillis();
                        SharedPreferences sp = context.getSharedPreferences(SP_KIT_INFO_FILE_NAME, Context.MODE_PRIVATE);
                        // Refreshing the timestamp makes findKitVersionPair treat the record as
                        // fresh for another full interval. The key uses the name from KitInfo
                        // rather than the kitName argument, and apply writes asynchronously.
                        sp.edit().putLong(kitInfo.getKitName() + SP_KEY_KIT_LAST_REFRESH_TIMESTAMP, lastRefreshTimeStamp).apply();
                        MspLog.d(TAG, "saveKitInfoRefreshTimeOnly, kitName:" + kitInfo.getKitName() + ", kitVersion:"
                                + kitInfo.getKitVersionCode() + ", timestamp:" + lastRefreshTimeStamp);

                        MspLog.d(TAG, "load from installed kit after fetchKitInfo, " + kitResult.first + "," + kitResult.second + "," + kitResult.third);
                        notifyResult(callback, kitResult.first, kitResult.second, kitResult.third);
                        return;
                    }
                }
            }

            // 文件下载目录是否存在
            String downloadDir = KitInstaller.getKitRootDir(context) + File.separatorChar + "_Download";
            // The directory is created only when missing; if creation fails, 6004 is reported and
            // nothing is downloaded.
            if (!KitInstaller.fileExists(downloadDir) && !KitInstaller.makeDirs(downloadDir)) {
                notifyResult(callback, 6004, "create kit dir fail", null);
                return;
            }

            final int kitVersionCode = kitInfo.getKitVersionCode();
            // The target file is named after the kit and the server's version code, for example
            // "<root>/_Download/demo_12.apk".
            String downloadToFilePath = KitInstaller.getKitRootDir(context) + File.separatorChar + "_Download"
                    + File.separatorChar + kitName + "_" + kitVersionCode + ".apk";
            MspLog.d(TAG, "downloadFile to:" + downloadToFilePath);

            File fileToDownload = new File(downloadToFilePath);
            // Any leftover file from an earlier attempt at the same version is removed before the
            // download writes the path.
            if (fileToDownload.exists()) {
                fileToDownload.delete();
            }

            KitSyncSdk.downloadFile(context, kitInfo, fileToDownload, (int code, File file, KitInfo info) -> onKitDownloaded(context, kitName, kitLast, callback, code, file, info));

        } else {
            notifyResult(callback, result, "sync kit fail", null);
        }
    }

    /**
     * 获取KIt资源文件回调
     */
    public static void onKitDownloaded(Context context, String kitName, Kit kitLast, ResultCallback2 callback, int code, File file, KitInfo info) {
        // The ternary places KitInfo in the log only when file is null.
        MspLog.d(TAG, "downloadFile result:" + code + "\n" + (file != null ? file.getAbsolutePath() : "\n" + (info != null ? info.toString() : "")));

        // Any nonzero download code, or a missing KitInfo, is forwarded with the message "download
        // kit fail".
        if (code == 0 && info != null) {
            final int kitVersionCode = info.getKitVersionCode();
            String kitDownloadFilePath = file.getAbsolutePath();

            // install kit
            Pair<Integer, String> installKitResult;
            // The labelled do-while(false) runs once as a block. Each failing step sets
            // installKitResult and breaks out, and the label lets the loops nested inside the try
            // leave the whole block. Every exit assigns installKitResult before it is read.
            install:
            do {
                if (!KitInstaller.fileExists(kitDownloadFilePath)) {
                    installKitResult = Pair.create(6000, "file not exist");
                    break;
                }

                // PackageManager reads the downloaded archive without installing it; a null result
                // means the file is not a readable package.
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(kitDownloadFilePath, PackageManager.GET_META_DATA);
                if (packageInfo == null) {
                    installKitResult = Pair.create(6001, "get package info fail");
                    break;
                }

                // check versionCode is equals
                if (kitVersionCode != packageInfo.versionCode) {
                    installKitResult = Pair.create(6002, "kitVerName not equals kitFile versionName");
                    break;
                }

                // delete unzip dir
                if (!KitInstaller.deleteRecursively(new File(KitInstaller.getKitDir(context, kitName, kitVersionCode)))) {
                    installKitResult = Pair.create(6003, "delete kit dir fail");
                    break;
                }

                // create dir for extract apk file
                if (!KitInstaller.makeDirs(KitInstaller.getKitDir(context, kitName, kitVersionCode))) {
                    installKitResult = Pair.create(6004, "create kit dir fail");
                    break;
                }

                //step1:copy kitApk to common dir
                String kitApkToPath = KitInstaller.getKitApkPath(context, kitName, kitVersionCode);

                // The old copy is deleted before copying; if that delete fails, the step stops
                // with 6003.
                if (KitInstaller.fileExists(kitApkToPath)) {
                    if (!new File(kitApkToPath).delete()) {
                        installKitResult = Pair.create(6003, "delete old kit file fail");
                        break;
                    }
                }

                // 得到kit到安装目录
                if (!KitInstaller.copyFile(kitDownloadFilePath, kitApkToPath)) {
                    installKitResult = Pair.create(6004, "copy kit file fail");
                    break;
                }

                // The copied package is made read-only; a failure to set this aborts with 6008.
                if (!new File(kitApkToPath).setReadOnly()) {
                    installKitResult = Pair.create(6008, "kit set readOnly fail");
                    break;
                }

                //step2:so to lib dir
                String libDirPath32 = KitInstaller.getKitDir(context, kitName, kitVersionCode) + File.separatorChar + "KitLib32";
                String libDirPath64 = KitInstaller.getKitDir(context, kitName, kitVersionCode) + File.separatorChar + "KitLib64";
                // Both library directories are created whatever the device supports, so 32-bit and
                // 64-bit libraries each have a place to go.
                if (!KitInstaller.makeDirs(libDirPath32) || !KitInstaller.makeDirs(libDirPath64)) {
                    installKitResult = Pair.create(6004, "create kit so dir fail");
                    break;
                }

                // Try-with-resources closes the archive on every exit, including the labelled
                // breaks out of the loops.
                try (final ZipFile zipFile = new SafeZipFile(kitDownloadFilePath)) {
                    final List<ZipEntry> so32List;
                    // Only the first, preferred ABI of each width is searched. For example, a
                    // device listing arm64-v8a then x86_64 extracts only arm64-v8a entries into
                    // KitLib64.
                    if (Build.SUPPORTED_32_BIT_ABIS.length > 0) {
                        so32List = findEntries(zipFile, Build.SUPPORTED_32_BIT_ABIS[0]);
                    } else {
                        so32List = Collections.emptyList();
                    }

                    final List<ZipEntry> so64List;
                    if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                        so64List = findEntries(zipFile, Build.SUPPORTED_64_BIT_ABIS[0]);
                    } else {
                        so64List = Collections.emptyList();
                    }

                    // An archive with no entries for either preferred ABI is rejected with 6006
                    // before anything is extracted.
                    if (so32List.isEmpty() && so64List.isEmpty()) {
                        installKitResult = Pair.create(6006, "kit so not match");
                        break;
                    }

                    boolean isHaveStandByTrue;

                    for (ZipEntry entry : so32List) {
                        // The file name is the text after the last separator, so
                        // "lib/arm64-v8a/libfoo.so" is written as "libfoo.so". The first failed
                        // entry stops the install with 6004.
                        isHaveStandByTrue = extractEntry(zipFile, entry, libDirPath32,
                                entry.getName().substring(entry.getName().lastIndexOf(File.separator) + 1));
                        if (!isHaveStandByTrue) {
                            installKitResult = Pair.create(6004, "copy so fail");
                            break install;
                        }
                    }

                    for (ZipEntry entry : so64List) {
                        isHaveStandByTrue = extractEntry(zipFile, entry, libDirPath64,
                                entry.getName().substring(entry.getName().lastIndexOf(File.separator) + 1));
                        if (!isHaveStandByTrue) {
                            installKitResult = Pair.create(6004, "copy so fail");
                            break install;
                        }
                    }

                    //step3:create odex dir
                    if (KitInstaller.makeDirs(KitInstaller.getKitDir(context, kitName, kitVersionCode) + File.separatorChar + "KitODex")) {
                        installKitResult = Pair.create(0, "install success");
                    } else {
                        installKitResult = Pair.create(6004, "create kit odex dir fail");
                    }

                } catch (Exception e) {
                    MspLog.e(e);
                    installKitResult = Pair.create(6005, "unzip kit file fail");
                }
            } while (false);

            MspLog.d(TAG, "installKit result:" + installKitResult.first);

            // On failure the preference records are left untouched, so the previously recorded
            // versions stay usable.
            if (installKitResult.first != 0) {//安装失败
                notifyResult(callback, installKitResult.first, installKitResult.second, null);
                return;
            }

            //安装成功
            if (KitInstaller.isKitInstalled(context, kitName, info.getKitVersionCode())) {
                // new installed Kit
                SharedPreferences sp = context.getSharedPreferences(SP_KIT_INFO_FILE_NAME, Context.MODE_PRIVATE);
                // The set returned by getStringSet must not be modified, so it is copied into a
                // new HashSet before the version is added.
                Set<String> kitVersionSetOld = sp.getStringSet(SP_KEY_KIT_VERSIONS + info.getKitName(), Collections.emptySet());
                if (!kitVersionSetOld.contains(info.getKitVersionCode() + "")) {
                    Set<String> kitVersionSet = new HashSet<>(kitVersionSetOld);
                    kitVersionSet.add(info.getKitVersionCode() + "");
                    // commit writes synchronously, so the range and timestamp writes below and
                    // removeUnUsedKit's read see the new version.
                    sp.edit().putStringSet(SP_KEY_KIT_VERSIONS + info.getKitName(), kitVersionSet).commit();
                    MspLog.d(TAG, "saveKitInfo, newKitVersion:" + info.getKitVersionCode() + ", kitVersions:" + kitVersionSet);
                }

                String curKitShowName = info.getKitName();
                String curKitVersion = info.getKitVersionCode() + "";
                String curKitSPName = curKitShowName + "_" + curKitVersion;

                SharedPreferences.Editor spEdit = sp.edit();
                spEdit.putInt(curKitSPName + SP_KEY_KIT_MIN_API_HOST_VERSION, info.getMinApiHostVersion());
                spEdit.putInt(curKitSPName + SP_KEY_KIT_MAX_API_HOST_VERSION, info.getMaxApiHostVersion());
                // Setting the refresh time here makes the new version count as fresh for
                // findKitVersionPair's interval check.
                spEdit.putLong(info.getKitName() + SP_KEY_KIT_LAST_REFRESH_TIMESTAMP, System.currentTimeMillis());
                spEdit.commit();
                MspLog.d(TAG, "saveKitInfo, kitInfo:" + info.toString());

                // removed older kit
                List<String> newKitList = new ArrayList<>(Arrays.asList(info.getKitVersionCode() + ""));
                if (kitLast != null) newKitList.add(kitLast.getKitVersionCode() + "");
                removeUnUsedKit(context, kitName, newKitList);

                // The new version is loaded only after the records are saved and older versions
                // are pruned.
                Triple<Integer, String, Kit> kitResult = KitInstaller.loadKit(context, kitName, info.getKitVersionCode());
                MspLog.d(TAG, "after downloadFile installed kit result, " + kitResult.first + "," + kitResult.second + "," + kitResult.third);

                notifyResult(callback, kitResult.first, kitResult.second, kitResult.third);

            } else {
                // Reached when the install steps reported success but KitInstaller does not see
                // the version as installed; nothing is recorded in that case.
                notifyResult(callback, 6007, "install fail", null);
            }

        } else {
            notifyResult(callback, code, "download kit fail", null);
        }
    }

    /**
     * 删除除保留版本外的已安装Kit
     */
    private static void removeUnUsedKit(Context context, String kitName, List<String> keepKitVersions) {
        SharedPreferences sp = context.getSharedPreferences(SP_KIT_INFO_FILE_NAME, Context.MODE_PRIVATE);
        // Copied for the same reason as in onKitDownloaded: the set returned by SharedPreferences
        // must not be changed in place.
        Set<String> srcKitVersions = new HashSet<>(sp.getStringSet(SP_KEY_KIT_VERSIONS + kitName, Collections.emptySet()));
        Set<String> needRemovedKitVersions = new HashSet<>(srcKitVersions);
        Set<String> sucRemovedKitVersions = new HashSet<>();
        if (keepKitVersions != null) {
            for (String version : keepKitVersions) {
                needRemovedKitVersions.remove(version);
            }
        }

        // Only versions whose directory was actually deleted leave the record. For example,
        // recorded {5,7,9} with keep [9,7] targets {5}; if deleting 5 fails, the record stays
        // {5,7,9}.
        for (String version : needRemovedKitVersions) {
            try {
                String kitDir = KitInstaller.getKitDir(context, kitName, Integer.parseInt(version));
                if (KitInstaller.deleteRecursively(new File(kitDir))) {
                    sucRemovedKitVersions.add(version);
                }
            } catch (NumberFormatException e) {
                MspLog.e(TAG, "Invalid kit version: " + version, e);
            } catch (Exception e) {
                MspLog.e(TAG, "Error while uninstalling kit version: " + version, e);
            }
        }

        srcKitVersions.removeAll(sucRemovedKitVersions);
        // The pruned set is committed synchronously so the next lookup does not see removed
        // versions.
        sp.edit().putStringSet(SP_KEY_KIT_VERSIONS + kitName, srcKitVersions).commit();
        MspLog.d(TAG, "removeUnUsedKit, kitName:" + kitName + ", srcKitVersions:" + srcKitVersions
                + ", needRemovedKitVersions:" + needRemovedKitVersions + ", sucRemovedKitVersions:" + sucRemovedKitVersions);
    }

    /**
     * 执行回调接口
     */
    public static void notifyResult(ResultCallback2 callback, int code, String msg, Kit result) {
        // A null callback is skipped without logging; the background sync path relies on this to
        // avoid a second notification.
        if (callback != null) {
            MspLog.d(TAG, "notifyResult, code:" + code + ", message:" + msg + ", kit:" + result);
            callback.onResult(code, msg, result);
        }
    }

    public static List<ZipEntry> findEntries(ZipFile zipFile, String path) {
        final List<ZipEntry> result = new ArrayList<>();
        final Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            final ZipEntry entry = entries.nextElement();
            // This is a substring match anywhere in the entry name, so "arm64-v8a" matches
            // "lib/arm64-v8a/libfoo.so" and any other entry whose path contains that text.
            if (entry.getName().contains(path)) {
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * 解压Entry资源
     */
    public static boolean extractEntry(ZipFile zipFile, ZipEntry zipEntry, String libDirPath, String libName) {
        // Returns true only when copyStream reports success; any exception while opening or
        // copying yields false. The output file is created in libDirPath or overwritten if it
        // already exists.
        boolean standByTrue = false;
        try (InputStream is = zipFile.getInputStream(zipEntry);
             OutputStream os = new FileOutputStream(new File(libDirPath, libName))) {
            standByTrue = KitInstaller.copyStream(is, os);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return standByTrue;
    }
}
