package app.res;

/**
 * String resource ids of the chat's messages.
 */
public final class StringRes {
    /** The healing card's text when its message carries none. */
    public static final int healingDefaultContent = R.string.im_healing_default_content;

    private StringRes() {
    }
}
