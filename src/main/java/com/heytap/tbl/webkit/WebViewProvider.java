package com.heytap.tbl.webkit;

/**
 * The TBL core's web view provider: the platform provider plus the core's own calls.
 */
public interface WebViewProvider extends android.webkit.WebViewProvider {
    void setStatisticClient(StatisticClient client);

    void updateForceDarkAllowed();

    void setFlingFriction(float friction);
}
