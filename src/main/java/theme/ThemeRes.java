package theme;

/**
 * Keeps references to the dialog styles of the policy screens in one class.
 */
public final class ThemeRes {
    /** A choice between two buttons, from the bottom. */
    public static final int confirmDialogStyle = R.style.COUIAlertDialog_BottomAssignment;
    /** The window animation of the policy dialogs. */
    public static final int policyDialogAnimation = android.R.style.Animation_Dialog;

    private ThemeRes() {
    }
}
