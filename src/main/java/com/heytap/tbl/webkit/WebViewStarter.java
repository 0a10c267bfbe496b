package com.heytap.tbl.webkit;

import android.os.Handler;
import android.os.Looper;

/**
 * Pre-starts the TBL core's web view engine on the main thread, so the first page opens faster:
 * the core's provider is created (once per process) and its statics initialised.
 */
final class WebViewStarter {
    private WebViewStarter() {
    }

    static void start(StartupCallback callback, boolean forceReset) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                WebViewFactory.getProvider().getStatics();
                callback.onSuccess();
            } catch (Exception e) {
                callback.onFailure();
            }
        });
    }
}
