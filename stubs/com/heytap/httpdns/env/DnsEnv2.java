package com.heytap.httpdns.env;

import java.util.Locale;

/**
 * Stands in for the http dns SDK's environment (DnsEnv2, also imported as DnsEnv): the server
 * environment and the region the http dns service is asked for.
 */
public class DnsEnv2 {
    private final ApiEnv env;
    public final String region;

    public DnsEnv2(ApiEnv env, String region) {
        this.env = env;
        this.region = region;
    }

    public ApiEnv env() {
        return env;
    }

    public boolean isRelease() {
        return env == ApiEnv.RELEASE;
    }

    /** A release build asks the last server that answered first; test and dev the fallback one. */
    public boolean usePrimaryHost() {
        return isRelease();
    }

    /** Expired server hosts are refreshed in the background in every environment. */
    public boolean getRefreshEnabled() {
        return true;
    }

    /** The all-network http dns service may be asked in every environment (when it is configured). */
    public boolean isAllnetEnabled() {
        return true;
    }

    /** The environment's name as the statistics report it, e.g. "release". */
    public String envType() {
        return env.name().toLowerCase(Locale.ROOT);
    }
}
