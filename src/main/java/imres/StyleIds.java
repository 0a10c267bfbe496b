package imres;

/**
 * Style resource ids of the chat screens.
 */
public final class StyleIds {
    /** The text of the no-permission screen's settings button. */
    public static final int settings_button_text = R.style.ImSettingsButtonText;

    private StyleIds() {
    }
}
