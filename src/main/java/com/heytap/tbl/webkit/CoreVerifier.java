package com.heytap.tbl.webkit;

import app.tbl.core.ReflectiveClassLoader;

/**
 * Checks that the TBL core can serve web views: its provider class loads (isValid), and the
 * provider can be created; verify(true) also keeps the created provider for the web views.
 */
final class CoreVerifier {
    private CoreVerifier() {
    }

    static boolean isValid() {
        return ReflectiveClassLoader.loadClass("com.heytap.tbl.chromium.WebViewChromiumFactoryProvider") != null;
    }

    static boolean verify(boolean createProvider) {
        try {
            if (WebViewFactory.getWebViewProviderClass() == null) {
                return false;
            }
            if (createProvider) {
                WebViewFactory.getProvider();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
