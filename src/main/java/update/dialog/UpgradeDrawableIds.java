/*
 * Gives the small icon of the download progress notification.
 */
package update.dialog;

public final class UpgradeDrawableIds {
    public static final int smallIconId = R.drawable.icon;
}
