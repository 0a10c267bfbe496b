package wl;

/**
 * Animations of the page view's switch to its content.
 */
public final class ResAnim {
    public static final int content_in = R.anim.page_content_in;
    public static final int content_out = R.anim.page_content_out;
}
