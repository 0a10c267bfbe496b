package network;

import android.content.Context;

import com.oplus.play.core.util.NetworkUtils;

/**
 * Network availability for the IM and welfare screens; see {@link NetworkUtils}.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isWifi() {
        return NetworkUtils.isWifiConnected();
    }
}
