package com.heytap.httpdns.env;

import com.heytap.nearx.taphttp.core.HeyCenter;

import java.util.Collections;
import java.util.List;

import appinfo.AppInfo;

/**
 * Stands in for the http dns SDK's HttpDnsConfig: whether http dns is on, the region, the app id
 * (its aug, sent to the server and keyed into the caches), whether the server's unit sets are
 * used, and the built-in white list (none is given here: the list comes from the server). Its debug flag changes
 * nothing on this host.
 */
public class HttpDnsConfig {
    public final boolean enableHttpDns;
    public final String region;
    private final String appId;
    private final boolean enableDnUnitSet;

    public HttpDnsConfig(boolean enableHttpDns, String region, String appId, boolean enableDnUnitSet,
                         boolean debug) {
        this.enableHttpDns = enableHttpDns;
        this.region = region == null ? "" : region;
        this.appId = appId == null ? "" : appId;
        this.enableDnUnitSet = enableDnUnitSet;
    }

    public String aug() {
        return appId;
    }

    public boolean isEnableDnUnitSet() {
        return enableDnUnitSet;
    }

    /** The app's version name, from the centre's AppInfo service ("" without one). */
    public String getAppVersion() {
        AppInfo info = HeyCenter.getService(AppInfo.class);
        return info == null ? "" : info.getVersionName();
    }

    public List<String> getInnerWhiteList() {
        return Collections.emptyList();
    }
}
