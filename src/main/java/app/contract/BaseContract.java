/*
 * Marker interface adding nothing beyond WebViewLifecycle, which it extends.
 */
package app.contract;

import app.webview2.WebViewLifecycle;

public interface BaseContract extends WebViewLifecycle {}
