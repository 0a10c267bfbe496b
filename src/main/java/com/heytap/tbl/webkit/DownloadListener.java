package com.heytap.tbl.webkit;

/**
 * The TBL download listener: the platform's, so a platform listener that already is one is used as
 * it is.
 */
public interface DownloadListener extends android.webkit.DownloadListener {
}
