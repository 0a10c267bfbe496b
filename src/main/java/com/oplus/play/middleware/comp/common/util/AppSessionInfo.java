package com.oplus.play.middleware.comp.common.util;

/**
 * State of the current app session: the session id a launch brings (an ad or external link),
 * the signed-in user's open id (sent as the channel/device header), and whether start-up has
 * passed the permission step.
 */
public final class AppSessionInfo {

    public static final AppSessionInfo INSTANCE = new AppSessionInfo();

    private static volatile String sessionId;
    private static volatile String channel;
    private static volatile boolean ready;

    private AppSessionInfo() {
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String openId) {
        channel = openId;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean isReady) {
        ready = isReady;
    }
}
