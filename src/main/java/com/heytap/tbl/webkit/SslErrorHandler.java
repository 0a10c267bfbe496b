package com.heytap.tbl.webkit;

/**
 * The TBL side of an SSL error during a page load: proceed loads the page anyway, cancel stops the
 * load. The wrapper of the platform handler forwards both.
 */
public abstract class SslErrorHandler {

    public abstract void proceed();

    public abstract void cancel();
}
