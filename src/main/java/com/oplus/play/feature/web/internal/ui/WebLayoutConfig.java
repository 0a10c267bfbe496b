package com.oplus.play.feature.web.internal.ui;

import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

/**
 * How web pages sit under the app's bars: with appendNavHeight the page is told the bar height in
 * its URL ("nh") and lays itself out, else the web view is moved below the bar. Set by the
 * "web_append_nav_height" config ("true").
 */
public final class WebLayoutConfig {
    public static boolean appendNavHeight = "true".equals(CommonConfigUtil.getConfigValue("web_append_nav_height"));

    private WebLayoutConfig() {
    }
}
