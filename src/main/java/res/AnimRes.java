package res;

/**
 * Animations of the page view's switch to its content.
 */
public final class AnimRes {
    public static final int contentIn = R.anim.page_content_in_widg7;
    public static final int contentOut = R.anim.page_content_out_widg7;
}
