package attr;

/**
 * Theme attributes the widgets take their default style from.
 */
public final class AttrRes {
    public static final int switchStyle = R.attr.switchStyle;
}
