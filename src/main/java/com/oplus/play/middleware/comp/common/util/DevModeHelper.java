package com.oplus.play.middleware.comp.common.util;

/**
 * Developer mode: when enabled, an override URL replaces the configured host.
 */
public class DevModeHelper {

    private volatile boolean enabled;
    private volatile String overrideUrl;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getOverrideUrl() {
        return overrideUrl;
    }

    public void setOverrideUrl(String overrideUrl) {
        this.overrideUrl = overrideUrl;
    }

    /** Leaves developer mode: the configured host is used again. */
    public void onStop() {
        enabled = false;
        overrideUrl = null;
    }

    /**
     * The device's locale, e.g. "zh_CN", sent with every request.
     */
    public String getLocale() {
        return java.util.Locale.getDefault().toString();
    }

    /**
     * The override URL while developer mode is on, else "".
     */
    public String getDevUrl() {
        String url = overrideUrl;
        return enabled && url != null ? url : "";
    }
}
