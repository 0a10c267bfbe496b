package resid;

/**
 * Keeps references to these layout ids in one class.
 */
public final class LayoutRes {
    public static final int firstLayout = R.layout.play_address_background;
    public static final int secondLayout = R.layout.common_dialog_tip_layout;
}
