/*
 * Defines the check-then-launch contract that each channel strategy implements.
 */
package app.contenturi;

import android.content.Context;

import java.util.Map;

public interface LaunchStrategy {
    boolean canLaunch(Context context, Map<String, Object> params);
    boolean launch(Context context, Map<String, Object> params);
}
