/*
 * Configures an activity window's status bar and navigation bar: the shade of the status-bar
 * icons, whether content is laid out behind the bars, and the bar colours. The icon-shade paths
 * first try vendor window flags for MIUI and Flyme by reflection, each ignored where absent, then
 * set system UI visibility flags according to the API level. From API 31 (S) they also pick the
 * navigation-bar treatment from the secure navigation_mode setting. Smaller helpers read that
 * setting and the status-bar height and toggle translucent or full-screen window flags. Most
 * public overloads route into setDarkStatusBar, setLightStatusBar or setTransparentStatusBar with
 * different arguments.
 */
package dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;

import java.lang.reflect.Field;

import com.oplus.play.core.util.DarkModeUtils;
import res.ColorIds;
import res.ResourceIds;
import res.ThemeAttrs;

public class StatusBarUtil {
    /**
     * Reads an int constant from MiuiWindowManager$LayoutParams and calls the window's
     * setExtraFlags with that constant as the second argument and, as the first, the constant for
     * dark icons or 0 otherwise. Any reflective failure is swallowed.
     */
    private static void setMiuiDarkIcons(@NonNull Activity activity, boolean isDarkFont) {
        TraceWeaver.i(105229);
        Field field;
        int i;
        Class<?> clazz = activity.getWindow().getClass();
        try {
            Class<?> clazz2 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            field = clazz2.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            i = field.getInt(clazz2);
            Class<?> clazz3 = Integer.TYPE;
            clazz.getMethod("setExtraFlags", clazz3, clazz3).invoke(activity.getWindow(), isDarkFont ? i : 0,i);
        }catch (Exception e){
            // not available outside MIUI
        }
        TraceWeaver.o(105229);
    }


    /**
     * Reads the static MEIZU_FLAG_DARK_STATUS_BAR_ICON bit and the instance meizuFlags of the
     * window's LayoutParams, then sets or clears that bit: with meizuFlags 0b0100 and bit 0b0010,
     * dark gives 0b0110 and light gives ~0b0010 & 0b0100 = 0b0100.
     */
    private static void setMeizuDarkIcons(@NonNull Activity activity, boolean dark) {
        TraceWeaver.i(105238);
        try {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            Field declaredField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field declaredField2 = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            declaredField.setAccessible(true);
            declaredField2.setAccessible(true);
            int darkIconFlag = declaredField.getInt(null);
            int meizuFlags = declaredField2.getInt(attributes);
            declaredField2.setInt(attributes, dark ? meizuFlags | darkIconFlag : ~darkIconFlag & meizuFlags);
            // The modified attributes only reach the window once they are set back on it.
            activity.getWindow().setAttributes(attributes);
        } catch (Exception ignored) {
            // not available outside Flyme
        }
        TraceWeaver.o(105238);
    }

    /**
     * An absent navigation_mode reads as 0, so the default counts as button navigation.
     */
    public static boolean isButtonNavigation(Context context) {
        TraceWeaver.i(105275);
        boolean buttonNavigation = false;
        if (Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 0) {
            buttonNavigation = true;
        }
        TraceWeaver.o(105275);
        return buttonNavigation;
    }

