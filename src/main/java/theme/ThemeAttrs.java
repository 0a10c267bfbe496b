package theme;

/**
 * The theme colour attributes that the welfare texts use.
 */
public final class ThemeAttrs {
    /** Secondary text on the dark asset cards: white at 80 % opacity. */
    public static final int white_80_opacity = R.attr.white_80_opacity;

    private ThemeAttrs() {
    }
}
