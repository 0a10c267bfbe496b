/*
 * A single-method contract that returns a device id string for a Context; DelegatingIdProvider
 * implements it by forwarding.
 */
package device.ids;

import android.content.Context;

public interface IdProvider {
    String getDeviceId(Context context);
}
