package res;

/**
 * Keeps references to these theme attributes in one class.
 */
public final class ThemeAttrs {
    public static final int navigationBarColor = android.R.attr.navigationBarColor;
}
