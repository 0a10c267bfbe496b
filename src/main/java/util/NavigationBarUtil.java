package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.oplus.play.core.util.ScreenUtils;

import playback.PlayConfig;

import java.lang.ref.WeakReference;

import playback.PlayConfig;

/**
 * System bar sizes, and the activity that is resumed now (the app's activity callbacks hand it
 * over in onResume and take it back in onPause).
 */
public final class NavigationBarUtil {

    private static WeakReference<Activity> resumedActivity;

    private NavigationBarUtil() {
    }

    public static void onResume(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    public static void onPause() {
        resumedActivity = null;
    }

    /**
     * The resumed activity, or null between one activity's pause and the next one's resume.
     */
    public static Activity getTopActivity() {
        WeakReference<Activity> ref = resumedActivity;
        return ref != null ? ref.get() : null;
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    /**
     * Whether the system shows a navigation bar (the framework's config_showNavigationBar).
     */
    public static boolean hasNavigationBar(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** The play config of a video address: that address, played once (not looping). */
    public static PlayConfig buildPlayConfig(String url) {
        return new PlayConfig.Builder().setUrl(url).build();
    }

    private static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
