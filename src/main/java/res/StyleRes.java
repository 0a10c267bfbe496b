package res;

/** Styles of the welfare task guide. */
public final class StyleRes {
    /** The guide popup fades in and out. */
    public static final int popupAnimation = R.style.WelfareAssignmentLeadAnimation;

    private StyleRes() {
    }
}
