package app.resources2;

/**
 * Keeps references to these colour attributes in one class.
 */
public final class ColorRes {
    /** The theme's main colour. */
    public static final int themeColor = R.attr.colorPrimary;
    public static final int storedColor = R.attr.storedColor;
    /** The theme's colour for links in text. */
    public static final int linkColor = android.R.attr.textColorLink;
    /** Muted text colours of a row whose account is inactive. */
    public static final int inactive_name_text = android.R.attr.textColorTertiary;
    public static final int inactive_desc_text = android.R.attr.textColorHint;
    /** Muted colour of a conversation's time whose account is inactive. */
    public static final int INACTIVE_TEXT_ATTR = android.R.attr.textColorTertiary;
}
