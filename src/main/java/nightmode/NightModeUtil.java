package nightmode;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.oplus.play.core.util.DarkModeUtils;

/**
 * Night mode of the context's current configuration.
 */
public class NightModeUtil {

    public static boolean isNightMode(Context context) {
        return DarkModeUtils.isDarkMode(context);
    }

    /** Lets or stops the system's forced dark mode from recolouring the view (Android 10 and later). */
    public static void setForceDarkAllowed(View view, boolean allowed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(allowed);
        }
    }
}
