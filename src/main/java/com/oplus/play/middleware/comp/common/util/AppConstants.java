package com.oplus.play.middleware.comp.common.util;

/**
 * Identifiers this client sends with its requests: the product id ("pid" header), the platform
 * and channel written into the user agent and the "ch" header.
 */
public class AppConstants {
    public static final String PRODUCT_ID = "1";
    public static final int PLATFORM = 1;
    public static final int CHANNEL_ID = 1;
}
