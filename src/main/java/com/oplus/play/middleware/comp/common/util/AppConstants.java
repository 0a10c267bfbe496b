package com.oplus.play.middleware.comp.common.util;

/**
 * Identifiers this client sends with its requests: the product id ("pid" header), the platform
 * and channel written into the user agent and the "ch" header, and its id and key at the instant
 * platform.
 */
public class AppConstants {
    public static final String PRODUCT_ID = "1";
    public static final int PLATFORM = 1;
    public static final int CHANNEL_ID = 1;

    /**
     * The id this client gives the instant platform with its requests (a placeholder: the real one
     * is kept out of the tree, like DeskTopLaunchUtil's oaps ids).
     */
    public static String getAppId() {
        return "YOUR_INSTANT_APP_ID";
    }

    /** The key paired with getAppId (a placeholder, as above). */
    public static String getAppKey() {
        return "YOUR_INSTANT_APP_KEY";
    }
}
