package theme;

import android.content.Context;

import com.oplus.play.core.util.DarkModeUtils;

/**
 * Theme facts of the current configuration.
 */
public class ThemeUtils {

    public static boolean isNightMode(Context context) {
        return DarkModeUtils.isDarkMode(context);
    }
}
