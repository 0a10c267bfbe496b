/*
 * Decides whether an ad tracking URL should go to the viewability monitor and prepares the URL for
 * it. checkViewability is the public entry point. It strips a heyad_opos_viewability parameter
 * when one is present, and marks the result viewable only if the URL's scheme-and-host prefix ends
 * in a fixed domain suffix and a vx parameter is present. Each helper catches its own failures,
 * logs them and falls back to false or to its input unchanged, so checkViewability returns a
 * UrlResult whatever the input.
 */
package com.ixtavio.monitor.impl.url;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logger.Logger2;

public class UrlUtils {
    private static final Pattern URL_PATTERN;

    static {
        TraceWeaver.i(36479);
        URL_PATTERN = Pattern.compile("^([\\w\\d]+):\\/\\/([\\w\\d\\-_]+(?:\\.[\\w\\d\\-_]+)*)");
        TraceWeaver.o(36479);
    }

    public static UrlResult checkViewability(String url) {
        TraceWeaver.i(36456);
        UrlResult result = new UrlResult();
        result.setUrl(url);
        result.setViewability(false);

        try {
            if (!TextUtils.isEmpty(url)) {
                // The stripped URL is stored only in the result. isViewabilityHost below still
                // checks the original url.
                if (hasViewabilityParameter(url)) {
                    result.url = removeParameter(url, "heyad_opos_viewability");
                }

                // Viewability depends only on the host suffix and a vx parameter, not on whether
                // heyad_opos_viewability was found.
                result.viewability = isViewabilityHost(url);
            }
        } catch (Throwable e) {
            Logger2.error("UrlUtils", "isViewabilityUrl", e);
        }

        StringBuilder builder = (new StringBuilder()).append("isViewabilityUrl url=");
        String logUrl;
        if (url == null) {
            logUrl = "";
        } else {
            logUrl = url;
        }

        builder = builder.append(logUrl).append(",result=");
        Logger2.debug("UrlUtils", builder.append(result).toString());
        TraceWeaver.o(36456);
        return result;
    }

    private static boolean hasViewabilityParameter(String url) {
        TraceWeaver.i(36461);
        boolean found = false;

        try {
            if (!TextUtils.isEmpty(url)) {
                // The parameter must follow '&' or '?', so a longer name that merely ends in
                // heyad_opos_viewability does not match.
                if (!url.contains("&heyad_opos_viewability=") && !url.contains("?heyad_opos_viewability=")) {
                    found = false;
                } else {
                    found = true;
                }
            }
        } catch (Throwable e) {
            Logger2.error("UrlUtils", "isViewabilityUrlByParameter", e);
        }

        TraceWeaver.o(36461);
        return found;
    }

    private static boolean isViewabilityHost(String url) {
        TraceWeaver.i(36464);
        boolean matches = false;

        try {
            if (!TextUtils.isEmpty(url)) {
                String host = extractHost(url);
                if (!TextUtils.isEmpty(host) && host.endsWith(".miaozhen.com") && (url.contains("&vx=") || url.contains("?vx="))) {
                    matches = true;
                }
            }
        } catch (Throwable e) {
            Logger2.error("UrlUtils", "isViewabilityUrlByHost", e);
        }

        TraceWeaver.o(36464);
        return matches;
    }

    private static String removeParameter(String url, String name) {
        TraceWeaver.i(36468);

        try {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
                url = url.replaceAll("&?" + name + "=[^&]*", "");
            }
        } catch (Throwable e) {
            Logger2.error("UrlUtils", "removeParameter", e);
        }

        TraceWeaver.o(36468);
        return url;
    }

    private static String extractHost(String url) {
        TraceWeaver.i(36475);

        try {
            Matcher matcher = URL_PATTERN.matcher(url);
            if (matcher.find()) {
                url = matcher.group(0);
            } else {
                url = "";
            }
        } catch (Exception e) {
            Logger2.error("UrlUtils", "", e);
        }

        TraceWeaver.o(36475);
        return url;
    }

    /**
     * Mutable holder for the routing decision: a viewability flag and the URL to report with. The
     * URL is null when checkViewability was given null.
     */
    public static class UrlResult {
        private boolean viewability = false;
        private String url = "";

        public UrlResult() {
            TraceWeaver.i(36418);
            TraceWeaver.o(36418);
        }

        public boolean isViewability() {
            TraceWeaver.i(36423);
            boolean value = this.viewability;
            TraceWeaver.o(36423);
            return value;
        }

        public void setViewability(boolean viewability) {
            TraceWeaver.i(36430);
            this.viewability = viewability;
            TraceWeaver.o(36430);
        }

        public void setUrl(String url) {
            TraceWeaver.i(36436);
            this.url = url;
            TraceWeaver.o(36436);
        }

        public String getUrl() {
            TraceWeaver.i(36432);
            String value = this.url;
            TraceWeaver.o(36432);
            return value;
        }

        @Override
        public String toString() {
            TraceWeaver.i(36439);
            String text = "UrlResult{isViewability=" + this.viewability + ", url='" + this.url + "'" + '}';
            TraceWeaver.o(36439);
            return text;
        }
    }
}
