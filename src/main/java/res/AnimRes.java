package res;

/**
 * Animations of the page view's switch to its content.
 */
public final class AnimRes {
    public static final int contentIn = R.anim.page_content_in;
    public static final int contentOut = R.anim.page_content_out;
}
