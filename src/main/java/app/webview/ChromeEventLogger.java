/*
 * Static forwarders that log page progress, icon and title events through WebLog, each writing the
 * event name and its value as text.
 */
package app.webview;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.WebLog;
import app.web.bridge.WebViewBridge;

public final class ChromeEventLogger {

    public static void onProgressChanged(WebEventListener listener, @NonNull WebViewBridge view,
                                         int newProgress) {
        // Appending "" turns the int progress into its decimal text, so 42 is logged as "42".
        WebLog.info("onProgressChanged", newProgress + "");
    }

    public static void onReceivedIcon(WebEventListener listener, @NonNull WebViewBridge view,
                                      @Nullable Bitmap icon) {
        // Only the event name is logged; the bitmap is not written.
        WebLog.info("onReceivedIcon", "");
    }

    public static void onReceivedTitle(WebEventListener listener, @NonNull WebViewBridge view,
                                       @Nullable String title) {
        // String concatenation turns a null title into the text "null" instead of throwing.
        WebLog.info("onReceivedTitle", title + "");
    }
}
