package patch;

import android.content.Context;

import java.io.File;

import dalvik.system.DexClassLoader;
import logging.Logger2;

/**
 * Loads a downloaded code patch (patch.apk in the given folder) into a class loader that
 * reads the patch first and falls back to the app's own classes.
 */
public class PatchInstaller {

    private static final String TAG = "PatchInstaller";
    static final String PATCH_FILE = "patch.apk";

    private static volatile ClassLoader patchLoader;

    /**
     * Returns false, installing nothing, when the folder holds no patch.
     */
    public static boolean install(Context context, String dir) {
        File patch = new File(dir, PATCH_FILE);
        if (!patch.isFile()) {
            Logger2.info(TAG, "no patch in " + dir);
            return false;
        }
        File optimized = context.getDir("patch_opt", Context.MODE_PRIVATE);
        patchLoader = new DexClassLoader(patch.getAbsolutePath(), optimized.getAbsolutePath(), null,
                context.getClassLoader());
        Logger2.info(TAG, "patch installed from " + patch);
        return true;
    }

    /**
     * The patch's class loader, or null while no patch is installed.
     */
    public static ClassLoader getPatchLoader() {
        return patchLoader;
    }
}
