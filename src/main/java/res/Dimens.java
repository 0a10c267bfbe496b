package res;

/**
 * Dimensions of the list footer and the message count badge.
 */
public final class Dimens {
    public static final int footer_loading_height = R.dimen.footer_loading_height;
    public static final int msg_count_text_size = R.dimen.msg_count_text_size;
}
