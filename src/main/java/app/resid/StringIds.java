/*
 * Holds the title and subtitle string resource ids as named integer constants.
 */
package app.resid;

public final class StringIds {
    public static final int stringSubtitle = 2131821604;
    public static final int stringTitle = 2131821603;
}
