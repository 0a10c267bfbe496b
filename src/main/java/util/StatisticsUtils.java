package util;

/**
 * The theme the app's animated dialogs open with: a plain dialog window whose own layout draws
 * the card, dimmed behind.
 */
public final class StatisticsUtils {
    public static final int dialogTheme = R.style.AnimatedDialogTheme;

    private StatisticsUtils() {
    }
}
