/*
 * Re-exports two style resource ids from R as int constants.
 */
package resid;

public final class StyleRes {
    public static final int firstStyle = R.style.defaultDialogStyle;
    public static final int secondStyle = R.style.LocalAppJumpActivityTheme;
}
