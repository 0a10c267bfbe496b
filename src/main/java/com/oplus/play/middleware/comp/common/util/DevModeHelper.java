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

    /** Developer mode is off: the release resources and hosts are in use. */
    public boolean isPaused() {
        return !enabled;
    }

    public String getOverrideUrl() {
        return overrideUrl;
    }

    public void setOverrideUrl(String overrideUrl) {
        this.overrideUrl = overrideUrl;
    }

    /** Cards mark quick games with a label while developer mode is on. */
    public boolean isQuickGameLabelEnabled() {
        return enabled;
    }

    /** In developer mode a card view describes the data bound to it, for inspection. */
    public void bindView(android.view.View view, Object bindBean) {
        if (enabled && view != null && bindBean != null) {
            view.setContentDescription(bindBean.toString());
        }
    }

    private java.lang.ref.WeakReference<android.app.Activity> attached;

    /** The main screen's layout. */
    public int getLayoutId() {
        return com.nearme.play.R.layout.activity_main;
    }

    /** While developer mode is on, the main screen's content names the override host, for inspection. */
    public void attach(android.app.Activity activity) {
        attached = new java.lang.ref.WeakReference<>(activity);
        if (enabled && activity != null) {
            activity.findViewById(android.R.id.content).setContentDescription(getDevUrl());
        }
    }

    /** A main tab was opened: the attached main screen is marked again. */
    public void onTabSelected() {
        android.app.Activity activity = attached != null ? attached.get() : null;
        if (activity != null) {
            attach(activity);
        }
    }

    /** The main screen is gone: the helper lets go of it. */
    public void clear() {
        attached = null;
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
     * The region the device reports, e.g. "CN".
     */
    public String getRegion() {
        return BrandRegionUtils.getRegion(appcontext.AppContextHolder.getContext());
    }

    /**
     * The override URL while developer mode is on, else "".
     */
    public String getDevUrl() {
        String url = overrideUrl;
        return enabled && url != null ? url : "";
    }
}
