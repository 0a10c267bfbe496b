package com.heytap.tbl.webkit;

/**
 * The TBL core's web view factory: the platform factory provider, made by the core's
 * WebViewChromiumFactoryProvider.create.
 */
public interface WebViewFactoryProvider extends android.webkit.WebViewFactoryProvider {
}
