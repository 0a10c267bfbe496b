package nightmode;

import android.content.Context;

import com.oplus.play.core.util.DarkModeUtils;

/**
 * Night mode of the context's current configuration.
 */
public class NightModeUtil {

    public static boolean isNightMode(Context context) {
        return DarkModeUtils.isDarkMode(context);
    }
}
