package res;

/**
 * Colours of the message count badge.
 */
public final class Colors {
    public static final int msg_count_bg = R.color.msg_count_bg;
    public static final int msg_count_text = R.color.msg_count_text;
}
