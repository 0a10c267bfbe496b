/*
 * Names the upgrade dialog's title, message, upgrade button and close button views.
 */
package update.dialog;

public final class UpgradeViewIds {
    public static final int titleViewId = R.id.dialog_title;
    public static final int messageViewId = R.id.dialog_msg;
    public static final int buttonViewId = R.id.bt_upgrade;
    public static final int closeViewId = R.id.bt_close_upgrade_view;
}
