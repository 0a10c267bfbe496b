package util;

import android.content.Context;

import java.io.File;

/**
 * The app's storage folders.
 */
public class StorageUtils {

    /**
     * The app's private internal folder (files/), which only the app can read.
     */
    public static File getInternalDir(Context context) {
        return context.getFilesDir();
    }
}
