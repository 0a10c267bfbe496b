/*
 * Builds file paths for game packages from two static roots: once they are set, each package name
 * maps to a download file, an extract directory and a sibling temp directory. The roots live in
 * shared static fields, so the setters must run before any getter.
 */
package gameres;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.FileUtil2;

public class GamePaths {
    private static String downloadDir;
    private static String extractDir;

    public static String getDownloadPath(String pkgName) {
        TraceWeaver.i(109377);
        String path = downloadDir + pkgName;
        TraceWeaver.o(109377);
        return path;
    }

    public static String getExtractPath(String pkgName) {
        TraceWeaver.i(109381);
        String path = extractDir + pkgName;
        TraceWeaver.o(109381);
        return path;
    }

    public static String getTempPath(String pkgName) {
        TraceWeaver.i(109378);
        // Example: with the extract root set from "/res/games", package "a.b" gives
        // "/res/games/a.b_temp", next to "/res/games/a.b".
        String path = getExtractPath(pkgName) + "_temp";
        TraceWeaver.o(109378);
        return path;
    }

    public static void setDownloadDir(String dir) {
        TraceWeaver.i(109369);
        // The slash is added to the stored root, but createDirs receives the directory exactly as
        // passed.
        downloadDir = dir + "/";
        FileUtil2.createDirs(dir);
        TraceWeaver.o(109369);
    }

    public static void setExtractDir(String dir) {
        TraceWeaver.i(109374);
        extractDir = dir + "/";
        FileUtil2.createDirs(dir);
        TraceWeaver.o(109374);
    }

    public static String getDownloadDir() {
        TraceWeaver.i(109371);
        String result = downloadDir;
        TraceWeaver.o(109371);
        return result;
    }

    public static String getIndexFileSuffix() {
        TraceWeaver.i(109383);
        TraceWeaver.o(109383);
        // The suffix starts with a slash so it can be appended straight to a package directory
        // path.
        return "/index.html";
    }

    public static String getManifestFileSuffix() {
        TraceWeaver.i(109385);
        TraceWeaver.o(109385);
        return "/manifest.json";
    }
}
