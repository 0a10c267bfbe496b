/*
 * Empty interface joining InteractiveWebView2 and BaseContract into one type.
 */
package app.contract;

import app.webview2.InteractiveWebView2;

public interface ExtendedContract extends InteractiveWebView2, BaseContract {}
