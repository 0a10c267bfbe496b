package res;

/**
 * The settings screens' dialog themes.
 */
public final class DialogResIds {
    /** The two-button confirmation (clearing the game cache). */
    public static final int setting_text_two = R.style.setting_text_two;
}
