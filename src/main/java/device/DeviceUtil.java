package device;

import android.content.Context;

import com.oplus.play.middleware.comp.common.util.ClientInfo;

/**
 * Device facts for the views: whether this device is a tablet (the vendor's tablet feature where
 * the ROM has it, else a large screen).
 */
public class DeviceUtil {

    public static boolean isTablet(Context context) {
        return ClientInfo.isTablet();
    }
}
