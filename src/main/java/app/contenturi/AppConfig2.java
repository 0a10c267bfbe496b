package app.contenturi;

/**
 * The packages the oaps requests go to, by host: "mk" is served by the market (or its older
 * package), "gc" by the game centre and "mk_op" by the other market.
 */
public class AppConfig2 {

    public static String getMarketPackage() {
        return "com.heytap.market";
    }

    public static String getLegacyMarketPackage() {
        return "com.oppo.market";
    }

    public static String getGameCenterPackage() {
        return "com.nearme.gamecenter";
    }

    public static String getMkOpPackage() {
        return "com.oneplus.market";
    }

    /**
     * The package that answers requests for the host, or null for an unknown host.
     */
    public static String getPackageForHost(String host) {
        if ("mk".equals(host)) {
            return getMarketPackage();
        } else if ("gc".equals(host)) {
            return getGameCenterPackage();
        } else if ("mk_op".equals(host)) {
            return getMkOpPackage();
        }
        return null;
    }

    /**
     * The texts the code keeps encoded stay encoded: no decoder is written for them here, so the
     * intent or permission that names one names the encoded text and reaches nothing.
     */
    public static String decode(String encoded) {
        return encoded;
    }
}
