/*
 * Locates, loads and reports kit APKs kept in app-private storage, under
 * filesDir/Kit/<kitName>/<versionCode>, with the APK in KitFile, optimized dex in KitODex and
 * native libraries in KitLib64 or KitLib32. loadKit first asks KitSyncSdk for permission, then
 * schedules an install report, then builds a KitClassLoader and APK-backed Resources and wraps
 * them in a Kit, returning a Triple of status code, message and Kit. reportIfDue and
 * reportInstallInfo share the "Kit_Load_SDK" preferences key lastReportTime to limit reports to
 * one per day. The file helpers report failure through a false or null return instead of throwing.
 */
package com.heytap.msp.kit.load.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.heytap.msp.kit.load.loader.KitClassLoader;
import com.heytap.msp.kit.load.sdk.Kit;
import com.heytap.msp.kit.load.sdk.KitContext;
import com.heytap.msp.syncload.KitSyncSdk;
import com.heytap.msp.syncload.base.FileDigest;
import com.heytap.msp.syncload.base.KitInfo;
import com.heytap.msp.syncload.impl.Triple;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KitInstaller {
    /**
     * Returns false when the source is missing, an existing target cannot be deleted, the parent
     * directories cannot be made, createNewFile fails or any exception is thrown; both streams are
     * closed by the try-with-resources block.
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        TraceWeaver.i(57806);
        File sourceFile = new File(sourcePath);
        File targetFile = new File(targetPath);
        boolean copied = false;
        if (sourceFile.exists() && (!targetFile.exists() || targetFile.delete())) {
            try {
                File parentFile = targetFile.getParentFile();
                if ((parentFile == null || parentFile.exists() || parentFile.mkdirs()) && targetFile.createNewFile()) {
                    try (OutputStream outputStream = new FileOutputStream(targetFile);
                         InputStream inputStream = new FileInputStream(sourceFile)) {
                        copied = copyStream(inputStream, outputStream);
                    }
                }
            } catch (Exception e) {
                copied = false;
            }
        }
        TraceWeaver.o(57806);
        return copied;
    }

    public static String getKitApkPath(Context context, String kitName, int versionCode) {
        TraceWeaver.i(57826);
        String kitDir = getKitDir(context, kitName, versionCode);
        // For example kitName "demo" and versionCode 3 give
        // <filesDir>/Kit/demo/3/KitFile/demo_3.apk.
        String apkPath = kitDir + File.separatorChar + "KitFile" + File.separatorChar + (kitName + "_" + versionCode + ".apk");
        TraceWeaver.o(57826);
        return apkPath;
    }

    /**
     * Status codes: 7001 when permission is refused, with checkPerm.third as the message; 7000
     * when the archive's package info cannot be read; 7002 with the throwable's message when any
     * step below throws; 0 with "load success_" plus checkPerm.third on success.
     */
    public static Triple<Integer, String, Kit> loadKit(Context context, String kitName, int versionCode) {
        TraceWeaver.i(57752);
        Triple checkPerm = KitSyncSdk.checkPerm(context, kitName);
        if (((Boolean) checkPerm.first).booleanValue()) {
            String kitApkPath = getKitApkPath(context, kitName, versionCode);
            String odexDir = getKitDir(context, kitName, versionCode) + File.separatorChar + "KitODex";
            // The library directory follows the host app's own ABI width as decided by isLib64.
            String libDir = isLib64(context) ? getKitDir(context, kitName, versionCode) + File.separatorChar + "KitLib64" : getKitDir(context, kitName, versionCode) + File.separatorChar + "KitLib32";
            // The report is scheduled before loading starts, so it can run even when the load
            // below fails.
            reportIfDue(context, kitName, versionCode, kitApkPath, libDir);
            try {
                KitClassLoader kitClassLoader = new KitClassLoader(kitApkPath, odexDir, libDir, context.getClassLoader());
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(kitApkPath, 128);
                if (packageArchiveInfo == null) {
                    Triple<Integer, String, Kit> create = Triple.create(7000, "get kit package info fail", null);
                    TraceWeaver.o(57752);
                    return create;
                }
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                // The archive info is read from a file that is not an installed package, so both
                // source paths are pointed at the kit APK; getResourcesForApplication then opens
                // resources and assets from that APK.
                applicationInfo.sourceDir = kitApkPath;
                applicationInfo.publicSourceDir = kitApkPath;
                Resources resourcesForApplication = packageManager.getResourcesForApplication(applicationInfo);
                Kit kit = new Kit(context, kitClassLoader, new KitContext(context, kitClassLoader, resourcesForApplication, resourcesForApplication.getAssets()), kitName, versionCode);
                Triple<Integer, String, Kit> create2 = Triple.create(0, "load success_" + ((String) checkPerm.third), kit);
                TraceWeaver.o(57752);
                return create2;
            } catch (Throwable th) {
                th.printStackTrace();
                Triple<Integer, String, Kit> create3 = Triple.create(7002, th.getMessage(), null);
                TraceWeaver.o(57752);
                return create3;
            }
        }
        Triple<Integer, String, Kit> create4 = Triple.create(7001, (String) checkPerm.third, null);
        TraceWeaver.o(57752);
        return create4;
    }

    public static void reportInstallInfo(String kitName, int versionCode, String apkPath, String libDir, Context context, SharedPreferences sharedPreferences) {
        TraceWeaver.i(57774);
        KitInfo kitInfo = new KitInfo();
        kitInfo.setKitName(kitName);
        kitInfo.setKitVersionCode(versionCode);
        kitInfo.setKitMD5(md5Of(new File(apkPath)));
        ArrayList<FileDigest> digests = new ArrayList<>();
        File file = new File(libDir);
        String abiDir = ("lib" + File.separator) + (isLib64(context) ? Build.SUPPORTED_64_BIT_ABIS[0] : Build.SUPPORTED_32_BIT_ABIS[0]);
        if (file.listFiles() != null) {
            for (File libFile : file.listFiles()) {
                FileDigest fileDigest = new FileDigest();
                fileDigest.setFilePath(abiDir + File.separator + libFile.getName());
                fileDigest.setFileMD5(md5Of(libFile));
                digests.add(fileDigest);
            }
            // The digest list is attached only when libDir could be listed; otherwise KitInfo
            // keeps whatever default it has.
            kitInfo.setFileDigest(digests);
        }
        // The timestamp is written before reportKitInfo is called, so the next 24-hour window
        // starts whether or not that call succeeds.
        sharedPreferences.edit().putLong("lastReportTime", System.currentTimeMillis()).apply();
        KitSyncSdk.reportKitInfo(context, kitInfo);
        TraceWeaver.o(57774);
    }

    public static String getKitRootDir(Context context) {
        TraceWeaver.i(57820);
        String rootDir = context.getFilesDir().getAbsolutePath() + File.separatorChar + "Kit";
        TraceWeaver.o(57820);
        return rootDir;
    }

    /**
     * Due when more than 86,400,000 ms (24 hours) have passed since lastReportTime; with no stored
     * time the default 0 makes the first call always due.
     */
    public static void reportIfDue(Context context, String kitName, int versionCode, String apkPath, String libDir) {
        TraceWeaver.i(57769);
        SharedPreferences sharedPreferences = context.getSharedPreferences("Kit_Load_SDK", 0);
        // report at most once a day
        if (System.currentTimeMillis() - sharedPreferences.getLong("lastReportTime", 0L) > 86400L * 1000L) {
            // Each due report runs on its own single-thread executor, shut down once the task is queued.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> reportInstallInfo(kitName, versionCode, apkPath, libDir, context, sharedPreferences));
            executor.shutdown();
        }
        TraceWeaver.o(57769);
    }

    /**
     * A missing file counts as already deleted and returns true. Children go first, depth-first,
     * and the walk stops at the first child that cannot be deleted, leaving the rest in place. For
     * a plain file listFiles returns null, so only the final delete runs.
     */
    public static boolean deleteRecursively(File file) {
        TraceWeaver.i(57802);
        if (!file.exists()) {
            TraceWeaver.o(57802);
            return true;
        }
        if (file.listFiles() != null) {
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    if (!deleteRecursively(child)) {
                        TraceWeaver.o(57802);
                        return false;
                    }
                } else if (child.isFile() && !child.delete()) {
                    TraceWeaver.o(57802);
                    return false;
                }
            }
        }
        boolean delete = file.delete();
        TraceWeaver.o(57802);
        return delete;
    }

    /**
     * Copies through a 48 KiB buffer (49152 = 48 × 1024) until read returns 0 or less, then
     * flushes. Neither stream is closed here; the caller owns them. Any exception gives false, and
     * output written before it stays written.
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream) {
        TraceWeaver.i(57815);
        try {
            byte[] buffer = new byte[49152];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    outputStream.flush();
                    TraceWeaver.o(57815);
                    return true;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            TraceWeaver.o(57815);
            return false;
        }
    }

    /**
     * mkdirs returns false when the directory already exists, so false here does not always mean
     * failure.
     */
    public static boolean makeDirs(String path) {
        TraceWeaver.i(57800);
        boolean mkdirs = new File(path).mkdirs();
        TraceWeaver.o(57800);
        return mkdirs;
    }

    /**
     * Returns null for a missing path, a directory or any read or digest error; otherwise a
     * 32-character lowercase hex string.
     */
    public static String md5Of(File file) {
        TraceWeaver.i(57784);
        if (!file.exists() || !file.isFile()) {
            TraceWeaver.o(57784);
            return null;
        }
        byte[] buffer = new byte[1024];
        String md5;
        try (FileInputStream inputStream = new FileInputStream(file)) {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            int read;
            while ((read = inputStream.read(buffer, 0, 1024)) != -1) {
                messageDigest.update(buffer, 0, read);
            }
            // Signum 1 keeps the number positive, and toString(16) drops leading zeros, so a
            // digest whose first byte is 0x0a prints 31 digits and the loop pads it back to 32.
            BigInteger digest = new BigInteger(1, messageDigest.digest());
            StringBuilder builder = new StringBuilder(digest.toString(16));
            // left-pad to 32 hex digits
            while (builder.length() < 32) {
                builder.insert(0, '0');
            }
            md5 = builder.toString();
        } catch (Exception e) {
            TraceWeaver.o(57784);
            return null;
        }
        TraceWeaver.o(57784);
        return md5;
    }

    /**
     * Looks only at the last segment of nativeLibraryDir: ".../lib/arm64" gives "arm64" and true,
     * while ".../lib/arm" gives false.
     */
    public static boolean isLib64(Context context) {
        TraceWeaver.i(57767);
        String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        String substring = nativeLibraryDir.substring(nativeLibraryDir.lastIndexOf(File.separator) + 1);
        boolean is64 = "arm64".equals(substring) || "x86_64".equals(substring) || "mips64".equals(substring);
        TraceWeaver.o(57767);
        return is64;
    }

    public static boolean fileExists(String path) {
        TraceWeaver.i(57797);
        boolean exists = new File(path).exists();
        TraceWeaver.o(57797);
        return exists;
    }

    public static String getKitDir(Context context, String kitName, int versionCode) {
        TraceWeaver.i(57823);
        String kitDir = getKitRootDir(context) + File.separatorChar + kitName + File.separatorChar + versionCode;
        TraceWeaver.o(57823);
        return kitDir;
    }

    /**
     * Checks only the kit directory and the APK; the dex and library directories play no part.
     */
    public static boolean isKitInstalled(Context context, String kitName, int versionCode) {
        TraceWeaver.i(57747);
        String kitDir = getKitDir(context, kitName, versionCode);
        String kitApkPath = getKitApkPath(context, kitName, versionCode);
        boolean installed = fileExists(kitDir) && fileExists(kitApkPath);
        TraceWeaver.o(57747);
        return installed;
    }
}
