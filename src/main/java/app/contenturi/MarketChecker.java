package app.contenturi;

import android.content.Context;

/**
 * Without an answer from the market's provider, "mk" requests are supported while a market
 * package that takes oaps requests (version 1 or higher) is installed.
 */
public class MarketChecker {

    public static boolean isSupported(Context context, String packageName) {
        return PackageHelper.isVersionAtLeast(context, 1);
    }
}
