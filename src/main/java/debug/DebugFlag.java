package debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.oplus.play.middleware.comp.common.app.BaseApp;

/**
 * Whether the app runs as a debug build: the manifest's debuggable flag.
 */
public class DebugFlag {

    public static boolean isEnabled() {
        Context context = BaseApp.getSharedBaseApp();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
