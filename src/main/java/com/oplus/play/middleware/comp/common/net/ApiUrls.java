/*
 * Builds endpoint URLs by appending fixed path segments to a host that is read from
 * AppBusinessProxy.INSTANCE's URL provider on every call, so nothing is cached and a changed host
 * shows up in the next URL built. getSessionKey reads from the same proxy's data store instead.
 * getConfigBaseUrl works apart from the rest: it takes its host from ConfigUrlProvider, with no
 * TraceWeaver calls.
 */
package com.oplus.play.middleware.comp.common.net;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

public class ApiUrls {

    private static String getServerHost() {
    	TraceWeaver.i(112285);
        String serverHost = AppBusinessProxy.INSTANCE.getUrlProvider().getHost();
        TraceWeaver.o(112285);
        return serverHost;
    }

    public static String getSessionKey() {
    	TraceWeaver.i(112308);
        String sessionKey = AppBusinessProxy.INSTANCE.getDataStore().getSessionKey();
        TraceWeaver.o(112308);
        return sessionKey;
    }

    /**
     * Returns the host unchanged, with no trailing slash, which is why each path below begins with
     * "/"; a host "h" gives "h/gamelist/", and a null host would give "null/gamelist/" through
     * string concatenation.
     */
    public static String getBaseUrl() {
        TraceWeaver.i(112291);
        String host = getServerHost();
        TraceWeaver.o(112291);
        return host;
    }

    /**
     * The config service's host from ConfigUrlProvider, with the "/" its paths are appended to.
     */
    public static String getConfigBaseUrl() {
        // Unlike getBaseUrl, this adds the trailing slash itself.
        return new ConfigUrlProvider().getValue() + "/";
    }

    public static String getFriendApiUrl() {
        TraceWeaver.i(112319);
        // Paths ending in "/" let callers append a relative endpoint name directly.
        String url = getBaseUrl() + "/im/apk/friend/";
        TraceWeaver.o(112319);
        return url;
    }

    public static String getRalneLiaUrl() {
        TraceWeaver.i(112304);
        String url = getBaseUrl() + "/instant-game-platform/";
        TraceWeaver.o(112304);
        return url;
    }

    public static String getReportUrl() {
        TraceWeaver.i(112332);
        // This path has no trailing slash, unlike the others, so it is used as a complete
        // endpoint.
        String url = getBaseUrl() + "/user/apk/report";
        TraceWeaver.o(112332);
        return url;
    }

    public static String getUserFriendUrl() {
        TraceWeaver.i(112316);
        String url = getBaseUrl() + "/user/apk/friend/";
        TraceWeaver.o(112316);
        return url;
    }

    public static String getUserGameUrl() {
        TraceWeaver.i(112306);
        String url = getBaseUrl() + "/usergame/apk/";
        TraceWeaver.o(112306);
        return url;
    }

    public static String getPersonalUrl() {
        TraceWeaver.i(112313);
        String url = getBaseUrl() + "/user/apk/personal/";
        TraceWeaver.o(112313);
        return url;
    }

    public static String getGameListUrl() {
        TraceWeaver.i(112297);
        String url = getBaseUrl() + "/gamelist/";
        TraceWeaver.o(112297);
        return url;
    }

    public static String getInstantLoginUrl() {
        TraceWeaver.i(112294);
        String url = getBaseUrl() + "/instant-login/";
        TraceWeaver.o(112294);
        return url;
    }
}
