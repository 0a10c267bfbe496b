/*
 * Re-exports six string resource ids from R as int constants, three under generic names and three
 * under the resource's own name.
 */
package resid;

public final class StringRes {
    public static final int firstString = R.string.dialog_close;
    public static final int secondString = R.string.globe_tip_network_description;
    public static final int thirdString = R.string.globe_tip_network_title;
    public static final int permission_deny_alert_text = R.string.permission_deny_alert_text;
    public static final int action_open_settings = R.string.action_open_settings;
    public static final int cancel = R.string.cancel;

}
