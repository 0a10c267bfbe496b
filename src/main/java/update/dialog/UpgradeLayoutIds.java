/*
 * Names the layout resource of the upgrade dialog.
 */
package update.dialog;

public final class UpgradeLayoutIds {
    public static final int dialogLayoutId = R.layout.upgrade_dialog;
}
