package di;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.oplus.play.middleware.comp.common.app.BaseApp;

/**
 * Answers from the permissions granted to the app (the shared application context).
 */
public class PermissionUtil {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True when both storage permissions (read and write) are granted.
     */
    public static boolean hasStoragePermission() {
        Context context = BaseApp.getSharedBaseApp();
        for (String permission : STORAGE_PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the permissions the launch waits on are granted: the storage ones.
     */
    public static boolean hasPermission() {
        return hasStoragePermission();
    }
}
