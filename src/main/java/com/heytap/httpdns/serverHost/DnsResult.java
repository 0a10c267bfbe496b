package com.heytap.httpdns.serverHost;

import com.heytap.httpdns.env.DnsEnv2;
import com.heytap.nearx.tangramconfig.net.IResponse;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import o4.Logger2;

/**
 * The answer of the http dns server to one request: whether it succeeded (a 2xx status), its body
 * as text, its message (the status message, or the failure) and its headers.
 */
public class DnsResult {
    public final IResponse response;
    public final boolean success;
    public final String body;
    public final String msg;

    public DnsResult(IResponse response, boolean success, String body, String msg) {
        this.response = response;
        this.success = success;
        this.body = body;
        this.msg = msg;
    }

    /** The answer to a request of url; no response (the handler had none) is a failure. */
    public static DnsResult create(String tag, String url, IResponse response, boolean readBody, DnsEnv2 env,
                                   Logger2 logger) {
        if (response == null) {
            return new DnsResult(null, false, null, "no response");
        }
        byte[] bytes = readBody ? response.body() : null;
        String text = bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        if (logger != null) {
            logger.d(tag, "response of " + url + " (" + env.envType() + "): " + response.getCode());
        }
        return new DnsResult(response, response.isSuccess(), text, response.getMessage());
    }

    public boolean isSuccess() {
        return success;
    }

    public String body() {
        return body;
    }

    public String message() {
        return msg;
    }

    public Map<String, String> headers() {
        return response == null ? Collections.emptyMap() : response.getHeader();
    }
}
