package resources;

/**
 * Texts of the app-upgrade dialog.
 */
public final class StringRes {
    public static final int component_common_upgrade_title = R.string.component_common_upgrade_title;
    public static final int component_common_upgrade = R.string.component_common_upgrade;
    public static final int component_common_close = R.string.component_common_close;
    public static final int common_version_fallback = R.string.common_version_fallback;
    public static final int common_version_with_size = R.string.common_version_with_size;

    private StringRes() {
    }
}
