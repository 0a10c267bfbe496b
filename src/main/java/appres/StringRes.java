package appres;

/**
 * Texts the web screens compare with what their callers hand them.
 */
public final class StringRes {
    /** The "web_form_jump" value of a web page opened from search. */
    public static final int search_h5_fromtype = R.string.search_h5_fromtype;

    private StringRes() {
    }
}