    /**
     * Only 2 and 3 count as gesture navigation. A value such as 1 matches neither this nor
     * isButtonNavigation, so the API 31 branches below then change neither visibility nor
     * navigation colour.
     */
    public static boolean isGestureNavigation(Context context) {
        TraceWeaver.i(105265);
        boolean gestureNavigation = true;
        if (Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) != 2 && Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) != 3) {
            gestureNavigation = false;
        }
        TraceWeaver.o(105265);
        return gestureNavigation;
    }

    @TargetApi(23)
    public static void setDarkStatusBar(Activity activity) {
        TraceWeaver.i(105217);
        setMiuiDarkIcons(activity, true);
        setMeizuDarkIcons(activity, true);
        // From M up to R, the light-status-bar flag gives dark icons; setSystemUiVisibility
        // replaces the whole flag set, so any earlier visibility flags are dropped. Below M only
        // the vendor flags take effect.
        if (SdkVersion.isAndroidMOrLater() && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On S and later, gesture navigation lets the content extend under a transparent
            // navigation bar, while button navigation keeps a bar coloured from
            // ColorIds.navigationBarColor.
            if (isGestureNavigation(activity)) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            } else if (isButtonNavigation(activity)) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                activity.getWindow().setNavigationBarColor(activity.getColor(ColorIds.navigationBarColor));
            }
        }
        TraceWeaver.o(105217);
    }

    /**
     * Status bar icons for a dark background (light icons) or for a light one (dark icons).
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        if (darkMode) {
            setLightStatusBar(activity);
        } else {
            setDarkStatusBar(activity);
        }
    }

    @TargetApi(23)
    public static void setLightStatusBar(Activity activity) {
        TraceWeaver.i(105225);
        setMiuiDarkIcons(activity, false);
        setMeizuDarkIcons(activity, false);
        // Mirrors setDarkStatusBar without the light-status-bar flag, which leaves light icons.
        if (SdkVersion.isAndroidMOrLater() && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (isGestureNavigation(activity)) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            } else if (isButtonNavigation(activity)) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().setNavigationBarColor(activity.getColor(ColorIds.navigationBarColor));
            }
        }
        TraceWeaver.o(105225);
    }

    public static int getStatusBarHeight(Context context) {
        TraceWeaver.i(105253);
        // getIdentifier returns 0 when the dimension is not found, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(identifier);
        TraceWeaver.o(105253);
        return dimensionPixelSize;
    }

    /** Whether content can be laid out under a see-through status bar (from Android M on, as setTransparentStatusBar does). */
    public static boolean supportsImmersiveStatusBar(Context context) {
        return SdkVersion.isAndroidMOrLater();
    }

    public static boolean isNavigationHidden(Context context) {
        TraceWeaver.i(105270);
        // Only 2 and 3 count as hidden; the default 0 and any other value give false.
        int i = Settings.Secure.getInt(context.getContentResolver(), "hide_navigationbar_enable", 0);
        boolean hidden = true;
        if (i != 2) {
            if (i != 3) {
                hidden = false;
            }
        }
        TraceWeaver.o(105270);
        return hidden;
    }

    /**
     * A null activity returns at once. whiteIcons or dark mode leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
     */
    public static void setTransparentStatusBar(Activity activity, boolean whiteIcons) {
        View decorView;
        TraceWeaver.i(105279);
        if (activity == null) {
            TraceWeaver.o(105279);
        } else if (SdkVersion.isAndroidMOrLater() && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            int i = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (whiteIcons || DarkModeUtils.isDarkMode(activity)) {
                i = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(i);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            TraceWeaver.o(105279);
        } else if (!SdkVersion.isNetworkSupported() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                decorView = activity.getWindow().getDecorView();
                int i = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                if (whiteIcons || DarkModeUtils.isDarkMode(activity)) {
                    i = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                }
                if (isGestureNavigation(activity)) {
                    // As in setDarkStatusBar, a navigation_mode that is neither gesture nor button
                    // skips both branches, yet the status bar still turns transparent below.
                    decorView.setSystemUiVisibility(i | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
                } else if (isButtonNavigation(activity)) {
                    decorView.setSystemUiVisibility(i);
                    // The navigation colour comes from the current theme's attribute, with 0
                    // (transparent) when it is not set; the TypedArray is recycled once read.
                    TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[]{ThemeAttrs.navigationBarColor});
                    activity.getWindow().setNavigationBarColor(typedArray.getColor(0, 0));
                    typedArray.recycle();
                }
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            TraceWeaver.o(105279);
        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
            TraceWeaver.o(105279);
        }
    }

    public static void setLegacyFullScreen(Activity activity, boolean z, boolean z2) {
        TraceWeaver.i(105288);
        // Only acts below API 23, so on newer releases, as from setupStatusBar, it changes
        // nothing. z2 adds 1024 to the flags, and z picks 16 rather than 1638400; both are ORed
        // with the layout-hide-navigation and layout-stable flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int i = z2 ? 1024 : 0;
            int i2 = (z ? 16 : 1638400) | i;
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | i2 | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        TraceWeaver.o(105288);
    }

    /**
     * Lets the window's content reach under a transparent navigation bar, without the contrast
     * scrim the system would lay over it.
     */
    public static void adaptWindow(Window window) {
        window.setNavigationBarColor(Color.TRANSPARENT);
        // setNavigationBarContrastEnforced exists from API 29 (Q), so older releases only get the
        // transparent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
    }

    public static void setFullScreenFlags(Window window) {
        TraceWeaver.i(105294);
        // Hides the navigation bar in sticky immersive mode, where a swipe shows it only for a
        // while; as with any setSystemUiVisibility call, other visibility flags are replaced.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        TraceWeaver.o(105294);
    }

    /**
     * Pads the top of the app bar by the status-bar height so its content sits below a bar drawn
     * over it; the view found by ResourceIds.appBarLayout must exist and be an AppBarLayout, or
     * the cast or call throws.
     */
    public static void applyStatusBarPadding(Activity activity) {
        TraceWeaver.i(105296);
        ((AppBarLayout) activity.findViewById(ResourceIds.appBarLayout)).setPadding(0, getStatusBarHeight(activity), 0, 0);
        TraceWeaver.o(105296);
    }

    public static void applyThemeConfig(Context context) {
        TraceWeaver.i(105303);
        try {
            // Any exception from this theme call is printed and swallowed, so the caller
            // continues.
            com.garberex.appcompat.theme.b_2.i().b(context);
        }catch (Exception e){
            e.printStackTrace();
        }
        TraceWeaver.o(105303);
    }

    /** Dark status-bar icons unless whiteFont; whiteFont gives light icons. */
    public static void setStatusBarStyle(Activity activity, boolean whiteFont) {
        if (whiteFont) {
            setLightStatusBar(activity);
        } else {
            setDarkStatusBar(activity);
        }
    }

    /**
     * transparent draws the content under a see-through status bar; followDarkMode turns the
     * icons light in dark mode.
     */
    public static void setStatusBarStyle(Activity activity, boolean transparent, boolean followDarkMode) {
        // Light icons only when both followDarkMode is set and the activity is in dark mode:
        // transparent false, followDarkMode true and dark mode on lead to setLightStatusBar.
        boolean whiteFont = followDarkMode && DarkModeUtils.isDarkMode(activity);
        if (transparent) {
            setTransparentStatusBar(activity, whiteFont);
        } else {
            setStatusBarStyle(activity, whiteFont);
        }
    }

    /** The window's own status bar, its icons light in dark mode and dark otherwise. */
    public static void applyStatusBarStyle(Activity activity) {
        setStatusBarStyle(activity, false, true);
    }

    /** The status bar's style, drawn see-through over the content when transparent; icons follow dark mode. */
    public static void applyStatusBarStyle(Activity activity, boolean transparent) {
        setStatusBarStyle(activity, transparent, true);
    }

    /** The content is laid out under a see-through status bar. */
    public static void setImmersive(Activity activity) {
        // Passing false still gives light icons in dark mode, because setTransparentStatusBar
        // checks dark mode itself.
        setTransparentStatusBar(activity, false);
    }

    /** Applies the vendor theme and, below API 23, the legacy full-screen layout flags. */
    public static void setupStatusBar(Activity activity) {
        applyThemeConfig(activity);
        setLegacyFullScreen(activity, false, false);
    }

    /** A transparent status bar whose icons follow dark mode; false keeps the bar as it is. */
    public static void setTransparent(Activity activity, boolean transparent) {
        if (transparent) {
            setTransparentStatusBar(activity, false);
        }
    }

    /**
     * translucent lays the system's translucent status bar over the content; false gives the
     * window its own status bar colour again.
     */
    public static void setStatusBarFlag(Activity activity, boolean translucent) {
        if (translucent) {
            // While this flag is set, a colour given through setStatusBarColor, as in
            // setTransparentStatusBar, has no effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Shows or hides the status bar (hidden: the window goes full screen). */
    public static void setStatusBarVisible(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
