package welfareres;

/**
 * Strings of the welfare tab's header.
 */
public final class WelfareStrings {
    public static final int welfare_header_title = R.string.welfare_header_title;
}
