package com.oplus.play.middleware.comp.common.util;

/**
 * Gives the backend host that ApiUrls builds every URL on.
 */
public interface UrlProvider {
    String getHost();
}
