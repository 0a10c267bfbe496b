package debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.oplus.play.middleware.comp.common.app.BaseApp;

/**
 * Whether the running app is a debug build (its manifest marks it debuggable).
 */
public final class DebugFlag {

    private DebugFlag() {
    }

    public static boolean isEnabled() {
        Context context = BaseApp.getSharedBaseApp();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
