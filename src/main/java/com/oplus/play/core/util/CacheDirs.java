/*
 * Picks a cache directory. It uses app-specific external storage when the caller asks for it and
 * storage is mounted, then the context cache directory, then a cache path under the files
 * directory. Only the external candidate is created on disk here.
 */
package com.oplus.play.core.util;

import android.content.Context;
import android.os.Environment;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;

public class CacheDirs {
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        TraceWeaver.i(104245);
        String state = "";
        // A NullPointerException from the storage query is swallowed, so the external branch is
        // skipped and an internal directory is used.
        try{
            state = Environment.getExternalStorageState();
        }catch(NullPointerException npe){
        }
        File appCacheDir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(state)) {
            appCacheDir = getExternalCacheDirectory(context);
        }
        // Reached when external storage was not wanted, was not mounted, or its directory could
        // not be created.
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        // Last resort: the package name is added onto the files path after a separator.
        if (appCacheDir == null) {
            String cacheDirPath = context.getFilesDir().getPath() + "/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        TraceWeaver.o(104245);
        return appCacheDir;
    }

    private static File getExternalCacheDirectory(Context context) {
        TraceWeaver.i(104260);
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(new File(dataDir, context.getPackageName()), "files"), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                TraceWeaver.o(104260);
                return null;
            }
        }
        TraceWeaver.o(104260);
        return appCacheDir;
    }

}
