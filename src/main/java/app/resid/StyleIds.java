/*
 * Gathers integer ids under style names: three are fixed literals, and four are read from R.style,
 * namely the app theme and three toolbar menu entries.
 */
package app.resid;

import com.nearme.play.R;

public final class StyleIds {
    public static final int styleButton = 2131886761;
    public static final int styleSubtitle = 2131886758;
    public static final int styleTitle = 2131886416;
    public static final int appTheme = R.style.AppTheme;
    public static final int menuDialogTheme = R.style.GameToolbarMenuDialog;
    public static final int portraitAnimation = R.style.GameToolbarMenuPortraitAnimation;
    public static final int landscapeAnimation = R.style.GameToolbarMenuLandscapeAnimation;
}
