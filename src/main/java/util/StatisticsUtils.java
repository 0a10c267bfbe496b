package util;

/**
 * The theme the app's animated dialogs open with: a plain dialog window whose own layout draws
 * the card, dimmed behind.
 */
public final class StatisticsUtils {
    public static final int dialogTheme = R.style.AnimatedDialogTheme;

    private StatisticsUtils() {
    }

    /**
     * Whether files can be kept in the directory at path: it exists, or can be made, and can be
     * written.
     */
    public static boolean isDirUsable(String path) {
        java.io.File dir = new java.io.File(path);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }
}
