package app.res3;

/**
 * Dimension resource ids of the chat's message list.
 */
public final class DimenIds {
    /** Space under the last message of the chat. */
    public static final int itemBottomMargin = R.dimen.im_item_bottom_margin;

    private DimenIds() {
    }
}
