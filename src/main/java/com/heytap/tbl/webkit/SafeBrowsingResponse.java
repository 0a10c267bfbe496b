package com.heytap.tbl.webkit;

/**
 * The TBL side of the answer to a Safe Browsing hit; the wrapper of the platform response
 * forwards each call.
 */
public abstract class SafeBrowsingResponse {
    public abstract void showInterstitial(boolean allowReporting);

    public abstract void proceed(boolean report);

    public abstract void backToSafety(boolean report);
}
