package util;

import android.os.Build;
import android.view.View;

/**
 * Whether the system's forced dark mode may recolour a view. The theme widgets draw their own
 * day and night colours, so they turn it off for themselves (available from Android 10).
 */
public final class ViewStateHelper {

    private ViewStateHelper() {
    }

    public static void setForceDarkAllowed(View view, boolean allowed) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(allowed);
        }
    }
}
