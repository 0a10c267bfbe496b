/*
 * Vibrates the device for a given number of milliseconds through a system Vibrator that is fetched
 * once and then reused. getVibrator looks the service up from the shared BaseApp on first use and
 * caches it in a static field. If the lookup throws or returns null, vibrate does nothing and the
 * lookup is tried again on the next call.
 */
package app.navigation;

import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.RequiresPermission;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;

public class VibratorHelper {

    private static Vibrator vibrator = null;

    private static Vibrator getVibrator() {
        TraceWeaver.i(114945);
        if (vibrator == null) {
            try {
                vibrator = (Vibrator) BaseApp.getSharedBaseApp().getSystemService(Context.VIBRATOR_SERVICE);
            } catch (Exception e) {
            }
        }
        Vibrator vibrator2 = vibrator;
        TraceWeaver.o(114945);
        return vibrator2;
    }

    @RequiresPermission(android.Manifest.permission.VIBRATE)
    public static void vibrate(long duration) {
        TraceWeaver.i(114933);
        Vibrator vibrator = getVibrator();
        if (vibrator == null) {
            TraceWeaver.o(114933);
            return;
        }
        vibrator.vibrate(duration);
        TraceWeaver.o(114933);
    }
}
