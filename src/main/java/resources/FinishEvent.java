package resources;

/**
 * The default style of the emoji panel's grids: the platform's grid view style.
 */
public final class FinishEvent {
    public static final int DEF_STYLE_ATTR = android.R.attr.gridViewStyle;

    private FinishEvent() {
    }
}
