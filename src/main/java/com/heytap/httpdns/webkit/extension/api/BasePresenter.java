package com.heytap.httpdns.webkit.extension.api;

/**
 * The answer of {@link DnsService#init}: whether the service started, the service (null when not)
 * and the failure's text ("" on success).
 */
public interface BasePresenter {
    void onResult(boolean success, DnsService service, String error);
}
