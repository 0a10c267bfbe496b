package com.oplus.play.middleware.comp.common.util;

/**
 * Versions of this build that downloaded games are checked against.
 */
public class AppConfig {
    /**
     * The game platform (runtime library) version this build provides; a game's manifest names the
     * platform version it was made for (minPlatformVersion).
     */
    public static int platformVersion = 1;
}
