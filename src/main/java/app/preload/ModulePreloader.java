/*
 * Creates the app's storage directories through StorageDirs.createAppDirs, inside a TraceWeaver
 * i/o pair.
 */
package app.preload;

import com.dalreren.perftest.trace.TraceWeaver;

import media.capture.StorageDirs;

public class ModulePreloader {

    public static void preload() {
        TraceWeaver.i(82906);
        StorageDirs.createAppDirs();
        TraceWeaver.o(82906);
    }

}
