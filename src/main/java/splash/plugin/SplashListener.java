/*
 * Callbacks a splash screen fires on dismissal, on error, and on view events.
 */
package splash.plugin;

import android.view.View;

import java.util.Map;

public interface SplashListener {
    void onDismiss();

    void onError(int errorCode, String message);

    boolean onViewEvent(View view, Map<String, String> params);
}
