/*
 * Holds storage paths for game files, built once at class initialization, plus a mutable enabled
 * flag, an index array and a nested volatile state holder.
 */
package app.storage;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.FileUtil2;

/**
 * define file path data for game or save file path
 */
public final class GameStorage {

    public static final String gameDir;
    public static final String externalCacheDir;
    public static final String cacheDir;

    public static final String imageCacheDir;
    public static final String captureDir;

    public static boolean enabled;

    public static final int[] indexes;

    static {
        // Initialization calls BaseApp.getSharedBaseApp(), so the shared app must be available
        // before any field here is first read.
        TraceWeaver.i(100970);
        gameDir = FileUtil2.getStorageRoot() + "/ExampleVendor/QuickGame/";
        // A null from getExternalCacheDir becomes the text "null/" through string concatenation.
        externalCacheDir = BaseApp.getSharedBaseApp().getExternalCacheDir() + "/";
        // cacheDir, imageCacheDir and captureDir each nest in the previous one and end with a
        // slash, so file names can be appended directly.
        cacheDir = gameDir + "Cache/";
        imageCacheDir = gameDir + "Cache/Image/";
        captureDir = gameDir + "Cache/Image/Capture/";
        enabled = false;
        indexes = new int[]{0, 1, 2, 3, 4, 5, 6};
        TraceWeaver.o(100970);
    }

    public static String stripAuditing(String path) {
        TraceWeaver.i(100968);
        // Removes every occurrence anywhere in the path, so "/a/auditing/b" becomes "/a//b".
        String res = path.replace("auditing", "");
        TraceWeaver.o(100968);
        return res;
    }

    public static final class StateHolder {
        /**
         * volatile makes a value written by setState visible to other threads; it reads -1 until
         * first set.
         */
        public static volatile int state;

        static {
            TraceWeaver.i(100323);
            state = -1;
            TraceWeaver.o(100323);
        }

        public static void setState(int value) {
            TraceWeaver.i(100319);
            GameStorage.StateHolder.state = value;
            TraceWeaver.o(100319);
        }
    }

    public static final class IntConstants {
        public static final int first;
        public static final int second;

        static {
            TraceWeaver.i(100917);
            first = -581433138;
            second = 396886085;
            TraceWeaver.o(100917);
        }
    }

}
