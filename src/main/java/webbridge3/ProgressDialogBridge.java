/*
 * A JavaScript interface object with two page actions, each forwarded to NativeCallBridge as an
 * action type together with the host and the enabled flag. The flag starts false and changes only
 * through setEnabled.
 */
package webbridge3;

import android.webkit.JavascriptInterface;

import com.dalreren.perftest.trace.TraceWeaver;

import app.jsbridge2.NativeCallBridge;
import io.HybridContext;

public class ProgressDialogBridge {
    private final HybridContext host;
    private boolean enabled = false;

    public ProgressDialogBridge(HybridContext host) {
        TraceWeaver.i(125078);
        this.host = host;
        TraceWeaver.o(125078);
    }

    public void setEnabled(boolean enabled) {
        TraceWeaver.i(125083);
        this.enabled = enabled;
        TraceWeaver.o(125083);
    }

    @JavascriptInterface
    public void dismissProgressBar() {
        TraceWeaver.i(125090);
        // The type string is passed exactly as written.
        NativeCallBridge.callNativeWithType(host, "dismiss_progerss", enabled);
        TraceWeaver.o(125090);
    }

    @JavascriptInterface
    public void refreshPage() {
        TraceWeaver.i(125086);
        NativeCallBridge.callNativeWithType(host, "refresh_page", enabled);
        TraceWeaver.o(125086);
    }
}
