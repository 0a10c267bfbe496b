/*
 * File-system helpers for hex and MD5 digests, whole-stream and whole-file reads and writes,
 * directory creation, clearing and deletion. It also supplies path getters for the app's internal
 * and external storage. init must run first, because the getters build on the three paths it
 * stores in static fields. Before init they hold null, so getApkDirectory would yield "null/apk/".
 * Most helpers report failure through a false, empty or null result rather than by throwing.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;

import logging.Logger2;

public class FileUtil2 {
    /**
     * Set only by init, from the internal files directory; every app-private path getter is built
     * on it.
     */
    private static String appFilesDir;
    /**
     * Holds the external cache path when external storage is usable, else the internal cache path.
     * It is null if the lookup threw.
     */
    private static String externalCacheDir;
    private static String externalFilesDir;

    public static String bytesToHex(byte[] bytes) {
        TraceWeaver.i(119604);
        StringBuilder sb2 = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is masked to 0..255 and written as two lowercase hex digits, with a zero
            // pad for single digits. For example, byte -1 gives "ff" and 10 gives "0a", so the
            // result is twice the array length. A null array throws.
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() == 1) {
                hexString = '0' + hexString;
            }
            sb2.append(hexString);
        }
        String trim = sb2.toString().trim();
        TraceWeaver.o(119604);
        return trim;
    }

    /**
     * Decodes with the platform default charset and appends "\n" after every line, so non-empty
     * output ends with a newline even if the input didn't. A null stream returns "". A read error
     * part-way is logged and the text read so far is returned. The stream is closed on both normal
     * and thrown exits.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        TraceWeaver.i(119615);
        if (inputStream == null) {
            TraceWeaver.o(119615);
            return "";
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb2 = new StringBuilder();
        try {
            try {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb2.append(readLine + "\n");
                }
            } catch (IOException e) {
                Logger2.error("FileUtils", "catch exception = " + e.getMessage());
            }
        } catch (Throwable t) {
            inputStream.close();
            TraceWeaver.o(119615);
            throw t;
        }
        inputStream.close();
        String sb3 = sb2.toString();
        TraceWeaver.o(119615);
        return sb3;
    }

    public static boolean createDirs(String path) {
        TraceWeaver.i(119569);
        if (path == null) {
            TraceWeaver.o(119569);
            return false;
        }
        try {
            File file = new File(path);
            // An existing path counts as success even if it is a plain file; otherwise the result
            // is mkdirs' own answer.
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                TraceWeaver.o(119569);
                return mkdirs;
            }
            TraceWeaver.o(119569);
            return true;
        } catch (Exception e) {
            TraceWeaver.o(119569);
            return false;
        }
    }

    public static boolean createFile(String path) {
        TraceWeaver.i(119562);
        boolean created = false;
        if (path == null) {
            TraceWeaver.o(119562);
            return false;
        }
        try {
            File file = new File(path);
            // Any existing file at the path is deleted first, so the file is recreated empty.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            created = true;
        } catch (Exception e) {
        }
        TraceWeaver.o(119562);
        return created;
    }

    /**
     * A missing path counts as already clean (true) and a plain file as an error (false).
     * arrayList names files to keep, matched by bare name at any depth; null keeps nothing.
     */
    public static boolean cleanDirectory(String path, ArrayList<String> arrayList) {
        TraceWeaver.i(119573);
        if (path == null) {
            TraceWeaver.o(119573);
            return false;
        }
        try {
            File file = new File(path);
            if (!file.exists()) {
                TraceWeaver.o(119573);
                return true;
            } else if (!file.isDirectory()) {
                TraceWeaver.o(119573);
                return false;
            } else {
                cleanDirectoryRecursive(file, arrayList);
                TraceWeaver.o(119573);
                return true;
            }
        } catch (Exception e) {
            TraceWeaver.o(119573);
            return false;
        }
    }

    /**
     * Returns how many kept files remain under file, and a directory is deleted only when that
     * count is zero, so every ancestor of a kept file survives. For example, with dir/a.txt kept
     * and dir/sub/b.txt not kept, sub counts 0 and is removed, while dir counts 1 and stays.
     */
    public static int cleanDirectoryRecursive(File file, ArrayList<String> arrayList) {
        TraceWeaver.i(119592);
        if (!file.exists()) {
            TraceWeaver.o(119592);
            return 0;
        } else if (!file.isDirectory()) {
            TraceWeaver.o(119592);
            return 0;
        } else {
            int keptCount = 0;
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    if (arrayList == null || !arrayList.contains(child.getName())) {
                        child.delete();
                    } else {
                        keptCount++;
                    }
                } else if (child.isDirectory()) {
                    keptCount += cleanDirectoryRecursive(child, arrayList);
                }
            }
            // This runs after the children are processed because File.delete only removes an empty
            // directory.
            if (keptCount <= 0) {
                file.delete();
            }
            TraceWeaver.o(119592);
            return keptCount;
        }
    }

    public static boolean deleteFile(String path) {
        TraceWeaver.i(119579);
        if (path == null) {
            TraceWeaver.o(119579);
            return false;
        }
        try {
            File file = new File(path);
            if (!file.exists()) {
                TraceWeaver.o(119579);
                return true;
            } else if (!file.isFile()) {
                TraceWeaver.o(119579);
                return false;
            } else {
                file.delete();
                TraceWeaver.o(119579);
                return true;
            }
        } catch (Exception e) {
            TraceWeaver.o(119579);
            return false;
        }
    }

    public static String getExternalDirByName(Context context, String name) {
        String dirPath;
        TraceWeaver.i(119508);
        // Prefers the system-provided external subdirectory. If that is null, it builds "<external
        // files root>/name" by hand without creating it. It returns null when there is no external
        // files directory at all.
        if (context.getExternalFilesDir(name) == null) {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir == null) {
                TraceWeaver.o(119508);
                return null;
            }
            dirPath = externalFilesDir.getAbsolutePath() + "/" + name;
        } else {
            dirPath = context.getExternalFilesDir(name).getAbsolutePath();
        }
        TraceWeaver.o(119508);
        return dirPath;
    }

    public static String getFileMd5(String path) {
        TraceWeaver.i(119598);
        if (path == null) {
            TraceWeaver.o(119598);
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            TraceWeaver.o(119598);
            return "";
        } else if (!file.isFile()) {
            TraceWeaver.o(119598);
            return "";
        } else {
            String md5;
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    // Reads in 8 KB blocks so large files are never held whole in memory. The
                    // digest becomes 32 hex characters via bytesToHex. A null, missing or
                    // directory path, or any read error, gives "".
                    MessageDigest instance = MessageDigest.getInstance("MD5");
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read != -1) {
                            instance.update(buffer, 0, read);
                        } else {
                            md5 = bytesToHex(instance.digest());
                            break;
                        }
                    }
                } catch (Throwable t) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable suppressed) {
                        t.addSuppressed(suppressed);
                    }
                    TraceWeaver.o(119598);
                    throw t;
                }
                fileInputStream.close();
            } catch (Exception e) {
                TraceWeaver.o(119598);
                return "";
            }
            TraceWeaver.o(119598);
            return md5;
        }
    }

    /**
     * Where downloaded apks (the instant platform's installer) are kept; created on each call.
     * The returned path ends with "/".
     */
    /**
     * The app's own files directory; the returned path ends with "/".
     */
    public static String getAppDirPath() {
        return appFilesDir + "/";
    }

    public static String getApkDirectory() {
        // The trailing "/" lets callers append file names directly. createDirs runs on every call,
        // so the directory reappears if it was cleared.
        String dir = appFilesDir + "/apk/";
        createDirs(dir);
        return dir;
    }

    public static String getInstantDir() {
        TraceWeaver.i(119618);
        // Same pattern as getApkDirectory, under "instant/".
        String dir = appFilesDir + "/instant/";
        createDirs(dir);
        TraceWeaver.o(119618);
        return dir;
    }

    public static void init(Context context) {
        TraceWeaver.i(119512);
        appFilesDir = context.getFilesDir().getAbsolutePath();
        try {
            File externalFilesDir2 = context.getExternalFilesDir(null);
            if (externalFilesDir2 != null) {
                externalFilesDir = externalFilesDir2.getAbsolutePath();
            } else {
                externalFilesDir = null;
            }
        } catch (Exception e) {
            externalFilesDir = null;
            e.printStackTrace();
        }
        try {
            // External cache is used when storage is mounted or not removable, otherwise the
            // internal cache. If getExternalCacheDir returns null, the resulting exception is
            // caught and externalCacheDir stays null.
            if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                externalCacheDir = context.getExternalCacheDir().getPath();
            } else {
                externalCacheDir = context.getCacheDir().getPath();
            }
        } catch (Exception e) {
            externalCacheDir = null;
            e.printStackTrace();
        }
        TraceWeaver.o(119512);
    }

    public static boolean isDirectoryPath(String path) {
        TraceWeaver.i(119564);
        if (path == null) {
            TraceWeaver.o(119564);
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            TraceWeaver.o(119564);
            return false;
        }
        boolean isDirectory = file.isDirectory();
        TraceWeaver.o(119564);
        return isDirectory;
    }

    public static boolean isFilePath(String path) {
        TraceWeaver.i(119566);
        if (path == null) {
            TraceWeaver.o(119566);
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            TraceWeaver.o(119566);
            return false;
        }
        boolean isFile = file.isFile();
        TraceWeaver.o(119566);
        return isFile;
    }

    /**
     * The output buffer is pre-sized to the file length. A missing file gives null, and a read
     * error is printed and also leaves null, because bytes is set only after the whole file is
     * read. A null path throws from new File.
     */
    public static byte[] readBytes(String path) {
        byte[] bytes = null;
        TraceWeaver.i(119548);
        File file = new File(path);
        if (!file.exists()) {
            TraceWeaver.o(119548);
            return null;
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream((int) file.length());
            try {
                BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                try {
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = bufferedInputStream.read(buffer, 0, 8192);
                        if (-1 != read) {
                            byteArrayOutputStream.write(buffer, 0, read);
                        } else {
                            break;
                        }
                    }
                    bytes = byteArrayOutputStream.toByteArray();
                } catch (Throwable t) {
                    try {
                        bufferedInputStream.close();
                    } catch (Throwable suppressed) {
                        t.addSuppressed(suppressed);
                    }
                    TraceWeaver.o(119548);
                    throw t;
                }
                bufferedInputStream.close();
            } catch (Throwable t) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable suppressed) {
                    t.addSuppressed(suppressed);
                }
                TraceWeaver.o(119548);
                throw t;
            }
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(119548);
        return bytes;
    }

    /**
     * Returns "" when the file is missing or unreadable or reading fails, so callers can't tell an
     * empty file from an error.
     */
    public static String readText(String path) {
        String text;
        TraceWeaver.i(119611);
        File file = new File(path);
        if (file.exists() && file.canRead()) {
            try {
                text = readStream(new FileInputStream(file));
            } catch (Exception e) {
                e.printStackTrace();
                text = "";
            }
        } else {
            text = "";
        }
        TraceWeaver.o(119611);
        return text;
    }

    public static boolean renameFile(String fromPath, String toPath) {
        TraceWeaver.i(119560);
        if (fromPath == null || toPath == null) {
            TraceWeaver.o(119560);
            return false;
        }
        try {
            new File(fromPath).renameTo(new File(toPath));
            TraceWeaver.o(119560);
            return true;
        } catch (Exception e) {
            TraceWeaver.o(119560);
            return false;
        }
    }

    /**
     * Overwrites any existing file at path. Errors, such as a missing parent directory, are
     * printed and swallowed, so the caller gets no signal of failure.
     */
    public static void writeBytes(byte[] bytes, String path) {
        TraceWeaver.i(119555);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            try {
                fileOutputStream.write(bytes);
            } catch (Throwable t) {
                try {
                    fileOutputStream.close();
                } catch (Throwable suppressed) {
                    t.addSuppressed(suppressed);
                }
                TraceWeaver.o(119555);
                throw t;
            }
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(119555);
    }

    public static boolean clearDirectory(String path) {
        TraceWeaver.i(119571);
        // With no keep list every count is 0, so all files below path are deleted and the
        // directory at path is removed too.
        boolean cleanDirectory = cleanDirectory(path, null);
        TraceWeaver.o(119571);
        return cleanDirectory;
    }

    public static String getDownloadDir() {
        TraceWeaver.i(119520);
        // Unlike getApkDirectory and getInstantDir, this path has no trailing slash and is not
        // created here.
        String downloadDir = appFilesDir + "/download";
        TraceWeaver.o(119520);
        return downloadDir;
    }

    public static String getCacheDir() {
        TraceWeaver.i(119523);
        // Returns what init stored, so it is null before init or when the lookup failed.
        String cacheDir = externalCacheDir;
        TraceWeaver.o(119523);
        return cacheDir;
    }

    @Nullable
    public static String getExternalFilesDir() {
        TraceWeaver.i(119517);
        // Null before init, or when no external files directory existed at init.
        String result = externalFilesDir;
        TraceWeaver.o(119517);
        return result;
    }

    /** The root of the shared external storage, where the app keeps its own folder. */
    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getFilesDir() {
        TraceWeaver.i(119514);
        String filesDir = appFilesDir;
        TraceWeaver.o(119514);
        return filesDir;
    }
}
