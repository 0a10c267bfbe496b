package com.heytap.tbl.webkit;

/**
 * A page's resource request as the TBL clients see it: the platform request type, so a TBL
 * request goes to the system WebView as it is.
 */
public interface WebResourceRequest extends android.webkit.WebResourceRequest {
}
