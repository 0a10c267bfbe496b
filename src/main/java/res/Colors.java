package res;

/**
 * Colours of the message count badge and the full-screen video zone's title bar (black over video,
 * default otherwise).
 */
public final class Colors {
    public static final int msg_count_bg = R.color.msg_count_bg;
    public static final int msg_count_text = R.color.msg_count_text;
    public static final int title_bar_black_style = R.color.title_bar_black_style;
    public static final int title_bar_default = R.color.title_bar_default;
    public static final int title_text_black_style = R.color.title_text_black_style;
    public static final int title_text_default = R.color.title_text_default;
}
