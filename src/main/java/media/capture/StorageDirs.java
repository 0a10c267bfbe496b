/*
 * Creates the app's game, cache, image cache and capture directories, and gives the capture
 * directory to ImageCapture for photo files.
 */
package media.capture;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.FileUtil2;

import app.storage.GameStorage;

/**
 * 文件存储目录
 */
public class StorageDirs {

    public static void createAppDirs() {
        TraceWeaver.i(87302);
        FileUtil2.createDirs(GameStorage.gameDir);
        FileUtil2.createDirs(GameStorage.cacheDir);
        String imageCacheDir = GameStorage.imageCacheDir;
        FileUtil2.createDirs(imageCacheDir);
        FileUtil2.createDirs(GameStorage.captureDir);
        // Joined without a separator, so imageCacheDir must end with one for ".nomedia" to land
        // inside it and keep media scanners out.
        FileUtil2.createFile(imageCacheDir + ".nomedia");
        TraceWeaver.o(87302);
    }

    public static String getImageDir() {
        TraceWeaver.i(87315);
        String imageDir = GameStorage.captureDir;
        TraceWeaver.o(87315);
        return imageDir;
    }
}
