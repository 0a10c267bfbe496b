package app.resources;

/**
 * Colours of the settings rows and of the mini-game account logout page.
 */
public final class ColorRes {
    public static final int summary_color = R.color.settings_summary_color;
    public static final int label_highlight = R.color.settings_label_highlight;
    public static final int button_enabled = R.color.settings_button_enabled;
    public static final int button_text_enabled = R.color.settings_button_text_enabled;
    public static final int button_disabled = R.color.settings_button_disabled;
    public static final int button_text_disabled = R.color.settings_button_text_disabled;

    private ColorRes() {
    }
}
