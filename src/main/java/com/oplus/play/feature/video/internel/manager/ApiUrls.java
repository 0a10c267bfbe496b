/*
 * Builds the server endpoint strings used by the video feature. A media base, the host plus
 * "/media/", is computed once when the class loads, and each media getter appends a fixed path to
 * it. getBaseUrlWithSlash and getUserTaskReportUrl instead read the host again on every call and
 * strip whitespace from it. The host comes from the middleware's own ApiUrls.getBaseUrl(), so a
 * host that changes after class loading reaches only the slash-based URLs, never the cached media
 * base.
 */
package com.oplus.play.feature.video.internel.manager;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.regex.Pattern;

public class ApiUrls {
    private static final String baseUrl;

    static {
        TraceWeaver.i(90448);
        baseUrl = getServerHost() + "/media/";
        TraceWeaver.o(90448);
    }

    public static String removeWhitespace(String src) {
        TraceWeaver.i(90444);
        String dest = src;
        if (!TextUtils.isEmpty(src)) {
            // Every whitespace character is removed, spaces included, because \s covers them as
            // well as tabs and line breaks. The \s* branch also matches empty spans, which remove
            // nothing. Example: " a b\n" becomes "ab". Null or empty input is returned unchanged.
            dest = Pattern.compile("\t|\r|\n|\\s*").matcher(src).replaceAll("");
        }
        TraceWeaver.o(90444);
        return dest;
    }

    public static String getVideoPageUrl(boolean withAd) {
        String url;
        TraceWeaver.i(90409);
        // withAd only picks the suffix: true gives .../media/video/query/page/ad and false gives
        // .../media/video/query/page; each return is preceded by its own TraceWeaver.o.
        if (withAd) {
            url = baseUrl + "video/query/page/ad";
            TraceWeaver.o(90409);
            return url;
        }
        url = baseUrl + "video/query/page";
        TraceWeaver.o(90409);
        return url;
    }

    public static String getBaseUrlWithSlash() {
        TraceWeaver.i(90441);
        String url = removeWhitespace(getServerHost() + "/");
        TraceWeaver.o(90441);
        return url;
    }

    public static String getServerHost() {
        TraceWeaver.i(90439);
        String host = com.oplus.play.middleware.comp.common.net.ApiUrls.getBaseUrl();
        TraceWeaver.o(90439);
        return host;
    }

    public static String getTagVideoUrl() {
        TraceWeaver.i(90429);
        String tagVideoUrl = baseUrl + "tag/video";
        TraceWeaver.o(90429);
        return tagVideoUrl;
    }

    public static String getCompilationUrl() {
        TraceWeaver.i(90432);
        String compilationUrl = baseUrl + "video/compilation";
        TraceWeaver.o(90432);
        return compilationUrl;
    }

    public static String getTagListUrl() {
        TraceWeaver.i(90425);
        String tagListUrl = baseUrl + "tag/list";
        TraceWeaver.o(90425);
        return tagListUrl;
    }

    public static String getThumbUpUrl() {
        TraceWeaver.i(90415);
        String thumbUpUrl = baseUrl + "thumbup";
        TraceWeaver.o(90415);
        return thumbUpUrl;
    }

    public static String getCancelThumbUpUrl() {
        TraceWeaver.i(90419);
        String cancelThumbUpUrl = baseUrl + "thumbup/cancel";
        TraceWeaver.o(90419);
        return cancelThumbUpUrl;
    }

    public static String getUserThumbUpQueryUrl() {
        TraceWeaver.i(90423);
        String userThumbUpQueryUrl = baseUrl + "user/thumbup/query";
        TraceWeaver.o(90423);
        return userThumbUpQueryUrl;
    }

    public static String getVideoQueryUrl() {
        TraceWeaver.i(90401);
        String videoQueryUrl = baseUrl + "video/query";
        TraceWeaver.o(90401);
        return videoQueryUrl;
    }

    public static String getVideoListUrl() {
        TraceWeaver.i(90406);
        String videoListUrl = baseUrl + "video/list";
        TraceWeaver.o(90406);
        return videoListUrl;
    }

    public static String getUserTaskReportUrl() {
        TraceWeaver.i(90436);
        String userTaskReportUrl = getBaseUrlWithSlash() + "user-task/v1/event/report";
        TraceWeaver.o(90436);
        return userTaskReportUrl;
    }
}
